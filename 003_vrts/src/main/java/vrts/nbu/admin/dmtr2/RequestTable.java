package vrts.nbu.admin.dmtr2;

import vrts.common.utilities.CommonTable;
import vrts.common.utilities.Debug;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.nbu.admin.icache.RequestInfo;

/**
 * Request table with 11 columns. Every constructor passes 11 to match the model and the row
 * wrapper.
 */
public class RequestTable extends DataDisplayerTable
	implements DeviceMonitorMgmtConstants, LocalizedConstants
{
	
    public RequestTable ( String     id, String     displayName )
        throws ClassCastException, InstantiationException,
               IllegalAccessException,ClassNotFoundException
    {
	    super(id, displayName, 11);
	}
	
    public RequestTable ( String     id)
        throws ClassCastException, InstantiationException,
               IllegalAccessException,ClassNotFoundException
    {
	    super(id, 11);
	}
	
    public RequestTable ( boolean autoInit)
        throws ClassCastException, InstantiationException,
               IllegalAccessException,ClassNotFoundException
    {
	    super(autoInit, 11);
	}
	
	/**
	 * Adjust the column widths using the table's current data.
	 * Override default method to try to include the width of the RequestID
	 * image column header.
	 */
	public void autoAdjust()
	{
		// Column 0 is resized after the default adjustment so that its width wins.
		super.autoAdjust();   // call default method for other columns
		
		CommonTable table = getTable();
		// The width comes from the header text only, with a floor of 75. For example, a header
		// measuring 52 gives 75, and one measuring 90 gives 90.
		int width = table.getStringWidth(getTableColumnHeader(0));
		width = Math.max(width, 75);   // returns a minimum of 75 even if
									   // value returned is smaller
		
		try
		{
			table.setColumnWidth(0, width);
			table.setColumnPreferredWidth(0, width);
			table.refresh();
		}
		catch (InvalidRowColumnException e)
		{
			e.printStackTrace(Debug.out);
		}
	}

    /** Returns header for table column.
     *	@return <code>CH_</code> string for column, <i>" "</i> for an unknown
     *				column.
     */
    public String getTableColumnHeader(int column)
    {

        // The order must match the column order of the model and the row wrapper.
        switch (column)
        {
            case 0: return(CH_Request_ID);
            case 1: return(vrts.nbu.admin.common.LocalizedConstants.CH_Host_Name);
            case 2: return(vrts.nbu.LocalizedConstants.CH_User);
            case 3: return(CH_RVSN);
            case 4: return(CH_EVSN);
            case 5: return(vrts.nbu.LocalizedConstants.CH_Density);
            case 6: return(CH_Mode);
            case 7: return(vrts.nbu.LocalizedConstants.CH_Time);
            case 8: return(vrts.nbu.LocalizedConstants.CH_Barcode);
            case 9: return(vrts.nbu.LocalizedConstants.CH_Volume_Group);
            case 10:return(CH_Volume_Description);
            default:return(" ");
        }
    }

	/** Adds given object to table model. */
	public void addObject(Object value) {

		// value must be a RequestInfo. The table registers itself for the wrapper's data-change
		// events.
		RequestInfoTableRowWrapper wrapper = new RequestInfoTableRowWrapper((RequestInfo)value);
			wrapper.addTableDataChangeListener(this);
		    addLastRow(wrapper, wrapper.getContentColumns());
	}

	/** Removes given objects. */
	public void removeObjects(Object[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			// A new wrapper is built for each value, and removal matches it to the existing row
			// through RequestInfo equality. A null values array throws.
			removeRow(new RequestInfoTableRowWrapper((RequestInfo)values[i]));
		}
	}
	
	/**
	 * Add an array of objects.
	 */
	public void setObjects(Object[] values)
	{
		 super.setObjects(values, false);	
	}
    
    
}
