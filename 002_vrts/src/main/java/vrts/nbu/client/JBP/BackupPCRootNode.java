package vrts.nbu.client.JBP;

/**
 * A drive of a PC client in the backup tree, such as "C:". It is the root of the drive's
 * folders: its path is the drive with a separator ("C:\").
 */
public class BackupPCRootNode extends BackupTreeNode
{
	protected int m_driveType;

	/**
	 * @param strDisplayName	the drive, such as "C:"
	 * @param iDriveType		the kind of drive (FIXED_DRIVE for a local hard drive)
	 * @param iDepth			the depth in the tree
	 * @param nodeArgs			the tree
	 */
	public BackupPCRootNode( String strDisplayName, int iDriveType, int iDepth, BRTreeNodeArgSupplier nodeArgs )
	{
		super( strDisplayName, iDepth, nodeArgs );
		m_driveType = iDriveType;
	}

	public String getPath()
	{
		String name = getDisplayName();
		return ( name.endsWith( "\\" ) || name.endsWith( "/" ) ) ? name : name + "\\";
	}
}
