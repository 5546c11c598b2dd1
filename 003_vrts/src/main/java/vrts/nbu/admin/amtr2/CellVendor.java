package vrts.nbu.admin.amtr2;

import java.util.Hashtable;

import javax.swing.ImageIcon;

import vrts.nbu.LocalizedConstants;

/**
 * Static factory that hands out shared cell and icon objects, so equal values reuse one instance
 * instead of allocating one per table row. Each cache keeps its entries until purge() clears it.
 */
public class CellVendor implements LocalizedConstants, ProcessConstants, JobConstants
{ 
    
    /***********************************************************************/
    /*************** Render class definitions for reuse ********************/
    /***********************************************************************/

    public final static PercentCell hundredPercentCell = new PercentCell( 100 );
    /**
     * Only these two compression cells ever exist; vendCompressionCell always returns one of them
     * and never builds a new one.
     */
    private final static JobCompressionCell falseCompressionCell = new JobCompressionCell( 0 );
    private final static JobCompressionCell trueCompressionCell = new JobCompressionCell( 1 );

    /***********************************************************************/
    /************************ Render class instances ***********************/
    /***********************************************************************/

    private static Hashtable textCellCache = new Hashtable( 1000 );
    private static Hashtable statusCellCache = new Hashtable();
    private static Hashtable operationCellCache = new Hashtable();
    private static Hashtable stateCellCache = new Hashtable();
    private static Hashtable typeCellCache = new Hashtable();
    private static Hashtable backupTypeCellCache = new Hashtable();
    private static Hashtable classTypeCellCache = new Hashtable();
    private static Hashtable scheduleTypeCellCache = new Hashtable();
    private static Hashtable  compressionCellCache = new Hashtable();
    private static Hashtable  jobStateIconCache = new Hashtable();
    private static Hashtable  daemonStateIconCache = new Hashtable();
    private static Hashtable  processIconCache = new Hashtable();

    /***********************************************************************/
    /*************************** Code for Factory **************************/
    /***********************************************************************/

    private CellVendor()
    {
    }

    /***********************************************************************/
    /******************** Access method for vendTextCell() *****************/
    /***********************************************************************/
    
    public static String vendTextCell( String text )
    {
        // look up the cell in the cache
        String cell = ( String )textCellCache.get( text );
        // if our cache has it, return it, o.w. create it
        if( cell != null )
        {
            // Equal strings always come back as the first instance stored, much like interning. A
            // null text fails earlier with NullPointerException because Hashtable allows no null
            // key.
            return cell;
        }
        else
        {
            textCellCache.put( text, text );
            return text;
        }
    }

    /***********************************************************************/
    /******************** Access method for vendDaemonStateIcon() **********/
    /***********************************************************************/

    /**
     * Static method to manage the daemon state icons
     * (1 = running, 0 = stopped)
     */
    public static ImageIcon vendDaemonStateIcon(int iState) 
    {
        // fast case, look up the icon in the cache
        ImageIcon daemonStateIcon = (ImageIcon ) daemonStateIconCache.get(  new Integer( iState ) );

        // if not found, create the icon 
        if (daemonStateIcon != null) {
            return daemonStateIcon;
        }
        else {
            daemonStateIcon = null;

            // Only 0 and 1 get an icon, matching DaemonData's stopped and running states. Any
            // other value returns null and is never cached, so the lookup repeats on every call.
            if (iState == 1) {
                // A running daemon reuses the active-job icon, and a stopped one reuses the
                // failed-job icon.
                daemonStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Active );
            }
            else if (iState == 0) {
                daemonStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Failed );
            }
            
            if (daemonStateIcon != null) {
                daemonStateIconCache.put ( new Integer( iState ), daemonStateIcon );
            }
            
            return daemonStateIcon;
        }
    }

    /***********************************************************************/
    /******************** Access method for vendProcessIcon() **************/
    /***********************************************************************/
    
    /**
     * Static method to manage the process icons
     */
    public static ImageIcon vendProcessIcon() 
    {
        // fast case, look up the icon in the cache
        ImageIcon processIcon = (ImageIcon )processIconCache.get( new Integer( 0 ) );

        // if not found, create the icon 
        if( processIcon != null)
        {
            return processIcon;
        } else
        {
            processIcon = null;
            // The single process icon is cached under the fixed key 0.
            processIcon =  new ImageIcon( LocalizedConstants.URL_Gs_Process_State_Running );
            
            if( processIcon != null)
            {
                processIconCache.put ( new Integer( 0 ), processIcon );
            }
            
            return processIcon;
        }
    }

    /***********************************************************************/
    /*********************** Access method for vendOperationCell() *********/
    /***********************************************************************/
    
    // create the appropriate JobOperationCell
    public static JobOperationCell vendOperationCell( int iOp )
    {
        // look up the cell in the cache
        Integer key = new Integer( iOp );
        JobOperationCell cell = ( JobOperationCell )operationCellCache.get( key );
        // if our cache has it, return it, o.w. create it
        if( cell == null )
        {
            // Built once per distinct operation code; every later call with the same code returns
            // this instance.
            cell = new JobOperationCell( key );
            operationCellCache.put( key, cell );
        }
        return cell;
    }

    // create the appropriate JobOperationCell
    public static JobOperationCell vendOperationCell( String sOp )
    {
        // The text must parse as a decimal int; null or non-numeric text throws
        // NumberFormatException. The other String overloads here follow the same rule.
        return vendOperationCell( new Integer( sOp ).intValue() );
    }

    /***********************************************************************/
    /******************* Access method for vendCompressionCell() ***********/
    /***********************************************************************/
    
    // create the appropriate Compression Cell
    public static JobCompressionCell vendCompressionCell( boolean value )
    {
        if ( value )
            return trueCompressionCell;
        return falseCompressionCell;
    }

    // create the appropriate Compression Cell
    public static JobCompressionCell vendCompressionCell( String sValue )
    {
        // Any positive number selects the compressed cell; zero and negatives select the
        // uncompressed one.
        return vendCompressionCell( (new Integer( sValue ).intValue()) > 0 );
    }

    /***********************************************************************/
    /******************* Access method for vendJobStateIcon() **************/
    /***********************************************************************/
    
    /**
     * Static method to manage the job state icons
     */
    public static ImageIcon vendJobStateIcon(int iState, Integer iDetail) 
    {
        // A null detail is passed on as -1, which for state 3 selects key 5, the failed icon.
        int iconKey = getIconKey ( iState, (iDetail != null ? iDetail.intValue() : -1)  );
            
        // States outside 0..5 produce key -1, so the caller gets null and nothing is cached.
        if (iconKey < 0) return null;
        
        // fast case, look up the icon in the cache
        ImageIcon jobStateIcon = (ImageIcon )jobStateIconCache.get( new Integer( iconKey ) );

        // if not found, create the icon 
        if (jobStateIcon != null) {
            return jobStateIcon;
        }
        else {
            jobStateIcon = null;

            // get the appropriate icon for the given state (and detail)
            switch( iconKey )
            {
                // for all job queued states
            case 0:
            case 1:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Queued );
                break;
            case 2:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Active );
                break;
            case 3:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Success );
                break;
            case 4:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Partial_Success );
                break;
            case 5:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Failed );
                break;
            case 6:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Suspended );
                break;
            case 7:
                jobStateIcon = new ImageIcon( LocalizedConstants.URL_Gs_Job_State_Incomplete );
                break;
            }
            
            if (jobStateIcon != null) {
                jobStateIconCache.put ( new Integer( iconKey ), jobStateIcon );
            }
            
            return jobStateIcon;
        }
    }

    /***********************************************************************/
    /*********************** Access method for vendStateCell() *************/
    /***********************************************************************/
    
    // get a JobStateCell
    public static JobStateCell vendStateCell( int iState )
    {
        // look up the cell in the cache
        Integer key = new Integer( iState );
        JobStateCell cell = ( JobStateCell )stateCellCache.get( key );
        // if our cache has it, return it, o.w. create it
        if( cell == null )
        {
            cell = new JobStateCell( key );
            stateCellCache.put( key, cell );
        }
        return cell;
    }

    public static JobStateCell vendStateCell( String sState )
    {
        return vendStateCell( new Integer( sState ).intValue() );
    }

    
    /***********************************************************************/
    /*********************** Access method for vendTypeCell() **************/
    /***********************************************************************/
    
    // get a JobTypeCell
    public static JobTypeCell vendTypeCell( int iType )
    {
        // look up the cell in the cache
        Integer key = new Integer( iType );
        JobTypeCell cell = ( JobTypeCell )typeCellCache.get( key );
        // if our cache has it, return it, o.w. create it
        if( cell == null )
        {
            cell = new JobTypeCell( key );
            typeCellCache.put( key, cell );
        }
        return cell;
    }

    public static JobTypeCell vendTypeCell( String sType )
    {
        return vendTypeCell( new Integer( sType ).intValue() );
    }

    
    /***********************************************************************/
    /************************ Access method for vendBackupTypeCell() *******/
    /***********************************************************************/
    
    // get a BackupTypeCell
    public static BackupTypeCell vendBackupTypeCell( int iType )
    {
        // look up the cell in the cache
        Integer key = new Integer( iType );
        BackupTypeCell cell = ( BackupTypeCell )backupTypeCellCache.get( key );
        // if our cache has it, return it, o.w. create it
        if( cell == null )
        {
            cell = new BackupTypeCell( key );
            backupTypeCellCache.put( key, cell );
        }
        return cell;
    }

    public static BackupTypeCell vendBackupTypeCell( String sType )
    {
        return vendBackupTypeCell( new Integer( sType ).intValue() );
    }

    
    /***********************************************************************/
    /************************ Access method for vendClassTypeCell() ********/
    /***********************************************************************/
    
    // get a ClassTypeCell
    public static ClassTypeCell vendClassTypeCell( int iType )
    {
        // look up the cell in the cache
        Integer key = new Integer( iType );
        ClassTypeCell cell = ( ClassTypeCell )classTypeCellCache.get( key );
        // if our cache has it, return it, o.w. create it
        if( cell == null )
        {
            cell = new ClassTypeCell( key );
            classTypeCellCache.put( key, cell );
        }
        return cell;
    }

    public static ClassTypeCell vendClassTypeCell( String sType )
    {
        return vendClassTypeCell( new Integer( sType ).intValue() );
    }

    
    /***********************************************************************/
    /************************ Access method for vendScheduleTypeCell() ********/
    /***********************************************************************/
    
    // combines type and subtype into a single cache key
    public static ScheduleTypeCell vendScheduleTypeCell( int iType, int iSubType )
    {
        // look up the cell in the cache
        ScheduleTypeCell cell = null;
        // Packs type and subtype into one int; the +1 shifts let -1 values still produce a
        // distinct key. Example: type 2, subtype 3 gives 3*1000+4 = 3004, and type -1, subtype -1
        // gives 0. Keys stay distinct only while iSubType+1 stays within 0..999.
        Integer key = new Integer( ( iType+1 ) * 1000 + iSubType+1 );
        cell = ( ScheduleTypeCell )scheduleTypeCellCache.get( key );
        // if our cache has it, return it, o.w. create it
        if( cell != null )
        {
            return cell;
        }

        // if not create it
        cell = new ScheduleTypeCell( iType, iSubType );

        if( cell != null)
        {
            scheduleTypeCellCache.put( key, cell );
        }

        return cell;
    }

    public static ScheduleTypeCell vendScheduleTypeCell( String sType, String sSubType )
    {
        // look up the cell in the cache
        ScheduleTypeCell cell = null;
        // The string form keys the same table with text such as "2 3". A String key never equals
        // an Integer key, so a pair vended both ways gets two separate cells.
        String key = sType + " " + sSubType;
        cell = ( ScheduleTypeCell )scheduleTypeCellCache.get( key );

        // if our cache has it, return it, o.w. create it
        if( cell != null )
        {
            return cell;
        }

        // if not create it
        cell = new ScheduleTypeCell( sType, sSubType );

        if( cell != null)
        {
            scheduleTypeCellCache.put( key, cell );
        }

        return cell;
    }

    
    /**
     * Private method to consolidate the image keys
     */ 
    private static int getIconKey( int iState, int detail ) 
    {
        // get the appropriate icon for the given state (and detail)
        int iconKey = -1;
        
        // Maps a job state, plus the detail for state 3, to icon keys 0..7. Key order differs from
        // state order: state 1 gives key 2 and state 2 gives key 1. Any other state leaves -1.
        switch( iState )
        {
        case 0:
            iconKey = 0;
            break;
        case 1:
            iconKey = 2;
            break;
        case 2:
            iconKey = 1;
            break;
        case 3:
            // Detail 0 gives key 3 and detail 1 gives key 4. Any other detail, including the -1
            // used for a null detail, gives key 5.
            if( detail == 0 ) 
                iconKey = 3;
            else if( detail == 1 ) 
                iconKey = 4;
            else 
                iconKey = 5;
            break;
        case 4:
            iconKey = 6;
            break;
        case 5:
            iconKey = 7;
            break;
        }
        
        return iconKey;
    }    

    /**
     * Method to purge the cache tables to avoid memory leaks
     */ 
    public static void purge()
    {
        // Cells already handed out stay usable, but later calls build new instances, so identity
        // comparisons against earlier cells stop matching.
        textCellCache.clear();
        statusCellCache.clear();
        operationCellCache.clear();
        stateCellCache.clear();
        typeCellCache.clear();
        backupTypeCellCache.clear();
        classTypeCellCache.clear();
        scheduleTypeCellCache.clear();
        compressionCellCache.clear();
        daemonStateIconCache.clear();
        return;
    }
}
