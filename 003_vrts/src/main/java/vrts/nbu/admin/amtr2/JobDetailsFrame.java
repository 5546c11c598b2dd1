/*
 * Builds and keeps up to date a Swing window that shows one job: a header with id and state, an
 * overview tab with the job's fields, its file list and one status line per try, a details tab for
 * a chosen try, and a footer with path, percent complete and buttons. The constructor builds the
 * panels in a fixed order, waits for the job's details, fills every widget and then registers as a
 * listener. After that, jobChanged and jobDestroyed calls from the job keep the window current or
 * close it. updateOverview and updateDetails read the job's numbered fields, while setTryEntry
 * parses the stored lines of one try, each a key and an argument, into labels and an event log.
 * Troubleshooter windows opened from here are tracked by try number and deleted when the frame is
 * disposed.
 */
package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.Debug;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.nbu.Troubleshooter;

//-------------------------------------------------------------
// job details frame
//
// this is used to display latest detailed information
// on jobs in the active jobs pane
//-------------------------------------------------------------
class JobDetailsFrame extends CommonFrame implements JobDataListener,
        ChangeListener, ActivityMonitorConstants {

    /**
     * Title localized without arguments; the constructor sets the real title itself, passing the
     * job id as the single template argument.
     */
    static String FRAME_TITLE = StringLocalizer
            .localizeFrameTitleId("job-details-title");

    /**
     * When true, updateJobInfoTextArea and setTryEntry echo every raw file line and try line to
     * standard output. Read once from the shared debug switch when the frame is created, so later
     * changes to that switch do not reach an open frame.
     */
    private boolean debug = Debug.printCmds;

    /**
     * Size of the content area, not of the whole window. The constructor adds the frame's insets
     * to each value, so insets of 4 on every side give a frame 633 wide and 608 high.
     */
    private static int preferredWidth = 625;
    private static int preferredHeight = 600;

    /**
     * The job shown and the channel that feeds it are both set once in the constructor. Every
     * panel builder and update method reads them, and dispose uses them to release the job's
     * details and unregister the listener.
     */
    private JobData job;
    private JobDataChannel channel;

    /**
     * Looked up per master server in the constructor. It stays null when the job has no master
     * server name, and createOverviewPanel then leaves the retention label empty.
     */
    private RetentionMapper retentionMapper = null;
    /**
     * Turns the numeric severity token of a log line into display text inside setTryEntry.
     */
    private LogSeverityMapper logSeverityMapper = null;

    /**
     * Maps a try number, or 0 for a lookup not tied to any try, to the instance id that
     * Troubleshooter.showLookup returned. It is created on the first launch; null means no
     * troubleshooter was opened, so dispose skips the cleanup.
     */
    private Hashtable troubleshooters = null;

    // buttons
    private CommonImageButton refreshButton;
    /**
     * Created in createOverviewPanel but placed on the details tab by createDetailsPanel, so the
     * overview panel must be built first. setButtonEnablement enables it only once the job has a
     * recorded try.
     */
    private CommonImageButton tsButton;
    /**
     * Routes to dispose, the same cleanup path as the window's close box.
     */
    private CommonImageButton closeButton;

    /**
     * Kept in a field so createFooterPanel can select the overview tab after both tabs exist.
     */
    private JPanel jobOverviewPanel = null;
    private CommonTabbedPane jobDetailsTabbedPane = null;

    /**
     * Replaced in createHeaderPanel by a label holding the numeric id. createOverviewPanel later
     * writes the job's field 0 into that replacement.
     */
    private JLabel jobId = new JLabel();
    private JLabel jobState = new JLabel();

    private JLabel jobType = new JLabel();
    private JLabel backupType = new JLabel();
    private JLabel device = new JLabel();
    private JLabel vault = new JLabel();
    private JLabel client = new JLabel();
    private JLabel profile = new JLabel();
    private JLabel masterServer = new JLabel();
    private JLabel policy = new JLabel();
    private JLabel policyType = new JLabel();
    private JLabel schedule = new JLabel();
    private JLabel scheduleType = new JLabel();
    private JLabel priority = new JLabel();
    private JLabel owner = new JLabel();
    private JLabel group = new JLabel();
    private JLabel compression = new JLabel();
    private JLabel retention = new JLabel();

    /**
     * The elapsed, ended and percent labels are rewritten by updateOverview on every change.
     * jobStarted is written only once, when the overview panel is built.
     */
    private JLabel jobStarted = new JLabel();
    private JLabel jobElapsed = new JLabel();
    private JLabel jobEnded = new JLabel();
    private JLabel percentComplete = new JLabel();

    /**
     * Shown in the footer and refreshed by updateOverview from field 16 through the formatter.
     */
    private JLabel pathName = new JLabel();

    /**
     * Given the job's sub-type caption in createOverviewPanel; the caption placed in the overview
     * grid is a separate local label.
     */
    private JLabel backupTypeLabel = new JLabel();

    /**
     * jobInformation holds the file list and is filled only once, at construction. statusList
     * holds one line per try status and is rebuilt on every updateOverview.
     */
    private JTextArea jobInformation = new JTextArea();
    private JTextArea statusList = new JTextArea();

    // percent complete bar
    private JProgressBar percentCompleteProgressBar = null;

    // details tab
    private JLabel tryLabel = new JLabel(
            StringLocalizer.localizeJobDetailsLabel("try-number-label"));

    /**
     * Picks the try shown on the details tab. It is built in createDetailsPanel. updateDetails
     * resets its range to 1 through the try count, or to 0 through 0 when no try is recorded. Its
     * changes reach stateChanged.
     */
    private CommonNumberSpinner tryNumberSpinner = null;
    private JLabel tryJobPid = new JLabel();
    private JLabel tryStarted = new JLabel();
    private JLabel tryElapsed = new JLabel();
    private JLabel tryEnded = new JLabel();
    /**
     * Event log of the selected try. Each setTryEntry call that finds data for the try clears it
     * and rebuilds it.
     */
    private JTextArea tryStatusList = new JTextArea();
    private JLabel tryKBytesWritten = new JLabel();
    private JLabel tryKBytesPerSecond = new JLabel();
    private JLabel tryFilesWritten = new JLabel();

    /**
     * The media server label shows either a single server name or a source and destination pair,
     * depending on which server lines the try holds.
     */
    private JLabel tryMediaServer = new JLabel();
    private JLabel trySourceStorageUnit = new JLabel();
    private JLabel tryDestinationStorageUnit = new JLabel();

    /**
     * The session and eject labels are laid out only for vault jobs; other jobs get the storage
     * unit and media server rows in those places. All of these labels are still written by the
     * update methods whatever the job type.
     */
    private JLabel trySessionId = new JLabel();
    private JLabel tryMediaToEject = new JLabel();

    /**
     * Constructor - builds the details frame.
     */
    JobDetailsFrame(JobData j, JobDataChannel c) {
        // Store the job and channel before building anything, because every create method and
        // update method reads them.
        job = j;
        channel = c;

        // The title's single argument is the job's field 0, taken from the job before any panel
        // exists.
        String[] args = new String[1];
        args[0] = job.getFieldValue(0); // job id

        // dispose the frame when its window is closed
        addWindowListener(new WindowAdapter() {
            // The close box goes through dispose, so the listener, the cached details and the
            // troubleshooters are released the same way as with the close button.
            public void windowClosing(WindowEvent ev) {
                dispose();
            }
        });

        setTitle(StringLocalizer.localizeFrameTitleId("job-details-title",
                args));

        // Insets are added so that the preferred size applies to the content area rather than to
        // the window's outer edge.
        setSize(getInsets().left + getInsets().right + preferredWidth,
                getInsets().top + getInsets().bottom + preferredHeight);
        this.setLayout(new BorderLayout(2, 2));

        // With no master server name, no retention mapper is looked up, and the retention label
        // stays empty.
        String masterServerName = job.getMasterServerName();
        if (masterServerName != null)
            retentionMapper = RetentionMapperCache
                    .getMap(masterServerName);
        logSeverityMapper = new LogSeverityMapper();

        // header panel
        add(createHeaderPanel(), BorderLayout.NORTH);

        // tabbed pane
        jobDetailsTabbedPane = new CommonTabbedPane();
        jobDetailsTabbedPane.setBorder(new EmptyBorder(2, 2, 2, 2));
        // The tab pane goes in the center; the header panel above and the footer panel below take
        // their preferred heights.
        this.add(jobDetailsTabbedPane, BorderLayout.CENTER);

        // Build order matters here. The overview creates tsButton and jobOverviewPanel. The
        // details panel then places tsButton and creates the try spinner. The footer creates the
        // progress bar and selects jobOverviewPanel. The update calls below dereference all of
        // these.
        JPanel ov = createOverviewPanel();
        jobDetailsTabbedPane.add(StringLocalizer
                .localizeJobDetailsLabel("tab_-ame-job-overview"), ov);

        JPanel det = createDetailsPanel();
        jobDetailsTabbedPane.add(StringLocalizer
                .localizeJobDetailsLabel("tab-name-detailed-status"), det);

        add(createFooterPanel(), BorderLayout.SOUTH);

        // explictly select overview
        jobDetailsTabbedPane.setSelectedIndex(-1);
        jobDetailsTabbedPane.setSelectedComponent(ov);

        // update information
        job.waitForDetails();
        // The job's details are awaited first, so the file list read here is complete. The file
        // list is filled only at this point; jobChanged fills everything else and is reused for
        // every later update.
        updateJobInfoTextArea();
        // The first fill is done before the listener is registered, so every widget has content
        // before the first change notification.
        jobChanged(job);

        // register for notification of data change events
        job.addListener(this);

        // make the text areas read-only and unfocusable
        tryStatusList.setEditable(false);
        // The three text areas only display data and take neither edits nor keyboard focus.
        jobInformation.setEditable(false);
        statusList.setEditable(false);

        tryStatusList.setFocusable(false);
        jobInformation.setFocusable(false);
        statusList.setFocusable(false);
    }

    /**
     * Update the display
     */
    public void refresh() {
        // Recomputes the job's time-based values before redrawing, so elapsed times move on even
        // when no data changed. Unlike jobChanged, it leaves the button states alone.
        job.updateTimeData();
        updateOverview();
        updateDetails();
    }

    /**
     * Close the frame when the job is destroyed.
     */
    public void jobDestroyed(JobData j) {
        // Called by the job when it goes away. The window closes through the same cleanup as the
        // close button.
        dispose();
    }

    /**
     * Dispose of the details frame
     */
    public void dispose() {
        // Releases what the frame holds on the job before closing: its purged details, the
        // channel's cached details for this job id, and the listener registration.
        if (job != null) {
            // Only a JobdInterface channel has the job purge its details here. Every channel is
            // told that this job's details are no longer valid.
            if (channel instanceof JobdInterface)
                job.purgeJobDetails();

            channel.invalidateDetails(job.getJobId());
            job.removeListener(this);
        }

        // Troubleshooters launched from this frame would otherwise stay registered after the frame
        // is gone.
        if (troubleshooters != null) {
            deleteTroubleshooters();
        }

        super.dispose();
    }

    /**
     * Asks Troubleshooter to delete every instance id stored in the map, whatever try it was
     * opened for, and then drops the map. A later launch builds a new one.
     */
    private void deleteTroubleshooters() {
        if (troubleshooters.size() > 0) {
            for (Enumeration e = troubleshooters.elements(); e
                    .hasMoreElements();) {
                Troubleshooter.deleteInstance((Integer) e.nextElement());
            }
        }
        troubleshooters = null;
    }

    /**
     * React to data change event
     */
    public void jobChanged(JobData j) {
        // Listener callback from the job. Both tabs are redrawn, and then the buttons are
        // recomputed, because the try count or the done state may have changed.
        updateOverview();
        updateDetails();
        setButtonEnablement();
    }

    /**
     * Spinner callback. It shows the chosen try only when the value is a real try number and the
     * job has tries, so the 0 left by the empty range in updateDetails is ignored.
     */
    public void stateChanged(ChangeEvent e) {
        int val = tryNumberSpinner.getCurrentValue();
        if ((val > 0) && (job.getRecordedTryCount() > 0)) {
            setTryEntry(val);
        }
    }

    /**
     * Update display fields from job data.
     */
    private void updateOverview() {
        // Index 2, run through the formatter, feeds the state label in the header.
        String st = JobDataFormatter.getDisplayString(2, job);
        jobState.setText(st);

        // The elapsed label shows the span from 0 to the cell's value, so the raw value is
        // formatted as a duration. When the cell is absent, the label keeps its last text.
        ElapsedTimeCell etc = (ElapsedTimeCell) job
                .getFieldCell(9);
        if (etc != null)
            jobElapsed.setText(JobDataFormatter.getTimeElapsedDisplayString(
                    new Long(0), new Long(etc.getValue())));

        // The end time is shown as raw field text, with no formatter call.
        jobEnded.setText(job.getFieldValue(10));
        pathName.setText(JobDataFormatter.getDisplayString(
                16, job));

        percentComplete.setText(job
                .getFieldValue(17));
        // only update the progress bar if the percentage has been calculated.
        PercentCell pc = (PercentCell) job
                .getFieldCell(17);
        // A null cell means no percentage has been calculated yet, so the bar keeps its earlier
        // position.
        if (pc != null) {
            percentCompleteProgressBar.setValue(pc.getValue());
        }

        int i;
        String statusNumber;

        // The status list is rebuilt from scratch on each call, with one line per try that has a
        // status, numbered by try position. A try without a status leaves a gap: for statuses "7",
        // null and "9" the text is "1: (7) ..." then "3: (9) ...", each ending in Troubleshooter's
        // short description. BackupExec channels get an empty list.
        statusList.setText("");
        if (!channel.isBackupExec()) {
            for (i = 0; i < job.getTryStatusCount(); i++) {
                statusNumber = job.getTryStatus(i);
                // Both a missing status and the literal text null are skipped. Any other value has
                // to parse as an integer for the description lookup.
                if ((statusNumber != null)
                        && (!statusNumber.equals("null"))) {
                    String statLine = Troubleshooter
                            .getShortDescription(new Integer(statusNumber));

                    // add the status line.  status for all tries combined
                    // in try order.
                    statusList.append((i + 1) + ": " + "(" + statusNumber
                            + ") " + statLine + "\n");
                }
            }
        }

        int thisTry = tryNumberSpinner.getCurrentValue();
    }

    /**
     * Writes the job's file entries into the file list area, one entry per line, with a notice
     * when the list was cut short.
     */
    private void updateJobInfoTextArea() {
        jobInformation.setText("");

        // Only the count is checked first; the entries themselves are fetched only when there is
        // at least one.
        int n = job.getFileEntryCount();

        if (debug) {
            if (n > 0)
                System.out
                        .println("JobDetailsFrame.updateJobInfoTextArea - reading file data for job "
                                + job.getJobId());
            else
                System.out
                        .println("JobDetailsFrame.updateJobInfoTextArea - empty file data for job "
                                + job.getJobId());
        }

        if (n > 0) {
            String str;
            Vector v = job.getFileEntries();

            // The NUL check below fires only when the whole list is that single entry. It returns
            // before anything is appended, so the area stays empty.
            for (int i = 0; i < n; i++) {
                str = v.elementAt(i).toString();

                // If the file list is blank then the first char of the 1st
                // element will be a null
                if (v.size() == 1 && n == 1 && str.charAt(0) == '\0')
                    return;

                if (debug) {
                    System.out.println("    " + str);
                }

                // check last line for truncation notice
                if (i == (n - 1)
                        && (str
                                .endsWith("\n"
                                        + ActivityMonitorConstants.FILES_FILE_KEY_TRUNCATED))) {
                    // the file is truncated
                    jobInformation.append(str.substring(0, str.length()
                            - ActivityMonitorConstants.FILES_FILE_KEY_TRUNCATED
                                    .length()));
                    // Only the key is cut from the last entry, so the newline before it stays and
                    // the notice starts its own line. For example "a\nb\n" followed by the key is
                    // written as "a\nb\n", then the notice and a newline.
                    jobInformation
                            .append(StringLocalizer
                                    .localizeMiscellaneousText("file-list-truncated")
                                    + "\n");
                } else
                    jobInformation.append(str + "\n");
            }
        }
    }

    /**
     * Update the details display fields.
     */
    private void updateDetails() {
        // update the try spinner
        int oldTryCount = job.getRecordedTryCount();
        // The spinner value is clamped to the recorded tries. With 3 tries, a spinner at 5 or at 0
        // falls back to 3, while a spinner at 2 stays at 2.
        int val = tryNumberSpinner.getCurrentValue();

        if ((val > oldTryCount) || (val <= 0)) {
            val = oldTryCount;
        }

        // the latest try is shown from the job's own fields
        if (val == job.getRecordedTryCount()) {
            // For the latest try, the labels are first taken from the job's own fields;
            // setTryEntry below may then overwrite them from the try's stored lines. With no
            // tries, val is 0 and equals the count, so these labels are still filled.
            tryJobPid.setText(JobDataFormatter.getDisplayString(
                    18, job));
            tryDestinationStorageUnit.setText(JobDataFormatter
                    .getDisplayString(11, job));
            tryMediaServer.setText(JobDataFormatter.getDisplayString(
                    7, job));
            trySessionId.setText(JobDataFormatter.getDisplayString(
                    51, job));
            tryMediaToEject.setText(JobDataFormatter.getDisplayString(
                    52, job));

            tryKBytesPerSecond.setText(JobDataFormatter.getDisplayString(
                    47, job));
            // These four labels take getFieldValue text directly instead of formatter output.
            tryStarted.setText(job.getFieldValue(37)
                    .toString());
            tryElapsed.setText(job.getFieldValue(38)
                    .toString());
            tryKBytesWritten.setText(job
                    .getFieldValue(14).toString());
            tryFilesWritten.setText(job
                    .getFieldValue(15).toString());
        }

        // show the selected try
        if ((oldTryCount > 0) && (val > 0)) {
            // When the job has tries, the selected try is parsed, and the spinner then gets the
            // range 1 through the try count with the clamped value put back.
            setTryEntry(val);
            tryNumberSpinner.setMaximumValue(oldTryCount);
            tryNumberSpinner.setMinimumValue(1);
            tryNumberSpinner.setCurrentValue(val);
        } else {
            // With no tries, the spinner is pinned at 0, which stateChanged and showTroubleshooter
            // both treat as no selection.
            tryNumberSpinner.setMaximumValue(0);
            tryNumberSpinner.setMinimumValue(0);
            tryNumberSpinner.setCurrentValue(0);
        }

        // The frame is laid out again, because the new label texts may change the widths.
        validate();

        // With a single try there is nothing to choose, so the spinner becomes usable only from
        // two tries upward.
        tryNumberSpinner.setEnabled(oldTryCount > 1);
    }

    /**
     * Set the display fields from a particular try entry in the job object.
     */
    void setTryEntry(int num) {
        int i;
        // Stays true unless a TEXT line is seen; it decides whether the status description is
        // appended after the loop.
        boolean flg = true;

        String str, cmd, arg;
        int st;
        String st2 = null;
        String mediaServerTxt = null;
        String statusText = null;
        String sourceMediaServer = null;
        String destMediaServer = null;
        String sourceStorageUnit = null;
        String operation = null;
        StringTokenizer stk = null;

        // Start times of paired events. Each begin line stores one, and the matching end line
        // turns it into an elapsed span, so a begin must come before its end within the same try.
        Long started = null;

        Long time = null;
        Long conTime = null;
        Long disTime = null;
        Long mountTime = null;
        Long posTime = null;
        Long startWriteTime = null;
        Long startReadTime = null;
        Long startRestoreTime = null;
        Long endRestoreTime = null;

        Long startOpTime = null;
        Long endOpTime = null;

        // Try numbers start at 1 while the store is indexed from 0, so try 2 reads entry 1. An
        // empty entry returns before the status area is cleared, so the previous try's text stays.
        Vector tryEntry = job.getTryStore(num - 1);
        if (tryEntry.size() <= 0)
            return;

        // clear the present status field
        tryStatusList.setText("");

        if (debug) {
            if (tryEntry.size() > 0)
                System.out
                        .println("JobDetailsFrame.setTryEntry - parsing data for try "
                                + num + " of job " + job.getJobId());
            else
                System.out
                        .println("JobDetailsFrame.setTryEntry - empty try file for try "
                                + num + " of job " + job.getJobId());
        }

        // Each line is a key, one space and an argument. The argument is the whole rest of the
        // line and may hold further tokens separated by spaces.
        for (i = 0; i < tryEntry.size(); i++) {
            str = ((String) (tryEntry.elementAt(i)));

            // take two strings from the line
            st = str.indexOf(" ");
            cmd = str.substring(0, st);
            arg = str.substring(st + 1);

            if (debug) {
                System.out.println("    try data [" + i + "]: " + str);
            }

            // Keys are compared exactly, except TEXT, which matches any key that starts with it.
            // Lines with unknown keys change nothing.
            if (cmd.equals(ActivityMonitorConstants.TRY_FILE_KEY_ACTIVE_PID)) {
                tryJobPid.setText(arg != null ? arg : "");
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_STARTED)) {
                // A start of 0 or less clears the label. Only a positive start is kept and later
                // used by the ENDED line.
                if (arg != null) {
                    started = new Long(arg);
                    if (started.longValue() > 0) {
                        tryStarted
                                .setText(JobDataFormatter
                                        .getTimeDateDisplayString(new Long(started
                                                .longValue())));
                    } else {
                        tryStarted.setText("");
                    }
                } else {
                    tryStarted.setText("");
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_ENDED)) {
                // The elapsed and end times are shown only when a positive STARTED line came
                // earlier in the same try. For example, STARTED 100 then ENDED 160 shows the end
                // time of 160 and the span from 100 to 160.
                if (arg != null) {
                    time = new Long(arg);
                    if ((started != null) && (started.longValue() > 0)) {
                        tryElapsed.setText(JobDataFormatter
                                .getTimeElapsedDisplayString(started, time));
                        tryEnded
                                .setText(JobDataFormatter.getTimeDateDisplayString(new Long(
                                        time.longValue())));
                    } else {
                        tryElapsed.setText("");
                        tryEnded.setText("");
                    }
                    time = null;
                } else {
                    tryElapsed.setText("");
                    tryEnded.setText("");
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_DESTINATION_MEDIA_SERVER)) {
                // The source and destination servers may arrive in either order. The second one to
                // arrive combines both through the source-to-destination template; until then the
                // label shows the single name.
                destMediaServer = arg;
                mediaServerTxt = destMediaServer;

                if ((sourceMediaServer != null) && (destMediaServer != null)) {
                    mediaServerTxt = Util
                            .format(StringLocalizer
                                    .localizeMiscellaneousText("source-to-destination-template"),
                                    new String[] { sourceMediaServer,
                                            destMediaServer });
                }

                tryMediaServer.setText(mediaServerTxt);
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_SOURCE_MEDIA_SERVER)) {
                // Mirror of the destination branch: with a destination already seen, the combined
                // text is shown; without one, only the source name.
                sourceMediaServer = arg;
                mediaServerTxt = sourceMediaServer;

                if ((sourceMediaServer != null) && (destMediaServer != null)) {
                    mediaServerTxt = Util
                            .format(StringLocalizer
                                    .localizeMiscellaneousText("source-to-destination-template"),
                                    new String[] { sourceMediaServer,
                                            destMediaServer });
                }

                tryMediaServer.setText(mediaServerTxt);
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_SOURCE_STORAGE_UNIT)) {
                // Source storage unit text is stored in its label as given.
                sourceStorageUnit = arg;
                trySourceStorageUnit.setText(sourceStorageUnit);
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_DESTINATION_STORAGE_UNIT)) {
                tryDestinationStorageUnit.setText(arg);
            } else if (cmd.equals(ActivityMonitorConstants.TRY_FILE_KEY_KILOBYTES)) {
                tryKBytesWritten.setText(arg != null ? arg : "");
            } else if (cmd.equals(ActivityMonitorConstants.TRY_FILE_KEY_FILES)) {
                tryFilesWritten.setText(arg != null ? arg : "");
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_KBYTES_PER_SECOND)) {
                tryKBytesPerSecond.setText(arg != null ? arg : "");
            } else if (cmd.equals(ActivityMonitorConstants.TRY_FILE_KEY_STATUS)) {
                // The status is only remembered here. The last STATUS line seen is the one looked
                // up after the loop.
                statusText = (arg != null ? arg : "");
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_NUMBER_OF_IMAGES_REQUIRED)) {
                // The argument is a time and one further token. The formatted time and that token
                // fill the template.
                if (arg != null) {
                    stk = new StringTokenizer(arg);
                    time = new Long(stk.nextToken());
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(time.longValue()));
                    str = stk.nextToken();

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "number-of-images-required", new String[] {
                                            st2, str })
                            + "\n");
                    st2 = null;
                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_MEDIA_ID_NEEDED)) {
                // Same shape as the line before: a time and one token, formatted into the media
                // template.
                if (arg != null) {
                    stk = new StringTokenizer(arg);
                    time = new Long(stk.nextToken());
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(time.longValue()));
                    str = stk.nextToken();

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("media-id-needed",
                                    new String[] { st2, str })
                            + "\n");
                    st2 = null;
                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_CONNECTING)) {
                // CONNECTING opens a span. conTime is kept after CONNECTED, so several CONNECTED
                // lines all measure from the same start.
                if (arg != null) {
                    conTime = new Long(arg);
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(conTime.longValue()));

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("connecting",
                                    new String[] { st2 })
                            + "\n");

                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_CONNECTED)) {
                // Skipped without an earlier CONNECTING. For example, CONNECTING 1000 then
                // CONNECTED 1030 shows 1030 as a date and the span from 1000 to 1030.
                if ((conTime != null) && (arg != null)) {
                    disTime = new Long(arg);

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "connected",
                                    new String[] {
                                            JobDataFormatter
                                                    .getTimeDateDisplayString(new Long(disTime
                                                            .longValue())),
                                            JobDataFormatter
                                                    .getTimeElapsedDisplayString(conTime,
                                                            disTime) })
                            + "\n");

                    disTime = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_MOUNTING)) {
                // The argument is a time and one token; mountTime is kept for the MOUNTED line.
                if (arg != null) {
                    stk = new StringTokenizer(arg);
                    mountTime = new Long(stk.nextToken());
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(mountTime.longValue()));
                    str = stk.nextToken();

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("mounting",
                                    new String[] { st2, str })
                            + "\n");
                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_MOUNTED)) {
                // Needs an earlier MOUNTING. Clearing mountTime afterwards means a second MOUNTED
                // without a new MOUNTING is skipped.
                if ((mountTime != null) && (arg != null)) {
                    time = new Long(arg);

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "mounted",
                                    new String[] {
                                            JobDataFormatter
                                                    .getTimeDateDisplayString(new Long(time.longValue())),
                                            JobDataFormatter
                                                    .getTimeElapsedDisplayString(mountTime,
                                                            time) })
                            + "\n");

                    mountTime = null;
                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_POSITIONING)) {
                // Three tokens: a time and then two values passed to the template unchanged.
                // posTime is kept for POSITIONED.
                if (arg != null) {
                    stk = new StringTokenizer(arg);
                    posTime = new Long(stk.nextToken());
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(posTime.longValue()));
                    str = stk.nextToken();
                    String str2 = stk.nextToken();

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("positioning",
                                    new String[] { st2, str, str2 })
                            + "\n");
                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_POSITIONED)) {
                // Needs an earlier POSITIONING. The span runs from that start to this line's time,
                // and the start is then cleared.
                if ((posTime != null) && (arg != null)) {
                    time = new Long(arg);

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "positioned",
                                    new String[] {
                                            JobDataFormatter
                                                    .getTimeDateDisplayString(new Long(time.longValue())),
                                            JobDataFormatter
                                                    .getTimeElapsedDisplayString(posTime,
                                                            time) })
                            + "\n");

                    posTime = null;
                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_BEGIN_WRITING)) {
                // Opens a write span that the matching END_WRITING line closes.
                if (arg != null) {
                    startWriteTime = new Long(arg);
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(startWriteTime
                                    .longValue()));

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("begin-writing",
                                    new String[] { st2 })
                            + "\n");

                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_END_WRITING)) {
                // An END_WRITING with no begin still produces a line, using the template without a
                // duration. Only the paired case clears startWriteTime.
                if (arg != null) {
                    time = new Long(arg);

                    if (startWriteTime == null) {
                        tryStatusList.append(StringLocalizer
                                .localizeJobDetailsStatusLine(
                                        "end-writing-no-time",
                                        new String[] { JobDataFormatter
                                                .getTimeDateDisplayString(new Long(
                                                        time.longValue())) })
                                + "\n");
                    } else {
                        tryStatusList
                                .append(StringLocalizer
                                        .localizeJobDetailsStatusLine(
                                                "end-writing",
                                                new String[] {
                                                        JobDataFormatter
                                                                .getTimeDateDisplayString(new Long(
                                                                        time.longValue())),
                                                        JobDataFormatter
                                                                .getTimeElapsedDisplayString(startWriteTime,
                                                                        time) })
                                        + "\n");
                        startWriteTime = null;
                    }

                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_BEGIN_READING)) {
                // Opens a read span; unlike writing, an END_READING without it is dropped.
                if (arg != null) {
                    startReadTime = new Long(arg);
                    st2 = JobDataFormatter
                            .getTimeDateDisplayString(new Long(startReadTime
                                    .longValue()));

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("begin-reading",
                                    new String[] { st2 })
                            + "\n");

                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_END_READING)) {
                // Needs BEGIN_READING first; otherwise nothing is written for this line.
                if ((startReadTime != null) && (arg != null)) {
                    time = new Long(arg);

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "end-reading",
                                    new String[] {
                                            JobDataFormatter
                                                    .getTimeDateDisplayString(new Long(time.longValue())),
                                            JobDataFormatter
                                                    .getTimeElapsedDisplayString(startReadTime,
                                                            time) })
                            + "\n");

                    startReadTime = null;
                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_RESTORING_FROM_IMAGE)) {
                // The argument is a time and one token; the time is kept as the restore start.
                if (arg != null) {
                    stk = new StringTokenizer(arg);
                    startRestoreTime = new Long(stk.nextToken());
                    st2 = JobDataFormatter.getTimeDateDisplayString(new Long(
                            startRestoreTime.longValue()));

                    str = stk.nextToken();
                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "restoring-from-image", new String[] { st2,
                                            str })
                            + "\n");
                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_RESTORED_FROM_IMAGE)) {
                // The finishing line shows its own time, its token and the span from the restore
                // start, then clears both restore times so the next pair starts fresh.
                if ((startRestoreTime != null) && (arg != null)) {
                    stk = new StringTokenizer(arg);
                    time = new Long(stk.nextToken());
                    endRestoreTime = time;
                    st2 = JobDataFormatter.getTimeDateDisplayString(new Long(
                            endRestoreTime.longValue()));

                    str = stk.nextToken();
                    tryStatusList
                            .append(StringLocalizer
                                    .localizeJobDetailsStatusLine(
                                            "restored-from-image",
                                            new String[] {
                                                    st2,
                                                    str,
                                                    JobDataFormatter
                                                            .getTimeElapsedDisplayString(startRestoreTime,
                                                                    time) })
                                    + "\n");

                    startRestoreTime = null;
                    endRestoreTime = null;
                    time = null;
                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_BEGIN_OPERATION)) {
                // The second token picks one of five localized operation names. Any other token
                // leaves operation as it was, null at first, and that value also goes into the
                // END_OPERATION line.
                if (arg != null) {
                    stk = new StringTokenizer(arg);
                    startOpTime = new Long(stk.nextToken());
                    st2 = JobDataFormatter.getTimeDateDisplayString(new Long(
                            startOpTime.longValue()));

                    str = stk.nextToken();
                    if (str.equals(ActivityMonitorConstants.TRY_FILE_KEY_OPERATION_BACKUPDB))
                        operation = StringLocalizer
                                .localizeOperationText("operation-db-backup");
                    else if (str
                            .equals(ActivityMonitorConstants.TRY_FILE_KEY_OPERATION_DUPLICATE))
                        operation = StringLocalizer
                                .localizeOperationText("operation-duplicate");
                    else if (str
                            .equals(ActivityMonitorConstants.TRY_FILE_KEY_OPERATION_RESTORE))
                        operation = StringLocalizer
                                .localizeOperationText("operation-restore");
                    else if (str
                            .equals(ActivityMonitorConstants.TRY_FILE_KEY_OPERATION_VAULT))
                        operation = StringLocalizer
                                .localizeOperationText("operation-vault");
                    else if (str
                            .equals(ActivityMonitorConstants.TRY_FILE_KEY_OPERATION_VERIFY))
                        operation = StringLocalizer
                                .localizeOperationText("operation-verify");

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("begin-operation",
                                    new String[] { st2, operation })
                            + "\n");
                    st2 = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_END_OPERATION)) {
                // Needs BEGIN_OPERATION first. Afterwards the start time and the operation name
                // are cleared, so the next pair starts fresh.
                if ((startOpTime != null) && (arg != null)) {
                    time = new Long(arg);
                    endOpTime = time;

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine(
                                    "end-operation",
                                    new String[] {
                                            JobDataFormatter
                                                    .getTimeDateDisplayString(new Long(endOpTime
                                                            .longValue())),
                                            operation,
                                            JobDataFormatter
                                                    .getTimeElapsedDisplayString(startOpTime,
                                                            time) })
                            + "\n");

                    startOpTime = null;
                    endOpTime = null;
                    operation = null;

                    time = null;
                }
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_SESSION_ID)) {
                // Session and eject values are shown as given.
                trySessionId.setText(arg != null ? arg : "");
            } else if (cmd
                    .equals(ActivityMonitorConstants.TRY_FILE_KEY_NUMBER_OF_TAPES_TO_EJECT)) {
                tryMediaToEject.setText(arg != null ? arg : "");
            } else if (cmd.equals(ActivityMonitorConstants.TRY_FILE_KEY_LOG)) {
                // Log lines are split into five template arguments: the time, the severity mapped
                // to text, two single tokens, and the rest of the line kept whole. For "1000 2 a b
                // rest of text" the arguments are the formatted 1000, the text for severity 2, a,
                // b and "rest of text".
                if (arg != null) {
                    String slogArgs[] = new String[5];
                    String resArg = arg;
                    String temp;
                    Long whenSeen;
                    int pos = resArg.indexOf(" ");

                    // If any of the first four tokens has no space after it, continue drops the
                    // whole line, so a partial log entry never reaches the status area.
                    if (pos >= 0) {
                        // 1
                        temp = resArg.substring(0, pos).trim();
                        whenSeen = new Long(temp);
                        temp = JobDataFormatter
                                .getTimeDateDisplayString(new Long(whenSeen
                                        .longValue()));
                        slogArgs[0] = temp;
                        resArg = resArg.substring(pos + 1);

                        // 2
                        pos = resArg.indexOf(" ");
                        if (pos >= 0) {
                            temp = resArg.substring(0, pos).trim();
                            // The severity token has to parse as an integer before the mapper
                            // turns it into text.
                            temp = logSeverityMapper.getDisplayString(new Integer(temp));
                            slogArgs[1] = temp;
                            resArg = resArg.substring(pos + 1);
                        } else
                            continue;

                        // 3
                        pos = resArg.indexOf(" ");
                        if (pos >= 0) {
                            temp = resArg.substring(0, pos).trim();
                            slogArgs[2] = temp;
                            resArg = resArg.substring(pos + 1);
                        } else
                            continue;

                        // 4
                        pos = resArg.indexOf(" ");
                        if (pos >= 0) {
                            temp = resArg.substring(0, pos).trim();
                            slogArgs[3] = temp;
                            resArg = resArg.substring(pos + 1);
                        } else
                            continue;

                        // 5 & 6
                        slogArgs[4] = resArg;
                    } else
                        continue;

                    tryStatusList.append(StringLocalizer
                            .localizeJobDetailsStatusLine("error-log", slogArgs)
                            + "\n");
                }
            } else if (cmd.equals(ActivityMonitorConstants.TRY_FILE_KEY_PROCESS)) {
                // PROCESS lines hold a time and two more tokens, and all three go into the process
                // template.
                String slogArgs[] = new String[3];

                stk = new StringTokenizer(arg);
                time = new Long(stk.nextToken());
                str = JobDataFormatter.getTimeDateDisplayString(new Long(time.longValue()));
                slogArgs[0] = str;
                slogArgs[1] = stk.nextToken();
                slogArgs[2] = stk.nextToken();

                tryStatusList.append(StringLocalizer.localizeJobDetailsStatusLine(
                        "process", slogArgs) + "\n");
            } else if (cmd.startsWith("TEXT") && (arg != null)) {
                // general text that tells the user about the try
                flg = false;
                // Free text is added to the status area as it is, and it turns off the status
                // description that would otherwise be appended after the loop.
                tryStatusList.append(arg);
                tryStatusList.append("\n");
            }
        }

        // show the status description unless the try had its own text
        if ((!channel.isBackupExec()) && (flg == true)) {
            // Unless the channel is BackupExec or a TEXT line appeared, the last STATUS value is
            // looked up and appended as the description followed by the code, such as
            // "<description> (5)". A null description adds nothing.
            String statLine = null;
            if (statusText != null) {
                statLine = Troubleshooter.getShortDescription(new Integer(statusText));
                if (statLine != null)
                    tryStatusList.append(statLine + " (" + statusText + ")" + "\n");
            }
        }
    }

    // set button enablement states
    private void setButtonEnablement() {
        // The troubleshooter button is enabled once a try is recorded, and refresh only while the
        // job is not done. Both are recomputed on every jobChanged.
        if (job != null) {
            tsButton.setEnabled(job.getRecordedTryCount() > 0);
            refreshButton.setEnabled(!job.isDone());
        }
    }

    /**
     * Builds the details tab. The summary on top has the try selector, PID, storage unit or
     * session and media server or eject count on the left, and start, elapsed, end and rate on the
     * right. The try event log is in the middle, and the written totals for backups and the
     * troubleshooter button are at the bottom.
     */
    private JPanel createDetailsPanel() {
        int y = 0;

        Insets labelInsets = new Insets(5, 0, 5, 0);
        Insets fieldInsets = new Insets(5, 10, 5, 0);

        JPanel runCalPanel = new JPanel();
        runCalPanel.setLayout(new BorderLayout(2, 2));
        runCalPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        JPanel summaryPanel = new JPanel();
        summaryPanel.setLayout(new GridBagLayout());
        runCalPanel.add(summaryPanel, BorderLayout.NORTH);

        // Create left and right panels containing general status info fields
        JPanel summaryLeftPanel = new JPanel();
        summaryLeftPanel.setLayout(new GridBagLayout());

        JPanel summaryRightPanel = new JPanel();
        summaryRightPanel.setLayout(new GridBagLayout());

        // The summary is three cells in one row: left block, horizontal glue, right block, with
        // the glue between the two blocks.
        Utilities.constrain(summaryLeftPanel, summaryPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 0, 0), 1, 0, 1,
                1);

        Utilities.constrain(Box.createHorizontalGlue(), summaryPanel, 1, y,
                GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 0, 0), 1, 0, 1, 1);

        Utilities.constrain(summaryRightPanel, summaryPanel, 2, y,
                GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 0, 0), 1, 0, 1,
                1);

        // The left block's rows restart at 0. Each caption goes in column 0 and each value in
        // column 1, and y moves on after the value.
        y = 0;

        tryLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(tryLabel, summaryLeftPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, new Insets(15, 0, 5, 0), 1.0,
                0.0, 1, 1);

        // The spinner is created here and given a new range later by updateDetails. Registering
        // this frame as its listener sends every change to stateChanged.
        tryNumberSpinner = new CommonNumberSpinner(1, 1, 3);
        tryNumberSpinner.setMinimumValue(1);
        tryNumberSpinner.addChangeListener(this);
        Utilities.constrain(tryNumberSpinner, summaryLeftPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        JLabel jobPidLabel = new JLabel(
                StringLocalizer.localizeJobDetailsLabel("try-job-pid-label"));
        jobPidLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(jobPidLabel, summaryLeftPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

        Utilities.constrain(tryJobPid, summaryLeftPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        // Vault jobs show the session id, and later the media to eject, in place of the storage
        // unit and the media server.
        if (job.isVault()) {
            JLabel sessionIdLabel = new JLabel(
                    StringLocalizer.localizeJobDetailsLabel("try-session-id"));
            sessionIdLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(sessionIdLabel, summaryLeftPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

            Utilities.constrain(trySessionId, summaryLeftPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        } else {

            JLabel storageUnitLabel = new JLabel(

            StringLocalizer.localizeJobDetailsLabel("try-storage-unit-label"));

            storageUnitLabel.setHorizontalAlignment(SwingConstants.LEFT);

            Utilities.constrain(storageUnitLabel, summaryLeftPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

            Utilities.constrain(tryDestinationStorageUnit, summaryLeftPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        }

        if (job.isVault()) {
            JLabel mediaToEjectLabel = new JLabel(
                    StringLocalizer.localizeJobDetailsLabel("try-media_to_eject"));
            mediaToEjectLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(mediaToEjectLabel, summaryLeftPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

            Utilities.constrain(tryMediaToEject, summaryLeftPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        } else {
            JLabel mediaServerLabel = new JLabel(
                    StringLocalizer
                            .localizeJobDetailsLabel("try-media-server-label"));
            mediaServerLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(mediaServerLabel, summaryLeftPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

            Utilities.constrain(tryMediaServer, summaryLeftPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        }

        // The right block's rows restart at 0. Its first row uses the same larger top inset as the
        // try label on the left.
        y = 0;

        JLabel startedLabel = new JLabel(
                StringLocalizer.localizeJobDetailsLabel("try-started-label"));
        startedLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(startedLabel, summaryRightPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, new Insets(15, 0, 5, 0), 1.0,
                0.0, 1, 1);

        Utilities.constrain(tryStarted, summaryRightPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, new Insets(15, 10, 5, 0), 1.0,
                0.0, 1, 1);

        JLabel elapsedLabel = new JLabel(
                StringLocalizer.localizeJobDetailsLabel("try-elapsed-label"));
        elapsedLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(elapsedLabel, summaryRightPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

        Utilities.constrain(tryElapsed, summaryRightPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        JLabel endedLabel = new JLabel(
                StringLocalizer.localizeJobDetailsLabel("try-ended-label"));
        endedLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(endedLabel, summaryRightPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

        Utilities.constrain(tryEnded, summaryRightPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        JLabel kbpsLabel = new JLabel(
                StringLocalizer
                        .localizeJobDetailsLabel("try-kbytes-per-second-label"));
        kbpsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(kbpsLabel, summaryRightPanel, 0, y,
                GridBagConstraints.NORTHWEST, 0, labelInsets, 1.0, 0.0, 1, 1);

        Utilities.constrain(tryKBytesPerSecond, summaryRightPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, fieldInsets, 1.0, 0.0, 1, 1);

        // status panel
        JPanel statPanel = new JPanel();
        statPanel.setLayout(new BorderLayout(2, 2));
        runCalPanel.add(statPanel, BorderLayout.CENTER);

        // The status caption reuses the localized label of field 3.
        statPanel.add(new JLabel(StringLocalizer
                .localizeJobFieldLabel(3)),
                BorderLayout.NORTH);

        tryStatusList.setEditable(false);
        tryStatusList.setRows(0);

        // The try log scrolls in both directions as needed, because log lines can be long and
        // numerous.
        JScrollPane jsp = new JScrollPane(tryStatusList);
        jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        statPanel.add(jsp);

        // bottom panel
        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout(2, 2));
        bottomPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        runCalPanel.add(bottomPanel, BorderLayout.SOUTH);

        // Written kilobytes and file counts are laid out only for backup jobs. The troubleshooter
        // button placed after this block must already exist from createOverviewPanel.
        boolean isBackup = job.isBackup();
        if (isBackup) {
            // kbytes written and files written
            JPanel fileSystemPanel = new JPanel();
            fileSystemPanel.setLayout(new GridBagLayout());
            bottomPanel.add(fileSystemPanel, BorderLayout.WEST);
            int yy = 0;
            Utilities.constrain(new JLabel(StringLocalizer
                            .localizeJobDetailsLabel("try-kbytes-written-label")),
                    fileSystemPanel, 0, yy, GridBagConstraints.NORTHWEST, 0,
                    new Insets(0, 0, 0, 0), 0.0, 1.0, 1, 1);
            Utilities.constrain(tryKBytesWritten, fileSystemPanel, 1, yy++,
                    GridBagConstraints.NORTHWEST, 0, new Insets(0, 5, 0, 0), 0.0,
                    1.0, 1, 1);
            Utilities.constrain(new JLabel(
                    StringLocalizer
                            .localizeJobDetailsLabel("try-files-written-label")),
                    fileSystemPanel, 0, yy, GridBagConstraints.NORTHWEST, 0,
                    new Insets(0, 0, 0, 0), 0.0, 1.0, 1, 1);
            Utilities.constrain(tryFilesWritten, fileSystemPanel, 1, yy++,
                    GridBagConstraints.NORTHWEST, 0, new Insets(0, 5, 0, 0), 0.0,
                    1.0, 1, 1);
        }

        // troubleshooter button
        bottomPanel.add(tsButton, BorderLayout.EAST);

        return runCalPanel;
    }

    /**
     * Builds the footer: path and percent captions with their values on top, and the progress bar
     * on the left with the refresh and close buttons on the right below them.
     */
    private JPanel createFooterPanel() {
        // actions panel
        final JPanel actionsPanel = new JPanel();
        actionsPanel.setBorder(new EmptyBorder(5, 15, 5, 5));
        add(actionsPanel, BorderLayout.SOUTH);
        actionsPanel.setLayout(new BorderLayout(2, 2));

        JPanel btnsPanel = new JPanel();
        btnsPanel.setLayout(new BorderLayout(2, 2));
        actionsPanel.add(btnsPanel, BorderLayout.SOUTH);

        JPanel southBtnsPanel = new JPanel();
        // The buttons sit in a single row of equal cells with 5 pixels between them.
        southBtnsPanel.setLayout(new GridLayout(1, 0, 5, 0));
        btnsPanel.add(southBtnsPanel, BorderLayout.EAST);

        // refresh button
        refreshButton = new CommonImageButton(StringLocalizer
                .getButtonLabelMapping("refresh"));
        refreshButton.setActionCommand("refresh");

        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Refresh asks the channel to reload this job's details and to refresh at once,
                // then updates the time values and redraws both tabs from what the job holds now.
                channel.refreshDetails(job.getJobId());
                channel.forceRefresh();
                job.updateTimeData();
                updateOverview();
                updateDetails();
            }
        });

        southBtnsPanel.add(refreshButton);

        // close button
        closeButton = new CommonImageButton(StringLocalizer
                .getButtonLabelMapping("button-close"));
        closeButton.setActionCommand("button-close");

        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        southBtnsPanel.add(closeButton);

        // progress bar and path name
        int y = 0;

        // path name and percent complete
        JPanel northBtnsPanel = new JPanel();
        northBtnsPanel.setLayout(new GridBagLayout());

        // Two rows: path name, then percent complete, each with its caption in column 0 and its
        // value in column 1.
        JLabel pathNameLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(16));
        pathNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(pathNameLabel, northBtnsPanel, 0, y, GridBagConstraints.NORTHWEST,
                0, new Insets(0, 0, 0, 0), 0.0, 1.0, 1, 1);

        Utilities.constrain(pathName, northBtnsPanel, 1, y++, GridBagConstraints.NORTHWEST,
                0, new Insets(0, 0, 0, 0), 0.0, 1.0, 1, 1);

        JLabel percentLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(17));
        percentLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(percentLabel, northBtnsPanel, 0, y, GridBagConstraints.NORTHWEST,
                0, new Insets(5, 0, 0, 0), 0.0, 1.0, 1, 1);

        Utilities.constrain(percentComplete, northBtnsPanel, 1, y++,
                GridBagConstraints.NORTHWEST, 0, new Insets(5, 5, 0, 0), 0.0, 1.0,
                1, 1);

        JPanel northketsOutPanel = new JPanel();
        northketsOutPanel.setLayout(new BorderLayout());
        northketsOutPanel.add(northBtnsPanel, BorderLayout.WEST);
        actionsPanel.add(northketsOutPanel, BorderLayout.NORTH);

        // percent complete progress bar
        try {
            // The bar covers 0 to 100 and takes its value from the PercentCell set in
            // updateOverview.
            percentCompleteProgressBar = new JProgressBar();
            percentCompleteProgressBar.setMinimum(0);
            percentCompleteProgressBar.setMaximum(100);
        } catch (Exception e) {
            e.printStackTrace();
            System.err
                    .println("JobDetailsFrame.jobChanged - unable to create progress bar.");
        }

        JPanel percentCompletePanel = new JPanel();
        percentCompletePanel.setLayout(new GridBagLayout());
        Utilities.constrain(percentCompleteProgressBar,
                percentCompletePanel,
                0,
                0,
                GridBagConstraints.NORTHWEST,
                0,
                new Insets(0, 0, 0, 0),
                1.0,
                0.0,
                1,
                1);

        // percent complete panel goes on the left
        btnsPanel.add(percentCompletePanel, BorderLayout.WEST);

        // Needs createOverviewPanel to have run already, because jobOverviewPanel is the component
        // selected in the tab pane.
        jobDetailsTabbedPane.setSelectedIndex(-1);
        jobDetailsTabbedPane.setSelectedComponent(jobOverviewPanel);

        return actionsPanel;
    }

    /**
     * Populate the overview tab with the data from the job
     */
    private JPanel createOverviewPanel() {
        // Builds the overview tab: a captioned field grid on the west, and the file list and
        // status list in the center. It also fills every field label that is set only here.
        int y = 0;

        Insets labelInsets = new Insets(5, 0, 0, 0);
        Insets fieldInsets = new Insets(5, 5, 0, 0);

        // The Sec insets add a wider top gap and so start a new group of rows.
        Insets labelInsetsSec = new Insets(15, 0, 0, 0);
        Insets fieldInsetsSec = new Insets(15, 5, 0, 0);

        jobOverviewPanel = new JPanel();
        jobOverviewPanel.setLayout(new BorderLayout(2, 2));

        // create west panels
        JPanel westPanel = new JPanel();
        jobOverviewPanel.add(westPanel, BorderLayout.WEST);

        JPanel generalPanel = new JPanel();
        westPanel.add(generalPanel, BorderLayout.NORTH);
        generalPanel.setLayout(new GridBagLayout());

        // job type
        JLabel jobTypeLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(1));

        jobTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);

        Utilities.constrain(jobTypeLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                labelInsets, 1, 0, 1, 1);

        Utilities.constrain(jobType, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsets, 1, 0, 1, 1);

        // A backup type row only for backups. Vault jobs then get device, vault, profile and
        // master rows, and other jobs get client and master rows.
        boolean isBackup = job.isBackup();
        if (isBackup) {
            JLabel backupTypeLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(54));
            backupTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(backupTypeLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(backupType, generalPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 2, fieldInsets, 1, 0, 1, 1);
        }

        if (job.isVault()) {
            JLabel deviceLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(48));
            deviceLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(deviceLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsetsSec, 1, 0, 1, 1);
            Utilities.constrain(device, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsetsSec, 1, 0, 1, 1);

            JLabel vaultLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(49));
            vaultLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(vaultLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST,
                    2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(vault, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsets, 1, 0, 1, 1);

            JLabel profileLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(50));
            profileLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(profileLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(profile, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsets, 1, 0, 1, 1);

            JLabel master = new JLabel(StringLocalizer.localizeJobFieldLabel(25));
            master.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(master, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                    labelInsetsSec, 1, 0, 1, 1);
            Utilities.constrain(masterServer, generalPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 2, fieldInsetsSec, 1, 0, 1, 1);

        } else {
            JLabel clientLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(6));
            clientLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(clientLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsetsSec, 1, 0, 1, 1);
            Utilities.constrain(client, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsetsSec, 1, 0, 1, 1);

            JLabel master = new JLabel(StringLocalizer.localizeJobFieldLabel(25));
            master.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(master, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                    labelInsets, 1, 0, 1, 1);
            Utilities.constrain(masterServer, generalPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 2, fieldInsets, 1, 0, 1, 1);
        }

        JLabel policyLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(4));

        policyLabel.setHorizontalAlignment(SwingConstants.LEFT);

        Utilities.constrain(policyLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                labelInsetsSec, 1, 0, 1, 1);

        Utilities.constrain(policy, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsetsSec, 1, 0, 1, 1);

        JLabel policyTypeLabel = new JLabel(StringLocalizer.localizeJobFieldLabel(21));
        policyTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(policyTypeLabel, generalPanel, 0, y,
                GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
        Utilities.constrain(policyType, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsets, 1, 0, 1, 1);

        JLabel scheduleLabel = new JLabel(StringLocalizer.localizeJobFieldLabel(5));
        scheduleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(scheduleLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                labelInsets, 1, 0, 1, 1);
        Utilities.constrain(schedule, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsets, 1, 0, 1, 1);

        JLabel scheduleTypeLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(22));
        scheduleTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(scheduleTypeLabel, generalPanel, 0, y,
                GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
        Utilities.constrain(scheduleType, generalPanel, 1, y++, GridBagConstraints.NORTHWEST,
                2, fieldInsets, 1, 0, 1, 1);

        // Priority, owner, group and compression rows are left out for vault jobs, as is the
        // retention row further down.
        if (!job.isVault()) {
            JLabel priorityLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(23));
            priorityLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(priorityLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsetsSec, 1, 0, 1, 1);
            Utilities.constrain(priority, generalPanel, 1, y++, GridBagConstraints.NORTHWEST,
                    2, fieldInsetsSec, 1, 0, 1, 1);

            JLabel ownerLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(19));
            ownerLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(ownerLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST,
                    2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(owner, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsets, 1, 0, 1, 1);

            JLabel groupLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(24));
            groupLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(groupLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(group, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsets, 1, 0, 1, 1);

            JLabel compressionLabel = new JLabel(StringLocalizer
                    .localizeJobFieldLabel(28));
            compressionLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(compressionLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(compression, generalPanel, 1, y++,
                    GridBagConstraints.NORTHWEST, 2, fieldInsets, 1, 0, 1, 1);
        }

        JLabel startedLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(8));

        startedLabel.setHorizontalAlignment(SwingConstants.LEFT);

        Utilities.constrain(startedLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                labelInsetsSec, 1, 0, 1, 1);

        Utilities.constrain(jobStarted, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsetsSec, 1, 0, 1, 1);

        JLabel elapsedLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(9));
        elapsedLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(elapsedLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                labelInsets, 1, 0, 1, 1);
        Utilities.constrain(jobElapsed, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsets, 1, 0, 1, 1);

        JLabel endedLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(10));
        endedLabel.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(endedLabel, generalPanel, 0, y, GridBagConstraints.NORTHWEST, 2,
                labelInsets, 1, 0, 1, 1);
        Utilities.constrain(jobEnded, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                fieldInsets, 1, 0, 1, 1);

        if (!job.isVault()) {
            // retention
            JLabel retentionLabel = new JLabel(StringLocalizer
                    .localizeJobDetailsLabel("retention-label"));
            retentionLabel.setHorizontalAlignment(SwingConstants.LEFT);
            Utilities.constrain(retentionLabel, generalPanel, 0, y,
                    GridBagConstraints.NORTHWEST, 2, labelInsets, 1, 0, 1, 1);
            Utilities.constrain(retention, generalPanel, 1, y++, GridBagConstraints.NORTHWEST, 2,
                    fieldInsets, 1, 0, 1, 1);
        }

        // Center panels
        JPanel dataPanel = new JPanel();
        jobOverviewPanel.add(dataPanel);

        dataPanel.setLayout(new StackLayout(1, 0));

        JLabel jobInformationLabel = new JLabel(StringLocalizer
                .localizeJobDetailsLabel("file-list-label"));

        dataPanel.add(jobInformationLabel, "Left Bottom Fill*1 Flush");

        // The file list and the status list each scroll in both directions only when their text
        // overflows.
        JScrollPane informationScroller = new JScrollPane(jobInformation);
        informationScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        informationScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        dataPanel.add(informationScroller, "Left Center Fill*7 Flush");

        JLabel statusLabel = new JLabel(StringLocalizer
                .localizeJobFieldLabel(3));
        dataPanel.add(statusLabel, "Left Bottom Fill*1 Flush");

        JScrollPane statusScroller = new JScrollPane(statusList);
        statusScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        statusScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        dataPanel.add(statusScroller, "Left Center Fill*4 Flush");

        // tsButton is created here but placed on the details tab by createDetailsPanel; it opens
        // or fronts a troubleshooter.
        tsButton = new CommonImageButton(StringLocalizer
                .getButtonLabelMapping("troubleshooter"));

        tsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showTroubleshooter();
            }
        });

        tsButton.setActionCommand("troubleshooter");

        // Every label is filled, including ones not laid out for this job type, so the update
        // methods need no type checks.
        jobId.setText(job.getFieldValue(0));
        jobType.setText(job.getFieldValue(1));

        backupTypeLabel.setText(JobDataFormatter.getSubTypeLabel(job));

        backupType.setText(job.getFieldValue(20));
        client.setText(job.getFieldValue(6));

        masterServer.setText(job.getFieldValue(25));

        policy.setText(job.getFieldValue(4));
        policyType.setText(job.getFieldValue(21));

        schedule.setText(job.getFieldValue(5));
        scheduleType.setText(job.getFieldValue(22));
        priority.setText(job.getFieldValue(23));
        owner.setText(job.getFieldValue(19));
        group.setText(job.getFieldValue(24));

        device.setText(job.getFieldValue(48));
        vault.setText(job.getFieldValue(49));
        profile.setText(job.getFieldValue(50));

        compression.setText(job.getFieldValue(28));

        // Retention is shown only for backups that have a mapper for their master server.
        if (job.isBackup() && retentionMapper != null)
            retention.setText(retentionMapper.getDisplayString(job));
        else
            retention.setText("");

        jobStarted.setText(job.getFieldValue(8));

        return jobOverviewPanel;

    }

    /**
     * Opens or fronts a troubleshooter for the selected try's status, or a plain lookup when no
     * status is known.
     */
    private void showTroubleshooter() {
        int val = -1;
        int argVal = -1;
        String sval = null;

        // backup exec jobs get no status lookup, only the plain troubleshooter
        if (!channel.isBackupExec()) {
            val = tryNumberSpinner.getCurrentValue();

            if ((val > 0) && (job.getRecordedTryCount() > 0)) {
                // The status of the selected try, with try 2 reading index 1. It has to parse as
                // an integer.
                sval = job.getTryStatus(val - 1);
            }

            if (sval != null) {
                argVal = new Integer(sval).intValue();
            }
        }

        Integer instanceID = null;

        // before we go to the trouble of creating a new troubleshooter lookup dialog,
        // check to see if we already have one, if so, front it.
        if (troubleshooters != null) {
            // Key 0 is the plain lookup; keys 1 and up are tries.
            if (val > 0) {
                instanceID = (Integer) troubleshooters.get(new Integer(val));
            } else {
                instanceID = (Integer) troubleshooters.get(new Integer(0));
            }
        }

        //if it stil isn't null, we have one already
        if (instanceID != null) {
            // if we successfully fronted the window, instanceID is still valid.
            // otherwise, we need to null it out and create a new troubleshooter
            if (Troubleshooter.toFront(instanceID)) {
                return;
            } else {
                instanceID = null;
            }
        }

        // if we get here, we need to create a new troubleshooter.  we must remember
        // that some troubleshooters were launched from this window so we can destroy
        // the corresponding troubleshooter data when the window is closed.
        //
        if (troubleshooters == null)
            troubleshooters = new Hashtable();

        // The plain lookup opens when no try is selected or no status was found. Otherwise the
        // lookup starts at the status and is titled with the job id and try number; for try 2 with
        // status 13 the instance is stored under key 2.
        if ((val <= 0) || (argVal < 0)) {
            instanceID = Troubleshooter.showLookup(this);
            troubleshooters.put(new Integer(0), instanceID);
        } else {
            String jobAttempt = ((job.getIntegerJobId()).toString());
            String tryNum = ((new Integer(val)).toString());
            String titleArgs[] = { jobAttempt, tryNum };
            String titleString = StringLocalizer
                    .localizeFrameTitleId("job-attempt-troubleshooter-title",
                            titleArgs);
            instanceID = Troubleshooter.showLookup(this, argVal, titleString);
            troubleshooters.put(new Integer(val), instanceID);
        }
    }

    /**
     * Header row: the id caption and value, then the state caption and value. Each value has a
     * wide right inset that pushes the next pair over.
     */
    private JPanel createHeaderPanel() {
        int x = 0;

        // header panel
        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new GridBagLayout());
        headerPanel.setBorder(new EmptyBorder(5, 10, 0, 0));

        JLabel att = new JLabel(StringLocalizer
                .localizeJobFieldLabel(0));
        att.setHorizontalAlignment(SwingConstants.LEFT);
        Utilities.constrain(att, headerPanel, x++, 0, GridBagConstraints.SOUTHWEST, 0,
                new Insets(0, 0, 0, 0), 1, 1, 1, 1);

        // The field label is swapped for one holding the numeric id. createOverviewPanel later
        // sets this new label's text to field 0.
        jobId = new JLabel((new Integer(job.getJobId())).toString());
        Utilities.constrain(jobId, headerPanel, x++, 0, GridBagConstraints.SOUTHWEST, 0,
                new Insets(2, 0, 0, 150), 1, 1, 1, 1);

        JLabel sta = new JLabel(StringLocalizer
                .localizeJobFieldLabel(2));

        sta.setHorizontalAlignment(SwingConstants.LEFT);

        Utilities.constrain(sta, headerPanel, x++, 0, GridBagConstraints.SOUTHWEST, 0,
                new Insets(0, 0, 0, 0), 1, 1, 1, 1);

        Utilities.constrain(jobState, headerPanel, x++, 0, GridBagConstraints.SOUTHWEST,
                0, new Insets(2, 0, 0, 150), 1, 1, 1, 1);

        return headerPanel;
    }

    /**
     * Two frames compare equal when their jobs print the same, because toString returns the job's
     * text; o must not be null.
     */
    public boolean equals(Object o) {
        return toString().equals(o.toString());
    }

    public String toString() {
        return job.toString();
    }

}
