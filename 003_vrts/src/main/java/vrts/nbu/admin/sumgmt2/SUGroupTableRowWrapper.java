package vrts.nbu.admin.sumgmt2;

import vrts.common.utilities.framework.TableDataCellRenderer;
import vrts.nbu.admin.icache.StorageUnitGroup;

/**
 * Row of the storage unit groups table: the group's name, then its member count and members.
 */
public class SUGroupTableRowWrapper extends SUDataTableRowWrapper {

	private StorageUnitGroup group_;

	public SUGroupTableRowWrapper(StorageUnitGroup group) {
		super(group);
		debugHeader_ = "SUMGMT2.SUGroupTableRowWrapper-> ";
		group_ = group;
	}

	public StorageUnitGroup getStorageUnitGroup() {
		return group_;
	}

	/** The member count (display item 3) and the members (display item 1). */
	public Object[] getContentColumns() {
		return new Object[] {group_.getDisplayValue(3, false), group_.getDisplayValue(1, false)};
	}

	public TableDataCellRenderer getTableCellRenderer(int column) {
		return null;
	}
}
