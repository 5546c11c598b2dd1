package com.tomsawyer.editor;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSConstRect;
import com.tomsawyer.util.TSList;

/**
 * Small stand-in for the commercial graph-drawing library: the nodes and edges of a drawing, in
 * the order they were added (later ones are drawn on top), and which nodes are selected.
 */
public class TSEGraph {

	private final List nodes = new ArrayList();
	private final List edges = new ArrayList();

	public TSENode addNode() {
		TSENode node = new TSENode(this);
		nodes.add(node);
		return node;
	}

	public TSEEdge addEdge(TSENode source, TSENode target) {
		TSEEdge edge = new TSEEdge(this, source, target);
		edges.add(edge);
		return edge;
	}

	void remove(TSENode node) {
		nodes.remove(node);
	}

	void remove(TSEEdge edge) {
		edges.remove(edge);
	}

	public TSList nodes() {
		return new TSList(nodes);
	}

	public TSList edges() {
		return new TSList(edges);
	}

	public void deselectAll() {
		selectAll(false);
	}

	/** Selects (true) or deselects every node. */
	public void selectAll(boolean select) {
		for (int i = 0; i < nodes.size(); i++)
			((TSENode) nodes.get(i)).setSelected(select);
	}

	/** The selected nodes, in the order they were added. */
	public TSList selectedNodes() {
		TSList list = new TSList();
		for (int i = 0; i < nodes.size(); i++) {
			if (((TSENode) nodes.get(i)).isSelected())
				list.add(nodes.get(i));
		}
		return list;
	}

	/** True when a node is selected. */
	public boolean isSelected() {
		return !selectedNodes().isEmpty();
	}

	/** The smallest rectangle holding the visible nodes and edges, or null for an empty graph. */
	public TSConstRect getBounds() {
		double left = Double.MAX_VALUE, bottom = Double.MAX_VALUE;
		double right = -Double.MAX_VALUE, top = -Double.MAX_VALUE;
		boolean any = false;
		for (int i = 0; i < nodes.size(); i++) {
			TSENode node = (TSENode) nodes.get(i);
			if (!node.isVisible())
				continue;
			any = true;
			left = Math.min(left, node.getLeft());
			right = Math.max(right, node.getRight());
			bottom = Math.min(bottom, node.getBottom());
			top = Math.max(top, node.getTop());
		}
		for (int i = 0; i < edges.size(); i++) {
			TSEEdge edge = (TSEEdge) edges.get(i);
			if (!edge.isVisible())
				continue;
			TSConstPoint[] points = edge.getPoints();
			for (int p = 0; p < points.length; p++) {
				any = true;
				left = Math.min(left, points[p].getX());
				right = Math.max(right, points[p].getX());
				bottom = Math.min(bottom, points[p].getY());
				top = Math.max(top, points[p].getY());
			}
		}
		return any ? new TSConstRect(left, bottom, right, top) : null;
	}
}
