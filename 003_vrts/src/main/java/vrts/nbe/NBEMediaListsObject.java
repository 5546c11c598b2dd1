package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.reports.ReportsConstants;

/**
 * Leaf of a report tree. The parent report object supplies its display component, toolbar and
 * menubar, so parent_ must be set before any of these are asked for.
 */
public class NBEMediaListsObject extends NBEObject implements ReportsConstants {

    // Constructor
    public NBEMediaListsObject(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
    }

    // Use the display component of the parent report object
    public Component getDisplayComponent() {
        return parent_.getDisplayComponent();
    }

    // Define the ImageIcon for this object
    public ImageIcon getImageIcon() {
        if (imageIcon_ == null) {
            // If loading fails, null is returned and nothing is cached, so the next call tries
            // again.
            try {
                imageIcon_ = new ImageIcon(LocalizedConstants.URL_GF_MedListTMenuIcon);
            }
            catch (Exception e) {
                return null;
            }
        }
        return imageIcon_;
    }

    // Define the display name for this object
    public String getDisplayName() {
        return LocalizedConstants.TR_MediaLists;
    }

    // Don't ever allow a duplicated window
    public boolean allowNewWindow() {
        return false;
    }

    // Nothing to do
    public void doAction(int id) {
    }

    // The copy is a report object for this report
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
        // A new window gets a whole report object built with report number 4, not another copy of
        // this leaf.
        return new NBEReportObject(argumentSupplier, 4);
    }

    // Return the toolbar of the parent report object
    public JToolBar getAppToolBar()
                              {return parent_.getAppToolBar();}

    // Return the menubar of the parent report object
    public JMenuBar getAppMenuBar()
                               {return parent_.getAppMenuBar();}

    /**
     * Requires parent_ to be an NBEReportObject; any other parent throws ClassCastException.
     */
    public void activate(boolean component) {
        // Let Catalog know that this is the current report
        ((NBEReportObject) parent_).getReportsMain().catalog.selectReport(
                ReportsConstants.MEDIALISTS_S);
    }

    public void deactivate(boolean component) {
        // Clear anything out of the status bar since this object is being deactivated
        argumentSupplier_.showStatus("");
    }

    public void close() {
        // Nothing to close
    }

    // Let the help subsystem associate a display of the Media Lists report
    // help screen when the business object is asked to display help
    public void showHelpTopic(int numViewId, Window frameOrDialog) {
        Util.showHelpTopic(numViewId, "ReportsMediaListsHelp", true, frameOrDialog);
    }


    // Base class for actions of the "NBEMediaListsObject" object
    abstract static class NBEMediaListsAction extends AbstractAction {
        private final NBEMediaListsObject owner;

        NBEMediaListsAction(NBEMediaListsObject owner) {
            this.owner = owner;
        }

        /**
         * This only has an effect when a subclass overrides isEnabled; the override's result is
         * then stored and announced to listeners.
         */
        public void setState() {
            setEnabled(isEnabled());
        }
    }
}
