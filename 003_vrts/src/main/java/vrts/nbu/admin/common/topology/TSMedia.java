/*
 * Shows a robot's volume database as its own graph node and links it to the hosts that hold that
 * database. The constructor creates the node, its TSMediaUI and a single connector on one side.
 * createEdges adds at most one edge per host, drawn from that host's unshared connector and routed
 * through two bend points. It runs its body only once per object. layoutEdges keeps the last bend
 * level with the node, while selection and focus calls recolour the in-edges and update the UI.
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
import com.tomsawyer.util.TSIterator;
import com.tomsawyer.util.TSList;

import java.util.HashSet;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.RobotInfo;

public class TSMedia implements TSDevice, TopologyConstants, LocalizedConstants {
    Topology topology = null;

    TSEGraphWindow graphWindow = null;

    TSEGraph graph = null;

    TSENode mediaNode = null;

    RobotInfo robotInfo = null;

    TSMediaUI mediaUI = null;

    TSConnector con = null;
    
    String hostName = null;
    
    String robotName = null;
    
    /**
     * Hosts already joined to this node, so a host named by several robot entries gets only one
     * edge.
     */
    HashSet vHostSet = new HashSet();
    
    /**
     * Set after the first createEdges, so later calls, for example one from each host's
     * createEdges, return at once.
     */
    boolean hasEdge = false;

    public TSMedia(Topology topo,RobotInfo inputRobotInfo) {
        topology = topo;
        robotInfo = inputRobotInfo;
        robotInfo.getRobotInfoList();
        hostName = robotInfo.getVolumeDatabaseHost();
        robotName = robotInfo.getDisplayName();
        graphWindow = topo.getGraphWindow();
        graph = topo.getGraph();
        mediaNode = (TSENode) graph.addNode();
        mediaNode.setTag(this);
        mediaUI = new TSMediaUI(hostName, robotName);
        mediaNode.setUI(mediaUI);
        updateSize();
        createConnector();
    }

    void createConnector(){
        con = mediaNode.addConnector();
        con.setMagnifiedXOffset(-0.5);
    }

    /**
     * Links the host named as the volume database host, or the robot's host when none is named.
     * Then it links the volume database host of each entry in the robot info list. Hosts with no
     * TSHost in the topology are skipped.
     */
    public void createEdges(){
        if(hasEdge)
            return;
        TSHost host = null; 
        HostInfo hInfo = null; 
        if(hostName != null)
            hInfo = (HostInfo) topology.globalInfo.getHostInfo(hostName);
        else
            hInfo = (HostInfo) topology.globalInfo.getHostInfo(robotInfo.getRobotHost());
        host = (TSHost)topology.hosts.get(hInfo);
        if(host != null){
            addEdgeToGraph(host);
        }
        RobotInfo[] rInfoList = robotInfo.getRobotInfoList();
        // A host already added above is already in vHostSet, so repeats in the list add no second
        // edge.
        for(int j = 0;j < rInfoList.length;j++){
            String vHost = rInfoList[j].getVolumeDatabaseHost();
            hInfo = (HostInfo) topology.globalInfo.getHostInfo(vHost);
            host = (TSHost)topology.hosts.get(hInfo);
            if(host != null && !vHostSet.contains(host))
                addEdgeToGraph(host);
        }
        // Set even when no host was found, so a later call will not retry once more hosts exist.
        hasEdge = true;
    }
    
    /**
     * The bends use the lane x = 180 + 10 * index, so host index 1 gives 190. That lane is ten
     * units left of the host's own lane, 180 + 10 * 3 = 210. Because this edge also belongs to the
     * host, TSHost.layoutEdges moves its bends onto the host lane.
     */
    private void addEdgeToGraph(TSHost host){
        TSEDefaultEdgeUI ui = null;
        TSEEdge edge = null;
        edge = (TSEEdge)topology.getGraph().addEdge(host.getNode(),getNode());
        ui = (TSEDefaultEdgeUI)edge.getUI();
        ui.setArrowType(0);
        edge.setSourceConnector(host.connectors[TSHost.UN_SHARED_CON]);
        edge.setTargetConnector(con);
        edge.addPathNode((TSPEdge)edge.pathEdges().getFirst(),
                new TSConstPoint(180 + 10 * host.getIndex(),
                        edge.getSourceConnector().getCenterY()));
        edge.addPathNode((TSPEdge)edge.pathEdges().get(1),
                new TSConstPoint(180 + 10 * host.getIndex(),
                        edge.getTargetConnector().getCenterY()));
        vHostSet.add(host);
    }
    
    /**
     * Only the y of the second bend is changed, to the node's centre. That connector has no y
     * offset, so the last segment runs level into it.
     */
    public void layoutEdges() {
        TSENode mediaNode = null;
        TSPNode pNode = null;
        TSEEdge edge = null;
        mediaNode = getNode();
        TSIterator iter = mediaNode.inEdges().iterator();
        while(iter.hasNext()){
            edge = (TSEEdge)iter.next();
                pNode = (TSPNode)edge.pathNodes().get(1);
                pNode.setCenterY(mediaNode.getCenterY());
        }
    }

    public BaseInfo getInfo() {
        return robotInfo;
    }

    public String getDisplayName() {
        return VOLUME_DATABASE;
    }

    public void updateSize() {
        mediaNode.setSize(TSMediaUI.getImageIconWidth(), TSMediaUI.getImageIconHeight());
    }

    public int getType() {
        return 3;
    }

    public TSENode getNode() {
        return mediaNode;
    }

    public void setSelected(boolean selected) {
        getNode().setSelected(selected);
        setEdgeColor(selected);
        ((TSTopologySelectState) getTopology().getGraphWindow().getDefaultState()).setNodeFocused(this);
    }

    public void setEdgeColor(boolean isSourceNode){
        TSList list = getNode().inEdges();
        TSEEdge edge =null;
        TSEColor lineColor = new TSEColor();
        if(isSourceNode)
        	lineColor = topology.getRSelectedColor();
        else 
        	lineColor = topology.getUnselectedColor();	
        // Unlike the host version, every in-edge is recoloured whether visible or not, using the
        // robot-selected colour when selected.
        for(int i = list.size()-1;i >= 0 ; i--){
            edge = topology.moveToTop((TSEEdge)list.get(i));
            TSEDefaultEdgeUI ui = (TSEDefaultEdgeUI) edge.getUI();
            ui.setLineColor(lineColor);
        }    
    }
    public void setFocus(boolean flag) {
        ( (TSMediaUI) getNode().getUI()).setFocus(flag);
    }

	public Topology getTopology() {
		return topology;
	}
}
