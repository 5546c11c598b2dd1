package com.tomsawyer.editor.export;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.util.TSConstRect;
import com.tomsawyer.util.TSTransform;

/**
 * Small stand-in for the commercial graph-drawing library: how a graph window's graph is printed
 * (the page format) and the printing itself: the whole graph, scaled to fit the page's printable
 * area, on one page.
 */
public class TSEPrintSetup implements Printable {

	private final TSEGraphWindow graphWindow;
	private PageFormat pageFormat;

	public TSEPrintSetup(TSEGraphWindow graphWindow) {
		this.graphWindow = graphWindow;
		pageFormat = PrinterJob.getPrinterJob().defaultPage();
	}

	public TSEGraphWindow getGraphWindow() {
		return graphWindow;
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public void setPageFormat(PageFormat format) {
		pageFormat = format;
	}

	public int print(Graphics g, PageFormat format, int pageIndex) {
		if (pageIndex > 0)
			return NO_SUCH_PAGE;
		paintPage((Graphics2D) g, format, 1.0);
		return PAGE_EXISTS;
	}

	/**
	 * Draws the page at that scale (1.0 = printer points): white paper with the graph fitted in
	 * its printable area.
	 */
	public void paintPage(Graphics2D g, PageFormat format, double scale) {
		g.setColor(Color.white);
		g.fillRect(0, 0, (int) (format.getWidth() * scale), (int) (format.getHeight() * scale));
		TSEGraph graph = graphWindow.getGraph();
		TSConstRect bounds = (graph == null) ? null : graph.getBounds();
		if (bounds == null)
			return;
		double width = format.getImageableWidth() * scale;
		double height = format.getImageableHeight() * scale;
		double zoom = Math.min(width / Math.max(1, bounds.getWidth()), height / Math.max(1, bounds.getHeight()));
		Graphics2D page = (Graphics2D) g.create((int) (format.getImageableX() * scale),
			(int) (format.getImageableY() * scale), (int) width, (int) height);
		graphWindow.paintGraph(page, new TSTransform(bounds.getCenterX(), bounds.getCenterY(), zoom,
			(int) width, (int) height));
		page.dispose();
	}
}
