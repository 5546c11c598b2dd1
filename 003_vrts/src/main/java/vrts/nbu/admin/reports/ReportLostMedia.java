/*
 * Builds the lost-media report. executeQuery clears the body and starts a LoadDataWorker through
 * m_LoadReport, and the worker's makeModel runs the report through m_Report.o.RunReport and turns
 * each line into one row of six columns. The columns hold three media server names, a density and
 * two dates, kept as one Vector per heading column. If the load was not interrupted and data came
 * back, the columns become m_DataModel and populateBody draws them.
 */
package vrts.nbu.admin.reports;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

public class ReportLostMedia extends NBReports implements LocalizedConstants
{

    public void settodefaults(ReportProperties prop) {
	getTitleModel().setGridGeometry(new GridGeometry(2,1));

	bodyModel.getProperties().getTableProperties(0)
	    .setProperty("showGrid", "true");

	getTitleModel().setText(1,"");
    }

    /**
     * Create the query panel to get information from the customer
     */
    protected void createQueryPanel() {
	// The 15 passed here matches getReportIndex.
	queryPanel = new QueryPanel(15,m_ArgSup,m_LoadReport.getRunButton(),m_LoadReport.getStopButton(), m_LoadReport.getSetButton());
    }

    public static int getReportIndex() {
	return 15;
    }

    public void showAndStoreStatusMessage(String statusString)
    {
        // The message is shown only when checkDisplayManager accepts index 15, but it is stored
        // under that index either way.
        if( checkDisplayManager(getReportIndex()))
	    m_ArgSup.showStatus(statusString);

	NBReports.storeStatusMessage(statusString, getReportIndex());
    }

    public void executeQuery(QueryEvent event) {
	populateColumns();
	setForQuery(event);
	LoadDataWorker loadWorker = new LoadDataWorker();

	bodyModel.setBatchUpdate(true);
	bodyModel.clear();
	bodyModel.setBatchUpdate(false);
	m_LoadReport.startLoad(o.m_JNBServer, this, loadWorker, getReportIndex());
    }

    public boolean loadData() {
	populateColumns();
	setForLoad();
	return(true);
    }

    /**
     * Callbacks for startLoad; wasInterrupted, set by interrupted, makes makeModel leave
     * m_DataModel as it was.
     */
    class LoadDataWorker implements LoadInProgressWorker {

	NBReports m_Report;
	boolean result;
	boolean wasInterrupted = false;
	Vector l_DataModel = null;
	String attDialogData = LB_Empty;
	TextCell blankCell = new TextCell(LB_Empty);

	public void loadData(String rptName, Object o) {
	    m_Report = (NBReports)o;
	    result = makeModel();
	}

	public boolean getResult() {
	    return(result);
	}

	public void interrupted() {
	    wasInterrupted = true;
	    ReportLostMedia.this.o.StopReport();
	    m_Report = null;
	}

	public void finished() {
	}

	private boolean makeModel() {
	    result = false;
	    wasInterrupted = false;

	    String values[][] = m_Report.getColumnsHeading();
	    String data[] = null;
	    StringTokenizer tokenizer;

	    int i, j;
	    attDialogData = LB_Empty;
	    try {
		data = m_Report.o.RunReport();

		// The column vectors survive between runs of this worker and are only emptied after the
		// first run.
		if (l_DataModel == null) {
		    l_DataModel = new Vector (values[0].length);
		    for(i = 0; i < values[0].length; i++) {
			l_DataModel.add(i, new Vector(0));
		    }
		}
		else {
		    for(i = 0; i < values[0].length; i++) {
			((Vector)l_DataModel.elementAt(i)).removeAllElements();
		    }
		}

		// Rows are parsed only for a non-empty result that was not interrupted and whose first
		// line is not ERROR_No_Report_Available.
		if (data != null && !(data.length <= 0) && !wasInterrupted && !( data[0].equals(ERROR_No_Report_Available))) {
		    if( data.length > 0) {
			for(j = 0; j<data.length; j++) {
			    i = 0;
			    if( data[j].length() < 1 || data[j].equals("TOTALS")) // skip empty lines and the totals line
				continue;
			    try{
				tokenizer = new StringTokenizer(data[j]);
				// A line with fewer than six tokens is dropped before any cell is added, through
				// the catch below, so no column gets a partial row.
				if (tokenizer.countTokens() < 6)
				    throw new NoSuchElementException();

				String sn0 = tokenizer.nextToken();
				// mediaServerHash caches one TextCell per distinct text, so rows naming the same
				// server share a cell.
				if(!mediaServerHash.containsKey(sn0))
				    mediaServerHash.put(sn0,new TextCell(sn0));
				((Vector)l_DataModel.elementAt(i++)).add(mediaServerHash.get(sn0)); // main media server

				String sn1 = tokenizer.nextToken();
				if(!mediaServerHash.containsKey(sn1))
				    mediaServerHash.put(sn1,new TextCell(sn1));
				((Vector)l_DataModel.elementAt(i++)).add(mediaServerHash.get(sn1)); // current server


				String sn2 = tokenizer.nextToken();
				if(!mediaServerHash.containsKey(sn2))
				    mediaServerHash.put(sn2,new TextCell(sn2));
				((Vector)l_DataModel.elementAt(i++)).add(mediaServerHash.get(sn2)); // last mounted Media server


				// The density cell from getDensity is cached in the same map, keyed by its display
				// text rather than by the raw token.
				TextCell sn3 = NBReports.getDensity(tokenizer.nextToken()); //density
				String _sn3 = sn3.getText();
				if(!mediaServerHash.containsKey(_sn3))
				    mediaServerHash.put(_sn3,sn3);
				((Vector)l_DataModel.elementAt(i++)).add(mediaServerHash.get(_sn3));

				((Vector)l_DataModel.elementAt(i++)).add(ReportLostMedia.this.getDate(tokenizer.nextToken()));// lastWrittenDate
				((Vector)l_DataModel.elementAt(i++)).add(ReportLostMedia.this.getDate(tokenizer.nextToken()));// lastUpdated date
			    }
			    catch(Exception e) {
				// A failed line is logged and skipped, and parsing goes on with the next line.
				Debug.println(4, "Reports: Exception while adding row:ReportLostMedia");
				e.printStackTrace();
			    }
			}

			ReportLostMedia.this.showAndStoreStatusMessage(LB_Empty);
			result = true;
		    }
		    else {
			ReportLostMedia.this.showAndStoreStatusMessage(data[0]);
			attDialogData += LB_Empty;
			attDialogData += data[0];
		    }
		}
		else if (data != null && data.length < 2) {
		    // Reached when parsing was skipped and a single line came back; that line is shown as
		    // the status.
		    ReportLostMedia.this.showAndStoreStatusMessage(data[0]);
		}
		else if (wasInterrupted) {
		    ReportLostMedia.this.showAndStoreStatusMessage("");
		    m_Report = null;
		}
	    }
	    catch(Exception e) {
		Debug.println(4, "Reports: Exception while updating tableModel in ReportBackStat");
		e.printStackTrace();
	    }

	    // A null result or an interrupted load keeps the previous m_DataModel and clears the
	    // status.
	    if(!wasInterrupted &&  data != null){
		ReportLostMedia.this.m_DataModel = l_DataModel;
		ReportLostMedia.this.populateBody();

		if( data != null && (data.length == 0 || !( data[0].equals(ERROR_No_Report_Available))))
		    ReportLostMedia.this.showAndStoreStatusMessage(attDialogData);
	    }
	    else {
		ReportLostMedia.this.showAndStoreStatusMessage(LB_Empty);
	    }

	    return(result);
	} // end
    }
}
