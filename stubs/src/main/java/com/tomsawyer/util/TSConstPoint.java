package com.tomsawyer.util;

/**
 * Small stand-in for the commercial graph-drawing library: a point of the graph's world
 * coordinates (y grows upwards).
 */
public class TSConstPoint {

	private final double x;
	private final double y;

	public TSConstPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
