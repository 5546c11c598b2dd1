package vrts.nbu.client.JBP;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.MasterServer;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.nbe.UserConsole;

/**
 * Test support for the client: a copy of the stand-in's sample data (stubs/sample-data, which the
 * README's start serves too) in a temporary folder, the stand-in serving it, and UserConsole
 * logged on to it through its login panel as a user does. Swing work runs on the event thread;
 * a step that opens a modal dialog is started with later() and the dialog awaited with
 * waitForWindow().
 */
public class ClientFixture {

	/** The data folder the stand-in serves. */
	public final File data;
	public MasterServer server = null;
	public UserConsole console = null;

	/**
	 * Copies the sample data into dir/data and makes dir/home the user's home (saved time zone
	 * and window settings).
	 */
	public ClientFixture(File dir) throws IOException {
		data = new File(dir, "data");
		final Path from = new File("../stubs/sample-data").toPath();
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path to = data.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else if (!p.getFileName().toString().equals("requests.log"))
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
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

	/** The name, in the data folder, of the server's file so named; fails if there is none. */
	public String find(String fileName) throws IOException {
		try (Stream<Path> s = Files.walk(new File(data, "fs").toPath())) {
			for (Path p : (Iterable<Path>) s::iterator)
				if (p.getFileName().toString().equals(fileName))
					return data.toPath().relativize(p).toString();
		}
		fail("no server file " + fileName);
		return null;
	}

	/** Every request the stand-in got, one per line. */
	public String requests() throws IOException {
		return read("requests.log");
	}

	/** Waits until the stand-in got a request holding the text; returns that request's line. */
	public String waitForRequest(String text) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (String line : requests().split("\n"))
				if (line.contains(text))
					return line;
			Thread.sleep(50);
		}
		fail("no request with \"" + text + "\" in\n" + requests());
		return null;
	}

	/**
	 * Starts the stand-in and UserConsole, and logs on through the login panel: host localhost,
	 * the user and password typed in, Log In pressed.
	 */
	public UserConsole logOn(final String user, final String password) throws Exception {
		server = MasterServer.start(data, 0, -1);
		System.setProperty("REQUEST_PORT", String.valueOf(server.getPort()));
		edt(new Runnable() {
			public void run() {
				console = new UserConsole();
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

	/** The client's panel, once logged on. */
	public JBP jbp() {
		List<JBP> found = all(console.getContentPane(), JBP.class);
		return found.isEmpty() ? null : found.get(0);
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
		if (SwingUtilities.isEventDispatchThread())
			work.run();
		else
			SwingUtilities.invokeAndWait(work);
	}

	/** Runs the work on the event thread without waiting: for a step that opens a modal dialog. */
	public static void later(Runnable work) {
		SwingUtilities.invokeLater(work);
	}

	/** Lets the event thread finish what is queued, and what that queued in turn. */
	public static void idle() throws Exception {
		for (int i = 0; i < 3; i++)
			edt(new Runnable() {
				public void run() {
				}
			});
	}

	/** Waits until a window of the type shows, and returns it. */
	public static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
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

	/** The texts of the labels in the container. */
	public static String labels(Container root) {
		StringBuilder b = new StringBuilder();
		for (JLabel l : all(root, JLabel.class))
			b.append(l.getText()).append('\n');
		return b.toString();
	}

	/** The row whose object (a file, a task...) shows as the text; fails if there is none. */
	public static int row(CommonTable table, String text) {
		for (int i = 0; i < table.getRowCount(); i++)
			if (text.equals(String.valueOf(rowObject(table, i))))
				return i;
		fail("no row " + text);
		return -1;
	}

	/** The object a table row shows. */
	public static Object rowObject(CommonTable table, int row) {
		try {
			return table.getRowObject(row);
		} catch (InvalidRowColumnException e) {
			throw new AssertionError(e);
		}
	}

	/** The folder of the tree node named so (its contents loaded); fails if there is none. */
	public static BRTreeNode child(BRTreeNode node, String name) {
		node.getNodeSTOArray();
		for (int i = 0; i < node.getChildCount(); i++)
			if (name.equals(((BRTreeNode) node.getChildAt(i)).getDisplayName()))
				return (BRTreeNode) node.getChildAt(i);
		fail("no folder " + name + " in " + node.getPath());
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
}
