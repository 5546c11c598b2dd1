package vrts.nbu.admin.dmtr2;

import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.nbu.admin.icache.DriveStatusInfo;

/**
 * 	This class extends DataDisplayerTable to provide device specific
 * 	columns for the Device Monitor.
 */
public class DriveTable extends DataDisplayerTable implements
    DeviceMonitorMgmtConstants, LocalizedConstants,
    vrts.nbu.admin.common.LocalizedConstants {

    /**
     * 	Constructor
     */
    public DriveTable(String appName) throws ClassCastException,
	InstantiationException, IllegalAccessException,
	java.lang.ClassNotFoundException {
	// 16 is the column count: column 0 plus the 15 content columns of DriveInfoTableRowWrapper. It
	// also equals the length of that class's renderer array. Change all of these together.
	super(appName, 16);
    }

    /**
     * 	Constructor
     */
    public DriveTable(String appName, String options) throws ClassCastException,
	InstantiationException, IllegalAccessException, 
	java.lang.ClassNotFoundException {
	super(appName, options, 16);
    }

    /**
     * 	Constructor
     */
    public DriveTable(boolean sortEnabled) throws ClassCastException,
	InstantiationException, IllegalAccessException,
	java.lang.ClassNotFoundException {
	super(sortEnabled, 16);
    }

    /**
     * 	Get the column header for the specified column index.
     */
    public String getTableColumnHeader(int columnIndex) {
	// The order must match DriveInfoTableRowWrapper.getColumnValue. Column 0 has no value there
	// and pairs with the row label.
	switch (columnIndex) {
	    case 0:
		return CH_Drive_Name;

	    case 1:
		return CH_Drive_Index;

	    case 2:
		return CH_Host_Name;

	    case 3:
		return vrts.nbu.LocalizedConstants.CH_Type;

	    case 4:
		return CH_Control;

	    case 5:
		return CH_Multihosted;

	    case 6:
		return CH_Assigned_Host;

	    case 7:
		return vrts.nbu.LocalizedConstants.CH_User;

	    case 8:
		return CH_Media_Label;

	    case 9:
		return CH_RVSN;

	    case 10:
		return CH_EVSN;

	    case 11:
		return CH_Ready;

	    case 12:
		return CH_Writable;

	    case 13:
		return CH_Request_ID;

	    case 14:
		return CH_Last_Cleaned;

	    case 15:
		return vrts.nbu.LocalizedConstants.CH_Comment;

	}

	return " ";
    }

    /**
     * 	Add a drive info object as a row in the table.
     *
     *  @param obj The drive info object to add.
     */
    public void addObject(Object obj) {
	// Throws ClassCastException for anything but a DriveStatusInfo.
	DriveInfoTableRowWrapper wrapper = new
	    DriveInfoTableRowWrapper((DriveStatusInfo) obj);

	wrapper.addTableDataChangeListener(this);
	addLastRow(wrapper);
    }

    /**
     * 	Remove the list of objects (rows) from the table.
     *
     *  @param objs The array of objects (rows) to remove from the table
     */
    public void removeObjects(Object[] objs) {
	// A null array throws NullPointerException. Each fresh wrapper equals the row added for an
	// equal DriveStatusInfo, because wrapper equality compares only the wrapped info.
	for (int i = 0; i < objs.length; i++) {
	    DriveInfoTableRowWrapper wrapper = new
		DriveInfoTableRowWrapper((DriveStatusInfo) objs[i]);

	    removeRow(wrapper);
	}
    }

    /**
     * 	Set the objects displayed by this table. Replaces any existing objects
     *  in the table.
     *
     *  @param objs The array of objects to display.
     */
    public void setObjects(Object[] objs) {
	super.setObjects(objs, false);
    }
}
