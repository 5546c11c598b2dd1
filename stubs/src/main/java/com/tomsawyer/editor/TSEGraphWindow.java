package com.tomsawyer.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import com.tomsawyer.editor.state.TSESelectState;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSConstRect;
import com.tomsawyer.util.TSList;
import com.tomsawyer.util.TSTransform;

/**
 * Small stand-in for the commercial graph-drawing library: a Swing view of a graph. It draws the
 * visible edges, then the visible nodes (through their UIs), at a zoom around a world point it
 * keeps in its centre, and passes its mouse events to its state (the default state).
 */
public class TSEGraphWindow extends JPanel {

	private static final double MIN_ZOOM = 0.05;
	private static final double MAX_ZOOM = 20;
	/** Space left around the graph by fitInWindow, in pixels. */
	private static final int FIT_MARGIN = 20;

	private TSEGraph graph = null;
	private TSESelectState defaultState = null;
	private Object grid = null;
	private double zoom = 1.0;
	private double centerX = 0;
	private double centerY = 0;

	public TSEGraphWindow() {
		setBackground(Color.white);
		setFocusable(true);
		setPreferredSize(new Dimension(400, 250));
		MouseEvents events = new MouseEvents();
		addMouseListener(events);
		addMouseMotionListener(events);
	}

	/** The grid drawn behind the graph; null draws none. */
	public void setGrid(Object grid) {
		this.grid = grid;
	}

	public Object getGrid() {
		return grid;
	}

	public void setGraph(TSEGraph graph, boolean redraw) {
		this.graph = graph;
		if (redraw)
			repaint();
	}

	public TSEGraph getGraph() {
		return graph;
	}

	/** The state that gets the mouse events. */
	public void setDefaultState(TSESelectState state) {
		defaultState = state;
		if (state != null)
			state.setGraphWindow(this);
	}

	public TSESelectState getDefaultState() {
		return defaultState;
	}

	public TSTransform getTransform() {
		return new TSTransform(centerX, centerY, zoom, Math.max(1, getWidth()), Math.max(1, getHeight()));
	}

	public double getZoomLevel() {
		return zoom;
	}

	/** Zooms in (positive) or out (negative) by that fraction of the present zoom. */
	public void zoom(double change, boolean redraw) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * (1 + change)));
		if (redraw)
			repaint();
	}

	/** Zooms and centres so that the whole graph shows. */
	public void fitInWindow(boolean redraw) {
		TSConstRect bounds = (graph == null) ? null : graph.getBounds();
		if (bounds == null)
			return;
		double w = Math.max(1, getWidth() - 2 * FIT_MARGIN);
		double h = Math.max(1, getHeight() - 2 * FIT_MARGIN);
		double fit = Math.min(w / Math.max(1, bounds.getWidth()), h / Math.max(1, bounds.getHeight()));
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, fit));
		centerX = bounds.getCenterX();
		centerY = bounds.getCenterY();
		if (redraw)
			repaint();
	}

	/** Centres the graph, keeping the zoom. */
	public void centerGraph(boolean redraw) {
		TSConstRect bounds = (graph == null) ? null : graph.getBounds();
		if (bounds == null)
			return;
		centerPointInWindow(new TSConstPoint(bounds.getCenterX(), bounds.getCenterY()), redraw);
	}

	public void centerPointInWindow(TSConstPoint point, boolean redraw) {
		centerX = point.getX();
		centerY = point.getY();
		if (redraw)
			repaint();
	}

	/** Moves the view by that many world units: dx to the right, dy upwards. */
	public void scrollBy(int dx, int dy, boolean redraw) {
		centerX += dx;
		centerY += dy;
		if (redraw)
			repaint();
	}

	public void drawGraph() {
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintGraph(g, getTransform());
	}

	/**
	 * Draws the visible edges, then the visible nodes (selected ones through drawSelected), with
	 * the transform.
	 */
	public void paintGraph(Graphics g, TSTransform transform) {
		if (graph == null)
			return;
		TSList edges = graph.edges();
		for (int i = 0; i < edges.size(); i++) {
			TSEEdge edge = (TSEEdge) edges.get(i);
			if (edge.isVisible() && edge.getSourceNode().isVisible() && edge.getTargetNode().isVisible())
				edge.getUI().draw(g, transform);
		}
		TSList nodes = graph.nodes();
		for (int i = 0; i < nodes.size(); i++) {
			TSENode node = (TSENode) nodes.get(i);
			if (!node.isVisible() || node.getUI() == null)
				continue;
			if (node.isSelected())
				node.getUI().drawSelected(this, g, transform);
			else
				node.getUI().draw(this, g, transform);
		}
	}

	private class MouseEvents implements MouseListener, MouseMotionListener {
		public void mousePressed(MouseEvent e) {
			if (defaultState != null)
				defaultState.onMousePressed(e);
		}

		public void mouseReleased(MouseEvent e) {
			if (defaultState != null)
				defaultState.onMouseReleased(e);
		}

		public void mouseClicked(MouseEvent e) {
			if (defaultState != null)
				defaultState.onMouseClicked(e);
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mouseDragged(MouseEvent e) {
			if (defaultState != null)
				defaultState.onMouseDragged(e);
		}

		public void mouseMoved(MouseEvent e) {
			if (defaultState != null)
				defaultState.onMouseMoved(e);
		}
	}
}
