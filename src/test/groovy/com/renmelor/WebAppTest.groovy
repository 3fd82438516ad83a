/*
 * Starts a stub IBM i host on a free port and points the app at it through dbu.as400.host and
 * dbu.as400.port, then starts DbuServer on a free port, so every new SystemObject socket reaches
 * the stub. Tests call pages over HTTP. behindSignOn gets a session cookie and writes the
 * signed-on state straight into the Jetty session, skipping the sign-on pages. SessionUserManager
 * is one shared instance across tests, so each test uses its own session tokens. JUnit makes a new
 * instance per test, so cookie starts out null each time.
 */
package com.renmelor

import com.renmelor.dbu.EditObject
import com.renmelor.dbu.SessionUser
import com.renmelor.dbu.SystemObject
import com.renmelor.dbu.User
import com.renmelor.dbu.utilities.SessionUserManager
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.webapp.WebAppContext
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import stubs.IbmiHost

import static org.junit.Assert.*

/** The web jobs, through the app as DbuServer starts it, against the IBM i stand-in. */
class WebAppTest {
	static Server server
	static IbmiHost host
	String cookie

	@BeforeClass
	static void startApp() {
		host = IbmiHost.start(0)
		System.setProperty('dbu.as400.host', 'localhost')
		// SystemObject reads these properties each time it opens a socket, so a test can change
		// the port for later connections.
		System.setProperty('dbu.as400.port', host.server.localPort.toString())
		server = DbuServer.start(0)
	}

	@AfterClass
	static void stopApp() {
		server.stop()
		host.server.close()
	}

	private HttpURLConnection get(String path) {
		// Port 0 was asked for, so the real port is read back from the first connector.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:${server.connectors[0].localPort}$path").openConnection()
		if (cookie)
			connection.setRequestProperty('Cookie', cookie)
		return connection
	}

	private String text(String path) {
		return get(path).inputStream.getText('UTF-8')
	}

	/** A web session whose user has signed on to the stand-in and opened DBUDATA/CUSTOMER. */
	private void behindSignOn(String sessionID = 's1') {
		HttpURLConnection first = get('/shutdown')
		first.inputStream.text
		// Keeps only the name=value part of the cookie, without its attributes.
		cookie = first.getHeaderField('Set-Cookie').split(';')[0]
		WebAppContext context = (WebAppContext) server.handler
		// Finds the server-side session by the cookie's id so that attributes can be set on it
		// directly.
		def session = context.sessionHandler.getSession(context.sessionHandler.sessionIdManager.getId(cookie.split('=')[1]))
		SessionUser sessionUser = new SessionUser('DBUSER', sessionID, 'b1')
		SystemObject system = new SystemObject(ipAddress: '10.1.1.1', userName: 'DBUSER', password: 'secret')
		sessionUser.systemObjectList.add(system)
		SessionUserManager.getInstance().addSessionUser(sessionUser)
		EditObject editObject = sessionUser.getEditObjectByContext('PROD-10.1.1.1-DBUDATA-*FILE-CUSTOMER-CUSTOMER')
		// On a fresh system the first context gets session number 1, which buildFields then sends
		// with FIELDS.
		editObject.sessNum = system.getSessionNumberByContext(editObject.context)
		editObject.buildFields()
		// These are the attributes the controllers read through sessionAttribute; eoFile names the
		// save file DownloadSAVF asks for.
		[sessionUser: sessionUser, user: new User('DBUSER'), editObject: editObject, as400Ip: '10.1.1.1', eoLibrary: 'DBUDATA',
				eoFile: 'BACKUP', launchSource: 'Web'].each { session.setAttribute(it.key, it.value) }
	}

	@Test
	void errorPagesRenderInTheirLayout() {
		String page = text('/errorPage/renderByOpCode?opCode=NOAUTH&launchSource=Web')
		assertTrue(page.contains('<body class="error-page">'))
		assertTrue(page.contains('not authorized to use this installation of DBU Web'))
		// An unknown path answers 404 with a body naming that path.
		HttpURLConnection missing = get('/no/such/page')
		assertEquals(404, missing.responseCode)
		assertTrue(missing.errorStream.text.contains('/no/such/page was not found'))
	}

	@Test
	void firstLaunchWithNoSavedSystemShowsTheConnectionForm() {
		// The user has no saved system at this address, so the launch shows the connection form.
		String page = text('/?userName=newbie&as400Ip=10.2.2.2&eoSystem=DEV&eoLibrary=DBUDATA&eoType=FILE&eoFile=CUSTOMER&eoMember=*FIRST&sessionID=n1')
		assertTrue(page.contains('credentials may be invalid') && page.contains('<form'))
	}

	@Test
	void disabledUserPageShowsTheMessageMarkup() {
		String system = 'userName=olduser&as400Ip=10.3.3.3&eoSystem=OLD'
		// Saving the connection first makes the launch go on to sign-on. The assertions expect the
		// bold markup of the message to come through, while markup from the query string is
		// escaped inside it.
		assertEquals('OK', text("/connection/add?$system&password=secret"))
		assertTrue(text("/?$system&eoLibrary=DBUDATA&eoType=FILE&eoFile=CUSTOMER&eoMember=*FIRST&sessionID=o1").contains('user "<b>olduser</b>" is disabled'))
		assertTrue(text('/errorPage/renderByOpCode?opCode=USRDSBLD&userName=%3Ci%3Eold').contains('user "<b>&lt;i&gt;old</b>" is disabled'))
		assertTrue(text('/errorPage/renderByOpCode?opCode=SESSLIM&as400Ip=%3Ci%3E1').contains('on system <b>&lt;i&gt;1</b>'))
	}

	@Test
	void launchOnASystemNotOpenInTheSessionSaysSoAndEndsProcessing() {
		behindSignOn('p1')
		assertEquals('OK', text('/connection/add?userName=dbuser&as400Ip=10.1.1.1&eoSystem=PROD&password=secret'))
		assertTrue(text('/?userName=dbuser&as400Ip=10.5.5.5&eoSystem=PROD&eoLibrary=DBUDATA&eoType=FILE&eoFile=CUSTOMER&eoMember=*FIRST&sessionID=p1')
				.contains('Object not found'))
		// processingFile must be cleared even when the launch fails.
		assertFalse(SessionUserManager.getInstance().getSessionUserByToken('p1').processingFile)
	}

	@Test
	void launchWaitingOnTheHostKeepsToItsOwnSessionWhileAnotherRequestRuns() {
		behindSignOn('r1')
		assertEquals('OK', text('/connection/add?userName=racer&as400Ip=10.4.4.4&eoSystem=RACE&password=secret'))
		// This socket accepts connections but never answers, so the launch thread waits in
		// readLine until the test writes a reply.
		ServerSocket slowHost = new ServerSocket(0)
		String hostPort = System.getProperty('dbu.as400.port')
		System.setProperty('dbu.as400.port', slowHost.localPort.toString())
		String page = null
		Thread launch = Thread.start {
			page = new URL("http://localhost:${server.connectors[0].localPort}/?userName=racer&as400Ip=10.4.4.4&eoSystem=RACE&eoLibrary=DBUDATA&eoType=FILE&eoFile=CUSTOMER&eoMember=*FIRST&sessionID=r2").text
		}
		Socket signOn = slowHost.accept()
		// The port is put back once the launch has connected, so later connections reach the stub
		// again.
		System.setProperty('dbu.as400.port', hostPort)
		// While the r2 launch waits on the host, a request in the cookie's session is still
		// answered.
		assertTrue(text('/ajax/editObjectView/objectContext').contains('CUSTOMER'))
		// The op code line and the closing "." line end SystemObject.send's read loop.
		signOn.outputStream.write('PWDINV\n.\n'.bytes)
		// The 10 second limit keeps the test from waiting forever if the launch never returns.
		launch.join(10000)
		signOn.close()
		slowHost.close()
		assertTrue(page.contains('missing or invalid password'))
	}

	@Test
	void savedConnectionSignsOnAndTheLicenceRefuses() {
		String system = 'userName=dbuser&as400Ip=10.9.9.9&eoSystem=TEST&programLibrary=DBU11'
		String launch = "$system&eoLibrary=DBUDATA&eoType=file&eoFile=CUSTOMER&eoMember=*FIRST&launchSource=Web&sessionID="
		// Both the /ajax/vs and /connection paths answer the system check.
		assertEquals('false', text("/ajax/vs/checkSystem?$system"))
		assertEquals('OK', text("/connection/add?$system&password=wrong"))
		assertEquals('true', text("/connection/checkSystem?$system"))
		// With the wrong password the form is shown again, filled with the saved connection name
		// TEST.
		String refill = text("/?${launch}s8")
		assertTrue(refill.contains('missing or invalid password') && refill.contains('value="TEST"'))

		assertEquals('OK', text("/connection/add?$system&password=secret"))
		assertEquals('NOAUTH', text("/testConn?$system&password=secret"))
		// The /q/ form carries the launch parameters Base64-encoded, and renderTemplateLayout
		// decodes them.
		assertTrue(text("/q/${"${launch}s9".bytes.encodeBase64()}").contains('not authorized to use this installation of DBU Web'))
	}

	@Test
	void printsTheCurrentRowsAndClosesTheObject() {
		behindSignOn()
		// The first page holds one record of two fields, each cut to its field length.
		assertTrue(text('/editObjectView/records?command=GETNXT').contains('"data":[["00001","Alpha Ltd      "]]'))
		String page = text('/printResults')
		assertTrue(page.contains('<th>CUSNAM</th>') && page.contains('<td>Alpha Ltd      </td>') && page.contains('<td>DBUDATA</td>'))
		assertEquals('OK', text('/shutdown'))
		// The edit object is still in the web session after /shutdown, so a further GETNXT still
		// returns the row.
		assertTrue(text('/editObjectView/records?command=GETNXT').contains('"00001"'))
	}

	@Test
	void cleanupRemovesTheSessionUser() {
		behindSignOn()
		SessionUserManager.getInstance().addSessionUser(new SessionUser('NOID'))
		// The assertions expect the cleanup to drop both the s1 user and the user with no session
		// ID.
		assertEquals('OK', text('/session/cleanup/s1'))
		assertNull(SessionUserManager.getInstance().getSessionUserByToken('s1'))
		assertNull(SessionUserManager.getInstance().getSessionUser('NOID'))
	}

	@Test
	void monitorEndsStaleSessionUsersAndKeepsActiveOnes() {
		behindSignOn('m1')
		SessionUserManager manager = SessionUserManager.getInstance()
		SessionUser stale = new SessionUser('OLDUSER', 'm2', 'b2')
		stale.systemObjectList.add(new SystemObject(ipAddress: '10.1.1.1'))
		manager.addSessionUser(stale)
		// 100 seconds ago is past the 90 second limit, while 80 seconds is inside it.
		stale.lastRequest = new Date(System.currentTimeMillis() - 100000)
		SessionUser active = manager.getSessionUserByToken('m1')
		active.lastRequest = new Date(System.currentTimeMillis() - 80000)
		// This request from m1's session refreshes its lastRequest, which the final assertion
		// checks.
		text('/ajax/editObjectView/objectContext')
		// The purge timer runs every 5 seconds, so this waits at most 40 × 250 ms = 10 seconds.
		for (int tries = 0; tries < 40 && manager.getSessionUserByToken('m2'); tries++)
			sleep(250)
		assertNull(manager.getSessionUserByToken('m2'))
		// Purging a stale user disconnects and removes its systems.
		assertTrue(stale.systemObjectList.isEmpty())
		assertSame(active, manager.getSessionUserByToken('m1'))
		assertTrue(System.currentTimeMillis() - active.lastRequest.time < 10000)
	}

	@Test
	void metaTabsShowTheLayoutAndMembers() {
		behindSignOn()
		assertTrue(text('/editObjectView/fieldsMetaTab').contains('Customer name'))
		assertTrue(text('/editObjectView/membersMetaTab').contains('Former customers'))
		assertTrue(text('/ajax/editObjectView/objectContext').contains('CUSTOMER'))
	}

	@Test
	void downloadsTheSaveFile() {
		behindSignOn()
		// The body is the host's hex reply decoded to bytes; the stub's reply decodes to the text
		// SAVF.
		assertEquals('SAVF', text('/DownloadSAVF'))
	}
}
