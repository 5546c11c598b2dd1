package vrts.common.swing;

import javax.swing.table.TableModel;

/**
 * Table model of a JVMultiViewPane. Its identifiers name the model and its columns independently
 * of the (localized) column names.
 */
public interface VMultiViewModel extends TableModel {

	/**
	 * A name of this kind of table, the same in every locale.
	 */
	public String getModelIdentifier();

	/**
	 * A name of the column, unique in the model.
	 */
	public String getColumnIdentifier(int column);
}
