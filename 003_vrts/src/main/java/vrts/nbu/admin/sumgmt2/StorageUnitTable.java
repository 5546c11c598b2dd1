/*
 * Shows storage units as rows of a 13-column table, with one StorageUnitInfo per row wrapped in
 * SUInfoTableRowWrapper. Both constructors build the base table and then run init, which turns on
 * multiple selection. For each column whose property may hold an unlimited value, init installs a
 * renderer that prints a label instead of the largest int. addObject and removeObjects cast their
 * arguments to StorageUnitInfo, so any other object type fails with ClassCastException.
 */
package vrts.nbu.admin.sumgmt2;

import javax.swing.JTable;

import vrts.common.utilities.Debug;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.DefaultTableNumberCellRenderer;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.SUChangerModel;
import vrts.nbu.admin.icache.StorageUnitInfo;

/**
 * <p>Description: A table showing storage units.</p>
 */
public class StorageUnitTable extends DataDisplayerTable
	implements StorageUnitConstants, LocalizedConstants {

    /**
     * Passed to Debug.doDebug each time init runs.
     */
    private static final int DEFAULT_DEBUG_LEVEL = 8;

    public StorageUnitTable(String key)
	throws ClassCastException, InstantiationException,
	IllegalAccessException, ClassNotFoundException {
	// The 13 matches the headers getTableColumnHeader names and the columns init loops over; init
	// runs only after the base table exists because it uses getTable().
	super (key, 13);
	init();
    }

    public StorageUnitTable(String key, String objectClassName)
       throws ClassCastException, InstantiationException, IllegalAccessException,
	      ClassNotFoundException {
	super(key, objectClassName, 13);
	init();
    }

    public String getTableColumnHeader( int column )
    {
       // Columns 0 to 12 have names. Any other index gets a single space as header.
       switch( column )
       {  case 0:
                return vrts.nbu.LocalizedConstants.CH_Name;
          case 1:
                return CH_Media_Server;
          case 2:
                return CH_Storage_Unit_Type;
          case 3:
                return CH_Robot_Type;
          case 4:
                return CH_Robot_Number;
          case 5:
                return CH_Density;
          case 6:
                return CH_On_Demand;
          case 7:
                return CH_Max_Fragment_Size;
          case 8:
                return CH_Max_MPX;
          case 9:
                return CH_Max_Conc_Drives;
          case 10:
                return CH_Max_Conc_Jobs;
          case 11:
                return CH_NDMP_Host;
          case 12:
                return CH_Storage_Device;
       }
       return " ";
    }

    /**
     * Add an object to the table.  This method does a
     * cast on the Object passed in.
     *
     * @param obj      the object to be added to table.
     */
    public void addObject(Object obj) {
	StorageUnitInfo info = (StorageUnitInfo)obj;
	SUInfoTableRowWrapper row = new SUInfoTableRowWrapper(info);
	// Registered before appending, so the table is a listener of every row it adds.
	row.addTableDataChangeListener(this);
	addLastRow(row);
    }

    /**
     * Remove objects from the table.
     */
    public void removeObjects(Object[] objs) {
	for(int i=0; i < objs.length; i++) {
	    // create an StorageUnitInfo table row
	    StorageUnitInfo info = (StorageUnitInfo)objs[i];
	    // A new wrapper is built for each object, as in addObject, and passed to removeRow; no
	    // listener is attached because the wrapper is not kept.
	    SUInfoTableRowWrapper row = new SUInfoTableRowWrapper(info);
	    removeRow(row);
	}
    }

    private void init() {
	setMultipleSelectionAllowed(true);
	Debug.doDebug(DEFAULT_DEBUG_LEVEL);

	// set up table number cell renderers for properties that
	// potentially can be infinite
	for (int i = 0; i < 13; i++) {
	    int prop = StorageUnitMgmtI.SU_PROPERTIES[i];
	    for (int t=0; t < 6; t++) {
		// For column i, the t values 0 to 5 are tried in turn; the first one for which unlimited
		// is allowed installs the renderer and break stops further tries, while a failed install
		// is logged and the next t is tried.
		if (SUChangerModel.isInfinityValid(prop, t)) {
		    try {
			getTable().setColumnRenderer(i,
				new InfinityNumberCellRenderer(this));
			break;
		    } catch(InvalidRowColumnException e) {
			e.printStackTrace(Debug.out);
		    }
		}
	    }
	}
    }

    static class InfinityNumberCellRenderer extends DefaultTableNumberCellRenderer {

	private final StorageUnitTable storageUnitTable;

	InfinityNumberCellRenderer(StorageUnitTable table) {
	    storageUnitTable = table;
	}

	protected void setValue(JTable table, Object value, int row, int column, int i) {
	    String s = "";
	    try {
		Number n = (Number)value;
		if (n != null) {
		    // if infinity, display "Unlimited"
		    if (n.longValue() == Integer.MAX_VALUE) {
			s = vrts.LocalizedConstants.LB_Unlimited;
		    }
		    else {
			s = n.toString();
		    }
		}
	    } catch (ClassCastException e) {
		e.printStackTrace(Debug.out);
	    }
	    setText(s);
	}
    }
}
