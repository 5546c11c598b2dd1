package com.tomsawyer.editor.overview;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.util.TSConstPoint;
import com.tomsawyer.util.TSConstRect;
import com.tomsawyer.util.TSTransform;

/**
 * Small stand-in for the commercial graph-drawing library: a window with the whole graph of a
 * graph window, scaled to fit, and a frame around the part the graph window shows. A click moves
 * the graph window's view to that point. It follows the graph window while shown.
 */
public class TSEOverviewWindow extends JDialog {

	private final TSEGraphWindow graphWindow;
	private final Timer follower;

	public TSEOverviewWindow(Frame owner, String title, TSEGraphWindow graphWindow) {
		super(owner, title, false);
		this.graphWindow = graphWindow;
		final OverviewPanel panel = new OverviewPanel();
		panel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				TSTransform transform = panel.getOverviewTransform();
				if (transform == null)
					return;
				TSEOverviewWindow.this.graphWindow.centerPointInWindow(
					new TSConstPoint(transform.xToWorld(e.getX()), transform.yToWorld(e.getY())), true);
				panel.repaint();
			}
		});
		getContentPane().add(panel);
		follower = new Timer(500, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				panel.repaint();
			}
		});
	}

	public void setVisible(boolean visible) {
		if (visible)
			follower.start();
		else
			follower.stop();
		super.setVisible(visible);
	}

	private class OverviewPanel extends JPanel {
		OverviewPanel() {
			setBackground(Color.white);
		}

		TSTransform getOverviewTransform() {
			TSEGraph graph = graphWindow.getGraph();
			TSConstRect bounds = (graph == null) ? null : graph.getBounds();
			if (bounds == null)
				return null;
			double zoom = Math.min((getWidth() - 10) / Math.max(1, bounds.getWidth()),
				(getHeight() - 10) / Math.max(1, bounds.getHeight()));
			return new TSTransform(bounds.getCenterX(), bounds.getCenterY(), Math.max(0.01, zoom),
				Math.max(1, getWidth()), Math.max(1, getHeight()));
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			TSTransform transform = getOverviewTransform();
			if (transform == null)
				return;
			graphWindow.paintGraph(g, transform);
			TSConstRect shown = graphWindow.getTransform().getWorldBounds();
			g.setColor(Color.red);
			g.drawRect(transform.xToDevice(shown.getLeft()), transform.yToDevice(shown.getTop()),
				transform.widthToDevice(shown.getWidth()), transform.heightToDevice(shown.getHeight()));
		}
	}
}
