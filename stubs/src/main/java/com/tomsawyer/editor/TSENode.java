package com.tomsawyer.editor;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.editor.ui.TSENodeUI;
import com.tomsawyer.graph.TSConnector;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSList;

/**
 * Small stand-in for the commercial graph-drawing library: a node of a graph. It has a centre and
 * size in world coordinates (y up), a user object (tag), a UI that draws it, connectors where its
 * edges attach, and selection and visibility.
 */
public class TSENode {

	private static final double DEFAULT_SIZE = 20;

	private TSEGraph graph;
	private Object tag = null;
	private TSENodeUI ui = null;
	private double centerX = 0;
	private double centerY = 0;
	private double width = DEFAULT_SIZE;
	private double height = DEFAULT_SIZE;
	private double originalWidth = DEFAULT_SIZE;
	private double originalHeight = DEFAULT_SIZE;
	private boolean selected = false;
	private boolean visible = true;
	private List connectors = new ArrayList();
	final List inEdges = new ArrayList();
	final List outEdges = new ArrayList();

	TSENode(TSEGraph graph) {
		this.graph = graph;
	}

	public TSEGraph getOwnerGraph() {
		return graph;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public void setUI(TSENodeUI ui) {
		this.ui = ui;
		ui.setOwnerNode(this);
	}

	public TSENodeUI getUI() {
		return ui;
	}

	public TSConnector addConnector() {
		TSConnector connector = new TSConnector(this);
		connectors.add(connector);
		return connector;
	}

	public void setCenter(double x, double y) {
		centerX = x;
		centerY = y;
	}

	public void setCenter(TSConstPoint point) {
		setCenter(point.getX(), point.getY());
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

	public void setSize(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setOriginalSize(double width, double height) {
		originalWidth = width;
		originalHeight = height;
	}

	public double getOriginalWidth() {
		return originalWidth;
	}

	public double getOriginalHeight() {
		return originalHeight;
	}

	public double getLeft() {
		return centerX - width / 2;
	}

	public double getRight() {
		return centerX + width / 2;
	}

	/** The upper side; world y grows upwards. */
	public double getTop() {
		return centerY + height / 2;
	}

	public double getBottom() {
		return centerY - height / 2;
	}

	public boolean contains(double x, double y) {
		return x >= getLeft() && x <= getRight() && y >= getBottom() && y <= getTop();
	}

	/** The edges that end at this node. */
	public TSList inEdges() {
		return new TSList(inEdges);
	}

	/** The edges that start at this node. */
	public TSList outEdges() {
		return new TSList(outEdges);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Removes the node and its edges from the graph. */
	public void dispose() {
		List edges = new ArrayList(inEdges);
		edges.addAll(outEdges);
		for (int i = 0; i < edges.size(); i++)
			((TSEEdge) edges.get(i)).dispose();
		if (graph != null)
			graph.remove(this);
		graph = null;
	}
}
