/*
 * Disconnects systems and closes edit-object files under one lock shared by both methods, so on a
 * single service instance the two operations never overlap. Each method logs its start and its
 * success, then catches every Exception and logs it instead of rethrowing, so callers get no sign
 * that a step failed.
 */
package com.renmelor.services

import com.renmelor.dbu.EditObject
import com.renmelor.dbu.SystemObject

import java.lang.reflect.UndeclaredThrowableException

import org.apache.log4j.Logger

/**
 * Service class for shutting down systems and files.
 */
class ShutdownService {

	private static Logger log = Logger.getLogger(ShutdownService.class)
	
	/**
	 * The zero-length array serves only as a monitor. Because the field is not static, it
	 * serializes calls per instance.
	 */
	private final lock = new Object[0]
	
	/**
	 * Disconnect and sign off system.
	 */
	def shutdownSystemObject(SystemObject systemObject) {

		synchronized (lock) {
			try {
				log.debug("ShutdownService disconnecting and signing off " + systemObject.getName())
				// Sessions are cleared before the disconnect, and because both calls share one
				// try, an exception from clearAllSessions skips disconnect.
				systemObject.clearAllSessions()
				systemObject.disconnect()
				log.debug("ShutdownService successfully disconnected " + systemObject.getName())
			} catch ( UndeclaredThrowableException e ) {
				log.error("ShutdownService UndeclaredThrowableException 46 " + systemObject.getName() + "  " + e.getMessage() + "  " + e.getLocalizedMessage())
			} catch ( NullPointerException npe ) {
				log.error("ShutdownService NullPointerException 48 " + systemObject.getName() + "  " + npe.getMessage() + "  " + npe.getLocalizedMessage())
			} catch (Exception e) {		
				log.error("ShutdownService 50 " + e.getClass() + "  " + systemObject.getName() + "  " + e.getMessage())
			}
		}
	}
	
	/**
	 * Close the file of the given object
	 * @param editObject EditObject
	 */
	def closeEditObject(EditObject editObject) {
		synchronized (lock) {
			try {
				log.debug("ShutdownService attempting to close file. " + editObject.getObjName())
				// If closeFile throws, the success line is skipped and the matching catch logs the
				// object name with the message.
				editObject.closeFile()
				log.debug("ShutdownService successfully closed file. " + editObject.getObjName())
			} catch ( UndeclaredThrowableException ute ) {
				log.error("ShutdownService UndeclaredThrowableException 26 " + editObject.getObjName() + "  " + ute.getMessage() + "  " + ute.getLocalizedMessage())
			} catch ( NullPointerException npe ) {
				log.error("ShutdownService NullPointerException 28 " + editObject.getObjName() + "  " + npe.getMessage() + "  " + npe.getLocalizedMessage())
			} catch (Exception e) {		
				log.error("ShutdownService 30 " + e.getClass() + "  " + editObject.getObjName() + "  " + e.getMessage() + "  " + e.getLocalizedMessage())
			}
		}
	}
}
