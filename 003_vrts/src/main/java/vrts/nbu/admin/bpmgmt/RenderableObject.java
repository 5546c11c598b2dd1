package vrts.nbu.admin.bpmgmt;

/**
 * A table cell value that draws itself: the table asks it for the renderer of the model column the
 * cell belongs to. A null renderer means the value's toString() is shown.
 */
public interface RenderableObject
{
	public TableDataCellRenderer getTableCellRenderer(int modelColumn);
}
