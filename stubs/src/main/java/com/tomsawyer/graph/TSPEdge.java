package com.tomsawyer.graph;

import com.tomsawyer.editor.TSEEdge;

/**
 * Small stand-in for the commercial graph-drawing library: one straight segment of an edge's
 * path, between two of its bends or ends. Index 0 starts at the source.
 */
public class TSPEdge {

	private final TSEEdge edge;
	private final int index;

	public TSPEdge(TSEEdge edge, int index) {
		this.edge = edge;
		this.index = index;
	}

	public TSEEdge getOwnerEdge() {
		return edge;
	}

	public int getIndex() {
		return index;
	}
}
