package vrts.nbu.admin.utils;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;

import vrts.LocalizedConstants;
import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonSplitterPane;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.nbu.MOM;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.nbu.admin.bpmgmt.IndexedString;

/**
* This class controls the GUI for viewing the results of Images commands
*/

public class ImagesResults
    extends JPanel
    implements ActionListener, TableSelectionListener, ImagesConstants,
               LocalizedStrings {
    int refreshRate;

    //server for the refresh threads
    ServerRequest myServer = null;
    ServerRequest updateServer = null;
    static String  path    = null;
    //the path separator
    char separator = '/';

    // timer threads for watching the spinner and refreshing the results
    MyTimerThread timer;
    RefreshTimerThread refreshTimer;

    ///// UI COMPONENTS  ////

    private boolean stopServer=false;
    // table display
    SwingTable logTable;
    // labels
    CommonLabel lb_refreshRate;

    // refresh rate spinner
    AutoNumberSpinner numberSpinner;

    // log labels
    CommonLabel resultsLabel;
    boolean refreshNeeded = true;

    // log results text
    JTextArea resultsText;
    JScrollPane resultsTextScrollPane;

    public static final int NBR_FILE_ATTRS = 6;
    public static final int LAST_UPDATE_INDEX = 4;
    private static final String IMAGES_LOG_TABLE = "Images_Log_Table";
    ChangeListener changeListener = null;

    protected HelpTopicInfo helpTopicInfo;

    //// CONSTRUCTOR ////

    public ImagesResults(ServerRequest serverIn) {
    Cursor saveCursor = Util.setFrameWaitCursor(this);
        // we are going to create a server for the refresh thread.  this is to
    // keep other routines from stringing the username and password and host
    // around;
    updateServer = new ServerRequest(serverIn.getUser(),serverIn.getPassword(),
                     serverIn.getHost(),serverIn.getMSPort());
    stopServer = true;
    try{
        updateServer.Logon();
    }catch(ServerException e){}
    this.myServer = serverIn;
    // set layout to border style
    setLayout(new BorderLayout());

    // use a splitter pane to divide the results and log panel into halves
    CommonSplitterPane splitter = new CommonSplitterPane(
                                 JSplitPane.VERTICAL_SPLIT,
                                 createTopPanel(),
                                 createBottomPanel());

    splitter.setDividerLocation(200);

    add(splitter);

    int       helpType = 2;
    if(MOM.isBS()){
        helpType = 0;
    }
    helpTopicInfo = new vrts.common.utilities.HelpTopicInfo(
        helpType, "ImageVerifyHelp", true);
    Util.setFrameCursor(saveCursor, this);
    } // end of ImageResults constructor

    private JPanel createTopPanel() {
        // panel description: has spinner for automatic updates and table that
    // shows a list of log names
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());

    int width=0;
    int height=0;

    // first form the table containing the log file list
    try {
        logTable = new SwingTable();

        // set up the table column headers
        String[] columns = {
        LocalizedStrings.CH_Operation,
        LocalizedStrings.CH_Time_Requested,
        LocalizedStrings.CH_Last_Updated};

        logTable.addColumnsRows(columns, 0);

        // calculate column width

        // first get width of strings in column headings
        int len1 = logTable.getStringWidth(columns[0]);
        int len2 = logTable.getStringWidth(columns[1]);
        int len3 = logTable.getStringWidth(columns[2]);

        // get width of largest column heading
        int colHeadWidth = Math.max(len1, len2);
        colHeadWidth = Math.max(colHeadWidth, len3);

        // get length of date string
        int dateLen = 0;
        try {
        Date d = new Date();
        dateLen = logTable.getStringWidth(ResourceTranslator.formatDateTime(d));
        } catch (NumberFormatException nfe) {
        Debug.println("Could not get length of date string");
        }

        // get max of header and date string lengths
        int maxColWidth  = Math.max(colHeadWidth, dateLen);

        // add a little padding
        maxColWidth += 5;

        logTable.setColumnPreferredWidth(0,maxColWidth);
        logTable.setColumnPreferredWidth(1,maxColWidth);
        logTable.setColumnPreferredWidth(2,maxColWidth);

        logTable.setColumnCenterAligned(0);
        logTable.setColumnCenterAligned(1);
        logTable.setColumnCenterAligned(2);

        logTable.setShowGrid(true);

        logTable.setColumnSelectionAllowed(false);

        logTable.loadPersistence(
                      IMAGES_LOG_TABLE);

        // add track the table selection
        panel.add(logTable);
        logTable.addSelectionListener(this);
    }
        catch(Exception e) {
        Debug.println("Could not create table");
    }

    return panel;

    } // end of createTopPanel()

    private JPanel createBottomPanel() {

        JPanel panel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();

    panel.setLayout(gbl);

    // create the results label
    resultsLabel = new CommonLabel(LocalizedConstants.BT_Results);
    GridBagConstraints resultsLabelConstraints = new GridBagConstraints();

    // stretch the label horizontally and tell the panel
    // that this is the last component in a row
    resultsLabelConstraints.gridx    = 0;
    resultsLabelConstraints.gridy    = 0;
    resultsLabelConstraints.weightx  = 1.0;
    resultsLabelConstraints.fill     = GridBagConstraints.HORIZONTAL;
    resultsLabelConstraints.gridwidth= GridBagConstraints.REMAINDER;
    resultsLabelConstraints.insets   = new Insets(0, 0, 0, 0);
    gbl.setConstraints(resultsLabel, resultsLabelConstraints);
    panel.add(resultsLabel);

    // create the results text area
    resultsText = new JTextArea();
    resultsText.setEditable(false);
    resultsTextScrollPane = new JScrollPane(resultsText,
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    GridBagConstraints textConstraints = new GridBagConstraints();

    // stretch and gobble up the slack as the dialog shrinks, telling the
    // panel to put remaining items in the next row
    textConstraints.gridx      = 0;
    textConstraints.gridy      = GridBagConstraints.RELATIVE;
    textConstraints.weightx    = 1.0;
    textConstraints.weighty    = 1.0;
    textConstraints.fill       = GridBagConstraints.BOTH;
    textConstraints.insets     = new Insets(0, 0, 0, 0);
    gbl.setConstraints(resultsTextScrollPane,textConstraints);
    panel.add(resultsTextScrollPane);

    // find the server side log path by writing a dummy file and
    // then removing it again
    if(path==null){
        String[] temp = new String[1];
        temp[0]="Dummy file to find path";
        try{
            ServerRequestPacket srp = myServer.writeFile(temp);
            String dummyFile = srp.dataFromServer[0];
            path = dummyFile.substring(0,dummyFile.lastIndexOf("jbp"));
            if( myServer.getPC()) {
                myServer.execCommand("erase \""+dummyFile+"\"",false);
            } else {
                myServer.execCommand("rm "+dummyFile,false);
            }
        }catch(ServerException e){}
    }

    // add the refresh rate label to the panel with the other main
    // components not as a part of the scrollpane

    // panel for refresh rate label and spinner
    JPanel refreshPanel = new JPanel();
    refreshPanel.setLayout(new FlowLayout());

    // label
    lb_refreshRate = new CommonLabel(LBc_Refresh_rate);
    refreshPanel.add(lb_refreshRate);

    // number spinner
    numberSpinner = new AutoNumberSpinner(
                        3, // number of digits
                0, //initial number
                0, // min value for number
                360); // max value for number
    refreshPanel.add(numberSpinner);

    // add this panel to the main panel
    GridBagConstraints refreshPanelConstraints = new GridBagConstraints();
    refreshPanelConstraints.gridy      = GridBagConstraints.RELATIVE;
    refreshPanelConstraints.gridx      = 0;
    refreshPanelConstraints.anchor     = GridBagConstraints.WEST;
    refreshPanelConstraints.gridwidth  = GridBagConstraints.REMAINDER;
    refreshPanelConstraints.fill       = GridBagConstraints.NONE;

    gbl.setConstraints(refreshPanel,refreshPanelConstraints);
    panel.add(refreshPanel);

    return(panel);
    }

    public void addChangeListener(ChangeListener cl)
    {
    changeListener = cl;
    }

    public void initializeView(boolean needed){
        refreshNeeded = needed;
        initializeView();
    }
    public void initializeView( ) {
    if (refreshNeeded) {
        Cursor saveCursor = Util.setFrameWaitCursor(getFrame());
            // get logs from server, store and display
        LoadInProgressMessage lipm =
                new LoadInProgressMessage(getFrame(), true, true );
            lipm.startLoad( updateServer.getHost(), null,
                new LoadInProgressWorker() {
                    public void loadData ( String serverName, Object dataTag ) {
                        loadLogTable( getLogs() );
                    }
                    public void interrupted () {}
                    public void finished () {}
                });
            lipm.dispose();
        int numRows = logTable.getRowCount() - 1;

            // select the last row and show its results
            if (numRows >= 0) {
            logTable.getTable().setRowSelectionInterval(numRows, numRows);
            doRefresh(false);
            }
        Util.setFrameCursor(saveCursor, getFrame());

        // reset so that it is not refreshed every time
            refreshNeeded=false;

        if (null != changeListener) {
        changeListener.stateChanged(null);
        }
    }

    } // end of initializeView()

    // use this method to stop the refreshing process when switching windows
    void stopRefreshing() {
    if (timer != null) {
        timer.stopTimer();
    }

    if (refreshTimer != null) {
        refreshTimer.stopTimer();
        refreshTimer.interrupt();
    }

    } // end of stopRefreshing()

    // use this method to start the refreshing process when the previous
    // window had refreshing going on

    void startRefreshing() {
    // initialize and start the timer threads
    timer = new MyTimerThread(this);
    timer.start();
    refreshTimer = new RefreshTimerThread(this);

    // get the value from the spinner to uses as the refresh rate
    refreshRate = numberSpinner.getCurrentValue();

    if (refreshRate == 0) {
        refreshTimer.setDelay(3600*100);
        refreshTimer.stopUpdate();
    }
    else {
        // multiply the refresh rate by 1000 msecs to get seconds and
        // set this into the refresh timer thread
        refreshTimer.setDelay(refreshRate * 1000);
        refreshTimer.startUpdate();
    }

        refreshTimer.start();

    } // end of startRefreshing()

    void showHelp()
    {
    Util.showHelpTopic(helpTopicInfo.helpSet, helpTopicInfo.helpTopic, Util.getWindow(this));
    }


    public void actionPerformed(ActionEvent e) {
    } // end of actionPerformed

    //// PRIVATE HELPER METHODS ////

    void loadLogTable(ResultsInfo[] logs) {
        if (logTable == null) {
            debugPrint("logTable is null");
            return;
        }

        if (logs == null) {
            logTable.refresh();
            debugPrint("no logs to display");
            return;
        }

        logTable.removeRows(); // delete all rows in the table, if any

        int rowIndex=0;
        for (int i=0; i < logs.length; i++) {
            if (logs[i] == null) {
                debugPrint ("ResultsInfo[" + i + "] is null");
            }
            else {
                logTable.addRowsLast(1);
                try {
                    logTable.setValueAt(logs[i].operation,
                            rowIndex, 0
                          );
                    logTable.setValueAt(logs[i].timeRequested,
                              rowIndex, 1
                            );
                    logTable.setValueAt(logs[i].lastUpdated,
                              rowIndex, 2
                            );
                } catch (InvalidRowColumnException ircex) {
                    ircex.printStackTrace();
                }
                rowIndex++;
            }
        } // end of logs for loop
    } // end of loadLogTable()

    // //////////////////////////////////////////////////////////////////////

    // INTERFACE TableSelection Listener

    //
    // get the selected items
    int[] getSelected() {
    // Get list of selected row indices from selectionModel.
    return logTable.getSelectedRows();
    } // end of getSelected()

    /**
    * Loads the results text area with text obtained from a log file.
    *
    * @param results  an array of strings to be loaded into the
    *                 results text
    */
    void loadResultsText(String[] results) {
    resultsText.setText(""); // delete all results text, if any

    if (results == null) {
        return;
    }

    String aString = null;
    int arrayLength = results.length;

    for (int index = 0; index < arrayLength; index++) {
        aString = results[index];

        if (aString != null) {
        aString = aString.concat("\n"); // append a new line
        resultsText.append(aString);   // append to results Text
        }
    }
    } // end of loadResultsText()

    //
    // take the 1st selected index and get the logs for the file
    /**
    * selectionChanged is part of the TableListener interface and detects
    * when a user has selected a new row in the log file table. This
    * method then loads the results text area with the results of that file.
    */
    public void selectionChanged() {
        doRefresh(false);
    }//end of selectionChanged()

    /**
    * Reloads the results text for the selected log file.
    *
    * @param print true to read the whole log file, false to read only
    *              its first lines
    */
    void doRefresh(boolean print) {

    int[]    selectedIndices = getSelected();
    String[] logLines        = null; // the logLines to put into the results
        int      startingLine    = 15;   // number of lines to show in the resultsText
    String   file;

    if (selectedIndices.length == 1) {

        try {
            // If the user has only one row selected display the data
            // for that log file; else display an empty result text area
            file = logTable.getValueAt(selectedIndices[0],0);
            try {
            ServerRequestPacket p;
            if (print) {
                p = updateServer.readFile(path + file);
            } else {
                p = updateServer.readFile(path + file,1,startingLine);
            }

            debugPrint("Status is " + p.statusCode + " - " +
                   p.errorMessage);

            if (p.statusCode == 0) {
                logLines = p.dataFromServer;
            }

            }
            catch(ServerException e){
                 Debug.println("Exception");
            }
        }catch (InvalidRowColumnException ie) {}
    }
    loadResultsText(logLines);
    if (null != changeListener) {
    changeListener.stateChanged(null);
    }

    } // end of doRefresh()

    void doDelete() {
    int[] selection = getSelected();

    if(selection != null) {
        for(int i = selection.length-1; i >= 0; i--) {
            ServerRequestPacket srp;String file;
            try {
                file=logTable.getValueAt(selection[i],0);
                try{
                    if( myServer.getPC()) {
                        srp = myServer.execCommand("erase \""+path+file+"\"", false);
                    } else {
                        srp = myServer.execCommand("rm "+path+file, false);
                    }

                    if (srp.statusCode == 0) {
                        try {
                            if ( logTable.getRowCount() == 1 ) {
                                logTable.removeRows();
                            }
                            else {
                                logTable.removeRowAt(selection[i]);
                            }
                        } catch (InvalidRowColumnException ircex) {}
                    }
                }catch(ServerException e){}
            }catch (InvalidRowColumnException ie) {}
        }
        loadResultsText(null);
    }
    if (null != changeListener)
    {
    changeListener.stateChanged(null);
    }

    } // end of doDelete()

    String[] getFiles() {
    String[] files = null;
    Vector vfiles = null;
    try{
        ServerRequestPacket p = myServer.getDirectoryList(path, false);
        if(p.statusCode == 0){
            vfiles = new Vector(p.dataFromServer.length);
            for(int i = 0; i < p.dataFromServer.length; i++){
                String line = p.dataFromServer[i];
                if (line.endsWith(".log")){
                    if (line.indexOf("Dup")!=-1
                        || line.indexOf("Ver")!=-1
                        || line.indexOf("Imp")!=-1 ) {
                        int lastSpace = line.lastIndexOf(" ");
                        if(lastSpace != -1){
                            line = line.substring(lastSpace+1);
                            vfiles.addElement(path+line);
                        }
                    }
                }
            }
            vfiles.trimToSize();
            if(vfiles.size() > 0){
                files = new String[vfiles.size()];
                vfiles.copyInto(files);
            }
        }
    }catch(ServerException e){}

    return(files);
    } // end of getFiles()

    // the second line of the log file holds the start time
    String getCreationDate(String name) {
    String creationDate = LB_Unknown;
    try{
        ServerRequestPacket p = myServer.readFile(name, 3, 0);
        if(p.statusCode == 0){
            if(p.dataFromServer.length < 3){
                return(creationDate);
            }
            String startTime=p.dataFromServer[1];
            try{
                Date d = new Date( Long.parseLong( startTime ) );
                creationDate = ResourceTranslator.formatDateTime(d);
            }catch(NumberFormatException nfe){}
        }
    }catch(ServerException e){}

    return(creationDate);
    } // end of getCreationDate()

    String getLastUpdateTime(String name){
    String lastUpdated = LB_Unknown;
    try{
        ServerRequestPacket p = myServer.getFileAttr(name);
        if(p.statusCode == 0){
            IndexedString iLine = new IndexedString(p.dataFromServer[0]);
            if(iLine.getNumberOfElements() == NBR_FILE_ATTRS){
                lastUpdated = iLine.getStringAtIndex(LAST_UPDATE_INDEX);
                Date d = new Date( Long.parseLong( lastUpdated ) );
                lastUpdated =
            ResourceTranslator.formatDateTime(d);
            }
        }
    }catch(ServerException e){}

    return( lastUpdated );
    } // end of getLastUpdateTime()

    ResultsInfo[] getLogs(){
    ResultsInfo[] logs = null;
    String[] files = getFiles();
    String aFile;
    if(files != null){
        logs = new ResultsInfo[files.length];
        for(int i=0; i<files.length; i++){
        Debug.println(files[i]);
                aFile = LogFile.getFileName( files[i] );
        if(aFile != null){
            String timeRequested = getCreationDate(files[i]);
            String lastUpdated = getLastUpdateTime(files[i]);
            logs[i] = new ResultsInfo(aFile, timeRequested, lastUpdated);
        }
        }
    }

    return(logs);
    } // end of getLogs()

    public Frame getFrame () {
    Frame f = Util.getFrame(this);
    if (f == null) {
        f = Util.getFrame(Util.getApplet(this));
    }
    return f;
    }

    //// INNER CLASS - MYTIMER THREAD ////

    private static class MyTimerThread extends TimerThread {
    int oldRefreshRate;

    private final ImagesResults owner;

        //// CONSTRUCTOR ////

    public MyTimerThread(ImagesResults resultsObjectIn) {
        super(1000);   // delay is MSECONDS

        this.owner = resultsObjectIn;

        // show what refresh rate was originally
        oldRefreshRate = 0;
    }

    //// PUBLIC METHODS ////

        public void runMethod() throws InterruptedException {
        int newRefreshRate = owner.numberSpinner.getCurrentValue();

        if (newRefreshRate != oldRefreshRate) {
        // then we have changed the refresh rate
        oldRefreshRate = newRefreshRate;

        if (newRefreshRate == 0) {
            owner.refreshTimer.setDelay(3600*100);
            owner.refreshTimer.stopUpdate();

            if (owner.refreshTimer.isRunning()){
            owner.refreshTimer.interrupt();  // wake upto new refresh rate
            }
        }
        else {
            // multiply the refresh rate by 1000 msecs to get seconds
            owner.refreshTimer.setDelay(newRefreshRate * 1000);


            owner.refreshTimer.startUpdate(); // this will start the update on the summary display

            if (owner.refreshTimer.isRunning()){
            owner.refreshTimer.interrupt();  //wake uped to new refresh rate
            }
            else {
                    owner.refreshTimer.start();
            }
                }
        }
    }
    } // end of class MyTimerThread


    //// PRIVATE INNER CLASS - REFRESH TIMER THREAD ////
    private static class RefreshTimerThread extends TimerThread {

    boolean doUpdate;
    private final ImagesResults owner;

    //// CONSTRUCTOR ////
    public RefreshTimerThread(ImagesResults resultsObjectIn) {
       // this is just a default rate that that gets changed later
       super(3600*100);   // delay is MSECONDS

       this.owner = resultsObjectIn;

       // no updates until a refresh rate is set
       doUpdate = false;
    }

    public void runMethod() throws InterruptedException{
        if (doUpdate) {
        owner.doRefresh(false);
        }
    }

    // when this is called we will no longer be updating the logTable
    public void stopUpdate() {
        doUpdate = false;
    }

    // when this is called we WILL be updating the logTable
    public void startUpdate() {
        doUpdate = true;
    }
    } // end of RefreshTimerThread

    /**
     * Is there something to delete
    */
    public boolean canDelete() {
        return( logTable.getSelectedRowCount() > 0 );
    }
    /**
     * Is there something to view
    */
    public boolean canView() {
        return( logTable.getSelectedRowCount() > 0 );
    }


    /**
    * This method puts the logTable into the Popup menu
    */
    public void addTablePopup( CommonPopupMenu popup )
    {
        // put the table into the popup
        popup.armMouse( logTable );
    }

    private void debugPrint(String msg) {
        Debug.println("ImagesResults : " + msg);
    }

} // end of class ImagesResults
