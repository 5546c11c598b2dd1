/*
 * Represents one drive, or an empty robot bay when its info is null, as a node in the Tom Sawyer
 * topology graph. The constructor adds the node, tags it with this object, and derives a status
 * code from the drive's multihost and configuration flags. It then gives the node a TSDriveUI that
 * draws the matching image. Later calls adjust in-edge paths, edge colors, focus and selection,
 * and selection is also reported to the graph window's select state.
 */
package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.ui.TSEDefaultEdgeUI;
import com.tomsawyer.graph.TSConnector;
import com.tomsawyer.graph.TSPNode;
import com.tomsawyer.util.TSIterator;
import com.tomsawyer.util.TSList;

import java.util.Vector;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.DriveInfo;

public class TSDrive implements TSDevice, TopologyConstants
{
	Topology		topology = null;
	TSEGraphWindow  graphWindow = null;
	TSEGraph		graph = null;
	/**
	 * Its tag points back to this object, so graph code can reach the TSDrive from the node.
	 */
	TSENode			driveNode = null;
	DriveInfo		info = null;
	/**
	 * Created only for standalone drives; for robotic drives and bays it stays null.
	 */
	TSText 			nameText = null;
	Vector			edgeVector = null;
	TSDriveUI		driveUI = null;
	TSConnector		connector = null;

	String name = null;

	// Image status of the drive, see TSDriveUI.draw()
	int  status = 2;

	boolean isRobotic = false;
	boolean isMultihosted = false;
	boolean isPartialConfig = false;

	public TSDrive(Topology topology, DriveInfo info) 
	{
		super();

		this.topology	= topology;
		this.info		= info;
		graphWindow		= topology.getGraphWindow();
		graph			= topology.getGraph();

		driveNode		= (TSENode)graph.addNode();
		driveNode.setTag(this);

		if (this.info != null) {
			isMultihosted	= this.info.isMultihosted();
			isPartialConfig = ! this.info.isDriveConfigured();
			isRobotic		= this.info.isRobotic();

			name			= this.info.getDeviceName();

			if ( ! this.info.isRobotic()) {
				nameText	= new TSText(topology, name);
			}

			// Status codes read by TSDriveUI.draw: 0 multihosted configured, 1 multihosted
			// partial, 2 configured, 3 partial, 4 empty bay. For example, a multihosted drive
			// whose isDriveConfigured is false gets 1.
			if (isMultihosted) {
				if (isPartialConfig) {
					status = 1;
				} else {
					status = 0;
				}
			} else {
				if (isPartialConfig) {
					status = 3;
				} else {
					status = 2;
				}
			}

		} else {
			// Unconfigured drive bay
			isRobotic		= true;
			// An empty bay counts as robotic and has no name, so its UI draws no name box.
			status	= 4;
		}
	
		edgeVector	= new Vector();

		driveUI = new TSDriveUI(status, name);

		driveNode.setUI(driveUI);

		updateSize();

		createConnector();

	}

	private void createConnector()
	{
		connector = driveNode.addConnector();
		connector.setMagnifiedXOffset(-0.5);
	}

	public void layoutEdges()
	{
		TSPNode node1 = null;
		TSPNode node2 = null;
		TSEEdge edge = null;

		// For each incoming edge, the first two bend points move to the drive's center height,
		// making that stretch horizontal; each in-edge needs at least two bend points.
		TSIterator it = getNode().inEdges().iterator();
		while ( it.hasNext() ) {
			edge = (TSEEdge)it.next();
			node1	= (TSPNode)edge.pathNodes().get(1);
			node2	= (TSPNode)edge.pathNodes().getFirst();
			node1.setCenterY(getNode().getCenterY());
			node2.setCenterY(getNode().getCenterY());
		}
	}

	public TSConnector getConnector()
	{
		return connector;
	}

	public boolean isRobotic()
	{
		return isRobotic;
	}

	public boolean isMultihosted()
	{
		return isMultihosted;
	}

	public int getStatus()
	{
		return status;
	}

	public TSText getNameText()
	{
		return nameText;
	}

	public void updateStatus()
	{
		DriveInfo	di = (DriveInfo)getInfo();
		int driveStatus = di.getStatus();

		if (driveStatus == -1) {
			getUI().setStatus(2);
		} else {
			getUI().setStatus(2);
		}

		topology.repaint();
	}

	public TSDriveUI getUI()
	{
		return driveUI;
	}

	public BaseInfo getInfo()
	{
		return info;
	}

	public String getDisplayName()
	{
		return name;
	}

	public void updateSize() 
	{
		driveNode.setSize(TSDriveUI.getImageIconWidth(),
						  TSDriveUI.getImageIconHeight());			
	}

	public int getType()
	{
		// Type 2 matches the Drives index in FindDialog's type combo; robots are looked up with 1.
		return 2;
	}

	public TSENode getNode()
	{
		return driveNode;
	}

	public void setSelected(boolean selected)
	{
		getNode().setSelected(selected);
		setEdgeColor(selected);
		((TSTopologySelectState)topology.getGraphWindow().getDefaultState()).setNodeFocused(this);
	}

	public void setEdgeColor(boolean selected)
	{
		TSList list = getNode().inEdges();
		TSEEdge edge = null;
		TSEColor color = null;
		
		if (selected) {
			color = topology.getDSelectedColor();
		} else {
			color = topology.getUnselectedColor();
		}

		// Color the in-edges from the last to the first,
		// moving each one to the top.

		for (int i = list.size() - 1; i >= 0; i--) {
			edge = (TSEEdge)list.get(i);
			// The edge returned by moveToTop is colored, not the one read from the list.
			edge = (TSEEdge)topology.moveToTop(edge);
			((TSEDefaultEdgeUI)edge.getUI()).setLineColor(color);
		}
	}

	public void setFocus(boolean focus)
	{
		TSENode node = getNode();
		// The UI is taken from the node rather than the driveUI field, so whatever UI the node
		// holds gets the flag.
		TSDriveUI driveUI = (TSDriveUI)node.getUI();

		driveUI.setFocus(focus);
	}

	public Topology getTopology()
	{
		return topology;
	}

}
