/*
 * Lets the user pick a robot and one of three inventory modes (show contents, compare with the
 * volume configuration, update it), runs the chosen one through the inventory agent, and puts the
 * returned messages in a read-only report area. initialize must fill the robot list before start
 * or the advanced options are used, since getRobot reads robots_ by the combo box's selected
 * index. The options dialog keeps the media type mappings, which start reads only in update mode.
 * After a successful update the owning device management view is asked to refresh.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.RobotInventoryAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The robot inventory: for the chosen robot, show its contents, compare them with the volume
 * configuration, or update the volume configuration from them (with the barcode rules and the
 * media type mappings of the advanced options, and optionally emptying the media access port
 * first). Start runs the inventory and shows its report.
 */
class RobotInventoryDialog extends CommonBaseDialog implements MMLocalizedConstants {

    private DeviceMgmtInf deviceMgmtInf_;
    private RobotInventoryAgent agent_;
    private InventoryOptionsDialog options_;
    /**
     * Kept in the same order as robotBox_'s items; getRobot depends on that match, so both change
     * together in initialize.
     */
    private RobotInfo[] robots_ = new RobotInfo[0];

    private LightComboBox robotBox_ = new LightComboBox();
    private JRadioButton showButton_ = new JRadioButton(LB_Show_contents, true);
    private JRadioButton compareButton_ = new JRadioButton(LB_Compare_contents);
    private JRadioButton updateButton_ = new JRadioButton(LB_Update_volume_configuration);
    private CommonCheckBox barcodeRulesBox_ = new CommonCheckBox(LB_Use_barcode_rules, true);
    private CommonCheckBox emptyPortBox_ = new CommonCheckBox(LB_Empty_media_access_port);
    /**
     * 12 rows by 60 columns sets the preferred size that pack uses.
     */
    private JTextArea report_ = new JTextArea(12, 60);

    RobotInventoryDialog(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent, RobotInventoryAgent agent) {
        super(deviceMgmtInf.getFrame(), DG_Robot_Inventory);
        deviceMgmtInf_ = deviceMgmtInf;
        agent_ = agent;
        // Built once and reused; each Advanced Options click reinitializes it for the selected
        // robot's type.
        options_ = new InventoryOptionsDialog(this, hostAgent, agent);
        setHelpTopicInfo("MMRobotInventoryHelp");

        // The group keeps the three modes exclusive, and showButton_ starts selected, so start's
        // if chain takes exactly one branch.
        ButtonGroup modes = new ButtonGroup();
        modes.add(showButton_);
        modes.add(compareButton_);
        modes.add(updateButton_);
        // One column with any number of rows and 3 pixels between them.
        JPanel form = new JPanel(new GridLayout(0, 1, 0, 3));
        JPanel robot = new JPanel(new BorderLayout(8, 0));
        robot.add(new JLabel(LBc_Robot), BorderLayout.WEST);
        robot.add(robotBox_, BorderLayout.CENTER);
        form.add(robot);
        form.add(showButton_);
        form.add(compareButton_);
        form.add(updateButton_);
        form.add(barcodeRulesBox_);
        form.add(emptyPortBox_);
        report_.setEditable(false);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(button(BT_Start, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                start();
            }
        }));
        buttons.add(button(BTe_Advanced_Options, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                RobotInfo r = getRobot();
                // With no robot selected the options are initialized for an empty robot type
                // identifier.
                options_.initialize(r == null ? "" : r.getRobotTypeIdentifier());
                options_.setVisible(true);
            }
        }));
        cancelButton_.setText(vrts.LocalizedConstants.BT_Close);
        buttons.add(cancelButton_);
        buttons.add(helpButton_);

        JPanel back = new JPanel(new BorderLayout(0, 8));
        back.setBorder(new EmptyBorder(10, 10, 10, 10));
        back.add(form, BorderLayout.NORTH);
        // The report sits in the center, so it takes any extra space when the dialog grows.
        back.add(new JScrollPane(report_), BorderLayout.CENTER);
        back.add(buttons, BorderLayout.SOUTH);
        setContentPane(back);
    }

    private static CommonImageButton button(String text, ActionListener listener) {
        CommonImageButton button = new CommonImageButton(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Replaces the robot list, rebuilds the combo box from each robot's toString and selects the
     * entry that isSameRobot matches; with several matches the last one wins. The report is
     * cleared so text from an earlier robot does not stay.
     */
    void initialize(RobotInfo[] robots, RobotInfo selected) {
        robots_ = robots;
        robotBox_.removeAllItems();
        for (int i = 0; i < robots.length; i++) {
            robotBox_.addItem(robots[i].toString());
            if (selected != null && robots[i].isSameRobot(selected))
                robotBox_.setSelectedIndex(i);
        }
        report_.setText("");
    }

    private RobotInfo getRobot() {
        int index = robotBox_.getSelectedIndex();
        // An empty combo box gives -1, so start and the options button see no robot.
        return (index < 0) ? null : robots_[index];
    }

    /** Runs the chosen inventory of the chosen robot and shows its report. */
    void start() {
        RobotInfo robot = getRobot();
        // With no robot selected nothing runs and no message is shown.
        if (robot == null)
            return;
        // The agent call runs in the calling thread, so the wait cursor covers the whole call.
        setWaitCursor(true);
        ServerPacket packet;
        if (showButton_.isSelected())
            packet = agent_.getRobotContents(robot);
        else if (compareButton_.isSelected())
            packet = agent_.compareRobotContents(robot);
        else
            packet = agent_.updateVolumeConfiguration(robot, barcodeRulesBox_.isSelected(),
                emptyPortBox_.isSelected(), options_.getMappingOptions(robot.getRobotTypeIdentifier()));
        setWaitCursor(false);
        StringBuffer text = new StringBuffer();
        String[] lines = packet.getMessages();
        // A null message array leaves the report empty; a null line becomes an empty line.
        for (int i = 0; lines != null && i < lines.length; i++)
            text.append(Util.nullToEmptyString(lines[i])).append('\n');
        report_.setText(text.toString());
        // A nonzero status also shows the same messages in an error dialog.
        if (packet.getStatusCode() != 0) {
            displayMMErrorMessage(packet.getStatusCode(), packet.getMessages());
        } else if (updateButton_.isSelected()) {
            // Show and compare leave the display as it is; only a successful update refreshes it,
            // with bit 1 set in the set passed.
            BitSet bs = new BitSet();
            bs.set(1);
            deviceMgmtInf_.refreshDisplay(bs, false, true);
        }
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // Packing on each show fits the current robot names; the dialog is then centered on
            // its owner.
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }
}
