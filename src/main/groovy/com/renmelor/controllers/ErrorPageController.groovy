/*
 * Renders an error page in the 'errorPage' layout, choosing a template by the opCode parameter.
 * For connection-related codes it first refills params with the user's saved system details and
 * sets flags, all passed on in the model.
 */
package com.renmelor.controllers

import com.renmelor.dbu.SystemInfo

@grails.artefact.Artefact("Controller")
class ErrorPageController {
	def systemService
	def messageService
	def renderByOpCode() {
		log.debug("renderByOpCode() opCode: " + params.opCode)
		def template  = null

		// The message is looked up before the switch, so it sees params before any case rewrites
		// them.
		String message = messageService.getMessageForOpCode(params)
	
		switch(params.opCode) {
			case "EXPIRED":
				template = 'opCodeExpired'
			break
			case "EXCESS":
				template = 'opCodeExcess'
			break
			case "NOAUTH":
				template = 'opCodeNoAuth'
			break
			case "SESSLIM":
				params.sessionLimitObjects = session.getAttribute("sessionLimitObjects")
				template = 'opCodeSessLim'
			break
			case "OLDPLUG":
				template = 'opCodeOldPlug'
			break
			case "PWDINV":
			case "CONNERR":
			case "PROGLIBINV":
			case "USRDSBLD":
			case "NOSYSTEMS":
				// Refill the connection form with the user's system details
				SystemInfo sysInfo = systemService.getUserSystemInfoByIp(session.getAttribute("userName"), params.as400Ip)
				params.eoContext = session.getAttribute("eoContext")
				params.eoSystem = sysInfo.getConnectionName()
				params.as400Ip = sysInfo.getIpAddress()
				params.userName = sysInfo.getUserName()
				params.programLibrary = sysInfo.getProgramLibrary()
				template = 'opCodePwdInv'				
				// PWDINV sets authError and clears password; the other codes set connError, and
				// USRDSBLD also sets userDisabled.
				if(params.opCode == "PWDINV") {
					params.authError = true
					params.password = null
				}
				else if( params.opCode == "PROGLIBINV") {
					params.connError = true
				}
				else if( params.opCode == "USRDSBLD") {
					params.connError = true
					params.userDisabled = true
				}
				else {
					params.connError = true
				}
			break				
			// Any unlisted or missing opCode gets the generic template.
			default:
				template = 'generic'
		}
		response.setHeader("Cache-Control", "no-cache")
		render(template: template, layout:'errorPage', model:[message: message, params: params])
	}
}
