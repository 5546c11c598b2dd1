/*
 * Handles mouse and keyboard input on the device topology graph: hover tooltips, selection by
 * click and by keyboard, focus movement, context menus, and the zoom and expand commands. Mouse
 * presses and Ctrl+arrow keys both move a single focused TSDevice through setNodeFocused. A
 * selection grows only among devices of one type, and each new selection is reported to the
 * topology's listener through fireBaseInfoEvent. Popup menus are built lazily per device type and
 * share one refresh item, one zoom submenu and one find item, which addCommonMenuItems puts into
 * whichever menu is about to be shown. Menu commands come back through actionPerformed and are
 * forwarded to the Topology, while presses, key handling and find do nothing until setGraph has
 * supplied a graph.
 */
package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.state.TSESelectState;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSTransform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.BaseInfoSelectionEvent;
import vrts.nbu.admin.common.BaseInfoSelectionListener;
import vrts.nbu.admin.icache.DriveInfo;

/**
 * Implements the listener interfaces so one object can take menu actions, key events and focus
 * events. Menu items built by the short createMenuItem overloads register this object as their
 * listener.
 */
public class TSTopologySelectState extends TSESelectState implements LocalizedConstants, TopologyConstants, ActionListener, KeyListener, FocusListener {
    Topology topology = null;
    TSEGraph graph = null;
    CommonPopupMenu hostPopupMenu = null;
    CommonPopupMenu robotPopupMenu = null;
    CommonPopupMenu drivePopupMenu = null;
    CommonPopupMenu bgPopupMenu = null;
    CommonPopupMenu popupMenu = null;
    CommonMenu zoomMenu = null;
    CommonMenuItem refresh = null;
    CommonMenuItem find = null;
    Timer ttShowTimer = null;
    Timer ttHideTimer = null;
    JWindow tooltip = new JWindow();
    JLabel tipLabel = new JLabel();
    /**
     * Node under the pointer at the last move event, or null. A tooltip is restarted only when the
     * hovered node differs from it.
     */
    TSENode oldNode = null;
    /**
     * Last hover position in world coordinates, truncated to int. showTooltip later converts it to
     * screen coordinates.
     */
    Point cursorPoint = null;
    /**
     * First device of the current Ctrl-click group. Only its getType() is compared, so later
     * Ctrl-clicks join the selection only when their type matches it.
     */
    TSDevice preSelectedType = null;
    boolean isSameType = true;
    /**
     * TSENode objects selected by mouse in the current group. It prevents reporting the same node
     * twice and is cleared by a plain press or a background press.
     */
    HashSet selectedSet = null;
    /**
     * Indexes into topology.hostList and topology.deviceList, used for keyboard navigation.
     */
    int lfHost = 0;
    int lfDevice = 0;
    /**
     * Its parity picks the list that the arrow keys move in: even means hostList and odd means
     * deviceList. Mouse presses set it to 2 or 1, and the left and right arrows step it by one.
     */
    int lfList = 0;
    /**
     * The device drawn with the focus mark. setNodeFocused keeps at most one device focused at a
     * time.
     */
    TSDevice focusedNode = null;
    TSDevice nextNode = null;
    LinkedList focusedList = null;
    /**
     * Type of the most recent selection. Ctrl+Space adds a device only if it has this type.
     */
    int selectedType = 0;
    public static final int ONE_SECOND = 1000;
    public static final int TWO_SECOND = 2000;
    public static final int FIVE_SECOND = 5000;

    public TSTopologySelectState(Topology topology) {
        this.topology = topology;
        // Shows the tooltip once the pointer has rested on a node for 1000 ms. setRepeats(false)
        // below makes this timer fire once per start, so onMouseMoved restarts it for each new
        // node.
        this.ttShowTimer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                TSTopologySelectState.this.showTooltip();
            }
        });
        this.ttShowTimer.setRepeats(false);
        // Hides the tooltip 5000 ms after onMouseMoved starts it, so the tooltip goes away even if
        // the pointer stays on the node.
        this.ttHideTimer = new Timer(5000, new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                TSTopologySelectState.this.hideTooltip();
            }
        });
        this.selectedSet = new HashSet();
        // The tooltip is a bare JWindow whose whole content is the label. The label must be opaque
        // for its background colour to paint.
        this.tooltip.setContentPane(this.tipLabel);
        this.tipLabel.setBackground(bColor);
        this.tipLabel.setBorder(new LineBorder(Color.black));
        this.tipLabel.setOpaque(true);
        this.focusedList = topology.hostList;
        // Builds refresh, find and the zoom submenu once. The popup menu builders reuse these same
        // instances.
        this.createCommonMenuItems();
    }

    /**
     * Overridden with an empty body, which replaces the inherited resize handling.
     */
    public void resizeNode(TSConstPoint point) {
    }

    /**
     * Overridden with an empty body, so dragging has no effect in this state.
     */
    public void onMouseDragged(MouseEvent event) {
    }

    public void onMouseMoved(MouseEvent event) {
        // Hit-tests the pointer in world coordinates. Only nodes tagged with a TSDevice get
        // tooltips.
        TSConstPoint worldPoint = this.getWorldPoint(event);
        TSENode nodeAt = this.getNodeAt(worldPoint, (TSENode)null);
        if (nodeAt != null && nodeAt.getTag() instanceof TSDevice) {
            // Updated on every move over a device, so the tooltip appears at the pointer's latest
            // position when the show timer fires.
            this.setCursorPoint(new Point((int)worldPoint.getX(), (int)worldPoint.getY()));
            // The pointer is over a new node: hide the previous node's tooltip and restart both
            // timers from zero. Moving within the same node leaves the running timers alone.
            if (this.oldNode != nodeAt) {
                this.hideTooltip();
                if (this.ttShowTimer.isRunning()) {
                    this.ttShowTimer.stop();
                }

                if (this.ttHideTimer.isRunning()) {
                    this.ttHideTimer.stop();
                }

                String displayName = ((TSDevice)nodeAt.getTag()).getDisplayName();
                // A device with no display name gets no tooltip, and its timers stay stopped.
                if (displayName != null) {
                    this.tipLabel.setText(displayName);
                    // pack() sizes the window to the new text before the window is shown.
                    this.tooltip.pack();
                    this.ttShowTimer.start();
                    this.ttHideTimer.start();
                }
            }
        } else {
            // The pointer is over empty space or a non-device node: hide the tooltip and cancel
            // any pending show.
            this.hideTooltip();
            if (this.ttShowTimer.isRunning()) {
                this.ttShowTimer.stop();
            }
        }

        // Stored even when null, so leaving a node and returning to it counts as a new node and
        // shows its tooltip again.
        this.oldNode = nodeAt;
    }

    public void onMouseClicked(MouseEvent event) {
        TSConstPoint worldPoint = this.getWorldPoint(event);
        TSENode nodeAt = this.getNodeAt(worldPoint, (TSENode)null);
        // Only a double-click on a robot does anything here: it makes the robot the focused node
        // and toggles its expansion. The press that comes before the click has normally focused
        // the robot through setNodeFocused already.
        if (event.getClickCount() == 2 && nodeAt != null && nodeAt.getTag() instanceof TSRobot) {
            this.focusedNode = (TSDevice)nodeAt.getTag();
            this.expandCollapseRobot();
        }

    }

    public void onMousePressed(MouseEvent event) {
        // Without a graph, presses are ignored, including popup triggers.
        if (this.graph == null) {
            return;
        }

        // Popups are checked on both press and release because platforms differ in which of the
        // two events is the popup trigger.
        this.showPopup(event);
        // Requests keyboard focus for the graph window on every press, including presses on empty
        // space.
        this.getGraphWindow().requestFocus();
        event.getModifiers();
        TSConstPoint worldPoint = this.getWorldPoint(event);
        TSENode nodeAt = this.getNodeAt(worldPoint, (TSENode)null);
        Object unused = null;
        // A press on empty space or on a non-device node clears the selected nodes and edges and
        // removes the focus mark. focusedNode keeps its reference, so keyboard navigation later
        // resumes from that device.
        if (nodeAt == null || !(nodeAt.getTag() instanceof TSDevice)) {
            this.selectedSet.clear();
            if (this.focusedNode != null) {
                this.focusedNode.setFocus(false);
            }

            this.topology.resetEdgeUI();
            this.graph.deselectAll();
            return;
        }

        // Pressing a device cancels a pending tooltip.
        if (this.ttShowTimer.isRunning()) {
            this.ttShowTimer.stop();
        }

        TSDevice tag = (TSDevice)nodeAt.getTag();
        // Focus moves to the pressed device even when the press does not select it, as with a
        // Ctrl-click on a device of another type.
        this.setNodeFocused((TSDevice)nodeAt.getTag());
        // A Ctrl-press extends the group: the group's first device fixes the type and later
        // devices are compared with it. Example: press a host (type 0), then Ctrl-press a drive
        // (type 2); isSameType becomes false, so the drive is focused but not selected.
        if (event.isControlDown()) {
            if (tag != null) {
                if (this.preSelectedType == null) {
                    this.preSelectedType = tag;
                }

                if (tag.getType() == this.preSelectedType.getType()) {
                    this.isSameType = true;
                } else {
                    this.isSameType = false;
                }

                if (this.preSelectedType == null) {
                    this.preSelectedType = (TSDevice)nodeAt.getTag();
                }
            }
        } else {
            // A plain press starts a new group with this device as its first member.
            this.selectedSet.clear();
            this.topology.resetEdgeUI();
            this.graph.deselectAll();
            this.preSelectedType = (TSDevice)nodeAt.getTag();
            this.isSameType = true;
        }

        if (this.isSameType) {
            // Selects the device and records its type. lfList becomes 2 for a host and 1 for any
            // other device, so Ctrl+arrows start in the matching list.
            Object selectedTag = nodeAt.getTag();
            ((TSDevice)selectedTag).setSelected(true);
            this.selectedType = ((TSDevice)selectedTag).getType();
            if ((TSDevice)selectedTag instanceof TSHost) {
                this.lfList = 2;
            } else {
                this.lfList = 1;
            }

            this.setNodeFocused((TSDevice)selectedTag);
            // The selection is reported only the first time a node joins the group, so repeated
            // Ctrl-presses on it send no duplicate event.
            if (!this.selectedSet.contains(nodeAt)) {
                this.fireBaseInfoEvent(((TSDevice)selectedTag).getInfo());
            }

            this.topology.repaint();
            // The node is added after the check above, so the first press on a node still fires an
            // event.
            this.selectedSet.add(nodeAt);
        }

    }

    public void onMouseReleased(MouseEvent event) {
        // A release only handles popups; all selection work is done on the press.
        this.showPopup(event);
    }

    private void showPopup(MouseEvent event) {
        int modifiers = event.getModifiers();
        // Meta + Ctrl pressed also opens the popup
        boolean metaCtrlPressed = (modifiers & InputEvent.META_MASK) != 0 && (modifiers & InputEvent.CTRL_MASK) != 0 && event.getID() == MouseEvent.MOUSE_PRESSED;
        // Meta+Ctrl counts only on the press, so the release of the same gesture does not show the
        // menu a second time.
        if (event.isPopupTrigger() || metaCtrlPressed) {
            Component component = event.getComponent();
            // Skipped when the component is not on screen, because the popup needs a showing
            // invoker to place itself.
            if (component.isShowing()) {
                TSConstPoint worldPoint = this.getWorldPoint(event);
                TSENode nodeAt = this.getNodeAt(worldPoint, (TSENode)null);
                if (nodeAt != null) {
                    Object tag = nodeAt.getTag();
                    if (tag instanceof TSDevice) {
                        // Type codes map to menus here as 0 host, 1 robot and 2 drive. Any other
                        // code gets the background menu.
                        switch(((TSDevice)tag).getType()) {
                            case 0:
                                this.popupMenu = this.createHostPopupMenu();
                                break;
                            case 1:
                                this.popupMenu = this.createRobotPopupMenu();
                                break;
                            case 2:
                                this.popupMenu = this.createDrivePopupMenu();
                                break;
                            default:
                                this.popupMenu = this.createBackGroundPopupMenu();
                        }
                    }
                } else {
                    // A right-press on empty space shows the background menu, which holds the
                    // expand-all and collapse-all items.
                    this.popupMenu = this.createBackGroundPopupMenu();
                }

                // popupMenu keeps the menu that was last shown; actionPerformed and disarmPopup
                // act on it later.
                if (this.popupMenu != null) {
                    Point popupMenuLocation = CommonPopupMenu.getPopupMenuLocation(this.popupMenu, component, event);
                    this.popupMenu.show(component, popupMenuLocation.x, popupMenuLocation.y);
                }

            }
        }
    }

    public void expandCollapseRobot() {
        // Toggles the focused robot between expanded and collapsed, then redoes the layout and
        // repaints. Nothing happens when the focused device is not a robot.
        if (this.focusedNode instanceof TSRobot) {
            if (((TSRobot)this.focusedNode).isExpanded()) {
                ((TSRobot)this.focusedNode).collapse();
            } else {
                ((TSRobot)this.focusedNode).expand();
            }

            // Both layout passes run in this order after any change in which drives are visible.
            // find uses the same 1-then-2 sequence.
            this.topology.layoutGraph(1);
            this.topology.layoutGraph(2);
            this.topology.repaint();
        }

    }

    private CommonMenuItem createMenuItem(String command, String label, URL iconUrl) {
        // Default overload: this state is the listener, and the device manager supplies the action
        // registered for the command, if there is one.
        return this.createMenuItem(this, command, label, iconUrl, this.topology.getDeviceMgmt().getActionObject(command));
    }

    private CommonMenuItem createMenuItem(ActionListener listener, String command, String label, URL iconUrl) {
        // Overload for items with no shared action. It is used for the sync item, whose listener
        // is the device manager.
        return this.createMenuItem(listener, command, label, iconUrl, null);
    }

    private CommonMenuItem createMenuItem(ActionListener listener, String command, String label, URL iconUrl, CommonAbstractAction action) {
        Object unused = null;
        CommonMenuItem item;
        // An item with both an action and an icon is driven by the action, and its enabled state
        // is copied from the action when the item is created. Otherwise the item calls the given
        // listener, so items without an icon never use the action.
        if (action != null && iconUrl != null) {
            item = new ActionMenuItem(label, iconUrl, action);
            item.setEnabled(action.isEnabled());
        } else if (iconUrl != null) {
            item = new CommonMenuItem(label, iconUrl);
            item.addActionListener(listener);
        } else {
            item = new CommonMenuItem(label);
            item.addActionListener(listener);
        }

        if (command != null) {
            // The command string is what actionPerformed later compares against.
            item.setActionCommand(command);
        }

        return item;
    }

    /**
     * Builds items shared by all four popup menus; addCommonMenuItems places them into a menu.
     */
    private void createCommonMenuItems() {
        this.refresh = this.createMenuItem("refresh", vrts.LocalizedConstants.MN_Refresh, vrts.nbu.LocalizedConstants.URL_Gs_Refresh);
        this.find = this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_FIND, vrts.nbu.admin.common.LocalizedConstants.MN_FIND, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Find);
        this.zoomMenu = new CommonMenu(LocalizedConstants.MN_TP_ZOOM);
        this.zoomMenu.setIcon(new ImageIcon(vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ZOOM));
        this.zoomMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM_IN, LocalizedConstants.MN_TP_ZOOM_IN, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Zoom_In));
        this.zoomMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM_OUT, LocalizedConstants.MN_TP_ZOOM_OUT, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Zoom_Out));
        this.zoomMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_FIT_TO_WINDOW, LocalizedConstants.MN_TP_FIT_TO_WINDOW, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Fit_To_Window));
        this.zoomMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_OV_WINDOW, LocalizedConstants.MN_TP_OV_WINDOW, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_Display_Overview));
    }

    private CommonPopupMenu createBackGroundPopupMenu() {
        // Built on first use and cached for later popups.
        if (this.bgPopupMenu == null) {
            this.bgPopupMenu = new CommonPopupMenu();
            this.bgPopupMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_ALL_ROBOTS, vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_ALL_ROBOTS, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_EXPAND_ALL_ROBOTS));
            this.bgPopupMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_COLLAPSE_ALL_ROBOTS, vrts.nbu.admin.common.LocalizedConstants.MN_COLLAPSE_ALL_ROBOTS, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_COLLAPSE_ALL_ROBOTS));
            this.bgPopupMenu.addSeparator();
            this.bgPopupMenu.addSeparator();
        }

        // A fresh background menu holds two items and two separators, 4 components, and adding the
        // common items takes it to 7. A Swing component sits in only one container at a time, so
        // when another menu takes refresh, zoom and find, this menu falls back to 4 and this check
        // adds them back.
        if (this.bgPopupMenu.getComponentCount() == 4) {
            this.addCommonMenuItems(this.bgPopupMenu);
        }

        return this.bgPopupMenu;
    }

    private CommonPopupMenu createHostPopupMenu() {
        if (this.hostPopupMenu == null) {
            this.hostPopupMenu = new CommonPopupMenu();
            CommonMenuItem addItem = this.createMenuItem("add-device-host", vrts.nbu.admin.common.LocalizedConstants.MNe_Add_Device_Host, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_ADD_DEVICE_HOST);
            this.hostPopupMenu.add(addItem);
            CommonMenuItem removeItem = this.createMenuItem("delete-device-host", vrts.nbu.admin.common.LocalizedConstants.MN_Remove_Device_Host, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_REMOVE_DEVICE_HOST);
            this.hostPopupMenu.add(removeItem);
            CommonMenuItem changeItem = this.createMenuItem("change-device-host", vrts.nbu.admin.common.LocalizedConstants.MNe_Change_Standalone_Volume_Host, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_MediaMgr);
            this.hostPopupMenu.add(changeItem);
            // The three host-management items are enabled only when the topology allows remote
            // hosts. This is decided once, when the cached menu is first built.
            if (this.topology.getAllowRemoteHosts()) {
                addItem.setEnabled(true);
                removeItem.setEnabled(true);
                changeItem.setEnabled(true);
            } else {
                addItem.setEnabled(false);
                removeItem.setEnabled(false);
                changeItem.setEnabled(false);
            }

            // The sync item uses the device manager as its listener and has no action object, so
            // its command does not pass through actionPerformed here.
            this.hostPopupMenu.add(this.createMenuItem((ActionListener)this.topology.getDeviceMgmt(), "sync_global_db", vrts.nbu.admin.common.LocalizedConstants.MN_Synchronize_Global_Device_Database, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_SYNC_DB));
            this.hostPopupMenu.add(this.createMenuItem("start-stop-daemon", vrts.nbu.admin.common.LocalizedConstants.MNe_Start_Stop_Media_Manager_Device_Daemon, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_STOP_RESTART_DEVICE_SERVICE));
            this.hostPopupMenu.addSeparator();
            this.hostPopupMenu.addSeparator();
        }

        // Five items plus two separators make 7 components before the common items are added. This
        // follows the same count rule as the background menu.
        if (this.hostPopupMenu.getComponentCount() == 7) {
            this.addCommonMenuItems(this.hostPopupMenu);
        }

        return this.hostPopupMenu;
    }

    private CommonPopupMenu createRobotPopupMenu() {
        if (this.robotPopupMenu == null) {
            this.robotPopupMenu = new CommonPopupMenu();
            this.robotPopupMenu.add(this.createMenuItem("new-robot", vrts.nbu.admin.common.LocalizedConstants.MNe_New_Robot, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_new_robot));
            this.robotPopupMenu.add(this.createMenuItem("inventory-robot", vrts.nbu.admin.common.LocalizedConstants.MNe_Inventory_Robot, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_robot_inventory));
            this.robotPopupMenu.add(this.createMenuItem(vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_COLLAPSE_ROBOT, LocalizedConstants.MN_TP_EXPAND_COLLAPSE, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_EXPAND_COLLAPSE_ROBOT));
            this.robotPopupMenu.addSeparator();
            this.robotPopupMenu.addSeparator();
        }

        // Three items plus two separators make 5 components before the common items are added.
        if (this.robotPopupMenu.getComponentCount() == 5) {
            this.addCommonMenuItems(this.robotPopupMenu);
        }

        return this.robotPopupMenu;
    }

    private CommonPopupMenu createDrivePopupMenu() {
        if (this.drivePopupMenu == null) {
            this.drivePopupMenu = new CommonPopupMenu();
            this.drivePopupMenu.add(this.createMenuItem("new-drive", MMLocalizedConstants.MNe_New_Drive, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_New));
            this.drivePopupMenu.add(this.createMenuItem("config-mh-drive", MMLocalizedConstants.MNe_Configure_Multihosted_Drive, vrts.nbu.admin.common.LocalizedConstants.URL_GFs_mhdrive));
            this.drivePopupMenu.addSeparator();
            this.drivePopupMenu.addSeparator();
        }

        // Two items plus two separators make 4 components before the common items are added.
        if (this.drivePopupMenu.getComponentCount() == 4) {
            this.addCommonMenuItems(this.drivePopupMenu);
        }

        return this.drivePopupMenu;
    }

    private void addCommonMenuItems(CommonPopupMenu menu) {
        // Removes one of the two trailing separators, so the menu ends with item, separator,
        // refresh, separator, zoom, find. Example: the drive menu goes from 4 components to 7.
        menu.remove(menu.getComponentCount() - 1);
        menu.add(this.refresh);
        menu.addSeparator();
        menu.add(this.zoomMenu);
        menu.add(this.find);
    }

    public void disarmPopup() {
        // Acts on the menu that showPopup last showed.
        this.popupMenu.setEnabled(false);
    }

    private void showTooltip() {
        // Runs from the timer, so it uses the last recorded world point. The window transform maps
        // that point to window pixels, then to screen coordinates, and the tooltip is placed 25
        // pixels below it so it does not sit under the pointer.
        Point cursorPoint = this.getCursorPoint();
        TSTransform transform = this.getGraphWindow().getTransform();
        Point point = new Point(transform.pointToDevice(cursorPoint.getX(), cursorPoint.getY()));
        SwingUtilities.convertPointToScreen(point, this.getGraphWindow());
        this.tooltip.setLocation((int)point.getX(), (int)point.getY() + 25);
        this.tooltip.setVisible(true);
    }

    private void hideTooltip() {
        this.tooltip.setVisible(false);
    }

    public void actionPerformed(ActionEvent event) {
        // Dispatches the command strings set in createMenuItem to Topology operations, then hides
        // the popup that was last shown.
        String actionCommand = event.getActionCommand();
        if (actionCommand == vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM_IN) {
            this.topology.zoomIn();
        } else if (actionCommand == vrts.nbu.admin.common.LocalizedConstants.MN_ZOOM_OUT) {
            this.topology.zoomOut();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_FIT_TO_WINDOW)) {
            this.topology.fitInWindow();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_OV_WINDOW)) {
            this.topology.createOverviewWindow();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_COLLAPSE_ALL_ROBOTS)) {
            this.topology.collapseAllRobots();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_ALL_ROBOTS)) {
            this.topology.expandAllRobots();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT)) {
            this.topology.onPrintGraph();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_SETUP)) {
            this.topology.onPrintSetup();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_PRINT_PREVIEW)) {
            this.topology.onPrintPreview();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_FIND)) {
            this.topology.showFindDialog();
        } else if (actionCommand.equals(vrts.nbu.admin.common.LocalizedConstants.MN_EXPAND_COLLAPSE_ROBOT)) {
            // Acts on the focused robot; the right-press that opened the robot menu has just
            // focused it.
            this.expandCollapseRobot();
        }

        this.popupMenu.setVisible(false);
    }

    public void find(int type, String name) {
        // Moves the focus mark to the device of the given type and name, makes that device
        // visible, and scrolls it into view. The selection is left unchanged.
        if (name == null) {
            return;
        }

        if (this.graph == null) {
            return;
        }

        if (this.focusedNode != null) {
            this.focusedNode.setFocus(false);
        }

        this.focusedNode = this.getTopology().getDeviceForName(type, name);
        this.focusedNode.setFocus(true);
        TSENode node = this.focusedNode.getNode();
        // a hidden robotic drive needs its robot expanded to become visible
        if (!node.isVisible() && this.focusedNode.getType() == 2 && ((TSDrive)node.getTag()).isRobotic()) {
            ((TSRobot)this.getTopology().robots.get(((DriveInfo)((TSDrive)node.getTag()).getInfo()).getRobotInfo())).expand();
            // The layout is redone after the robot expands, so the drive has a position before it
            // is scrolled to.
            this.getTopology().layoutGraph(1);
            this.getTopology().layoutGraph(2);
        }

        this.getTopology().repaint();
        // Scrolls after repainting, then returns keyboard focus to the graph window so the arrow
        // keys continue from the found device.
        this.showNodeInWindow(this.focusedNode);
        this.getGraphWindow().requestFocus();
    }

    void showNodeInWindow(TSDevice device) {
        TSTransform transform = this.getGraphWindow().getTransform();
        // If the node crosses the left or right edge of the visible world bounds, the whole graph
        // is centred.
        if (device.getNode().getRight() > transform.getWorldBounds().getRight() || device.getNode().getLeft() < transform.getWorldBounds().getLeft()) {
            this.getTopology().centerGraph();
        }

        int centerX = (int)transform.getWorldBounds().getCenterX();
        int centerY = 0;
        // If the node crosses the top or bottom edge, the view is centred on the node's y at the
        // bounds' x centre. Example: visible top 400 and node top 420 give centerY equal to the
        // node's centre y.
        if (device.getNode().getTop() > transform.getWorldBounds().getTop() || device.getNode().getBottom() < transform.getWorldBounds().getBottom()) {
            centerY = (int)device.getNode().getCenterY();
            TSConstPoint point = new TSConstPoint((double)centerX, (double)centerY);
            this.getTopology().centerPointInWindow(point);
        }

    }

    public void setSelectedType(int selectedType) {
        // Lets outside code set the type that Ctrl+Space uses to decide which devices may join a
        // selection.
        this.selectedType = selectedType;
    }

    void setGraph(TSEGraph graph) {
        // graph supplies deselectAll, which clears the selection on plain presses and plain Space.
        this.graph = graph;
    }

    public void setNodeFocused(TSDevice focusedNode) {
        // Clears the previous focus mark before setting the new one, so at most one device shows
        // focus through this method. The argument must not be null, since it is dereferenced.
        if (this.focusedNode != null) {
            this.focusedNode.setFocus(false);
        }

        this.focusedNode = focusedNode;
        this.focusedNode.setFocus(true);
    }

    public void keyPressed(KeyEvent event) {
        if (this.graph == null) {
            return;
        }

        // Ctrl+keys move the focus and build a multi-selection; plain keys select one device or
        // scroll.
        if (event.isControlDown()) {
            if (event.getKeyCode() == KeyEvent.VK_SPACE && this.focusedNode != null) {
                // Ctrl+Space toggles the focused device. It is added only if it matches the last
                // selected type or nothing is selected, so a selection holds one device type. A
                // new selection is reported; a deselection is not.
                if (this.focusedNode.getType() == this.selectedType || this.getTopology().getSelectedObject() == null) {
                    if (!this.focusedNode.getNode().isSelected()) {
                        this.focusedNode.setSelected(true);
                        this.selectedType = this.focusedNode.getType();
                        this.fireBaseInfoEvent(this.focusedNode.getInfo());
                    } else {
                        this.focusedNode.setSelected(false);
                    }

                    this.getTopology().repaint();
                }
            } else {
                // Resyncs the list indexes and lfList from where focusedNode actually sits,
                // because a mouse press or find may have moved the focus without updating them. A
                // focused device that is in neither list keeps the old values.
                if (this.getTopology().hostList.contains(this.focusedNode)) {
                    this.lfHost = this.getTopology().hostList.indexOf(this.focusedNode);
                    this.lfList = 2;
                } else if (this.getTopology().deviceList.contains(this.focusedNode)) {
                    this.lfDevice = this.getTopology().deviceList.indexOf(this.focusedNode);
                    this.lfList = 1;
                }

                if (event.getKeyCode() == KeyEvent.VK_UP) {
                    // Up in the host list steps back one index and stops at 0.
                    if (this.lfList % 2 == 0) {
                        --this.lfHost;
                        if (this.lfHost < 0) {
                            this.lfHost = 0;
                        }

                        this.setNodeFocused((TSDevice)this.getTopology().hostList.get(this.lfHost));
                    } else {
                        // Up in the device list steps back past invisible devices, such as drives
                        // in a collapsed robot, and stops at index 0. Example: focus at 5, index 4
                        // hidden, index 3 visible; the loop visits 4, then 3, and focuses 3. If it
                        // reaches a hidden index 0, the focus stays where it was.
                        do {
                            --this.lfDevice;
                            if (this.lfDevice < 0) {
                                this.lfDevice = 0;
                            }

                            this.nextNode = (TSDevice)this.getTopology().deviceList.get(this.lfDevice);
                        } while(!this.nextNode.getNode().isVisible() && this.lfDevice > 0);

                        if (this.nextNode.getNode().isVisible()) {
                            this.setNodeFocused(this.nextNode);
                        }
                    }

                    this.showNodeInWindow(this.focusedNode);
                    this.getTopology().repaint();
                } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                    // Down in the device list steps forward past invisible devices, clamps to the
                    // last index and stops there, focusing that device only if it is visible.
                    // Example: size 6, focus at 4, index 5 hidden; 5 is skipped, 6 clamps back to
                    // 5, and the loop ends without moving the focus.
                    if (this.lfList % 2 != 0) {
                        do {
                            ++this.lfDevice;
                            if (this.lfDevice >= this.getTopology().deviceList.size()) {
                                this.lfDevice = this.getTopology().deviceList.size() - 1;
                                this.nextNode = (TSDevice)this.getTopology().deviceList.get(this.lfDevice);
                            } else {
                                this.nextNode = (TSDevice)this.getTopology().deviceList.get(this.lfDevice);
                                if (!this.nextNode.getNode().isVisible()) {
                                    continue;
                                }
                            }

                            if (this.nextNode.getNode().isVisible()) {
                                this.setNodeFocused(this.nextNode);
                            }
                            break;
                        } while(true);
                    } else {
                        // Down in the host list clamps at the last host; hosts are not checked for
                        // visibility.
                        ++this.lfHost;
                        if (this.lfHost >= this.getTopology().hostList.size()) {
                            this.lfHost = this.getTopology().hostList.size() - 1;
                        }

                        this.setNodeFocused((TSDevice)this.getTopology().hostList.get(this.lfHost));
                    }

                    this.showNodeInWindow(this.focusedNode);
                    this.getTopology().repaint();
                } else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
                    // Right and Left flip the parity of lfList and jump to the remembered index in
                    // the other list. Example: lfList 2 (hosts) becomes 3, which is odd, so the
                    // focus goes to deviceList[lfDevice].
                    ++this.lfList;
                    if (this.lfList % 2 == 0) {
                        this.setNodeFocused((TSDevice)this.getTopology().hostList.get(this.lfHost));
                    } else {
                        this.setNodeFocused((TSDevice)this.getTopology().deviceList.get(this.lfDevice));
                    }

                    this.showNodeInWindow(this.focusedNode);
                    this.getTopology().repaint();
                } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                    // Stepping below zero still alternates: from 0, Left gives -1, and -1 % 2 is
                    // -1 rather than 0, so the device list is chosen.
                    --this.lfList;
                    if (this.lfList % 2 == 0) {
                        this.setNodeFocused((TSDevice)this.getTopology().hostList.get(this.lfHost));
                    } else {
                        this.setNodeFocused((TSDevice)this.getTopology().deviceList.get(this.lfDevice));
                    }

                    this.showNodeInWindow(this.focusedNode);
                    this.getTopology().repaint();
                }
            }
        } else {
            // Plain Space makes the focused device the only selection and reports it, or clears
            // every selection when that device is already selected.
            if (event.getKeyCode() == KeyEvent.VK_SPACE && this.focusedNode != null) {
                if (!this.focusedNode.getNode().isSelected()) {
                    this.topology.resetEdgeUI();
                    this.graph.deselectAll();
                    this.focusedNode.setSelected(true);
                    this.selectedType = this.focusedNode.getType();
                    this.fireBaseInfoEvent(this.focusedNode.getInfo());
                } else {
                    this.topology.resetEdgeUI();
                    this.graph.deselectAll();
                }

                this.topology.repaint();
            }

            // Plain arrows only scroll the view by 10 units, leaving focus and selection alone.
            // They are checked separately from Space.
            if (event.getKeyCode() == KeyEvent.VK_UP) {
                this.topology.scrollby(0, 10);
            } else if (event.getKeyCode() == KeyEvent.VK_DOWN) {
                this.topology.scrollby(0, -10);
            } else if (event.getKeyCode() == KeyEvent.VK_RIGHT) {
                this.topology.scrollby(10, 0);
            } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
                this.topology.scrollby(-10, 0);
            } else if (event.getKeyCode() == KeyEvent.VK_LEFT) {
            }
        }

    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    public void focusGained(FocusEvent event) {
        // Focus changes toggle the title bar highlight; gaining focus also resets the device
        // manager's topology widgets.
        this.getTopology().setTitleBarFocus(true);
        this.getTopology().deviceMgmt.resetTopologyWidgets(true);
    }

    public void focusLost(FocusEvent event) {
        // Losing focus removes the focus mark but keeps focusedNode, lfHost and lfDevice, so
        // keyboard navigation resumes from the same device later.
        this.getTopology().setTitleBarFocus(false);
        if (this.focusedNode != null) {
            this.focusedNode.setFocus(false);
            this.getTopology().repaint();
        }

    }

    void setCursorPoint(Point cursorPoint) {
        this.cursorPoint = cursorPoint;
    }

    Point getCursorPoint() {
        return this.cursorPoint;
    }

    Topology getTopology() {
        return this.topology;
    }

    void fireBaseInfoEvent(BaseInfo info) {
        // Sends the event with the topology as its source, and sends nothing when no listener is
        // registered. New selections made by mouse and by Space come through here.
        BaseInfoSelectionListener baseInfoListener = this.getTopology().getBaseInfoListener();
        if (baseInfoListener != null) {
            baseInfoListener.baseInfoSelected(new BaseInfoSelectionEvent(this.getTopology(), info));
        }

    }
}
