package vrts.common.utilities.framework;

import javax.swing.table.AbstractTableModel;

import vrts.common.swing.VMultiViewIconModel;
import vrts.common.swing.VMultiViewModel;

/**
 * Table model over an array of BaseInfo objects, for a JVMultiViewPane: one row per object, with
 * its icon, a key and the object itself.
 */
public abstract class BaseInfoTableModel extends AbstractTableModel
		implements VMultiViewModel, VMultiViewIconModel {

	/** The key that identifies the object of the row. */
	public abstract Object getRowKey(int row);

	/** The object the row shows. */
	public abstract Object getRowObject(int row);
}
