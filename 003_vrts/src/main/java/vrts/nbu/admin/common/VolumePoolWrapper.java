/*
 * Wraps one VolumePoolInfo as a tree node with the volume pool icon, named by its pool name. The
 * info lives in the inherited info_ field, which setVolumePoolInfo replaces and getVolumePoolInfo
 * casts back.
 */
package vrts.nbu.admin.common;

import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.VolumePoolInfo;
import vrts.nbu.admin.mediamgmt2.LocalizedConstants;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

/**
 * A volume pool as a tree node below Media > Volume Pools.
 */
public class VolumePoolWrapper extends MediaWrapper {

    /**
     * Loaded once and shared by every volume pool node.
     */
    private static ImageIcon imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GFs_volume_pool));

    public VolumePoolWrapper(UIArgumentSupplier argumentSupplier, MediaManagerMgmt mediaMgmt,
            VolumePoolInfo pool) {
        super(mediaMgmt, pool, 2, imageIcon_);
    }

    public String getDisplayName() {
        return getVolumePoolInfo().getVolumePoolName();
    }

    public VolumePoolInfo getVolumePoolInfo() {
        // The cast holds while info_ is set only through this class's constructor and setter.
        return (VolumePoolInfo)info_;
    }

    public void setVolumePoolInfo(VolumePoolInfo pool) {
        info_ = pool;
    }
}
