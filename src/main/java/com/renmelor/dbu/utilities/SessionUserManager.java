package com.renmelor.dbu.utilities;

import com.renmelor.dbu.SessionUser;
import com.renmelor.dbu.SystemObject;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SessionUserManager {
  private static SessionUserManager sessionUserManager;
  private Vector<SessionUser> sessionUserList = new Vector();
  private static Logger log = Logger.getLogger(SessionUserManager.class);
  
  private Vector<SystemObject> systemObjectList;
  
  private SessionUserManager() { }

  public static synchronized SessionUserManager getInstance() {
   if (sessionUserManager == null) {
     sessionUserManager = new SessionUserManager();
    } 
   
   return sessionUserManager;
  }
  
  public void addSessionUser(SessionUser sessionUser) {
    log.debug("addSessionUser()");
    
    boolean addToList = true;
    
      String sessionID = sessionUser.getSessionID();
      removeNullSessionIdsFromList();
      Iterator<SessionUser> iterator = sessionUserList.iterator();
      while (iterator.hasNext()) {
        SessionUser sessionUserTester = iterator.next();
        String testSessionID = sessionUserTester.getSessionID();
        if(testSessionID.equals(sessionID)) {
          if(addToList == true){
            addToList = false;
          }
        }
      }
      if (addToList) {
        sessionUserList.add(sessionUser);        
      }
  }
  
  private void removeNullSessionIdsFromList() {
    Iterator<SessionUser> iterator = sessionUserList.iterator();
    while (iterator.hasNext()) {
      SessionUser sessionUserTester = iterator.next();
      String testSessionID = sessionUserTester.getSessionID();
      if(testSessionID == null) {
        iterator.remove();
      }
    }
  }
  
  /**
   * Will remove the sessionUser but only if the sessionID matches.  This comes into play
   * if the tokens have rolled over prior to switching between tabs.  If that happened
   * the old sessionID would still be in the list and needs to be removed.
   */
  public void removeSessionUserBySessionID(String sessionID){
    log.debug("removeSessionUserBySessionID()");
    // Iterate over a copy since removeSessionUser modifies the list
    Iterator<SessionUser> iterator = new Vector<SessionUser>(sessionUserList).iterator();
	  while (iterator.hasNext()) {
		  SessionUser sessionUser = iterator.next();
      if (sessionUser.getSessionID() == null){
        removeSessionUser(sessionUser.getUserName());
      }
      else if (sessionUser.getSessionID().equals(sessionID)) {
        sessionUserList.remove(sessionUser);
        sessionUser.terminateAllConnections();
      }
	  }
  }

  public void terminateVScConnection() {
    log.debug("\ud83e\uddf9 terminateVScConnection() - Closing the first VS Code system object found");

    Iterator<SessionUser> iterator = sessionUserList.iterator();
    while (iterator.hasNext()) {
      SessionUser sessionUser = iterator.next();

      Vector<SystemObject> systems = sessionUser.getSystemObjectList();
      if (systems == null || systems.isEmpty()) continue;

      Iterator<SystemObject> sysIter = systems.iterator();
      while (sysIter.hasNext()) {
        SystemObject system = sysIter.next();

        if ("VSc".equalsIgnoreCase(system.getLaunchSource())) {
          log.info("\ud83d\udd3b Terminating VSc system for IP=" + system.getIpAddress() +
                ", User=" + sessionUser.getUserName());

          // Disconnect this VSc system
          sessionUser.terminateSystemObject(system);

          // Remove the session user if no more systems
          if (sessionUser.getSystemObjectList().isEmpty()) {
            log.info("\ud83d\uddd1\ufe0f No more systems for user: " + sessionUser.getUserName() +
                ", removing sessionUser");
            iterator.remove();
          }

          return; // Close only one VSc connection at a time
        }
      }
    }

    log.warn("\u26a0\ufe0f No VSc-launched system connections found to terminate.");
  }

	/**
	 * Removes every sessionUser with the given user name.
  * 
	 * @param userName
  */
  private void removeSessionUser(String userName) {
  
    log.debug("removeSessionUser()");
    Iterator<SessionUser> iterator = sessionUserList.iterator();

	  while (iterator.hasNext()) {
		  SessionUser sessionUser = iterator.next();
      if(sessionUser.getUserName().equals(userName)) {
        iterator.remove();
      }
	  }
  }
  
  public SessionUser getSessionUserByToken(String sessionToken) {
    if (sessionToken == null || sessionToken.isEmpty()) {
      return null;
    }

    for (SessionUser sessionUser : sessionUserList) {
      if (sessionToken.equals(sessionUser.getSessionID())) {
        return sessionUser;
      }
    }

    return null;
  }

  public Vector<SessionUser> getSessionUserList() {
    return sessionUserList;
  }
	/**
	 * Given the user name this function will return the sessionUser object
  * 
	 * @param userName
	 * @return SessionUser
  */
  public SessionUser getSessionUser(String userName) {
    SessionUser returnSessionUser = null;
    Iterator<SessionUser> iterator = sessionUserList.iterator();
	  while (iterator.hasNext()) {
		  SessionUser sessionUser = iterator.next();
	    if(sessionUser.getUserName().equals(userName)) {
        returnSessionUser = sessionUser;
		  }
	  }
    return returnSessionUser;
  }
  
  public void clearSessionUserList() {
    sessionUserList.clear();
  }
  
  /**
   * The system needs to monitor the sessionUserList to remove
   * any sessionID's of users who have not recorded a sessionRequest in the past
   * 90 seconds.
   *
   */
  public void purgeExpiredUserSessions() {

    log.debug("purgeExpiredUserSessions()");
    
    // Iterate over a copy since removeSessionUserBySessionID modifies the list
    Iterator<SessionUser> iterator = new Vector<SessionUser>(sessionUserList).iterator();
    while (iterator.hasNext()) {
      SessionUser sessionUser = iterator.next();
      String sessionID = sessionUser.getSessionID();
      Date now = new Date();
      if ((now.getTime() - sessionUser.getLastRequest().getTime())/1000 > 90) {
        log.debug("**User " + sessionUser.getUserName() + " session: " + sessionUser.getSessionID() + " purged** - " + (now.getTime()-sessionUser.getLastRequest().getTime())/1000 + "s since last update");
        sessionUser.terminateAllConnections();
        removeSessionUserBySessionID(sessionID);
      }
    }
  }
  
  public void printAllSessionsToLog() {
    Iterator<SessionUser> iterator = sessionUserList.iterator();
    int numOfSessions = 1;
    
	  while (iterator.hasNext()) {
		  SessionUser sessionUser = iterator.next();
      log.debug(numOfSessions + " UserID:" + sessionUser.getUserName() + " **SessionID:" + sessionUser.getSessionID());
      numOfSessions++;    
    }
	  if (sessionUserList.isEmpty()) {
      log.debug("SessionUserList is empty");
    }
  }
  
}
