package vrts.nbu.admin.mediamgmt2;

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
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.GlobalOptions;
import vrts.nbu.admin.GlobalOptionsI;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ICache;

/**
 * Starts the master-server stand-in on a copy of the media test data folder and logs on through
 * ServerRequest, as the console does before its media and device monitor nodes open their
 * managers. Helpers run the managers' actions, answer their dialogs, read table models and the
 * stand-in's request log. The device monitor tests use it too.
 */
public abstract class MediaTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;

	/** The console as the managers see it: a frame, a tree, the logged-on server. */
	public class Console extends UIArgumentSupplierAdapter {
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
		final Path from = Paths.get(MediaTestSupport.class.getResource("data").toURI());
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
		OVMedia.initialize(sr);
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame("media test");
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

	/** The agents and caches are shared by the whole program: drop an earlier test's server. */
	private static void forgetEarlierServers() throws Exception {
		AgentPool.reset();
		clearStatic(ICache.class, "cache_");
		clearStatic(HostAgent.class, "globalInfoTable_");
		clearStatic(HostAgent.class, "lockTable_");
		String[] tables = {"externalTypesHashtable", "robotHashtable", "hostTypeHashtable",
			"relversionHashtable", "relnumberHashtable", "mhdrivePermissions"};
		for (String t : tables)
			clearStatic(OVMedia.class, t);
		Field loaded = OVMedia.class.getDeclaredField("cacheLoaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
	}

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		((java.util.Map) f.get(null)).clear();
	}

	/**
	 * A tree node named name: a UIObject (and GlobalOptionsI, as the device monitor node is)
	 * with no children of its own.
	 */
	protected static UIObject node(final String name) {
		final GlobalOptions[] options = {new GlobalOptions()};
		return (UIObject) Proxy.newProxyInstance(UIObject.class.getClassLoader(),
			new Class[] {UIObject.class, GlobalOptionsI.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("getGlobalOptions"))
						return options[0];
					if (m.getName().equals("setGlobalOptions"))
						options[0] = (GlobalOptions) args[0];
					if (m.getReturnType() == boolean.class)
						return Boolean.FALSE;
					if (m.getName().equals("getDisplayName") || m.getName().equals("toString"))
						return name;
					if (m.getName().equals("hashCode"))
						return Integer.valueOf(System.identityHashCode(proxy));
					if (m.getName().equals("equals"))
						return Boolean.valueOf(proxy == args[0]);
					return null;
				}
			});
	}

	/** Shows the panel in the test frame. */
	protected void show(Component panel) {
		frame.getContentPane().removeAll();
		frame.getContentPane().add(panel);
		frame.setSize(900, 700);
		frame.setVisible(true);
	}

	/** Lets the events queued so far run. */
	protected static void flushEdt() throws Exception {
		for (int i = 0; i < 3; i++)
			onEdt(new Runnable() {
				public void run() {
				}
			});
	}

	protected static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			}
			catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	/** The texts of a table model, by row and column. */
	protected static String[][] rows(final TableModel m) throws Exception {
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

	/** Column col of every row of the model. */
	protected static List<String> column(TableModel m, int col) throws Exception {
		List<String> names = new ArrayList<String>();
		for (String[] row : rows(m))
			names.add(row[col]);
		return names;
	}

	/** Performs the action as its menu item does, without waiting (its dialogs are answered). */
	protected static void perform(final java.awt.event.ActionListener action, final Object source,
			final String command) {
		assertNotNull("no action for " + command, action);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
			}
		});
	}

	/** The commands the stand-in was sent, without quotes and doubled blanks. */
	protected String requests() throws IOException {
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
			.replace("\"", "").replaceAll(" +", " ") : "";
	}

	/** Waits until the request log holds text. */
	protected void waitForRequest(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!requests().contains(text)) {
			if (System.currentTimeMillis() > end)
				fail("no request " + text + " in\n" + requests());
			Thread.sleep(50);
		}
	}

	/** Waits until no dialog shows (the refresh after an action has ended). */
	protected static void waitForNoDialog() throws Exception {
		waitForNoDialogBut(null);
	}

	/** Waits until no dialog but the given one shows. */
	protected static void waitForNoDialogBut(java.awt.Dialog d) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		for (boolean shown = true; shown; Thread.sleep(50)) {
			if (System.currentTimeMillis() > end)
				fail("a dialog is still shown");
			shown = false;
			for (Window w : Window.getWindows())
				shown |= w instanceof JDialog && w != d && w.isShowing();
		}
		flushEdt();
	}

	/** Puts a rule in front of the stand-in's command rules. */
	protected void addRule(String rule) throws IOException {
		File commands = new File(data, "commands");
		String old = new String(Files.readAllBytes(commands.toPath()), StandardCharsets.UTF_8);
		Files.write(commands.toPath(), (rule + "\n" + old).getBytes(StandardCharsets.UTF_8));
	}

	/** Waits for a shown dialog whose text contains the given text, and returns it. */
	protected static JDialog waitForDialog(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && allText(w).contains(text))
					return (JDialog) w;
			Thread.sleep(50);
		}
		StringBuilder shown = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				shown.append("\n---\n").append(allText(w));
		fail("no dialog showing \"" + text + "\"; shown:" + shown);
		return null;
	}

	/** Waits for a shown window of the type, and returns it. */
	protected static <T> T showing(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		fail("no " + type.getSimpleName() + " shown");
		return null;
	}

	/** Waits for a shown window of the class of that simple name (one not public). */
	protected static Window showing(String className) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w.getClass().getSimpleName().equals(className) && w.isShowing())
					return w;
			Thread.sleep(50);
		}
		fail("no " + className + " shown");
		return null;
	}

	/** Waits for the message box with the text and presses its button. */
	protected static void answer(String text, String button) throws Exception {
		press(waitForDialog(text), button);
	}

	/**
	 * Presses the container's button with the given text, without waiting for what it does (it
	 * may open a modal dialog).
	 */
	protected static void press(final Container c, final String label) throws Exception {
		final AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label + " in\n" + allText(c), b);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
		flushEdt();
	}

	/** Sets the text of the owner's text field of that name. */
	protected static void setText(Object owner, String name, final String text) throws Exception {
		final JTextComponent f = (JTextComponent) field(owner, name);
		onEdt(new Runnable() {
			public void run() {
				f.setText(text);
			}
		});
	}

	/** Picks the item of the owner's combo box of that name. */
	protected static void choose(Object owner, String name, final Object item) throws Exception {
		final javax.swing.JComboBox box = (javax.swing.JComboBox) field(owner, name);
		onEdt(new Runnable() {
			public void run() {
				box.setSelectedItem(item);
			}
		});
	}

	/** Ticks the owner's check box of that name. */
	protected static void tick(Object owner, String name) throws Exception {
		final AbstractButton box = (AbstractButton) field(owner, name);
		onEdt(new Runnable() {
			public void run() {
				if (!box.isSelected())
					box.doClick();
			}
		});
	}

	/** Selects the rows of the table whose column col holds one of the values. */
	protected static void select(final vrts.common.swing.JVTable table, int col, String... values)
			throws Exception {
		final List<String> all = column(table.getModel(), col);
		final List<String> wanted = java.util.Arrays.asList(values);
		onEdt(new Runnable() {
			public void run() {
				List<Integer> picked = new ArrayList<Integer>();
				for (int r = 0; r < all.size(); r++)
					if (wanted.contains(all.get(r)))
						picked.add(r);
				int[] indexes = new int[picked.size()];
				for (int i = 0; i < indexes.length; i++)
					indexes[i] = picked.get(i);
				table.setSelectedDataModelRows(indexes);
			}
		});
		flushEdt();
	}

	/** Types the text into the index-th editable text field of the container. */
	protected static void type(final Container c, final int index, final String text) throws Exception {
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

	protected static AbstractButton findButton(Container c, String label) {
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
