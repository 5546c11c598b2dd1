/*
 * Moves the given volumes to one volume group. initialize fills an editable combo box with the
 * host's groups and preselects the first volume's group, and isInputValid checks the typed or
 * chosen name. getChangeVolumeGroupInfo packs the volumes and that name into a VolumeAgentInfo,
 * whose setter trims the name.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.VolumeGroupNameValidator;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Puts the selected volumes in another volume group, an existing one or a new one.
 */
public class ChangeVolumeGroupDialog extends MediaDialog {

    private MediaManagerInfo mmi_ = null;
    private VolumeInfo[] volumes_ = new VolumeInfo[0];
    private JLabel volumesLabel_ = new JLabel();
    private LightComboBox groupBox_ = new LightComboBox();

    public ChangeVolumeGroupDialog(Frame owner, ActionListener listener) {
        super(owner, listener, DG_Change_Volume_Group, "MMChangeVolumeGroupHelp", false, false);
        // Editable so that a name not yet in the list, a new group, can be typed in.
        groupBox_.setEditable(true);
        addRow(LBc_Volumes, volumesLabel_);
        addRow(LBc_New_volume_group, groupBox_);
    }

    public void initialize(MediaManagerInfo mmi, VolumeInfo[] volumes) {
        mmi_ = mmi;
        volumes_ = (volumes == null) ? new VolumeInfo[0] : volumes;
        volumesLabel_.setText(mediaIDs(volumes_));
        fillGroups(groupBox_, mmi);
        if (volumes_.length > 0)
            groupBox_.setSelectedItem(volumes_[0].getVolumeGroup());
    }

    protected boolean isInputValid() {
        // A name the validator rejects shows the error message and yields false.
        if (!new VolumeGroupNameValidator().isValid(getText(groupBox_))) {
            displayErrorMessage(vrts.nbu.admin.MMLocalizedConstants.ERRORMSG_Enter_a_volume_group);
            return false;
        }
        return true;
    }

    public VolumeAgentInfo getChangeVolumeGroupInfo() {
        VolumeAgentInfo info = new VolumeAgentInfo(mmi_ == null ? null : mmi_.getHostname());
        info.setVolumes(volumes_);
        info.setVolumeGroup(getText(groupBox_));
        return info;
    }

    /** The media IDs of the volumes, separated by blanks. */
    static String mediaIDs(VolumeInfo[] volumes) {
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < volumes.length; i++)
            ids.append(i > 0 ? " " : "").append(Util.nullToEmptyString(volumes[i].getMediaID()));
        return ids.toString();
    }
}
