/*
 * Builds the all-log report table. executeQuery resets the columns and the body model, then hands
 * a LoadDataWorker to m_LoadReport.startLoad together with this report. The worker's makeModel
 * takes the lines returned by o.RunReport and splits each nonblank line into whitespace tokens. It
 * appends one cell per column to l_DataModel, a vector of column vectors, reusing TextCells cached
 * in shared NBReports hash tables so that equal values share one cell. After parsing, the column
 * vectors become m_DataModel and populateBody renders them. Status text is stored under report
 * index 3 and is shown when checkDisplayManager allows it.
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
public class ReportAllLog extends NBReports
        implements LocalizedConstants {

    //=====================================================================

    //Initialisation methods
    public void settodefaults(ReportProperties reportproperties) {
        // Sets up a two-row title grid; row 1 is blanked here and later filled with the time-frame
        // text by makeModel.
        getTitleModel().setGridGeometry(
                new GridGeometry(2, 1));
        bodyModel.getProperties().getTableProperties(
                0).setProperty("showGrid", "true");
        getTitleModel().setText(1, "");
    }

    /**
     * Passes 3 to QueryPanel, the same value getReportIndex returns, along with the run, stop and
     * set buttons owned by m_LoadReport.
     */
    protected void createQueryPanel() {
        QueryPanel querypanel1 =
                new QueryPanel(3, m_ArgSup,
                        m_LoadReport.getRunButton(),
                        m_LoadReport.getStopButton(),
                        m_LoadReport.getSetButton());
        queryPanel = querypanel1;
    }

    public static int getReportIndex() {
        return 3;
    }

    /**
     * Stores the message under index 3 in every case, but shows it only when checkDisplayManager
     * returns true for that index.
     */
    public void showAndStoreStatusMessage(String s) {
        if (checkDisplayManager(getReportIndex()))
            m_ArgSup.showStatus(s);
        NBReports.storeStatusMessage(s, getReportIndex());
    }

    /**
     * Columns are populated and the query settings applied before loading starts. The body is
     * cleared between setBatchUpdate(true) and setBatchUpdate(false), so old rows are gone before
     * the worker begins filling new ones.
     */
    public void executeQuery(QueryEvent queryevent) {
        populateColumns();
        setForQuery(queryevent);
        LoadDataWorker loaddataworker = new LoadDataWorker();
        bodyModel.setBatchUpdate(true);
        bodyModel.clear();
        bodyModel.setBatchUpdate(false);
        m_LoadReport.startLoad(o.m_JNBServer, this,
                loaddataworker, getReportIndex());
    }

    /**
     * Prepares columns and load settings and returns true without reading any report output; rows
     * are filled only by the worker that executeQuery starts.
     */
    public boolean loadData() {
        populateColumns();
        setForLoad();
        return true;
    }

    //=====================================================================

    class LoadDataWorker
            implements LoadInProgressWorker {

        /**
         * Casts obj to NBReports and keeps it as m_Report, which makeModel reads for column
         * headings, the title and the report run; the parse result becomes the value of getResult.
         */
        public void loadData(String s, Object obj) {
            m_Report = (NBReports) obj;
            result = makeModel();
        }

        public boolean getResult() {
            return result;
        }

        /**
         * Sets the flag that makeModel checks before publishing data, stops the running report
         * through o.StopReport, and drops the report reference.
         */
        public void interrupted() {
            wasInterrupted = true;
            o.StopReport();
            m_Report = null;
        }

        public void finished() {
            //nothing
        }

        // Adds the policy, schedule, status and description cells parsed from the rest of the line.
        private void extractC(Vector vector, int i, StringTokenizer st) {

            // Each keyword consumes the tokens after it. CLIENT's value is skipped, POLICY and
            // SCHED keep theirs, and EXIT skips one token and takes the next as the status code.
            // Every other token is appended to description with a leading space. Example: tokens
            // POLICY p1 EXIT x 0 done give policy p1, status 0 and description " done".
            String policy = null;
            String sched = null;
            String statusCode = null;
            String description = "";

            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (token.equals("CLIENT")) { 
                    st.nextToken();
                } else if (token.equals("POLICY")) {
                    policy = st.nextToken();
                } else if (token.equals("SCHED")) {
                    sched = st.nextToken();
                } else if (token.equals("EXIT")) {
                    st.nextToken();
                    statusCode = st.nextToken();
                } else
                    description = description + " " + token;
            }
            // Each of the policy, schedule and status columns receives one cell, a blank one when
            // its keyword was absent, so these columns grow in step with the earlier ones.
            if (policy != null) {
                if (!NBReports.policyHash.containsKey(policy))
                    NBReports.policyHash.put(policy, new TextCell(policy));
                ((Vector) vector.elementAt(i++)).
                        add(NBReports.policyHash.get(policy));
            } else 
                ((Vector) vector.elementAt(i++)).add(blankCell);

            if (sched != null) {
                if (!NBReports.scheduleHash.containsKey(sched))
                    NBReports.scheduleHash.put(sched, new TextCell(sched));
                ((Vector) vector.elementAt(i++)).
                        add(NBReports.scheduleHash.get(sched));
            } else 
                ((Vector) vector.elementAt(i++)).add(blankCell);

            // A status value that is not a number is caught and shown as a blank cell instead of
            // failing the whole row.
            if (statusCode != null) {
                Integer integer = null;
                try {
                    integer = new Integer(statusCode);
                    if (!NBReports.statusHash.containsKey(integer))
                        NBReports.statusHash.
                                put(integer,
                                        StatusCodeCellFactory.vendStatusCodeCell
                                        (integer.intValue()));
                    ((Vector) vector.elementAt(i++)).
                            add(statusHash.get(integer));
                } catch (NumberFormatException nfe) {
                    ((Vector) vector.elementAt(i++)).add(blankCell);
                }
            } else
                ((Vector) vector.elementAt(i++)).add(blankCell);

            // The description cell is added even when no free text was found; in that case the key
            // is the empty string.
            if (! NBReports.descriptionHash.containsKey(description)) 
                NBReports.descriptionHash.
                        put(description, new TextCell(description));
            ((Vector) vector.elementAt(i++)).
                    add(NBReports.descriptionHash.get(description));
        }

        //==========================================================

        private boolean makeModel() {

            // Resets the per-run flags. If l_DataModel was already built, it is emptied column by
            // column below rather than recreated.
            result = false;
            wasInterrupted = false;
            int rows = 0;
            String[] lines = null;
            String[][] columns = m_Report.getColumnsHeading();
            attDialogData = LB_Empty;
            // Title row 1 receives the text from o.getTimeFrameText before the report is run.
            m_Report.getTitleModel().setText(1,o.getTimeFrameText());
            try {
                lines = m_Report.o.RunReport();
                // Creates one column vector per heading in columns[0]; rows stays 0, so only the
                // first heading row sets the model's width.
                if (l_DataModel == null) {
                    l_DataModel =
                            new Vector(columns[rows].length);
                    for (int i = 0;
                         i < columns[rows].length; i++) {
                        l_DataModel.add(i, new Vector(0));
                    }
                } else {
                    for (int i = 0;
                         i < columns[rows].length; i++) {
                        ((Vector) l_DataModel.elementAt(i)).removeAllElements();
                    }
                }

                // Parses only when there is output, no interrupt has been flagged, and the first
                // line is not ERROR_No_Report_Available.
                if (lines != null && lines.length > 0 && !wasInterrupted &&
                        !lines[0].equals(ERROR_No_Report_Available)) {
                    if (lines.length > 0) {

                        StringTokenizer st = null;
                        int i = 0;
                        for (int lineCount = 0; lineCount < lines.length; 
                                lineCount++) {
                            i = 0;
                            if (lines[lineCount].length() > 0) {
                                // The length of column 0 marks where this line's row starts, so a
                                // failure partway through can truncate every column back to that
                                // length.
                                int rowCount = ((Vector) l_DataModel.elementAt(0)).size();
                                try {
                                    // Token layout per line: date, a token read into type and then
                                    // replaced, the type code, the severity code, the media
                                    // server, a number, two skipped tokens, the client, the
                                    // process, and then the keyword fields handled by extractC.
                                    st = new StringTokenizer(lines[lineCount]);
                                    ((Vector)
                                            l_DataModel.elementAt(i++)).
                                            add(getDate(st.nextToken()));
                                    String type = st.nextToken();

                                    // getType maps the third token; the second token, first read
                                    // into type, is discarded here.
                                    type = getType(st.nextToken());
                                    if (!NBReports.typeHash.containsKey(type))
                                        NBReports.typeHash.put(type, 
                                                new TextCell(type));
                                    ((Vector) l_DataModel.elementAt(i++)).
                                            add(NBReports.typeHash.get(type));


                                    String sever = getSeverity(st.nextToken());
                                    if (!NBReports.severityHash.containsKey(sever))
                                        NBReports.severityHash.put(sever, new TextCell(sever));
                                    ((Vector)
                                            l_DataModel.elementAt(i++)).
                                            add(NBReports.severityHash.get(sever));


                                    String mServer = st.nextToken();
                                    if (!NBReports.mediaServerHash.containsKey(mServer))
                                        NBReports.mediaServerHash.
                                                put(mServer, new TextCell(mServer));
                                    ((Vector)
                                            l_DataModel.elementAt(i++)).
                                            add(NBReports.mediaServerHash.get(mServer));

                                    ((Vector)
                                            l_DataModel.elementAt(i++)).
                                            add(new NumberCell(st.nextToken()));
                                    st.nextToken();
                                    st.nextToken();
                                    String client = st.nextToken();
                                    // A client of "?" or "*NULL*" becomes a blank cell and is not
                                    // cached in clientHash.
                                    if (client.equals("?") || client.equals("*NULL*")) {
                                       ((Vector) l_DataModel.elementAt(i++)).
                                            add(blankCell);
                                    } else {
                                        if (!NBReports.clientHash.containsKey(client))
                                            NBReports.clientHash.put(client, new TextCell(client));
                                        ((Vector) l_DataModel.elementAt(i++)).
                                                add(NBReports.clientHash.get(client));
                                    }
                                    String process = st.nextToken();
                                    if (!NBReports.processHash.containsKey(process))
                                        NBReports.processHash.put(process, new TextCell(process));
                                    ((Vector) l_DataModel.elementAt(i++)).add(
                                            NBReports.processHash.get(process));
                                     
                                    // At this point i is 7, so extractC fills columns 7 to 10 with
                                    // policy, schedule, status and description.
                                    extractC(l_DataModel, i, st);
  
                                } catch (Exception e) {
                                    // A parse error, such as StringTokenizer running out of
                                    // tokens, drops the partial row so that all columns keep the
                                    // same length.
                                    Debug.println(4,
                                            "Reports: Exception while adding row:ReportAllLog");
                                    e.printStackTrace();
                                    truncateRows(l_DataModel, rowCount);
                                }
                            } else {
                                if (lines[lineCount].length() > 0) {
                                    attDialogData = attDialogData + LB_Empty +
                                            lines[lineCount];
                                }
                            }
                        }
                        showAndStoreStatusMessage(LB_Empty);
                        result = true;
                    } else {
                        showAndStoreStatusMessage(lines[0]);
                    }
                } else if (lines != null && lines.length < 2) {
                    showAndStoreStatusMessage(lines[0]);
                } else if (wasInterrupted) {
                    showAndStoreStatusMessage(LB_Empty);
                    m_Report = null;
                }
            } catch (Exception exception) {
                Debug.println(4,
                        "Reports: Exception while updating tableModel in ReportAllLog");
                exception.printStackTrace();
            }
            // Only an uninterrupted run replaces m_DataModel and redraws the body; the status then
            // becomes attDialogData unless the first line was the no-report marker.
            if (!wasInterrupted) {
                m_DataModel = l_DataModel;
                populateBody();
                if (lines != null && lines.length > 0 &&
                        !lines[0].equals(ERROR_No_Report_Available)) {
                    showAndStoreStatusMessage(attDialogData);
                }
            } else
                showAndStoreStatusMessage(LB_Empty);
	    Vector firstColumn = l_DataModel != null ? (Vector)l_DataModel.elementAt(0) : null;
            return result;
        }

        /**
         * Worker state shared by loadData, interrupted and makeModel; interrupted sets
         * wasInterrupted and clears m_Report, and makeModel checks the flag.
         */
        NBReports m_Report;
        boolean result;
        boolean wasInterrupted = false;
        Vector l_DataModel = null;
        String attDialogData = LB_Empty;
        /**
         * One blank cell instance is shared by every empty slot in the model.
         */
        TextCell blankCell = new TextCell(LB_Empty);
    }

}
