package com.tomsawyer.editor;

import java.awt.Color;

/**
 * Small stand-in for the commercial graph-drawing library: a colour that can be changed after it
 * has been given to the elements that draw with it.
 */
public class TSEColor {

	private Color color;

	public TSEColor() {
		this(Color.black);
	}

	public TSEColor(Color color) {
		this.color = color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
