/*
 * Models one host as a node in the topology graph and draws its connection lines to the robots and
 * drives listed in its HostInfo. The constructor creates the node, assigns the next host index and
 * adds three connectors. createEdges must run after that, and after the topology's robot and drive
 * maps are filled, because it looks devices up in those maps. layoutEdges later resets each
 * out-edge's two bend points to a vertical lane worked out from the host index. Selection and
 * focus calls recolour the out-edges and update the node's TSHostUI.
 */
package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.ui.TSEDefaultEdgeUI;
import com.tomsawyer.graph.TSConnector;
import com.tomsawyer.graph.TSPEdge;
import com.tomsawyer.graph.TSPNode;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSList;

import java.util.HashSet;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.RobotInfo;

public class TSHost implements TSDevice {

    /**
     * Counter shared by every TSHost: each constructor takes the current value as its index and
     * then increments it. The first host built gets 1, the next 2, and so on, so no two hosts in
     * one run share a lane.
     */
    static int HOST_INDEX = 1;

    public static final int CON_OFFSET = 15;

    public static final int SHARED_CON = 0;

    public static final int UN_SHARED_CON = 1;

    public static final int SHARE_UNSHARE_OFFSET = 2;

    Topology topology = null;

    TSEGraphWindow graphWindow = null;

    TSEGraph graph = null;

    TSENode hostNode = null;

    TSHostUI hostUI = null;

    int index = 0;

    TSText nameText = null;

    String name;

    HostInfo info = null;

    HashSet robotInfoSet = new HashSet();

    HashSet driveInfoSet = new HashSet();

    // 1st con for unshared(one stand drive)
    // 0 for shared drive
    // 2 for others
    TSConnector connectors[] = null;

    /**
     * Tags the new node with this object so code holding only the graph node can get back to the
     * TSHost. The connectors are created before the first edge can use them, and the node is sized
     * from the host icon at the end.
     */
    public TSHost(Topology topology, HostInfo inputHostInfo) {

        this.topology = topology;
        this.graphWindow = topology.getGraphWindow();
        this.graph = topology.getGraph();
        hostNode = (TSENode) topology.getGraph().addNode();
        hostNode.setTag(this);
        this.info = inputHostInfo;
        name = inputHostInfo.getHostname();
        nameText = new TSText(topology, name);
        index = HOST_INDEX++;
        hostUI = new TSHostUI(1, inputHostInfo.getHostname(), this);
        hostNode.setUI(hostUI);
        createConnectors();
        updateSize();
        
    }

    /**
     * Both right-hand connectors use x offset 0.5, and their constant y offsets of +15 and -15
     * place them 30 units apart vertically. The third connector uses x offset -0.5, the opposite
     * side. The slot numbers come from the constants above, so edges look up connectors by role.
     */
    private void createConnectors() {
        connectors = new TSConnector[3];
        TSConnector con = hostNode.addConnector();
        con.setMagnifiedXOffset(0.5);
        con.setConstantYOffset(CON_OFFSET);
        connectors[UN_SHARED_CON] = con;
        con = hostNode.addConnector();
        con.setMagnifiedXOffset(0.5);
        con.setConstantYOffset(-CON_OFFSET);
        connectors[SHARED_CON] = con;
        con = hostNode.addConnector();
        con.setMagnifiedXOffset(-0.5);
        connectors[SHARE_UNSHARE_OFFSET] = con;
    }

    /**
     * For each robot and drive in the host's info that has a drawn node in the topology, adds one
     * edge from this host. Each edge is routed through two bend points on the host's lane.
     * robotInfoSet and driveInfoSet record what is already linked, so calling this again adds no
     * parallel edges.
     */
    public void createEdges() {

        //locate robot connected to the host
        RobotInfo[] robots = info.getRobotInfo();
        TSEEdge edge = null;
        if (robots != null) {
            for (int i = 0; i < robots.length; i++) {
                // The robot map is keyed by the topology's global RobotInfo, so the host's own
                // entry is first swapped for the global one with the same robot number string.
                TSRobot robot = (TSRobot) topology.robots.get(topology.globalInfo
                		.getRobotInfo( robots[i]
                        .getRobotNumberString()));
                if (robot == null) {
                    continue;
                }
                // This runs before the remote and duplicate checks, so it is reached for every
                // robot that has a node, even when no host-to-robot edge is drawn.
                robot.getMedia().createEdges();
                //no edge connect Host and robot if it's a remote robot 
                if (robots[i].hasRemoteRobotFlag() || robotInfoSet.contains(robots[i])) {
                    continue;
                }
                TSENode robotNode = robot.getNode();
                //init connection
                edge = (TSEEdge) graph.addEdge(getNode(),
                        robotNode);
                TSEDefaultEdgeUI ui = (TSEDefaultEdgeUI) edge.getUI();
                ui.setArrowType(0);
                edge.setSourceConnector(connectors[UN_SHARED_CON]);
                edge.setTargetConnector(robot.getConnector());
                //Add path Nodes
                edge.addPathNode((TSPEdge) edge.pathEdges().getFirst(),
                        new TSConstPoint(180 + 10 * (getIndex() + 2), edge.getSourceConnector()
                                .getCenterY()));
                // After the first bend the edge has two path edges, so get(1) is the segment that
                // ends at the robot. Bending it at the same x gives three segments: out of the
                // host, along the lane, and into the robot. For index 1 the lane is at x = 180 +
                // 10 * 3 = 210.
                edge.addPathNode((TSPEdge) edge.pathEdges()
                        .get(1),
                        new TSConstPoint(180 + 10 * (getIndex() + 2), edge.getTargetConnector()
                                .getCenterY()));
                robotInfoSet.add(robots[i]);
            }
        }

        DriveInfo drivesInfo[] = info.getAllDriveInfo();
        if (drivesInfo != null) {
            for (int i = 0; i < drivesInfo.length; i++) {
                DriveInfo dInfo = drivesInfo[i];
                // The drive map is keyed by the global DriveInfo for the same device name. The
                // duplicate check below, by contrast, uses the host's own DriveInfo entry.
                dInfo = topology.globalInfo.getDriveInfo(dInfo.getDeviceName());
                TSDrive drive = (TSDrive) topology.drives.get(dInfo);
                if (drive == null) {
                    continue;
                }
                if (driveInfoSet.contains(drivesInfo[i])) {
                    continue;
                }
                TSENode driveNode = drive.getNode();
                //init connection
                edge = (TSEEdge) graph.addEdge(getNode(),
                        driveNode);
                TSEDefaultEdgeUI ui = (TSEDefaultEdgeUI) edge.getUI();
                ui.setArrowType(0);
                // Drives attached to more than one host leave from the shared connector (offset
                // -15), and all others leave from the unshared one (offset +15).
                if (drivesInfo[i].isMultihosted()) {
                    edge.setSourceConnector(connectors[SHARED_CON]);
                } else {
                    edge.setSourceConnector(connectors[UN_SHARED_CON]);
                }
                edge.setTargetConnector(drive.getConnector());
                //Add path Nodes
                edge.addPathNode((TSPEdge) edge.pathEdges().getFirst(),
                        new TSConstPoint(180 + 10 * (getIndex() + 2), edge.getSourceConnector()
                                .getCenterY()));
                edge.addPathNode((TSPEdge) edge.pathEdges()
                        .get(1),
                        new TSConstPoint(180 + 10 * (getIndex() + 2), edge.getTargetConnector()
                                .getCenterY()));
                driveInfoSet.add(drivesInfo[i]);
            }
        }

    }

    /**
     * Resets the first two path nodes of every out-edge so that the first sits at the source
     * connector's height and the second at the target connector's height, both on one x. This call
     * also touches the media edges that TSMedia adds from this host. The window is revalidated and
     * repainted afterwards so the moved bends show.
     */
    public void layoutEdges() {
        TSENode hostNode = null;
        TSEEdge edge = null;
        TSList pathNodes = null;
        hostNode = getNode();
        TSList list = hostNode.outEdges();
        for (int i = 0; i < list.size(); i++) {
            edge = (TSEEdge)list.get(i);
            hostNode = (TSENode) edge.getSourceNode();
            pathNodes = edge.pathNodes();
            int centerx ;
             // Edges on the shared connector all go to the common lane at x = 180. The others use
             // the host lane: for index 2 that is 180 + 10 * 4 = 220.
             if(edge.getSourceConnector() ==  connectors[SHARED_CON]){
             	centerx = 180;
             }
             else
             	centerx = 180 + 10 * (getIndex() + 2);
            ((TSPNode) pathNodes.getFirst()).setCenter(centerx,
                    edge.getSourceConnector().getCenterY());
            ((TSPNode) pathNodes.get(1)).setCenter(centerx,
                    edge.getTargetConnector().getCenterY());
            // Any path node after the first two is disposed, which reduces the route to the three
            // segments set above.
            for (int j = 2; j < pathNodes.size(); j++) {
                ((TSPNode) pathNodes.get(j)).dispose();
            }
        }
        graphWindow.revalidate();
        graphWindow.repaint();
    }

    public int getIndex() {
        return index;
    }
    
    public void updateStatus(){
    }
    
    public TSHostUI getUI() {
        return hostUI;
    }

    public TSText getNameText() {
        return nameText;
    }

    public BaseInfo getInfo() {
        return info;
    }

    public void updateSize() {
        hostNode.setSize(TSHostUI.getImageIconWidth(), TSHostUI.getImageIconHeight());

    }

    public TSENode getNode() {
        return hostNode;
    }

    public int getType() {
        return 0;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * Requires the graph window's default state to be a TSTopologySelectState, because the cast
     * fails otherwise. That state is told this host is the focused node.
     */
    public void setSelected(boolean selected) {
        getNode().setSelected(selected);
        setEdgeColor(selected);
        ((TSTopologySelectState) getTopology().getGraphWindow().getDefaultState())
                .setNodeFocused(this);
    }

    /**
     * Visible out-edges are walked from last to first. Each one is passed through the topology's
     * moveToTop, and the colour is set on the edge that call returns. Hidden edges keep their
     * current colour.
     */
    public void setEdgeColor(boolean isSourceNode) {
        TSList list = getNode().outEdges();
        TSEEdge edge = null;
        TSEColor lineColor;
        if(isSourceNode)
        	lineColor = topology.getHSelectedColor();
        else 
        	lineColor = topology.getUnselectedColor();
        for (int i = list.size() - 1; i >= 0; i--) {
            // move the selected edge to top
            if (((TSEEdge) list.get(i)).isVisible()) {
                edge = topology.moveToTop((TSEEdge) list.get(i));
                TSEDefaultEdgeUI ui = (TSEDefaultEdgeUI) edge.getUI();
                ui.setLineColor(lineColor);
            }
        }
    }

    public void setFocus(boolean isFocus) {
    	TSHostUI ui = (TSHostUI) getNode().getUI();
		ui.setFocus(isFocus);
	}

    public void fireBaseInfoEvent() {
    }

	public Topology getTopology() {
		return topology;
	}

   
}
