package com.renmelor.dbu.groovy.utilities

import org.apache.commons.lang.StringUtils

/**
 * Small string helpers shared by the services.
 */
class GroovyUtilities {

	/**
	 * Pads s on the right with pad up to len characters; a longer s is kept whole.
	 */
	static String padRight(String s, pad, int len) {
		return StringUtils.rightPad(s ?: "", len, pad.toString())
	}

	/**
	 * Turns an object type as given by a caller (FILE, *file) into the system form (*FILE).
	 */
	static String translateEoType(String eoType) {
		String type = eoType.toUpperCase()
		return type.startsWith("*") ? type : "*" + type
	}

	/**
	 * Drops the member from an eoContext (system-ip-library-type-file-member).
	 */
	static String getEoSysLibTypeFile(String eoContext) {
		return StringUtils.splitPreserveAllTokens(eoContext, '-').take(5).join('-')
	}
}
