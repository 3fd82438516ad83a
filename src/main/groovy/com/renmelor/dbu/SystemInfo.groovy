package com.renmelor.dbu

/**
 * A saved system connection of a user; the password is kept encoded.
 */
class SystemInfo {
	String connectionName
	String ipAddress
	String userName
	String password
	String programLibrary
}
