package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;

import vrts.common.utilities.resettable.WidgetPanel;

/**
 * Adds components to a container laid out by a GridBagLayout, each call filling in one set of
 * GridBagConstraints. The overloads differ in which constraints they take; the others keep their
 * GridBagConstraints defaults (relative position, 1 x 1 cell, no weight, no padding). Weights are
 * doubles, so callers may pass int, float or double values.
 */
public class GUIHelper
{
	public GUIHelper()
	{
	}

	/**
	 * Adds a component with every constraint given.
	 *
	 * @param container	the container, laid out by a GridBagLayout
	 * @param component	the component to add
	 * @param gridx		column
	 * @param gridy		row
	 * @param gridwidth	columns spanned
	 * @param gridheight	rows spanned
	 * @param weightx	share of extra width
	 * @param weighty	share of extra height
	 * @param anchor	where the component sits in its cell
	 * @param fill		how the component fills its cell
	 * @param insets	space around the component
	 * @param ipadx		internal horizontal padding
	 * @param ipady		internal vertical padding
	 */
	public static void addTo(Container container, Component component,
							 int gridx, int gridy, int gridwidth, int gridheight,
							 double weightx, double weighty, int anchor, int fill,
							 Insets insets, int ipadx, int ipady)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = gridx;
		c.gridy = gridy;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		c.weightx = weightx;
		c.weighty = weighty;
		c.anchor = anchor;
		c.fill = fill;
		// GridBagConstraints keeps the Insets object; a copy lets callers reuse theirs.
		c.insets = (insets != null) ? (Insets) insets.clone() : new Insets(0, 0, 0, 0);
		c.ipadx = ipadx;
		c.ipady = ipady;
		container.add(component, c);
	}

	/**
	 * As the full form, with the same internal padding both ways.
	 */
	public static void addTo(Container container, Component component,
							 int gridx, int gridy, int gridwidth, int gridheight,
							 double weightx, double weighty, int anchor, int fill,
							 Insets insets, int ipad)
	{
		addTo(container, component, gridx, gridy, gridwidth, gridheight,
			  weightx, weighty, anchor, fill, insets, ipad, ipad);
	}

	/**
	 * Position, anchor, fill, insets, weights and span.
	 */
	public static void addTo(Container container, Component component, int gridx, int gridy,
							 int anchor, int fill, Insets insets,
							 double weightx, double weighty, int gridwidth, int gridheight)
	{
		addTo(container, component, gridx, gridy, gridwidth, gridheight,
			  weightx, weighty, anchor, fill, insets, 0, 0);
	}

	/**
	 * Position, anchor, fill, insets and weights, in a single cell.
	 */
	public static void addTo(Container container, Component component, int gridx, int gridy,
							 int anchor, int fill, Insets insets, double weightx, double weighty)
	{
		addTo(container, component, gridx, gridy, 1, 1,
			  weightx, weighty, anchor, fill, insets, 0, 0);
	}

	/**
	 * Anchor, fill, insets, weights and span, placed after the previously added component
	 * (gridwidth 0 ends the row).
	 */
	public static void addTo(Container container, Component component, int anchor, int fill,
							 Insets insets, double weightx, double weighty,
							 int gridwidth, int gridheight)
	{
		addTo(container, component, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
			  gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0);
	}

	/**
	 * Position, fill, insets and weights, anchored at the upper left.
	 */
	public static void addTo(Container container, Component component, int gridx, int gridy,
							 int fill, Insets insets, double weightx, double weighty)
	{
		addTo(container, component, gridx, gridy, 1, 1, weightx, weighty,
			  GridBagConstraints.NORTHWEST, fill, insets, 0, 0);
	}

	/**
	 * Position, insets, fill and columns spanned, anchored at the upper left with no weight.
	 */
	public static void addTo(Container container, Component component, int gridx, int gridy,
							 Insets insets, int fill, int gridwidth)
	{
		addTo(container, component, gridx, gridy, gridwidth, 1, 0.0, 0.0,
			  GridBagConstraints.NORTHWEST, fill, insets, 0, 0);
	}

	/**
	 * Position, insets and fill, in a single cell anchored at the upper left with no weight.
	 */
	public static void addTo(Container container, Component component, int gridx, int gridy,
							 Insets insets, int fill)
	{
		addTo(container, component, gridx, gridy, insets, fill, 1);
	}

	/**
	 * Adds a horizontal strut of the given width at the cell.
	 */
	public static void addHorizontalStrut(Container container, int gridx, int gridy, int width)
	{
		addTo(container, Box.createHorizontalStrut(width), gridx, gridy, new Insets(0, 0, 0, 0),
			  GridBagConstraints.NONE);
	}

	/**
	 * Adds a rigid area of the given size at the cell, spanning gridwidth columns.
	 */
	public static void addRigidArea(Container container, int gridx, int gridy, int gridwidth,
									Dimension size)
	{
		addTo(container, Box.createRigidArea(size), gridx, gridy, new Insets(0, 0, 0, 0),
			  GridBagConstraints.NONE, gridwidth);
	}

	/**
	 * A panel with the label above the widget. The panel enables and disables both.
	 */
	public static WidgetPanel createLabelWidgetPanel(String label, Component widget)
	{
		return createLabelWidgetPanel(new JLabel(label), widget, true);
	}

	/**
	 * A panel with the label above the widget, or at its left when labelAbove is false.
	 */
	public static WidgetPanel createLabelWidgetPanel(String label, Component widget, boolean labelAbove)
	{
		return createLabelWidgetPanel(new JLabel(label), widget, labelAbove);
	}

	public static WidgetPanel createLabelWidgetPanel(JLabel label, Component widget)
	{
		return createLabelWidgetPanel(label, widget, true);
	}

	public static WidgetPanel createLabelWidgetPanel(JLabel label, Component widget, boolean labelAbove)
	{
		WidgetPanel panel = new WidgetPanel(labelAbove ? new BorderLayout(0, 2) : new BorderLayout(5, 0));
		panel.add(label, labelAbove ? BorderLayout.NORTH : BorderLayout.WEST);
		panel.add(widget, BorderLayout.CENTER);
		return panel;
	}
}
