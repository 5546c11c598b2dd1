package vrts.nbu.admin.common;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.BaseMgmtInterface;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.icache.DriveStatusInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Base of the media, device and device monitor managers: the panel, menu bar and tool bar their
 * tree nodes show, the host agent, and the device host and media manager data they share
 * (DeviceMgmtInf). A menu item or tool bar button runs the manager's action of its command
 * (getActionObject), or else doAction with the command.
 */
public abstract class CommonDeviceMgmt extends BaseMgmt implements DeviceMgmtInf, ActionListener,
        BaseMgmtInterface {

    protected UIArgumentSupplier argumentSupplier_;
    /** The tree object the manager was made for. */
    protected UIObject uiObject_;
    protected HostAgent hostAgent_;
    protected HostGenderAgent hostGenderAgent_ = null;
    protected JPanel mainPanel_ = new JPanel();
    protected JMenuBar menubar_ = null;
    protected JToolBar toolbar_ = null;
    protected String debugHeader_ = "COMMON.CommonDeviceMgmt-> ";

    /** The last event of a menu item or button that had no action object. */
    private ActionEvent actionEvent_ = null;

    private static Image driveUpImage_ = null;
    private static Image driveDownImage_ = null;
    private static Image driveSharedImage_ = null;

    public CommonDeviceMgmt(UIArgumentSupplier argumentSupplier, UIObject uiObject) {
        argumentSupplier_ = argumentSupplier;
        uiObject_ = uiObject;
        hostAgent_ = new HostAgent(argumentSupplier);
    }

    /** The action of the command, or null if doAction runs it. */
    public abstract CommonAbstractAction getActionObject(String actionCommand);

    /** Runs a command that has no action object (refresh, help...). */
    protected abstract void doAction(String actionCommand);

    /** Enables the actions and menu items as the selection allows. */
    protected abstract void resetMenuAndToolbarWidgets(boolean enabled);

    /** The panel shown for the manager's tree node. */
    public JPanel getPanel() {
        return mainPanel_;
    }

    /**
     * First load of the view when its node is activated: everything (bit 1), from the cache when
     * it has the data, shown unfiltered (bit 10 drops a tree filter where the manager has one).
     */
    public void initializeView() {
        BitSet bs = new BitSet();
        bs.set(1);
        bs.set(10);
        refreshDisplay(bs, true);
    }

    /**
     * Reloads the parts of the view set in the bit set, from the cache when it has the data.
     */
    public void refreshDisplay(BitSet parts, boolean show) {
        refreshDisplay(parts, show, false);
    }

    public UIArgumentSupplier getUIArgumentSupplier() {
        return argumentSupplier_;
    }

    public Frame getFrame() {
        return argumentSupplier_.getFrame();
    }

    public void setWaitCursor(boolean wait) {
        Frame frame = getFrame();
        if (frame != null)
            frame.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /**
     * The object of the device or media node selected in the console's tree (a host, robot,
     * volume pool or volume group), or null.
     */
    public Object getSelectedTreeObject() {
        CommonTree tree = argumentSupplier_.getTree();
        Object node = (tree == null) ? null : tree.getSelectedUserObject();
        if (node instanceof HostWrapper)
            return ((HostWrapper)node).getHostInfo();
        if (node instanceof RobotWrapper)
            return ((RobotWrapper)node).getRobotInfo();
        if (node instanceof VolumePoolWrapper)
            return ((VolumePoolWrapper)node).getVolumePoolInfo();
        if (node instanceof VolumeGroupWrapper)
            return ((VolumeGroupWrapper)node).getVolumeGroupInfo();
        return null;
    }

    /** The last event of a menu item or button that had no action object. */
    public ActionEvent getActionEvent() {
        return actionEvent_;
    }

    /** Menu items and buttons without an action object come here. */
    public void actionPerformed(ActionEvent event) {
        actionEvent_ = event;
        String command = event.getActionCommand();
        if (!Util.isBlank(command))
            doAction(command);
    }

    /**
     * A menu item for the command: it runs the command's action and follows its enabled state, or
     * else calls doAction.
     */
    protected CommonMenuItem createMenuItem(String actionCommand, String text, URL image) {
        CommonAbstractAction action = getActionObject(actionCommand);
        CommonMenuItem item;
        if (action != null) {
            item = new ActionMenuItem(text, image, action);
        } else {
            item = (image == null) ? new CommonMenuItem(text) : new CommonMenuItem(text, image);
            item.addActionListener(this);
        }
        item.setActionCommand(actionCommand);
        return item;
    }

    protected CommonMenuItem createMenuItem(String actionCommand, String text) {
        return createMenuItem(actionCommand, text, null);
    }

    /** A tool bar button for the command, as createMenuItem. */
    protected CommonImageButton createImageButton(String actionCommand, String toolTip, URL image) {
        CommonAbstractAction action = getActionObject(actionCommand);
        CommonImageButton button;
        if (action != null) {
            button = new ActionImageButton(image, action);
        } else {
            button = new CommonImageButton(image);
            button.addActionListener(this);
        }
        button.setActionCommand(actionCommand);
        button.setToolTipText(toolTip);
        button.setFocusable(false);
        return button;
    }

    // ------------------------------------------------------------------ DeviceMgmtInf

    /**
     * The global device database of the server, from the cache unless fullUpdate; null, after
     * showing the error, when it cannot be read.
     */
    public GlobalInfo getGlobalInfo(boolean fullUpdate) {
        ServerPacket packet = hostAgent_.getGlobalInfo(fullUpdate);
        if (packet == null || packet.getStatusCode() != 0 || packet.getException() != null
                || packet.getObjects() == null || packet.getObjects().length == 0) {
            if (packet != null)
                displayMMErrorMessage(null, packet);
            return null;
        }
        return (GlobalInfo)packet.getObjects()[0];
    }

    public boolean setCompleteHostInfo(HostInfo host, boolean fullUpdate) {
        return setCompleteHostInfo(host, fullUpdate, false);
    }

    public boolean setCompleteHostInfo(HostInfo host, boolean fullUpdate, boolean selectionChange) {
        return (host != null) && setCompleteHostInfo(host.getHostname(), fullUpdate, selectionChange);
    }

    public boolean setCompleteHostInfo(String hostName, boolean fullUpdate) {
        return setCompleteHostInfo(hostName, fullUpdate, false);
    }

    /**
     * Reads the device host's own device data (vminitlists -devhost, vmoprcmd -shmdrive) into
     * the global info, unless it is complete and no full update is asked for. True when the
     * host's data is complete afterwards.
     */
    public boolean setCompleteHostInfo(String hostName, boolean fullUpdate, boolean selectionChange) {
        HostInfo host = getHostInfo(hostName, false);
        if (host != null && host.isInfoComplete() && !fullUpdate)
            return true;
        ServerPacket packet = hostAgent_.setHostInfo(hostName, fullUpdate);
        if (packet != null && packet.getStatusCode() != 0 && packet.getStatusCode() != 7)
            debugPrint("setCompleteHostInfo(" + hostName + "): " + packet);
        host = getHostInfo(hostName, false);
        return host != null && host.isInfoComplete();
    }

    /** Reads the host's type and version from the host. */
    public void setHostType(HostInfo host, boolean selectionChange) {
        hostAgent_.setHostType(host);
    }

    /**
     * @param getSelected true for the hosts selected in the view, else every device host
     */
    public HostInfo[] getHostInfo(boolean getSelected) {
        if (!getSelected) {
            GlobalInfo globalInfo = getGlobalInfo(false);
            return (globalInfo == null) ? new HostInfo[0] : globalInfo.getHostInfo();
        }
        Vector hosts = new Vector();
        Object[] selected = getSelectedObjects();
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (selected[i] instanceof HostInfo)
                hosts.addElement(selected[i]);
        }
        HostInfo[] result = new HostInfo[hosts.size()];
        hosts.copyInto(result);
        return result;
    }

    /** The device host of that name, or null. */
    public HostInfo getHostInfo(String id, boolean updateRequest) {
        GlobalInfo globalInfo = getGlobalInfo(updateRequest);
        return (globalInfo == null) ? null : globalInfo.getHostInfo(id);
    }

    /** The server's own device host entry; a new one if it has none and createIfNotFound. */
    public HostInfo getLocalHostInfo(boolean createIfNotFound) {
        String server = argumentSupplier_.getServerName();
        HostInfo host = getHostInfo(server, false);
        if (host == null && createIfNotFound)
            host = new HostInfo(server);
        return host;
    }

    /** The media manager data of the server. */
    public MediaManagerInfo getMediaManagerInfo(boolean updateRequest) {
        return getMediaManagerInfo(argumentSupplier_.getServerName(), updateRequest);
    }

    /** The media manager data of that host, or null when it cannot be read. */
    public MediaManagerInfo getMediaManagerInfo(String id, boolean updateRequest) {
        ServerPacket packet = hostAgent_.getMediaManagerInfo(id, updateRequest);
        if (packet == null || packet.getStatusCode() != 0 || packet.getObjects() == null
                || packet.getObjects().length == 0)
            return null;
        return (MediaManagerInfo)packet.getObjects()[0];
    }

    /**
     * The media manager data of the host of the selected device or host, or of the server when
     * nothing is selected.
     */
    public MediaManagerInfo getSelectedMediaManagerInfo(boolean updateRequest) {
        Object selected = getSelectedObject();
        if (selected instanceof Object[])
            selected = (((Object[])selected).length > 0) ? ((Object[])selected)[0] : null;
        String host = argumentSupplier_.getServerName();
        if (selected instanceof HostInfo)
            host = ((HostInfo)selected).getHostname();
        else if (selected instanceof GlobalDeviceInfo)
            host = ((GlobalDeviceInfo)selected).getDeviceHostname();
        return getMediaManagerInfo(host, updateRequest);
    }

    /** True if the server is of the other server kind (server type 3). */
    public boolean isBackupExec() {
        return argumentSupplier_.getServerType() == 3;
    }

    /** The external attributes of the server's media manager. */
    protected ExternalAttributes getExternalAttributes(String host) throws EmptyCacheException {
        return OVMedia.getExternalAttributes(host);
    }

    /**
     * The image of a drive row of the device monitor: shared drive, down drive or up drive.
     */
    public static Image getImage(DriveStatusInfo driveStatus) {
        if (driveUpImage_ == null) {
            driveUpImage_ = Util.getImage(Util.getURL(vrts.nbu.admin.dmtr2.LocalizedConstants.GF_UP_DRIVE));
            driveDownImage_ = Util.getImage(Util.getURL(vrts.nbu.admin.dmtr2.LocalizedConstants.GF_DOWN_DRIVE));
            driveSharedImage_ = Util.getImage(Util.getURL(vrts.nbu.admin.dmtr2.LocalizedConstants.GF_Shared_Drive));
        }
        if (driveStatus.isDown())
            return driveDownImage_;
        return driveStatus.isMultihosted() ? driveSharedImage_ : driveUpImage_;
    }

    /** Shows a media manager error with its status and messages over the frame. */
    protected void displayMMErrorMessage(String title, int status, String[] messages) {
        displayMMErrorMessage(title, new ServerPacket(status, null, messages, null));
    }

    protected void displayMMErrorMessage(String title, ServerPacket packet) {
        CommonBaseDialog.displayMMErrorMessage(getFrame(), title, packet);
    }

    protected void debugPrint(String msg) {
        Debug.println(8, debugHeader_ + msg);
    }

    protected void errorPrint(String msg) {
        Debug.println(-1, debugHeader_ + msg);
    }
}
