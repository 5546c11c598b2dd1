/*
 * Opens the monitor on a single job and applies the options page on the event thread, as the
 * options dialog does. It then checks both the saved option values and the monitor's behaviour
 * afterwards: deleting the job sends the command straight away.
 */
package vrts.nbu.admin.amtr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonNumberSpinner;

/**
 * Job 18: the Activity Monitor page of the options dialog sets the refresh rate and turns the
 * delete confirmation off, and the monitor follows.
 */
public class MonitorOptionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private MonitorFixture fx;

	@After
	public void tearDown() {
		fx.close();
		fx.stopServer();
	}

	@Test
	public void optionsSetTheRefreshRateAndTurnOffTheDeleteConfirmation() throws Exception {
		fx = new MonitorFixture(tmp.getRoot());
		fx.commands("");
		// The job line puts 7 in position 0 (the id shown in the first cell), "pol_a" in position
		// 4 and the host in position 25.
		fx.write("bpdbjobs/jobs.csv", MonitorFixture.job(0, 7, 1, 0, 2, 3, 3, 0, 4, "pol_a", 25, "localhost") + "\n");
		fx.open(true);
		fx.waitFor("the job", () -> fx.shownIds().size() == 1);

		// as the options dialog does: show the page, change it, OK
		final ActivityMonitorOptions options = new ActivityMonitorOptions(fx.monitor, "Activity Monitor");
		MonitorFixture.onEdt(() -> {
			JPanel page = options.getOptionsDisplayPanel();
			for (java.awt.Component c : MonitorFixture.all(page)) {
				// The checkbox is found by its label text and the spinner by its type; saveOptions
				// then stores both values in the monitor's options map.
				if (c instanceof CommonCheckBox && ((CommonCheckBox)c).getText().contains("deletion"))
					((CommonCheckBox)c).setSelected(false);
				if (c instanceof CommonNumberSpinner)
					((CommonNumberSpinner)c).setCurrentValue(5);
			}
			options.saveOptions();
			return null;
		});
		assertEquals(Boolean.FALSE, fx.monitor.getOptions().get("deleteCheck"));
		assertEquals(Integer.valueOf(5), fx.monitor.getOptions().get("refreshRate"));

		fx.select(0, "7");
		fx.clickMenu("Delete");
		// With the confirmation off, Delete sends the command with no dialog; the loop below
		// checks that no dialog is showing.
		fx.waitForRequest(MonitorFixture.ADMINCMD + "bpdbjobs  -M localhost  -delete 7");
		for (Window w : Window.getWindows())
			assertFalse(w instanceof Dialog && w.isShowing());
	}
}
