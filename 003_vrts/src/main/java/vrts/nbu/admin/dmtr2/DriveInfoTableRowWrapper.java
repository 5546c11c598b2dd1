package vrts.nbu.admin.dmtr2;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.common.utilities.framework.RenderableObject;
import vrts.common.utilities.framework.TableDataCellRenderer;
import vrts.common.utilities.framework.TableRowObject;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.CommonDeviceMgmt;
import vrts.nbu.admin.icache.DriveStatusInfo;

/**
 *  A row in a table in the Device Monitor.
 */
public class DriveInfoTableRowWrapper extends RenderableObject implements
    TableRowObject, DeviceMonitorMgmtConstants, LocalizedConstants {

    /**
     * 	The device monitor object wrapped by this object.
     */
    private DriveStatusInfo driveInfo_ = null;

    /**
     * 	The image associated with this row object.
     */
    private Image image_ = null;

    /**
     * 	Delegate for firing property change events on table events.
     */
    private PropertyChangeSupport tableDataChanges_ = null;

    /**
     * 	Variable for rendering cells in the table.
     */
    private static final TableDataCellRenderer renderers_[] = new
	TableDataCellRenderer[16];

    /**
     * 	Constructor
     */
    public DriveInfoTableRowWrapper(DriveStatusInfo driveInfo) {
	// The row keeps the caller's DriveStatusInfo by reference; equality, the label, the image and
	// every column value are read from it.
	this.driveInfo_ = driveInfo;
        // Events fire with this row as their source; DriveTable registers itself here when it adds
        // the row.
        tableDataChanges_ = new PropertyChangeSupport(this);
    }

    /**
     * 	Indicates whether some other object is "equal to" this one.
     *
     *  @param obj The reference object with which to compare.
     *  @return true if this object is the same as the obj argument; false
     *			otherwise.
     */
    public boolean equals(Object obj) {
	if (this == obj)
            return true;

	if (!(obj instanceof DriveInfoTableRowWrapper))
	    return false;

	DriveInfoTableRowWrapper other = (DriveInfoTableRowWrapper) obj;

	// The static type of other selects the equals(DriveInfoTableRowWrapper) overload, so this call
	// delegates rather than recursing.
	return equals(other);
    }

    /**
     * 	Indicates whether some other object is "equal to" this one.
     *
     *  @param other The reference object with which to compare.
     *  @return true if this object is the same as the other argument. false
     *			otherwise.
     */
    public boolean equals(DriveInfoTableRowWrapper other) {
	if (this == other)
            return true;

	if (other == null)
	    return false;

	// Rows are equal when their wrapped infos are equal; the cached image and the listeners play
	// no part. This lets a wrapper built anew from an equal info match a row already in the table.
	return driveInfo_.equals(other.getDriveStatusInfo());
    }

    /**
     * 	Get the DriveStatusInfo object encapsulated by this object.
     *
     *  @return The DriveStatusInfo.
     */
    public DriveStatusInfo getDriveStatusInfo() {
	return driveInfo_;
    }

    /**
     * 	Is this row enabled?
     *
     *	@return true if this row is enabled.  false otherwise.
     */
    public boolean isEnabled() {
	return true;
    }

    /**
     * 	Get the row label.
     *
     *	@return The row label for this row.
     */
    public String getRowLabel() {
	return driveInfo_.getDisplayName();
    }

    /**
     * 	Get the small image associated with this row.
     *
     *  @return The small image associated with this row.
     */
    public Image getSmallImage() {
	// The image is looked up once and then cached. Later changes to the state of driveInfo_ do not
	// change it.
	if (image_ == null)
	    image_ = CommonDeviceMgmt.getImage(driveInfo_);

	return image_;
    }

    /**
     * 	Get the large image associated with this row.
     *
     *  @return The large image associated with this row.
     */
    public Image getLargeImage() {
	return getSmallImage();
    }

    /**
     * 	Get the array of content column values.
     *
     *	@return The array of content column values.
     */
    public Object[] getContentColumns() {
	// Column 0 is left out. vals[i] holds column i + 1, so vals[0] is the drive index and vals[14]
	// the comment.
	Object vals[] = new Object[15];

	for (int i = 0; i < vals.length; i++)
	    vals[i] = getColumnValue(i + 1);

	return vals;
    }

    /**
     * 	Add a table data change listener that will be notified when the
     * 	column content changes.
     *
     *  @param listener The listener to add.
     */
    public void addTableDataChangeListener(PropertyChangeListener listener) {
        tableDataChanges_.addPropertyChangeListener(listener);
    }

    /**
     * 	Remove a table data change listener.
     *
     *  @param listener The listener to remove.
     */
    public void removeTableDataChangeListener(PropertyChangeListener listener) {
        tableDataChanges_.removePropertyChangeListener(listener);
    }

    /**
     * 	Get the table cell renderer for the specified column.
     *
     *  @param column The column index.
     *  @return The table cell renderer for the specified column.
     */
    public TableDataCellRenderer getTableCellRenderer(int column) {
	// An index outside 0 to 15 throws ArrayIndexOutOfBoundsException. The 16 slots match the 16
	// columns DriveTable is built with.
	TableDataCellRenderer result = renderers_[column];
	return result;
    }

    /**
     *	Print the state of this object. For debugging purposes.
     */
    public String toString() {
	StringBuffer result = new StringBuffer
	    ("DriveInfoTableRowWrapper[");

	result.append("drive name=").append(driveInfo_.getDriveName());
	result.append(",control hostname=").append
	    (driveInfo_.getControlHostname());
	result.append("]");

	return result.toString();
    }

    /**
     * 	Get the column value corresponding to the column index.
     *
     *  @return The column value for the corresponding column index.
     */
    private Object getColumnValue(int columnIndex) {
	// These numbers must keep the order of the headers in DriveTable.getTableColumnHeader, or
	// values land under the wrong heading.
	switch (columnIndex) {
	    case 1:
		// A shared drive has no single index or host, so columns 1 and 2 show "<" + ST_Shared +
		// ">". Column 1 therefore holds either a String or an Integer.
		if (driveInfo_.isMultihosted())
		    return (new StringBuffer().append("<").
			append(MMLocalizedConstants.ST_Shared).append(">")).
			toString();
		else
		    return new Integer(driveInfo_.getDriveIndex());

	    case 2:
		if (driveInfo_.isMultihosted())
		    return (new StringBuffer().append("<").
			append(MMLocalizedConstants.ST_Shared).append(">")).
			toString();
		else
		    return driveInfo_.getControlHostname();

	    case 3:
		return driveInfo_.getDriveType().toUpperCase();

	    case 4:
		return driveInfo_.getDisplayControl();

	    case 5:
		if (driveInfo_.isMultihosted())
		    return vrts.LocalizedConstants.LB_Yes;
		else
		    return vrts.LocalizedConstants.LB_No;

	    case 6:
		return driveInfo_.getMHAssignHost();

	    case 7:
		return driveInfo_.getUser();

	    case 8:
		return driveInfo_.getLabel();

	    case 9:
		return driveInfo_.getRvsn();

	    case 10:
		return driveInfo_.getEvsn();

	    case 11:
		return driveInfo_.getReady();

	    case 12:
		return driveInfo_.getWriteEnabled();

	    case 13:
		return driveInfo_.getRequestID();

	    case 14:
		return driveInfo_.getCleaningDate();

	    case 15:
		return driveInfo_.getDisplayComment();
	}

	// Any index outside 1 to 15 yields a single space, the same fallback the table uses for
	// headers.
	return " ";
    }
}
