/*
 * Builds the HTML message strings shown to users for error conditions, taking some values from the
 * request params and others from the current session that sessionService returns.
 * getMessageForOpCode maps an operation code to text, and the other methods wrap fixed wording
 * around session attributes such as eoPath, eoLibrary, eoContext and as400Ip. Each call reads the
 * session again, and the only state the class keeps is the injected sessionService. Values taken
 * from params go through encodeAsHTML before insertion, and most session values are inserted as
 * they are.
 */
package com.renmelor.services

import org.apache.log4j.Logger

/**
 * Returns custom messages.
 */
class MessageService {

	private static Logger log = Logger.getLogger(MessageService.class)
	
	def sessionService
	
	/**
	 * Picks text by params.opCode, and any unmatched or null code falls to the default text. Safe
	 * navigation on a missing param yields null, which string concatenation renders as "null".
	 */
	def getMessageForOpCode(params) {
		
		log.debug("getMessageForOpCode() opCode: " + params.opCode)
		
		// Only the SESSLIM case reads this session.
		def session = sessionService.getSession()
		
		String message = null
		
		// The five connection codes fall through to one shared branch. For example, 'PROGLIBINV'
		// yields "System connection error - specified program library not found."
		switch (params.opCode) {
			case 'NOSYSTEMS':
			case 'CONNERR':
			case 'USRDSBLD':
			case 'PROGLIBINV':
			case 'PWDINV':
				message = "System connection error - "
				// The inner chain appends a reason specific to the code, and NOSYSTEMS and CONNERR
				// both end with the credentials text.
				if ( params.opCode == 'PWDINV' ) {
					message += "missing or invalid password."
				} else if ( params.opCode == 'PROGLIBINV' ) {
					message += "specified program library not found."
				} else if ( params.opCode == 'USRDSBLD' ) {
					message += "user \"<b>" + params.userName?.encodeAsHTML() + "</b>\" is disabled."
				} else {
					message += "credentials may be invalid."
				}
				break
			case 'OLDPLUG':
				message = "You are running an outdated version of the DBU RDi Plugin."
				break
			case 'SESSLIM':
				message = "Maximum concurrent sessions exceeded for user <b>" + session.getAttribute("userName")?.encodeAsHTML() + "</b> on system <b>" + params.as400Ip?.encodeAsHTML() + "</b>"
				break
			case 'NOAUTH':
				message = "You are not authorized to use this installation of DBU ${params.launchSource?.encodeAsHTML()}."
				break
			case 'EXCESS':
				message = "Maximum number of concurrent users exceeded for system ${params.as400Ip?.encodeAsHTML()}."
				break
			case 'EXPIRED':
				message = "DBU ${params.launchSource?.encodeAsHTML()} authorization on ${params.as400Ip?.encodeAsHTML()} requires an updated access code."
				break
			default:
				message = "An unknown error occurred."
		}		

		return message		
	}
	
	/**
	 * When eoContext is null, it is rebuilt from six session attributes joined with "-". For
	 * example, the values A, B, C, D, E and F give "A-B-C-D-E-F".
	 */
	def getAppObjectConflictError(String eoContext) {
		log.debug("DBU App/Object conflict")
		
		String message = null

		def session = sessionService.getSession()
		
		if ( eoContext == null ) {
			eoContext = session.getAttribute("eoSystem") + "-" + session.getAttribute("as400Ip") + "-" + 
						session.getAttribute("eoLibrary") + "-" + session.getAttribute("eoType") + "-" +
						session.getAttribute("eoFile") + "-" + session.getAttribute("eoMember")
		}
		
		// The context is HTML-encoded into the data-context attribute of a log-out span, where
		// page code can read it back.
		String logoutLink = "<b><span id=\"message_logout\" data-context=\"" + eoContext.encodeAsHTML() + "\" title=\"Log out\">log out <i class=\"fa fa-sign-out\"></i></span></b>"
		
		// The wording depends only on whether the context contains "DBUAPP": if it does, an app is
		// being opened while other objects are in use, and otherwise an app is already open.
		if (eoContext.contains("DBUAPP")) {
			message = "[{error}]<p>A DBU App cannot be opened while other objects are in use.</p><p>Please close all other objects (or " + 
					  logoutLink + ") and try again.</p>"
		} else {
			message = "[{error}]<p>A DBU App is currently open and must be closed before accessing another object.</p><p>Please close the App (or " + 
					  logoutLink + ") and try again.</p>"
		}
		
		return message
	}
	
	def getDataRetrievalError() {
		log.debug("Data retrieval error")
		// The eoPath attribute is read at call time and inserted without encoding.
		return "[{error}]Error retrieving data for " + sessionService.getSession().getAttribute("eoPath") + ". Please close this tab and try again"
	}

	def getEditObjectBuildError() {
		def session = sessionService.getSession()
		
		// The eoLibrary attribute is read twice and appears in both the heading and the advice.
		String errorMessage = "<p>An error occurred while building the file tree for library " + session.getAttribute("eoLibrary") +
		"</p><div class=\"inner-content\"><p>Please ensure " + session.getAttribute("eoLibrary") +
		" is in your library list, then try opening the file again.</p><p>If this error persists, restart DBU Server and try again.</p></div>"
		
		return errorMessage
	}
	
	def getMultipleFormatsError() {
		log.debug("Object has multiple formats")
		def session = sessionService.getSession()
		
		String eoPath = session.getAttribute("eoPath")

		String errorMessage = 	"<p><b>" + eoPath + "</b> has multiple file formats.</p>" + 
							"<div class=\"inner-content\"><p>DBU " + session.getAttribute("launchSource") +
							" does not currently support files with multiple formats. We regret any inconvenience this may cause as we continue to work on a solution.</p></div>"
		
		return errorMessage
	}
	
	/**
	 * A null argument or '*NONE' builds the session-corrupted page, with a clear-session button
	 * and hidden inputs carrying eoContext and userName. Any other text is wrapped in a paragraph
	 * as it is, so getCriticalError("Bad data") returns "<p>Bad data</p>".
	 */
	def getCriticalError(String buildDataErrorMessage = null) {
		log.debug("*CRITICAL ERROR*")
		
		def session = sessionService.getSession()
		
		String errorMessage = null
		
		String userName = session.getAttribute("userName")
		String eoContext = session.getAttribute("eoContext")
		
		String eoSystem = session.getAttribute("as400Ip")
		String eoPath = session.getAttribute("eoPath")
		
		log.debug(eoContext)
		
		if ( buildDataErrorMessage == '*NONE' || buildDataErrorMessage == null ) {
			errorMessage = 	"<p><b>Critical Error:</b> Session corrupted for system <b>" + eoSystem +
							"</b></p><div class=\"inner-content\"><p><u>Cause</u>:<blockquote>This error typically occurs when there is an error retrieving file data, which causes session data for the current system to become corrupted.</blockquote><p><u>Solution</u>:</p><ol><li>Close all tabs for files belonging to system <b>" +
							eoSystem +
							"</b>.</li><li>Click the button below to clear the system session.</li></ol><p class=\"hint\">Determine which system a file belongs to by checking the first part of the file path displayed in each tab.<br><br>For example, <b>" +
							eoSystem + "</b> in \"" + eoPath +
							"\".</p><button id=\"clear_system_session\" class=\"ui button mini grey\">Clear System Session</button><input type=\"hidden\" id=\"eo_context\" value=\"" +
							eoContext + "\"/><input type=\"hidden\" id=\"user_name\" value=\"" + userName + "\"/></div>"
		} else {
			errorMessage = 	"<p>" + buildDataErrorMessage + "</p>"
		}
		
		return errorMessage
	}
}
