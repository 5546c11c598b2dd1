/*
 * Opens Help > Help Topics from the console's menu with later(), because the click opens a window
 * and should not be waited on. The test then waits for the help viewer and polls its first editor
 * pane until the page shown ends in /BARMainHelp.html.
 */
package vrts.nbu.client.JBP;

import static org.junit.Assert.fail;
import static vrts.nbu.client.JBP.ClientFixture.later;
import static vrts.nbu.client.JBP.ClientFixture.menuItem;
import static vrts.nbu.client.JBP.ClientFixture.waitForWindow;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.help.viewer.VxHelpViewer;

/**
 * Job 86 from the client: Help > Help Topics opens the help viewer, through Util.showHelpTopic,
 * on the client's main topic.
 */
public class HelpTopicsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ClientFixture fixture;

	@Before
	public void setUp() throws Exception {
		fixture = new ClientFixture(tmp.getRoot());
	}

	@After
	public void tearDown() throws Exception {
		fixture.close();
	}

	@Test
	public void helpTopicsOpensTheViewerOnTheClientsTopic() throws Exception {
		fixture.logOn("admin", "admin");
		later(new Runnable() {
			public void run() {
				menuItem(fixture.console.getContentPane(), vrts.LocalizedConstants.MN_Help,
					vrts.LocalizedConstants.MN_Help_Topics).doClick();
			}
		});
		final VxHelpViewer viewer = waitForWindow(VxHelpViewer.class);
		// The page loads after the window shows, so getPage() can be null or another page at
		// first. The test returns as soon as the page matches and fails after 50 × 100 ms, about
		// five seconds.
		for (int i = 0; i < 50; i++) {
			JEditorPane pane = ClientFixture.all(viewer.getContentPane(), JEditorPane.class).get(0);
			if (pane.getPage() != null && pane.getPage().toString().endsWith("/BARMainHelp.html"))
				return;
			Thread.sleep(100);
		}
		fail("the viewer does not show the topic BARMainHelp");
	}
}
