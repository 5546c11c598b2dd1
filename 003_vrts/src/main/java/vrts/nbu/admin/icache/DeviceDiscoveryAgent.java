package vrts.nbu.admin.icache;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The device configuration wizard's agent. It reads the global device database that another
 * host keeps (a host the wizard may make the global device database host) with the server's
 * command
 * <pre>
 * "&lt;volmgr&gt;vmglob" -h &lt;global device database host&gt; -listall -java
 * </pre>
 * whose lines GlobalInfo reads. The wizard can run on simulated data instead of the server's: the
 * system property vrts.nbu.admin.devicemgmt.simulate set to true says so.
 */
public final class DeviceDiscoveryAgent extends Agent {

	public DeviceDiscoveryAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.DeviceDiscoveryAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/** True when the wizard works on simulated data rather than the server's. */
	public static boolean isSimulating() {
		return Boolean.getBoolean("vrts.nbu.admin.devicemgmt.simulate");
	}

	/**
	 * The global device database kept on the host gdbHost, as seen by the master server:
	 * objects[0] is its GlobalInfo.
	 */
	public ServerPacket getGlobalInfo(String server, String gdbHost) {
		if (Util.isBlank(gdbHost))
			return new ServerPacket(-1, null, new String[] {LocalizedConstants.ERRORMSG_INVALID_HOST}, null);
		String cmd = "\"" + getNbVmAdminCmdPath() + "vmglob\" -h "
			+ Util.getShellSafeString(gdbHost, isPC()) + " -listall -java";
		debugPrint("getGlobalInfo(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null)
			return new ServerPacket(-1, exception_, new String[] {LocalizedConstants.ERRORMSG_DEFAULT}, null);
		if (srp.statusCode != 0)
			return new ServerPacket(srp.statusCode, null, new String[] {
				Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT : srp.errorMessage}, null);
		GlobalInfo globalInfo = new GlobalInfo();
		globalInfo.setMasterServerName(server);
		globalInfo.setGlobalDatabaseHost(gdbHost);
		globalInfo.initialize(srp.dataFromServer);
		return new ServerPacket(0, null, null, new GlobalInfo[] {globalInfo});
	}

	/**
	 * The robots (robots true) or drives the operating system of the host sees, as the device
	 * configuration wizard scans for them: objects are SCSIInfo, one per device. The server's
	 * device discovery, tpautoconf (-r for robots, -t for drives), is run on the host through
	 * <pre>
	 * "&lt;volmgr&gt;vmoprcmd" -h &lt;host&gt; -autoconfig -r|-t
	 * </pre>
	 * Its documented output has one device a line: a format tag, the SCSI inquiry (vendor, product,
	 * revision), the serial number, port, bus, target and LUN, and the device path; "-" for a field
	 * not known.
	 */
	public ServerPacket discoverDevices(String host, boolean robots) {
		if (Util.isBlank(host))
			return new ServerPacket(-1, null, new String[] {LocalizedConstants.ERRORMSG_INVALID_HOST}, null);
		String cmd = "\"" + getNbVmAdminCmdPath() + "vmoprcmd\" -h "
			+ Util.getShellSafeString(host, isPC()) + " -autoconfig " + (robots ? "-r" : "-t");
		debugPrint("discoverDevices(): cmd = " + cmd);
		ServerRequestPacket srp = sendToServer(cmd);
		if (srp == null)
			return new ServerPacket(-1, exception_, new String[] {LocalizedConstants.ERRORMSG_DEFAULT}, null);
		if (srp.statusCode != 0)
			return new ServerPacket(srp.statusCode, null, new String[] {
				Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT : srp.errorMessage}, null);
		java.util.Vector devices = new java.util.Vector();
		for (int i = 0; srp.dataFromServer != null && i < srp.dataFromServer.length; i++) {
			String[] t = Util.nullToEmptyString(srp.dataFromServer[i]).trim().split("\\s+");
			if (t.length < 7)
				continue;
			int n = t.length;
			StringBuffer inquiry = new StringBuffer();
			for (int j = 1; j < n - 6; j++)
				inquiry.append(j > 1 ? " " : "").append(t[j]);
			devices.addElement(new vrts.nbu.admin.SCSIInfo(host, t[n - 1], inquiry.toString(),
				t[n - 6], t[n - 5], t[n - 4], t[n - 3], t[n - 2]));
		}
		vrts.nbu.admin.SCSIInfo[] result = new vrts.nbu.admin.SCSIInfo[devices.size()];
		devices.copyInto(result);
		return new ServerPacket(0, null, null, result);
	}
}
