/*
 * Adapts one DeviceAllocationDriveInfo to the table framework's row interface. The drive name
 * serves as the row label, and one shared multi-hosted drive image serves as both the small and
 * the large icon. getContentColumns supplies the other five cell values, each computed by
 * getColumnValue. Listeners added or removed through this class are kept in a
 * PropertyChangeSupport whose source is this wrapper.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.RenderableObject;
import vrts.common.utilities.framework.TableDataCellRenderer;
import vrts.common.utilities.framework.TableRowObject;
import vrts.nbu.admin.MMLocalizedConstants;

/** This class is used to embed drive info objects into the table panel's
    tableModel as row objects. **/
public class DADriveInfoTableRowWrapper extends RenderableObject implements TableRowObject, DeviceMonitorMgmtConstants, LocalizedConstants {

    private DeviceAllocationDriveInfo driveInfo_ = null;

    /**
     * Loaded once when the class initializes and shared by every row.
     */
    private static Image multi_Hosted_Drive = Util.getImage( Util.getURL( MMLocalizedConstants.GFs_MultihostedDrive ) );

    /** Support for tableModel data changes */
    private PropertyChangeSupport tableDataChanges_ = null;

    /** Renderers for Drive Table Columns */
    private static final TableDataCellRenderer[] renderers = new TableDataCellRenderer[5 + 1];

    public DADriveInfoTableRowWrapper(DeviceAllocationDriveInfo daDrive ) {
        this.driveInfo_ = daDrive;
        tableDataChanges_ = new PropertyChangeSupport( this );
    }

    public DeviceAllocationDriveInfo getDeviceAllocationDriveInfo() {
        return driveInfo_;
    }

    /** Rows are always enabled. **/
    public boolean isEnabled() {
        return true;
    }

    public String getRowLabel() {
        return driveInfo_.getName();
    }

    public Image getSmallImage() {
        return multi_Hosted_Drive;
    }

    public Image getLargeImage() {
        return getSmallImage();
    }

    public Object[] getContentColumns() {
        // Content columns start after the label column: arr[0] is getColumnValue(1), the DA host,
        // through arr[4], the scan host. Column 0, the name, is shown through getRowLabel instead.
        Object[] arr = new Object[ 5];
        for( int i=0; i< 5; i++ ) {
            arr[i] = getColumnValue(i+1);
        }
        return arr;
    }

    public void addTableDataChangeListener(PropertyChangeListener listener) {
        tableDataChanges_.addPropertyChangeListener(listener);
    }

    public void removeTableDataChangeListener(PropertyChangeListener listener) {
        tableDataChanges_.removePropertyChangeListener(listener);
    }

    /** Get the rendererer for this column. **/
    public TableDataCellRenderer getTableCellRenderer(int ind) {
        return renderers[ind];
    }

    /** Get data values for drive */
    private Object  getColumnValue( int column )  {
        switch( column ) {
        case 0: return Util.nullToEmptyString(driveInfo_.getName());
        case 1: return Util.nullToEmptyString(driveInfo_.getDAHost());
        // The registered-host count is returned as an Integer object rather than as text.
        case 2: return new Integer(driveInfo_.getNRegHosts());
        // Reservation cell: an unreserved drive shows No. A reserved drive shows its reservation
        // date-time text, or Yes when that text is blank.
        case 3: {
            if ( !driveInfo_.getReserved() ) return vrts.LocalizedConstants.LB_No ;
            else {
                if( Util.isBlank( driveInfo_.getReservedDateTime() ) ) return vrts.LocalizedConstants.LB_Yes;
                else return driveInfo_.getReservedDateTime();
            }
        }
        case 4: return Util.nullToEmptyString( driveInfo_.getReservedHost() );
        case 5: return Util.nullToEmptyString( driveInfo_.getScanHost() );
        // Any index outside 0 to 5 yields a single space.
        default: return " ";
        }
    }

}
