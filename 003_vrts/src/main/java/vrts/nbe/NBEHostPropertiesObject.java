package vrts.nbe;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.config.HostsPanel;

/**
 * Host Properties tree node. Its children depend on the server type, and the same child objects
 * are handed to the HostsPanel shown on the right.
 */
public class NBEHostPropertiesObject extends NBEObject implements WindowIconProvider, WindowTitleProvider {
    private HostsPanel hostsPanel = null;
    private Image windowIcon = null;

    /**
     * Constructor. 
     */
    public NBEHostPropertiesObject(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
    }
    
    public HostsPanel getHostsPanel() {
	if (hostsPanel == null) {
	    hostsPanel = new HostsPanel(argumentSupplier_);
	    // children in tree not yet created?
	    boolean isChildMaker = (null == children_);
	    hostsPanel.setChild(getChildren());

	    if (isChildMaker) {
		// this was the first node in the tree to populate the children
		// detach the children now attached to the left panel to the tree 
		// so that the children open up.
		getTreeNode().unregisterChildNodeLoader();
		argumentSupplier_.addChildrenToTree(this);
	    }
	}
	return hostsPanel;
    }

    /**
     * Returns the component that will display in the right panel.
     */
    public Component getDisplayComponent() {
		return getHostsPanel().getCommonPanel(0);
    }
    
    /**
     * Returns the smallest icon for display in the tree.
     * @return smallest icon
     */
    public ImageIcon getImageIcon() {
		if (imageIcon_ == null) {
			try {
				imageIcon_ = new ImageIcon(vrts.nbu.admin.config.LocalizedConstants.URL_GF_HostProperties);
			} catch (Exception npe) {
				return null;
			}
		}
		return imageIcon_;
    }

    /**
     * Returns the label that should be used in the tree.
     * @return node label
     */
    public String getDisplayName() {
		return LocalizedConstants.TR_HostProperties;
    }

    public boolean hasChildren() {
		return true;
    }
    
    public UIObject[] getChildren() {
		// Type 0 gets master, media and client objects, type 1 media only, and type 2 client only.
		// Any other type leaves children_ null, so null is returned and the next call tries again.
		if (children_ == null) {
			// add the appropriate children for the server type
			if (argumentSupplier_.getServerType() == 0) {
				children_ = new UIObject[3];
				children_[0] = new NBEMasterServerPropertiesObject(argumentSupplier_);
				children_[0].setParent(this);
				children_[1] = new NBEMediaServerPropertiesObject(argumentSupplier_);
				children_[1].setParent(this);
				children_[2] = new NBEClientPropertiesObject(argumentSupplier_);
				children_[2].setParent(this);
			} else if (argumentSupplier_.getServerType() == 1) {
				children_ = new UIObject[1];
				children_[0] = new NBEMediaServerPropertiesObject(argumentSupplier_);
				children_[0].setParent(this);
			} else if (argumentSupplier_.getServerType() == 2) {
				children_ = new UIObject[1];
				children_[0] = new NBEClientPropertiesObject(argumentSupplier_);
				children_[0].setParent(this);
			}
		}
		return children_;
    }
    
    /**
     * Returns true if new window feature is supported
     */
    public boolean allowNewWindow() {
		return true;
    }
    
	/**
	 * Called for making a duplicate of this window
	 */
	public UIObject makeCopy(UIArgumentSupplier argSup) {
		return new NBEHostPropertiesObject(argSup);
	}
	
    /**
     * Returns the toolbar that needs to be loaded for this component.
     * @return toolbar
     */
    public JToolBar getAppToolBar() {
		return getHostsPanel().getToolBar();
    }

    /**
     * Returns the menubar that needs to be loaded for this component.
     * @return menubar
     */
    public JMenuBar getAppMenuBar() {
		return getHostsPanel().getMenuBar();
    }

	/**
	 * Returns true since we can operate against any type of server
	 */
    public boolean allowServerChange() {
    	return true;
	}

    public void doAction(int actionID) {
    }

    public void activate(boolean refresh) {
    }
    
    public void deactivate(boolean cancelRequested) {
		// Creates the hosts panel if it does not exist yet.
		getHostsPanel().deactivate(0);
    }

	/**
	 * Don't allow access unless host properties are allowed
	 */
	public boolean isAuthorized() {
	return argumentSupplier_.isAppAuthorized(10);
	}
    
	/**
	 * Shows the host properties help topic.
	 */
	public void showHelpTopic( int helpContext, java.awt.Window parentWindow) {
		Util.showHelpTopic( helpContext, "HostMainHelp", true, parentWindow);
	}
    
	/**
	 * Returns true only for host type 0
	 */
	public boolean supportsHostType(int hostType) {
	return (0 == hostType);
	}
	
	/**
	 * Returns the window icon
	 */
	public Image getWindowIcon() {
		// delay loading window icon until needed
		if (windowIcon == null) {
			// Load failures are ignored; the icon stays null and loading is retried on the next
			// call.
			try {
				windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_Gl_IconCONFIGURE).getImage();
			} catch (Exception e) {
			}
		}
		return windowIcon;
	}
	
	private String windowTitle = null;
	
	public String getWindowTitle() {
		// Built once and cached, so later changes to the server name are not reflected in the
		// title.
		if (windowTitle == null) {
			String[] args = new String[3];
			args[0] = getDisplayName();
			args[1] = argumentSupplier_.getServerName();
			// argumentSupplier_ must be an NBEMain here, or the cast throws ClassCastException.
			args[2] = ((NBEMain)argumentSupplier_).getApplicationTitle();
			windowTitle = Util.format(LocalizedConstants.FMT_Application_Title, args);
		}
		return windowTitle;
	}
	
}
