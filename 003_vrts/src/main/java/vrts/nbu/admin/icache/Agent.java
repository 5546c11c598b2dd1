/*
 * Runs administration commands on a server through a shared pool of server requests and returns
 * their result packets, optionally reduced to de-duplicated records. A static stack of up to
 * fifteen requests, guarded by one lock object, is shared by every agent. sendToServer pops a
 * request, cloning a new one from the argument supplier when the stack is empty, then executes the
 * commands and pushes the request back; the request is dropped when the stack is full. Cloning a
 * request also refreshes the static command paths and the PC flag that subclasses read when they
 * build command lines. sendToServer resets this instance's status code, exception and messages, so
 * those fields describe only the latest command. Master server data comes through a separate
 * MasterServerAgent, which must be created with createMasterServerAgent before getMasterServerInfo
 * can return anything.
 */
package vrts.nbu.admin.icache;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.FrameworkConstants;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.VMConstants;

public abstract class Agent
    implements VMConstants, FrameworkConstants, AgentIntf {
    protected static final int DEFAULT_DEBUG_LEVEL = 8;

    /**
     * Prefix on every debug and error line; subclasses overwrite it after the base constructor
     * runs, so messages logged during construction carry this base prefix.
     */
    protected String          debugHeader_ = "ICACHE.Agent-> ";
    UIArgumentSupplier      argumentSupplier_;
    /**
     * Created only by createMasterServerAgent; while it is null, getMasterServerInfo returns null
     * and reconnect skips it.
     */
    private MasterServerAgent masterServerAgent_ = null;
    /**
     * Request most recently popped from the pool; reconnect stops it, and pushing any request back
     * clears it.
     */
    private ServerRequest     currentThread_ ;
    private static boolean         IS_PC;
    String                 serverName_;  // server selected by user
    /**
     * Static and set only once, from the supplier of the first agent constructed, so every later
     * agent reports that same login server.
     */
    static String                 loginServerName_ = null; // login server name
    /**
     * Default install root; the two command paths built from it are replaced by the paths each
     * successfully cloned server request reports.
     */
    protected static String NBVM_HOME = "/usr/openv/";
    private static String  NB_ADMINCMD_PATH = NBVM_HOME + "netbackup/bin/admincmd";
    private static String         NBVM_ADMINCMD_PATH = NBVM_HOME + "volmgr/bin/";
    /**
     * Width of the ordering prefix that getSortPrefix adds and stripSortPrefix removes; both rely
     * on the same value.
     */
    private int        SORT_PREFIX_LENGTH = 10;
    /**
     * Outcome of the latest command on this agent: sendToServer resets these three to 0, null and
     * null, and subclass callers fill them in from the packet.
     */
    int                       statusCode_ = 0;
    Exception                 exception_ = null;
    String []                 messages_ = null;

    /**
     * Becomes true only after a clone succeeds, so each agent constructor tries to seed the pool
     * until one does.
     */
    static boolean                 initialized_ = false;

    // Pool of server requests shared by all agents
    static Object                  threadPoolObject_ = new Object();
    static final int               THREAD_POOL_SIZE = 15;
    /**
     * Index of the top filled slot in threadPool_, or -1 when the pool is empty; the pool works as
     * a stack, so the most recently returned request is handed out first.
     */
    static int                     threadPoolIndex_ = -1;
    static ServerRequest []        threadPool_ = new ServerRequest[THREAD_POOL_SIZE];

    public Agent(UIArgumentSupplier argumentSupplier) {

        setArgumentSupplierForAgent(argumentSupplier);

        // If first Agent, try to get a server request
        if (!initialized_) {
            // Seeds the shared pool with one request; a null from a failed clone is ignored by
            // pushServerRequest.
            pushServerRequest(getNewServerRequest());
        }

    }

    private void setArgumentSupplierForAgent(UIArgumentSupplier argumentSupplier) {
        argumentSupplier_ = argumentSupplier;
        serverName_ = argumentSupplier.getServerName();

        // Set this for all agents
        if (loginServerName_ == null) {
            loginServerName_ = argumentSupplier.getServerName();
        }

    }

    /**
     * Returns a clone of the supplier's request, or null on any exception after logging the stack
     * trace and queuing a dialog with the exception message through CommonUtil.invokeLater.
     */
    private ServerRequest getNewServerRequest() {

        // Grab a server request from the supplier
        ServerRequest result = null;
        try {
            result = argumentSupplier_.getServerRequest().cloneMe();

            // Refreshes the shared command paths and the PC flag from this request; every agent
            // reads them through the protected getters.
            NB_ADMINCMD_PATH = result.getNBAdmincmdPath();
            NBVM_ADMINCMD_PATH = result.getVolmgrBinPath();
            IS_PC = result.getPC();

            initialized_ = true;
        }
        catch (Exception e) {

            // Tell ourselves
            errorPrint("getNewServerRequest(): ERROR - exception thrown while getting new server request");
            e.printStackTrace(Debug.out);

            // Tell user
            CommonUtil.invokeLater(
                new Runnable() {
                    public void run() {
                        AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(),
                                                          e.getMessage());
                    }
                }
            );
        }

        return result;
    }

    protected String getNbAdminCmdPath() {
        return NB_ADMINCMD_PATH;
    }

    protected String getNbVmAdminCmdPath() {
        return NBVM_ADMINCMD_PATH;
    }
    
    protected boolean isPC() {
        return IS_PC;
    }

    public void reconnect() {

        // Stop and get rid of current server request
        if (currentThread_ != null) {
            currentThread_.StopServerIntf();
            currentThread_ = null;
        }

        // Reconnect master server agent
        if (masterServerAgent_ != null) {
            masterServerAgent_.reconnect();
        }

    }

    /**
     * Gives the subclass a request taken out of the pool; nothing here pushes it back, so the
     * caller keeps it.
     */
    protected ServerRequest getServerRequest() {
        return popServerRequest();
    }

    private ServerRequest popServerRequest() {

        ServerRequest result = null;

        // If nothing available, get one from the supplier.
        // Otherwise, use one that exists.
        synchronized (threadPoolObject_) {
            // A new request is cloned while the pool lock is held, so concurrent callers wait
            // until the clone finishes.
            if (threadPoolIndex_ < 0) {
                result = getNewServerRequest();
            } else {
                result = threadPool_[threadPoolIndex_];
                // Clearing the slot keeps the array from still referencing a request that is now
                // in use.
                threadPool_[threadPoolIndex_] = null;
                threadPoolIndex_--;
            }
        }

        currentThread_ = result;
        return result;
    }

    private void pushServerRequest(ServerRequest request) {

        currentThread_ = null;

        if (request == null) {
            return;
        }

        // Keep up to the limit.  Otherwise, just don't keep any more
        synchronized (threadPoolObject_) {
            // Example: at index 14 the stack already holds 15 requests; 14 + 1 is not below 15, so
            // the request is not stored.
            if (threadPoolIndex_ + 1 < THREAD_POOL_SIZE) {
                threadPoolIndex_++;
                threadPool_[threadPoolIndex_] = request;
            } else {
                request = null;
            }
        }

    }

    public String getMasterServerName() {
        return serverName_;
    }

    protected abstract void setArgumentSupplierAgentSpecific();

    public void createMasterServerAgent() {
        masterServerAgent_ = new MasterServerAgent(argumentSupplier_);
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                        SERVER INTERFACE                              //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    protected ServerRequestPacket sendToServer(String command) {
        // Single command without output processing; every overload ends in sendToServer(String[],
        // boolean).
        return sendToServer(command, false);
    }

    protected ServerRequestPacket sendToServer(String command, boolean doProcessOutput) {
        String[] commands = new String[1];
        commands[0] = command;
        return sendToServer(commands, doProcessOutput);
    }

    protected ServerRequestPacket sendToServer(String[] commands) {
        return sendToServer(commands, false);
    }

    /**
     * Pops a request, runs the commands, optionally reduces the output with getProcessedOutput,
     * and returns the request to the pool; the result is null when execution throws, and the
     * exception is left in exception_.
     */
    protected ServerRequestPacket sendToServer(String[] commands,
            boolean doProcessOutput) {

        ServerRequest     serverRequest = popServerRequest();

        statusCode_ = 0;
        exception_ = null;
        messages_ = null;

        // Try to execute the command
        ServerRequestPacket packet = null;
        try {
            // One command uses the single-string execCommand, several use the array form.
            if (commands.length == 1) {
                packet = serverRequest.execCommand(commands[0], true);
            } else {
                packet = serverRequest.execCommand(commands, true);
            }
        } catch (Exception e) {
            // A null request from a failed clone makes the call above throw, so that case also
            // ends here with a null packet.
            exception_ = e;
            packet = null;
            if (Debug.doDebug(DEFAULT_DEBUG_LEVEL)) {
                debugPrint("sendToServer(): Unable to exec command:"
                           + java.util.Arrays.asList(commands));
                debugPrint("  ERROR - " + e);
            }
        }

        // Process the output if necessary
        if (packet != null && doProcessOutput) {
            // Replaces the raw lines with de-duplicated records, which are null when no record has
            // any text.
            packet.dataFromServer = getProcessedOutput(packet.dataFromServer);
        }

        // Put the server request back into the pool
        pushServerRequest(serverRequest);

        return packet;
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                  MASTER SERVER CACHE INTERFACE                       //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public MasterServerInfo getMasterServerInfo(boolean forceRefresh) {
        return getMasterServerInfo(forceRefresh, (BitSet) null);
    }

    /**
     * Returns the info object only when the packet has status 0, no exception, and a blank message
     * for every data type the mask selects; otherwise it returns null. Message i belongs to data
     * type i, and a null mask checks all of them.
     */
    public MasterServerInfo getMasterServerInfo(boolean forceRefresh,
            BitSet dataTypeMask) {

        boolean           foundError = false;
        MasterServerInfo  result = null;
        if (masterServerAgent_ == null) {
            return result;
        }

        // Get the master server packet

        ServerPacket          masterServerInfoPacket = masterServerAgent_.getMasterServerInfoPacket(forceRefresh,dataTypeMask);

        // If the packet says it was ok, double-check all the substatuses in the messages
        if (masterServerInfoPacket.getStatusCode() == 0
                && masterServerInfoPacket.getException() == null) {
            String []         messages = masterServerInfoPacket.getMessages();
            for (int i = 0; i < messages.length; i++) {

                // Skip disabled ones
                if (dataTypeMask != null && !dataTypeMask.get(i)) {
                    continue;
                }

                // Treat any messages as failures...
                if (!Util.isBlank(messages[i])) {
                    if (Debug.doDebug(4)) {
                        debugPrint(4, "getMasterServerInfo(boolean,BitSet): WARNING"
                                   + " - Error retrieving data of type "
                                   + MasterServerAgent.getDataTypeString(i)
                                   + ", error = " + messages[i]);
                    }
                    foundError = true;

                }
            }
        } else {
            foundError = true;
            if (Debug.doDebug(4)) {
                debugPrint(4, "getMasterServerInfo(): WARNING"
                           + " - Could not set MasterServerInfo; packet = "
                           + masterServerInfoPacket);
            }
        }

        // Pick out master server info from the packet
        if (!foundError) {
            // The info object is taken as the first object in the packet.
            result = (MasterServerInfo)(masterServerInfoPacket.getObjects()[0]
                                        );
        }

        return result;
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                  OTHER ACCESSOR METHODS                              //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public String getLoginServerName() {
        return loginServerName_;
    }

    //==========================================================================
    // This method processes the output from the server.
    // It takes the following steps:
    //   1.  Map every record with a prefix of relative line number
    //   2.  Build a Hashtable of records with no duplicates
    //   3.  Build a Vector using a sorted add function (VectorSorter.java)
    //   4.  Convert back to a string array with the prefixes removed.

    private String[] getProcessedOutput(String[] lines) {
        // Records map from their text to their prefixed form, so a repeated record keeps one
        // entry, and its prefix comes from its last occurrence.
        Hashtable       ht = new Hashtable(10);
        Vector          records = new Vector(20);
        String          currRecord = "";

        if (lines == null) {
            return null;
        }

        // Build the hashtable, skipping empty lines and collapsing duplicates
        int i = 0;
        for (i = 0; i < lines.length; i++) {

            String          line = lines[i];

            debugPrint("getProcessedOutput(): IN line #" + i
                       + "  " + line);

            // Null or blank lines never start, end or join a record.
            if (line == null || line.trim().length() < 1) {
                continue;
            }

            // Detect end of current record
            // Add to our records/hashtable if it isn't a duplicate
            if (line.equals("###EnD")) {

                // Finish the current record if it exists
                if (0 < currRecord.trim().length()) {
                    records.addElement(currRecord);
                    ht.put(currRecord,
                           getSortPrefix(i) + currRecord);
                }
                currRecord = "";
            } else {
                // Else just append the line
                currRecord += (currRecord.trim().length() < 1 ? "" : "\n")
                              + line;
            }

        }

        // Add in the last currRecord string
        if (currRecord != null && 0 < currRecord.trim().length()) {
            // A trailing record without an end marker gets the prefix for lines.length, which
            // orders it after every ended record.
            ht.put(currRecord,
                   getSortPrefix(i) + currRecord);
        }

        // Build up vector of unique results
        if (ht.size() < 1) {
            // Also reached when every line was blank or an end marker.
            return null;       // No lines!
        }

        // From the hashtable, get sorted elements
        Vector          sorted = new Vector(ht.size());
        Enumeration     e = ht.elements();
        while (e.hasMoreElements()) {
            // Fixed-width zero-padded prefixes make the string order of the entries match the
            // order of their line indexes for this sort.
            VectorSorter.addSortedElement(sorted, (String)(e.nextElement()),
                                          true);
        }

        // Convert to String array
        String []         result = new String[sorted.size()];
        sorted.copyInto(result);

        // Strip off prefix
        for (int j = 0; j < result.length; j++) {
            result[j] = stripSortPrefix(result[j]);
            debugPrint("getProcessedOutput(): OUT line #" + j
                       + " " + result[j]);
        }

        return result;
    }

    /**
     * Example: 42 gives 13 zeros + "42" + "#", 16 characters, and the last 10 are "000000042#". A
     * value with more than nine digits loses its leading digits.
     */
    private String getSortPrefix(int value) {
        String            sval = "0000000000000" + Integer.toString(value) + "#";
        return sval.substring(sval.length() - SORT_PREFIX_LENGTH);
    }

    private String stripSortPrefix(String s) {
        if (s == null) {
            return null;
        }
        try {
            // A string shorter than the prefix makes substring throw and is returned unchanged.
            return s.substring(SORT_PREFIX_LENGTH);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Logs at level 4 instead of DEFAULT_DEBUG_LEVEL.
     */
    protected void errorPrint(String msg) {
        vrts.common.utilities.Debug.println(4,
                                            debugHeader_ + msg, true);
    }

    protected void debugPrint(String msg) {
        vrts.common.utilities.Debug.println(DEFAULT_DEBUG_LEVEL,
                                            debugHeader_ + msg, true);
    }

    protected void debugPrint(int debugLevel, String msg) {
        vrts.common.utilities.Debug.println(debugLevel, debugHeader_ + msg,
                                            true);
    }
}
