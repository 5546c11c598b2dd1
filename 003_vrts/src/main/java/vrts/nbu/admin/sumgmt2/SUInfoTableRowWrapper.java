/*
 * Wraps one storage unit record as a table row and builds its cell values. getContentColumns fills
 * twelve cells from columns 1 to 12, leaving out column 0. A column with a registered renderer
 * gets the wrapper itself as its cell. The numeric columns get the raw property value, and the
 * rest get display text. Column numbers map to property IDs through
 * StorageUnitMgmtI.SU_PROPERTIES, and the renderer table is static, so all rows share it.
 */
package vrts.nbu.admin.sumgmt2;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.TableDataCellRenderer;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.StorageUnitInfo;

public class SUInfoTableRowWrapper extends SUDataTableRowWrapper 
                                   implements StorageUnitConstants, LocalizedConstants {

    private static final String           DEBUG_HEADER   = "SUMGMT2.SUInfoTableRowWrapper-> ";
    private        StorageUnitInfo        storageUnit_   = null;
    /**
     * Thirteen slots, one per column index including 0, shared by every row. A null slot means the
     * column uses a plain value.
     */
    private static final TableDataCellRenderer[] renderers_ = new TableDataCellRenderer[ 13 ];


    public SUInfoTableRowWrapper( StorageUnitInfo storageUnit ) {
        super( storageUnit );
        // Sets the inherited debug header so this class's log lines carry its own prefix.
        debugHeader_ = DEBUG_HEADER;
        storageUnit_ = storageUnit;
    }


    public StorageUnitInfo getStorageUnitInfo() {
        return storageUnit_;
    }


    public Object[] getContentColumns() {
        // Slot i holds column i+1. For example, content[0] is column 1, the media server in
        // SUInfoTableModel's header order.
        Object[] content = new Object[ 12 ];
        for( int i = 0; i < 12; i++ ) 
            content[i] = getColumnValue( i+1 );
        return content;
    }



    public TableDataCellRenderer getTableCellRenderer( int col ) {
        return renderers_[ col ];
    }



    /**
     * Reads the raw property for a column of the given wrapper, the same way
     * SUInfoTableModel.getValueAt does. Errors are printed to both streams and give null.
     */
    static Object getPropertyValue( SUInfoTableRowWrapper suWrapper, int col ) {
        int propID = StorageUnitMgmtI.SU_PROPERTIES[ col ];
        try {
            return suWrapper.getStorageUnitInfo().getPropertyValue( propID );
        }
        catch( Throwable t ) {
            t.printStackTrace( Debug.out);
            t.printStackTrace( System.err);
            }
        return null;
        }


    /**
     * Failures give an empty string rather than null, so a cell shows blank.
     */
    private Object getColumnValue( int col ) {
        try {
            if( renderers_[col] != null )
                return this;

            int propID = StorageUnitMgmtI.SU_PROPERTIES[ col ];
            // Numeric columns keep the raw property value, while the others use the record's
            // display string, with false as the second argument.
            if( isNumericColumn(col) )
                return storageUnit_.getPropertyValue( propID );
                else
                    return storageUnit_.getDisplayValue( propID, false );
        }
        catch( Throwable t ) {
            t.printStackTrace( Debug.out );
            t.printStackTrace( System.err );
        }
        return "";
    }


    private boolean isNumericColumn( int col ) {
        boolean isNumeric = false;
        switch( col ) {
            // In SUInfoTableModel's column order these are robot number, maximum fragment size,
            // maximum MPX, maximum concurrent drives and maximum concurrent jobs.
            case 4: case 7: case 8: case 9: case 10:
                isNumeric = true;
                break;
        }
        return isNumeric;
    }



}
