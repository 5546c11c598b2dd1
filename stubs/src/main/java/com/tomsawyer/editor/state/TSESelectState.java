package com.tomsawyer.editor.state;

import java.awt.event.MouseEvent;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSList;
import com.tomsawyer.util.TSTransform;

/**
 * Small stand-in for the commercial graph-drawing library: the mouse state of a graph window
 * that selects nodes. A press selects the node under the pointer (adding to the selection with
 * Ctrl) or clears the selection on empty space; a drag moves the selected nodes. Subclasses
 * change what each mouse event does.
 */
public class TSESelectState {

	private TSEGraphWindow graphWindow = null;
	private TSConstPoint lastPoint = null;

	/** Set by TSEGraphWindow.setDefaultState. */
	public void setGraphWindow(TSEGraphWindow window) {
		graphWindow = window;
	}

	public TSEGraphWindow getGraphWindow() {
		return graphWindow;
	}

	/** The world point under the mouse. */
	public TSConstPoint getWorldPoint(MouseEvent event) {
		TSTransform transform = graphWindow.getTransform();
		return new TSConstPoint(transform.xToWorld(event.getX()), transform.yToWorld(event.getY()));
	}

	/** The topmost visible node at the point other than exclude, or null. */
	public TSENode getNodeAt(TSConstPoint point, TSENode exclude) {
		TSEGraph graph = graphWindow.getGraph();
		if (graph == null)
			return null;
		TSList nodes = graph.nodes();
		for (int i = nodes.size() - 1; i >= 0; i--) {
			TSENode node = (TSENode) nodes.get(i);
			if (node != exclude && node.isVisible() && node.contains(point.getX(), point.getY()))
				return node;
		}
		return null;
	}

	public void onMousePressed(MouseEvent event) {
		TSEGraph graph = graphWindow.getGraph();
		if (graph == null)
			return;
		lastPoint = getWorldPoint(event);
		TSENode node = getNodeAt(lastPoint, null);
		if (!event.isControlDown())
			graph.deselectAll();
		if (node != null)
			node.setSelected(true);
		graphWindow.repaint();
	}

	public void onMouseReleased(MouseEvent event) {
		lastPoint = null;
	}

	public void onMouseClicked(MouseEvent event) {
	}

	public void onMouseMoved(MouseEvent event) {
	}

	public void onMouseDragged(MouseEvent event) {
		TSEGraph graph = graphWindow.getGraph();
		if (graph == null || lastPoint == null)
			return;
		TSConstPoint point = getWorldPoint(event);
		TSList selected = graph.selectedNodes();
		for (int i = 0; i < selected.size(); i++) {
			TSENode node = (TSENode) selected.get(i);
			node.setCenter(node.getCenterX() + point.getX() - lastPoint.getX(),
				node.getCenterY() + point.getY() - lastPoint.getY());
		}
		lastPoint = point;
		graphWindow.repaint();
	}
}
