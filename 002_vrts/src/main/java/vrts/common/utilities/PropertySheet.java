package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * A two-column table of an object's properties: names on the left, values on the right. Values of
 * an EditablePropertySheetObject that it allows to change can be edited, with a list when the
 * object offers choices; each change is recorded in the sheet's PropertyChangeHistory, and the
 * object itself is not changed.
 */
public class PropertySheet extends JPanel {

	private static final String CH_Property = ResourceTranslator.translateDefaultBundle("JnBcomPSCH0000", "Property");
	private static final String CH_Value = ResourceTranslator.translateDefaultBundle("JnBcomPSCH0001", "Value");

	private PropertySheetObject object_ = null;
	private Object[] values_ = new Object[0];
	private PropertyChangeHistory history_ = new PropertyChangeHistory();
	private Model model_ = new Model();
	private JTable table_;

	public PropertySheet() {
		super(new BorderLayout());
		table_ = new JTable(model_) {
			public TableCellEditor getCellEditor(int row, int column) {
				Object[] choices = getChoices(row);
				if (choices != null)
					return new DefaultCellEditor(new JComboBox(choices));
				return new DefaultCellEditor(new JTextField());
			}
		};
		table_.getTableHeader().setReorderingAllowed(false);
		table_.setPreferredScrollableViewportSize(new Dimension(360, 200));
		add(new JScrollPane(table_), BorderLayout.CENTER);
	}

	/**
	 * Shows the properties of a PropertySheetObject; any other object is shown as its text.
	 */
	public void showObject(Object object) {
		object_ = (object instanceof PropertySheetObject) ? (PropertySheetObject)object : null;
		history_ = new PropertyChangeHistory();
		int count = (object_ == null) ? 1 : object_.getPropertyCount();
		values_ = new Object[count];
		for (int i = 0; i < count; i++)
			values_[i] = (object_ == null) ? String.valueOf(object) : object_.getPropertyValue(i);
		model_.fireTableDataChanged();
	}

	/** The object shown, or null. */
	public PropertySheetObject getObject() {
		return object_;
	}

	/** The changes the user has made so far. */
	public PropertyChangeHistory getChangedValues() {
		if (table_.isEditing())
			table_.getCellEditor().stopCellEditing();
		return history_;
	}

	private boolean isEditable(int row) {
		return (object_ instanceof EditablePropertySheetObject)
			&& ((EditablePropertySheetObject)object_).isPropertyEditable(row);
	}

	private Object[] getChoices(int row) {
		return (object_ instanceof EditablePropertySheetObject)
			? ((EditablePropertySheetObject)object_).getPropertyChoices(row) : null;
	}

	private class Model extends AbstractTableModel {

		public int getRowCount() {
			return values_.length;
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return (column == 0) ? CH_Property : CH_Value;
		}

		public Object getValueAt(int row, int column) {
			if (column == 1)
				return values_[row];
			return (object_ == null) ? "" : object_.getPropertyName(row);
		}

		public boolean isCellEditable(int row, int column) {
			return column == 1 && isEditable(row);
		}

		public void setValueAt(Object value, int row, int column) {
			if (column != 1 || !isEditable(row))
				return;
			Object first = object_.getPropertyValue(row);
			if (first != null && first.toString().equals(value))
				value = first;
			history_.addChange(row, object_.getPropertyName(row), first, value);
			values_[row] = value;
			fireTableCellUpdated(row, column);
		}
	}
}
