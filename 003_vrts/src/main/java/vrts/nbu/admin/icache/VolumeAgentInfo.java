package vrts.nbu.admin.icache;

import vrts.common.utilities.Util;
import vrts.nbu.admin.MediaType;

/**
 * What a volume dialog asks VolumeAgent or EjectAgent to do, and what an eject reports back.
 * The request: the media manager host, the volumes concerned, and the new values (media type,
 * residence, volume group, pool, description, counts...). The eject report: per volume its media
 * ID, slot, status and media access port, the errors, and whether the eject went through.
 */
public class VolumeAgentInfo {

    private String mediaManagerHost_ = "";
    private VolumeInfo[] volumes_ = new VolumeInfo[0];

    // new volumes
    private int count_ = 1;
    private String firstMediaID_ = "";
    private MediaType mediaType_ = null;
    private String barcode_ = "";
    private boolean opticalPartner_ = false;

    // residence
    private String robotType_ = "";
    private String robotNumber_ = "";
    private String robotHost_ = "";
    private int firstSlot_ = -1;

    private String volumeGroup_ = "";
    private String description_ = null;
    private int maxMounts_ = -1;
    private int cleanings_ = -1;
    private String expiration_ = null;

    // the volume pool of the volumes, or the pool to add or change
    private VolumePoolInfo pool_ = null;
    private boolean scratch_ = false;

    // inject and eject
    private boolean inject_ = false;
    private boolean eject_ = false;
    private int seconds_ = 0;
    private String[] volumeNames_ = new String[0];
    private String[] locations_ = new String[0];
    private String[] status_ = new String[0];
    private String[] caps_ = new String[0];
    private String[] errors_ = new String[0];
    private boolean ejectBoolean_ = false;

    public VolumeAgentInfo(String mediaManagerHost) {
        mediaManagerHost_ = Util.nullToEmptyString(mediaManagerHost);
    }

    public String getMediaManagerHost() {
        return mediaManagerHost_;
    }

    public VolumeInfo[] getVolumes() {
        return volumes_;
    }

    public void setVolumes(VolumeInfo[] volumes) {
        volumes_ = (volumes == null) ? new VolumeInfo[0] : volumes;
    }

    public int getCount() {
        return count_;
    }

    public void setCount(int count) {
        count_ = count;
    }

    public String getFirstMediaID() {
        return firstMediaID_;
    }

    public void setFirstMediaID(String id) {
        firstMediaID_ = Util.nullToEmptyString(id).trim().toUpperCase();
    }

    public MediaType getMediaType() {
        return mediaType_;
    }

    public void setMediaType(MediaType mediaType) {
        mediaType_ = mediaType;
    }

    public String getBarcode() {
        return barcode_;
    }

    public void setBarcode(String barcode) {
        barcode_ = Util.nullToEmptyString(barcode).trim();
    }

    /** For optical media: the volumes are added in pairs of sides A and B. */
    public boolean hasOpticalPartner() {
        return opticalPartner_;
    }

    public void setOpticalPartner(boolean partner) {
        opticalPartner_ = partner;
    }

    /** The robot type ("tld"), "none" or "" for standalone. */
    public String getRobotType() {
        return robotType_;
    }

    public void setRobotType(String robotType) {
        robotType_ = Util.nullToEmptyString(robotType).toLowerCase();
    }

    public String getRobotNumber() {
        return robotNumber_;
    }

    public void setRobotNumber(String robotNumber) {
        robotNumber_ = Util.nullToEmptyString(robotNumber).trim();
    }

    public String getRobotHost() {
        return robotHost_;
    }

    public void setRobotHost(String robotHost) {
        robotHost_ = Util.nullToEmptyString(robotHost).trim();
    }

    /** True if the residence is a robot, false for standalone. */
    public boolean isRobotic() {
        return robotNumber_.length() > 0 && !robotType_.equals("none") && robotType_.length() > 0;
    }

    public int getFirstSlot() {
        return firstSlot_;
    }

    public void setFirstSlot(int slot) {
        firstSlot_ = slot;
    }

    public String getVolumeGroup() {
        return volumeGroup_;
    }

    public void setVolumeGroup(String group) {
        volumeGroup_ = Util.nullToEmptyString(group).trim();
    }

    /** The description, null when it is not changed. */
    public String getDescription() {
        return description_;
    }

    public void setDescription(String description) {
        description_ = description;
    }

    /** Maximum mounts, -1 when not changed (0 is unlimited). */
    public int getMaxMounts() {
        return maxMounts_;
    }

    public void setMaxMounts(int maxMounts) {
        maxMounts_ = maxMounts;
    }

    /** Cleanings left on a cleaning tape, -1 when not changed. */
    public int getCleanings() {
        return cleanings_;
    }

    public void setCleanings(int cleanings) {
        cleanings_ = cleanings;
    }

    /** The expiration date as the commands take it ("mm/dd/yyyy hh:mm:ss"), null when not changed. */
    public String getExpiration() {
        return expiration_;
    }

    public void setExpiration(String expiration) {
        expiration_ = expiration;
    }

    public VolumePoolInfo getVolumePoolInfo() {
        return pool_;
    }

    public void setVolumePoolInfo(VolumePoolInfo pool) {
        pool_ = pool;
    }

    /** True if the pool is to be the scratch pool. */
    public boolean isScratchPool() {
        return scratch_;
    }

    public void setScratchPool(boolean scratch) {
        scratch_ = scratch;
    }

    /** True if the volumes are to be injected into the robot through its media access port. */
    public boolean injectVolumeIntoRobot() {
        return inject_;
    }

    public void setInjectVolumeIntoRobot(boolean inject) {
        inject_ = inject;
    }

    /** True if the volumes are to be ejected from the robot through its media access port. */
    public boolean ejectVolumeFromRobot() {
        return eject_;
    }

    public void setEjectVolumeFromRobot(boolean eject) {
        eject_ = eject;
    }

    /** How long, in seconds, the robot waits for the media access port. */
    public int getSeconds() {
        return seconds_;
    }

    public void setSeconds(int seconds) {
        seconds_ = seconds;
    }

    // ------------------------------------------------------------------ eject report

    public String[] getVolumeNames() {
        return volumeNames_;
    }

    public String[] getLocations() {
        return locations_;
    }

    public String[] getStatus() {
        return status_;
    }

    public String[] getCaps() {
        return caps_;
    }

    public String[] getErrors() {
        return errors_;
    }

    /** True if the eject went through. */
    public boolean getEjectBoolean() {
        return ejectBoolean_;
    }

    /**
     * Sets the report, one entry per volume in the first four arrays.
     */
    public void setEjectReport(String[] names, String[] locations, String[] status, String[] caps,
            String[] errors, boolean ejected) {
        volumeNames_ = names;
        locations_ = locations;
        status_ = status;
        caps_ = caps;
        errors_ = (errors == null) ? new String[0] : errors;
        ejectBoolean_ = ejected;
    }
}
