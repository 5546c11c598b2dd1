package vrts.nbu.client.JBP;

/**
 * A drive of a PC client in the backup tab, such as "C:". Names that are not a drive letter with
 * a colon (and maybe a separator) leave the object invalid (m_valid false).
 */
public class BackupDriveObject extends BackupDirectoryObject
{
	/**
	 * True if the name is a drive.
	 */
	public boolean m_valid = false;
	/**
	 * The drive's root directory, such as "C:\".
	 */
	protected String m_drivePath;

	/**
	 * @param strPath	the path above the drive (empty: the computer)
	 * @param strName	the drive, such as "C:" or "C:\"
	 */
	public BackupDriveObject( String strPath, String strName )
	{
		super( strPath, strName );
		String name = strName.trim();
		if ( name.length() >= 2 && Character.isLetter( name.charAt( 0 ) ) && name.charAt( 1 ) == ':'
			&& ( name.length() == 2 || ( name.length() == 3 && ( name.charAt( 2 ) == '\\' || name.charAt( 2 ) == '/' ) ) ) )
		{
			m_valid = true;
			setDisplayName( name.substring( 0, 2 ).toUpperCase() );
			m_drivePath = getDisplayName() + "\\";
		}
		m_fileSize = null;
		m_rawModified = new Long( -1l );
	}

	/**
	 * The drive's root directory, such as "C:\".
	 */
	public String getPath()
	{
		return m_drivePath;
	}
}
