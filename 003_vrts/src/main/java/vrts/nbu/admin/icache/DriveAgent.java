package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Drive cleaning. It uses the server's drive cleaning command, tpclean, on each drive's device
 * host:
 * <pre>
 * "&lt;volmgr&gt;tpclean" -C &lt;drive name&gt;     clean the drive now (a cleaning tape is mounted)
 * "&lt;volmgr&gt;tpclean" -M &lt;drive name&gt;     the drive was cleaned: reset its mount time to zero
 * </pre>
 * For a drive on a host other than the server logged on to, the command runs on that host through
 * "&lt;admincmd&gt;bprsh" &lt;host&gt; "&lt;command&gt;".
 */
public final class DriveAgent extends Agent {

	/** The reset flag of cleanDrive: clean now, or reset the mount time. */
	public static final int CLEAN_NOW = 0;
	public static final int RESET_MOUNT_TIME = 1;

	public DriveAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "ICACHE.DriveAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * Cleans the drives now (CLEAN_NOW) or resets their mount time (RESET_MOUNT_TIME). The
	 * packet's status is that of the first drive that failed, or 0; its messages are one line per
	 * failed drive, "drive: error", or null when every drive succeeded.
	 */
	public ServerPacket cleanDrive(DriveInfo[] drives, int resetFlag) {
		if (drives == null || drives.length == 0)
			return new ServerPacket(-1, null, new String[] {LocalizedConstants.ERRORMSG_NO_DRIVES_SELECTED}, null);
		int status = 0;
		Exception exception = null;
		Vector errors = new Vector();
		for (int i = 0; i < drives.length; i++) {
			String host = drives[i].getDeviceHostname();
			String cmd = "\"" + getNbVmAdminCmdPath() + "tpclean\" "
				+ (resetFlag == RESET_MOUNT_TIME ? "-M " : "-C ")
				+ Util.getShellSafeString(drives[i].getDriveName(), isPC());
			if (!Util.isBlank(host) && !host.equalsIgnoreCase(getLoginServerName())) {
				cmd = "\"" + getNbAdminCmdPath() + "bprsh\" " + Util.getShellSafeString(host, isPC())
					+ " \"" + cmd.replace("\"", "\\\"") + "\"";
			}
			debugPrint("cleanDrive(): cmd = " + cmd);
			ServerRequestPacket srp = sendToServer(cmd);
			String error = null;
			int driveStatus = 0;
			if (srp == null) {
				driveStatus = -1;
				exception = exception_;
				error = (exception_ == null) ? LocalizedConstants.ERRORMSG_DEFAULT : exception_.getMessage();
			}
			else if (srp.statusCode != 0) {
				driveStatus = srp.statusCode;
				error = Util.isBlank(srp.errorMessage) ? LocalizedConstants.ERRORMSG_DEFAULT : srp.errorMessage;
			}
			if (error != null) {
				if (status == 0)
					status = driveStatus;
				errors.addElement(Util.format(LocalizedConstants.FMT_Cleaning_drive_failed,
					new String[] {drives[i].getDriveName(), error.trim()}));
			}
		}
		String[] messages = null;
		if (errors.size() > 0) {
			messages = new String[errors.size()];
			errors.copyInto(messages);
		}
		return new ServerPacket(status, exception, messages, null);
	}
}
