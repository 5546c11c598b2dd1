package vrts.nbu.client.JBP;

import java.util.Vector;

import javax.swing.tree.TreeNode;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.VectorSorter;

/**
 * A folder of the client in the backup tab. Its contents come from the host's directory listing
 * (ServerRequest.getDirectoryList(path, true), folders included): one "permissions links owner
 * size mtime-in-ms name" line per entry. The root of a UNIX client is "/"; the root of a PC client
 * is the computer, whose contents are its fixed drives.
 */
public class BackupTreeNode extends BRTreeNode
{
	/**
	 * Drive type of a fixed (local hard) drive.
	 */
	protected static final int FIXED_DRIVE = 3;

	public BackupTreeNode( String strDisplayName, int iDepth, BRTreeNodeArgSupplier nodeArgs )
	{
		super( strDisplayName, iDepth, nodeArgs );
	}

	protected String getSeparator()
	{
		return m_args.getOVConfigurationDialog().getFileSeparator();
	}

	/**
	 * True for the root of a PC client, which holds the drives.
	 */
	protected boolean isComputerRoot()
	{
		return getParent() == null && m_args.isPC();
	}

	/**
	 * The folder's path: its parent's path, its name and a separator. The root is "/" (UNIX) or
	 * has no path (the PC computer).
	 */
	public String getPath()
	{
		TreeNode parent = getParent();
		if ( parent instanceof BRTreeNode )
			return ((BRTreeNode)parent).getPath() + getDisplayName() + getSeparator();
		return isComputerRoot() ? "" : getSeparator();
	}

	/**
	 * The fixed drives for the PC computer; otherwise the host's listing of the folder.
	 */
	protected ServerRequestPacket loadData( String strMemento, Object wait )
	{
		ServerRequestPacket response;
		if ( isComputerRoot() )
		{
			response = new ServerRequestPacket();
			response.dataFromServer = m_args.getFixedDrives();
			response.statusCode = 0;
			return response;
		}
		try
		{
			response = m_args.getServer().getDirectoryList( strMemento, true );
		}
		catch ( ServerException e )
		{
			response = new ServerRequestPacket();
			response.statusCode = ( e.getErrorCode() != 0 ) ? e.getErrorCode() : 1;
			response.errorMessage = e.getErrorMsg();
		}
		return response;
	}

	/**
	 * Builds the contents, sorted by name: drives for the PC computer (invalid names dropped),
	 * otherwise one entry per listing line.
	 */
	protected int createNodeSTOArray( Object[] objectNames )
	{
		Vector vSTOs = new Vector( objectNames.length );
		boolean bDrives = isComputerRoot();
		for ( int i = 0; i < objectNames.length; i++ )
		{
			if ( objectNames[i] == null )
				continue;
			BackupDirectoryObject sto;
			if ( bDrives )
			{
				sto = new BackupDriveObject( "", (String)objectNames[i] );
				if ( ! ((BackupDriveObject)sto).m_valid )
					continue;
			}
			else
			{
				sto = BackupDirectoryObject.createFromListing( getPath(), (String)objectNames[i] );
				if ( sto == null )
					continue;
			}
			VectorSorter.addSortedElementByKey( vSTOs, sto, true, true );
		}
		stoArray = new SelectableTableObject[vSTOs.size()];
		vSTOs.copyInto( stoArray );
		return stoArray.length;
	}

	/**
	 * A drive gets a drive node, a folder a folder node.
	 */
	protected SelectableTreeNode createChildNode( SelectableTableObject obj )
	{
		if ( obj instanceof BackupDriveObject )
			return new BackupPCRootNode( obj.getDisplayName(), FIXED_DRIVE, -1, m_args );
		return new BackupTreeNode( obj.getDisplayName(), m_depth + 1, m_args );
	}

	/**
	 * The backup type: the name of the client's policy type, as the server's commands spell it.
	 */
	public String getBackupType()
	{
		return OVConfigurationDialog.getPolicyTypeName(
			m_args.getOVConfigurationDialog().getDefaultClientType() );
	}

	/**
	 * The default backup of the marked files: the backup dialog opens so the user can confirm it,
	 * choose backup or archive and give a keyword phrase, with the client's own policy type.
	 *
	 * @param vBackup		the paths to back up
	 * @param iBackupType	ClientConstants.JOB_BACKUP or JOB_ARCHIVE
	 * @return				see doBackup(Vector, boolean, int, int, String)
	 */
	public String doBackup( Vector vBackup, int iBackupType )
	{
		return doBackup( vBackup, true, m_args.getOVConfigurationDialog().getDefaultClientType(),
			iBackupType, getBackupType() );
	}

	/**
	 * Backs up (or archives) the paths with the server's user backup command, through
	 * BackupDialog (bpbackup or bparchive, run as a task of the progress tab).
	 *
	 * @param vBackup			the paths to back up
	 * @param bConfirm			true to show the backup dialog, which starts the task when the
	 *							user confirms; false to start it at once
	 * @param iPolicyType		the policy type (bpbackup -t)
	 * @param iBackupType		ClientConstants.JOB_BACKUP or JOB_ARCHIVE
	 * @param strBackupType		the backup type's name, shown in the dialog's title
	 * @return					the task's progress log when started at once; "" when started from
	 *							the dialog; null if nothing was started
	 */
	public String doBackup( Vector vBackup, boolean bConfirm, int iPolicyType, int iBackupType,
				String strBackupType )
	{
		OVConfigurationDialog config = m_args.getOVConfigurationDialog();
		BackupDialog dlg = new BackupDialog( config.getJBP().getFrame(), config );
		dlg.setPropertyChangeSupport( m_args.getPropertyChangeSupport() );
		dlg.setPolicyType( iPolicyType );
		dlg.setFiles( vBackup );
		if ( ! bConfirm )
			return dlg.startBackup( vBackup, iBackupType, iPolicyType, "" );
		if ( strBackupType != null )
			dlg.setTitle( LocalizedConstants.DG_Backup_Files + " - " + strBackupType );
		dlg.setVisible( true );
		return ( dlg.getReturn() == BackupDialog.OK ) ? "" : null;
	}
}
