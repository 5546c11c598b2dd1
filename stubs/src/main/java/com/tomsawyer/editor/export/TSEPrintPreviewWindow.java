package com.tomsawyer.editor.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Small stand-in for the commercial graph-drawing library: a window that shows the page a print
 * setup prints, at a zoom chosen among the levels given (percent). It is shown as it is made.
 */
public class TSEPrintPreviewWindow extends JDialog {

	private final TSEPrintSetup printSetup;
	private double scale;
	private final PagePanel pagePanel = new PagePanel();

	public TSEPrintPreviewWindow(Frame owner, String title, TSEPrintSetup printSetup, int scale,
			int[] zoomLevels) {
		super(owner, title, false);
		this.printSetup = printSetup;
		this.scale = scale / 100.0;
		final JComboBox zoomChoice = new JComboBox();
		zoomChoice.addItem(scale + "%");
		for (int i = 0; zoomLevels != null && i < zoomLevels.length; i++)
			zoomChoice.addItem(zoomLevels[i] + "%");
		zoomChoice.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String item = (String) zoomChoice.getSelectedItem();
				setScale(Integer.parseInt(item.substring(0, item.length() - 1)));
			}
		});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(zoomChoice);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(pagePanel), BorderLayout.CENTER);
		setSize(500, 600);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	/** The zoom, in percent. */
	public void setScale(int percent) {
		scale = percent / 100.0;
		pagePanel.revalidate();
		pagePanel.repaint();
	}

	public int getScale() {
		return (int) Math.round(scale * 100);
	}

	private class PagePanel extends JPanel {
		PagePanel() {
			setBackground(Color.gray);
		}

		public Dimension getPreferredSize() {
			PageFormat format = printSetup.getPageFormat();
			return new Dimension((int) (format.getWidth() * scale) + 20, (int) (format.getHeight() * scale) + 20);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D page = (Graphics2D) g.create(10, 10, getWidth() - 20, getHeight() - 20);
			printSetup.paintPage(page, printSetup.getPageFormat(), scale);
			page.dispose();
		}
	}
}
