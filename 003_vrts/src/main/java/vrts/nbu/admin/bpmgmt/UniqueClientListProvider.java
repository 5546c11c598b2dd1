package vrts.nbu.admin.bpmgmt;

import java.util.Vector;

/**
 * Gives the clients of all policies of a server, each name once.
 */
public interface UniqueClientListProvider
{
	/** ClientNode objects, one per distinct client name (ignoring case). */
	public Vector getUniqueClientList(ClassCollection classCollection, BackupPoliciesView view);
}
