package vrts.nbu.client.JBP;

import java.util.Vector;

import vrts.common.utilities.CommonImageButton;

/**
 * The folder tree of the backup tab: the client's own file system, browsed through the host's
 * directory listing. Its root is "/" on UNIX, the computer (holding the drives) on a PC, and the
 * Lotus Notes root when the client's policy type is Lotus Notes. The Backup button starts a
 * backup of the marked files and folders.
 */
public class BackupTree extends BaseTree implements ClientConstants
{
	private CommonImageButton m_backupButton = null;

	public BackupTree( OVConfigurationDialog config )
	{
		super( config );
	}

	/**
	 * The button enabled while something is marked (null to detach it).
	 */
	public void setBackupButton( CommonImageButton button )
	{
		m_backupButton = button;
		updateButtons();
	}

	/**
	 * Builds the tree for the client's policy type and shows the root's contents. The Lotus
	 * Notes tree shows only the Notes files in the table (its filter).
	 */
	public void initTree()
	{
		BRTreeNode root;
		boolean bLotus = config.getTypeOfClient() == PT_LOTUS_NOTES;
		if ( bLotus )
			root = new BackupLotusRootNode( LocalizedConstants.LAB_LOTUS_NOTES, 0, this );
		else if ( isPC() )
			root = new BackupTreeNode( config.getActualClient(), 0, this );
		else
			root = new BackupTreeNode( OVConfigurationDialog.getFileSeparator(), 0, this );
		if ( table instanceof BackupTable )
		{
			if ( bLotus )
				((BackupTable)table).setLotusFilter();
			else
				((BackupTable)table).resetFilter();
		}
		setRoot( root );
		selectNode( root, true );
		updateButtons();
	}

	/**
	 * Lists the shown folder again (marks of what is still there are kept). The tree is built
	 * again if the client's policy type no longer fits it.
	 */
	public void doUpdate()
	{
		boolean bLotus = config.getTypeOfClient() == PT_LOTUS_NOTES;
		if ( rootNode == null || ( rootNode instanceof BackupLotusRootNode ) != bLotus )
		{
			initTree();
			return;
		}
		BRTreeNode node = ( currentNode != null ) ? currentNode : rootNode;
		loadNode( node );
		selectNode( node, true );
		updateButtons();
	}

	/**
	 * Backs up the marked files and folders, through the root's backup (the backup dialog, or
	 * at once for Lotus Notes).
	 */
	public void doBackup()
	{
		Vector vSelected = getSelectedObjects();
		if ( vSelected.isEmpty() || ! ( rootNode instanceof BackupTreeNode ) )
			return;
		((BackupTreeNode)rootNode).doBackup( vSelected, JOB_BACKUP );
	}

	public void updateButtons()
	{
		if ( m_backupButton != null )
			m_backupButton.setEnabled( anySelected() );
	}
}
