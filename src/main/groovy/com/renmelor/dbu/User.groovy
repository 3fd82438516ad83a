package com.renmelor.dbu

/**
 * A user's preferences: display format and mode, rows per page and launch options.
 */
class User {
	String userName
	String userFormat = "*SINGLE"
	String userMode = "*CHANGE"
	int rowCount = 20
	String jdeEnv = ""
	boolean auditLog = false
	boolean continuousScroll = false
	boolean launchIntro = true
	String jdeDicLib = ""
	/** The user's saved system connections. */
	Vector<SystemInfo> systems = new Vector<SystemInfo>()

	User(String userName) {
		this.userName = userName
	}
}
