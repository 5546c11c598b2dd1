package vrts.nbu.admin.amtr2;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.JTextComponent;

import standin.MasterServer;
import vrts.common.server.ServerRequest;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbu.Troubleshooter;

/**
 * Test fixture: a data folder for the master-server stand-in (started in-process, one per test
 * class: the console's agents keep their server connections for the life of the program), a frame
 * and a UIArgumentSupplier logged on to it, and the Activity Monitor opened as its tree node opens
 * it.
 */
class MonitorFixture {

	static final String ADMINCMD = "/usr/openv/netbackup/bin/admincmd/";

	final File data;
	MasterServer server;
	JFrame frame;
	ServerRequest request;
	ActivityMonitor monitor;

	MonitorFixture(File data) throws IOException {
		this.data = data;
		write("users", "admin secret");
		write("server.properties", "logon.0 = /usr/openv/\nlogon.1 = /home/${user}\nlogon.2 = /\nlogon.3 =\n"
			+ "logon.4 = false\ntempdir = /tmp/${user}/\n");
		write("out/gender.txt", "Client/Master = Master\nClient Platform = Linux, RedHat\n"
			+ "Version Name = 4.5\nVersion Number = 450000\n"
			+ "Installation Path = /usr/openv/netbackup/bin\nClient OS/Release = Linux 2.4\n");
		write("ps", "root|1234|1|20|4096|1100000000||12|500000000|/usr/openv/netbackup/bin/bprd|\n"
			+ "root|2345|1|20|2048|1100000100||3|0|/usr/openv/volmgr/bin/vmd|\n"
			+ "joe|3456|1|10|512|1100000200||0|250000000|/usr/bin/vi|\n");
	}

	void write(String name, String text) throws IOException {
		File f = new File(data, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** The "commands" rules: the host query always, then the given ones. */
	void commands(String rules) throws IOException {
		write("commands", rules + "\nbpgetconfig -g localhost -L | 0 | gender.txt\n");
	}

	/** A bpdbjobs line of 41 positions: the given ones set, 31 (files) and 32 (tries) 0. */
	static String job(Object... positionsAndValues) {
		String[] f = new String[41];
		java.util.Arrays.fill(f, "");
		f[31] = "0";
		f[32] = "0";
		for (int i = 0; i < positionsAndValues.length; i += 2) {
			f[((Integer)positionsAndValues[i]).intValue()] = String.valueOf(positionsAndValues[i + 1]);
		}
		return String.join(",", f);
	}

	/**
	 * Starts the stand-in, logs on, and opens the monitor in a frame: constructed as
	 * NBEMonitorObject.getDisplayComponent does, initialized as its getAppMenuBar does, activated.
	 */
	void open(boolean useBpdbjobs) throws Exception {
		if (!openMonitor(useBpdbjobs))
			fail("the activity monitor did not initialize");
	}

	/** As open; returns whether the monitor initialized. */
	boolean openMonitor(boolean useBpdbjobs) throws Exception {
		if (server == null)
			server = MasterServer.start(data, 0, 0);
		System.setProperty("USE_BPDBJOBS", String.valueOf(useBpdbjobs));
		System.setProperty("VNETD_PORT", String.valueOf(server.getVnetdPort()));
		request = new ServerRequest("admin", "secret", "localhost", server.getPort());
		request.Logon();
		onEdt(new Callable<Object>() {
			public Object call() {
				frame = new JFrame("Activity Monitor test");
				frame.setSize(900, 600);
				frame.setVisible(true);
				final JFrame f = frame;
				UIArgumentSupplierAdapter argSup = new UIArgumentSupplierAdapter() {
					public Frame getFrame() {
						return f;
					}

					public ServerRequest getServerRequest() {
						return request;
					}

					public String getServerName() {
						return "localhost";
					}

					public int getServerType() {
						return 0;
					}

					public boolean isAppAuthorized(int appId) {
						return true;
					}
				};
				// as the console does once its main window is up
				Troubleshooter.initTroubleshooter(argSup);
				monitor = new ActivityMonitor(argSup);
				frame.getContentPane().add(monitor);
				return null;
			}
		});
		Boolean ok = (Boolean)onEdt(new Callable<Object>() {
			public Object call() {
				boolean initialized = monitor.initialize();
				if (initialized) {
					frame.setJMenuBar(monitor.getMenuBar());
					frame.validate();
					monitor.activate(true);
				}
				return Boolean.valueOf(initialized);
			}
		});
		return ok.booleanValue();
	}

	void close() {
		try {
			if (monitor != null && monitor.isInitialized()) {
				onEdt(new Callable<Object>() {
					public Object call() {
						monitor.deactivate(true);
						return null;
					}
				});
			}
		} catch (Exception e) {
			// closing anyway
		}
		for (Window w : Window.getWindows())
			w.dispose();
		monitor = null;
		System.clearProperty("USE_BPDBJOBS");
		System.clearProperty("VNETD_PORT");
	}

	void stopServer() {
		if (server != null)
			server.stop();
		server = null;
	}

	static Object onEdt(final Callable<Object> c) throws Exception {
		final Object[] result = new Object[1];
		final Exception[] error = new Exception[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result[0] = c.call();
				} catch (Exception e) {
					error[0] = e;
				}
			}
		});
		if (error[0] != null)
			throw error[0];
		return result[0];
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Condition c) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			if (c.holds())
				return;
			Thread.sleep(100);
		}
		fail("timed out waiting for " + what);
	}

	//-------------------------------------------------------------------------------------------
	// What the monitor shows

	CommonTabbedPane tabs() {
		return (CommonTabbedPane)find(monitor, CommonTabbedPane.class);
	}

	void selectTab(final int index) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				tabs().setSelectedIndex(index);
				return null;
			}
		});
	}

	/** The view of tab 0 (jobs), 1 (daemons) or 2 (processes). */
	JVMultiViewPane view(int tab) {
		return (JVMultiViewPane)find((Container)tabs().getComponentAt(tab), JVMultiViewPane.class);
	}

	/** The rows of the selected tab as exported (File > Export): cells of each row. */
	List<String[]> shownRows() throws Exception {
		Transferable t = (Transferable)onEdt(new Callable<Object>() {
			public Object call() {
				return monitor.getTransferable();
			}
		});
		String text = (String)t.getTransferData(DataFlavor.stringFlavor);
		List<String[]> rows = new ArrayList<String[]>();
		String[] lines = text.split("\n");
		for (int i = 1; i < lines.length; i++)
			rows.add(lines[i].split("\t", -1));
		return rows;
	}

	/** The first cells of the shown rows. */
	List<String> shownIds() throws Exception {
		List<String> ids = new ArrayList<String>();
		for (String[] row : shownRows())
			ids.add(row[0]);
		return ids;
	}

	/** The row whose first cell is id, or null. */
	String[] shownRow(String id) throws Exception {
		for (String[] row : shownRows()) {
			if (row[0].equals(id))
				return row;
		}
		return null;
	}

	/** Selects the rows of the view whose first cell is one of the ids. */
	void select(final int tab, final String... ids) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				vrts.common.swing.JVTable table = view(tab).getTable();
				table.clearSelection();
				for (int r = 0; r < table.getRowCount(); r++) {
					Object v = table.getValueAt(r, 0);
					for (String id : ids) {
						if (String.valueOf(v).equals(id))
							table.addRowSelectionInterval(r, r);
					}
				}
				return null;
			}
		});
	}

	/** Clicks the menu-bar item with this text (in any menu), as the user would. */
	void clickMenu(final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				JMenuBar bar = monitor.getMenuBar();
				for (int m = 0; m < bar.getMenuCount(); m++) {
					JMenu menu = bar.getMenu(m);
					for (int i = 0; i < menu.getItemCount(); i++) {
						JMenuItem item = menu.getItem(i);
						if (item != null && item.getText() != null && item.getText().startsWith(text)) {
							if (!item.isEnabled())
								fail("menu item " + text + " is disabled");
							final JMenuItem it = item;
							EventQueue.invokeLater(new Runnable() {
								public void run() {
									it.doClick();
								}
							});
							return null;
						}
					}
				}
				fail("no menu item " + text);
				return null;
			}
		});
	}

	/** Clicks the item of the jobs table's popup menu with this text. */
	void clickPopup(final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				for (javax.swing.JComponent c : monitor.jobsTablePopupMenuComponents) {
					if (c instanceof JMenuItem && ((JMenuItem)c).getText().startsWith(text)) {
						final JMenuItem it = (JMenuItem)c;
						EventQueue.invokeLater(new Runnable() {
							public void run() {
								it.doClick();
							}
						});
						return null;
					}
				}
				fail("no popup item " + text);
				return null;
			}
		});
	}

	//-------------------------------------------------------------------------------------------
	// Dialogs

	/** Waits for a visible dialog showing text that contains the part; returns all its text. */
	static Dialog waitForDialog(final String part) throws Exception {
		final Dialog[] found = new Dialog[1];
		waitFor("a dialog with \"" + part + "\"", new Condition() {
			public boolean holds() {
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && w.isShowing() && allText(w).contains(part)) {
						found[0] = (Dialog)w;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	/** Clicks the button of the dialog with this text. */
	static void clickButton(final Dialog d, final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				for (Component c : all(d)) {
					if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) {
						((AbstractButton)c).doClick();
						return null;
					}
				}
				fail("no button " + text);
				return null;
			}
		});
	}

	static String allText(Container c) {
		StringBuilder b = new StringBuilder();
		if (c instanceof Dialog)
			b.append(((Dialog)c).getTitle()).append('\n');
		if (c instanceof Frame)
			b.append(((Frame)c).getTitle()).append('\n');
		for (Component x : all(c)) {
			if (x instanceof JTextComponent)
				b.append(((JTextComponent)x).getText()).append('\n');
			else if (x instanceof javax.swing.JLabel)
				b.append(((javax.swing.JLabel)x).getText()).append('\n');
		}
		return b.toString();
	}

	static List<Component> all(Container c) {
		List<Component> list = new ArrayList<Component>();
		for (Component x : c.getComponents()) {
			list.add(x);
			if (x instanceof Container)
				list.addAll(all((Container)x));
		}
		return list;
	}

	static Component find(Container c, Class<?> type) {
		for (Component x : all(c)) {
			if (type.isInstance(x))
				return x;
		}
		return null;
	}

	//-------------------------------------------------------------------------------------------
	// The stand-in's request log

	/** The lines of requests.log (tab-separated: time, session, fields). */
	List<String> requests() throws IOException {
		File log = new File(data, "requests.log");
		return log.isFile() ? Files.readAllLines(log.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
	}

	/** Waits for a request-log line containing all the parts. */
	void waitForRequest(final String... parts) throws Exception {
		waitFor("a request with " + String.join(" ", parts), new Condition() {
			public boolean holds() throws IOException {
				return findRequest(parts) != null;
			}
		});
	}

	String findRequest(String... parts) throws IOException {
		for (String l : requests()) {
			boolean all = true;
			for (String p : parts)
				all &= l.contains(p);
			if (all)
				return l;
		}
		return null;
	}
}
