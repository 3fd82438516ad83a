/*
 * Splits a dash-separated context into its system, library, type, name and member fields, then
 * fills layout, formats and members from FIELDS and MEMBERS requests sent through its
 * SystemObject. The system and sessNum must be set before buildFields runs, since the FIELDS
 * request carries them. applyUserPrefs replaces the format, mode and row count defaults, and
 * closeFile ends the host session at sessNum.
 */
package com.renmelor.dbu

import com.renmelor.dbu.datatypes.DbuAuxMetaData
import org.apache.commons.lang.StringUtils

/**
 * An object opened for editing, named by its context system-ip-library-type-file-member, with the
 * field layout, members and records that its system's host returns.
 */
class EditObject {
	String context
	String path
	String name
	String objSys
	String objLib
	String objType
	String objName
	String objMem
	String objFmt
	SystemObject system
	int sessNum
	boolean hexMode = false
	String cfgFormat = '*SINGLE'
	String cfgMode = '*CHANGE'
	int recordNumberPreference = 20
	Vector dataTypes = new Vector()
	int numberOfFields
	int recordLength
	Vector metaData = new Vector()
	String access = ''
	Vector formats = new Vector()
	Vector members = new Vector()
	String memberText
	boolean rvkAdd, rvkChg, rvkDlt, addMode, foundRecord, error
	Vector currentData
	Vector rawData
	DbuAuxMetaData dbuAuxMetaData
	String appLib
	String appName
	int appFileCount
	boolean appChildObject
	EditObject parentApp

	EditObject() {
	}

	EditObject(String eoContext, String eoPath, String eoName) {
		path = eoPath
		name = eoName
		setContext(eoContext)
	}

	void setContext(String eoContext) {
		context = eoContext
		String[] parts = StringUtils.splitPreserveAllTokens(eoContext, '-')
		(objSys, objLib, objType, objName, objMem) = [parts[0], parts[2], parts[3], parts[4], parts.length > 5 ? parts[5] : '']
	}

	boolean inSingleFormat() { return cfgFormat == '*SINGLE' }

	boolean isRdb() { return objType == '*RDB' }

	boolean isApplication() { return objType?.trim() == '*DBUAPP' }

	String getSessNumAsString() { return sessNum.toString() }

	void setAddMode() {
		addMode = true
	}

	void applyUserPrefs(User user) {
		cfgFormat = user.userFormat
		cfgMode = user.userMode
		recordNumberPreference = user.rowCount
	}

	/**
	 * Reads the layout of the file. For an application the host names the file at the session
	 * number instead, and the object moves to that file's context.
	 */
	void buildFields() {
		List<String> reply = system.send('FIELDS', objLib, objType, objName, sessNumAsString)
		// An empty reply or one starting with ERR sets error and leaves the earlier layout as it
		// was.
		error = reply.isEmpty() || reply[0].startsWith('ERR')
		if (error)
			return
		if (isApplication()) {
			String[] app = reply[0].split('\t', -1)
			appFileCount = app[1] as int
			// The new context keeps objSys, takes the system's address, and uses the host's
			// library app[2], *FILE, file app[3] and member app[4].
			setContext([objSys, system.ipAddress, app[2], '*FILE', app[3], app[4]].join('-'))
			return
		}
		String[] head = reply[0].split('\t', -1)
		(objLib, recordLength, access) = [head[0], head[2] as int, head[3]]
		formats = new Vector([head[1]])
		// A format the object already has is kept; the host's format only fills an empty one.
		objFmt = objFmt ?: head[1]
		// Each line after the header is one field, split with -1 so that empty trailing columns
		// stay; index 1 is the type and index 2 the length used to cut records.
		metaData = new Vector(reply.drop(1).collect { new Vector(it.split('\t', -1).toList()) })
		dataTypes = new Vector(metaData.collect { it[1] })
		numberOfFields = metaData.size()
		// The host's member is used only when the context named none.
		if (!objMem)
			objMem = head[4]
	}

	void buildMembers() {
		members = new Vector(system.send('MEMBERS', objLib, objName).collect { new Vector(it.split('\t', -1).toList()) })
	}

	void closeFile() {
		system.endSession(sessNum)
	}
}
