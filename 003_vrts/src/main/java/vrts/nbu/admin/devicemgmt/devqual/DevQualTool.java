/*
 * Runs a Swing dialog for starting, watching and managing drive qualification tests on a chosen
 * device host. The constructor asks DevQualAgent to update its definitions, builds a host combo
 * box, a test history table and a step results table, then shows itself. Selection changes, most
 * buttons and host switches call refresh, which disables the row-dependent buttons and replaces
 * the background TableUpdater. That poller fetches tests and step results from the agent and
 * passes them on the event thread to updateTestTable and updateResultTable, which reselect the
 * remembered rows and re-enable buttons from the selected status. The remembered row indices and
 * the last values read from the tables are shared by the listeners, the poller and the button
 * handlers.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.MOM;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.GlobalInfo;

/**
 * Acts as its own listener for every button and for the host combo box; actionPerformed dispatches
 * on the action command strings set when each button is built.
 */
public class DevQualTool extends BaseDialog
    implements ActionListener, ItemListener, LocalizedConstants, DevQualConstants

{
    /**
     * Milliseconds TableUpdater waits after each poll pass, on top of its fixed 50 ms and 300 ms
     * pauses; with 20000 a pass repeats about every 20.35 seconds plus the time the agent calls
     * take.
     */
    int timer=20000;
    DeviceMgmtInf deviceMgmtInf=null;
    GlobalInfo globalInfo=null;
    Frame owner=null;
    private JPanel mainPanel = new JPanel(new GridBagLayout());
    /**
     * Holds the bottom Refresh, Close and Help row built by createButtonPanel; createTestPanel
     * declares its own local panel of the same name for the test buttons.
     */
    private JPanel buttonPanel = new JPanel(new GridBagLayout());
    private JPanel deviceHostPanel = new JPanel(new GridBagLayout());
    private JPanel testPanel = new JPanel(new GridBagLayout());
    private JPanel resultPanel = new JPanel(new GridBagLayout());
    private CommonImageButton
         stopTestButton=null,
         propertyButton=null,
         sendButton=null,
         deleteButton=null,
         detailButton=null,
         continueButton=null,
         refreshButton=null;
    private LightComboBox  deviceHostChoice=null;
    private SwingTable testTable = null;
    private SwingTable resultTable = null;
    /**
     * The four secondary dialogs are created on first use in actionPerformed and then reused, so
     * their contents are reset through setters each time they are shown.
     */
    private DriveTestDialog driveTestDialog= null;
    private TestPropDialog testPropDialog=null;
    private StepDetailDialog stepDetailDialog=null;
    private SendEmailDialog sendEmailDialog=null;
    private DevQualAgent devQualAgent=null;
    /**
     * The one live poller; refresh and the New action stop it, and the updates it posts check
     * against this field so a replaced updater cannot overwrite newer data.
     */
    private TableUpdater tableUpdater=null;
    /**
     * Index of the test row to keep selected across reloads, -1 for none; updateTestTable turns -1
     * or an out-of-range value into the last row.
     */
    private int selectedTestRow= -1;
    /**
     * Index of the step row to restore after a result reload, -1 for none; it is reset whenever
     * the chosen test changes so a step index is not carried over to another test.
     */
    private int selectedResultRow= -1;
    /**
     * Last values read from the tables; each getter overwrites its field only when the table read
     * succeeds, so after an InvalidRowColumnException it returns the previous value or null.
     */
    private String selectedDrive=null;
    private String selectedTime=null;
    private String selectedTestStatus=null;
    private String selectedStep=null;
    private String selectedStepStatus=null;

    // constructor
    public DevQualTool(DeviceMgmtInf deviceMgmtInf, Frame owner,
        boolean modal, DevQualAgent devQualAgent)
    {
        super(owner, DG_Drive_Qualification, modal, null);

        this.deviceMgmtInf=deviceMgmtInf;

        // The GlobalInfo is kept for getGlobalInfo and supplies the host names listed in the combo
        // box.
        this.globalInfo=this.deviceMgmtInf.getGlobalInfo(true);
        this.devQualAgent=devQualAgent;
        this.devQualAgent.updateDefs();

        this.owner = owner;

        // All panels are built before populateHosts because adding hosts can fire
        // itemStateChanged, whose refresh touches the buttons created in createTestPanel and
        // createResultPanel.
        GUIHelper.addTo(mainPanel, createDeviceHostPanel(), 0, 0,
            18, 2,
                new Insets(10, 10, 10, 10), 1.0, 0.0,
                0, 1);

        GUIHelper.addTo(mainPanel, createTestPanel(), 0, 1,
            18, 2,
                new Insets(0, 10, 10, 10), 1.0, 0.0,
                    1, 1);

        GUIHelper.addTo(mainPanel, createResultPanel(), 0, 2,
            18, 1,
                new Insets(0, 10, 10, 10), 1.0, 1.0,
                1, 1);

        // layout main panel components
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);

        add(createButtonPanel(), BorderLayout.SOUTH);

        populateHosts(globalInfo.getHostnames(true));

        // Closing the window from its frame runs the same cleanUp as the Close button, stopping
        // the poller and clearing both tables.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cleanUp();
            }
        });
        pack();
        setVisible(true);

    }

    private JPanel createDeviceHostPanel()
    {
        CommonLabel deviceHostLabel=new CommonLabel
            (MMLocalizedConstants.LBc_Device_host);

        // device host name
        deviceHostChoice=new LightComboBox();
        // itemStateChanged reacts only to SELECTED events from this box.
        deviceHostChoice.addItemListener(this);

        GUIHelper.addTo(deviceHostPanel, deviceHostLabel,
            0, 0, 18, 0,
                new Insets(0, 0, 0, 0), 1.0, 1.0, 0, 1);
        GUIHelper.addTo(deviceHostPanel, deviceHostChoice,
            0, 1, 18, 2,
                new Insets(0, 0, 10, 200), 1.0, 1.0, 0, 1);

        return deviceHostPanel;
    }

    /**
     *    Create Test panel
     */
    private JPanel createTestPanel()
    {
        testTable=new SwingTable();
        String[] columnLabels={
            vrts.nbu.admin.common.LocalizedConstants.CH_Drive_Name,
            CH_Date_Time,
            CH_Test_Type,
            CH_Path,
            vrts.nbu.LocalizedConstants.CH_Status
        };
        testTable.addColumns(columnLabels);
        testTable.setAutoResizeAllColumns();
        testTable.setListSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Refreshes only when a real row is chosen and it differs from the remembered one, so the
        // reselection updateTestTable performs on every reload does not restart the poller.
        testTable.addSelectionListener(new TableSelectionListener()
        {
            public void selectionChanged()
            {
                int selectedRow=getTestSelectedRow();

                if ((selectedRow!=-1) && ((selectedRow!=selectedTestRow)))
                {
                    selectedTestRow=selectedRow;
                    selectedResultRow= -1;
                    refresh();
                }
            }
        });

        // test selected or being clicked
        testTable.addRowClickedListener(new RowClickedListener()
        {
            public void processRowClickedEvent(RowClickedEvent event)
            {
                // Unlike the selection listener, a click refreshes even on the row already
                // selected, giving an immediate reload of that test.
                selectedTestRow=event.getRow();
                selectedResultRow= -1;
                refresh();
            }
        });

        // button panel
        JPanel buttonPanel=new JPanel(new GridBagLayout());
        CommonImageButton newButton=new CommonImageButton
            (vrts.LocalizedConstants.BTe_New);
        stopTestButton=new CommonImageButton(vrts.LocalizedConstants.BT_Stop);
        propertyButton=new CommonImageButton(vrts.LocalizedConstants.BT_Properties);
        sendButton=new CommonImageButton(LocalizedConstants.BTe_Send);
        deleteButton=new CommonImageButton(vrts.LocalizedConstants.BT_Delete);

        newButton.setPreferredSize(new Dimension(80,30));
        newButton.addActionListener(this);
        stopTestButton.addActionListener(this);
        propertyButton.addActionListener(this);
        sendButton.addActionListener(this);
        deleteButton.addActionListener(this);

        // These strings are the keys actionPerformed compares against; a changed command here must
        // be changed there too.
        newButton.setActionCommand("new");
        stopTestButton.setActionCommand("stop");
        propertyButton.setActionCommand("property");
        sendButton.setActionCommand("send");
        deleteButton.setActionCommand("delete");

        GUIHelper.addTo(buttonPanel, newButton,
            0, 0, 10, 2,
                new Insets(0, 0, 1, 0), 0.0, 0.0, 1, 1);
        GUIHelper.addTo(buttonPanel, stopTestButton,
            0, 1, 10, 2,
                new Insets(1, 0, 1, 0), 0.0, 0.0, 0, 1);
        GUIHelper.addTo(buttonPanel, propertyButton,
            0, 2, 10, 2,
                new Insets(1, 0, 1, 0), 0.0, 0.0, 0, 1);
        GUIHelper.addTo(buttonPanel, sendButton,
            0, 3, 10, 2,
                new Insets(1, 0, 1, 0), 0.0, 0.0, 0, 1);
        GUIHelper.addTo(buttonPanel, deleteButton,
            0, 4, 10, 2,
                new Insets(1, 0, 5, 0), 0.0, 0.0, 0, 1);

        GUIHelper.addTo(testPanel, testTable,
            0, 1, 18, 1,
                new Insets(0, 5, 5, 5), 1.0, 0.0, 
                    -1, 1);
        GUIHelper.addTo(testPanel, buttonPanel,
            1, 1, 12, 0,
                new Insets(0, 0, 0, 0), 0.0, 0.0, 0, 1);

        testPanel.setBorder(new TitledBorder(
            new LineBorder(Color.black), ST_Test_History));

        return testPanel;
    }

    private JPanel createResultPanel()
    {
        resultTable=new SwingTable();

        String[] columnLabels={CH_Step,
                         vrts.nbu.LocalizedConstants.CH_Status,
                         CH_Step_Information
                         };
        resultTable.addColumns(columnLabels);
        resultTable.setAutoResizeAllColumns();
        resultTable.setPreferredSize(new Dimension(600, 300));
        resultTable.setListSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Enables Details for any chosen step and Continue only when the agent maps the step's
        // status to the index "220"; selectedResultRow is set first because getSelectedStepStatus
        // reads that index.
        resultTable.addSelectionListener(new TableSelectionListener()
        {
            public void selectionChanged()
            {
                int selectedRow=resultTable.getSelectedRow();

                if ((selectedRow!=-1) && ((selectedRow!=selectedResultRow)))
                {
                    selectedResultRow=selectedRow;
                    detailButton.setEnabled(true);
                    String status=getSelectedStepStatus();

                    if (("220".equals(devQualAgent.getIndexFromStatus(status))))
                    {
                        continueButton.setEnabled(true);
                    }
                    else
                        continueButton.setEnabled(false);
                }
            }
        });

        // step selected or being clicked
        resultTable.addRowClickedListener(new  RowClickedListener()
        {
            public void processRowClickedEvent(RowClickedEvent event)
            {
                // A click applies the same Details and Continue rule even for the row already
                // selected.
                selectedResultRow=event.getRow();
                detailButton.setEnabled(true);
                String status=getSelectedStepStatus();
                if (("220".equals(devQualAgent.getIndexFromStatus(status))))
                {
                    continueButton.setEnabled(true);
                }
                else
                    continueButton.setEnabled(false);
            }
        });

        GUIHelper.addTo(resultPanel, resultTable,
            0, 0, 10, 1,
                new Insets(0, 5, 5, 5), 1.0, 1.0,
                1, 2);

        // create button
        detailButton=new CommonImageButton(LocalizedConstants.BTe_Details);
        continueButton=new CommonImageButton(vrts.LocalizedConstants.BT_Continue);

        detailButton.setPreferredSize(new Dimension(80,30));
        detailButton.addActionListener(this);
        continueButton.addActionListener(this);

        detailButton.setActionCommand("detail");
        continueButton.setActionCommand("continue");

        GUIHelper.addTo(resultPanel, detailButton,
            1, 0, 18, 2,
                new Insets(0, 0, 1, 0), 0.0, 0.0, 1, 1);
        GUIHelper.addTo(resultPanel, continueButton,
            1, 1, 18, 2,
                new Insets(1, 0, 0, 0), 0.0, 0.0, 1, 1);

        resultPanel.setBorder(new TitledBorder(
            new LineBorder(Color.black), vrts.LocalizedConstants.LB_Results));

        return resultPanel;
    }

    /**
     * Create the button panel.
     */
    protected JPanel createButtonPanel()
    {
        CommonImageButton refreshButton;
        CommonImageButton closeButton;
        CommonImageButton helpButton;

        // create the buttons and add action listeners
        refreshButton=new CommonImageButton(vrts.LocalizedConstants.BT_Refresh);
        closeButton=new CommonImageButton(vrts.LocalizedConstants.BT_Close);
        helpButton=new CommonImageButton(vrts.LocalizedConstants.BT_Help);
        refreshButton.addActionListener(this);
        closeButton.addActionListener(this);
        helpButton.addActionListener(this);

        refreshButton.setActionCommand("refresh");
        closeButton.setActionCommand("close");

        helpButton.setActionCommand("help");

        // An empty filler panel takes the first cell, ahead of Refresh, Close and Help.
        GUIHelper.addTo(buttonPanel, new JPanel(),
            0, 0, 10, 2,
                new Insets(5, 5, 5, 5), 1.0, 0.0, 1, 1);
        GUIHelper.addTo(buttonPanel, refreshButton,
            1, 0, 10, 0,
                new Insets(5, 5, 5, 5), 0.0, 0.0, 1, 1);
        GUIHelper.addTo(buttonPanel, closeButton,
            2, 0, 10, 0,
                new Insets(5, 5, 5, 5), 0.0, 0.0, 1, 1);
        GUIHelper.addTo(buttonPanel, helpButton,
            3, 0, 10, 0,
                new Insets(5, 5, 5, 10), 0.0, 0.0, 1, 1);

        return buttonPanel;
    }

    public DevQualAgent getAgent()
    {
        return devQualAgent;
    }

    public GlobalInfo getGlobalInfo()
    {
        return globalInfo;
    }

    /**
     * Adds hosts in the given order; an empty array leaves the combo box empty, so nothing
     * triggers the first refresh.
     */
    private void populateHosts(String[] hosts)
    {
        for (int i=0; i < hosts.length; i++)
        {
            deviceHostChoice.addItem(hosts[i]);
        }

    }

    /**
     * Reads the live table selection, whereas getResultSelectedRow returns the remembered index;
     * the getters below depend on that difference.
     */
    private int getTestSelectedRow()
    {
        return testTable.getSelectedRow();
    }

    private int getResultSelectedRow()
    {
        return selectedResultRow;
    }

    String getSelectedHost()
    {
        return (String)deviceHostChoice.getSelectedItem();
    }

    /**
     * Column 0 of the selected test row; if the read fails, for example with no row selected, the
     * exception is swallowed and the previously read drive is returned.
     */
    String getSelectedDrive()
    {
        try
        {
            selectedDrive=testTable.getValueAt(getTestSelectedRow(), 0);
        }
        catch (InvalidRowColumnException e)
        {}

        return selectedDrive;
    }

    /**
     * Column 1 holds the date and time which, with host and drive, identify a test in each
     * per-test agent call made here.
     */
    String getSelectedTime()
    {
        try
        {
            selectedTime=testTable.getValueAt(getTestSelectedRow(), 1);
        }
        catch (InvalidRowColumnException e)
        {
        }

        return selectedTime;
    }

    /**
     * Uses the remembered step index rather than the live selection, so it still answers after the
     * result table is rebuilt while that index remains valid.
     */
    String getSelectedStep()
    {

        try
        {
            selectedStep=resultTable.getValueAt(getResultSelectedRow(), 0);
        }
        catch (InvalidRowColumnException e)
        {
        }
        return selectedStep;
    }

    /**
     * Column 4 is the Status column in createTestPanel's column list.
     */
    private String getSelectedTestStatus()
    {
        try
        {
            selectedTestStatus=testTable.getValueAt(getTestSelectedRow(), 4);
        }
        catch (InvalidRowColumnException e)
        {
        }
        return selectedTestStatus;
    }

    String getSelectedStepStatus()
    {
        try
        {
            selectedStepStatus=resultTable.getValueAt(getResultSelectedRow(), 1);
        }
        catch (InvalidRowColumnException e)
        {
        }
        return selectedStepStatus;
    }

    /**
     * Rebuilds both tables, then reselects the remembered test row; for example with 5 rows and
     * selectedTestRow -1 or 7, row 4 is selected. An empty array returns with both tables cleared
     * and buttons as refresh left them. Buttons follow the selected test's status index: Delete
     * for "240" or "250", Continue for "220", Stop only for "230".
     */
    public synchronized void updateTestTable(String[][] rowValues)
    {
        removeTestTableRows();
        // The old step rows belong to the previously shown test; the poller's result query refills
        // this table afterwards.
        removeResultTableRows();

        if (rowValues.length <= 0)
            return;


        for (int i=0; i<rowValues.length; i++)
        {
            testTable.addRowLast(rowValues[i], true);
        }

        if ((selectedTestRow >= rowValues.length) || (selectedTestRow < 0))
        {
            selectedTestRow=rowValues.length-1;
        }
        testTable.setRowSelectionInterval(selectedTestRow, selectedTestRow);

        sendButton.setEnabled(true);
        propertyButton.setEnabled(true);
        String status=getSelectedTestStatus();

        if (("240".equals(devQualAgent.getIndexFromStatus(status))) ||
            ("250".equals(devQualAgent.getIndexFromStatus(status))))
        {
            deleteButton.setEnabled(true);
        }
        if (("220".equals(devQualAgent.getIndexFromStatus(status))))
        {
            continueButton.setEnabled(true);
        }

        if (("230".equals(devQualAgent.getIndexFromStatus(status))))
            stopTestButton.setEnabled(true);
        else
            stopTestButton.setEnabled(false);

    }

    public void removeTestTableRows()
    {
        testTable.removeRows();
    }

    /**
     * The next updateTestTable then falls back to selecting the last row.
     */
    public void selectTestTableLastRow()
    {
        selectedTestRow= -1;
    }

    /**
     * Clears and appends the step rows, then reselects selectedResultRow only if it still fits;
     * for example remembered row 2 with 3 new rows is reselected, while with 2 rows nothing is
     * selected and Details stays disabled.
     */
    public void updateResultTable(String[][] rowValues)
    {
        if (resultTable.getRowCount() > 0)
            removeResultTableRows();

        if (rowValues.length < 0)
            return;

        for (int i=0; i<rowValues.length; i++)
        {
            resultTable.addRowLast(rowValues[i], true);
        }

        int selectedRow=getResultSelectedRow();

        if (Debug.doDebug(2))
            System.out.println("DQTool.updateResultTable.selected row= "+
                selectedRow);

        if ((selectedRow < 0) || (selectedRow >= rowValues.length))
            return;

        resultTable.setRowSelectionInterval(selectedRow, selectedRow);
        detailButton.setEnabled(true);
        String status=getSelectedStepStatus();

        if (("220".equals(devQualAgent.getIndexFromStatus(status))))
        {
            continueButton.setEnabled(true);
        }
        else
            continueButton.setEnabled(false);

    }

    public void removeResultTableRows()
    {
        resultTable.removeRows();
    }

    /**
     * The next updateResultTable then restores no step selection.
     */
    public void deselectResultTable()
    {
        selectedResultRow= -1;

    }

    /**
     * Disables every row-dependent button before replacing the poller; they come back only when
     * updateTestTable and updateResultTable apply fresh data, so no button acts on a row that may
     * have changed. Stopping the old updater first makes its still-pending posted updates be
     * ignored.
     */
    void refresh()
    {
        stopTestButton.setEnabled(false);
        sendButton.setEnabled(false);
        propertyButton.setEnabled(false);
        deleteButton.setEnabled(false);
        detailButton.setEnabled(false);
        continueButton.setEnabled(false);

        if (tableUpdater != null)
            tableUpdater.stop();
        tableUpdater=new TableUpdater();
        tableUpdater.start();
    }

    /**
     * Stops polling and resets both selections and both tables before hiding, so the dialog stays
     * empty until the next refresh.
     */
    final void cleanUp()
    {
        if (tableUpdater != null)
            tableUpdater.stop();

        selectedTestRow= -1;
        selectedResultRow= -1;
        removeResultTableRows();
        removeTestTableRows();
        setVisible(false);
   }

    /**
     * A non-null message from the agent is shown to the user; the view is refreshed either way.
     */
    void continueTest()
    {
        String message=devQualAgent.continueTest(getSelectedHost(),
            getSelectedDrive(), getSelectedTime());

        if (message != null)
            AttentionDialog.showMessageDialog(this, message);
        refresh();
    }

    void showHelp()
    {
        // Shows a wait cursor while the help topic opens; MOM.isBS() chooses the first argument
        // passed to Util.showHelpTopic.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (MOM.isBS())
            Util.showHelpTopic(0, "MMDriveQualHelp",
                this);
        else
            Util.showHelpTopic(2, "MMDriveQualHelp",
                this);
       setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void okButton_clicked()
    {
    }

    public void actionPerformed(ActionEvent event)
    {
        String command=event.getActionCommand();

        if (command.equals("new"))
        {
            // Polling stops here and resumes only on the next refresh. The first time, the
            // DriveTestDialog is only constructed with this dialog; later the existing one gets
            // the current host and is shown again.
            if (tableUpdater != null)
                tableUpdater.stop();

            if (driveTestDialog == null)
                driveTestDialog=new DriveTestDialog(owner, this);
            else
            {
                driveTestDialog.setHost(getSelectedHost());
                driveTestDialog.setVisible(true);
            }
        }
        else if (command.equals("stop"))
        {
            // Stop, continue and delete identify the test by host, drive and start time, then
            // refresh so the changed status appears.
            devQualAgent.stopTest(getSelectedHost(),
                getSelectedDrive(), getSelectedTime());
            refresh();
        }
        else if (command.equals("property"))
        {
            if (testPropDialog == null)
                testPropDialog=new TestPropDialog(owner, devQualAgent);

            // Properties are fetched from the agent on every open, so the reused dialog shows the
            // currently selected test.
            testPropDialog.setProp(devQualAgent.getTestProp(
                getSelectedHost(), getSelectedDrive(), getSelectedTime()));
            testPropDialog.setVisible(true);
        }
        else if (command.equals("send"))
        {
            if (sendEmailDialog == null)
                sendEmailDialog=new SendEmailDialog(owner, devQualAgent);

            sendEmailDialog.setDriveName(getSelectedDrive());
            sendEmailDialog.setStartTime(getSelectedTime());
            sendEmailDialog.setHost(getSelectedHost());
            sendEmailDialog.setVisible(true);
        }
        else if (command.equals("delete"))
        {
            devQualAgent.deleteTest(getSelectedHost(),
                getSelectedDrive(), getSelectedTime());

            // The deleted test's cached drive and time are cleared so the getters cannot fall back
            // to them when no row is selected after the reload.
            selectedResultRow= -1;
            selectedDrive=null;
            selectedTime=null;
            refresh();
        }
        else if (command.equals("close"))
        {
            cleanUp();
        }
        else if (command.equals("help"))
        {
            showHelp();
        }
        else if (command.equals("detail"))
        {
            if (stepDetailDialog == null)
                stepDetailDialog=new StepDetailDialog(owner, devQualAgent);

            // The detail dialog's Continue button follows the same "220" rule as the one in the
            // results panel.
            String status=getSelectedStepStatus();
            stepDetailDialog.setContinueButtonEnabled(
                ("220".equals(devQualAgent.getIndexFromStatus(status))));

            stepDetailDialog.setProp(devQualAgent.getStepDetails(
                getSelectedHost(),
                getSelectedDrive(),
                getSelectedTime(),
                getSelectedStep()));
            stepDetailDialog.setHostName(getSelectedHost());
            stepDetailDialog.setDriveName(getSelectedDrive());
            stepDetailDialog.setStartTime(getSelectedTime());
            stepDetailDialog.setVisible(true);
        }
        else if (command.equals("continue"))
        {
            continueTest();
        }
        else if (command.equals("refresh"))
        {
            refresh();
        }
    }


    public void itemStateChanged(ItemEvent event)
    {
        // DESELECTED events are ignored, so a host switch refreshes once; the test selection
        // resets so the new host's list reselects its last row.
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
            selectedTestRow= -1;
            refresh();
        }
    }

    /**
     * Polls the agent on its own thread. stop only clears the thread field and the loop notices at
     * its next check, so a sleep or agent call in progress still finishes, but anything it then
     * posts is dropped by the guards.
     */
    class TableUpdater implements Runnable
    {
        Thread updater=null;

        public void start()
        {
            // Each start creates a new thread; refresh always makes a new TableUpdater rather than
            // restarting an old one.
            updater=new Thread(this);
            updater.start();
        }

        public void stop()
        {
            updater=null;
        }

        public void run()
        {
            // The host is read once, so a host change relies on itemStateChanged replacing this
            // updater; the result query below reads the host again on each pass.
            String host=getSelectedHost();
            String[][] rowValues=null;

            // After each pass the updater stops itself when the agent reports no ongoing test, so
            // at least one pass always runs and polling repeats only while a test is active.
            while (updater != null)
            {
                try
                {

                    // The test query runs about 50 ms into each pass and the result query about
                    // 300 ms after it, before the long timer wait.
                    Thread.sleep(50);

                    if (updater != null)
                    {
                        // update test table
                        rowValues=devQualAgent.getTests(host);

                        // Applied on the event thread, and only while this is still the current,
                        // running updater.
                        final String[][] tests=rowValues;
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                if ((updater == null) || (tableUpdater != TableUpdater.this))
                                    return;
                                if (tests != null)
                                    updateTestTable(tests);
                                else
                                {
                                    removeTestTableRows();
                                    removeResultTableRows();
                                }
                            }
                        });
                    }

                    // update result table
                    Thread.sleep(300);
                    // Results are fetched only once a test row is remembered, since they are
                    // looked up by that test's host, drive and time; a null answer posts nothing
                    // and leaves the result table unchanged.
                    if ((updater != null) && (selectedTestRow >= 0))
                    {
                        rowValues=devQualAgent.getResult(getSelectedHost(),
                            getSelectedDrive(), getSelectedTime());
                        final String[][] results=rowValues;
                        if (results != null)
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    if ((updater != null) && (tableUpdater == TableUpdater.this))
                                        updateResultTable(results);
                                }
                            });
                    }

                    // Waits timer milliseconds before the next pass; an interrupt is swallowed and
                    // only shortens the wait.
                    Thread.sleep(timer);
                }
                catch (InterruptedException e)
                {
                }

                //if no test running, quit updater
                if (!(devQualAgent.isTestOngoing()))
                    stop();
            }
        }
    }
}
