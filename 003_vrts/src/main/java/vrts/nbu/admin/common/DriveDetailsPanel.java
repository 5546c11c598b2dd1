/*
 * Shows one drive's details as read-only caption and value rows grouped into bordered sections,
 * plus a table of hosts that share the drive. The base class supplies the value controls.
 * createControlPanel builds a caption label for each index and the table panel for
 * SHARING_HOSTS_STATUS, and addControlPanels then lays these out into the drive properties, device
 * status and sharing-hosts areas. When the model reports changed specs, stateChanged lets the base
 * class refresh values, shows or hides the three optional robot groups and forwards a ChangeEvent
 * to this panel's own listeners.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.BitSet;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.Util;
import vrts.common.utilities.resettable.ConfigDisplayerPanelAbs;
import vrts.common.utilities.resettable.ResettableControl;
import vrts.common.utilities.resettable.ResettableLabel;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.RobotType;

/**
 * Internal Class providing Drive Details Panel.
 */
class DriveDetailsPanel extends ConfigDisplayerPanelAbs implements DeviceMonitorConstants, LocalizedConstants {
    /**
     * Listeners notified by fireChangeEvent after each model update has been applied to the
     * display.
     */
    private EventListenerList changeListeners_ = new EventListenerList();

    private DriveDetailsModel model_;
    /**
     * Value labels taken from the base class's controls, indexed like fieldLabels_, so row i of a
     * property panel pairs caption i with value i.
     */
    private ResettableLabel[] displayLabels_;
    /**
     * Caption labels indexed by control index, sized so SHARING_HOSTS_STATUS is a valid index;
     * that slot stays empty because createControlPanel builds the table panel for it instead.
     */
    private CommonLabel[] fieldLabels_ = new CommonLabel[SHARING_HOSTS_STATUS + 1];
    /**
     * Holds the robotic library, vendor robot and TLH groups in that order; the index is what
     * stateChanged passes to model_.isPropertyGroupApplicable.
     */
    private JPanel[] propPanels_ = new JPanel[3];
    private SwingTable sharingHostsStatusTable_;
    /**
     * Created in createControlPanel and later returned by createSharedDriveTablePanel, so it must
     * exist before addControlPanels lays out the sections.
     */
    private JPanel sharingHostsStatusPanel_;

    public DriveDetailsPanel(DriveDetailsModel model) {
        super(model, new GridBagLayout(), "DMTR2.DriveDetailsPanel-> ");

        model_ = model;

        super.init();
    }

    // add a ChangeListener
    public void addChangeListener(ChangeListener listener) {
        changeListeners_.add(ChangeListener.class, listener);
    }

    // remove a ChangeListener
    public void removeChangeListener(ChangeListener listener) {
        changeListeners_.remove(ChangeListener.class, listener);
    }

    // ChangeListener implementation
    public void stateChanged(ChangeEvent e) {
        // A null set is logged and ends the update: the display is not refreshed and no listener
        // is notified.
        BitSet changedComponents = model_.getChangedSpecs();
        if (changedComponents == null) {
            errorPrint("stateChanged(): ERROR - model_.getChangedSpecs() returned null");
            return;
        }

        // Update display first
        super.stateChanged(e);

        // Show or hide property panels now

        if (changedComponents.get(1001) || changedComponents.get(1004)) {
            // Only a change of spec 1001 or 1004 re-evaluates the three optional groups, each
            // shown or hidden by the model's answer for its propPanels_ index.
            for (int i = 0; i < 3; i++) {
                propPanels_[i].setVisible(model_.isPropertyGroupApplicable(i));
            }
        }

        // Listeners are told only after the display and group visibility are updated, so they
        // observe the panel's new state.
        fireChangeEvent();
    }

    /**
     * Stacks three sections in one column at grid rows 0 to 2; only the sharing-hosts table has
     * vertical weight 1.0, so it takes any extra height while the property sections keep their
     * preferred height. Needs fieldLabels_ and sharingHostsStatusPanel_ already filled by
     * createControlPanel.
     */
    protected void addControlPanels() {
        ResettableControl[] resettableControls = getControls();

        // Every control is cast to ResettableLabel; a control of another type throws
        // ClassCastException, while a null entry passes the cast.
        displayLabels_ = new ResettableLabel[resettableControls.length];
        for (int i = 0; i < resettableControls.length; i++) {
            displayLabels_[i] = (ResettableLabel) resettableControls[i];
        }

        // -- add drive properties group panel
        GUIHelper.addTo(this, createDrivePropertiesPanel(), 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS,
                1.0, 0.0);

        // -- add device monitor properties group panel
        GUIHelper.addTo(this, createDeviceMonitorPanel(), 0, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS,
                1.0, 0.0);

        // -- add sharing drive hosts status table
        GUIHelper.addTo(this, createSharedDriveTablePanel(), 0, 2,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS,
                1.0, 1.0);
    }

    /**
     * For the sharing-hosts table, spec 1003 empties it and specs 1001 and 1004 rebuild it from
     * the model; any other spec, or any other control, gets the base class's handling.
     */
    protected void applyValueToControl(int spec, int control) {
        if (control == SHARING_HOSTS_STATUS
                && (spec == 1001 || spec == 1003 || spec == 1004)) {
            if (spec == 1003) {
                sharingHostsStatusTable_.removeRows();
            } else {
                updateHostsStatusTable();
            }
        } else {

            super.applyValueToControl(spec, control);
        }
    }

    /**
     * Returns the component for one control index: the sharing-hosts panel for
     * SHARING_HOSTS_STATUS, otherwise a new caption label that is also stored in fieldLabels_ for
     * createPropertyPanel to place.
     */
    protected Component createControlPanel(int controlIndex, ResettableControl control) {
        if (controlIndex == SHARING_HOSTS_STATUS) {
            sharingHostsStatusPanel_ = createSharingHostsStatusPanel();
            return sharingHostsStatusPanel_;
        } else {
            fieldLabels_[controlIndex] = new CommonLabel(getControlPanelText(controlIndex));
            return fieldLabels_[controlIndex];
        }
    }

    /**
     * Maps control indices 0 to 37 to caption text; the index ranges given to createPropertyPanel
     * rely on this order. Any other index yields an empty string.
     */
    protected String getControlPanelText(int controlIndex) {
        switch (controlIndex) {
        case 0:
            return LBc_Drive_Name;
        case 1:
            return LBc_Device_Host;
        case 2:
            return LBc_World_Wide_ID;
        case 3:
            return LBc_Serial_Number;
        case 4:
            return LBc_Drive_Index;
        case 5:
            return LBc_Drive_Path;
        case 6:
            return LBc_Drive_Type;
        case 7:
            return LBc_Drive_Comment;
        case 8:
            return LBc_Inquiry_String;
        case 9:
            return LBc_Cleaning_Frequency;
        case 10:
            return LBc_Shared_Drive;
        case 11:
            return LBc_Volume_Database_Host;
        case 12:
            return LBc_Volume_Header_Device_Path;
        case 13:
            return LBc_Port;
        case 14:
            return LBc_Bus;
        case 15:
            return LBc_Target;
        case 16:
            return LBc_Lun;
        case 17:
            return LBc_Robot_Number;
        case 18:
            return LBc_Robot_Drive_Number;
        case 19:
            return LBc_Robot_Type;
        case 20:
            return LBc_NDMP_Host;
        case 21:
            return LBc_ACS;
        case 22:
            return LBc_LSM;
        case 23:
            return LBc_Panel;
        case 24:
            return MMLocalizedConstants.LBc_Drive;
        case 25:
            return LBc_Vendor_Drive_Name;
        case 26:
            return vrts.nbu.LocalizedConstants.LBc_User;
        case 27:
            return LBc_EVSN;
        case 28:
            return LBc_RVSN;
        case 29:
            return LBc_Assigned_Host;
        case 30:
            return LBc_Request_ID;
        case 31:
            return LBc_Drive_Status;
        case 32:
            return LBc_Last_Time_Cleaned;
        case 33:
            return LBc_Total_Time;
        case 34:
            return LBc_Last_Time_Mounted;
        case 35:
            return LBc_Label;
        case 36:
            return LBc_Writable;
        case 37:
            return LBc_Ready;
        default:
            return "";
        }
    }

    /**
     * Null marks the sharing-hosts index as having no standard control type; every other index is
     * a label.
     */
    protected String getControlType(int controlIndex) {
        if (controlIndex == SHARING_HOSTS_STATUS)
            return null;

        return "LABEL";
    }

    // Add titled etched border to jpanel
    private void addTitle(JPanel jp, String right_title) {
        Border border = new EtchedBorder(EtchedBorder.LOWERED);
        Border titled = new TitledBorder(border, right_title);
        jp.setBorder(titled);
    }

    // create combined drive properties panel, made of the AMS and RMS panels
    private JPanel createDrivePropertiesPanel() {
        // -- create AMS (Automated Media Storage) panel
        JPanel panelAMS = createPropertyPanel(0, 16);
        // -- create RMS (Robotic Media Storage) panel
        JPanel panelRMS = new JPanel(new GridBagLayout());
        // -- Robotic Library properties
        propPanels_[0] = createPropertyPanel(17, 20, LB_Robotic_Library);
        // -- Vendor robotic properties
        String robotTypeName = RobotType.getRobotType(1).getDisplayName();
        // The vendor group's title is the display name of robot type 1 as reported by RobotType.
        propPanels_[1] = createPropertyPanel(21, 24, robotTypeName);
        // -- TLH-Related properties
        propPanels_[2] = createPropertyPanel(25, 25, LB_TLM_TLH);

        int y = 0;

        GUIHelper.addTo(panelRMS, propPanels_[0], 0, y++, NO_INSETS, GridBagConstraints.HORIZONTAL);
        // y is advanced after the first and third add but not after this one, so propPanels_[1]
        // and propPanels_[2] both go to row 1 and the filler lands in row 2.
        GUIHelper.addTo(panelRMS, propPanels_[1], 0, y, NO_INSETS, GridBagConstraints.HORIZONTAL);
        GUIHelper.addTo(panelRMS, propPanels_[2], 0, y++, NO_INSETS, GridBagConstraints.HORIZONTAL);
        // Empty filler with vertical weight 1.0 absorbs extra height, keeping the robot groups at
        // the top.
        GUIHelper.addTo(panelRMS, new JPanel(), 0, y, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS, 0.0, 1.0);

        // -- AMS and RMS panel
        JPanel mainPanel = new JPanel(new GridBagLayout());
        int x = 0;
        // AMS fields 0 to 16 go in column 0 and the robot groups in column 1; both have horizontal
        // weight 1.0, so extra width is split between them.
        GUIHelper.addTo(mainPanel, panelAMS, x++, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS, 1.0, 0.0);
        GUIHelper.addTo(mainPanel, panelRMS, x, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS, 1.0, 0.0);
        // -- Border
        addTitle(mainPanel, LB_Drive_Properties);

        return mainPanel;
    }

    // create drive properties panel for devmon item
    private JPanel createDeviceMonitorPanel() {
        JPanel mainPanel = new JPanel(new GridBagLayout());

        // -- TLD and TLH properties
        JPanel drivePropPanel = createPropertyPanel(26, 31);
        // Fields 26 to 31 form the left column and fields 32 to 37 the right.
        JPanel statePanel = createPropertyPanel(32, 37);

        // -- border
        addTitle(mainPanel, LB_Drive_Status);

        int x = 0;
        GUIHelper.addTo(mainPanel, drivePropPanel, x++, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS, 1.0, 0.0);
        GUIHelper.addTo(mainPanel, statePanel, x, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, NO_INSETS, 1.0, 0.0);

        return mainPanel;
    }

    private JPanel createSharedDriveTablePanel() {
        // Returns the panel built earlier by createControlPanel rather than making one; it is null
        // if that method has not yet run for SHARING_HOSTS_STATUS.
        return sharingHostsStatusPanel_;
    }

    private JPanel createPropertyPanel(int from, int to) {
        return createPropertyPanel(from, to, null);
    }

    /**
     * Builds a two-column grid of caption and value for indices from to to inclusive, one row
     * each; for example 17 to 20 gives rows 0 to 3, with row 3 taking vertical weight 1.0. A blank
     * title leaves the panel without a border.
     */
    private JPanel createPropertyPanel(int from, int to, String borderTitle) {
        JPanel jp = new JPanel(new GridBagLayout());

        int row = 0;
        double vweight = 0.0;
        // 10-pixel gap to the right of each caption, separating it from its value.
        Insets inset = new Insets(0, 0, 0, 10);

        for (int i = from; i <= to; i++) {
            // the last row takes the extra vertical space, keeping the rows at the top
            if (i == to)
                vweight = 1.0;
            // add label and its value
            GUIHelper.addTo(jp, fieldLabels_[i], 0, row, GridBagConstraints.NONE, inset, 0.0, vweight);
            GUIHelper.addTo(jp, displayLabels_[i], 1, row++, GridBagConstraints.HORIZONTAL, NO_INSETS, 1.0, vweight);
        }

        if (!Util.isBlank(borderTitle))
            addTitle(jp, borderTitle);

        return jp;
    }

    private JPanel createSharingHostsStatusPanel() {

        // Rows added by updateHostsStatusTable fill these nine columns in order; rows cannot be
        // selected.
        sharingHostsStatusTable_ = new SwingTable();
        String[] colNamesArray = { MMLocalizedConstants.CH_Device_Host, CH_Control, CH_Drive_Index, CH_Device_Path,
                vrts.nbu.LocalizedConstants.CH_Comment, CH_Port, CH_Bus, CH_Target, CH_Lun };
        sharingHostsStatusTable_.addColumns(colNamesArray);
        sharingHostsStatusTable_.setRowSelectionAllowed(false);
        sharingHostsStatusTable_.setAutoResizeAllColumns();
        sharingHostsStatusTable_.setPreferredSize(new Dimension(700, 200));
        try {
            sharingHostsStatusTable_.setColumnHeaderAlignment(0, 1);
        } catch (InvalidRowColumnException e) {
            e.printStackTrace(Debug.out);
        }

        JPanel jp = new JPanel(new BorderLayout());
        jp.add(new CommonLabel(LBc_Shared_Drive_Hosts), BorderLayout.NORTH);
        jp.add(sharingHostsStatusTable_, BorderLayout.CENTER);
        jp.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
        // The panel starts hidden.
        jp.setVisible(false);

        return jp;
    }

    /**
     * Fires ChangeEvent to all registered ChangeListener objects.
     */
    private void fireChangeEvent() {
        Object[] listeners = changeListeners_.getListenerList();
        if (Debug.doDebug(32))
            debugPrint("fireChangeEvent(): firing ChangeEvent");
        ChangeEvent ce = new ChangeEvent(this);
        // EventListenerList stores alternating class and listener entries, so the loop steps back
        // two at a time and notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                ((ChangeListener) listeners[i + 1]).stateChanged(ce);
            }
        }
    }

    private void updateHostsStatusTable() {

        // Emptying first means a spec that is not applicable or has no value leaves the table
        // empty rather than showing stale rows.
        sharingHostsStatusTable_.removeRows();

        if (Debug.doDebug(32))
            debugPrint("updateHostsStatusTable(): model_.isApplicable(SHARING_HOSTS_STATUS) = "
                    + model_.isApplicable(SHARING_HOSTS_STATUS));

        if (!model_.isApplicable(SHARING_HOSTS_STATUS))
            return;

        Object spec = model_.getCurrentValue(SHARING_HOSTS_STATUS);

        if (spec == null)
            return;

        // The model's value for this index must be a String[][]; each inner array becomes one
        // table row, in order.
        String[][] sharing = (String[][]) spec;
        for (int row = 0; row < sharing.length; row++)
            sharingHostsStatusTable_.addRowLast(sharing[row], true);
    }
}
