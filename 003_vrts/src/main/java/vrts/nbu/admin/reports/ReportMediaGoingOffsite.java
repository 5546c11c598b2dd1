/*
 * Builds four variants of report 11 from the text lines that o.RunReport() returns. executeQuery
 * matches the event's RID to a variant, loads that variant's headings and column order, records
 * the choice in subReport, empties the table and passes a new LoadDataWorker to
 * m_LoadReport.startLoad. The worker's loadData calls the makeModel method for the recorded
 * variant. That method tokenises each line into a column-major Vector of column Vectors, appends
 * labelled summary rows when it meets a TOTALS line, then hands the columns to m_DataModel and
 * populateBody. Status text goes through showAndStoreStatusMessage, which always stores it under
 * this report's index.
 */
package vrts.nbu.admin.reports;

import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
 * Holds one heading table and one column-order array per variant, and uses subReport to pass the
 * chosen variant from the query step to the worker that runs later.
 */
public class ReportMediaGoingOffsite extends NBReports implements LocalizedConstants {

    /**
     * Set to 1 through 4 by executeQuery and read by LoadDataWorker.loadData; if the RID matches
     * no variant, the previous value is kept.
     */
    int subReport = 1;

    /**
     * Each heading table has three parallel rows: column headings, SS_Show for every column, and
     * LB_Ascending on the first column only with LB_Empty elsewhere. Variant 1 puts the media ID
     * first, and makeModel_1 writes its cells in the same order.
     */
    private String[][] MEDIAGOINGOFFSITE1_A = {
	    {CH_MediaID, CH_Slot, CH_AssignedDate, CH_ExpirationDate, CH_Images, CH_Kilobytes},
	    {SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show},
	    {LB_Ascending, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty}
    };

    /**
     * Variant 2 has the same six columns as variant 1 but puts the slot first, and makeModel_2
     * reads the slot token before the media ID to match.
     */
    private String[][] MEDIAGOINGOFFSITE2_A = {
	    {CH_Slot, CH_MediaID, CH_AssignedDate, CH_ExpirationDate, CH_Images, CH_Kilobytes},
	    {SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show},
	    {LB_Ascending, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty}
    };

    /**
     * Columns 0 to 5 describe the media and columns 6 to 12 describe one image on it, so
     * CH_Kilobytes appears twice (indexes 5 and 9). fillMe_3 and parseMe_3 each write exactly the
     * last seven columns.
     */
    private String[][] MEDIAGOINGOFFSITE3_A = {
	    {CH_Slot, CH_MediaID, CH_AssignedDate, CH_ExpirationDate, CH_Images, CH_Kilobytes, CH_Client, CH_Policy,
		CH_Schedule, CH_Kilobytes, CH_BackupTime, CH_BackupID, CH_Partial},
	    {SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show,
		SS_Show},
	    {LB_Ascending, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty,
		LB_Empty, LB_Empty, LB_Empty}
    };

    /**
     * Columns 0 to 5 describe the media and columns 6 to 9 describe one image, which is what
     * fillMe and parseMe write.
     */
    private String[][] MEDIAGOINGOFFSITE4_A = {
	    {CH_Slot, CH_MediaID, CH_AssignedDate, CH_ExpirationDate, CH_Images, CH_Kilobytes, CH_Client, CH_Policy,
		CH_Schedule, CH_Date},
	    {SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show, SS_Show},
	    {LB_Ascending, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty, LB_Empty}
    };

    /**
     * Row n is the display order for variant n+1 and matches the length of that variant's heading
     * row (6, 6, 13 and 10). Every row is the identity order.
     */
    private int[][] MediaGoingView = {
	    {0, 1, 2, 3, 4, 5},
	    {0, 1, 2, 3, 4, 5},
	    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},
	    {0, 1, 2, 3, 4, 5, 6, 7, 8, 9}
    };

    /**
     * Sets a 2-by-1 title grid, turns on grid lines for table 0 and clears title text 1, which
     * each makeModel method later sets to its variant's name.
     */
    public void settodefaults(ReportProperties p) {
	getTitleModel().setGridGeometry(new GridGeometry(2, 1));
	bodyModel.getProperties().getTableProperties(0).setProperty("showGrid", "true");
	getTitleModel().setText(1, "");
    }

    protected void createQueryPanel() {
	// The query panel shares the run, stop and set buttons of m_LoadReport, which is also the
	// object that runs the load in executeQuery.
	queryPanel = new QueryPanel(getReportIndex(), m_ArgSup, m_LoadReport.getRunButton(),
		m_LoadReport.getStopButton(), m_LoadReport.getSetButton());
    }

    /**
     * The fixed index 11 is the key for stored status messages, for the display-manager check and
     * for m_LoadReport.startLoad.
     */
    public static int getReportIndex() {
	return 11;
    }

    /**
     * The message is shown only when checkDisplayManager accepts this report's index, but it is
     * stored in either case.
     */
    public void showAndStoreStatusMessage(String message) {
	if (checkDisplayManager(getReportIndex())) {
	    m_ArgSup.showStatus(message);
	}
	NBReports.storeStatusMessage(message, getReportIndex());
    }

    /**
     * The four RID checks are independent ifs, so at most one matches. If none matches, the
     * headings, order, subReport and title left by the previous query stay in effect.
     */
    public void executeQuery(QueryEvent ev) {
	if (ev.getRID().equals(ReportsConstants.PICK_LIB)) {
	    prePopulateHeaders(MEDIAGOINGOFFSITE1_A);
	    prePopulateOrder(MediaGoingView[0]);
	    subReport = 1;
	    setProperty("Title.text1", ReportsConstants.PICK_LIB);

	}
	if (ev.getRID().equals(ReportsConstants.DIST_VAULT)) {
	    prePopulateHeaders(MEDIAGOINGOFFSITE2_A);
	    prePopulateOrder(MediaGoingView[1]);
	    subReport = 2;
	    setProperty("Title.text1", ReportsConstants.DIST_VAULT);
	}
	if (ev.getRID().equals(ReportsConstants.EJECT_DETAIL)) {
	    prePopulateHeaders(MEDIAGOINGOFFSITE3_A);
	    prePopulateOrder(MediaGoingView[2]);
	    subReport = 3;
	    setProperty("Title.text1", ReportsConstants.EJECT_DETAIL);
	}
	if (ev.getRID().equals(ReportsConstants.EJECT_SUM)) {
	    prePopulateHeaders(MEDIAGOINGOFFSITE4_A);
	    prePopulateOrder(MediaGoingView[3]);
	    subReport = 4;
	    setProperty("Title.text1", ReportsConstants.EJECT_SUM);
	}
	// populateColumns runs after the headings and order have been loaded, so it sees the columns
	// of the chosen variant.
	populateColumns();
	setForQuery(ev);
	// Each query gets a new worker, so its l_DataModel starts null and the first makeModel call
	// builds the column vectors to fit the current headings.
	LoadDataWorker l_ldWorker = new LoadDataWorker();
	// The table is emptied before loading starts, so rows from an earlier variant with a different
	// column layout do not stay visible while the new data loads.
	bodyModel.setBatchUpdate(true);
	bodyModel.clear();
	bodyModel.setBatchUpdate(false);
	// The worker's loadData, getResult, interrupted and finished methods are called from within
	// startLoad's loading machinery.
	m_LoadReport.startLoad(o.m_JNBServer, this, l_ldWorker, getReportIndex());
    }

    /**
     * Reapplies the current column setup and load settings without running a query, and always
     * reports success.
     */
    public boolean loadData() {
	populateColumns();
	setForLoad();
	return true;
    }

    /**
     * Does the loading for one query. result, wasInterrupted and l_DataModel are shared by the
     * dispatch method, the interrupt hook and the makeModel methods.
     */
    class LoadDataWorker implements LoadInProgressWorker {

	/**
	 * Set from the report argument on each load and cleared on interruption; the makeModel methods
	 * read headings and the title model through it.
	 */
	NBReports m_Report;
	/**
	 * The outcome of the latest makeModel call, returned by getResult.
	 */
	boolean result;
	/**
	 * Set by interrupted() but reset to false at the start of each makeModel call, which checks it
	 * before parsing and again before publishing the columns.
	 */
	boolean wasInterrupted = false;
	/**
	 * One Vector per column, each holding that column's cells in row order; it becomes m_DataModel
	 * once a load finishes without interruption.
	 */
	Vector l_DataModel = null;
	String attDialogData = LB_Empty;
	/**
	 * A single empty cell reused wherever a value is missing, so blank slots share one object.
	 */
	TextCell blankCell = new TextCell(LB_Empty);

	/**
	 * Runs the makeModel method for the variant recorded by executeQuery; a subReport outside 1 to
	 * 4 leaves result unchanged.
	 */
	public void loadData(String queryData, Object report) {
	    m_Report = (NBReports) report;
	    if (subReport == 1) {
		result = makeModel_1();
	    }
	    if (subReport == 2) {
		result = makeModel_2();
	    }
	    if (subReport == 3) {
		result = makeModel_3();
	    }
	    if (subReport == 4) {
		result = makeModel_4();
	    }
	}

	public boolean getResult() {
	    return result;
	}

	/**
	 * Asks o to stop the running report and drops m_Report, and the flag stops the makeModel
	 * methods from publishing partial columns.
	 */
	public void interrupted() {
	    wasInterrupted = true;
	    o.StopReport();
	    m_Report = null;
	}

	public void finished() {
	}

	/**
	 * Starts a new row for a second or later image by copying the last cell of each of the first
	 * col columns. For example, with col 6 the media slot, ID, dates, image count and kilobytes
	 * repeat beside the next image.
	 */
	private void cloneMe_3(Vector model, int col) {
	    for (int j = 0; j < col; j++) {
		((Vector) model.elementAt(j)).add(((Vector) model.elementAt(j)).lastElement());
	    }
	}

	/**
	 * Fills the seven image columns of variant 3, starting at col, with the shared blank cell for
	 * a media line that has no image lines after it.
	 */
	private void fillMe_3(Vector model, int col) {
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	}

	/**
	 * Reads one image line and appends seven cells from column col onward in this order: client,
	 * policy, schedule, kilobytes, backup time, backup ID and partial. A missing token throws
	 * NoSuchElementException, which the calling makeModel_3 catches before it removes the partial
	 * row.
	 */
	private void parseMe_3(String rowData, Vector model, int col) {
	    StringTokenizer t1 = new StringTokenizer(rowData);
	    t1.nextToken(); // first token is not used
	    String l_client = t1.nextToken();
	    // mediaServerHash holds one TextCell per distinct string, so repeated values such as the
	    // same client share a single cell; the same lookup is used for every text field below.
	    if (false == mediaServerHash.containsKey(l_client)) {
		mediaServerHash.put(l_client, new TextCell(l_client));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_client));
	    String l_policy = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_policy)) {
		mediaServerHash.put(l_policy, new TextCell(l_policy));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_policy));
	    String l_schedule = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_schedule)) {
		mediaServerHash.put(l_schedule, new TextCell(l_schedule));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_schedule));
	    ((Vector) model.elementAt(col++)).add(getNumberCell(t1.nextToken()));
	    String l_backupdate = t1.nextToken();
	    // When the backup-time field is the literal TIR, the number follows it, so the next token
	    // is read in its place.
	    if (l_backupdate.equals("TIR")) {
		l_backupdate = t1.nextToken();
	    }
	    // The token is a count of seconds added to the calendar that getPresetCalendar returns,
	    // and the date is then read back through getCalendar and formatted; a token of 3600 gives
	    // the preset time plus one hour. If the token is not a number, a blank cell is written
	    // instead.
	    try {
		getPresetCalendar().add(Calendar.SECOND, Integer.parseInt(l_backupdate));
		((Vector) model.elementAt(col++)).add(new TextCell(getDateFormat().format(getCalendar().getTime())));
	    } catch (Exception es) {
		((Vector) model.elementAt(col++)).add(blankCell);
	    }
	    String l_backupid = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_backupid)) {
		mediaServerHash.put(l_backupid, new TextCell(l_backupid));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_backupid));
	    String l_partial = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_partial)) {
		mediaServerHash.put(l_partial, new TextCell(l_partial));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_partial));
	}

	/**
	 * Used by variant 4 and does the same as cloneMe_3: it copies the last cell of each of the
	 * first col columns to start the next row for another image.
	 */
	private void cloneMe(Vector model, int col) {
	    for (int j = 0; j < col; j++) {
		((Vector) model.elementAt(j)).add(((Vector) model.elementAt(j)).lastElement());
	    }
	}

	/**
	 * Fills the four image columns of variant 4 (client, policy, schedule and date), starting at
	 * col, with blanks when a media line has no images.
	 */
	private void fillMe(Vector model, int col) {
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	    ((Vector) model.elementAt(col++)).add(blankCell);
	}

	/**
	 * Reads an image line for variant 4 and appends client, policy, schedule and date. The date is
	 * built as in parseMe_3, but there is no TIR check, so a non-numeric time token leaves a blank
	 * cell.
	 */
	private void parseMe(String rowData, Vector model, int col) {
	    StringTokenizer t1 = new StringTokenizer(rowData);
	    t1.nextToken(); // first token is not used
	    String l_client = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_client)) {
		mediaServerHash.put(l_client, new TextCell(l_client));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_client));
	    String l_policy = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_policy)) {
		mediaServerHash.put(l_policy, new TextCell(l_policy));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_policy));
	    String l_schedule = t1.nextToken();
	    if (false == mediaServerHash.containsKey(l_schedule)) {
		mediaServerHash.put(l_schedule, new TextCell(l_schedule));
	    }
	    ((Vector) model.elementAt(col++)).add(mediaServerHash.get(l_schedule));
	    try {
		getPresetCalendar().add(Calendar.SECOND, Integer.parseInt(t1.nextToken()));
		((Vector) model.elementAt(col++)).add(new TextCell(getDateFormat().format(getCalendar().getTime())));
	    } catch (Exception es) {
		((Vector) model.elementAt(col++)).add(blankCell);
	    }
	}

	/**
	 * Builds variant 1, with one row per media line and the cells ordered media ID, slot, assigned
	 * date, expiration date, image count and kilobytes. Reading stops at the first empty line or
	 * after the summary block of a TOTALS line. Returns true only when the lines were parsed.
	 */
	private boolean makeModel_1() {
	    result = false;
	    wasInterrupted = false;

	    String columnNames[][] = m_Report.getColumnsHeading();
	    int valueCount = 0;
	    attDialogData = LB_Empty;
	    m_Report.getTitleModel().setText(1, ReportsConstants.PICK_LIB);
	    String[] result1 = null;
	    try {
		result1 = m_Report.o.RunReport();
		// The column count comes from the heading table loaded by executeQuery. On a later call
		// with the same worker the existing columns are emptied and reused instead of rebuilt.
		if (l_DataModel == null) {
		    l_DataModel = new Vector(columnNames[0].length);
		    for (int i = 0; i < columnNames[0].length; i++) {
			l_DataModel.add(i, new Vector(0));
		    }
		} else {
		    for (int i = 0; i < columnNames[0].length; i++) {
			((Vector) l_DataModel.elementAt(i)).removeAllElements();
		    }
		}
		// Parsing runs only when there is at least one line, the load has not been interrupted and
		// the first line is not ERROR_No_Report_Available.
		if (result1 != null && (result1.length > 0) && (!wasInterrupted) && (!result1[0].equals(ERROR_No_Report_Available))) {
		    if (result1.length > 0) {
			int i = 0;
			for (; i < result1.length; i++) {
			    int k = 0;
			    // An empty line ends the data for this variant, and any lines after it are
			    // ignored.
			    if (result1[i].length() <= 0) {
				break;
			    }
			    // The row count of column 0 before this line is read; truncateRows cuts every
			    // column back to it when the line fails partway through.
			    int rowStart = ((Vector) l_DataModel.elementAt(0)).size();
			    try {
				StringTokenizer t1 = new StringTokenizer(result1[i]);
				// A line that is exactly TOTALS starts a summary block. Seven rows are appended: a
				// blank separator, the TOTALS word itself, then label-and-value rows taken from
				// the first token of lines i+2, i+4, i+6, i+8 and i+10, so lines i+1, i+3 and so
				// on are skipped.
				if (result1[i].equals("TOTALS")) {
				    String multiplex = new String("");
				    TextCell mpt = new TextCell(multiplex);
				    // Each summary row carries its own collation value. The values rise by one per
				    // row from 0x7ffffff9 to 0x7fffffff, which is Integer.MAX_VALUE, and the seven
				    // rows keep the order in which they are appended.
				    mpt.setCollationValue(0x7ffffff9);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    int l = 0;
				    // The tokenizer still holds the TOTALS line, so this first token is the word
				    // TOTALS, placed in column 0 with blanks after it.
				    String tempString = t1.nextToken();
				    TextCell tempCell = new TextCell(tempString);
				    tempCell.setCollationValue(0x7ffffffa);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffa);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Media);
				    tempCell.setCollationValue(0x7ffffffb);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    // If fewer than eleven lines follow TOTALS, this and later indexes throw, the
				    // catch removes the partial summary rows and the loop goes on with the next
				    // line.
				    t1 = new StringTokenizer(result1[i + 2]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString);
				    tempCell.setCollationValue(0x7ffffffb);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffb);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Kilobytes);
				    tempCell.setCollationValue(0x7ffffffc);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 4]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString);
				    tempCell.setCollationValue(0x7ffffffc);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffc);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Images);
				    tempCell.setCollationValue(0x7ffffffd);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 6]);
				    tempString = t1.nextToken();
				    // The two image totals and the first kilobyte total are followed by
				    // CH_For_this_session; the last image total gets CH_Not_for_this_session
				    // instead.
				    tempCell = new TextCell(tempString + CH_For_this_session);
				    tempCell.setCollationValue(0x7ffffffd);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    multiplex = new String("");
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffd);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Kilobytes);
				    tempCell.setCollationValue(0x7ffffffe);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 8]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString + CH_For_this_session);
				    tempCell.setCollationValue(0x7ffffffe);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    multiplex = new String("");
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffe);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Images);
				    tempCell.setCollationValue(0x7fffffff);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 10]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString + CH_Not_for_this_session);
				    tempCell.setCollationValue(0x7fffffff);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    multiplex = new String("");
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7fffffff);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    // A complete summary block ends the loop, so nothing after it is parsed.
				    break;
				}
				// A data line needs six whitespace-separated tokens. The media ID goes through
				// mediaServerHash, the two dates through getDate and the counts through
				// getNumberCell.
				String l_mediaserver = t1.nextToken();
				if (false == mediaServerHash.containsKey(l_mediaserver)) {
				    mediaServerHash.put(l_mediaserver, new TextCell(l_mediaserver));
				}
				((Vector) l_DataModel.elementAt(k++)).add(mediaServerHash.get(l_mediaserver));
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    } catch (Exception e) {
				// A malformed line is logged and skipped, and cells already appended for it are
				// removed from their columns.
				Debug.println(4,
					"Reports: Exception while adding row:ReportBackStat");
				e.printStackTrace();
				truncateRows(l_DataModel, rowStart);
			    }
			}
			// On success the status is cleared first, and the worker's end step then shows
			// attDialogData.
			showAndStoreStatusMessage(LB_Empty);
			result = true;
		    } else {
			showAndStoreStatusMessage(result1[0]);
			attDialogData = attDialogData + LB_Empty + result1[0];
		    }
		} else if ((result1 != null) && (result1.length < 2)) {
		    // Reached when the first line is ERROR_No_Report_Available or the load was
		    // interrupted, and only for single-line output; that line is then shown as the status.
		    showAndStoreStatusMessage(result1[0]);
		} else if (wasInterrupted) {
		    // Interrupted without a single-line message: the status is cleared and the report
		    // reference dropped.
		    showAndStoreStatusMessage("");
		    m_Report = null;
		}
	    } catch (Exception e) {
		Debug.println(4,
			"Reports: Exception while updating tableModel in ReportBackStat");
		e.printStackTrace();
	    }
	    // Only a load that was not interrupted replaces m_DataModel and refreshes the body.
	    // Interrupted loads leave the table as executeQuery emptied it.
	    if (!wasInterrupted) {
		m_DataModel = l_DataModel;
		populateBody();
		// The final status is skipped when the report says no data is available, so that message,
		// already shown above, stays visible.
		if (result1 != null && (!result1[0].equals(ERROR_No_Report_Available))) {
		    showAndStoreStatusMessage(attDialogData);
		}
	    } else {
		showAndStoreStatusMessage(LB_Empty);
	    }
	    return result;
	}

	/**
	 * Builds variant 2. It is the same as makeModel_1 except that each data line starts with the
	 * slot number, followed by the media ID and then the same four fields.
	 */
	private boolean makeModel_2() {
	    result = false;
	    wasInterrupted = false;

	    String columnNames[][] = m_Report.getColumnsHeading();
	    int valueCount = 0;
	    attDialogData = LB_Empty;
	    m_Report.getTitleModel().setText(1, ReportsConstants.DIST_VAULT);
	    String[] result1 = null;
	    try {
		result1 = m_Report.o.RunReport();
		if (l_DataModel == null) {
		    l_DataModel = new Vector(columnNames[0].length);
		    for (int i = 0; i < columnNames[0].length; i++) {
			l_DataModel.add(i, new Vector(0));
		    }
		} else {
		    for (int i = 0; i < columnNames[0].length; i++) {
			((Vector) l_DataModel.elementAt(i)).removeAllElements();
		    }
		}
		if (result1 != null && (result1.length > 0) && (!wasInterrupted) && (!result1[0].equals(ERROR_No_Report_Available))) {
		    if (result1.length > 0) {
			int i = 0;
			for (; i < result1.length; i++) {
			    int k = 0;
			    if (result1[i].length() <= 0) {
				break;
			    }
			    int rowStart = ((Vector) l_DataModel.elementAt(0)).size();
			    try {
				StringTokenizer t1 = new StringTokenizer(result1[i]);
				if (result1[i].equals("TOTALS")) {
				    String multiplex = new String("");
				    TextCell mpt = new TextCell(multiplex);
				    mpt.setCollationValue(0x7ffffff9);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				    int l = 0;
				    String tempString = t1.nextToken();
				    TextCell tempCell = new TextCell(tempString);
				    tempCell.setCollationValue(0x7ffffffa);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffa);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Media);
				    tempCell.setCollationValue(0x7ffffffb);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 2]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString);
				    tempCell.setCollationValue(0x7ffffffb);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffb);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Kilobytes);
				    tempCell.setCollationValue(0x7ffffffc);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 4]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString);
				    tempCell.setCollationValue(0x7ffffffc);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffc);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Images);
				    tempCell.setCollationValue(0x7ffffffd);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 6]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString + CH_For_this_session);
				    tempCell.setCollationValue(0x7ffffffd);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    multiplex = new String("");
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffd);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Kilobytes);
				    tempCell.setCollationValue(0x7ffffffe);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 8]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString + CH_For_this_session);
				    tempCell.setCollationValue(0x7ffffffe);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    multiplex = new String("");
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7ffffffe);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    l = 0;
				    tempCell = new TextCell(CH_Images);
				    tempCell.setCollationValue(0x7fffffff);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    t1 = new StringTokenizer(result1[i + 10]);
				    tempString = t1.nextToken();
				    tempCell = new TextCell(tempString + CH_Not_for_this_session);
				    tempCell.setCollationValue(0x7fffffff);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    multiplex = new String("");
				    tempCell = new TextCell(multiplex);
				    tempCell.setCollationValue(0x7fffffff);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				    break;
				}
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
				// The slot has already been read as a number; this second token is the media ID,
				// shared through mediaServerHash.
				String l_mediaserver = t1.nextToken();
				if (false == mediaServerHash.containsKey(l_mediaserver)) {
				    mediaServerHash.put(l_mediaserver, new TextCell(l_mediaserver));
				}
				((Vector) l_DataModel.elementAt(k++)).add(mediaServerHash.get(l_mediaserver));
				((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    } catch (Exception e) {
				Debug.println(4,
					"Reports: Exception while adding row:ReportBackStat");
				e.printStackTrace();
				truncateRows(l_DataModel, rowStart);
			    }
			}
			showAndStoreStatusMessage(LB_Empty);
			result = true;
		    } else {
			showAndStoreStatusMessage(result1[0]);
			attDialogData = attDialogData + LB_Empty + result1[0];
		    }
		} else if ((result1 != null) && (result1.length < 2)) {
		    showAndStoreStatusMessage(result1[0]);
		} else if (wasInterrupted) {
		    showAndStoreStatusMessage("");
		    m_Report = null;
		}
	    } catch (Exception e) {
		Debug.println(4,
			"Reports: Exception while updating tableModel in ReportBackStat");
		e.printStackTrace();
	    }
	    if (!wasInterrupted) {
		m_DataModel = l_DataModel;
		populateBody();
		if (result1 != null && (!result1[0].equals(ERROR_No_Report_Available))) {
		    showAndStoreStatusMessage(attDialogData);
		}
	    } else {
		showAndStoreStatusMessage(LB_Empty);
	    }
	    return result;
	}

	/**
	 * Builds variant 3. Each media line may be followed by lines starting with IMG, and every
	 * image gets its own row: the first shares the media line's row, and later ones repeat the
	 * media cells through cloneMe_3. Empty lines are skipped here instead of ending the input, and
	 * a TOTALS line is matched by prefix.
	 */
	private boolean makeModel_3() {
	    result = false;
	    wasInterrupted = false;

	    String columnNames[][] = m_Report.getColumnsHeading();
	    int valueCount = 0;
	    int imageCounter = 0;
	    int k;
	    attDialogData = LB_Empty;
	    m_Report.getTitleModel().setText(1, ReportsConstants.EJECT_DETAIL);
	    String[] result1 = null;
	    try {
		result1 = o.RunReport();
		if (l_DataModel == null) {
		    l_DataModel = new Vector(columnNames[0].length);
		    for (int i = 0; i < columnNames[0].length; i++) {
			l_DataModel.add(i, new Vector(0));
		    }
		} else {
		    for (int i = 0; i < columnNames[0].length; i++) {
			((Vector) l_DataModel.elementAt(i)).removeAllElements();
		    }
		}
		if (result1 != null && (result1.length > 0) && (!wasInterrupted) && (!result1[0].equals(ERROR_No_Report_Available))) {

		    int i = 0;
		    // the index advances past the media line and its image lines at the end of each pass
		    for (i = 0; i < result1.length;) {
			k = 0;
			imageCounter = 0;
			if (result1[i].length() < 1) {
			    i++;
			    continue;
			}
			int rowStart = ((Vector) l_DataModel.elementAt(0)).size();
			try {
			    StringTokenizer t1 = new StringTokenizer(result1[i]);
			    if (result1[i].startsWith("TOTALS")) {
				String multiplex = new String("");
				TextCell mpt = new TextCell(multiplex);
				mpt.setCollationValue(0x7ffffff9);
				// The summary rows span all 13 columns: one label or value, with the rest filled
				// by blank cells carrying the same collation value.
				for (int j = 0; j < 13; j++) {
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				}
				int l = 0;
				String tempString = t1.nextToken();
				TextCell tempCell = new TextCell(tempString);
				tempCell.setCollationValue(0x7ffffffa);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffa);
				for (int j = 0; j < 12; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Media);
				tempCell.setCollationValue(0x7ffffffb);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 2]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString);
				tempCell.setCollationValue(0x7ffffffb);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffb);
				for (int j = 0; j < 11; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Kilobytes);
				tempCell.setCollationValue(0x7ffffffc);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 4]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString);
				tempCell.setCollationValue(0x7ffffffc);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffc);

				for (int j = 0; j < 11; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Images);
				tempCell.setCollationValue(0x7ffffffd);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 6]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString + CH_For_this_session);
				tempCell.setCollationValue(0x7ffffffd);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				multiplex = new String("");
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffd);

				for (int j = 0; j < 11; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Kilobytes);
				tempCell.setCollationValue(0x7ffffffe);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 8]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString + CH_For_this_session);
				tempCell.setCollationValue(0x7ffffffe);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				multiplex = new String("");
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffe);
				for (int j = 0; j < 11; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Images);
				tempCell.setCollationValue(0x7fffffff);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 10]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString + CH_Not_for_this_session);
				tempCell.setCollationValue(0x7fffffff);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				multiplex = new String("");
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7fffffff);
				for (int j = 0; j < 11; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				break;
			    }
			    // Counts the IMG lines directly after the media line, stopping at the end of the
			    // array or at the first line without that prefix.
			    while ((i + imageCounter + 1 < result1.length) && (result1[i + imageCounter + 1].startsWith("IMG"))) {
				imageCounter++;
			    }

			    ((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    String l_mediaserver = t1.nextToken();
			    if (false == mediaServerHash.containsKey(l_mediaserver)) {
				mediaServerHash.put(l_mediaserver, new TextCell(l_mediaserver));
			    }
			    ((Vector) l_DataModel.elementAt(k++)).add(mediaServerHash.get(l_mediaserver));
			    ((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
			    ((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
			    ((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    ((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    // With no image lines, the seven image columns are padded with blanks so that
			    // every column keeps the same row count.
			    if (imageCounter == 0) {
				fillMe_3(l_DataModel, k);
			    }
			    // kc is always 6 here, so cloneMe_3 copies only the media columns and parseMe_3
			    // writes the image columns of the new row.
			    for (int l = 0; l < imageCounter; l++) {
				int kc = k;
				if (l == 0) {
				    parseMe_3(result1[i + 1 + l], l_DataModel, kc);
				} else {
				    cloneMe_3(l_DataModel, kc);
				    parseMe_3(result1[i + 1 + l], l_DataModel, kc);
				}
			    }

			    // Moves past the media line and all its image lines, since they were consumed
			    // together.
			    i += imageCounter + 1;

			} catch (Exception e) {
			    Debug.println(4,
				    "Reports: Exception while row addition in the tableModel in Images on Media");
			    e.printStackTrace();
			    // The media line's rows, including any cloned image rows, are removed, and the
			    // index skips the media line and the images already counted. If the failure came
			    // before counting, it moves on by one.
			    truncateRows(l_DataModel, rowStart);
			    i += imageCounter + 1;
			}
		    }
		    showAndStoreStatusMessage("");
		    result = true;
		} else if ((result1 != null) && (result1.length < 2)) {
		    showAndStoreStatusMessage(result1[0]);
		} else if (wasInterrupted) {
		    showAndStoreStatusMessage("");
		    m_Report = null;
		}
	    } catch (Exception e) {
		Debug.println(4,
			"Reports: Exception while updating tableModel in ReportImagesOnMedia");
		e.printStackTrace();
	    }

	    if (!wasInterrupted) {
		m_DataModel = l_DataModel;
		populateBody();
		if (result1 != null && (!result1[0].equals(ERROR_No_Report_Available))) {
		    showAndStoreStatusMessage(attDialogData);
		}
	    } else {
		showAndStoreStatusMessage(LB_Empty);
	    }
	    return result;
	}

	/**
	 * Builds variant 4 in the same way as makeModel_3, but each image contributes only client,
	 * policy, schedule and date, through parseMe and cloneMe.
	 */
	private boolean makeModel_4() {
	    result = false;
	    wasInterrupted = false;

	    String columnNames[][] = m_Report.getColumnsHeading();
	    int valueCount = 0;
	    int imageCounter = 0;
	    int k;
	    attDialogData = LB_Empty;
	    m_Report.getTitleModel().setText(1, ReportsConstants.EJECT_SUM);
	    String[] result1 = null;
	    try {
		result1 = o.RunReport();
		if (l_DataModel == null) {
		    l_DataModel = new Vector(columnNames[0].length);
		    for (int i = 0; i < columnNames[0].length + 2; i++) {
			l_DataModel.add(i, new Vector(0));
		    }
		} else {
		    for (int i = 0; i < columnNames[0].length; i++) {
			((Vector) l_DataModel.elementAt(i)).removeAllElements();
		    }
		}
		if (result1 != null && (result1.length > 0) && (!wasInterrupted) && (!result1[0].equals(ERROR_No_Report_Available))) {

		    int i = 0;
		    // the index advances past the media line and its image lines at the end of each pass
		    for (i = 0; i < result1.length;) {
			k = 0;
			imageCounter = 0;
			if (result1[i].length() < 1) {
			    i++;
			    continue;
			}
			int rowStart = ((Vector) l_DataModel.elementAt(0)).size();
			try {
			    StringTokenizer t1 = new StringTokenizer(result1[i]);
			    if (result1[i].startsWith("TOTALS")) {
				String multiplex = new String("");
				TextCell mpt = new TextCell(multiplex);
				mpt.setCollationValue(0x7ffffff9);
				// In this variant the summary rows span eleven columns.
				for (int j = 0; j < 11; j++) {
				    ((Vector) l_DataModel.elementAt(k++)).add(mpt);
				}
				int l = 0;
				String tempString = t1.nextToken();
				TextCell tempCell = new TextCell(tempString);
				tempCell.setCollationValue(0x7ffffffa);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffa);
				for (int j = 0; j < 10; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Media);
				tempCell.setCollationValue(0x7ffffffb);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 2]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString);
				tempCell.setCollationValue(0x7ffffffb);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffb);
				for (int j = 0; j < 9; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Kilobytes);
				tempCell.setCollationValue(0x7ffffffc);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 4]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString);
				tempCell.setCollationValue(0x7ffffffc);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffc);

				for (int j = 0; j < 9; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Images);
				tempCell.setCollationValue(0x7ffffffd);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 6]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString + CH_For_this_session);
				tempCell.setCollationValue(0x7ffffffd);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				multiplex = new String("");
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffd);

				for (int j = 0; j < 9; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Kilobytes);
				tempCell.setCollationValue(0x7ffffffe);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 8]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString + CH_For_this_session);
				tempCell.setCollationValue(0x7ffffffe);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				multiplex = new String("");
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7ffffffe);
				for (int j = 0; j < 9; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				l = 0;
				tempCell = new TextCell(CH_Images);
				tempCell.setCollationValue(0x7fffffff);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				t1 = new StringTokenizer(result1[i + 10]);
				tempString = t1.nextToken();
				tempCell = new TextCell(tempString + CH_Not_for_this_session);
				tempCell.setCollationValue(0x7fffffff);
				((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				multiplex = new String("");
				tempCell = new TextCell(multiplex);
				tempCell.setCollationValue(0x7fffffff);
				for (int j = 0; j < 9; j++) {
				    ((Vector) l_DataModel.elementAt(l++)).add(tempCell);
				}
				break;
			    }
			    while ((i + imageCounter + 1 < result1.length) && (result1[i + imageCounter + 1].startsWith("IMG"))) {
				imageCounter++;
			    }

			    ((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    String l_mediaserver = t1.nextToken();
			    if (false == mediaServerHash.containsKey(l_mediaserver)) {
				mediaServerHash.put(l_mediaserver, new TextCell(l_mediaserver));
			    }
			    ((Vector) l_DataModel.elementAt(k++)).add(mediaServerHash.get(l_mediaserver));
			    ((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
			    ((Vector) l_DataModel.elementAt(k++)).add(getDate(t1.nextToken()));
			    ((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    // The column is chosen before the token is read, so k has already moved on when
			    // nextToken throws. The blank therefore goes to k-1, the kilobytes column itself,
			    // and a media line without a kilobyte value still gets a complete row.
			    try {
				((Vector) l_DataModel.elementAt(k++)).add(getNumberCell(t1.nextToken()));
			    } catch (Exception e) {
				((Vector) l_DataModel.elementAt(k - 1)).add(blankCell);
			    }
			    // Pads the four image columns with blanks when the media line has no IMG lines
			    // after it.
			    if (imageCounter == 0) {
				fillMe(l_DataModel, k);
			    }
			    // As in makeModel_3, the first image fills the current row and each later one
			    // first copies the six media cells into a new row.
			    for (int l = 0; l < imageCounter; l++) {
				int kc = k;
				if (l == 0) {
				    parseMe(result1[i + 1 + l], l_DataModel, kc);
				} else {
				    cloneMe(l_DataModel, kc);
				    parseMe(result1[i + 1 + l], l_DataModel, kc);
				}
			    }

			    // Skips past the media line and the image lines parsed with it.
			    i += imageCounter + 1;

			} catch (Exception e) {
			    Debug.println(4,
				    "Reports: Exception while row addition in the tableModel in Images on Media");
			    e.printStackTrace();
			    truncateRows(l_DataModel, rowStart);
			    i += imageCounter + 1;
			}
		    }
		    showAndStoreStatusMessage("");
		    result = true;
		} else if ((result1 != null) && (result1.length < 2)) {
		    showAndStoreStatusMessage(result1[0]);
		} else if (wasInterrupted) {
		    showAndStoreStatusMessage("");
		    m_Report = null;
		}
	    } catch (Exception e) {
		Debug.println(4,
			"Reports: Exception while updating tableModel in ReportImagesOnMedia");
		e.printStackTrace();
	    }

	    // As in the other variants, the columns are published only when no interruption was
	    // recorded.
	    if (!wasInterrupted) {
		m_DataModel = l_DataModel;
		populateBody();
		if (result1 != null && (!result1[0].equals(ERROR_No_Report_Available))) {
		    showAndStoreStatusMessage(attDialogData);
		}
	    } else {
		showAndStoreStatusMessage(LB_Empty);
	    }
	    return result;
	}

    }
}
