package vrts.nbu.admin.reports;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableColumnModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.event.ReportSelectionListener;
import vrts.reporter.print.PrintingException;
import vrts.reporter.render.swing.SwingDisplayManager;

/**
 * The Reports pane of the administration console: the query panel of the report shown, above
 * the report itself (title and table), with its menu bar and tool bar. Selecting a report in the
 * catalog (from the tree, or from a link of the reports pages) creates it the first time through
 * ReportsFactory and shows it. The pane also keeps the default time settings, the column layout
 * and sort dialogs, printing, and the lists offered by the query panels (media servers, clients,
 * volume pools and media IDs, read from the server once).
 */
public class ReportsMain implements LocalizedConstants, ReportsConstants, ReportSelectionListener {

	/** The number of reports in the catalog. */
	public static final int NUM_REPORT = 17;

	UIArgumentSupplier m_argSup;
	/** The reports that can be shown, by title. */
	public ReportsCatalog catalog;
	ReportsFactory factory = new ReportsFactory();
	SwingDisplayManager displayManager = new SwingDisplayManager();
	/** Handles the "report" links of the reports pages. */
	ReportsMainHyperlinkSelector hyperls;
	/** Handles the "guide" links of status codes. */
	ReportsMainStatusSelector statusls;
	/** The report tree nodes: the ten reports, then the vault reports node. */
	UIObject[] children = new UIObject[0];

	private Hashtable reports = new Hashtable();
	private Hashtable queryPanes = new Hashtable();
	private ReportProperties reportPageProps = null;
	private QueryPanel shownQueryPanel = null;
	private TimeSettingsDialog timeDialog;

	private JPanel displayPane = new JPanel(new BorderLayout());
	private JPanel queryHolder = new JPanel(new BorderLayout());
	private JToolBar toolBar;
	private JMenuBar menuBar;
	private CommonMenuItem stopMenuItem;
	private CommonMenuItem layoutMenuItem;
	private CommonMenuItem sortMenuItem;
	private CommonImageButton layoutButton;
	private CommonImageButton sortButton;

	/** Lists for the query panels, read when first needed; null entries are empty lists. */
	private String[] mediaServers, clients, volumePools, mediaIDs;
	private boolean serversRead, clientsRead, poolsRead, mediaRead;

	public ReportsMain(UIArgumentSupplier argSup) {
		m_argSup = argSup;
		timeDialog = new TimeSettingsDialog(argSup.getFrame());
		catalog = new ReportsCatalog(argSup);
		catalog.loadCatalog(this);
		catalog.addReportSelectionListener(this);
		hyperls = new ReportsMainHyperlinkSelector(this, catalog);
		statusls = new ReportsMainStatusSelector(this, catalog);
		Reporter.setUnderlineLinkPolicy(false);
		Reporter.setHyperlinkListener("report", hyperls);
		Reporter.setHyperlinkListener("guide", statusls);
		if (argSup.getFrame() != null)
			argSup.getFrame().addWindowListener(new ReportsMainWindowAdapter(this));

		displayPane.add(queryHolder, BorderLayout.NORTH);
		displayPane.add(displayManager.getComponent(), BorderLayout.CENTER);
		createMenuBar();
		createToolBar();
		updateActions();
	}

	/**
	 * Gives the report tree nodes, so that links can select them.
	 */
	public void setReportObjects(UIObject[] children, int count) {
		this.children = new UIObject[count];
		System.arraycopy(children, 0, this.children, 0, count);
	}

	public Component getdisplayPane() {
		return displayPane;
	}

	public JToolBar getTBar() {
		return toolBar;
	}

	public JMenuBar getMBar() {
		return menuBar;
	}


	TimeSettingsDialog getTimeDialog() {
		return timeDialog;
	}

	/**
	 * Shows the reports page, whose links lead to the ten reports.
	 */
	public void reportPageActivate() {
		if (reportPageProps == null) {
			reportPageProps = new ReportProperties();
			reportPageProps.setProperty("className", REPORTPAGE_C);
			reportPageProps.setProperty("Title.text", REPORTPAGE_S);
			reportPageProps.setProperty("Title.text1", "");
			reportPageProps.setProperty("manager_index", "" + REPORTPAGE_N);
			reportPageProps.setProperty("report_index", new Integer(REPORTPAGE_N));
			reportPageProps.setProperty("reportsmain", this);
			reportPageProps.setProperty("manager", m_argSup);
		}
		reportSelected(reportPageProps);
	}

	/**
	 * Shows the vault reports page, whose links lead to the vault reports.
	 */
	public void reportVaultPageActivate() {
		catalog.selectReport(VAULTREPORTSPAGE_S);
	}

	/**
	 * Shows a report of the catalog, creating it the first time.
	 */
	public void reportSelected(ReportProperties props) {
		Object title = props.getProperty("Title.text");
		NBReports report = (NBReports) reports.get(title);
		if (report == null) {
			report = (NBReports) factory.createReport(props);
			reports.put(title, report);
		}
		Report shown = displayManager.getReport();
		if (shown != report && shown instanceof NBReports)
			((NBReports) shown).setStopMenuItem(null);
		displayManager.setReport(report);
		report.setStopMenuItem(stopMenuItem);
		showQueryPanel(report);
		sortReportColumn();
		String status = NBReports.getStatusMessage(report.getReportType());
		m_argSup.showStatus((status == null) ? "" : status);
		updateActions();
	}

	/**
	 * Shows a report again after its data or columns changed, if it is the one shown.
	 */
	public void reloadDM(NBReports report) {
		if (displayManager.getReport() != report)
			return;
		CommonUtil.invokeLater(new Runnable() {
			public void run() {
				displayManager.reload();
			}
		});
	}

	/**
	 * Sorts the report shown by the column its column table marks ascending or descending.
	 */
	public void sortReportColumn() {
		Report shown = displayManager.getReport();
		if (!(shown instanceof NBReports))
			return;
		String[][] columns = ((NBReports) shown).getColumnsHeading();
		if (columns == null || columns.length < 3)
			return;
		int position = 0;
		for (int i = 0; i < columns[2].length; i++) {
			boolean ascending = columns[2][i].equals(LB_Ascending);
			if (ascending || columns[2][i].equals(LB_Decending)) {
				shown.getBodyModel().getTablularModel(0).sortByColumn(position, ascending);
				return;
			}
			if (columns[1][i].equals(SS_Show))
				position++;
		}
	}

	/**
	 * The int value of a report property kept as text or as a number.
	 */
	public int getInt(ReportProperties props, String name) {
		Object value = props.getProperty(name);
		if (value instanceof Number)
			return ((Number) value).intValue();
		return Integer.parseInt(String.valueOf(value).trim());
	}

	public void setDefaultFocus(final CommonTree tree) {
		if (tree == null)
			return;
		CommonUtil.invokeLater(new Runnable() {
			public void run() {
				tree.requestFocus();
			}
		});
	}

	/**
	 * Prints the report shown. A report with data prints its shown columns in pages as wide as
	 * the printer page; the reports pages print as shown.
	 */
	public void printReport() {
		Report shown = displayManager.getReport();
		if (!(shown instanceof NBReports))
			return;
		NBReports report = (NBReports) shown;
		try {
			if (report.getDataModel() == null || report.getQueryPanel() == null) {
				displayManager.printReport(true, false, true);
				return;
			}
			PrinterJob job = PrinterJob.getPrinterJob();
			if (!job.printDialog())
				return;
			report.setProperty("TimeFrameText", report.getReportsManager().getTimeFrameText());
			displayManager.setPrinterJob(job);
			try {
				report.reportPrintAll(report.getDataModel(), pageBoundaries(), report);
			}
			finally {
				displayManager.setPrinterJob(null);
				report.rePopulate();
				sortReportColumn();
			}
		}
		catch (PrintingException e) {
			AttentionDialog.showMessageDialog(m_argSup.getFrame(), e.getMessage(), DG_APPLICATION_TITLE,
				javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		catch (java.awt.HeadlessException e) {
			Debug.println(4, "Reports: no printer dialog: " + e);
		}
	}

	/**
	 * Splits the shown columns into print pages by their widths on screen: each page holds the
	 * columns that fit PRINTER_PAGE_WIDTH, at least one.
	 */
	private Vector pageBoundaries() {
		Vector bounds = new Vector();
		bounds.addElement(new Integer(0));
		JTable table = displayManager.getTable();
		TableColumnModel columns = table.getColumnModel();
		int count = table.getModel().getColumnCount();
		int width = 0;
		for (int i = 0; i < count; i++) {
			int w = (i < columns.getColumnCount()) ? columns.getColumn(table.convertColumnIndexToView(i)).getWidth() : 75;
			if (width > 0 && width + w > PRINTER_PAGE_WIDTH) {
				bounds.addElement(new Integer(i));
				width = 0;
			}
			width += w;
		}
		bounds.addElement(new Integer(count));
		return bounds;
	}

	/**
	 * Opens the column layout (COLUMN_LAYOUT) or sort (SORT_COLUMN) dialog of the report shown.
	 */
	public void showColumnViewDialog(int page) {
		Report shown = displayManager.getReport();
		if (!hasColumnView(shown))
			return;
		ColumnViewDialog dialog = new ColumnViewDialog(this, (NBReports) shown, page);
		dialog.setVisible(true);
	}

	private static boolean hasColumnView(Report report) {
		return (report instanceof NBReports) && ((NBReports) report).getQueryPanel() != null
			&& ((NBReports) report).getColumnsHeading() != null
			&& ((NBReports) report).getColumnsHeading().length > 2;
	}

	private void showQueryPanel(NBReports report) {
		queryHolder.removeAll();
		QueryPanel qp = report.getQueryPanel();
		if (qp != null) {
			JScrollPane pane = (JScrollPane) queryPanes.get(report);
			if (pane == null) {
				qp.setModels(getModels(report.getReportType()));
				report.setQP();
				int type = report.getReportType();
				pane = qp.getSQP((type == MEDIALISTS_N || type == MEDIACONTENTS_N || type == IMAGESONMEDIA_N) ? 1 : 2);
				queryPanes.put(report, pane);
			}
			if (shownQueryPanel != qp) {
				if (shownQueryPanel != null)
					shownQueryPanel.removeTimeSetDialog();
				qp.addTimeSetDialog(timeDialog, m_argSup.getFrame());
				shownQueryPanel = qp;
			}
			queryHolder.add(pane, BorderLayout.CENTER);
		}
		queryHolder.revalidate();
		queryHolder.repaint();
	}

	/**
	 * The lists a query panel offers, in the order of QueryPanel.setModels: media servers,
	 * clients, volume pools, media IDs, vault profiles and sessions (the panel reads those
	 * itself), and the report choices of the vault reports.
	 */
	private Vector getModels(int type) {
		Vector models = new Vector(7);
		boolean servers = type == BACKUPSTAT_N || type == PROBLEMSBACKUP_N || type == ALLLOGENTRIES_N
			|| type == MEDIALISTS_N || type == MEDIACONTENTS_N || type == MEDIALOGS_N
			|| type == MEDIASUMMARY_N || type == MEDIAWRITTEN_N;
		boolean clientList = type == BACKUPSTAT_N || type == CLIENTBACKUP_N || type == PROBLEMSBACKUP_N
			|| type == ALLLOGENTRIES_N || type == IMAGESONMEDIA_N;
		models.addElement(servers ? getMediaServers() : null);
		models.addElement(clientList ? getClients() : null);
		models.addElement((type == MEDIASUMMARY_N) ? getVolumePools() : null);
		models.addElement((type == MEDIALISTS_N || type == MEDIACONTENTS_N || type == IMAGESONMEDIA_N)
			? getMediaIDs() : null);
		models.addElement(null);
		models.addElement(null);
		String[] choices = null;
		if (type == MEDIAGOINGOFFSITE_N)
			choices = new String[] { PICK_LIB, DIST_VAULT, EJECT_DETAIL, EJECT_SUM };
		else if (type == MEDIACOMINGONSITE_N)
			choices = new String[] { PICK_VAULT, DIST_LIB };
		else if (type == INVENTORY_N)
			choices = new String[] { INV, FULL_INV, COMPLETE_INV };
		models.addElement(choices);
		return models;
	}

	/** Media servers: the host of each storage unit ("bpstulist -l", third field). */
	private String[] getMediaServers() {
		if (!serversRead) {
			mediaServers = readList("\"" + m_argSup.getServerRequest().getNBAdmincmdPath() + "bpstulist\" -l", 2, false);
			serversRead = true;
		}
		return mediaServers;
	}

	/** Clients of the policies ("bpplclients -allunique -noheader": hardware, OS, client). */
	private String[] getClients() {
		if (!clientsRead) {
			clients = readList("\"" + m_argSup.getServerRequest().getNBAdmincmdPath()
				+ "bpplclients\" -allunique -noheader -M " + m_argSup.getServerName(), 2, false);
			clientsRead = true;
		}
		return clients;
	}

	/** Volume pools ("vmpool -listall -b": number and name on each pool line). */
	private String[] getVolumePools() {
		if (!poolsRead) {
			volumePools = readList("\"" + m_argSup.getServerRequest().getVolmgrBinPath()
				+ "vmpool\" -h " + m_argSup.getServerName() + " -listall -b", 1, true);
			poolsRead = true;
		}
		return volumePools;
	}

	/** Media IDs of the media database ("bpmedialist -mlist -l", first field). */
	private String[] getMediaIDs() {
		if (!mediaRead) {
			mediaIDs = readList("\"" + m_argSup.getServerRequest().getNBAdmincmdPath()
				+ "bpmedialist\" -mlist -l -M " + m_argSup.getServerName(), 0, false);
			mediaRead = true;
		}
		return mediaIDs;
	}

	/**
	 * Runs a command and returns the distinct values of one field of its lines, or null when
	 * there are none or the command fails. With numbered true only lines whose first field is a
	 * number count (the others are headings).
	 */
	private String[] readList(String command, int field, boolean numbered) {
		Vector values = new Vector();
		try {
			ServerRequest sr = m_argSup.getServerRequest();
			ServerRequestPacket packet = sr.execCommand(command, true);
			if (packet.statusCode == 0 && packet.dataFromServer != null) {
				for (int i = 0; i < packet.dataFromServer.length; i++) {
					StringTokenizer st = new StringTokenizer(packet.dataFromServer[i]);
					if (st.countTokens() <= field)
						continue;
					String first = st.nextToken();
					if (numbered && !first.matches("[0-9]+"))
						continue;
					String value = first;
					for (int f = 0; f < field; f++)
						value = st.nextToken();
					if (!values.contains(value))
						values.addElement(value);
				}
			}
		}
		catch (ServerException e) {
			Debug.println(4, "Reports: " + command + ": " + e.getErrorMsg());
		}
		if (values.size() == 0)
			return null;
		String[] list = new String[values.size()];
		values.copyInto(list);
		return list;
	}

	private void updateActions() {
		boolean columnView = hasColumnView(displayManager.getReport());
		layoutMenuItem.setEnabled(columnView);
		sortMenuItem.setEnabled(columnView);
		layoutButton.setEnabled(columnView);
		sortButton.setEnabled(columnView);
		Report shown = displayManager.getReport();
		stopMenuItem.setEnabled((shown instanceof NBReports) && ((NBReports) shown).m_LoadReport.isRunning());
	}

	private void createMenuBar() {
		menuBar = new JMenuBar();
		CommonMenu fileMenu = new CommonMenu(vrts.LocalizedConstants.MN_File);
		fileMenu.add(menuItem(MNe_Print, URL_GF_Print, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printReport();
			}
		}));
		menuBar.add(fileMenu);

		CommonMenu viewMenu = new CommonMenu(vrts.LocalizedConstants.MN_View);
		layoutMenuItem = menuItem(MNe_Column_Layout, URL_GF_ColumnLayout, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showColumnViewDialog(COLUMN_LAYOUT);
			}
		});
		viewMenu.add(layoutMenuItem);
		sortMenuItem = menuItem(MNe_Sort, URL_GF_Sort, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showColumnViewDialog(SORT_COLUMN);
			}
		});
		viewMenu.add(sortMenuItem);
		menuBar.add(viewMenu);

		CommonMenu actionMenu = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
		stopMenuItem = menuItem(MN_Stop_Report, URL_GF_StopReport, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Report shown = displayManager.getReport();
				if (shown instanceof NBReports)
					((NBReports) shown).stopReport();
			}
		});
		actionMenu.add(stopMenuItem);
		menuBar.add(actionMenu);
	}

	private void createToolBar() {
		toolBar = new JToolBar();
		toolBar.add(toolButton(TT_Print, URL_GF_Print, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printReport();
			}
		}));
		layoutButton = toolButton(TT_Column_Layout, URL_GF_ColumnLayout, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showColumnViewDialog(COLUMN_LAYOUT);
			}
		});
		toolBar.add(layoutButton);
		sortButton = toolButton(TT_Sort, URL_GF_Sort, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showColumnViewDialog(SORT_COLUMN);
			}
		});
		toolBar.add(sortButton);
	}

	private static CommonMenuItem menuItem(String label, java.net.URL image, ActionListener l) {
		CommonMenuItem item = new CommonMenuItem(label, image);
		item.addActionListener(l);
		return item;
	}

	private static CommonImageButton toolButton(String tip, java.net.URL image, ActionListener l) {
		CommonImageButton button = new CommonImageButton(image);
		button.setToolTipText(tip);
		button.addActionListener(l);
		return button;
	}

	/**
	 * The column layout dialog (which columns a report shows) and the sort dialog (which shown
	 * column it is sorted by, and which way) of one report.
	 */
	static class ColumnViewDialog extends CommonDialog {

		final ReportsMain reportsMain;
		private NBReports report;
		private CommonCheckBox[] boxes;
		private JComboBox sortColumn;
		private int[] sortSources;
		private JRadioButton ascending;

		ColumnViewDialog(ReportsMain reportsMain, NBReports report, int page) {
			super(reportsMain.m_argSup.getFrame(), (page == SORT_COLUMN) ? DG_Sort : DG_Column_Layout, true);
			this.reportsMain = reportsMain;
			this.report = report;
			String[][] columns = report.getColumnsHeading();
			JPanel center = new JPanel();
			center.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			if (page == SORT_COLUMN) {
				Vector names = new Vector();
				Vector sources = new Vector();
				int selected = 0;
				boolean descending = false;
				for (int i = 0; i < columns[0].length; i++) {
					if (!columns[1][i].equals(SS_Show))
						continue;
					if (columns[2][i].equals(LB_Ascending) || columns[2][i].equals(LB_Decending)) {
						selected = names.size();
						descending = columns[2][i].equals(LB_Decending);
					}
					names.addElement(columns[0][i]);
					sources.addElement(new Integer(i));
				}
				sortSources = new int[sources.size()];
				for (int i = 0; i < sortSources.length; i++)
					sortSources[i] = ((Integer) sources.elementAt(i)).intValue();
				sortColumn = new JComboBox(names);
				if (names.size() > 0)
					sortColumn.setSelectedIndex(selected);
				ascending = new JRadioButton(LB_Ascending, !descending);
				JRadioButton descendingButton = new JRadioButton(LB_Decending, descending);
				ButtonGroup group = new ButtonGroup();
				group.add(ascending);
				group.add(descendingButton);
				center.setLayout(new GridLayout(3, 1, 0, 5));
				center.add(sortColumn);
				center.add(ascending);
				center.add(descendingButton);
				buttons.add(button(BT_Sort, new ColumnViewSortListener(this)));
				buttons.add(button(vrts.LocalizedConstants.BT_Close, new ColumnViewCloseListener(this)));
			} else {
				boxes = new CommonCheckBox[columns[0].length];
				center.setLayout(new GridLayout(0, 1));
				for (int i = 0; i < boxes.length; i++) {
					boxes[i] = new CommonCheckBox(columns[0][i]);
					boxes[i].setSelected(columns[1][i].equals(SS_Show));
					center.add(boxes[i]);
				}
				buttons.add(button(BT_Ok, new ColumnViewOkListener(this)));
				buttons.add(button(BT_Apply, new ColumnViewApplyListener(this)));
				buttons.add(button(BT_Cancel, new ColumnViewCancelListener(this)));
			}
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(new JScrollPane(center), BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			addWindowListener(new ColumnViewWindowAdapter(this));
			pack();
			setLocationRelativeTo(getOwner());
		}

		private static CommonImageButton button(String label, ActionListener l) {
			CommonImageButton b = new CommonImageButton(label);
			b.addActionListener(l);
			return b;
		}

		/**
		 * Shows the columns ticked and hides the others (one stays shown); a sort mark on a
		 * column now hidden moves to the first shown one.
		 */
		void updateViewModel() {
			String[][] columns = report.getColumnsHeading();
			boolean any = false;
			for (int i = 0; i < boxes.length; i++) {
				columns[1][i] = boxes[i].isSelected() ? SS_Show : SS_Hide;
				any = any || boxes[i].isSelected();
			}
			if (!any)
				columns[1][0] = SS_Show;
			reportsMain.factory.updateSortView(columns);
		}

		/**
		 * Marks the chosen column as the sort column, ascending or descending.
		 */
		void updateSortModel() {
			String[][] columns = report.getColumnsHeading();
			if (sortColumn.getSelectedIndex() < 0)
				return;
			for (int i = 0; i < columns[2].length; i++)
				columns[2][i] = LB_Empty;
			columns[2][sortSources[sortColumn.getSelectedIndex()]] = ascending.isSelected() ? LB_Ascending : LB_Decending;
		}
	}
}
