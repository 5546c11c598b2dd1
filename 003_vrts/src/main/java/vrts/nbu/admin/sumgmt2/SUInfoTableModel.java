/*
 * Table model that shows an array of storage unit records, one row per record, in thirteen fixed
 * columns. Two static tables map each column index to a locale-independent identifier and to a
 * localized header. getValueAt turns the column into a property ID through
 * StorageUnitMgmtI.SU_PROPERTIES and asks the record for that value. setData replaces the whole
 * array and fires a full refresh, so rows change only through it.
 */
package vrts.nbu.admin.sumgmt2;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.StorageUnitInfo;

public class SUInfoTableModel extends BaseInfoTableModel
                              implements LocalizedConstants, StorageUnitConstants {

    private StorageUnitInfo[]  suInfo_    = null;


    /**
     * Localized header text, indexed like columnIDs and like StorageUnitMgmtI.SU_PROPERTIES, so
     * all three must keep the same column order.
     */
    private static String[]    columnHeaders;

    /**
     * Stable keys such as "CH_Name" that getColumnIdentifier returns, so they do not change with
     * the display language.
     */
    private static String[]    columnIDs  = new String[ 13 ];

    static {  // create data structures of internationalization:

        columnIDs[0] = "CH_Name";
        columnIDs[1] = "CH_Media_Server";
        columnIDs[2] = "CH_Storage_Unit_Type";
        columnIDs[3] = "CH_Robot_Type";
        columnIDs[4] = "CH_Robot_Number";
        columnIDs[5] = "CH_Density";
        columnIDs[6] = "CH_On_Demand";
        columnIDs[7] = "CH_Max_Fragment_Size";
        columnIDs[8] = "CH_Max_MPX";
        columnIDs[9] = "CH_Max_Conc_Drives";
        columnIDs[10]= "CH_Max_Conc_Jobs";
        columnIDs[11]= "CH_NDMP_Host";
        columnIDs[12]= "CH_Storage_Device";

        columnHeaders = new String[ 13 ];

        // Only this header is read from vrts.nbu.LocalizedConstants by full name; the other
        // headers resolve through the interfaces this class implements.
        columnHeaders[0] = vrts.nbu.LocalizedConstants.CH_Name;
        columnHeaders[1] = CH_Media_Server;
        columnHeaders[2] = CH_Storage_Unit_Type;
        columnHeaders[3] = CH_Robot_Type;
        columnHeaders[4] = CH_Robot_Number;
        columnHeaders[5] = CH_Density;
        columnHeaders[6] = CH_On_Demand;
        columnHeaders[7] = CH_Max_Fragment_Size;
        columnHeaders[8] = CH_Max_MPX;
        columnHeaders[9] = CH_Max_Conc_Drives;
        columnHeaders[10]= CH_Max_Conc_Jobs;
        columnHeaders[11]= CH_NDMP_Host;
        columnHeaders[12]= CH_Storage_Device;

    }


    // constructor:

    public SUInfoTableModel() {
    }


    /**
     * The model keeps the caller's array as given. A null array gives zero rows and null icons.
     */
    public void setData( StorageUnitInfo[] suInfo ) { 
        suInfo_ = suInfo;                
        fireTableDataChanged();
    }

 
    // table model methods:

    public Icon getSmallIcon( int row ) { 
        Icon smallImage = null;
        // Each call builds a new ImageIcon from the record's small image.
        if( suInfo_ != null )
            smallImage = new ImageIcon( suInfo_[row].getSmallImage() );
        return smallImage;
    }


    /**
     * Large and small icons are the same image.
     */
    public Icon getLargeIcon( int row ) {
        return getSmallIcon( row );
    }


    public int getRowCount() {
        int numRows = 0;
        if( suInfo_ != null )
            numRows = suInfo_.length;
        return numRows;
    }


    public int getColumnCount() {
        // Must equal the length of both static arrays, or header and identifier lookups go out of
        // range.
        return 13;
    }

 
    public String getColumnName( int index ) {
        return columnHeaders[ index ];
    }

 
    
    public Object getValueAt( int row, int col ) {
        // For example, column 2 reads SU_PROPERTIES[2] and asks the record at row for that
        // property. Failures while reading the record, such as a null array, a bad row or an error
        // from getPropertyValue, are printed to both the debug stream and stderr, and the cell
        // shows null. A bad column fails before the try.
        int propID = StorageUnitMgmtI.SU_PROPERTIES[ col ];
        try {
            return suInfo_[ row ].getPropertyValue( propID );
        }
        catch( Throwable t ) {
            t.printStackTrace( Debug.out );
            t.printStackTrace( System.err );
        }
        return null;
    }


    
    // methods specific to vrts.common.utilities.framework.BaseInfoTableModel:

    public String getModelIdentifier() {
        // Fixed name the framework uses to tell this model apart from other table models.
        return "SUInfoTableModel";
    }
        

    public String getColumnIdentifier( int col ) {
        return columnIDs[ col ];
    }


    public Object getRowKey( int row ) {
        // The key comes from the record's own getKey(), while getRowObject returns the record
        // itself.
        return suInfo_[ row ].getKey();
    }


    public Object getRowObject( int row ) {
        return suInfo_[ row ];
    }



}
