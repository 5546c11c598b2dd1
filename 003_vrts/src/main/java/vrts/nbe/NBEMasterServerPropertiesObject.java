package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

/**
 * Child of an NBEHostPropertiesObject. The display, the bars and copies all come from that parent.
 */
public class NBEMasterServerPropertiesObject extends NBEObject implements LocalizedConstants {
    // Constructor
    public NBEMasterServerPropertiesObject(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
    }

    // Use panel 1 of the parent's hosts panel for display
    public Component getDisplayComponent() {
        // The parent must be an NBEHostPropertiesObject. Panel index 1 must match the index used
        // in deactivate.
        return ((NBEHostPropertiesObject)getParent()).getHostsPanel().getCommonPanel(
                1);
    }

    // Define the ImageIcon for this object
    public ImageIcon getImageIcon() {
        if (imageIcon_ == null) {
            try {
                // If loading fails, null is returned and nothing is cached, so the next call tries
                // again.
                imageIcon_ = new ImageIcon(vrts.nbu.admin.config.LocalizedConstants.URL_GF_Masters);
            }
            catch (Exception e) {
                return null;
            }
        }
        return imageIcon_;
    }

    public String getDisplayName() {
        return LocalizedConstants.TR_MasterServers;
    }

    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
        // A new window opens a copy of the parent node, not of this child.
        return getParent().makeCopy(argumentSupplier);
    }

    public JToolBar getAppToolBar()  {
        return getParent().getAppToolBar();
    }

    public JMenuBar getAppMenuBar()  {
        return getParent().getAppMenuBar();
    }

    // Let the help subsystem associate a display of the Server Properties
    // help screen when the business object is asked to display help
    public void showHelpTopic(int numViewId, Window helpFramework) {
        Util.showHelpTopic(numViewId,"HostMasterMainHelp", true, helpFramework);
    }

    // Nothing to do
    public void doAction(int numCommandId) {
    }

    /**
     * Deactivates the same panel, index 1, that getDisplayComponent shows.
     */
    public void deactivate(boolean component) {
        ((NBEHostPropertiesObject)getParent()).getHostsPanel().deactivate(
                1);
    }
}
