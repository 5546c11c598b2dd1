/*
 * Adds one graph node that shows a fixed string and tags the node with this object, so the object
 * can be found from the node. The string is handed to a TSTextUI for drawing, and toString returns
 * the same string.
 */
package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;

/**
 * TSText is a node representing one string of text
 * printed as part of the topology display.
 */

public class TSText {
    Topology topology = null;
    TSEGraphWindow graphWindow = null;
    TSEGraph graph = null;
    TSENode textNode = null;
    TSTextUI textUI = null;
    String nameText = null;

    public TSText(Topology topology, String name) {
        this.topology = topology;
        graphWindow = topology.getGraphWindow();
        graph = topology.getGraph();
        this.textNode = (TSENode)topology.getGraph().addNode();
        textNode.setTag(this);
        nameText = name;
        textUI = new TSTextUI(nameText);
        textNode.setUI(textUI);
    }

    public TSENode getNode() {
        return textNode;
    }

    public String toString() {
        return nameText;
    }
}
