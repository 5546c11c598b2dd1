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
}
