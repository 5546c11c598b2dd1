/*
 * Builds and places the graph nodes for one robot on the topology display: the robot icon node, a
 * media node, a name text node, and either dummy drive placeholders or null slots for each drive
 * the robot reports. updateDrives links the real drive nodes held by the topology into driveMap
 * and disposes the matching dummies. It must run before centerDrives, collapseDrives or
 * setDrivesVisible can place or hide those drives. centerDrives stacks the drives above the robot
 * and the media at its bottom, and refills drivesList. Collapsing piles the nodes onto the robot's
 * center and hides them; expanding restacks and shows them.
 */
package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.ui.TSEDefaultEdgeUI;
import com.tomsawyer.graph.TSConnector;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSIterator;
import com.tomsawyer.util.TSList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * TSRobot represents a robot node on the topology display.
 * Besides displaying its robot icon, it is the root of the
 * subtree made of the media and drives which belong to the robot,
 * and it keeps them in the right position.
 */

public class TSRobot implements TSDevice, TopologyConstants {
    private Topology topology = null;
    private TSEGraphWindow graphWindow = null;
    private TSEGraph graph = null;
    private TSENode robotNode = null;
    private TSRobotUI robotUI = null;
    private RobotInfo info = null;
    private TSMedia media = null;
    private TSText nameText = null;
    private TSConnector con = null;

    /**
     * Dummy placeholders, indexed by drive number minus one. An entry becomes null once the real
     * drive with that number is found. The array stays null when the robot reports no drives or
     * its first drive has number 0 or less.
     */
    private TSDrive[] drives = null;
    private boolean needDummyDrives = false;
    /**
     * Maps each DriveInfo of this robot to the node of its real TSDrive; filled by updateDrives.
     */
    private HashMap driveMap = new HashMap();

    // This will contain the list of TSMedia, TSDrive and dummy drives.
    private LinkedList drivesList = new LinkedList();
    private String name = null;
    private String mediaHostName = null; // Vol hostname
    private int numDrive = 0;
    private boolean isExpanded = true;
    /**
     * Holds the current shown state so that setDrivesVisible can skip repeated calls.
     */
    private boolean isVisible = true;

    public TSRobot(Topology topology, RobotInfo info) {
        this.topology = topology;
        this.info = info;
        graphWindow = topology.getGraphWindow();
        graph = topology.getGraph();
        robotNode = (TSENode) graph.addNode();
        robotNode.setTag(this); // This way we enable backward-look-up.
        numDrive = info.getDriveCount();
        media = new TSMedia(topology, this.info);
        // Index 0 holds the robot and index 1 the media, so drive slots begin at index 2.
        drivesList.add(0, (Object) this);
        drivesList.add(1, (Object) media);
        mediaHostName = this.info.getVolumeDatabaseHost();
        name = info.getViewDisplayName();

        DriveInfo[] driveInfo = this.info.getDriveInfo();
        if (driveInfo != null && driveInfo.length > 0) {
            // Only the first drive's number decides. If it is above 0, drives are treated as
            // numbered and one dummy is made per drive. Otherwise the slots start null and
            // centerDrives fills them in iteration order. With no drive info, drivesList keeps
            // just its two entries.
            if (this.info.getDriveInfo()[0].getRobotDriveNumber() > 0) {
                needDummyDrives = true;
                drives = new TSDrive[numDrive];
                for (int i = 0; i < drives.length; i++) {
                    drives[i] = new TSDrive(topology, null);
                    drives[i].isRobotic = true;
                    drivesList.add(i + 2, drives[i]);
                }

            }
            else {
                needDummyDrives = false;
                for (int i = 0; i < numDrive; i++) {
                    drivesList.add(i + 2, null);
                }
            }
        }

        // Replaces the name set above, so the label and getDisplayName use the primary view
        // display name.
        name = info.getPrimaryViewDisplayName();
        nameText = new TSText(topology, name);
        // Status 0 selects the full-config icon and 1 the partial one in TSRobotUI.draw.
        robotUI = new TSRobotUI(this.info.isRobotConfigured() ? 0 : 1, name);
        robotNode.setUI(robotUI);

        updateSize();
        createConnector();
    }

    private void createConnector() {
        con = robotNode.addConnector();
        con.setMagnifiedXOffset(-0.5);
    }

    public void expandDrives() {
        centerDrives();
    }

    /**
     * Moves the media, every real drive in driveMap and each remaining dummy onto the robot's
     * center. Edges are re-laid only for the media and the real drives.
     */
    public void collapseDrives() {
        TSConstPoint center = getNode().getCenter();

        media.getNode().setCenter(center);
        media.layoutEdges();
        Iterator itr = getDriveMap().values().iterator();
        while (itr.hasNext()) {
            TSENode tmpNode = (TSENode) itr.next();
            tmpNode.setCenter(center);
            TSDrive drive = (TSDrive) tmpNode.getTag();
            drive.layoutEdges();
        }
        if (needDummyDrives) {
            for (int i = 0; i < drives.length; i++) {
                if (drives[i] != null) {
                    ((TSENode) drives[i].getNode()).setCenter(center);
                }
            }
        }
    }
    /**
     * A numbered drive n goes to top - 33 - 22n, so for top 100 and n = 2 it lands at 23. Other
     * drives use their position count in HashMap iteration, which has no fixed order: top - 11 -
     * 22(count + 2), so count 0 lands at top - 55. Dummies use the numbered formula with i + 1,
     * which fills the gaps left by missing drives.
     */
    public LinkedList centerDrives() {
        int xposition = 0;
        media.getNode().setCenter(getNode().getCenterX(),
                                  getNode().getBottom() - TSMediaUI.getImageIconHeight()/2) ;
        Iterator itr = null;
        DriveInfo driveInfo;
        int count = 0;

        itr = driveMap.keySet().iterator();
        while (itr.hasNext()) {
            driveInfo = (DriveInfo) itr.next();
            int driveNumber = driveInfo.getRobotDriveNumber();
            // count grows for numbered drives too, so unnumbered drives that come after them in
            // iteration are placed higher.
            if (needDummyDrives && driveNumber > 0) {
                ((TSENode) driveMap.get(driveInfo)).setCenter(
                    getNode().getCenterX(), getNode().getTop() -
                    22.0 -
                    11.0 -
                    22 * driveNumber);
                // Drive number n fills index n + 1, the same slot the constructor gave dummy n -
                // 1. Numbers above numDrive have no slot and are not listed.
                if (driveNumber <= numDrive) {
                    drivesList.set(driveInfo.getRobotDriveNumber() + 1,
                                   ( (TSENode) driveMap.get(driveInfo)).getTag());
                }

            }
            else {
                ((TSENode) driveMap.get(driveInfo)).setCenter(
                    getNode().getCenterX(), getNode().getTop() -
                    11.0 -
                    22 * (count + 2));
                drivesList.set(count + 2,
                               ( (TSENode) driveMap.get(driveInfo)).getTag());
            }
            count++;
        }

        // Place dummy drives
        if (needDummyDrives) {
            for (int i = 0; i < drives.length; i++) {
                if (drives[i] != null) {
                    (drives[i].getNode()).setCenter(getNode().getCenterX(),
						  getNode().getTop() -
						  22.0 -
						  11.0 -
						  22 * (i + 1));
                }
            }
        }
        return drivesList;
    }

    public int getNumDrive() {
        return numDrive;
    }

    public TSConnector getConnector() {
        return con;
    }

    public TSMedia getMedia() {
        return media;
    }

    public TSText getNameText() {
        return nameText;
    }

    /**
     * Claims the topology drives whose RobotInfo is this same object, compared by reference. For
     * drive number n in 1..numDrive, the dummy at index n - 1 is disposed and nulled, so later
     * loops skip it. Numbers outside that range leave the dummies alone.
     */
    public void updateDrives() {
        DriveInfo driveInfo;
        TSDrive drive;
        Iterator itr = null;
        itr = topology.drives.keySet().iterator();
        while (itr.hasNext()) {
            driveInfo = (DriveInfo) itr.next();
            if (driveInfo.getRobotInfo() == this.info) {
                drive = (TSDrive) topology.drives.get(driveInfo);
                driveMap.put(driveInfo, drive.getNode());
                int driveNum = driveInfo.getRobotDriveNumber() -1;
                if (needDummyDrives && driveNum >= 0 && driveNum < numDrive) {
                    if (drives[driveNum] != null) {
                        drives[driveNum].getNode().dispose();
                        drives[driveNum] = null;
                    }
                }
            }
        }
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    public void expand() {
        this.expandDrives();
        setDrivesVisible(true);
        this.isExpanded = true;
    }

    public void collapse() {
        this.collapseDrives();
        setDrivesVisible(false);
        this.isExpanded = false;
    }

    /**
     * Sets the given state on the media node, every real drive node and the incoming edges of
     * both, plus each remaining dummy node, then records the state.
     */
    void setDrivesVisible(boolean visible) {
        if (visible != isVisible) {
            media.getNode().setVisible(visible);
            TSIterator itr = media.getNode().inEdges().iterator();
            while (itr.hasNext()) {
                ((TSEEdge) itr.next()).setVisible(visible);
            }
            itr = null;
            Iterator itr1 = getDriveMap().values().iterator();
            while (itr1.hasNext()) {
                TSENode tmpNode = (TSENode) itr1.next();
                tmpNode.setVisible(visible);
                itr = tmpNode.inEdges().iterator();
                while (itr.hasNext()) {
                    ((TSEEdge) itr.next()).setVisible(visible);
                }
            }
            if (needDummyDrives) {
                for (int i = 0; i < drives.length; i++) {
                    if (drives[i] != null) {
                        ((TSENode) drives[i].getNode()).setVisible(visible);
                    }
                }
            }
            isVisible = visible;
        }
    }

    public HashMap getDriveMap() {
        return driveMap;
    }

    public void updateStatus() {
    }

    public TSRobotUI getUI() {
        return robotUI;
    }

    public LinkedList getDrivesList() {
        return drivesList;
    }

    public TSDrive[] getDrives() {
        return drives;
    }

    public BaseInfo getInfo() {
        return this.info;
    }

    public String getDisplayName() {
        return name;
    }

    public void updateSize() {
        robotNode.setSize(TSRobotUI.getImageIconWidth(),
                         TSRobotUI.getImageIconHeight());
    }

    public int getType() {
        return 1;
    }

    /**
     * returns the underlying TSENode
     * @return TSENode
     */
    public TSENode getNode() {
        return this.robotNode;
    }

    /**
    * Sets selection state of the node.
    * @param sel a boolean value. 'true' selects the node,
    *        'false' de-selects it.
    */
    public void setSelected(boolean sel) {
        // After the node is selected and its edges are recolored, the window's default state must
        // be a TSTopologySelectState, or the cast fails.
        getNode().setSelected(sel);
        setEdgeColor(sel);
        ( (TSTopologySelectState)getTopology()
	  .getGraphWindow()
	  .getDefaultState())
	    .setNodeFocused(this);
    }

    /**
     * Walks the incoming edges from last to first and recolors the edge returned by moveToTop, not
     * the one read from the list.
     */
    public void setEdgeColor(boolean sel) {
        TSList edges = getNode().inEdges();
        TSEEdge edge = null;
        TSEColor color = new TSEColor();
        if (sel) {
            color = topology.getRSelectedColor();
        }
        else {
            color = topology.getUnselectedColor();
        }
        for (int i = edges.size() - 1; i >= 0; i--) {
            edge = (TSEEdge) edges.get(i);
            edge = topology.moveToTop(edge);
            ((TSEDefaultEdgeUI) edge.getUI()).setLineColor(color);
        }
    }

    /**
    * Sets the focus on or off onto this node
    * depending on the isFocus flag value
    * @param isFocus boolean value indicates whether you want to
    * put focus on the node or remove focus from it
    */
    public void setFocus(boolean isFocus) {
        ( (TSRobotUI) this.getNode().getUI()).setFocus(isFocus);
    }

    public Topology getTopology() {
        return topology;
    }
}
