/*
 * Runs a dialog with two tabs for the inventory update's advanced options: the barcode rules kept
 * on the media manager host, and the media type mappings for one robot type. Rule edits go to the
 * server at once through the RobotInventoryAgent, and the rule list is reloaded after each one, so
 * OK only hides the dialog. The mappings are read back afterwards with getMappingOptions.
 * initialize must run first, because it sets the host used for rules and loads the mappings panel.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.icache.BarcodeRuleInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInventoryAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The advanced options of a robot inventory's update: the media manager's barcode rules (new,
 * change, delete) and the vendor to media manager media type mappings of the robot's type.
 */
class InventoryOptionsDialog extends CommonBaseDialog implements MMLocalizedConstants, ActionListener {

    private HostAgent hostAgent_;
    private RobotInventoryAgent agent_;
    /**
     * Null when the media manager information could not be read; getHost then falls back to the
     * master server name.
     */
    private MediaManagerInfo mmi_ = null;
    private BarcodeRulesPanel rulesPanel_ = new BarcodeRulesPanel();
    private MappingsPanel mappingsPanel_;
    /**
     * Ensures the mappings panel is initialized from the master server only once; it also tells
     * getMappingOptions whether initialize ever ran.
     */
    private boolean mappingsLoaded_ = false;
    /**
     * Created on the first new or change request and reused afterwards.
     */
    private BarcodeRuleDialog ruleDialog_ = null;
    /**
     * Records whether the open rule dialog is editing an existing rule or creating one; it is
     * passed to setBarcodeRule when OK arrives.
     */
    private boolean changeRule_ = false;

    InventoryOptionsDialog(Dialog owner, HostAgent hostAgent, RobotInventoryAgent agent) {
        super(owner, null);
        setTitle(DG_Inventory_Options);
        setHelpTopicInfo("MMRobotInventoryHelp");
        hostAgent_ = hostAgent;
        agent_ = agent;
        mappingsPanel_ = new MappingsPanel(this);
        // The buttons' action commands ("new-barcode-rule", "change-barcode-rule",
        // "delete-barcode-rule") are dispatched in actionPerformed.
        rulesPanel_.addButton.addActionListener(this);
        rulesPanel_.changeButton.addActionListener(this);
        rulesPanel_.deleteButton.addActionListener(this);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(LB_Barcode_Rules, rulesPanel_);
        tabs.addTab(LB_Media_Type_Mappings, mappingsPanel_);
        JPanel back = new JPanel(new BorderLayout(0, 8));
        back.setBorder(new EmptyBorder(10, 10, 10, 10));
        back.add(tabs, BorderLayout.CENTER);
        back.add(createButtonPanel(), BorderLayout.SOUTH);
        setContentPane(back);
    }

    /** Reads the barcode rules again and shows the mappings of the robot type. */
    void initialize(String robotType) {
        ServerPacket packet = hostAgent_.getMediaManagerInfo(false);
        // Only a status code of 0 counts as success, and then the first object is the media
        // manager information. A failure leaves mmi_ null without telling the user.
        mmi_ = (packet != null && packet.getStatusCode() == 0) ? (MediaManagerInfo)packet.getObjects()[0] : null;
        // mmi_ must be set before loadRules, because getHost depends on it.
        loadRules();
        showMappings(robotType);
    }

    private String getHost() {
        return (mmi_ == null) ? hostAgent_.getMasterServerName() : mmi_.getHostname();
    }

    private void loadRules() {
        ServerPacket packet = agent_.getBarcodeRules(getHost());
        if (packet.getStatusCode() != 0)
            displayMMErrorMessage(packet.getStatusCode(), packet.getMessages());
        // The panel is filled even after an error message, using whatever objects the packet
        // carried.
        rulesPanel_.initialize(getHost(), (BarcodeRuleInfo[])packet.getObjects());
    }

    /** Shows the mappings view of the robot type; false if the type has none. */
    private boolean showMappings(String robotType) {
        if (!mappingsLoaded_) {
            mappingsPanel_.initialize(hostAgent_.getMasterServerName());
            mappingsLoaded_ = true;
        }
        // types and views are parallel arrays matched by index; for example, "TLH" matches index 1
        // and selects TLH_MAPPINGS_VIEW. A type not listed returns false and leaves the current
        // view as it was.
        String[] types = { "acs", "tlh", "tlm", "lmf", "rsm" };
        int[] views = { MappingsPanel.ACS_MAPPINGS_VIEW, MappingsPanel.TLH_MAPPINGS_VIEW,
            MappingsPanel.TLM_MAPPINGS_VIEW, MappingsPanel.LMF_MAPPINGS_VIEW, MappingsPanel.RSM_MAPPINGS_VIEW };
        for (int i = 0; i < types.length; i++) {
            if (types[i].equalsIgnoreCase(robotType)) {
                mappingsPanel_.setRobotType(robotType);
                mappingsPanel_.showView(views[i]);
                return true;
            }
        }
        return false;
    }

    /** The mapping options vmupdate takes for the robot type ("" if none were changed). */
    String getMappingOptions(String robotType) {
        // Returns "" when initialize never ran or the type has no mappings view. Otherwise the
        // panel is switched to that type before its options are read.
        if (!mappingsLoaded_ || !showMappings(robotType))
            return "";
        return mappingsPanel_.getMappingOptions();
    }

    /** The barcode rule buttons, and OK of the barcode rule dialog. */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("new-barcode-rule") || command.equals("change-barcode-rule")) {
            if (ruleDialog_ == null)
                ruleDialog_ = new BarcodeRuleDialog(this, this);
            // New and change share one dialog; only the initialize call and the flag differ.
            changeRule_ = command.equals("change-barcode-rule");
            if (changeRule_)
                ruleDialog_.initialize(mmi_, rulesPanel_.getSelectedBarcodeRule());
            else
                ruleDialog_.initialize(mmi_);
            ruleDialog_.pack();
            ruleDialog_.setLocationRelativeTo(this);
            ruleDialog_.setVisible(true);
        } else if (command.equals("delete-barcode-rule")) {
            BarcodeRuleInfo[] rules = rulesPanel_.getSelectedBarcodeRules();
            // Nothing happens when no rule is selected or the user declines the confirmation.
            if (rules == null || !displayYesNoMessage(getTitle(), LB_Delete_selected_barcode_rules))
                return;
            ServerPacket packet = agent_.deleteBarcodeRules(getHost(), rules);
            if (packet.getStatusCode() != 0)
                displayMMErrorMessage(packet.getStatusCode(), packet.getMessages());
            // The rules are reloaded even after a failed delete, so the list shows what the server
            // now holds.
            loadRules();
        } else if (command.equals("OK") && e.getSource() == ruleDialog_) {
            ServerPacket packet = agent_.setBarcodeRule(getHost(), ruleDialog_.getBarcodeRule(), changeRule_);
            // On failure the rule dialog stays open and shows the error, so the user can correct
            // the rule and try again.
            if (packet.getStatusCode() != 0) {
                ruleDialog_.displayMMErrorMessage(packet.getStatusCode(), packet.getMessages());
                return;
            }
            ruleDialog_.setVisible(false);
            loadRules();
        }
    }

    /**
     * Rule changes were already saved as they were made, so OK has nothing to commit.
     */
    protected void okButton_clicked() {
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // The dialog is packed and centered each time it is shown, since its content may have
            // changed.
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }
}
