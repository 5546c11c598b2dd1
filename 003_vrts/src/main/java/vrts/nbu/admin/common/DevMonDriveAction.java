/*
 * Runs drive actions from the device monitor and owns a drive-details window that auto-refresh can
 * keep current. doDriveAction handles "view-drive-details" itself: showDriveDetails checks the
 * device host, compares global database hosts, builds the details through createDetails and shows
 * them in driveDetailsDlg_. Comment changes, and actions on multihosted drives, first go through a
 * modal host-selection dialog and then reach the device-monitor agent once for each checked host.
 * When a refresher is supplied, showing or hiding the window registers or clears refreshes for the
 * drive's properties and sharing hosts. recurrenceEventFinished then passes finished results
 * through updateGUILater to a GUIUpdater on the dispatch thread, which drops them if the window is
 * hidden or now shows another drive.
 */
package vrts.nbu.admin.common;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JCheckBox;

import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.multitask.RecurrenceEvent;
import vrts.common.utilities.multitask.RecurrenceListener;
import vrts.nbu.MOM;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.dmtr2.ChangeDriveCommentDialog;
import vrts.nbu.admin.dmtr2.DriveActionDialog;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.DeviceMonitorInfo;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveStatusInfo;
import vrts.nbu.admin.icache.ServerPacket;

public class DevMonDriveAction extends BaseDevMonDriveAction  implements
    RecurrenceListener, LocalizedConstants
{
    private DevMonAutoRefresher autoRefresher_;     // null if auto-refresh is disabled
    /**
     * Created on first use by getDataLoader and then reused for every load. Its error and
     * interruption flags therefore describe the most recent load only.
     */
    private DataLoader dataLoader_ = null;

    /**
     * Null until the first showDriveDetails call that gets past the host checks, and reused after
     * that. Callers test it for null and for visibility before using it.
     */
    private DriveDetailsFrame driveDetailsDlg_ = null;

    // The guys that update the properties when auto-refresh is enabled.
    private GUIUpdater hostsStatusUpdater_ = null;
    /**
     * Each refresh type has one updater, created lazily by updateGUILater and reused. A new result
     * overwrites objects and definition on the same instance before it is queued again.
     */
    private GUIUpdater propertiesUpdater_  = null;

    /**
     * Column indexes into the two-column rows that doDriveAction builds for the host-selection
     * dialogs; the check box named by the control host goes in this column.
     */
    private static final int CONTROL_FIELD_INDEX  = 0;
    /**
     * Second column of those rows: the host's comment for comment changes, or its control state
     * for other actions. printSharingHostsStatus also reads status rows by these indexes.
     */
    private static final int HOST_FIELD_INDEX     = 1;
    
    /**
     * Serves as both object name and loader type for sharing-host status; DataLoader matches it in
     * getAgent, isMMType and getErrorMessage.
     */
    private static final String SHARING_HOSTS_STATUS = "sharing_hosts";

    /**
     * Both dialogs are built once, modal, over the supplier's frame, and reused for every action.
     * setVisible(true) on them blocks until the user closes them.
     */
    private DriveActionDialog driveActionDialog = null;
    private ChangeDriveCommentDialog changeDriveCommentDialog = null;
	    
    /**
     * Registers for recurrence events only when a refresher is given. With a null refresher the
     * auto-refresh setters below return without doing anything.
     */
    public DevMonDriveAction(UIArgumentSupplier uiArgSupplier, 
		DeviceMonitorMgmtInf devMonMgmt,
		DevMonAutoRefresher  autoRefresher)
    {
	super(uiArgSupplier, devMonMgmt);

	debugHeader_ = "DMTR2.DevMonDriveAction-> ";

	autoRefresher_ = autoRefresher;

	// Some initialization to make auto-refresh work.

	
	if (autoRefresher_ != null)
	{
	    autoRefresher_.addRecurrenceListener(this);
	}
	
	    // Drive Action Dialog is a modal dialog that will be used for multiple drive actions
        Frame aframe = uiArgSupplier.getFrame();
        driveActionDialog = new DriveActionDialog(aframe, true);
        
        aframe = uiArgSupplier.getFrame();
        changeDriveCommentDialog = new ChangeDriveCommentDialog(aframe, true);
    }

    /**
     * Hiding the window already clears the refresh, but setDriveDetailsDlgVisible returns early
     * when the window was never created. The second call makes sure the refresh is cleared in that
     * case too.
     */
    public void cleanup()
    {
	// Make sure the Details dlg is, in fact, gone.

	setDriveDetailsDlgVisible(false);        
	setAutoRefreshDriveProperties( (DriveInfo)null);
    }


    /**
     * Returns "" rather than null when no details window is showing, so callers can compare the
     * result with a drive name directly.
     */
    public String getDisplayedDriveName()
    {
	if (driveDetailsDlg_ == null ||  !driveDetailsDlg_.isVisible())
	{
	    return "";
	}
    
        return driveDetailsDlg_.getDriveName();
    }
   
    // RecurrenceListener methods.

    public void recurrenceActivityFinished(long sequenceNbr)
    {
	// No-op
    }

    /**
     * Filters finished refresh events. It ignores them while the details window is hidden, keeps
     * only the "properties" and "hosts" types, logs and drops error packets, and hands the
     * packet's objects to updateGUILater. Any exception, including a failed cast, is logged and
     * not passed back to the refresher.
     */
    public void recurrenceEventFinished(RecurrenceEvent event)
    {
        try {

	    // No point in executing this if the dlg is not visible.
    
	    if (driveDetailsDlg_ == null ||  !driveDetailsDlg_.isVisible())
	    {
		return;
	    }
    
	    boolean doDebug = Debug.doDebug(8);
    
	    // The cast expects the refresher's definitions to be DevMonRefreshDefinition; any other
	    // type throws, and the catch below logs it.
	    DevMonRefreshDefinition defn = (DevMonRefreshDefinition)event.getDefinition();

            String  refreshType = defn.getType();
            
	    if (doDebug)
	    {
		debugPrint("recurrenceEventFinished(): definition = " + 
		    defn);
	    }
    	    
	    if (!refreshType.equals("properties") &&
	        !refreshType.equals("hosts"))
	    {
		return;
	    }
	    
	    ServerPacket packet = (ServerPacket)event.getResult();
	    if (doDebug)
	    {
	        debugPrint("recurrenceEventFinished(): packet: " + packet);
	    }
	    // The packet can be null here, so it is tested before it is read for the log message.
	    if (isError(packet))
	    {
		if (packet != null && doDebug)
		{
		    String msg = "recurrenceEventFinished(): ";
		    
		    if (packet.getException() != null) 
		    {
			msg += "exception thrown while refreshing: ";
		    }
		    else
		    {
			msg += "error while refreshing: " + 
			    packet.getCompressedMessages();
		    }
		    debugPrint(msg);
    
		    if (packet.getException() != null)
		    {
			packet.getException().printStackTrace(Debug.out);
		    }
		}

		return;
	    }
            
            updateGUILater(defn, packet.getObjects());
	} catch (Exception e)
	{
	    debugPrint("recurrenceEventFinished(): ERROR - exception while " + 
		       "refreshing data for " + event);
		e.printStackTrace(Debug.out);
	}
    }

    // Public method to update the driveDetailsDlg_ with the status of the
    // displayed drive found in the info param.
    public void updateDriveDetails(DeviceMonitorInfo info, 
				    boolean refreshProperties, 
				    boolean refreshStatusOnEveryHost)
    {
	// No point in executing this if the dlg is not visible.

	if (driveDetailsDlg_ == null ||  !driveDetailsDlg_.isVisible())
	{
	    return;
	}

	// hide starts true and is cleared only when a status for the displayed drive is found and any
	// requested property reload succeeds; otherwise the window closes at the end. Example: info
	// lists drives A and B while the window shows C, so nothing matches and the window is hidden.
	boolean hide = true;

	String driveName = driveDetailsDlg_.getDriveName();

	boolean doDebug = Debug.doDebug(8);
	
	if (doDebug)
	{
	    debugPrint("updateDriveDetails(): info = " +info +
	        ", refreshProperties = " + refreshProperties +
	        ", refreshStatusOnEveryHost = " + refreshStatusOnEveryHost);
	}

	if (info != null)
	{
	    DriveStatusInfo[] statusInfo = info.getDriveStatus();
	    
	    if (doDebug)
	    {
		debugPrint("updateDriveDetails(): statusInfo = " + statusInfo);
	    }
	    
            if (statusInfo != null && statusInfo.length > 0)
	    {
                DriveStatusInfo statusForThisDrive = null;
                
                // Matches on the exact drive name, and the first match wins.
                for (int i = 0 ; i < statusInfo.length ; i++)
                {
                    if (statusInfo[i].getDriveName().equals(driveName))
                    {
                	statusForThisDrive = statusInfo[i];
                	break;
                    }
                }
                
                if (Debug.doDebug(8))
                {
    		    debugPrint("updateDriveDetails(): new status: " +
			statusForThisDrive);
                }

	        if (statusForThisDrive != null)
	        {
        	    driveDetailsDlg_.setDriveStatus(statusForThisDrive);
	    	    hide = false;
        
        	    // Re-query for the drive properties if required.
        
        	    if (refreshProperties)
        	    {
        		// getDriveInfo returns null if an error occurred.
        		DriveInfo driveInfo = getDriveInfo(statusForThisDrive, true);
        		if (driveInfo == null)
        		{
        		    hide = true;
        		}
        		else
        		{
        		    driveDetailsDlg_.setDriveInfo(driveInfo);
        		}
        	    }

		    // Sharing-host status is reloaded only when the window stays open and the drive is
		    // multihosted. When refreshProperties was true, the window's drive info tested here is
		    // the one just loaded.
		    if (!hide && refreshStatusOnEveryHost && 
		        driveDetailsDlg_.getDriveInfo().isMultihosted())
		    {
			String[][] sharingHostsStatus = 
			    getSharingHostsStatus(driveName, statusForThisDrive);
			    
			driveDetailsDlg_.setSharingHostsStatus(sharingHostsStatus);
		    }
	        }
            }
	}

	if (hide)
	{
	    setDriveDetailsDlgVisible(false);
	}
    }

    // Override of BaseDevMonDriveAction's doDriveAction. The main difference
    // is that we're listening for the view-drive-details command and not
    // forwarding it to the agent. Also, if the drive is shared we pop up
    // a multiselect dlg so that the user determines on what host(s) the 
    // action is executed.
    protected ServerPacket doDriveAction(String action, 
					    DriveStatusInfo driveStatus,
					    boolean showErrorMessage)
    {
        ServerPacket httpresponse = null;
	// This action is handled locally, so nothing goes to the agent and the method returns null.
	if (action.equals("view-drive-details"))
	{
            showDriveDetails(driveStatus, false);
	}
	else if (action.equals("add-drive-comment")){
	
	
	    // Builds one row per host sharing the drive: a checked box named by the control host, plus
	    // that host's current comment. indexArray keeps each host's drive index at the same
	    // position as its row.
	    Collection statusCollection = driveStatus.getCollection();
	    int drivesCollectionSize = statusCollection.size();
	    
	    int[]  indexArray = new int[drivesCollectionSize];
	    JCheckBox[]    holder = null;
	    int pos = 0;
	    Iterator statusIter = statusCollection.iterator();
	 	    
	    int columns = 2;
	    Object[][]  data = new Object[drivesCollectionSize][columns];
	    
            while (statusIter.hasNext())
	    {
		DriveStatusInfo currentStatus = 
		    (DriveStatusInfo)statusIter.next();
			
		data[pos][CONTROL_FIELD_INDEX] = createCheckBox(
		    currentStatus.getControlHostname());
		
		data[pos][HOST_FIELD_INDEX] = currentStatus.getComment();
			
		indexArray[pos] = currentStatus.getDriveIndex();
		pos++;
	    }
	   
	    changeDriveCommentDialog.setData (data);
	    
	    // Modal dialog showing the drive name and prompting for the hosts whose comment is changed
	    changeDriveCommentDialog.setDriveName (driveStatus.getDriveName());
	    
	    changeDriveCommentDialog.setVisible(true);
	    
	    // Cancel sends nothing and returns null.
	    if (changeDriveCommentDialog.isCanceled())
	      return httpresponse;
	    
	    holder = changeDriveCommentDialog.getHostCheckBox();

	    // Sends the new comment to each checked host, using the index stored at the same position.
	    // Only the last response is returned; the result is null when no box is checked.
	    for(int i=0; i<holder.length; i++) {
		if(holder[i].isSelected())
		{
		httpresponse = getDevMonAgent().performDriveAction(action, 
		holder[i].getText(), indexArray[i],
		changeDriveCommentDialog.getComment());
                }
	    }
 	    	    	    	 
	}
	
	else
        {
	    if (driveStatus.isMultihosted())
	    {
		Collection statusCollection = driveStatus.getCollection();
		int drivesCollectionSize = statusCollection.size();
		
		String[] mvDriveAndAction = new String[2];
		
		mvDriveAndAction[0] = driveStatus.getDriveName();

		// Sets the dialog's drive and action label for the four listed actions. Any other action
		// does not call setDriveAndAction.
		if (action.equals("avr-up-drive")) {
			mvDriveAndAction[1] = LocalizedConstants.LB_UP_DRIVE;
	                driveActionDialog.setDriveAndAction(mvDriveAndAction);
	        }
		else if (action.equals("down-drive")) {
			mvDriveAndAction[1] = LocalizedConstants.LB_DOWN_DRIVE;
	                driveActionDialog.setDriveAndAction(mvDriveAndAction);
	        }
		else if (action.equals("reset-drive")) {
			mvDriveAndAction[1] = LocalizedConstants.LB_RESET_DRIVE;
	                driveActionDialog.setDriveAndAction(mvDriveAndAction);
	        }
		else if (action.equals("opr-up-drive")) {
			mvDriveAndAction[1] = LocalizedConstants.LB_UP_DRIVE_OPERATOR_CONTROL;
	                driveActionDialog.setDriveAndAction(mvDriveAndAction);
	        }
		JCheckBox[]    holder = null;
		int pos = 0;
		Iterator statusIter = statusCollection.iterator();
		

	 	    
		int columns = 2;
		Object[][]  data = new Object[drivesCollectionSize][columns];
	    
		// Maps each control host name to its drive index, because checked boxes are matched back
		// by their text rather than by row position. If a host name appears twice, the later index
		// replaces the earlier one.
		Hashtable indexTable = new Hashtable();
		
	        while (statusIter.hasNext())
		{
			DriveStatusInfo currentStatus = 
			    (DriveStatusInfo)statusIter.next();
			
			data[pos][CONTROL_FIELD_INDEX] = createCheckBox(
			    currentStatus.getControlHostname());
			    
			data[pos][HOST_FIELD_INDEX] = currentStatus.getControl();
			
			indexTable.put(currentStatus.getControlHostname(), 
			    new Integer(currentStatus.getDriveIndex()));
			pos ++;
		}
		   
		driveActionDialog.setData (data);
		
		// Modal dialog showing the drive name and prompting for the hosts the action is performed on
		
		driveActionDialog.setVisible(true);
		
		// Cancel sends nothing and returns null.
		if (driveActionDialog.isCanceled())
		  return httpresponse;
		
		holder = driveActionDialog.getHostCheckBox();
	
		// One agent call per checked box. As with comments, only the last response is kept.
		for(int i=0; i<holder.length; i++) {

			if(holder[i].isSelected())
			{
			    httpresponse = getDevMonAgent().performDriveAction(action, 
			        holder[i].getText(), 
			        ((Integer)indexTable.get(holder[i].getText())).intValue());
		            
			}
		}
	    }
	    else
	    {
	        // A single-host drive needs no dialog; the action goes straight to its own control
	        // host and drive index.
	        httpresponse = getDevMonAgent().performDriveAction(action, 
					    driveStatus.getControlHostname(),
					    driveStatus.getDriveIndex());
	    }
        }
        
        return httpresponse;
    }

    /**
     * Boxes start checked, so by default an action targets every sharing host.
     */
    private JCheckBox createCheckBox(String name){
    
        JCheckBox checkBox = new JCheckBox (name, true);
	checkBox.setBackground (Color.white); 
		
	return checkBox;
    }

    /**
     * Delegates to the base overload with getVisibleWindow() as the parent. Any dialogs it raises
     * therefore appear over the details window while that window is open.
     */
    protected DriveInfo getDriveInfo(DriveStatusInfo driveStatusInfo,
				     boolean refresh)
    {
        return getDriveInfo(getVisibleWindow(), driveStatusInfo, refresh, true);
    }
    
    /**
     * Adds debugHeader_ to the message and logs it at the given level; the one-argument debugPrint
     * comes from the base class.
     */
    private void debugPrint(int level, String message)
    {
	Debug.println(level, debugHeader_ + message);
    }

    private void displayDriveDetailsErrorMessage(String driveName, 
						    String message)
    {
	displayErrorMessage(	
	    getDriveDetailsErrorMessage(driveName, message));		
    }

    private DataLoader getDataLoader()
    {
	if (dataLoader_ == null)
	{
	    dataLoader_ = new DataLoader(this);
	}

	return dataLoader_;
    }

    /**
     * Fills ERRORMSG_CANT_DISPLAY_DRV_DETAILS with the drive name first and the message second.
     * DataLoader reaches it through its owner.
     */
    private String getDriveDetailsErrorMessage(String driveName, 
						String errorMessage)
    {
	return Util.format(ERRORMSG_CANT_DISPLAY_DRV_DETAILS, 
	    new String[] {driveName, errorMessage});
    }

    /**
     * Returns null when the drive info cannot be loaded, or when DriveDetailsInfo rejects its
     * arguments (the window is also hidden in that case). Sharing-host status is loaded only for
     * multihosted drives. External types for the current device host are fetched only if OVMedia
     * does not already report them loaded, and the result is stored on the details.
     */
    private DriveDetailsInfo createDetails(DriveStatusInfo driveStatusInfo, 
					String driveName, boolean isAutoRefresh)
    {
	boolean doDebug = Debug.doDebug(8);

	DriveInfo    driveInfo    = null;
	DataLoader   dataLoader   = null;
	String[][]   sharingHosts = null;	    	    	    	    	    	 

        // isAutoRefresh is passed through as getDriveInfo's refresh flag.
        driveInfo    = getDriveInfo( driveStatusInfo, isAutoRefresh);
        dataLoader   = getDataLoader();      

	if (doDebug)
	{
	    debugPrint("createDetails(): driveName = " + driveName +
		 ", is shared? " + driveStatusInfo.isMultihosted() +
		 ", driveInfo = " + driveInfo);
	}
	if (driveInfo == null)
	{
	    return null;
	}
        
        DriveDetailsInfo details = null; 

	if (driveStatusInfo.isMultihosted())
	{
	    sharingHosts = getSharingHostsStatus(driveName, driveStatusInfo);
	}

	try
	{
            details = new DriveDetailsInfo(driveInfo, driveStatusInfo, sharingHosts);

            String currentDeviceHost = devMonMgmt_.getCurrentDeviceHost();
                        
            boolean loaded = OVMedia.isExternalTypesLoaded(currentDeviceHost);
            
            
	    if (!loaded) 
	    {
	        // The external types aren't loaded yet; load them from the server.
	    
	        dataLoader.getServerDataPacket(getVisibleWindow(), "external_types", currentDeviceHost, false, false, true);
	        // Treated as loaded only if the load neither failed nor was interrupted.
	        loaded = !(dataLoader.getErrorOccurred() || dataLoader.isLoadInterrupted());
	    }
            
	    details.setExternalTypesLoaded (loaded);

            
	}
	catch (IllegalArgumentException iae)
	{
	    iae.printStackTrace(Debug.out);
	    setDriveDetailsDlgVisible(false);
	    return null;
	}        
	
	return details;
    }
    
    /**
     * The agent is the one DataLoader.getAgent returns for SHARING_HOSTS_STATUS, that is
     * getAgent(0). An error packet causes a message naming the drive to be shown before the empty
     * result is returned.
     */
    private String[][] getSharingHostsStatus(String   driveName,
						DriveStatusInfo driveInfo)
    {
	DeviceMonitorAgent agent = (DeviceMonitorAgent)getDataLoader().getAgent(SHARING_HOSTS_STATUS);
	
	// Asks the agent directly, bypassing DataLoader.getSharingHostsStatus. Errors and missing
	// data give an empty array.
	ServerPacket packet = agent.getSharingHostsStatus(driveInfo);
	if (isError(packet))
	{
	    if (packet != null)
	    {
		displayErrorMessage(Util.format(ERRORMSG_SHARING_HOSTS_STATUS,
		    new String[] {driveName, packet.getLocalizedMMErrorMessage()}));
	    }
	    return new String[0][0];
	}
	String    sharingHostsStatus[][] = (String[][])packet.getObjects();
	return sharingHostsStatus == null ? new String[0][0] : sharingHostsStatus;
    }
    
    /**
     * Picks the parent for wait cursors and messages: the details window while it is showing,
     * otherwise the management frame.
     */
    private Window getVisibleWindow()
    {
	return (driveDetailsDlg_ != null && driveDetailsDlg_.isVisible()) ?  
    	    (Window)driveDetailsDlg_ : (Window)devMonMgmt_.getFrame();
    }

    /*
	Returns a Boolean:
	- TRUE if the global DB host of the server managing the devices
	    is different than the global DB host of devHost.
	- FALSE if they are the same.
	- null if we couldn't determine the value (the load was
	    interrupted or an error occurred)
    */

    private Boolean isMismatchedGlobalDBHost(String driveName, String devHost, 
						boolean isAutoRefresh)
    {
	// If the device host is the server itself, returns FALSE without loading anything. Otherwise
	// it loads the global DB host of the server and then of the device host, and returns null if
	// either load fails or is interrupted. Example: with server m1 and device host d1, global DB
	// hosts m1 and m1 give FALSE, while m1 and d2 give TRUE. The wait cursor covers only the first
	// host comparison, and oldCursor is restored on every return path.
	String	mediaManagerHost = uiArgSupplier_.getServerName();
	Window VisibleWindow = this.getVisibleWindow();
	Cursor oldCursor = VisibleWindow.getCursor();

	VisibleWindow.setCursor(DeviceMonitorConstants.WAIT_CURSOR);

	if (HostnameValidator.isSameHost(devHost, mediaManagerHost))
	{
	    VisibleWindow.setCursor(oldCursor);
	    return Boolean.FALSE;
	}

	VisibleWindow.setCursor(oldCursor);

	DataLoader dataLoader = getDataLoader();

        //get global db host of master server        
	String mediaManagerGDBHost = dataLoader.getGlobalDatabaseHost(	
	    driveName, mediaManagerHost, isAutoRefresh);

	// If the dlg was canceled, err out

	if (dataLoader.isLoadInterrupted())
	{
	    VisibleWindow.setCursor(oldCursor);
	    return null;
	}

	if (dataLoader.getErrorOccurred())
	{
	    debugPrint("isMismatchedGlobalDBHost(): unable to determine the " +
		"global DB host for " + mediaManagerHost);
	    VisibleWindow.setCursor(oldCursor);
	    return null;
	}

        //get global db host of media server        
	String devHostGDBHost = dataLoader.getGlobalDatabaseHost(driveName, 
					devHost, isAutoRefresh);

	// Unlikely that the dlg gets canceled when we're making this second
	// call, but no harm in checking again
	if (dataLoader.isLoadInterrupted())
	{
	    VisibleWindow.setCursor(oldCursor);
	    return null;
	}
	
	if (dataLoader.getErrorOccurred())
	{
	    debugPrint("isMismatchedGlobalDBHost(): unable to determine the " +
		   "global DB host for " + devHost);
	    VisibleWindow.setCursor(oldCursor);
	    return null;
	}
		    
        // Both branches reduce to the same rule: the result is TRUE exactly when isSameHost says
        // the two global DB hosts differ.
        boolean isMismatchedDBHosts = true;
	    
        if (HostnameValidator.isSameHost(mediaManagerGDBHost, devHostGDBHost) )
        {
            isMismatchedDBHosts = false;
        }
        else
        {
            isMismatchedDBHosts = ! HostnameValidator.isSameHost(mediaManagerGDBHost, devHostGDBHost);
        }
        
	if (Debug.doDebug(8))
	{
	    debugPrint("isMismatchedGlobalDBHost(): mediaManagerGDBHost = " + 
		mediaManagerGDBHost + ", devHostGDBHost = " + devHostGDBHost + 
		", is mismatched = " + isMismatchedDBHosts);
	}
	VisibleWindow.setCursor(oldCursor);

	return isMismatchedDBHosts ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * Does nothing unless the given debug level is on. Each row is logged inside its own try, so a
     * malformed row does not stop the remaining rows.
     */
    private void printSharingHostsStatus(String methodName, 
					    String[][] sharingHostsStatus,
					    int level)
    {
	if (!Debug.doDebug(level))
	{
	    return;
	}

	debugPrint(level, methodName + "(): sharing hosts status: " +
	    ((sharingHostsStatus != null && sharingHostsStatus.length != 0) ?
	    "" : "empty"));

	if (sharingHostsStatus == null)
	{
	    return;
	}

	for (int i = 0 ; i < sharingHostsStatus.length ; i++)
	{
	    try
	    {
		String hostname = sharingHostsStatus[i][HOST_FIELD_INDEX];
		String control = sharingHostsStatus[i][CONTROL_FIELD_INDEX];
		debugPrint(level, "\t\thostname = " + hostname +
		    "\t\tcontrol = " + control);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace(Debug.out);
	    }
	}
    }
    
    /**
     * Expects objects[0] to be the refreshed DriveInfo. It records whether the drive was shared
     * before and after storing the new info. If sharing changed and auto-refresh is on, it starts
     * the hosts refresh for a newly shared drive or clears it for one no longer shared.
     */
    private void processDrivePropertiesUpdated(Object[] objects)
    {
	final String methodName = "processDrivePropertiesUpdated(): ";

	boolean doDebug = Debug.doDebug(8);
	
	if (objects == null || objects.length == 0)
	{
	    errorPrint(methodName + "ERROR - objects is null or empty");
	    return;
	}

	if (doDebug)
	{
	    debugPrint(methodName + "objects:");
	    for (int i = 0 ; i < objects.length ; i++)
	    {
		debugPrint("\t\t" + objects[i]);
	    }
	}

	DriveDetailsInfo details = driveDetailsDlg_.getDetails();

	boolean wasShared = details.isShared();

	DriveInfo driveInfo = (DriveInfo)objects[0];
	
	details.setDriveInfo(driveInfo);
	
	boolean isShared = details.isShared();

	if (doDebug)    
	{
	    debugPrint(methodName + "was shared = " + wasShared +
		", is shared = " + isShared + ", drive info = " + driveInfo);
	}

	if (autoRefresher_ != null && wasShared != isShared)
	{
	    if (isShared)
	    {
		setAutoRefreshHostsStatus(driveInfo);
	    }
	    else
	    {
		setAutoRefreshHostsStatus( (DriveInfo)null);
	    }
	}
    }

    /**
     * Reads the whole object array as the status table. A null or empty array is logged, and null
     * is then stored as the status. Updates for a drive that is not multihosted are ignored.
     */
    private void processHostsStatusUpdated(Object[] objects)
    {
	final String methodName = "processHostsStatusUpdated(): ";

	String[][] sharingHostsStatus = null;
	
	if (objects == null || objects.length == 0)
	{
	    debugPrint(methodName + "WARNING - objects is null or empty");
	}
	else
	{
	    sharingHostsStatus = 
		(String[][])objects;
	    
	    if (Debug.doDebug(8))
	    {
		printSharingHostsStatus("processHostsStatusUpdated", 
		    sharingHostsStatus, 8);
	    }
	}

	DriveDetailsInfo details = driveDetailsDlg_.getDetails();

	DriveInfo driveInfo = details.getDriveInfo();
	
	if (!driveInfo.isMultihosted())
	{
	    debugPrint(methodName + "WARNING - current drive is not " +
		"multihosted: " + driveInfo);
	    return;
	}

	details.setSharingHostsStatus(sharingHostsStatus);
    }

    /**
     * Nothing happens, including no refresh change, when the window was never created. Hiding
     * first clears the drive's refreshes. Showing brings an already open window to the front, and
     * in both show cases registers refreshes for the window's current drive.
     */
    private void setDriveDetailsDlgVisible(boolean isVisible)
    {
	boolean doDebug = Debug.doDebug(8);

	if (driveDetailsDlg_ == null)
	{
	    return;
	}

	if (doDebug)
	{
	    debugPrint("setDriveDetailsDlgVisible(" + isVisible + 
		"): driveDetailsDlg_.isVisible() = " + 
		driveDetailsDlg_.isVisible());
	}
	
	if (!isVisible)
	{
	    setAutoRefreshDriveProperties( (DriveInfo)null);
	    
	    if (driveDetailsDlg_.isVisible())
	    {
		driveDetailsDlg_.setVisible(isVisible);
	    }
	}
	else
	{
	    if (!driveDetailsDlg_.isVisible())
	    {
		driveDetailsDlg_.setVisible(isVisible);
	    }
	    else
	    {
		driveDetailsDlg_.toFront();
		driveDetailsDlg_.requestFocus();
	    }
	    setAutoRefreshDriveProperties(driveDetailsDlg_.getDriveInfo());
	}
    }

    /**
     * A null driveInfo passes nulls and so clears both refreshes. The hosts refresh is registered
     * only for multihosted drives and is cleared otherwise. Example: switching from a shared drive
     * to a drive on one host keeps a properties refresh but stops the hosts refresh.
     */
    final void setAutoRefreshDriveProperties(DriveInfo driveInfo)
    {
	if (autoRefresher_ == null)
	{
	    return;
	}

        String hostname = driveInfo == null ? 
						    null :
						    driveInfo.getDeviceHostname();

	String deviceName = driveInfo == null ? 
						    null :
						    driveInfo.getDeviceName();

        boolean isMultihosted = (driveInfo != null) && driveInfo.isMultihosted();

	autoRefresher_.setAutoRefreshDriveProperties(hostname, deviceName);

        if (isMultihosted)
        {
	    setAutoRefreshHostsStatus(hostname, deviceName);
	}
	else
	{
	    setAutoRefreshHostsStatus( (String)null, (String)null);
	}
    }
    
    /**
     * A null driveInfo clears the hosts refresh; otherwise the drive's device host and name
     * identify what to refresh.
     */
    private void setAutoRefreshHostsStatus(DriveInfo driveInfo)
    {
        if (driveInfo == null)
        {
            setAutoRefreshHostsStatus((String)null, (String)null);
        }
        else
        {
	    setAutoRefreshHostsStatus(driveInfo.getDeviceHostname(), 
                driveInfo.getDeviceName());
        }
    }

    /**
     * With no refresher this does nothing. Null host and device name clear the refresh.
     */
    private void setAutoRefreshHostsStatus(String hostname, String deviceName)
    {
        if (autoRefresher_ != null)
	{
	    autoRefresher_.setAutoRefreshHostsStatus(hostname, deviceName);
	}
    }
    
    /**
     * Works through these steps in order: a null status is rejected; a manual request for the
     * drive already shown only updates its status and raises the window; a device host for which
     * isBackupExec is true, or one with a mismatched global DB host, closes the window and shows
     * an error. Only after these checks is the window created if needed, the details rebuilt and
     * the window shown.
     */
    private void showDriveDetails(DriveStatusInfo driveStatusInfo, 
				    boolean isAutoRefresh)
    {
	final boolean doDebug = Debug.doDebug(8);

	if (driveStatusInfo == null)
	{
	    errorPrint("showDriveDetails(): ERROR - null driveStatus");
	    return;
	}

	String driveName = driveStatusInfo.getDriveName();
	String devHost   = devMonMgmt_.getCurrentDeviceHost();

	if (!isAutoRefresh && driveDetailsDlg_ != null && 
	    driveDetailsDlg_.isVisible() && 
	    driveName.equals(driveDetailsDlg_.getDriveName()))
	{
	    if (doDebug)
	    {
		debugPrint("showDriveDetails(): already displaying " + 
		    driveName + "; setting status and returning");
	    }

	    driveDetailsDlg_.getDetails().setDriveStatus(driveStatusInfo);
	    driveDetailsDlg_.toFront();
	    driveDetailsDlg_.requestFocus();

	    return;
	}

        if (isBackupExec(devHost))
        {
            if (doDebug)
            {
		debugPrint("showDriveDetails(): " + devHost + 
		    " is Backup Exec; not showing drive details");
            }
            setDriveDetailsDlgVisible(false);
            displayDriveDetailsErrorMessage(driveName, MOM.BENotSupportedStatus);
            return;
        }

	Boolean     isDifferentDBHost = isMismatchedGlobalDBHost(driveName, 
						devHost, isAutoRefresh);

	// An undetermined result, from an interrupted or failed load, returns with the window left as
	// it was.
	if (isDifferentDBHost == null)
	{
	    return;
	}
	else if (isDifferentDBHost.equals(Boolean.TRUE))
	{
	    setDriveDetailsDlgVisible(false);
	    String[] args = {devHost, uiArgSupplier_.getServerName()};
	    displayDriveDetailsErrorMessage(driveName, 
		Util.format(ERRORMSG_MISMATCHED_GDBHOST, args));
	    return;
	}
	
        if (driveDetailsDlg_ == null)
        {
	    driveDetailsDlg_ = new DriveDetailsFrame(uiArgSupplier_);
	    
	    // The listener only logs window activation.
	    driveDetailsDlg_.addWindowListener(new WindowAdapter() 
	    {
		public void windowActivated(WindowEvent e)
		{
		    if (doDebug)
		    {
			DevMonDriveAction.super.debugPrint(
			    "::windowActivated(): dlg is gaining focus");
		    }
		}
	    });
	}

        //we have to reset data in all cases...
	DriveDetailsInfo details = createDetails(driveStatusInfo, 
						    driveName, isAutoRefresh); 

	if (details == null)
	{
	    return;
	}
	
	driveDetailsDlg_.setDetails(details);

	setDriveDetailsDlgVisible(true);
    }

    // Schedules the GUI update on the dispatch thread.
    private void updateGUILater(DevMonRefreshDefinition defn, Object[] objects)
    {
	// A type other than "properties" or "hosts" leaves updater null, so nothing is queued.
	if (defn == null)
	{
	    return;
	}

	GUIUpdater updater = null;
        String  refreshType = defn.getType();
    	      
	if (refreshType.equals("properties"))
	{
	    if (propertiesUpdater_ == null)
	    {
		propertiesUpdater_ = new GUIUpdater(refreshType);
	    }
	    
	    updater = propertiesUpdater_;
	}		    
	else if (refreshType.equals("hosts"))
	{
	    if (hostsStatusUpdater_ == null)
	    {
		hostsStatusUpdater_ = new GUIUpdater(refreshType);
	    }
	    
	    updater = hostsStatusUpdater_;
	}

	if (updater != null)
	{
	    updater.objects = objects;
	    updater.definition = defn;
	    CommonUtil.invokeLater(updater);
	}
    }

    /**
     * Runs on the dispatch thread after the refresh result has arrived. It checks the window again
     * because the user may have closed it, or switched drives, in the meantime. Example: an event
     * for drive A that arrives after the window switched to B is dropped.
     */
    class GUIUpdater implements Runnable
    {
	public Object[] objects = null;
	public DevMonRefreshDefinition definition = null;

	private final String type_;

	public GUIUpdater(String type)
	{
	    type_ = type;
	}

	public void run()
	{
	    if (definition == null)
	    {
		return;
	    }

	    // driveDetailsDlg_ is non-null here because updates are queued only after
	    // recurrenceEventFinished has seen the window, and the shown code never resets the field
	    // to null.
	    if (!driveDetailsDlg_.isVisible())
	    {
		if (Debug.doDebug(8))
		{
		    DevMonDriveAction.super.debugPrint(
			"run(): the details dlg is no longer visible");
		}
		return;
	    }

	    String driveName = driveDetailsDlg_.getDriveName();

	    if (!definition.getDriveName().equals(driveName))
	    {
		if (Debug.doDebug(8))
		{
		    DevMonDriveAction.super.debugPrint(
			"run(): obsolete recurrence event: " +
			"event drive name = " + definition.getDriveName() +
			", current drive name = " + driveName);
		}
		
		return;
	    }
	    
	    if (type_.equals("hosts"))
	    {
		processHostsStatusUpdated(objects);
	    }		    
	    else if (type_.equals("properties"))
	    {                
		processDrivePropertiesUpdated(objects);
	    }
	}
    }

/////////////////////////////////////////////////////////////////////////////

    /*
	We need a subclass for redefining protected methods
    */

    static class DataLoader extends ServerDataLoader
    {
	/**
	 * driveName_ is set before each load so that getErrorMessage can name the drive in its
	 * messages.
	 */
	private DriveInfo driveInfo_;
	private String driveName_;
	private final DevMonDriveAction owner;

	public DataLoader(DevMonDriveAction owner)
	{
	    // Passes no listener, and uses the management object as the agent provider and source of
	    // the dialog title.
	    super(owner.uiArgSupplier_, owner.devMonMgmt_.getFrame(), (ServerDataLoaderListener)null, (AgentProvider)owner.devMonMgmt_, owner.devMonMgmt_.getDialogTitle() );

	    this.owner = owner;
	    driveInfo_ = null;
            driveName_ = "";
	}

	/**
	 * Returns the first packet object as the host name, or null after an error or interruption.
	 * Callers also check getErrorOccurred and isLoadInterrupted to tell those cases apart from a
	 * real value.
	 */
	public String getGlobalDatabaseHost(	String driveName, 
						String devHost,
						boolean isAutoRefresh)
	{
	    driveName_ = driveName;

	    ServerPacket packet = getServerDataPacket(owner.getVisibleWindow(), "global_db_host", devHost, isAutoRefresh, true, true);

	    if (getErrorOccurred() || isLoadInterrupted())
	    {
		return null;
	    }

	    return (String)packet.getObjects()[0];
	}

	/**
	 * Loads from the drive's volume database host. On error, interruption or missing objects it
	 * returns an empty array, and logs the rows at debug level 16.
	 */
	public String[][] getSharingHostsStatus(String driveName, DriveInfo driveInfo)
	{
	    driveInfo_ = driveInfo;
	    driveName_ = driveName;
	    ServerPacket packet = getServerDataPacket(owner.getVisibleWindow(), SHARING_HOSTS_STATUS, this.driveInfo_.getVolumeDatabaseHost(), true, true, true);

	    if (Debug.doDebug(8))
	    {
	        owner.debugPrint("getSharingHostsStatus(): driveName = " + driveName +
		     ", packet: " + packet);
	    }
	    String[][] sharingHostsStatus = null;

	    if (getErrorOccurred() || isLoadInterrupted())
	    {
		sharingHostsStatus = null;
	    }
	    else
	    {
		sharingHostsStatus = (String[][])packet.getObjects();
	    }
	    
	    if (sharingHostsStatus == null)
	    {
		sharingHostsStatus = new String[0][0];
	    }

	    owner.printSharingHostsStatus("getSharingHostsStatus", 
		sharingHostsStatus, 16);
	        
	    return sharingHostsStatus;
	}

	// From ServerDataLoader

	protected ServerPacket loadServerPacket(AgentIntf agent, String objectName, boolean reuseChannel)
	{
	    ServerPacket packet = null;

	    // Delegates unchanged to the base loader.
	    return (super.loadServerPacket(agent, objectName, reuseChannel));	    
	}

	protected String getDriveDetailsErrorMessage(String errorMessage)
	{
	    return owner.getDriveDetailsErrorMessage(driveName_, errorMessage);
	}

	// From BaseServerDataLoader

	protected String getErrorMessage(String objectName, ServerPacket packet)
	{
	    String errorMessage = null;
	    String type = getType();
	    if (type.equals(SHARING_HOSTS_STATUS))
	    {
		if (packet == null || driveName_ == null)
		{
		    errorPrint("getErrorMessage(): ERROR - packet or driveName_ is null" +
			"; driveName_ = " + driveName_ + ", packet: " + packet);
		}
		else
		{
		    String[] args = {driveName_, packet.getLocalizedMMErrorMessage()};
		    errorMessage = Util.format(ERRORMSG_SHARING_HOSTS_STATUS, args);
		}
	    }
	    else if (type.equals("global_db_host"))
	    {
		if (packet == null || driveName_ == null)
		{
		    errorPrint("getErrorMessage(): ERROR - packet or driveName_ is null" +
			"; driveName_ = " + driveName_ + ", packet: " + packet);
		}
		else
		{
		    String[] args = {objectName, packet.getLocalizedMMErrorMessage()};
		    errorMessage = getDriveDetailsErrorMessage(
			Util.format(ERRORMSG_UNABLE_TO_GET_GDBHOST, args));
		}
	    }
	    else
	    {
		errorMessage = super.getErrorMessage(objectName, packet);
	    }
	    return errorMessage;
	}

	// From BaseDataLoader

	protected AgentIntf getAgent(String objectName)
	{
	    AgentIntf agent;
	    if (objectName.equals(SHARING_HOSTS_STATUS))
	    {
		agent = getAgent(0);
	    }
	    else
	    {
		agent = super.getAgent(objectName);
	    }
	    return agent;
	}
	
	/**
	 * Adds SHARING_HOSTS_STATUS to the types the base loader treats as MM types.
	 */
	protected boolean isMMType(String type)
	{
	    boolean isMMType = false;
	    if (type.equals(SHARING_HOSTS_STATUS))
	    {
		isMMType = true;
	    }
	    else
	    {
		isMMType = super.isMMType(type);
	    }
	    return isMMType;
	}
	
    }
}
