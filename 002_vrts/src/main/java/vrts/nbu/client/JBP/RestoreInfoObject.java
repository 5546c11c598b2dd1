package vrts.nbu.client.JBP;

import java.util.Calendar;
import java.util.Vector;

import vrts.common.utilities.SelectableTableObject;

/**
 * One backed-up version of a file in the restore tab, from one line of the server's backup
 * listing. The versions of one name form a chain, newest first (getFirst / getNext); only one
 * version of a file may be marked. Each version belongs to the DirectoryDateObject of its backup.
 * The full row is name, backup date, size and modification date; the short row (the backup
 * tab's table layout) is name, size and modification date.
 */
public class RestoreInfoObject extends SelectableTableObject implements DDOProvider
{
	private static final String MONTHS = "JanFebMarAprMayJunJulAugSepOctNovDec";

	/**
	 * Backup time in seconds since the epoch.
	 */
	public Long m_rawBackedUp;
	/**
	 * Modification time in seconds, null if the listing does not give it.
	 */
	public Long m_rawModified = null;
	/**
	 * Size in bytes, null if not known.
	 */
	public Long m_fileSize = null;
	/**
	 * False if the user may not change the mark of the row.
	 */
	public boolean m_allowChange = true;
	/**
	 * The full path as the listing gives it; a folder's ends in "/".
	 */
	public String m_path;
	/**
	 * The last component of the path, as the listing spells it.
	 */
	public String m_name;

	protected RestoreInfoObject m_first = this;
	protected RestoreInfoObject m_next = null;
	protected DirectoryDateObject m_ddo = null;

	/**
	 * @param strPath		the full path
	 * @param strName		the last component of the path
	 * @param rawBackedUp	the backup time, in seconds
	 */
	public RestoreInfoObject( String strPath, String strName, Long rawBackedUp )
	{
		super( strName );
		m_path = strPath;
		m_name = strName;
		m_rawBackedUp = rawBackedUp;
		setImage( FileUtil.getImageForFileType( FileUtil.getFileType( strName ) ) );
	}

	/**
	 * Makes the object for one line of the server's long backup listing (bplist -l):
	 * "mode owner group size month day time-or-year path", for example
	 * "-rw-r--r-- root other 1024 Mar 12 14:05 /home/u/a.txt" or
	 * "drwxr-xr-x root other 0 Jan 30 2002 /home/u/". The date is read as the backup time (the
	 * listing is asked for with backup dates); a time may carry seconds, and a date without a year
	 * is within the last year.
	 *
	 * @param line		the listing line
	 * @param strDir	the listed directory, ending in "/"
	 * @return			the object (a RestoreDirectoryObject for a folder), or null if the line is
	 *					not an entry directly in strDir
	 */
	public static RestoreInfoObject createFromListing( String line, String strDir )
	{
		Vector tokens = new Vector();
		int pathStart = -1;
		int pos = 0;
		while ( pos < line.length() && pathStart < 0 )
		{
			while ( pos < line.length() && Character.isWhitespace( line.charAt( pos ) ) )
				pos++;
			if ( pos >= line.length() )
				break;
			if ( tokens.size() >= 4 && line.charAt( pos ) == '/' )
			{
				pathStart = pos;
				break;
			}
			int start = pos;
			while ( pos < line.length() && ! Character.isWhitespace( line.charAt( pos ) ) )
				pos++;
			tokens.addElement( line.substring( start, pos ) );
		}
		if ( pathStart < 0 || tokens.size() < 5 )
			return null;

		String path = line.substring( pathStart ).trim();
		String mode = (String)tokens.elementAt( 0 );
		boolean bDir = mode.startsWith( "d" ) || path.endsWith( "/" );
		String bare = ( path.length() > 1 && path.endsWith( "/" ) ) ? path.substring( 0, path.length() - 1 ) : path;
		int slash = bare.lastIndexOf( '/' );
		String name = bare.substring( slash + 1 );
		if ( name.length() == 0 || ! bare.substring( 0, slash + 1 ).equals( strDir ) )
			return null;
		if ( bDir && ! path.endsWith( "/" ) )
			path = path + "/";

		Vector dateTokens = new Vector();
		for ( int i = 4; i < tokens.size(); i++ )
			dateTokens.addElement( tokens.elementAt( i ) );
		Long backedUp = new Long( parseListingDate( dateTokens ) );

		RestoreInfoObject obj = bDir ? new RestoreDirectoryObject( path, name, backedUp )
					     : new RestoreInfoObject( path, name, backedUp );
		try
		{
			obj.m_fileSize = new Long( Long.parseLong( (String)tokens.elementAt( 3 ) ) );
		}
		catch ( NumberFormatException e )
		{
		}
		if ( mode.startsWith( "l" ) )
			obj.setImage( FileUtil.getImageForFileType( 8 ) );
		return obj;
	}

	/**
	 * "Mon DD HH:MM[:SS]" (this year, or last year if that would be in the future) or
	 * "Mon DD YYYY", also with both time and year; 0 if it cannot be read.
	 */
	static long parseListingDate( Vector tokens )
	{
		if ( tokens.size() < 3 )
			return 0;
		String monthName = (String)tokens.elementAt( 0 );
		int month = ( monthName.length() == 3 ) ? MONTHS.indexOf( monthName ) : -1;
		if ( month < 0 || month % 3 != 0 )
			return 0;
		try
		{
			int day = Integer.parseInt( (String)tokens.elementAt( 1 ) );
			int year = -1;
			int hms[] = { 0, 0, 0 };
			for ( int i = 2; i < tokens.size(); i++ )
			{
				String t = (String)tokens.elementAt( i );
				if ( t.indexOf( ':' ) >= 0 )
				{
					String parts[] = t.split( ":" );
					for ( int j = 0; j < parts.length && j < 3; j++ )
						hms[j] = Integer.parseInt( parts[j] );
				}
				else
				{
					year = Integer.parseInt( t );
				}
			}
			Calendar cal = Calendar.getInstance();
			boolean bNoYear = ( year < 0 );
			if ( bNoYear )
				year = cal.get( Calendar.YEAR );
			cal.clear();
			cal.set( year, month / 3, day, hms[0], hms[1], hms[2] );
			if ( bNoYear && cal.getTime().getTime() > System.currentTimeMillis() + 86400000L )
				cal.add( Calendar.YEAR, -1 );
			return cal.getTime().getTime() / 1000L;
		}
		catch ( NumberFormatException e )
		{
			return 0;
		}
	}

	public boolean isContainer()
	{
		return false;
	}

	public String getPath()
	{
		return m_path;
	}

	public SelectableTableObject getFirst()
	{
		return m_first;
	}

	public SelectableTableObject getNext()
	{
		return m_next;
	}

	/**
	 * Links the versions of one name, newest first.
	 */
	static void linkVersions( Vector versions )
	{
		RestoreInfoObject first = (RestoreInfoObject)versions.elementAt( 0 );
		for ( int i = 0; i < versions.size(); i++ )
		{
			RestoreInfoObject v = (RestoreInfoObject)versions.elementAt( i );
			v.m_first = first;
			v.m_next = ( i + 1 < versions.size() ) ? (RestoreInfoObject)versions.elementAt( i + 1 ) : null;
		}
	}

	public DirectoryDateObject getDDO()
	{
		return m_ddo;
	}

	public void setDDO( DirectoryDateObject ddo )
	{
		m_ddo = ddo;
	}

	/**
	 * Full row (bShort false): object, backup date, size, modification date. Short row: object,
	 * size, modification date.
	 */
	public Object[] getRowObjects( boolean bShort )
	{
		if ( bShort )
			return new Object[] { this, m_fileSize, m_rawModified };
		return new Object[] { this, m_rawBackedUp, m_fileSize, m_rawModified };
	}
}
