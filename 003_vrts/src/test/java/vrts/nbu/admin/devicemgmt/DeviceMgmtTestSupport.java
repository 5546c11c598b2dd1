package vrts.nbu.admin.devicemgmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.common.swing.JVTable;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonTree;
import vrts.nbe.NBEDeviceObject;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.StandInTestSupport;
import vrts.nbu.admin.common.topology.Topology;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ICache;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostInfo;

/**
 * Starts the master-server stand-in on a copy of the test data folder, logs on through
 * ServerRequest, and opens device management through its tree node NBEDeviceObject (which makes
 * new DeviceMgmt(argumentSupplier, node), then initializeView when activated). Helpers
 * select table rows, run actions (whose modal dialogs the test answers), read the tables and the
 * stand-in's request log.
 */
public abstract class DeviceMgmtTestSupport extends StandInTestSupport {

	protected DeviceMgmt mgmt;

	@Before
	public void startConsole() throws Exception {
		copyTestData(DeviceMgmtTestSupport.class);
		startStandIn();
		forgetEarlierServers();
		// The console loads the media manager types at logon (AdminConsole.loginComplete).
		OVMedia.initialize(sr);
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame("devices test");
				tree = new CommonTree();
			}
		});
	}

	@After
	public void stopConsole() throws Exception {
		disposeWindows();
		server.stop();
	}

	/**
	 * The agents, their cache and the media manager data are shared by the whole program; what
	 * an earlier test's server gave is dropped.
	 */
	private static void forgetEarlierServers() throws Exception {
		AgentPool.reset();
		clearStatic(ICache.class, "cache_");
		clearStatic(HostAgent.class, "globalInfoTable_");
		clearStatic(HostAgent.class, "lockTable_");
		String[] tables = {"externalTypesHashtable", "robotHashtable", "hostTypeHashtable",
			"relversionHashtable", "relnumberHashtable", "mhdrivePermissions", "serverCache"};
		for (String t : tables)
			clearStatic(OVMedia.class, t);
		Field loaded = OVMedia.class.getDeclaredField("cacheLoaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
	}

	/**
	 * Opens device management as the console does when its Devices node is selected: the node
	 * (NBEDeviceObject) builds its children and its DeviceMgmt, shows its panel and activates it.
	 * Waits for the first load.
	 */
	protected DeviceMgmt openDevices() throws Exception {
		final Console console = new Console();
		onEdt(new Runnable() {
			public void run() {
				try {
					NBEDeviceObject node = new NBEDeviceObject(console);
					node.getChildren();
					frame.getContentPane().add(node.getDisplayComponent());
					mgmt = (DeviceMgmt) fieldValue(node, "deviceMgmt_");
					frame.setSize(900, 700);
					frame.setVisible(true);
					node.activate(true);
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		flushEdt();
		return mgmt;
	}

	protected Topology topology() throws Exception {
		return (Topology) fieldValue(mgmt, "topology_");
	}

	protected GlobalInfo globalInfo() {
		return mgmt.getGlobalInfo(false);
	}

	/** The table of a tab: 0 drives, 1 robots, 2 hosts. */
	protected JVTable table(int tab) throws Exception {
		String[] names = {"driveInfoJVTable_", "robotInfoJVTable_", "hostInfoJVTable_"};
		return (JVTable) fieldValue(mgmt, names[tab]);
	}

	/** The texts of a tab's table, by row and column. */
	protected String[][] rows(int tab) throws Exception {
		String[] models = {"driveTableModel_", "robotTableModel_", "hostTableModel_"};
		return rows((TableModel) fieldValue(mgmt, models[tab]));
	}

	/** The first column of a tab's rows. */
	protected List<String> names(int tab) throws Exception {
		List<String> names = new ArrayList<String>();
		for (String[] row : rows(tab))
			names.add(row[0]);
		return names;
	}

	/**
	 * Selects the rows whose first column is one of the names in a tab's table, as a click does,
	 * and waits for the host data the selection reads.
	 */
	protected void select(final int tab, final String... rowNames) throws Exception {
		final String[][] all = rows(tab);
		onEdt(new Runnable() {
			public void run() {
				try {
					((javax.swing.JTabbedPane) fieldValue(mgmt, "tabbedPane_")).setSelectedIndex(tab);
					List<Integer> picked = new ArrayList<Integer>();
					for (int r = 0; r < all.length; r++)
						for (String n : rowNames)
							if (all[r][0].equals(n))
								picked.add(r);
					int[] indexes = new int[picked.size()];
					for (int i = 0; i < indexes.length; i++)
						indexes[i] = picked.get(i);
					table(tab).setSelectedDataModelRows(indexes);
				}
				catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		waitForHostThreads();
	}

	/** Waits until no host data is being read in the background. */
	protected void waitForHostThreads() throws Exception {
		java.util.Hashtable threads = (java.util.Hashtable) fieldValue(mgmt, "hatThreads_");
		long end = System.currentTimeMillis() + 20000;
		while (!threads.isEmpty()) {
			if (System.currentTimeMillis() > end)
				fail("the host data was not read");
			Thread.sleep(50);
		}
		flushEdt();
	}

	/** Waits until the host's own device data has been read. */
	protected HostInfo completeHost(String host) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		HostInfo hi = globalInfo().getHostInfo(host);
		while (!hi.isInfoComplete()) {
			if (System.currentTimeMillis() > end)
				fail("the data of " + host + " was not read");
			Thread.sleep(50);
			hi = globalInfo().getHostInfo(host);
		}
		return hi;
	}

	/**
	 * Runs the action of the command as its menu item does, without waiting for it (its modal
	 * dialogs are answered by the test). Returns a flag set when the action has returned.
	 */
	protected boolean[] start(final String command) throws Exception {
		final boolean[] done = {false};
		final CommonAbstractAction action = mgmt.getActionObject(command);
		assertNotNull("no action for " + command, action);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					action.actionPerformed(new ActionEvent(mgmt, ActionEvent.ACTION_PERFORMED, command));
				}
				finally {
					done[0] = true;
				}
			}
		});
		return done;
	}

	protected void waitFor(boolean[] done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done[0]) {
			if (System.currentTimeMillis() > end)
				fail("the action did not end");
			Thread.sleep(50);
		}
		waitForHostThreads();
	}

	/** The commands the stand-in was sent, as its request log has them. */
	protected String requests() throws IOException {
		return requestLog().replace("\\\\", "\\");
	}

	/** Waits for a shown dialog whose text contains the given text, and returns it. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogShowing(text);
	}

	/** Presses the dialog's button with the given text. */
	protected void press(final Container c, final String label) throws Exception {
		pressOnEdt(c, label);
	}
}
