package vrts.nbu.admin.common;

import java.awt.Frame;
import java.awt.datatransfer.Transferable;
import java.util.BitSet;

/**
 * What the actions and tree nodes of an administration manager ask of it.
 */
public interface CommonBaseMgmtInf {

	public Frame getFrame();

	/** The object selected in the view, or in the tree when no row is selected. */
	public Object getSelectedObject();

	/** The objects selected in the view. */
	public Object[] getSelectedObjects();

	/**
	 * Reloads the view.
	 * @param parts which parts to reload (the bits mean what the manager gives them)
	 * @param longRefresh true to reload everything the view depends on
	 * @param refreshData true to ask the server again rather than use what is cached
	 */
	public void refreshDisplay(BitSet parts, boolean longRefresh, boolean refreshData);

	public void setWaitCursor(boolean wait);

	/** The objects shown, for File > Export. */
	public Transferable getTransferable();
}
