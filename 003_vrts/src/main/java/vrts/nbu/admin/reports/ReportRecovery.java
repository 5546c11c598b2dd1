/*
 * Builds the recovery report as a single column of fixed-width text. executeQuery clears the body
 * and starts a LoadDataWorker under report index 14. The worker's makeModel puts every line
 * returned by RunReport into its own FixedWidthFontTextCell. The table has no grid, sorting or
 * reordering, and an interrupt stops the line loop and keeps the partly built model from being
 * published.
 */
package vrts.nbu.admin.reports;

import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.type.GridGeometry;

/* Recovery Report Generated */
public class ReportRecovery extends NBReports implements LocalizedConstants {
    /**
     * With sorting and reordering off, the lines keep the order the server returned them in; the
     * text is left-aligned and fitted to one page wide.
     */
    @Override
	public void settodefaults(ReportProperties props) {
        getTitleModel().setGridGeometry(new GridGeometry(1, 1));
        getTitleModel().setText(1, LB_Empty);
        props.setProperty("body.table.showGrid", Boolean.FALSE);
        props.setProperty("body.table.allowReordering", Boolean.FALSE);
        props.setProperty("body.table.allowSorting", Boolean.FALSE);
        // set the table's autoResizeMode to LastColumn
        props.setProperty("body.table.autoResizeMode", "LastColumn");
        props.setProperty("body.table.alignment", "Left");
        props.setProperty("body.table.pagesWide", "1");
    }

    /*
     * Creates the query panel for this report
     */
    @Override
    protected void createQueryPanel() {
        // Index 14 matches getReportIndex and this class's position in the ReportsCatalog class
        // list.
        queryPanel = new QueryPanel(14, m_ArgSup,
                m_LoadReport.getRunButton(), m_LoadReport.getStopButton(),
                m_LoadReport.getSetButton());
    }

    public static int getReportIndex() {
        return 14;
    }

    /**
     * The message is shown only when checkDisplayManager reports index 14, but it is always stored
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
        // Columns are populated and the query applied before the old rows are cleared in a batch
        // update and the worker is started.
        populateColumns();
        setForQuery(qe);
        LoadDataWorker in_LoadData = new LoadDataWorker();
        bodyModel.setBatchUpdate(true);
        bodyModel.clear();
        bodyModel.setBatchUpdate(false);
        m_LoadReport.startLoad(o.m_JNBServer, this, in_LoadData,
                getReportIndex());
    }

    /**
     * Only prepares the columns and load state; rows come from the worker started by executeQuery.
     */
    @Override
	public boolean loadData() {

        populateColumns();
        setForLoad();
        return true;

    }

    /**
     * Runs the report and fills the data model with its lines
     */
    class LoadDataWorker implements LoadInProgressWorker {
        NBReports m_Report;
        boolean result;
        /**
         * Set by interrupted() and reset by makeModel; the line loop tests it before adding each
         * line.
         */
        boolean wasInterrupted = false;
        /**
         * One inner Vector per heading column, created on the first run and emptied on later runs.
         */
        Vector l_DataModel = null;

        @Override
		public void loadData(String loadingLabelString, Object caller) {
            m_Report = (NBReports) caller;
            // makeModel returns true on every path, so getResult reports true after any load that
            // finishes.
            result = makeModel(0);
        }

		public boolean getResult() {
            return result;
        }

        @Override
		public void interrupted() {
            // The flag is set before the server report is stopped, so the loop stops and the
            // partial model is not published.
            wasInterrupted = true;

            // cancel the in progress load of the report
            ReportRecovery.this.o.StopReport();
            m_Report = null;
        }

        @Override
		public void finished() {
        }

        private boolean makeModel(int reportPanelIndex) {

            result = false;
            wasInterrupted = false;
            String[][] columnHeadings = m_Report.getColumnsHeading();
            String[] strArray = null;
            int row = 0;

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

            try {
                strArray = m_Report.o.RunReport();
                // The loop ends at the last line or as soon as an interrupt is flagged; if the
                // first line is the no-report marker, no line is added at all.
                while ((!wasInterrupted) && (strArray != null)
                        && (strArray.length > 0) && (strArray.length > row)
                        && !strArray[0].equals(ERROR_No_Report_Available)) {
                    try {
                        // Only column 0 is used: each line becomes one fixed-width-font cell.
                        int col = 0;

                        // report field - there can be only one
                        ((Vector) l_DataModel.elementAt(col++))
                                .add(new FixedWidthFontTextCell(strArray[row]));
                    } catch (Exception e) {
                        Debug.println(4,
                                "Reports: Exception while adding row to tableModel in ReportMediaSumary");
                        e.printStackTrace();
                    }
                    row++;
                }
                // The status is cleared first and then replaced by the marker when the first line
                // is the no-report marker.
                showAndStoreStatusMessage(LB_Empty);
                if ((strArray != null)
                        && ((strArray[0].equals(ERROR_No_Report_Available))))
                    showAndStoreStatusMessage(strArray[0]);

            } catch (Exception e) {
                Debug.println(4,
                        "Reports: Exception in makeModel while updating tableMadel Media Summary");
                e.printStackTrace();
            }

            // Only an uninterrupted load replaces m_DataModel and redraws the body.
            if (!wasInterrupted) {
                m_DataModel = l_DataModel;
                populateBody();
            } else {
                showAndStoreStatusMessage(LB_Empty);
            }

            return true;
        }
    }
}
