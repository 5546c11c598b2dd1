package vrts.nbu.admin.devicemgmt;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.nbu.admin.RobotType;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.RobotAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Base of the robot actions (new, change, delete). It holds the robot dialog and builds the
 * device configuration (tpconfig) arguments of a robot from it:
 * <pre>
 * -add|-update -robot &lt;number&gt; -robtype &lt;type&gt; -robpath &lt;device&gt; | -cntlhost &lt;host&gt; -vdbhost &lt;host&gt;
 * </pre>
 * which RobotAgent runs on the robot's device host.
 */
public abstract class RobotAction extends DeviceMgmtAction {

	/** Operations of execute. */
	protected static final int ADD_ROBOT = 1;
	protected static final int UPDATE_ROBOT = 2;

	protected HostAgent hostAgent_;
	protected RobotAgent robotAgent_;
	protected HostnameValidator hostnameValidator = null;
	/** True for the action whose dialog adds robots rather than changes them. */
	protected boolean addMode_ = false;
	private RobotDialog dialog_ = null;

	public RobotAction(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent, DaemonAgent daemonAgent,
			RobotAgent robotAgent) {
		super(deviceMgmtInf, daemonAgent);
		hostAgent_ = hostAgent;
		robotAgent_ = robotAgent;
	}

	/** The action's robot dialog, made on first use with this action as its OK listener. */
	protected RobotDialog getDialog(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent) {
		if (dialog_ == null)
			dialog_ = new RobotDialog(deviceMgmtInf, hostAgent, addMode_, this);
		return dialog_;
	}

	/**
	 * Adds (ADD_ROBOT) or changes (UPDATE_ROBOT) the robot the dialog describes, then offers to
	 * restart the device daemon of its host. Returns 0 when the robot was configured, 1 when the
	 * input was refused or the server failed (the error has been shown).
	 */
	protected int execute(RobotDialog dialog, int operation) {
		String hostname = Util.nullToEmptyString(dialog.getHostname()).trim();
		String command;
		try {
			command = buildCommand(dialog, hostname, operation);
		}
		catch (IllegalArgumentException e) {
			displayInvalidInputMessage(e.getMessage());
			return 1;
		}
		dialog.setWaitCursor(true);
		ServerPacket reply = robotAgent_.performRobotAction(hostname, command);
		dialog.setWaitCursor(false);
		debugPrint("execute(): RECEIVED SERVER REPLY: " + reply);
		if (reply.getStatusCode() != 0) {
			String[] diagnosis = getErrorDiagnosis(reply);
			if (diagnosis != null)
				displayMMErrorMessage(DIALOG_TITLE, reply.getStatusCode(), diagnosis);
			else
				displayPacketError(reply);
			return 1;
		}
		if (askRestartLTIDaemon(hostname)) {
			setWaitCursor(true);
			daemonAgent_.restartDaemon(hostname);
			setWaitCursor(false);
		}
		return 0;
	}

	private String buildCommand(RobotDialog dialog, String hostname, int operation) {
		if (hostname.length() == 0 || !getHostnameValidator().isValid(hostname))
			throw new IllegalArgumentException(ERRORMSG_MISSING_DEVICE_HOST);
		RobotType type = dialog.getRobotType();
		if (type == null)
			throw new IllegalArgumentException(ERRORMSG_MISSING_ROBOT_TYPE);
		String number = Util.nullToEmptyString(dialog.getRobotNumber()).trim();
		if (number.length() == 0)
			throw new IllegalArgumentException(ERRORMSG_MISSING_ROBOT_NUMBER);
		try {
			int n = Integer.parseInt(number);
			if (n < 0 || n > 32767)
				throw new IllegalArgumentException(ERRORMSG_INVALID_ROBOT_NUMBER);
		}
		catch (NumberFormatException e) {
			throw new IllegalArgumentException(ERRORMSG_INVALID_ROBOT_NUMBER);
		}
		StringBuffer command = new StringBuffer(200);
		command.append((operation == ADD_ROBOT) ? "-add" : "-update");
		command.append(" -robot ").append(number);
		command.append(" -robtype ").append(type.getIdentifier());
		if (dialog.isControlledLocally()) {
			// A changed robot keeps its device when none is typed.
			String path = Util.nullToEmptyString(dialog.getRobotDevicePath()).trim();
			if (path.length() == 0 && operation == ADD_ROBOT)
				throw new IllegalArgumentException(ERRORMSG_MISSING_ROBOT_DEVICE);
			if (path.length() > 0) {
				if (invalidPath(path))
					throw new IllegalArgumentException(ERRORMSG_INVALID_ROBOT_DEVICE);
				command.append(" -robpath ").append(path);
			}
		}
		else {
			String controlHost = Util.nullToEmptyString(dialog.getRobotControlHost()).trim();
			if (controlHost.length() == 0 || !getHostnameValidator().isValid(controlHost))
				throw new IllegalArgumentException(ERRORMSG_MISSING_ROBOT_CONTROL_HOST);
			command.append(" -cntlhost ").append(controlHost);
		}
		String vdbHost = Util.nullToEmptyString(dialog.getVolumeDatabaseHost()).trim();
		if (vdbHost.length() > 0) {
			if (!getHostnameValidator().isValid(vdbHost))
				throw new IllegalArgumentException(ERRORMSG_INVALID_HOSTNAME);
			command.append(" -vdbhost ").append(vdbHost);
		}
		return command.toString();
	}

	private HostnameValidator getHostnameValidator() {
		if (hostnameValidator == null)
			hostnameValidator = new HostnameValidator();
		return hostnameValidator;
	}
}
