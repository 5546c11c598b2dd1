package vrts.reporter.render.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import vrts.reporter.DisplayManager;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.body.table.TabularModel;
import vrts.reporter.cell.AbstractCell;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.print.PrintingException;

/**
 * Shows a report in Swing: its title lines above a table of its body. Clicking a column header
 * sorts by that column (unless "allowSorting" is false), clicking a link cell hands its event to
 * Reporter. Table settings are read from the body's table properties, then from the report's
 * "body.table." properties: showGrid, autoResizeMode (Off, NextColumn, SubsequentColumns,
 * LastColumn, AllColumns), allowSorting, allowReordering.
 */
public class SwingDisplayManager implements DisplayManager {

	private JPanel panel = new JPanel(new BorderLayout());
	private JPanel titlePanel = new JPanel();
	private JTable table = new JTable();
	private Report report = null;
	private PrinterJob printerJob = null;

	private ChangeListener titleListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			if (SwingUtilities.isEventDispatchThread())
				showTitle();
			else
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						showTitle();
					}
				});
		}
	};

	public SwingDisplayManager() {
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
		titlePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		table.setDefaultRenderer(Object.class, new CellRenderer());
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint()));
				if (column >= 0 && report != null && isTrue("allowSorting", true)) {
					TabularModel model = report.getBodyModel().getTablularModel(0);
					boolean ascending = (model.getSortColumn() != column) || !model.isAscending();
					model.sortByColumn(column, ascending);
				}
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				ReportHyperlinkEvent link = linkAt(e);
				if (link != null)
					Reporter.fireHyperlinkEvent(link);
			}
		});
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				table.setCursor(Cursor.getPredefinedCursor((linkAt(e) != null)
					? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
			}
		});
		panel.add(titlePanel, BorderLayout.NORTH);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * The component that shows the reports.
	 */
	public Component getComponent() {
		return panel;
	}

	public JTable getTable() {
		return table;
	}

	public Report getReport() {
		return report;
	}

	/**
	 * Shows a report; the report then knows this display manager.
	 */
	public void setReport(Report newReport) {
		if (newReport != report) {
			if (report != null)
				report.getTitleModel().removeChangeListener(titleListener);
			report = newReport;
			if (report != null) {
				report.setDisplayManager(this);
				report.getTitleModel().addChangeListener(titleListener);
			}
		}
		reload();
	}

	/**
	 * Shows the report's current title, table settings and data again.
	 */
	public void reload() {
		if (report == null) {
			table.setModel(new DefaultTableModel());
			showTitle();
			return;
		}
		TabularModel model = report.getBodyModel().getTablularModel(0);
		if (table.getModel() != model)
			table.setModel(model);
		else
			model.fireTableStructureChanged();
		table.setShowGrid(isTrue("showGrid", true));
		table.getTableHeader().setReorderingAllowed(isTrue("allowReordering", true));
		table.setAutoResizeMode(resizeMode(String.valueOf(tableProperty("autoResizeMode"))));
		showTitle();
	}

	/**
	 * The printer job the next printReport calls use (after the caller's print dialog), or null
	 * for the default printer.
	 */
	public void setPrinterJob(PrinterJob job) {
		printerJob = job;
	}

	/**
	 * Prints the title and table shown now.
	 *
	 * @param showDialog ask for the printer first
	 * @param landscape print across the page
	 * @param fitWidth shrink the table to the width of the page
	 */
	public void printReport(boolean showDialog, boolean landscape, boolean fitWidth)
		throws PrintingException {
		try {
			PrinterJob job = (printerJob != null) ? printerJob : PrinterJob.getPrinterJob();
			if (showDialog && !job.printDialog())
				return;
			String text = (report == null) ? "" : report.getTitleModel().getText(0);
			String title = (text.length() == 0) ? "" : "'" + text.replace("'", "''") + "'";
			PageFormat format = job.defaultPage();
			format.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
			job.setPrintable(table.getPrintable(fitWidth ? JTable.PrintMode.FIT_WIDTH : JTable.PrintMode.NORMAL,
				new MessageFormat(title), new MessageFormat("- {0} -")), format);
			job.print();
		}
		catch (PrinterException e) {
			throw new PrintingException(e.getMessage());
		}
		catch (HeadlessException e) {
			throw new PrintingException(e.toString());
		}
	}

	private void showTitle() {
		titlePanel.removeAll();
		if (report != null) {
			int lines = report.getTitleModel().getGridGeometry().getRows();
			for (int i = 0; i < lines; i++) {
				JLabel label = new JLabel(report.getTitleModel().getText(i));
				Font font = report.getTitleModel().getFont(i);
				if (font != null)
					label.setFont(font);
				titlePanel.add(label);
			}
		}
		titlePanel.revalidate();
		titlePanel.repaint();
	}

	private ReportHyperlinkEvent linkAt(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		if (row < 0 || column < 0)
			return null;
		Object value = table.getValueAt(row, column);
		return (value instanceof AbstractCell) ? ((AbstractCell) value).getHyperlinkEvent() : null;
	}

	private Object tableProperty(String name) {
		if (report == null)
			return null;
		TableProperties props = report.getBodyModel().getProperties().getTableProperties(0);
		Object value = props.getProperty(name);
		if (value == null) {
			ReportProperties reportProps = report.getProperties();
			value = reportProps.getProperty("body.table." + name);
		}
		return value;
	}

	private boolean isTrue(String name, boolean dflt) {
		Object value = tableProperty(name);
		return (value == null) ? dflt : Boolean.valueOf(value.toString()).booleanValue();
	}

	private static int resizeMode(String mode) {
		if (mode.equalsIgnoreCase("Off"))
			return JTable.AUTO_RESIZE_OFF;
		if (mode.equalsIgnoreCase("NextColumn"))
			return JTable.AUTO_RESIZE_NEXT_COLUMN;
		if (mode.equalsIgnoreCase("LastColumn"))
			return JTable.AUTO_RESIZE_LAST_COLUMN;
		if (mode.equalsIgnoreCase("AllColumns"))
			return JTable.AUTO_RESIZE_ALL_COLUMNS;
		return JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS;
	}

	/**
	 * Shows a cell's text, icon, alignment and font; a link in the link color, underlined when
	 * Reporter says so, with its description as tool tip.
	 */
	private class CellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
			boolean focus, int row, int column) {
			// A link color set for an earlier cell must not stay.
			setForeground(null);
			super.getTableCellRendererComponent(t, value, selected, focus, row, column);
			setIcon(null);
			setToolTipText(null);
			setHorizontalAlignment(LEADING);
			if (value instanceof AbstractCell) {
				AbstractCell cell = (AbstractCell) value;
				String text = cell.getDisplayText();
				setIcon(cell.getIcon());
				setHorizontalAlignment(cell.getHorizontalAlignment());
				if (cell.getFont() != null)
					setFont(cell.getFont());
				ReportHyperlinkEvent link = cell.getHyperlinkEvent();
				if (link != null) {
					if (!selected)
						setForeground(java.awt.Color.blue);
					if (Reporter.getUnderlineLinkPolicy())
						text = "<html><u>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</u></html>";
					setToolTipText(link.getDescription());
				}
				setText(text);
			}
			return this;
		}
	}
}
