/*
 * Drives the New Storage Unit dialog through the support class's helpers and checks that a bad
 * unit is refused before any bpstuadd request is sent. It also checks that a failing command shows
 * its message with the dialog left open, and that a listing answered with status 227 gives an
 * empty table.
 */
package vrts.nbu.admin.sumgmt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * The rules the storage unit jobs rest on: a unit needs a name that is not taken and a disk unit
 * an absolute path; a command that fails shows its error; a list with nothing in it is empty.
 */
public class StorageUnitRulesTest extends SUTestSupport {

	/**
	 * Opens the dialog with the new_su action, fills in the name, the first unit type and the
	 * path, and presses OK. It returns the dialog, which may still be open, so callers can check
	 * it and cancel it.
	 */
	private JDialog newDiskUnit(String name, String path) throws Exception {
		startAction(mgmt, "new_su");
		JDialog d = waitForDialog(vrts.nbu.admin.LocalizedConstants.DG_NEW_STO_UNIT);
		type(d, vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_name, name);
		onEdt(() -> ((javax.swing.JComboBox) labelledField(d,
			vrts.nbu.admin.LocalizedConstants.LBc_Storage_unit_type, false)).setSelectedIndex(0));
		type(d, vrts.nbu.admin.LocalizedConstants.LBc_Absolute_pathname_to_directory, path);
		press(d, vrts.LocalizedConstants.BT_OK);
		return d;
	}

	/**
	 * Waiting for the error dialog to close makes the next press act on the unit dialog rather
	 * than the error.
	 */
	private void refused(String message) throws Exception {
		JDialog error = waitForDialog(message);
		press(error, vrts.LocalizedConstants.BT_OK);
		waitForClose(error);
	}

	@Test
	public void aMissingNameIsRefused() throws Exception {
		openStorageUnits();
		JDialog d = newDiskUnit("", "/backup/x");
		refused(LocalizedConstants.ERROR_VALID_NAME);
		assertTrue(d.isShowing());
		press(d, vrts.LocalizedConstants.BT_Cancel);
		// No bpstuadd in the requests shows the name was refused before any command ran.
		assertFalse(requests().contains("bpstuadd"));
	}

	@Test
	public void aTakenNameIsRefused() throws Exception {
		openStorageUnits();
		JDialog d = newDiskUnit("disk1", "/backup/x");
		refused(vrts.common.utilities.Util.format(LocalizedConstants.ERROR_Exists_0_Choose_another_name, "disk1"));
		press(d, vrts.LocalizedConstants.BT_Cancel);
		assertFalse(requests().contains("bpstuadd"));
	}

	@Test
	public void aDiskUnitNeedsAnAbsolutePath() throws Exception {
		openStorageUnits();
		JDialog d = newDiskUnit("disk9", "backup");
		refused(LocalizedConstants.ERROR_PATH);
		press(d, vrts.LocalizedConstants.BT_Cancel);
		assertFalse(requests().contains("bpstuadd"));
	}

	@Test
	public void aFailingCommandShowsItsError() throws Exception {
		// The rule makes bpstuadd fail with status 1, and its text is the error the dialog must
		// show.
		addRule("bpstuadd | 1 | - | the requested operation was partially successful");
		openStorageUnits();
		JDialog d = newDiskUnit("disk9", "/backup/d9");
		refused("the requested operation was partially successful");
		assertTrue("the dialog stays open", d.isShowing());
		press(d, vrts.LocalizedConstants.BT_Cancel);
	}

	@Test
	public void noStorageUnitsGivesAnEmptyTable() throws Exception {
		addRule("bpstulist -l | 227 | - | no entity was found");
		openStorageUnits();
		// Status 227 with no entity found gives zero rows, not an error dialog.
		assertEquals(0, rows(mgmt).length);
	}
}
