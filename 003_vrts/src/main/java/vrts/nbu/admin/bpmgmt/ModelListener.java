package vrts.nbu.admin.bpmgmt;

import java.util.EventListener;

/**
 * Receives the changes of a BackupPoliciesModel.
 */
public interface ModelListener extends EventListener
{
	/** The model has a new root. */
	public void setRoot(BackupPoliciesModelEvent modelEvent);

	/** The nodes changed (name, data or state). */
	public void nodesChanged(BackupPoliciesModelEvent modelEvent);

	public void classCollectionAdded(BackupPoliciesModelEvent modelEvent);

	public void compositeNodeAdded(BackupPoliciesModelEvent modelEvent);

	public void classNodeAdded(BackupPoliciesModelEvent modelEvent);

	public void attributesNodeAdded(BackupPoliciesModelEvent modelEvent);

	public void scheduleCollectionAdded(BackupPoliciesModelEvent modelEvent);

	public void fileCollectionAdded(BackupPoliciesModelEvent modelEvent);

	public void clientCollectionAdded(BackupPoliciesModelEvent modelEvent);

	/** End nodes (schedules, files, clients) were appended to the parent. */
	public void endNodesAdded(BackupPoliciesModelEvent modelEvent);

	/** Parent nodes were inserted before the sibling. */
	public void parentNodesInserted(BackupPoliciesModelEvent modelEvent);

	/** End nodes were inserted before the sibling. */
	public void endNodesInserted(BackupPoliciesModelEvent modelEvent);

	public void parentNodesRemoved(BackupPoliciesModelEvent modelEvent);

	public void endNodesRemoved(BackupPoliciesModelEvent modelEvent);

	/** All children of the parent were removed (before a reload). */
	public void nodeChildrenRemoved(BackupPoliciesModelEvent modelEvent);
}
