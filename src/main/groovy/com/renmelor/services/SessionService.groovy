/*
 * Keeps per-request and per-session data for two kinds of client. Requests whose launchSource is
 * "VSc" keep their data in sessionStore, a map keyed by the sessionID parameter; all other
 * requests keep it as HTTP session attributes. Every entry point starts from init(), which binds
 * the current Grails request, session and params to the calling thread, so one shared instance can
 * serve all requests. initSession and initUser resolve the User and SessionUser and build the
 * dash-separated eoContext; initSessionEditObject then signs on when needed, opens the EditObject
 * for that context through buildAddEoToSession and writes the context's parts back to storage.
 * Most methods are @Synchronized on one per-instance lock, which is reentrant, so those methods
 * can call each other.
 */
package com.renmelor.services

import com.renmelor.dbu.EditObject
import com.renmelor.dbu.SessionUser
import com.renmelor.dbu.SystemObject
import com.renmelor.dbu.User
import com.renmelor.dbu.groovy.utilities.GroovyUtilities

import groovy.transform.Synchronized
import org.apache.commons.lang.StringUtils
import org.apache.log4j.Logger
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsHttpSession
import org.codehaus.groovy.grails.web.util.WebUtils

class SessionService {

    /**
     * Grails injects these by bean name; systemService looks up users and session users, matches
     * IP addresses, registers systems, returns sign-on op codes and shuts down, and messageService
     * supplies the app conflict text.
     */
    def systemService
    def shutdownService
    def messageService

    private static Logger log = Logger.getLogger(SessionService.class)

	// Per-sessionID data for VS Code sessions
	private Map<String, Map> sessionStore = [:]

	// request, session, params and message (the error message) are those of the request that the
	// calling thread serves: the one service serves all requests
	private ThreadLocal<Map> requestValues = ThreadLocal.withInitial { [:] }
	/**
	 * Each accessor works on the map that withInitial creates on first use for the current thread,
	 * so values written by init() on one request thread are not visible on another.
	 */
	def getRequest() { requestValues.get().request }
	void setRequest(request) { requestValues.get().request = request }
	/**
	 * There is no field named session, so every read of session inside this class resolves to
	 * getSession() below, while assignments resolve to this setter.
	 */
	void setSession(GrailsHttpSession session) { requestValues.get().session = session }
	def getParams() { requestValues.get().params }
	void setParams(params) { requestValues.get().params = params }
	def getMessage() { requestValues.get().message }
	void setMessage(message) { requestValues.get().message = message }

	/**
	 * WebUtils.retrieveGrailsWebRequest takes the request bound to the current thread, so callers
	 * of this service must run on a thread that is serving a Grails request.
	 */
	void init() {
	    request = WebUtils.retrieveGrailsWebRequest()	// get request info from any place
	    session = request.getSession()					// get session info from any place
	    params  = request.getParams()					// get parameter info from any place
	    // init() clears message, and every session read re-runs init(), so a method must set
	    // message after its last session access if the text is to reach the caller.
	    message = ""
	}
	
	/**
	 * Re-runs init() before returning, so the thread's request, session and params are refreshed,
	 * and message is emptied, on each session read.
	 */
	GrailsHttpSession getSession() {
		init()
	    return requestValues.get().session
	}
	
	/**
	 * Removes every attribute of the current HTTP session, including the user and editObject of
	 * earlier requests; the session object itself is kept.
	 */
	private void clearSession() {
	    Enumeration attributeNames = session.getAttributeNames()
	    
	    while (attributeNames.hasMoreElements()) {
	        String name = attributeNames.nextElement()
	        session.removeAttribute(name)
	    }
	}
	
	/**
	 * Launch handler. For a Web request it wipes the HTTP session, then initUser resolves the
	 * user, and the editObject and launch parameters are stored either as session attributes or in
	 * sessionStore[sessionID]. Without a sessionID it stops before storing anything beyond what
	 * initUser wrote.
	 */
	@Synchronized
	def initSession() {
		    init()
		    
		    // Only clear session for non-VS Code requests
		    if (!'VSc'.equals(params.launchSource)) {
		        // VSc requests keep their HTTP session, because several VSc sessions may share it
		        // while their own data lives in sessionStore.
		        clearSession()
		    }
		    
		    // initUser runs after the clear, so the user attributes it writes survive; for VSc it
		    // also creates sessionStore[sessionID] when absent, which the timestamp write below
		    // needs.
		    initUser()
		    
		     // Determine if this is VS Code
		    boolean isVsCode = (params.launchSource == "VSc")
		    
		    // Refresh the VS Code session timestamp
		    if (params.sessionID && params.launchSource == "VSc") {
		        // initUser has just set this timestamp too, so this write only moves it forward to
		        // the current millisecond.
		        sessionStore[params.sessionID]["ajaxTimeout"] = System.currentTimeMillis()
		    }
		    
		        
	        // Ensure `userName` is correctly retrieved
	        String userName = session.getAttribute("userName")
	        // The UNKNOWN fallback changes only this local value, not the session attribute.
	        if (!userName) {
	            log.warn("⚠️ User name is NULL in session! Initializing as UNKNOWN.")
	            userName = "UNKNOWN"
	        }
	        
	        // The Elvis operators turn a missing entry or a null flag into false; initUser wrote
	        // the flag a moment earlier in both storages.
	        boolean userSystemFound = isVsCode 
	        ? sessionStore[params.sessionID]?.get("userSystemFound") ?: false 
	        : session.getAttribute("userSystemFound") ?: false
	        
	        def editObject

			// Ensure editObject is properly retrieved
			if ('VSc'.equals(params.launchSource) && params.sessionID) {
			    // Safe navigation yields null when this sessionID has no entry, which leads to the
			    // new EditObject below.
			    editObject = sessionStore[params.sessionID]?.get("editObject")
			} else {
			    editObject = session.getAttribute("editObject")
			}
			
			// Construct eoContext from parameters if it's missing
			if (!params.eoContext?.trim()) {
			    // Only an empty or whitespace-only eoContext is rebuilt, from six trimmed parts
			    // joined by dashes with missing parts left empty; e.g. eoSystem S1, eoLibrary LIB,
			    // translated type T, eoFile F and no as400Ip or eoMember give S1--LIB-T-F-.
			    String computedEoType = params.eoType ? GroovyUtilities.translateEoType(params.eoType.trim()) : ""
			    params.eoContext = (params.eoSystem?.trim() ?: "") + "-" +
			                       (params.as400Ip?.trim() ?: "") + "-" +
			                       (params.eoLibrary?.trim() ?: "") + "-" +
			                       computedEoType + "-" +
			                       (params.eoFile?.trim() ?: "") + "-" +
			                       (params.eoMember?.trim() ?: "")
			
			    log.debug("Computed eoContext: " + params.eoContext) // Debug computed context
			}
			
			
	        // Prevent Null editObject Issue
	        if (editObject == null) {
	            log.warn("⚠️ editObject is NULL during session initialization, creating new EditObject.")
	            // Context, path and name come from params, each defaulting to an empty string.
	            editObject = new EditObject(params.eoContext ?: "", params.eoPath ?: "", params.eoName ?: "")
	        }
			
			// Store editObject in sessionStore for VS Code or in the session for Web
			if (params.sessionID) {
			    if (isVsCode) {
			        sessionStore[params.sessionID] = sessionStore[params.sessionID] ?: [:]
			        sessionStore[params.sessionID]["editObject"] = editObject
			    } else {
			        session.setAttribute("editObject", editObject) // Web session still uses standard session storage
			    }
			    log.debug("✅ editObject set for ${params.launchSource}: ${isVsCode ? sessionStore[params.sessionID] : 'Session Attribute'}")
			} else {
			    log.error("❌ params.sessionID is missing when trying to store session data!")
			}
				    
			// Construct necessary attributes
			String eoType = params.eoType ? GroovyUtilities.translateEoType(params.eoType.trim()) : ""
			// This string is rebuilt from params whether or not the client sent eoContext; the Web
			// branch stores it, while the VSc branch stores params.eoContext, so the two can
			// differ when the client supplied its own context.
			String eoContext = "${params.eoSystem?.trim() ?: ''}-${params.as400Ip?.trim() ?: ''}-${params.eoLibrary?.trim() ?: ''}-${eoType}-${params.eoFile?.trim() ?: ''}-${params.eoMember?.trim() ?: ''}"
			// A member of *FIRST makes the file the object name, e.g. eoFile CUST with eoMember
			// *FIRST gives eoName CUST; any other member is used as the name.
			String eoName = (params.eoMember?.trim() == "*FIRST") ? params.eoFile?.trim() : params.eoMember?.trim()
			// A missing launchSource counts as Web, which matches the clearSession check above.
			String launchSource = params.launchSource ?: "Web"
			
		    if (!params.sessionID) {
		        // log.error returns nothing, so the caller gets null; initUser's attributes are
		        // already written by this point.
		        return log.error("❌ Missing `sessionID` when trying to store session data!")
		    }
		    
		    // Web branch: userName and sessionUser are read and written back unchanged,
		    // appEoContextList is reset to null, and eoMember is stored as sent while the other
		    // parts are trimmed.
		    if (launchSource != "VSc") {
			    // Web Users: Store in session
			    session.setAttribute("userSystemFound", userSystemFound)
			    // Ensure `userName` and `sessionUser` are set
			    session.setAttribute("userName", session.getAttribute("userName")) // Explicitly set in session
			    session.setAttribute("sessionUser", session.getAttribute("sessionUser")) // Explicitly set in session
			    session.setAttribute("launchSource", launchSource)
			    session.setAttribute("isQuickLaunch", Boolean.valueOf(params.isQuickLaunch))
			    session.setAttribute("as400Ip", params.as400Ip?.trim())
			    session.setAttribute("eoContext", eoContext)
			    // clearSession has removed every attribute on this path and nothing has set eoPath
			    // since, so this stores an empty string.
			    session.setAttribute("eoPath", session.getAttribute("eoPath") ?: "")
			    session.setAttribute("eoSystem", params.eoSystem?.trim())
			    session.setAttribute("eoLibrary", params.eoLibrary?.trim())
			    session.setAttribute("eoType", eoType)
			    session.setAttribute("eoFile", params.eoFile?.trim())
			    session.setAttribute("eoMember", params.eoMember)
			    session.setAttribute("eoName", eoName)
			    session.setAttribute("appEoContextList", null)
			    // For Web, ajaxTimeout keeps the value the client sent; VSc entries hold a
			    // millisecond timestamp instead.
			    session.setAttribute("ajaxTimeout", params.ajaxTimeout)
			    session.setAttribute("sessionID", params.sessionID)
			    session.setAttribute("browserID", params.browserID)
		    } else {

		   	    // Ensure sessionStore is not null
		   	    sessionStore[params.sessionID] = sessionStore[params.sessionID] ?: [:]
		   	    
			    // Use the sessionStore for VS Code users and add `userName` and `sessionUser`
			    sessionStore[params.sessionID]["userName"] = session.getAttribute("userName") // Retrieve from session attribute
			    // userName and sessionUser come from the HTTP session, where initUser also writes
			    // them for VSc requests.
			    sessionStore[params.sessionID]["sessionUser"] = session.getAttribute("sessionUser") // Retrieve from session attribute
			    sessionStore[params.sessionID]["userSystemFound"] = userSystemFound
	            sessionStore[params.sessionID]["as400Ip"] = params.as400Ip?.trim()
	            // Unlike the Web branch, this stores params.eoContext, the untranslated eoType and
	            // the untrimmed eoFile.
	            sessionStore[params.sessionID]["eoContext"] = params.eoContext  // Ensure eoContext is stored
	            sessionStore[params.sessionID]["eoPath"] = session.getAttribute("eoPath") ?: ""
	            sessionStore[params.sessionID]["eoSystem"] = params.eoSystem?.trim()
	            sessionStore[params.sessionID]["eoLibrary"] = params.eoLibrary?.trim()
	            sessionStore[params.sessionID]["eoType"] = params.eoType
	            sessionStore[params.sessionID]["eoFile"] = params.eoFile
	            sessionStore[params.sessionID]["eoMember"] = params.eoMember
	            sessionStore[params.sessionID]["eoName"] = eoName
	            sessionStore[params.sessionID]["ajaxTimeout"] = System.currentTimeMillis()
	            sessionStore[params.sessionID]["browserID"] = params.browserID
	            sessionStore[params.sessionID]["editObject"] = editObject 
		    }
	}
	
	
	
	/**
	 * Updates the context of an already initialized session. For VSc it updates only eoContext and
	 * as400Ip in the existing sessionStore entry and fills a blank params.eoContext; for Web it
	 * nulls every eo* attribute and, when eoContext is given, re-resolves the user if needed and
	 * stores the context's six parts.
	 */
	@Synchronized
	def refreshSession() {
	        init()
			String incomingEoContext = params.eoContext != null ? params.eoContext.trim() : ""
			// Keeps the untrimmed value; the Web branch tests it trimmed but splits and stores it
			// untrimmed.
			String eoContext = params.eoContext ?: ""
			if ('VSc'.equals(params.launchSource)) {
			    if (incomingEoContext) {
			        // sessionStore[params.sessionID] is indexed without a null check here and
			        // below, so the entry must already exist, as initSession or initUser create
			        // it.
			        sessionStore[params.sessionID]["eoContext"] = incomingEoContext
			        	// Store in sessionStore for VS Code
			    }
			    if (params.as400Ip?.trim()) {
			        sessionStore[params.sessionID]["as400Ip"] = params.as400Ip.trim()
					// Store in sessionStore for VS Code
			    }
			    // A given eoContext ends the method here; the rebuild below runs only for a blank
			    // one and changes only params, not sessionStore.
			    if (params.eoContext?.trim()) {
			        return null // eoContext is already given, nothing to construct
			    }
			
			    // Construct `eoContext` if it's missing
			    String computedEoType = params.eoType ? GroovyUtilities.translateEoType(params.eoType.trim()) : ""
			    
			    params.eoContext = (params.eoSystem?.trim() ?: "") + "-" +
			                       (params.as400Ip?.trim() ?: "") + "-" +
			                       (params.eoLibrary?.trim() ?: "") + "-" +
			                       computedEoType + "-" +
			                       (params.eoFile?.trim() ?: "") + "-" +
			                       (params.eoMember?.trim() ?: "")
			
			    log.debug("Computed eoContext: " + params.eoContext) // Debug computed context
					        
			} else {
		        // initUser also writes eoContext into the session on this path, which the resets
		        // below then clear.
		        if (!session.getAttribute("sessionUser")) {
		            initUser()
		        }
			    session.setAttribute("launchSource", params.launchSource)
			    session.setAttribute("isQuickLaunch", Boolean.valueOf(params.isQuickLaunch))
			    session.setAttribute("as400Ip", null)
			    session.setAttribute("eoContext", null)
			    session.setAttribute("eoPath", null)
				session.setAttribute("eoSysLibTypeFile", null)
			    session.setAttribute("eoSystem", null)
			    session.setAttribute("eoLibrary", null)
			    session.setAttribute("eoType", null)
			    session.setAttribute("eoFile", null)
			    session.setAttribute("eoMember", null)
			    session.setAttribute("eoName", null)
			    // Resets to an empty string, whereas initSession resets it to null.
			    session.setAttribute("appEoContextList", "")
				// With a non-empty context the user is reloaded when there is no user attribute or
				// the session userName differs from params.userName ignoring case; a blank context
				// returns here with all eo* attributes left null.
				if (eoContext.trim() != '') {
					if (!session.getAttribute("user") || !session.getAttribute("userName").equalsIgnoreCase(params.userName)) {
						initUser()
					}
				} else {
					return null
				}
			
				// splitPreserveAllTokens keeps empty tokens, so S1--LIB-T-F- yields six entries
				// with as400Ip and eoMember empty; the context needs at least six dash-separated
				// parts for the index reads below.
				String[] eoA = StringUtils.splitPreserveAllTokens(eoContext, '-')
				String eoSysLibTypeFile = GroovyUtilities.getEoSysLibTypeFile(eoContext)
		        String eoSystem  	 = eoA[0]
		        String as400Ip   	 = eoA[1]
		        String eoLibrary 	 = eoA[2]
		        String eoType    	 = eoA[3]
		        String eoFile    	 = eoA[4]
		        String eoMember  	 = eoA[5]
				String eoName		 = (eoMember == "*FIRST") ? eoFile : eoMember
			
			    session.setAttribute("as400Ip", as400Ip)
			    session.setAttribute("eoContext", eoContext)
			    // eoPath was set to null above, so this writes null back.
			    session.setAttribute("eoPath", session.getAttribute("eoPath"))
				session.setAttribute("eoSysLibTypeFile", eoSysLibTypeFile)
			    session.setAttribute("eoSystem", eoSystem)
			    session.setAttribute("eoLibrary", eoLibrary)
			    session.setAttribute("eoType", eoType)
			    session.setAttribute("eoFile", eoFile)
			    session.setAttribute("eoMember", eoMember)
			    session.setAttribute("eoName", eoName)
			}
	}
		
	/**
	 * Resolves the User named by the uppercased params.userName. When none is found, a new User
	 * and SessionUser are built from the name and not registered with systemService. A found user
	 * reuses systemService's SessionUser unless it is missing or, for Web, bound to another
	 * sessionID; in that case a new one is registered. It then copies the user's preferences into
	 * storage.
	 */
	@Synchronized
	def initUser() {
	        init()
			User user = null
			SessionUser sessionUser = null
			// Missing or empty names become UNKNOWN, so the lookup is skipped only for a
			// whitespace-only name.
			String userName = params.userName ? params.userName.toUpperCase() : "UNKNOWN"
			boolean isVsCode = (params.launchSource == "VSc")
	        
	        log.debug("🟢 Entering initUser() for launchSource: ${params.launchSource}, sessionID: ${params.sessionID}, userName: ${userName}")
		
			if (userName.trim().length() > 0) {
				user= systemService.getUserFromUserPrefsByName(userName)
			}
			
			if (user == null) {
				user = new User(userName)
				sessionUser = new SessionUser(userName)
			} else {
			    sessionUser = systemService.getSessionUser(user.getUserName())
			
			    // A missing sessionUser, or a Web session with another session ID, gets a new SessionUser
			    if (sessionUser == null || (!isVsCode && !sessionUser.getSessionID().equals(params.sessionID))) {
			        // This constructor gets params.userName as sent, not the uppercased name used
			        // for the lookup.
			        sessionUser = new SessionUser(params.userName, params.sessionID, params.browserID)
			        systemService.addSessionUser(sessionUser)
			    }
			}
			
			
			// Set `userSystemFound` based on existing session user
			boolean userSystemFound = (sessionUser != null)
			
	        // userSystemFound above is true on every path, since both branches leave a non-null
	        // sessionUser; initSessionEditObject later replaces it with the IP-match result. The
	        // blank-context rebuild here uses the same six-part format as initSession.
	        if (!params.eoContext || params.eoContext.trim().isEmpty()) {
	            String eoType = params.eoType ? GroovyUtilities.translateEoType(params.eoType.trim()) : ""
	            params.eoContext = (params.eoSystem?.trim() ?: "") + "-" + (params.as400Ip?.trim() ?: "") + "-" + (params.eoLibrary?.trim() ?: "") + "-" + eoType + "-" + (params.eoFile?.trim() ?: "") + "-" + (params.eoMember?.trim() ?: "")
	        }
			
			// Ensure user details are properly assigned for VS Code sessions
			if (isVsCode) {
			    // VSc keeps the user data in two places. sessionStore's userName is read from the
			    // session before the session value is updated below, so it holds the previous
			    // value, which is null on a fresh session.
			    sessionStore[params.sessionID] = sessionStore[params.sessionID] ?: [:]
			    
			    // Ensure `userName` and `sessionUser` are stored in `sessionStore` for VS Code
			    sessionStore[params.sessionID]["sessionUser"] = sessionUser
			    sessionStore[params.sessionID]["user"] = user
			    sessionStore[params.sessionID]["userName"] = session.getAttribute("userName")
			    sessionStore[params.sessionID]["userFormat"] = user.getUserFormat()
			    sessionStore[params.sessionID]["userMode"] = user.getUserMode()
			    sessionStore[params.sessionID]["userSystemFound"] = userSystemFound
			    sessionStore[params.sessionID]["multiRecordDisplayCount"] = user.getRowCount()
			    sessionStore[params.sessionID]["jdeEnv"] = user.getJdeEnv()
			    sessionStore[params.sessionID]["auditLog"] = user.getAuditLog()
			    sessionStore[params.sessionID]["continuousScroll"] = user.getContinuousScroll()
			    sessionStore[params.sessionID]["launchIntro"] = user.getLaunchIntro()
			    sessionStore[params.sessionID]["jdeDicLib"] = user.getJdeDicLib()
			    sessionStore[params.sessionID]["eoContext"] = params.eoContext
			    sessionStore[params.sessionID]["ajaxTimeout"] = System.currentTimeMillis()
	
			    // Also store in session
			    session.setAttribute("sessionUser", sessionUser)
			    session.setAttribute("user", user)
			    session.setAttribute("userName", user.getUserName())
			    session.setAttribute("userSystemFound", userSystemFound)
			    session.setAttribute("userFormat", user.getUserFormat())
			    session.setAttribute("userMode", user.getUserMode())
			    session.setAttribute("multiRecordDisplayCount", user.getRowCount())
			    session.setAttribute("jdeEnv", user.getJdeEnv())
			    session.setAttribute("auditLog", user.getAuditLog())
			    session.setAttribute("continuousScroll", user.getContinuousScroll())
			    session.setAttribute("launchIntro", user.getLaunchIntro())
			    session.setAttribute("jdeDicLib", user.getJdeDicLib())
				
			} else {
				session.setAttribute("user", user)
			    session.setAttribute("sessionUser", sessionUser)
			    session.setAttribute("userName", user.getUserName())
			    session.setAttribute("userSystemFound", userSystemFound)
			    session.setAttribute("userFormat", user.getUserFormat())
			    session.setAttribute("userMode", user.getUserMode())
			    session.setAttribute("multiRecordDisplayCount", user.getRowCount())
			    session.setAttribute("jdeEnv", user.getJdeEnv())
			    session.setAttribute("auditLog", user.getAuditLog())
			    session.setAttribute("continuousScroll", user.getContinuousScroll())
			    session.setAttribute("launchIntro", user.getLaunchIntro())
			    session.setAttribute("jdeDicLib", user.getJdeDicLib())
			    // Only the Web branch writes eoContext to the session here; VSc keeps it in
			    // sessionStore.
			    session.setAttribute("eoContext", params.eoContext)
			}
	}
	
	/**
	 * Runs with firstLaunch false; for VSc the single-session check inside can still turn it into
	 * a first launch.
	 */
	@Synchronized
	void initSessionEditObject() {
	        initSessionEditObject(false)			
	}
	  
	/**
	 * Opens the EditObject for the stored eoContext on the session's SessionUser. On a first
	 * launch, or when the SessionUser has no systems, it first checks the IP, registers the system
	 * and gets an op code, going on only for SIGNON. It then finds the EditObject, builds it and
	 * any application children, and writes the object's context parts back. Errors go to message,
	 * some prefixed [{error}], and processingFile is set false on every return after it was set
	 * true.
	 */
	@Synchronized
	void initSessionEditObject(boolean firstLaunch) {
	        log.debug "initSessionEditObject()"
	        init()
	
	        // Ensure VS Code session uses correct storage
	        boolean isVsCode = (params.launchSource == "VSc")
	        String sessionID = params.sessionID
	
	        if (isVsCode && !sessionID) {
	            log.error("❌ Missing sessionID in VS Code mode.")
	            message = "[{error}]Missing sessionID for VS Code mode."
	            return
	        }
	
	        // Retrieve session data (VS Code or Web)
			SessionUser sessionUser = null
			User user = null
	        String eoContext = null
			String appEoContextList = ""
			
			if (isVsCode) {
				// Ensure VS Code session exists
				sessionStore[sessionID] = sessionStore[sessionID] ?: [:]

				// Retrieve `sessionUser` correctly
				sessionUser = getSessionAttribute(sessionID, "sessionUser")

				// Retrieve `eoContext`
				eoContext = getSessionAttribute(sessionID, "eoContext")

				// Ensure `eoContext` is also set in `sessionStore`
				if (!sessionStore[sessionID].containsKey("eoContext") || !sessionStore[sessionID]["eoContext"]) {
				    // A missing or empty stored context falls back to the session's eoContext,
				    // then to params.eoContext.
				    sessionStore[sessionID]["eoContext"] = session.getAttribute("eoContext") ?: params.eoContext
				}

				// Explicitly store `sessionUser`
				sessionStore[sessionID]["sessionUser"] = sessionUser

				user = sessionStore[sessionID]["user"]
				// Reread because the fallback above may just have filled it.
				eoContext = sessionStore[sessionID]["eoContext"]
				
				// Only one stored session counts as a first launch
				if (sessionStore.size() <= 1) {
					// The entry for this sessionID was just created if absent, so the size is at
					// least 1; with one other VSc session open it is 2 and firstLaunch stays as
					// passed.
					firstLaunch=true
				}
			} else {
				sessionUser = session.getAttribute("sessionUser")
				user = session.getAttribute("user")
				eoContext = session.getAttribute("eoContext")
			}

			// Returns before processingFile is touched, so the SessionUser's state is unchanged.
			if (!sessionUser) {
			    log.error("❌ sessionUser is null in initSessionEditObject().")
			    message = "[{error}]No SessionUser found."
			    return
			}

	        // Error handling
	        String eoTypeCheck = isVsCode ? sessionStore[sessionID]["eoType"] : session.getAttribute("eoType")

	        // *JRN objects are rejected before any system access.
	        if (eoTypeCheck == "*JRN") {
	            message = "[{error}]<p>Sorry, *JRN objects are currently not supported.</p>"
	            return
	        }

	        sessionUser.setProcessingFile(true)
	        String opCode = ""

	        // A first launch or an empty system list runs the sign-on steps; otherwise the method
	        // goes straight to the lookup by context.
	        if (firstLaunch || sessionUser.getSystemObjectList().isEmpty()) {
	            // Retrieve session attributes based on launch source
	            String userName = isVsCode ? sessionStore[sessionID]["userName"] : session.getAttribute("userName")
	            String eoLibrary = isVsCode ? sessionStore[sessionID]["eoLibrary"] : session.getAttribute("eoLibrary")
	            String jdeEnv = isVsCode ? sessionStore[sessionID]["jdeEnv"] : session.getAttribute("jdeEnv")
	            String as400Ip = isVsCode ? sessionStore[sessionID]["as400Ip"] : session.getAttribute("as400Ip")
	            eoContext = isVsCode ? sessionStore[sessionID]["eoContext"] : session.getAttribute("eoContext")
	            // VSc always passes launchSource VSc to addSystemToSessionUser; Web passes the
	            // stored attribute.
	            String launchSource = isVsCode ? "VSc" : session.getAttribute("launchSource")
	            String jdeDicLib = isVsCode ? sessionStore[sessionID]["jdeDicLib"] : session.getAttribute("jdeDicLib")

	            // Check for matching IP address
	            if (!systemService.foundMatchingIpAddress(userName, as400Ip)) {
	                // A failed IP match stores userSystemFound false and returns without setting
	                // message.
	                if (isVsCode) {
	                    sessionStore[sessionID]["userSystemFound"] = false
	                } else {
	                    session.setAttribute("userSystemFound", false)
	                }
	                sessionUser.setProcessingFile(false)
	                return
	            } else {
	                // Record that the user system was found
	                if (isVsCode) {
	                    sessionStore[sessionID]["userSystemFound"] = true
	                } else {
	                    session.setAttribute("userSystemFound", true)
	                }
	            }

	            // Add system to SessionUser
	            systemService.addSystemToSessionUser(sessionUser, as400Ip, eoLibrary, launchSource, jdeEnv)

	            // Get op code and use it session attribute
	            opCode = systemService.getAs400OpCode(sessionUser.getSystemObjectList(), userName, as400Ip, eoContext)
				// Any op code other than SIGNON is stored and ends the method; the SIGNON branch
				// stores it again and then also writes it to the HTTP session for VSc requests.
				if (isVsCode) {
					sessionStore[sessionID]["opCode"] = opCode
				} else {
					session.setAttribute("opCode", opCode)
				}

	            if (opCode != "SIGNON") {
	                sessionUser.setProcessingFile(false)
	                return
	            } else {
	                if (isVsCode) {
	                    sessionStore[sessionID]["opCode"] = opCode
	                } else {
	                    session.setAttribute("opCode", opCode)
	                }
	            }

				session.setAttribute("opCode", opCode) // Always set `opCode` in the session

				
	            String eoType = isVsCode ? sessionStore[sessionID]["eoType"] : session.getAttribute("eoType")
				// *SAVF objects stop after sign-on, before any EditObject is looked up.
				if (eoType == "*SAVF") {
					sessionUser.setProcessingFile(false)
					return
				}
			}

	        // Retrieve the appropriate `EditObject`
	        EditObject editObject = sessionUser.getEditObjectByContext(eoContext)

	        // This message has no [{error}] prefix, unlike the earlier ones.
	        if (!editObject) {
	            message = "Object not found. No matching EditObject for context: " + eoContext
	            log.error "Did not find matching object for " + eoContext
	            sessionUser.setProcessingFile(false)
	            return
	        }
	        
	        log.debug "Opening object type: " + editObject.getObjType()
	        SystemObject systemObject = editObject.getSystem()
	        
			// Assign a session number for VS Code when none is set
			if (isVsCode && editObject.getSessNum() == 0) {
			    int sessionNumber = systemObject.getSessionNumberByContext(editObject.getContext())
			    editObject.setSessNum(sessionNumber)
			}
	        
	        // Check for App library in EditObject
	        if (!sessionUser.hasEoInList(editObject)) {
	            // An object not yet in the SessionUser's list is checked against the app
	            // restriction; a restricted combination calls systemService.shutdown() and returns
	            // the messageService text.
	            if (sessionUser.restrictEoApp(eoContext)) {
	                log.debug "DBUAPP/object combination restricted"
	                systemService.shutdown()
	                message = messageService.getAppObjectConflictError(eoContext)
	                sessionUser.setProcessingFile(false)
	                return
	            } else if (editObject.isApplication()) {
	                // The application object records its own library and name as the app library
	                // and name before its children are built.
	                editObject.setAppLib(editObject.getObjLib())
	                editObject.setAppName(editObject.getObjName())
	                int appFileCount = 1

	                // Loop through app objects; the count is read on the first pass
	                for (int counter = 1; counter <= appFileCount; counter++) {
	                    // Each pass sets sessNum to the pass number and rebuilds fields, then
	                    // looks up the SessionUser's EditObject matching the context the object
	                    // reports at that point. appFileCount is read only after the first
	                    // buildFields, e.g. a count of 3 runs passes 1, 2 and 3, and a count below
	                    // 1 still runs only pass 1.
	                    editObject.setSessNum(counter)
	                    editObject.buildFields()
	                    appFileCount = (counter == 1) ? editObject.getAppFileCount() : appFileCount
	                    // targetEo is used without a null check, so the lookup must find an object
	                    // for every pass.
	                    EditObject targetEo = sessionUser.getEditObjectByContext(editObject.getContext())
	                    targetEo.setAppChildObject(true)
	                    targetEo.setParentApp(editObject)
	                    buildAddEoToSession(targetEo, systemObject)

	                    // For *FILE children, the member whose first column equals the object's
	                    // member supplies its fifth column as memberText; any exception, including
	                    // no matching member, is logged and leaves memberText unset.
	                    if (targetEo.getObjType().trim() == "*FILE") {
		                    try {
						        targetEo.buildMembers()
		                    	Vector activeMember = targetEo.getMembers().find { mem ->
		                        	mem[0] == targetEo.getObjMem()
								}
				                String memberText = activeMember[4].trim()
				                targetEo.setMemberText(memberText)	                    	
		                    } catch(Exception e) {
				                log.error "DBUAPP Object " + targetEo.getObjName() + " - No member found"
	                        } 
		                }


	                    // The separator is added only when the list already has content, e.g.
	                    // contexts A then B give A,B.
	                    appEoContextList += appEoContextList ? "," : ""
	                    appEoContextList += targetEo.getContext()
	                }
	                
					if (isVsCode) {
						sessionStore[sessionID]["appEoContextList"] = appEoContextList // Store for VS Code
					} else {
						session.setAttribute("appEoContextList", appEoContextList) // Store for Web
					}

	            } else {
	                buildAddEoToSession(editObject, systemObject) // Build session objects
	            }
	        }

		    // Construct `eoContext` if it's missing
		    if (!params.eoContext || params.eoContext.trim().isEmpty()) {
		        // Same six-part rebuild as initUser; it changes only params, since the values
		        // stored below come from the EditObject.
		        String eoType = params.eoType ? GroovyUtilities.translateEoType(params.eoType.trim()) : ""
		        params.eoContext = (params.eoSystem?.trim() ?: "") + "-" + (params.as400Ip?.trim() ?: "") + "-" + (params.eoLibrary?.trim() ?: "") + "-" + eoType + "-" + (params.eoFile?.trim() ?: "") + "-" + (params.eoMember?.trim() ?: "")
		    }
		    
	        // Update session attributes
	        String newEoContext = editObject.getContext()
			// The stored parts come from the context the EditObject now reports;
			// updateSessionContext gets both the context used for the lookup and this one.
			// Splitting needs at least six dash-separated parts.
			String[] eoA = StringUtils.splitPreserveAllTokens(newEoContext, '-')
			String eoSysLibTypeFile = GroovyUtilities.getEoSysLibTypeFile(newEoContext)
	        String eoSystem  	 = eoA[0]
	        String as400Ip   	 = eoA[1]
	        String eoLibrary 	 = eoA[2]
	        String eoType    	 = eoA[3]
	        String eoFile    	 = eoA[4]
	        String eoMember  	 = eoA[5]
			String eoName		 = (eoMember == "*FIRST") ? eoFile : eoMember

	        systemObject.updateSessionContext(eoContext,newEoContext )

	        if (isVsCode) {
	            sessionStore[sessionID]["as400Ip"] = as400Ip
	            sessionStore[sessionID]["eoContext"] = newEoContext
	            sessionStore[sessionID]["eoPath"] = editObject.getPath()
	            sessionStore[sessionID]["eoSysLibTypeFile"] = eoSysLibTypeFile
	            sessionStore[sessionID]["eoSystem"] = eoSystem
	            sessionStore[sessionID]["eoLibrary"] = eoLibrary
	            sessionStore[sessionID]["eoType"] = eoType
	            sessionStore[sessionID]["eoFile"] = eoFile
	            sessionStore[sessionID]["eoMember"] = eoMember
	            sessionStore[sessionID]["eoName"] = eoName
	            sessionStore[sessionID]["editObject"] = editObject
	        } else {
	            session.setAttribute("as400Ip", as400Ip)
	            session.setAttribute("eoContext", newEoContext)
	            session.setAttribute("eoPath", editObject.getPath())
	            session.setAttribute("eoSysLibTypeFile", eoSysLibTypeFile)
	            session.setAttribute("eoSystem", eoSystem)
	            session.setAttribute("eoLibrary", eoLibrary)
	            session.setAttribute("eoType", eoType)
	            session.setAttribute("eoFile", eoFile)
	            session.setAttribute("eoMember", eoMember)
	            session.setAttribute("eoName", eoName)
	            session.setAttribute("editObject", editObject)
	        }

	        // GETNXT runs only for an object without error that has no current data yet.
	        if (!editObject.isError() && (editObject.getCurrentData() == null || editObject.getCurrentData().isEmpty())) {
	            EditObjectViewService editObjectViewService = new EditObjectViewService(editObject)
	            editObjectViewService.processRecordCommand("GETNXT")
	        }

	        sessionUser.setProcessingFile(false)
	}

	
	/**
	 * Applies user preferences to an EditObject, makes sure it has a session number, builds its
	 * fields, fetches data with GETNXT when there is no error, and returns the result of adding it
	 * to the SessionUser's list; without any User it logs and returns null. It does not call
	 * init() before reading params, so it relies on the calling request's init().
	 */
	@Synchronized
	def buildAddEoToSession(EditObject editObject, SystemObject systemObject) {
			boolean isVsCode = (params.launchSource == "VSc")
			User user = null
	        String sessionID = params.sessionID
			// These first reads are replaced in the branch below; for VSc the values come through
			// getSessionAttribute, which also stamps lastRequest.
			SessionUser sessionUser = session.getAttribute("sessionUser")  // Web execution needs this for eoList checks
			String eoContext = session.getAttribute("eoContext")

			if (isVsCode) {
			    sessionUser = getSessionAttribute(sessionID, "sessionUser")
				eoContext = getSessionAttribute(sessionID, "eoContext")
			    user = getSessionAttribute(sessionID, "user")
			} else {
				sessionUser = session.getAttribute("sessionUser")
			    user = session.getAttribute("user")
				eoContext = session.getAttribute("eoContext")
			}
			
			
			// If `user` is NULL, get it from `userName` stored in session
			if (!user) {
			    // The fallback reads userName from the HTTP session for both kinds of client.
			    String userName = session.getAttribute("userName") // Grab username
			    if (userName) {
					user = systemService.getUserFromUserPrefsByName(userName) // Fetch user again
				 }
			}
			
	        if (user) {
	            editObject.applyUserPrefs(user)
				
				// Ensure `sessNum` is valid before updating the session
				int sessionNumber = editObject.getSessNum()
				// A sessNum of 0 is replaced by the system's number for this context before
				// buildFields, so app children that arrive with their pass number keep it.
				if (sessionNumber == 0) {
				    sessionNumber = systemObject.getSessionNumberByContext(editObject.getContext())
				    editObject.setSessNum(sessionNumber)
				}
				
	            editObject.buildFields()

	            if (!editObject.isError()) {
	                EditObjectViewService editObjectViewService = new EditObjectViewService(editObject)
	                editObjectViewService.processRecordCommand("GETNXT")
	            }

	            // eoLibrary is read from the HTTP session for both kinds of client; when the
	            // object is already listed, the session's eoContext moves to the object's context,
	            // the system session ends and systemService shuts down, and the object is still
	            // added below.
	            if (session.getAttribute("eoLibrary") == "*USRLIBL" && sessionUser.hasEoInList(editObject)) {
	                session.setAttribute("eoContext", editObject.getContext())
	                systemObject.endSession(sessionNumber)
	                systemService.shutdown()
	            }

	            // Add to session user object list
	            return sessionUser.addEditObject(editObject)
	        } else {
	            log.error "No User object found in session!"
	            return null
	        }
	}
	
	// VS Code requests read from sessionStore, Web requests from the session
	def getSessionAttribute(String sessionID, String key) {
	    // Each read records the request on the session's user, for SessionUserManager's monitor
	    def sessionUser = params.launchSource == "VSc" ? sessionStore[sessionID]?.get("sessionUser") : session.getAttribute("sessionUser")
	    // Safe navigation skips the timestamp when no SessionUser is stored.
	    sessionUser?.lastRequest = new Date()
	    if (params.launchSource == "VSc") {  // Force VS Code requests to use sessionStore
	        if (sessionStore.containsKey(sessionID)) {
	            // An existing entry returns its stored value even when it is null, with no
	            // fallback to the HTTP session.
	            def value = sessionStore[sessionID].get(key)  // ALWAYS return stored session data
	            log.debug("🔍 Retrieved sessionStore[${sessionID}][${key}] = ${value}")
	            return value
	        } else {
	            log.error("❌ VS Code Session ID ${sessionID} not found in sessionStore!")
	            return null
	        }
	    } else {
	        def value = session.getAttribute(key)
			
			// Ensure `editObject` is initialized before accessing
	        if (value == null && key == "editObject") {
	            log.warn("⚠️ editObject is NULL in session, initializing new object.")
	            value = new EditObject()
	            session.setAttribute(key, value)
	        }
	        
	        log.debug("🔍 Retrieved session attribute [${key}] = ${value}")
	        return value
	    }
	}
	

	/**
	 * Sets ajaxTimeout to the current epoch milliseconds for a known sessionID and returns it; an
	 * unknown ID returns null and creates no entry. It touches neither params nor the session, so
	 * it needs no init().
	 */
	@Synchronized
	def updateSessionTimestamp(String sessionID) {
		    if (!sessionStore.containsKey(sessionID)) {
		        return null
		    }
	
		    // Update only the timestamp
		    def currentTime = System.currentTimeMillis()
		    sessionStore[sessionID]["ajaxTimeout"] = currentTime
	
		    return currentTime  // Return updated timestamp
	}
	
	/**
    * Search sessionStore for a session by userName.
    * @param userName The username to search for.
    * @return sessionID if found, otherwise null.
    */
    @Synchronized
    def findSessionByUserName(String userName) {
	        // find returns the first entry whose stored userName equals the argument ignoring
	        // case, in insertion order, since [:] creates a LinkedHashMap; a null argument never
	        // matches.
	        def foundEntry = sessionStore.find { sessionID, sessionData ->
	            sessionData?.userName && sessionData.userName.equalsIgnoreCase(userName)
	        }
	        return foundEntry ? foundEntry.key : null  // Return sessionID or null
    }
	
	/**
    * Retrieve session keys for a specific session ID from sessionStore.
    * @param sessionID The session ID to retrieve keys for.
    * @return Set of session keys if found, otherwise null.
    */
    @Synchronized
    def getSessionKeySet(String sessionID) {
	    	// The key set is a view of the entry's map, so later writes to that entry show through
	    	// it; an unknown ID gives null.
	    	return sessionStore[sessionID]?.keySet()
    }
    
    String findSessionIdByUserName(String userName) {
	   return null
    }
}
