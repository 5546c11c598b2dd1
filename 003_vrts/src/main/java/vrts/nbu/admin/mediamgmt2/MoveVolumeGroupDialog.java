/*
 * Lets the user move a volume group to a new residence, Standalone or one of the configured
 * robots, and turns that choice into a VolumeAgentInfo for the listener. initialize must run
 * before getMoveVolumeGroupInfo, which reads the group stored there.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import vrts.common.utilities.LightComboBox;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;

/**
 * Moves all the volumes of a volume group to another residence: a robot or standalone.
 */
public class MoveVolumeGroupDialog extends MediaDialog {

    private DeviceMgmtInf deviceMgmtInf_;
    private MediaManagerInfo mmi_ = null;
    private VolumeGroupInfo group_ = null;
    private RobotInfo[] robots_ = new RobotInfo[0];
    private JLabel groupLabel_ = new JLabel();
    private LightComboBox robotBox_ = new LightComboBox();

    public MoveVolumeGroupDialog(DeviceMgmtInf deviceMgmtInf, Frame owner, ActionListener listener) {
        // No Apply button and no report area. isInputValid is not overridden, so OK fires "OK" at
        // once.
        super(owner, listener, DG_Move_Volume_Group, "MMMoveVolumeGroupHelp", false, false);
        deviceMgmtInf_ = deviceMgmtInf;
        addRow(LBc_Volume_group, groupLabel_);
        addRow(LBc_Robot, robotBox_);
    }

    public void initialize(MediaManagerInfo mmi, HostInfo[] hosts, VolumeGroupInfo group) {
        mmi_ = mmi;
        group_ = group;
        groupLabel_.setText(group.getVolumeGroupName());
        // When no hosts are given, the robot list comes from deviceMgmtInf_.
        robots_ = fillRobots(robotBox_, (hosts == null) ? deviceMgmtInf_.getHostInfo(false) : hosts);
    }

    public VolumeAgentInfo getMoveVolumeGroupInfo() {
        VolumeAgentInfo info = new VolumeAgentInfo(mmi_ == null ? null : mmi_.getHostname());
        info.setVolumeGroup(group_.getVolumeGroupName());
        int robot = robotBox_.getSelectedIndex();
        // Index 0 is Standalone and leaves the robot fields unset. Index i maps to robots_[i - 1],
        // so with Standalone, A and B in the box, choosing index 2 yields B.
        if (robot > 0) {
            info.setRobotType(robots_[robot - 1].getRobotTypeIdentifier());
            info.setRobotNumber(robots_[robot - 1].getRobotNumberString());
            info.setRobotHost(robots_[robot - 1].getDeviceHostname());
        }
        return info;
    }
}
