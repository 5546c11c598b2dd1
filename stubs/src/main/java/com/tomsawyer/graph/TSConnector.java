package com.tomsawyer.graph;

import com.tomsawyer.editor.TSENode;

/**
 * Small stand-in for the commercial graph-drawing library: a point on a node where edges attach.
 * Its position follows the node: the x offset is a fraction of the node's width (-0.5 is the left
 * side), the y offset a constant distance from the node's centre.
 */
public class TSConnector {

	private final TSENode owner;
	private double magnifiedXOffset = 0;
	private double constantYOffset = 0;

	public TSConnector(TSENode owner) {
		this.owner = owner;
	}

	public TSENode getOwner() {
		return owner;
	}

	public void setMagnifiedXOffset(double offset) {
		magnifiedXOffset = offset;
	}

	public void setConstantYOffset(double offset) {
		constantYOffset = offset;
	}

	public double getCenterX() {
		return owner.getCenterX() + magnifiedXOffset * owner.getWidth();
	}

	public double getCenterY() {
		return owner.getCenterY() + constantYOffset;
	}
}
