package vrts.nbu.admin.bpmgmt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.MasterServer;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;

/**
 * Starts the master-server stand-in on a copy of the test data folder, logs on through
 * ServerRequest and opens the Backup Policies pane as NBEPolicyObject does
 * (BackupPoliciesManager.sharedInstance().getNBEPanel(argumentSupplier)), shown in a frame so it
 * loads. Helpers run node operations as the buttons do, find and answer the dialogs they open,
 * read what the display panel shows and the commands the stand-in logged.
 */
public abstract class BackupPoliciesTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected Console argSup;
	protected BackupPoliciesManager manager;
	protected BackupPoliciesPanel panel;

	/** The console as the policy pane sees it: a frame, the logged-on server and a status line. */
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
			return null;
		}

		public void showStatus(String message) {
		}
	}

	@Before
	public void startConsole() throws Exception {
		data = tmp.newFolder("data");
		final Path from = Paths.get(BackupPoliciesTestSupport.class.getResource("data").toURI());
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
		argSup = new Console();
		manager = BackupPoliciesManager.sharedInstance();
		onEdt(() -> frame = new JFrame("policies test"));
	}

	@After
	public void stopConsole() throws Exception {
		onEdt(() -> {
			if (panel != null)
				manager.closeNBEPanel(panel);
			for (Window w : Window.getWindows())
				w.dispose();
		});
		server.stop();
	}

	/** Opens the pane as the tree node does, shows it and waits until the server is loaded. */
	protected ClassCollection openPolicies() throws Exception {
		onEdt(() -> {
			panel = manager.getNBEPanel(argSup);
			frame.getContentPane().add(panel);
			frame.setSize(900, 600);
			frame.setVisible(true);
		});
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ClassCollection server = serverNode();
			if (server != null && server.isLoaded())
				return server;
			Thread.sleep(50);
		}
		fail("the policies were not loaded");
		return null;
	}

	protected ClassCollection serverNode() {
		ServerCollection root = panel.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof ClassCollection)
				return (ClassCollection) root.getChildAt(i);
		return null;
	}

	protected ClassNode policy(String name) {
		return serverNode().getClassNode(name);
	}

	/** Selects the node in the tree and returns the rows the display panel then shows. */
	protected String[][] show(final BackupPolicyNode node, final int[] modelColumns) throws Exception {
		onEdt(() -> panel.selectNode(node));
		final String[][][] rows = new String[1][][];
		onEdt(() -> {
			BackupPoliciesDisplayPanel display = find(panel, BackupPoliciesDisplayPanel.class);
			BackupPolicyDisplayData shown = display.getDisplayedNode();
			rows[0] = new String[shown.getDisplayChildCount()][modelColumns.length];
			for (int r = 0; r < rows[0].length; r++)
				for (int c = 0; c < modelColumns.length; c++) {
					BackupPolicyNode child = shown.getDisplayChild(r);
					Object v = child.getDisplayValueAt(modelColumns[c]);
					TableDataCellRenderer renderer = child.getTableCellRenderer(modelColumns[c]);
					rows[0][r][c] = (v == child && renderer != null) ? renderer.getStringValue(v) : String.valueOf(v);
				}
		});
		return rows[0];
	}

	/**
	 * Runs an operation of the selected nodes as its button does; the event thread then waits in
	 * the dialogs the operation opens, which the test answers.
	 */
	protected void operate(final OperationKey key, final BackupPolicyNode... nodes) {
		SwingUtilities.invokeLater(() -> nodes[0].performOperation(key, nodes, manager, panel));
	}

	/** Waits until the event thread has finished the operation and its updates. */
	protected void settle() throws Exception {
		onEdt(() -> {
		});
		onEdt(() -> {
		});
	}

	/** The commands the stand-in was sent, as its request log has them. */
	protected String requests() throws IOException {
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Waits until the request log holds the text. */
	protected void waitForRequest(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!requests().contains(text)) {
			if (System.currentTimeMillis() > end)
				fail("no request " + text + " in\n" + requests());
			Thread.sleep(50);
		}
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
				if (w instanceof JDialog && w.isShowing() && (allText(w).contains(text)
					|| text.equals(((JDialog) w).getTitle())))
					return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog showing \"" + text + "\"");
		return null;
	}

	/**
	 * Presses the button with the given text. The press is queued on the event thread, which may
	 * then wait in a dialog the button opens.
	 */
	protected void press(final Container c, final String label) throws Exception {
		final AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		SwingUtilities.invokeLater(() -> b.doClick());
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

	/** The first component of the class inside the container (the container itself included). */
	protected static <T> T find(Container c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		for (Component child : c.getComponents())
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null)
					return t;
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
