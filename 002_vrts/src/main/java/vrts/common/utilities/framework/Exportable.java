package vrts.common.utilities.framework;

import java.awt.datatransfer.Transferable;

/**
 * A view whose displayed data can be exported (File > Export): it hands out the data as a
 * Transferable.
 */
public interface Exportable {

	/**
	 * True if getTransferable can give the displayed data now.
	 */
	public boolean isExportable();

	/**
	 * The displayed data, or null if there is none.
	 */
	public Transferable getTransferable();
}
