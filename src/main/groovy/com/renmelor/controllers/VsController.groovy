/*
 * Checks and saves the IBM i system connections of a user.
 */
package com.renmelor.controllers

import com.renmelor.dbu.SystemInfo
import com.renmelor.dbu.User
import com.renmelor.services.CodecService

@grails.artefact.Artefact("Controller")
class VsController {
	def systemService

	/** Whether the user has a saved system at as400Ip. */
	def checkSystem() {
		render(systemService.foundMatchingIpAddress(params.userName?.toUpperCase(), params.as400Ip).toString())
	}

	/** Saves the system at as400Ip to the user's preferences, in place of one at the same address. */
	def addUpdConnection() {
		String userName = params.userName?.toUpperCase()
		User user = systemService.userPrefs[userName] ?: new User(userName)
		user.systems.removeAll { it.ipAddress == params.as400Ip }
		user.systems.add(new SystemInfo(connectionName: params.eoSystem, ipAddress: params.as400Ip, userName: userName,
				password: CodecService.encodePassword(CodecService.base64Encode(params.password)), programLibrary: params.programLibrary))
		systemService.userPrefs[userName] = user
		render('OK')
	}
}
