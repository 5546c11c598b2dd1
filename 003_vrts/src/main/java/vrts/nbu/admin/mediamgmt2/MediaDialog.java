package vrts.nbu.admin.mediamgmt2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * Base of the volume dialogs: a form of labelled fields over an optional report area and the OK
 * (and Apply), Cancel and Help buttons. OK and Apply tell the listener "OK" and "APPLY" once the
 * form is valid (the listener does the work and hides the dialog); Cancel hides the dialog and
 * tells it "CANCEL".
 */
abstract class MediaDialog extends CommonBaseDialog implements LocalizedConstants {

    protected ActionListener listener_;
    protected JPanel form_ = new JPanel(new GridBagLayout());
    protected JTextArea report_ = null;
    private int rows_ = 0;

    /**
     * @param withApply true for an Apply button besides OK
     * @param withReport true for a report area below the form
     */
    MediaDialog(Frame owner, ActionListener listener, String title, String helpTopic,
            boolean withApply, boolean withReport) {
        super(owner, listener);
        listener_ = listener;
        setTitle(title);
        setHelpTopicInfo(helpTopic);
        JPanel back = new JPanel(new BorderLayout(0, 8));
        back.setBorder(new EmptyBorder(10, 10, 10, 10));
        back.add(form_, BorderLayout.NORTH);
        if (withReport) {
            report_ = new JTextArea(6, 50);
            report_.setEditable(false);
            back.add(new JScrollPane(report_), BorderLayout.CENTER);
        }
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(okButton_);
        if (withApply) {
            CommonImageButton apply = new CommonImageButton(BT_Apply);
            apply.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (isInputValid())
                        fire("APPLY");
                }
            });
            buttons.add(apply);
        }
        buttons.add(cancelButton_);
        buttons.add(helpButton_);
        back.add(buttons, BorderLayout.SOUTH);
        setContentPane(back);
    }

    /** Adds a row to the form: the label, then the field. */
    protected void addRow(String label, Component field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = rows_++;
        c.insets = new Insets(3, 0, 3, 8);
        c.anchor = GridBagConstraints.WEST;
        if (label != null)
            form_.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        if (label == null) {
            c.gridx = 0;
            c.gridwidth = 2;
        }
        form_.add(field, c);
    }

    /** Replaces the report with the lines. */
    public void setText(String[] lines) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; lines != null && i < lines.length; i++)
            text.append(Util.nullToEmptyString(lines[i])).append('\n');
        report_.setText(text.toString());
    }

    /** True if the form may be submitted; otherwise tells the user what is wrong. */
    protected boolean isInputValid() {
        return true;
    }

    protected void okButton_clicked() {
        if (isInputValid())
            fire("OK");
    }

    protected void cancelButton_clicked() {
        setVisible(false);
        fire("CANCEL");
    }

    protected void fire(String command) {
        listener_.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
    }

    public void setVisible(boolean visible) {
        if (visible) {
            pack();
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    // ------------------------------------------------------------------ choices

    /** Fills the box with the names of the media manager's volume pools. */
    protected static void fillPools(LightComboBox box, MediaManagerInfo mmi) {
        box.removeAllItems();
        VolumePoolInfo[] pools = (mmi == null) ? new VolumePoolInfo[0] : mmi.getVolumePools();
        for (int i = 0; i < pools.length; i++)
            box.addItem(pools[i].getVolumePoolName());
    }

    /** Fills the (editable) box with the names of the media manager's volume groups. */
    protected static void fillGroups(LightComboBox box, MediaManagerInfo mmi) {
        box.removeAllItems();
        VolumeGroupInfo[] groups = (mmi == null) ? new VolumeGroupInfo[0] : mmi.getVolumeGroups();
        for (int i = 0; i < groups.length; i++)
            box.addItem(groups[i].getVolumeGroupName());
    }

    /**
     * Fills the box with "Standalone" and the configured robots of the hosts; returns the robots,
     * so that index i + 1 of the box is robot i.
     */
    protected static RobotInfo[] fillRobots(LightComboBox box, HostInfo[] hosts) {
        box.removeAllItems();
        box.addItem(LB_Standalone);
        Vector robots = new Vector();
        for (int i = 0; hosts != null && i < hosts.length; i++) {
            RobotInfo[] hostRobots = hosts[i].getRobotInfo();
            for (int j = 0; j < hostRobots.length; j++) {
                if (hostRobots[j].isRobotConfigured()) {
                    robots.addElement(hostRobots[j]);
                    box.addItem(hostRobots[j].toString());
                }
            }
        }
        RobotInfo[] result = new RobotInfo[robots.size()];
        robots.copyInto(result);
        return result;
    }

    /** The pool of that name of the media manager, or null. */
    protected static VolumePoolInfo getPool(MediaManagerInfo mmi, Object name) {
        return (mmi == null || name == null) ? null : mmi.getVolumePool(name.toString());
    }

    /** The text of an editable combo box. */
    protected static String getText(LightComboBox box) {
        Object item = box.isEditable() ? box.getEditor().getItem() : box.getSelectedItem();
        return (item == null) ? "" : item.toString().trim();
    }
}
