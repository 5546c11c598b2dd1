/*
 * Wraps one VolumeGroupInfo as a tree node with the volume group icon, named by its group name.
 * The info lives in the inherited info_ field, which setVolumeGroupInfo replaces and
 * getVolumeGroupInfo casts back.
 */
package vrts.nbu.admin.common;

import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.mediamgmt2.LocalizedConstants;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

/**
 * A volume group as a tree node below Media > Volume Groups.
 */
public class VolumeGroupWrapper extends MediaWrapper {

    /**
     * Loaded once and shared by every volume group node.
     */
    private static ImageIcon imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GFs_volume_group));

    public VolumeGroupWrapper(UIArgumentSupplier argumentSupplier, MediaManagerMgmt mediaMgmt,
            VolumeGroupInfo group) {
        super(mediaMgmt, group, 3, imageIcon_);
    }

    public String getDisplayName() {
        return getVolumeGroupInfo().getVolumeGroupName();
    }

    public VolumeGroupInfo getVolumeGroupInfo() {
        // The cast holds while info_ is set only through this class's constructor and setter.
        return (VolumeGroupInfo)info_;
    }

    public void setVolumeGroupInfo(VolumeGroupInfo group) {
        info_ = group;
    }
}
