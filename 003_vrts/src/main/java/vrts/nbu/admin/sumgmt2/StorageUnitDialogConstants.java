package vrts.nbu.admin.sumgmt2;

import java.awt.Insets;

/**
 * Values the storage unit dialogs share.
 */
interface StorageUnitDialogConstants {

	/** Insets of nothing, for components laid out edge to edge. */
	public static final Insets NO_INSETS = new Insets(0, 0, 0, 0);

	/** The product name the help of the dialogs is looked up under. */
	public static final String PRODUCT_NAME = "Administration Console";
}
