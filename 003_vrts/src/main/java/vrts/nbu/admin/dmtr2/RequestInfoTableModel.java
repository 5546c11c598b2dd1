package vrts.nbu.admin.dmtr2;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfoTableModel;
import vrts.nbu.admin.icache.RequestInfo;

/**
 * Table model over a RequestInfo array with 11 fixed columns. The column order must match
 * columnIDs, columnHeaders, getValueAt, RequestTable.getTableColumnHeader and
 * RequestInfoTableRowWrapper.getColumnValue.
 */
public class RequestInfoTableModel extends BaseInfoTableModel
    implements LocalizedConstants, DeviceMonitorMgmtConstants
{

    /** Member variable to store the Request data for the table */
    private RequestInfo[] requests_ = null;

    private static ImageIcon ACTION_IMAGE_ICON = new ImageIcon(Util.getImage(URL_GF_pending_action));
    private static ImageIcon REQUEST_IMAGE_ICON = new ImageIcon(Util.getImage(URL_GF_pending_request));
  
  /** A list of the variable column identifiers in the table model. */
  private static String [] columnIDs;

  /** A list of the variable column headers in the table model. */
  private static String [] columnHeaders;

  /**
   * IDs are unlocalized keys that stay stable whatever the position. Headers are the localized
   * texts. Both arrays hold 11 entries to match getColumnCount.
   */
  static
  {
      columnIDs = new String[11];
      columnIDs[0] = "CH_Request_ID";
      columnIDs[1] = "CH_Host_Name";
      columnIDs[2] = "CH_User";
      columnIDs[3] = "CH_RVSN";
      columnIDs[4] = "CH_EVSN";
      columnIDs[5] = "CH_Density";
      columnIDs[6] = "CH_Mode";
      columnIDs[7] = "CH_Time";
      columnIDs[8] = "CH_Barcode";
      columnIDs[9] = "CH_Volume_Group";
      columnIDs[10] = "CH_Volume_Description";

      columnHeaders = new String[11];
      columnHeaders[0] = CH_Request_ID;
      columnHeaders[1] = vrts.nbu.admin.common.LocalizedConstants.CH_Host_Name;
      columnHeaders[2] = vrts.nbu.LocalizedConstants.CH_User;
      columnHeaders[3] = CH_RVSN;
      columnHeaders[4] = CH_EVSN;
      columnHeaders[5] = vrts.nbu.LocalizedConstants.CH_Density;
      columnHeaders[6] = CH_Mode;
      columnHeaders[7] = vrts.nbu.LocalizedConstants.CH_Time;
      columnHeaders[8] = vrts.nbu.LocalizedConstants.CH_Barcode;
      columnHeaders[9] = vrts.nbu.LocalizedConstants.CH_Volume_Group;
      columnHeaders[10] = CH_Volume_Description;
  }

  /**
   * Sets the request data for the table and notifies listeners.
   */
  public void setData(RequestInfo[] inRequests)
  {
    // The caller's array reference is kept as given. Later changes to that array show up here
    // without another event.
    this.requests_ = inRequests;
    this.fireTableDataChanged();
  }

  /**
   * Returns the small icon for the given row.
   * @return The small icon for the given row. 
   */
  public Icon getSmallIcon(int row) 
  {    

    // This needs data to have been set. A null requests_ or an out-of-range row throws here, even
    // though getRowCount reports 0 for null.
    if (requests_[row].isPendingAction())
    {
        return ACTION_IMAGE_ICON;
    }
    else
    {
        return REQUEST_IMAGE_ICON;
    }
  }

  /**
   * Returns the large icon for the given row.
   * @return The large icon for the given row. 
   */
  public Icon getLargeIcon(int row) {
    return this.getSmallIcon(row);
  }

  // methods from TableModel
  public int getRowCount() {
    
    // Null data gives an empty table, not an error.
    if (null == this.requests_ ) {
      return 0;
    } else {
      return this.requests_.length;
    }
  }

  // methods from TableModel
  public int getColumnCount() {
    return 11;
  }

  // methods from TableModel
  public String getColumnName(final int column) {
   return columnHeaders[column];
  }

  // methods from TableModel
  public Object getValueAt(final int row,final int column)
  {
    switch (column)
    {
        // Column 0 returns the model object itself, not a value taken from the row.
        case 0: return(this);
        case 1: return(requests_[row].getDeviceHostname());
        case 2: return(requests_[row].getUser());
        case 3: return(requests_[row].getRvsn());
        case 4: return(requests_[row].getEvsn());
        // Density is shown upper-cased. A null density throws NullPointerException.
        case 5: return(requests_[row].getDensity().toUpperCase());
        case 6: return(requests_[row].getMode());
        case 7: return(requests_[row].getTime());
        case 8: return(requests_[row].getBarcode());
        case 9: return(requests_[row].getVolumeGroup());
        case 10:return(requests_[row].getVolumeDescription());
        // Indexes past 10 give a single space.
        default:return(" ");
    }

  }
  
  /**
   * Returns a string that identifies this model class. This string can be
   * used by subscribers to this model to distinguish between different
   * implementations of this interface.
   *
   * @return A string that identifies this model class.
   */
  public String getModelIdentifier()
  {
    return "RequestInfoTableModel";
  }

  /**
   * Returns a string that identifies the column at the given position.
   *
   * @param <i>column</i> The column index to query for its position-independent string
   * identifier.
   * @return The string used to identify the column.
   */
  public String getColumnIdentifier(int column) {
    return columnIDs[column];
  }

    /** Returns key for row. */
    public Object getRowKey(int index)
    { return(requests_[index].getKey()); }

    /**
     *	Returns the request info object for row.
     */
    public Object getRowObject(int index)
    {
	        // This returns the stored RequestInfo itself, not a wrapper.
	        return( requests_[index] );
    }

}
