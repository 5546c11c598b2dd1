package vrts.nbu.admin.reports;

import static org.junit.Assert.fail;

import java.awt.Container;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.nbu.admin.StandInTestSupport;
import vrts.reporter.cell.AbstractCell;

/**
 * Starts the master-server stand-in on a copy of the test data folder, logs on through
 * ServerRequest, and opens the Reports pane as NBEReportObject does (new ReportsMain with the
 * console's argument supplier). Helpers run a report with its Run button, wait for the load, read
 * the table shown, and find the dialogs a report opens.
 */
public abstract class ReportsTestSupport extends StandInTestSupport {

	protected volatile String status = "";
	protected ReportsConsole argSup;
	protected ReportsMain reportsMain;

	/** The console as the reports see it, with a status line. */
	protected class ReportsConsole extends Console {
		public void showStatus(String message) {
			status = message;
		}
	}

	@Before
	public void startConsole() throws Exception {
		copyTestData(getClass());
		startStandIn();
		NBReports.retTable = null;
		argSup = new ReportsConsole();
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame("reports test");
				tree = new CommonTree();
			}
		});
	}

	@After
	public void stopConsole() throws Exception {
		disposeWindows();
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
		return requestLog().replace("\\\\", "\\");
	}

	/** Waits for a shown dialog whose text contains the given text, and returns it. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogShowing(text);
	}

	/** Presses the dialog's button with the given text. */
	protected void press(final Container c, final String label) throws Exception {
		pressOnEdt(c, label);
	}
}
