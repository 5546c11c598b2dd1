/*
 * Holds one drive's configuration, its daemon status and an optional per-host status table for the
 * drive details view. getPropertyValue turns a DeviceMonitorConstants property index into a
 * display value, mostly a String, with "" standing for absent values. Each of the three setters
 * records what it changed in lastChange_ and then notifies the change listeners. A listener such
 * as DriveDetailsModel reads getLastChange to decide which properties to redraw, so the recorded
 * kind must be in place before the notification.
 */
package vrts.nbu.admin.common;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.Util;
import vrts.nbu.admin.SCSIInfo;
import vrts.nbu.admin.icache.ACSOptions;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveStatusInfo;

/**
 * What the drive details show of a drive: its configuration (DriveInfo), its state in the device
 * daemon (DriveStatusInfo) and, for a shared drive, its status on each host. getPropertyValue
 * gives the value of each property of DeviceMonitorConstants. Each setter tells the change
 * listeners what changed (DriveDetailsModel.PROPERTIES, STATUS or HOSTS_STATUS).
 */
public class DriveDetailsInfo implements DeviceMonitorConstants {

    private DriveInfo driveInfo_;
    private DriveStatusInfo driveStatus_;
    /**
     * May be null. It is handed out unchanged for SHARING_HOSTS_STATUS.
     */
    private String[][] sharingHostsStatus_;
    private boolean externalTypesLoaded_ = false;
    private EventListenerList listeners_ = new EventListenerList();
    /**
     * Stays 0 until the first setter call, so a listener that reads it before any change sees no
     * change kind.
     */
    private int lastChange_ = 0;

    /**
     * @exception IllegalArgumentException if the drive configuration or status is missing
     */
    public DriveDetailsInfo(DriveInfo driveInfo, DriveStatusInfo driveStatus, String[][] sharingHostsStatus) {
        // getPropertyValue dereferences both objects without checking, so they are required here;
        // the setters do not check again.
        if (driveInfo == null || driveStatus == null)
            throw new IllegalArgumentException("drive details need the drive and its status");
        driveInfo_ = driveInfo;
        driveStatus_ = driveStatus;
        sharingHostsStatus_ = sharingHostsStatus;
    }

    public DriveInfo getDriveInfo() {
        return driveInfo_;
    }

    /**
     * Reports PROPERTIES, which makes DriveDetailsModel mark every property as changed.
     */
    public void setDriveInfo(DriveInfo driveInfo) {
        driveInfo_ = driveInfo;
        fireChange(DriveDetailsModel.PROPERTIES);
    }

    public DriveStatusInfo getDriveStatus() {
        return driveStatus_;
    }

    /**
     * Reports STATUS, which limits the redraw to the device monitor's status properties.
     */
    public void setDriveStatus(DriveStatusInfo driveStatus) {
        driveStatus_ = driveStatus;
        fireChange(DriveDetailsModel.STATUS);
    }

    /**
     * Reports HOSTS_STATUS, which limits the redraw to the SHARING_HOSTS_STATUS property.
     */
    public void setSharingHostsStatus(String[][] status) {
        sharingHostsStatus_ = status;
        fireChange(DriveDetailsModel.HOSTS_STATUS);
    }

    public String getDriveName() {
        return driveInfo_.getDriveName();
    }

    public boolean isShared() {
        return driveInfo_.isMultihosted();
    }

    /** With the external types loaded the drive type shows its name, else its identifier. */
    public void setExternalTypesLoaded(boolean loaded) {
        externalTypesLoaded_ = loaded;
    }

    /** What the last setter changed. */
    public int getLastChange() {
        return lastChange_;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners_.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners_.remove(ChangeListener.class, listener);
    }

    private void fireChange(int change) {
        // The kind must be stored before the listeners run, because DriveDetailsModel.stateChanged
        // reads it through getLastChange and not from the event.
        lastChange_ = change;
        // getListeners returns an array, so a listener that removes itself during notification
        // does not disturb this loop.
        ChangeListener[] listeners = (ChangeListener[])listeners_.getListeners(ChangeListener.class);
        for (int i = 0; i < listeners.length; i++)
            listeners[i].stateChanged(new ChangeEvent(this));
    }

    /** The value of a property (an index of DeviceMonitorConstants). */
    public Object getPropertyValue(int property) {
        DriveInfo d = driveInfo_;
        DriveStatusInfo s = driveStatus_;
        // acs may be null; then the four ACS properties below yield "".
        ACSOptions acs = d.getACSOptions();
        switch (property) {
        case DRIVE_NAME: return d.getDriveName();
        case DEVICE_HOST: return d.getDeviceHostname();
        case SERIAL_NUMBER: return d.getSerialNumber();
        case DRIVE_INDEX: return d.getDriveIndexString();
        case DRIVE_PATH: return d.getDrivePath();
        case DRIVE_TYPE:
            // With the types loaded and a type object present, the type's display name is shown.
            // Otherwise the identifier is upper-cased; for example, "hcart" becomes "HCART".
            return (externalTypesLoaded_ && d.getDriveType() != null) ? d.getDriveType().getDisplayName()
                : d.getDriveTypeIdentifier().toUpperCase();
        case DRIVE_COMMENT: return s.getComment();
        case INQUIRY_INFO: return scsi(SCSIInfo.INQUIRY);
        // A negative frequency means none is set and shows as ""; for example, -1 gives "" and 5
        // gives "5". TOTAL_TIME and LAST_TIME_MOUNTED follow the same rule.
        case CLEANING_FREQUENCY: return (d.getCleaningFrequency() < 0) ? "" : String.valueOf(d.getCleaningFrequency());
        // Gives the shared localized Yes or No text, not a boolean.
        case SHARED_DRIVE: return d.isMultihosted() ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No;
        case VM_DB_HOST: return d.getVolumeDatabaseHost();
        case VOLUME_HEADER_PATH: return d.getVHDrivePath();
        case PORT: return scsi(SCSIInfo.PORT);
        case BUS: return scsi(SCSIInfo.BUS);
        case TARGET: return scsi(SCSIInfo.TARGET);
        case LUN: return scsi(SCSIInfo.LUN);
        case ROBOT_NUMBER: return d.getRobotNumberString();
        case ROBOT_DRIVE_NUMBER: return d.getRobotDriveNumberString();
        case ROBOT_TYPE: return d.getRobotTypeIdentifier().toUpperCase();
        case ACS: return (acs == null) ? "" : acs.acs;
        case LSM: return (acs == null) ? "" : acs.lsm;
        case ACS_PANEL: return (acs == null) ? "" : acs.panel;
        case ACS_DRIVE: return (acs == null) ? "" : acs.drive;
        case TLM_TLH_VENDOR_DRIVE_NAME: return d.getVendorDriveName();
        case USER: return s.getUser();
        case EXTERNAL_MEDIA_ID: return s.getEvsn();
        case RECORDED_MEDIA_ID: return s.getRvsn();
        case ASSIGNED_HOST: return s.getMHAssignHost();
        case REQUEST_ID: return s.getRequestID();
        case DRIVE_STATUS: return s.getControl();
        case LAST_TIME_CLEANED: return s.getCleaningDate();
        case TOTAL_TIME: return (d.getTotalMountTime() < 0) ? "" : String.valueOf(d.getTotalMountTime());
        case LAST_TIME_MOUNTED: return (d.getMountTimeSinceCleaning() < 0) ? "" : String.valueOf(d.getMountTimeSinceCleaning());
        case LABEL: return s.getLabel();
        case WRITABLE: return s.getWriteEnabled();
        case READY: return s.getReady();
        // The only case that does not yield a String: the status table itself, or null.
        case SHARING_HOSTS_STATUS: return sharingHostsStatus_;
        // An index this switch does not handle yields "", like an empty property.
        default: return "";
        }
    }

    private String scsi(int field) {
        SCSIInfo scsi = driveInfo_.getSCSIInfo();
        // Yields "" both when the drive has no SCSI information and when the requested field is
        // null.
        return (scsi == null) ? "" : Util.nullToEmptyString(scsi.getPropertyValue(field));
    }
}
