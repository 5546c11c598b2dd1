/*
 * Builds a report (index 5) that lists the entries on one medium, taken from the server's output.
 * executeQuery clears the body and starts a LoadDataWorker through m_LoadReport. The worker's
 * makeModel runs the report and reads the media ID and media server from the header line. It turns
 * each following block of nine lines into one table row of ten cells, held in per-column vectors.
 * Unless the load was interrupted, these vectors are published to m_DataModel and drawn by
 * populateBody.
 */
package vrts.nbu.admin.reports;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

public class ReportMediaContents extends NBReports implements LocalizedConstants  
{
	public void settodefaults(ReportProperties prop)
	{
		{
			// The title is a single cell left blank.
			getTitleModel().setGridGeometry(new GridGeometry(1, 1));
			getTitleModel().setText(1, LB_Empty);
			bodyModel.getProperties().getTableProperties(0).setProperty("showGrid", "true");

		}
	}

	protected void createQueryPanel()
	{
		queryPanel = new QueryPanel(5,
									m_ArgSup, m_LoadReport.getRunButton(), 
									m_LoadReport.getStopButton(), m_LoadReport.getSetButton()); 
	}

	public static int getReportIndex()
	{
		 return 5;
	}


	public void showAndStoreStatusMessage(String ss)
	{
		if (checkDisplayManager(getReportIndex())) m_ArgSup.showStatus( ss );
		storeStatusMessage(ss,getReportIndex() );
	}
	
	
	public void executeQuery(QueryEvent ev)
	{
		populateColumns();
		setForQuery( ev );
		LoadDataWorker worker = new LoadDataWorker();
		
		bodyModel.setBatchUpdate(true);
		bodyModel.clear();		
		bodyModel.setBatchUpdate(false);
		
		m_LoadReport.startLoad( o.m_JNBServer,this, worker, getReportIndex() );
	}

	public boolean loadData()
	{
		setForLoad();
		showAndStoreStatusMessage(LB_Empty);
		return true;
	}

	////////////////////////////////////////////////////////////////////////////
	// ***** INNER CLASS ***** used to do the data loading and call each field 
	//converter method accordingly. Loading progressbox uses it.
	////////////////////////////////////////////////////////////////////////////
	class LoadDataWorker implements LoadInProgressWorker
	{
		NBReports m_Report;
		boolean result;
		/**
		 * Set by interrupted(). It keeps a stopped load from being parsed or published.
		 */
		boolean wasInterrupted = false;
		/**
		 * Holds one Vector per column heading. It is created on the first run and emptied on later
		 * runs of the same worker.
		 */
		Vector l_DataModel = null;
		TextCell blankCell = new TextCell(LB_Empty);
		
		public void loadData(String title, Object report)
		{
			m_Report = (NBReports) report;
			result = makeModel();
		}

		public boolean getResult()
		{
			return result;
		}

		public void interrupted()
		{
			wasInterrupted = true;
			o.StopReport();
			m_Report = null;
		}

		public void finished()
		{
		}


	////////////////////////////////////////////////////////////////////////
	// *************************** makeModel ******************************
	//	This method contains all the core functionality of the report.
	//	It parses the output and calls each field converter method accordingly.
	//////////////////////////////////////////////////////////////////////
		private boolean makeModel()
		{			
			result = false;
			wasInterrupted = false;
			String[][] columnsHeading = m_Report.getColumnsHeading();
			int r, c;
			int columnIndex = 0;
			
			try
			{
				String[] retlines = m_Report.o.RunReport();
				StringTokenizer st = null;
				String temp;
				
				if (l_DataModel == null)
				{
					l_DataModel = new java.util.Vector(columnsHeading[0].length);
					for (c = 0; c < columnsHeading[0].length; c++)
						l_DataModel.add(c,new java.util.Vector(0));
				}
				else
				{	
					for (c = 0; c < columnsHeading[0].length; c++)
						((java.util.Vector)l_DataModel.elementAt(c)).removeAllElements();
				}
					
				// Parsing needs more than three lines, a header plus at least one block, and a
				// first line that is not the no-report error message.
				if (retlines != null && retlines.length > 3 && !wasInterrupted &&
					!retlines[0].equals(ERROR_No_Report_Available))
				{
					String mediaServer = null;
					String mediaID = null;
					// The header is split on '=' and ','. The piece before the first delimiter is
					// skipped, the next is the media ID, and the third loses its first ten
					// characters to leave the server name. A header with fewer pieces throws, and
					// the outer catch leaves the columns empty.
					st = new StringTokenizer(retlines[0], "=,");
					st.nextToken();
					mediaID = st.nextToken().trim();
					mediaServer = st.nextToken().trim();
					mediaServer = mediaServer.substring(10).trim();
					
					// each entry spans 9 lines after the header line
				    for (r = 0; r < (retlines.length - 1) / 9; r++)
				    {
						columnIndex = 0;
						
						if (!mediaIdHash.containsKey(mediaID))
							mediaIdHash.put(mediaID,new TextCell(mediaID));
						
						((java.util.Vector)l_DataModel.elementAt(columnIndex++)).add(mediaIdHash.get(mediaID));
							
						((java.util.Vector)l_DataModel.elementAt(columnIndex++)).add(new TextCell(mediaServer));
							
						for (c = 0; c < 9; c++)
						{
							temp = (String)retlines[(r * 9) + c + 1];
							if (c == 0) continue;
							try
							{
								// This line's value starts at character 11 and is read as a
								// number.
								if (c == 1)
								{
									(((java.util.Vector)l_DataModel.elementAt(columnIndex++))).add(getNumberCell(temp.substring(11).trim()));
								}
								else
								{
									// The other lines have the form name=value, and the value is
									// the text between the first '=' and any second '='.
									StringTokenizer tst = new StringTokenizer((String)retlines[(r * 9) + c + 1], "=");
									String val = null;
									
									tst.nextToken();
									val = tst.nextToken();
									
									if (val != null)
									{
										// Lines c = 2 to 4 are kept as text, c = 5 goes through
										// getRP, and c = 6 to 8 become number cells.
										if (c == 2 || c == 3 || c == 4)
										{
											((java.util.Vector)l_DataModel.elementAt(columnIndex++)).add(new TextCell(val.trim()));
										}
										else if (c == 5)
										{
											((java.util.Vector)l_DataModel.elementAt(columnIndex++)).
												add(getRP(val.trim()));
										}
										else
										{
											(((java.util.Vector)l_DataModel.elementAt(columnIndex++))).add(getNumberCell(val.trim()));
										}
									}
									else {
										
										(((java.util.Vector)l_DataModel.elementAt(columnIndex++))).add(blankCell);
									}
								}
							}
							catch(Exception e)
							{
								// A line that is too short or has no '=' throws. A blank cell goes
								// into the line's column c+1, and columnIndex jumps to c+2 so
								// later lines stay aligned. For example, a failure at c = 5 blanks
								// column 6 and c = 6 still writes column 7.
								e.printStackTrace();
								((java.util.Vector)l_DataModel.elementAt(c + 1)).add(blankCell);
								columnIndex = c + 2;
							}
						}
				    }
					
					showAndStoreStatusMessage(LB_Empty);
					result = true;
				}
				else if (retlines != null && (retlines.length <= 3 || retlines[0].equals(ERROR_No_Report_Available)))
					showAndStoreStatusMessage((String)retlines[0]);
				else if (wasInterrupted)
				{
					// An interrupted load only clears the status.
					showAndStoreStatusMessage(LB_Empty);
					m_Report = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			if (!wasInterrupted)
			{
				// Unless the load was interrupted, including after an exception, the worker's
				// vectors become the outer report's model and populateBody draws them.
				m_DataModel = (java.util.Vector)l_DataModel;
				populateBody();
			}
			else //interrupted
			{
				showAndStoreStatusMessage(LB_Empty);
			}
			
			return result;
		}
	}
}
