/*
 * Builds the problems report by running the server report and parsing each returned line into
 * table cells. executeQuery resets the columns and body, then hands a LoadDataWorker to
 * m_LoadReport. The worker's makeModel splits each line on whitespace into fixed leading fields
 * (date, type, severity, server, job id, client and process). extractC then turns the rest of the
 * line into policy, schedule, status and description cells, and repeated values share one cached
 * TextCell. interrupted() sets a flag that makeModel checks, and only an uninterrupted load
 * publishes its columns to m_DataModel and the body.
 */
package vrts.nbu.admin.reports;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/* Problems Report Genarated */
public class ReportProblems extends NBReports implements LocalizedConstants {
    /**
     * Lays the title out as two rows in one column and blanks the second row, which makeModel
     * later fills with the time frame text; the first body table also shows its grid.
     */
    @Override
	public void settodefaults(ReportProperties props) {
        getTitleModel().setGridGeometry(new GridGeometry(2, 1));
        bodyModel.getProperties().getTableProperties(0).setProperty("showGrid", "true");

        getTitleModel().setText(1, "");
    }

    /*
     * Creates the query panel for this report
     */
    @Override
    protected void createQueryPanel() {
        // Index 2 is the same value getReportIndex returns and this class's position in the
        // ReportsCatalog class list.
        queryPanel = new QueryPanel(2, m_ArgSup,
                m_LoadReport.getRunButton(), m_LoadReport.getStopButton(),
                m_LoadReport.getSetButton());
    }

    /**
     * Fixed index 2, equal to this report's position in ReportsCatalog; it keys the display check
     * and the stored status messages.
     */
    public static int getReportIndex() {
        return 2;
    }

    /**
     * The message is shown only when checkDisplayManager reports index 2, but it is always stored
     * under that index.
     */
    public void showAndStoreStatusMessage(String msg) {
        if (checkDisplayManager(getReportIndex()))
            m_ArgSup.showStatus(msg);

        storeStatusMessage(msg, getReportIndex());
    }

    /*
     * The method that is resposible for the creation of Data Table
     */
    @Override
    public void executeQuery(QueryEvent qe) {
        // Columns are populated before the query settings are applied, and the old rows are
        // cleared inside a batch update before the worker starts filling new ones.
        populateColumns();
        setForQuery(qe);
        LoadDataWorker in_LoadData = new LoadDataWorker();
        bodyModel.setBatchUpdate(true);
        bodyModel.clear();
        bodyModel.setBatchUpdate(false);
        // The worker's loadData receives a caller that it casts to NBReports; a caller of any
        // other type fails with ClassCastException.
        m_LoadReport.startLoad(o.m_JNBServer, this, in_LoadData);
    }

    /**
     * Only prepares the columns and load state and returns true; rows come only from the worker
     * started by executeQuery.
     */
    @Override
	public boolean loadData() {

        populateColumns();
        setForLoad();
        return true;

    }

    /**
     * Runs the report and fills the data model with its rows
     */
    class LoadDataWorker implements LoadInProgressWorker {
        /**
         * Set from the caller in loadData and cleared again when the load is interrupted.
         */
        NBReports m_Report;
        boolean result;
        /**
         * Set by interrupted(); makeModel resets it when it starts and then checks it before
         * parsing and again before publishing the model.
         */
        boolean wasInterrupted = false;
        /**
         * Column-major model with one inner Vector per heading column; it is created on the first
         * run and emptied on later runs.
         */
        Vector l_DataModel = null;
        /**
         * Reset to LB_Empty on each run and shown as the final status after an uninterrupted load
         * that returned report data.
         */
        String attDialogData = LB_Empty;
        /**
         * One shared blank cell fills any column whose value is missing, '?', '*NULL*' or not a
         * number.
         */
        TextCell blankCell = new TextCell(LB_Empty);

        @Override
		public void loadData(String loadingLabelString, Object caller) {
            m_Report = (NBReports) caller;
            result = makeModel();
        }

		public boolean getResult() {
            return result;
        }

        @Override
		public void interrupted() {
            // The flag is set before the server report is stopped, so a makeModel still running
            // skips publishing its partial model.
            wasInterrupted = true;

            // cancel the in progress load of the report
            ReportProblems.this.o.StopReport();
            m_Report = null;
        }

        @Override
		public void finished() {
        }

        /**
         * Parses the remaining tokens of a line into policy, schedule, status
         * and description cells.
         */
        private void extractC(Vector vCol, int myIndex, StringTokenizer st) {
            /*
             * Look for the following: (following search strings are not
             * internationalized) POLICY SCHED (f0) ..... status. ..... (.)
             */

            String polName = null, schedName = null, status = null;
            // Each token is appended with a leading space, so a non-empty description always
            // starts with a space.
            String descr = "";

            /* parse the tokens */
            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                // Each keyword takes the next token as its value. For example, 'POLICY p1 SCHED
                // full status 58: failed' gives policy p1, schedule full, status 58 and the
                // description ' POLICY p1 SCHED full status 58 failed'. A keyword that is the last
                // token makes nextToken throw NoSuchElementException, and makeModel's catch then
                // handles the whole row.
                if (token.equals("POLICY")) {
                    polName = st.nextToken();
                    token = token + " " + polName;
                } else if (token.equals("SCHED")) {
                    schedName = st.nextToken();
                    token = token + " " + schedName;
                } else if (token.equals("status")) {
                    // The token is rebuilt from the value after its colon is stripped, so the
                    // description holds 'status 58' rather than 'status 58:'.
                    status = st.nextToken();

                    // drop the trailing colon
                    if (status.endsWith(":"))
                        status = status.substring(0, status.length() - 1);

                    token = token + " " + status;
                } else if ((token.startsWith("(")) && (token.endsWith(")"))) {
                    // status given in parentheses
                    status = token.substring(1, token.length() - 1);
                }

                // aggregate the description
                descr += " " + token;
            }

            // okay now add the columns to the vector columns and there
            // cells to the datamodel

            if (polName != null) {
                // myIndex advances whether a value or the blank cell is added, so extractC always
                // adds exactly one cell to each of four consecutive columns, starting at the index
                // it is given.
                if (!policyHash.containsKey(polName))
                    policyHash.put(polName, new TextCell(polName));
                ((Vector) vCol.elementAt(myIndex++)).add(policyHash
                        .get(polName));
            } else {
                ((Vector) vCol.elementAt(myIndex++)).add(blankCell);
            }

            if (schedName != null) {
                if (!scheduleHash.containsKey(schedName))
                    scheduleHash.put(schedName, new TextCell(schedName));
                ((Vector) vCol.elementAt(myIndex++)).add(scheduleHash
                        .get(schedName));
            } else {
                ((Vector) vCol.elementAt(myIndex++)).add(blankCell);
            }

            if (status != null) {
                try {
                    // A numeric status gets one StatusCodeCellFactory cell, cached by its Integer
                    // value; a value such as 'abc' throws NumberFormatException, and the catch
                    // adds the blank cell instead.
                    Integer statusI = new Integer(status);
                    if (!statusHash.containsKey(statusI))
                        statusHash.put(
                                statusI,
                                StatusCodeCellFactory.vendStatusCodeCell(statusI
                                        .intValue()));
                    ((Vector) vCol.elementAt(myIndex++)).add(statusHash
                            .get(statusI));
                } catch (java.lang.NumberFormatException e) {
                    ((Vector) vCol.elementAt(myIndex++)).add(blankCell);
                }
            } else {
                ((Vector) vCol.elementAt(myIndex++)).add(blankCell);
            }

            // make a cell for descr
            if (!descriptionHash.containsKey(descr))
                descriptionHash.put(descr, new TextCell(descr));
            ((Vector) vCol.elementAt(myIndex++)).add(descriptionHash
                    .get(descr));
        }

        /**
         * Runs the report and rebuilds the column vectors line by line; result becomes true only
         * when the parsing branch runs to its end.
         */
        private boolean makeModel() {
            result = false;
            wasInterrupted = false;
            String[][] columnHeadings = m_Report.getColumnsHeading();
            String[] strArray = null;

            int row = 0;
            attDialogData = LB_Empty;
            // Fills the second title row that settodefaults left blank.
            m_Report.getTitleModel().setText(1,
                    ReportProblems.this.o.getTimeFrameText());

            try {
                // If RunReport throws, control jumps to the outer catch with result still false,
                // and the rest of the method runs from there.
                strArray = m_Report.o.RunReport();

                // initialize the DataModel vector if we need to
                // else empty all the elements of the vector

                if (l_DataModel == null) {
                    // One inner Vector is made for each entry in the first heading row.
                    l_DataModel = new Vector(columnHeadings[0].length);

                    for (int i = 0; i < columnHeadings[0].length; i++) {
                        l_DataModel.add(i, new Vector(0));
                    }
                } else {
                    for (int i = 0; i < columnHeadings[0].length; i++) {
                        ((Vector) l_DataModel.elementAt(i)).removeAllElements();
                    }
                }

                // Lines are parsed only when some exist, no interrupt has arrived and the first
                // line is not the no-report marker. Otherwise, a result of fewer than two lines
                // has its first line shown as the status.
                if ((strArray != null) && (strArray.length > 0)
                        && (!wasInterrupted)
                        && (!strArray[0]
                                .equals(ERROR_No_Report_Available))) {
                    if (strArray.length > 0) {
                        for (row = 0; row < strArray.length; row++) {
                            int col = 0;

                            if (strArray[row].length() > 0) {
                                // Column 0's size before this line is recorded, so truncateRows
                                // can be handed the point the row started from if parsing fails
                                // partway.
                                int rowStart = ((Vector) l_DataModel.elementAt(0)).size();
                                try {
                                    // Whitespace-separated layout, in order: date, time (read and
                                    // dropped), type, severity, master server, job id, three
                                    // tokens of which only the last is kept as the client,
                                    // process, and then the rest of the line for extractC. Columns
                                    // 0 to 6 are written here, and extractC continues at col 7.
                                    StringTokenizer st = new StringTokenizer(
                                            strArray[row]);

                                    // date
                                    ((Vector) l_DataModel.elementAt(col++))
                                            .add(getDate(st.nextToken()));

                                    // time
                                    st.nextToken();

                                    // type
                                    String strField2 = getType(st.nextToken());
                                    // Type, severity, server, client and process cells are cached
                                    // per distinct string, so equal values in different rows share
                                    // one TextCell.
                                    if (!typeHash.containsKey(strField2))
                                        typeHash.put(strField2, new TextCell(
                                                strField2));
                                    ((Vector) l_DataModel.elementAt(col++))
                                            .add(typeHash.get(strField2));

                                    // severity
                                    strField2 = getSeverity(st.nextToken());
                                    if (!severityHash.containsKey(strField2))
                                        severityHash.put(strField2,
                                                new TextCell(strField2));
                                    ((Vector) l_DataModel.elementAt(col++))
                                            .add(severityHash.get(strField2));

                                    // master server
                                    strField2 = st.nextToken();
                                    if (!mediaServerHash.containsKey(strField2))
                                        mediaServerHash.put(strField2,
                                                new TextCell(strField2));
                                    ((Vector) l_DataModel.elementAt(col++))
                                            .add(mediaServerHash
                                                    .get(strField2));

                                    // job id number
                                    ((Vector) l_DataModel.elementAt(col++))
                                            .add(new NumberCell(st.nextToken()));

                                    // client
                                    strField2 = st.nextToken();
                                    // The first two of these three tokens are discarded; only the
                                    // third is used as the client.
                                    strField2 = st.nextToken();
                                    strField2 = st.nextToken();
                                    // A client of '?' or '*NULL*' is shown as the shared blank
                                    // cell.
                                    if ((strField2.equals("?"))
                                            || (strField2.equals("*NULL*"))) {
                                        ((Vector) l_DataModel.elementAt(col++))
                                                .add(blankCell);
                                    } else {
                                        if (!clientHash.containsKey(strField2))
                                            clientHash.put(strField2,
                                                    new TextCell(strField2));
                                        ((Vector) l_DataModel.elementAt(col++))
                                                .add(clientHash.get(strField2));
                                    }

                                    // process
                                    strField2 = st.nextToken();
                                    if (!processHash.containsKey(strField2))
                                        processHash.put(strField2, new TextCell(
                                                strField2));
                                    ((Vector) l_DataModel.elementAt(col++))
                                            .add(processHash.get(strField2));

                                    /* do the Rest */
                                    extractC(l_DataModel, col, st);
                                } catch (Exception e) {
                                    // A failing line is logged and cut back to rowStart, and the
                                    // loop goes on with the next line.
                                    Debug.println(4,
                                            "Reports: Exception while adding row:ReportProblem");
                                    e.printStackTrace();
                                    truncateRows(l_DataModel, rowStart);
                                }
                            } else {
                                if (strArray[row].length() > 0)
                                    attDialogData = attDialogData
                                            + LB_Empty + strArray[row];
                            }
                        }
                        // Once every line has been processed, the status is cleared and the load
                        // counts as successful.
                        showAndStoreStatusMessage(LB_Empty);
                        result = true;
                    } else
                        showAndStoreStatusMessage(strArray[0]);
                } else if ((strArray != null) && (strArray.length < 2))
                    showAndStoreStatusMessage(strArray[0]);
                else if (wasInterrupted) {
                    // Reached when the interrupt came before parsing began; the status is cleared
                    // and the report reference is dropped.
                    showAndStoreStatusMessage(LB_Empty);
                    m_Report = null;
                }

            }

            catch (Exception e) {
                e.printStackTrace();
            }

            // Only an uninterrupted load replaces m_DataModel with this worker's columns and
            // redraws the body through populateBody.
            if (!wasInterrupted) {
                m_DataModel = l_DataModel;
                populateBody();

                if ((strArray != null) && (strArray.length > 0)
                        && (!strArray[0]
                                .equals(ERROR_No_Report_Available))) {
                    // For real report data, attDialogData becomes the final status message.
                    showAndStoreStatusMessage(attDialogData);
                }
            } else
                showAndStoreStatusMessage(LB_Empty);

            return result;
        }
    }
}
