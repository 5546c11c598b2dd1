package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.LightComboBox;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.common.VolumeGroupNameValidator;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Moves the selected volumes to another residence (a robot, from a first slot, or standalone) and
 * volume group. With "use the media access port", OK first has the robot inject (into a robot) or
 * eject (to standalone) the volumes, which updates their residence; the report shows the result
 * and a second OK closes the dialog.
 */
public class MoveVolumeDialog extends MediaDialog {

    private DeviceMgmtInf deviceMgmtInf_;
    private MediaManagerInfo mmi_ = null;
    private VolumeInfo[] volumes_ = new VolumeInfo[0];
    private RobotInfo[] robots_ = new RobotInfo[0];
    private boolean operationComplete_ = false;

    private JLabel volumesLabel_ = new JLabel();
    private LightComboBox robotBox_ = new LightComboBox();
    private CommonNumberSpinner slotSpinner_ = new CommonNumberSpinner(1, 1, 4);
    private LightComboBox groupBox_ = new LightComboBox();
    private CommonCheckBox mapBox_ = new CommonCheckBox(LB_Use_media_access_port);

    public MoveVolumeDialog(DeviceMgmtInf deviceMgmtInf, Frame owner, ActionListener listener) {
        super(owner, listener, DG_Move_Volumes, "MMMoveVolumesHelp", false, true);
        deviceMgmtInf_ = deviceMgmtInf;
        slotSpinner_.setMinimumValue(1);
        groupBox_.setEditable(true);
        robotBox_.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                slotSpinner_.setEnabled(robotBox_.getSelectedIndex() > 0);
            }
        });
        addRow(LBc_Volumes, volumesLabel_);
        addRow(LBc_Robot, robotBox_);
        addRow(LBc_First_slot, slotSpinner_);
        addRow(LBc_Volume_group, groupBox_);
        addRow(null, mapBox_);
    }

    public void initialize(MediaManagerInfo mmi, HostInfo[] hosts, VolumeInfo[] volumes) {
        mmi_ = mmi;
        volumes_ = (volumes == null) ? new VolumeInfo[0] : volumes;
        operationComplete_ = false;
        volumesLabel_.setText(ChangeVolumeGroupDialog.mediaIDs(volumes_));
        robots_ = fillRobots(robotBox_, (hosts == null) ? deviceMgmtInf_.getHostInfo(false) : hosts);
        fillGroups(groupBox_, mmi);
        groupBox_.setSelectedItem("");
        slotSpinner_.setCurrentValue(1);
        mapBox_.setSelected(false);
        setText(null);
    }

    protected boolean isInputValid() {
        if (!operationComplete_ && !new VolumeGroupNameValidator().isValid(getText(groupBox_))) {
            displayErrorMessage(vrts.nbu.admin.MMLocalizedConstants.ERRORMSG_Enter_a_volume_group);
            return false;
        }
        return true;
    }

    /**
     * The move; with the media access port, an inject into the robot or an eject from the
     * volumes' robot instead.
     */
    public VolumeAgentInfo getMoveVolumeInfo() {
        VolumeAgentInfo info = new VolumeAgentInfo(mmi_ == null ? null : mmi_.getHostname());
        info.setVolumes(volumes_);
        int robot = robotBox_.getSelectedIndex();
        if (robot > 0) {
            RobotInfo r = robots_[robot - 1];
            info.setRobotType(r.getRobotTypeIdentifier());
            info.setRobotNumber(r.getRobotNumberString());
            info.setRobotHost(r.getDeviceHostname());
            info.setFirstSlot(slotSpinner_.getCurrentValue());
        }
        info.setVolumeGroup(getText(groupBox_));
        if (mapBox_.isSelected() && !operationComplete_) {
            if (robot > 0)
                info.setInjectVolumeIntoRobot(true);
            else if (volumes_.length > 0 && volumes_[0].getRobotNumber() != null)
                info.setEjectVolumeFromRobot(true);
        }
        return info;
    }

    /** True once the robot has injected or ejected the volumes; OK then only closes. */
    public boolean isOperationComplete() {
        return operationComplete_;
    }

    /** Shows the report of the inject or eject, which completes the move. */
    public void setText(String[] lines) {
        super.setText(lines);
        operationComplete_ = (lines != null);
    }
}
