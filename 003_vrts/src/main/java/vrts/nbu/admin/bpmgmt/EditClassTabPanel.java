package vrts.nbu.admin.bpmgmt;

/**
 * A tab of the policy dialog (attributes, schedules, backup selections, clients).
 */
interface EditClassTabPanel
{
	/** Prepares the tab when it is selected. */
	public void showTab();

	/** Empties the tab when the dialog is done with a policy. */
	public void cleanupTab();

	/** The help topic of the tab. */
	public String getHelpID();
}
