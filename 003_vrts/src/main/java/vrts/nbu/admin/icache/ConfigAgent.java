/*
 * Fetches the configuration list for a master server by running bpconfig -l -M on it and parsing
 * each output line into a ConfigInfo. Successful results are kept in ICache under this agent's ID
 * and the server name, and a cached packet is returned unless a refresh is forced. The constructor
 * creates the master server agent and takes one server request out of the shared pool for the
 * agent's lifetime; that request is used only to read the admin command path.
 */
package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.common.MediaManagerConstants;

//
// Public class
//
public final class ConfigAgent extends Agent
    implements VMConstants, LocalizedConstants, MediaManagerConstants {

    /**
     * Cache slot number under which this agent's packets are stored in and read from ICache.
     */
    private static final int          ID = 18;
    private ServerRequest     serverRequest = null;

    public ConfigAgent(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
        setArgumentSupplierAgentSpecific();
        // Kept for the agent's lifetime rather than returned to the pool.
        serverRequest = getServerRequest();
        // Set after the base constructor, so messages logged during construction keep the base
        // header.
        debugHeader_ = "ICACHE.ConfigAgent-> ";
    }

    protected void setArgumentSupplierAgentSpecific() {
        createMasterServerAgent();
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////
    //                                                                                   //
    //                          ICACHE INTERFACE METHODS                                    //
    //                                                                                   //
    //                                                                                   //
    ///////////////////////////////////////////////////////////////////////////////////////

    public ServerPacket getConfigList(boolean forceRefresh) {
        return getConfigList(serverName_, forceRefresh);
    }

    /**
     * The status comes from this call: -1 for a null packet; the server's code, with its output as
     * messages, on a non-zero status; otherwise 0 with parsed rows. The packet is built in every
     * case but cached only on status 0, so a failure never replaces a cached entry.
     */
    public ServerPacket getConfigList(String serverName, boolean forceRefresh) {

        boolean debugThis = Debug.doDebug(DEFAULT_DEBUG_LEVEL);

        if (debugThis) {
            debugPrint("getConfigList(): serverName = " + serverName +
                    ", refresh = " + forceRefresh);
        }

        // If we have the packet in the cache and we don't have to force a reload, just return it
        ServerPacket          serverPacket = ICache.getCachedData(ID, serverName);
        if (debugThis) {
            debugPrint("getConfigList(): serverPacket = " + serverPacket);
        }

        // With forceRefresh false and no cached entry, the server is queried anyway.
        if (serverPacket != null && forceRefresh == false) {
            return serverPacket;
        }

        // Get information from the server
        ConfigInfo [] cfgInfo = null;
        // quoteArgument can throw IllegalArgumentException here before any request is sent, and
        // this method does not catch it.
        ServerRequestPacket   packet = sendToServer(getConfigListCommand(serverName));

        // Oust if there was a problem
        if (packet == null) {
            statusCode_ = -1;       // Server request failure
            if (Debug.doDebug(4)) {
                errorPrint("getConfigList(): Null packet");
            }
        } else if (packet.statusCode != 0) {
            statusCode_ = packet.statusCode;
            messages_ = packet.dataFromServer;
        } else {
            cfgInfo = parseConfigInfo(packet.dataFromServer);
        }

        // Build the packetized ServerPacket data out of the ServerRequestPacket
        ServerPacket          returnVal = new ServerPacket(statusCode_,
                                              exception_, messages_, cfgInfo);

        // Only update the cache if the command succeeded
        if (statusCode_ == 0) {
            ICache.updateCache(ID, serverName, returnVal);
        }

        return returnVal;
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                          ADMINCMD COMMAND BUILDING METHODS           //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    private String getConfigListCommand(String serverName) {

        // The path sits inside the opening quote and is joined to bpconfig with nothing between,
        // so for server m1 the command ends in bpconfig" -l -M "m1".
        StringBuffer      buf = new StringBuffer(200);

        buf.append("\"");
        buf.append(serverRequest.getNBAdmincmdPath());
        buf.append("bpconfig\" -l -M ");
        buf.append(quoteArgument(serverName));

        return buf.toString();
    }

    /**
     * Throws IllegalArgumentException for a double quote, dollar sign, backquote, backslash or any
     * character below space, and otherwise wraps the value in double quotes; null returns null,
     * which StringBuffer.append writes as "null".
     */
    private static String quoteArgument(String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '$' || c == '`' || c == '\\' || c < ' ') {
                throw new IllegalArgumentException("Invalid character in argument: " + value);
            }
        }
        return "\"" + value + "\"";
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                          ADMINCMD PARSING METHODS                    //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    private ConfigInfo[] parseConfigInfo(String[] cmdOutput) {
        // Each non-null line becomes one ConfigInfo, and no header lines are skipped here; with no
        // lines the result is null rather than an empty array.
        int             i = 0;

        if (Debug.doDebug(DEFAULT_DEBUG_LEVEL)) {
            debugPrint("parseConfigInfo(): #lines returned by server including 3 line header) is "
                    +(cmdOutput == null ? 0 : cmdOutput.length));
        }

        Vector          vec = new Vector();
        ConfigInfo []     result = null;

        for (i = 0; i < cmdOutput.length; i++) {

            String         line = cmdOutput[i];

            if (line == null) {
                debugPrint("parseConfigInfo(): NULL LINE:  #" + i);
                continue;
            }

            vec.addElement(new ConfigInfo(line));
        }

        if (vec.size() > 0) {
            result = new ConfigInfo[vec.size()];
            vec.copyInto(result);
        }

        if (Debug.doDebug(DEFAULT_DEBUG_LEVEL)) {
            debugPrint("parseConfigInfo(): DONE.");
        }
        return result;
    }

}
