package com.tomsawyer.editor.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;

import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.util.TSTransform;

/**
 * Small stand-in for the commercial graph-drawing library: draws a node. The plain form draws the
 * node's box and its text (the text of its tag); subclasses draw what they like.
 */
public abstract class TSENodeUI {

	private static final Font TEXT_FONT = new Font("Dialog", Font.PLAIN, 12);

	private TSENode owner = null;

	/** Set by TSENode.setUI. */
	public void setOwnerNode(TSENode node) {
		owner = node;
	}

	public TSENode getOwnerNode() {
		return owner;
	}

	public void draw(TSEGraphWindow graphWindow, Graphics g, TSTransform transform) {
		int x = transform.xToDevice(owner.getLeft());
		int y = transform.yToDevice(owner.getTop());
		g.setColor(Color.black);
		g.drawRect(x, y, transform.widthToDevice(owner.getWidth()),
			transform.heightToDevice(owner.getHeight()));
		drawText(g, transform);
	}

	/** As draw, with the node's box filled in the selection colour first. */
	public void drawSelected(TSEGraphWindow graphWindow, Graphics g, TSTransform transform) {
		int x = transform.xToDevice(owner.getLeft());
		int y = transform.yToDevice(owner.getTop());
		g.setColor(new Color(200, 210, 255));
		g.fillRect(x, y, transform.widthToDevice(owner.getWidth()),
			transform.heightToDevice(owner.getHeight()));
		draw(graphWindow, g, transform);
	}

	/** The node's text: the text of its tag, or "" without one. */
	public String getText() {
		Object tag = (owner == null) ? null : owner.getTag();
		String text = (tag == null) ? null : tag.toString();
		return (text == null) ? "" : text;
	}

	/** Draws the text in the node's box, scaled with the zoom. */
	protected void drawText(Graphics g, TSTransform transform) {
		String text = getText();
		if (text.length() == 0)
			return;
		float size = (float) Math.max(1, TEXT_FONT.getSize2D() * transform.getZoomLevel());
		g.setFont(TEXT_FONT.deriveFont(size));
		g.setColor(Color.black);
		FontMetrics fm = g.getFontMetrics();
		int x = transform.xToDevice(owner.getLeft()) + 1;
		int y = transform.yToDevice(owner.getTop()) + fm.getAscent();
		g.drawString(text, x, y);
	}

	/** The width of the text in world units (at zoom 1). */
	public double getTextWidth() {
		return metrics().stringWidth(getText());
	}

	/** The height of a line of text in world units (at zoom 1). */
	public double getTextHeight() {
		return metrics().getHeight();
	}

	private static FontMetrics metrics() {
		return new JLabel().getFontMetrics(TEXT_FONT);
	}
}
