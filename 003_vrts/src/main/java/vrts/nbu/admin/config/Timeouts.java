/*
 * Presents timeout and queue settings as a form of number spinners and tri-state check boxes, and
 * moves their values between that form and the HPD property calls. getMyDisplayComponent builds
 * and lays out the controls; refreshPanel then fills each one from the first host's prefixed key
 * when isPropertySame reports true for that key, and otherwise leaves it blank or in state 1.
 * updateChangedProperties writes back each spinner that is not blank and each check box not in
 * state 1 through setPropertyForAllHosts, while the three reset methods pass keys to HPD for
 * reverting. Every method that touches CLI_GA_MEDIA_MNT_TIMEOUT first checks whether its spinner
 * is visible, so that key follows whatever visibility refreshPanel last set from the host type.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

/**
 * The controls are created only in getMyDisplayComponent, so these fields stay null until it has
 * run, and refreshPanel, stateChanged, updateChangedProperties and the reset methods all
 * dereference them. lastFocus is compared by identity against these same fields to pick out the
 * one control a partial refresh or reset acts on.
 */
class Timeouts extends ConfigObject implements LocalizedConstants, ChangeListener {
    JPanel displayComponent;
    CommonLabel clClientConnectTimeout;
    CommonLabel clClientReadTimeout;
    CommonLabel clBackupStartNotifyTimeout;
    CommonLabel clBackupEndNotifyTimeout;
    CommonLabel clFileBrowseTimeout;
    CommonLabel clMediaServerConnectTimeout;
    CommonLabel clEnforceMediaMountTimeoutAfter;
    CommonLabel clBPTMQueryTimeout;
    CommonLabel clTimeoutInQueue;
    /**
     * Each spinner gets its own unit label because a Swing component can sit in only one container
     * position; clSeconds4, beside the file browse spinner, is the only one whose text
     * stateChanged changes.
     */
    CommonLabel clSeconds;
    CommonLabel clSeconds1;
    CommonLabel clSeconds2;
    CommonLabel clSeconds3;
    CommonLabel clSeconds4;
    CommonLabel clSeconds5;
    CommonLabel clSeconds6;
    CommonLabel clSeconds7;
    /**
     * Unit label for the media mount spinner; refreshPanel shows and hides it together with that
     * spinner and its caption.
     */
    CommonLabel clMinutes;
    AutoNumberSpinner ansClientConnectTimeout;
    AutoNumberSpinner ansClientReadTimeout;
    AutoNumberSpinner ansBackupStartNotifyTimeout;
    AutoNumberSpinner ansBackupEndNotifyTimeout;
    AutoNumberSpinner ansFileBrowseTimeout;
    AutoNumberSpinner ansMediaServerConnectTimeout;
    AutoNumberSpinner ansEnforceMediaMountTimeoutAfter;
    AutoNumberSpinner ansBPTMQueryTimeout;
    AutoNumberSpinner ansTimeoutInQueue;
    TriStateCheckBox tcbWaitInQueue;
    TriStateCheckBox tcbQueueOnError;
    /**
     * Returned unchanged by getDisplayName.
     */
    String title = LocalizedConstants.SS_Timeout;

    String getDisplayName() {

        return title;
    }

    ImageIcon getImageIcon() {
        // Builds a new ImageIcon from URL_GF_Timeouts on every call rather than caching one.
        return new ImageIcon(this.URL_GF_Timeouts);
    }

    /**
     * Creates every label, spinner and check box, then places them in two nested GridBagLayout
     * panels: mainPane holds the client, backup, file browse, media server and media mount rows,
     * and a titled queuePane is appended below them. Each setting uses a caption row above a row
     * holding its spinner plus unit label, two settings per row pair.
     */
    protected JPanel getMyDisplayComponent() {
        this.clClientConnectTimeout = new CommonLabel(LocalizedConstants.LB_Clientconnecttimeout);
        this.clClientReadTimeout = new CommonLabel(LocalizedConstants.LB_Clientreadtimeout);
        this.clBackupStartNotifyTimeout = new CommonLabel(LocalizedConstants.LB_Backupstartnotify_timeout);
        this.clBackupEndNotifyTimeout = new CommonLabel(LocalizedConstants.LB_Backupendnotify_timeout);
        this.clFileBrowseTimeout = new CommonLabel(LocalizedConstants.LB_Filebrowse_timeout);
        this.clMediaServerConnectTimeout = new CommonLabel(LocalizedConstants.LB_Mediaserverconnect_timeout);
        this.clEnforceMediaMountTimeoutAfter = new CommonLabel(LocalizedConstants.LB_Enforcemediamounttimeoutafter);
        this.clBPTMQueryTimeout = new CommonLabel(LocalizedConstants.LB_BPTMquerytimeout);
        this.clTimeoutInQueue = new CommonLabel(LocalizedConstants.LB_Timeoutinqueue);
        this.clSeconds = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds1 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds2 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds3 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds4 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds5 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds6 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clSeconds7 = new CommonLabel(LocalizedConstants.LB_sec);
        this.clMinutes = new CommonLabel(LocalizedConstants.LB_Min);
        this.ansClientConnectTimeout = new AutoNumberSpinner(5, 0, 0, 32767);
        this.ansClientReadTimeout = new AutoNumberSpinner(5, 0, 0, 32767);
        this.ansBackupStartNotifyTimeout = new AutoNumberSpinner(5, 0, 0, 32767);
        this.ansBackupEndNotifyTimeout = new AutoNumberSpinner(5, 0, 0, 32767);
        // Unlike the other seconds spinners, this one passes -1 as its third argument, which
        // matches the -1 fallback in refreshPanel and the -1 case that stateChanged shows as none.
        this.ansFileBrowseTimeout = new AutoNumberSpinner(5, 0, -1, 32767);
        this.ansMediaServerConnectTimeout = new AutoNumberSpinner(5, 0, 0, 32767);
        this.ansEnforceMediaMountTimeoutAfter = new AutoNumberSpinner(5, 0, 5, 32767);

        // 0 is accepted in addition to the 5..32767 range
        long[] allowedValues = new long[1];
        allowedValues[0] = 0L;
        this.ansEnforceMediaMountTimeoutAfter.setAllowedLongs(allowedValues);

        this.ansBPTMQueryTimeout = new AutoNumberSpinner(5, 0, 0, 32767);
        // The queue spinner uses 60 and 99999 as its last two arguments, so the 36000 fallback set
        // in refreshPanel lies between them.
        this.ansTimeoutInQueue = new AutoNumberSpinner(5, 0, 60, 99999);
        this.tcbWaitInQueue = new TriStateCheckBox(LocalizedConstants.BT_Waitinqueue);
        this.tcbQueueOnError = new TriStateCheckBox(LocalizedConstants.BT_Queueonerror);

        // The only control registered with this listener. stateChanged casts every event source to
        // AutoNumberSpinner, so registering a check box here would throw a ClassCastException.
        ansFileBrowseTimeout.addChangeListener(this);

        // Insets take top, left, bottom, right: the 15 bottom gap separates each spinner row from
        // the caption row below it, and the 5 left gap separates a unit label from its spinner.
        final Insets zeroInset = new Insets(0, 0, 0, 0);
        final Insets twentyFiveFourInset = new Insets(0, 0, 15, 0);
        final Insets fiveTwentyFiveInset = new Insets(0, 5, 15, 0);
        final Insets fiveZeroInset = new Insets(0, 5, 0, 0);
        final Insets zeroTwentyFiveInset = new Insets(0, 0, 0, 25);
        final Insets zeroFiftyInset = new Insets(0, 0, 0, 50);

        JPanel queuePane = new JPanel(new GridBagLayout());
        queuePane.setBorder(new TitledBorder(LocalizedConstants.SS_Queue));
        int row = 0;
        int col = 0;
        // Trace of the column counter: the first caption goes at column 0 and col becomes 1, then
        // ++col makes it 2, so the second caption starts at column 2; both span two columns,
        // lining up with the spinner and unit pairs below.
        GUIHelper.addTo(queuePane, this.clBPTMQueryTimeout, col++, row, 2, 1, 0.0, 0.0, 17, 0, zeroTwentyFiveInset, 0, 0);
        GUIHelper.addTo(queuePane, this.clTimeoutInQueue, ++col, row++, 2, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        col = 0;
        // Spinner, unit, spinner, unit land in columns 0, 1, 2 and 3; the last call's row++ moves
        // to the check box row.
        GUIHelper.addTo(queuePane, ansBPTMQueryTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        GUIHelper.addTo(queuePane, this.clSeconds6, col++, row, 1, 1, 0.0, 0.0, 17, 0, fiveZeroInset, 0, 0);
        GUIHelper.addTo(queuePane, this.ansTimeoutInQueue, col++, row, 1, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        GUIHelper.addTo(queuePane, this.clSeconds7, col++, row++, 1, 1, 0.0, 0.0, 17, 0, fiveZeroInset, 0, 0);
        col = 0;
        // Same 0 then 2 pattern as the captions, so each check box sits over one spinner and unit
        // pair.
        GUIHelper.addTo(queuePane, this.tcbWaitInQueue, col++, row, 2, 1, 0.0, 0.0, 17, 0, zeroFiftyInset, 0, 0);
        GUIHelper.addTo(queuePane, this.tcbQueueOnError, ++col, row++, 2, 1, 0.0, 0.0, 17, 0, zeroFiftyInset, 0, 0);

        JPanel mainPane = new JPanel(new GridBagLayout());
        row = 0;
        col = 0;
        // Repeats the queue pane pattern: captions at columns 0 and 2 spanning two columns, then
        // the value row at columns 0 to 3, with col reset to 0 before each row.
        GUIHelper.addTo(mainPane, this.clClientConnectTimeout, col++, row, 2, 1, 0.0, 0.0, 17, 0, zeroTwentyFiveInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clClientReadTimeout, ++col, row++, 2, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        col = 0;
        GUIHelper.addTo(mainPane, ansClientConnectTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clSeconds, col++, row, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        GUIHelper.addTo(mainPane, this.ansClientReadTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clSeconds1, col++, row++, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        col = 0;
        GUIHelper.addTo(mainPane, this.clBackupStartNotifyTimeout, col++, row, 2, 1, 0.0, 0.0, 17, 0, zeroTwentyFiveInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clBackupEndNotifyTimeout, ++col, row++, 2, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        col = 0;
        GUIHelper.addTo(mainPane, ansBackupStartNotifyTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clSeconds2, col++, row, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        GUIHelper.addTo(mainPane, this.ansBackupEndNotifyTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clSeconds3, col++, row++, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        col = 0;
        GUIHelper.addTo(mainPane, this.clFileBrowseTimeout, col++, row, 2, 1, 0.0, 0.0, 17, 0, zeroTwentyFiveInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clMediaServerConnectTimeout, ++col, row++, 2, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        col = 0;
        GUIHelper.addTo(mainPane, ansFileBrowseTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clSeconds4, col++, row, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        GUIHelper.addTo(mainPane, this.ansMediaServerConnectTimeout, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clSeconds5, col++, row++, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        col = 0;
        // This caption is alone on its row and col is not advanced, so the next call still starts
        // at column 0.
        GUIHelper.addTo(mainPane, this.clEnforceMediaMountTimeoutAfter, col, row++, 2, 1, 0.0, 0.0, 17, 0, zeroInset, 0, 0);
        col = 0;
        GUIHelper.addTo(mainPane, ansEnforceMediaMountTimeoutAfter, col++, row, 1, 1, 0.0, 0.0, 17, 0, twentyFiveFourInset, 0, 0);
        GUIHelper.addTo(mainPane, this.clMinutes, col++, row++, 1, 1, 0.0, 0.0, 17, 0, fiveTwentyFiveInset, 0, 0);
        // The queue pane goes on the row after the media mount row, at column 0 and spanning all
        // four columns.
        GUIHelper.addTo(mainPane, queuePane, 0, row, 4, 1, 0.0, 0.0, 17, 1, zeroInset, 0, 0);
        return mainPane;
    }

    /**
     * With refreshAll false, only the control equal to lastFocus is reloaded; the visibility
     * toggle at the top always runs. Each spinner block follows one shape: when isPropertySame is
     * true for the key, blanks are disallowed and the value parsed from the first host's prefixed
     * key is shown; otherwise blanks are allowed and the spinner is cleared. Any text that
     * Integer.parseInt rejects drops to a fixed fallback value instead.
     */
    protected void refreshPanel(boolean refreshAll) {
        String firstHostName = HPD.getFirstHostName();
        // For a first host named hostA, the key read below becomes hostA.CLIENT_CONNECT_TIMEOUT.
        String hostPrefix = firstHostName + ".";
        // Visibility must be settled before the media mount block at the bottom, which reads
        // isVisible to decide whether to load that spinner at all.
        if(HPD.getHostType() == 1) {
            ansEnforceMediaMountTimeoutAfter.setVisible(true);
            clEnforceMediaMountTimeoutAfter.setVisible(true);
            clMinutes.setVisible(true);
        } else {
            ansEnforceMediaMountTimeoutAfter.setVisible(false);
            clEnforceMediaMountTimeoutAfter.setVisible(false);
            clMinutes.setVisible(false);
        }

        if(refreshAll || lastFocus == ansClientConnectTimeout) {
            try {
                if(HPD.isPropertySame("CLIENT_CONNECT_TIMEOUT")) {
                    this.ansClientConnectTimeout.setAllowBlank(false);
                    this.ansClientConnectTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "CLIENT_CONNECT_TIMEOUT")));
                } else {
                    this.ansClientConnectTimeout.setAllowBlank(true);
                    this.ansClientConnectTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                // Fallback when parsing fails; the setAllowBlank call made just before the parse
                // stays in force.
                this.ansClientConnectTimeout.setCurrentValue(300);
            }
        }

        if(refreshAll || lastFocus == ansClientReadTimeout) {
            try {
                if(HPD.isPropertySame("CLIENT_READ_TIMEOUT")) {
                    this.ansClientReadTimeout.setAllowBlank(false);
                    this.ansClientReadTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "CLIENT_READ_TIMEOUT")));
                } else {
                    this.ansClientReadTimeout.setAllowBlank(true);
                    this.ansClientReadTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                this.ansClientReadTimeout.setCurrentValue(300);
            }
        }

        if(refreshAll || lastFocus == ansBackupStartNotifyTimeout) {
            try {
                if(HPD.isPropertySame("BPSTART_TIMEOUT")) {
                    this.ansBackupStartNotifyTimeout.setAllowBlank(false);
                    this.ansBackupStartNotifyTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "BPSTART_TIMEOUT")));
                } else {
                    this.ansBackupStartNotifyTimeout.setAllowBlank(true);
                    this.ansBackupStartNotifyTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                this.ansBackupStartNotifyTimeout.setCurrentValue(300);
            }
        }

        if(refreshAll || lastFocus == ansBackupEndNotifyTimeout) {
            try {
                if(HPD.isPropertySame("BPEND_TIMEOUT")) {
                    this.ansBackupEndNotifyTimeout.setAllowBlank(false);
                    this.ansBackupEndNotifyTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "BPEND_TIMEOUT")));
                } else {
                    this.ansBackupEndNotifyTimeout.setAllowBlank(true);
                    this.ansBackupEndNotifyTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                this.ansBackupEndNotifyTimeout.setCurrentValue(300);
            }
        }

        if(refreshAll || lastFocus == ansFileBrowseTimeout) {
            try {
                if(HPD.isPropertySame("LIST_FILES_TIMEOUT")) {
                    this.ansFileBrowseTimeout.setAllowBlank(false);
                    this.ansFileBrowseTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "LIST_FILES_TIMEOUT")));
                } else {
                    this.ansFileBrowseTimeout.setAllowBlank(true);
                    this.ansFileBrowseTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                // The -1 fallback makes a full refresh show none in clSeconds4, through the
                // stateChanged call at the end of this method.
                this.ansFileBrowseTimeout.setCurrentValue(-1);
            }
        }

        if(refreshAll || lastFocus == ansMediaServerConnectTimeout) {
            try {
                if(HPD.isPropertySame("SLAVE_CONNECT_TIMEOUT")) {
                    this.ansMediaServerConnectTimeout.setAllowBlank(false);
                    this.ansMediaServerConnectTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "SLAVE_CONNECT_TIMEOUT")));
                } else {
                    this.ansMediaServerConnectTimeout.setAllowBlank(true);
                    this.ansMediaServerConnectTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                this.ansMediaServerConnectTimeout.setCurrentValue(30);
            }
        }

        // When the row is hidden for this host type, the spinner keeps whatever value it last held
        // and is not reloaded.
        if(this.ansEnforceMediaMountTimeoutAfter.isVisible() && (refreshAll || lastFocus == ansEnforceMediaMountTimeoutAfter)) {
            try {
                if(HPD.isPropertySame("CLI_GA_MEDIA_MNT_TIMEOUT")) {
                    // Integer division truncates: a stored 450 seconds shows as 7 minutes, and
                    // updateChangedProperties would write it back as 420.
                    this.ansEnforceMediaMountTimeoutAfter.setAllowBlank(false);
                    // stored in seconds, shown in minutes
                    this.ansEnforceMediaMountTimeoutAfter.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "CLI_GA_MEDIA_MNT_TIMEOUT")) / 60);
                } else {
                    this.ansEnforceMediaMountTimeoutAfter.setAllowBlank(true);
                    this.ansEnforceMediaMountTimeoutAfter.setBlank();
                }
            } catch (NumberFormatException e) {
                // Fallback of 5 minutes, the lowest value allowed apart from the extra 0 set on
                // this spinner.
                this.ansEnforceMediaMountTimeoutAfter.setCurrentValue(5);
            }
        }

        if(refreshAll || lastFocus == ansBPTMQueryTimeout) {
            try {
                if(HPD.isPropertySame("BPTM_QUERY_TIMEOUT")) {
                    this.ansBPTMQueryTimeout.setAllowBlank(false);
                    this.ansBPTMQueryTimeout.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "BPTM_QUERY_TIMEOUT")));
                } else {
                    this.ansBPTMQueryTimeout.setAllowBlank(true);
                    this.ansBPTMQueryTimeout.setBlank();
                }
            } catch (NumberFormatException e) {
                this.ansBPTMQueryTimeout.setCurrentValue(480);
            }
        }

        if(refreshAll || lastFocus == ansTimeoutInQueue) {
            try {
                if(HPD.isPropertySame("TIMEOUT_IN_QUEUE")) {
                    this.ansTimeoutInQueue.setAllowBlank(false);
                    this.ansTimeoutInQueue.setCurrentValue(Integer.parseInt(HPD.getProperty(hostPrefix + "TIMEOUT_IN_QUEUE")));
                } else {
                    this.ansTimeoutInQueue.setAllowBlank(true);
                    this.ansTimeoutInQueue.setBlank();
                }
            } catch (NumberFormatException e) {
                this.ansTimeoutInQueue.setCurrentValue(36000);
            }
        }

        if(refreshAll || lastFocus == tcbWaitInQueue) {
            // Checked only when every host agrees; any stored text other than exactly YES leaves
            // the box unselected.
            if(HPD.isPropertySame("WAIT_IN_QUEUE")) {
                this.tcbWaitInQueue.setTriStateBehavior(false);
                this.tcbWaitInQueue.setSelected(HPD.getProperty(hostPrefix + "WAIT_IN_QUEUE").equals("YES"));
            } else {
                this.tcbWaitInQueue.setTriStateBehavior(true);
                // State 1 is the value written back on disagreement; updateChangedProperties skips
                // a box left in this state, so the hosts keep their differing values.
                this.tcbWaitInQueue.setState(1);
            }
        }

        if(refreshAll || lastFocus == tcbQueueOnError) {
            if(HPD.isPropertySame("QUEUE_ON_ERROR")) {
                this.tcbQueueOnError.setTriStateBehavior(false);
                this.tcbQueueOnError.setSelected(HPD.getProperty(hostPrefix + "QUEUE_ON_ERROR").equals("YES"));
            } else {
                this.tcbQueueOnError.setTriStateBehavior(true);
                this.tcbQueueOnError.setState(1);
            }
        }

        if(refreshAll) {
            // A synthetic event from the file browse spinner updates clSeconds4 to match the value
            // just loaded, both on the normal path and after the -1 fallback.
            this.stateChanged(new ChangeEvent(this.ansFileBrowseTimeout));
        }
    }

    /**
     * Updates the unit text only for the file browse spinner and only when it is not blank, so a
     * blank spinner keeps whatever text the label last had. For example, a value of -1 shows
     * LB_None and 30 shows LB_sec.
     */
    public void stateChanged(ChangeEvent event) {
        AutoNumberSpinner source = (AutoNumberSpinner) event.getSource();
        int currentValue = source.getCurrentValue();
        if(source == this.ansFileBrowseTimeout && !source.isBlank()) {
            if(currentValue == -1) {
                this.clSeconds4.setText(LocalizedConstants.LB_None);
            } else {
                this.clSeconds4.setText(LocalizedConstants.LB_sec);
            }
        }
    }

    /**
     * A blank spinner stands for hosts that disagree and a check box in state 1 for the same, so
     * both are skipped and those hosts keep their own values; everything else is written to all
     * hosts as a decimal string.
     */
    String updateChangedProperties() {
        int currentValue;
        if(!this.ansClientConnectTimeout.isBlank()) {
            currentValue = this.ansClientConnectTimeout.getCurrentValue();
            // currentValue + "" gives the plain decimal form, so 300 is stored as "300".
            HPD.setPropertyForAllHosts("CLIENT_CONNECT_TIMEOUT", currentValue + "");
        }

        if(!this.ansClientReadTimeout.isBlank()) {
            currentValue = this.ansClientReadTimeout.getCurrentValue();
            HPD.setPropertyForAllHosts("CLIENT_READ_TIMEOUT", currentValue + "");
        }

        if(!this.ansBackupStartNotifyTimeout.isBlank()) {
            currentValue = this.ansBackupStartNotifyTimeout.getCurrentValue();
            HPD.setPropertyForAllHosts("BPSTART_TIMEOUT", currentValue + "");
        }

        if(!this.ansBackupEndNotifyTimeout.isBlank()) {
            currentValue = this.ansBackupEndNotifyTimeout.getCurrentValue();
            HPD.setPropertyForAllHosts("BPEND_TIMEOUT", currentValue + "");
        }

        if(!this.ansFileBrowseTimeout.isBlank()) {
            currentValue = this.ansFileBrowseTimeout.getCurrentValue();
            HPD.setPropertyForAllHosts("LIST_FILES_TIMEOUT", currentValue + "");
        }

        if(!this.ansMediaServerConnectTimeout.isBlank()) {
            currentValue = this.ansMediaServerConnectTimeout.getCurrentValue();
            HPD.setPropertyForAllHosts("SLAVE_CONNECT_TIMEOUT", currentValue + "");
        }

        if(this.ansEnforceMediaMountTimeoutAfter.isVisible() && !this.ansEnforceMediaMountTimeoutAfter.isBlank()) {
            currentValue = this.ansEnforceMediaMountTimeoutAfter.getCurrentValue();
            // Converts the minutes shown back to stored seconds: 7 becomes "420". A hidden spinner
            // is never written, even when it holds a value.
            HPD.setPropertyForAllHosts("CLI_GA_MEDIA_MNT_TIMEOUT", currentValue * 60 + "");
        }

        if(!this.ansBPTMQueryTimeout.isBlank()) {
            currentValue = this.ansBPTMQueryTimeout.getCurrentValue();
            HPD.setPropertyForAllHosts("BPTM_QUERY_TIMEOUT", currentValue + "");
        }

        if(!this.ansTimeoutInQueue.isBlank()) {
            currentValue = this.ansTimeoutInQueue.getCurrentValue();
            HPD.setPropertyForAllHosts("TIMEOUT_IN_QUEUE", currentValue + "");
        }

        // Only a box the user has moved out of state 1, or one loaded from agreeing hosts,
        // produces a YES or NO from getYesNo.
        if(this.tcbWaitInQueue.getState() != 1) {
            HPD.setPropertyForAllHosts("WAIT_IN_QUEUE", ConfigObject.getYesNo(this.tcbWaitInQueue.isSelected()));
        }

        if(this.tcbQueueOnError.getState() != 1) {
            HPD.setPropertyForAllHosts("QUEUE_ON_ERROR", ConfigObject.getYesNo(this.tcbQueueOnError.isSelected()));
        }

        // null is returned on every path.
        return null;
    }

    /**
     * Resets at most one key, the one for the control in lastFocus, through an else-if chain. If
     * the media mount spinner has focus while hidden, its guard fails, no later branch matches
     * that control, and nothing is reset.
     */
    protected void resetToSaved() {
        if(lastFocus == ansClientConnectTimeout) {
            HPD.resetPropertyForAllHosts("CLIENT_CONNECT_TIMEOUT");
        } else if(lastFocus == ansClientReadTimeout) {
            HPD.resetPropertyForAllHosts("CLIENT_READ_TIMEOUT");
        } else if(lastFocus == ansBackupStartNotifyTimeout) {
            HPD.resetPropertyForAllHosts("BPSTART_TIMEOUT");
        } else if(lastFocus == ansBackupEndNotifyTimeout) {
            HPD.resetPropertyForAllHosts("BPEND_TIMEOUT");
        } else if(lastFocus == ansFileBrowseTimeout) {
            HPD.resetPropertyForAllHosts("LIST_FILES_TIMEOUT");
        } else if(lastFocus == ansMediaServerConnectTimeout) {
            HPD.resetPropertyForAllHosts("SLAVE_CONNECT_TIMEOUT");
        } else if(this.ansEnforceMediaMountTimeoutAfter.isVisible() && lastFocus == ansEnforceMediaMountTimeoutAfter) {
            HPD.resetPropertyForAllHosts("CLI_GA_MEDIA_MNT_TIMEOUT");
        } else if(lastFocus == ansBPTMQueryTimeout) {
            HPD.resetPropertyForAllHosts("BPTM_QUERY_TIMEOUT");
        } else if(lastFocus == ansTimeoutInQueue) {
            HPD.resetPropertyForAllHosts("TIMEOUT_IN_QUEUE");
        } else if(lastFocus == tcbWaitInQueue) {
            HPD.resetPropertyForAllHosts("WAIT_IN_QUEUE");
        } else if(lastFocus == tcbQueueOnError) {
            HPD.resetPropertyForAllHosts("QUEUE_ON_ERROR");
        }

    }

    /**
     * Resets every key this panel edits, except the media mount key when its spinner is hidden.
     */
    protected void resetAllToSaved() {
        HPD.resetPropertyForAllHosts("CLIENT_CONNECT_TIMEOUT");
        HPD.resetPropertyForAllHosts("CLIENT_READ_TIMEOUT");
        HPD.resetPropertyForAllHosts("BPSTART_TIMEOUT");
        HPD.resetPropertyForAllHosts("BPEND_TIMEOUT");
        HPD.resetPropertyForAllHosts("LIST_FILES_TIMEOUT");
        HPD.resetPropertyForAllHosts("SLAVE_CONNECT_TIMEOUT");
        if(this.ansEnforceMediaMountTimeoutAfter.isVisible()) {
            HPD.resetPropertyForAllHosts("CLI_GA_MEDIA_MNT_TIMEOUT");
        }

        HPD.resetPropertyForAllHosts("BPTM_QUERY_TIMEOUT");
        HPD.resetPropertyForAllHosts("TIMEOUT_IN_QUEUE");
        HPD.resetPropertyForAllHosts("WAIT_IN_QUEUE");
        HPD.resetPropertyForAllHosts("QUEUE_ON_ERROR");
    }

    /**
     * Same key list and the same visibility guard as resetAllToSaved, but calls
     * resetToDefaultForAllHosts instead.
     */
    protected void resetToDefaults() {
        HPD.resetToDefaultForAllHosts("CLIENT_CONNECT_TIMEOUT");
        HPD.resetToDefaultForAllHosts("CLIENT_READ_TIMEOUT");
        HPD.resetToDefaultForAllHosts("BPSTART_TIMEOUT");
        HPD.resetToDefaultForAllHosts("BPEND_TIMEOUT");
        HPD.resetToDefaultForAllHosts("LIST_FILES_TIMEOUT");
        HPD.resetToDefaultForAllHosts("SLAVE_CONNECT_TIMEOUT");
        if(this.ansEnforceMediaMountTimeoutAfter.isVisible()) {
            HPD.resetToDefaultForAllHosts("CLI_GA_MEDIA_MNT_TIMEOUT");
        }

        HPD.resetToDefaultForAllHosts("BPTM_QUERY_TIMEOUT");
        HPD.resetToDefaultForAllHosts("TIMEOUT_IN_QUEUE");
        HPD.resetToDefaultForAllHosts("WAIT_IN_QUEUE");
        HPD.resetToDefaultForAllHosts("QUEUE_ON_ERROR");
    }

    /**
     * Returns the fixed value 10 on every call.
     */
    protected int getNodeID() {
        return 10;
    }
}
