package vrts.nbu.admin;

import javax.swing.JPanel;

import vrts.common.utilities.PersistenceHash;

/**
 * The options of one application of the console (Activity Monitor, Device Monitor...), shown as
 * a page of the console's options dialog. The dialog shows getOptionsDisplayPanel under
 * getAppName, and calls saveOptions on OK, restoreOptions on Cancel and the Help and Reset
 * methods for its buttons.
 */
public abstract class AppOptions {

	/** The console's options dialog the page opens in, or null. */
	private GlobalOptions globalOptions_ = null;

	/**
	 * The page showing the options.
	 */
	public abstract JPanel getOptionsDisplayPanel();

	/**
	 * The name of the page.
	 */
	public abstract String getAppName();

	/**
	 * Keeps the values shown on the page and applies them.
	 */
	public abstract void saveOptions();

	/**
	 * Shows the kept values again, dropping changes not saved.
	 */
	public abstract void restoreOptions();

	/**
	 * Shows the help of the page.
	 */
	public abstract void helpButtonClickedInDialog();

	/**
	 * The kept options, or null if the application keeps them elsewhere.
	 */
	public PersistenceHash getOptions() {
		return null;
	}

	/**
	 * By default the kept values are shown again.
	 */
	public void resetButtonClickedInDialog() {
		restoreOptions();
	}

	public void setGlobalOptions(GlobalOptions globalOptions) {
		globalOptions_ = globalOptions;
	}

	public GlobalOptions getGlobalOptions() {
		return globalOptions_;
	}

	/**
	 * Opens the options dialog on this page (on this page alone when the console's dialog is
	 * not known).
	 */
	public void showOptionsTab() {
		(globalOptions_ == null ? new GlobalOptions() : globalOptions_).showDialog(this);
	}

	/** Opens the options dialog on the page of the kept (persisted) options: this page. */
	public void showPersistencesTab() {
		showOptionsTab();
	}
}
