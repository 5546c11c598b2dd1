/*
 * Builds the images-on-media report table. executeQuery clears the body and hands a LoadDataWorker
 * to m_LoadReport.startLoad. The worker's makeModel fetches report lines through o.RunReport and
 * fills one Vector per heading column. Each IMAGE line supplies the image columns, and each FRAG
 * line after it becomes its own row, with the image columns repeated by cloneMe; an image with no
 * fragments gets one row whose fragment columns are blank. Other lines are collected as a status
 * message, and when the load is not interrupted the filled columns become m_DataModel and
 * populateBody renders them.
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

public class ReportImagesOnMedia extends NBReports implements LocalizedConstants
{
        /**
         * Compared with the version field of each IMAGE line: above 3, the expiration column comes
         * from the fragment numbered 1 instead of the image line.
         */
        int NEW_VERSION = 3 ; // new output of command with expire,mpx and rp attributes.


    public void settodefaults(ReportProperties prop) {
	getTitleModel().setGridGeometry(new GridGeometry(1,1));

	getTitleModel().setText(1,"");

	bodyModel.getProperties().getTableProperties(0)
	    .setProperty("showGrid", "true");
    }

    /**
     * Create the query panel to get information from the customer
     */
    protected void createQueryPanel() {
	// The 6 passed here is the same value getReportIndex returns.
	queryPanel = new QueryPanel(6,m_ArgSup,m_LoadReport.getRunButton(),m_LoadReport.getStopButton(), m_LoadReport.getSetButton());
    }

    public static int getReportIndex() {
	return 6;
    }

    public void showAndStoreStatusMessage(String statusString)
    {
        // The status line is updated only when checkDisplayManager accepts this report's index,
        // but the message is stored under that index either way.
        if( checkDisplayManager(getReportIndex()))
	    m_ArgSup.showStatus(statusString);

	NBReports.storeStatusMessage(statusString, getReportIndex());

    }


    public void executeQuery(QueryEvent event) {
	populateColumns();
	setForQuery(event);
	LoadDataWorker loadWorker = new LoadDataWorker();

	// The old rows are cleared between setBatchUpdate(true) and setBatchUpdate(false), so the body
	// is empty before startLoad runs the worker.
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
     * Loading callbacks for startLoad: loadData runs makeModel and keeps its outcome for
     * getResult. The expire, mpx and RL fields persist across parseMe calls for one image, so
     * later fragments reuse the values read from fragment 1.
     */
    class LoadDataWorker implements LoadInProgressWorker {

	NBReports m_Report;
	boolean result;
	boolean wasInterrupted = false;
	/**
	 * One shared empty cell fills every column that has no value.
	 */
	TextCell blankCell = new TextCell("");
	Vector l_DataModel = null;
	String attDialogData = LB_Empty;

	TextCell RMedTextCell = new TextCell("RMed");
	TextCell DiskTextCell = new TextCell("Disk");
	String expire = new String();
	String mpx = new String();
	String RL = new String();

	public void loadData(String rptName, Object o) {
	    m_Report = (NBReports)o;
	    result = makeModel();
	}

	public boolean getResult() {
	    return(result);
	}

	public void interrupted() {
	    // makeModel tests this flag when choosing whether to publish l_DataModel and which status
	    // to show.
	    wasInterrupted = true;
	    ReportImagesOnMedia.this.o.StopReport();
	    m_Report = null;
	}

	public void finished() {
	}



	/**
	 * Starts a new row for a further fragment by appending, to each of the first c columns, that
	 * column's last cell, so the image's values repeat; columns from c onward are then filled by
	 * parseMe. With c = 9, columns 0 to 8 each grow by one copy of their previous value.
	 */
	private void cloneMe(Vector l_DataModel,int c){


	    for(int k = 0 ; k < c ; k++ ) {
		((Vector)l_DataModel.elementAt(k)).add( ((Vector)l_DataModel.elementAt(k)).lastElement()
							);
	    }

	}
	// blanks for all fragment columns of an image without fragments
	private void fillMe(Vector l_DataModel, int c) {

	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);

	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	}
	/**
	 * Reads one FRAG line into the 17 fragment columns starting at c, in token order: fragment id,
	 * fragment number, Kbytes, Kbps, media type, density, order, a possibly quoted text field,
	 * another text field, pool, a number, a time, a further number, a yes/no flag, then the
	 * expiration, multiplexing and restore columns. It adds the same count of cells as fillMe, so
	 * all columns stay the same length.
	 */
	private void parseMe(String data, Vector l_DataModel,int c,int version) {

	    StringTokenizer fragTokenizer = new StringTokenizer(data);
	    fragTokenizer.nextToken(); // frag
	    int clafid = Integer.parseInt(fragTokenizer.nextToken());
	    ((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(clafid));
	    int frag_number = Integer.parseInt(fragTokenizer.nextToken());
	    // A fragment number of -1 shows LB_TIR instead of a number, and later leaves the last
	    // three columns blank.
	    if( frag_number == -1)
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(LB_TIR));
	    else
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(frag_number));
	    ((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(fragTokenizer.nextToken()));//Kbytes

	    ((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(fragTokenizer.nextToken()));//Kbps
	    int type = Integer.parseInt(fragTokenizer.nextToken());
	    // Type 0 shows as Disk and any other value as RMed; for Disk the density, order and two
	    // later fields are still read but shown blank, so the token positions stay aligned.
	    if(type == 0)
		((Vector)l_DataModel.elementAt(c++)).add(DiskTextCell);
	    else
		((Vector)l_DataModel.elementAt(c++)).add(RMedTextCell);

	    if(type == 0){
		fragTokenizer.nextToken();//Density
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }
	    else{
		String strDensity = fragTokenizer.nextToken();//Density
		int lngDensity = Integer.parseInt(strDensity);
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getDensity(strDensity));
	    }
	    if(type == 0){
		fragTokenizer.nextToken();//Order
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }
	    else{
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(fragTokenizer.nextToken()));//Order
	    }
	    ((Vector)l_DataModel.elementAt(c++)).add(new TextCell(removeQuotes(fragTokenizer.nextToken(),fragTokenizer)));
	    ((Vector)l_DataModel.elementAt(c++)).add(new TextCell(fragTokenizer.nextToken()));

	    ((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(fragTokenizer.nextToken())); // pool
	    if(type == 0){
		fragTokenizer.nextToken();
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }
	    else{
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(fragTokenizer.nextToken()));
	    }
	    // The token is a count of seconds added to the preset calendar and formatted as a date; a
	    // non-numeric token leaves the cell blank.
	    try{
		getPresetCalendar().add(Calendar.SECOND,Integer.parseInt(fragTokenizer.nextToken()));
		((Vector)l_DataModel.elementAt(c++)).add(new TextCell(getDateFormat().format(getCalendar().getTime()).toString()));
	    }
	    catch(NumberFormatException nfe)
	    {
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }
	    if(type == 0){
		fragTokenizer.nextToken();
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }
	    else{
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getNumberCell(fragTokenizer.nextToken()));
	    }

	    ((Vector)l_DataModel.elementAt(c++)).add(NBReports.getYN(Integer.parseInt(fragTokenizer.nextToken())));
	    // This token is read and not displayed.
	    fragTokenizer.nextToken();

	    // Fragments numbered -1 stop here without reading the remaining tokens, filling the
	    // expiration, multiplexing and restore columns with blanks.
	    if(frag_number == -1) {
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);


		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
		return;
	    }
	    // Yet to be parsed are
	    // Expiration date,
	    // Media server primary ,MPX
	    // Restoration level , RL
	    if(frag_number == 1 && version > NEW_VERSION) {
		// Only fragment 1 of an image newer than NEW_VERSION replaces expire; other fragments
		// consume the token and keep the value, so fragment 2 shows fragment 1's expiration. For
		// version 3 or lower, expire still holds the IMAGE line's value.
		expire = fragTokenizer.nextToken();
	    }
	    else {
		fragTokenizer.nextToken();
	    }
	    // expire is null when the image is newer than NEW_VERSION and no fragment 1 has been read
	    // yet, which gives a blank cell.
	    if( expire != null) {
		try{
		    getPresetCalendar().add(Calendar.SECOND,Integer.parseInt(expire));
		    ((Vector)l_DataModel.elementAt(c++)).add(new TextCell(getDateFormat().format(getCalendar().getTime()).toString()));
		}
		catch(NumberFormatException nfe) {
		    ((Vector)l_DataModel.elementAt(c++)).add(blankCell);
		}
	    }
	    else {
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }

	    if( frag_number == 1) {
		mpx = fragTokenizer.nextToken();
	    } else {
		fragTokenizer.nextToken();
	    }

	    // mpx is reset to null for each image; until fragment 1 sets it, Integer.parseInt(null)
	    // throws NumberFormatException and the cell stays blank.
	    try {
		int mpxInt = Integer.parseInt(mpx);
		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getYN(mpxInt));
	    }
	    catch (NumberFormatException e ) {
		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }

	    if( frag_number == 1) {
		RL = fragTokenizer.nextToken();
	    } else {
		fragTokenizer.nextToken();
	    }


	    // RL likewise stays null, giving a blank, for fragments read before fragment 1 of the
	    // image.
	    if( RL != null) {

		((Vector)l_DataModel.elementAt(c++)).add(NBReports.getRP(RL));
	    }
	    else {

		((Vector)l_DataModel.elementAt(c++)).add(blankCell);
	    }
	}

	/**
	 * Rebuilds a quoted value that StringTokenizer split at spaces. A token starting with a quote
	 * is joined with the following tokens, one space between each, until a token ends with a
	 * quote, and then the outer quotes are cut. For example, the tokens "daily and set" give daily
	 * set, while an unquoted token is returned as is. If no closing quote comes, nextToken throws
	 * NoSuchElementException.
	 */
	private String removeQuotes(String _data, StringTokenizer tok) {
	    StringBuffer sb = new StringBuffer();

	    String data = null;
	    if(!_data.startsWith("\""))
		return _data;
	    sb.append(_data);

	    if(_data.endsWith("\"")){
	    }
	    else {
		do {
		    sb.append(" ");
		    data = tok.nextToken();
		    sb.append(data);
		}
		while(!data.endsWith("\""));
	    }

	    return ( sb.toString().substring(1,sb.length()-1));
	}

	/**
	 * Fetches the report, creates or empties the column vectors, parses the lines, then publishes
	 * the columns unless interrupted; it returns true only when the lines were parsed.
	 */
	private boolean makeModel() {
	    result = false;
	    wasInterrupted = false;

	    String values[][] = m_Report.getColumnsHeading();
         String data[] = null;

	    StringTokenizer tokenizer = null;
	    int i = 0,j = 0;

         attDialogData = LB_Empty;

	    try {
		data = ReportImagesOnMedia.this.o.RunReport();
		Debug.println(4, "Data length: " + (data == null ? 0 : data.length));

		// l_DataModel is kept across runs of this worker; it is created once with one Vector per
		// heading column in values[0], and later runs only empty those vectors.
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


		// Parsing runs only for a non-empty result that was not interrupted and whose first line
		// is not ERROR_No_Report_Available.
		if (data != null && !( data.length <= 0) && !wasInterrupted && !( data[0].equals(ERROR_No_Report_Available))){

		    int j1 = 0;
		    int j2 = 0;
		    int len = data.length;
		    for(j=0; j < len; j++) {
			// rows is column 0's size before this line and is passed to truncateRows if parsing
			// the image fails.
			int rows = ((Vector)l_DataModel.elementAt(0)).size();
			j1 = 0;
			j2 = 0;
			if(data[j].length() < 1)
			    continue;
			try{
			    if(data[j].startsWith("IMAGE")){// fill data here
				// Counts the FRAG lines directly after this IMAGE line into j2; for example, the
				// lines IMAGE, FRAG, FRAG, IMAGE give j2 = 2.
				while((  j+ j2 + 1) < data.length) {
				    if( data[j + j2 + 1 ].startsWith("FRAG"))
					j2++;
				    else
					break;
				}

				tokenizer = new StringTokenizer(data[j]);
				tokenizer.nextToken(); // IMAGE
				// Client Name
				String cl = tokenizer.nextToken();

				// clientHash, policyHash and scheduleHash hold one TextCell per distinct name, so
				// every row with the same name shares that cell.
				if( !clientHash.containsKey(cl) ) {
				    clientHash.put(cl, new TextCell(cl));
				}
				((Vector)l_DataModel.elementAt(j1++)).add(clientHash.get(cl));

				// parseMe uses this version to decide whether the expiration comes from this line
				// or from fragment 1.
				int version = Integer.parseInt(tokenizer.nextToken());

				// Backup Id
				((Vector)l_DataModel.elementAt(j1++)).add(new TextCell(tokenizer.nextToken()));
				//Policy Name
				String pl = tokenizer.nextToken();
				if( !policyHash.containsKey(pl) ) {
				    policyHash.put(pl ,new TextCell(pl));
				}

				((Vector)l_DataModel.elementAt(j1++)).add( policyHash.get(pl));
				// Policy Type
				try{
				    int policyType = Integer.parseInt( tokenizer.nextToken());
				    ((Vector)l_DataModel.elementAt(j1++)).add(NBReports.getPolicyType(policyType));
				}catch(NumberFormatException nfe ) {
				    ((Vector)l_DataModel.elementAt(j1++)).add(blankCell);
				}
				// Schedule Name
				String sc = tokenizer.nextToken();
				if( !scheduleHash.containsKey(sc) ) {
				    scheduleHash.put(sc, new TextCell(sc));
				}
				((Vector)l_DataModel.elementAt(j1++)).add( scheduleHash.get(sc));
				// Schedule Type
				try{
				    int schedType = Integer.parseInt( tokenizer.nextToken());
				    ((Vector)l_DataModel.elementAt(j1++)).add(NBReports.getScheduleType(schedType));
				}catch(NumberFormatException nfe ) {
				    ((Vector)l_DataModel.elementAt(j1++)).add(blankCell);
				}
				// Backup Time
				tokenizer.nextToken();
				((Vector)l_DataModel.elementAt(j1++)).add(new NumberCell(tokenizer.nextToken()));// Kbytes

				// Kept in the expire field rather than displayed here; parseMe formats it into the
				// fragment's expiration column.
				expire =  tokenizer.nextToken();// Expiration date


				try{
				    int copy = Integer.parseInt(tokenizer.nextToken());// Copy
				    ((Vector)l_DataModel.elementAt(j1++)).add(NBReports.getYN(copy));
				} catch( NumberFormatException nfe){
				    ((Vector)l_DataModel.elementAt(j1++)).add(blankCell);
				}
				try{
				    int restricted = Integer.parseInt(tokenizer.nextToken());// restricted
				    ((Vector)l_DataModel.elementAt(j1++)).add(NBReports.getYN(restricted));
				} catch( NumberFormatException nfe){
				    ((Vector)l_DataModel.elementAt(j1++)).add(blankCell);
				}

				// the frag attributes
				// Expire , mpx,RL


				if( version > NEW_VERSION ) {
				    expire  = null;
				}

				mpx = null;
				RL = null;
				if( j2 == 0) // indicates no frags !!!, so fill in the before frag attributes with blanks
				    fillMe(l_DataModel,j1);
				// The first fragment continues the row that the image columns began; each later
				// one first copies those j1 image cells with cloneMe, so an image with three
				// fragments yields three rows.
				for(int k1 = 0 ; k1 < j2 ;k1++){
				    int c = j1;
				    if( k1 == 0) {
					parseMe(data[j + 1 + k1] ,l_DataModel,c,version);
				    }else {
					cloneMe(l_DataModel,c);
					parseMe(data[j + 1 + k1] ,l_DataModel,c,version);

				    }
				}
				// skip the fragment lines; the loop step moves to the next line
				j += j2;
			    }
			    else {
				// Any other line is appended to attDialogData, which is shown as the status once
				// the table is built.
				attDialogData += LB_Empty;
				attDialogData += data[j];
			    }
			}
			catch(Exception e) {
			    Debug.println(4, "Reports: Exception while row addition in the tableModel in Images on Media");
			    e.printStackTrace();
			    truncateRows(l_DataModel, rows);
			}
		    }

		    ReportImagesOnMedia.this.showAndStoreStatusMessage("");
		    result = true;
		} // end of data and  values
		else if (data != null && data.length == 1 ) {
		    // Reached when parsing was skipped and exactly one line came back, for example
		    // ERROR_No_Report_Available; that line becomes the status.
		    ReportImagesOnMedia.this.showAndStoreStatusMessage(data[0]);
		}
		else if (wasInterrupted) {
		    ReportImagesOnMedia.this.showAndStoreStatusMessage("");
		    m_Report = null;
		}
	    }
	    catch(Exception e) {
		Debug.println(4, "Reports: Exception while updating tableModel in ReportImagesOnMedia");
		e.printStackTrace();
	    }

	    // An interrupted load leaves m_DataModel unchanged and clears the status.
	    if(!wasInterrupted){
		ReportImagesOnMedia.this.m_DataModel = l_DataModel;
		ReportImagesOnMedia.this.populateBody();

		if (data != null && data.length > 0 && !( data[0].equals(ERROR_No_Report_Available)))
		    ReportImagesOnMedia.this.showAndStoreStatusMessage(attDialogData);
	    }
	    else {
		ReportImagesOnMedia.this.showAndStoreStatusMessage(LB_Empty);
	    }

	    return(result);
	} // end
    }
}
