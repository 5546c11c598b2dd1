package vrts.nbu.admin.devicemgmt;

import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Base of the device management actions (new, change, delete robots, drives and hosts): the
 * device management they act on, the agent that restarts the device daemon afterwards, and the
 * ways they check input and report errors.
 */
public abstract class DeviceMgmtAction extends CommonBaseAction implements LocalizedConstants {

	/** Title of the action's messages. */
	public static final String DIALOG_TITLE = LocalizedConstants.DG_Device_Management;
	/** Title of the messages about input that cannot be used. */
	public static final String DIALOG_TITLE_INVALID_INPUT = LocalizedConstants.DG_Invalid_Input;

	/** Characters a device path may not contain: they would break the command line. */
	private static final String INVALID_PATH_CHARACTERS = "\"'`$;|&<>*?(){}[]\n\r\t ";

	protected DeviceMgmtInf deviceMgmtInf_;
	protected DaemonAgent daemonAgent_ = null;

	public DeviceMgmtAction(DeviceMgmtInf deviceMgmtInf) {
		this(deviceMgmtInf, null);
	}

	public DeviceMgmtAction(DeviceMgmtInf deviceMgmtInf, DaemonAgent daemonAgent) {
		super(deviceMgmtInf);
		deviceMgmtInf_ = deviceMgmtInf;
		daemonAgent_ = daemonAgent;
	}

	/**
	 * Asks whether the device daemon (ltid) of the host is to be restarted now, so that a changed
	 * device configuration takes effect.
	 */
	protected boolean askRestartLTIDaemon(String hostname) {
		if (daemonAgent_ == null)
			return false;
		return displayYesNoMessage(Util.format(LB_Question_Restart_ltid, hostname));
	}

	/**
	 * What went wrong, as the server explained it: the packet's non-blank messages, or null when
	 * it gave none (the status code is then all there is to show).
	 */
	protected String[] getErrorDiagnosis(ServerPacket packet) {
		if (packet == null || packet.getStatusCode() == 0)
			return null;
		String text = packet.getCompressedMessages();
		if (text.length() == 0)
			return null;
		return text.split("\n");
	}

	/** Shows the error of a failed request. */
	protected void displayPacketError(ServerPacket packet) {
		displayMMErrorMessage(DIALOG_TITLE, packet);
	}

	protected void displayErrorMessage(String message) {
		displaySimpleErrorMessage(message, DIALOG_TITLE);
	}

	/** Shows the lines as one error message. */
	protected void displayErrorMessage(String[] messages) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; messages != null && i < messages.length; i++) {
			if (Util.isBlank(messages[i]))
				continue;
			if (text.length() > 0)
				text.append('\n');
			text.append(messages[i]);
		}
		displayErrorMessage(text.toString());
	}

	protected void displayInvalidInputMessage(String message) {
		displaySimpleErrorMessage(message, DIALOG_TITLE_INVALID_INPUT);
	}

	/** Asks a yes or no question over the frame; true for yes. */
	protected boolean displayYesNoMessage(String message) {
		return BaseDialog.displayYesNoMessage(deviceMgmtInf_.getFrame(), DIALOG_TITLE, message);
	}

	/** "Enter a value for (field)." */
	protected String getMissingInputMessage(String fieldName) {
		return Util.format(ERRORMSG_MISSING_INPUT, Util.nullToEmptyString(fieldName));
	}

	/** "The value of (field) is not valid." */
	protected String getInvalidInputMessage(String fieldName) {
		return Util.format(ERRORMSG_INVALID_INPUT, Util.nullToEmptyString(fieldName));
	}

	/**
	 * True when the device path cannot be put on a command line: it has blanks, quotes or shell
	 * characters.
	 */
	protected boolean invalidPath(String path) {
		if (Util.isBlank(path))
			return true;
		for (int i = 0; i < path.length(); i++) {
			if (INVALID_PATH_CHARACTERS.indexOf(path.charAt(i)) >= 0)
				return true;
		}
		return false;
	}

	protected void setWaitCursor(boolean wait) {
		deviceMgmtInf_.setWaitCursor(wait);
	}

	protected void debugPrint(String msg) {
		Debug.println(8, getClass().getName() + "-> " + msg);
	}
}
