package vrts.nbu.admin.icache;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.common.DeviceMgmtInf;

/**
 * Reads a device host's device data (vminitlists -devhost and vmoprcmd -shmdrive, through the
 * device management's setCompleteHostInfo) away from the event thread, then tells its listener.
 */
public class HostAgentThread extends Thread {

	private HATListener listener_;
	private DeviceMgmtInf deviceMgmtInf_;
	private int operation_;
	private HostInfo hostInfo_;
	private boolean fullUpdate_;

	/**
	 * @param listener told when the work is done
	 * @param deviceMgmtInf the device management that reads and keeps the host's data
	 * @param operation the operation flags given to the listener (HATEvent)
	 * @param hostInfo the host
	 * @param fullUpdate true to read the global device data again too; the listener's event then
	 *        asks for a full refresh
	 */
	public HostAgentThread(HATListener listener, DeviceMgmtInf deviceMgmtInf, int operation,
			HostInfo hostInfo, boolean fullUpdate) {
		super("HostAgentThread-" + hostInfo.getHostname());
		setDaemon(true);
		listener_ = listener;
		deviceMgmtInf_ = deviceMgmtInf;
		operation_ = operation;
		hostInfo_ = hostInfo;
		fullUpdate_ = fullUpdate;
	}

	public void run() {
		try {
			deviceMgmtInf_.setCompleteHostInfo(hostInfo_, fullUpdate_, false);
		}
		catch (Exception e) {
			e.printStackTrace(Debug.out);
		}
		listener_.complete(new HATEvent(this, operation_ | (fullUpdate_ ? HATEvent.FULL_REFRESH : 0),
			hostInfo_));
	}
}
