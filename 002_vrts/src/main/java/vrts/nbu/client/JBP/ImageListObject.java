package vrts.nbu.client.JBP;

import java.util.StringTokenizer;

import vrts.common.utilities.ResourceTranslator;

/**
 * One backup image of the backup history (ImageListDlg), read from the "IMAGE" line that the
 * server's bpimagelist -l listing gives for each image. Its space-separated fields, counted from
 * 0: 0 "IMAGE", 1 client, 2 version, 3 backup id, 4 policy, 5 policy type, 6 proxy client,
 * 7 creator, 8 schedule, 9 schedule type, 10 retention level, 11 backup time, 12 elapsed time,
 * 13 expiration time, 14 compression, 15 encryption, 16 kilobytes, 17 number of files,
 * 18 copies, 19 fragments, 20 files-file compressed, 21 files-file size, 22 software version,
 * 23 name, 24 options, 25 primary copy, 26 image type, 27 true image information,
 * 28 true image expiration, 29 keyword phrase. Times are epoch seconds; an empty text is "*NULL*".
 */
public class ImageListObject
{
	static final int POLICY = 4;
	static final int SCHEDULE_TYPE = 9;
	static final int BACKUP_TIME = 11;
	static final int EXPIRATION = 13;
	static final int COMPRESSION = 14;
	static final int KBYTES = 16;
	static final int FILES = 17;
	static final int KEYWORD = 29;

	/** Schedule types 0 to 4 as bpimagelist numbers them. */
	static final String[] SCHEDULE_TYPES = {
		ResourceTranslator.translateDefaultBundle( "JnBjbpIL0000", "Full Backup" ),
		ResourceTranslator.translateDefaultBundle( "JnBjbpIL0001", "Differential Incremental Backup" ),
		ResourceTranslator.translateDefaultBundle( "JnBjbpIL0002", "User Backup" ),
		ResourceTranslator.translateDefaultBundle( "JnBjbpIL0003", "User Archive" ),
		ResourceTranslator.translateDefaultBundle( "JnBjbpIL0004", "Cumulative Incremental Backup" ) };
	static final String YES = ResourceTranslator.translateDefaultBundle( "JnBjbpIL0005", "Yes" );
	static final String NO = ResourceTranslator.translateDefaultBundle( "JnBjbpIL0006", "No" );

	/** Backup time, epoch seconds (0 if the line could not be read). */
	public long m_rawBackupDate = 0;
	/** Expiration time, epoch seconds. */
	public Long m_rawExpireDate = new Long( 0 );
	public Long m_numFiles = null;
	public Long m_sizeInKBs = null;
	public String m_compressed = "";
	public String m_schedType = "";
	public String m_className = "";
	public String m_keywordPhrase = "";
	public String m_backupId = "";

	public ImageListObject( String line )
	{
		String[] f = new String[KEYWORD + 1];
		StringTokenizer st = new StringTokenizer( line == null ? "" : line );
		for ( int i = 0; i < f.length && st.hasMoreTokens(); i++ )
			f[i] = st.nextToken();
		if ( !"IMAGE".equals( f[0] ) )
			return;
		m_backupId = text( f[3] );
		m_className = text( f[POLICY] );
		m_rawBackupDate = number( f[BACKUP_TIME] );
		m_rawExpireDate = new Long( number( f[EXPIRATION] ) );
		m_sizeInKBs = new Long( number( f[KBYTES] ) );
		m_numFiles = new Long( number( f[FILES] ) );
		m_compressed = number( f[COMPRESSION] ) > 0 ? YES : NO;
		int sched = (int) number( f[SCHEDULE_TYPE] );
		m_schedType = sched >= 0 && sched < SCHEDULE_TYPES.length ? SCHEDULE_TYPES[sched] : text( f[SCHEDULE_TYPE] );
		m_keywordPhrase = text( f[KEYWORD] );
	}

	private static String text( String s )
	{
		return s == null || s.equals( "*NULL*" ) ? "" : s;
	}

	private static long number( String s )
	{
		try {
			return Long.parseLong( s );
		} catch ( Exception e ) {
			return 0;
		}
	}

	public String toString()
	{
		return m_backupId;
	}
}
