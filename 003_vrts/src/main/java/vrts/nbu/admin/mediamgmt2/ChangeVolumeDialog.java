/*
 * Collects, for the volumes handed to initialize, which of five attributes to change and their new
 * values, and packs them into a VolumeAgentInfo. initialize resets every check box and loads the
 * first volume's pool, counts and description as starting values. getChangeVolumeInfo then copies
 * only the checked fields into the request, so each unchecked one keeps VolumeAgentInfo's default
 * (null pool, -1 counts, null expiration and description), which it treats as a value left
 * unchanged. Each check box and its field share one row built by row.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.nbu.admin.common.MediaManagerConstants;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Changes the selected volumes: each checked field (pool, maximum mounts, cleanings, expiration
 * date, description) is set on every volume; unchecked fields are left as they are.
 */
public class ChangeVolumeDialog extends MediaDialog {

    private MediaManagerInfo mmi_ = null;
    private VolumeInfo[] volumes_ = new VolumeInfo[0];
    private JLabel volumesLabel_ = new JLabel();

    private CommonCheckBox poolBox_ = new CommonCheckBox(vrts.nbu.LocalizedConstants.CH_Volume_Pool);
    private LightComboBox poolChoice_ = new LightComboBox();
    private CommonCheckBox mountsBox_ = new CommonCheckBox(CH_Max_Mounts);
    /**
     * Both spinners get a minimum of 0 in the constructor, so a checked count is never -1, the
     * value VolumeAgentInfo reads as not changed; 0 maximum mounts means unlimited.
     */
    private CommonNumberSpinner mountsSpinner_ = new CommonNumberSpinner(0, 1, 5);
    private CommonCheckBox cleaningsBox_ = new CommonCheckBox(CH_Cleanings);
    private CommonNumberSpinner cleaningsSpinner_ = new CommonNumberSpinner(0, 1, 5);
    private CommonCheckBox expirationBox_ = new CommonCheckBox(LBc_Expiration_date);
    private CommonTextField expirationField_ = new CommonTextField(20);
    private CommonCheckBox descriptionBox_ = new CommonCheckBox(vrts.nbu.LocalizedConstants.LBc_Description);
    private CommonTextField descriptionField_ = new CommonTextField(25);

    public ChangeVolumeDialog(Frame owner, ActionListener listener) {
        super(owner, listener, DG_Change_Volumes, "MMChangeVolumesHelp", false, false);
        mountsSpinner_.setMinimumValue(0);
        cleaningsSpinner_.setMinimumValue(0);
        descriptionField_.setMaximumLength(MediaManagerConstants.MAX_DESCRIPTION_LENGTH);
        addRow(LBc_Volumes, volumesLabel_);
        addRow(null, row(poolBox_, poolChoice_));
        addRow(null, row(mountsBox_, mountsSpinner_));
        addRow(null, row(cleaningsBox_, cleaningsSpinner_));
        addRow(null, row(expirationBox_, expirationField_));
        addRow(null, row(descriptionBox_, descriptionField_));
    }

    /**
     * Lays a check box and its field side by side: the box keeps its preferred width on the west,
     * the field takes the rest, with an 8-pixel gap between them.
     */
    private static JPanel row(Component check, Component field) {
        JPanel row = new JPanel(new BorderLayout(8, 0));
        row.add(check, BorderLayout.WEST);
        row.add(field, BorderLayout.CENTER);
        return row;
    }

    /** Shows the first volume's values, none checked. */
    public void initialize(MediaManagerInfo mmi, VolumeInfo[] volumes) {
        mmi_ = mmi;
        volumes_ = (volumes == null) ? new VolumeInfo[0] : volumes;
        volumesLabel_.setText(ChangeVolumeGroupDialog.mediaIDs(volumes_));
        fillPools(poolChoice_, mmi);
        // All boxes are cleared on each call so that checks from an earlier showing do not carry
        // over to these volumes.
        poolBox_.setSelected(false);
        mountsBox_.setSelected(false);
        cleaningsBox_.setSelected(false);
        expirationBox_.setSelected(false);
        descriptionBox_.setSelected(false);
        expirationField_.setText("");
        descriptionField_.setText("");
        if (volumes_.length > 0) {
            VolumeInfo v = volumes_[0];
            poolChoice_.setSelectedItem(v.getVolumePool());
            Integer mounts = v.getIntegerMaxMounts();
            // A volume with no maximum mounts or cleaning count (null) shows 0 in the spinner.
            mountsSpinner_.setCurrentValue(mounts == null ? 0 : mounts.intValue());
            Integer cleanings = v.getIntegerCleaningCount();
            cleaningsSpinner_.setCurrentValue(cleanings == null ? 0 : cleanings.intValue());
            descriptionField_.setText(v.getDescription());
        }
    }

    public VolumeAgentInfo getChangeVolumeInfo() {
        // Without host info the request gets the host "", as VolumeAgentInfo turns null into an
        // empty string.
        VolumeAgentInfo info = new VolumeAgentInfo(mmi_ == null ? null : mmi_.getHostname());
        info.setVolumes(volumes_);
        if (poolBox_.isSelected())
            info.setVolumePoolInfo(getPool(mmi_, poolChoice_.getSelectedItem()));
        if (mountsBox_.isSelected())
            info.setMaxMounts(mountsSpinner_.getCurrentValue());
        if (cleaningsBox_.isSelected())
            info.setCleanings(cleaningsSpinner_.getCurrentValue());
        // The expiration text is trimmed and the description is not; a checked but empty field
        // yields "" rather than null, so it still counts as a change.
        if (expirationBox_.isSelected())
            info.setExpiration(expirationField_.getText().trim());
        if (descriptionBox_.isSelected())
            info.setDescription(descriptionField_.getText());
        return info;
    }
}
