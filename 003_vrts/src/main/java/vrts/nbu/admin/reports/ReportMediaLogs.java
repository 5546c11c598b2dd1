/*
 * Builds the media logs report with the same query-and-worker flow as the other reports. makeModel
 * sets the title to the query time frame and runs o.RunReport. It splits each output line on
 * whitespace into date, severity, media server, ID, client and process columns, skipping the
 * fields that are not shown. extractC then turns the keyword-tagged rest of the line into policy,
 * schedule, status and description columns. Repeated values share one cell each through the
 * inherited hash maps, and a line that fails to parse is rolled back from every column.
 */
package vrts.nbu.admin.reports;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
   This class handles the media logs report.
*/
public class ReportMediaLogs extends NBReports implements LocalizedConstants
{
    public void settodefaults(ReportProperties props)
	{
		// The title is a two-row grid whose cell 1 is emptied here and later filled with the time
		// frame text by makeModel.
		getTitleModel().setGridGeometry(new GridGeometry(2,1));
		bodyModel.getProperties().getTableProperties(0).setProperty("showGrid","true");
        getTitleModel().setText(1, "");
	}
	
    protected void createQueryPanel()
    {
        // The query panel and getReportIndex both use index 7, which also keys the display check,
        // stored status messages and startLoad.
        queryPanel = new QueryPanel(7, m_ArgSup, m_LoadReport.getRunButton(), m_LoadReport.getStopButton(),
                                    m_LoadReport.getSetButton());
    }
	
    public static int getReportIndex()
	{
        return 7;
    }
	
    public void showAndStoreStatusMessage(String statMsg)
    {
        // The message is shown only when the display manager accepts index 7, but it is always
        // stored for later retrieval.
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
		
        LoadDataWorker dW = new LoadDataWorker();
        // The body is cleared inside a batch update before the worker is started, so old rows do
        // not remain during the load.
        bodyModel.setBatchUpdate(true);
		bodyModel.clear();
        bodyModel.setBatchUpdate(false);
		
        m_LoadReport.startLoad(o.m_JNBServer, this, dW, getReportIndex());
    }

    public boolean loadData()
    {
        populateColumns();
        setForLoad();
		
        return true;
    }
	 
    class LoadDataWorker implements LoadInProgressWorker
    {
        NBReports m_Report;
        boolean result = false;
	    boolean wasInterrupted = false;
		/**
		 * Holds one cell Vector per column. It is reused across runs of this worker and emptied at
		 * the start of each run.
		 */
		Vector	l_DataModel = null;
		String	attDialogData = LB_Empty;

        public void loadData(String sessionID, Object args)
        {
            m_Report = (NBReports)args;
            result = makeModel();
        }
		
        public boolean getResult()
        {
            return(result);
        }
		
        public void interrupted()
        {
            // Setting the flag first makes makeModel skip parsing and publishing once RunReport
            // returns.
            wasInterrupted = true;
            o.StopReport();
            m_Report = null;
        }
		
        public void finished()
        {
        }
		
        /**
         * Reads the remaining tokens. CLIENT, POLICY and SCHED each take the next token. EXIT
         * skips one token and takes the following one as the status. Any other token is added to
         * the description with a leading space. For example, "EXIT STATUS 0 job done" gives status
         * "0" and description " job done". A keyword that is the last token throws
         * NoSuchElementException, which makeModel catches and rolls back.
         */
        private void extractC(Vector data, int column, StringTokenizer l_Parser)
        {
            String t, clientName = null, policy = null, sched = null, status = null;
            String desc = "";
            Integer unique;
            
            while( l_Parser.hasMoreTokens() )
            {
                t = l_Parser.nextToken();
                if( t.equals("CLIENT") )
                    clientName = l_Parser.nextToken();
                else if( t.equals("POLICY") )
                    policy = l_Parser.nextToken();
                else if( t.equals("SCHED") )
                    sched = l_Parser.nextToken();
                else if( t.equals("EXIT") )
                {
                    t = l_Parser.nextToken();
                    status = l_Parser.nextToken();
                }
                else
                    desc += (" " + t);
            }
			
            // Missing policy or schedule values get blankCell so every column still gains one cell
            // for this row.
            if( policy != null )
            {
                if( !policyHash.containsKey(policy) )
                    policyHash.put(policy, new TextCell(policy));
                ((Vector)(data.elementAt(column++))).add( policyHash.get(policy) );
            }
            else
				((Vector)(data.elementAt(column++))).add( blankCell );

            if( sched != null )
            {
                if( !scheduleHash.containsKey(sched) )
                    scheduleHash.put(sched, new TextCell(sched));
                ((Vector)(data.elementAt(column++))).add( scheduleHash.get(sched) );
            }
            else
				((Vector)(data.elementAt(column++))).add( blankCell );

            if( status != null )
            {
                try
                {
	                // The status is parsed as a number, and one cell per code from
	                // StatusCodeCellFactory is cached in statusHash. A non-numeric status gets
	                // blankCell instead.
	                unique = new Integer( status );
	                if( !statusHash.containsKey(unique) )
	                    statusHash.put(unique, StatusCodeCellFactory.vendStatusCodeCell(unique.intValue()));
	                ((Vector)(data.elementAt(column++))).add( statusHash.get(unique) );
                }
                catch (NumberFormatException e )
                {
					((Vector)(data.elementAt(column++))).add( blankCell );
                }
            }
            else
				((Vector)(data.elementAt(column++))).add( blankCell );

            // A description cell is always added, even for an empty description, so the four
            // columns written here stay level with the rest of the row.
            if( !descriptionHash.containsKey(desc) )
                descriptionHash.put(desc, new TextCell(desc));
            ((Vector)(data.elementAt(column++))).add( descriptionHash.get(desc) );
        }

		private boolean makeModel()
		{
			result = false;
			wasInterrupted = false;
			TextCell t_TextCell;

			String[][] cols = m_Report.getColumnsHeading();

			int i = 0, column;
			String status[] = null;
				   TextCell cell = new TextCell("");
				   attDialogData = LB_Empty;

			// The title is set to the time frame before the query runs, so it is updated even if
			// the query fails.
			m_Report.getTitleModel().setText(1, o.getTimeFrameText());

			try
			{
				status = m_Report.o.RunReport();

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

				if( (status != null) && (status.length > 0) && !wasInterrupted &&
					!status[0].equals( ERROR_No_Report_Available) )
				{
					if( status.length > 0 )
					{
						StringTokenizer l_Parser;
						
						String s;
						for( int j = 0; j < status.length; j++ )
						{
							column = 0;
							
							if( status[j].length() > 0 )
							{
								// This is the row count before this line adds any cells. The catch
								// below truncates back to it.
								int rowStart = ((Vector)(l_DataModel.elementAt(0))).size();
								try
								{
									// The default delimiters split on any whitespace, not only on
									// spaces.
									l_Parser = new StringTokenizer( status[j] );
									
									//		Time/Date
									((Vector)(l_DataModel.elementAt(column++))).add( getDate( l_Parser.nextToken() ) );
									
									//		Type
									l_Parser.nextToken();
									
									//		Media Type
									l_Parser.nextToken();
									
									//		Severity
									s = getSeverity( l_Parser.nextToken() );
									if( !severityHash.containsKey(s) )
										severityHash.put( s, new TextCell(s) );
									((Vector)(l_DataModel.elementAt(column++))).add( severityHash.get(s) );
									
									//		Media Server
									s = l_Parser.nextToken();
									if( !mediaServerHash.containsKey(s) )
										mediaServerHash.put( s, new TextCell(s) );
									((Vector)(l_DataModel.elementAt(column++))).add( mediaServerHash.get(s) );
									
									//		ID
									((Vector)(l_DataModel.elementAt(column++))).add( new NumberCell( l_Parser.nextToken() ) );
									
									//		UID
									l_Parser.nextToken();
									
									//		"Client"
									l_Parser.nextToken();
									
									//		Client name
									s = l_Parser.nextToken();
									// The client names "?" and "*NULL*" all map to a single shared
									// empty cell instead of a cached client cell.
									if( s.equals("?") || s.equals("*NULL*") )
									{
									//		Since this cell is used so often, and it is a text cell which data can't be changed....
									//		then only make one copy of it 
										t_TextCell = cell;
										((Vector)(l_DataModel.elementAt(column++))).add( t_TextCell );
									}
									else
									{
										if( !clientHash.containsKey(s) )
											clientHash.put( s, new TextCell(s) );
										((Vector)(l_DataModel.elementAt(column++))).add( clientHash.get(s) );
									}
									
									//		Process
									s = l_Parser.nextToken();
									if( !processHash.containsKey(s) )
										processHash.put( s, new TextCell(s) );
									((Vector)(l_DataModel.elementAt(column++))).add( processHash.get(s) );
									
									//		Message
									extractC(l_DataModel, column, l_Parser);
								}
								catch (Exception e)
								{
									// A row that fails to parse is skipped. Cells already added
									// for it are removed from their columns.
									truncateRows(l_DataModel, rowStart);
									// Logged at debug level 4, after which the next line is
									// parsed.
									Debug.println( 4, "Reports: Exception while adding row:ReportAllLog" );
									e.printStackTrace();
								}
							}
							else
							{
								if( status[j].length() > 0 )
									attDialogData += (LB_Empty + status[j]);
							
							}
						}
					
						// The status is reset to empty after parsing. The message text is shown
						// again once the model is published.
						showAndStoreStatusMessage(LB_Empty);
						result = true;
					}
					else
						showAndStoreStatusMessage( status[0] );
				}
				else if( (status != null) && (status.length < 2) )
				{					
					// A non-null result that was not parsed and has at most one line shows that
					// line. This is checked before the interrupted case.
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
            	// A failure is logged and printed, and the publishing step below still runs.
            	Debug.println(4, "Reports: Exception while updating tableModel in ReportAllLog");
            	e.printStackTrace();
			}
			
			if( !wasInterrupted )
			{
				// Unless interrupted, the model is assigned to m_DataModel before populateBody is
				// called, even when empty.
				ReportMediaLogs.this.m_DataModel = l_DataModel;
					  ReportMediaLogs.this.populateBody();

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
}
