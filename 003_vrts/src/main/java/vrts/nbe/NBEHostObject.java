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
import vrts.nbu.admin.common.HostWrapper;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Tree node whose children wrap the hosts reported by the host agent.
 */

public class NBEHostObject extends NBEObject implements Exportable, Troubleshooter.NotSupported {

    private HostAgent agent_ = null;
    private BaseInfoSelectionListener baseInfoListener_ = null;
    private DeviceMgmtInf deviceMgmtInf_ = null;
    private HostInfo[] hosts_ = null;

    /**
     * Constructor
     */
    public NBEHostObject(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
    }

    /**
     * Returns the component that will display in the right panel.
     * @return display component
     */    
    public Component getDisplayComponent() {
	// Display, toolbar, menus, actions, activation and help all delegate to parent_, so the parent
	// must be set before any of them is called.
	return parent_.getDisplayComponent();
    }

    /**
     * Returns true if this UI element can have children.
     */
    public boolean hasChildren() {
	return true;
    }

    /**
     * Retrieves children of this element
     * @return list of children.
     */
    public UIObject[] getChildren() {

	// Loaded once. hosts_ keeps the list these children were built from so updateChildren can diff
	// against it. A failed fetch gives an empty child array and a null hosts_.
	if ( children_ == null ) {
	    hosts_ = getHostInfo();
	    children_ = wrapHosts(hosts_);
	}
	return children_;
    }

    /**
     * Brings the children up to date with the latest host list.
     */
    public void updateChildren() {

	// Nothing to update until getChildren has loaded the children once.
	if( children_ == null )
	    return;

	synchronized (this) {
	    HostInfo[] latest_hosts = getHostInfo();

	    //children changed?
	    Vector added =
		BaseInfo.diffArray(hosts_, latest_hosts);
	    if( (added != null) && (added.size() > 0) ) {
		HostInfo[] add_hosts = new HostInfo[added.size()];
		added.copyInto(add_hosts);
		HostWrapper[] add_children = wrapHosts(add_hosts);
		
		// Listeners receive the new wrappers through argumentSupplier_ before children_ is
		// extended.
		PropertyChangeEvent evt =
		    new PropertyChangeEvent(this,
					    "add_children",
					    null,
					    add_children);
		argumentSupplier_.propertyChange(evt);
		addToChildren(add_children);
	    }

	    Vector deleted =
		BaseInfo.diffArray(latest_hosts, hosts_);
	    if( (deleted != null) && (deleted.size() > 0) ) {
		HostInfo[] del_hosts = new HostInfo[deleted.size()];
		deleted.copyInto(del_hosts);
		// The delete event must carry the wrapper objects already in children_, so they are looked
		// up before removeFromChildren replaces the array.
		HostWrapper[] del_children = getDelWrapper(del_hosts);
		
		PropertyChangeEvent evt =
		    new PropertyChangeEvent(this,
					    "delete_children",
					    null,
					    del_children);
		argumentSupplier_.propertyChange(evt);
		removeFromChildren(del_children);
	    }
	    
	    // HostInfo equality matches a wrapper to its host, so every matching wrapper, new or old,
	    // is given the latest HostInfo instance.
	    hosts_ = latest_hosts;
	    for(int i = 0; latest_hosts != null && i < latest_hosts.length; i++) {
		for(int j = 0; j < children_.length; j++) {
		    HostWrapper hw = (HostWrapper)children_[j];
		    if ( latest_hosts[i].equals(hw.getHostInfo()) ) {
			hw.setHostInfo(latest_hosts[i]);
		    }
		}
	    }
	}
    }

    /**
     * Get the Host information from the host agent's global info
     */
    private HostInfo[] getHostInfo() {

	// The agent is created on first use and reused afterwards.
	if ( agent_ == null ) {
	    agent_ = new HostAgent(argumentSupplier_);
	}

	ServerPacket sp = agent_.getGlobalInfo(false);
	// Any non-zero status or missing objects yields null; only the first GlobalInfo is read.
	if ( sp.getStatusCode() == 0 ) {
	    GlobalInfo[] gb = (GlobalInfo[])sp.getObjects();
	    if ( gb != null )
		return gb[0].getHostInfo();
	    else
		return null;
	} else {
	    return null;
	}
    }
	    
    /**
     * Wraps the HostInfos into HostWrappers
     */
    private HostWrapper[] wrapHosts(HostInfo[] hostInfos) {
	// Never returns null: a null list gives an empty array. Each wrapper receives the current
	// device interface, the current listener and this as parent. The setters below push later
	// changes to wrappers already made.
	HostWrapper[] hostWrappers = null;

	if ( hostInfos != null ) {
	    hostWrappers = new HostWrapper[hostInfos.length];

	    for (int i = 0; i < hostInfos.length; i++) {
		hostWrappers[i] = new HostWrapper(hostInfos[i]);
		hostWrappers[i].setDeviceMgmtInf(deviceMgmtInf_);
		hostWrappers[i].setParent(this);
		hostWrappers[i].setBaseInfoListener(baseInfoListener_);
	    }
	} else {
	    hostWrappers = new HostWrapper[0];
	}
	return hostWrappers;
    }

    /**
     * Get the HWs for those deleted hosts
     */
    private HostWrapper[] getDelWrapper(HostInfo[] del_hosts) {
	// Takes the first child matching each deleted host. Hosts with no matching child are skipped,
	// so the result can be shorter than the input.
	Vector vec = new Vector();
	for (int i = 0; i < del_hosts.length; i++) {
	    for(int j = 0; j < children_.length; j++) {
		if( del_hosts[i].equals(((HostWrapper)children_[j]).getHostInfo()) ) {
		    vec.addElement((HostWrapper)children_[j]);
		    break;
		}
	    }
	}

	HostWrapper[] hws = new HostWrapper[vec.size()];
	vec.copyInto(hws);
	return hws;
    }
	    
    /**
     * New wrappers go after the existing ones, which keeps the existing order.
     */
    private void addToChildren(HostWrapper[] add_hws) {
	if( children_ == null ) {
	    children_ = add_hws;
	} else {
	    Vector vec = new Vector();

	    for (int i = 0; i < children_.length; i++) {
		vec.addElement((HostWrapper)children_[i]);
	    }

	    for (int i = 0; i < add_hws.length; i++) {
		vec.addElement(add_hws[i]);
	    }

	    HostWrapper[] hws = new HostWrapper[vec.size()];
	    vec.copyInto(hws);
	    children_ = hws;
	}
    }

    private void removeFromChildren(HostWrapper[] del_hws) {
	Vector vec = new Vector();
	boolean same = false;
	// Removal is by HostInfo equality, so every child equal to a deleted host is dropped,
	// duplicates included.
	for (int j = 0; j < children_.length; j++) {
	    same = false;
	    for (int i = 0; i < del_hws.length; i++) {
		if( del_hws[i].getHostInfo().equals(((HostWrapper)children_[j]).getHostInfo()) ) {
		    same = true;
		}
	    }
	    if ( same == false ) /* not delete */
		vec.addElement((HostWrapper)children_[j]);
	}

	HostWrapper[] hws = new HostWrapper[vec.size()];
	vec.copyInto(hws);
	children_ = hws;
    }

    /**
     * Returns the smallest icon for display in the tree.
     * @return smallest icon
     */
    public ImageIcon getImageIcon() {
	// A failed load returns null and leaves imageIcon_ unset, so the next call tries again.
	if ( imageIcon_ == null ) {
	    try {
		imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GF_Hosts));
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
	return LocalizedConstants.TR_Hosts;
    }

    /**
     * Creates a return the copy of this object.
     */
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {

	// The copy starts without children or agent and loads its own on demand.
	return new NBEHostObject(argumentSupplier);
    }

    /**
     * Returns the toolbar that needs to be loaded for this component.
     * @return toolbar
     */
    public JToolBar getAppToolBar() {
	return parent_.getAppToolBar();
    }

    /**
     * Returns the menubar that needs to be loaded for this component.
     * @return menubar
     */
    public JMenuBar getAppMenuBar() {
	return parent_.getAppMenuBar();
    }

    /**
     * Returns the popup menu that can be shown for this component.
     * @return the popup menu that can be shown for this component
     */
    public CommonPopupMenu getPopupMenu() {
	return parent_.getPopupMenu();
    }

    /**
     * Returns true if the component can handle server change request
     */
     public boolean allowServerChange() {
	 return false;
     }

    /**
     * This is called from the menu and toolbar event handlers.
     * @param actionID id of the action.
     */
    public void doAction(int actionID) {
	parent_.doAction(actionID);
    }

    /**
     * This is called for activating an UIObject.
     */
    public void  activate(boolean refresh) {
	parent_.activate(refresh);
    }

    /**
     * This is called for deactivating an UIObject.
     */
    public void deactivate(boolean cancelRequested) {
	parent_.deactivate(cancelRequested);
    }

    /**
     * Shows help topic
     */
    public void showHelpTopic(int contextSensitiveId, Window window) {
	parent_.showHelpTopic(contextSensitiveId, window);
    }

    /**
     * This provides the parent UIObject the baseInfoSelectionListener
     * @param listener BaseInfoSelectionListener to notify.
     */
    public void setBaseInfoListener(BaseInfoSelectionListener listener) {
	baseInfoListener_ = listener;

	if( children_ != null ) {
	    for( int i=0; i < children_.length; i++ ) {
		(((HostWrapper)children_[i]))
		    .setBaseInfoListener(baseInfoListener_);
	    }
	}
    }

    /**
     * This provides the parent UIObject the device management interface
     */
    public void setDeviceMgmtInf(DeviceMgmtInf deviceMgmtInf) {
	deviceMgmtInf_ = deviceMgmtInf;

	if( children_ != null ) {
	    for( int i=0; i < children_.length; i++ ) {
		(((HostWrapper)children_[i]))
		    .setDeviceMgmtInf(deviceMgmtInf_);
	    }
	}
    }

    /**
     * The TreeWrapper will call this method to determine if the object can support
     * Drag and Drop.
     */
    public boolean isExportable() {
	return true;
    }

    /**
     * The TreeWrapper will call this method to get the Transferable that needs to be drag 
     * when an DnD is initiated on the tree object.
     */
    public Transferable getTransferable() {

	// setDeviceMgmtInf must have been called before a drag starts.
	return deviceMgmtInf_.getTransferable();
    }
}
