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
import vrts.nbu.client.JBP.JBP;

/**
 * The UIObject for client backup and restore
 */
public class NBERestoreObject extends NBEObject implements WindowIconProvider, WindowTitleProvider {

    private JBP jbp = null;

    public NBERestoreObject(UIArgumentSupplier uias) {
	super(uias);
    }

    /**
     * Returns the display component for this UIObject.
     * @return The display component for this UIObject.
     */
    public Component getDisplayComponent() {
	// One JBP per open view; close drops it so the next call builds a fresh one.
	if (jbp == null) {
	    jbp = new JBP(argumentSupplier_);
	    jbp.setData(false, 0);
	}
	return jbp;
    }

    /**
     * Get the image icon associated with this UIObject.
     * @return the image icon for this tree node. 
     */
    public ImageIcon getImageIcon() {
	if (imageIcon_ == null) {
	    try {
		// On failure imageIcon_ stays null, so null is returned and the load is retried on the
		// next call.
		imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GF_CLIENTMenuIcon));
	    } catch (Exception e) {
	    }
	}
	return imageIcon_;
    }

    /**
     * Returns the display name for this UIObject.
     * @return The display name for this UIObject.
     */
    public String getDisplayName() {
	return LocalizedConstants.TR_Backup_Archive_and_Restore;
    }

    /**
     * Makes a copy of this UIObject. The copy can be changed without affecting the
     * original UIObject. The UIargumentSupplier for the UIObject is also copied onto the new node.
     * The argument supplier must be explicitly set when this method is invoked.
     * @return a copy of this UIObject.
     */
    public UIObject makeCopy(UIArgumentSupplier uias) {
	return new NBERestoreObject(uias);
    }

    /**
     * Returns the tool bar to be used in the Application of which this NBEObject is a component.
     * @return The tool bar to be used in the Application of which this NBEObject is a component.
     */
    public JToolBar getAppToolBar() {
	return null;
    }

    /**
     * Returns the menu bar to be used in the Application of which this NBEObject is a component.
     * @return The menu bar to be used in the Application of which this NBEObject is a component.
     */
    public JMenuBar getAppMenuBar() {
	// Requires getDisplayComponent to have created jbp since the last close.
	return jbp.getMenuBar();
    }

    /**
     * Set the condition for changing the server from this UIObject
     * @return Boolean
     */
    public  boolean allowServerChange() {
	// The restore view stays bound to the server it was opened on.
	return false;
    }

    /**
     * Set the condition for creating the new windows from this UIObject
     * @return Boolean
     */
    public boolean allowNewWindow() {
	return true;
    }

    public void close() {
    
	// Panels are reset before the reference is dropped; the null assignment also makes a later
	// getDisplayComponent start from scratch.
	if( jbp != null ) {
	    jbp.resetAllPanels();
	}
	jbp = null;
    }
    
    /**
     * Do something when a menu/toolbar item is clicked.
     * @param action The ID of the action item
     */
    public void doAction(int action) {
    
    }

    /**
     * Deactivate this UIObject.
     * @param goMaximized. The display should come up maximized
     */
    public void deactivate(boolean goMaximized) {
	// Like getAppMenuBar, this relies on jbp having been created by getDisplayComponent.
	jbp.deactivate();
    }
    
    public boolean isAuthorized() {
	return argumentSupplier_.isAppAuthorized(3);
    }

    public void showHelpTopic(int topic, Window win) {
	Util.showHelpTopic(topic, "BARMainHelp", true, win);
    }

    private Image windowIcon = null;
    public Image getWindowIcon() {
	if (windowIcon == null) {
	    try {
		windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconCLIENT).getImage();
	    } catch (Exception e) {
	    }
	}
	return windowIcon;
    }

    private String windowTitle = null;
    public String getWindowTitle() {
	if (windowTitle == null) {
	    // Cached after the first call; the server name and application title are captured only
	    // once. The supplier must be an NBEMain for the cast.
	    windowTitle = Util.format(LocalizedConstants.FMT_Application_Title,
				      new String[] {
					  getDisplayName(),
					  argumentSupplier_.getServerName(),
					  ((NBEMain)argumentSupplier_).getApplicationTitle() });
	}
	return windowTitle;
    }
}
