package vrts.nbu.admin.utils;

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
import vrts.common.utilities.framework.UIArgumentSupplierAdapter;

/**
 * Starts the stand-in on a copy of the test data, logs on through ServerRequest and opens the
 * catalog as its tree node (NBEImageObject) does: new ImagesMain(argumentSupplier), then
 * initializeView. Helpers set the search criteria, read the results, run the actions and work the
 * dialogs they open.
 */
public abstract class CatalogTestSupport {

	/** The server's log directory, where writeFile makes its temporary files */
	protected static final String LOG_DIR = "/usr/openv/netbackup/logs/user_ops/admin/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected Console argSup;
	protected ImagesMain main;
	protected SearchImages search;

	/** The console as the catalog sees it: a frame and the logged-on server. */
	protected class Console extends UIArgumentSupplierAdapter {
		CommonTree tree = new CommonTree();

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
		Path from = Paths.get(CatalogTestSupport.class.getResource("data").toURI());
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
		onEdt(() -> {
			frame = new JFrame("catalog test");
			argSup = new Console();
		});
	}

	@After
	public void stopServer() throws Exception {
		onEdt(() -> {
			if (main != null)
				main.stopRefreshing();
			for (Window w : Window.getWindows())
				w.dispose();
		});
		server.stop();
	}

	/** Opens the catalog as its tree node does, and activates it. */
	protected ImagesMain openCatalog() throws Exception {
		onEdt(() -> {
			main = new ImagesMain(argSup);
			search = main.getSearchImages();
			frame.getContentPane().add(main);
			frame.pack();
			main.initializeView();
		});
		return main;
	}

	/** Runs a menu command of the catalog; does not wait. */
	protected void startAction(String command) {
		SwingUtilities.invokeLater(() -> main.actionPerformed(
			new ActionEvent(main, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Runs the search (Actions > Search Now) and waits for it. */
	protected void searchNow() throws Exception {
		onEdt(() -> main.actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, "search")));
	}

	/** The search results shown, by row and column. */
	protected String[][] results() throws Exception {
		return rows(search.table.getJTable());
	}

	protected String[][] rows(JTable t) throws Exception {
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

	/** Selects the result rows with these backup IDs. */
	protected void selectImages(String... ids) throws Exception {
		onEdt(() -> {
			JTable t = search.table.getJTable();
			t.clearSelection();
			for (int r = 0; r < t.getRowCount(); r++)
				for (String id : ids)
					if (id.equals(t.getModel().getValueAt(r, ImagesConstants.CN_ID)))
						t.addRowSelectionInterval(r, r);
		});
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

	/** Waits until the stand-in got a request with the text, and returns the log. */
	protected String waitForRequest(String text) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!requests().contains(text)) {
			if (System.currentTimeMillis() > end)
				fail("no request with " + text + " in\n" + requests());
			Thread.sleep(50);
		}
		return requests();
	}

	/** The text field or combo box after the label with the text. */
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
		assertNotNull("no field " + labelText + ": " + allText(c), f);
		onEdt(() -> {
			if (f instanceof JComboBox)
				((JComboBox) f).getEditor().setItem(text);
			else
				((JTextComponent) f).setText(text);
		});
	}

	/** Presses the button with the text; does not wait for what it opens. */
	protected void press(Container c, String text) throws Exception {
		AbstractButton b = findButton(c, label(text));
		assertNotNull("no button " + text, b);
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> { });
	}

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

	/** A server file as the server has it now. */
	protected String serverFile(String path) throws Exception {
		return new String(Files.readAllBytes(new File(data, "fs" + path).toPath()), StandardCharsets.UTF_8);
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
