/*
 * Abstract base for tabular reports: subclasses supply the query panel, defaults and query
 * execution, and this class carries query settings, column layout and cell conversion. Query
 * values flow from a QueryEvent (setForQuery) or the time dialog (setForLoad) into report
 * properties, and setReportManager copies them into the ReportsManager; setQP pushes them back
 * into the panel. Result data is a Vector of column Vectors, and m_columns (headings plus
 * show/hide flags) with m_order decide which columns populateBody, repopulateBody and
 * reportPrintAll add to the body data set. Static caches of shared cells, retention levels, status
 * messages and error codes are shared by every report instance.
 */
package vrts.nbu.admin.reports;

import java.awt.Cursor;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.Debug;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.VMConstants;
import vrts.nbu.admin.DensityType;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.table.ColumnProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.cell.AbstractCell;
import vrts.reporter.cell.TextCell;
import vrts.reporter.print.PrintingException;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * Subclasses must implement createQueryPanel, settodefaults and executeQuery; initialize calls the
 * first two, in that order, and queryRequested calls the last.
 */
public abstract class NBReports extends Report implements ReportsConstants, LocalizedConstants, VMConstants, QueryListener {
	 /**
	  * Created in initialize and filled by setReportManager with the dates and filters of the next
	  * query.
	  */
	 protected ReportsManager reportsManager;
	 /**
	  * Set by the subclass in createQueryPanel; setReportManager reads it without a null check
	  * when CURRENT_TIME is not "true".
	  */
	 QueryPanel queryPanel = null;
	 Font font15 = new Font("Dialog", Font.PLAIN, 15);
	 private boolean isActive = false;
	 /**
	  * Parsed from the "manager_index" property in initialize.
	  */
	 private int reportType;
	 LoadReport m_LoadReport;
	 
	 UIArgumentSupplier m_ArgSup;
	 static UIArgumentSupplier m_staticArgSup; // used by the static methods
	 ReportProperties m_reportProp;
	 
	 /**
	  * One Vector of cells per source column; the body methods pick columns from it through
	  * m_order.
	  */
	 protected Vector	m_DataModel = null;
	 /**
	  * Row 0 holds column headings and row 1 holds the matching SS_Show or SS_Hide flag, so both
	  * rows must have the same length.
	  */
	 protected String[][]	m_columns;
	 protected Vector m_vectorcolumns;
	 /**
	  * For each heading index, the index of the m_DataModel column that supplies its data.
	  */
	 protected int[] 		m_order;

	 /**
	  * Both A-B calendars are created in initialize and set to the start and end dates by
	  * setReportManager.
	  */
	 protected Calendar m_CalendarA;
	 protected Calendar m_CalendarB;

	 /**
	  * Kept in GMT so that getDate can add a seconds count to the 1970 epoch without a local
	  * offset; getPresetCalendar resets it on every call.
	  */
	 private Calendar m_Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	 /**
	  * Static, so each report that initializes or runs a query replaces the cursors seen by all
	  * the others.
	  */
	 static Cursor waitCursor;
	 static Cursor defCursor;

	 protected static SimpleDateFormat m_DateFormat = null;
	 static TextCell yesTextCell = new TextCell(SS_Yes);
	 static TextCell noTextCell = new TextCell(SS_No);
	 /**
	  * Public static tables shared by every report instance; nothing here clears them.
	  */
	 public static Hashtable mediaServerHash = new Hashtable();
	 public static Hashtable hostHash = new Hashtable();
	 public static Hashtable clientHash = new Hashtable(); 	 
	 public static Hashtable typeHash = new Hashtable();
	 public static Hashtable policyTypeHash = new Hashtable();
	 public static Hashtable processHash = new Hashtable();
	 public static Hashtable policyHash = new Hashtable();
	 public static Hashtable scheduleHash = new Hashtable();
	 public static Hashtable scheduleTypeHash = new Hashtable();
	 public static Hashtable descriptionHash = new Hashtable();
	 public static Hashtable imageTypeHash = new Hashtable();
	 public static Hashtable severityHash = new Hashtable();
	 public static Hashtable statusHash = new Hashtable();
	 public static Hashtable mediaIdHash = new Hashtable();
	 public static Hashtable reportStatusMessageHash = new Hashtable();
	 public static Hashtable reportCursorHash = new Hashtable();
	 /**
	  * Cache keyed by the raw String passed to getNumberCell(String).
	  */
	 static Hashtable numberHash = new Hashtable();
	 /**
	  * Cache keyed by Integer for getNumberCell(int), separate from numberHash.
	  */
	 static Hashtable numberCellHash = new Hashtable();
	 /**
	  * Caches the fixed cells for the codes "0" to "4" handled in getDate.
	  */
	 static Hashtable dateHash = new Hashtable();

	 /**
	  * Shared cells returned by getPolicyType; the same instance goes into every row with that
	  * policy type.
	  */
	 static TextCell TC1 = new TextCell(SS_Standard);
	 static TextCell TC2 = new TextCell(SS_Apollo);
	 static TextCell TC3 = new TextCell(SS_Oracle);
	 static TextCell TC4 = new TextCell(SS_Informix);
	 static TextCell TC5 = new TextCell(SS_Sybase);
	 static TextCell TC6 = new TextCell(SS_NerWare);
	 static TextCell TC7 = new TextCell(SS_DataTools);
	 static TextCell TC8 = new TextCell(SS_Auspex);

	 static TextCell TC9 = new TextCell(SS_WindowsNT);
	 static TextCell TC10 = new TextCell(SS_OS2);
	 static TextCell TC11 = new TextCell(SS_MSSQL);
	 static TextCell TC12 = new TextCell(SS_Exchange);
	 static TextCell TC13 = new TextCell(SS_SAP);
	 static TextCell TC14 = new TextCell(SS_DB2);
	 static TextCell TC15 = new TextCell(SS_NDMP);
	 static TextCell TC16 = new TextCell(SS_Flashback);
	 static TextCell TC17 = new TextCell(SS_SplitMirror);
	 static TextCell TC18 = new TextCell(SS_AFS);

	 /**
	  * Fallback cell for codes the lookup methods do not recognize.
	  */
	 static TextCell blankCell = new TextCell(LB_Empty);
	 /**
	  * Image type cells returned by getImageType.
	  */
	 static TextCell regTC = new TextCell(LB_Regular);
	 static TextCell impTC = new TextCell(LB_Import);
	 static TextCell preimpTC = new TextCell(LB_PreImport);
	 static TextCell beTC = new TextCell(LB_BackupExec);
	 static TextCell ukTC = new TextCell(LB_Unknown);

	 /**
	  * Schedule type cells returned by getScheduleType.
	  */
	 static TextCell TC_SS_Full = new TextCell(SS_Full);
	 static TextCell TC_SS_DiffIncremental = new TextCell(SS_DiffIncremental);
	 static TextCell TC_SS_UserBackup = new TextCell(SS_UserBackup);
	 static TextCell TC_SS_UserArchive = new TextCell(SS_UserArchive);
	 static TextCell TC_SS_CumIncremental = new TextCell(SS_CumIncremental);
	 /**
	  * Loaded once in initialize and read by getRP; it stays null until a report whose type is not
	  * 10 initializes.
	  */
	 static Hashtable retTable = null;
	 /**
	  * Built on the first call to getFixedWidthFont; the style and size of later calls are
	  * ignored.
	  */
	 private static Font fixedFont = null;

	 /**
	  * Maps an original column index (Integer) to the ColumnProperties last cached for that
	  * column, so hidden columns keep their settings.
	  */
	 Hashtable colProps = new Hashtable();

	 /**
	  * Ten slots, each starting at -1; setErrorCode and getErrorCode accept indexes 0 to 9 only.
	  */
	 static int[] errorCodeArray = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	 /**
	  * Fallback title that getReportTitle returns for unknown report types.
	  */
	 protected static String DIALOG_TITLE = DG_APPLICATION_TITLE;

	 private String statusMessage = new String();
	 static Hashtable densityHash = new Hashtable();
	 /**
	  * Must assign queryPanel; for most report types initialize registers this report as the
	  * panel's listener right afterwards.
	  */
	 abstract protected void createQueryPanel();
	 /**
	  * Called from initialize before createQueryPanel, so on a first call queryPanel is still
	  * null.
	  */
	 public abstract void settodefaults(ReportProperties prop);

	 /**
	  * Called by queryRequested only for events whose type is 0.
	  */
	 public abstract void executeQuery(QueryEvent qe);

	 /**
	  * Steps run in order: base setup, then manager, then report type, then defaults, then
	  * retention table, then loader, then query panel. Each later step uses what the earlier ones
	  * set.
	  */
	 public void initialize(ReportProperties prop) {
	  super.initialize(prop);
	  m_reportProp = prop;
	  // The "manager" property must hold a UIArgumentSupplier; the supplier is then read back from
	  // the ReportsManager.
	  reportsManager = new ReportsManager((UIArgumentSupplier) m_reportProp.getProperty("manager"));
	  m_ArgSup = reportsManager.m_ArgSup;
	  // Overwritten by every initialize, so static methods see the supplier of the most recently
	  // initialized report.
	  m_staticArgSup = reportsManager.m_ArgSup;
	  // "manager_index" must be a numeric String, otherwise Integer.parseInt throws
	  // NumberFormatException.
	  reportType = Integer.parseInt((String) m_reportProp.getProperty("manager_index"));
	  reportsManager.setReportType(reportType);
	  settodefaults(m_reportProp);
	  // The retention table is loaded only once for all reports; type 10 skips loading, so a later
	  // report of another type loads it.
	  if (retTable == null) {
	   if (reportType != 10)
	    retTable = reportsManager.getHashTabelWithRetLevels();
	  }

	  // Created before the query panel so that the stop-menu methods have a loader to delegate to.
	  m_LoadReport = new LoadReport(m_ArgSup);
	  createQueryPanel();
	  // Types 10 and 17 are not registered, so their panels never call queryRequested.
	  if (reportType != 10 && reportType != 17)
	   queryPanel.addQueryListener(this);
	  waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	  // The default cursor is taken from the application frame at initialization time.
	  defCursor = m_ArgSup.getFrame().getCursor();
	  m_CalendarA = Calendar.getInstance();
	  m_CalendarB = Calendar.getInstance();
	  getTitleModel().setFont(1, font15); // title font shared by all reports
	  (bodyModel.getProperties()).getTableProperties(0);
	 }
	 
	 //
	 // Static Method for Creating Fixed Width Font
	 //
	 private static void createFixedWidthFont(int style,int size){
		 // Only the first style and size are used, e.g. getFixedWidthFont(Font.BOLD, 12) followed
		 // by getFixedWidthFont(Font.PLAIN, 10) returns the bold 12-point font both times.
		 if (fixedFont == null)
			 fixedFont = new Font("Monospaced",style,size);
	 }
	 
	 public static Font getFixedWidthFont(int style,int size){
		 createFixedWidthFont(style,size);
		 return fixedFont;
	 }

	 /**
	  * Cuts every column of a data model back to rowCount cells, which drops the cells a line that
	  * failed to parse had already added.
	  */
	 protected static void truncateRows(Vector dataModel, int rowCount) {
		 for (int c = 0; c < dataModel.size(); c++) {
			 Vector column = (Vector) dataModel.elementAt(c);
			 // Columns at or below rowCount are left as they are, not padded; with sizes 5, 5, 4
			 // and rowCount 4, only the first two columns are cut.
			 if (column.size() > rowCount)
				 column.setSize(rowCount);
		 }
	 }

	 /**
	  * The event type must be an Integer, otherwise the cast throws ClassCastException; any type
	  * other than 0 is ignored.
	  */
	 public void queryRequested(QueryEvent qe) {
	  Object type = qe.getType();
	  if (((Integer) type).intValue() == 0) {
	   waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	   executeQuery(qe);
	   defCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	  }
	 }
	 
   	public void rePopulate() {
   		// Does nothing until the report is displayed and its first data set has an X series.
   		if (getDisplayManager() == null) return;
   		if ((getDisplayManager().getReport() != null ) && (getDisplayManager().getReport().getBodyModel(0).getDataSet(0).getXSeries() != null )) {
   			repopulateColumns();
   			repopulateBody();
   		}
   	}       
   
	// Created for Filters 
	public String[][] getColumnsHeading() { return m_columns; }
    public int[] getColumnsOrder() { return m_order; }
	/**
	 * Stores the caller's array itself, so later changes by the caller show through; a value of
	 * another type throws ClassCastException.
	 */
	public void setColumnsView(Object s) { m_columns = (String[][]) s; }
	public void setOrderView(Object o) { m_order = (int[]) o; }
	
	/**
	 * Two passes over the headings. The first moves cached column properties to packed table keys,
	 * and the second relabels the visible columns.
	 */
	protected void repopulateColumns() {
		TableProperties tableProps = (bodyModel.getProperties()).getTableProperties(0);
        String columns[][] = getColumnsHeading();
        getColumnsOrder();
		String colString = new String("Column");
		int j = 0;
		// Visible position j names the table key "Column", "Column1", "Column2"...; with flags
		// [Show, Hide, Show], column 0 goes to "Column" and column 2 to "Column1".
		for (int i=0; i<columns[0].length; i++) {
			if (columns[1][i].equals(SS_Show)) {
				if (colProps.get(new Integer(i)) != null) {
					if(j == 0)
						tableProps.setProperty(colString, colProps.get(new Integer(i)));
					else
						tableProps.setProperty(colString + j + "", colProps.get(new Integer(i)));
				}
				// j advances even when no properties are cached, so later columns keep their
				// visible positions.
				j++;
			}
		}
		j = 0;
		// Headings are written at packed visible positions, skipping hidden columns.
		for (int i=0; i<columns[0].length; i++) {
			if (columns[1][i].equals(SS_Show)) {
				tableProps.getColumnProperties(j++).setProperty("Heading", columns[0][i]);
     	 	}	
		}
	}
	protected void prePopulateHeaders(Object o) { m_columns = (String[][]) o; }
	protected void prePopulateOrder(Object o) {	m_order = (int[]) o; }
	/**
	 * Three passes over the headings: label every column by original index, then cache properties,
	 * then relabel only the visible columns at packed positions.
	 */
	protected void populateColumns() {
		TableProperties tableProps = (bodyModel.getProperties()).getTableProperties(0);
        String columns[][] = getColumnsHeading();
		int j=0;
		for (int i=0; i<columns[0].length; i++) {
			tableProps.getColumnProperties(j++).setProperty("Heading", columns[0][i]);
		}

		// Properties are read at the original index i, before any packing.
		for (int i=0; i<columns[0].length; i++) {
			// A hidden column is cached only when it has no entry yet, so its first properties are
			// kept; a shown column always replaces its entry.
			if (columns[1][i].equals(SS_Hide)) 	{	// The column to be hidden
				if (colProps.get(new Integer(i)) == null) {
					colProps.put(new Integer(i),tableProps.getColumnProperties(i));
				}
			}	
				else  
				{
  				   colProps.put(new Integer(i),tableProps.getColumnProperties(i));	
				}
					
		}
		j = 0;
		for (int i=0; i<columns[0].length; i++) {
			if (columns[1][i].equals(SS_Show)) 	{
				tableProps.getColumnProperties(j++).setProperty("Heading", columns[0][i]);
			}	
		}
      }
	/**
	 * Rebuilds the body data set from m_DataModel under the current show flags and order, then
	 * reloads and sorts it.
	 */
	protected void repopulateBody() {
		String columns[][] = getColumnsHeading();
        int order[] = getColumnsOrder();
		bodyModel.getDataSet(0).setBatchUpdate(true);
		// The data set is cleared first because addColumn appends.
		bodyModel.getDataSet(0).clear();
        // Column order[0] is added ahead of the shown columns, so the data set holds one more
        // column than there are visible headings; with flags [Show, Hide, Show] and order {0, 1,
        // 2}, the columns added are 0, 0, 2.
        bodyModel.getDataSet(0).addColumn((Vector) getDataModel().elementAt(order[0]));
		for (int i=0; i< columns[0].length; i++) {
			if (columns[1][i].equals(SS_Show)) {
               bodyModel.getDataSet(0).addColumn((Vector) getDataModel().elementAt(order[i]));
			}
		}
	    // Batch mode ends only after every column has been added.
	    bodyModel.getDataSet(0).setBatchUpdate(false);
		((ReportsMain)getProperty("reportsmain")).reloadDM(this);
	    // After the reload the table is sorted ascending on column 0.
	    getDisplayManager().getReport().getBodyModel().getTablularModel(0).sortByColumn(0, true);
    }
    
	/**
	 * Sets up the columns first, then loads the data columns in the same order as repopulateBody,
	 * and finally re-caches the column properties from their packed positions.
	 */
	protected void populateBody() {
		// populateColumns runs first so that colProps has an entry for every column before the
		// body is loaded.
		populateColumns();
		String columns[][] = getColumnsHeading();
        	int order[] = getColumnsOrder();
		bodyModel.getDataSet(0).setBatchUpdate(true);
		bodyModel.getDataSet(0).clear();
        bodyModel.getDataSet(0).addColumn((Vector) getDataModel().elementAt(order[0]));
		if (getDisplayManager() != null) {
			// The displayed report must carry an Integer "report_index"; only indexes 0, 1, 2, 3,
			// 7 and 9 get the time frame text as the second title line.
			int reportIndex = ((Integer)(getDisplayManager().getReport().getProperty("report_index"))).intValue();
			if (reportIndex == 0 || reportIndex == 1 || reportIndex == 2 ||reportIndex == 3 || reportIndex == 7 || reportIndex == 9) {
				setProperty("Title.text1", reportsManager.getTimeFrameText());
			}
		}
		for (int i=0; i< columns[0].length; i++) {
			if (columns[1][i].equals(SS_Show)) {
                 		bodyModel.getDataSet(0).addColumn((Vector) getDataModel().elementAt(order[i]));
			}
		}
		bodyModel.getDataSet(0).setBatchUpdate(false);
		((ReportsMain)getProperty("reportsmain")).reloadDM(this);

		((ReportsMain)getProperty("reportsmain")).sortReportColumn();
		TableProperties tableProps = (bodyModel.getProperties()).getTableProperties(0);
		// Stores each visible column's properties, read at packed position j, under its original
		// index i; any exception is printed and the body stays loaded.
		try{
			int j=0;
			for (int i=0; i< columns[0].length; i++) {
				if (columns[1][i].equals(SS_Show)) {
					colProps.put(new Integer(i),tableProps.getColumnProperties(j++));
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

    /**
     * Turns a list of row arrays into one Vector per heading, e.g. with 3 headings, rows [a,b,c]
     * and [d,e,f] become columns [a,d], [b,e] and [c,f].
     */
    protected Vector createDataModel(Vector m_DataModel) {
        String columns[][] = getColumnsHeading();
    	Vector model = new Vector(columns[0].length);
		int g=0;
        for (int j=0; j<columns[0].length; j++) {
    		model.add(j, new Vector(0));
		}
    
		// Every row must supply the same number of cells, at most the heading count; a longer row
		// overruns the model and a shorter one makes a later add(i, ...) throw
		// IndexOutOfBoundsException.
		for (int i=0; i<m_DataModel.size(); i++) {
			AbstractCell rowCells[] = (AbstractCell []) m_DataModel.elementAt(i);
			for (int j=0; j<rowCells.length; j++) {	
				((Vector)model.elementAt(j)).add(i,rowCells[j]);
			}
		}
	    return model;
    }

	/**
	 * Returns only the headings flagged SS_Show, in heading order.
	 */
	private Vector filterColumnModel(String columns[][]) {
		Vector model = new Vector(0);
		int c=0;
		for (int j=0; j<columns[0].length; j++) {
			if (columns[1][j].equals(SS_Show)) {
				model.add(c++,columns[0][j]);
			}
		}
		return model;
	}
	/**
	 * Returns the order entries of the shown columns, e.g. flags [Show, Hide, Show] with order {2,
	 * 0, 1} give [2, 1].
	 */
	private Vector filterOrderModel(int order[], String columns[][]) {
		Vector model = new Vector(0);
		int c=0;
		for (int j=0; j<columns[0].length; j++) {
			if (columns[1][j].equals(SS_Show)) {
				model.add(c++,new Integer(order[j]));
			}
		}
		return model;
	}
	/**
	 * Reads the cached properties of report jp for each shown column; an entry is null for a
	 * column that was never cached.
	 */
	private Vector filterColPropsModel(String columns[][], NBReports jp) {
		Vector model = new Vector(0);
		int c=0;
		if (colProps == null)
			return null;
		for (int j=0; j<columns[0].length; j++) {
			if (columns[1][j].equals(SS_Show)) {
				model.add(c++, (ColumnProperties) jp.colProps.get(new Integer(j)));
			}
		}
		return model;
	}
	/**
	 * Picks columns by heading index j directly, without going through the order array.
	 */
	private Vector filterDataModel(Vector dataModel,String columns[][]) {
		Vector model = new Vector(0);
		int c=0;
		for (int j=0; j<columns[0].length; j++) {
			if (columns[1][j].equals(SS_Show)) {
				model.add(c++,dataModel.elementAt(j));
			}
		}
		return model;
	}
	
	/**
	 * Prints the visible columns in slices: each consecutive pair in boundaries marks a half-open
	 * range of visible positions printed as one job. For example, boundaries [0, 3, 5] print
	 * positions 0 to 2 and then 3 to 4; fewer than two boundaries print nothing.
	 */
	public void reportPrintAll(Vector dataModel, Vector boundaries, NBReports jp) {
    	filterColumnModel(getColumnsHeading());
		Vector colProps = filterColPropsModel(getColumnsHeading(), jp);
		Vector order = filterOrderModel(getColumnsOrder(),getColumnsHeading());
		TableProperties tableProps = (bodyModel.getProperties()).getTableProperties(0);
		int reportIndex = ((Integer)(getDisplayManager().getReport().getProperty("report_index"))).intValue();
		ReportProperties prop = jp.getProperties();
		// For the same report indexes as populateBody, the title takes jp's "TimeFrameText"
		// property instead of querying the manager.
		if (reportIndex == 0 || reportIndex == 1 || reportIndex == 2 ||reportIndex == 3 || reportIndex == 7 || reportIndex == 9) {
			getTitleModel().setText(1,prop.getProperty("TimeFrameText"));
		}
	
		int k=0;
		int j=0;
		String colString = "Column";
		for(int z=1; z<boundaries.size(); z++){
			int l=0;
	    	bodyModel.getDataSet(0).setBatchUpdate(true);
			bodyModel.getDataSet(0).clear();
			// Each slice starts with the data column of the first visible position, ahead of its
			// own columns.
			bodyModel.addColumn((Vector) dataModel.elementAt((Integer)order.get(0)));
			for(int i=(Integer)boundaries.elementAt(z-1); i<(Integer)(boundaries.elementAt(z)); i++){
				// l counts columns within the current slice, so each slice's first column gets key
				// "Column" and the rest get "Column1", "Column2"...
				if (l==0) j=0;
				else j++;
				if(l == 0){
					tableProps.setProperty(colString, colProps.get(i));	
				}else{
					tableProps.setProperty(colString + j + "", colProps.get(i));
				}
				k++;	
			   	bodyModel.addColumn((Vector) dataModel.elementAt((Integer)order.get(i)));
				l++;
			}
	        bodyModel.getDataSet(0).setBatchUpdate(false);
	       	// A printing failure is logged and the loop goes on to the next slice.
	       	try{
				((SwingDisplayManager) getDisplayManager()).printReport(false,false, false);
    		}catch (PrintingException p){
				Debug.println(4, "Reports: Printing exception generated");
				p.printStackTrace();
			}
		}
	}

	/**
	 * Returns the shared GMT calendar, whose value is whatever the last getPresetCalendar or
	 * getDate call left in it.
	 */
	public Calendar getCalendar() {
		return m_Calendar;
	}

	public Calendar getPresetCalendar() {
		// clear() also zeroes milliseconds, so the calendar sits exactly at the epoch before
		// seconds are added.
		m_Calendar.clear(); 
	    m_Calendar.set(1970, 0, 1, 0, 0, 0);
		return m_Calendar;
	}

	/**
	 * Uses the translator's date-time format; the static m_DateFormat field is not read here.
	 */
	public SimpleDateFormat getDateFormat() {
		return ResourceTranslator.getDateTimeFormatter();
	}

	public QueryPanel getQueryPanel() {
	  return queryPanel;
	 }

	public ReportsManager getReportsManager() {
	  return reportsManager;
	 }
	public Vector getDataModel(){
		return m_DataModel;
		}
	public CommonMenuItem getStopMenuItem(){
		// The stop-menu methods delegate to the loader created in initialize, so they need
		// initialize to have run first.
		return m_LoadReport.getStopMenuItem();
	}
	 public void stopReport() {
		 m_LoadReport.stopReport();
		 Debug.println(4, "Reports: Stopped the last running report");
	 }
	 public void setStopMenuItem(CommonMenuItem stopMenuItem){
	 	m_LoadReport.setStopMenuItem(stopMenuItem);
	 }	
	 /**
	  * Copies the time dialog of the "reportsmain" object into properties, then applies them to
	  * the manager.
	  */
	 public void setForLoad() {
	  ReportsMain obj = (ReportsMain)getProperty("reportsmain");
	  setProperty("CURRENT_TIME", (obj.getTimeDialog().getType_2()) ? "true" : "false");
	  // END_DATE is stored only when the dialog is not set to the current time.
	  if (((String)getProperty("CURRENT_TIME")) == "false") setProperty("END_DATE", obj.getTimeDialog().getTime());
	  setProperty("TIME_SPAN", new Integer(obj.getTimeDialog().getSpan()));
	  // setReportManager later parses TIME_SPAN_UNIT as a String, so the dialog must return a
	  // numeric String.
	  setProperty("TIME_SPAN_UNIT", obj.getTimeDialog().getSpanUnit());
	  setReportManager();
	 }
	 /**
	  * Turns the stored properties into manager settings: end date, then start date, then the
	  * "$"-or-value filters, then verbose, then the A-B calendars.
	  */
	 public void setReportManager() {
	  reportsManager.setReportType(Integer.valueOf((String)m_reportProp.getProperty("manager_index")).intValue());
	  // CURRENT_TIME is compared by reference with the literal, which matches the literal "true"
	  // or "false" stored by setForLoad and setForQuery.
	  if (((String) getProperty("CURRENT_TIME")) == "true" ) {
	   Calendar cal = Calendar.getInstance();
	   cal.setTime(new Date());
	   // The printed end date is now, while the query end date is set one year ahead.
	   reportsManager.setPrintEndDate(cal.getTime());
	   cal.add(Calendar.YEAR, 1);
	   reportsManager.setEndDate(cal.getTime());
	  }
	  else if (queryPanel.getCheckBoxFlag()) {
	   Calendar cal = Calendar.getInstance();
	   cal.setTime(new Date());
	   reportsManager.setPrintEndDate(cal.getTime());
	   cal.add(Calendar.YEAR, 1);
	   reportsManager.setEndDate(cal.getTime());
	  }
	  else {
	   reportsManager.setEndDate((Date)getProperty("END_DATE"));
	   reportsManager.setPrintEndDate((Date)getProperty("END_DATE"));
	  }
	  // A span of 0 uses the explicit START_DATE; otherwise the start is derived from the end
	  // date.
	  if (((Integer) getProperty("TIME_SPAN")).intValue() == 0) {
	   reportsManager.setStartDate((Date)getProperty("START_DATE"));
	  }
	  else {
	   int timespanunit = Integer.parseInt((String)getProperty("TIME_SPAN_UNIT"));
	   // The unit chooses which of the four counts carries the span, e.g. TIME_SPAN 7 with unit
	   // "2" calls setDefaultTime(end, 0, 0, 7, 0).
	   reportsManager.setDefaultTime(reportsManager.getEndDate(),
				((timespanunit == 0) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0),
				((timespanunit == 1) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0),
				((timespanunit == 2) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0),
				((timespanunit == 3) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0));
	  }
	  
	  // The "$" value means no filter and is passed on as null.
	  if ((String)getProperty("M_SERVER") != "$")
	   reportsManager.setServer((String)getProperty("M_SERVER"));
	  else
	   reportsManager.setServer(null);
	  
	  if ((String)getProperty("M_CLIENT") != "$")
	   reportsManager.setClient((String)getProperty("M_CLIENT"));
	  else
	   reportsManager.setClient(null);
	  
	  if ((String)getProperty("M_MEDIAID") != "$")
	   reportsManager.setMediaID((String)getProperty("M_MEDIAID"));
	  else
	   reportsManager.setMediaID(null);
	  
	  if ((String)getProperty("M_VOLUMEPOOL") != "$")
	   reportsManager.setVolumePool((String)getProperty("M_VOLUMEPOOL"));
	  else
	   reportsManager.setVolumePool(null);
	  
	  if ((String)getProperty("M_JOBID") != "$")
	   reportsManager.setJobID((String)getProperty("M_JOBID"));
	  else
	   reportsManager.setJobID(null);
	  
	  if ((String)getProperty("M_PID") != "$")
	   reportsManager.setPID((String)getProperty("M_PID"));
	  else
	   reportsManager.setPID(null);
	  
	  if ((String)getProperty("M_RID") != "$")
	   reportsManager.setRID((String)getProperty("M_RID"));
	  else
	   reportsManager.setRID(null);
	  
	  if ((String)getProperty("M_SID") != "$")
	   reportsManager.setSID((String)getProperty("M_SID"));
	  else
	   reportsManager.setSID(null);

	  if ((String)getProperty("M_SD") != "$")
	   reportsManager.setSD((String)getProperty("M_SD"));
	  else
	   reportsManager.setSD(null);

	  if ((String)getProperty("M_ED") != "$")
	   reportsManager.setED((String)getProperty("M_ED"));
	  else
	   reportsManager.setED(null);

	  reportsManager.setVerbose((Boolean)getProperty("M_VERBOSE"));
	  // Set up the A-B calendars when both dates are known
	  if (!(reportsManager.getStartDate() == null || reportsManager.getEndDate() == null)) {
	   m_CalendarA.setTime(reportsManager.getStartDate());
	   m_CalendarB.setTime(reportsManager.getEndDate());
	  }
	 }

	 /**
	  * Fixes TIME_SPAN at 0 and CURRENT_TIME at "false" so that setReportManager uses the event's
	  * explicit start and end dates; TIME_SPAN_UNIT is left as it was.
	  */
	 public void setForQuery(QueryEvent qe) {
	  reportsManager.setReportType(Integer.valueOf((String)m_reportProp.getProperty("manager_index")).intValue());
	  setProperty("M_SERVER", qe.getServer());
	  setProperty("M_CLIENT", qe.getClient());
	  setProperty("M_MEDIAID", qe.getMediaID());
	  setProperty("M_VOLUMEPOOL", qe.getVolumePool());
	  setProperty("M_VERBOSE", new Boolean(qe.getVerbose()));
	  setProperty("M_JOBID", qe.getJobID());
	  setProperty("TIME_SPAN", new Integer(0));
	  setProperty("START_DATE", qe.getsDate());
	  setProperty("CURRENT_TIME", "false");
	  setProperty("END_DATE", qe.geteDate());
	  setProperty("M_RID", qe.getRID());
	  setProperty("M_SID", qe.getSID());
	  setProperty("M_PID", qe.getPID());
	  setProperty("M_SD", qe.getStartDate());
	  setProperty("M_ED", qe.getEndDate());
	  setReportManager();
	 }
	 
	 /**
	  * Reverse of setReportManager: pushes the stored dates and filters back into the query panel
	  * controls.
	  */
	 public void setQP() {
	  if (queryPanel != null) {
	   if (((String) getProperty("CURRENT_TIME")) == "true") {
	    queryPanel.setEndDate(new Date());
	    queryPanel.setCheckBoxFlag(true);
	   }
	   else {
	    queryPanel.setEndDate((Date)getProperty("END_DATE"));
	    queryPanel.setCheckBoxFlag(false);
	   }
	   if (((Integer) getProperty("TIME_SPAN")).intValue() == 0) {
	    queryPanel.setStartDate((Date)getProperty("START_DATE"));
	   }
	   else {
	    // TIME_SPAN_UNIT must hold a numeric String here, otherwise parseInt throws
	    // NumberFormatException.
	    int timespanunit = Integer.parseInt((String)getProperty("TIME_SPAN_UNIT"));
	    queryPanel.setTime(queryPanel.getEndDate(),
				  ((timespanunit == 0) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0),
				  ((timespanunit == 1) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0),
				  ((timespanunit == 2) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0),
				  ((timespanunit == 3) ? ((Integer) getProperty("TIME_SPAN")).intValue() : 0));
	   }
	  
	   // Which combo box shows which filter depends on the report type; "$" selects each box's
	   // first item.
	   switch (Integer.valueOf((String)m_reportProp.getProperty("manager_index")).intValue()) {
	   // For these types cbox1 holds the server, cbox2 the client and textField the job id.
	   case 0 :
	   case 2 :
	   case 3 :
	    if ((String)getProperty("M_SERVER") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_SERVER"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    if ((String)getProperty("M_CLIENT") != "$")
	     queryPanel.cbox2.setSelectedItem((String)getProperty("M_CLIENT"));
	    else
	     queryPanel.cbox2.setSelectedItem(queryPanel.cbox2.getItemAt(0));
	    if ((String)getProperty("M_JOBID") != "$")
	     queryPanel.textField.setText((String)getProperty("M_JOBID"));
	    else
	     queryPanel.textField.setText("");
	    break;
	   // For this type cbox1 holds the client.
	   case 1 :
	    if ((String)getProperty("M_CLIENT") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_CLIENT"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    break;
	   case 4 :
	    if ((String)getProperty("M_SERVER") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_SERVER"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    if ((String)getProperty("M_MEDIAID") != "$")
	     queryPanel.cbox2.setSelectedItem((String)getProperty("M_MEDIAID"));
	    else
	     queryPanel.cbox2.setSelectedItem(queryPanel.cbox2.getItemAt(0));
	    break;
	   // When M_MEDIAID is "$", the second box keeps its current selection for this type.
	   case 5 :
	    if ((String)getProperty("M_SERVER") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_SERVER"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    if ((String)getProperty("M_MEDIAID") != "$")
	     queryPanel.cbox2.setSelectedItem((String)getProperty("M_MEDIAID"));
	    break;
	   case 6 :
	    if ((String)getProperty("M_CLIENT") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_CLIENT"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    if ((String)getProperty("M_MEDIAID") != "$")
	     queryPanel.cbox2.setSelectedItem((String)getProperty("M_MEDIAID"));
	    else
	     queryPanel.cbox2.setSelectedItem(queryPanel.cbox2.getItemAt(0));
	    break;
	   case 7 :
	   case 9 :
	    if ((String)getProperty("M_SERVER") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_SERVER"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    break;
	   // For this type cbox2 holds the volume pool and the verbose box is restored from M_VERBOSE.
	   case 8 :
	    if ((String)getProperty("M_SERVER") != "$")
	     queryPanel.cbox1.setSelectedItem((String)getProperty("M_SERVER"));
	    else
	     queryPanel.cbox1.setSelectedItem(queryPanel.cbox1.getItemAt(0));
	    
	    if ((String)getProperty("M_VOLUMEPOOL") != "$")
	     queryPanel.cbox2.setSelectedItem((String)getProperty("M_VOLUMEPOOL"));
	    else
	     queryPanel.cbox2.setSelectedItem(queryPanel.cbox2.getItemAt(0));
	    queryPanel.verbose.setSelected((Boolean)getProperty("M_VERBOSE"));
	    break;
	   // Other types get only their dates set.
	   default :
	    break;
	   }
	  }
	 }

	 /**
	  * Does nothing when no query panel has been created.
	  */
	 public void setTimeQP(Date d, int y, int m, int dd, int h) {
	  if (queryPanel != null)
	   queryPanel.setTime(d, y, m, dd, h);
	 }

	 public boolean isActive() {
	  return isActive;
	 }
	 
	 public int getReportType() {
	  return reportType;
	 }

	 /**
	  * Codes 0, 3, 4, 6, 7 and 10 to 22 map to shared cells; any other code, negative ones
	  * included, gives blankCell.
	  */
	 public static TextCell getPolicyType(int type) {
	  TextCell text ;
	  switch(type) {
	  case 0 : text = TC1;
	   break;
	  case 3 : text = TC2;
	   break;
	  case 4 : text = TC3;
	   break;
	  case 6 : text = TC4;
	   break;
	  case 7 : text = TC5;
	   break;

	  case 10 : text = TC6;
	   break;
	  case 11 : text = TC7;
	   break;
	  case 12 : text = TC8;
	   break;

	  case 13 : text = TC9;
	   break;
	  case 14 : text = TC10;
	   break;
	  case 15 : text = TC11;
	   break;

	  case 16 : text = TC12;
	   break;
	  case 17 : text = TC13;
	   break;
	  case 18 : text = TC14;
	   break;

	  case 19 : text = TC15;
	   break;
	  case 20 : text = TC16;
	   break;
	  case 21 : text = TC17;
	   break;

	  case 22 : text = TC18;
	   break;
	  default : text = blankCell;
	  }
	  return text;

	 }

	 /**
	  * Returns false when no display manager is set or when the displayed report has a different
	  * "report_index".
	  */
	 public boolean checkDisplayManager(int reportIndex) {
	  if (getDisplayManager() != null) {
	   if (((Integer)(getDisplayManager().getReport().getProperty("report_index"))).intValue() == reportIndex)
	    return true;
	   else return false;
	  }
	  return false;
	 }

	 //context specific title for QP
	 private static String getReportTitle(int reportType) {
	  String REPORT_TITLE ;
	  // Types 0 to 9 have their own titles; any other type falls back to DIALOG_TITLE.
	  switch (reportType) {
	  case 0 : REPORT_TITLE = BACKUPSTAT_S;
	   break;
	  case 1 : REPORT_TITLE = CLIENTBACKUP_S;
	   break;
	  case 2 : REPORT_TITLE = PROBLEMSBACKUP_S;
	   break;
	  case 3 : REPORT_TITLE = ALLLOGENTRIES_S;
	   break;
	  case 4 : REPORT_TITLE = MEDIALISTS_S;
	   break;
	  case 5 : REPORT_TITLE = MEDIACONTENTS_S;
	   break;
	  case 6 : REPORT_TITLE = IMAGESONMEDIA_S;
	   break;
	  case 7 :REPORT_TITLE = MEDIALOGS_S;
	   break;
	  case 8 : REPORT_TITLE = MEDIASUMMARY_S;
	   break;
	  case 9 : REPORT_TITLE = MEDIAWRITTEN_S;
	   break;
	  default : REPORT_TITLE = DIALOG_TITLE;
	  }
	  return REPORT_TITLE;
	 }
	 
	 /**
	  * Replaces any message stored for the same index; Hashtable rejects a null message with
	  * NullPointerException.
	  */
	 public static void storeStatusMessage(String statusMessage, int i) {
		 Integer reportIndex = new Integer(i);
		 if (reportStatusMessageHash.containsKey(reportIndex)) reportStatusMessageHash.remove(reportIndex);
		 reportStatusMessageHash.put(reportIndex, statusMessage);

	 }
	 /**
	  *Method setErrorCode() : This method is called to set error codes per library. 
	  *
	  *@param i: identifies the error code index 
	  *@param errorCode : error code to be set
	  */
	 public static void setErrorCode(int i, int errorCode){
		 // i must be 0 to 9, otherwise ArrayIndexOutOfBoundsException is thrown.
		 errorCodeArray[i] = errorCode;
	 }

	 
	 /**
	  *Method getErrorCode() : This method is invoked to get the error code that is stored inerror code array. 
	  *
	  *@param i: index in the array
	  *@return error code 
	  */
	 public static int getErrorCode(int i){
		 return(errorCodeArray[i]);
	 }

	 
	 /**
	  * Returns null when no message has been stored for the index.
	  */
	 public static String getStatusMessage(int index) {
		 return (String)reportStatusMessageHash.get(new Integer(index));
	 }
	 
	 /**
	  * Codes "0" to "4" return cached label cells, with "0" giving blankCell. Any other value is
	  * read as seconds since 1970 and formatted, e.g. "86400" gives the instant one day after the
	  * epoch. A non-numeric value, or one beyond the int range, gives blankCell, and a null
	  * argument throws at equals.
	  */
	 public TextCell getDate(String s) {
		 if (s.equals("0")) {
			 if (!dateHash.containsKey(s)) dateHash.put(s, blankCell);
			 return (TextCell) dateHash.get(s);
		 }
		 else if (s.equals("1")) {
			 if (!dateHash.containsKey(s)) dateHash.put(s, new TextCell(CH_NBUCatalog));
			 return (TextCell) dateHash.get(s);			 
		 }
		 else if (s.equals("2")) {
			 if (!dateHash.containsKey(s)) dateHash.put(s, new TextCell(CH_AddonVolume));
			 return (TextCell) dateHash.get(s);			 
		 }
		 else if (s.equals("3")) {
			 if (!dateHash.containsKey(s)) dateHash.put(s, new TextCell(CH_Unassigned));
			 return (TextCell) dateHash.get(s);						 
		 }
		 else if (s.equals("4")) {
			 if (!dateHash.containsKey(s)) dateHash.put(s, new TextCell(CH_OtherVolume));
			 return (TextCell) dateHash.get(s);						 
		 }

		 try {
			 getPresetCalendar().add(Calendar.SECOND, Integer.parseInt(s));
			 // A new cell is made for each timestamp; only the label codes are cached.
			 return new TextCell(getDateFormat().format(getCalendar().getTime()));
		 } catch(NumberFormatException nfe) {
			 return blankCell;
		 }
	 }

	 /**
	  * 4, 8 and 16 map to labels and any other number to ""; non-numeric input throws
	  * NumberFormatException.
	  */
	 public String getSeverity(String s) {
		 int i = Integer.parseInt(s);
		 if (i == 4)
			 return LB_INFO;
		 else if (i == 8)
			 return LB_WARNING;
		 else if (i == 16)
			 return LB_ERROR;
		 return "";
	 }

	 /**
	  * 2, 4 and 68 map to labels and any other number to ""; non-numeric input throws
	  * NumberFormatException.
	  */
	 public String getType(String s) {
		 int i = Integer.parseInt(s);
		 if (i == 2)
			 return LB_GENERAL;
		 else if (i == 4)
			 return LB_BACKUP;
		 else if (i == 68)
			 return LB_BACKSTAT;
		 return "";
	 }

	 /**
	  * Cached by exact String, so "5" and "05" get separate cells.
	  */
	 public static NumberCell getNumberCell(String s) {
		 if (!numberHash.containsKey(s)) numberHash.put(s, new NumberCell(s));			 
		 return (NumberCell) numberHash.get(s);		 
	 }

	 /**
	  * Uses a cache separate from the String version, so getNumberCell(5) and getNumberCell("5")
	  * return different cells.
	  */
	 public static NumberCell getNumberCell(int s) {
		 Integer integer = new Integer(s);
		 if (!numberCellHash.containsKey(integer)) numberCellHash.put(integer, new NumberCell(s));			 
		 return (NumberCell) numberCellHash.get(integer);		 
	 }	 
	 
	/**
	 * Codes 0 to 4 map to schedule cells and anything else to blankCell.
	 */
	public static TextCell getScheduleType(int s) {
		switch (s) {
			case 0:
				return TC_SS_Full;
			case 1:
				return TC_SS_DiffIncremental;
			case 2:
				return TC_SS_UserBackup;
			case 3:
				return TC_SS_UserArchive;
			case 4:
				return TC_SS_CumIncremental;
			default:
				return blankCell;
			}
	}
	
	/**
	 * Any positive value gives the yes cell, while zero and negative values give the no cell.
	 */
	public static TextCell getYN(int i) {
		if (0 < i) return yesTextCell;
		return noTextCell;
	}

	/**
	 * Throws NullPointerException while retTable is not loaded and returns null for an unknown
	 * key.
	 */
	public static RetentionCell getRP(String s) {
		return (RetentionCell) retTable.get(s);	
	}
	
	/**
	 * Parses the string only on its first lookup; non-numeric input throws NumberFormatException.
	 */
	public static TextCell getDensity(String s) {
		if (!densityHash.containsKey(s)) densityHash.put(s, new TextCell(DensityType.getFullDisplayName(Integer.parseInt(s))));			 
		return (TextCell) densityHash.get(s);		 
 	}
	
	/**
	 * Codes 0 to 3 map to image type cells and any other code to the unknown cell.
	 */
	static TextCell getImageType(int s) {
		switch(s) {
			case 0:
				return regTC;
			case 1:
				return preimpTC;
			case 2:
				return impTC;
			case 3:
				return beTC;
			default:
				return ukTC;
		}
	}		
}
