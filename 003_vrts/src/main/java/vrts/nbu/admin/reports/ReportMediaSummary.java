package vrts.nbu.admin.reports;

import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.type.GridGeometry;

/**
 * Report index 8. Each line of the server report that does not start with "<" becomes one row in a
 * single fixed-width column.
 */
public class ReportMediaSummary extends NBReports implements LocalizedConstants
{
	public void settodefaults(ReportProperties props)
	{
		getTitleModel().setGridGeometry(new GridGeometry(1,1));
		getTitleModel().setText(1, LB_Empty);
		props.setProperty("body.table.showGrid",Boolean.FALSE);
		props.setProperty("body.table.allowReordering",Boolean.FALSE);
		props.setProperty("body.table.allowSorting",Boolean.FALSE);
		props.setProperty("body.table.autoResizeMode","LastColumn");
		props.setProperty("body.table.alignment","Left");
		// one page wide
		props.setProperty("body.table.pagesWide","1");

	};

	protected void createQueryPanel()
	{
		// The 8 passed here matches getReportIndex, which keys the stored status message for this
		// report.
		queryPanel = new QueryPanel(8, m_ArgSup, m_LoadReport.getRunButton(), m_LoadReport.getStopButton(), m_LoadReport.getSetButton());
	}

	public static int getReportIndex()
	{
		return 8;
	}	

	public void showAndStoreStatusMessage(String msg)
	{
		// The status shows on screen only when checkDisplayManager accepts this report index, but
		// it is stored either way.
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
		// The old rows are cleared between setBatchUpdate(true) and setBatchUpdate(false) before
		// the worker starts.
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
		Vector l_DataModel = null;
		
		/* This method  makes the call to other methods to load data  
		in case of a query, load and for initial population */ 
		public void loadData(String command,Object source)
		{
			m_Report = (NBReports)source;
			result = makeModel(0);
		}
			
		public boolean getResult()
		{
			return(result);
		}

		/**
		 * The flag stops the row loop before its next row, and it keeps the half-built model from
		 * being published.
		 */
		public void interrupted()
		{
			wasInterrupted = true;
			o.StopReport();
			m_Report = null;
		}
			
		public void finished()
		{
		}

		
		/* Every report line that does not start with "<" is shown as-is
		in a single fixed-width column. */
		private boolean makeModel(int level)
		{
									
			String[] report;
			result = false;
			wasInterrupted = false;

			String colData[][] = m_Report.getColumnsHeading();
				
			// Clear the tableModel 
			if(l_DataModel == null) 
			{
			// One inner Vector per heading column. It is built on the first run and only emptied
			// on later runs.
			l_DataModel = new Vector(colData[0].length);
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
			Object[] colNames = null;
			try 
			{
				report = m_Report.o.RunReport();
				int columnNumber;
				// No rows are added when the report is empty, when its first line is
				// ERROR_No_Report_Available, or once the load is interrupted.
				for (int rowNumber = 0 ; !wasInterrupted && (report.length > 0) && rowNumber < report.length && !report[0].equals(ERROR_No_Report_Available); rowNumber++)
				{
					// A failing line is logged and skipped, and the remaining lines are still
					// read.
					try{
						if(!report[rowNumber].startsWith("<"))
						{
						columnNumber = 0;
						Vector tabdata = (Vector)l_DataModel.elementAt(columnNumber);
						tabdata.add(new FixedWidthFontTextCell(report[rowNumber]));
						columnNumber++;
						}
						}
						catch(Exception ex)
								{
									Debug.println(4,"Reports: Exception while adding row to tableModel in ReportMediaSumary");
									ex.printStackTrace();
								} 
				}
				// The status is cleared first, so only the no-report text, if any, stays shown.
				showAndStoreStatusMessage(LB_Empty);
				// If the user had selected a report which has no data to show, print status message
				if(report.length > 0 && report[0].equals(ERROR_No_Report_Available))
				{
					showAndStoreStatusMessage(report[0]);
                }
				result = true;
			}
			catch (Exception exc)
			{
				Debug.println(4,"Reports: Exception in makeModel while updating tableMadel Media Summary");
				exc.printStackTrace(); 
			}
			if(!wasInterrupted)
			{
				// The model is published only when the load was not interrupted.
				m_DataModel = l_DataModel;
				populateBody();

			}
			else
			{
				showAndStoreStatusMessage(LB_Empty);		
			}
			// This returns true even when nothing was added, and false when the run threw.
			return result; 
		}
		
		

	 }
}
