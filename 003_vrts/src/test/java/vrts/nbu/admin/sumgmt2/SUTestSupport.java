package vrts.nbu.admin.sumgmt2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.MasterServer;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.StorageUnitAgent;

/**
 * Starts the stand-in on a copy of the test data, logs on through ServerRequest and opens the
 * storage unit manager as NBEStorageObject does (a StorageUnitAgent, then a StorageUnitMgmt for
 * "SUs-display"); helpers read its table, run its actions and work the dialogs they open.
 */
public abstract class SUTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;
	protected Console argSup;
	protected StorageUnitAgent agent;
	protected StorageUnitMgmt mgmt;

	/** The console as the manager sees it: a frame, a tree and the logged-on server. */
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
	public void startServer() throws Exception {
		data = tmp.newFolder("data");
		Path from = Paths.get(SUTestSupport.class.getResource("data").toURI());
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
		AgentPool.reset();
		argSup = new Console();
		onEdt(() -> {
			frame = new JFrame("storage units test");
			tree = new CommonTree();
		});
	}

	@After
	public void stopServer() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		server.stop();
	}

	/** Opens a manager as the storage unit node does and shows its view. */
	protected StorageUnitMgmt openStorageUnits() throws Exception {
		onEdt(() -> {
			agent = new StorageUnitAgent(argSup);
			mgmt = new StorageUnitMgmt(argSup, "SUs-display", agent);
			frame.getContentPane().add(mgmt.getPanel());
			mgmt.initializeView();
		});
		return mgmt;
	}

	/** Makes the object the selected node of the tree, as the console's tree does. */
	protected void selectTreeObject(UIObject object) throws Exception {
		onEdt(() -> {
			CommonTreeNode node = new CommonTreeNode();
			node.setUserObject(object);
			tree.add(node);
			tree.selectNode(node);
		});
	}

	protected JTable table(StorageUnitMgmt m) {
		return ((DataDisplayerTable) m.getDataDisplayer()).getTable().getJTable();
	}

	/** The texts of the table shown, by row and column. */
	protected String[][] rows(StorageUnitMgmt m) throws Exception {
		String[][][] rows = new String[1][][];
		onEdt(() -> {
			JTable t = table(m);
			rows[0] = new String[t.getRowCount()][t.getColumnCount()];
			for (int r = 0; r < t.getRowCount(); r++)
				for (int c = 0; c < t.getColumnCount(); c++) {
					Object v = t.getModel().getValueAt(r, c);
					rows[0][r][c] = (v == null) ? "" : v.toString();
				}
		});
		return rows[0];
	}

	/** Selects the row with the label. */
	protected void select(StorageUnitMgmt m, String label) throws Exception {
		onEdt(() -> {
			JTable t = table(m);
			for (int r = 0; r < t.getRowCount(); r++)
				if (label.equals(t.getModel().getValueAt(r, 0)))
					t.setRowSelectionInterval(r, r);
		});
	}

	/** Runs the manager's action of a menu command, as its menu item does; does not wait. */
	protected void startAction(StorageUnitMgmt m, String command) {
		SwingUtilities.invokeLater(() -> m.getActionObject(command)
			.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Waits for a shown dialog whose title or text contains the given text. */
	protected JDialog waitForDialog(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& (String.valueOf(((JDialog) w).getTitle()).contains(text) || allText(w).contains(text)))
					return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog showing \"" + text + "\"");
		return null;
	}

	/** Waits until the dialog is gone. */
	protected void waitForClose(JDialog d) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (d.isShowing()) {
			if (System.currentTimeMillis() > end)
				fail("the dialog did not close: " + d.getTitle());
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}

	/** The text field or combo box whose label (or the label beside it) has the text. */
	protected Component field(Container c, String labelText) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && labelText.equals(((JLabel) child).getText())) {
				for (Component sibling : c.getComponents())
					if (sibling instanceof JTextComponent || sibling instanceof JComboBox)
						return sibling;
			}
			if (child instanceof Container) {
				Component f = field((Container) child, labelText);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	protected void type(Container c, String labelText, String text) throws Exception {
		Component f = field(c, labelText);
		assertNotNull("no field " + labelText, f);
		onEdt(() -> {
			if (f instanceof JComboBox)
				((JComboBox) f).getEditor().setItem(text);
			else
				((JTextComponent) f).setText(text);
		});
	}

	/**
	 * Presses the button with the text and waits until the press is handled or has opened a
	 * modal dialog.
	 */
	protected void press(Container c, String label) throws Exception {
		AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> { });
	}

	private static AbstractButton findButton(Container c, String label) {
		label = label.replaceAll("\\|.$", "");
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

	/**
	 * Waits until the stand-in was sent the command after the earlier one and no dialog (such as
	 * the loading message) is showing any more.
	 */
	protected void waitForRequestAfter(String earlier, String command) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			String log = requests();
			int i = log.indexOf(earlier);
			boolean sent = i >= 0 && log.indexOf(command, i) >= 0;
			boolean dialogShowing = false;
			for (Window w : Window.getWindows())
				dialogShowing |= w instanceof java.awt.Dialog && w.isShowing();
			if (sent && !dialogShowing)
				break;
			if (System.currentTimeMillis() > end)
				fail("not sent after " + earlier + ": " + command + "\n" + log);
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}

	/** The commands the stand-in was sent, as its request log has them. */
	protected String requests() throws Exception {
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	protected void addRule(String rule) throws Exception {
		File commands = new File(data, "commands");
		String old = new String(Files.readAllBytes(commands.toPath()), StandardCharsets.UTF_8);
		Files.write(commands.toPath(), (rule + "\n" + old).getBytes(StandardCharsets.UTF_8));
	}

	protected void writeOutput(String name, String text) throws Exception {
		Files.write(new File(new File(data, "out"), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	protected static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}
}
