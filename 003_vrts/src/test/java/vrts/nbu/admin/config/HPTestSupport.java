package vrts.nbu.admin.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.nbu.admin.StandInTestSupport;
import vrts.nbu.admin.icache.AgentPool;

/**
 * Starts the stand-in on a copy of the test data, logs on through ServerRequest and opens the
 * Host Properties view as NBEHostPropertiesObject does (new HostsPanel with the console's
 * argument supplier); helpers open the properties of hosts and work the dialog's pages.
 */
public abstract class HPTestSupport extends StandInTestSupport {

	protected Console argSup;
	protected HostsPanel hosts;

	@Before
	public void startServer() throws Exception {
		copyTestData(HPTestSupport.class);
		startStandIn();
		AgentPool.reset();
		argSup = new Console();
		onEdt(() -> {
			frame = new JFrame("host properties test");
			tree = new CommonTree();
		});
	}

	@After
	public void stopServer() throws Exception {
		disposeWindows();
		server.stop();
	}

	/** Opens the view as the Host Properties node does, with the panel of a kind of host. */
	protected HostsPanel openHosts(int kind) throws Exception {
		onEdt(() -> {
			hosts = new HostsPanel(argSup);
			frame.getContentPane().add(hosts.getCommonPanel(kind));
		});
		return hosts;
	}

	/** The host names the panel of a kind lists. */
	protected String[] hostNames(int kind) throws Exception {
		String[][] names = new String[1][];
		onEdt(() -> {
			javax.swing.JTable t = table(kind);
			names[0] = new String[t.getRowCount()];
			for (int r = 0; r < names[0].length; r++)
				names[0][r] = String.valueOf(t.getModel().getValueAt(r, 0));
		});
		return names[0];
	}

	private javax.swing.JTable table(int kind) {
		return findAll(hosts.getCommonPanel(kind), javax.swing.JTable.class).get(0);
	}

	/**
	 * Selects the hosts in the panel of a kind and chooses Actions > Properties; returns the
	 * properties dialog once it shows.
	 */
	protected HPD openProperties(int kind, String... names) throws Exception {
		onEdt(() -> {
			javax.swing.JTable t = table(kind);
			t.clearSelection();
			for (int r = 0; r < t.getRowCount(); r++)
				for (String n : names)
					if (n.equals(t.getModel().getValueAt(r, 0)))
						t.addRowSelectionInterval(r, r);
		});
		javax.swing.JMenuItem item = (javax.swing.JMenuItem) hosts.getMenuBar().getMenu(0).getItem(0);
		SwingUtilities.invokeLater(item::doClick);
		long end = System.currentTimeMillis() + 20000;
		while (HPD.getInstance() == null || !HPD.getInstance().isShowing()) {
			if (System.currentTimeMillis() > end)
				fail("the properties dialog did not open");
			Thread.sleep(50);
		}
		onEdt(() -> { });
		return HPD.getInstance();
	}

	/** Shows the page of that class in the dialog and returns it. */
	@SuppressWarnings("unchecked")
	protected <T extends ConfigObject> T page(HPD d, Class<T> type) throws Exception {
		Object[] found = new Object[1];
		onEdt(() -> {
			javax.swing.JList list = findAll(d, javax.swing.JList.class).get(0);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (type.isInstance(list.getModel().getElementAt(i))) {
					list.setSelectedIndex(i);
					found[0] = list.getModel().getElementAt(i);
				}
		});
		assertNotNull("no page " + type.getSimpleName(), found[0]);
		return (T) found[0];
	}

	protected static <T> java.util.List<T> findAll(Container c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, type));
		}
		return found;
	}

	/** Waits for a shown dialog whose title or text contains the given text. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogTitledOrShowing(text);
	}

	/**
	 * Presses the button with the text and waits until the press is handled or has opened a
	 * modal dialog.
	 */
	protected void press(Container c, String label) throws Exception {
		pressAndWait(c, label);
	}
}
