package com.renmelor.services

import com.renmelor.dbu.SessionUser
import com.renmelor.dbu.SystemInfo
import com.renmelor.dbu.SystemObject
import com.renmelor.dbu.User
import com.renmelor.dbu.utilities.SessionUserManager

/**
 * Holds each user's preferences and systems, and signs session users on to their IBM i systems.
 * The signed-in session users are kept by SessionUserManager.
 */
class SystemService {
	Map<String, User> userPrefs = [:].asSynchronized()

	User getUserFromUserPrefsByName(String userName) {
		return userPrefs[userName]
	}

	SessionUser getSessionUser(String userName) {
		return SessionUserManager.getInstance().getSessionUser(userName)
	}

	void addSessionUser(SessionUser sessionUser) {
		SessionUserManager.getInstance().addSessionUser(sessionUser)
	}

	/** The user's saved system at the address, or an empty SystemInfo when there is none. */
	SystemInfo getUserSystemInfoByIp(String userName, String as400Ip) {
		return userPrefs[userName]?.systems?.find { it.ipAddress == as400Ip } ?: new SystemInfo()
	}

	boolean foundMatchingIpAddress(String userName, String as400Ip) {
		return getUserSystemInfoByIp(userName, as400Ip).ipAddress != null
	}

	void addSystemToSessionUser(SessionUser sessionUser, String as400Ip, String eoLibrary, String launchSource, String jdeEnv) {
		SystemInfo info = getUserSystemInfoByIp(sessionUser.userName.toUpperCase(), as400Ip)
		sessionUser.systemObjectList.add(new SystemObject(name: info.connectionName, ipAddress: as400Ip, userName: info.userName,
				password: CodecService.decodePassword(info.password), library: eoLibrary, launchSource: launchSource, jdeEnv: jdeEnv))
	}

	/** The host's answer to the sign-on of the system at the address: SIGNON when it may be used. */
	String getAs400OpCode(Vector systems, String userName, String as400Ip, String eoContext) {
		try {
			SystemObject system = systems.find { it.ipAddress == as400Ip }
			return system.send('SIGNON', system.userName, system.password, eoContext)[0]
		} catch (IOException e) {
			return 'CONNERR'
		}
	}

	/** Ends the connections of every session user. */
	void shutdown() {
		SessionUserManager.getInstance().getSessionUserList().each { it.terminateAllConnections() }
	}
}
