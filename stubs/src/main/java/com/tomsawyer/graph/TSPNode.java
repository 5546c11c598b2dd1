package com.tomsawyer.graph;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.util.TSConstPoint;

/**
 * Small stand-in for the commercial graph-drawing library: a bend of an edge's path.
 */
public class TSPNode {

	private final TSEEdge edge;
	private double centerX;
	private double centerY;

	public TSPNode(TSEEdge edge, double x, double y) {
		this.edge = edge;
		centerX = x;
		centerY = y;
	}

	public TSEEdge getOwnerEdge() {
		return edge;
	}

	public TSConstPoint getCenter() {
		return new TSConstPoint(centerX, centerY);
	}

	public double getCenterX() {
		return centerX;
	}

	public double getCenterY() {
		return centerY;
	}

	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
	}

	public void setCenterY(double y) {
		centerY = y;
	}

	/** Removes the bend from its edge; the segments on either side become one. */
	public void dispose() {
		edge.removePathNode(this);
	}
}
