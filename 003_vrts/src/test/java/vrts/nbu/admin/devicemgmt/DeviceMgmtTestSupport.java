package vrts.nbu.admin.devicemgmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.MasterServer;
import vrts.common.server.ServerRequest;
import vrts.common.swing.JVTable;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbe.NBEDeviceObject;
import vrts.nbu.admin.OVMedia;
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
public abstract class DeviceMgmtTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;
	protected DeviceMgmt mgmt;

	/** The console as device management sees it: a frame, a tree, the logged-on server. */
	protected class Console extends UIArgumentSupplierAdapter {
		public Frame getFrame() {
			return frame;
		}

		public ServerRequest getServerRequest() {
			return sr;
		}

		public String getServerName() {
			return "localhost";
		}

		public CommonTree getTree() {
			return tree;
		}
	}

	@Before
	public void startConsole() throws Exception {
		data = tmp.newFolder("data");
		final Path from = Paths.get(DeviceMgmtTestSupport.class.getResource("data").toURI());
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = data.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		server = MasterServer.start(data, 0, -1);
		sr = new ServerRequest("admin", "admin", "localhost", server.getPort());
		sr.Logon();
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
		onEdt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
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

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		Object value = f.get(null);
		if (value instanceof java.util.Map)
			((java.util.Map) value).clear();
		else
			((java.util.Collection) value).clear();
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
					mgmt = (DeviceMgmt) field(node, "deviceMgmt_");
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

	/** Lets the events queued so far run. */
	protected void flushEdt() throws Exception {
		for (int i = 0; i < 3; i++)
			onEdt(new Runnable() {
				public void run() {
				}
			});
	}

	protected Object field(Object owner, String name) throws Exception {
		Class<?> c = owner.getClass();
		while (c.getSuperclass() != null && !hasField(c, name))
			c = c.getSuperclass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static boolean hasField(Class<?> c, String name) {
		for (Field f : c.getDeclaredFields())
			if (f.getName().equals(name))
				return true;
		return false;
	}

	protected Topology topology() throws Exception {
		return (Topology) field(mgmt, "topology_");
	}

	protected GlobalInfo globalInfo() {
		return mgmt.getGlobalInfo(false);
	}

	/** The table of a tab: 0 drives, 1 robots, 2 hosts. */
	protected JVTable table(int tab) throws Exception {
		String[] names = {"driveInfoJVTable_", "robotInfoJVTable_", "hostInfoJVTable_"};
		return (JVTable) field(mgmt, names[tab]);
	}

	/** The texts of a tab's table, by row and column. */
	protected String[][] rows(int tab) throws Exception {
		String[] models = {"driveTableModel_", "robotTableModel_", "hostTableModel_"};
		final TableModel m = (TableModel) field(mgmt, models[tab]);
		final String[][][] rows = new String[1][][];
		onEdt(new Runnable() {
			public void run() {
				rows[0] = new String[m.getRowCount()][m.getColumnCount()];
				for (int r = 0; r < m.getRowCount(); r++)
					for (int c = 0; c < m.getColumnCount(); c++) {
						Object v = m.getValueAt(r, c);
						rows[0][r][c] = (v == null) ? "" : v.toString();
					}
			}
		});
		return rows[0];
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
					((javax.swing.JTabbedPane) field(mgmt, "tabbedPane_")).setSelectedIndex(tab);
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
		java.util.Hashtable threads = (java.util.Hashtable) field(mgmt, "hatThreads_");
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
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
			.replace("\\\\", "\\") : "";
	}

	/** Puts a rule in front of the stand-in's command rules. */
	protected void addRule(String rule) throws IOException {
		File commands = new File(data, "commands");
		String old = new String(Files.readAllBytes(commands.toPath()), StandardCharsets.UTF_8);
		Files.write(commands.toPath(), (rule + "\n" + old).getBytes(StandardCharsets.UTF_8));
	}

	/** Waits for a shown dialog whose text contains the given text, and returns it. */
	protected JDialog waitForDialog(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && allText(w).contains(text))
					return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog showing \"" + text + "\"");
		return null;
	}

	/** Presses the dialog's button with the given text. */
	protected void press(final Container c, final String label) throws Exception {
		final AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * Presses the dialog's button with the given text without waiting for what it does, for a
	 * button that opens another modal dialog (the test answers that one).
	 */
	protected void pressLater(Container c, String label) throws Exception {
		final AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Types the text into the index-th text field of the container. */
	protected void type(final Container c, final int index, final String text) throws Exception {
		final List<JTextComponent> fields = new ArrayList<JTextComponent>();
		collectFields(c, fields);
		onEdt(new Runnable() {
			public void run() {
				fields.get(index).setText(text);
			}
		});
	}

	private static void collectFields(Container c, List<JTextComponent> fields) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextComponent && ((JTextComponent) child).isEditable()
					&& !(child instanceof javax.swing.JTextArea))
				fields.add((JTextComponent) child);
			else if (child instanceof Container)
				collectFields((Container) child, fields);
		}
	}

	private static AbstractButton findButton(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, label);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** All texts of labels, text components and buttons in a container. */
	protected static String allText(Container c) {
		StringBuilder b = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof javax.swing.JLabel)
				b.append(((javax.swing.JLabel) child).getText()).append('\n');
			else if (child instanceof JTextComponent)
				b.append(((JTextComponent) child).getText()).append('\n');
			else if (child instanceof AbstractButton)
				b.append(((AbstractButton) child).getText()).append('\n');
			if (child instanceof Container)
				b.append(allText((Container) child));
		}
		return b.toString();
	}

	protected static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}
}
