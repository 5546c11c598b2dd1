package vrts.nbu.admin.bpmgmt;

/**
 * A wizard page that chooses the backup selections of the new policy.
 */
interface BPMWizAbstractFileSelector
{
	/** The backup selections, in order. */
	String[] getAbsolutePaths();
}
