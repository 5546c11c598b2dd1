package vrts.nbu.admin.bpmgmt;

/**
 * A table node that gathers one kind of node (policies, schedules, backup selections or clients)
 * from every master server of the tree. Showing it first loads the policies of every server.
 */
public abstract class MoMCompositeCollection extends CompositeLeafNode
{
	public MoMCompositeCollection(String name)
	{
		super(name);
	}

	/**
	 * Loads the policies of every enabled server not loaded yet.
	 * @return true if every server is loaded
	 */
	boolean loadAllData(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		boolean loaded = manager.loadAllServers(getServerCollection(), view);
		setStaleData(true);
		return loaded;
	}

	public String getDisplayTitle(int count)
	{
		return format(LocalizedString.COMPOSITE_TABLE_TITLE, new Object[] { new Integer(count), toString() });
	}
}
