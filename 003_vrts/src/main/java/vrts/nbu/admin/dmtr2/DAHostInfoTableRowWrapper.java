/*
 * Adapts one DeviceAllocationHostInfo to the table framework's row interface. The host name serves
 * as the row label, and one shared device-allocator image serves as both icons. getContentColumns
 * supplies six cell values from getColumnValue. Listeners added or removed here are kept in a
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

/** This class is used to embed host info objects into the table panel's
    tableModel as row objects. **/
public class DAHostInfoTableRowWrapper extends RenderableObject implements TableRowObject, DeviceMonitorMgmtConstants, LocalizedConstants {

    private DeviceAllocationHostInfo daHostInfo_ = null;

    /**
     * Loaded once when the class initializes and shared by every host row.
     */
    private static Image device_allocator = Util.getImage( Util.getURL( LocalizedConstants.GFs_device_allocator ) );

    /** Support for tableModel data changes */
    private PropertyChangeSupport tableDataChanges_ = null;

    /** Renderers for Host Table Columns */
    private static final TableDataCellRenderer[] renderers = new TableDataCellRenderer[6 + 1];

    public DAHostInfoTableRowWrapper(DeviceAllocationHostInfo daHost ) {
        this.daHostInfo_ = daHost;
        tableDataChanges_ = new PropertyChangeSupport( this );
    }

    public DeviceAllocationHostInfo getDeviceAllocationHostInfo() {
        return daHostInfo_;
    }

    /** Rows are always enabled. **/
    public boolean isEnabled() {
        return true;
    }

    public String getRowLabel() {
        return daHostInfo_.getName();
    }

    public Image getSmallImage() {
        return device_allocator;
    }

    public Image getLargeImage() {
        return getSmallImage();
    }

    public Object[] getContentColumns() {
        // arr[0] is getColumnValue(1), the host name, which also serves as the row label, through
        // arr[5], the scanning flag. Column 0, the DA host, is not part of the returned array.
        Object[] arr = new Object[ 6];
        for( int i=0; i< 6; i++ ) {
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

    /** Get data values for host */
    private Object  getColumnValue( int column )  {
        switch( column ) {
        case 0: return Util.nullToEmptyString( daHostInfo_.getDAHost() );
        case 1: return Util.nullToEmptyString( daHostInfo_.getName() );
        // The drive counts and the scan ability are returned as Integer objects, while the two
        // boolean fields become localized text.
        case 2: return new Integer( daHostInfo_.getNRegDrives() );
        case 3: return new Integer( daHostInfo_.getNRsvdDrives() );
        case 4: return getYesNo(daHostInfo_.getAvailable());
        case 5: return new Integer(daHostInfo_.getScanAbility());
        case 6: return getYesNo(daHostInfo_.getScanning());
        // Any index outside 0 to 6 yields a single space.
        default: return " ";
        }

    }

    /**
     * getYesNo
     */
    private String getYesNo(boolean val) {
        // Maps true to the localized Yes label and false to No, for the availability and scanning
        // columns.
        return val ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No;
    }


}
