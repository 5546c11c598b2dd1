package vrts.nbu.client.JBP;

/**
 * One backed-up version of a folder in the restore tab. All versions of a folder share the
 * folder's tree node.
 */
public class RestoreDirectoryObject extends RestoreInfoObject
{
	public RestoreDirectoryObject( String strPath, String strName, Long rawBackedUp )
	{
		super( strPath, strName, rawBackedUp );
		setImage( FileUtil.getImageForFileType( 9 ) );
	}

	public boolean isContainer()
	{
		return true;
	}
}
