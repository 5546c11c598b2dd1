package com.tomsawyer.util;

/**
 * Small stand-in for the commercial graph-drawing library: a rectangle of the graph's world
 * coordinates (y grows upwards, so the top is above the bottom).
 */
public class TSConstRect {

	private final double left;
	private final double bottom;
	private final double right;
	private final double top;

	public TSConstRect(double left, double bottom, double right, double top) {
		this.left = Math.min(left, right);
		this.right = Math.max(left, right);
		this.bottom = Math.min(bottom, top);
		this.top = Math.max(bottom, top);
	}

	public double getLeft() {
		return left;
	}

	public double getRight() {
		return right;
	}

	public double getTop() {
		return top;
	}

	public double getBottom() {
		return bottom;
	}

	public double getWidth() {
		return right - left;
	}

	public double getHeight() {
		return top - bottom;
	}

	public double getCenterX() {
		return (left + right) / 2;
	}

	public double getCenterY() {
		return (bottom + top) / 2;
	}

	public boolean contains(double x, double y) {
		return x >= left && x <= right && y >= bottom && y <= top;
	}
}
