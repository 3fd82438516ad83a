package com.renmelor.services

import com.renmelor.dbu.SystemObject
import com.renmelor.dbu.commands.DbuAutCommand
import com.renmelor.dbu.datatypes.DbuUserInfo

// this class is meant for executing the dbu AUT command
class DbuAuthorityService {
    // Performs DBU AUT with the EDTUSR command for the given user and user info.
    String validate(String userName, SystemObject systemObject, DbuUserInfo dbuUserInfo) {
        DbuAutCommand dbuAutCommand = new DbuAutCommand(systemObject)
        dbuAutCommand.run([userName, "EDTUSR", dbuUserInfo.toString()] as String[] )
        String message = dbuAutCommand.getErrorMsg()

        // zeros in the returned message are shown as blanks
        message = message.replace("0", " ")
        return message
    }

    // Performs DBU AUT with the CHKUSR command to check if the user already exists
    String userAlreadyExists(String userName, SystemObject systemObject) {
        DbuAutCommand dbuAutCommand = new DbuAutCommand(systemObject)
        dbuAutCommand.run([userName, "CHKUSR", ""] as String[] )
        String message = dbuAutCommand.getErrorMsg()

        // zeros in the returned message are shown as blanks
        message = message.replace("0", " ")
        return message
    }
}
