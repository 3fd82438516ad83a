/*
 * Opens the editor's main page for the object named in the request, once the user's system has
 * signed on, and renders the dbu templates around the current edit object.
 */
package com.renmelor.controllers

import com.renmelor.dbu.EditObject
import com.renmelor.dbu.SystemObject
import com.renmelor.dbu.utilities.SessionUserManager
import com.renmelor.services.CodecService

@grails.artefact.Artefact("Controller")
class DbuController {
	def sessionService
	def systemService
	def shutdownService

	/**
	 * Opens the object; /q/ carries the launch parameters as a Base64 query string. A sign-on
	 * answer other than SIGNON, or no saved system at the address, goes to the error page.
	 */
	def renderTemplateLayout() {
		log.debug("renderTemplateLayout() eoContext: " + params.eoContext)
		if (params.encodedParams) {
			CodecService.base64Decode(params.encodedParams).split('&').each { String pair ->
				String[] nameValue = pair.split('=', 2)
				params[nameValue[0]] = URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : '', 'UTF-8')
			}
		}
		sessionService.initSession()
		sessionService.initSessionEditObject()
		String message = sessionService.message
		String opCode = sessionAttribute('userSystemFound') ? sessionAttribute('opCode') : 'NOSYSTEMS'
		if (opCode && opCode != 'SIGNON')
			return forward(controller: 'errorPage', action: 'renderByOpCode', params: [opCode: opCode])
		if (message)
			return render(message)
		EditObject editObject = sessionAttribute('editObject')
		render(template: 'objectTabs', model: [userName: sessionAttribute('userName'), appName: editObject?.appName,
				appLib: editObject?.appLib, appEoContextList: sessionAttribute('appEoContextList'), launchSource: sessionAttribute('launchSource')])
	}

	/** Signs on to the system at as400Ip with the given user and password and answers the op code. */
	def testConnection() {
		SystemObject system = new SystemObject(ipAddress: params.as400Ip, userName: params.userName?.toUpperCase(), password: params.password)
		render(systemService.getAs400OpCode(new Vector([system]), system.userName, system.ipAddress, ''))
		system.disconnect()
	}

	/** Sends the save file that the host returns for the session's library and file. */
	def DownloadSAVF() {
		SystemObject system = sessionAttribute('sessionUser')?.systemObjectList?.find { it.ipAddress == sessionAttribute('as400Ip') }
		List<String> savf = system.send('SAVF', sessionAttribute('eoLibrary'), sessionAttribute('eoFile'))
		response.setHeader('Content-Disposition', 'attachment; filename="' + sessionAttribute('eoFile') + '.savf"')
		response.contentType = 'application/octet-stream'
		response.outputStream << savf.join('\n').decodeHex()
	}

	def printResults() {
		render(template: 'printResults', model: printModel())
	}

	def printPreview() {
		render(template: 'printPreview', model: printModel())
	}

	/** The current edit object's field names and rows, and its context. */
	private Map printModel() {
		EditObject editObject = sessionAttribute('editObject')
		return [tableHeaders: editObject.metaData.collect { it[0] }, tableData: editObject.currentData ?: [],
				sysLibTypeFileMember: editObject.context]
	}

	def shutdownCurrentObjectAsync() {
		shutdownService.closeEditObject(sessionAttribute('editObject'))
		render('OK')
	}

	def cleanupSessionAsync() {
		SessionUserManager.getInstance().removeSessionUserBySessionID(params.sessionID)
		render('OK')
	}

	/** The connection form, filled from the user's saved system at as400Ip when there is one. */
	def systemForm() {
		def system = systemService.getUserSystemInfoByIp(params.userName?.toUpperCase(), params.as400Ip)
		render(template: 'systemForm', model: [isUpdate: system.ipAddress != null, isQuickLaunch: Boolean.valueOf(params.isQuickLaunch),
				isError: false, eoContext: params.eoContext, launchSource: params.launchSource, eoSystem: system.connectionName,
				as400Ip: params.as400Ip, userName: system.userName ?: params.userName, programLibrary: system.programLibrary])
	}

	def userPreferencesForm() {
		def user = sessionAttribute('user')
		render(template: 'userPreferencesForm', model: [format: user.userFormat, recordMode: user.userMode, recordsToDisplay: user.rowCount,
				auditLog: user.auditLog, jdeEnv: user.jdeEnv, jdeDicLib: user.jdeDicLib, continuousScroll: user.continuousScroll,
				launchIntro: user.launchIntro, launchSource: sessionAttribute('launchSource')])
	}

	def layoutPreferences() {
		EditObject editObject = sessionAttribute('editObject')
		render(template: 'layoutPreferences', model: [rrn: params.rrn, hasKeys: false, fileLength: editObject.recordLength,
				objFmt: editObject.objFmt, tableData: []])
	}

	def layoutPrefsCreateFieldForm() {
		render(template: 'layoutPrefsCreateFieldForm')
	}

	def positionToRecordForm() {
		render(template: 'positionToRecordForm', model: [keyFields: sessionAttribute('editObject').metaData])
	}

	def searchReplaceForm() {
		EditObject editObject = sessionAttribute('editObject')
		render(template: 'searchReplaceForm', model: [eoPath: editObject.path, formats: editObject.formats])
	}

	def searchReplaceEntryForm() {
		render(template: 'searchReplaceEntryForm', model: params)
	}

	def searchReplaceConfirm() {
		render(template: 'searchReplaceConfirm', model: [actionType: params.actionType, rrn: params.rrn, replaceTableData: []])
	}

	def updateUserPassForm() {
		render(template: 'updateUserPassForm')
	}

	/** A value of the web session, or of the VS Code session store for VSc requests. */
	private def sessionAttribute(String name) {
		sessionService.getSession()
		return sessionService.getSessionAttribute(params.sessionID, name)
	}
}
