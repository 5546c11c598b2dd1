package vrts.nbu.admin.amtr2;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import vrts.common.server.LocalizedConstants;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.SwingWorker;
import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * This class implements a communication link between the UI main screen
 * process and daemon views and a daemon agent implementing daemon control.
 *
 */
class ProcessDataChannel extends SwingWorker implements ActivityMonitorConstants, ProcessConstants
                                    , LocalizedConstants
                                    , vrts.nbu.LocalizedConstants
                                     {

    private InputStringParser inputParser = new InputStringParser();
    private Frame parentFrame = null;
    private ProcessDataModel processModel;
    private DaemonDataModel daemonModel;
    /**
     * Static, so every instance shares one tracker. Each constructor call replaces it, and
     * postReload refreshes whichever tracker was passed in last.
     */
    private static WindowTracker tracker = null;
    private boolean initialLoad = true;
    private Vector newProcessData;
    private Vector newDaemonData;
    private boolean initialized = false;
    private boolean interrupted = false;
    private boolean loadInProgress = false;
    private MonitoredServer server;
    private ServerRequest loaderSR;
    private DaemonAgent daemonAgent;
    /**
     * Milliseconds between automatic loads, so 10000 is ten seconds. setRefreshInterval converts
     * its seconds argument into this unit.
     */
    private long refreshRate = 10000L;
    private boolean autoRefresh = true;
    private boolean forcedRefresh = false;
    private boolean isWindows = false;
    private HashMap daemonList;
    private String[] knownDaemonList = null;
    /**
     * Starts true and is cleared by initialize. While it is set, a failed status request takes the
     * normal path in update, with no failure dialog and no shutdown.
     */
    private boolean deactivated = true;

    /**
     * Constructor
     */
    public ProcessDataChannel(   Frame parentFrame
                                , ProcessDataModel processModel
                                , DaemonDataModel daemonModel
                                , WindowTracker tracker) {

        super("process-reader", true);
        this.parentFrame = parentFrame;
        this.processModel = processModel;
        this.daemonModel = daemonModel;
        ProcessDataChannel.tracker = tracker;
    }

    /**
     * Deactivate
     *
     */
    public void deactivate() {
        deactivated = true;
    }

    /**
     * Initialize this instance with the given server.
     *
     * @param   server - MonitoredServer instance containing server
     *                        data gathering links and information
     * @return  boolean value indicating that initialization was successful
     *          if true, the class was successfully initialized and is
     *             ready to collect data
     *          if false, an error occurred and no work will be executed
     */
    public boolean initialize(MonitoredServer server) {
        deactivated = false;
        // Setup runs only once. Later calls only clear the deactivated flag and return true, and
        // they ignore the server passed in. If setup throws, initialized stays false and the next
        // call tries again with its own server.
        if (! initialized) {
            this.server = server;
            try {
                this.loaderSR = this.server.getUniqueServerRequest();
                this.loaderSR.Logon();
                this.isWindows = server.isWindows();
                if (this.isWindows) {
                    initializeDaemonList(WINDOWS_SERVICE_NAMES);
                    knownDaemonList = WINDOWS_SERVICE_NAMES;
                } else {
                    initializeDaemonList(UNIX_DAEMON_NAMES);
                    knownDaemonList = UNIX_DAEMON_NAMES;
                }
                initialized = true;
            } catch (Exception e) {
                System.out.println("ProcessDataChannel.initialize - exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return initialized;
    }

    /**
     * This method initializes a hash map with a list of daemons that are
     * monitored by AMTR. Status is collected for all processes on the server
     * and daemons that have been identified are associated with an entry in
     * the table through the use of this hash table
     *
     * @param names - list of daemon names to add to the list
     */
    private void initializeDaemonList(String[] names) {
        // Only the keys matter. The values stay null, and the map serves as a name lookup for
        // containsKey.
        daemonList = new HashMap(names.length);
        for (int i = 0; i < names.length; i++) {
            daemonList.put(names[i], null);
        }
    }

    /**
     * This method is called to construct the operation to perform in
     * a background thread. It runs the update loop once initialized.
     */
    public Object construct() {
        // Runs on the worker thread, and update() does not return until its loop ends.
        if (! initialized) {
            System.out.println("ProcessDataChannel.construct() - unexpected error: attempt to execute load routines before initialization");
        } else {
            update();
        }
        return null;
    }

    /**
     * This method is called to manage and implement updates of
     * process and daemon status
     */
    public void update() {
        String[] ps = null;
        ProcessData pd;

        while (! interrupted) {
            try {
                // The monitor is held for the whole load and released only inside wait(). So
                // forceRefresh, setAutoRefresh and shutdown block until a load has finished.
                synchronized(this) {

                    loadInProgress = true;

                    // retrieve process data
                    ServerRequestPacket srp = loaderSR.getProcessStatus(
                        "#ALLBP", server.getServerName());
                    // ps is declared outside the loop, so after a failed or null request it still
                    // holds the previous cycle's data.
                    if ((srp != null) && (srp.statusCode == 0)) {
                        ps = srp.dataFromServer;
                    }
                    // A null packet, a success or a deactivated channel all take the normal path.
                    // Without a fresh success, the previous cycle's ps is parsed and posted again.
                    if ((srp == null) || (srp.statusCode == 0) || deactivated) {
                        if ((ps != null) && (ps.length > 0)) {
                            // process data was collected:
                            // parse the data
                            int count = ps.length;
                            newProcessData = new Vector(count);
                            newDaemonData = new Vector(5);
                            // A row also becomes daemon data when its name in column 0 is a key of
                            // daemonList. Every row, daemon or not, goes into the process list.
                            for (int i = 0; i < count; i++) {
                                pd = parseProcessData(ps[i]);
                                if (
                                    (pd != null) &&
                                    (daemonList.containsKey(pd.getColumnValue(0).toString()))
                                ) {
                                    newDaemonData.addElement(new DaemonData(pd));
                                }
                                newProcessData.addElement(pd);
                            }
                            // If an interrupt arrives during parsing, the results are dropped
                            // instead of posted.
                            if (! interrupted) {
                                postReload();
                            }
                        }

                        // all items have been loaded:
                        loadInProgress = false;

                        // execute wait aspect of refresh rate
                        if (autoRefresh) {
                            // wait if auto-refresh is enabled
                            this.wait((long)refreshRate);
                        } else {
                            // wait if auto-refresh is disabled and
                            // no force-refresh has been requested
                            while ((! autoRefresh) && (! forcedRefresh) && (! interrupted)) {
                                // The loop guards against spurious wakeups, so only re-enabling
                                // auto refresh, a forced refresh or a shutdown ends it. In the timed branch
                                // above, any notifyAll ends the wait early.
                                this.wait();
                            }
                        }
                        // Cleared after every wait, so one forceRefresh call yields one extra
                        // load, not repeated ones.
                        forcedRefresh = false;
                    } else {
                        // retrieve status failed:
                        // report failure, shutdown
                        if (
                            (srp.errorMessage != null) &&
                            (srp.errorMessage.length() > 0)
                        ) {
                            Utilities.showFailureDialog(
                                parentFrame, srp.errorMessage);
                        } else {
                            // The server name fills the first placeholder of the localized
                            // message.
                            String[] args = { server.getServerName() };
                            String msg = Util.format(
                                StringLocalizer.localizeMessageText(
                                    "unable-to-connect-failure-message"),
                                args);
                            Utilities.showFailureDialog(parentFrame, msg);
                        }
                        // Must be cleared before shutdown(), which polls this flag. This thread is
                        // the only one that would clear it, so shutdown would never return
                        // otherwise.
                        loadInProgress = false;
                        // Runs on this thread while it already holds the monitor. The lock is
                        // reentrant, so the call does not block.
                        shutdown();
                        // Leaves the loop at once; shutdown has also set interrupted.
                        break;
                    }
                }
            } catch (Exception e) {
                System.out.println("ProcessDataChannel.update - exception: " + e.getMessage());
                e.printStackTrace();
                synchronized(this) {
                    loadInProgress = false;
                    if (! interrupted) {
                        try {
                            this.wait(refreshRate);
                        } catch (InterruptedException ie) {
                            // continue with the next load
                        }
                    }
                }
            }
        }
    }

    /**
     * This method transfers data into the screen data models. Data
     * is only transferred if valid data has been collected by a previous
     * update operation. Data posting should only occur when there are
     * no modal dialogs being displayed, so code is called to execute this
     * method on the swing event thread (this means that the daemon agent
     * should not be used within this method)
     */
    private synchronized void postReload() {
        // Both vectors are set together in update, so this does nothing unless a load is pending.
        if (newDaemonData != null) {
            final Vector processData = newProcessData;
            final Vector daemonData = fixupDaemonData(newDaemonData);
            // Model updates run on the event thread. The daemon model reloads first, then the
            // process model, then the tracker refreshes.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    daemonModel.reloadModel(daemonData);
                    processModel.reloadModel(processData);
                    tracker.refresh();
                }
            });
            // The posted vectors now belong to the event-thread task. Nulling the fields means the
            // next load allocates new vectors and shutdown cannot clear the posted ones.
            newProcessData = null;
            newDaemonData = null;
            initialLoad = false;
        }
    }

    /**
     * This method creates a daemon data object for daemons that are
     * identified from the list of known daemon names that may normally
     * be monitored but are not on the list of daemons monitored here
     * because they were not active
     *
     * @param daemonData - vector of daemon data collected so far
     */
    private Vector fixupDaemonData(Vector daemonData) {
        // Appends a default DaemonData for each known name missing from the list, and mutates and
        // returns the same vector. With five known names and two running, three defaults are
        // added. A name running twice keeps both entries.
        for (int i = 0; i < knownDaemonList.length; i++) {
            boolean found = false;
            for (int j = 0; j < daemonData.size(); j++) {
                if (((DaemonData)daemonData.elementAt(j)).getDaemonName().equals(
                    knownDaemonList[i])) {
                    found = true;
                    break;
                }
            }
            if (! found) {
                // known daemon was never identified.
                // create daemon object with default values.
                daemonData.addElement(new DaemonData(knownDaemonList[i]));
            }
        }
        return daemonData;
    }

    /**
     * This method is used to set the auto refresh boolean value
     *
     * @param autoRefresh boolean value indicating whether auto refresh is in effect
     */
    public synchronized void setAutoRefresh(boolean autoRefresh) {
        // if settings are different
        if (this.autoRefresh != autoRefresh) {
            // set enabled value
            this.autoRefresh = autoRefresh;
            // if the value is enabled, notify all threads
            if (this.autoRefresh) {
                // Enabling wakes the loader at once. Disabling only takes effect when the current
                // timed wait ends.
                forceRefresh();
            }
        }
    }

    /**
     * This method is used to set the refresh rate value the data channel
     * collector operations
     *
     * @param seconds integer value indicating refresh rate seconds
     */
    public void setRefreshInterval(int seconds) {
        // Multiplying by 1000L keeps the product a long, so 30 seconds becomes 30000 ms. Zero
        // gives wait(0), which waits until notified instead of not at all.
        this.refreshRate = seconds * 1000L;
        // force one immediate update for the new interval
        forceRefresh();
    }

    /**
     * This method is used to force a refresh of data
     */
    public synchronized void forceRefresh() {
        // Wakes the update thread from either wait. This can only get the monitor while that
        // thread waits, never in the middle of a load.
        forcedRefresh = true;
        notifyAll();
    }

    /**
     * This method is used to shut down the daemon data collection thread
     * and clean up all variables
     */
    public synchronized void shutdown() {
        // The flag is set before notifyAll, so the woken loop exits instead of starting another
        // load.
        interrupted = true;
        notifyAll();
        try {
            synchronized(this) {
                while (loadInProgress) {
                    // wait releases the monitor, which lets a running load finish and clear
                    // loadInProgress. The flag is checked every 100 ms.
                    this.wait(100);
                }
            }
        } catch (Exception e) {
            System.out.println("ProcessDataChannel.shutdown exception: " + e.getMessage());
            e.printStackTrace();
        }
        if (newProcessData != null) {
            newProcessData.clear();
            newProcessData = null;
        }
        if (newDaemonData != null) {
            newDaemonData.clear();
            newDaemonData = null;
        }
        // loaderSR is nulled afterwards, so a second shutdown does not stop the interface again.
        if (loaderSR != null) {
            loaderSR.StopServerIntf();
        }
        loaderSR = null;
    }

    /**
     * This method is used to retrieve daemon information for the daemon
     * keyed to the given daemon name and process id.
     *
     * @param daemonName (String) indicating name of daemon to locate
     * @param pidText (String) indicating process id of daemon to locate
     * @return instance of DaemonData storing data information related to
     *          the target daemon
     */
    public DaemonData getDaemonData(String daemonName, String pidText) {
        DaemonData dd = null;
        int pid = -1;
        // An empty pidText leaves pid at -1, so the first daemon with a matching name is returned.
        // Non-numeric text throws NumberFormatException.
        if (pidText.length() > 0) {
            pid = new Integer(pidText);
        }
        for (int i = 0; i < daemonModel.getRowCount(); i++) {
            dd = daemonModel.getDaemon(i);
            String name = dd.getDaemonName();
            if (name.equals(daemonName)) {
                // A pid of zero or below is also treated as unknown.
                if (pid <= 0) {
                    // pid is unknown; return the first daemon found with
                    // the matching name
                    return dd;
                }
                if (dd.getpid() == pid) {
                    // pid is known; match with the pid
                    return dd;
                }
            }
        }
        // daemon isn't running
        return null;
    }

    /**
     * This method is used to retrieve process information for the
     * process keyed to the given process id.
     *
     * @param pidText (String) indicating process id of process to locate
     * @return instance of ProcessData storing data information related to
     *          the target process
     */
    public ProcessData getProcessData(String pidText) {
        ProcessData pd = null;
        int pid = -1;
        // An empty pidText returns null without searching.
        if (pidText.length() > 0) {
            pid = new Integer(pidText).intValue();
            for (int i = 0; i < processModel.getRowCount(); i++) {
                pd = processModel.getProcess(i);
                if (pd.getpid() == pid) {
                    return pd;
                }
            }
            // process isn't running
            return null;
        }
        return null;
    }

    /**
     * This method is used to force an interrupt of the service thread
     */
    public void interrupt() {
        // first set the interrupted flag to indicate
        // that the service should shut down
        interrupted = true;

        shutdown();
    }

    /**
     * This method is used to start a daemon on the monitored server
     *
     * @param daemon the name of the daemon to start
     */
    public void startDaemon(String daemon) {
        String[] daemons = new String[1];
        daemons[0] = daemon;
        startDaemons(daemons);
    }

    /**
     * This method is used to start daemons on the monitored server
     *
     * @param daemons array of daemon names to start
     */
    public void startDaemons(String[] daemons) {
        if (daemons != null) {
            if (daemonAgent == null) {
                // Created lazily on the first start or stop request, then reused.
                daemonAgent = new DaemonAgent(server.getUIArgumentSupplier());
            }
            String srvrname = server.getServerName();
            ServerPacket[] sp = daemonAgent.startDaemons(srvrname, daemons);
            // Results are matched to names by position, so sp[i] is reported against daemons[i]. A
            // null entry counts as success.
            for (int i = 0; i < sp.length; i++) {
                if (sp[i] != null && sp[i].getStatusCode() != 0) {

                        Integer sc = new Integer(sp[i].getStatusCode());
                    String msgs = sp[i].getCompressedMessages();
                    // The argument order follows the localized message: daemon name, server name,
                    // status code, then server messages.
                    String[] args =
                            { daemons[i]
                            , srvrname
                            , sc.toString()
                            , msgs
                            };

                    reportError(Util.format(StringLocalizer.localizeMessageText(
                        "unable-to-start-daemon-message"), args));
                }
            }
            // Reloads status at once so a started daemon shows without waiting for the next
            // interval.
            forceRefresh();
        }
    }

    /**
     * This method is used to stop a daemon on the monitored server
     *
     * @param daemon the name of the daemon to stop
     */
    public void stopDaemon(String daemon) {
        String[] daemons = new String[1];
        daemons[0] = daemon;
        stopDaemons(daemons);
    }

    /**
     * This method is used to stop daemons on the monitored server
     *
     * @param daemons array of daemon names to stop
     */
    public void stopDaemons(String[] daemons) {
        // Unlike startDaemons, a refresh is forced here even when daemons is null.
        if (daemons != null) {
            if (daemonAgent == null) {
                daemonAgent = new DaemonAgent(server.getUIArgumentSupplier());
            }
            String srvrname = server.getServerName();
            ServerPacket[] sp = daemonAgent.stopDaemons(srvrname, daemons);
            for (int i = 0; i < sp.length; i++) {
                if (
                    (sp[i] != null) &&
                    (sp[i].getStatusCode() != 0)
                ) {
                    Integer sc = new Integer(sp[i].getStatusCode());
                    String msgs = sp[i].getCompressedMessages();
                    String[] args =
                            { daemons[i]
                            , srvrname
                            , sc.toString()
                            , msgs
                            };

                    reportError(Util.format(StringLocalizer.localizeMessageText(
                        "unable-to-stop-daemon-message"), args));
                }
            }
        }
        // force a wakeup and update of monitored processes
        forceRefresh();
    }

    /**
     * This method displays an error message resulting from failed daemon
     * operations
     *
     * @param errorMessage (string) indicating the error that was reported
     */
    private void reportError(final String errorMessage) {
        // Runs on the event thread, and each failure gets its own dialog.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                AttentionDialog dlg =
                    new AttentionDialog(parentFrame, errorMessage);
                AttentionDialog.resizeDialog(dlg);
                dlg.setVisible(true);
                dlg.dispose();
            }
        });
    }

    /**
     * This method parses a string of process data and creates a new
     * process data object
     *
     * @param processDataString (String) indicating the text from which
     *          process data is to be parsed
     */
    private ProcessData parseProcessData(String processDataString) {

        String token = null;
        String lastToken = null;
        int count = 0;
        ProcessData pd = null;

        // A null string yields null. Any other string yields a ProcessData, even if no field
        // parses.
        if (processDataString != null) {
            pd = new ProcessData();
            inputParser.setInputString(processDataString);
            while (inputParser.hasMoreTokens()) {
                token = inputParser.getNextToken();
                // Empty fields are skipped, but count still advances for them, so later fields
                // keep their positions. Fields past the tenth are ignored.
                if ( (token != null) && (token.length() != 0) ) {
                    switch (count) {
                    // Field 1 is the pid, 4 a KByteCell, 5 the start time, 6 or 8 CPU time, and 7
                    // or 9 the name. Fields 0, 2 and 3 fill columns 6, 8 and 7. A non-numeric
                    // value in fields 1 to 4 throws NumberFormatException out of this method.
                    case 0:
                        pd.setColumnValue(6, token);
                        break;
                    case 1:
                        // pid
                        pd.setColumnValue(1, new Integer(token));
                        break;
                    case 2:
                        pd.setColumnValue(8, new Integer(token));
                        break;
                    case 3:
                        pd.setColumnValue(7, new Integer(token));
                        break;
                    case 4:
                        pd.setColumnValue(3, new KByteCell(new Integer(token)));
                        break;
                    case 5:
                        // seconds converted to milliseconds for the Date value
                        try {
                            // Parsed as an int, then widened before multiplying, so 1000000000
                            // seconds becomes 1000000000000 ms without int overflow. A bad value
                            // leaves the column unset.
                            long timeValue = new Integer(token).intValue()*1000L;
                            pd.setColumnValue(4, new Date(timeValue));
                        } catch (NumberFormatException e) {
                            // ignore
                        }
                        break;
                    case 6:
                        if (isWindows) {
                            pd.setColumnValue(2, Utilities.interpretWindowsProcessorTime(token));
                        }
                        break;
                    case 7:
                        // On Windows field 7 is the name. On Unix it is held until field 8, and
                        // both are combined into column 2.
                        if (isWindows) {
                            // name
                            pd.setColumnValue(0, token);
                        } else {
                            // etime
                            lastToken = token;
                        }
                        break;
                    case 8:
                        if (! isWindows) {
                            // time
                            pd.setColumnValue(2,
                                    Utilities.interpretUnixProcessorTime(lastToken, token));
                        }
                        break;
                    case 9:
                        if (isWindows) {
                            // process stat info not available
                            pd.setColumnValue(5, "");
                        } else {
                            // cmd
                            pd.setColumnValue(5, new String(token));
                            // The name is the text after the last '/', so "/opt/bin/tool" gives
                            // "tool". A slash only at index 0 fails loc > 0, so "/tool" is kept
                            // whole.
                            int loc = token.lastIndexOf('/');
                            if (loc > 0) {
                                pd.setColumnValue(0, new String(token.substring(loc+1)));
                            } else {
                                pd.setColumnValue(0, new String(token));
                            }
                        }
                        break;
                    }
                }
                count += 1;
            }
            return pd;
        }
        return pd;
    }

    /**
     * This class parses input data read from the server. The reasoning
     * behind using this class is to support server-side escape characters
     * in input data. This is due to the fact that process names contained
     * within this input data may contain the '|' delimiter character
     * which causes tokenized Strings to be improperly or incorrectly parsed.
     *
     * The following escape characters are currently supported (on server):
     *
     *    '|' Field terminator
     *    ',' Element terminator
     *    '\' Escape character
     *    'n' newline character (escaped escape character)
     *
     * The parse operation returns distinct fields on demand. Once it reaches
     * the end of fields, hasMoreTokens() will return false
     */
    class InputStringParser {

        private int lastIndex = 0;
        private int start = 0;
        private int tokenIndex = 0;
        private String data = null;
        private String token = null;
        private boolean done = false;

        public InputStringParser() {}

        /**
         * This method is used to set the String for this decoder
         * to decode. The token and index pointer are calculated and stored
         *
         * @param input String containing raw packet data
         */
        protected void setInputString(String input) {
            // Resets all state, so one instance is reused for each row and holds only one row at a
            // time.
            data = removeEscapeCharacters(input);
            lastIndex = 0;
            start = 0;
            done = false;
            // Every field, including the last, must end with '|'. "a|b|c|" yields a, b and c,
            // while "a|b|c" yields only a and b, because text after the last '|' is never
            // returned.
            tokenIndex = data.indexOf('|');
            done = (tokenIndex < 0);
        }

        /**
         * This method is used to retrieve the next token in the
         * input String for this decoder. Tokens are delimited by
         * the "field delimiter" delimiter '|'. Implementation of
         * this method must be preceded by a call to "hasMoreTokens()"
         * to verify that tokens exist before calling this method,
         * else an IllegalArgumentException will be thrown
         */
        protected String getNextToken() {
            // Calling this after hasMoreTokens() has returned false throws.
            if (done) throw new IllegalArgumentException("Index out of range");
            token = data.substring(start, tokenIndex);
            start = tokenIndex + 1;
            tokenIndex = data.indexOf('|', start);
            // Marks done when the field just returned was the last one terminated by '|'.
            if ((tokenIndex < 0) && (! done)) {
                tokenIndex = data.length();
                done = true;
            }
            return token;
        }

        /**
         * This method is used to indicate whether any data fields remain
         * undecoded for this decoder.
         *
         * @return boolean value indicating whether tokens (fields) remain
         *         undecoded; if true, call "getNextToken()" to retrieve the
         *         next field for decoding
         */
        protected boolean hasMoreTokens() {
            return ! done;
        }

        /**
         * This method is used to remove all defined escape character
         * sequences from the input String
         */
        private String removeEscapeCharacters(String input) {
            // Input without a backslash is returned as is, without copying.
            if (input.indexOf('\\') < 0) return input;

            StringBuffer output = new StringBuffer(input.length());
            int inputLength = input.length();

            for (int i = 0; i < inputLength; i++) {
                // The backslash is dropped and the character after it is copied as is, so a\,b
                // becomes a,b.
                if (input.charAt(i) == '\\') {
                    switch (input.charAt(i+1)) {
                    case ',':
                        output.append(input.charAt(++i));
                        break;
                    case '\\':
                        if ((i + 2 < inputLength) && (input.charAt(i+2) == 'n')) { // escape escape char
                            output.append('\n');
                            i += 2;
                            break;
                        }
                        // else fall through and throw away first char
                    default:
                        output.append(input.charAt(++i));
                    }
                } else {
                    output.append(input.charAt(i));
                }
            }
            return output.toString();
        }
    } // InputStringParser inner class
}
