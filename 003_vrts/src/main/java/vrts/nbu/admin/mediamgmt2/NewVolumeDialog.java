package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.common.utilities.VSNValidator;
import vrts.nbu.admin.EmptyCacheException;
import vrts.nbu.admin.MediaType;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.common.MediaManagerConstants;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;

/**
 * Adds volumes: media type, residence (standalone or a robot and its first slot), how many, the
 * first media ID, volume group, pool, maximum mounts (cleanings for a cleaning tape) and
 * description. Once volumes are added to a robot with "use the media access port", Apply injects
 * what the operator has put in the port.
 */
public class NewVolumeDialog extends MediaDialog {

    private DeviceMgmtInf deviceMgmtInf_;
    private MediaManagerInfo mmi_ = null;
    private MediaType[] mediaTypes_ = new MediaType[0];
    private RobotInfo[] robots_ = new RobotInfo[0];
    private boolean performInject_ = false;

    private LightComboBox mediaTypeBox_ = new LightComboBox();
    private LightComboBox robotBox_ = new LightComboBox();
    private CommonNumberSpinner countSpinner_ = new CommonNumberSpinner(1, 1, 4);
    private CommonTextField mediaIDField_ = new CommonTextField(8);
    private CommonNumberSpinner slotSpinner_ = new CommonNumberSpinner(1, 1, 4);
    private LightComboBox groupBox_ = new LightComboBox();
    private LightComboBox poolBox_ = new LightComboBox();
    private CommonNumberSpinner mountsSpinner_ = new CommonNumberSpinner(0, 1, 5);
    private CommonTextField descriptionField_ = new CommonTextField(25);
    private CommonCheckBox injectBox_ = new CommonCheckBox(LB_Use_media_access_port);

    public NewVolumeDialog(DeviceMgmtInf deviceMgmtInf, Frame owner, ActionListener listener) {
        super(owner, listener, DG_New_Volumes, "MMNewVolumesHelp", true, true);
        deviceMgmtInf_ = deviceMgmtInf;
        mediaIDField_.setMaximumLength(VSNValidator.MAX_VSN_LENGTH);
        mediaIDField_.echoUpperCase(true);
        countSpinner_.setMinimumValue(1);
        slotSpinner_.setMinimumValue(1);
        mountsSpinner_.setMinimumValue(0);
        descriptionField_.setMaximumLength(MediaManagerConstants.MAX_DESCRIPTION_LENGTH);
        groupBox_.setEditable(true);
        robotBox_.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean robotic = robotBox_.getSelectedIndex() > 0;
                slotSpinner_.setEnabled(robotic);
                injectBox_.setEnabled(robotic);
            }
        });
        addRow(vrts.nbu.LocalizedConstants.LBc_Media_type, mediaTypeBox_);
        addRow(LBc_Robot, robotBox_);
        addRow(LBc_Number_of_volumes, countSpinner_);
        addRow(LBc_First_media_ID, mediaIDField_);
        addRow(LBc_First_slot, slotSpinner_);
        addRow(LBc_Volume_group, groupBox_);
        addRow(vrts.nbu.LocalizedConstants.LBc_Volume_pool, poolBox_);
        addRow(vrts.nbu.LocalizedConstants.LBc_Maximum_mounts, mountsSpinner_);
        addRow(vrts.nbu.LocalizedConstants.LBc_Description, descriptionField_);
        addRow(null, injectBox_);
    }

    /**
     * Shows the media types of the media manager host, the robots of the device hosts, and the
     * media manager's groups and pools; clears the form.
     */
    public void initialize(MediaManagerInfo mmi, HostInfo[] hosts) {
        mmi_ = mmi;
        performInject_ = false;
        try {
            mediaTypes_ = OVMedia.getValidMediaTypes(mmi == null ? null : mmi.getHostname(), true);
        } catch (EmptyCacheException e) {
            mediaTypes_ = null;
        }
        if (mediaTypes_ == null || mediaTypes_.length == 0)
            mediaTypes_ = MediaType.getFailSafeDefaultInfo();
        mediaTypeBox_.removeAllItems();
        for (int i = 0; i < mediaTypes_.length; i++)
            mediaTypeBox_.addItem(mediaTypes_[i].getFullDisplayName());
        robots_ = fillRobots(robotBox_, (hosts == null) ? deviceMgmtInf_.getHostInfo(false) : hosts);
        fillGroups(groupBox_, mmi);
        fillPools(poolBox_, mmi);
        countSpinner_.setCurrentValue(1);
        mediaIDField_.setText("");
        slotSpinner_.setCurrentValue(1);
        mountsSpinner_.setCurrentValue(0);
        descriptionField_.setText("");
        injectBox_.setSelected(false);
        setText(null);
    }

    protected boolean isInputValid() {
        if (performInject_)
            return true;
        if (Util.isBlank(mediaIDField_.getText())) {
            displayErrorMessage(ERRORMSG_Enter_a_media_ID);
            return false;
        }
        return true;
    }

    public VolumeAgentInfo getNewVolumeInfo() {
        VolumeAgentInfo info = new VolumeAgentInfo(mmi_ == null ? null : mmi_.getHostname());
        int type = mediaTypeBox_.getSelectedIndex();
        info.setMediaType(mediaTypes_[(type < 0) ? 0 : type]);
        int robot = robotBox_.getSelectedIndex();
        if (robot > 0) {
            RobotInfo r = robots_[robot - 1];
            info.setRobotType(r.getRobotTypeIdentifier());
            info.setRobotNumber(r.getRobotNumberString());
            info.setRobotHost(r.getDeviceHostname());
            info.setFirstSlot(slotSpinner_.getCurrentValue());
        }
        info.setCount(countSpinner_.getCurrentValue());
        info.setFirstMediaID(mediaIDField_.getText());
        info.setVolumeGroup(getText(groupBox_));
        info.setVolumePoolInfo(getPool(mmi_, poolBox_.getSelectedItem()));
        if (info.getMediaType().isCleaningTape())
            info.setCleanings(mountsSpinner_.getCurrentValue());
        else
            info.setMaxMounts(mountsSpinner_.getCurrentValue());
        info.setDescription(descriptionField_.getText());
        return info;
    }

    /** True once volumes were added to a robot whose port the operator is to empty. */
    public boolean getPerformInject() {
        return performInject_;
    }

    /**
     * Called with true once the volumes are added: if the media access port is to be used, the
     * dialog now waits for the operator to fill it and Apply injects.
     */
    public void setPerformInject(boolean perform) {
        performInject_ = perform && injectBox_.isSelected() && robotBox_.getSelectedIndex() > 0;
        if (performInject_)
            setText(new String[] { LB_Put_volumes_in_map });
    }

    /** How long the robot waits for the media access port, in seconds: 0, the robot's own wait. */
    public int getSeconds() {
        return 0;
    }
}
