/*
 * Shows the job files found in a jobs directory on a server as a table of type, date and status,
 * and shows the log of the selected job in a list below it. An update fetches the directory
 * listing through a progress dialog and turns the '.j' lines into ProgressEntry objects. TaskTable
 * then rebuilds its rows, reusing cached entries from peHash and reading each job file whose
 * status is not yet final through parseJobFile. Selecting rows drives updateSelected, which reads
 * the matching log through updateTextArea and enables Delete for finished jobs or Auto refresh for
 * running ones. While Auto refresh is checked, a RefreshTimerThread repeats the update on the
 * event thread at the spinner's rate in seconds, and Delete removes the job file and its log files
 * with rm or erase commands run on the server.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.swing.JVScrollPane;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonAnimateImageButton;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.ComparableRowObject;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.SwingTableCellRenderer;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.TimerThread;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.nbu.admin.LoadInProgressMessage;
import vrts.nbu.admin.LoadInProgressWorker;

/**
 * Holds the state shared by the nested TaskTable, renderers and refresh thread, which read and
 * write these package-visible fields directly rather than through accessors.
 */
public class ProgressPanel extends BaseJBPPanel implements ItemListener, ClientConstants
{
    /**
     * Stored as one more than the value given to setDividerLocation and returned as stored by
     * getDividerLocation.
     */
    int dividerLocation; 
    /**
     * Directory the job listing is read from and job files are deleted in, taken from log
     * directory 0 of the dialog; file names are appended with no separator, so it must end with
     * one.
     */
    String userJobsDirectory;
    /**
     * Directory holding each job's logs, whose names start with the job file name minus '.j' (and,
     * when deleting, minus four more characters).
     */
    String userLogsDirectory;
    /**
     * Entries from the latest directory listing, in the order createProgressEntryArray returned
     * them; TaskTable.updateTable walks it to build the rows.
     */
    ProgressEntry peArray [];
    /**
     * Cache of entries keyed by job file name, so a status already read survives later listings;
     * emptied by resetPanel.
     */
    Hashtable peHash = new Hashtable(20);
    String selectedFileList[] = null;
    /**
     * Selects the Windows command forms (erase, double quotes) over the Unix ones (rm, single
     * quotes, symbolic link check) in every server command this panel builds.
     */
    private boolean m_bOnPC = false;
    /**
     * Created when Auto refresh is checked or by setDividerLocation, and set to null by
     * getDividerLocation and stopAnimation, so it can be null between those points.
     */
    RefreshTimerThread refreshTimer  = null;
    private boolean hasBeenVisible = false;

    /**
     * Icons for job statuses 0 to 2, indexed by the status value in JobTypeRenderer and loaded in
     * the static block.
     */
    private static ImageIcon[] jobStatusIcons = new ImageIcon[3];
    /**
     * Shown for every status that has no entry in jobStatusIcons, such as -1, 3 and 4.
     */
    private static ImageIcon   defaultJobStatusIcon = null;

    /**
     * Places the task table and a column of Update and Delete buttons in the north, and a toolbar
     * above the log list in the centre, then reads both directories and attaches listeners. The
     * rate label and spinner start disabled until Auto refresh is checked, and Delete stays
     * disabled until a finished job is selected.
     */
    public ProgressPanel (OVConfigurationDialog ovcd)
    {
        super (ovcd);

        m_bOnPC = ovcd.getPC();
        setLayout (new BorderLayout(5,5));
        topPanel = new JPanel ();
        topPanel.setBorder(new EtchedBorder());
        GridBagLayout gbl = new GridBagLayout();
        topPanel.setLayout (gbl);
        add (topPanel, BorderLayout.NORTH);

        bottomPanel = new JPanel ();
        bottomPanel.setBorder (new TitledBorder (LocalizedConstants.LAB_RESULTS));
        bottomPanel.setLayout (new BorderLayout());
        add (bottomPanel, BorderLayout.CENTER);      
        

        taskTable = new TaskTable(this);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        // Adds 150 pixels of internal height to the table cell so several rows stay visible.
        gbc.ipady = 150;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets (5, 5, 5, 5);
        ((GridBagLayout)topPanel.getLayout()).setConstraints (taskTable, gbc);
        topPanel.add (taskTable);

        JPanel panel = new JPanel ();
        panel.setLayout (new GridLayout(2,1,0, 5));
        
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor =GridBagConstraints.NORTHEAST;
        gbc.fill   = GridBagConstraints.NONE;
        gbc.insets = new Insets (5, 0, 5, 5);
        ((GridBagLayout)topPanel.getLayout()).setConstraints(panel, gbc);
        topPanel.add (panel);

        updateButton = new CommonImageButton (LocalizedConstants.UPDATE_TL);
        deleteButton = new CommonImageButton (vrts.LocalizedConstants.BT_Delete);
        deleteButton.setEnabled(false);
        deleteButton.setToolTipText (LocalizedConstants.TT_Delete);
        panel.add (updateButton);
        panel.add (deleteButton);

        panel1 = new JPanel();
        gbl = new GridBagLayout();
        panel1.setLayout(gbl);

        animationBTN = new CommonAnimateImageButton (LocalizedConstants.GF_NOTE_A, "", 35, 38, 3, 2);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill   = GridBagConstraints.NONE;
        gbc.insets = new Insets (0, 5, 0, 5);
        ((GridBagLayout)panel1.getLayout()).setConstraints(animationBTN, gbc);
        panel1.add (animationBTN);

        autoFreshCB = new JCheckBox(LocalizedConstants.LAB_AUTO);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill   = GridBagConstraints.NONE;
        gbc.insets = new Insets (0, 0, 0, 0);
        ((GridBagLayout)panel1.getLayout()).setConstraints(autoFreshCB, gbc);
        panel1.add (autoFreshCB);

        lbRate = new CommonLabel (LocalizedConstants.LAB_RATE);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill   = GridBagConstraints.NONE;
        gbc.insets = new Insets (0, 5, 0, 0);
        ((GridBagLayout)panel1.getLayout()).setConstraints (lbRate, gbc);
        panel1.add (lbRate);
        lbRate.setEnabled(false);

        refreshRateNS = new AutoNumberSpinner(3, 10, 5, 360);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill   = GridBagConstraints.NONE;
        gbc.insets = new Insets (0, 0, 0, 0);
        ((GridBagLayout)panel1.getLayout()).setConstraints (refreshRateNS, gbc);
        panel1.add (refreshRateNS);
        refreshRateNS.setEnabled(false);
        
        fullContentsCB = new JCheckBox(LocalizedConstants.LAB_FULL);
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // Weight 1 gives this last toolbar cell all spare width, and the EAST anchor pushes the
        // Full check box to the right edge.
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill   = GridBagConstraints.NONE;
        gbc.insets = new Insets (0, 0, 0, 0);
        ((GridBagLayout)panel1.getLayout()).setConstraints (fullContentsCB, gbc);
        panel1.add (fullContentsCB);

        bottomPanel.add (panel1, BorderLayout.NORTH);
        resultsTA = new JList();
        resultsTA.setBackground (Color.white);
        // Kept in a field because updateTextArea saves and restores this pane's vertical scroll
        // position.
        textScrollPane = new JVScrollPane (resultsTA);
        bottomPanel.add (textScrollPane, BorderLayout.CENTER);

        // Index 0 gives the jobs directory and index 1 the logs directory.
        userJobsDirectory = ovcd.getLogDirectory (0);
        userLogsDirectory = ovcd.getLogDirectory (1);

        // Button Listener
        ButtonAction bal = new ButtonAction();
        updateButton.addActionListener (bal);
        deleteButton.addActionListener (bal);
        // The panel handles both check boxes itself in itemStateChanged.
        autoFreshCB.addItemListener (this);
        fullContentsCB.addItemListener (this);
    }

    /**
     * Runs its adjustment once per panel: after the peer exists, it grows the size by the insets
     * and shifts each child right and down by them, and the flag skips this when the panel is
     * added again.
     */
    public void addNotify ()
    {
        Dimension d = getSize();
        super.addNotify();
        if (fComponentsAdjusted)
            return;
        // Adjust components according to insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + d.width, insets.top +
                insets.bottom + d.height);
        Component components[] = getComponents();
        for (int i = 0 ; i < components.length ; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets.left, insets.top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }
    boolean fComponentsAdjusted = false;

    JPanel topPanel;                  // Top panel
    JPanel bottomPanel;               // Bottom panel

    CommonImageButton updateButton;
    CommonImageButton deleteButton;
    TaskTable taskTable;
    JPanel panel1;
    CommonLabel taskResultsLB;
    JCheckBox autoFreshCB;
    CommonLabel lbRate;
    AutoNumberSpinner refreshRateNS;
    JCheckBox fullContentsCB;
    JList resultsTA;
    CommonAnimateImageButton animationBTN;
    JVScrollPane textScrollPane;
    
    /**
     * Besides storing i + 1, creates a fresh refresh thread that is not started yet, replacing any
     * earlier reference.
     */
    public void setDividerLocation (int i)
    {
        dividerLocation = i+1;
        refreshTimer = new RefreshTimerThread (this);
    }

    /**
     * Unchecks Auto refresh before clearing refreshTimer, so the DESELECTED event still finds the
     * timer and stops its updates; only then is the reference dropped.
     */
    public int getDividerLocation ()
    {
        autoFreshCB.setSelected (false);
        taskTable.clearSelection();

        refreshTimer = null;
        return dividerLocation;
    }

    /**
     * Performs the same shutdown as getDividerLocation, but only when Auto refresh is on, and
     * leaves the table selection alone.
     */
    public void stopAnimation()
    {
        if (autoFreshCB.isSelected() == true)
        {
            autoFreshCB.setSelected (false);
            refreshTimer = null;
        }
    }

    public void okButtonAction ()
    {
    }

    //-----------------------------
    // Button Action Methods
    //-----------------------------
    class ButtonAction implements ActionListener
    {
        public void actionPerformed (ActionEvent e)
        {
            Object obj = e.getSource();

            if (obj == updateButton)
            {
                updateAction ();
            }
            else if (obj == deleteButton)
            {
                deleteAction ();
            }
        }
    }

    public void refresh ()
    {
    }

    public void clearAllSelections ()
    {
    }

    public void markDisplayed(boolean b)
    {
    }

    /**
     * Fetches the jobs directory listing through a LoadInProgressMessage that runs the worker
     * below. When the load finishes, the worker rebuilds peArray and the table and then re-runs
     * selectionChanged, so the buttons and the log match the new rows. The refresh thread also
     * reaches this method through invokeLater.
     */
    void updateAction()
    {
        LoadInProgressMessage msg =
        new LoadInProgressMessage(Util.getFrame( this ), true, true);

        // Passes results from loadData to finished through SRP and the flags. successful stays
        // false when there is no background server or a ServerException is thrown, so finished
        // then leaves the table unchanged.
        class UpdateWorker implements LoadInProgressWorker
        {
            ServerRequestPacket SRP;
            boolean loadInterrupted = false;
            boolean successful = false;

            public void loadData(String connectTo, Object info)
            {
                ServerRequest server = config.getBackgroundServer();

                try
                {
                    if (server != null)
                    {
                        SRP = server.getDirectoryList( userJobsDirectory, false );

                        // A missing packet or a nonzero status code counts as a failed listing.
                        if ( SRP == null || SRP.statusCode != 0 )
                            successful = false;
                        else
                            successful = true;
                    }
                }
                catch (ServerException se)
                {
                }
                
            }
            
            /**
             * After an interruption the background connection is made again, and finished skips
             * the table update.
             */
            public void interrupted()
            {
                loadInterrupted = true;
                config.connectToBackgroundServer();
            }
            
            public void finished()
            {
                if (loadInterrupted == false)
                {
                    if ( successful == true )
                    {
                        // This is where peArray is replaced; updateTable iterates it directly.
                        peArray = createProgressEntryArray(SRP.dataFromServer);
                        updateTable();
                        taskTable.selectionChanged();
                    }
                }
            }
        }

        UpdateWorker updateWorker = new UpdateWorker();
        msg.startLoad(config.getClient(), null, updateWorker);
    }

    public void updateTable ()
    {
        taskTable.updateTable();
    }

    /**
     * Reads one job file and updates the entry's type and status, returning true if either
     * changed. Each line is split at its first space into key and value, and lines without a space
     * are skipped. A JOB_STATE line only arms a flag (or sets -1 for value 1) that the next STATUS
     * line consumes, so JOB_STATE has to come before STATUS in the file.
     */
    private synchronized boolean parseJobFile(ProgressEntry entry)
    {
        ServerRequest server        = config.getServer();
        boolean       madeAChange = false;
        boolean stopStatus        = false;
        boolean notifyStatus      = false;
        boolean defaultJob        = false;
        ServerRequestPacket packet;

        // Works on copies so the entry is written only at the end, and a ServerException leaves
        // both values as they were.
        int tmpJobType   = entry.m_jobType;
        int tmpJobStatus = entry.m_jobStatus;

        try
        {
            packet = server.readFile(userJobsDirectory +  entry.m_fileName);

            for (int i=0; i<packet.dataFromServer.length; ++i)
            {
                int spaceLoc = packet.dataFromServer[i].indexOf(" ");
                if (spaceLoc == -1)
                    continue;

                String key = packet.dataFromServer[i].substring(0, spaceLoc);

                // XXX - Should not hard code next to strings.
                if (key.equals("JOB_STATE"))
                {
                    String value = packet.dataFromServer[i].substring(spaceLoc+1);
                    // Value 1 marks the job as running (-1), values 3, 4 and 5 arm a flag for the
                    // following STATUS line, and other values change nothing.
                    if (value.equals("1"))
                        tmpJobStatus = -1;
                    else if (value.equals("3"))
                        stopStatus = true;
                    else if (value.equals("4"))
                        notifyStatus = true;
                    else if (value.equals("5"))
                        defaultJob = true;
                }
                else if (key.equals("JOB_TYPE"))
                {
                    String value = packet.dataFromServer[i].substring(spaceLoc+1);
                    // Only 0, 1 and 2 are taken, matching the indexes of jobTypeText; any other
                    // value keeps the previous type.
                    if (value.equals("1"))
                        tmpJobType = 1;
                    else if (value.equals("2"))
                        tmpJobType = 2;
                    else if (value.equals("0"))
                        tmpJobType = 0;
                }
                else if (key.equals("STATUS"))
                {
                    String value = packet.dataFromServer[i].substring(spaceLoc+1);

                    // Example: 'JOB_STATE 3' then 'STATUS 1' gives status 1, and 'STATUS 7' in its
                    // place would give 2. 'JOB_STATE 4' followed by any STATUS gives 3, and a
                    // STATUS with no flag armed leaves the status alone.
                    if (stopStatus == true)
                    {
                        if (value.equals("0"))
                            tmpJobStatus = 0;
                        else if (value.equals("1"))
                            tmpJobStatus = 1;
                        else
                            tmpJobStatus = 2;
                    }
                    else if (notifyStatus == true)
                    {
                        tmpJobStatus = 3;
                    }
                    else if (defaultJob == true)
                    {
                        tmpJobStatus = 4;
                    }
                    // Clearing the flags after each STATUS limits a JOB_STATE line to the next
                    // STATUS line, and later pairs in the file overwrite earlier ones.
                    stopStatus = notifyStatus = defaultJob = false;
                }
            }
        }
        catch (ServerException se)
        {
        }
        if (tmpJobType != entry.m_jobType)
        {
            entry.m_jobType = tmpJobType;
            madeAChange = true;
        } 
        
        if (tmpJobStatus != entry.m_jobStatus)
        {
            entry.m_jobStatus = tmpJobStatus;
            madeAChange = true;
        }

        return madeAChange;
    }

    /**
     * Returns null for null input and an empty array when no line qualifies. Only lines starting
     * with '-' are parsed, and only entries whose name ends in '.j' are kept. Lines that did not
     * split into six tokens leave m_fileName null and are dropped here.
     */
    private ProgressEntry[] createProgressEntryArray (String [] strArray)
    {
        Vector peVec = null;
        ProgressEntry [] retArray = null;
        if (strArray != null)
        {
            peVec = new Vector (strArray.length);
            for (int i=0; i<strArray.length; ++i)
            {
                if (strArray[i].startsWith("-"))
                {                
                    ProgressEntry pe = new ProgressEntry (strArray[i]);
                    if (pe.m_fileName != null && pe.m_fileName.endsWith(".j") == true)
                        VectorSorter.addComparableSortedElement (peVec, pe, false, true);
                }
            }
            retArray = new ProgressEntry [peVec.size()];
            for (int j=0; j<peVec.size(); ++j)
                retArray[j] = (ProgressEntry) peVec.elementAt(j);
        }
        return retArray;
    }

    private void deleteAction()
    {
        taskTable.deleteAction();
    }

    void selectFirstRow()
    {
        taskTable.selectFirstRow();
    }

    /**
     * Synchronized on the panel, as parseJobFile is, and the table's updateSelected can call that
     * method.
     */
    synchronized void updateSelected (boolean setScrollPos)
    {
        taskTable.updateSelected(setScrollPos);
    }
   
   public void clearTable ()
    {
        taskTable.removeRows();
    }
    
    public void refreshDateColumns ()
    {
        taskTable.refreshDateColumns();
    }

    /**
     * One-blank-line placeholder shown when no log is selected or reading it fails.
     */
    String dummyArr [] = {" "};
    /**
     * Also empties peHash, so the next update reads every job file again instead of reusing cached
     * statuses.
     */
    public void resetPanel ()
    {
        clearTable ();
        resultsTA.setListData(dummyArr);
        fullContentsCB.setSelected(false);
        peHash.clear();
    }

    /**
     * Scroll state saved before a reload and read by the Runnable queued at the end of
     * updateTextArea; -1 means nothing was saved.
     */
    int vertScrollPos = -1;
    int oldMaxValue   = -1;
    int oldExtent     = -1;
    /**
     * Shows the log at fileName, and null shows the placeholder. A file shorter than 13 lines, or
     * any file while Full is checked, is shown whole; otherwise only its first 2 and last 11 lines
     * are shown. setScrollPos true sends the view to the top, while false keeps the old position,
     * or the new bottom if the view was at the bottom.
     */
    private void updateTextArea (final String fileName, boolean setScrollPos)
    {
        int fullFileLines = 13;
        ServerRequest server = config.getUpdateServer ();

        if (fileName == null)
        {
            // No selected task.
            resultsTA.setListData(dummyArr);
            return;
        }
        // Resetting to -1 makes a call with setScrollPos true end scrolled to the top.
        vertScrollPos = -1;
        oldMaxValue   = -1;
        oldExtent     = -1;
        final String pathString = fileName;

        // The wait cursor is reset in the queued Runnable, which is still queued after a
        // ServerException because that exception is caught above it.
        Util.setFrameWaitCursor(resultsTA);

        if(!setScrollPos)
        {
            try
            {
                // If any of these reads throws, the -1 values remain and the view later goes to
                // the top.
                vertScrollPos = textScrollPane.getVerticalScrollBar().getValue();
                oldMaxValue   = textScrollPane.getVerticalScrollBar().getMaximum();
                oldExtent     = textScrollPane.getVerticalScrollBar().getModel().getExtent();
            } 
            catch (Exception e) 
            {}
        }

        try
        {
            ServerRequestPacket packet = server.readFile(pathString);
            try
            {
                if (fullContentsCB.isSelected() == true ||
                        packet.dataFromServer.length < fullFileLines)
                    resultsTA.setListData(packet.dataFromServer);
                else
                {
                    // Example: with 20 lines, arr takes indexes 0 and 1, then origCntr = 20 - 11 =
                    // 9 and indexes 9 to 19, filling all 13 slots.
                    String arr [] = new String [13];
                    int origCntr = 0;
                    int newCntr  = 0;

                    arr[newCntr++] = packet.dataFromServer[origCntr++];
                    arr[newCntr++] = packet.dataFromServer[origCntr++]; 
                    origCntr = packet.dataFromServer.length - 11;
                    for (int i=origCntr; i<packet.dataFromServer.length; ++i)
                        arr[newCntr++] = packet.dataFromServer[i];
                    resultsTA.setListData (arr);
                }
            } 
            catch (Error e) 
            { }
        }
        catch (ServerException se)
        {
            resultsTA.setListData(dummyArr);
        }

        //Set the scroll pane to the correct position for this task
        CommonUtil.invokeLater
        (
            new Runnable ()
            {
                public void run ()
                {
                    Util.setFrameCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR), resultsTA);
                    try
                    {
                        // Example: an old value of 80 with extent 20 and maximum 100 means the
                        // view was at the bottom, so it moves to the new maximum minus the extent.
                        // A saved value of 0 is excluded, so a view at the top stays there.
                        if(   (vertScrollPos + oldExtent == oldMaxValue)
                           && (vertScrollPos != 0)  
                          )
                            //If we reached the bottom of the data last time, scroll to the 
                            //bottom again
                            vertScrollPos = textScrollPane.getVerticalScrollBar().getMaximum()
                                            - textScrollPane.getVerticalScrollBar().getModel().getExtent();
                    } 
                    catch (Exception e) 
                    {}
                    // A saved 0 is left alone, and -1 (no saved position) goes to the top.
                    if(vertScrollPos > 0)
                        textScrollPane.getVerticalScrollBar().setValue(vertScrollPos);
                    else if(vertScrollPos == -1)
                        textScrollPane.getVerticalScrollBar().setValue(0);
                }
            }
        );
    }
 
    public void setDefaultButton ()
    {
        config.setDefaultButton(updateButton);
    }

    /**
     * Full reloads the selected log from the top. Checking Auto starts the animation and gives the
     * timer the spinner value times 1000 as its delay, so 10 becomes 10000. Unchecking only stops
     * updates and keeps the thread object for reuse.
     */
    public void itemStateChanged (ItemEvent ie)
    {
        Object obj = ie.getItem();

        if (obj == fullContentsCB)
        {
            updateSelected(true);
        }
        else if (obj == autoFreshCB)
        {
            int state  = ie.getStateChange();
            if (state == ItemEvent.SELECTED)
            {
                animationBTN.start();

                int freq = refreshRateNS.getCurrentValue();

                // Create the refresh timer if there is none.
                if(refreshTimer == null)
                    refreshTimer = new RefreshTimerThread( this);

                refreshTimer.setDelay (freq * 1000);
                // doUpdate is set before the thread is started or interrupted, so runMethod sees
                // it on its next call.
                refreshTimer.startUpdate();
                // A thread that is already running is interrupted instead of being started a
                // second time.
                if (refreshTimer.isRunning())
                    refreshTimer.interrupt();
                else
                    refreshTimer.start();
            }
            else if (state == ItemEvent.DESELECTED)
            {
                animationBTN.stop();
                if(refreshTimer!=null)
                {
                    refreshTimer.stopUpdate();
                }
            }
            // The rate controls are usable only while Auto is checked.
            lbRate.setEnabled(state == ItemEvent.SELECTED);
            refreshRateNS.setEnabled(state == ItemEvent.SELECTED);
        }
    }

    public Dimension getPreferredSize ()
    {
        return super.getPreferredSize();
    }

    /**
     * One job file from the listing. Its natural order is by raw date, while compareTo(Object,
     * int) compares the type or status label text for column sorting.
     */
    class ProgressEntry implements ComparableRowObject, Comparable
    {
        public String m_fileName;
        private Long   m_rawDate;
        public int    m_jobType;
        public int    m_jobStatus;

        /**
         * Only a line of exactly six whitespace-separated tokens is parsed: the fifth is a time in
         * milliseconds and the sixth the file name, so a name containing spaces is not read. Any
         * other line leaves m_fileName null.
         */
        public ProgressEntry (String logLine)
        {
            // Parse the date and the file name from a listing line.
            StringTokenizer st = new StringTokenizer(logLine);
            int numTokens = st.countTokens();
            if (numTokens == 6)
            {
                st.nextToken(); st.nextToken(); st.nextToken(); st.nextToken();
                
                // Convert the date from milliseconds to seconds.
                m_rawDate = new Long(Long.parseLong(st.nextToken())/(long)1000);
                m_fileName = st.nextToken();

                // Default Values.
                m_jobType   = -1;
                // -1 in both fields means the job file has not been read yet; parseJobFile fills
                // them in.
                m_jobStatus = -1;
            }
        }

        public String toString() 
        {
            return m_fileName;
        }

        /**
         * Column 0 compares jobTypeText labels and column 2 compares jobStatusText labels (at
         * status + 1), so the order follows label text, not the codes. A code outside the array
         * compares as the unknown label, and every other column returns 0.
         */
        public int compareTo (Object obj, int col)
        {
            int retVal;

            ProgressEntry o = (ProgressEntry) obj;

            String a = LocalizedConstants.LAB_UNKNOWN;
            String b = LocalizedConstants.LAB_UNKNOWN;

            if (col == 0)
            {
                try
                {
                    a = jobTypeText[m_jobType];
                    b = jobTypeText[o.m_jobType];
                }
                catch (Exception e)
                { }
            }
            else if (col == 2)
            {
                try
                {
                    a = jobStatusText[m_jobStatus+1];
                    b = jobStatusText[o.m_jobStatus+1];
                }
                catch (Exception e)
                { }
            }
            retVal = a.compareTo(b);
            return retVal;
        }

        /**
         * Dates are in whole seconds, so two files from the same second compare equal.
         */
        public int compareTo (Object obj)
        {
            int retVal;
            ProgressEntry o = (ProgressEntry) obj;

            if (m_rawDate.equals(o.m_rawDate) == true)
                retVal = 0;
            else if (m_rawDate.longValue() < o.m_rawDate.longValue())
                retVal = -1;
            else
                retVal = 1;
            return retVal;
        }
    }

    //
    // XXX: Refresh Thread
    //
    static class RefreshTimerThread extends TimerThread 
    {
        final ProgressPanel progressPanel;
        /**
         * Set by startUpdate and stopUpdate from the panel's event handlers and read on each
         * runMethod call.
         */
        boolean doUpdate;
        public RefreshTimerThread (ProgressPanel progressPanel)
        {
            super (360000);
            this.progressPanel = progressPanel;
            doUpdate = false;
        }

        /**
         * Queues updateAction on the event thread because that method updates Swing components. It
         * then reads the spinner again so a rate changed during refresh applies to the next wait,
         * and it sets that delay on the panel's current refreshTimer.
         */
        public void runMethod() throws InterruptedException 
        {
            //Now, refresh the task table and the log
            if(doUpdate)
            {
                CommonUtil.invokeLater
                (
                    new Runnable ()
                    {
                        public void run ()
                        {
                            progressPanel.updateAction();
                        }
                    }
                );
                //Set the interval to whatever may have been changed
                int freq = progressPanel.refreshRateNS.getCurrentValue();
                progressPanel.refreshTimer.setDelay (freq * 1000);
            }
        }

        public void stopUpdate()
        {
            doUpdate = false;
        }

        public void startUpdate()
        {
            doUpdate = true;
        }

    }

    /**
     * Three-column table (type, date, status) that builds rows, deletes finished jobs and reacts
     * to selection, reading and writing the panel's fields directly.
     */
    static class TaskTable extends SimpleTable implements TableSelectionListener
    {
        private final ProgressPanel progressPanel;
        /**
         * Reused as the row buffer for every addRowLast call.
         */
        Object rowObjs [];

        /**
         * Command prefixes; the path appended to them always goes through quoteArg first.
         */
        private String unixRemove  = "rm ";
        private String pcRemove    = "erase ";

        public TaskTable (ProgressPanel progressPanel)
        {
            super ();
            this.progressPanel = progressPanel;
            rowObjs = new Object [3];
            try
            {
                table.addTableTitleBar (LocalizedConstants.LAB_TASKPERF);
                String [] strArr = new String [] {LocalizedConstants.LAB_TASK_C,
                                                  LocalizedConstants.LAB_DATE_C,
                                                  LocalizedConstants.LAB_STAT_C};
                table.addColumnsRows (strArr, 0);
                table.setColumnWidth (0, 100);
                table.setColumnPreferredWidth (0, 100);
                table.setColumnWidth (1, 150);
                table.setColumnPreferredWidth (1, 150);
                table.setColumnWidth (2, 100);
                table.setColumnPreferredWidth (2, 100);

                // Columns 0 and 2 both hold the ProgressEntry itself, and these renderers take the
                // type or status label from it; column 1 holds the date.
                table.setColumnRenderer(0, new JobTypeRenderer(progressPanel));
                table.setColumnRenderer(1, BaseTable.dateRenderer);
                table.setColumnRenderer(2, new JobStatusRenderer(progressPanel));

                table.addSelectionListener (this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        public void clearSelection()
        {
            table.clearSelection();
        }

        /**
         * Wraps an argument for the server's command line. On Windows it is only wrapped in double
         * quotes. On Unix it is wrapped in single quotes, with each embedded quote written as '\''
         * (close, escaped quote, reopen), so a'b becomes 'a'\''b'.
         */
        private String quoteArg(String arg)
        {
            if (progressPanel.m_bOnPC)
                return "\"" + arg + "\"";
            StringBuffer buf = new StringBuffer("'");
            for (int k = 0; k < arg.length(); ++k)
            {
                char c = arg.charAt(k);
                if (c == '\'')
                    buf.append("'\\''");
                else
                    buf.append(c);
            }
            return buf.append("'").toString();
        }

        public void refreshDateColumns ()
        {
            table.refreshColumn (1); // The Date column
        }
        
        /**
         * Rebuilds every row from peArray. A cached entry from peHash takes the place of the new
         * one, so a final status (0 to 2) is kept without reading the file again. The hash is
         * written when the entry is new or its status changed.
         */
        public void updateTable ()
        {
            table.removeRows();
            int arrPos = 0;
            ProgressEntry tmpEntry = null;
            for (int i=0; i<progressPanel.peArray.length; ++i)
            {
                boolean modified = false;
                tmpEntry = (ProgressEntry) progressPanel.peHash.get (progressPanel.peArray[i].m_fileName);
                if (tmpEntry == null)
                {
                    // New Entry
                    tmpEntry = progressPanel.peArray[i];
                    modified = true;
                }
                int oldStatus = tmpEntry.m_jobStatus;
                // Statuses 0 to 2 are final and skip the server read; -1, 3 and 4 are read again
                // on every update.
                if (tmpEntry.m_jobStatus < 0 || tmpEntry.m_jobStatus > 2)
                {
                    // Job Status has not been found yet or can change in the future
                    progressPanel.parseJobFile(tmpEntry);
                }
                if (modified == true || oldStatus != tmpEntry.m_jobStatus)
                {
                    // Add it to the Hash Table
                    progressPanel.peHash.put(tmpEntry.m_fileName, tmpEntry);
                }
                // Columns 0 and 2 get the entry for the renderers, and column 1 gets the date in
                // seconds.
                rowObjs[0] = tmpEntry;
                rowObjs[1] = tmpEntry.m_rawDate;
                rowObjs[2] = tmpEntry;
                table.addRowLast (rowObjs, tmpEntry, true);
            }
        }

        //-----------------------------------------------------------
        // Server Functions
        //-----------------------------------------------------------
        public void deleteAction()
        {
            // The updateSelected call at the end turns Delete back on when a single finished job
            // is still selected.
            progressPanel.deleteButton.setEnabled(false); 
            int [] rowArray = table.getSelectedRows();
            if (rowArray.length > 0)
            {
                ServerRequest server = progressPanel.config.getServer();
                boolean isAdded = false;
                String delString = progressPanel.m_bOnPC ? pcRemove : unixRemove;
                // Rows are walked from last to first so removing one does not shift the indexes of
                // rows still to be handled. A failed job-file delete skips that row, leaving it
                // and its logs in place.
                for (int i=rowArray.length-1; i>=0; --i)
                {
                    try 
                    {
                        ProgressEntry pe = 
                        (ProgressEntry) table.getRowObject(rowArray[i]);
                        // Running (-1) and changeable (3, 4) jobs are skipped.
                        if (pe.m_jobStatus != -1 && pe.m_jobStatus < 3)
                        {
                            // Can not delete currently active jobs.
                            int tmpIndex = pe.m_fileName.length() - 2;
                            String tmpFileName = 
                            pe.m_fileName.substring (0, tmpIndex); 

                            try
                            {
                                ServerRequestPacket packet;
                                String tmpString = delString
                                + quoteArg(progressPanel.userJobsDirectory + pe.m_fileName);
                                packet = server.execCommand (tmpString, false);
                                if (packet.statusCode != 0)
                                {
                                    // Can not delete the file.
                                    continue;
                                }
                                
                                try 
                                {
                                    if (table.getRowCount() == 1)
                                    {
                                        // Last remaining row: clear the whole table.
                                        table.removeRows();
                                        isAdded = true;
                                    }
                                    else
                                    {
                                        table.removeRowAt(rowArray[i]);
                                        isAdded = true;
                                    }
                                    // XXX - Should not hardcode.
                                    tmpIndex = tmpFileName.length() - 4;
                                    String newFileName = tmpFileName.substring(0,tmpIndex);
                                    ServerRequestPacket outPacket = null;

                                    if (progressPanel.m_bOnPC == false)
                                    {
                                        tmpString = progressPanel.userLogsDirectory 
                                        + newFileName + ".log";
                                        ServerRequestPacket lsRP = server.execCommand ("ls -la " + quoteArg(tmpString), true);
                                        if ( (lsRP.statusCode == 0) &&
                                             (lsRP.dataFromServer[0].startsWith("l")) 
                                           )
                                        {
                                            // File is a symbolic link, delete its target.
                                            try
                                            {
                                                // An ls -la line for a symbolic link starts with 'l'
                                                // and ends with '-> target'. Splitting on '>' makes
                                                // the target the second token, which is trimmed and
                                                // deleted.
                                                StringTokenizer st = new StringTokenizer(lsRP.dataFromServer[0], ">", false);
                                                
                                                if(st.countTokens() > 0)
                                                {
                                                    st.nextToken();

                                                    tmpString = st.nextToken().trim();
                                                    StringBuffer strBuf = new StringBuffer(delString);
                                                    strBuf.append(quoteArg(tmpString));
                                                    server.execCommand(strBuf.toString(), false);
                                                }
                                            }
                                            catch (Exception ex)
                                            { 
                                            }
                                        }
                                    } 

                                    // Delete the log files
                                    tmpString = new StringBuffer(delString).
                                    append(progressPanel.m_bOnPC
                                           ? quoteArg(progressPanel.userLogsDirectory + newFileName + "*")
                                           : quoteArg(progressPanel.userLogsDirectory + newFileName) + "*").
                                    toString();
                                    // On Unix the * sits outside the quotes, so the shell expands
                                    // it to every log starting with newFileName; on Windows it
                                    // stays inside the double quotes and erase applies the
                                    // wildcard itself.
                                    server.execCommand(tmpString, false);
                                } 
                                catch (InvalidRowColumnException ste) 
                                { }
                            } 
                            catch (ServerException se) 
                            { }
                        }
                    }
                    catch (InvalidRowColumnException e)
                    { } 
                }
            }
            // Refresh the log area and the buttons for the current selection.
            updateSelected(true);
        }

        /**
         * Checking Auto here starts the refresh timer through itemStateChanged.
         */
        public void selectFirstRow ()
        {
            if (table.getRowCount() > 0)
            {
                table.setRowSelectionInterval (0, 0);
                progressPanel.autoFreshCB.setSelected (true); 
            }
        }

        public void removeRows()
        {
            table.removeRows();
        }

        /**
         * With exactly one row selected, builds the log path from the job name minus '.j' and
         * reads the job file again if its status can still change, redrawing the type and status
         * cells when it did. It then loads the log. When there is no single selection or the job
         * is finished, Auto refresh is switched off and disabled, and Delete is enabled only for a
         * selected finished job.
         */
        public void updateSelected (boolean setScrollPos)
        {
            int [] rowArray = table.getSelectedRows();
            String fileName = null;
            int jobStatus = -1;

            if (rowArray.length == 1)
            {
                // Only one task selected. Update log area.
                try
                {
                    int row = rowArray[0];
                    ProgressEntry pe = (ProgressEntry)table.getRowObject(row);
                    String tmpFileName = pe.m_fileName;
                    int tmpIndex = tmpFileName.length() - 2;
                    StringBuffer strBuf = new StringBuffer(progressPanel.userLogsDirectory);
                    strBuf.append(tmpFileName.substring (0, tmpIndex));
                    fileName = strBuf.toString();

                    // Short-circuit evaluation runs parseJobFile only for statuses -1, 3 and 4.
                    if ( ( (pe.m_jobStatus == -1) 
                         || (pe.m_jobStatus > 2) )
                       && progressPanel.parseJobFile(pe)
                       )
                    {
                        table.refreshCell(row, 0);
                        table.refreshCell(row, 2);
                    }
                    jobStatus = pe.m_jobStatus;
                }
                catch (InvalidRowColumnException e)
                { }
            }
            progressPanel.updateTextArea(fileName, setScrollPos);
            // fileName is null when no row or several rows are selected.
            if ( (fileName == null)
                 || (jobStatus != -1) && (jobStatus < 3)
               )
            {
                // If there is an auto selected item, deselect and stop it.
                if (progressPanel.autoFreshCB.isSelected() == true)
                {
                    progressPanel.autoFreshCB.setSelected (false); 
                    progressPanel.animationBTN.stop();
                    progressPanel.refreshTimer.stopUpdate();
                }
                progressPanel.autoFreshCB.setEnabled(false);
                if (fileName != null)
                    progressPanel.deleteButton.setEnabled(true);
            }
        }

        /**
         * Enables Delete if any selected row is finished (status 0 to 2), and Auto refresh only
         * when none is. The scan runs from the last selected row and stops at the first finished
         * one, then the log is reloaded from the top.
         */
        public void selectionChanged ()
        {
            int [] rowArray = table.getSelectedRows();

            boolean deleteLogicalState = false;

            for (int i=rowArray.length-1; i>=0; --i)
            {
                try
                {
                    ProgressEntry pe = 
                    (ProgressEntry) table.getRowObject(rowArray[i]);
                    if ((pe.m_jobStatus != -1) &&
                            (pe.m_jobStatus < 3))
                    {
                        // We got a finished task.
                        deleteLogicalState = true;
                        break;
                    }
                }
                catch (InvalidRowColumnException e)
                { }
            }
            progressPanel.deleteButton.setEnabled(deleteLogicalState);
            progressPanel.autoFreshCB.setEnabled(!deleteLogicalState);
            updateSelected (true);
        }

    }

    /**
     * Indexed directly by m_jobType, which parseJobFile limits to 0 to 2 or leaves at -1.
     */
    public static final String [] jobTypeText =
      {
        LocalizedConstants.LAB_BACKUP,
        LocalizedConstants.LAB_ARCHIVE,
        LocalizedConstants.LAB_RESTORE
      };
    public static final String defaultText = LocalizedConstants.LAB_UNKNOWN;

    /**
     * Indexed by m_jobStatus + 1, so -1 shows the first label and 4 the last.
     */
    public static final String []  jobStatusText=
    {
        LocalizedConstants.LAB_INPROG,
        LocalizedConstants.LAB_SUCCESS,
        LocalizedConstants.LAB_PARTIAL,
        LocalizedConstants.LAB_FAILED,
        LocalizedConstants.LAB_SUSPENDED,
        LocalizedConstants.LAB_INCOMPLETE
    };

    public static final String LS_COMMAND = "ls -la ";

    /**
     * An exception while loading leaves that icon and the ones after it null.
     */
    static
    {
        try
        {
            jobStatusIcons[0] = new ImageIcon (LocalizedConstants.URL_TR_GO);
            jobStatusIcons[1] = new ImageIcon (LocalizedConstants.URL_TR_GOSTOP);
            jobStatusIcons[2] = new ImageIcon (LocalizedConstants.URL_TR_STOP);
            defaultJobStatusIcon = new ImageIcon (LocalizedConstants.URL_TR_WAIT);
        }
        catch (Exception e)
        { }
    }
    /**
     * Shows the job type label with an icon chosen by status. Statuses 0 to 2 have their own icon,
     * other values fall back to the default icon when the index throws, and a type outside 0 to 2
     * shows defaultText.
     */
    static class JobTypeRenderer extends SwingTableCellRenderer
    {
        private final ProgressPanel progressPanel;

        public JobTypeRenderer(ProgressPanel progressPanel)
        {
            super();
            this.progressPanel = progressPanel;
        }

        protected void setValue
        (
            JTable table, Object obj, int isSelected, int col, int row
        )
        {
            String text = defaultText;
            ImageIcon i = defaultJobStatusIcon;
            if ((obj != null) && (obj instanceof ProgressEntry))
            {
                ProgressEntry pe = (ProgressEntry) obj;
                try { text = jobTypeText[pe.m_jobType]; } catch (Exception e) { }
                try { i = jobStatusIcons[pe.m_jobStatus]; } catch (Exception e) { }
            }
            setText (text);
            setIcon (i);
        }
    }

    /**
     * Shows jobStatusText at status + 1, and a status outside -1 to 4 shows defaultText.
     */
    static class JobStatusRenderer extends SwingTableCellRenderer
    {
        private final ProgressPanel progressPanel;

        public JobStatusRenderer (ProgressPanel progressPanel)
        {
            super();
            this.progressPanel = progressPanel;
        }

        protected void setValue
        (
            JTable table, Object obj, int isSelected, int col, int row
        )
        {
            String text = defaultText;
            if ((obj != null) && (obj instanceof ProgressEntry))
            {
                ProgressEntry pe = (ProgressEntry) obj;
                try { text = jobStatusText[pe.m_jobStatus + 1]; } 
                catch (Exception e) { }
            }
                setText (text);
        }
    }

    /**
     * Works like getDividerLocation but keeps refreshTimer, so checking Auto again reuses the same
     * thread.
     */
    public void deactivateRefresh()
    {
        autoFreshCB.setSelected(false);
        taskTable.clearSelection();
    }

}
