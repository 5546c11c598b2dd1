package vrts.nbe;

import java.awt.Component;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.devicemgmt.DeviceMgmt;

/**
 * Drive leaf under NBEDeviceObject. The display, bars and help come from the parent, and the
 * DeviceMgmt arrives through setDeviceMgmt.
 */
public class NBEDriveObject extends NBEObject implements Exportable, Troubleshooter.NotSupported {
    /*---------------------------------------------------------*/
    /* Class NBEDriveObject                                  */
    /*---------------------------------------------------------*/
	
	private 	DeviceMgmt		deviceMgmt_	= null;
	
    public NBEDriveObject(UIArgumentSupplier argumentSupplier ) {
	super(argumentSupplier);
    }
	
	/**
	 * Needs a parent; NBEDeviceObject calls setParent when it builds its children.
	 */
	public Component getDisplayComponent(){
		// Delegate to the parent node
		return parent_.getDisplayComponent();
	}
	
    public boolean hasChildren(){
		
		return false;
    }	
	
    public UIObject[] getChildren(){
		
		return null;
		
    }
	
	
    /** GUIObject method; returns null if the icon cannot be loaded.
	 */
    public ImageIcon getImageIcon(){
		
		if(imageIcon_ == null)
			{
				try
					{
					imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GF_Standalone_Drive));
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
        return LocalizedConstants.TR_Drives;
	}
	
	/**
	 * GUIObject method which
	 * makes a copy of this GUIObject.
	 */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
        
        return new NBEDriveObject(argumentSupplier);
    }
	
    public JToolBar getAppToolBar(){
		
		// Delegate to the parent node
		return parent_.getAppToolBar();
    }
	
    public JMenuBar getAppMenuBar(){
		
		// Delegate to the parent node
		return parent_.getAppMenuBar();
    }
	/**
	 * Gets the popup that exists when a user right clicks to bring up a menu.
	 * For the default MainWindow implementation, this is only needed for the
	 * right panel in the MainWindow, which is where this object represents.
     */
    public CommonPopupMenu getPopupMenu() {
	// Stays null until the parent has called setDeviceMgmt; in that case a note goes to standard
	// output.
	CommonPopupMenu commonPopupMenu = null;
	if (deviceMgmt_ != null) {
		commonPopupMenu = deviceMgmt_.getPopupMenu(6);
	}
	else {
		System.out.println("null in getPopupMenu\n");	
	}
	return commonPopupMenu;
	}
	
	/**
	 * Server change is not allowed from this node, unlike the parent.
	 */
	public boolean allowServerChange() {
		return false;
	}
	
	public void doAction(int action) {
		if(action == 1) { 
			//Drive selected, Standalone Drive.
			deviceMgmt_.deadNodeSelected(true);
		}
		return;
    }	
	
	/**
	 * Every activation, direct or inherited, selects the drive view, but the view is built only on
	 * a direct one. Needs setDeviceMgmt to have run first.
	 */
	public void activate(boolean initActivation) {
		if(initActivation) {
			deviceMgmt_.initializeView();
		}

		deviceMgmt_.deadNodeSelected(true);
    }	
	
	/**
	 * Deactivation is forwarded to the parent node.
	 */
	public void deactivate(boolean initDeactivation) {
		parent_.deactivate(initDeactivation);
    }	
	
	/**
	 * Show the help topic.
	 * invoke <code>Util.showHelpTopic()</code>, passing in the help topic that is specific to this
	 * instance.
	 */
	public void showHelpTopic(int helpType, java.awt.Window parentWindow) {
		
		parent_.showHelpTopic(helpType, parentWindow);
    }
	
	
	/**
	 * Called by NBEDeviceObject once both it and its manager exist.
	 */
	public void setDeviceMgmt(DeviceMgmt deviceMgmt) {
		deviceMgmt_ = deviceMgmt;
    }
	
	public boolean isExportable(){
		return true;
	}
	
	public Transferable getTransferable() {
		return deviceMgmt_.getTransferable();
    }
	
}
