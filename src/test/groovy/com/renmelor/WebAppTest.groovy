package com.renmelor

import org.eclipse.jetty.server.Server
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test

import static org.junit.Assert.*

/** The web jobs, through the app as DbuServer starts it. */
class WebAppTest {
	static Server server

	@BeforeClass
	static void startApp() {
		server = DbuServer.start(0)
	}

	@AfterClass
	static void stopApp() {
		server.stop()
	}

	private static HttpURLConnection get(String path) {
		return (HttpURLConnection) new URL("http://localhost:${server.connectors[0].localPort}$path").openConnection()
	}

	@Test
	void errorPagesRenderInTheirLayout() {
		String page = get('/errorPage/renderByOpCode?opCode=NOAUTH&launchSource=Web').inputStream.text
		assertTrue(page.contains('<body class="error-page">'))
		assertTrue(page.contains('not authorized to use this installation of DBU Web'))
		HttpURLConnection missing = get('/no/such/page')
		assertEquals(404, missing.responseCode)
		assertTrue(missing.errorStream.text.contains('/no/such/page was not found'))
	}
}
