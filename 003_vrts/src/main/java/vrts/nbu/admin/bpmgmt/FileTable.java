package vrts.nbu.admin.bpmgmt;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.EditableTable;
import vrts.common.utilities.ExtendedItemEvent;

/**
 * The editable list of backup selections of the wizard: one path or directive per row. Selection
 * changes are told to the item listeners, and a double click on a row as an event with id 702.
 */
public class FileTable extends EditableTable implements ItemSelectable
{
	private ItemListener itemListener = null;

	public FileTable()
	{
		super(new String[] { LocalizedString.HEADER_BACKUP_SELECTION });
		addSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					fireItemEvent(ItemEvent.ITEM_STATE_CHANGED,
								  (getSelectedRows().length > 0) ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
				}
			}
		});
		getJTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && getJTable().rowAtPoint(e.getPoint()) >= 0) {
					fireItemEvent(702, ItemEvent.SELECTED);
				}
			}
		});
	}

	private void fireItemEvent(int id, int state)
	{
		ItemListener listener = itemListener;
		if (listener != null) {
			listener.itemStateChanged(new ExtendedItemEvent(this, id, null, state));
		}
	}

	public synchronized void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	/**
	 * The texts of the selected rows.
	 */
	public Object[] getSelectedObjects()
	{
		int[] rows = getSelectedRows();
		Object[] values = new Object[rows.length];
		for (int i = 0; i < rows.length; i++) {
			values[i] = getRowDataValue(rows[i]);
		}
		return values;
	}

	/**
	 * The backup selections: the rows' texts, trimmed, without empty rows.
	 */
	public String[] getAbsolutePaths()
	{
		stopEditing();
		Vector paths = new Vector();
		for (int i = 0; i < getRowCount(); i++) {
			String path = getRowDataValue(i).trim();
			if (path.length() > 0) {
				paths.addElement(path);
			}
		}
		String[] a = new String[paths.size()];
		paths.copyInto(a);
		return a;
	}
}
