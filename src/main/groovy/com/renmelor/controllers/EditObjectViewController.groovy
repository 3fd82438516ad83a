/*
 * Renders the edit object view and its meta data tabs for the current edit object, and reads its
 * records a page at a time.
 */
package com.renmelor.controllers

import com.renmelor.dbu.EditObject
import com.renmelor.services.EditObjectViewService
import grails.converters.JSON

@grails.artefact.Artefact("Controller")
class EditObjectViewController {
	def sessionService

	def index() {
		EditObject editObject = sessionAttribute('editObject')
		Map editObjectData = [context: editObject.context, objLib: editObject.objLib, objName: editObject.objName,
				objMem: editObject.objMem, objFmt: editObject.objFmt, currentData: editObject.currentData]
		render(template: 'index', model: [editObjectJson: (editObjectData as JSON).toString(),
				launchIntro: sessionAttribute('launchIntro'), launchSource: sessionAttribute('launchSource')])
	}

	def objectContext() {
		EditObject editObject = sessionAttribute('editObject')
		render(template: 'objectContext', model: [system: editObject.objSys, library: editObject.objLib,
				object: editObject.objName, member: editObject.objMem])
	}

	/** The record at the relative record number rrn of the current page. */
	def editObjectModal() {
		Vector record = sessionAttribute('editObject').currentData[(params.rrn as int) - 1]
		render(template: 'editObjectModal', model: [editObjectData: (record as JSON).toString(), rrn: params.rrn])
	}

	def fieldsMetaTab() {
		render(template: 'fieldsMetaTab', model: [tableColumns: sessionAttribute('editObject').metaData.collect { field ->
			[Field: field[0], Type: field[1], Length: field[2], Text: field[3]] }])
	}

	def formatsMetaTab() {
		EditObject editObject = sessionAttribute('editObject')
		render(template: 'formatsMetaTab', model: [tableColumns: editObject.formats.collect { format ->
			[Format: format, 'Record length': editObject.recordLength, Fields: editObject.numberOfFields] }])
	}

	def membersMetaTab() {
		EditObject editObject = sessionAttribute('editObject')
		editObject.buildMembers()
		render(template: 'membersMetaTab', model: [tableData: editObject.members.collect { member -> [Member: member[0], Text: member[4]] },
				eoName: editObject.objMem, isAppChildEo: editObject.appChildObject])
	}

	/** The host answers no database relations for a file. */
	def databaseRelationsMetaTab() {
		render(template: 'databaseRelationsMetaTab', model: [tableData: []])
	}

	/** Runs GETNXT or GETPRV and answers the page of records and the host's message. */
	def records() {
		EditObject editObject = sessionAttribute('editObject')
		EditObjectViewService editObjectViewService = new EditObjectViewService(editObject)
		editObjectViewService.processRecordCommand(params.command)
		render([data: editObject.currentData, message: editObjectViewService.returnMessage] as JSON)
	}

	/** A value of the web session, or of the VS Code session store for VSc requests. */
	private def sessionAttribute(String name) {
		sessionService.getSession()
		return sessionService.getSessionAttribute(params.sessionID, name)
	}
}
