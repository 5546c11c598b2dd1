package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.LoadInProgressWorker;

/**
 * Runs the loads of one report and holds its Run, Stop and time-settings buttons. A load runs
 * its worker's loadData on a thread of its own; while it runs, Run is disabled and Stop (and the
 * Stop menu item given to setStopMenuItem) enabled. Stop calls the worker's interrupted, the end
 * of a load its finished, on the event thread.
 */
public class LoadReport implements LocalizedConstants {

	private CommonImageButton runButton;
	private CommonImageButton stopButton;
	private CommonImageButton setButton;
	private CommonMenuItem stopMenuItem = null;
	private LoadInProgressWorker running = null;

	/**
	 * @param argSup the console the report is shown in
	 */
	public LoadReport(UIArgumentSupplier argSup) {
		runButton = new CommonImageButton(URL_GF_RunReport, BT_RunReport);
		stopButton = new CommonImageButton(URL_GF_StopReport, BT_StopReport);
		setButton = new CommonImageButton(URL_GF_TimeSettings);
		setButton.setToolTipText(TT_DefaultTimeSettings);
		stopButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopReport();
			}
		});
		setRunning(false);
	}

	/** The Run button; its QueryPanel listens to it. */
	public CommonImageButton getRunButton() {
		return runButton;
	}

	public CommonImageButton getStopButton() {
		return stopButton;
	}

	/** The button that opens the default time settings. */
	public CommonImageButton getSetButton() {
		return setButton;
	}

	public CommonMenuItem getStopMenuItem() {
		return stopMenuItem;
	}

	/**
	 * Gives the Stop menu item of the window showing the report (null when the report is no
	 * longer shown); it is enabled while a load runs.
	 */
	public void setStopMenuItem(CommonMenuItem item) {
		stopMenuItem = item;
		if (item != null)
			item.setEnabled(running != null);
	}

	public boolean isRunning() {
		return running != null;
	}

	/**
	 * Starts a load of the report unless one is running.
	 */
	public void startLoad(final String serverName, final NBReports report,
		final LoadInProgressWorker worker, int reportIndex) {
		if (running != null) {
			Debug.println(4, "Reports: a load of report " + reportIndex + " is already running");
			return;
		}
		running = worker;
		setRunning(true);
		Thread loader = new Thread("Report " + reportIndex + " " + serverName) {
			public void run() {
				try {
					worker.loadData(serverName, report);
				}
				catch (Throwable t) {
					t.printStackTrace();
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						endLoad(worker);
					}
				});
			}
		};
		loader.setDaemon(true);
		loader.start();
	}

	public void startLoad(String serverName, NBReports report, LoadInProgressWorker worker) {
		startLoad(serverName, report, worker, report.getReportType());
	}

	/**
	 * Stops the load in progress, if any.
	 */
	public void stopReport() {
		LoadInProgressWorker worker = running;
		if (worker == null)
			return;
		running = null;
		setRunning(false);
		worker.interrupted();
	}

	private void endLoad(LoadInProgressWorker worker) {
		if (running != worker)
			return;
		running = null;
		setRunning(false);
		worker.finished();
	}

	private void setRunning(boolean loading) {
		runButton.setEnabled(!loading);
		stopButton.setEnabled(loading);
		if (stopMenuItem != null)
			stopMenuItem.setEnabled(loading);
	}
}
