package vrts.nbu.admin.dmtr2;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.RenderableObject;
import vrts.common.utilities.framework.TableDataCellRenderer;
import vrts.common.utilities.framework.TableRowObject;
import vrts.nbu.admin.icache.RequestInfo;

/**
 * Wraps one RequestInfo as a table row. Equality is delegated to RequestInfo, so a newly built
 * wrapper matches an existing row, which RequestTable.removeObjects depends on.
 */
public class RequestInfoTableRowWrapper extends RenderableObject
	implements TableRowObject, DeviceMonitorMgmtConstants, LocalizedConstants
{

    /**
     * These icons are static, so all rows and the ID-column renderer share them.
     */
    private static ImageIcon ACTION_IMAGE_ICON = new ImageIcon(Util.getImage(URL_GF_pending_action));
    private static ImageIcon REQUEST_IMAGE_ICON = new ImageIcon(Util.getImage(URL_GF_pending_request));
  
	/** Member variable to store the Request info for this row. */
	private RequestInfo requestInfo_ = null;
	
	// TableDataObject support
	private PropertyChangeSupport tableDataChanges_ = null;
	
	/** Reference to array of renderers for reuse by table cells. */
    private static final TableDataCellRenderer[] renderers_ = new TableDataCellRenderer[11];
	
	/**
	 * Constructs a new RequestInfoTableRowWrapper to represent the given
	 * RequestInfo object.
	 */
	public RequestInfoTableRowWrapper(RequestInfo inRequestInfo)
	{
		requestInfo_ = inRequestInfo;
		tableDataChanges_ = new PropertyChangeSupport(this);
	}
	
	public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!(obj instanceof RequestInfoTableRowWrapper))
            return false;
        return equals((RequestInfoTableRowWrapper)obj);
    }

    public boolean equals(RequestInfoTableRowWrapper v)
    {
        if (this == v)
            return true;
        if (v == null)
            return false;
        // This needs a non-null requestInfo_ in this wrapper.
        return requestInfo_.equals(v.getRequestInfo());	// Compare the values
    }

	/**
	 * Gets request data for this row.
	 */
	public RequestInfo getRequestInfo()
	{
		return requestInfo_;
	}
	
	/*
     *	Rows are always enabled.
     */
    public boolean isEnabled()						{ return(true); }
    
    //~ Interface methods
	
	/**
	 * Returns the row label; this row provides none.
	 */
	public String getRowLabel()
	{
		return null;
	}
	
	/**
	 * Returns the small image for the first column; this row provides none.
	 */
	public Image getSmallImage()
	{
		return null;
	}
	
	/**
	 * Returns the large image for the first column, same as the small image.
	 */
	public Image getLargeImage()
	{
		return getSmallImage();
	}

	public Object[] getContentColumns()
	{
		// Eleven values in the same column order as RequestInfoTableModel and RequestTable.
		Object[] contentObjs = new Object[11];
		for (int i = 0; i < 11; i++)
		{
			contentObjs[i] = getColumnValue(i);
		}
		return contentObjs;
	}
	
	// interface TableDataObject
	public void addTableDataChangeListener(PropertyChangeListener listener)
	{
		tableDataChanges_.addPropertyChangeListener(listener);
	}
	public void removeTableDataChangeListener(PropertyChangeListener listener)
	{
		tableDataChanges_.removePropertyChangeListener(listener);
	}	
	/**
	 *	Returns renderer for column if one, null otherwise.
	 */
	public TableDataCellRenderer getTableCellRenderer(int preColIdx)
	{
	    // renderers_ is static. Only column 0 gets a renderer, built once by the first wrapper
	    // asked and then shared by every row. Other columns return null, and an index past 10
	    // throws.
	    if (preColIdx == 0) {
	        if (renderers_[0] == null) {
	            renderers_[0] = new RequestIDColumnRenderer(this);
	        }
	    }
	    return renderers_[preColIdx];
	}
		
	/** Returns string representation of object. */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("RequestInfoTableRowWrapper[");
		sb.append("requestID=").append(requestInfo_.getRequestID());
		sb.append(",rvsn=").append(requestInfo_.getRvsn());
		sb.append(",evsn=").append(requestInfo_.getEvsn());
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Gets the cell value for the column specified.
	 */
	private Object getColumnValue(int colNum)
	{
		switch (colNum)
		{
		    // Column 0 returns the wrapper itself so the ID renderer can pick the icon and the
		    // compare can sort by request ID.
		    case 0: return(this);
        	case 1: return(requestInfo_.getDeviceHostname());
        	case 2: return(requestInfo_.getUser());
        	case 3: return(requestInfo_.getRvsn());
        	case 4: return(requestInfo_.getEvsn());
        	// A null density throws NullPointerException.
        	case 5: return(requestInfo_.getDensity().toUpperCase());
        	case 6: return(requestInfo_.getMode());
        	case 7: return(requestInfo_.getTime());
        	case 8: return(requestInfo_.getBarcode());
        	case 9: return(requestInfo_.getVolumeGroup());
        	case 10:return(requestInfo_.getVolumeDescription());
            default: return(" ");
		}
	}
	
	
	
	/**
	 * TableDataCellRenderer for the request id column.
	 */
	static class RequestIDColumnRenderer extends TableDataCellRenderer
	{
		/**
		 * Reference to the RequestInfoTableRowWrapper instance that this
		 * renderer was created for.
		 */
		private final RequestInfoTableRowWrapper owner;
		
		RequestIDColumnRenderer(RequestInfoTableRowWrapper inOwner)
		{
			owner = inOwner;
		}
		
	    // Set and format value.
	    protected void setValue(JTable table, Object obj, int row, int col, int modelCol)
	    {
	    	// The row comes from obj, not from owner, so one shared renderer draws every row
	    	// correctly.
	    	Object columnValue = ((RequestInfoTableRowWrapper)obj).getRequestInfo();
	    	ImageIcon icon = null;
	    	if (((RequestInfo)columnValue).isPendingAction())
	        {	                  
	                icon = ACTION_IMAGE_ICON;
	        }
	        else
	        {
	                icon = REQUEST_IMAGE_ICON;
	        }	        
	        // The cell text is the numeric request ID shown as a string.
	        setText("" + ((RequestInfo)columnValue).getRequestID());
	        setIcon(icon);
	    }
	    
	    // Compare row N.
	    // o1 and o2 are cell values for the column.
	    public int compare(Object o1, Object o2)
	    {
	    	// Sorts by request ID in ascending numeric order. If a cast fails or a value is null,
	    	// the stack trace is logged and the two are treated as equal.
	    	int value_o1;
	    	int value_o2;
	    	try {
				value_o1 = ((RequestInfoTableRowWrapper)o1).getRequestInfo().getRequestID();
				value_o2 = ((RequestInfoTableRowWrapper)o2).getRequestInfo().getRequestID();
	    		if (value_o1 == value_o2)
	    			return 0;
	    		else
	    			return (value_o1 < value_o2) ? -1 : 1;
	    	} catch (Exception x) {
	            x.printStackTrace(Debug.out);
	    	}
	    	return 0;
	    }
	}//class RequestIDColumnRenderer
	
}//class RequestInfoTableRowWrapper
