package vrts.common.utilities;

/**
 * Told by a table whenever its set of selected rows changes. The listener asks the table for the
 * selection itself.
 */
public interface TableSelectionListener
{
	public void selectionChanged();
}
