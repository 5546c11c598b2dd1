package vrts.nbu.admin.devicemgmt.devwiz;

/**
 * A device configuration wizard page that does work: startExecution is called when the wizard
 * shows it, and nextClicked when the user clicks Next on it (false keeps the wizard on the page).
 */
interface ExecuteWizardPanel {

	public void startExecution();

	public boolean nextClicked();
}
