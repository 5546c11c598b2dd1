/*
 * Shows and edits the activity monitor preferences: three confirmation checkboxes (job delete, job
 * cancel, daemon stop) and an auto-refresh checkbox paired with a refresh-rate spinner. The
 * preference hash holds the committed state. The panel fields hold a working copy that the
 * component listeners update on every edit. savePreferences commits that copy into the hash and
 * tells registered OptionsListeners. resetPreferences throws edits away by reloading the hash into
 * the fields and widgets. The rate spinner is enabled only while the auto-refresh box is ticked.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.PersistenceHash;
import vrts.common.utilities.Util;
import vrts.nbu.MOM;
import vrts.nbu.admin.AppOptionsPanel;
import vrts.nbu.admin.common.LocalizedConstants;

public class OptionsPanel extends AppOptionsPanel implements CommonUIConstants, ActivityMonitorConstants {
    // create a vector of options listeners that are notified when options change
    private Vector optionsListeners=new Vector(5);
    private boolean notificationsPending=false;
    /**
     * Hash returned by the options object. Every getter below casts its entry to Boolean or
     * Integer and unboxes it, so each of the five keys must be present with that type, or a
     * NullPointerException or ClassCastException follows.
     */
    private PersistenceHash preferences;
    // panel components
    private CommonNumberSpinner refreshRateSpinner;
    private CommonCheckBox jobCancelCheckbox,jobDeleteCheckbox,daemonStopCheckbox,autoRefreshCheckbox;
    /**
     * Working copies that the listeners edit. They can differ from the hash until savePreferences
     * or resetPreferences runs. The constructor's resetPreferences call replaces these initial
     * values with the stored ones.
     */
    private boolean panelAutoRefresh = false;
    private int panelRefreshRate = 0;
    private boolean cancelChecks = true;
    private boolean deleteChecks = true;
    private boolean stopChecks = true;
    private static final int WIDTH = 400;
    private static final int HEIGHT = 450;

    public OptionsPanel(ActivityMonitorOptions options) {
        preferences = options.getOptions();
        this.setLayout(new GridBagLayout());

        Insets is = new Insets(0,8,0,8);
        JPanel autorefresh, confirmations;
        // Allocate the containers for the various sections.
        //
        confirmations = createConfirmationsPanel();
        // Both sections get weight 1.0 in each direction and BOTH fill, so they share any spare
        // space in this panel.
        Utilities.constrain(confirmations, this,-1,-1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, is,1.0,1.0,0,1);

        autorefresh = createAutoRefreshPanel();
        Utilities.constrain(autorefresh, this,-1,-1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, is,1.0,1.0,0,1);
        // Must come after both create methods, because resetPreferences dereferences the
        // checkboxes and the spinner they build.
        resetPreferences();
    }

    private boolean getAutoRefreshPreference() {
        return ((Boolean)preferences.get("autoRefresh")).booleanValue();
    }

    private int getAutoRefreshRatePreference() {
        return ((Integer)preferences.get("refreshRate")).intValue();
    }

    /**
     * Compares each working value with its stored one and returns true on the first mismatch. For
     * example, unticking delete confirmation while the hash still holds true makes this return
     * true until a save or a reset.
     */
    private boolean preferencesChanged () {
            if ((panelRefreshRate  != getAutoRefreshRatePreference() ) ||
                (panelAutoRefresh != getAutoRefreshPreference()) ||
                (stopChecks !=  getStopChecksPreference()) ||
                (deleteChecks != getDeleteChecksPreference()) ||
                (cancelChecks != getCancelChecksPreference()))
                return true;
            else
                return false;
    }
    public boolean getDeleteChecksPreference() {
        return ((Boolean)preferences.get("deleteCheck")).booleanValue();
    }
    public boolean getCancelChecksPreference () {
        return ((Boolean)preferences.get("cancelCheck")).booleanValue();
    }

    public boolean getStopChecksPreference() {
        return ((Boolean)preferences.get("stopCheck")).booleanValue();
    }

    /**
     * Commits the working copy by boxing each field into the hash under its key. Only then does it
     * refresh the spinner enablement and notify listeners, so a listener that reads the hash in
     * optionsChanged sees the new values. It does nothing when there is no hash.
     */
    public void savePreferences() {
        if(preferences!=null) {
            preferences.put("refreshRate",new Integer(panelRefreshRate));
            preferences.put("autoRefresh",new Boolean(panelAutoRefresh));
            preferences.put("refreshRate",new Integer(panelRefreshRate));
            preferences.put("cancelCheck",new Boolean(cancelChecks));
            preferences.put("deleteCheck",new Boolean(deleteChecks));
            preferences.put("stopCheck",new Boolean(stopChecks));
            refreshEnablements();
            notifyListeners();
        }
    }
    /**
     * Discards unsaved edits. All five values are read from the hash into the fields before any
     * widget is touched, so a listener fired by setSelected or setCurrentValue copies back a value
     * equal to the one just loaded.
     */
    public void resetPreferences() {
        if(preferences!=null) {
            deleteChecks = ((Boolean)preferences.get("deleteCheck")).booleanValue();
            cancelChecks = ((Boolean)preferences.get("cancelCheck")).booleanValue();
            stopChecks = ((Boolean)preferences.get("stopCheck")).booleanValue();
            panelAutoRefresh = ((Boolean)preferences.get("autoRefresh")).booleanValue();
            panelRefreshRate = ((Integer)preferences.get("refreshRate")).intValue();
            jobDeleteCheckbox.setSelected(deleteChecks);
            jobCancelCheckbox.setSelected(cancelChecks);
            daemonStopCheckbox.setSelected(stopChecks);
            refreshRateSpinner.setCurrentValue(panelRefreshRate);
            autoRefreshCheckbox.setSelected(panelAutoRefresh);
            // Runs after the auto-refresh checkbox is set, so the spinner's enabled state matches
            // the reloaded value.
            refreshEnablements();
        }
    }
    /**
     * Builds the titled confirmations section with one checkbox per grid row, as gridY counts 0,
     * 1, 2. Each checkbox listener copies its selection into the matching working field only,
     * leaving the hash unchanged until a save.
     */
    private JPanel createConfirmationsPanel() {

        JPanel allPanel,confirmationsPanel;
        TitledBorder b;

        int gridY = 0;
        Insets is = new Insets(5,15,5,15);

        // first create the outer panel
        allPanel = new JPanel();
        allPanel.setLayout(new GridBagLayout());
        b = new TitledBorder(BorderFactory.createEtchedBorder(),
                             StringLocalizer.localizeServerAccessPreferencesLabels("confirmations-title-label"));
        confirmationsPanel = new JPanel();
        confirmationsPanel.setLayout(new GridBagLayout());
        confirmationsPanel.setBorder(b);

        // add the checkbox 'prompt before delete of jobs'
        jobDeleteCheckbox = new CommonCheckBox(StringLocalizer.localizeServerAccessPreferencesLabels("confirm-job-deletions-label"));
        jobDeleteCheckbox.setPreferredSize(new Dimension(20,20));
        // Shows the field's initial value; resetPreferences later overwrites it with the stored
        // one.
        jobDeleteCheckbox.setSelected(deleteChecks);
        jobDeleteCheckbox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    CommonCheckBox cb =(CommonCheckBox)e.getSource();
                    deleteChecks = cb.isSelected();
                    refreshEnablements();
                }
        });
        Utilities.constrain(jobDeleteCheckbox, confirmationsPanel, 0, gridY++, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, is,1.0,1.0,0,1);

        // add the checkbox 'prompt before cancellation'
        jobCancelCheckbox = new CommonCheckBox(StringLocalizer.localizeServerAccessPreferencesLabels("confirm-job-cancellations-label"));
        jobCancelCheckbox.setPreferredSize(new Dimension(20,20));
        jobCancelCheckbox.setSelected(cancelChecks);
        jobCancelCheckbox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    CommonCheckBox cb =(CommonCheckBox)e.getSource();
                    cancelChecks = cb.isSelected();
                    refreshEnablements();
                }
        });
        Utilities.constrain(jobCancelCheckbox, confirmationsPanel, 0, gridY++, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, is,1.0,1.0,0,1);

        // add the checkbox 'prompt before destructive daemon stops'
        daemonStopCheckbox = new CommonCheckBox(StringLocalizer.localizeServerAccessPreferencesLabels("confirm-stop-daemons-label"));
        daemonStopCheckbox.setPreferredSize(new Dimension(20,20));
        daemonStopCheckbox.setSelected(stopChecks);
        daemonStopCheckbox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // With this instanceof guard, an event from any other source leaves stopChecks
                    // unchanged.
                    if (e.getSource() instanceof CommonCheckBox) {
                        CommonCheckBox cb =(CommonCheckBox)e.getSource();
                        stopChecks = cb.isSelected();
                        refreshEnablements();
                    }
                }
        });
        Utilities.constrain(daemonStopCheckbox, confirmationsPanel, 0, gridY++, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, is,1.0,1.0,0,1);
        Utilities.constrain(confirmationsPanel, allPanel, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),1.0,1.0,0,1);
        return allPanel;
    } // end of createConfirmationsPanel()


    /**
     * Builds the titled auto-refresh section inside an untitled outer panel. Row 0 holds the
     * checkbox. Row 1 holds the rate spinner followed by a seconds label. Row 2 holds a wrapping
     * comment label.
     */
    private JPanel createAutoRefreshPanel() {

        JPanel allPanel,confirmationsPanel,autoRefreshPanel;
        TitledBorder b;

        int gridY = 0;
        Insets is = new Insets(5,15,5,15);

        // first create the outer panel
        allPanel = new JPanel();
        allPanel.setLayout(new GridBagLayout());
        b = new TitledBorder(BorderFactory.createEtchedBorder(),
                             StringLocalizer.localizeServerAccessPreferencesLabels("confirmations-title-label"));
        confirmationsPanel = new JPanel();
        confirmationsPanel.setLayout(new GridBagLayout());
        confirmationsPanel.setBorder(b);

        // create the titled auto refresh section
        b = new TitledBorder(BorderFactory.createEtchedBorder(),
                             StringLocalizer.localizeServerAccessPreferencesLabels("auto-refresh-title-label"));
        autoRefreshPanel = new JPanel();
        autoRefreshPanel.setLayout(new GridBagLayout());
        autoRefreshPanel.setBorder(b);

        // add the checkbox
        autoRefreshCheckbox = new CommonCheckBox(LocalizedConstants.LB_Refresh_display_every);
        autoRefreshCheckbox.setPreferredSize(new Dimension(20,20));
        autoRefreshCheckbox.setSelected(panelAutoRefresh);
        autoRefreshCheckbox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getSource() instanceof CommonCheckBox) {
                        CommonCheckBox cb =(CommonCheckBox)e.getSource();
                        panelAutoRefresh = cb.isSelected();
                        refreshEnablements();
                    }
                }
        });
        Utilities.constrain(autoRefreshCheckbox, autoRefreshPanel, 0, gridY++, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, is,1.0,1.0,0,1);

        // add numeric spinner for refresh rate.
        refreshRateSpinner = new CommonNumberSpinner();
        refreshRateSpinner.setPreferredSize(new Dimension(60,30));
        refreshRateSpinner.setMinimumValue(1);
        // Starts the spinner in the same state that refreshEnablements keeps it in: usable only
        // while auto refresh is ticked.
        refreshRateSpinner.setEnabled(autoRefreshCheckbox.isSelected());
        refreshRateSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                CommonNumberSpinner ns = (CommonNumberSpinner)(event.getSource());
                // Each change overwrites only the working rate; the value reaches the hash only
                // through savePreferences.
                panelRefreshRate = ns.getCurrentValue();
                refreshEnablements();
            }
        });
        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new BoxLayout(tmpPanel,BoxLayout.X_AXIS));
        tmpPanel.add(refreshRateSpinner);tmpPanel.add(Box.createRigidArea(new Dimension(5,0)));
        tmpPanel.add(new JLabel(StringLocalizer.localizeServerAccessPreferencesLabels("seconds-label")));
        tmpPanel.add(Box.createHorizontalStrut(266));
        Utilities.constrain(tmpPanel, autoRefreshPanel, 0, gridY++, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, is,1.0,1.0,0,1);

        // add the comments
        Utilities.constrain(new MultilineLabel(StringLocalizer.localizeServerAccessPreferencesLabels("comments-label"),1, 45), autoRefreshPanel, 0, gridY++, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, is,1.0,1.0,0,1);
        Utilities.constrain(autoRefreshPanel, allPanel, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),1.0,1.0,0,1);
        return allPanel;
    } // end of createAutoRefreshPanel()
    /**
     * Opens the preferences help topic, using id 0 when MOM.isBS() returns true and 2 otherwise.
     * The topic opens against the window that contains this panel's parent.
     */
    void showHelp() {
        int helpID = 2;
        if (MOM.isBS())
            helpID = 0;

        Util.showHelpTopic(helpID, "AMPreferencesHelp", Util.getWindow(getParent()));
    }
    /**
     * Called after every edit and after each save or reset. The spinner is enabled exactly when
     * the auto-refresh checkbox is selected. Unticking the box greys out the spinner but keeps
     * panelRefreshRate as it was.
     */
    private void refreshEnablements() {
        refreshRateSpinner.setEnabled(autoRefreshCheckbox.isSelected());
    }

    /**
     * Preferred and minimum sizes are both fixed at 400 by 450, so a layout that honours the
     * minimum cannot shrink the panel below that.
     */
    public Dimension getPreferredSize() { return new Dimension(WIDTH,HEIGHT); }
    public Dimension getMinimumSize() { return new Dimension(WIDTH,HEIGHT); }

    /**
     * Listeners are kept in registration order. Adding the same listener twice makes it run twice
     * per save.
     */
    public void addOptionsListener(OptionsListener l) {
      optionsListeners.addElement(l);
    }

    /**
     * Calls optionsChanged on each registered listener in registration order. It is reached only
     * from savePreferences, after the hash has been updated.
     */
    private void notifyListeners() {
      notificationsPending=true;
      if(notificationsPending) {
        for(int i=0; i<optionsListeners.size(); i++) {
          ((OptionsListener)optionsListeners.elementAt(i)).optionsChanged();
        }
        notificationsPending=false;
      }
    }
}
