/*
 * A table of a vault's profiles, with five columns: the row label (the profile name) followed by
 * the four content columns of ProfileInfoTableRowWrapper.
 */
package vrts.nbu.admin.bpvault;

import vrts.common.utilities.framework.DataDisplayerTable;

/**
 * Table of the profiles of a vault; several rows can be selected at once.
 */
public class ProfileTable extends DataDisplayerTable implements VaultConstants, LocalizedConstants {

	public ProfileTable(String columnKey) throws ClassCastException, InstantiationException,
			IllegalAccessException, ClassNotFoundException {
		// Five columns: the name plus the four content columns, which match headers 1 to 4.
		super(columnKey, 5);
		setMultipleSelectionAllowed(true);
	}

	public String getTableColumnHeader(int col) {
		switch (col) {
			case 0:
				return CH_Profile_Name;
			case 1:
				return CH_Catalog_Backup;
			case 2:
				return CH_Eject;
			case 3:
				return CH_Eject_Mode;
			case 4:
				return CH_Reports_Mode;
		}
		return " ";
	}

	public void addObject(Object obj) {
		// The object must be a ProfileInfo; any other type fails the cast with ClassCastException.
		addLastRow(new ProfileInfoTableRowWrapper((ProfileInfo) obj));
	}

	public void removeObjects(Object[] objects) {
	}
}
