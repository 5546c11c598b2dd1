package com.tomsawyer.editor;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.editor.ui.TSEDefaultEdgeUI;
import com.tomsawyer.graph.TSConnector;
import com.tomsawyer.graph.TSPEdge;
import com.tomsawyer.graph.TSPNode;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSList;

/**
 * Small stand-in for the commercial graph-drawing library: an edge from a source node to a target
 * node. It runs from the source's connector (or centre) through its bends (path nodes) to the
 * target's connector (or centre); the straight pieces between are its path edges.
 */
public class TSEEdge {

	private TSEGraph graph;
	private final TSENode source;
	private final TSENode target;
	private TSConnector sourceConnector = null;
	private TSConnector targetConnector = null;
	private final List bends = new ArrayList();
	private TSEDefaultEdgeUI ui = new TSEDefaultEdgeUI();
	private boolean visible = true;

	TSEEdge(TSEGraph graph, TSENode source, TSENode target) {
		this.graph = graph;
		this.source = source;
		this.target = target;
		ui.setOwnerEdge(this);
		source.outEdges.add(this);
		target.inEdges.add(this);
	}

	public TSENode getSourceNode() {
		return source;
	}

	public TSENode getTargetNode() {
		return target;
	}

	public void setSourceConnector(TSConnector connector) {
		sourceConnector = connector;
	}

	public TSConnector getSourceConnector() {
		return sourceConnector;
	}

	public void setTargetConnector(TSConnector connector) {
		targetConnector = connector;
	}

	public TSConnector getTargetConnector() {
		return targetConnector;
	}

	public TSEDefaultEdgeUI getUI() {
		return ui;
	}

	public void setUI(TSEDefaultEdgeUI ui) {
		this.ui = ui;
		ui.setOwnerEdge(this);
	}

	/** The bends, from the source on. */
	public TSList pathNodes() {
		return new TSList(bends);
	}

	/** The straight pieces, from the source on: one more than there are bends. */
	public TSList pathEdges() {
		TSList list = new TSList();
		for (int i = 0; i <= bends.size(); i++)
			list.add(new TSPEdge(this, i));
		return list;
	}

	/**
	 * Adds a bend at the point, splitting that path edge in two.
	 */
	public TSPNode addPathNode(TSPEdge pathEdge, TSConstPoint point) {
		TSPNode bend = new TSPNode(this, point.getX(), point.getY());
		int index = Math.max(0, Math.min(pathEdge.getIndex(), bends.size()));
		bends.add(index, bend);
		return bend;
	}

	/** Used by TSPNode.dispose. */
	public void removePathNode(TSPNode bend) {
		bends.remove(bend);
	}

	/** The points the edge runs through, source end first. */
	public TSConstPoint[] getPoints() {
		TSConstPoint[] points = new TSConstPoint[bends.size() + 2];
		points[0] = (sourceConnector != null)
			? new TSConstPoint(sourceConnector.getCenterX(), sourceConnector.getCenterY())
			: source.getCenter();
		for (int i = 0; i < bends.size(); i++)
			points[i + 1] = ((TSPNode) bends.get(i)).getCenter();
		points[points.length - 1] = (targetConnector != null)
			? new TSConstPoint(targetConnector.getCenterX(), targetConnector.getCenterY())
			: target.getCenter();
		return points;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Removes the edge from its nodes and the graph. */
	public void dispose() {
		source.outEdges.remove(this);
		target.inEdges.remove(this);
		if (graph != null)
			graph.remove(this);
		graph = null;
	}
}
