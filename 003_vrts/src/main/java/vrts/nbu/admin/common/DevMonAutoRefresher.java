package vrts.nbu.admin.common;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.multitask.OperationExecutor;
import vrts.common.utilities.multitask.RecurrenceEvent;
import vrts.common.utilities.multitask.RecurrenceListener;

/**
 * Refreshes the device monitor's data at a set interval while enabled: the drive and request
 * status of the device hosts, and, while the drive details show a drive, its properties and (for
 * a shared drive) the status on each host. Each refresh runs a DevMonDataRetriever in a
 * background thread and hands its result to the recurrence listeners.
 */
public class DevMonAutoRefresher {

    private UIArgumentSupplier argumentSupplier_;
    private Vector listeners_ = new Vector();
    private long interval_;
    private boolean enabled_;
    private Timer timer_ = null;
    private OperationExecutor retriever_ = null;
    private long sequence_ = 0;

    private DevMonRefreshDefinition status_ = null;
    private DevMonRefreshDefinition properties_ = null;
    private DevMonRefreshDefinition hosts_ = null;

    /**
     * @param interval the time between refreshes, in milliseconds
     */
    public DevMonAutoRefresher(UIArgumentSupplier argumentSupplier, RecurrenceListener listener,
            long interval, boolean enabled) {
        argumentSupplier_ = argumentSupplier;
        interval_ = interval;
        addRecurrenceListener(listener);
        setEnabled(enabled);
    }

    public void addRecurrenceListener(RecurrenceListener listener) {
        if (listener != null && !listeners_.contains(listener))
            listeners_.addElement(listener);
    }

    /** Refreshes the status of the device hosts for that host; null stops it. */
    public synchronized void setAutoRefreshStatus(String hostname) {
        status_ = (hostname == null) ? null : new DevMonRefreshDefinition("status", hostname, null);
    }

    /** Refreshes the properties of the drive on the host; null stops it. */
    public synchronized void setAutoRefreshDriveProperties(String hostname, String driveName) {
        properties_ = (hostname == null) ? null : new DevMonRefreshDefinition("properties", hostname, driveName);
    }

    /** Refreshes the sharing hosts' status of the drive; null stops it. */
    public synchronized void setAutoRefreshHostsStatus(String hostname, String driveName) {
        hosts_ = (hostname == null) ? null : new DevMonRefreshDefinition("hosts", hostname, driveName);
    }

    public synchronized boolean isEnabled() {
        return enabled_;
    }

    public synchronized void setEnabled(boolean enabled) {
        if (enabled == enabled_ && (timer_ != null) == enabled)
            return;
        enabled_ = enabled;
        schedule();
    }

    /** The time between refreshes, in seconds. */
    public synchronized void setRefreshRate(int seconds) {
        interval_ = Math.max(1, seconds) * 1000L;
        schedule();
    }

    private void schedule() {
        if (timer_ != null) {
            timer_.cancel();
            timer_ = null;
        }
        if (!enabled_)
            return;
        timer_ = new Timer(true);
        timer_.schedule(new TimerTask() {
            public void run() {
                refresh();
            }
        }, interval_, interval_);
    }

    /** One refresh: each active definition is executed and its result handed to the listeners. */
    private void refresh() {
        DevMonRefreshDefinition[] definitions;
        synchronized (this) {
            definitions = new DevMonRefreshDefinition[] { status_, properties_, hosts_ };
            if (retriever_ == null)
                retriever_ = new DevMonDataRetriever(argumentSupplier_);
        }
        long sequence = ++sequence_;
        for (int i = 0; i < definitions.length; i++) {
            if (definitions[i] == null)
                continue;
            Object result = retriever_.execute(definitions[i]);
            RecurrenceEvent event = new RecurrenceEvent(this, definitions[i], result);
            Vector listeners = (Vector)listeners_.clone();
            for (int j = 0; j < listeners.size(); j++) {
                try {
                    ((RecurrenceListener)listeners.elementAt(j)).recurrenceEventFinished(event);
                } catch (Exception e) {
                    e.printStackTrace(Debug.out);
                }
            }
        }
        for (int j = 0; j < listeners_.size(); j++)
            ((RecurrenceListener)listeners_.elementAt(j)).recurrenceActivityFinished(sequence);
    }
}
