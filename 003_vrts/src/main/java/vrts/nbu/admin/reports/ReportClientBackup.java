/*
 * Builds the client backup table by running the server report on a load worker and parsing its
 * text lines into column vectors. executeQuery fills in the column headings, clears the body and
 * hands a fresh LoadDataWorker to the shared loader. The worker's makeModel calls RunReport and
 * turns each line starting with IMAGE into one row of cells. It gathers the other lines, except
 * FRAG and HISTO lines, into a status text. The finished vectors are published through m_DataModel
 * and populateBody, unless interrupted() was called, which stops the server report and clears the
 * status instead.
 */
package vrts.nbu.admin.reports;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.AdjustTimeZone;
import vrts.common.utilities.Debug;
import vrts.common.utilities.ResourceTranslator;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
 * Client Backup report is generated using data retrieved from
 * NB Server and formatted for presentation.
 * populateBody() is defined in the parent NBReports to show this data.
 */
public class ReportClientBackup extends NBReports implements LocalizedConstants {

   
    /**
     * Two-row title with an empty second row, and a body table
     * that shows its grid.
     */
    public void settodefaults(ReportProperties p) {
        // The second title row is filled with the time frame text on every load, so the title
        // needs two rows.
        getTitleModel().setGridGeometry(new GridGeometry(2,1));
        bodyModel.getProperties().getTableProperties(0).setProperty(
            "showGrid", "true");
        getTitleModel().setText(1, "");
    }

    /**
     * Construct the query panel specifically for this report.
     */
    protected void createQueryPanel() {
        // The first argument, 1, is the same value that getReportIndex returns for this report.
        queryPanel = new QueryPanel(
            1,
            m_ArgSup,
            m_LoadReport.getRunButton(),
            m_LoadReport.getStopButton(),
            m_LoadReport.getSetButton());
    }

    /**
     * @return the ReportPanel subreport index.
     */
    public static int getReportIndex() {
        return 1;
    }

    /**
     * Update both query panel and store the status message.
     * @param message status
     */
    public void showAndStoreStatusMessage(String message) {
        // The message is shown only when checkDisplayManager accepts this report's index, but it
        // is stored either way.
        if(checkDisplayManager(getReportIndex())) {
            m_ArgSup.showStatus(message);
        }
        storeStatusMessage(message, getReportIndex());
    }

    /**
     * Populate columns headings.
     * Set the query query panel with a non-empty error, if any.
     * Add a LoadDataWorker thread to the LoadReport.
     * Start a LoadReport for this sublcass.
     * @param qe the query event
     */
    public void executeQuery(QueryEvent qe) {
        // Headings are set before the worker starts, because the worker sizes one vector per
        // column from getColumnsHeading.
        populateColumns();
        setForQuery(qe);
        LoadDataWorker l = new LoadDataWorker();
        // The body is emptied inside a batch update so the old rows disappear before the new load
        // begins.
        bodyModel.setBatchUpdate(true);
        bodyModel.clear();
        bodyModel.setBatchUpdate(false);
        m_LoadReport.startLoad(o.m_JNBServer, this, l, getReportIndex());
    }

    /**
     * Populate headings and data for this report.  Used for refresh
     * of just the data portion of the report.
     */
    public boolean loadData() {
        populateColumns();
        setForLoad();
        return true;
    }

    /**
     * Thread run to excute the NBJava API to group the data.
     */
    class LoadDataWorker implements LoadInProgressWorker {

        /**
         * This is the report passed in by the loader. interrupted() sets it to null.
         */
        NBReports m_Report;
        boolean result;
        boolean wasInterrupted       = false;
        Vector l_DataModel           = null;
        /**
         * Non-image server lines are collected here and shown as the status message once the table
         * is published.
         */
        String attDialogData         = LB_Empty;

        public void loadData(String title, Object parent) {
            m_Report = (NBReports)parent;
            result = makeModel();
        }

        public boolean getResult() {
            return result;
        }

        /**
         * The flag is checked by makeModel before it parses lines and before it publishes the
         * table, so an interrupted load never replaces the shown data.
         */
        public void interrupted() {
            wasInterrupted = true;
            o.StopReport();
            m_Report = null;
        }

        public void finished() {
        }

        private boolean makeModel() {
            // Both flags are reset so a second run of this worker does not keep the outcome of an
            // earlier one.
            result = false;
            wasInterrupted = false;

	    String[][] columnHeaders = m_Report.getColumnsHeading();
	    TextCell cell            = new TextCell(LB_Empty); 
            int i=0;

	    attDialogData = LB_Empty;

	    // The time frame text goes into the second title row that settodefaults creates.
	    m_Report.getTitleModel().setText(1, o.getTimeFrameText());

	    String[] lines = null;
	    String sts = LB_Empty;
            int l = 0, j = 0;
            try {
 		lines = m_Report.o.RunReport();
                // create a vector for each column in the model
                if (l_DataModel == null) {
                    // Data is stored by column, with one Vector per heading. A later run clears
                    // these vectors instead of building new ones.
                    l_DataModel = new Vector(columnHeaders[0].length);
                    for(i = 0; i < columnHeaders[0].length; i++) {
                        l_DataModel.add(i, new Vector(0));
                 	}
		}
                else {
		    for(i = 0; i < columnHeaders[0].length; i++) {
                         ((Vector)l_DataModel.elementAt(i)).removeAllElements();
                    }
                }

	        // Nothing is parsed if no lines came back, the load was interrupted, or the first line
	        // is the no-report marker. In that case result stays false.
	        if(lines != null && lines.length > 0 && !wasInterrupted && !lines[0].equals(ERROR_No_Report_Available)) {

	             for(i = 0; i < lines.length; i++) {
	             j=0;
                     int att=0;
		 if(lines[i].length() >= 1 && lines[i].startsWith("IMAGE ")) {
				StringTokenizer st = new StringTokenizer(lines[i]);
                                if (st.countTokens() != 43) {
                                    att = st.countTokens() - 43;
                                }
				// This is the row count before the line. After a parse failure it is passed to
				// truncateRows so the cells this line already added can be cut back.
				int rowStart = ((Vector)l_DataModel.elementAt(0)).size();
				try {
					// Fields are read by position. Token 0 is the IMAGE tag and token 1 is the
					// client name. The 24 columns are then filled in order, with j counting them.
					st.nextToken();
	 				String cn = st.nextToken();
					// capture client's hostname
                        		if(!clientHash.containsKey(cn)) {
                            		    // One TextCell is kept per distinct client name and shared
                            		    // by every row with that client. Policy and schedule names
                            		    // below are handled the same way.
                            		    clientHash.put(cn, new TextCell(cn));
                        		}
					((Vector)(l_DataModel.elementAt(j++))).add(
                            			clientHash.get(cn));
					st.nextToken();
					st.nextToken();
					st.nextToken();
					((Vector)(l_DataModel.elementAt(j++))).add(
                        			new TextCell(st.nextToken()));
					String pn = st.nextToken();
                        		if(!policyHash.containsKey(pn)) {
                            		    policyHash.put(pn, new TextCell(pn));
                        		}
					((Vector)(l_DataModel.elementAt(j++))).add(
                            			policyHash.get(pn));
					// A non-numeric policy or schedule type throws here, and the whole line is
					// dropped by the catch below.
					int pt = Integer.parseInt(st.nextToken());
					((Vector)(l_DataModel.elementAt(j++))).add(getPolicyType(pt));
					st.nextToken();
					st.nextToken();
					pn = st.nextToken();
                        		if(!scheduleHash.containsKey(pn)) {
                            		    scheduleHash.put(pn, new TextCell(pn));
                        		}
					((Vector)(l_DataModel.elementAt(j++))).add(
                            			scheduleHash.get(pn));
					int st2 = Integer.parseInt(st.nextToken());
					((Vector)(l_DataModel.elementAt(j++))).add(getScheduleType(st2));
					((Vector)(l_DataModel.elementAt(j++))).add(getRP(st.nextToken()));
					new AdjustTimeZone().getTimeZone();
					int start = Integer.parseInt(st.nextToken());
					// A start value of 0 shows SS_NotAv. Any other value is added as seconds to
					// the preset calendar, which is then formatted as a date.
					if(start != 0) {
					    getPresetCalendar().add(Calendar.SECOND,start);
				            ((Vector)(l_DataModel.elementAt(j++))).add(
                                	        new TextCell(getDateFormat().format(getCalendar().getTime())));
					} else {
						((Vector)(l_DataModel.elementAt(j++))).add(
                                	        new TextCell(SS_NotAv));
					}
					((Vector)(l_DataModel.elementAt(j++))).add(
                                        	        new TextCell(ResourceTranslator.formatTime(Integer.parseInt(st.nextToken()))));
					int stop = Integer.parseInt(st.nextToken());
					if(stop != 0) {
						// The stop time uses the same seconds-to-date conversion as the start
						// time.
						getPresetCalendar().add(Calendar.SECOND,stop);
				    		((Vector)(l_DataModel.elementAt(j++))).add(
                                			new TextCell(getDateFormat().format(getCalendar().getTime())));
					} else {
						((Vector)(l_DataModel.elementAt(j++))).add(
                                			new TextCell(SS_NotAv));
					}
					int rc = Integer.parseInt(st.nextToken());
					((Vector)(l_DataModel.elementAt(j++))).add(
                               			getYN(rc));
					int riv = Integer.parseInt(st.nextToken());
					((Vector)(l_DataModel.elementAt(j++))).add(
                                      		getYN(riv));
					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getNumberCell(st.nextToken()));
					((Vector)(l_DataModel.elementAt(j++))).add(
                                        	getNumberCell(st.nextToken()));
					st.nextToken();
					st.nextToken();
					st.nextToken();
					st.nextToken();
					st.nextToken();
					st.nextToken();
					st.nextToken();
					((Vector)(l_DataModel.elementAt(j++))).add(
                               			getNumberCell(st.nextToken()));
					int it = Integer.parseInt(st.nextToken());
					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getImageType(it));
					int n;
					try {
						// Unlike the type fields, a bad yes/no field does not drop the row. It
						// becomes -1 and is passed to getYN.
						n = Integer.parseInt(st.nextToken());
					}catch (NumberFormatException e){
						n = -1;
					}
					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getYN(n));
					st.nextToken();
					try {
					    n = Integer.parseInt(st.nextToken());
					}catch (NumberFormatException e){
						n = -1;
					}

					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getYN(n));
					try {
					    n = Integer.parseInt(st.nextToken());
					}catch (NumberFormatException e){
						n = -1;
					}

					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getYN(n));
					try {
					    n = Integer.parseInt(st.nextToken());
					}catch (NumberFormatException e){
						n = -1;
					}

					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getYN(n));
					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getNumberCell(st.nextToken()));
					try {
					    n = Integer.parseInt(st.nextToken());
					}catch (NumberFormatException e){
						n = -1;
					}

					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		getYN(n));
					st.nextToken();
					st.nextToken();
					String mf = st.nextToken();
					// The *NULL* marker shares the single empty cell created at the start instead
					// of creating a new one.
					if(mf.equals("*NULL*")) {
					    ((Vector)(l_DataModel.elementAt(j++))).add(cell);
					} else {
					((Vector)(l_DataModel.elementAt(j++))).add(
                                       		new TextCell(mf));
					}
					st.nextToken();
					st.nextToken();
					st.nextToken();
					// the last field may contain spaces; its length is given first
					int length = Integer.parseInt(st.nextToken());
					mf = st.nextToken();
					if(mf.equals("*NULL*")) {
					    ((Vector)(l_DataModel.elementAt(j++))).add(cell);
					} else {
					// The tokenizer drops spaces, so words are rejoined with single spaces until
					// the stated length is reached. For example, length 12 with tokens "daily" and
					// "backup" stops at "daily backup". If the tokens run out first, the words
					// joined so far are kept.
					while (mf.length() < length && st.hasMoreTokens()) {
						mf = mf + " " + st.nextToken();
					}
					    ((Vector)(l_DataModel.elementAt(j++))).add(
                                            new TextCell(mf));
					}

				} catch (Exception ex) {
                        	    // One bad line is logged and removed, and parsing continues with
                        	    // the next line.
                        	    ex.printStackTrace();
                        	    truncateRows(l_DataModel, rowStart);
                    		}

		    } else {
			// FRAG and HISTO lines are skipped. Any other line is appended to the status text.
			if(lines[i].startsWith("FRAG ") || lines[i].startsWith("HISTO ")) {
				continue;
			}
     			attDialogData = attDialogData+LB_Empty+lines[i];
		    }
		}

		// The status is cleared here and set again to the collected text after the table is
		// published.
		showAndStoreStatusMessage(LB_Empty);

		result = true;
            }else{
		//get a status row field to be updated
		if(lines != null && lines.length > 0 && lines.length < 2) {
               		// A single returned line, such as the no-report marker, is shown as the status
               		// message.
               		showAndStoreStatusMessage(lines[0]);
		} else {
		if(wasInterrupted) {
                    showAndStoreStatusMessage(LB_Empty);
		    m_Report = null;
                }
		}
            }

	    } catch (Exception ex) {
                // Failures from RunReport or from sizing the columns are logged at debug level 4.
                // Result stays false.
                Debug.println(4,
                    "Reports: Exception in makeModel while updating tableModel in ReportClientBackup");
                ex.printStackTrace();
            }

            if(!wasInterrupted) {
                // The columns are published even when result is false, so the shown table holds
                // whatever rows were parsed.
                m_DataModel = l_DataModel;
	        populateBody();

	    //get a status row field to be updated
            if(lines != null && lines.length > 0 && !(lines[0]).equals(ERROR_No_Report_Available)) {
		// The collected non-image lines replace the status, except when the first line is the
		// no-report marker.
		showAndStoreStatusMessage(attDialogData);
	    }
	        
            }else{
		//get a status row field to be updated
                showAndStoreStatusMessage(LB_Empty);
            }

            // Result is true only when the IMAGE loop ran to its end.
            return result;
        }
    }
}
