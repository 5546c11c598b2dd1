/*
 * Builds a report (index 12) from the server's line output, with two sub-reports chosen by the
 * query ID, PICK_VAULT or DIST_LIB. executeQuery records the sub-report in subReport, clears the
 * body and hands a new LoadDataWorker to m_LoadReport.startLoad. The worker's makeModel runs the
 * report and splits each output line on whitespace into one cell per column vector. It then
 * publishes those vectors to the outer report's m_DataModel and calls populateBody. The worker and
 * the outer report share subReport, the status-message helpers and the cell caches inherited from
 * NBReports.
 */
package vrts.nbu.admin.reports;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.nbu.admin.LoadInProgressWorker;
import vrts.reporter.ReportProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

public class ReportMediaComingOnsite extends NBReports implements LocalizedConstants
{

	/**
	 * Sub-report selector: 1 for PICK_VAULT, 2 for DIST_LIB. executeQuery sets it, and the worker
	 * reads it to pick the title text at index 1.
	 */
	int subReport = 1;

	public void settodefaults(ReportProperties prop)
	{
		// The title text at index 1 starts blank and is filled by makeModel with the sub-report
		// name.
		getTitleModel().setGridGeometry(new GridGeometry(2, 1)); // 2 rows 1
																	// column
		bodyModel.getProperties().
			getTableProperties(0).setProperty("showGrid", "true");

		getTitleModel().setText(1, ""); // subreport
	}

	protected void createQueryPanel()
	{
		queryPanel = new QueryPanel(12,
			m_ArgSup, m_LoadReport.getRunButton(),
			m_LoadReport.getStopButton(), m_LoadReport.getSetButton());
	}

	public static int getReportIndex()
	{
		return 12;
	}

	public void showAndStoreStatusMessage(String ss)
	{
		// The status line is shown only when checkDisplayManager accepts this report's index, but
		// the message is stored under index 12 either way.
		if (checkDisplayManager(getReportIndex())) {
			m_ArgSup.showStatus ( ss );
		}
		storeStatusMessage(ss, getReportIndex());
	}

	public void executeQuery(QueryEvent ev)
	{
		// A query ID that matches neither constant keeps the previous subReport and title.
		if (ev.getRID().equals(ReportsConstants.PICK_VAULT)) {
			subReport = 1;
			setProperty("Title.text1", ReportsConstants.PICK_VAULT);
		}
		if (ev.getRID().equals(ReportsConstants.DIST_LIB)) {
			subReport = 2;
			setProperty("Title.text1", ReportsConstants.DIST_LIB);
		}
		populateColumns();
		setForQuery(ev);
		LoadDataWorker worker = new LoadDataWorker();
		// The body is emptied before the load starts; the worker refills it through populateBody.
		bodyModel.setBatchUpdate(true);
		bodyModel.clear();
		bodyModel.setBatchUpdate(false);
		m_LoadReport.startLoad(o.m_JNBServer, this, worker,
			getReportIndex());
	}

	public boolean loadData()
	{
		populateColumns();
		setForLoad();
		return true;
	}
	////////////////////////////////////////////////////////////////////////////
	// ***** INNER CLASS ***** used to do the data loading and call each field 
	//converter method accordingly. Loading progressbox uses it.
	////////////////////////////////////////////////////////////////////////////
	class LoadDataWorker implements LoadInProgressWorker
	{
		NBReports m_Report;
		boolean result;
		/**
		 * Set by interrupted(). makeModel checks it so that it skips parsing and does not publish
		 * a partial model.
		 */
		boolean wasInterrupted = false;
		/**
		 * Holds one Vector per column heading, each holding that column's cells in row order. It
		 * is created on first use and emptied on later runs of the same worker.
		 */
		java.util.Vector l_DataModel = null;

		// maintain format as mentioned in status message
		String attDialogData = LB_Empty;
		TextCell blankCell = new TextCell(LB_Empty);

		public void loadData(String title, Object report)
		{
			m_Report = (NBReports) report;
			result = makeModel();
		}

		public boolean getResult()
		{
			return result;
		}

		/**
		 * Called when the load is stopped: it halts the running report and drops the report
		 * reference.
		 */
		public void interrupted()
		{
			wasInterrupted = true;
			o.StopReport();
			m_Report = null;
		}

		public void finished()
		{
		}

		////////////////////////////////////////////////////////////////////////
		// *************************** makeModel ******************************
		//	This method contains all the core functionality of the report.
		//	It parses the output and calls each field converter method 
		//	accordingly.
		//////////////////////////////////////////////////////////////////////
		private boolean makeModel()
		{
			// Resetting both flags lets the same worker run again from a clean state.
			result = false;
			wasInterrupted = false;
			String s = LB_Empty;
			String[][] columnsHeading = m_Report.getColumnsHeading();
			int r, c, tableIndex = 0;
			int columnIndex = 0;
			attDialogData = LB_Empty;

			if (subReport == 1) {
				m_Report.getTitleModel().setText(1,
					ReportsConstants.PICK_VAULT);
			}
			if (subReport == 2) {
				m_Report.getTitleModel().setText(1,
					ReportsConstants.DIST_LIB);
			}
			String[] retlines = null;
			try {
				// Each element of the returned array is one line of report output.
				retlines = m_Report.o.RunReport();
				if (l_DataModel == null) {
					l_DataModel = new java.util.Vector(
						columnsHeading[0].length);
					for (c = 0; c < columnsHeading[0].length; c++) {
						l_DataModel.add(c, new java.util.Vector(0));
					}
				}
				else {
					for (c = 0; c < columnsHeading[0].length; c++) {
						((java.util.Vector) 
							l_DataModel.elementAt(c))
						.removeAllElements();
					}
				}
				// Parsing needs at least one line, no interruption, and a first line other than
				// the no-report error message.
				if (retlines != null && retlines.length > 0 && 
						!wasInterrupted &&
					!retlines[0].equals(ERROR_No_Report_Available)) {
					if (retlines.length > 0) {

						for (r = 0; r < retlines.length; r++) {
							columnIndex = 0;
							// Empty lines add no row.
							if (retlines[r].length() > 0) {
								// Records the row count before this line, so a failed parse can
								// cut every column back to it.
								int rowStart = ((Vector) l_DataModel.elementAt(0)).size();
								try {
									StringTokenizer st = new StringTokenizer(
										retlines[r]);

									// row contains totals information; the two following lines are read as well
									if (retlines[r].equals("TOTALS")) {
										// The TOTALS line ends the data. It appends four rows: a
										// blank separator, a CH_Totals label row, a CH_Volumes
										// label row, and a row whose first cell is the first token
										// of the line two below TOTALS. Their collation values run
										// from MAX_VALUE-3 up to MAX_VALUE, so sorting on them
										// keeps the four rows in this order.
										TextCell totalval = new TextCell("");
										totalval.setCollationValue(Integer.MAX_VALUE - 3);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalval);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalval);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalval);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalval);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalval);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalval);
										columnIndex = 0;
										String total = st.nextToken();
										TextCell totalText = new TextCell(CH_Totals);
										totalText.setCollationValue(Integer.MAX_VALUE - 2);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalText);
										TextCell emptyCell = new TextCell("");
										emptyCell.setCollationValue(Integer.MAX_VALUE - 2);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										columnIndex = 0;
										total = new StringTokenizer(retlines[r + 1]).nextToken();
										TextCell totalTextContent = new TextCell(CH_Volumes);
										totalTextContent.setCollationValue(Integer.MAX_VALUE - 1);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(totalTextContent);
										emptyCell = new TextCell("");
										emptyCell.setCollationValue(Integer.MAX_VALUE - 1);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										columnIndex = 0;
										// If TOTALS is one of the last two lines, this index is
										// out of range, and the catch below removes every row the
										// block already added.
										total = new StringTokenizer(retlines[r + 2]).nextToken();
										TextCell total2TextContent = new TextCell(total);

										total2TextContent.setCollationValue(Integer.MAX_VALUE);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(total2TextContent);
										emptyCell = new TextCell("");
										emptyCell.setCollationValue(Integer.MAX_VALUE);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										((Vector) l_DataModel.elementAt(columnIndex++)).add(emptyCell);
										// Lines after the totals block are not parsed.
										break;
									}
									((Vector) l_DataModel.
										elementAt(columnIndex++)).add
										(NBReports.getNumberCell(st.nextToken()));

									// Each data line gives six cells in token order: number, media
									// server, date, number, date, density. Rows with the same
									// server name share one cell through mediaServerHash.
									String mserver = st.nextToken();
									if (!mediaServerHash.containsKey(mserver)) {
										mediaServerHash.put(mserver, new TextCell(
											mserver));
									}
									((Vector) l_DataModel.
										elementAt(columnIndex++)).add(
										mediaServerHash.get(mserver));

									((Vector) l_DataModel.
										elementAt(columnIndex++)).add(
										getDate(st.nextToken()));

									((Vector) l_DataModel.
										elementAt(columnIndex++)).add
										(NBReports.getNumberCell(st.nextToken()));

									((Vector) l_DataModel.
										elementAt(columnIndex++)).add(
										getDate(st.nextToken()));


									// Density cells are cached in the same mediaServerHash, keyed
									// by their display text, so rows with equal densities share
									// one cell.
									TextCell denscellObject = NBReports.getDensity(st.nextToken());
									
									String dens = denscellObject.getText();
									s = dens;
									if (!mediaServerHash.containsKey(s)) {
										mediaServerHash.put(s, denscellObject);
									}
									((Vector) l_DataModel.elementAt(columnIndex++)).add(mediaServerHash.get(s));

								} catch (Exception e) {
									// A line with too few tokens throws NoSuchElementException.
									// Truncating to rowStart removes the cells this line already
									// added, so all columns keep the same length, and the loop
									// moves on to the next line.
									Debug.println( 4, "Reports: Exception while adding row:ReportMediaComingOnsite");
									truncateRows(l_DataModel, rowStart);
									e.printStackTrace();
								}
							}
						}
						// A parsed run clears the status and reports success.
						showAndStoreStatusMessage(LB_Empty);
						result = true;
					} else {
						showAndStoreStatusMessage((String) retlines[0]);
						attDialogData += LB_Empty + (String) retlines[0];
					}
				} else if (retlines != null && retlines.length < 2) {
					// One-line output that was not parsed, such as the no-report message, becomes
					// the status text.
					showAndStoreStatusMessage((String) retlines[0]);
				} else if (wasInterrupted) {
					// An interrupted load with longer output only clears the status.
					showAndStoreStatusMessage("");
					m_Report = null;
				}
			} catch (Exception e) {
				Debug.println( 4,"Reports: Exception while updating tableModel in ReportBackStat");
				e.printStackTrace();
			}
			if (!wasInterrupted) {
				// Unless the load was interrupted, the worker's vectors become the outer report's
				// model, including after an exception. An interrupted load leaves the body empty,
				// as executeQuery cleared it.
				m_DataModel = l_DataModel;
				populateBody();
				if (retlines != null && retlines.length > 0 &&
					!retlines[0].equals(ERROR_No_Report_Available)) {
					// attDialogData is reset to empty at the start of makeModel, and this call
					// replaces the status set above with it.
					showAndStoreStatusMessage(attDialogData);
				}
			} else //interrupted
			{
				showAndStoreStatusMessage(LB_Empty);
			}
			return result;
		}
	}
}
