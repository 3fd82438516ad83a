package com.renmelor.dbu.datatypes

/**
 * The user record that DBU AUT EDTUSR stores on the host: user class, then the user's text.
 */
class DbuUserInfo {
	String userClass = ""
	String text = ""

	String toString() {
		return userClass.padRight(10) + text
	}
}
