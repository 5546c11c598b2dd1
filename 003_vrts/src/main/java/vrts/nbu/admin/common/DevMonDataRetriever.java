package vrts.nbu.admin.common;

import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.multitask.OperationDefinition;
import vrts.common.utilities.multitask.OperationExecutor;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
   Threaded task for retrieving device monitor data.
*/

public class DevMonDataRetriever
 implements OperationExecutor, DeviceMonitorConstants,
    LocalizedConstants {

    // Whether executePseudo() uses a random execution time.
    private static final boolean varyExecutionTime_ = true;

    /**
     * Shared by all instances; every constructor call, including the one in cloneIt(), bumps it,
     * so each instance gets its own id for toString().
     */
    private static int idCounter_ = 0;
    private final int id_;

    // Agents used to fetch the data, and the status worker.
    private DeviceMonitorAgent devMonAgent_;
    private HostAgent hostAgent_;
    private StatusWorker statusWorker_ = new StatusWorker();

    // Per-instance state.
    private String string_ = null;
    private UIArgumentSupplier uiArgSupplier_;
    private GlobalInfo globInfo_ = null;

    // Debug constants
    public static final int DEBUG_AUTOREFRESH = 8;


    /**
       Creates a new DevMonDataRetriever that retrieves its data via
       agents created for the specified UIArgumentSupplier.

       @param uiArgSupplier      the UIArgumentSupplier
    */

    public DevMonDataRetriever(UIArgumentSupplier uiArgSupplier) {
	// The first instance gets 1, the second 2, and so on.
	id_ = ++idCounter_;
	uiArgSupplier_ = uiArgSupplier;
	devMonAgent_ = new DeviceMonitorAgent(uiArgSupplier);
	hostAgent_ = new HostAgent(uiArgSupplier);
	// getGlobalInfo() reads hostAgent_, so it must run after the agents are assigned. If the fetch
	// fails, globInfo_ stays null.
	globInfo_ = getGlobalInfo();
    } // end of DevMonDataRetriever constructor


    //-----------------------------------
    //      Public methods
    //-----------------------------------

    /**
       @param  definition   the refresh operation definition
       @return   the result of the operation
    */

    private Object getFreshDriveStatusInfo(DevMonRefreshDefinition definition) {
	if (definition == null) {
	    errorPrint("getFreshDriveStatusInfo(): ERROR - null DevMonRefreshDefinition");
	    return null;
	}

	String host = definition.getHostname();

	// The message goes through StatusWorker so that the UI update happens on the event-dispatch
	// thread.
	statusWorker_.showStatus(Util.format(LocalizedConstants.FMT_Refreshing_hostArg, host));
        String[]	masters ;
        // Uses the GlobalInfo fetched at construction; it is fetched again here only if that fetch
        // failed. The definition's host only appears in the status message; the request covers
        // every hostname in globInfo_.
        if (globInfo_ == null)
            getGlobalInfo();
        if (globInfo_ == null)
            return new ServerPacket(-1, (Exception) null, (String[]) null, null);
        masters = globInfo_.getHostnames();
	return devMonAgent_.getDeviceMonitorInfo(masters, true);
    } // end of getFreshDriveStatusInfo(DevMonRefreshDefinition)


    /**
       @return   GlobalInfo (could be null)
    */

    private GlobalInfo getGlobalInfo() {
	ServerPacket packet = hostAgent_.getGlobalInfo(false);

	// On an error packet the previous globInfo_ is kept, so a failed fetch returns the last good
	// value, or null if there was none.
	if (!isError(packet))
	    globInfo_ = (GlobalInfo) packet.getObjects()[0];

	return globInfo_;
    } // end of getGlobalInfo()


    /**
       Modifies:  HostInfo.
    */

    private ServerPacket getDriveInfo(String host, String driveName,
				      boolean refresh) {
	String thisMethod = "getDriveInfo(" + host + "," + driveName + ","
	    + refresh + "): ";

	ServerPacket packet = hostAgent_.getGlobalInfo(refresh);

	if (Debug.doDebug(DEBUG_AUTOREFRESH))
	    debugPrint(thisMethod + "packet (GlobalInfo): " + packet);

	if (isError(packet))
	    return packet;

	// The first object of a non-error packet is taken to be the GlobalInfo.
	GlobalInfo globInfo = (GlobalInfo) packet.getObjects()[0];

	if (globInfo == null) {
	    errorPrint(thisMethod + "ERROR - null GlobalInfo");
	    // Status -1 with no exception; isError() flags it by status code alone.
	    return new ServerPacket(-1, (Exception) null, (String[]) null, null);
	}

	DriveInfo driveInfo = globInfo.getDriveInfo(driveName, host);

	if (driveInfo == null) {
	    debugPrint(thisMethod + "WARNING - unable to get drive info; host = "
		       + host + ", drive name = " + driveName);
	    return new ServerPacket(-1, (Exception) null, (String[]) null, null);
	}

	// Fetches host info when a refresh is asked for or the cached drive info is incomplete. The
	// drive is then looked up again in the same globInfo, so this relies on setHostInfo() updating
	// that GlobalInfo.
	if (refresh || !driveInfo.isInfoComplete()) {
	    /* We won't worry about duplicate HostInfo/GlobalInfo instances.
	       The GUI should only show one and it should be correct.
	    */

	    packet = hostAgent_.setHostInfo(host, refresh);

	    if (Debug.doDebug(DEBUG_AUTOREFRESH))
		debugPrint(thisMethod + "packet (HostInfo): " + packet);

	    if (isError(packet))
		return packet;

	    driveInfo = globInfo.getDriveInfo(driveName, host);

	    if (driveInfo == null) {
		debugPrint(thisMethod + "WARNING - unable to get drive info; "
			   + "host = " + host + ", drive name = " + driveName);
		return new ServerPacket(-1, (Exception) null, (String[]) null, null);
	    }
	} // end of need information

	// Still incomplete after the host fetch counts as a failure. Unlike the other failure returns,
	// this packet carries an Exception.
	if (!driveInfo.isInfoComplete()) {
	    String msg = "getDriveInfo(): ERROR - unable to get drive info; "
		+ "host = " + host + ", drive name = " + driveName;
	    errorPrint(msg);
	    return new ServerPacket(-1, new Exception(msg),
				    (String[]) null, null);
	}

	// Success is status 0 with a one-element DriveInfo array; callers read getObjects()[0].
	return new ServerPacket(0, (Exception) null, (String[]) null,
				new DriveInfo[] { driveInfo });
    } // end of getDriveInfo(String, String, boolean)


    /**
       Gets fresh information for the drive represented by the specified
       DevMonRefreshDefinition.  The refresh is to the
       DevMonDataRetriever's GlobalInfo.

       @param  defn   the refresh operation definition
       @return   the result of the operation
    */

    private Object getFreshDriveProperties(DevMonRefreshDefinition defn) {
	if (defn == null) {
	    errorPrint("getFreshDriveProperties(): ERROR - null "
		     + "DevMonRefreshDefinition");
	    return null;
	}

	String host = defn.getHostname();
	String driveName = defn.getDriveName();

	// A blank host or drive name is rejected before any status is shown or server call is made.
	if (Util.isBlank(host)) {
	    errorPrint("getFreshDriveProperties(): ERROR - null or blank hostname");
	    return null;
	} else if (Util.isBlank(driveName)) {
	    errorPrint("getFreshDriveProperties(): ERROR - null driveName");
	    return null;
	}

	statusWorker_.showStatus(Util.format(LocalizedConstants.FMT_Refreshing_hostArg, host));

	// refresh = true always forces the host info fetch in getDriveInfo().
	return getDriveInfo(host, driveName, true);
    } // end of getFreshDriveProperties(DevMonRefreshDefinition)


    /**
       Gets the status of the hosts sharing the drive represented by the
       specified DevMonRefreshDefinition.  A drive that is not shared
       yields empty status info.

       @param defn  the definition of the refresh operation
       @return   the result of the operation
    */

    private Object getFreshHostsStatus(DevMonRefreshDefinition defn) {
	if (defn == null) {
	    errorPrint("getFreshHostsStatus(): ERROR - null "
		     + "DevMonRefreshDefinition");
	    return null;
	}

	String host = defn.getHostname();
	String driveName = defn.getDriveName();

	if (Util.isBlank(host)) {
	    errorPrint("getFreshDriveDetails(): ERROR - null or blank hostname");
	    return null;
	} else if (Util.isBlank(driveName)) {
	    errorPrint("getFreshDriveDetails(): ERROR - null driveName");
	    return null;
	}

	statusWorker_.showStatus(Util.format(LocalizedConstants.FMT_Refreshing_hostArg, host));
	// refresh = false reuses cached drive info when it is already complete.
	ServerPacket packet = getDriveInfo(host, driveName, false);

	if (!isError(packet)) {
	    DriveInfo info = (DriveInfo) packet.getObjects()[0];

	    // A drive that is not shared yields a success packet holding an empty String[0][0], so
	    // callers see status 0 and no rows.
	    if (!info.isMultihosted()) {
		debugPrint("getFreshDriveDetails(): WARNING - drive is not shared; returning empty status info: " + info);
		packet = new ServerPacket(0, (Exception) null, (String[]) null,
					  new String[0][0]);
	    } else {
		packet = devMonAgent_.getSharingHostsStatus(info);
	    } // end of drive is shared
	} // end of no error getting drive info

	if (Debug.doDebug(DEBUG_AUTOREFRESH))
	    debugPrint("getFreshDriveDetails(): packet: " + packet);

	return packet;
    } // end of getFreshHostsStatus(DevMonRefreshDefinition)


    /**
       Determines whether the specified packet contains an error.

       @param  p   the packet to check; if null, this method returns true
       @return   true if the packet contains an error, false otherwise
    */

    private boolean isError(ServerPacket p) {
	// A null packet, an attached exception, or any nonzero status each count as an error.
	return ((p == null)
		|| (p.getException() != null)
		|| (p.getStatusCode() != 0));
    } // end of isError(ServerPacket)


    /**
       @param  definition   the definition of the work to perform; must be
                            an instance of DevMonRefreshDefinition
       @return   the result of the execution
    */

    public Object execute(OperationDefinition definition) {
	if ((definition == null)
	    || !(definition instanceof DevMonRefreshDefinition)) {
	    errorPrint("execute(): ERROR - null or unknown OperationDefinition");
	    return null;
	} // end of bad definition

	DevMonRefreshDefinition defn = (DevMonRefreshDefinition) definition;
	// A null type throws NullPointerException inside the try below, so it comes back as a failure
	// packet.
	String type = defn.getType();

	try {
	    if (type.equals("hosts")) {
		return getFreshHostsStatus(defn);
	    } else if (type.equals("status")) {
		return getFreshDriveStatusInfo(defn);
	    } else if (type.equals("properties")) {
		return getFreshDriveProperties(defn);
	    } else {
		String msg = "execute(): ERROR - invalid mode: " + type;
		errorPrint(msg);
		// Caught below and returned as a -1 packet. execute() returns null only for a null or
		// wrong-class definition.
		throw new IllegalArgumentException(msg);
	    } // end of bad type
	} catch (Exception e) {
	    // Package it up in a way that we know something went wrong:
	    // a ServerPacket with an exception carries the exception
	    // information back to the caller.

	    return new ServerPacket(-1, e, (String[]) null, null);
	}

    } // end of execute(OperationDefinition)


    /**
       This method can be called to execute this OperationExecutor without
       connecting to a server.  This may be useful for testing ThreadLimits,
       OperationExecutors, and other things that do not depend on having a
       server.
    */

    public Object executePseudo(OperationDefinition definition) {
	try {
	    // 5 seconds max

	    int maxSleep = 5*1000;
	    // maxSleep/5 is 1000, so the sleep is a random 0 to 999 ms. The full 5000 ms applies only
	    // when varyExecutionTime_ is false.
	    int sleep = ((varyExecutionTime_)
			 ? (int) (Math.random()*(maxSleep/5))
			 : maxSleep);

	    debugPrint("DevMonDataRetriever: EXECUTING " + definition + " for "
		       + sleep + " ms...");

	    Thread t = Thread.currentThread();
	    t.sleep(sleep);
	} catch (InterruptedException e) {
	}

	// Always Integer 0, whatever the definition.
	return new Integer(0);
    } // end of executePseudo(OperationDefinition)


    /**
       Returns an independent copy of this OperationExecutor (usually
       a deep clone).
    */

    public OperationExecutor cloneIt() {
	// A new instance with the same supplier: new agents, a freshly fetched GlobalInfo and a new
	// id.
	return new DevMonDataRetriever(uiArgSupplier_);
    } // end of cloneIt()


    /**
       Returns a String form of this OperationExecutor.
    */

    public String toString() {
	// Built once and cached; id_ is final, so the string never changes.
	if (string_ == null) {
	    string_ = id_ + "-DevMonDataRetriever";
	}

	return string_;
    } // end of toString()


    //-------------------------------
    //       Private Methods
    //-------------------------------

    private void errorPrint(String msg) {
	// Errors log at level 4, and debugPrint() logs at DEBUG_AUTOREFRESH (8).
	Debug.println(4, "DMTR.DevMonDataRetriever-> " + msg);
    } // end of errorPrint(String)

    private void debugPrint(String msg) {
	Debug.println(DEBUG_AUTOREFRESH, "DMTR.DevMonDataRetriever-> " + msg);
    } // end of debugPrint(String)


    // StatusWorker is used for updating the status message, since UI
    // updates must be done on the event-dispatch thread.

    class StatusWorker implements Runnable {
	/**
	 * One field is shared by every queued run. A later showStatus() overwrites it before an
	 * earlier queued run executes, so that run shows the latest message.
	 */
	private String status__;

	/**
	   Shows the status message supplied via showStatus().
	*/

	public void run() {
	    uiArgSupplier_.showStatus(status__);
	} // end of run()


	/**
	   Shows the specified status message via the UIArgumentSupplier.  If
	   called from the event-dispatch thread, it shows it immediately.
	*/

	public void showStatus(String line) {
	    status__ = line;

	    // On the event-dispatch thread the message is shown at once; otherwise it is queued.
	    if (CommonUtil.isEventDispatchThread()) {
		run();
	    } else {
		try {
		    CommonUtil.invokeLater(this);
		} catch (Exception e) {
		    // A failure to queue is only logged, and the message is not shown.
		    e.printStackTrace(Debug.out);
		}
	    } // end of not in event-dispatch
	} // end of showStatus(String)

    } // end of class StatusWorker

} // end of class DevMonDataRetriever
