package vrts.nbu.admin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.MasterServer;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;

/**
 * What the parts' test supports share: a copy of a part's test data folder, the master-server
 * stand-in started on it and a ServerRequest logged on to it, the stand-in's request log and
 * command rules, and helpers that work Swing windows from the test thread (run on the event
 * thread, find dialogs, buttons, labelled fields and texts, read table models).
 */
public abstract class StandInTestSupport {

	/** How long the waits wait before they fail, in milliseconds. */
	protected static final long WAIT_MILLIS = 20000;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The stand-in's copy of the test data. */
	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;

	/** The console as the parts see it: a frame, a tree and the server logged on to. */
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

	/** Copies the "data" resource folder beside the anchor class to a new temporary folder. */
	protected void copyTestData(Class<?> anchor) throws Exception {
		data = tmp.newFolder("data");
		copyFolder(Paths.get(anchor.getResource("data").toURI()), data);
	}

	/** Copies the folder's files and folders into the target, but files of the names left out. */
	public static void copyFolder(Path from, File target, String... leftOut) throws IOException {
		List<String> skipped = Arrays.asList(leftOut);
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = target.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else if (!skipped.contains(p.getFileName().toString()))
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Starts the stand-in on the copied data and logs on to it as admin. */
	protected void startStandIn() throws Exception {
		server = MasterServer.start(data, 0, -1);
		sr = new ServerRequest("admin", "admin", "localhost", server.getPort());
		sr.Logon();
	}

	/** The stand-in's request log as it is written. */
	protected String requestLog() throws IOException {
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** The commands the stand-in was sent, as its request log has them. */
	protected String requests() throws IOException {
		return requestLog();
	}

	/** Waits until the requests hold the text, and returns them. */
	protected String waitForRequest(String text) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (!requests().contains(text)) {
			if (System.currentTimeMillis() > end)
				fail("no request " + text + " in\n" + requests());
			Thread.sleep(50);
		}
		return requests();
	}

	/** Puts a rule in front of the stand-in's command rules. */
	protected void addRule(String rule) throws IOException {
		File commands = new File(data, "commands");
		String old = new String(Files.readAllBytes(commands.toPath()), StandardCharsets.UTF_8);
		Files.write(commands.toPath(), (rule + "\n" + old).getBytes(StandardCharsets.UTF_8));
	}

	/** Writes an output file the stand-in's rules can name. */
	protected void writeOutput(String name, String text) throws IOException {
		Files.write(new File(new File(data, "out"), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Empties a static map or collection the program shares between tests. */
	@SuppressWarnings("rawtypes")
	protected static void clearStatic(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		Object value = f.get(null);
		if (value instanceof Map)
			((Map) value).clear();
		else
			((Collection) value).clear();
	}

	/** The value of the owner's field of that name, declared in its class or a superclass. */
	protected static Object fieldValue(Object owner, String name) throws Exception {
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

	/** Runs the work on the event thread and waits for it. */
	public static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	/** Lets the events queued so far run. */
	public static void flushEdt() throws Exception {
		for (int i = 0; i < 3; i++)
			onEdt(() -> { });
	}

	/** Disposes of every window, on the event thread. */
	protected static void disposeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** The texts of a table model, by row and column, read on the event thread. */
	protected static String[][] rows(TableModel m) throws Exception {
		String[][][] rows = new String[1][][];
		onEdt(() -> {
			rows[0] = new String[m.getRowCount()][m.getColumnCount()];
			for (int r = 0; r < m.getRowCount(); r++)
				for (int c = 0; c < m.getColumnCount(); c++) {
					Object v = m.getValueAt(r, c);
					rows[0][r][c] = (v == null) ? "" : v.toString();
				}
		});
		return rows[0];
	}

	/**
	 * Waits for a shown dialog that matches, and returns it; what names the dialog in the failure
	 * message, which lists the dialogs shown.
	 */
	protected static JDialog waitForDialogThat(String what, Predicate<JDialog> matches) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && matches.test((JDialog) w))
					return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog showing \"" + what + "\"" + showingDialogs());
		return null;
	}

	/** Waits for a shown dialog whose title or text contains the text. */
	protected static JDialog waitForDialogTitledOrShowing(String text) throws Exception {
		return waitForDialogThat(text,
			d -> String.valueOf(d.getTitle()).contains(text) || allText(d).contains(text));
	}

	/** Waits for a shown dialog whose text contains the text. */
	protected static JDialog waitForDialogShowing(String text) throws Exception {
		return waitForDialogThat(text, d -> allText(d).contains(text));
	}

	/** Waits until the dialog is gone. */
	protected static void waitForClose(JDialog d) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (d.isShowing()) {
			if (System.currentTimeMillis() > end)
				fail("the dialog did not close: " + d.getTitle() + showingDialogs());
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}

	/** The titles and texts of the dialogs shown, for failure messages. */
	protected static String showingDialogs() {
		StringBuilder b = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				b.append("\n[").append(((JDialog) w).getTitle()).append(": ").append(allText(w)).append(']');
		return b.toString();
	}

	/** A label as shown: without its "|M" mnemonic. */
	protected static String withoutMnemonic(String text) {
		return text.replaceAll("\\|.$", "");
	}

	/** The first button inside the container whose text is the text. */
	protected static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/**
	 * The text field or combo box beside the label with the text: the first one of the label's
	 * container, or with afterLabel the first one after the label.
	 */
	protected static Component labelledField(Container c, String labelText, boolean afterLabel) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JLabel && labelText.equals(((JLabel) children[i]).getText())) {
				for (int j = afterLabel ? i + 1 : 0; j < children.length; j++)
					if (children[j] instanceof JTextComponent || children[j] instanceof JComboBox)
						return children[j];
			}
			if (children[i] instanceof Container) {
				Component f = labelledField((Container) children[i], labelText, afterLabel);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/**
	 * Presses the button with the text (its "|M" mnemonic left out) and waits until the press is
	 * handled or has opened a modal dialog.
	 */
	protected static void pressAndWait(Container c, String label) throws Exception {
		AbstractButton b = findButton(c, withoutMnemonic(label));
		assertNotNull("no button " + label, b);
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> { });
	}

	/** Presses the button with the text on the event thread, and returns when it is handled. */
	protected static void pressOnEdt(Container c, String label) throws Exception {
		AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		onEdt(b::doClick);
	}

	/**
	 * Presses the button with the text without waiting for what it does, for a button that opens
	 * a modal dialog (the test answers that one).
	 */
	protected static void pressLater(Container c, String label) throws Exception {
		AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Types into the text field or combo box whose label (or the label beside it) has the text. */
	protected void type(Container c, String labelText, String text) throws Exception {
		Component f = labelledField(c, labelText, false);
		assertNotNull("no field " + labelText, f);
		onEdt(() -> {
			if (f instanceof JComboBox)
				((JComboBox) f).getEditor().setItem(text);
			else
				((JTextComponent) f).setText(text);
		});
	}

	/** Types the text into the index-th editable text field (not a text area) of the container. */
	protected static void type(Container c, int index, String text) throws Exception {
		List<JTextComponent> fields = new ArrayList<JTextComponent>();
		collectFields(c, fields);
		onEdt(() -> fields.get(index).setText(text));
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

	/** The texts of a table as it shows its rows, by row and column, read on the event thread. */
	protected static String[][] rows(JTable t) throws Exception {
		String[][][] rows = new String[1][][];
		onEdt(() -> {
			rows[0] = new String[t.getRowCount()][t.getColumnCount()];
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++) {
					Object v = t.getModel().getValueAt(r, c);
					rows[0][r][c] = (v == null) ? "" : v.toString();
				}
		});
		return rows[0];
	}

	/** All texts of labels, text components and buttons in a container. */
	protected static String allText(Container c) {
		StringBuilder b = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel)
				b.append(((JLabel) child).getText()).append('\n');
			else if (child instanceof JTextComponent)
				b.append(((JTextComponent) child).getText()).append('\n');
			else if (child instanceof AbstractButton)
				b.append(((AbstractButton) child).getText()).append('\n');
			if (child instanceof Container)
				b.append(allText((Container) child));
		}
		return b.toString();
	}
}
