package vrts.nbu.admin.icache;

import vrts.common.utilities.framework.BaseInfo;

/**
 * What a media manager host (the host of a volume database) holds: its volume pools and volume
 * groups, with its host type and media manager version, as HostAgent reads them with
 * <code>vminitlists -h &lt;host&gt; -javalist -verbose -b</code>.
 */
public class MediaManagerInfo extends BaseInfo {

    private String hostname_;
    private VolumePoolInfo[] pools_;
    private VolumeGroupInfo[] groups_;
    private int hostType_;
    private String mmVersion_;
    private int status_;

    /**
     * @param status the status of the command the info was read with
     */
    public MediaManagerInfo(String hostname, VolumePoolInfo[] pools, VolumeGroupInfo[] groups,
            int hostType, String mmVersion, int status) {
        hostname_ = hostname;
        pools_ = (pools == null) ? new VolumePoolInfo[0] : pools;
        groups_ = (groups == null) ? new VolumeGroupInfo[0] : groups;
        hostType_ = hostType;
        mmVersion_ = mmVersion;
        status_ = status;
    }

    public String getKey() {
        return hostname_;
    }

    public String getHostname() {
        return hostname_;
    }

    public VolumePoolInfo[] getVolumePools() {
        return pools_;
    }

    public VolumeGroupInfo[] getVolumeGroups() {
        return groups_;
    }

    /** The pool of that name, or null. */
    public VolumePoolInfo getVolumePool(String name) {
        for (int i = 0; i < pools_.length; i++) {
            if (pools_[i].getVolumePoolName().equals(name))
                return pools_[i];
        }
        return null;
    }

    /** The group of that name, or null. */
    public VolumeGroupInfo getVolumeGroup(String name) {
        for (int i = 0; i < groups_.length; i++) {
            if (groups_[i].getVolumeGroupName().equals(name))
                return groups_[i];
        }
        return null;
    }

    /** The host type vminitlists reported, -1 if none. */
    public int getHostType() {
        return hostType_;
    }

    public String getMMReleaseVersion() {
        return mmVersion_;
    }

    public int getStatus() {
        return status_;
    }

    public void setStatus(int status) {
        status_ = status;
    }

    public String toString() {
        return hostname_;
    }
}
