package vrts.nbu.client.JBP;

import java.beans.PropertyChangeSupport;

import vrts.common.server.ServerRequest;

/**
 * What the nodes of the backup and restore trees need from their tree: the client's settings and
 * server session, and a way to have a node redrawn.
 */
public interface BRTreeNodeArgSupplier
{
	public OVConfigurationDialog getOVConfigurationDialog();

	/**
	 * The session that lists directories and backups.
	 */
	public ServerRequest getServer();

	/**
	 * True if the client is a PC (paths with drives and "\").
	 */
	public boolean isPC();

	/**
	 * The fixed drives of a PC client, such as "C:\".
	 */
	public String[] getFixedDrives();

	/**
	 * Events fired here (a task was started) make the client show the task progress tab.
	 */
	public PropertyChangeSupport getPropertyChangeSupport();

	/**
	 * Redraws a node after its mark or name changed.
	 */
	public void nodeChanged( BRTreeNode node );
}
