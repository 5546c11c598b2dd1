package vrts.nbe;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import standin.MasterServer;
import vrts.common.launch.WindowRegistry;
import vrts.common.utilities.CommonTree;
import vrts.nbu.admin.StandInTestSupport;

/**
 * Test support for the administration console: a copy of the stand-in's sample data
 * (stubs/sample-data, which the README's start serves too) in a temporary folder, with rules a
 * test adds in front; the stand-in serving it; and AdminConsole logged on to it through its login
 * panel as a user does. The agents keep their server connections for the whole JVM, so a test
 * class starts one stand-in and keeps it. A hidden window stays registered with the
 * WindowRegistry, so closing the console's windows does not end the JVM. Swing work runs on the
 * event thread; a step that opens a modal dialog is started with later() and the dialog awaited
 * with waitForWindow().
 */
public class ConsoleFixture {

	public final File data;
	public MasterServer server = null;
	public AdminConsole console = null;
	private JFrame keepAlive = null;

	/**
	 * Copies the sample data into dir/data and makes dir/home the user's home (saved settings).
	 */
	public ConsoleFixture(File dir) throws IOException {
		data = new File(dir, "data");
		StandInTestSupport.copyFolder(new File("../stubs/sample-data").toPath(), data, "requests.log");
		File home = new File(dir, "home");
		home.mkdirs();
		System.setProperty("user.home", home.getPath());
	}

	/** Writes a file of the data folder, replacing it. */
	public void write(String name, String text) throws IOException {
		File f = new File(data, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** A file of the data folder, "" if it is not there. */
	public String read(String name) throws IOException {
		File f = new File(data, name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	/**
	 * Serves the lines as the output of the commands starting with the prefix (a rule put before
	 * the sample data's, so it wins).
	 */
	public void serve(String prefix, int status, String file, String... lines) throws IOException {
		write("out/" + file, String.join("\n", lines) + "\n");
		write("commands", prefix + " | " + status + " | " + file + "\n" + read("commands"));
	}

	/** Every request the stand-in got, one per line. */
	public String requests() throws IOException {
		return read("requests.log");
	}

	/** Starts the stand-in. */
	public void start() throws Exception {
		server = MasterServer.start(data, 0, -1);
		System.setProperty("REQUEST_PORT", String.valueOf(server.getPort()));
		edt(new Runnable() {
			public void run() {
				keepAlive = new JFrame("keeps the JVM");
				WindowRegistry.register(keepAlive);
			}
		});
	}

	/**
	 * Starts AdminConsole and logs on through the login panel: host localhost, the user and
	 * password typed in, Log In pressed.
	 */
	public AdminConsole logOn(final String user, final String password) throws Exception {
		edt(new Runnable() {
			public void run() {
				console = new AdminConsole();
				console.setVisible(true);
			}
		});
		idle();
		edt(new Runnable() {
			public void run() {
				List<JTextField> fields = all(console.getContentPane(), JTextField.class);
				fields.get(0).setText("localhost");
				fields.get(1).setText(user);
				((JPasswordField) fields.get(2)).setText(password);
				button(console.getContentPane(), vrts.nbu.LocalizedConstants.BT_Log_In).doClick();
			}
		});
		idle();
		return console;
	}

	/** The console's main panel, once logged on; null before. */
	public NBEMain mainPanel() {
		return mainPanel(console);
	}

	public static NBEMain mainPanel(Container window) {
		List<NBEMain> found = all(window, NBEMain.class);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The texts of the tree's rows as they show, top to bottom. */
	public static List<String> rows(CommonTree tree) {
		List<String> rows = new ArrayList<String>();
		JTree jtree = tree.getRealTree();
		for (int i = 0; i < jtree.getRowCount(); i++)
			rows.add(String.valueOf(jtree.getPathForRow(i).getLastPathComponent()));
		return rows;
	}

	/** Selects the row showing the text, as a click on it does. */
	public static void select(final CommonTree tree, final String text) throws Exception {
		edt(new Runnable() {
			public void run() {
				JTree jtree = tree.getRealTree();
				for (int i = 0; i < jtree.getRowCount(); i++) {
					TreePath path = jtree.getPathForRow(i);
					if (text.equals(String.valueOf(path.getLastPathComponent()))) {
						jtree.setSelectionPath(path);
						return;
					}
				}
				fail("no tree row " + text + " in " + rows(tree));
			}
		});
		idle();
	}

	/** The text of the selected row, or null. */
	public static String selected(CommonTree tree) {
		return (tree.getSelectedNode() == null) ? null : tree.getSelectedNode().getText();
	}

	/** Closes the windows a test opened (the console and those opened from it). */
	public void closeWindows() throws Exception {
		edt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					if (w != keepAlive)
						w.dispose();
			}
		});
	}

	/** Waits until the condition, checked on the event thread, holds. */
	public static void waitFor(String what, final Callable<Boolean> condition) throws Exception {
		final boolean[] holds = new boolean[1];
		for (int i = 0; i < 200; i++) {
			edt(new Runnable() {
				public void run() {
					try {
						holds[0] = condition.call().booleanValue();
					} catch (Exception e) {
						holds[0] = false;
					}
				}
			});
			if (holds[0])
				return;
			Thread.sleep(50);
		}
		fail("waited in vain for " + what);
	}

	/** Closes every window and stops the stand-in. */
	public void close() throws Exception {
		edt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
		if (server != null)
			server.stop();
		System.clearProperty("REQUEST_PORT");
	}

	//------------------------------------------------------------------------------------
	// Swing

	/** Runs the work on the event thread and waits for it. */
	public static void edt(Runnable work) throws Exception {
		StandInTestSupport.onEdt(work);
	}

	/** Runs the work on the event thread without waiting: for a step that opens a modal dialog. */
	public static void later(Runnable work) {
		SwingUtilities.invokeLater(work);
	}

	/** Lets the event thread finish what is queued, and what that queued in turn. */
	public static void idle() throws Exception {
		StandInTestSupport.flushEdt();
	}

	/** Waits until a window of the type, other than those given, shows, and returns it. */
	public static <T extends Window> T waitForWindow(Class<T> type, Window... except) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				boolean old = false;
				for (Window e : except)
					old |= (e == w);
				if (!old && type.isInstance(w) && w.isShowing())
					return type.cast(w);
			}
			Thread.sleep(50);
		}
		fail("no " + type.getSimpleName() + " showed");
		return null;
	}

	/** Waits until the window has gone. */
	public static void waitUntilHidden(Window w) throws Exception {
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(50);
		if (w.isShowing())
			fail(w.getClass().getSimpleName() + " is still showing");
	}

	/** The components of a type in the container, in layout order. */
	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** The text of a localized label as it shows: without its "|M" mnemonic. */
	public static String shown(String label) {
		int bar = label.indexOf('|');
		return bar < 0 ? label : label.substring(0, bar);
	}

	/** The button showing the label. */
	public static AbstractButton button(Container root, String label) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (shown(label).equals(b.getText()))
				return b;
		fail("no button " + shown(label));
		return null;
	}

	/** The menu item reached through the menus of the window's menu bar, e.g. File, Exit. */
	public static JMenuItem menuItem(Container root, String... path) {
		Component[] items = all(root, JMenuBar.class).get(0).getComponents();
		JMenuItem item = null;
		for (String label : path) {
			item = null;
			for (Component c : items)
				if (c instanceof JMenuItem && shown(label).equals(((JMenuItem) c).getText()))
					item = (JMenuItem) c;
			if (item == null)
				fail("no menu item " + shown(label));
			if (item instanceof JMenu)
				items = ((JMenu) item).getMenuComponents();
		}
		return item;
	}

	/** Clicks the menu item later (its action may open a modal dialog). */
	public static void click(final Container root, final String... path) {
		later(new Runnable() {
			public void run() {
				menuItem(root, path).doClick();
			}
		});
	}
}
