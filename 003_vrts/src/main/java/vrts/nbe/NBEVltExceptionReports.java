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
 * This class is used for handling vault exception reports
 * 
 * 
 */

public class NBEVltExceptionReports extends NBEObject implements LocalizedConstants, ReportsConstants {

    /**
     * constructor
     */
    public NBEVltExceptionReports(UIArgumentSupplier argSupplier) {
        // activate() casts the grandparent to NBEReportObject, so this node must sit two levels
        // below one before it is activated.
        super(argSupplier);
     } // NBEVltExceptionReports()


    /**
     * Overrides NBEObject's getDisplayComponent().
     *  
     * This returns the display component of the parent node.
     *
     * @return java.awt.Component The vw.
     */
    public Component getDisplayComponent() {

        // The display component comes from the direct parent, while activate() reaches the
        // grandparent. parent_ must be set first.
        return parent_.getDisplayComponent();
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
        // stays null, so the next call retries.
        if (imageIcon_ == null) {
            try {
                imageIcon_ = new ImageIcon(vrts.nbu.admin.reports.LocalizedConstants.URL_GF_ExceptionReports);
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
        // The tree label is this fixed localized constant, independent of any report data.
        return vrts.nbu.admin.reports.LocalizedConstants.LB_NonVaultedImages;
    } // getDisplayName()


   /**
    * Overrides NBEOBject's allowNewWindow().
    *  
    *  This returns false because opening Reports in it's
    * own window is not allowed.
    *
    */
    public boolean allowNewWindow() {
        // The result is always false, so no separate window is opened for this node.
        return false;
    } // allowNewWindow()


    /**
     * Overrides NBEOBject's makeCopy()
     * 
     */
    public UIObject makeCopy(UIArgumentSupplier argSupplier) {
        // The copy is a fresh NBEReportObject built from argSupplier. It carries no state from
        // this node.
        return new NBEReportObject(argSupplier);
    } // makeCopy()


    /**
     * Overrides NBEObject's getAppToolBar()
     * 
     * This returns the toolbar of the parent node.
     *
     * @return JToolBar The Reports tool bar object
     */
    public JToolBar getAppToolBar() {

        return parent_.getAppToolBar();
    } // getAppToolBar()


    /**
     * Overrides NBEObject's getAppMenuBar()
     * 
     * This returns the menubar of the parent node.
     *
     * @return JMenuBar The Reports menu bar object
     */
    public JMenuBar getAppMenuBar() {

            return parent_.getAppMenuBar();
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
        // flag is ignored, and every activation selects the report again.
        NBEReportObject treeNode = 
                (NBEReportObject) getParent().getParent();
            (treeNode.getReportsMain().catalog).
                      selectReport(ReportsConstants.EXCEPTION_S);
    } // activate()

    /**
     * Overrides NBEOBject's Deactivate().
     * Clears the status text.
     *
     */
    public void deactivate(boolean active) {
        // An empty string replaces whatever status text was showing when this node is left.
        argumentSupplier_.showStatus("");
    } // deactivate()

    /**
     * Overrides UIObject's showHelpTopic()
     * This is just an empty override.
     *
     */
    public void showHelpTopic(int helpTopic, Window win) {
    } // showHelpTopic()


} // NBEVltExceptionReports()
