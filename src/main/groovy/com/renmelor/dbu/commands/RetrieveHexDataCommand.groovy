package com.renmelor.dbu.commands

import com.renmelor.dbu.SystemObject

/**
 * The hex view of RetrieveDataCommand: each field shows its EBCDIC (Cp037) bytes in hex.
 */
class RetrieveHexDataCommand extends RetrieveDataCommand {

	RetrieveHexDataCommand(SystemObject system) {
		super(system)
	}

	@Override
	protected Vector toFields(String record) {
		return new Vector(super.toFields(record).collect { String field -> field.getBytes('Cp037').encodeHex().toString().toUpperCase() })
	}
}
