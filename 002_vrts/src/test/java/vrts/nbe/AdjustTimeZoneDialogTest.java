/*
 * Drives File > Adjust Time Zone in a logged-on client through ClientFixture: the test picks
 * Asia/Tokyo in the dialog, presses OK and checks the JVM default time zone. It then checks that
 * building a new UserConsole brings back the saved zone. The default zone is set to UTC first so
 * that each change is visible.
 */
package vrts.nbe;

import static org.junit.Assert.assertEquals;
import static vrts.nbu.client.JBP.ClientFixture.edt;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import java.util.TimeZone;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.utilities.AdjustTZDlg;
import vrts.nbu.client.JBP.ClientFixture;

/**
 * Job 6: File > Adjust Time Zone makes the picked zone the one dates are shown in, and the next
 * start of the client uses it again.
 */
public class AdjustTimeZoneDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ClientFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new ClientFixture(tmp.getRoot());
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() throws Exception {
		fixture.close();
	}

	@Test
	public void pickedZoneIsUsedAndKeptForTheNextStart() throws Exception {
		final UserConsole console = fixture.logOn("admin", "admin");
		// The click goes through later rather than edt, so this thread is free to wait for the
		// dialog the click opens.
		later(new Runnable() {
			public void run() {
				menuItem(console.getContentPane(), vrts.LocalizedConstants.MN_File,
					vrts.LocalizedConstants.MN_Adjust_TimeZone).doClick();
			}
		});
		final AdjustTZDlg dialog = waitForWindow(AdjustTZDlg.class);
		edt(new Runnable() {
			public void run() {
				// The dialog's zone list is its first JList; entries end with a space and the zone
				// ID, so the match is on " Asia/Tokyo".
				JList zones = ClientFixture.all(dialog.getContentPane(), JList.class).get(0);
				ListModel model = zones.getModel();
				for (int i = 0; i < model.getSize(); i++)
					if (String.valueOf(model.getElementAt(i)).endsWith(" Asia/Tokyo"))
						zones.setSelectedIndex(i);
				ClientFixture.button(dialog.getContentPane(), vrts.LocalizedConstants.BT_OK).doClick();
			}
		});
		// OK makes the picked zone the JVM default.
		assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());

		// Resetting to UTC means only loading the saved zone can bring Tokyo back.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		edt(new Runnable() {
			public void run() {
				// Constructing the console is enough to load the saved zone, and the window is
				// disposed at once.
				new UserConsole().dispose();
			}
		});
		assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
	}
}
