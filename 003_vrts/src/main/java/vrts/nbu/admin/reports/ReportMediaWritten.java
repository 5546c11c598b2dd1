package vrts.nbu.admin.reports;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
 * Report index 9. Each data line fills six columns: media id, media server, date, two numbers and
 * a last field shown through getRP.
 */
public class ReportMediaWritten extends NBReports implements LocalizedConstants
{

	
	public void settodefaults(ReportProperties props)
	{
		getTitleModel().setGridGeometry(new GridGeometry(2,1));
		bodyModel.getProperties().getTableProperties(0).setProperty("showGrid", "true");
		getTitleModel().setText(1, "");
	};

	protected void createQueryPanel()
	{
		queryPanel = new QueryPanel(9, m_ArgSup, m_LoadReport.getRunButton(), m_LoadReport.getStopButton(), m_LoadReport.getSetButton());
	}

	public static int getReportIndex()
	{
		return 9;
	}	

	public void showAndStoreStatusMessage(String msg)
	{
		if(checkDisplayManager(getReportIndex()))
		{
            m_ArgSup.showStatus(msg);
		}
		NBReports.storeStatusMessage(msg, getReportIndex());
	}

	public void executeQuery(QueryEvent qe)
	{
		populateColumns();
		setForQuery(qe);
		LoadInProgressWorker liw = (LoadInProgressWorker)new LoadDataWorker();
		bodyModel.setBatchUpdate(true);
		bodyModel.clear();
		bodyModel.setBatchUpdate(false);
		m_LoadReport.startLoad(o.m_JNBServer, this, liw, getReportIndex());
	}

	public boolean loadData()
	{
		populateColumns();
		setForLoad();
		return true;
	}

	/**
	 * This class is used by startLoad to load report data in a seperate thread.
	 * This helps in not blocking the application.
	 **/
	 class LoadDataWorker implements LoadInProgressWorker
	 {
		NBReports m_Report;
		boolean result;
		boolean wasInterrupted = false;
		Vector l_DataModel  = null;

		TextCell blankCell = new TextCell(LB_Empty);
		String attDialogData  = LB_Empty;

		/* This method  makes the call to other methods to load data  
		in case of a query, load and for initial population */ 
		public void loadData(String command,Object source)
		{
			m_Report = (NBReports)source;
			result = makeModel();
		}
			
		public boolean getResult()
		{
			return(result);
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

		
		/*This function makes model( columns), table and also hashtable that helps in storing the 
		data. This reduces a lot of memory as data is stored only one copy keeping in mind that a report 
		could have thousands of rows.*/
		
		/* A data line has at least six whitespace-separated fields; shorter
		lines are collected as status text. */
		private boolean makeModel()
		{
									
			String[] report = null;
			StringTokenizer token = null;

			result = false;
			wasInterrupted = false;

			String colData[][] = m_Report.getColumnsHeading();

				
			// for error msg string.
			attDialogData = LB_Empty;
			// Get and Set the TimeFrame string in the Title
			m_Report.getTitleModel().setText(1,o.getTimeFrameText());

			try 
			{
				report = m_Report.o.RunReport();
				// Clear the tableModel 
				if(l_DataModel  == null) 
				{
					l_DataModel  = new Vector(colData[0].length);
					for (int i=0;i<(colData[0].length);i++)
					{
						l_DataModel.add(i,new  Vector(0));
				 	}
				}
				else
				{
					for (int i=0;i<(colData[0].length);i++)
					{
						((Vector)l_DataModel.elementAt(i)).removeAllElements();
					}
				}

			
				// When the report is null, empty, interrupted or the no-report marker, no rows are
				// read and result stays false.
				if (report == null || 	report.length <= 0 || wasInterrupted || ( report.length > 0 && 
					report[0].equals(ERROR_No_Report_Available)))
				{
					// A one-line report shows its only line as the status.
					if (report != null && report.length < 2)
					{
						showAndStoreStatusMessage(report[0]);
					}
					else if(wasInterrupted)
					{
						showAndStoreStatusMessage(LB_Empty);
						m_Report = null; 
					}
				}
				else
				{

				int rowNumber = 0; 
				for ( rowNumber = 0 ; 	rowNumber < report.length ; rowNumber++)
					{
					int columnNumber = 0; 
					if ( report[rowNumber].length() < 1)
						continue;
					token = new StringTokenizer(report[rowNumber]);
					// Lines with fewer than six fields are appended to attDialogData. That text is
					// shown as the status once the table is filled.
					if (token.countTokens() < 6)
					{
						attDialogData = attDialogData + LB_Empty + report[rowNumber];
						continue;
					}

					// media string
					String str = token.nextToken();
					// Cells are cached by text, so rows with the same media id share one TextCell.
					// The media server below works the same way.
					if(!mediaIdHash.containsKey(str))
					{
						mediaIdHash.put(str, new TextCell(str));
					}
					Vector tabdata = (Vector)l_DataModel.elementAt(columnNumber);
					tabdata.add(mediaIdHash.get(str));
					columnNumber++;
					
					// media server
					str = token.nextToken();
					if(!mediaServerHash.containsKey(str))
					{
						mediaServerHash.put(str, new TextCell(str));
					}
					tabdata = (Vector)l_DataModel.elementAt(columnNumber);
					tabdata.add(mediaServerHash.get(str));
					columnNumber++;
				
						
					// The third field is a count of seconds. For example, 3600 moves the time one
					// hour past the preset calendar. A field that is not a number ends the loop
					// through the outer catch, leaving only the rows read so far and a false
					// result.
					int secs = Integer.parseInt(token.nextToken()); 
						
					getPresetCalendar().add(Calendar.SECOND,secs);
					tabdata = (Vector)l_DataModel.elementAt(columnNumber);
					tabdata.add(new TextCell((getDateFormat()).format(getCalendar().getTime())));
					columnNumber++;


					tabdata = (Vector)l_DataModel.elementAt(columnNumber);
					tabdata.add(getNumberCell(token.nextToken()));
					columnNumber++;

					tabdata = (Vector)l_DataModel.elementAt(columnNumber);
					tabdata.add(getNumberCell(token.nextToken()));
					columnNumber++;

					str = token.nextToken();
					tabdata = (Vector)l_DataModel.elementAt(columnNumber);
					tabdata.add(getRP(str));
					columnNumber++;


					}

				 	showAndStoreStatusMessage(LB_Empty);
					result = true;	
				}	

			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
			if(!wasInterrupted)
			{
				m_DataModel = l_DataModel;
				populateBody();
				// The collected short-line text replaces the status only when the report had real
				// content.
				if(report != null && report.length > 0 && !report[0].equals(ERROR_No_Report_Available))
					showAndStoreStatusMessage(attDialogData);		
			}
			else
			{
				showAndStoreStatusMessage(LB_Empty);		
			}
			// This is true only when every data line was parsed without an exception.
			return result;

		}

		/**
		 * Sums the sizes of the inherited cell caches.
		 */
		public int getprintcount()
		{
			int count = 0;
			count += mediaServerHash.size();
			count += hostHash.size();
			count += clientHash.size();
			count += typeHash.size();
			count += policyTypeHash.size();
			count += processHash.size();
			count += policyHash.size();
			count += scheduleHash.size();
			count += scheduleTypeHash.size();
			count += descriptionHash.size();
			count += imageTypeHash.size();
			count += severityHash.size();
			count += statusHash.size();
			count += mediaIdHash.size();
			count += numberHash.size();
			return count;
		}

	 }
}
