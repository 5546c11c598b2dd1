package vrts.nbu.admin.bpmgmt;

/**
 * Gives the volume pools of a master server.
 */
public interface VolumePoolListProvider
{
	/** The pool names of the server (empty if they cannot be read). */
	public String[] getVolumePools(String serverName, BackupPoliciesView view);
}
