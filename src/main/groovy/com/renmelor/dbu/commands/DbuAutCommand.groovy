package com.renmelor.dbu.commands

import com.renmelor.dbu.SystemObject

/**
 * Runs the host's user authority program: EDTUSR stores a user's class and text, CHKUSR reads
 * them back. The host's answer is the error message.
 */
class DbuAutCommand {
	private SystemObject system
	String errorMsg

	DbuAutCommand(SystemObject system) {
		this.system = system
	}

	void run(String[] parameters) {
		errorMsg = system.send((['DBUAUT'] + parameters.toList()) as String[]).join('\n')
	}
}
