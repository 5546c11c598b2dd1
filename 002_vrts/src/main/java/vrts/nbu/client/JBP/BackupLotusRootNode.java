package vrts.nbu.client.JBP;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.VectorSorter;

/**
 * Root of the Lotus Notes backup tree. Its children are the fixed drives (PC case) or whatever the
 * superclass loads, always preceded by a "Transaction Logs" container.
 */
public class BackupLotusRootNode extends BackupTreeNode
{
	private final static int FIXED_DRIVE = 3;
	protected static ImageIcon image = null;
	protected BRTreeNodeArgSupplier argSupplier = null;
	static
	{
		// get the image used for Lotus backup
		try
		{
			// If the icon cannot be built, the exception is swallowed and image stays null, so
			// getImage() returns null.
			image = new ImageIcon( LocalizedConstants.URL_TR_DIR_LOTUS_NOTES );
		}
		catch ( Exception e )
		{}
	}
	
	/**
	 * Constructor
	 */
	public BackupLotusRootNode( String strDisplayName, int iDepth, BRTreeNodeArgSupplier nodeArgs)
	{
		super( strDisplayName, iDepth, nodeArgs );
		argSupplier = nodeArgs;
		// The root itself can never be marked; only its children carry a selection state.
		setSelectable( false );
	}
	
	/**
	 * Returns the Path of the selected object.
	 *
	 * @return		the path of the object
	 */
	public String getPath()
	{
		// Every Lotus path is rooted at "/", whatever is selected.
		return( "/" );
	}
	
	/**
	 * Returns the Path of the selected object.
	 *
	 * @param strName		the file/directory which would be backed up
	 * @return				the path of the object
	 */
	public String getPath( String strName )
	{
		// The name is ignored and the same root "/" is returned.
		return( "/" );
	}
	
	/**
	 * Returns the image for this object's node
	 *
	 * @return				the image used to represent this node on the tree
	 */
	public ImageIcon getImage()
	{
		return( image );
	}
	
	/**
	 * Returns the backup type of the object.
	 *
	 * @return				the backup type that will be used on the server
	 */
	public String getBackupType()
	{
		return( LocalizedConstants.LAB_LOTUS_NOTES );
	}
	
	/**
	 * Perform the default backup on this item.
	 *
	 * @param vBackup			vector of objects to be backed up (may be empty if only one node)
	 * @param	iBackupType		backup or archive
	 * @return					list of job IDs returned
	 */
	public String doBackup( Vector vBackup, int iBackupType )
	{
		// The Lotus Notes label is passed as the backup type string; the other arguments are fixed
		// values.
		return( doBackup( vBackup, false, 25, iBackupType, LocalizedConstants.LAB_LOTUS_NOTES ) );
	}
	
	/**
	 * Filter out the SelectableTableObjects from a list of object names returned
	 * from the server.
	 *
	 * @param	objectNames	the raw names of the objects
	 * @return					the number of SelectableTableObjects in the list
	 */
	protected int createNodeSTOArray( Object[] objectNames )
	{
		// add in a container for transaction logs
		BackupDirectoryObject transDir = new BackupDirectoryObject( "", "Transaction Logs" );
		transDir.m_rawModified = new Long (-1l);	//don't display info in Date Modified column
		transDir.m_fileSize = null;	//don't display info in Size column
		transDir.setImage( new ImageIcon( LocalizedConstants.URL_TR_DIR_TRANS_LOGS ) );
		// On a PC the names come from getFixedDrives() through loadData, so objectNames must
		// really be a String[] or the cast below throws.
		if ( argSupplier.isPC() )
		{
			Vector vSTOs = new Vector( objectNames.length );
			String strNames[] = (String[])objectNames;
			// get the proper node images
			for ( int i = 0; i < strNames.length; i++ )
			{
				BackupDriveObject sto = new BackupDriveObject( "", strNames[i] );
				// Drive objects that are not valid are dropped, so the array can be shorter than
				// objectNames.
				if ( sto.m_valid )
				{
					// Inserting by key keeps the vector sorted after every add, so no separate
					// sort is needed.
					VectorSorter.addSortedElementByKey( vSTOs, sto, true, true );
				}
			}
			vSTOs.trimToSize();
			stoArray = new SelectableTableObject[vSTOs.size()];
			vSTOs.copyInto( stoArray );
		}
		else
		{
			super.createNodeSTOArray( objectNames );
		}
		// put this at the top
		SelectableTableObject newObjs[] = new SelectableTableObject[stoArray.length + 1];
		newObjs[0] = transDir;
		System.arraycopy( stoArray, 0, newObjs, 1, stoArray.length );
		stoArray = newObjs; // arraycopy doesn't modify the reference
		// stoArray was just assigned, so this is never null here and the count is at least 1.
		return( stoArray == null ? 0 : stoArray.length );
	}
	protected ServerRequestPacket loadData( String strMemento, Object wait )
	{
		Object data = null;
		ServerRequestPacket response;
		// On a PC no server request is made; the response is built locally from the fixed drive
		// list with status code 0.
		if ( argSupplier.isPC() )
		{
			response = new ServerRequestPacket();
			response.dataFromServer = argSupplier.getFixedDrives();
			response.statusCode = 0;
		}
		else
		{
			response = super.loadData( strMemento, wait );
		}
		return( response );
	}
	/**
	 * Create the child node for an object.
	 *
	 * @param obj		the object - drives and the transaction logs container
	 *								get their own node types, everything else is
	 *								left to the superclass
	 * @return				the instantiated node
	 */
	protected SelectableTreeNode createChildNode( SelectableTableObject obj )
	{
		BRTreeNode newNode;
		if ( obj instanceof BackupDriveObject )
		{
			// Each drive becomes its own root node of type FIXED_DRIVE, with -1 passed for the
			// depth-like argument.
			newNode = new BackupPCRootNode( obj.getDisplayName(), FIXED_DRIVE, -1, argSupplier );
		}
		else if ( obj.getDisplayName().equals( "Transaction Logs" ) )
		{
			newNode = new BRLotusTransLogs( "Transaction Logs", -1, argSupplier );
		}
		else
		{
			newNode = (BRTreeNode)super.createChildNode( obj );
		}
		return( newNode );
	}
	
	/**
	 * This method returns a vector of names (relative to this node)
	 * that are selected
	 *
	 * @param vSelected		the vector of names that have been selected on this
	 * node and any contained child nodes
	 */
	public void getSelectedObjects( Vector vSelected )
	{
		// A fully selected container adds its node path. A fully selected leaf adds the file
		// separator plus its name. Any other container is searched recursively for selected
		// descendants.
		for ( int iCTR = 0; iCTR < stoArray.length; iCTR++ )
		{
			int iChildState = stoArray[iCTR].getSelectionState();
			String strDisplayName;
			BRTreeNode currentNode = null;
			boolean isContainer = false;
			if ( stoArray[iCTR].isContainer() )
			{
				isContainer = true;
				// Containers are expected to have a tree node; a null here would throw when its
				// path or selections are read below.
				currentNode = (BRTreeNode)( stoArray[iCTR].getTreeNode() );
			}
			// 2 == selected
			if ( iChildState == 2 )
			{
				if ( isContainer )
				{
					vSelected.addElement( currentNode.getPath() );
				}
				else
				{
					strDisplayName = new StringBuffer().append(
							argSupplier.getOVConfigurationDialog().getFileSeparator())
						.append(
							stoArray[iCTR].getDisplayName() ).toString();
					vSelected.addElement( strDisplayName );
				}
			}
			else if ( isContainer )
			{
				currentNode.getSelectedObjects( vSelected );
			}
		}
	}
}
