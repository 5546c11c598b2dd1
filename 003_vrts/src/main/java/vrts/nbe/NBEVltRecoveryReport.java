package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.reports.ReportsConstants;

/**
 * This class is used for handling vault recovery reports
 * 
 */
public class NBEVltRecoveryReport extends NBEObject
    implements LocalizedConstants, ReportsConstants {

    /**
     * constructor
     */
    public NBEVltRecoveryReport(UIArgumentSupplier argSupplier) {
        // The grandparent must be an NBEReportObject, because activate() casts to it. The view,
        // toolbar and menu bar are delegated two levels up.
        super(argSupplier);
    } // NBEVltRecoveryReport()


    /**
     * Overrides NBEObject's getDisplayComponent().
     *  
     * This returns the display component of the grandparent node.
     *
     * @return java.awt.Component The vw.
     */
    public Component getDisplayComponent() {
        // The view is borrowed from the grandparent, so both parent links must be set before this
        // node is displayed.
        return getParent().getParent().getDisplayComponent();
    } // getDisplayComponent()


    /**
     * Overrides NBEObject's getImageIcon().
     * 
     * This returns the icon to display for the node.
     *
     * @return ImageIcon The node icon.
     */
    public ImageIcon getImageIcon() {
        // The icon is cached after the first success. On failure, null is returned and the cache
        // stays null, so a later call retries the load.
        if (imageIcon_ == null) {
            try {
                imageIcon_ = 
                    new ImageIcon(vrts.nbu.admin.reports.LocalizedConstants.URL_GF_RecoveryReports);
            } catch (Exception ex) {
                return null;
            } // try
        } // if null
        return imageIcon_;

    } // getImageIcon()


    /**
     * 
     *  Overrides NBEOBject's getDisplayName()
     * 
     *  This returns the text to label the node with
     * in the tree.
     * 
     */
    public String getDisplayName() {
        // The label is a fixed localized constant, independent of any report contents.
        return vrts.nbu.admin.reports.LocalizedConstants.LB_Recovery; 
    } // getDisplayName()


   /**
    * Overrides NBEOBject's allowNewWindow().
    *  
    *  This returns false because opening Reports in it's
    * own window is not allowed.
    *
    */
    public boolean allowNewWindow() {
        // The result is always false, so this report never opens in its own window.
        return false;
    } // allowNewWindow()


    /**
     * Overrides NBEOBject's makeCopy()
     * 
     */
    public UIObject makeCopy(UIArgumentSupplier argSupplier) {
        // The copy is a fresh NBEReportObject built with argSupplier and the constant 12. It
        // shares no state with this node.
        return new NBEReportObject(argSupplier, 
                                   12);
    } // makeCopy()


    /**
     * Overrides NBEObject's getAppToolBar()
     * 
     * This returns the toolbar associated with this node.
     * @return JToolBar The Reports tool bar object
     */
    public JToolBar getAppToolBar() {
        // Tool and menu bars come from the grandparent, so every sibling report node uses the same
        // bars.
        return getParent().getParent().getAppToolBar();
    } // getAppToolBar()


    /**
     * Overrides NBEObject's getAppMenuBar()
     * 
     * This returns the menubar associated with this node.
     * @return JMenuBar The Reports menu bar object
     */
    public JMenuBar getAppMenuBar() {
        return getParent().getParent().getAppMenuBar();
    } // getAppMenuBar()


    /**
     * Overrides NBEObject's doAction()
     * This is just an empty override.
     */
    public void doAction(int action) {
    } // doAction()
    
    
    /**
     * Overrides NBEObject's close()
     * This is just an empty override.
     */
    public void close() {
    } // close()

    /**
     * Overrides NBEObject's activate()
     * */
    public void activate(boolean active) {
        // A ClassCastException results if the grandparent is not an NBEReportObject. The active
        // flag is ignored, and every activation selects this report again.
        NBEReportObject treeNode = 
            (NBEReportObject) getParent().getParent();
        (treeNode.getReportsMain().catalog).
                  selectReport(ReportsConstants.RECOVERY_S);
    } // activate()

    /**
     * Overrides NBEOBject's Deactivate().
     * Clears the status text.
     *
     */
    public void deactivate(boolean active) {
        // An empty string clears the status line when this node is deactivated.
        argumentSupplier_.showStatus("");
    } // deactivate()
    
    /**
     * Overrides UIObject's showHelpTopic()
     * This is just an empty override.
     *
     */
    public void showHelpTopic(int helpTopic, Window win) {
    } // showHelpTopic()
}
