package vrts.nbu.client.JBP;

import vrts.common.utilities.SelectableTableObject;

/**
 * An entry of a client directory in the backup tab: a file or a folder, with its size and
 * modification time as the host's directory listing gives them. Its row is name, size and
 * modification date.
 */
public class BackupDirectoryObject extends SelectableTableObject
{
	/**
	 * Modification time in seconds since the epoch; -1 or 0 shows no date.
	 */
	public Long m_rawModified = new Long( 0 );
	/**
	 * Size in bytes; null shows no size.
	 */
	public Long m_fileSize = new Long( 0 );
	protected String m_path;
	protected boolean m_bContainer;

	/**
	 * A folder.
	 *
	 * @param strPath	the path of the directory holding it, ending in a separator
	 * @param strName	its name
	 */
	public BackupDirectoryObject( String strPath, String strName )
	{
		this( strPath, strName, true );
	}

	/**
	 * A file (bContainer false) or a folder.
	 */
	public BackupDirectoryObject( String strPath, String strName, boolean bContainer )
	{
		super( strName );
		m_path = strPath;
		m_bContainer = bContainer;
		setImage( FileUtil.getImageForFileType( bContainer ? 9 : FileUtil.getFileType( strName ) ) );
	}

	/**
	 * Makes the object for one line of the host's directory listing (getDirectoryList):
	 * "permissions links owner size modification-time-in-ms name". Folders are the lines whose
	 * permissions start with 'd'; a symbolic link ('l') is listed as a file and its "-> target"
	 * is dropped from the name.
	 *
	 * @param strPath	the listed directory, ending in a separator
	 * @param line		the listing line
	 * @return			the object, or null for "." and "..", or a line that is not an entry
	 */
	public static BackupDirectoryObject createFromListing( String strPath, String line )
	{
		String fields[] = new String[5];
		int pos = 0;
		for ( int i = 0; i < 5; i++ )
		{
			while ( pos < line.length() && Character.isWhitespace( line.charAt( pos ) ) )
				pos++;
			int start = pos;
			while ( pos < line.length() && ! Character.isWhitespace( line.charAt( pos ) ) )
				pos++;
			if ( start == pos )
				return null;
			fields[i] = line.substring( start, pos );
		}
		if ( pos >= line.length() )
			return null;
		String name = line.substring( pos + 1 );
		boolean bLink = fields[0].startsWith( "l" );
		if ( bLink && name.indexOf( " -> " ) > 0 )
			name = name.substring( 0, name.indexOf( " -> " ) );
		if ( name.length() == 0 || name.equals( "." ) || name.equals( ".." ) )
			return null;
		BackupDirectoryObject obj = new BackupDirectoryObject( strPath, name, fields[0].startsWith( "d" ) );
		try
		{
			obj.m_fileSize = new Long( Long.parseLong( fields[3] ) );
			obj.m_rawModified = new Long( Long.parseLong( fields[4] ) / 1000L );
		}
		catch ( NumberFormatException e )
		{
			return null;
		}
		if ( bLink )
			obj.setImage( FileUtil.getImageForFileType( 8 ) );
		return obj;
	}

	public boolean isContainer()
	{
		return m_bContainer;
	}

	/**
	 * The full path of the entry.
	 */
	public String getPath()
	{
		return m_path + getDisplayName();
	}

	/**
	 * The row: the object (name column), size and modification time, whatever the layout asked.
	 */
	public Object[] getRowObjects( boolean bShort )
	{
		Object row[] = new Object[3];
		row[0] = this;
		row[1] = m_fileSize;
		row[2] = m_rawModified;
		return row;
	}
}
