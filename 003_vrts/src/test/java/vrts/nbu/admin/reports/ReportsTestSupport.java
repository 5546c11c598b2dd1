package vrts.nbu.admin.reports;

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
import vrts.reporter.cell.AbstractCell;

/**
 * Starts the master-server stand-in on a copy of the test data folder, logs on through
 * ServerRequest, and opens the Reports pane as NBEReportObject does (new ReportsMain with the
 * console's argument supplier). Helpers run a report with its Run button, wait for the load, read
 * the table shown, and find the dialogs a report opens.
 */
public abstract class ReportsTestSupport {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected File data;
	protected MasterServer server;
	protected ServerRequest sr;
	protected JFrame frame;
	protected CommonTree tree;
	protected volatile String status = "";
	protected Console argSup;
	protected ReportsMain reportsMain;

	/** The console as the reports see it: a frame, a tree, the logged-on server and a status line. */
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

		public void showStatus(String message) {
			status = message;
		}
	}

	@Before
	public void startConsole() throws Exception {
		data = tmp.newFolder("data");
		final Path from = Paths.get(getClass().getResource("data").toURI());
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
		NBReports.retTable = null;
		argSup = new Console();
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame("reports test");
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

	/** Opens the Reports pane as the Reports tree node does. */
	protected ReportsMain openReports() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				reportsMain = new ReportsMain(argSup);
			}
		});
		return reportsMain;
	}

	/** Selects a report in the catalog, as its tree node does, and returns it. */
	protected NBReports select(final String title) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				reportsMain.catalog.selectReport(title);
			}
		});
		return (NBReports) reportsMain.displayManager.getReport();
	}

	/** Presses Run on the report's query panel and waits until its load has ended. */
	protected void run(final NBReports report) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				report.getQueryPanel().runR.doClick();
			}
		});
		waitForLoad(report);
	}

	protected void waitForLoad(NBReports report) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (report.m_LoadReport.isRunning()) {
			if (System.currentTimeMillis() > end)
				fail("the report did not finish loading");
			Thread.sleep(50);
		}
		onEdt(new Runnable() {
			public void run() {
			}
		});
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	/** The texts of the table shown, by row and column. */
	protected String[][] table() throws Exception {
		final String[][][] rows = new String[1][][];
		onEdt(new Runnable() {
			public void run() {
				TableModel m = reportsMain.displayManager.getTable().getModel();
				rows[0] = new String[m.getRowCount()][m.getColumnCount()];
				for (int r = 0; r < m.getRowCount(); r++)
					for (int c = 0; c < m.getColumnCount(); c++) {
						Object v = m.getValueAt(r, c);
						rows[0][r][c] = (v instanceof AbstractCell) ? ((AbstractCell) v).getDisplayText()
							: (v == null) ? "" : v.toString();
					}
			}
		});
		return rows[0];
	}

	/** The cell object shown at a row and column. */
	protected Object cell(int row, int column) {
		return reportsMain.displayManager.getTable().getModel().getValueAt(row, column);
	}

	/** The headings of the table shown. */
	protected String[] headings() {
		TableModel m = reportsMain.displayManager.getTable().getModel();
		String[] h = new String[m.getColumnCount()];
		for (int c = 0; c < h.length; c++)
			h[c] = m.getColumnName(c);
		return h;
	}

	/** The commands the stand-in was sent, as its request log has them. */
	protected String requests() throws IOException {
		File log = new File(data, "requests.log");
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
			.replace("\\\\", "\\") : "";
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
				if (w instanceof JDialog && w.isShowing() && allText(w).contains(text))
					return (JDialog) w;
			Thread.sleep(50);
		}
		fail("no dialog showing \"" + text + "\"");
		return null;
	}

	/** Presses the dialog's button with the given text. */
	protected void press(final Container c, final String label) throws Exception {
		final AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label, b);
		onEdt(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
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
