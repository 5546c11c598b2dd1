package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.export.TSEPrint;
import com.tomsawyer.editor.export.TSEPrintPreviewWindow;
import com.tomsawyer.editor.export.TSEPrintSetup;
import com.tomsawyer.editor.export.TSEPrintSetupDialog;
import com.tomsawyer.editor.overview.TSEOverviewWindow;
import com.tomsawyer.editor.ui.TSEDefaultEdgeUI;
import com.tomsawyer.graph.TSConnector;
import com.tomsawyer.graph.TSPEdge;
import com.tomsawyer.graph.TSPNode;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSIterator;
import com.tomsawyer.util.TSList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;
import vrts.common.utilities.framework.BaseMgmtInterface;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.nbu.admin.common.BaseInfoSelectionEvent;
import vrts.nbu.admin.common.BaseInfoSelectionListener;
import vrts.nbu.admin.devicemgmt.DeviceMgmt;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * This is the main class to handle topology processing.
 *
 */
public class Topology implements DataDisplayer,
    BaseInfoSelectionListener,
    TopologyConstants,
    CommonUIConstants,
    LocalizedConstants,
    vrts.nbu.admin.devicemgmt.LocalizedConstants {

    public int ROBOT_X = 400;
    Color b_color = DEFAULT_BACKGROUND_COLOR;
    TSEColor c_color = new TSEColor(DEFAULT_CONNECTION_COLOR);
    TSEColor h_s_color = new TSEColor(DEFAULT_SELECTED_COLOR);
    TSEColor r_s_color = new TSEColor(DEFAULT_SELECTED_COLOR);
    TSEColor d_s_color = new TSEColor(DEFAULT_SELECTED_COLOR);
    JPanel displayPanel = null;
    JLabel titleBar = null;
    DeviceMgmt deviceMgmt = null;
    TSEGraph graph = null;
    TSEGraphWindow graphWindow = null;
    TSTopologySelectState selectState = null;
    JFrame overviewFrame = null;
    TSEOverviewWindow overviewWindow = null;
    GlobalInfo globalInfo = null;
    HashMap robots = new HashMap();
    HashMap hosts = new HashMap();
    HashMap drives = new HashMap();
    LinkedList hostList = new LinkedList();
    LinkedList deviceList = new LinkedList();
    String displayerName = null;
    private BaseInfoSelectionListener baseInfoListener_ = null;

    // Extended Find capability.
    FindDialog findDialog = null;

    // The topology title.
    String title = LocalizedConstants.TP_TITLE;
    Font titleFont = null;

    // whether or not to allow remote hosts to appear.
    boolean allowRemoteHosts_ = false;
    TSEPrintSetup printSetup = null;

    /**
     * Builds a <CODE>Topology</CODE> object. Create all of the various
     * graphs and displays.
     */
    public Topology() {
	this(null);
    }

    public Topology(DeviceMgmt deviceMgmt) {
	this.deviceMgmt = deviceMgmt;
	graphWindow = new TSEGraphWindow() {
	};
	graphWindow.setGrid(null);
	displayPanel = new JPanel();
	displayPanel.setLayout(new BorderLayout());
	// Add the title bar on top of the graph
	displayPanel.add(createTitleBar(), BorderLayout.NORTH);
	displayPanel.add(graphWindow, BorderLayout.CENTER);
	// One select state serves as the default mouse state and also listens for keys and focus on
	// the window.
	selectState = new TSTopologySelectState(this);
	graphWindow.setDefaultState(selectState);
	graphWindow.addKeyListener(selectState);
	graphWindow.addFocusListener(selectState);
    }

    /**
     * Create and initialize the title bar of the topology.
     *
     * @return newly created title bar.
     */
    private JLabel createTitleBar() {
	titleBar = new JLabel();
	titleBar.setOpaque(true);
	titleBar.setText(title);
	// deriveFont may give null, in which case the default font is kept.
	Font font = vrts.common.utilities.Util.deriveFont(titleBar.getFont(), Font.BOLD);
	if(font != null) {
	    titleBar.setFont(font);
	}
	Border b = titleBar.getBorder();
	// Adds 1 unit of padding above and below and 5 on each side, inside the label's existing
	// border.
	titleBar.setBorder(new CompoundBorder(b, new EmptyBorder(1, 5, 1, 5)));
	titleBar.setForeground(WIDGET_TITLE_FOREGROUND);
	titleBar.setBackground(WIDGET_TITLE_BACKGROUND);
	return titleBar;
    }

    /**
     * Lays out the topology graph.
     * 
     * @param mode
     *            the layout mode: 1 for nodes only, 2 for edges only, anything
     *            else for nodes and edges
     */
    public void layoutGraph(final int mode) {
	// Modes 1 and 2 leave the view as it is. Only a full layout refits the graph in the window.
	switch (mode) {
	case 1:
	    layoutNodes();
	    break;
	case 2:
	    layoutEdges();
	    break;
	default:
	    layoutNodes();
	    layoutEdges();
	    fitInWindow();
	    break;
	}
    }

    /**
     * This method shows the way that each node should be layed out. Host nodes
     * are layed out top down with host edges extending to the right. The host
     * edges come into the robot nodes/drive nodes for non-robotic drives. Robot
     * nodes are laid out vertically with drives connected underneath the robots
     * that they belong to. Drives which are not part of robots are layed out
     * vertically at the end.
     */
    void layoutNodes() {
	TSHost host;

	Iterator itr = hosts.values().iterator();
	int x = 100;
	int y = 0;

	hostList.clear();
	deviceList.clear();

	int i = 0;

	while (itr.hasNext()) {
	    host = (TSHost) itr.next();
	    // Center the nodes
	    hostList.add(i, host);
	    host.getNode().setCenter(x, y);
	    // The label sits offset from the node center by half the node height plus half the label
	    // height, so the two edges meet without overlapping.
	    host.getNameText().getNode().setCenter(x,
		y - (host.getNode().getHeight() / 2)
		    - host.getNameText().getNode().getHeight() / 2);
	    // Each following host is placed 70 units plus one host icon height lower in y.
	    y = y
		- 70
		- TSHostUI.getImageIconHeight();
	    i++;
	}

	// The robot and drive column moves 10 units right for every host laid out. With 3 hosts it is
	// 180 + (3 + 2) * 10 + 80 = 310, so host edges routed between the columns have room to fan
	// out.
	ROBOT_X = 180 + (i + 2) * 10 + 80;

	// The robot column starts at y = 30, independent of where the host column ended.
	y = 30;
	TSRobot currRbt;

	for (Iterator itr2 = robots.values().iterator(); itr2.hasNext();) {
	    currRbt = (TSRobot) itr2.next();
	    currRbt.getNode().setCenter(ROBOT_X, y);

	    int ty = 0;

	    // An expanded robot reserves space for its drives plus a robot icon and a media icon
	    // before its label. The next robot starts 30 units below that label.
	    if (currRbt.isExpanded()) {
		ty = y - currRbt.getNumDrive() * TSDriveUI.getImageIconHeight()
			- TSRobotUI.getImageIconHeight()
			- TSMediaUI.getImageIconHeight();
	    } else {
		ty = y - TSRobotUI.getImageIconHeight();
	    }

	    currRbt.getNameText().getNode().setCenter(ROBOT_X, ty);
	    int h = (int) currRbt.getNameText().getNode().getHeight();
	    y = ty - h - 30;

	    if (currRbt.isExpanded()) {
		// deviceList lists an expanded robot's drives in its place, or the robot itself when
		// collapsed.
		deviceList.addAll(currRbt.centerDrives());
	    } else {
		deviceList.add(currRbt);
	    }

	}

	TSDrive dve;

	for (Iterator itr3 = drives.values().iterator(); itr3.hasNext();) {
	    dve = (TSDrive) itr3.next();

	    // Robotic drives are placed by their robot, so only standalone drives are stacked here,
	    // after the last robot.
	    if (!dve.isRobotic()) {
		deviceList.add(dve);
		dve.getNode().setCenter(ROBOT_X, y);

		int ty = y - TSDriveUI.getImageIconHeight();

		dve.getNameText().getNode().setCenter(ROBOT_X, ty);
		y = ty - 50;
	    }
	}

	repaint();
    }

    private void createEdges() {

	TSHost host;

	// The update clause runs after the body has assigned host, so every host builds its edges.
	// With an empty map the update never runs and the null host is never used.
	for (Iterator itr = hosts.values().iterator(); itr.hasNext(); host
	    .createEdges()) {
	    host = (TSHost) itr.next();
	}

	TSRobot rbt;

	// Robots update their drives only after every host has created its edges.
	for (Iterator itr = robots.values().iterator(); itr.hasNext(); rbt.updateDrives()) {
	    rbt = (TSRobot) itr.next();
	}

    }

    /**
     * Layout the edges
     */
    void layoutEdges() {

	TSHost host = null;

	// Same loop shape as createEdges: host is set in the body before layoutEdges runs in the
	// update clause.
	for (Iterator itr = hosts.values().iterator(); itr.hasNext(); host
	    .layoutEdges()) {
	    host = (TSHost) itr.next();
	}

    }

    /**
     * Fits the whole graph in the window.
     */
    public void fitInWindow() {
	this.graphWindow.fitInWindow(true);
    }

    /**
     * Scrolls the view by the specified offsets. Positive values scroll
     * downwards and right. Negative values scroll upwards and left.
     */
    public void scrollby(int dx, int dy) {
	getGraphWindow().scrollBy(dx, dy, false);
	repaint();
    }

    /**
     * Translates the graph so that the given point becomes the visual center of
     * the view area.
     */
    public void centerPointInWindow(TSConstPoint pt) {
	getGraphWindow().centerPointInWindow(pt, false);
    }

    /**
     * Selects all or deselects all elements in this topology.
     * 
     * @param state true to select all items or false to deselect all items
     */
    public void selectAll(boolean state) {
	graph.selectAll(state);
    }

    /**
     * This method will create the overview window if it currently does not
     * exist. This method will also bring the overview window to the front if it
     * was created previously and became hidden behind other windows.
     */
    public void createOverviewWindow() {

	if (overviewWindow == null) {
	    // Bounds : width = 400; height = 300.
	    overviewWindow = new TSEOverviewWindow(getOwnerFrame(),
		LocalizedConstants.DG_OVERVIEW, getGraphWindow());

	    overviewWindow.setBounds(200, 100, 400, 300);

	    // Closing only hides the window, so createOverviewWindow can show the same instance again.
	    overviewWindow.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent event) {
		    hideOverviewWindow();
		}
	    });
	}

	overviewWindow.setVisible(true);
    }

    /**
     * Hides the overview window.
     */
    public void hideOverviewWindow() {
	if (overviewWindow != null) {
	    overviewWindow.setVisible(false);
	}
    }

    /**
     * Requests a print job without prompting for printing options.
     */
    public void printGraph() {
	Toolkit kit = Toolkit.getDefaultToolkit();
	JFrame printFrame = new JFrame();
	PrintJob printjob = kit.getPrintJob((Frame) printFrame, "print1",
	    (Properties) null);

	// getPrintJob returns null when no job can be started. That case is only logged.
	if (printjob == null) {
	    System.out
		.println("Topology.printGraph():print job is not available");
	} else {
	    Graphics g = printjob.getGraphics();
	    if (g != null) {
		graphWindow.printAll(g);
		g.dispose();
	    }
	    printjob.end();
	}
	printFrame.dispose();
    }

    /**
     * Takes a printer page setup.
     */
    public void onPrintSetup() {
	// One print setup is created lazily and shared by setup, preview and printing, so choices made
	// in the setup dialog carry over.
	if (printSetup == null) {
	    printSetup = new TSEPrintSetup(getGraphWindow());
	}

	new TSEPrintSetupDialog(getOwnerFrame(), LocalizedConstants.DG_PRINT_SETUP, printSetup);
    }

    /**
     * Makes a preview of the topology in a separate window.
     */
    public void onPrintPreview() {
	if (printSetup == null) {
	    printSetup = new TSEPrintSetup(getGraphWindow());
	}

	// Only the first preview scale is passed. The zoom levels are the choices offered in the
	// preview window.
	int[] previewScales = { 32 };
	int[] zoomLevels = { 150, 110, 85, 55, 35, 10 };

	new TSEPrintPreviewWindow(getOwnerFrame(), LocalizedConstants.DG_PRINT_PREVIEW,
	    printSetup, previewScales[0], zoomLevels);
    }

    /** Prints the topology drawing to the printer. */
    public void onPrintGraph() {
	if (printSetup == null) {
	    printSetup = new TSEPrintSetup(getGraphWindow());
	}

	final TSEPrint print = new TSEPrint(getOwnerFrame(), printSetup);
	Runnable r = new Runnable() {
	    public void run() {
		print.execute();
	    }
	};
	(new Thread(r)).start();
    }

    public void setBackground(Color color) {
	graphWindow.setBackground(color);
    }

    public void setConnectionColor(Color color) {
	c_color.setColor(color);
    }

    public void setRSelectedColor(Color color) {
	r_s_color.setColor(color);
    }

    public void setHSelectedColor(Color color) {
	h_s_color.setColor(color);
    }

    public void setDSelectedColor(Color color) {
	d_s_color.setColor(color);
    }

    public TSEColor getRSelectedColor() {
	return r_s_color;
    }

    public TSEColor getHSelectedColor() {
	return h_s_color;
    }

    public TSEColor getDSelectedColor() {
	return d_s_color;
    }

    public TSEColor getUnselectedColor() {
	return c_color;
    }

    /**
     * Scans the UI defaults for the tooltip font. Falls back to plain 12-point Dialog when the key
     * is absent or maps to null.
     */
    static Font getDefaultTooltipFont() {
	Font result = null;
	UIDefaults defaults = UIManager.getDefaults();
	Enumeration en = defaults.keys();

	while (en.hasMoreElements()) {
	    Object key = en.nextElement();
	    Object value = defaults.get(key);

	    if (key.equals("ToolTip.font")) {
		result = (Font) value;

		break;
	    }
	}

	if (result == null)
	    result = new Font("Dialog", Font.PLAIN, 12);

	return result;
    }

    /**
     * Centers the graph in the window.
     */
    public void centerGraph() {
	graphWindow.centerGraph(true);
    }

    public TSEGraphWindow getGraphWindow() {
	return graphWindow;
    }

    public TSTopologySelectState getSelectState() {
	return selectState;
    }

    public BaseMgmtInterface getDeviceMgmt() {
	return deviceMgmt;
    }

    public TSEGraph getGraph() {
	return graph;
    }

    public Frame getOwnerFrame() {
	return Util.getFrame(displayPanel);
    }

    public void repaint() {
	getGraphWindow().drawGraph();
	getGraphWindow().repaint();
    }

    /**
     * Increase/Decrease the zoom factor for the graph.
     */
    public void zoomIn() {
	// Each call changes the zoom by 0.2. zoomOut uses -0.2.
	getGraphWindow().zoom(.2, true);
    }

    public void zoomOut() {
	getGraphWindow().zoom(-.2, true);
    }

    /**
     * Expand/Collapse a robot to show/hide its drives.
     */
    public void collapseAllRobots() {
	for (Iterator rbts = robots.values().iterator(); rbts.hasNext(); ((TSRobot) rbts
	    .next()).collapse());

	// Mode 0 takes the default branch: full node and edge layout, then fit to window.
	layoutGraph(0);
    }

    public void expandAllRobots() {
	for (Iterator rbts = robots.values().iterator(); rbts.hasNext(); ((TSRobot) rbts
	    .next()).expand());

	layoutGraph(0);
    }

    /**
     * Selects or deselects the drive, host or robot device of the given info
     * object.
     */
    public void selectDevice(Object objectInfo, boolean state) {
	// Maps are checked in the order robots, hosts, drives, and the first one holding the info
	// wins. Unknown infos are ignored.
	if (robots.containsKey(objectInfo)) {
	    ((TSDevice) robots.get(objectInfo)).setSelected(state);

	    return;
	}

	if (hosts.containsKey(objectInfo)) {
	    ((TSDevice) hosts.get(objectInfo)).setSelected(state);

	    return;
	}

	if (drives.containsKey(objectInfo)) {
	    // No need to set select state if node is not visible
	    if (((TSDrive) drives.get(objectInfo)).getNode().isVisible()) {
		((TSDevice) drives.get(objectInfo)).setSelected(state);
	    }

	    return;
	}
    }

    public void selectRobots() {
	Iterator Keys = robots.keySet().iterator();

	// The old selection and edge highlight are cleared before the whole category is selected.
	selectAll(false);
	resetEdgeUI();

	while (Keys.hasNext()) {
	    selectDevice(Keys.next(), true);
	}
    }

    public void selectHosts() {
	Iterator Keys = hosts.keySet().iterator();

	selectAll(false);
	resetEdgeUI();

	while (Keys.hasNext()) {
	    selectDevice(Keys.next(), true);
	}
    }

    public void selectDrives() {
	Iterator Keys = drives.keySet().iterator();

	selectAll(false);
	resetEdgeUI();

	while (Keys.hasNext()) {
	    selectDevice(Keys.next(), true);
	}
    }

    public String getTitle() {
	// Overwrites the stored title on every call.
	title = Util.format(LocalizedConstants.TP_TITLE_DESCRIPTION,
	    getGlobalInfo().getMasterServerName());

	return title;
    }

    /**
     * Sets the topology title
     */
    public void setTitle(String s) {
	title = s;
	getTitleBar().setText(s);
    }

    /**
     * Toggles between highlighted or normal display of the title bar.
     * 
     * @param toFocus
     *            true if the title bar should be highlighted or false if it
     *            should be turned off.
     */
    public void setTitleBarFocus(boolean toFocus) {
	titleBar.setBackground(toFocus ? WIDGET_TITLE_HIGHLIGHT
	    : WIDGET_TITLE_BACKGROUND);
    }

    public JLabel getTitleBar() {
	return titleBar;
    }

    public GlobalInfo getGlobalInfo() {
	return globalInfo;
    }

    /**
     * The info is removed from the first map that holds it. A map with no entries skips its check.
     */
    private void removeObject(Object objectInfo) {
	int i;

	for (i = 0; i < robots.size(); i++) {
	    if (robots.containsKey(objectInfo)) {
		robots.remove(objectInfo);

		return;
	    }
	}

	for (i = 0; i < hosts.size(); i++) {
	    if (hosts.containsKey(objectInfo)) {
		hosts.remove(objectInfo);

		return;
	    }
	}

	for (i = 0; i < drives.size(); i++) {
	    if (drives.containsKey(objectInfo)) {
		drives.remove(objectInfo);

		return;
	    }
	}
	}

    /**
     * Recreates the edge on top of the graph with the same connectors and
     * first two path nodes, and disposes of the old edge.
     * 
     * @param e
     *            the edge to move to the top
     * @return TSEEdge the recreated edge
     */
    public TSEEdge moveToTop(TSEEdge e) {
	// The edge must have at least two path nodes, since both get(0) and get(1) are read.
	// Everything is copied off the old edge before it is disposed.
	TSENode source = (TSENode) e.getSourceNode();
	TSENode target = (TSENode) e.getTargetNode();
	TSConnector t = e.getSourceConnector();
	TSConnector h = e.getTargetConnector();
	TSList l = e.pathNodes();
	TSPNode p1 = (TSPNode) l.get(0);
	TSPNode p2 = (TSPNode) l.get(1);
	TSEEdge newEdge = (TSEEdge) getGraph().addEdge(source, target);
	((TSEDefaultEdgeUI) newEdge.getUI()).setArrowType(0);
	newEdge.setSourceConnector(t);
	newEdge.setTargetConnector(h);
	// The first bend splits the new edge into two path edges. The second bend goes into the second
	// one, so p1 stays before p2.
	newEdge.addPathNode((TSPEdge) newEdge.pathEdges().getFirst(), p1
	    .getCenter());
	newEdge.addPathNode((TSPEdge) newEdge.pathEdges().get(1), p2
	    .getCenter());
	e.dispose();

	return newEdge;
    }

    public void resetEdgeUI() {
	TSHost h;

	for (Iterator itr = hosts.values().iterator(); itr.hasNext();) {
	    h = (TSHost) itr.next();

	    // Every host out-edge goes back to the connection color, removing any selection highlight
	    // colors.
	    for (TSIterator itr2 = h.getNode().outEdges().iterator(); itr2
		.hasNext(); ((TSEDefaultEdgeUI) ((TSEEdge) itr2.next()).getUI())
		.setLineColor(c_color));
	}

	repaint();
    }

    public void showFindDialog() {
	if (findDialog == null)
	    findDialog = new FindDialog(this);
	else
	    findDialog.setVisible(true);
    }

    /**
     * The type must be 0 (hosts, matched by display name), 1 (robots, display name) or 2 (drives,
     * device name), because the map is read before the switch. The first match is returned, or
     * null when nothing matches.
     */
    TSDevice getDeviceForName(int type, String name) {
	Iterator iKeys;
	HashMap deviceHash;
	deviceHash = getDeviceMap(type);
	iKeys = deviceHash.keySet().iterator();

	switch (type) {
	default:
	    break;

	case 0:
	    do {
		if (!iKeys.hasNext())
		    break;

		HostInfo hInfo = (HostInfo) iKeys.next();

		if (hInfo.getDisplayName().equals(name))
		    return (TSDevice) deviceHash.get(hInfo);
	    } while (true);

	    break;

	case 1:
	    do {
		if (!iKeys.hasNext())
		    break;

		RobotInfo rInfo = (RobotInfo) iKeys.next();

		if (rInfo.getDisplayName().equals(name))
		    return (TSDevice) deviceHash.get(rInfo);
	    } while (true);

	    break;

	case 2:
	    do {
		if (!iKeys.hasNext())
		    break;

		GlobalDeviceInfo dInfo = (GlobalDeviceInfo) iKeys.next();

		if (dInfo.getDeviceName().equals(name))
		    return (TSDevice) deviceHash.get(dInfo);
	    } while (true);

	    break;
	}

	return null;
    }

    public HashMap getDeviceMap(int deviceType) {
	// Type codes match those used by getDeviceForName and setSelectedType. Any other code gives
	// null.
	switch (deviceType) {
	case 0:
	    return hosts;

	case 1:
	    return robots;

	case 2:
	    return drives;
	}

	return null;
    }

    public JPanel getDisplayPanel() {
	return displayPanel;
    }

    /**
     * Gets the first selected object, or null if there is no object selected.
     */
    public Object getSelectedObject() {
	// An empty selection gives null.
	Object selectedObjectInfos[] = getSelectedObjects();

	if (selectedObjectInfos.length > 0)
	    return selectedObjectInfos[0];
	else
	    return null;
    }

    /**
     * Gets all of the selected objects. It will return an array of
     * <code>Object</code>s
     */
    public Object[] getSelectedObjects() {
	Object result[];
	TSList nodes = getGraph().selectedNodes();
	// The array's runtime type is BaseInfo[]. Every selected node's tag must be a TSDevice whose
	// info is a BaseInfo, or the store throws.
	result = new BaseInfo[nodes.size()];

	for (int i = 0; i < nodes.size(); i++) {
	    TSENode n = (TSENode) nodes.get(i);
	    result[i] = ((TSDevice) n.getTag()).getInfo();
	}

	return result;
    }

    /**
     * Returns "true" if an object is selected, "false" if an object is not
     * selected.
     */
    public boolean isObjectSelected() {
	return getGraph().isSelected();
    }

    /**
     * Add objects to the display. Will clear the graph between each call to
     * <code>setObjects()</code>.
     * 
     * @param objectInfo
     *            <CODE>Object[]</CODE> should contain only
     *            <CODE>BaseInfo</CODE> objects.
     */
    public void setObjects(Object[] objectInfo) {
	// Each call starts from a fresh graph and empty maps, and resets the host index to 1 before
	// any TSHost is built. Only GlobalInfo elements are used. If there are several, the last one
	// becomes globalInfo.
	graph = new TSEGraph();
	graphWindow.setGraph(graph, true);
	selectState.setGraph(graph);
	TSHost.HOST_INDEX = 1;
	robots.clear();
	hosts.clear();
	drives.clear();

	for (int i = 0; i < objectInfo.length; i++) {
	    if (objectInfo[i] instanceof GlobalInfo) {
		globalInfo = (GlobalInfo) objectInfo[i];
		// Hosts are added before robots and drives. Edges are created only after all three are in
		// the maps.
		addObjects(((GlobalInfo) objectInfo[i]).getHostInfo());
		addObjects(((GlobalInfo) objectInfo[i])
		    .getCondensedRobotInfo());
		addObjects(((GlobalInfo) objectInfo[i])
		    .getCondensedAllDriveInfo());
	    }
	}

	createEdges();
	// getTitle reads globalInfo, so a GlobalInfo must have been passed in this call or an earlier
	// one.
	setTitle(getTitle());
    }

    /**
     * Add objects to the display. The objects can be added to already drawn
     * objects. They can be of any mix of <code>RobotInfo</code>,
     * <code>HostInfo</code> and <code>DriveInfo</code> objects.
     * 
     * @param objectInfo
     *            <CODE>Object[]</CODE> should contain only
     *            <CODE>BaseInfo</CODE> objects.
     */
    public void addObjects(Object[] objectInfo) {
	for (int i = 0; i < objectInfo.length; i++) {
	    addObject(objectInfo[i]);
	}
    }

    public void addObject(Object objectInfo) {
	// Infos already in any map are ignored, as are objects of other types, so repeated addObjects
	// calls do not create duplicate devices.
	if (!robots.containsKey(objectInfo) && !hosts.containsKey(objectInfo)
	    && !drives.containsKey(objectInfo)) {
	    TSDevice newObject = null;
	    if (objectInfo instanceof RobotInfo) {
		newObject = new TSRobot(this, (RobotInfo) objectInfo);
		robots.put(objectInfo, newObject);
	    } else if (objectInfo instanceof HostInfo) {
		newObject = new TSHost(this, (HostInfo) objectInfo);
		hosts.put(objectInfo, newObject);
	    } else if (objectInfo instanceof DriveInfo) {
		newObject = new TSDrive(this, (DriveInfo) objectInfo);
		drives.put(objectInfo, newObject);
	    }
	}
    }

    /**
     * Add a popup menu to the topology window. It will be used for the current
     * selected device.
     */
    public void addPopup(CommonPopupMenu popup) {
	selectState.popupMenu = popup;
    }

    public void removePopup(CommonPopupMenu popup) {
	// The popup argument is not used; whatever popup the select state holds is disarmed.
	selectState.disarmPopup();
    }

    public void setDataDisplayerName(String s) {
	displayerName = s;
    }

    public String getDataDisplayerName() {
	return displayerName;
    }

    /**
     * Removes objects from the display.
     */
    public void removeObjects(Object[] objectInfo) {
	for (int i = 0; i < objectInfo.length; i++) {
	    removeObject(objectInfo[i]);
	}
    }

    public void clearSelection() {
	resetEdgeUI();

	// A failure such as a null graph before setObjects is swallowed, so clearing the selection
	// never throws.
	try {
	    getGraph().deselectAll();
	} catch (Exception e) {
	}

    }

    /**
     * Drops are not supported by this data displayer, so no
     * <code>Transferable</code> is returned.
     */
    public Transferable getTransferable() {
	return null;
    }

    /**
     * Returns the number of objects currently being displayed in the
     * <code>DataDisplayer</code>, or <code>-1</code> if this information is
     * not available.
     */
    public int getObjectCount() {
	// -1 signals that the count is not available.
	return -1;
    }

    /**
     * <code>BaseInfoSelectionListener</code> method
     */
    public void baseInfoSelected(BaseInfoSelectionEvent event) {
	BaseInfo baseInfo = event.getBaseInfo();

	// Before the first setObjects there is no graph, so there is nothing to select.
	if (getGraph() == null) {
	    return;
	}
	getGraph().deselectAll();
	resetEdgeUI();

	// The maps are checked independently. Selected type codes are 0 host, 1 robot, 2 drive.
	if (hosts.containsKey(baseInfo)) {
	    ((TSDevice) hosts.get(baseInfo)).setSelected(true);
	    getSelectState().showNodeInWindow(
		(TSDevice) hosts.get(baseInfo));
	    ((TSTopologySelectState) getGraphWindow().getDefaultState())
		.setSelectedType(0);
	}

	if (robots.containsKey(baseInfo)) {
	    ((TSDevice) robots.get(baseInfo)).setSelected(true);
	    getSelectState().showNodeInWindow(
		(TSDevice) robots.get(baseInfo));
	    ((TSTopologySelectState) getGraphWindow().getDefaultState())
		.setSelectedType(1);
	}

	if (drives.containsKey(baseInfo)) {
	    ((TSDevice) drives.get(baseInfo)).setSelected(true);
	    getSelectState().showNodeInWindow(
		(TSDevice) drives.get(baseInfo));
	    ((TSTopologySelectState) getGraphWindow().getDefaultState())
		.setSelectedType(2);
	}

	repaint();
    }

    public void setBaseInfoListener(BaseInfoSelectionListener b) {
	baseInfoListener_ = b;
    }

    public BaseInfoSelectionListener getBaseInfoListener() {
	return baseInfoListener_;
    }

    /**
     * The parent object's data displayer (host panel tree) should set this to
     * be true if remote hosts are allowed in this instance of NBU.
     */
    public void setAllowRemoteHosts(boolean b) {
	allowRemoteHosts_ = b;
    }

    /**
     * Returns true if remote hosts are allowed to be added to a node's host
     * list.
     */
    public boolean getAllowRemoteHosts() {
	return allowRemoteHosts_;
    }

}
