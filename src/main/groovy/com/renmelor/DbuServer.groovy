package com.renmelor

import com.renmelor.dbu.utilities.SessionUserManager
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.webapp.WebAppContext

/**
 * Starts the web app in an embedded Jetty on the dbu.http.port setting (default 8080), in the
 * Grails production environment, and ends the session users that made no request in 90 seconds.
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
		new Timer(true).schedule({ SessionUserManager.getInstance().purgeExpiredUserSessions() } as TimerTask, 5000, 5000)
		return server
	}
}
