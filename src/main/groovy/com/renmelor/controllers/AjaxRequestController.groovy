/*
 * Passes an /ajax/ request on to the controller and action that it names.
 */
package com.renmelor.controllers

@grails.artefact.Artefact("Controller")
class AjaxRequestController {

	def index() {
		forward(controller: params.targetController, action: params.targetAction ?: 'index', params: params)
	}
}
