package com.renmelor.dbu.commands

import com.renmelor.dbu.SystemObject

/**
 * Reads records of a file member in a host session. The host moves the session's cursor for
 * GETNXT or GETPRV and answers the resolved library, the aux meta data, the message and the raw
 * records; each record is cut into fields by the layout's lengths.
 */
class RetrieveDataCommand {
	protected SystemObject system
	Vector dataTypes, metaData, fileFormats
	String strFile, strType, strLibrary, sessionNumber, defaultRcds, strMember, defaultFormat, strMode, strAccess
	int numOfRcds, numOfFld, rcdLenAsInt
	Vector vectorResult = new Vector()
	Vector dataStream = new Vector()
	Vector amd = new Vector()
	String returnMsg = ''
	String message = ''
	boolean emptyFile

	RetrieveDataCommand(SystemObject system) {
		this.system = system
	}

	void doRun(String command) {
		List<String> reply = system.send(command, sessionNumber, strLibrary, strFile, strMember, defaultFormat, defaultRcds, strMode)
		String[] head = reply[0].split('\t', -1)
		(strLibrary, returnMsg, message, emptyFile) = [head[0], head[1], head[2], head[3] == '1']
		amd = new Vector([reply[1]])
		reply.drop(2).each { String record ->
			dataStream.add(record)
			vectorResult.add(toFields(record))
		}
	}

	protected Vector toFields(String record) {
		Vector fields = new Vector()
		int start = 0
		metaData.each { field ->
			int end = Math.min(start + (field[2] as int), record.length())
			fields.add(record.substring(Math.min(start, end), end))
			start += field[2] as int
		}
		return fields
	}
}
