package vrts.nbu.admin.dmtr2;

import javax.swing.JPanel;

import vrts.nbu.admin.AppOptions;
import vrts.nbu.admin.common.DevMonPreferences;

/**
 * The Application Options allow the user to save his preferences.  Currently,
 * the following options are saved:
 * <BR>
 * 
 * <UL>
 * <LI> Auto Refresh Interval for Monitor.
 * </UL>
 */
public class DMAppOptions extends AppOptions {

	/** The device monitor management object that applies the options **/
	private DeviceMonitorMgmt dmtrMgmt = null;
	/** The panel which gets displayed to the user **/
	private DMAppOptionsPanel optionsPanel = null;
	/** The application's name **/
	private String appName = null;

	/** Persistences/preferences object for auto-refresh options **/
	private DevMonPreferences persistences = null;


	/**
	 * Construtor
	 *
	 * @param dmtrMgmt  The device monitor management object that applies
	 *		    the options.
	 * @param appName   The application's name.
	 */
	public DMAppOptions(DeviceMonitorMgmt dmtrMgmt, String appName) {
		this.dmtrMgmt = dmtrMgmt;
		this.appName = appName;
		persistences = DevMonPreferences.getInstance();
	}


	/**
	 * Return the panel which will be displayed to the user.
	 */
	public JPanel getOptionsDisplayPanel() {
	    // The panel is built once and reused. Every call reloads the saved values, so unsaved
	    // edits are lost when the panel is shown again.
	    if (optionsPanel == null)
			optionsPanel = new DMAppOptionsPanel(this);
		restoreOptions();
		return optionsPanel;
	}


	/**
	 * Return the appllication's name.
	 */
	public String getAppName() {
		return appName;
	}


	/**
	 * Save (persist) the options the user has selected.
	 */
	public void saveOptions() {
		// Needs getOptionsDisplayPanel to have been called first, since optionsPanel stays null
		// until then. The same holds for restoreOptions and helpButtonClickedInDialog.
		persistences.setAutoRefreshEnabled(optionsPanel.isAutoRefreshEnabled());
		persistences.setRefreshInterval(optionsPanel.getRefreshInterval());
		// Applied only after both values are stored, so the monitor sees the new settings.
		applyOptions();
	}

	
	/**
	 * Restore (persisted) options and display to the user.
	 */
	public void restoreOptions() {
		optionsPanel.setRefreshInterval(persistences.getRefreshInterval());
		optionsPanel.setAutoRefreshEnabled(persistences.isAutoRefreshEnabled());
	}

	public void helpButtonClickedInDialog() {
			// Help is shown only while the options panel is on screen.
			if(optionsPanel.isShowing()) {
				optionsPanel.showHelp();
			}
	}

	/**
	 * Return the persistence object.
	 */
	public DevMonPreferences getPersistences() {	
		return persistences;
	}

	/**
	 * apply/save/set options
	 */
	private void applyOptions() {
		dmtrMgmt.applyPersistences(); 
		
	}
}
