/*
 * Builds the backup-status report table. executeQuery resets columns and body, then passes a
 * LoadDataWorker to m_LoadReport.startLoad together with this report. The worker's makeModel runs
 * o.RunReport and turns each nonblank line into one row of eight columns in l_DataModel, a vector
 * of column vectors. Media server, policy and status cells are cached in shared NBReports hash
 * tables, and a line that fails to parse is truncated away. An uninterrupted run becomes
 * m_DataModel for populateBody, and status messages are stored under index 0 and shown when
 * checkDisplayManager allows.
 */
package vrts.nbu.admin.reports;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

//=====================================================================
public class ReportBackStat extends NBReports
	implements LocalizedConstants {
    	
    //=====================================================================

    //Initialisation methods
    public void settodefaults(ReportProperties reportproperties) {
        getTitleModel().setGridGeometry(
        		new GridGeometry(2, 1));
        bodyModel.getProperties().getTableProperties(
                0).setProperty("showGrid","true");
        getTitleModel().setText(1, "");
    }

    /**
     * Passes 0 to QueryPanel, the same value getReportIndex returns, along with the buttons owned
     * by m_LoadReport.
     */
    protected void createQueryPanel() {
		QueryPanel querypanel1 =
            new QueryPanel(0, m_ArgSup,
            		m_LoadReport.getRunButton(),
            		m_LoadReport.getStopButton(),
            		m_LoadReport.getSetButton());
        queryPanel = querypanel1;
    }

    public static int getReportIndex() {
        return 0;
    }

    public void showAndStoreStatusMessage(String s) {
	if(checkDisplayManager(getReportIndex()))
	    	m_ArgSup.showStatus(s);    	
	NBReports.storeStatusMessage(s,getReportIndex());    	
    }

    /**
     * Populates columns and applies the query before the body is cleared inside a batch update and
     * the worker is started.
     */
    public void executeQuery(QueryEvent queryevent) {
		populateColumns();
		setForQuery(queryevent);
		LoadDataWorker loaddataworker = new  LoadDataWorker();
		bodyModel.setBatchUpdate(true);
		bodyModel.clear();
		bodyModel.setBatchUpdate(false);
	    m_LoadReport.startLoad(o.m_JNBServer, this, 
	    	loaddataworker, getReportIndex());
    }

	public boolean loadData() {
		populateColumns();
		setForLoad();
		return true;
	}

	//=====================================================================
	
	class LoadDataWorker
		implements LoadInProgressWorker {
        	
		public void loadData(String s, Object obj) {
			m_Report = (NBReports) obj;
			result = makeModel();
		}

		public boolean getResult() {
			return result;
		}

		public void interrupted() {
			wasInterrupted = true;
			o.StopReport();
			m_Report = null;
		}

		public void finished() {
 			//nothing
		}

		//==========================================================

		private boolean makeModel() {

			result = false;
			wasInterrupted = false;
			int rows=0;
			String[] lines = null;
			String[][] columns = m_Report.getColumnsHeading();
			int i = 0;
			attDialogData = LB_Empty;
			m_Report.getTitleModel().setText(1,o.getTimeFrameText());
			try {
				lines = m_Report.o.RunReport();
				// One column vector is created per heading in columns[0]; if the model already
				// exists, each column is emptied instead.
				if (l_DataModel == null) {
					l_DataModel =
                                new Vector(columns[rows].length);
					for (int k=0; k< columns[rows].length; k++)
						l_DataModel.add(k, new Vector(0));
				}else {
					for (int k=0; k< columns[rows].length; k++)
						((Vector)l_DataModel.elementAt(k)).removeAllElements();
				}

			if (lines != null && lines.length > 0 && !wasInterrupted &&
				!lines[0].equals(ERROR_No_Report_Available)) {
				if (lines.length > 0) { 
					 
					StringTokenizer st = null;
					i= 0; 
					for ( int length = 0; length < lines.length; length++ ) {
					    i= 0;
				       	if (lines[length].length () > 0 ) {
							// The length of column 0 marks the start of this line's row, so a
							// failed line can be cut back out of every column.
							int rowStart = ((Vector)l_DataModel.elementAt(0)).size();
							try {
						    	// Token layout: date, three skipped tokens, media server, a
						    	// number, five skipped tokens, client, one skipped, policy, one
						    	// skipped, schedule, two skipped, status code, and then the
						    	// description.
						    	st = new StringTokenizer(lines[length]);
						    	((Vector)l_DataModel.elementAt (i++)).
						    		add(getDate(st.nextToken ()));
									
						    	st.nextToken ();
						    	st.nextToken ();
						    	st.nextToken();
						    	String mServer = st.nextToken();
									if (! NBReports.mediaServerHash.containsKey(mServer)) {
										NBReports.mediaServerHash.put(mServer, new TextCell(mServer));
									}

									((Vector)l_DataModel.elementAt (i++)).
										add(NBReports.mediaServerHash.get(mServer));

									((Vector)l_DataModel.elementAt (i++)).
										add(new NumberCell(st.nextToken ()));
								
								st.nextToken();
								st.nextToken();
								st.nextToken();
						    	st.nextToken();
						    	st.nextToken();	
						    	String client = st.nextToken();
									if (! NBReports.clientHash.containsKey(client)) {
										NBReports.clientHash.put(client, new TextCell(client));
									}
									// A client of "?" or "*NULL*" becomes a blank cell; any other
									// client gets a new TextCell in the row.
									if(client.equals("?")||client.equals("*NULL*"))
										((Vector)l_DataModel.elementAt (i++)).
										add(blankCell);
									else
										((Vector)l_DataModel.elementAt (i++)).
										add(new TextCell(client));
								st.nextToken();
									String policy = st.nextToken();
									if (! NBReports.policyHash.containsKey(policy)) {
										NBReports.policyHash.put(policy, new TextCell(policy));
									}
									((Vector)l_DataModel.elementAt (i++)).
										add(NBReports.policyHash.get(policy));

									st.nextToken();
								String schedule = st.nextToken();
									if (! NBReports.scheduleHash.containsKey(schedule)) {
										NBReports.scheduleHash.put(schedule, new TextCell(schedule));
									}									
									((Vector)l_DataModel.elementAt (i++)).
										add(new TextCell(schedule));
									st.nextToken();
									st.nextToken();
								Integer integer = null;
								// A status token that is not a number yields a blank cell instead
								// of dropping the row.
								try {
									integer = new Integer(st.nextToken());
									if (! NBReports.statusHash.containsKey(integer)) {
										NBReports.statusHash.
											put(integer, StatusCodeCellFactory.vendStatusCodeCell(integer.intValue()));
									}
									((Vector)l_DataModel.elementAt (i++)).
										add(statusHash.get(integer));
								} catch( NumberFormatException nfe ) {
									// this is not a valid status code number.
									((Vector)l_DataModel.elementAt (i++)).
										add(blankCell);
								}
									
								// A description in parentheses may span several tokens.
								String temp = st.nextToken();
								String descripotion = null;
								// Example: tokens (Backup done ok) become "Backup done ok". The
								// opening parenthesis is cut from the first token, and the last
								// character is cut from the token that ends with ')'. If the first
								// description token does not start with '(', the description stays
								// null.
								if (temp.startsWith("(")) {
									descripotion = temp.substring(1);
									temp = st.nextToken();
									while(! temp.endsWith (")") && st.hasMoreTokens()) {
										descripotion = descripotion + " " +temp.trim();
										temp = st.nextToken();
									}
									int len = temp.length();
									descripotion = descripotion + " " + temp.substring(0,len-1);
								}		
								// descriptionHash holds one shared cell per distinct description
								// text.
								if (! NBReports.descriptionHash.containsKey(descripotion))
									NBReports.descriptionHash.put(descripotion, new TextCell(descripotion));
								((Vector)l_DataModel.elementAt (i++)).
									add(NBReports.descriptionHash.get(descripotion));
								
							} catch (Exception e) {
						    	// Missing tokens or other parse errors are logged, and the partial
						    	// row is truncated so the columns stay aligned.
						    	Debug.println(4, "Reports: Exception while adding row:ReportBackStat");
						    	e.printStackTrace ();
						    	truncateRows(l_DataModel, rowStart);
							}
				       	} else {
			    			if (lines[length].length() <= 0) {
				    			attDialogData = attDialogData + LB_Empty +  lines [length];
			    			}
					
				       	}
						}   
				       	// Clears the status once all lines are processed; if the run was not
				       	// interrupted, attDialogData replaces it below.
				       	showAndStoreStatusMessage(LB_Empty);
						result = true;
					} else {
						showAndStoreStatusMessage(lines[0]);
						attDialogData = attDialogData + LB_Empty + lines[0];
					}
				} else if (lines != null && lines.length < 2) {
							showAndStoreStatusMessage(lines[0]);
				} else if (wasInterrupted) {
					showAndStoreStatusMessage("");
					m_Report = null;
				}
			}
			catch (Exception exception) {
				Debug.println(4,
					"Reports: Exception while updating tableModel in ReportBackStat");
				exception.printStackTrace();
			}
			// Only an uninterrupted run publishes l_DataModel as m_DataModel and redraws the body.
			if (!wasInterrupted){
			    m_DataModel = l_DataModel;
				populateBody();
 				if ( lines != null && !lines[0].equals(ERROR_No_Report_Available)) {
					showAndStoreStatusMessage(attDialogData);
 				 }
			}
			else
				showAndStoreStatusMessage(LB_Empty);
			return result;
		}
	    
		/**
		 * Worker state shared by loadData, interrupted and makeModel; interrupted sets
		 * wasInterrupted, which makeModel checks before publishing.
		 */
		NBReports m_Report;
		boolean result;
		boolean wasInterrupted = false;
		Vector  l_DataModel = null;
		String attDialogData = LB_Empty;
	   	TextCell blankCell = new TextCell(LB_Empty);

	}
}
