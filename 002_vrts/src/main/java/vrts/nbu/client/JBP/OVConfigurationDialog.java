package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The client's settings, and the dialog (Actions > Specify Machines) that changes them: the server
 * used for backups and restores, the source and destination clients of restores and the source
 * client's policy type. The values shown in the tool bar live in OVInfoPanel; this class keeps the
 * server list, builds the client's server commands and starts its tasks.
 * <p>
 * The server list and client name come from the host's configuration file, the "bp.conf" file
 * beside the bin directory (lines "SERVER = name", the first being the current server, and
 * "CLIENT_NAME = name"); the user's own "bp.conf" in the home directory may set
 * INITIAL_BROWSE_SEARCH_LIMIT (days) and the policy and schedule of user backups and archives.
 */
public class OVConfigurationDialog extends CommonDialog implements LocalizedConstants, ClientConstants
{
	public static final int OK = 0;
	public static final int CANCEL = 1;

	private static String fileSeparator = "/";

	private JBP m_jbp;
	private OVInfoPanel m_infoPanel;
	private ServerRequest m_backgroundServer = null;
	private ServerRequest m_updateServer = null;

	/** Server names, the current one first. */
	private Vector m_servers = new Vector();
	private String m_actualClient;
	private boolean m_bRoot = false;
	private boolean m_allowBackup = true;
	private boolean m_allowRestore = true;
	private boolean m_resolveLinks = true;
	private int m_backupType = 1;
	private int m_browseLimitDays = 0;
	private String m_backupPolicy = null;
	private String m_backupSchedule = null;
	private String m_archivePolicy = null;
	private String m_archiveSchedule = null;
	private boolean m_bLogDirsMade = false;
	private int m_taskCount = 0;
	private int iReturn = CANCEL;

	// dialog components
	DefaultListModel serverListModel = new DefaultListModel();
	JList serverList;
	CommonTextField newServerTF;
	CommonImageButton addBTN;
	CommonImageButton removeBTN;
	CommonImageButton currentBTN;
	CommonTextField sourceClientTF;
	CommonTextField destClientTF;
	LightComboBox policyTypeCB;
	CommonLabel clientNameLB;
	CommonImageButton okBTN;
	CommonImageButton cancelBTN;
	CommonImageButton helpBTN;

	/**
	 * Reads the settings over the client's connection; the screen size and server port of the
	 * caller are not needed, as the connection is already open.
	 */
	public OVConfigurationDialog( String title, JBP jbp, OVInfoPanel infoPanel, int screensize, int serverPort )
	{
		super( jbp.getUIArgumentSupplier() == null ? null : jbp.getUIArgumentSupplier().getFrame(), title, true );
		m_jbp = jbp;
		if ( jbp.getFileSeparator() != null && jbp.getFileSeparator().length() > 0 )
			fileSeparator = jbp.getFileSeparator();

		m_bRoot = jbp.getPC() || "root".equals( jbp.getUser() );
		m_actualClient = getServer().getHost();
		readSettings();
		readAuthorization();

		buildDialog();
		setInfoPanel( infoPanel );
		if ( infoPanel != null )
		{
			infoPanel.setSourceClient( m_actualClient );
			infoPanel.setDestinationClient( m_actualClient );
			infoPanel.resetClientType();
			infoPanel.saveValues();
		}
	}

	//--------------------------------------------------------------------------------
	// Settings read from the host
	//--------------------------------------------------------------------------------

	/**
	 * Reads the server list and client name from the host's configuration file, then the user's
	 * own options. On a PC the settings are not kept in a file, so the list starts empty.
	 */
	private void readSettings()
	{
		String[] lines = readLines( getConfigFilePath() );
		for ( int i = 0; i < lines.length; i++ )
		{
			String[] kv = splitOption( lines[i] );
			if ( kv == null )
				continue;
			if ( kv[0].equals( "SERVER" ) && !m_servers.contains( kv[1] ) )
				m_servers.addElement( kv[1] );
			else if ( kv[0].equals( "CLIENT_NAME" ) )
				m_actualClient = kv[1];
			else
				readUserOption( kv );
		}
		if ( !m_jbp.getPC() )
		{
			lines = readLines( m_jbp.getUserHome() + fileSeparator + "bp.conf" );
			for ( int i = 0; i < lines.length; i++ )
			{
				String[] kv = splitOption( lines[i] );
				if ( kv != null )
					readUserOption( kv );
			}
		}
	}

	private void readUserOption( String[] kv )
	{
		if ( kv[0].equals( "INITIAL_BROWSE_SEARCH_LIMIT" ) )
		{
			try {
				m_browseLimitDays = Integer.parseInt( kv[1] );
			} catch ( NumberFormatException e ) {
			}
		}
		else if ( kv[0].equals( "BPBACKUP_POLICY" ) )
			m_backupPolicy = kv[1];
		else if ( kv[0].equals( "BPBACKUP_SCHED" ) )
			m_backupSchedule = kv[1];
		else if ( kv[0].equals( "BPARCHIVE_POLICY" ) )
			m_archivePolicy = kv[1];
		else if ( kv[0].equals( "BPARCHIVE_SCHED" ) )
			m_archiveSchedule = kv[1];
	}

	/** "KEY = value" gives {KEY, value}; comments, blank and other lines give null. */
	private static String[] splitOption( String line )
	{
		if ( line == null )
			return null;
		int eq = line.indexOf( '=' );
		if ( line.trim().startsWith( "#" ) || eq <= 0 )
			return null;
		String key = line.substring( 0, eq ).trim();
		String value = line.substring( eq + 1 ).trim();
		if ( key.length() == 0 || value.length() == 0 )
			return null;
		return new String[] { key, value };
	}

	private String[] readLines( String path )
	{
		try {
			ServerRequestPacket srp = getServer().readFile( path );
			if ( srp.statusCode == 0 && srp.dataFromServer != null )
				return srp.dataFromServer;
		} catch ( ServerException e ) {
		}
		return new String[0];
	}

	/**
	 * The privileges the server grants this user (bpauthorize -get_privileges through the
	 * argument supplier). They only restrict anything when enhanced authorization (flag 4) is on:
	 * then flag 0 allows backups and archives, flag 1 restores and flag 2 (administrator) both.
	 */
	private void readAuthorization()
	{
		UIArgumentSupplier argSup = m_jbp.getUIArgumentSupplier();
		if ( argSup == null )
			return;
		Boolean[] flags = null;
		try {
			flags = argSup.getAuthorizationFlags();
		} catch ( Exception e ) {
		}
		if ( flags == null || flags.length < 5 || !Boolean.TRUE.equals( flags[4] ) )
			return;
		boolean admin = Boolean.TRUE.equals( flags[2] );
		m_allowBackup = admin || Boolean.TRUE.equals( flags[0] );
		m_allowRestore = admin || Boolean.TRUE.equals( flags[1] );
	}

	/**
	 * Writes the server list back into the host's configuration file: the SERVER lines are
	 * replaced, the current server first, and every other line is kept. Only the superuser on a
	 * UNIX host may change the file.
	 */
	private void saveServerList()
	{
		if ( !m_bRoot || m_jbp.getPC() )
			return;
		String path = getConfigFilePath();
		String[] old = readLines( path );
		Vector lines = new Vector();
		for ( int i = 0; i < m_servers.size(); i++ )
			lines.addElement( "SERVER = " + m_servers.elementAt( i ) );
		for ( int i = 0; i < old.length; i++ )
		{
			String[] kv = splitOption( old[i] );
			if ( kv == null || !kv[0].equals( "SERVER" ) )
				lines.addElement( old[i] );
		}
		String[] arr = new String[lines.size()];
		lines.copyInto( arr );
		try {
			getServer().writeFile( path, arr );
		} catch ( ServerException e ) {
			showError( e.getMessage() );
		}
	}

	//--------------------------------------------------------------------------------
	// Connections and paths
	//--------------------------------------------------------------------------------

	public static String getFileSeparator()
	{
		return fileSeparator;
	}

	public ServerRequest getServer()
	{
		return m_jbp.getServer();
	}

	/**
	 * A second session for loads that the user may interrupt, so the main one stays usable.
	 */
	public synchronized ServerRequest getBackgroundServer()
	{
		if ( m_backgroundServer == null )
			m_backgroundServer = cloneServer();
		return m_backgroundServer;
	}

	/**
	 * Drops the background session (an interrupted load may still hold it) and opens a new one.
	 */
	public synchronized void connectToBackgroundServer()
	{
		if ( m_backgroundServer != null && m_backgroundServer != getServer() )
			m_backgroundServer.StopServerIntf();
		m_backgroundServer = cloneServer();
	}

	/** The session the task progress tab reads the logs with. */
	public synchronized ServerRequest getUpdateServer()
	{
		if ( m_updateServer == null )
			m_updateServer = cloneServer();
		return m_updateServer;
	}

	private ServerRequest cloneServer()
	{
		try {
			return getServer().cloneMe();
		} catch ( ServerException e ) {
			return getServer();
		}
	}

	public JBP getJBP()
	{
		return m_jbp;
	}

	public boolean getPC()
	{
		return m_jbp.getPC();
	}

	public String getUser()
	{
		return m_jbp.getUser();
	}

	public String getUserHome()
	{
		return m_jbp.getUserHome();
	}

	public String getBasePath()
	{
		return m_jbp.getBasePath();
	}

	/** The client's product directory, e.g. "/usr/openv/&lt;product&gt;/", with a trailing separator. */
	private String getProductPath()
	{
		String admin = getAdmincmdPath();
		String tail = "bin" + fileSeparator + "admincmd" + fileSeparator;
		if ( admin != null && admin.endsWith( tail ) )
			return admin.substring( 0, admin.length() - tail.length() );
		return getBasePath();
	}

	/** The administration commands' directory, with a trailing separator. */
	public String getAdmincmdPath()
	{
		return getServer().getNBAdmincmdPath();
	}

	/** The user commands' directory (bpbackup, bparchive, bplist, bprestore), with a trailing separator. */
	public String getBinPath()
	{
		return getProductPath() + "bin" + fileSeparator;
	}

	private String getConfigFilePath()
	{
		return getProductPath() + "bp.conf";
	}

	/**
	 * The task directories of this user: 0 the task files (one "&lt;name&gt;.log.j" per task), 1 the
	 * progress logs ("&lt;name&gt;.log"). Both end in a separator.
	 */
	public String getLogDirectory( int which )
	{
		String userDir = getProductPath() + "logs" + fileSeparator + "user_ops" + fileSeparator
				+ getUser() + fileSeparator;
		return userDir + ( which == 0 ? "jobs" : "logs" ) + fileSeparator;
	}

	/** Wraps program paths in commands, so paths with spaces stay one word. */
	public String getQuoteString()
	{
		return "\"";
	}

	/**
	 * Quotes an argument for the server's shell: single quotes on UNIX (an inner quote becomes
	 * '\''), double quotes on a PC.
	 */
	public String quoteArg( String arg )
	{
		if ( getPC() )
			return "\"" + arg + "\"";
		StringBuffer buf = new StringBuffer( "'" );
		for ( int k = 0; k < arg.length(); ++k )
		{
			char c = arg.charAt( k );
			if ( c == '\'' )
				buf.append( "'\\''" );
			else
				buf.append( c );
		}
		return buf.append( "'" ).toString();
	}

	//--------------------------------------------------------------------------------
	// Machines, types and options
	//--------------------------------------------------------------------------------

	public OVInfoPanel getInfoPanel()
	{
		return m_infoPanel;
	}

	public void setInfoPanel( OVInfoPanel infoPanel )
	{
		if ( m_infoPanel != null )
			m_infoPanel.setConfiguration( null );
		m_infoPanel = infoPanel;
		if ( infoPanel != null )
			infoPanel.setConfiguration( this );
	}

	/** The current server, or null while none is known. */
	public String getServerName()
	{
		return m_servers.isEmpty() ? null : (String) m_servers.elementAt( 0 );
	}

	/**
	 * Adds a server to the list; the first one known becomes the current server. A null or blank
	 * name is ignored. Returns true if the list changed.
	 */
	public boolean addServer( String name )
	{
		if ( name == null || name.trim().length() == 0 || m_servers.contains( name.trim() ) )
			return false;
		m_servers.addElement( name.trim() );
		saveServerList();
		return true;
	}

	/** The source client of restores (the client whose backups are browsed). */
	public String getClient()
	{
		return m_infoPanel == null ? m_actualClient : m_infoPanel.getSourceClient();
	}

	public String getDestinationClient()
	{
		return m_infoPanel == null ? m_actualClient : m_infoPanel.getDestinationClient();
	}

	/** This host's client name. */
	public String getActualClient()
	{
		return m_actualClient;
	}

	/** The policy type of the source client (ClientConstants.PT_*). */
	public int getTypeOfClient()
	{
		return m_infoPanel == null ? getDefaultClientType() : m_infoPanel.getClientType();
	}

	/** The policy type of this host: MS-Windows-NT on a PC, otherwise Standard. */
	public int getDefaultClientType()
	{
		return getPC() ? PT_WINDOWS_NT : PT_STANDARD;
	}

	/** Restore type: 1 normal, 2 archived, 3 true image, 4 raw partition, 6 BE format, 7 both. */
	public int getBackupType()
	{
		return m_backupType;
	}

	public void setBackupType( int type )
	{
		m_backupType = type;
	}

	public boolean getIsRootUser()
	{
		return m_bRoot;
	}

	/** True if the logged-on host is one of the servers of the list. */
	public boolean getIsAServer()
	{
		String host = getServer().getHost();
		for ( int i = 0; i < m_servers.size(); i++ )
		{
			String s = (String) m_servers.elementAt( i );
			if ( s.equalsIgnoreCase( host ) || s.equalsIgnoreCase( m_actualClient ) )
				return true;
		}
		return false;
	}

	public boolean allowBackup()
	{
		return m_allowBackup;
	}

	public boolean allowRestore()
	{
		return m_allowRestore;
	}

	public boolean allowArchive()
	{
		return m_allowBackup;
	}

	/** Raw partitions may be restored by the superuser of a UNIX host only. */
	public boolean getRawPartitions()
	{
		return m_bRoot && !getPC();
	}

	/** 1 for the superuser (or a PC administrator), 0 for other users. */
	public int getUserLevel()
	{
		return m_bRoot ? 1 : 0;
	}

	public boolean getResolveLinks()
	{
		return m_resolveLinks;
	}

	public void setResolveLinks( boolean resolve )
	{
		m_resolveLinks = resolve;
	}

	/** The directory the restore tab shows first: the user's home, or "/" on a PC. */
	public String getCurrentDirectory()
	{
		if ( getPC() || getUserHome() == null )
			return "/";
		String home = getUserHome();
		return home.endsWith( "/" ) ? home : home + "/";
	}

	/** AFS clients are browsed from the cell root. */
	public String getAFSBasePath()
	{
		return "/afs";
	}

	/**
	 * The earliest start date of a restore browse (INITIAL_BROWSE_SEARCH_LIMIT days before
	 * now), or null if no limit is set.
	 */
	public Date getInitialBrowseSearchLimit()
	{
		if ( m_browseLimitDays <= 0 )
			return null;
		return new Date( System.currentTimeMillis() - m_browseLimitDays * 86400000L );
	}

	/**
	 * The directory a typed path names once symbolic links are followed on the host (ls -ld;
	 * a link's line ends in "-> target"). which is 0 for the restore tab. On a PC, or if the
	 * path cannot be listed, the path comes back as typed (with a leading "/").
	 */
	public String getRealDir( int which, String path )
	{
		String dir = path.startsWith( "/" ) ? path : "/" + path;
		if ( getPC() )
			return dir;
		for ( int hops = 0; hops < 16; hops++ )
		{
			String probe = dir.length() > 1 && dir.endsWith( "/" ) ? dir.substring( 0, dir.length() - 1 ) : dir;
			try {
				ServerRequestPacket srp = getServer().execCommand( "ls -ld " + quoteArg( probe ), true );
				if ( srp.statusCode != 0 || srp.dataFromServer == null || srp.dataFromServer.length == 0
						|| !srp.dataFromServer[0].startsWith( "l" ) )
					break;
				int arrow = srp.dataFromServer[0].lastIndexOf( "-> " );
				if ( arrow < 0 )
					break;
				String target = srp.dataFromServer[0].substring( arrow + 3 ).trim();
				if ( !target.startsWith( "/" ) )
					target = probe.substring( 0, probe.lastIndexOf( '/' ) + 1 ) + target;
				dir = target;
			} catch ( ServerException e ) {
				break;
			}
		}
		return dir;
	}

	public void setDefaultButton( JButton button )
	{
		m_jbp.setDefaultButton( button );
	}

	public void setMarkDisplayedEnabled( boolean enable )
	{
		m_jbp.setMarkDisplayedEnabled( enable );
	}

	//--------------------------------------------------------------------------------
	// Server commands
	//--------------------------------------------------------------------------------

	/** Policy type name as bpimagelist -pt takes it. */
	static String getPolicyTypeName( int type )
	{
		for ( int i = 0; i < POLICY_TYPES.length; i++ )
			if ( POLICY_TYPES[i] == type )
				return POLICY_TYPE_NAMES[i];
		return POLICY_TYPE_NAMES[0];
	}

	/** Date argument of bplist and bprestore. */
	static String formatCommandDate( Date d )
	{
		return new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" ).format( d );
	}

	private String keywordOfRestorePanel()
	{
		RestorePanel rp = m_jbp.restorePanel;
		return rp == null ? null : rp.getKeyword();
	}

	/**
	 * The backup images of the source client, newest first, with the documented bpimagelist
	 * command: "bpimagelist -l -client c -M server -d 0 -pt type -st sched [-keyword k]
	 * [-option ...]". Its raw listing gives several lines per image, of which the one starting
	 * "IMAGE" describes the image (see ImageListObject); the command keeps those lines only.
	 * With firstOnly it gives a single line instead: the backup time (epoch seconds) of the
	 * newest full backup (or archive), where a restore browse is likely to start. The selection
	 * runs through the server's shell (awk on UNIX, findstr on a PC, which cannot cut the
	 * first-only time out of the line).
	 */
	public String getImageListCommand( boolean archive, boolean tir, String keyword, boolean firstOnly )
	{
		StringBuffer cmd = new StringBuffer( 256 );
		cmd.append( getQuoteString() ).append( getAdmincmdPath() ).append( "bpimagelist" ).append( getQuoteString() );
		cmd.append( " -l -client " ).append( quoteArg( Util.nullToEmptyString( getClient() ) ) );
		cmd.append( " -M " ).append( quoteArg( Util.nullToEmptyString( getServerName() ) ) );
		cmd.append( " -d 0" );
		cmd.append( " -pt " ).append( getPolicyTypeName( getTypeOfClient() ) );
		if ( archive )
			cmd.append( " -st UARC" );
		else if ( firstOnly )
			cmd.append( " -st FULL" );
		else
			cmd.append( " -st NOT_ARCHIVE" );
		if ( keyword != null && keyword.length() > 0 )
			cmd.append( " -keyword " ).append( quoteArg( keyword ) );
		if ( m_backupType == 6 )
			cmd.append( " -option ONLY_BE" );
		else if ( m_backupType == 7 )
			cmd.append( " -option BE_NB" );
		else if ( tir )
			cmd.append( " -option ONLY_TIR" );
		if ( getPC() )
			cmd.append( " | findstr /B IMAGE" );
		else if ( firstOnly )
			cmd.append( " | awk '$1 == \"IMAGE\" { print $" ).append( ImageListObject.BACKUP_TIME + 1 ).append( "; exit }'" );
		else
			cmd.append( " | grep '^IMAGE '" );
		return cmd.toString();
	}

	/**
	 * The backed-up files of one directory of the source client, with the documented bplist
	 * command: "bplist -C client -S server -t type -s start -e end -l -b -Listseconds -R depth
	 * [-A] [-T] [-k keyword] path". Its long listing gives one line per file: mode, owner, group,
	 * size, date and path, the date being the backup time (-b) with seconds. backupId, showNBU
	 * and device do not change the command; backup types 6 and 7 have no bplist option.
	 */
	public String getRestoreListCommand( String currentPath, int depth, Date startDate, Date endDate,
					     int backupId, boolean archive, boolean bShowNBU,
					     String device, int backupType, boolean bDoingTIR )
	{
		StringBuffer cmd = new StringBuffer( 256 );
		cmd.append( getQuoteString() ).append( getBinPath() ).append( "bplist" ).append( getQuoteString() );
		cmd.append( " -C " ).append( quoteArg( Util.nullToEmptyString( getClient() ) ) );
		cmd.append( " -S " ).append( quoteArg( Util.nullToEmptyString( getServerName() ) ) );
		cmd.append( " -t " ).append( getTypeOfClient() );
		cmd.append( " -s " ).append( quoteArg( formatCommandDate( startDate ) ) );
		cmd.append( " -e " ).append( quoteArg( formatCommandDate( endDate ) ) );
		cmd.append( " -l -b -Listseconds -R " ).append( depth );
		if ( archive )
			cmd.append( " -A" );
		if ( bDoingTIR && backupType == 3 )
			cmd.append( " -T" );
		String keyword = keywordOfRestorePanel();
		if ( keyword != null && keyword.length() > 0 )
			cmd.append( " -k " ).append( quoteArg( keyword ) );
		cmd.append( ' ' ).append( quoteArg( currentPath ) );
		return cmd.toString();
	}

	/** Backup or archive policy and schedule from the user's options, as bpbackup arguments. */
	String getPolicyArguments( boolean archive )
	{
		String policy = archive ? m_archivePolicy : m_backupPolicy;
		String sched = archive ? m_archiveSchedule : m_backupSchedule;
		StringBuffer buf = new StringBuffer();
		if ( policy != null )
			buf.append( " -p " ).append( quoteArg( policy ) );
		if ( sched != null )
			buf.append( " -s " ).append( quoteArg( sched ) );
		return buf.toString();
	}

	/**
	 * Writes a list (of files, or of renames) to a new temporary file on the server and returns
	 * its path.
	 */
	String writeListFile( Vector lines ) throws ServerException
	{
		String[] arr = new String[lines.size()];
		for ( int i = 0; i < arr.length; i++ )
			arr[i] = lines.elementAt( i ).toString();
		ServerRequestPacket srp = getServer().writeFile( arr );
		if ( srp.statusCode != 0 || srp.dataFromServer == null || srp.dataFromServer.length == 0 )
			throw new ServerException( srp.statusCode, srp.errorMessage );
		return srp.dataFromServer[0];
	}

	/**
	 * Starts a user task (a bpbackup, bparchive or bprestore command line) and returns the path of
	 * its progress log. The task gets a task file "&lt;name&gt;.log.j" in the jobs directory, first
	 * "JOB_TYPE t" and "JOB_STATE 1", then, once the command (run with -w, so it returns when the
	 * task ends) has finished on its own session, "JOB_STATE 3" and "STATUS &lt;exit status&gt;". The
	 * command writes its progress to "&lt;name&gt;.log" in the logs directory (-L). Events fired on
	 * pcs make the client show the task progress tab.
	 */
	public String startTask( int jobType, String command, final PropertyChangeSupport pcs ) throws ServerException
	{
		final String jobsDir = getLogDirectory( 0 );
		String logsDir = getLogDirectory( 1 );
		if ( !m_bLogDirsMade )
		{
			String mkdir = getPC() ? "mkdir " : "mkdir -p ";
			getServer().execCommand( new String[] { mkdir + quoteArg( jobsDir ), mkdir + quoteArg( logsDir ) }, false );
			m_bLogDirsMade = true;
		}
		String kind = jobType == JOB_RESTORE ? "restore" : jobType == JOB_ARCHIVE ? "archive" : "backup";
		final String base = kind + "_" + ( System.currentTimeMillis() / 1000 ) + "_" + ( ++m_taskCount ) + LOG_FILE_SUFFIX;
		final String logPath = logsDir + base;
		final String typeLine = KEY_JOB_TYPE + " " + jobType;
		ServerRequestPacket srp = getServer().writeFile( jobsDir + base + JOB_FILE_SUFFIX,
				new String[] { typeLine, KEY_JOB_STATE + " " + STATE_ACTIVE } );
		if ( srp.statusCode != 0 )
			throw new ServerException( srp.statusCode, srp.errorMessage );

		final String fullCommand = command + " -L " + quoteArg( logPath );
		final ServerRequest session = getServer().cloneMe();
		Thread worker = new Thread( "JBP task " + base ) {
			public void run()
			{
				int status;
				try {
					status = session.execCommand( fullCommand, true ).statusCode;
				} catch ( ServerException e ) {
					status = e.getErrorCode() != 0 ? e.getErrorCode() : 1;
				}
				try {
					session.writeFile( jobsDir + base + JOB_FILE_SUFFIX, new String[] { typeLine,
							KEY_JOB_STATE + " " + STATE_DONE, KEY_STATUS + " " + status } );
				} catch ( ServerException e ) {
				}
				session.StopServerIntf();
			}
		};
		worker.setDaemon( true );
		worker.start();
		if ( pcs != null )
			pcs.firePropertyChange( JBP.SHOW_TASK_PROPERTY, null, logPath );
		return logPath;
	}

	//--------------------------------------------------------------------------------
	// The dialog
	//--------------------------------------------------------------------------------

	private void buildDialog()
	{
		JPanel main = new JPanel( new GridBagLayout() );
		main.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( main, BorderLayout.CENTER );

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets( 0, 0, 5, 0 );
		main.add( new CommonLabel( LABc_SERVER_LIST ), gc );

		serverList = new JList( serverListModel );
		serverList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		serverList.setVisibleRowCount( 5 );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridheight = 3;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		gc.insets = new Insets( 0, 0, 5, 10 );
		main.add( new JScrollPane( serverList ), gc );

		currentBTN = new CommonImageButton( BT_Make_Current );
		removeBTN = new CommonImageButton( BT_Remove );
		addBTN = new CommonImageButton( BT_Add );
		gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.NORTH;
		gc.insets = new Insets( 0, 0, 5, 0 );
		main.add( currentBTN, gc );
		gc.gridy = 2;
		main.add( removeBTN, gc );

		newServerTF = new CommonTextField( 20 );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 4;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets( 0, 0, 10, 10 );
		main.add( newServerTF, gc );
		gc.gridx = 1;
		gc.insets = new Insets( 0, 0, 10, 0 );
		main.add( addBTN, gc );

		JPanel fields = new JPanel( new GridLayout( 4, 2, 10, 5 ) );
		fields.add( new CommonLabel( LABc_CLIENT_NAME ) );
		clientNameLB = new CommonLabel( m_actualClient );
		fields.add( clientNameLB );
		fields.add( new CommonLabel( LABc_SOURCE_CLIENT ) );
		sourceClientTF = new CommonTextField( 20 );
		fields.add( sourceClientTF );
		fields.add( new CommonLabel( LABc_DEST_CLIENT ) );
		destClientTF = new CommonTextField( 20 );
		fields.add( destClientTF );
		fields.add( new CommonLabel( LABc_POLICY_TYPE ) );
		policyTypeCB = new LightComboBox( POLICY_TYPE_NAMES );
		fields.add( policyTypeCB );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 5;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.HORIZONTAL;
		main.add( fields, gc );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		okBTN = new CommonImageButton( vrts.LocalizedConstants.BT_OK );
		cancelBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
		helpBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Help );
		buttons.add( okBTN );
		buttons.add( cancelBTN );
		buttons.add( helpBTN );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		getRootPane().setDefaultButton( okBTN );

		ActionListener al = new SymAction();
		okBTN.addActionListener( al );
		cancelBTN.addActionListener( al );
		helpBTN.addActionListener( al );
		addBTN.addActionListener( al );
		removeBTN.addActionListener( al );
		currentBTN.addActionListener( al );
		newServerTF.addActionListener( al );
		pack();
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			Object src = e.getSource();
			if ( src == okBTN )
			{
				if ( applyValues() )
				{
					iReturn = OK;
					setVisible( false );
				}
			}
			else if ( src == cancelBTN )
				setVisible( false );
			else if ( src == helpBTN )
				Util.showHelpTopic( 8, "BARMainHelp", OVConfigurationDialog.this );
			else if ( src == addBTN || src == newServerTF )
			{
				String name = newServerTF.getText().trim();
				if ( name.length() > 0 && !serverListModel.contains( name ) )
					serverListModel.addElement( name );
				newServerTF.setText( "" );
			}
			else if ( src == removeBTN )
			{
				int i = serverList.getSelectedIndex();
				if ( i >= 0 )
					serverListModel.remove( i );
			}
			else if ( src == currentBTN )
			{
				int i = serverList.getSelectedIndex();
				if ( i > 0 )
				{
					Object s = serverListModel.remove( i );
					serverListModel.add( 0, s );
					serverList.setSelectedIndex( 0 );
				}
			}
		}
	}

	/** Fills the dialog from the current settings and shows it centred on the client. */
	public void setVisible( boolean show )
	{
		if ( show )
		{
			iReturn = CANCEL;
			serverListModel.removeAllElements();
			for ( int i = 0; i < m_servers.size(); i++ )
				serverListModel.addElement( m_servers.elementAt( i ) );
			newServerTF.setText( "" );
			sourceClientTF.setText( Util.nullToEmptyString( getClient() ) );
			destClientTF.setText( Util.nullToEmptyString( getDestinationClient() ) );
			policyTypeCB.setSelectedItem( getPolicyTypeName( getTypeOfClient() ) );
			pack();
			Frame f = Util.getFrame( m_jbp );
			if ( f != null )
			{
				Rectangle bd = f.getBounds();
				Rectangle r = getBounds();
				setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
			}
		}
		super.setVisible( show );
	}

	public int getReturn()
	{
		return iReturn;
	}

	/**
	 * Takes over the dialog's values. The info panel tells its listeners (the restore tab and the
	 * client) when the server, a client or the policy type changed. Returns false, with a
	 * message, if a client name is blank.
	 */
	private boolean applyValues()
	{
		String source = sourceClientTF.getText().trim();
		String dest = destClientTF.getText().trim();
		if ( source.length() == 0 || dest.length() == 0 )
		{
			showError( ERR_EMPTY_NAME );
			return false;
		}
		Vector servers = new Vector();
		for ( int i = 0; i < serverListModel.size(); i++ )
			servers.addElement( serverListModel.elementAt( i ) );
		boolean serversChanged = !servers.equals( m_servers );
		String oldServer = getServerName();
		if ( serversChanged )
		{
			m_servers = servers;
			saveServerList();
		}
		int type = POLICY_TYPES[Math.max( 0, policyTypeCB.getSelectedIndex() )];
		boolean serverChanged = oldServer == null ? getServerName() != null : !oldServer.equals( getServerName() );
		if ( m_infoPanel != null )
			m_infoPanel.setValues( source, dest, type, serverChanged );
		return true;
	}

	private void showError( String msg )
	{
		AttentionDialog dlg = new AttentionDialog( this, msg, LAB_MSGBOX, true );
		AttentionDialog.resizeDialog( dlg );
		dlg.setVisible( true );
	}
}
