/*
 * Builds a Swing component that puts a JVMultiViewPane around a JobDataModel and gives callers the
 * job counts, the current selection and a summary title. The constructor links the model, the pane
 * and the pane's inner table, and every other method relies on that setup having finished. If
 * setup throws, the fields it had not reached stay null. Selection changes on the inner table go
 * to the registered TableSelectionListeners. Action events from the table are re-sent to the
 * registered ActionListeners with this component as their source, and mouse listeners are attached
 * to the inner table rather than to this component.
 */
package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;

/**
 * Table of jobs shown in the activity monitor.
 *
 */

class JobsTable extends JComponent implements ActivityMonitorConstants, ActionListener {
    private static final String spaceSep = " ";
    private static final String commaSep = ", ";
    /**
     * The localized state labels are looked up once, when the class loads, and every setTitle call
     * reuses them.
     */
    private static final String total = StringLocalizer.localizeJobStateText("job_state_total");
    private static final String active = StringLocalizer.localizeJobStateText("job_state_active");
    private static final String queued = StringLocalizer.localizeJobStateText("job_state_queued");
    private static final String requeued = StringLocalizer.localizeJobStateText("job_state_requeued");
    private static final String suspended = StringLocalizer.localizeJobStateText("job_state_suspended");
    private static final String incomplete = StringLocalizer.localizeJobStateText("job_state_incomplete");
    private static final String done = StringLocalizer.localizeJobStateText("job_state_done");
    /**
     * This field is static, so all instances share it, and each constructed table replaces it with
     * a freshly localized array.
     */
    private static String headers[];
    private JobDataModel jobDataModel;
    private String serverName = null;
    private String jobsTitleParams[] = new String[8];
    private String jobsTitle = null;
    private Vector actionListeners = new Vector(5);
    private Vector selectionListeners = new Vector(5);
    private JVMultiViewPane multiViewPane = null;
    private JVTable jTable = null;

    public JobsTable() {
        setLayout(new BorderLayout());

        try {
            // The column names are fetched first because the model is built from them.
            headers = StringLocalizer.getActivityColumnNames();

            jobDataModel = new JobDataModel(headers);
            multiViewPane = new JVMultiViewPane(jobDataModel);

            //don't resize according to pref
            multiViewPane.setPreferredSize(new Dimension(0, 0));

            jTable = multiViewPane.getTable();

            // The pane was built from the model, so the model can only be handed the table, this
            // component and the pane after they exist.
            jobDataModel.setTable(jTable, this);
            jobDataModel.setMultiViewPane(multiViewPane);

            //add a renderer for percentage values
            jTable.setDefaultRenderer((percentCellClass == null)
                    ? (percentCellClass = loadClass("vrts.nbu.admin.amtr2.PercentCell"))
                    : percentCellClass, new PercentCellRenderer()
            );

            //add a renderer for elapsed times
            jTable.setDefaultRenderer((elapsedTimeCellClass == null)
                    ? (elapsedTimeCellClass = loadClass("vrts.nbu.admin.amtr2.ElapsedTimeCell"))
                    : elapsedTimeCellClass, new ElapsedTimeCellRenderer()
            );

            jTable.setRowSelectionAllowed(true);

            // Every selection event is relayed, including intermediate ones while the selection is
            // still adjusting. The event itself is not passed on, so listeners must read the
            // selection through getSelectedJobs.
            jTable.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    forwardSelectionNotification();
                }
            }
            );

            // Table actions arrive in actionPerformed, which re-sends them to this component's own
            // listeners.
            jTable.addActionListener(this);

            add(multiViewPane, BorderLayout.CENTER);
        } catch (Exception exc) {

            // The failure is shown in a dialog that is disposed once setVisible returns, and the
            // component is left without the pane. A NoClassDefFoundError from loadClass is an
            // Error, not an Exception, so it is not caught here.
            exc.printStackTrace();
            AttentionDialog ad =
                    new AttentionDialog(Util.getFrame(this),
                            Util.format(StringLocalizer.localizeMessageText("unable-to-create-table-message"), StringLocalizer.localizeTabLabel("jobs-unfiltered")),
                            StringLocalizer.localizeFrameTitleId("warning-title"));
            ad.setVisible(true);
            ad.dispose();
        }
    }

    public JobTableModel getModel() {
        return jobDataModel;
    }

    public JVMultiViewPane getView() {
        return multiViewPane;
    }

    public Transferable getTransferable() {
        return multiViewPane.getTransferable();
    }

    /**
     * Counts every non-done state. For example, 0 queued, 0 requeued, 0 active, 0 suspended and 2
     * incomplete gives 2 > 0, which is true. Done jobs alone never make this true.
     */
    public boolean areJobsActive() {
        return (
                jobDataModel.getQueuedCount() +
                        jobDataModel.getRequeuedCount() +
                        jobDataModel.getActiveCount() +
                        jobDataModel.getSuspendedCount() +
                        jobDataModel.getIncompleteCount()
        ) > 0;
    }

    /**
     * Returns an empty array while a batch update is in progress or when the model is null, and
     * returns null when no row is selected. The selection is walked twice: once to size the array
     * and once to fill it.
     */
    public JobData[] getSelectedJobs() {
        int rows[];
        JobData jobs[] = null;

        //if we are not in an update -- then provide the data to the caller
        if (jobDataModel != null && !jobDataModel.batchUpdateInProgress()) {

            rows = jTable.getSelectedRows();
            if (rows != null && rows.length > 0) {
                int count = 0;
                for (int i = 0; i < rows.length; i++) {
                    // Selected rows are view indexes, which can differ from model indexes when the
                    // view is sorted or filtered. A view row that maps to a negative model index
                    // is skipped. For example, with selection {0, 3} where row 3 maps to -1, the
                    // result has one job.
                    int modelRow = jTable.convertRowIndexToModel(rows[i]);
                    if (modelRow >= 0) {
                        count++;
                    }
                }

                // The second pass repeats the same conversion, so index ends exactly at count.
                if (count > 0) {
                    jobs = new JobData[count];
                    int index = 0;
                    for (int row = 0; row < rows.length; row++) {
                        int modelRow = jTable.convertRowIndexToModel(rows[row]);
                        if (modelRow >= 0) {
                            jobs[index++] = jobDataModel.getJob(modelRow);
                        }
                    }
                }
            }
        } else {
            jobs = new JobData[0];
        }

        return jobs;
    }

    //Update the server name to display in the title when jobs update
    public void setMasterServer(String name) {
        serverName = name;
    }

    public void selectAllJobs() {
        // The model's row count is used as the view interval 0 to n-1. With no rows the selection
        // is left untouched.
        int numJobs = jobDataModel.getRowCount();
        if (numJobs > 0) {
            jTable.setRowSelectionInterval(0, numJobs - 1);
        }
    }

    public int jobCount() {
        return jobDataModel.getRowCount();
    }


    /**
     * Produces text such as "srv: 10 <total> (2 <active>, 1 <queued>, 0 <requeued>, 0 <suspended>,
     * 0 <incomplete>, 7 <done>)", with the localized labels in place of the angle brackets. If
     * setMasterServer was never called, StringBuffer appends the text "null" for the server name.
     */
    public void setTitle() {
        StringBuffer querySummary = new StringBuffer(100);

        jobsTitle = new StringBuffer()
                .append(serverName)
                .append(": ")
                .append(jobDataModel.getTotalCount())
                .append(spaceSep)
                .append(total)
                .append(" (")
                .append(jobDataModel.getActiveCount())
                .append(spaceSep)
                .append(active)
                .append(commaSep)
                .append(jobDataModel.getQueuedCount())
                .append(spaceSep)
                .append(queued)
                .append(commaSep)
                .append(jobDataModel.getRequeuedCount())
                .append(spaceSep)
                .append(requeued)
                .append(commaSep)
                .append(jobDataModel.getSuspendedCount())
                .append(spaceSep)
                .append(suspended)
                .append(commaSep)
                .append(jobDataModel.getIncompleteCount())
                .append(spaceSep)
                .append(incomplete)
                .append(commaSep)
                .append(jobDataModel.getDoneCount())
                .append(spaceSep)
                .append(done)
                .append(")")
                .toString();

        multiViewPane.setTableTitleText(jobsTitle);
        querySummary = null;
    }

    /**
     * Each registered listener gets a new event with this component as its source, in registration
     * order. The id 1001 equals ActionEvent.ACTION_PERFORMED, and the table's action command is
     * kept.
     */
    public void actionPerformed(ActionEvent e) {

        for (int i = 0; i < actionListeners.size(); i++) {
            ((ActionListener)actionListeners.elementAt(i)).
                    actionPerformed(new ActionEvent(this, 1001, e.getActionCommand()));
        }
    }

    /**
     * The Vector allows duplicates, so a listener added twice is notified twice.
     * removeActionListener removes only the first occurrence.
     */
    public void addActionListener(ActionListener l) {
        actionListeners.addElement(l);
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.removeElement(l);
    }

    public void addSelectionListener(TableSelectionListener l) {
        selectionListeners.addElement(l);
    }

    public void removeSelectionListener(TableSelectionListener l) {
        selectionListeners.remove(l);
    }

    private void forwardSelectionNotification() {
        for (int i = 0; i < selectionListeners.size(); i++) {
            ((TableSelectionListener)selectionListeners.elementAt(i)).selectionChanged();
        }
    }

    /**
     * This overrides JComponent so that mouse listeners see clicks on the table rows. Listeners
     * are never registered on this component itself.
     */
    public void addMouseListener(MouseListener l) {
        jTable.addMouseListener(l);
    }

    public void removeMouseListener(MouseListener l) {
        jTable.removeMouseListener(l);
    }


    /**
     * These hold the renderer classes after the first lookup, so later constructions skip
     * Class.forName.
     */
    static Class percentCellClass;
    static Class elapsedTimeCellClass;

    /**
     * A ClassNotFoundException is turned into a NoClassDefFoundError, which escapes the
     * constructor's catch of Exception.
     */
    static Class loadClass(String className) {
        Class theClass;
        try {
            theClass = Class.forName(className);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
        return theClass;
    }

    public static int DELETING = -1;
    public static int ADDING = 1;
    public static int CHANGING = 0;
}
