package vrts.nbu.admin.amtr2;

import java.util.Date;

/**
 * data class combining all relevant daemon information
 */

public class DaemonData 
    implements  ProcessConstants,
                ActivityMonitorConstants,
                Comparable
{
    /**
     * The values 1 and 0 are the keys CellVendor.vendDaemonStateIcon turns into running and
     * stopped icons.
     */
    protected static final int DAEMON_RUNNING_STATE = 1;
    protected static final int DAEMON_STOPPED_STATE = 0;

    protected static final String STOPPED_VALUE = StringLocalizer.localizeMiscellaneousText("daemon-status-stopped");
    protected static final String RUNNING_VALUE = StringLocalizer.localizeMiscellaneousText("daemon-status-running");
    
    private String daemonName;

    // This is the pid for the daemon
    // if the deamon is not running, the pid is -1
    private int pid = -1;

    // Stores the column values for this data 
    private Object[] columnValues = new Object[10];

    /**
     * Constructor for the case when the daemon is not running
     */
    public DaemonData( String daemonName )
    {
        // Only column 0 holds the name. The pid stays -1 and column 2 stays null, which is what
        // makes isStopped() true.
        this.daemonName = daemonName;

        // Set the values for the non-running daemons - only the name is relevant
        columnValues[0] = new String(daemonName);
    }

    /**
     * Constructor for the case when the daemon is running
     */
    public DaemonData( ProcessData pData )
    {
        if (pData == null) {
            throw new IllegalArgumentException("DaemonData constructor: cannot construct a deamon with null process data");
        }
        
        this.pid = pData.getpid();
        
        Object[] pDataColV = pData.getColumnValues();

        // column 0 is the name, column 2 holds the pid, the remaining
        // process columns are shifted by one
        columnValues[0] = (String) pDataColV[0];
        // Column layout: 0 name, 1 state (computed on read), 2 pid, 3..9 copied from process
        // columns 2..8. Process column 1 is not carried over, and the process data needs at least
        // 9 columns.
        this.daemonName = (String) columnValues[0];
        columnValues[2] = new Integer(this.pid);
        columnValues[3] = pDataColV[2];
        columnValues[4] = pDataColV[3];
        columnValues[5] = pDataColV[4];
        columnValues[6] = pDataColV[5];
        columnValues[7] = pDataColV[6];
        columnValues[8] = pDataColV[7];
        columnValues[9] = pDataColV[8];
    }
    
    public void setColumnValue( int index, Object value )
    {
        // Only the upper bound is checked; a negative index throws ArrayIndexOutOfBoundsException
        // instead.
        if ( index >= 10)
        {
            throw new IllegalArgumentException( "DaemonData.setColumnValue() column out of range "  + index );
        }
        this.columnValues[index] = value;
    }
    
    public Object getColumnValue( int index )
    {
        if ( index >= 10)
        {
            throw new IllegalArgumentException( "DaemonData.getColumnValue() - column out of range " + index );
        }

        // If we are reading the state field, return the appropriate string
        if( index == 1 )
        {
            // Column 1 is never read from storage. A daemon counts as running when column 2 holds
            // a non-empty value.
            if( (columnValues[2] != null) && !columnValues[2].toString().equals( "" ) )
            return RUNNING_VALUE;
            else
            return STOPPED_VALUE;
        }
        else
        {
            // We are not reading the state field so we are OK
            Object value = columnValues[index];
        
            if( value != null )
            {
                if ( value instanceof Float )
                    return ( Float ) ( value );
                else if ( value instanceof Integer )
                    return ( Integer ) ( value );
                else if ( value instanceof Date )
                    return ( Date ) ( value );

                return value;
            }
            else
            {
                // Empty columns read as "" rather than null.
                return "";
            }
        }
    }
    
    /**
     * Method returns the daemon name
     */ 
    public String getDaemonName()
    {
        return daemonName;
    }

    /**
     * Method returns rthe size of the daemon
     */ 
    public String getDaemonSize()
    {
        // Column 4 must hold a KByteCell or null; any other type throws ClassCastException.
        KByteCell size = ( (KByteCell) (columnValues[4]) );
    
        if( size != null )
            return size.toString();
        else
            return "";
    }


    /**
     * Method returns teh state of the daemon as an integer (0 or 1)
     */
    public int getState()
    {
        if ( isRunning() )
            return DAEMON_RUNNING_STATE;
        else
            return DAEMON_STOPPED_STATE;
    }
    
    /**
     * Method to know if a daemon is stopped
     */ 
    public boolean isStopped()
    {
        return ( columnValues[2] == null ||  columnValues[2].toString().equals( "" ) );
    }

    /**
     * Method to know if a daemon is running
     */ 
    public boolean isRunning()
    {
        return !isStopped();
    }
    
    /**
     * Method to update the data for this daemon
     */
    public void updateData( DaemonData data )
    {
        Object[] newColumnHashTable = data.getColumnValues();
        // The old array is emptied after the swap, so anyone still holding it from
        // getColumnValues() sees nulls.
        Object[] oldColumnHashTable = columnValues;
        // Takes the other object's array itself, not a copy, so later changes made through either
        // object affect both.
        columnValues = newColumnHashTable;

        // release the data for the old information
        for (int i=0; i < oldColumnHashTable.length; i++)
            oldColumnHashTable[i] = null;

        // If the daemon is running update the pid value
        if (columnValues[0] != null)
        {
            if (isRunning())
            {
                // When the daemon is running, column 2 must hold an Integer. If the name column is
                // null, the pid is left unchanged.
                Integer value = (Integer) columnValues[2];
                this.pid = value.intValue();
            }
            else
            {
                this.pid = -1;
            }
        }
    }
    
    /**
     * Method to retrieve the column values
     */ 
    protected Object[] getColumnValues()
    {
        return columnValues;
    }   

    
    /**
     * Method to retrieve the pid value. -1 means daemon is not running
     */
    public int getpid()
    {
        return pid;
    }

    /**
     * method that compares this daemondata to another
     */
    public int compareTo( DaemonData d)
    {
        // Orders by name only, so two entries with the same name compare as 0 whatever their pid.
        // A null name throws.
        return this.daemonName.compareTo(d.getDaemonName());
    }
    
    /**
     * method that compares this DamonData to another
     */
    public int compareTo(Object d)
    {
        return compareTo((DaemonData)d);
    }

    /**
     * method to return a string representation of the data
     */
    public String toString()
    {
        // A running daemon prints as name-pid, for example "name-1234". equals(Object) relies on
        // this text.
        if(pid < 0)
        {
            return this.daemonName;
        }
        else
        {
            return this.daemonName + "-" + (new Integer(pid)).toString();
        }
    }

    /**
     * method to test the equality of this object with another
     */
    public boolean equals(Object d)
    {
        // Equal when the displayed text matches: same name and pid, or same name when both have no
        // pid. A null argument throws NullPointerException.
        return toString().equals(d.toString());
    }

    /**
     * method to return a hash code consistent with equals(Object)
     */
    public int hashCode()
    {
        return toString().hashCode();
    }
    
    /**
     * method to test the equality of this DaemonData object with another
     */
    public boolean equals(DaemonData d)
    {
        // This overload is chosen only when the argument's static type is DaemonData; collections
        // call equals(Object) instead. It also requires both objects to be in the same running
        // state.
        boolean ret = false;
        
        if( isRunning() )
        {
            if ( d.isRunning() )
                ret = (this.pid == d.getpid() ); 
        }
        else
        {
            if ( !d.isRunning() )
                ret = (this.toString().equals(d.toString()) );
        }

        return ret;
    }
}
