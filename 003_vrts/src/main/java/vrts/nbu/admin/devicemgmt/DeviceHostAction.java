package vrts.nbu.admin.devicemgmt;

import java.awt.event.ActionEvent;
import java.util.BitSet;

import javax.swing.JOptionPane;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Actions > Global Device Database > Add Device Host / Remove Device Host. Adding asks for the
 * host, adds it to the global device database (its devices are synchronized into it,
 * HostAgent.addOrDeleteGlobalHostInfo) and to the master's list of device hosts
 * (HostAgent.addOrDeleteHostInfo, vmquery -add_host). Removing takes the selected host, asks for
 * confirmation, removes its devices from the global device database (vmglob -delete -devhost) and
 * the host from the master's list (vmquery -delete_host).
 */
public final class DeviceHostAction extends DeviceMgmtAction {

	private HostAgent hostAgent_;
	private boolean add_;
	private InputTextDialog hostDialog_ = null;

	/**
	 * @param command "add-device-host" or "delete-device-host"
	 */
	public DeviceHostAction(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent, String command) {
		super(deviceMgmtInf);
		hostAgent_ = hostAgent;
		add_ = command.equals("add-device-host");
	}

	public void actionPerformed(ActionEvent event) {
		String master = hostAgent_.getMasterServerName();
		String host = add_ ? askHostToAdd() : getHostToRemove();
		if (host == null)
			return;
		if (!add_ && !displayYesNoMessage(Util.format(FMTq_Remove_device_host_hostArg, host)))
			return;
		setWaitCursor(true);
		String modArg = add_ ? HostAgent.ADD_HOST : HostAgent.DELETE_HOST;
		ServerPacket packet = hostAgent_.addOrDeleteGlobalHostInfo(master, host, modArg);
		if (packet.getStatusCode() == 0 || !add_)
			packet = merge(packet, hostAgent_.addOrDeleteHostInfo(master, host, modArg));
		setWaitCursor(false);
		if (packet.getStatusCode() != 0)
			displayMMErrorMessage(add_ ? DG_ADD_DEVICE_HOST : DG_REMOVE_DEVICE_HOST, packet);
		BitSet operations = new BitSet(10);
		operations.set(1);
		deviceMgmtInf_.refreshDisplay(operations, true, true);
	}

	/** The first packet if it failed, else the second. */
	private static ServerPacket merge(ServerPacket first, ServerPacket second) {
		return (first.getStatusCode() != 0) ? first : second;
	}

	private String askHostToAdd() {
		if (hostDialog_ == null) {
			hostDialog_ = new InputTextDialog(deviceMgmtInf_.getFrame(), DG_ADD_DEVICE_HOST,
				LBc_Include_device_host);
			hostDialog_.addEmptyStringValidator(ERRORMSG_BLANK_HOSTNAME);
			hostDialog_.addValidator(new HostnameValidator(), ERRORMSG_INVALID_HOSTNAME);
		}
		hostDialog_.setInputText("");
		hostDialog_.setVisible(true);
		if (hostDialog_.getResult() != JOptionPane.OK_OPTION)
			return null;
		return hostDialog_.getInputText().trim();
	}

	/** The selected device host; an error when none is selected. */
	private String getHostToRemove() {
		Object selected = deviceMgmtInf_.getSelectedObject();
		if (!(selected instanceof HostInfo)) {
			displayInvalidInputMessage(ERRORMSG_MISSING_DEVICE_HOST);
			return null;
		}
		return ((HostInfo) selected).getHostname();
	}
}
