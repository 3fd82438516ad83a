/*
 * Loads records from a remote file into an EditObject by way of a retrieve command, choosing a
 * text path or a hex path from the edit object's hex mode. Each path copies the object's file,
 * library, member, format, mode and layout settings into a RetrieveDataCommand or
 * RetrieveHexDataCommand and runs the given command string. For GETNXT or GETPRV it reads back the
 * display rows, the raw data stream and the aux meta data. It stores those three on the edit
 * object and keeps the command's return message for getReturnMessage. Only the hex path records
 * whether the file was empty, which isEmptyFile reports.
 */
package com.renmelor.services

import com.renmelor.dbu.EditObject
import com.renmelor.dbu.commands.RetrieveDataCommand
import com.renmelor.dbu.commands.RetrieveHexDataCommand
import com.renmelor.dbu.datatypes.DbuAuxMetaData
import com.renmelor.dbu.groovy.utilities.GroovyUtilities

import org.apache.log4j.Logger

/**
 * This service retrieves data for EditObject.
 */
class EditObjectViewService {
	
	/**
	 * Both the source of every command setting and the target of the results; it must be set
	 * through the one-argument constructor before processRecordCommand is called.
	 */
	private EditObject editObject
	
	/**
	 * Null until a record command has run, then replaced by each run's return message.
	 */
	private String returnMessage
	/**
	 * Indicates the current file has no records.
	 */
	private boolean emptyFile = false
	private static Logger log =Logger.getLogger(EditObjectViewService.class)
	
	EditObjectViewService(){
	}
	
	/**
	 * Constructor.
	 * @param editObject
	 */
	EditObjectViewService(EditObject editObject){
		this.editObject =editObject
	}
	
	/**
	 * Retrieve the record(s).
	 */
	void processRecordCommand( String command ){
		// Hex mode sends the request through RetrieveHexDataCommand; otherwise the text command is
		// used.
		if( editObject.getHexMode() )
			getHexRecords( command )
		else
			getNormRecords( command )
	}
	
	/**
	 * Runs the given command to get the record data and stores the result,
	 * the raw data and the aux meta data in the edit object.
	 * @param command
	 */
	private void getNormRecords( String command ){
		// holds the data to be placed in the display.
		Vector currentData =new Vector()
		// this vector will hold the raw data in IBM form for storing
		Vector rawData = new Vector()
		// set up the string for the aux meta data
		DbuAuxMetaData auxMetaData =new DbuAuxMetaData()
		
		// Single-format view fetches one record; otherwise the user's preference applies, so a
		// preference of 20 requests 20 records.
		int numRecords = editObject.inSingleFormat() ? 1 :editObject.getRecordNumberPreference()

		log.debug("Edit Object values ${editObject.getSystem()} " )
		RetrieveDataCommand retrieveDataCommand = new RetrieveDataCommand( editObject.getSystem() )

		// RDB objects are addressed by the fixed name ".RDB" instead of the object name; the hex
		// path never does this.
		String file =editObject.isRdb() ? ".RDB" :editObject.getObjName()
		retrieveDataCommand.setDataTypes( editObject.getDataTypes() )
		retrieveDataCommand.setStrFile( file )
		retrieveDataCommand.setStrType( editObject.getObjType() )
		retrieveDataCommand.setStrLibrary( editObject.getObjLib() )
		retrieveDataCommand.setSessionNumber( editObject.getSessNumAsString() )
		// The same count is passed twice, once as text and once as an int.
		retrieveDataCommand.setDefaultRcds( numRecords.toString() )
		retrieveDataCommand.setNumOfRcds( numRecords )
		retrieveDataCommand.setStrMember( editObject.getObjMem() )
		// Set up the mode and format for the command
		retrieveDataCommand.setDefaultFormat( editObject.getCfgFormat() )
		retrieveDataCommand.setStrMode( editObject.getCfgMode() )
		retrieveDataCommand.setNumOfFld( editObject.getNumberOfFields() )
		retrieveDataCommand.setRcdLenAsInt( editObject.getRecordLength() )
		retrieveDataCommand.setMetaData( editObject.getMetaData() )
		retrieveDataCommand.setStrAccess( editObject.getAccess() )
		retrieveDataCommand.setDataTypes( editObject.getDataTypes() )
		retrieveDataCommand.setFileFormats( editObject.getFormats() )
		
		retrieveDataCommand.doRun( command )

		// Results are read back only for the two navigation commands; any other command leaves
		// empty vectors and a blank DbuAuxMetaData to be stored below.
		if( (command.equals( "GETNXT" )) || (command.equals( "GETPRV" )) ){
			// pick up the command result
			currentData =retrieveDataCommand.getVectorResult()
			// Get the file in raw Dbu form
			rawData =retrieveDataCommand.getDataStream()
			// Get the aux meta data and store it
			auxMetaData =new DbuAuxMetaData( retrieveDataCommand.getAmd() )

			// An empty return message means a record was found; any text clears the flag.
			if( retrieveDataCommand.getReturnMsg().equals( "" ) )
				editObject.setFoundRecord( true )
			else {
				log.debug("RetrieveDataCommand Message: " + retrieveDataCommand.getReturnMsg() )
				editObject.setFoundRecord( false )
			}
			if( !retrieveDataCommand.isEmptyFile() ){
				String format =new String(auxMetaData.getFormat())
				// The format is replaced when none is set or when the trimmed names differ, so
				// trailing blanks alone never count as a change.
				if( editObject.getObjFmt() == null || editObject.getObjFmt().trim() != format.trim() ) {
					editObject.setObjFmt( format )
				}
			} else {
				// Empty file.
				if( editObject.isRvkAdd() ) {
					// With add revoked on an empty file, change and delete are revoked as well,
					// and the early return skips storing data, the message and the library, so the
					// edit object keeps its previous values.
					editObject.setRvkChg( true )
					editObject.setRvkDlt( true )
					return
				} else {
					// If we are at the end of file we need to switch to add mode and provide
					// the data the user can use to add.
					if( command.equals( "GETNXT" ) ) {
						// switch to add only
						editObject.setAddMode()
						// Now set up the add mode data
						StringBuffer sb =new StringBuffer( GroovyUtilities.padRight( ' ' , ' ', 13 ) )
						// This builds a buffer of AUX_META_DATA_BUFFER_SIZE characters when
						// library and name fit in 10: 13 blanks, the library, the name, blank
						// filler, then the format in the last 10 places; with a size of 80 the
						// filler is 80-33-10 = 37 and the format fills places 70 to 79.
						sb.append( GroovyUtilities.padRight( editObject.getObjLib(), ' ', 10 ) )
						sb.append( GroovyUtilities.padRight( editObject.getObjName(), ' ', 10 ) )
						sb.append( GroovyUtilities.padRight( ' ' , ' ', DbuAuxMetaData.AUX_META_DATA_BUFFER_SIZE - sb.length() -10 ) )
						sb.append( GroovyUtilities.padRight( editObject.getObjFmt(), ' ' , 10 ) )
						Vector v =new Vector()
						v.add( new String( sb ) )
						auxMetaData =new DbuAuxMetaData( v )
					}
				}
			}

			log.debug("Edit Object values ${editObject.getSystem()} " )
			// After a fetch, the library the command holds is copied back, so later calls use it.
			editObject.setObjLib( retrieveDataCommand.getStrLibrary() )
		}

		log.debug("return message: " + retrieveDataCommand.getReturnMsg().trim() + "  message: " +
				retrieveDataCommand.getMessage().trim() )
		
		// These stores run for every command, so a non-navigation command clears the earlier
		// display data.
		returnMessage =retrieveDataCommand.getReturnMsg()
		editObject.setCurrentData( currentData )
		editObject.setRawData( rawData )
		editObject.setDbuAuxMetaData( auxMetaData )
	}
	
	/**
	 * Unlike the text path, this always uses the object name, sends no file formats, and stores
	 * nulls instead of empty values for non-navigation commands.
	 */
	private void getHexRecords( String command ){
		// holds the data to be placed in the display.
		Vector currentData =null
		// this vector will hold the raw data in IBM form for storing
		Vector rawData = null
		// set up the string for the aux meta data
		
		DbuAuxMetaData auxMetaData =null
		
		int numRecords = editObject.inSingleFormat() ? 1 :editObject.getRecordNumberPreference()

		RetrieveHexDataCommand retrieveDataCommand = new RetrieveHexDataCommand( editObject.getSystem() )

		retrieveDataCommand.setDataTypes( editObject.getDataTypes() )
		retrieveDataCommand.setStrFile( editObject.getObjName() )
		retrieveDataCommand.setStrType( editObject.getObjType() )
		retrieveDataCommand.setStrLibrary( editObject.getObjLib() )
		retrieveDataCommand.setSessionNumber( editObject.getSessNumAsString() )
		retrieveDataCommand.setDefaultRcds( numRecords.toString() )

		retrieveDataCommand.setNumOfRcds( numRecords )
		retrieveDataCommand.setStrMember( editObject.getObjMem() )
		// Set up the mode and format for the command
		retrieveDataCommand.setDefaultFormat( editObject.getCfgFormat() )
		retrieveDataCommand.setStrMode( editObject.getCfgMode() )
		retrieveDataCommand.setNumOfFld( editObject.getNumberOfFields() )
		retrieveDataCommand.setRcdLenAsInt( editObject.getRecordLength() )
		retrieveDataCommand.setMetaData( editObject.getMetaData() )
		retrieveDataCommand.setStrAccess( editObject.getAccess() )
		retrieveDataCommand.setDataTypes( editObject.getDataTypes() )
		retrieveDataCommand.doRun( command )

		if( (command.equals( "GETNXT" ))||
		    (command.equals( "GETPRV" )))
		{
			// pick up the command result
			currentData =retrieveDataCommand.getVectorResult()
			// Get the file in raw Dbu form
			rawData =retrieveDataCommand.getDataStream()
			// Get the aux meta data and store it
			auxMetaData =new DbuAuxMetaData( retrieveDataCommand.getAmd() )

			log.debug("RetrieveDataCommand Message: " + retrieveDataCommand.getReturnMsg() )
			if( retrieveDataCommand.getReturnMsg().equals( "" ) )
				editObject.setFoundRecord( true )
			else
				editObject.setFoundRecord( false )
			if( !retrieveDataCommand.isEmptyFile() ){
				String fmt =new String( auxMetaData.getFormat() )
				// The format is replaced only when a current one exists and the new one differs
				// after trimming and is not blank.
				if( editObject.getObjFmt() != null && fmt != null && !editObject.getObjFmt().trim().equals( fmt.trim() ) ){
					if( fmt.trim().length() >0 ){
						editObject.setObjFmt( fmt )
					}
				}
				// The flag changes only on GETNXT or GETPRV; other commands keep the last value.
				emptyFile =false
			} else {
				emptyFile =true
			}
		}

		log.debug("return message: " + retrieveDataCommand.getReturnMsg().trim() + "  message: " +
		retrieveDataCommand.getMessage().trim() )

		returnMessage =retrieveDataCommand.getReturnMsg()
		// Nulls are stored here when the command was not GETNXT or GETPRV.
		editObject.setCurrentData( currentData )
		editObject.setRawData( rawData )
		editObject.setDbuAuxMetaData( auxMetaData )
	}

	/**
	 * Returns the returnMessage.
	 */
	String getReturnMessage(){
		return returnMessage
	}

	boolean isEmptyFile(){
		// Only the hex path sets this flag, so after text-mode fetches it stays false or keeps the
		// last hex result.
		return emptyFile
	}

}
