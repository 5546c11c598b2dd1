package com.tomsawyer.util;

import java.awt.Point;

/**
 * Small stand-in for the commercial graph-drawing library: maps the graph's world coordinates
 * (y up) to the pixels of a view (y down): the world point at the view's centre, and the zoom
 * (pixels per world unit).
 */
public class TSTransform {

	private final double centerX;
	private final double centerY;
	private final double zoom;
	private final int deviceWidth;
	private final int deviceHeight;

	public TSTransform(double centerX, double centerY, double zoom, int deviceWidth, int deviceHeight) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.zoom = zoom;
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
	}

	public double getZoomLevel() {
		return zoom;
	}

	public int xToDevice(double x) {
		return (int) Math.round((x - centerX) * zoom + deviceWidth / 2.0);
	}

	public int yToDevice(double y) {
		return (int) Math.round((centerY - y) * zoom + deviceHeight / 2.0);
	}

	public int widthToDevice(double width) {
		return (int) Math.round(width * zoom);
	}

	public int heightToDevice(double height) {
		return (int) Math.round(height * zoom);
	}

	public Point pointToDevice(double x, double y) {
		return new Point(xToDevice(x), yToDevice(y));
	}

	public double xToWorld(int x) {
		return (x - deviceWidth / 2.0) / zoom + centerX;
	}

	public double yToWorld(int y) {
		return centerY - (y - deviceHeight / 2.0) / zoom;
	}

	/** The part of the world the view shows. */
	public TSConstRect getWorldBounds() {
		double halfWidth = deviceWidth / 2.0 / zoom;
		double halfHeight = deviceHeight / 2.0 / zoom;
		return new TSConstRect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth,
			centerY + halfHeight);
	}
}
