/*
 * Tests the IBM i jobs of SystemService, EditObjectViewService, DbuAuthorityService and
 * ShutdownService against an IbmiHost socket server that is started once for the class and answers
 * from ibmi.json. System properties point the client at that server's loopback port. Each test
 * signs on through signOn, which stores one PROD system in the DBUSER preferences and attaches it
 * to the shared sessionUser. open builds a CUSTOMER-file EditObject on top of that sign-on. The
 * tests then cover paging, hex mode, empty members, sign-on answers, authority and application
 * files.
 */
package com.renmelor.services

import com.renmelor.dbu.EditObject
import com.renmelor.dbu.SessionUser
import com.renmelor.dbu.SystemInfo
import com.renmelor.dbu.User
import com.renmelor.dbu.datatypes.DbuUserInfo
import stubs.IbmiHost
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test

import static org.junit.Assert.*

/** The jobs that reach the IBM i system, run against the stand-in in stubs/. */
class HostJobsTest {
	static IbmiHost host
	SystemService systemService = new SystemService()
	SessionUser sessionUser = new SessionUser('DBUSER', 's1', 'b1')

	@BeforeClass
	static void startHost() {
		// Port 0 lets the system pick a free port; the port actually bound is read back from
		// localPort on the next lines.
		host = IbmiHost.start(0)
		System.setProperty('dbu.as400.host', 'localhost')
		System.setProperty('dbu.as400.port', host.server.localPort.toString())
	}

	@AfterClass
	static void stopHost() {
		// Closing the socket makes the host's accept loop throw SocketException, which ends that
		// thread.
		host.server.close()
	}

	private void signOn(String hostUser, String password) {
		User user = new User('DBUSER')
		user.systems.add(new SystemInfo(connectionName: 'PROD', ipAddress: '10.1.1.1', userName: hostUser,
				password: CodecService.encodePassword(CodecService.base64Encode(password))))
		systemService.userPrefs['DBUSER'] = user
		systemService.addSystemToSessionUser(sessionUser, '10.1.1.1', 'DBUDATA', 'WEB', '')
	}

	private EditObject open(String member, boolean hex = false) {
		signOn('DBUSER', 'secret')
		// The library is *LIBL; the host resolves it to the first library holding CUSTOMER, which
		// is why objLib reads DBUDATA afterwards.
		EditObject editObject = sessionUser.getEditObjectByContext("PROD-10.1.1.1-*LIBL-*FILE-CUSTOMER-$member")
		editObject.sessNum = editObject.system.getSessionNumberByContext(editObject.context)
		// Pages hold two records, as the first read shows.
		editObject.recordNumberPreference = 2
		editObject.cfgFormat = '*MULTI'
		editObject.hexMode = hex
		editObject.buildFields()
		return editObject
	}

	@Test
	void readsPagesForwardAndBack() {
		EditObject editObject = open('CUSTOMER')
		EditObjectViewService view = new EditObjectViewService(editObject)
		view.processRecordCommand('GETNXT')
		assertEquals([['00001', 'Alpha Ltd      '], ['00002', 'Beta Stores    ']], editObject.currentData)
		assertEquals('DBUDATA', editObject.objLib)
		assertEquals('CUSREC', editObject.objFmt.trim())
		view.processRecordCommand('GETNXT')
		assertEquals(['00003', 'Gamma Foods    '], editObject.currentData[0])
		// Host cursor after two reads is top 2, next 4; GETPRV starts at max(0, 2 - 2) = 0, giving
		// records 1 and 2 again.
		view.processRecordCommand('GETPRV')
		assertEquals('00001', editObject.currentData[0][0])
		assertTrue(editObject.foundRecord)
		// Now top is 0, so the host returns an empty page with the beginning-of-file message.
		view.processRecordCommand('GETPRV')
		assertFalse(editObject.foundRecord)
		assertEquals('Beginning of file', view.returnMessage)
	}

	@Test
	void readsRecordsInHex() {
		EditObject editObject = open('CUSTOMER', true)
		EditObjectViewService view = new EditObjectViewService(editObject)
		view.processRecordCommand('GETNXT')
		// Hex mode returns two hex digits per character, so the five-character key comes back as
		// ten.
		assertEquals('F0F0F0F0F1', editObject.currentData[0][0])
		assertFalse(view.isEmptyFile())
	}

	@Test
	void emptyMemberSwitchesToAddUnlessAddIsRevoked() {
		EditObject editObject = open('ARCHIVE')
		new EditObjectViewService(editObject).processRecordCommand('GETNXT')
		// ARCHIVE has no records, so the host flags the member empty and the view switches to add
		// mode.
		assertTrue(editObject.addMode)
		assertEquals('CUSREC', editObject.dbuAuxMetaData.format.trim())

		EditObject revoked = open('ARCHIVE')
		revoked.rvkAdd = true
		new EditObjectViewService(revoked).processRecordCommand('GETNXT')
		assertTrue(revoked.rvkChg && revoked.rvkDlt)
		assertFalse(revoked.addMode)
	}

	@Test
	void signOnAnswersAndTheLicenceRefuses() {
		signOn('DBUSER', 'wrong')
		// Wrong password gives PWDINV, a disabled user USRDSBLD, and a correct sign-on NOAUTH
		// because the licence always refuses.
		assertEquals('PWDINV', systemService.getAs400OpCode(sessionUser.systemObjectList, 'DBUSER', '10.1.1.1', ''))
		sessionUser.terminateAllConnections()
		signOn('OLDUSER', 'secret')
		assertEquals('USRDSBLD', systemService.getAs400OpCode(sessionUser.systemObjectList, 'DBUSER', '10.1.1.1', ''))
		sessionUser.terminateAllConnections()
		signOn('DBUSER', 'secret')
		assertEquals('NOAUTH', systemService.getAs400OpCode(sessionUser.systemObjectList, 'DBUSER', '10.1.1.1', ''))
	}

	@Test
	void editsAndChecksUserAuthority() {
		signOn('DBUSER', 'secret')
		DbuAuthorityService authority = new DbuAuthorityService()
		assertEquals('', authority.validate('DBUSER', sessionUser.systemObjectList[0], new DbuUserInfo(userClass: '*ADMIN', text: 'Admin')).trim())
		// The EDTUSR call made by validate stored the user info, and CHKUSR returns it, so it
		// starts with the class sent.
		assertTrue(authority.userAlreadyExists('DBUSER', sessionUser.systemObjectList[0]).startsWith('*ADMIN'))
		// For an unknown user the host replies with a not-found message instead of the info field.
		assertTrue(authority.validate('NOBODY', sessionUser.systemObjectList[0], new DbuUserInfo()).contains('not found'))
	}

	@Test
	void applicationOpensItsFilesAloneAndClosingRewindsTheSession() {
		signOn('DBUSER', 'secret')
		EditObject app = sessionUser.getEditObjectByContext('PROD-10.1.1.1-DBUDATA-*DBUAPP-CUSTAPP-')
		app.sessNum = 2
		app.buildFields()
		// With sessNum 2 the application resolves to its second file, CUSTOMER member ARCHIVE.
		assertEquals(2, app.appFileCount)
		assertEquals('PROD-10.1.1.1-DBUDATA-*FILE-CUSTOMER-ARCHIVE', app.context)
		sessionUser.addEditObject(sessionUser.getEditObjectByContext('PROD-10.1.1.1-DBUDATA-*DBUAPP-CUSTAPP-'))
		assertTrue(sessionUser.restrictEoApp('PROD-10.1.1.1-DBUDATA-*FILE-CUSTOMER-CUSTOMER'))

		EditObject editObject = open('CUSTOMER')
		EditObjectViewService view = new EditObjectViewService(editObject)
		view.processRecordCommand('GETNXT')
		// Closing drops the host's cursor for this session, so the next GETNXT starts again at the
		// first record.
		new ShutdownService().closeEditObject(editObject)
		editObject.sessNum = editObject.system.getSessionNumberByContext(editObject.context)
		view.processRecordCommand('GETNXT')
		assertEquals('00001', editObject.currentData[0][0])
	}
}
