/*
 * Builds the media lists report. executeQuery clears the body and passes a LoadDataWorker,
 * together with this report, to m_LoadReport.startLoad. The worker's loadData takes the report and
 * calls makeModel. makeModel runs the query through o.RunReport and splits each output line on
 * spaces into one cell per column, stored in a list of per-column Vectors. It then hands those
 * Vectors to m_DataModel and calls populateBody. Lines too short to be rows are collected as
 * status text. interrupted sets a flag that makeModel checks before parsing and before publishing
 * the model.
 */
package vrts.nbu.admin.reports;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
 This class handles the media lists report.
 */
public class ReportMediaLists extends NBReports implements LocalizedConstants
{
	//-------------------------------------------------------------------------
	//  This method sets the given report to its default settings. Subclasses 
	//  should override this to set themselves properly.
	//-------------------------------------------------------------------------
	public void settodefaults(ReportProperties props)
	{
        // The title is a one-by-one grid whose cell 1 is emptied, and the body table is set to
        // draw grid lines.
        getTitleModel().setGridGeometry(new GridGeometry(1,1));
        getTitleModel().setText(1,"");
        bodyModel.getProperties().getTableProperties(0).setProperty("showGrid","true");
	}
	
    /** This method creates the query panel that matches this class. 
     * This method allows subclasses to define their own report query panels.
     *
     */
    protected void createQueryPanel()
    {
        // The query panel is built with the same index 4 that getReportIndex returns, plus the
        // run, stop and set buttons of m_LoadReport.
        queryPanel = new QueryPanel(4, m_ArgSup, m_LoadReport.getRunButton(), m_LoadReport.getStopButton(),
                                    m_LoadReport.getSetButton());
    }

	//  This method is called to determine which report index matches the class.
	public static int getReportIndex()
	{
		// The index 4 picks this report for the query panel, the display manager check, status
		// message storage and startLoad.
		return 4;
	}
	
	//-------------------------------------------------------------------------
	/**
	 This method is called when the loading of the report has begun, displaying
	 the provided status message. This message is also saved into a special 
	 report status messages structure that can be later retrieved if the report
	 is no longer loading.
	 */
	//-------------------------------------------------------------------------
	public void showAndStoreStatusMessage(String statMsg)
	{
		// The message reaches the screen only when checkDisplayManager accepts this report's
		// index, but it is stored in every case so it can be recovered later.
		if (checkDisplayManager(getReportIndex()))
		{
			m_ArgSup.showStatus(statMsg);
		}
		storeStatusMessage(statMsg, getReportIndex());
	}
	
	public void executeQuery(QueryEvent ev)
	{
		populateColumns();
		setForQuery(ev);
		// The body is cleared inside a batch update before the load starts, so rows from an
		// earlier run are gone while the worker fills a new model.
		LoadDataWorker dW = new LoadDataWorker();
        bodyModel.setBatchUpdate(true);
		bodyModel.clear();
        bodyModel.setBatchUpdate(false);
		m_LoadReport.startLoad(o.m_JNBServer, this, dW, getReportIndex());
	}
	
    public boolean loadData()
    {
        // No rows are read here; it only prepares the columns and load settings and always reports
        // success.
        populateColumns();
        setForLoad();

        return true;
    }
	    
    /** This is the class that retrieves the results of the query and adds the information to
     * the data being displayed.
     */
    class LoadDataWorker implements LoadInProgressWorker
    {
        /**
         * Set from the loadData argument and set back to null by interrupted.
         */
        NBReports m_Report;
        boolean result = false;
	    boolean wasInterrupted = false;
        /**
         * Collects every line too short to be a data row, so it can be shown as the status text
         * after parsing.
         */
        String	attDialogData = LB_Empty;

		/**
		 * Holds one Vector per report column, each with that column's cells in row order. It is
		 * built on the first run and emptied, not rebuilt, on later runs of the same worker.
		 */
		Vector  l_DataModel = null; 

		TextCell blankCell = new TextCell(LB_Empty);

		
        public void loadData(String sessionID, Object args)
        {
            // The argument must be an NBReports, otherwise the cast throws ClassCastException.
            m_Report = (NBReports)args;
            result = makeModel();
        }

        public boolean getResult()
        {
            return(result);
        }

        public void interrupted()
        {
            // The flag is set before the report is stopped so that makeModel, once RunReport
            // returns, skips parsing and does not publish its model.
            wasInterrupted = true;
            o.StopReport();
            m_Report = null;
        }

        public void finished()
        {
        }

        private boolean makeModel()
        {
            result = false;
            wasInterrupted = false;
            // The length of the first heading row sets how many column Vectors the model has.
            String[][] cols = m_Report.getColumnsHeading();

            int i = 0;
            String[] status = null;
            StringTokenizer parser  = null;
            String s, data = LB_Empty;
            attDialogData = LB_Empty;
            TextCell cell = new TextCell(LB_Empty);
			TextCell activeCell = new TextCell(SS_Active);
			TextCell frozenCell = new TextCell(SS_Frozen);
			TextCell suspendedCell = new TextCell(SS_Suspended);
			TextCell fullCell = new TextCell(SS_Full);
			TextCell unreportedCell = new TextCell(SS_Unreported);

			String  	statusToken = LB_Empty, sH;
			BigInteger  flag = new BigInteger("16");
			String[]	l_DensityArray = null;


            try 
            {
                status = m_Report.o.RunReport();
				
				// Allocating on the first run and clearing on later runs keeps the same column
				// Vectors for the life of the worker.
				if( l_DataModel == null )
				{
					l_DataModel = new Vector( cols[0].length );					
					for( int i1 = 0; i1 < cols[0].length; i1++ )
					{	
						l_DataModel.add( i1, new Vector(0) );
					}
				}
				else
				{
					for( int i1 = 0; i1 < cols[0].length; i1++ )					
						((Vector)(l_DataModel.elementAt(i1))).removeAllElements();	
				}
				

                // Rows are parsed only when output exists, no interrupt came and the first line is
                // not the no-report error.
                if (status != null && !wasInterrupted && (status.length > 0) && !(status[0].equals(ERROR_No_Report_Available)))
                {
					int         ct, column;
					TextCell    t_textCell;
                    for (int k=0; k<status.length; k++)
                    {
						column	= 0;
						// This is the count of complete rows so far, read from column 0 before
						// this line adds anything. A failed line is rolled back to it.
						int rowCount = ((Vector)(l_DataModel.elementAt(0))).size();

						if( status[k].length() < 1 ) continue;
						
						parser = new StringTokenizer(status[k], " ");
				        ct     = parser.countTokens();
				        // A line with fewer than 26 tokens is treated as a message. It is appended
				        // to attDialogData with two leading spaces if it is the first output line,
				        // and with one space otherwise.
				        if ( ct < 26 )
				        {
							//			Messages that contain error strings or warning messages, etc
							if( k == 0 )
				    			attDialogData += ( "  " + status[k] );
				    		else
				    		 	attDialogData += ( " " + status[k] );
				    		continue;
				       	}
			           
						// A short line or a non-numeric time field throws here, through
						// NoSuchElementException or NumberFormatException, and the catch below
						// drops the partial row.
						try
						{
							//		Media ID
							s = parser.nextToken();
							// mediaIdHash keeps one TextCell per distinct media ID, so rows with
							// the same ID share a cell object.
							if( !mediaIdHash.containsKey(s) )
								mediaIdHash.put( s, new TextCell(s) );
							((Vector)(l_DataModel.elementAt(column++))).add( mediaIdHash.get(s) );
											
							((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( parser.nextToken() ) );

							//		Media Type
							s = parser.nextToken();
							
							//		Density
							s = parser.nextToken();
							((Vector)(l_DataModel.elementAt(column++))).add( getDensity( s ) );
							
							// A nonzero value is a count of seconds added to the preset calendar,
							// and the result is formatted from getCalendar. For example, 3600
							// gives the base time plus one hour. Zero shows SS_NotAv.
							ct = Integer.parseInt( parser.nextToken() );
							if( ct != 0 )
							{
								getPresetCalendar().add(Calendar.SECOND, ct);
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( getDateFormat().format( getCalendar().getTime() ) ) );
							}
							else
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell(SS_NotAv) );
							
							ct = Integer.parseInt( parser.nextToken() );
							if( ct != 0 )
							{
								getPresetCalendar().add(Calendar.SECOND, ct);
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( getDateFormat().format( getCalendar().getTime() ) ) );
							}
							else
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell(SS_NotAv) );

							// This third time value also decides expiry. The row counts as expired
							// when the computed time is earlier than now.
							ct = Integer.parseInt( parser.nextToken() );
							boolean expired = false;
							if( ct != 0 )
							{
								getPresetCalendar().add(Calendar.SECOND, ct);

								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( getDateFormat().format( getCalendar().getTime() ) ) );

								Date today = new Date();
								if( getCalendar().getTime().getTime() < today.getTime() )
								{
									expired = true;
								}
								
							}
							else
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell(SS_NotAv) );
								
							ct = Integer.parseInt( parser.nextToken() );
							if( ct != 0 )
							{
								getPresetCalendar().add(Calendar.SECOND, ct);
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( getDateFormat().format( getCalendar().getTime() ) ) );
							}
							else
								((Vector)(l_DataModel.elementAt(column++))).add( new TextCell(SS_NotAv) );

							((Vector)(l_DataModel.elementAt(column++))).add( getNumberCell( parser.nextToken() ) );
							
							//		Number of times this media was moved from media to media
							((Vector)(l_DataModel.elementAt(column++))).add( getNumberCell( parser.nextToken() ) );

							//		MPX 
							int columnForNumberOfFiles = column++;								
							
							String numFiles = parser.nextToken();
							//		Retention Level
							((Vector)(l_DataModel.elementAt(column++))).add( getRP( parser.nextToken() ) );

							//		Kbytes written/read
							((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( parser.nextToken() ) );

							((Vector)(l_DataModel.elementAt(column++))).add( getNumberCell( parser.nextToken() ) );

							//		Status bit field

							t_textCell = new TextCell( LB_Empty );

							String toMPX = SS_No;
							StringBuffer statusLine = new StringBuffer();
							try
							{
								// Bits 1, 2, 8, 0x40 and 0x80 each add a label, and the expired
								// state adds one more. For example, 0x209 gives the frozen and
								// full labels, then the multiplexed label, and sets toMPX.
								int statusFlags = Integer.parseInt( parser.nextToken() );
								if( ( statusFlags & 1 ) != 0 )
									statusLine.append( LB_Froze + " " );
								if( ( statusFlags & 2 ) != 0 )
									statusLine.append( LB_Suspended + " " );
								if( ( statusFlags & 8 ) != 0 )
									statusLine.append( LB_Full + " " );
								if( ( statusFlags & 0x40 ) != 0 )
									statusLine.append( LB_MultRetLevel + " " );
								if( ( statusFlags & 0x80 ) != 0 )
									statusLine.append( LB_Imported + " " );
									
								if( expired )
									statusLine.append( LB_Expired + " " );
										
								// The active label is chosen only when no earlier label applied.
								// Bit 0x200 is tested after this check, so a multiplexed medium
								// with no other flags still shows as active.
								if( statusLine.length() == 0 )
									statusLine.append(LB_Active);
									
								if( ( statusFlags & 0x200 ) != 0 )
								{
									statusLine.append( LB_Multiplexed + " " );
									toMPX = SS_Yes;
								}
							}
							catch( NumberFormatException ne )
							{
								// If the flags token is not a number, the status line stays empty
								// and toMPX stays SS_No, so the file count is shown and the row is
								// kept.
								t_textCell = new TextCell( LB_Empty );
							}
								
							((Vector)(l_DataModel.elementAt(column++))).add( new TextCell( statusLine.toString() ) );
		
							// toMPX holds SS_Yes only when bit 0x200 was set in the flags.
							if( toMPX == SS_Yes )
							{
								((Vector)(l_DataModel.elementAt(columnForNumberOfFiles))).add( new TextCell( "MPX" ) );
							}
							else
							{	
								((Vector)(l_DataModel.elementAt(columnForNumberOfFiles))).add( getNumberCell( numFiles ) );
							}
								
							//		Off-site
							((Vector)(l_DataModel.elementAt(column++))).add( getNumberCell( parser.nextToken() ) );

							//		Job ID
							((Vector)(l_DataModel.elementAt(column++))).add( getNumberCell( parser.nextToken() ) );
							
							//		Copy
							((Vector)(l_DataModel.elementAt(column++))).add( getNumberCell( parser.nextToken() ) );
							
							//		Percent Full
							s = parser.nextToken();
							
							//		Media Description
							s = parser.nextToken();
							
							//		Barcode
							s = parser.nextToken();
							
							//		SideA
							s = parser.nextToken();
							
							//		SideB
							s = parser.nextToken();
							
							//		Number of times mounted
							s = parser.nextToken();

							// This token is read only to advance the parser to the server field.
							s = parser.nextToken();

							//		Media Server or Master Server
							sH = parser.nextToken();
							// The media server is the last field used, and distinct server names
							// share cells through mediaServerHash.
							if( !mediaServerHash.containsKey(sH) )
								mediaServerHash.put( sH, new TextCell(sH) );
							((Vector)(l_DataModel.elementAt(column++))).add( mediaServerHash.get(sH) );
							
						}
						catch (Exception e)
						{
						    // A bad row is skipped. Cells already added for that row are removed
						    // from their columns.
						    truncateRows(l_DataModel, rowCount);
						    e.printStackTrace();
						}
                    }
					// The collected messages are shown and success is reported, even if every line
					// was skipped or rolled back.
					showAndStoreStatusMessage(attDialogData);
					result = true;
				}
				else if( (status != null) && (status.length < 2) )
				{					
					// A non-null result that was not parsed and has at most one line shows that
					// line as the status. This check comes before the interrupted check.
					showAndStoreStatusMessage( status[0] );
				}
				else if( wasInterrupted )
				{
					showAndStoreStatusMessage( LB_Empty );
					m_Report = null;
				}
            }
            catch (Exception e)
            {
                // A failure is only printed, and the publishing step below still runs.
                e.printStackTrace();
            }
            
            if( !wasInterrupted )
            {
            	// Unless interrupted, the model is published even when empty or partly filled, so
            	// the body reflects this run. It is assigned before populateBody is called.
            	ReportMediaLists.this.m_DataModel = l_DataModel;
				ReportMediaLists.this.populateBody();
				
				if( (status != null) && (status.length > 0) && !status[0].equals(ERROR_No_Report_Available) )
					{
						showAndStoreStatusMessage(attDialogData);
					}
            }
            else
            	showAndStoreStatusMessage( LB_Empty );
 
            return result;
        }
    }

	public int  getFirstDigit( String str )
	{
		// Returns the numeric value of the last character after trimming. For example, " 12 "
		// gives 2 and a trailing 'A' gives 17. An all-blank string throws
		// StringIndexOutOfBoundsException.
		String scannedString = str.trim();

		return( scannedString.charAt( scannedString.length() - 1 ) - '0' );
	}
		
}
