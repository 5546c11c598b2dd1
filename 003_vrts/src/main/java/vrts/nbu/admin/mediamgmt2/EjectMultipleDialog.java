package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;

/**
 * Ejects several volumes from a robot through its media access port, step by step: Eject, then
 * Refresh to see where each volume is, Continue once the operator has emptied the port, Abort to
 * give up the rest. Closing the dialog ends the eject (and the views are refreshed).
 */
public class EjectMultipleDialog extends MediaDialog {

    private EjectMultipleInf eject_;
    private String robotName_ = "";
    private JLabel robotLabel_ = new JLabel();
    private DefaultTableModel model_ = new DefaultTableModel(new Object[] {
        vrts.nbu.LocalizedConstants.CH_Media_ID, CH_Slot, vrts.nbu.LocalizedConstants.CH_Status,
        CH_Robot_Host }, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public EjectMultipleDialog(EjectMultipleInf eject, Frame owner, ActionListener listener) {
        super(owner, listener, DG_Eject_Volumes, "MMEjectVolumesHelp", false, true);
        eject_ = eject;
        JTable table = new JTable(model_);
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(420, 120));
        addRow(null, new JLabel(LB_Eject_the_following));
        addRow(LBc_Robot, robotLabel_);
        addRow(null, new JScrollPane(table));
        JPanel buttons = new JPanel();
        buttons.add(button(BT_Eject, "eject"));
        buttons.add(button(vrts.LocalizedConstants.BT_Refresh, "refresh"));
        buttons.add(button(vrts.LocalizedConstants.BT_Continue, "continue"));
        buttons.add(button(BT_Abort, "abort"));
        addRow(null, buttons);
        okButton_.setText(vrts.LocalizedConstants.BT_Close);
    }

    private CommonImageButton button(String text, final String step) {
        CommonImageButton button = new CommonImageButton(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setWaitCursor(true);
                if (step.equals("eject"))
                    eject_.ejectAction(robotName_);
                else if (step.equals("refresh"))
                    eject_.pollingAction();
                else if (step.equals("continue"))
                    eject_.continueAction();
                else
                    eject_.abortAction();
                setWaitCursor(false);
            }
        });
        return button;
    }

    /** Shows the volumes to eject as the first report of the eject gives them. */
    public void initialize(MediaManagerInfo mmi, VolumeAgentInfo info) {
        robotName_ = (info.getVolumes().length == 0 || info.getVolumes()[0].getRobotInfo() == null)
            ? "" : info.getVolumes()[0].getRobotInfo().getDisplayName();
        robotLabel_.setText(robotName_);
        setText(null);
        updateEjectStatus(info.getVolumeNames(), info.getLocations(), info.getStatus(),
            info.getCaps(), info.getErrors(), info.getEjectBoolean());
    }

    /**
     * Shows the state of the eject: one row per volume (when names are given) and the errors.
     */
    public void updateEjectStatus(String[] names, String[] locations, String[] status,
            String[] caps, String[] errors, boolean ejected) {
        if (names != null) {
            model_.setRowCount(0);
            for (int i = 0; i < names.length; i++)
                model_.addRow(new Object[] { names[i], at(locations, i), at(status, i), at(caps, i) });
        }
        if (errors != null && errors.length > 0)
            setText(errors);
    }

    private static String at(String[] values, int i) {
        return (values == null || i >= values.length) ? "" : Util.nullToEmptyString(values[i]);
    }

    /** Close: ends the eject, then tells the listener (which refreshes the views). */
    protected void okButton_clicked() {
        cancelButton_clicked();
    }

    protected void cancelButton_clicked() {
        eject_.completeRequestAction();
        super.cancelButton_clicked();
    }
}
