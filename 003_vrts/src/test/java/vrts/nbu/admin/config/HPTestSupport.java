package vrts.nbu.admin.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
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
import vrts.nbu.admin.icache.AgentPool;

/**
 * Starts the stand-in on a copy of the test data, logs on through ServerRequest and opens the
 * Host Properties view as NBEHostPropertiesObject does (new HostsPanel with the console's
 * argument supplier); helpers open the properties of hosts and work the dialog's pages.
 */
public abstract class HPTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;
	protected Console argSup;
	protected HostsPanel hosts;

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
		Path from = Paths.get(HPTestSupport.class.getResource("data").toURI());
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
			frame = new JFrame("host properties test");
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

	/** Opens the view as the Host Properties node does, with the panel of a kind of host. */
	protected HostsPanel openHosts(int kind) throws Exception {
		onEdt(() -> {
			hosts = new HostsPanel(argSup);
			frame.getContentPane().add(hosts.getCommonPanel(kind));
		});
		return hosts;
	}

	/** The host names the panel of a kind lists. */
	protected String[] hostNames(int kind) throws Exception {
		String[][] names = new String[1][];
		onEdt(() -> {
			javax.swing.JTable t = table(kind);
			names[0] = new String[t.getRowCount()];
			for (int r = 0; r < names[0].length; r++)
				names[0][r] = String.valueOf(t.getModel().getValueAt(r, 0));
		});
		return names[0];
	}

	private javax.swing.JTable table(int kind) {
		return findAll(hosts.getCommonPanel(kind), javax.swing.JTable.class).get(0);
	}

	/**
	 * Selects the hosts in the panel of a kind and chooses Actions > Properties; returns the
	 * properties dialog once it shows.
	 */
	protected HPD openProperties(int kind, String... names) throws Exception {
		onEdt(() -> {
			javax.swing.JTable t = table(kind);
			t.clearSelection();
			for (int r = 0; r < t.getRowCount(); r++)
				for (String n : names)
					if (n.equals(t.getModel().getValueAt(r, 0)))
						t.addRowSelectionInterval(r, r);
		});
		javax.swing.JMenuItem item = (javax.swing.JMenuItem) hosts.getMenuBar().getMenu(0).getItem(0);
		SwingUtilities.invokeLater(item::doClick);
		long end = System.currentTimeMillis() + 20000;
		while (HPD.getInstance() == null || !HPD.getInstance().isShowing()) {
			if (System.currentTimeMillis() > end)
				fail("the properties dialog did not open");
			Thread.sleep(50);
		}
		onEdt(() -> { });
		return HPD.getInstance();
	}

	/** Shows the page of that class in the dialog and returns it. */
	@SuppressWarnings("unchecked")
	protected <T extends ConfigObject> T page(HPD d, Class<T> type) throws Exception {
		Object[] found = new Object[1];
		onEdt(() -> {
			javax.swing.JList list = findAll(d, javax.swing.JList.class).get(0);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if (type.isInstance(list.getModel().getElementAt(i))) {
					list.setSelectedIndex(i);
					found[0] = list.getModel().getElementAt(i);
				}
		});
		assertNotNull("no page " + type.getSimpleName(), found[0]);
		return (T) found[0];
	}

	protected static <T> java.util.List<T> findAll(Container c, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, type));
		}
		return found;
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
