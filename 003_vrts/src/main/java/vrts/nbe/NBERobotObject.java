package vrts.nbe;

import java.awt.Component;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.common.BaseInfoSelectionListener;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.common.RobotWrapper;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

/**
 * The UIObject for robot information.
 */
public class NBERobotObject extends NBEObject implements Exportable, Troubleshooter.NotSupported {

    private HostAgent agent_ = null;
    private BaseInfoSelectionListener baseInfoListener_ = null;
    private RobotInfo[] robots_ = null;
    private DeviceMgmtInf deviceMgmtInf_ = null;
    private boolean isMediaMgmt_ = false;
    private boolean initialized_ = false;
    private MediaManagerMgmt cMediaMgmt_ = null;

    public NBERobotObject(UIArgumentSupplier uias) {
	super(uias);
    }

    /**
     * Returns the display component for this UIObject. When displaying
     * the robot node in the MediaManagerMgmt view, do the view switching of the
     * MediaManagerMgmt; otherwise return the parent's.
     * @return the display component for this UIObject.
     */
    public Component getDisplayComponent() {
	if (isMediaMgmt_) {
	    // The robot node and its parent are registered with the media manager only on the first
	    // display; later calls just switch the view.
	    if (!initialized_) {
		cMediaMgmt_.setRobotUIObject(this);
		cMediaMgmt_.setMediaMgmtUIObject(parent_);
		initialized_ = true;
	    }
	    cMediaMgmt_.setCurrentView("robot-display");
	    return cMediaMgmt_.getPanel();
	} else {
	    // Outside the media manager view this node has no pane of its own and shows its parent's.
	    return parent_.getDisplayComponent();
	}
    }

    /**
     * Tells the hierarchical UIObject to display children.
     * @return boolean 
     *          true - display children in the hierarchy.
     *          false - do not display children in the hierarchy.
     */
    public boolean hasChildren() {
	return true;
    }

    /**
     * Returns the child nodes for this NBEObject Tree Node.
     * The child nodes wrap the robots reported by the host agent.
     * @return the children UIObjects
     */
    public UIObject[] getChildren() {
	if (children_ == null) {
	    robots_ = getRobotInfo();
	    children_ = wrapRobots(robots_);
	}
	return children_;
    }

    /**
     * Updates the Children of the node.
     * Detects robots that were added or removed since the last update.
     */
    public void updateChildren() {
	// Nothing to update until getChildren has built the first list.
	if (children_ == null) {
	    return;
	}

	synchronized(this) {
	    RobotInfo[] _robots = getRobotInfo();
	    // The wrappers are announced through the add_children event before they are appended to
	    // children_.
	    Vector addVector = BaseInfo.diffArray(robots_, _robots);
	    if (addVector != null && addVector.size() > 0) {
		RobotInfo[] tmpRobots = new RobotInfo[addVector.size()];
		addVector.copyInto(tmpRobots);
		RobotWrapper[] newRobots = wrapRobots(tmpRobots);
		argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "add_children", null, newRobots));
        		
		addToChildren(newRobots);
	    }
        		
	    // getDelWrapper looks the wrappers up in children_, so it must run before
	    // removeFromChildren takes them out.
	    Vector delVector = BaseInfo.diffArray(_robots, robots_);
	    if (delVector != null && delVector.size() > 0) {
		RobotInfo[] tmpRobots = new RobotInfo[delVector.size()];
		delVector.copyInto(tmpRobots);
        			               
		RobotWrapper[] delWrapper = getDelWrapper(tmpRobots);
		argumentSupplier_.propertyChange(new PropertyChangeEvent(this, "delete_children", null, delWrapper));
		removeFromChildren(delWrapper);
	    }
	
	    // Robots that match by equals keep their wrapper and only receive the latest RobotInfo, so
	    // details that equals ignores are still refreshed.
	    robots_ = _robots;
	    if (_robots != null) {
		for (int i = 0; i < _robots.length; i++) {
		    for (int j = 0; j < children_.length; j++) {
			RobotWrapper w = (RobotWrapper)children_[j];
			if (_robots[i].equals(w.getRobotInfo())) { 
			    w.setRobotInfo(_robots[i]);
			}
		    }
		}
	    }
	}
    }

    /**
     * Get the robot info.
     * @return an array of RobotInfo.
     */
    private RobotInfo[] getRobotInfo() {
	if (agent_ == null) {
	    agent_ = new HostAgent(argumentSupplier_);
	}
	// A non-zero status or no info gives null, which wrapRobots turns into an empty child list.
	ServerPacket packet = agent_.getGlobalInfo(false);
	if (packet.getStatusCode() == 0) {
	    GlobalInfo[] info = (GlobalInfo[])packet.getObjects();
	    if (info != null) {
		// Only the first GlobalInfo entry is used.
		RobotInfo[] robots = info[0].getCondensedRobotInfo();
		// In the media manager view only configured robots become children.
		if (isMediaMgmt_) {
		    Vector vec = new Vector(10);
		    for (int i = 0; i < robots.length; i++) {
			if (robots[i].isRobotConfigured()) {
			    vec.add(robots[i]);
			}
		    }
		    robots = new RobotInfo[vec.size()];
		    vec.copyInto(robots);
		    return robots;
		} else {
		    return robots;
		}
	    } else {
		return null;
	    }
	} else {
	    return null;
	}
    }

    /**
     * Wrap robot info.
     * @param robots an array of RobotInfo
     * @return an array of RobotWrapper
     */
    private RobotWrapper[] wrapRobots(RobotInfo[] robots) {
	RobotWrapper[] childArray = null;
		
	// Always returns an array, empty when robots is null, so children_ is never left null after
	// getChildren.
	if (robots !=null) {
	    childArray = new RobotWrapper[robots.length];
	    for (int i = 0; i < robots.length; i++) {
		// Media manager wrappers are bound to cMediaMgmt_; the others get deviceMgmtInf_ instead.
		if (isMediaMgmt_) {
		    childArray[i] = new RobotWrapper(argumentSupplier_, cMediaMgmt_, robots[i]);
		} else {
		    childArray[i] = new RobotWrapper(argumentSupplier_, robots[i]);
		    childArray[i].setDeviceMgmtInf(deviceMgmtInf_);
		}
		childArray[i].setParent(this);
		// Each new wrapper gets the listener current at creation time; setBaseInfoListener pushes
		// later changes to existing children.
		childArray[i].setBaseInfoListener(baseInfoListener_);
	    }
	} else {
	    childArray = new RobotWrapper[0];
	}
	return childArray;     
    }

   /**
    * Get the wrapper array for deleted robots.
    * @param an array of RobotInfo
    * @return an array of RobotWrapper
    */
    private RobotWrapper[] getDelWrapper(RobotInfo[] delInfo) {
	Vector temp = new Vector();
	// Only the first matching child is taken for each deleted info; infos with no wrapper are
	// skipped, so the result can be shorter than delInfo.
	for (int i = 0; i < delInfo.length; i++) {
	    for (int j = 0; j < children_.length; j++) {
		        
		RobotWrapper child = (RobotWrapper)children_[j];
		if (delInfo[i].equals(child.getRobotInfo())) {
		    temp.addElement((RobotWrapper)children_[j]);
		    break;
		}
	    }
	}
	RobotWrapper[] delWrapper = new RobotWrapper[temp.size()];
	temp.copyInto(delWrapper);
	return delWrapper;
    }

   /**
    * Add the added robots into children array.
    * @param an array of RobotWrapper in addition to original children.
    */
    private void addToChildren(RobotWrapper[] wrap) {
	if (children_ == null) {
	    children_ = wrap;
	    return;
	}
	// Existing children keep their order and new wrappers go after them.
	Vector temp = new Vector();
	for (int i = 0; i < children_.length; i++ ) {
	    temp.addElement((RobotWrapper)children_[i]);
	}
	for (int i = 0; i< wrap.length; i++) {
	    temp.addElement(wrap[i]);
	}
		
	RobotWrapper[] chd = new RobotWrapper[temp.size()];
	temp.copyInto(chd);
	children_ = chd;
    }

   /**
    * Remove the deleted robots from children array.
    * @param an array of RobotWrapper which is to be deleted from original children.
    */
    private void removeFromChildren(RobotWrapper[] wrap) {
	Vector v = new Vector();

	// find which element should be deleted
	for (int i = 0; i < children_.length; i++ ) {
	    // if found, don't add it to vector
	    boolean found = false;
	    // Every child whose info equals any entry in wrap is dropped, duplicates included.
	    for (int j = 0; j< wrap.length; j++) {
		if (wrap[j].getRobotInfo().equals(((RobotWrapper)children_[i]).getRobotInfo())) {
		    found = true;
		}
	    }
	    if (!found) {
		v.addElement((RobotWrapper)children_[i]);
	    }
	}
		
	RobotWrapper[] c = new RobotWrapper[v.size()];
	v.copyInto(c);
	children_ = c;
    }

    /**
     * Get the image icon associated with this UIObject.
     * @return the image icon for this tree node. 
     */
    public ImageIcon getImageIcon() {
	if (imageIcon_ == null) {
	    try {
		imageIcon_ = new ImageIcon(Util.getURL("vrts/nbu/images/mediamgmtrobots.gif"));
	    } catch (Exception e) {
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
	return LocalizedConstants.TR_Robots;
    }

    /**
     * Makes a copy of this UIObject. The copy can be changed without affecting the
     * original UIObject. The UIargumentSupplier for the UIObject is also copied onto the new node.
     * The argument supplier must be explicitly set when this method is invoked.
     * @return a copy of this UIObject.
     */
    public UIObject makeCopy(UIArgumentSupplier uias) {
	return new NBERobotObject(uias);
    }

    /**
     * Returns the tool bar to be used in the Application of which this NBEObject is a component.
     * @return The tool bar to be used in the Application of which this NBEObject is a component.
     */
    public JToolBar getAppToolBar() {
	if(isMediaMgmt_) {
	    if(cMediaMgmt_ != null) {
		return cMediaMgmt_.getToolBar();
	    } else {
		return null;
	    }
	} else {
	    return parent_.getAppToolBar();
	}
    }

    /**
     * Returns the menu bar to be used in the Application of which this NBEObject is a component.
     * @return The menu bar to be used in the Application of which this NBEObject is a component.
     */
    public JMenuBar getAppMenuBar() {
	if (isMediaMgmt_) {
	    if (cMediaMgmt_ != null) {
		return cMediaMgmt_.getMenuBar();
	    } else {
		return null;
	    }
	} else {
	    return parent_.getAppMenuBar();
	}
    }

    public CommonPopupMenu getPopupMenu() {
	CommonPopupMenu popup = null;
	if (isMediaMgmt_) {
	    if (cMediaMgmt_ != null) {
		popup = cMediaMgmt_.getPopupMenu();
	    }
	} else {
	    if (deviceMgmtInf_ != null) {
		popup = deviceMgmtInf_.getPopupMenu(4);
	    }
	}
	return popup;
    }

    /**
     * Set the condition for changing the server from this UIObject
     * @return Boolean
     */
    public boolean allowServerChange() {
	return false;
    }

    /**
     * Do something when a menu/toolbar item is clicked.
     * @param action  the ID of the action item
     */
    public void doAction(int action) {
	// In the media manager view the manager is notified first; the action is always passed on to
	// the parent as well.
	if (isMediaMgmt_ && action == 1 && cMediaMgmt_ != null) {
	    cMediaMgmt_.deadNodeSelected();
	}
	parent_.doAction(action);
    }

    /**
     * Activate this UIObject.
     * @param goMaximized. The display should come up maximized
     */
    public void activate(boolean goMaximized) {
	// In the media manager view this node initializes the manager's view instead of activating the
	// parent; deactivation always goes to the parent.
	if (isMediaMgmt_) {
	    cMediaMgmt_.initializeView();
	} else {
	    parent_.activate(goMaximized);
	}
    }

    /**
     * Deactivate this UIObject.
     * @param goMaximized. The display should come up maximized
     */
    public void deactivate(boolean goMaximized) {
	parent_.deactivate(goMaximized);
    }

    /**
     * Show help topic.
     * @param topic
     * @param win
     */
    public void showHelpTopic(int topic, Window win) {
	parent_.showHelpTopic(topic, win);
    }

    public void setBaseInfoListener(BaseInfoSelectionListener obj) {
	baseInfoListener_ = obj;
	// The listener is stored for wrappers made later and pushed to any that already exist.
	if (children_ != null) {
	    for (int i = 0; i < children_.length; i++) {
		((RobotWrapper)children_[i]).setBaseInfoListener(baseInfoListener_);
	    }
	}
    }

    public void setDeviceMgmtInf(DeviceMgmtInf deviceMgmtInf) {
	deviceMgmtInf_ = deviceMgmtInf;
	// Stored for wrappers made later and pushed to any that already exist; media manager wrappers
	// do not use it.
	if (children_ != null) {
	    for (int i = 0; i < children_.length; i++) {
		((RobotWrapper)children_[i]).setDeviceMgmtInf(deviceMgmtInf_);
	    }
	}
    }

    /**
     * Set a flag to indicate it is in MediaMgmt view.
     */
    protected void setMediaMgmt(MediaManagerMgmt cMediaMgmt) {
	// Must be called before getChildren, since getRobotInfo and wrapRobots consult this flag; the
	// flag is never cleared.
	isMediaMgmt_ = true;
	cMediaMgmt_ = cMediaMgmt;
    }
    
    public void close() {
	// Children are closed by the parent class first, then this node and its parent are detached
	// from the media manager.
	super.close();
	if(cMediaMgmt_ != null) {
	    cMediaMgmt_.removeMediaMgmtUIObject();
	    cMediaMgmt_.removeRobotUIObject();
	}
    }

    public boolean isExportable() {
	return true;
    }
    
    public Transferable getTransferable() {
	// Outside the media manager view, deviceMgmtInf_ must have been set through setDeviceMgmtInf.
	if (isMediaMgmt_) {
	    return cMediaMgmt_.getTransferable();
	} else {
	    return deviceMgmtInf_.getTransferable();
	}
    }
}
