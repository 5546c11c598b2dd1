package vrts.nbu.client.JBP;

import java.util.StringTokenizer;

import vrts.common.utilities.ResourceTranslator;

/**
 * One backup image of the backup history (ImageListDlg), read from the "IMAGE" line that the
 * server's bpimagelist -l listing gives for each image, laid out as the client backups report
 * reads it. Its space-separated fields, counted from 0: 0 "IMAGE", 1 client, 5 backup id,
 * 6 policy, 7 policy type, 10 schedule, 11 schedule type, 12 retention level, 13 backup time,
 * 14 elapsed time, 15 expiration time, 16 compression, 17 encryption, 18 kilobytes, 19 number of
 * files; the last field, the keyword phrase, may hold spaces: field 42 gives its length and it
 * starts at field 43. Times are epoch seconds; an empty text is "*NULL*".
 */
public class ImageListObject
{
	static final int BACKUP_ID = 5;
	static final int POLICY = 6;
	static final int SCHEDULE_TYPE = 11;
	static final int BACKUP_TIME = 13;
	static final int EXPIRATION = 15;
	static final int COMPRESSION = 16;
	static final int KBYTES = 18;
	static final int FILES = 19;
	static final int KEYWORD_LENGTH = 42;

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
		String[] f = new String[KEYWORD_LENGTH + 2];
		StringTokenizer st = new StringTokenizer( line == null ? "" : line );
		for ( int i = 0; i < f.length && st.hasMoreTokens(); i++ )
			f[i] = st.nextToken();
		if ( !"IMAGE".equals( f[0] ) )
			return;
		m_backupId = text( f[BACKUP_ID] );
		m_className = text( f[POLICY] );
		m_rawBackupDate = number( f[BACKUP_TIME] );
		m_rawExpireDate = new Long( number( f[EXPIRATION] ) );
		m_sizeInKBs = new Long( number( f[KBYTES] ) );
		m_numFiles = new Long( number( f[FILES] ) );
		m_compressed = number( f[COMPRESSION] ) > 0 ? YES : NO;
		int sched = (int) number( f[SCHEDULE_TYPE] );
		m_schedType = sched >= 0 && sched < SCHEDULE_TYPES.length ? SCHEDULE_TYPES[sched] : text( f[SCHEDULE_TYPE] );
		String keyword = f[KEYWORD_LENGTH + 1];
		long length = number( f[KEYWORD_LENGTH] );
		while ( keyword != null && keyword.length() < length && st.hasMoreTokens() )
			keyword = keyword + " " + st.nextToken();
		m_keywordPhrase = text( keyword );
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
