package vrts.nbu.admin.bpmgmt;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer of the cells whose value is a RenderableObject (a backup policy node). The node is
 * asked for the renderer of the cell's model column; a node without one is shown as its text.
 */
public class TableDataObjectRenderer extends DefaultTableCellRenderer
{
	private AbstractColumnModel columnModel;

	/**
	 * @param columnModel	maps the table's columns to the nodes' model columns; null if they
	 *						are the same
	 */
	public TableDataObjectRenderer(AbstractColumnModel columnModel)
	{
		this.columnModel = columnModel;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
												   boolean hasFocus, int row, int column)
	{
		if (value instanceof RenderableObject) {
			int modelColumn = table.convertColumnIndexToModel(column);
			if (columnModel != null && modelColumn >= 0 && modelColumn < columnModel.getNumberOfColumns()) {
				modelColumn = columnModel.convertViewIndexToModel(modelColumn);
			}
			TableCellRenderer renderer = ((RenderableObject) value).getTableCellRenderer(modelColumn);
			if (renderer != null) {
				return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
