package vrts.nbu.admin.reports;

import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.type.GridGeometry;

/**
 *  Report that shows each line returned by the server
 *  in a fixed-width font.
 */
public class ReportException extends NBReports implements LocalizedConstants {

    int subReport = 1;

    /**
     * Single-cell title with empty text.
     * Plain body table without grid, reordering or sorting,
     * one page wide.
     */
    public void settodefaults(ReportProperties p) {
        // The body shows each server line unchanged, so grid, reordering and sorting are turned
        // off.
        getTitleModel().setGridGeometry(new GridGeometry(1,1));
        getTitleModel().setText(1, LB_Empty);
        p.setProperty("body.table.showGrid", Boolean.FALSE);
        p.setProperty("body.table.allowReordering", Boolean.FALSE);
        p.setProperty("body.table.allowSorting", Boolean.FALSE);
        // The last column takes any extra width, and printing fits one page wide.
        p.setProperty("body.table.autoResizeMode", "LastColumn");
        p.setProperty("body.table.alignment", "Left");
        p.setProperty("body.table.pagesWide", "1");
    }

    /**
     * Construct the query panel specifically for this report.
     */
    protected void createQueryPanel() {
        // 16 matches getReportIndex, which keys this report's load and status messages.
        queryPanel = new QueryPanel(
            16,
            m_ArgSup,
            m_LoadReport.getRunButton(),
            m_LoadReport.getStopButton(),
            m_LoadReport.getSetButton());
    }

    /**
     * @return the ReportPanel subreport index.
     */
    public static int getReportIndex() {
        return 16;
    }

    /**
     * Update both query panel and store the status message.
     * @param message status
     */
    public void showAndStoreStatusMessage(String message) {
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
	populateColumns();
        setForQuery(qe);
        LoadDataWorker l = new LoadDataWorker();
        bodyModel.setBatchUpdate(true);
        bodyModel.clear();
        bodyModel.setBatchUpdate(false);
        m_LoadReport.startLoad(o.m_JNBServer, this, l, getReportIndex());
    }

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
         * Set in loadData and cleared when the load is interrupted.
         */
        volatile NBReports m_Report;
        boolean result;
        volatile boolean wasInterrupted       = false;
        Vector l_DataModel           = null;
	
        public void loadData(String title, Object parent) {
            m_Report = (NBReports)parent;
            result = makeModel(0);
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
	   
        }

        private boolean makeModel(int dataModel) {
            result = false;
            // Read once, since the load may be interrupted from another thread.
            NBReports report = m_Report;
            if (report == null) {
                return true;
            }

            int i=0;

	    // Column vectors are built from the first heading row, but only the first column is
	    // filled.
	    String[][] columnHeaders = report.getColumnsHeading();

            // create a vector for each column in the model
            if (l_DataModel == null) {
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

	    int j = 0;

	    Object currentStr = null;
	    boolean failed = false;
            try {
		String[] b = report.o.RunReport();

		// The interrupt flag is checked before each line, so stopping ends the loop early. If the
		// first line is the no-report error, no rows are added. Each line becomes one row in a
		// fixed-width cell.
		for(i = 0; (!wasInterrupted &&  b!= null && b.length > 0 && b.length > i && !b[0].equals(ERROR_No_Report_Available)); i++) {
			// A row that fails is logged, and the remaining lines still load.
			try{
			j=0;
			((Vector)(l_DataModel.elementAt(j++))).add( new FixedWidthFontTextCell(b[i]));
             		} catch (Exception ex) {
                                Debug.println(4,
                              "Reports: Exception while adding row to tableModel in ReportMediaSumary");
                                ex.printStackTrace();
				
			}
		}
                //get a status row field to be updated
	        showAndStoreStatusMessage(LB_Empty);

	    	if(b != null && b.length > 0 && (b[0]).equals(ERROR_No_Report_Available)) {
	       		showAndStoreStatusMessage(b[0]);
		}
            }
	    catch (Exception ex) {
            	Debug.println(4,
            	"Reports: Exception in makeModel while updating tableMadel Media Summary");
                ex.printStackTrace();
                failed = true;
	    }

            // An interrupted or failed load keeps the previous table.
            if(!wasInterrupted && !failed){
                m_DataModel = l_DataModel;
	        populateBody();
            }
	    else{
                showAndStoreStatusMessage(LB_Empty);
	    }
            // Returns false after an exception, and true otherwise, including after an interruption.
            return !failed;
        }
    }
}
