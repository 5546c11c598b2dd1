/*
 * Edits one volume pool. initialize(mmi) prepares an empty form for a new pool, while
 * initialize(mmi, pool) fills the form from an existing pool and locks the name. getVolumePoolInfo
 * turns the fields into a VolumeAgentInfo addressed to the media manager's host, or to null when
 * there is none. isInputValid only requires a non-blank name. pool_ tells the two modes apart and
 * is the only source of the old scratch flag.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeAgentInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * Adds a volume pool or changes one: name, description, the host, user and group allowed to use
 * it, and whether it is the scratch pool. A pool's name cannot be changed.
 */
public class VolumePoolDialog extends MediaDialog {

    private MediaManagerInfo mmi_ = null;
    /**
     * Null for a new pool, otherwise the pool being changed; it is read again in
     * getVolumePoolInfo, so initialize has to be called before each use.
     */
    private VolumePoolInfo pool_ = null;

    private CommonTextField nameField_ = new CommonTextField(20);
    private CommonTextField descriptionField_ = new CommonTextField(30);
    private CommonTextField hostField_ = new CommonTextField(20);
    private CommonTextField userField_ = new CommonTextField(12);
    private CommonTextField groupField_ = new CommonTextField(12);
    private CommonCheckBox scratchBox_ = new CommonCheckBox(LB_Scratch_pool);

    public VolumePoolDialog(Frame owner, ActionListener listener) {
        super(owner, listener, DG_New_Volume_Pool, "MMVolumePoolHelp", false, false);
        // Caps the description at 30 characters, the same as the field's visible width.
        descriptionField_.setMaximumLength(30);
        addRow(LBc_Pool_name, nameField_);
        addRow(vrts.nbu.LocalizedConstants.LBc_Description, descriptionField_);
        addRow(LBc_Pool_host, hostField_);
        addRow(LBc_Pool_user, userField_);
        addRow(LBc_Pool_group, groupField_);
        addRow(null, scratchBox_);
    }

    /** For a new pool: any host, user and group may use it. */
    public void initialize(MediaManagerInfo mmi) {
        mmi_ = mmi;
        pool_ = null;
        setTitle(DG_New_Volume_Pool);
        nameField_.setEnabled(true);
        nameField_.setText("");
        descriptionField_.setText("");
        // The defaults for a new pool are sent exactly as they stand unless the user edits them.
        hostField_.setText("ANYHOST");
        userField_.setText("ANY");
        groupField_.setText("NONE");
        scratchBox_.setSelected(false);
    }

    /** For changing the pool. */
    public void initialize(MediaManagerInfo mmi, VolumePoolInfo pool) {
        mmi_ = mmi;
        pool_ = pool;
        setTitle(DG_Change_Volume_Pool);
        // In change mode the name is shown but cannot be edited. This initialize needs a non-null
        // pool, because its getters are called at once.
        nameField_.setEnabled(false);
        nameField_.setText(pool.getVolumePoolName());
        descriptionField_.setText(pool.getDescription());
        hostField_.setText(pool.getHost());
        userField_.setText(pool.getUser());
        groupField_.setText(pool.getGroup());
        scratchBox_.setSelected(pool.isScratchPool());
    }

    protected boolean isInputValid() {
        // Only the name is checked: whitespace alone counts as blank, and host, user and group may
        // be left empty.
        if (Util.isBlank(nameField_.getText())) {
            displayErrorMessage(ERRORMSG_Enter_a_pool_name);
            return false;
        }
        return true;
    }

    public VolumeAgentInfo getVolumePoolInfo() {
        VolumePoolInfo pool = new VolumePoolInfo();
        // Name, host, user and group are trimmed, but the description is kept as typed, so its
        // leading and trailing blanks reach the request.
        pool.setVolumePoolName(nameField_.getText().trim());
        pool.setDescription(descriptionField_.getText());
        pool.setHost(hostField_.getText().trim());
        pool.setUser(userField_.getText().trim());
        pool.setGroup(groupField_.getText().trim());
        // The pool object carries the old scratch state (false for a new pool), while the checkbox
        // state travels separately through setScratchPool. The receiver gets both values, for
        // example true and false when the scratch mark is being removed.
        pool.isScratchPool(pool_ != null && pool_.isScratchPool());
        VolumeAgentInfo info = new VolumeAgentInfo(mmi_ == null ? null : mmi_.getHostname());
        info.setVolumePoolInfo(pool);
        info.setScratchPool(scratchBox_.isSelected());
        return info;
    }
}
