package vrts.nbu.admin.common;

import java.util.BitSet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import vrts.common.utilities.resettable.ConfigDisplayerModelInf;

/**
 * The model of the drive details panel: the properties of a DriveDetailsInfo, which of them
 * apply to the drive (robot properties for a robotic drive, ACS ones for an ACS robot, the
 * vendor drive name for TLH and TLM, the hosts' status for a shared drive), and what changed.
 * Besides the property bits, getChangedSpecs sets one bit for what changed: PROPERTIES (new
 * details or configuration), STATUS, CLEARED or HOSTS_STATUS.
 */
public class DriveDetailsModel implements ConfigDisplayerModelInf, ChangeListener, DeviceMonitorConstants {

    public static final int PROPERTIES = 1001;
    public static final int STATUS = 1002;
    public static final int CLEARED = 1003;
    public static final int HOSTS_STATUS = 1004;

    private DriveDetailsInfo details_ = null;
    private BitSet changed_ = new BitSet();
    private EventListenerList listeners_ = new EventListenerList();

    public DriveDetailsModel() {
    }

    public int getPropertyCount() {
        return NUM_PROPERTIES;
    }

    public void setConfigInfo(Object configInfo) {
        if (details_ != null)
            details_.removeChangeListener(this);
        details_ = (DriveDetailsInfo)configInfo;
        if (details_ != null)
            details_.addChangeListener(this);
        changed(details_ == null ? CLEARED : PROPERTIES, 0, NUM_PROPERTIES - 1);
    }

    /** The details changed. */
    public void stateChanged(ChangeEvent e) {
        int change = details_.getLastChange();
        if (change == STATUS)
            changed(change, FIRST_DEVICE_MON_PROPERTY, LAST_DEVICE_MON_PROPERTY);
        else if (change == HOSTS_STATUS)
            changed(change, SHARING_HOSTS_STATUS, SHARING_HOSTS_STATUS);
        else
            changed(change, 0, NUM_PROPERTIES - 1);
    }

    private void changed(int change, int first, int last) {
        changed_ = new BitSet();
        changed_.set(change);
        for (int i = first; i <= last; i++)
            changed_.set(i);
        ChangeListener[] listeners = (ChangeListener[])listeners_.getListeners(ChangeListener.class);
        for (int i = 0; i < listeners.length; i++)
            listeners[i].stateChanged(new ChangeEvent(this));
    }

    public BitSet getChangedSpecs() {
        return changed_;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners_.add(ChangeListener.class, listener);
    }

    public Object getCurrentValue(int property) {
        return (details_ == null) ? null : details_.getPropertyValue(property);
    }

    public boolean isApplicable(int property) {
        if (details_ == null)
            return false;
        if (property >= FIRST_ROBOT_PROPERTY && property <= LAST_ROBOT_PROPERTY)
            return isPropertyGroupApplicable(ROBOT_PROPERTIES);
        if (property >= FIRST_ACS_PROPERTY && property <= LAST_ACS_PROPERTY)
            return isPropertyGroupApplicable(ACS_PROPERTIES);
        if (property >= FIRST_TLM_TLH_PROPERTY && property <= LAST_TLM_TLH_PROPERTY)
            return isPropertyGroupApplicable(TLM_TLH_PROPERTIES);
        if (property == SHARING_HOSTS_STATUS)
            return details_.isShared();
        return true;
    }

    /** ROBOT_PROPERTIES, ACS_PROPERTIES or TLM_TLH_PROPERTIES. */
    public boolean isPropertyGroupApplicable(int group) {
        if (details_ == null || !details_.getDriveInfo().isRobotic())
            return false;
        String robotType = details_.getDriveInfo().getRobotTypeIdentifier();
        switch (group) {
        case ROBOT_PROPERTIES: return true;
        case ACS_PROPERTIES: return robotType.equalsIgnoreCase("acs");
        case TLM_TLH_PROPERTIES: return robotType.equalsIgnoreCase("tlm") || robotType.equalsIgnoreCase("tlh");
        default: return false;
        }
    }
}
