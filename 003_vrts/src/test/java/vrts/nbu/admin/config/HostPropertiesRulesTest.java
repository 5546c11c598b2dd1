package vrts.nbu.admin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The rules the host properties jobs rest on: values out of range and names that are not host
 * names are refused; IP addresses are checked; a host that cannot be read and a write that fails
 * are shown.
 */
public class HostPropertiesRulesTest extends HPTestSupport {

	@Test
	public void aValueOutOfRangeIsRefused() throws Exception {
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		Timeouts t = page(d, Timeouts.class);
		// The typed text sits in a text field inside the value component. The focus-lost event is
		// sent to the component itself so that it checks the text, refuses 40000 and keeps 900.
		JTextField text = findAll(t.ansClientConnectTimeout, JTextField.class).get(0);
		onEdt(() -> {
			text.setText("40000");
			t.ansClientConnectTimeout.dispatchEvent(new FocusEvent(text, FocusEvent.FOCUS_LOST));
		});
		assertEquals(900, t.ansClientConnectTimeout.getCurrentValue());
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		// Only changed entries are written on OK, so a refused value leaves CLIENT_CONNECT_TIMEOUT
		// out of the log.
		assertFalse(requests().contains("CLIENT_CONNECT_TIMEOUT"));
	}

	@Test
	public void aClientNameThatIsNotAHostNameIsRefused() throws Exception {
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		page(d, ClientName.class);
		onEdt(() -> {
			// page() has just shown the ClientName page, so only that page's fields are showing;
			// fields on hidden pages are left alone.
			for (vrts.common.utilities.CommonTextField f : findAll(d, vrts.common.utilities.CommonTextField.class))
				if (f.isShowing())
					f.setText("bad name!");
		});
		press(d, vrts.LocalizedConstants.BT_OK);
		JDialog error = waitForDialog(LocalizedConstants.ERROR_Invalid_host_name_Please_enter_again);
		press(error, vrts.LocalizedConstants.BT_OK);
		assertTrue("the properties stay open", d.isShowing());
		assertFalse(requests().contains("bpsetconfig"));
		press(d, vrts.LocalizedConstants.BT_Cancel);
	}

	@Test
	public void bandwidthTakesOnlyIPAddresses() throws Exception {
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		page(d, Bandwidth.class);
		// findAll walks the component tree depth first, so range[0] is the From field and range[1]
		// is the To field.
		com.klg.jclass.field.JCTextField[] range = findAll(d, com.klg.jclass.field.JCTextField.class)
			.toArray(new com.klg.jclass.field.JCTextField[0]);
		onEdt(() -> {
			range[0].setText("10.1.0.300");
			range[1].setText("10.1.0.9");
		});
		assertEquals("0.0.0.0", range[0].getValue().toString());
		assertEquals("10.1.0.9", range[1].getValue().toString());
		onEdt(() -> range[0].setText("10.1.0.1"));
		press(d, LocalizedConstants.BT_New);
		press(d, vrts.LocalizedConstants.BT_OK);
		waitForClose(d);
		assertTrue(requests(), requests().contains("LIMIT_BANDWIDTH = 10.1.0.1 10.1.0.9 100"));
	}

	@Test
	public void aHostThatCannotBeReadIsShown() throws Exception {
		addRule("bpgetconfig -M localhost | 25 | - | cannot connect on socket");
		openHosts(1);
		// The menu item is clicked directly instead of through openProperties, because
		// openProperties waits for a dialog that never opens here.
		javax.swing.JMenuItem item = (javax.swing.JMenuItem) hosts.getMenuBar().getMenu(0).getItem(0);
		onEdt(() -> findAll(hosts.getCommonPanel(1), javax.swing.JTable.class).get(0).setRowSelectionInterval(0, 0));
		javax.swing.SwingUtilities.invokeLater(item::doClick);
		JDialog error = waitForDialog("localhost: cannot connect on socket");
		press(error, vrts.LocalizedConstants.BT_OK);
		// No properties dialog instance exists after the read fails.
		assertNull(HPD.getInstance());
	}

	@Test
	public void aFailedWriteIsShown() throws Exception {
		addRule("bpsetconfig | 1 | - | permission denied");
		openHosts(1);
		HPD d = openProperties(1, "localhost");
		Timeouts t = page(d, Timeouts.class);
		onEdt(() -> t.ansClientConnectTimeout.setCurrentValue(901));
		press(d, vrts.LocalizedConstants.BT_OK);
		JDialog error = waitForDialog("permission denied");
		assertEquals(LocalizedConstants.ERROR_ProblemSavingData, error.getTitle());
		press(error, vrts.LocalizedConstants.BT_OK);
		assertTrue("the properties stay open", d.isShowing());
		press(d, vrts.LocalizedConstants.BT_Cancel);
		// The write was sent and failed, so the dialog stays open and the entry is not dropped
		// silently.
		assertTrue(requests().contains("bpsetconfig"));
	}
}
