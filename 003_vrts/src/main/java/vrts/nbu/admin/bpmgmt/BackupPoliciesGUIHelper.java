package vrts.nbu.admin.bpmgmt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import vrts.common.utilities.GUIHelper;

/**
 * Grid bag placement for the backup policy panels: the general form, and short forms that put a
 * component in a cell, anchored at the upper left and stretched across it.
 */
class BackupPoliciesGUIHelper extends GUIHelper
{
	/**
	 * A component in one cell, stretched across it.
	 */
	static void addTo(Container c, Component component, int col, int row, Insets insets)
	{
		addTo(c, component, col, row, 1, insets);
	}

	/**
	 * A component spanning columns, stretched across them.
	 */
	static void addTo(Container c, Component component, int col, int row, int columns, Insets insets)
	{
		addTo(c, component, col, row, columns, insets, 0);
	}

	/**
	 * A component spanning columns, stretched across them, with vertical internal padding.
	 */
	static void addTo(Container c, Component component, int col, int row, int columns, Insets insets,
					  int vpad)
	{
		GUIHelper.addTo(c, component, col, row, columns, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, insets, 0, vpad);
	}
}
