package vrts.common.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model that names its rows, so a JVTable can keep its selection on the same rows while
 * the data changes under it.
 */
public interface VTableEnhancedModel extends TableModel {

	/**
	 * A key that stays the same for the row's data as long as it is in the model, and differs
	 * from the keys of the other rows.
	 */
	public Object getRowKey(int row);

	/**
	 * The object shown in the row.
	 */
	public Object getRowObject(int row);
}
