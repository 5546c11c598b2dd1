package vrts.nbe;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.FrameworkConstants;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.devicemgmt.DeviceMgmt;

/**
 * Devices node with three fixed children: host at 0, robot at 1 and drive at 2. All three are
 * wired to one shared DeviceMgmt, and the casts below depend on that order.
 */
public class NBEDeviceObject extends NBEObject
            implements FrameworkConstants, WindowIconProvider, WindowTitleProvider,
                        Exportable, Troubleshooter.NotSupported {
    /*---------------------------------------------------------*/
    /* Class NBEDeviceObject                                  */
    /*---------------------------------------------------------*/
      	protected DeviceMgmt	 deviceMgmt_		    	= null;
      	private   boolean 	 listenersSet_				= false;
    private   Image windowIcon_               = null;

    public NBEDeviceObject(UIArgumentSupplier argumentSupplier ) {
      super(argumentSupplier);
    }

	public Component getDisplayComponent(){

		if (deviceMgmt_ == null){

			// Whichever of this method and getChildren runs second finds the other's object ready
			// and does the wiring. listenersSet_ keeps the wiring to a single pass.
			deviceMgmt_ = new DeviceMgmt(argumentSupplier_, this);

			if(children_ != null) {
				deviceMgmt_.setHostUIObject(children_[0]);
				deviceMgmt_.setRobotUIObject(children_[1]);

				if(!listenersSet_) {
					// set the listeners

					((NBEHostObject) children_[0]).setBaseInfoListener(deviceMgmt_);
					((NBERobotObject) children_[1]).setBaseInfoListener(deviceMgmt_);
					((NBEHostObject) children_[0]).setDeviceMgmtInf(deviceMgmt_);
					((NBERobotObject) children_[1]).setDeviceMgmtInf(deviceMgmt_);	
					((NBEDriveObject)children_[2]).setDeviceMgmt(deviceMgmt_);
					listenersSet_ = true;
    			}

			}
		}
		
		return deviceMgmt_.getPanel();
	}

	public boolean hasChildren(){

		return true;
	}	

	public UIObject[] getChildren(){

		if (children_ == null){
      		children_ = new UIObject[3]; 
      		children_[0] = new NBEHostObject(argumentSupplier_);
      		children_[1] = new NBERobotObject(argumentSupplier_);
			children_[2] = new NBEDriveObject(argumentSupplier_);

      		children_[0].setParent(this);
      		children_[1].setParent(this);
			children_[2].setParent(this);
			
			// If the manager is not built yet, wiring is left to getDisplayComponent.
			if(deviceMgmt_!= null) {
				deviceMgmt_.setHostUIObject(children_[0]);
				deviceMgmt_.setRobotUIObject(children_[1]);
			
			if(!listenersSet_) {
				// set the listeners

				((NBEHostObject) children_[0]).setBaseInfoListener(deviceMgmt_);
				((NBERobotObject) children_[1]).setBaseInfoListener(deviceMgmt_);
				((NBEHostObject) children_[0]).setDeviceMgmtInf(deviceMgmt_);
				((NBERobotObject) children_[1]).setDeviceMgmtInf(deviceMgmt_);	
				((NBEDriveObject)children_[2]).setDeviceMgmt(deviceMgmt_);
				listenersSet_ = true;
    			}
			}
        }
		
		return children_;
	}

	/* Boolean specifies whether the activate is being called
	 * by itself or it is inherited from the parent
	 */
	public void activate(boolean initActivate) {
		// Needs getDisplayComponent to have run first. Activations inherited from the parent leave
		// the view as it is.
		if(initActivate) {
			deviceMgmt_.initializeView();
		}
	}


	public void deactivate(boolean initDeactivate) {
	}

	/** GUIObject method; returns null if the icon cannot be loaded.
	*/
    public ImageIcon getImageIcon(){

		// A failed load leaves imageIcon_ null, so the next call tries again.
		if(imageIcon_ == null){
			try
				{
				imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GF_Devices));
				}
			catch(Exception e)
				{
				return null;
				}
			}
		return imageIcon_;
	}

	/**
 	 * GUIObject method
	 */
	public String getDisplayName(){
        return LocalizedConstants.TR_Devices;
	}

	/**
 	 * GUIObject method which
	 * makes a copy of this GUIObject.
	 */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {

        return new NBEDeviceObject(argumentSupplier);
    }

    /**
     * The toolbar and menu bar assume the manager exists. Unlike getPopupMenu, there is no null
     * check.
     */
    public JToolBar getAppToolBar(){
		return deviceMgmt_.getToolBar();
	}

    public JMenuBar getAppMenuBar(){
		return deviceMgmt_.getMenuBar();
	}
    /**
     * Gets the popup that exists when a user right clicks to bring up a menu.
     * For the default MainWindow implementation, this is only needed for the
     * right panel in the MainWindow, which is where this object represents.
     * This can return null if there is no popup menu.
     * @return <code>CommonPopupMenu</code> that should be displayed for this specific UIObject.
     */
    public CommonPopupMenu getPopupMenu() {
	CommonPopupMenu commonPopupMenu = null;
    	if (deviceMgmt_ != null) {
		commonPopupMenu = deviceMgmt_.getPopupMenu();
    	}

	return commonPopupMenu;
    }

	public boolean allowServerChange() {
		return true;
	}

    /* (non-Javadoc)
     * @see vrts.common.utilities.framework.UIObject#allowNewWindow()
     */
    public boolean allowNewWindow() {
        return true;
    }


	public void doAction(int action) {
		// if dead node selected
		if(action == 1) {

			// This node passes false; the drive child passes true for the same action.
			if(deviceMgmt_ != null) deviceMgmt_.deadNodeSelected(false);

    	}
		return;
	}


	/**
	 * Determine if this window is allowed to be created by the current
	 * user
	 */
	public boolean isAuthorized() {
		return argumentSupplier_.isAppAuthorized(0);
	}

   /**
     * Show the help topic.
     * invoke <code>Util.showHelpTopic()</code>, passing in the help topic that is specific to this
     * instance.
     */
    public void showHelpTopic(int helpType, Window parentWindow) {
		Util.showHelpTopic(helpType, "MMDevicesMainHelp" ,true, parentWindow);
	}

    /**
     * Only host types 0 and 1 are supported; any other value returns false.
     */
    public boolean supportsHostType(int hostType) {
      boolean result = false;
      if (0 == hostType ||
          1 == hostType) {
        result = true;
      }
      return result;
    }

	public Image getWindowIcon() {
		if (windowIcon_ == null) {
			try {
				windowIcon_ = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconDEVICES).getImage();
			} catch (Exception exc) {
				windowIcon_ = null; //could not get icon
			}
		}
		return windowIcon_;
	}

	private String windowTitle = null;
	public String getWindowTitle() {
		// The title is built once and cached, so the server name is fixed at the first call. The
		// cast requires the supplier to be an NBEMain.
		if (windowTitle == null) {
			windowTitle = Util.format(LocalizedConstants.FMT_Application_Title,
					new String[] {
			this.getDisplayName(),
			argumentSupplier_.getServerName(),
			((NBEMain)argumentSupplier_).getApplicationTitle() });
		}
		return windowTitle;
	}

	public boolean isExportable(){
		return true;
	}

    /**
     * Assumes getDisplayComponent has already built the manager.
     */
    public Transferable getTransferable() {
			 return deviceMgmt_.getTransferable();
    }

}
