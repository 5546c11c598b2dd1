package vrts.common.utilities.framework;

import java.awt.datatransfer.Transferable;

import javax.swing.JPanel;

import vrts.common.utilities.CommonPopupMenu;

/**
 * A view a manager shows its objects in (a table of storage units, of drives...). A view that
 * reports selection changes to item listeners (DataDisplayerTable) sends an ItemEvent with the id
 * DOUBLE_CLICKED for a double click on an object.
 */
public interface DataDisplayer {

	/** The id of the ItemEvent sent for a double click. */
	public static final int DOUBLE_CLICKED = 702;

	public JPanel getDisplayPanel();

	public String getDataDisplayerName();

	public void setDataDisplayerName(String name);

	public void setTitle(String title);

	/** Shows these objects instead of those shown; null shows none. */
	public void setObjects(Object[] objects);

	public Object getSelectedObject();

	public Object[] getSelectedObjects();

	public boolean isObjectSelected();

	public void clearSelection();

	public void addPopup(CommonPopupMenu popup);

	/** The objects shown, for File > Export. */
	public Transferable getTransferable();
}
