package vrts.nbu.admin.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;

import javax.swing.JDialog;

import org.junit.Test;

/**
 * Jobs 46 to 49: view and change host properties of one or several hosts; retention periods and
 * their impact report; exclude and include lists; authorization.
 */
public class HostPropertiesJobsTest extends HPTestSupport {

	/** Job 46: the master's properties, read with bpgetconfig; a change is written with bpsetconfig. */
	@Test
	public void viewsAndChangesMasterProperties() throws Exception {
		openHosts(1);
		assertArrayEquals(new String[] {"localhost"}, hostNames(1));
		HPD d = openProperties(1, "localhost");
		assertTrue(d.getTitle().contains("localhost"));
		Timeouts t = page(d, Timeouts.class);
		assertEquals(900, t.ansClientConnectTimeout.getCurrentValue());
		assertEquals(300, t.ansClientReadTimeout.getCurrentValue());
		onEdt(() -> t.ansClientConnectTimeout.setCurrentValue(901));
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		String log = requests();
		assertTrue(log, log.contains("bpgetconfig\" -M localhost"));
		assertTrue(log, log.contains("CLIENT_CONNECT_TIMEOUT = 901"));
		assertTrue(log, log.contains("bpsetconfig\" -h localhost"));
		assertTrue("unchanged entries are not written", !log.contains("CLIENT_READ_TIMEOUT = 300"));
	}

	/**
	 * Job 46: two clients at once; a value both share shows, and a change goes to both. Their
	 * client names differ: the name shows blank, the page can be left and each keeps its own.
	 */
	@Test
	public void changesSeveralClientsAtOnce() throws Exception {
		openHosts(3);
		assertArrayEquals(new String[] {"client1", "client2"}, hostNames(3));
		HPD d = openProperties(3, "client1", "client2");
		assertEquals(2, HPD.getHostCount());
		ClientName name = page(d, ClientName.class);
		assertEquals("", ((javax.swing.JTextField) fieldValue(name, "ctfClientName")).getText());
		Timeouts t = page(d, Timeouts.class);
		assertEquals(600, t.ansClientReadTimeout.getCurrentValue());
		onEdt(() -> t.ansClientReadTimeout.setCurrentValue(700));
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		String log = requests();
		assertTrue(log, log.contains("bpsetconfig\" -h client1"));
		assertTrue(log, log.contains("bpsetconfig\" -h client2"));
		assertTrue(log, log.contains("CLIENT_READ_TIMEOUT = 700"));
		assertTrue(log, !log.contains("CLIENT_NAME"));
	}

	/** Job 46: a host override that names only the from host shows that host in the From field. */
	@Test
	public void showsHostOverrideOfOneHost() throws Exception {
		writeOutput("config-master.txt", "SERVER = localhost\nSERVER = media1\nMEDIA_SERVER = media2\n"
			+ "CLIENT_NAME = localhost\nFORCE_RESTORE_MEDIA_SERVER = media1\n");
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		Media m = page(d, Media.class);
		assertEquals("media1", m.ctfHostFrom.getText());
		assertEquals("", m.ctfHostTo.getText());
	}

	/** Job 47: a level's period changes; the impact report runs bpretlevel -jx on the levels shown. */
	@Test
	public void changesRetentionPeriodAndRunsImpactReport() throws Exception {
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		RetentionPeriods p = page(d, RetentionPeriods.class);
		assertEquals(4, p.stRetLevel.getRowCount());
		assertEquals("2 " + LocalizedConstants.LB_Weeks, p.stRetLevel.getValueAt(1, 1));
		onEdt(() -> {
			p.stRetLevel.setRowSelectionInterval(1, 1);
			p.ctfValue.setCurrentValue(4);
			p.focusLost(new FocusEvent(p.ctfValue, FocusEvent.FOCUS_LOST));
		});
		press(d, LocalizedConstants.LB_ImpactReport);
		JDialog report = waitForDialog("policy1:full uses retention level 1");
		press(report, vrts.LocalizedConstants.BT_OK);
		String log = requests();
		assertTrue(log, log.contains("ret_levels.tmp"));
		assertTrue(log, log.contains("1 4 2"));
		assertTrue(log, log.contains("bpretlevel\" -M localhost -jx"));
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests(), requests().contains("bpretlevel\" -M localhost -r 1 -v 4 -u 2"));
	}

	/** Job 48: a client's exclude list, with its policies from bpcllist; an added entry is written. */
	@Test
	public void editsExcludeList() throws Exception {
		openHosts(3);
		HPD d = openProperties(3, "client1");
		IncludeExclude p = page(d, IncludeExclude.class);
		String text = allText(d);
		assertTrue(requests(), requests().contains("bpcllist -byclient client1"));
		javax.swing.JList exclude = findAll(d, javax.swing.JList.class).stream()
			.filter(l -> l.getModel().getSize() == 2).findFirst().get();
		assertEquals("/tmp/*", exclude.getModel().getElementAt(0));
		assertEquals("core", exclude.getModel().getElementAt(1));
		press(d, LocalizedConstants.BTc_Add);
		JDialog input = waitForDialog(LocalizedConstants.DG_EXCLUDE_FILE);
		onEdt(() -> findAll(input, javax.swing.JTextField.class).get(0).setText("/var/tmp"));
		press(input, vrts.LocalizedConstants.BT_OK);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		String log = requests();
		assertTrue(log, log.contains("Exclude = /var/tmp"));
		assertTrue(log, log.contains("bpsetconfig\" -h client1"));
		assertTrue(text, text.length() > 0);
	}

	/** Job 48: Reset with the exclude list focused reloads that list; the include list is kept. */
	@Test
	public void resetOfExcludeListKeepsIncludeList() throws Exception {
		openHosts(3);
		HPD d = openProperties(3, "client1");
		IncludeExclude p = page(d, IncludeExclude.class);
		Object exclude = fieldValue(p, "jlExclude");
		onEdt(() -> p.focusGained(new FocusEvent((java.awt.Component) exclude, FocusEvent.FOCUS_GAINED)));
		press(d, LocalizedConstants.BT_Reset);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		String log = requests();
		assertTrue(log, !log.matches("(?s).*\\tInclude = [\\t\\n].*"));
	}

	/** Job 49: the authorized users; an added user is written to API_ROLE_ENTRIES. */
	@Test
	public void addsAuthorizedUser() throws Exception {
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		RoleBasedAccess p = page(d, RoleBasedAccess.class);
		assertTrue(allText(d), allText(d).length() > 0);
		press(d, LocalizedConstants.BTc_Add);
		JDialog role = waitForDialog(LocalizedConstants.CH_Domain_Group);
		onEdt(() -> {
			java.util.List<vrts.common.utilities.CommonTextField> fields = findAll(role,
				vrts.common.utilities.CommonTextField.class);
			fields.get(0).setText("oper");
			fields.get(1).setText("host2");
			fields.get(2).setText("staff");
		});
		press(role, vrts.LocalizedConstants.BT_OK);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests(), requests().contains("API_ROLE_ENTRIES = admin|localhost|root|YES|NO,oper|host2|staff|"));
	}
}
