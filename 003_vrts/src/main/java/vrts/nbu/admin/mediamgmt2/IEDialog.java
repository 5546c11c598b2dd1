package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Ejects a volume from its robot through the media access port: OK ejects, the report shows the
 * result, and the dialog stays open until closed.
 */
public class IEDialog extends MediaDialog {

    private VolumeInfo[] volumes_ = new VolumeInfo[0];
    private JLabel volumesLabel_ = new JLabel();
    private JLabel robotLabel_ = new JLabel();

    public IEDialog(Frame owner, ActionListener listener) {
        super(owner, listener, DG_Eject_Volumes, "MMEjectVolumesHelp", false, true);
        addRow(null, new JLabel(LB_Eject_the_following));
        addRow(LBc_Volumes, volumesLabel_);
        addRow(LBc_Robot, robotLabel_);
    }

    public void initializeEject(VolumeInfo[] volumes) {
        volumes_ = (volumes == null) ? new VolumeInfo[0] : volumes;
        volumesLabel_.setText(ChangeVolumeGroupDialog.mediaIDs(volumes_));
        robotLabel_.setText((volumes_.length == 0 || volumes_[0].getRobotInfo() == null) ? ""
            : volumes_[0].getRobotInfo().getDisplayName() + " - " + volumes_[0].getRobotHost());
        setText(null);
    }

    public VolumeAgentInfo getEjectInfo() {
        VolumeAgentInfo info = new VolumeAgentInfo(null);
        info.setVolumes(volumes_);
        info.setEjectVolumeFromRobot(true);
        return info;
    }

    /** Shows the robot's report of the eject. */
    public void updateText(String[] lines) {
        setText(lines);
    }
}
