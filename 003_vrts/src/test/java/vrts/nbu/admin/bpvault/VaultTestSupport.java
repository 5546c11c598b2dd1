package vrts.nbu.admin.bpvault;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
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
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;
import vrts.nbu.admin.common.BaseWrapper;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.ICache;

/**
 * Starts the stand-in on a copy of the test data (vault.xml under fs/usr/openv/netbackup/db/vault),
 * logs on through ServerRequest and opens the vault views as the tree nodes do: a VaultInfoAgent
 * and a VaultRobotMgmt (NBEVaultObject), a VaultMgmt per robot (NBEVaultObject.getChildren) and a
 * VaultProfileMgmt per vault (NBEVaultRobotObject.getChildren). Helpers read the tables, run the
 * actions and work the dialogs they open.
 */
public abstract class VaultTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;
	protected Console argSup;
	protected VaultInfoAgent agent;
	protected VaultRobotMgmt robots;

	/** The console as the views see it: a frame, a tree and the logged-on server. */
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

	/** A tree node standing for the console's vault node of a view. */
	protected static class Node extends BaseWrapper {
		public String getDisplayName() {
			return "vault node";
		}

		public ImageIcon getImageIcon() {
			return null;
		}
	}

	@Before
	public void startServer() throws Exception {
		forgetEarlierServers();
		data = tmp.newFolder("data");
		Path from = Paths.get(VaultTestSupport.class.getResource("data").toURI());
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
		onEdt(() -> {
			frame = new JFrame("vault test");
			tree = new CommonTree();
		});
	}

	@After
	public void stopServer() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		// a manager's background load must not put this server's requests into the shared pool
		// after the next test has cleared it
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("VaultDataManager"))
				t.join(10000);
		server.stop();
	}

	/**
	 * The agents' connections and caches are shared by the whole program; what an earlier test's
	 * server gave is dropped.
	 */
	private static void forgetEarlierServers() throws Exception {
		AgentPool.reset();
		clearStatic(ICache.class, "cache_");
		clearStatic(HostAgent.class, "globalInfoTable_");
		clearStatic(HostAgent.class, "lockTable_");
		clearStatic(HostGenderAgent.class, "genderCache_");
	}

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).clear();
	}

	/** Opens Vault Management as its tree node does and shows the robots. */
	protected VaultRobotMgmt openVault() throws Exception {
		onEdt(() -> {
			agent = new VaultInfoAgent(argSup);
			robots = new VaultRobotMgmt(argSup, new Node(), agent);
			frame.getContentPane().add(robots.getPanel());
			robots.initializeView();
		});
		return robots;
	}

	/** Starts opening Vault Management, for an opening that shows a message; does not wait. */
	protected void openVaultLater() {
		SwingUtilities.invokeLater(() -> {
			agent = new VaultInfoAgent(argSup);
			robots = new VaultRobotMgmt(argSup, new Node(), agent);
			frame.getContentPane().add(robots.getPanel());
			robots.initializeView();
		});
	}

	/** Waits until Vault Management is open. */
	protected void waitForVault() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (robots == null) {
			if (System.currentTimeMillis() > end)
				fail("Vault Management did not open");
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}

	/** The view of a robot, as the vault node makes it for its child. */
	protected VaultMgmt openRobot(String robotName) throws Exception {
		VaultMgmt[] m = new VaultMgmt[1];
		onEdt(() -> {
			RobotInfo[] infos = robots.getRobotInfo();
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getRobotName().equals(robotName)) {
					m[0] = new VaultMgmt(argSup, robots.getVaultInfoAgent(), infos[i]);
					m[0].setUIObject(new Node());
					m[0].initializeView();
					m[0].treeNodeSelected();
				}
			}
		});
		assertNotNull("no robot " + robotName, m[0]);
		return m[0];
	}

	/** The view of a vault, as the robot node makes it for its child. */
	protected VaultProfileMgmt openVaultOf(VaultMgmt robot, String vaultName) throws Exception {
		VaultProfileMgmt[] m = new VaultProfileMgmt[1];
		onEdt(() -> {
			VaultInfo[] infos = robot.getVaultInfo();
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getVaultName().equals(vaultName)) {
					m[0] = new VaultProfileMgmt(argSup, robot.getVaultInfoAgent(), infos[i]);
					m[0].setUIObject(new Node());
					m[0].initializeView();
					m[0].treeNodeSelected();
				}
			}
		});
		assertNotNull("no vault " + vaultName, m[0]);
		return m[0];
	}

	protected JTable table(VaultBaseMgmt m) {
		return ((DataDisplayerTable) m.getDataDisplayer()).getTable().getJTable();
	}

	/** The texts of the table shown, by row and column. */
	protected String[][] rows(VaultBaseMgmt m) throws Exception {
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
	protected void select(VaultBaseMgmt m, String label) throws Exception {
		onEdt(() -> {
			JTable t = table(m);
			for (int r = 0; r < t.getRowCount(); r++)
				if (label.equals(t.getModel().getValueAt(r, 0)))
					t.setRowSelectionInterval(r, r);
		});
	}

	/** Runs the view's command as its menu item does; does not wait. */
	protected void startAction(VaultBaseMgmt m, String command) {
		SwingUtilities.invokeLater(() -> m.actionPerformed(
			new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Waits for a shown dialog whose title or text contains the text. */
	protected JDialog waitForDialog(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& (String.valueOf(((JDialog) w).getTitle()).contains(text) || allText(w).contains(text)))
					return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog showing \"" + text + "\"" + showing());
		return null;
	}

	protected void waitForClose(JDialog d) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (d.isShowing()) {
			if (System.currentTimeMillis() > end)
				fail("the dialog did not close: " + d.getTitle() + showing());
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}

	/** The text field or combo box under the label with the text. */
	protected Component field(Container c, String labelText) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof JLabel && labelText.equals(((JLabel) children[i]).getText())) {
				for (int j = i + 1; j < children.length; j++)
					if (children[j] instanceof JTextComponent || children[j] instanceof JComboBox)
						return children[j];
			}
			if (children[i] instanceof Container) {
				Component f = field((Container) children[i], labelText);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	protected void type(Container c, String labelText, String text) throws Exception {
		Component f = field(c, label(labelText));
		assertNotNull("no field " + labelText + " in " + c.getClass().getName() + " " + ((c instanceof JDialog) ? ((JDialog) c).getTitle() : "")
			+ ": " + allText(c), f);
		onEdt(() -> {
			if (f instanceof JComboBox) {
				((JComboBox) f).setSelectedItem(text);
			} else {
				((JTextComponent) f).setText(text);
			}
		});
	}

	/** Presses the button with the text; does not wait for what it opens. */
	protected void press(Container c, String text) throws Exception {
		AbstractButton b = findButton(c, label(text));
		assertNotNull("no button " + text, b);
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> { });
	}

	/** A label as shown: without its "|M" mnemonic. */
	protected static String label(String text) {
		return text.replaceAll("\\|.$", "");
	}

	private static AbstractButton findButton(Container c, String text) {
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

	/** The titles and texts of the dialogs shown, for failure messages. */
	protected static String showing() {
		StringBuilder b = new StringBuilder();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				b.append("\n[").append(((JDialog) w).getTitle()).append(": ").append(allText(w)).append(']');
		return b.toString();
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

	/** The requests the stand-in got, as its log has them. */
	protected String requests() throws Exception {
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** vault.xml as the server has it now. */
	protected String vaultXml() throws Exception {
		return new String(Files.readAllBytes(new File(data, "fs/usr/openv/netbackup/db/vault/vault.xml").toPath()),
			StandardCharsets.UTF_8);
	}

	protected void addRule(String rule) throws Exception {
		File commands = new File(data, "commands");
		String old = new String(Files.readAllBytes(commands.toPath()), StandardCharsets.UTF_8);
		Files.write(commands.toPath(), (rule + "\n" + old).getBytes(StandardCharsets.UTF_8));
	}

	protected static void onEdt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}
}
