package com.tomsawyer.editor.ui;

import java.awt.Graphics;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSTransform;

/**
 * Small stand-in for the commercial graph-drawing library: draws an edge as lines through its
 * points in its line colour, with an arrow head at the target unless the arrow type is 0.
 */
public class TSEDefaultEdgeUI {

	private static final int ARROW_SIZE = 6;

	private TSEEdge owner = null;
	private TSEColor lineColor = new TSEColor();
	private int arrowType = 1;

	/** Set by the edge. */
	public void setOwnerEdge(TSEEdge edge) {
		owner = edge;
	}

	public TSEEdge getOwnerEdge() {
		return owner;
	}

	/** 0 for no arrow head. */
	public void setArrowType(int type) {
		arrowType = type;
	}

	public int getArrowType() {
		return arrowType;
	}

	public void setLineColor(TSEColor color) {
		lineColor = color;
	}

	public TSEColor getLineColor() {
		return lineColor;
	}

	public void draw(Graphics g, TSTransform transform) {
		TSConstPoint[] points = owner.getPoints();
		g.setColor(lineColor.getColor());
		for (int i = 1; i < points.length; i++) {
			g.drawLine(transform.xToDevice(points[i - 1].getX()), transform.yToDevice(points[i - 1].getY()),
				transform.xToDevice(points[i].getX()), transform.yToDevice(points[i].getY()));
		}
		if (arrowType != 0 && points.length > 1) {
			int x1 = transform.xToDevice(points[points.length - 2].getX());
			int y1 = transform.yToDevice(points[points.length - 2].getY());
			int x2 = transform.xToDevice(points[points.length - 1].getX());
			int y2 = transform.yToDevice(points[points.length - 1].getY());
			double angle = Math.atan2(y2 - y1, x2 - x1);
			int[] xs = {x2, (int) (x2 - ARROW_SIZE * Math.cos(angle - 0.4)), (int) (x2 - ARROW_SIZE * Math.cos(angle + 0.4))};
			int[] ys = {y2, (int) (y2 - ARROW_SIZE * Math.sin(angle - 0.4)), (int) (y2 - ARROW_SIZE * Math.sin(angle + 0.4))};
			g.fillPolygon(xs, ys, 3);
		}
	}
}
