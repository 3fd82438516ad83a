package com.renmelor.dbu

import org.apache.commons.lang.StringUtils

/**
 * A signed-in user of the editor: the systems it reaches and the objects it has open.
 */
class SessionUser {
	String userName
	String sessionID
	String browserID
	Date lastRequest = new Date()
	boolean processingFile
	Vector<SystemObject> systemObjectList = new Vector<SystemObject>()
	Vector<EditObject> editObjects = new Vector<EditObject>()

	SessionUser(String userName) {
		this.userName = userName
	}

	SessionUser(String userName, String sessionID, String browserID) {
		this(userName)
		this.sessionID = sessionID
		this.browserID = browserID
	}

	void terminateAllConnections() {
		new Vector<SystemObject>(systemObjectList).each { terminateSystemObject(it) }
		editObjects.clear()
	}

	void terminateSystemObject(SystemObject systemObject) {
		systemObject.disconnect()
		systemObjectList.remove(systemObject)
		editObjects.removeAll { it.system.is(systemObject) }
	}

	/** The open object of the context, else a new one on the system of the context's address. */
	EditObject getEditObjectByContext(String eoContext) {
		EditObject found = editObjects.find { it.context == eoContext }
		if (found)
			return found
		String[] parts = StringUtils.splitPreserveAllTokens(eoContext, '-')
		SystemObject system = systemObjectList.find { it.ipAddress == parts[1] }
		if (system == null)
			return null
		EditObject editObject = new EditObject(eoContext, '', parts[4])
		editObject.system = system
		return editObject
	}

	boolean hasEoInList(EditObject editObject) {
		return editObjects.contains(editObject)
	}

	/** An application may not be opened beside other objects, nor anything beside an application. */
	boolean restrictEoApp(String eoContext) {
		return !editObjects.isEmpty() && (eoContext.contains('DBUAPP') || editObjects.any { it.isApplication() })
	}

	EditObject addEditObject(EditObject editObject) {
		editObjects.add(editObject)
		return editObject
	}
}
