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
import vrts.nbu.admin.reports.ReportsConstants;
import vrts.nbu.admin.reports.ReportsMain;
import vrts.reporter.ReportProperties;

/**
 * Represents the node for Reports
 */
public class NBEReportObject extends NBEObject implements ReportsConstants, WindowIconProvider, WindowTitleProvider {
    private Component reportPane = null;
    ReportsMain reportsMain = null;
    private boolean reportObjectsSet = false;
    ReportProperties reportProps;
    /**
     * 10 is the default and makes activation show the reports page itself; any other value selects
     * one report child once, then reverts to 10.
     */
    int m_RptType = 10;

    public NBEReportObject(UIArgumentSupplier uias) {
	super(uias);
    }

    /**
     * Any value other than 10 is used by runActivate as an index into the children_ array built in
     * getChildren.
     */
    public NBEReportObject(UIArgumentSupplier uias, int type) {
	this(uias);
	m_RptType = type;
    }

    public boolean hasChildren() {
	return true;
    }

    /**
     * Returns an array containing the children of this node.
     * Create the child nodes if they don't already exist.
     * @return An array containing the children of this node.
     */
    public UIObject[] getChildren() {
	// Built once and kept until the node is dropped, so the slot order below is fixed; runActivate
	// indexes into it by m_RptType.
	if (children_ == null) {
	    // Allocate Report objects for each report type
	    children_ = new UIObject[11];
	    children_[0] = new NBEBackupStatusObject(argumentSupplier_);
	    children_[0].setParent(this);
	
	    children_[1] = new NBEClientBackupObject(argumentSupplier_);
	    children_[1].setParent(this);

	    children_[2] = new NBEProblemsWithBackupObject(argumentSupplier_);
	    children_[2].setParent(this);
		
	    children_[3] = new NBEAllLogEntriesObject(argumentSupplier_);
	    children_[3].setParent(this);

	    children_[4] = new NBEMediaListsObject(argumentSupplier_);
	    children_[4].setParent(this);
    
	    children_[5] = new NBEMediaContentsObject(argumentSupplier_);
	    children_[5].setParent(this);

	    children_[6] = new NBEImagesOnMediaObject(argumentSupplier_);
	    children_[6].setParent(this);

	    children_[7] = new NBEMediaLogsObject(argumentSupplier_);
	    children_[7].setParent(this);

       	    children_[8] = new NBEMediaSummaryObject(argumentSupplier_);
	    children_[8].setParent(this);

	    children_[9] = new NBEMediaWrittenObject(argumentSupplier_);
            children_[9].setParent(this);

	    children_[10] = new NBEVaultReportObject(argumentSupplier_);
	    children_[10].setParent(this);
	}
	return children_;
    }

    /**
     * Returns the display component for this UIObject.
     * @return The display component for this UIObject.
     */
    public Component getDisplayComponent() {
	if (!reportObjectsSet) {
	    getReportsMain();
	    // The next lines read children_.length, so children_ must be filled in here when the tree
	    // has not loaded this node's children yet.
	    if (children_ == null) {
		getTreeNode().unregisterChildNodeLoader();
		argumentSupplier_.addChildrenToTree(this);	
	    }
	    // Runs only on the first call; later calls reuse reportsMain without passing the
	    // children again.
	    reportsMain.setReportObjects(children_, children_.length);
	    reportObjectsSet = true;
	}
	return reportsMain.getdisplayPane();
    }

    /**
     * Get the image icon associated with this UIObject.
     * @return the image icon for this tree node. 
     */
    public ImageIcon getImageIcon() {
	if (imageIcon_ == null) {
	    try {
            imageIcon_ = new ImageIcon(LocalizedConstants.URL_GF_REPORTSMenuIcon);
	    } catch (Exception e) {
		// Nothing is cached on failure, so the next call tries to load the icon again.
		return null;
	    }
	}
	return imageIcon_;
    }

    /**
     * Returns the display name for this UIObject.
     * @return The display name for this UIObject.
     */
    public String getDisplayName() {
	return LocalizedConstants.TR_Reports;
    }

    /**
     * Makes a copy of this UIObject. The copy can be changed without affecting the
     * original UIObject. The UIargumentSupplier for the UIObject is also copied onto the new node.
     * The argument supplier must be explicitly set when this method is invoked.
     * @return a copy of this UIObject.
     */
    public UIObject makeCopy(UIArgumentSupplier uias) {
	// The copy starts with the default report type 10 and no children, not with this node's
	// m_RptType.
	return new NBEReportObject(uias);
    }

    /**
     * Returns the tool bar to be used in the Application of which this NBEObject is a component.
     * @return The tool bar to be used in the Application of which this NBEObject is a component.
     */
    public JToolBar getAppToolBar() {
	// Creates reportsMain on demand, so the tool bar can be asked for before the display
	// component.
	return getReportsMain().getTBar();
    }

    /**
     * Returns the menu bar to be used in the Application of which this NBEObject is a component.
     * @return The menu bar to be used in the Application of which this NBEObject is a component.
     */
    public JMenuBar getAppMenuBar() {
	return getReportsMain().getMBar();
    }
    
    /**
     * Set the condition for changing the server from this UIObject
     * @return Boolean
     */
    public  boolean allowServerChange() {
	return true;
    }

    /**
     * Set the condition for creating the new windows from this UIObject
     * @return Boolean
     */
    public boolean allowNewWindow() {
	return true;
    }

    /**
     * Lazily creates the reports pane holder; it is kept for the life of this node.
     */
    public ReportsMain getReportsMain() {
	if (reportsMain == null) {
	    reportsMain = new ReportsMain(argumentSupplier_);
	}
	return reportsMain;
    }

    /**
     * Do actions when the menu/toolbar item is clicked.
     * @param action the ID of the action item
     */
    public void doAction(int action) {

    }

    /**
     * Activate this UIObject. Shows the reports page, or selects the
     * requested report node.
     * @param goMaximized. The display should come up maximized
     */
    public void activate(boolean goMaximized) {
	runActivate(m_RptType);
    }

    private void runActivate(int n) {
	if (n == 10) {
	    getReportsMain().reportPageActivate();
	} else {
	    argumentSupplier_.getTree().expandNode(getTreeNode());
	    argumentSupplier_.getTree().selectNode(((children_)[n]).getTreeNode());
	    // Reset so a later activation shows the reports page unless a new type is set.
	    m_RptType = 10;
	}
    }

    /**
     * Deactivate this UIObject. Clears the status text.
     * @param goMaximized. The display should come up maximized
     */
    public void deactivate(boolean goMaximized) {
	argumentSupplier_.showStatus("");
    }

    public void close() {
	// Children exist only after getChildren has run; before that there is nothing to close.
	if (children_ != null) {
	    for (int i = 0; i < children_.length; i++) {
		children_[i].close();
	    }
	}
    }

   /**
    * Checks to see if the UIObject is
    * authorized to be active in an integrated
    * administration environment.
    * @return  boolean
    *          true - Allowed by the administrator.
    *          false - Not allowed by the administrator.
    */
    public boolean isAuthorized() {
	return argumentSupplier_.isAppAuthorized(4);
    }

    /**
     * An administration GUI may or may not be started as
     * part of an integrated administration environment.
     * This method provides the administartion GUI with
     * a mechanism to be show help topics in a style
     * consistent with the administration environment.
     * @param int topic 
     * @param Window window 
     */
    public void showHelpTopic(int topic, Window window) {
	Util.showHelpTopic(topic, "ReportsMainHelp", true, window);
    }

    /**
     * Compares the host type of this UIObject with the
     * host type of the server.
     * @param int hostType 
     * @return boolean
     *          true - The host type is supported.
     *          false - The host type is not supported.
     */
    public boolean supportsHostType(int hostType) {
	return 0 == hostType;
    }

    private Image windowIcon = null;
    public Image getWindowIcon() {
	if (windowIcon == null) {
	    try {
		windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconREPORTS).getImage();
	    } catch (Exception e) {
	    }
	}
	return windowIcon;
    }

    private String windowTitle = null;
    public String getWindowTitle() {
	if (windowTitle == null) {
	    // Built once and cached, so a later change of server name is not reflected in the title.
	    // The cast requires the argument supplier to be an NBEMain.
	    windowTitle = Util.format(LocalizedConstants.FMT_Application_Title,
				      new String[] {
					  getDisplayName(),
					  argumentSupplier_.getServerName(),
					  ((NBEMain)argumentSupplier_).getApplicationTitle() });
	}
	return windowTitle;
    }
}
