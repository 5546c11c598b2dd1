/*
 * Wraps a ServerRequest session to one server for the activity monitor. connect logs on and
 * fetches the host's type information, and the exec methods run commands through the shared
 * session. connectToBpjobd opens a separate socket on the vnetd port and completes a handshake
 * with the session's help. Most failures are shown in a failure dialog and turned into a false or
 * null result, but execCommand throws MonitoredServerException and getSocket lets some socket
 * errors propagate. The host-type queries need a successful connect first, because genderInfo is
 * set only there.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import vrts.NbjConfig;
import vrts.common.server.LocalizedConstants;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * A server watched by the activity monitor, with its connection handling.
 **/

public class MonitoredServer implements ActivityMonitorConstants, LocalizedConstants, vrts.nbu.LocalizedConstants, Cloneable {

    private static final int debugLevel = 2;

    private Frame parentFrame;
    private UIArgumentSupplier argumentSupplier;
    private HostGenderInfo genderInfo;
    /**
     * This single session is used by connect, both exec methods and the bpjobd handshake.
     * getUniqueServerRequest clones it to give a caller a separate logon.
     */
    private ServerRequest sharedServerRequest;
    private HostGenderAgent hostGenderAgent;
    private int vnetdPort =  0;
    /**
     * The configuration is static and shared by all instances. It holds the local port range and
     * the point where the next local port search starts, which persists across calls.
     */
    private static NbjConfig nbjConfig_ = NbjConfig.getInstance();

    public MonitoredServer(Frame frame,
        UIArgumentSupplier argumentSupplier) {

        this.parentFrame = frame;
        this.argumentSupplier = argumentSupplier;
        this.sharedServerRequest = this.argumentSupplier.getServerRequest();
    }

    /**
     * Returns false without doing anything if argumentSupplier is null. Otherwise it fetches host
     * information first and logs on only if that fetch succeeded. Every failure shows a dialog and
     * returns false, and none of them throws.
     */
    public boolean connect() throws MonitoredServerException {
        ServerPacket packet = null;
        ServerRequestPacket srp = null;

        boolean result = false;

        if (argumentSupplier != null) {
            hostGenderAgent = new HostGenderAgent((UIArgumentSupplier)argumentSupplier);
            packet = hostGenderAgent.getHostGenderInfo(false);

            // A nonzero status and an attached exception are each treated as failure, even if the
            // other looks fine.
            if (packet.getStatusCode() != 0 ||
                packet.getException() != null) {

                Utilities.printStackTrace();

                String msg = null;
                // The raw exception text is used only when there is no localized server message
                // and an exception is present. In every other case the server name and the
                // localized message, possibly blank, are put into the localized template.
                if(Util.isBlank(packet.getLocalizedNBUErrorMessage()) && packet.getException() != null) {
                        msg = packet.getException().getMessage();
                } else {
                   String args[] = new String[] {argumentSupplier.getServerName(),packet.getLocalizedNBUErrorMessage()};
                   msg = Util.format(StringLocalizer.localizeMessageText("no-nbu-release-msg"), args);
                }
                Utilities.showFailureDialog(parentFrame, msg);
                return false;
            }

            // The first returned object is taken as the host information, and the cast fails if it
            // is another type.
            genderInfo = (HostGenderInfo)packet.getObjects()[0];
            packet = null;

            try {
                // The logon result decides success; a nonzero status code is a failed logon even
                // without an exception.
                srp = sharedServerRequest.Logon();
                if (srp.statusCode != 0) {
                    Debug.println(this, debugLevel, "MonitoredServer.connect failed; srp: " + srp);
                    Utilities.printStackTrace();
                    // The server's own error text is preferred, and the generic connect message
                    // naming the server is used only when that text is null or empty.
                    if ((srp.errorMessage != null) && (srp.errorMessage.length() > 0)) {
                        Utilities.showFailureDialog(parentFrame, srp.errorMessage);
                    } else {
                        String args[] = new String[1];
                        args[0] = getServerName();
                        Utilities.printStackTrace();
                        String errMsg = Util.format(StringLocalizer.localizeMessageText("unable-to-connect-failure-message"), args);
                        Utilities.showFailureDialog(parentFrame, errMsg);
                    }
                } else {
                    result = true;
                }
            } catch (ServerException se) {
                Debug.println(this, debugLevel, "MonitoredServer.connect failed");
                se.printStackTrace();
                Utilities.showFailureDialog(parentFrame, se.getErrorMsg());
            } catch (Exception e) {
                Debug.println(this, debugLevel, "MonitoredServer.connect failed");
                e.printStackTrace();
                Utilities.showFailureDialog(parentFrame, e.getMessage());
            }
        }
        return result;
    }

	public UIArgumentSupplier getUIArgumentSupplier() {
        return argumentSupplier;
    }

    public Frame getParentFrame() {
        return parentFrame;
    }

    /**
     * This and the three methods after it read genderInfo, so they need a prior successful
     * connect.
     */
    public boolean isWindows() {
        return genderInfo.isWindows();
    }

    public boolean isBackupExec() {
        return genderInfo.isBackupExec();
    }

    public boolean isMasterServer() {
        return genderInfo.getHostType() == 0;
    }

    public boolean isMediaServer() {
        return genderInfo.getHostType() == 1;
    }

    public String getServerName() {
        return argumentSupplier.getServerName();
    }

    /**
     * Clones the shared session and logs the clone on separately, so the caller gets its own
     * session. The result is null if the clone is null, the logon status is nonzero, or anything
     * throws. In each failure case except a null clone, a dialog is shown first.
     */
    public ServerRequest getUniqueServerRequest() {
        ServerRequest sr = null;
        ServerRequestPacket srp = null;

        try {

            sr = (ServerRequest)sharedServerRequest.cloneMe();
            if (sr != null) {
                srp = sr.Logon();
                if (srp.statusCode != 0) {
                    Debug.println(this, debugLevel, "MonitoredServer.getUniqueServerRequest failed; srp: " + srp);
                    Utilities.printStackTrace();
                    if ((srp.errorMessage != null) && (srp.errorMessage.length() > 0)) {
                        Utilities.showFailureDialog(parentFrame, srp.errorMessage);
                    } else {
                        String args[] = new String[1];
                        args[0] = getServerName();
                        String errMsg = Util.format(StringLocalizer.localizeMessageText("unable-to-connect-failure-message"), args);
                        Utilities.showFailureDialog(parentFrame, errMsg);
                    }
                    sr = null;
                }
            }
        } catch (ServerException se) {

            Debug.println(this, debugLevel, "MonitoredServer.getUniqueServerRequest failed");
            se.printStackTrace();
            Utilities.showFailureDialog(parentFrame, se.getErrorMsg());

        } catch (Exception e) {

            Debug.println(this, debugLevel, "MonitoredServer.getUniqueServerRequest failed");
            e.printStackTrace();
            Utilities.showFailureDialog(parentFrame, e.getMessage());
        }

        return sr;
    }

    public String getNBAdmincmdPath() {
        return sharedServerRequest.getNBAdmincmdPath();
    }


    /**
     * Synchronized together with execCommand, so commands through the shared session never
     * overlap. Returns the server's data lines on status 0 and null on any failure, and no
     * exception escapes.
     */
    synchronized public String[] execCommandGetData(String command) throws MonitoredServerException {

        String data[] = null;
        ServerRequestPacket srp = null;

        try {
            srp = (ServerRequestPacket)sharedServerRequest.execCommand(command, true);

            if (srp.statusCode == 0) {
                data = srp.dataFromServer;
            } else {
                Debug.println(this, debugLevel, "MonitoredServer.execCommandGetData failed; srp: " + srp);
                // A dialog appears only when the server gave no error message. A failure that
                // carries a message returns null silently.
                if (srp.errorMessage == null) {
                    //if no error message then show a "server connection" failed msg
                    Utilities.printStackTrace();                    
                    String args[] = {getServerName()};
                    String errMsg = Util.format(StringLocalizer.localizeMessageText("server-connection-failed-message"), args);
                    Utilities.showFailureDialog(parentFrame,  errMsg);
                }
                
            }
        } catch (ServerException se) {

            Debug.println(this, debugLevel, "MonitoredServer.execCommandGetData failed");
            se.printStackTrace();
            Utilities.showFailureDialog(parentFrame, se.getErrorMsg());

        } catch (Exception e) {

            Debug.println(this, debugLevel, "MonitoredServer.execCommandGetData failed");
            e.printStackTrace();
            Utilities.showFailureDialog(parentFrame, e.getMessage());
        }

        srp = null;
        return data;
    }


    /**
     * Unlike execCommandGetData, this reports failure by throwing instead of showing a dialog, and
     * it returns nothing on success.
     */
    synchronized public void execCommand(String command) throws MonitoredServerException {

        ServerRequestPacket srp = null;

        try {
            srp = (ServerRequestPacket)sharedServerRequest.execCommand(command, false);

            if (srp.statusCode != 0) {
                Debug.println(this, debugLevel, "MonitoredServer.execCommand failed; srp: " + srp);
                // The text after "-M" is used in the message. For "cmd -M srv", indexOf gives 4
                // and the substring starts at 6, giving " srv". Without "-M", indexOf is -1 and
                // the text from index 1 is used.
                String opFailMsg = StringLocalizer.
                    localizeMessageText("generic-status-message",
                        new String[] {srp.statusCode+"",
                            command.substring(command.indexOf("-M")+2)});

                throw new MonitoredServerException(this, opFailMsg, srp.statusCode);
            }
        } catch (MonitoredServerException mse) {
            throw mse;
        } catch (ServerException se) {

            Debug.println(this, debugLevel, "MonitoredServer.execCommandGetData failed");
            se.printStackTrace();
            // Server errors keep their own error code, while any other exception is wrapped with
            // code -1.
            throw new MonitoredServerException(this, se.getMessage(), se.getErrorCode());

        } catch (Exception e) {

            Debug.println(this, debugLevel, "MonitoredServer.execCommandGetData failed");
            e.printStackTrace();
            throw new MonitoredServerException(this, e.getMessage(), -1);
        }
    }

    //Returns the configured vnetd port
    public int getVnetdPort() {
        return nbjConfig_.getVnetdPort();
    }


// Creates a TCP socket connecting to port on serverName.
    public Socket getSocket( int port) throws UnknownHostException, IOException {
        InetAddress localhost;
	int startingLocalPort,endingLocalPort, localPortToTry, nextLocalPort ;
	Socket sock = null;
	boolean good = false;
	boolean resetStartingPortIfOverEnding = false;

        String serverName = getServerName();
	// When a local port range is configured, the socket is bound to the local host and to the
	// first free port in the range. Otherwise the system chooses the local port.
	if (nbjConfig_.rangeOfLocalPorts()) {
    	    startingLocalPort = nbjConfig_.getStartingLocalPort();
        
			
    	    endingLocalPort = nbjConfig_.getEndingLocalPort();
                
                nextLocalPort = nbjConfig_.getNextLocalPort();

    	    localhost = InetAddress.getLocalHost();

		Debug.println( this, debugLevel,
                  "getSocket start: startingPort_ = "+ nextLocalPort);
		// The search starts at the remembered next port, runs to the end of the range, then wraps
		// once to the start. With range 1000–1005 and next 1003, the first pass tries 1003–1005.
		// It does not match the start, so no stop. Then 1000–1005 are tried, the flag is set and
		// the loop ends. Starting at 1000 means one pass only.
		while (!good) {
	    	    // The flag marks the pass that began at the range start; after that pass the loop
	    	    // stops.
	    	    if (nextLocalPort == startingLocalPort) {
					resetStartingPortIfOverEnding = true;
					//second time through they do not equal, so finish last loop
	    	    }
				for (localPortToTry=nextLocalPort;localPortToTry<=endingLocalPort;localPortToTry++) {
					if (Debug.doDebug(debugLevel)) {
                                         Debug.println( this, debugLevel,
                                          "getSocket beg for loop: startingPort_ = "+ nextLocalPort);
                                             
		    	    	 Debug.println( this, debugLevel,
                                   "getSocket beg for loop: localPortToTry = "+ localPortToTry);
					}
                    try {
			// Only SocketException moves on to the next port. UnknownHostException and other
			// IOExceptions leave the method.
			sock = new Socket(serverName, port, localhost, localPortToTry);
                     } catch (SocketException le) {
			if (Debug.doDebug(debugLevel))
			    Debug.println( this, debugLevel, le.toString() + " exception for port: " + localPortToTry);
			sock = null;
			continue;
                     }

		    if (sock != null) {
			if (Debug.doDebug(debugLevel))
				Debug.println( this, debugLevel,
	    		 "getSocket: sock CREATED: localPortToTry = "+ localPortToTry);
			good = true;
			// The next call starts after the port just used, so successive sockets move through
			// the range.
			nbjConfig_.setNextLocalPort(localPortToTry + 1);
			break;
		    }
		}
		if ((!good) && (resetStartingPortIfOverEnding)) {
		    break;
		}
    		nextLocalPort = startingLocalPort;
		}
		// When the range is exhausted, a dialog names the range and null is returned instead of
		// throwing.
		if (!good) {
		Utilities.printStackTrace();
		Object args[] = {String.valueOf(startingLocalPort),String.valueOf(endingLocalPort)};
		String errMsg = Util.format(vrts.LocalizedConstants.FMT_ERR518_No_Local_Ports_Available, args);
		Utilities.showFailureDialog(parentFrame,  errMsg);
	    }
	} else {
	    // Without a range, any failure to connect propagates as an exception.
	    sock = new Socket( serverName, port);
	}
        return sock;
    }




    /**
     * Opens a socket to vnetd and runs the handshake in order: version exchange, version
     * acknowledgement, IPC-string request, sending the string obtained over the shared session,
     * reading vnetd's reply, and acknowledging over the session. Any failed step shows a dialog
     * and returns null. A null from getSocket skips the handshake and is returned as is.
     */
    public Socket connectToBpjobd() {

        DataOutputStream out = null;
        DataInputStream in = null;
        int bcnt = 0;
        boolean ok = true;
        String portNum = null;
        String args[] = null;
        String errMsg = null;
        ServerRequestPacket srp = null;

        // The same version byte is sent, expected back as the first reply byte, and sent again as
        // the acknowledgement.
        final byte vnetVersion = 0x31;

        byte vnetVersionMsg[]  = { vnetVersion, 0 };
        byte returnVnetVersionMsg[]  = new byte[2];
        byte returnVnetVersionAckMsg[]  = { vnetVersion, 0 };
        byte returnVnetAbortMsg[]  = { 0x2d, 0x31, 0 };

        byte returnVnetdBuf[] = new byte[128];
        byte vnetdIPCStringMsg[]  = { 0x32, 0 };
        final byte expectedVnetdOK = 0x30;
        byte returnVnetdOKMsg[]  = new byte[2];


        Socket sock = null;

        try {
            sock = getSocket( getVnetdPort());

            if (sock != null) {

                out = new DataOutputStream( sock.getOutputStream());
                in = new DataInputStream( sock.getInputStream());
                // Version
                out.write( vnetVersionMsg, 0, 2);
                // read returns -1 at end of stream or possibly 0, so any count below 1 means vnetd
                // sent nothing.
                bcnt = in.read( returnVnetVersionMsg, 0, 2);
                if (bcnt < 1) {
                    Utilities.printStackTrace();                                       
                    errMsg = StringLocalizer.localizeMessageText("vnetd-no-data-received-message", new String[] { getServerName(), Integer.toString(returnVnetdOKMsg[0]) });
                    Utilities.showFailureDialog(parentFrame, errMsg);
                    out.write( returnVnetAbortMsg, 0, 2);
                    out.close();
                    in.close();
                    return null;
                }

                if (returnVnetVersionMsg[0] != vnetVersion) {
                    Utilities.printStackTrace();                     
                    errMsg = StringLocalizer.localizeMessageText("vnetd-version-mismatch-message",
                    new String[] {getServerName(),  Integer.toString(returnVnetVersionMsg[0]),  Integer.toString(vnetVersion)});
                    Utilities.showFailureDialog(parentFrame, errMsg);
                    out.write( returnVnetAbortMsg, 0, 2);
                    out.close();
                    in.close();
                    return null;
                }
                // Version Ack
                out.write( returnVnetVersionAckMsg, 0, 2);
                // Request IPC string
                out.write( vnetdIPCStringMsg, 0, 2);
                // The IPC string is requested over the already logged-on session while the socket
                // waits. The shared session is what gets it from the server.
                srp = (ServerRequestPacket)sharedServerRequest.getJobdConnectionIPCString( getServerName());

                if (srp.statusCode != 0) {
                    Utilities.printStackTrace();                     
		  
                    if ((srp.errorMessage != null) && (srp.errorMessage.length() > 0)) {
                        Utilities.showFailureDialog(parentFrame, srp.errorMessage);                        
                    }
                    else {
                        errMsg = Util.format(StringLocalizer.localizeMessageText("vnetd-no-ipc-string-message"), new String[] {getServerName()});
                        Utilities.showFailureDialog(parentFrame,  errMsg);
                    }

                    sock.close();
                    return null;

                } else if (srp.dataFromServer.length > 0) {
                    portNum = srp.dataFromServer[0];
                } else {
                    Utilities.printStackTrace();                     
                    errMsg = Util.format(StringLocalizer.localizeMessageText("vnetd-no-ipc-string-message"), new String[] { getServerName()});
                    Utilities.showFailureDialog( parentFrame, errMsg);
                    sock.close();
                    return null;
                }

                // send the IPC string "port"
                byte [] bytebuf = portNum.getBytes();
                // The string is sent with a trailing zero byte. For example, "abc" becomes 4
                // bytes, the last one 0. getBytes uses the platform's default charset.
                int blen = bytebuf.length;

                byte [] bytebuf2 = new byte[blen+1];
                for (int j=0; j < blen; j++) {
                    bytebuf2[j] = bytebuf[j];
                }
                bytebuf2[blen] = 0;

                out.write( bytebuf2, 0, bytebuf2.length);

                bcnt = in.read( returnVnetdOKMsg, 0, 2);

                if (bcnt < 1) {
                    Utilities.printStackTrace();                                             
                    errMsg = StringLocalizer.localizeMessageText("vnetd-no-data-received-message", new String[] { getServerName(), new Integer(returnVnetdOKMsg[0]).toString() });
                    Utilities.showFailureDialog(parentFrame, errMsg);
                    out.close();
                    in.close();
                    out = null;
                    in = null;
                    return null;
                }

                // Any first reply byte other than expectedVnetdOK aborts the connection.
                if (returnVnetdOKMsg[0] != expectedVnetdOK) {
                    Utilities.printStackTrace();                     
                    errMsg = StringLocalizer.localizeMessageText("vnetd-connection-failure-message", new String[] { getServerName(), new Integer(returnVnetdOKMsg[0]).toString() });
                    Utilities.showFailureDialog(parentFrame, errMsg);
                    out.close();
                    in.close();
                    out = null;
                    in = null;
                    return null;
                }


                // ok is never changed in this method, so the session always confirms success here.
                srp = (ServerRequestPacket)sharedServerRequest.acknowledgeJobdConnection( portNum, ok);

                if (srp.statusCode != 0) {
                    Utilities.printStackTrace();                     
                    if ((srp.errorMessage != null) && (srp.errorMessage.length() > 0)) {
                        Utilities.showFailureDialog(parentFrame, srp.errorMessage);
                    } else {
                        args = new String[1];
                        args[0] = getServerName();
                        errMsg = Util.format(StringLocalizer.localizeMessageText("vnetd-cannot-send-ack-message"), args);
                        Utilities.showFailureDialog(parentFrame, errMsg);
                    }
                    sock.close();
                    return null;
                }
                

            }
        } catch (Exception e) {

            Debug.println(this, debugLevel, "MonitoredServer.connectToBpjobd failed");
            e.printStackTrace();


            Utilities.showFailureDialog(parentFrame, e.getMessage());

            // Any exception closes the socket if it was opened, ignores errors from that close,
            // and returns null.
            if (sock != null) {
                try {
                    sock.close();
                } catch (IOException ioe) {
                }
            }
            return null;

        }
        // The socket is returned still open, and the caller reads from it and closes it.
        return sock;
    }
}
