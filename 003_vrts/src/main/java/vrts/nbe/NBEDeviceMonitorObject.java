/*
 * Wraps a DeviceMonitorMgmt as a UI object. getDisplayComponent builds the manager on first use
 * and registers a drive table and a pending-request table with it, and each table sends its item
 * events back to the manager. Lifecycle, toolbar, menu, transfer and options requests are
 * forwarded to that manager. Icons and the window title are built on first request and cached.
 * activate, deactivate and getTransferable use the manager without a null check, so
 * getDisplayComponent must have run before them.
 */
package vrts.nbe;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.launch.Context;
import vrts.common.launch.ContextConstants;
import vrts.common.launch.ContextRegistry;
import vrts.common.launch.RobotContextProvider;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.AppOptions;
import vrts.nbu.admin.GlobalOptions;
import vrts.nbu.admin.GlobalOptionsI;
import vrts.nbu.admin.dmtr2.DMAppOptions;
import vrts.nbu.admin.dmtr2.DeviceMonitorMgmt;
import vrts.nbu.admin.dmtr2.DriveTable;
import vrts.nbu.admin.dmtr2.RequestTable;

public class NBEDeviceMonitorObject extends NBEObject implements
	WindowIconProvider, WindowTitleProvider, Exportable, ContextConstants, 
	RobotContextProvider, GlobalOptionsI, Troubleshooter.NotSupported {

	/**
	 * Created only in getDisplayComponent; close, getAppToolBar, getAppMenuBar and doAction check
	 * it for null before use.
	 */
	private DeviceMonitorMgmt dmtrMgmt = null;
	private Image windowIcon = null;
	
	public NBEDeviceMonitorObject(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
	}

	public Component getDisplayComponent() {
		if (dmtrMgmt == null) {
			try {
				dmtrMgmt = new DeviceMonitorMgmt(argumentSupplier_, this);
				//Create the driveTable
				DriveTable driveTable = new DriveTable(this.getClass().getName() + "."+ DRIVES_TABLE_NAME);
				// Drives and requests tables are built the same way; their titles put the current
				// server name into a localized format.
				driveTable.setMultipleSelectionAllowed(true);
				driveTable.setDataDisplayerName("drive-display");
				driveTable.setTitle(Util.format(LocalizedConstants.FMT_Drives_on_hostArg, argumentSupplier_.getServerName()));
				//put to dmtrMgmt wrapper
				dmtrMgmt.addDataDisplayer(driveTable);
				// The manager receives selection changes from the table it displays, so
				// registration as displayer and as listener go together.
				driveTable.addItemListener(dmtrMgmt);

				//This part initializes pending requests DM resource display
				RequestTable requestTable = new RequestTable(this.getClass().getName() + "."+ REQUESTS_TABLE_NAME);
				requestTable.setMultipleSelectionAllowed(true);
				requestTable.setDataDisplayerName("request-display");
				requestTable.setTitle(Util.format(LocalizedConstants.FMT_Pending_Requests_for_Drives_on_hostArg, argumentSupplier_.getServerName()));
				dmtrMgmt.addDataDisplayer(requestTable);
				requestTable.addItemListener(dmtrMgmt);

				
			} catch (Exception e) {
				// A failure during setup is printed to Debug.out, not rethrown.
				e.printStackTrace(Debug.out);
			}
		}

		// Later calls skip the block above and return the panel of the manager built on the first
		// call.
		return dmtrMgmt.getPanel();
	}

	public void activate(boolean initActivate) {
		dmtrMgmt.activate();
	}

	public void close() {
		if (dmtrMgmt != null) dmtrMgmt.close();
	}

	public void deactivate(boolean initDeactivate) {
		dmtrMgmt.deactivate();
	}

	/** GUIObject method; returns null if the icon cannot be loaded.
	*/
    public ImageIcon getImageIcon(){
		// A load failure returns null without caching anything, so the next call tries again.
		if(imageIcon_ == null){
			try {
				imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GF_DMTRMenuIcon));
			}
			catch(Exception e){
				return null;
			}
		}

		return imageIcon_;
	}

	/**
 	 * GUIObject method
	 */
	public String getDisplayName(){
        return LocalizedConstants.TR_Device_Monitor;
	}

	/**
 	 * GUIObject method which
	 * makes a copy of this GUIObject.
	 */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {

        return new NBEDeviceMonitorObject(argumentSupplier);
    }

    public JToolBar getAppToolBar(){
		JToolBar toolBar = null;
        if (dmtrMgmt != null) {
		toolBar = dmtrMgmt.getToolBar();
        }

		return toolBar;
	}

    public JMenuBar getAppMenuBar(){
		JMenuBar menuBar = null;
        if (dmtrMgmt != null) {
		menuBar = dmtrMgmt.getMenuBar();
        }

		return menuBar;
	}

	public boolean allowServerChange() {
		return true;
	}

	public boolean allowNewWindow() {
		return true;
	}


	public void doAction(int action) {
		// if dead node selected
		if(action == 1) {
            if (dmtrMgmt != null) {
				dmtrMgmt.deadNodeSelected();
            }
        }
		return;
	}

	public boolean isExportable(){
		return true;
	}

    public Transferable getTransferable() {
			 return dmtrMgmt.getTransferable();
    }

	/**
	 * Determine if this window is allowed to be created by the current 
	 * user
	 */
	public boolean isAuthorized() {
		// Either condition alone is enough to allow the window.
		return (argumentSupplier_.isAppAuthorized(6) ||
				argumentSupplier_.getServerType() ==  3);
	}

   /**
     * Show the help topic.
     * invoke <code>Util.showHelpTopic()</code>, passing in the help topic that is specific to this
     * instance.
     */
    public void showHelpTopic(int helpType, Window parentWindow) {
		Util.showHelpTopic(helpType, "DMMainHelp", true, parentWindow);
	}

  public boolean supportsHostType(int hostType) {
    boolean result = true;
    // Every host type except 2 is supported.
    if (2 == hostType) {
      result = false;
    }
    return result;
  } 

	public Image getWindowIcon() {
		if (windowIcon == null) {
			try {
				windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconDMTR).getImage();
			} catch (Exception exc) {
				// Leaving the field null makes the next call retry the load.
				windowIcon = null; //could not get icon
			}
		}
		return windowIcon;
	}

	private String windowTitle = null;
	public String getWindowTitle() {
		if (windowTitle == null) {
			// Built once from display name, server name and application title, so later changes to
			// the server name do not update it; the cast requires the argument supplier to be an
			// NBEMain.
			windowTitle = Util.format(LocalizedConstants.FMT_Application_Title,
					new String[] {
			this.getDisplayName(),
			argumentSupplier_.getServerName(),
			((NBEMain)argumentSupplier_).getApplicationTitle() });
		}
		return windowTitle;
	}

	/**
	 * The incoming context is ignored.
	 */
	public void setContext(Context new_context) {
		
	}

	public void registerAsContextProvider(ContextRegistry context_registry)
	{
		 // Registers under key 1; unregisterAsContextProvider removes by the same key.
		 context_registry.addContextProvider(1,  this);
	}

	public void unregisterAsContextProvider(ContextRegistry context_registry)
	{
		context_registry.removeContextProvider(1);
	}

	public AppOptions getAppOptions() {
		if (dmOptions == null) {
			//call getDisplayComponent() to make sure that options are ready
			getDisplayComponent();
			// The manager exists at this point because getDisplayComponent ran just before; the
			// options are then cached for later calls.
			dmOptions = dmtrMgmt.getDMAppOptions();
		}
		return dmOptions;
	}

	public void setGlobalOptions(GlobalOptions options) {
		this.globalOptions= options;
	}

	public GlobalOptions getGlobalOptions() {
		return this.globalOptions;
	}
   // Variables declaration 
    private static final String DRIVES_TABLE_NAME = "Drives";
    private static final String REQUESTS_TABLE_NAME = "Requests";
    //Application Options
	private DMAppOptions dmOptions;
	private GlobalOptions globalOptions;
}
