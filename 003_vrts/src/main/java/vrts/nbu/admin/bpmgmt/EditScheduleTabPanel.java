package vrts.nbu.admin.bpmgmt;

/**
 * A tab of the schedule dialog.
 */
interface EditScheduleTabPanel
{
	/** The help topic of the tab. */
	public String getHelpID();

	/** Called when the tab is brought to the front. */
	public void tabToFront();
}
