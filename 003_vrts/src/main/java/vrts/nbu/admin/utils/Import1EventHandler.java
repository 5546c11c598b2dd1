package vrts.nbu.admin.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.security.SecureRandom;

import vrts.LocalizedConstants;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.server.VMangle;
import vrts.nbu.NBUConstants;
import vrts.nbu.admin.bpmgmt.IndexedString;

/*
    This class is responsible for handling action events from the Images
    Import Phase 1 command sent by the catalog tree view.
*/

class Import1EventHandler extends ImagesEventHandler 
                          implements ActionListener, NBUConstants {

    /**
    * This constructor does not do anything special.
    * @see ImagesEventHandler
    */
    public Import1EventHandler(CommandArgumentSupplier source) {
         super(source);
    }

    /**
    * This method performs the support for the display of the Import Phase 1
    * dialog gui when the Import Phase 1 command is selected from the popup. 
    */
    public void actionPerformed(ActionEvent e) {
        if (argSource == null) {
            debugPrint("WARNING: CommandArgumentSupplier is null");
            return;
        } 

        // launch the Import Phase 1 dialog
        ImportPhase1Dialog iDialog = new ImportPhase1Dialog(argSource);
        iDialog.setVisible( argSource );

        // all of the fields have been validated
        if ((iDialog.getStatus() != -1)
	 && iDialog.validateFields()) {	
	    // Now, we have valid fields so we can do the Import... Let's open
	    // a confirmation dialog.
            final boolean[] resultsStatus = showConfirmationDialog(
                                           4, false 
                                           );
            
	    // if they hit cancel, return
            if (!resultsStatus[0]) {
		return;
            }

            // make the command string to be sent to the server and 
            // return a server packet
            StringBuffer aCmdString = new StringBuffer();
            
            //set up the command string with default parameters
            aCmdString.append("\"");
            aCmdString.append(iDialog.getNBAdmincmdPath());
            aCmdString.append(iDialog.getFileSeparator());
            aCmdString.append("bpimport\" -create_db_info");
            
            String mediaServer = iDialog.getMediaHost();
	    String mediaID = iDialog.getMediaID();
            String masterServer = iDialog.getMasterServer();

	    aCmdString.append(" -id ");
            aCmdString.append(mediaID.trim());
            aCmdString.append(" -M ");
            aCmdString.append(masterServer);
            aCmdString.append(" -server ");
            aCmdString.append(mediaServer.trim());

            ServerRequest mySer = iDialog.getServer();
	  
            // add the log name -- this should have the full path already 
            String name = LogFile.getLogPath(mySer) + "Imp1.log";
            aCmdString.append(" -L ");
            aCmdString.append("\"");
            aCmdString.append(name);
            aCmdString.append("\"");

            String logCmdString = aCmdString.toString();

            if(iDialog.isPasswordSelected() ) {
                String encryptionKey;
                String password = iDialog.getPassword();
    
                encryptionKey = new BigInteger(128, new SecureRandom()).toString(16);
                password = VMangle.mangle("<password-encryption-key>", encryptionKey, password);
    
                aCmdString.append(" -" + "epasswd" + " " + password);
                aCmdString.append(" -" + "key" + " " + encryptionKey);
            }

            // try to write the command to the log file
            // first, try to write out a dummy file
            try{
                String[] tmp = new String[1];
                tmp[0] = "dummy";
                ServerRequestPacket packet = mySer.writeFile(name, tmp);
                if( packet.statusCode != 0 ) {
                    String msg = packet.errorMessage;
                    errHandler.showMessage( msg, LocalizedConstants.BT_Import );
                    return;
                }
                String lastTime = LocalizedStrings.LB_Unknown;
                packet = mySer.getFileAttr(name);

                if(packet.statusCode == 0){
                    IndexedString iLine = new IndexedString(packet.dataFromServer[0]);
                    if(iLine.getNumberOfElements() == 6) {
                        lastTime = iLine.getStringAtIndex(4);
                    
                        String[] fileData = new String[3];
        	 
                        // write out the command that was run and then
                        // the last updated time to the log file
                        fileData[0] = logCmdString;
                        fileData[1] = lastTime;
                        fileData[2] = " "; // will get junk if we use nothing
                        packet = mySer.writeFile(name, fileData);
                    }
                }
            }
            catch(ServerException e2) {
                errHandler.serverException(e2);
                return;
            }
    
            // send the command and post the results
            ServerRequestPacket packet = null;
            String cmdString = aCmdString.toString();
            cmdString += " -fork";
		    
            try {	
                packet = mySer.execInBackground( cmdString );	    
            }
            catch (ServerException e2) {
                errHandler.serverException(e2);
                return;
            }

            boolean status = (packet.statusCode == 0);
            showCommandStatus(status, packet.errorMessage);

        } // end of if (resultsStatus ...
    } // end of actionPerformed()
}
