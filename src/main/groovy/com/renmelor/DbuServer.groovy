package com.renmelor

import org.eclipse.jetty.server.Server
import org.eclipse.jetty.webapp.WebAppContext

/**
 * Starts the web app in an embedded Jetty on the dbu.http.port setting (default 8080), in the
 * Grails production environment.
 */
class DbuServer {

	static void main(String[] args) {
		start(Integer.getInteger('dbu.http.port', 8080)).join()
	}

	static Server start(int port) {
		System.setProperty('grails.env', System.getProperty('grails.env', 'production'))
		Server server = new Server(port)
		WebAppContext context = new WebAppContext('src/main/webapp', '/')
		context.parentLoaderPriority = true
		server.handler = context
		server.start()
		return server
	}
}
