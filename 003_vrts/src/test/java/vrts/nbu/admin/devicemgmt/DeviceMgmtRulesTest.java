package vrts.nbu.admin.devicemgmt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * The rules and error paths the device management jobs rest on.
 */
public class DeviceMgmtRulesTest extends DeviceMgmtTestSupport {

	/** A drive the device host refuses to delete: the host's error is shown. */
	@Test
	public void aFailedDeleteShowsTheHostsError() throws Exception {
		openDevices();
		select(0, "drive4");
		boolean[] done = start("delete-drive");
		pressLater(waitForDialog("drive4"), "Yes");
		JDialog error = waitForDialog("drive index 1 is in use");
		pressLater(error, "OK");
		press(waitForDialog("ltid"), "No");
		waitFor(done);
		assertTrue(requests(), requests().contains("vmoprcmd\" -h hostb -devconfig \" -delete -drive 1\""));
	}

	/**
	 * Cleaning is offered only for drives in a robot that cleans them; resetting the mount time for
	 * any drive.
	 */
	@Test
	public void onlyRoboticDrivesAreCleaned() throws Exception {
		openDevices();
		select(0, "drive4");
		assertFalse(mgmt.getActionObject("drive-clean-new").isEnabled());
		assertTrue(mgmt.getActionObject("drive-reset-mount").isEnabled());
		select(0, "drive2");
		assertTrue(mgmt.getActionObject("drive-clean-new").isEnabled());
	}

	/** A new drive without its device name is refused in the dialog and nothing is sent. */
	@Test
	public void aDriveWithoutDeviceNameIsRefused() throws Exception {
		openDevices();
		select(2, "hostb");
		boolean[] done = start("new-drive");
		JDialog dialog = waitForDialog(LocalizedConstants.LBc_Cleaning_Frequency);
		type(dialog, 0, "drive9");
		pressLater(dialog, "OK");
		JDialog error = waitForDialog(vrts.common.utilities.Util.format(
			LocalizedConstants.ERRORMSG_MISSING_INPUT, LocalizedConstants.LB_No_Rewind_Device));
		press(error, "OK");
		press(dialog, "Cancel");
		waitFor(done);
		assertFalse(requests(), requests().contains("-add -drive"));
	}

	/** With no device hosts in the global device database, Find still opens, with no name to find. */
	@Test
	public void findOpensWithoutDeviceHosts() throws Exception {
		writeOutput("vmglob-listall.txt", "");
		openDevices();
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mgmt.doAction("find");
			}
		});
		JDialog find = waitForDialog(vrts.nbu.admin.common.topology.LocalizedConstants.TP_SHOW);
		assertFalse(((javax.swing.JComboBox) fieldValue(find, "nameComboBox")).isEnabled());
		press(find, "Cancel");
	}
}
