/*
 * Searches backups for files. search builds the listing command through restorePanel and runs it
 * on the background server, and addResults turns each line into a RestoreInfoObject. Files whose
 * names match the pattern become table rows, appended to m_found at the same time so that model
 * row i is always m_found element i. Column 0 holds each row's mark. A model listener, silenced by
 * m_bUpdating while the code itself edits the model, unmarks the other versions of a file when the
 * user marks one. Files that were already marked in the restore tab are recorded in
 * m_alreadyFound, so that after OK the caller can read getSelectedFiles and getUnselectedFiles and
 * then call clearHashTables.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Searches the source client's backups for files (Actions > Search Backups): the restore tab's
 * backup listing command (bplist, see OVConfigurationDialog.getRestoreListCommand) runs on the
 * chosen directory, through its subdirectories if asked, and the files whose names match the
 * pattern are listed, one row per backed-up version. The user marks the versions to restore; only
 * one version of a file may be marked. Files already marked in the restore tab start marked.
 * After OK the restore tab takes getSelectedFiles and drops getUnselectedFiles.
 */
public class FindFilesDlg extends CommonDialog implements LocalizedConstants
{
	/**
	 * The values getReturn gives. setVisible(true) resets the result to CANCEL, so only the OK
	 * button gives OK for that showing.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;

	/** Depth of a search through subdirectories (bplist -R). */
	private static final int ALL_LEVELS = 999;

	/** Paths marked in the restore tab (RestoreTree.getSelectedObjects), set before each showing. */
	Vector m_alreadySelected = null;
	/** True while the restore tab shows true image backups. */
	boolean m_bDoingTIR = false;

	private OVConfigurationDialog config;
	private RestorePanel restorePanel;
	private int iReturn = CANCEL;
	/** The row objects (RestoreInfoObject), in table order. */
	private Vector m_found = new Vector();
	/** Path of each already-marked file found, to its first row object. */
	private Hashtable m_alreadyFound = new Hashtable();
	/**
	 * True while the code changes the model itself, so that the listener passes only the user's
	 * own edits of column 0 on to markChanged.
	 */
	private boolean m_bUpdating = false;

	CommonTextField dirTF;
	CommonTextField patternTF;
	JCheckBox subdirsCB;
	CommonImageButton searchBTN;
	DefaultTableModel model;
	JTable resultTable;
	CommonImageButton markAllBTN;
	CommonImageButton unmarkAllBTN;
	CommonImageButton okBTN;
	CommonImageButton cancelBTN;
	CommonImageButton helpBTN;

	public FindFilesDlg( Frame parent, boolean modal, OVConfigurationDialog config, RestorePanel restorePanel )
	{
		super( parent, DG_Search_Backups, modal );
		this.config = config;
		this.restorePanel = restorePanel;

		JPanel query = new JPanel( new GridBagLayout() );
		// The directory starts as the configuration's current directory, the pattern as "*", and
		// the subdirectory search is on.
		dirTF = new CommonTextField( config.getCurrentDirectory(), 30 );
		patternTF = new CommonTextField( "*", 30 );
		subdirsCB = new JCheckBox( LAB_INCLUDE_SUBDIRS, true );
		searchBTN = new CommonImageButton( BT_Search );
		BackupDialog.addRow( query, 0, new CommonLabel( LABc_SEARCH_DIR ), dirTF );
		BackupDialog.addRow( query, 1, new CommonLabel( LABc_SEARCH_PATTERN ), patternTF );
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 2;
		gc.anchor = GridBagConstraints.WEST;
		query.add( subdirsCB, gc );
		gc = new GridBagConstraints();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.gridheight = 2;
		gc.insets = new Insets( 0, 10, 0, 0 );
		query.add( searchBTN, gc );

		// Column class Boolean makes JTable draw and edit column 0 as a check box; no other column
		// can be edited.
		model = new DefaultTableModel( new Object[] { "", LAB_NAME_C, CH_Path, LAB_BDATE_C, LAB_SIZE_C }, 0 ) {
			public Class getColumnClass( int col )
			{
				return col == 0 ? Boolean.class : String.class;
			}
			public boolean isCellEditable( int row, int col )
			{
				return col == 0;
			}
		};
		resultTable = new JTable( model );
		resultTable.getColumnModel().getColumn( 0 ).setMaxWidth( 30 );
		model.addTableModelListener( new TableModelListener() {
			public void tableChanged( TableModelEvent e )
			{
				if ( !m_bUpdating && e.getType() == TableModelEvent.UPDATE && e.getColumn() == 0 )
					markChanged( e.getFirstRow() );
			}
		} );
		JPanel results = new JPanel( new BorderLayout( 0, 5 ) );
		results.setBorder( new TitledBorder( LAB_SEARCH_RESULTS ) );
		results.add( new JScrollPane( resultTable ), BorderLayout.CENTER );
		JPanel markButtons = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		markAllBTN = new CommonImageButton( BT_Mark_All );
		unmarkAllBTN = new CommonImageButton( BT_Unmark_All );
		markButtons.add( markAllBTN );
		markButtons.add( unmarkAllBTN );
		results.add( markButtons, BorderLayout.SOUTH );

		JPanel main = new JPanel( new BorderLayout( 0, 10 ) );
		main.setBorder( new EmptyBorder( 10, 10, 0, 10 ) );
		main.add( query, BorderLayout.NORTH );
		main.add( results, BorderLayout.CENTER );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		okBTN = new CommonImageButton( vrts.LocalizedConstants.BT_OK );
		cancelBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
		helpBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Help );
		buttons.add( okBTN );
		buttons.add( cancelBTN );
		buttons.add( helpBTN );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( main, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		// Enter in the dialog runs a search rather than OK, so closing with OK always takes a
		// click.
		getRootPane().setDefaultButton( searchBTN );

		// One listener, dispatched by source. Enter in the directory or pattern field also starts
		// a search.
		ActionListener al = new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				Object src = e.getSource();
				if ( src == searchBTN || src == patternTF || src == dirTF )
					search();
				else if ( src == markAllBTN || src == unmarkAllBTN )
					markAll( src == markAllBTN );
				else if ( src == okBTN )
				{
					iReturn = OK;
					setVisible( false );
				}
				else if ( src == cancelBTN )
					setVisible( false );
				else if ( src == helpBTN )
					Util.showHelpTopic( 8, "BARMainHelp", FindFilesDlg.this );
			}
		};
		searchBTN.addActionListener( al );
		patternTF.addActionListener( al );
		dirTF.addActionListener( al );
		markAllBTN.addActionListener( al );
		unmarkAllBTN.addActionListener( al );
		okBTN.addActionListener( al );
		cancelBTN.addActionListener( al );
		helpBTN.addActionListener( al );
		setSize( 640, 480 );
	}

	public int getReturn()
	{
		return iReturn;
	}

	/**
	 * Each showing starts with no results and a CANCEL result. m_alreadyFound therefore only
	 * reflects searches made during this showing.
	 */
	public void setVisible( boolean show )
	{
		if ( show )
		{
			iReturn = CANCEL;
			clearResults();
			if ( getParent() != null )
			{
				Rectangle bd = getParent().getBounds();
				Rectangle r = getBounds();
				setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
			}
		}
		super.setVisible( show );
	}

	/**
	 * Empties the model rows, m_found and m_alreadyFound together, so that rows and row objects
	 * stay in step.
	 */
	private void clearResults()
	{
		m_bUpdating = true;
		model.setRowCount( 0 );
		m_bUpdating = false;
		m_found.removeAllElements();
		m_alreadyFound.clear();
	}

	/**
	 * Runs the listing and fills the table with the matching files. Entries the listing gives for
	 * directories are left out.
	 */
	void search()
	{
		// A new search replaces the old results, and any marks made on them are lost.
		clearResults();
		String dir = dirTF.getText().trim();
		// The directory gets a leading and a trailing slash and is written back to the field. For
		// example, "home/u" becomes "/home/u/", and an empty entry becomes "/".
		if ( !dir.startsWith( "/" ) )
			dir = "/" + dir;
		if ( !dir.endsWith( "/" ) )
			dir = dir + "/";
		dirTF.setText( dir );
		String pattern = patternTF.getText().trim();
		if ( pattern.length() == 0 )
			pattern = "*";
		// Lists every level when subdirectories are included, otherwise one level. The true image
		// setting of the restore tab passes through.
		String command = restorePanel.getRestoreListCommand( dir, subdirsCB.isSelected() ? ALL_LEVELS : 1,
								     0, true, "", m_bDoingTIR );
		setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
		ServerRequestPacket srp = null;
		String error = null;
		try {
			// If the server call fails, its message is shown, the background connection is made
			// again, and no rows are added.
			ServerRequest server = config.getBackgroundServer();
			srp = server.execCommand( command, true );
			// Any non-zero status except 227 becomes an error and no lines are parsed; a status of
			// 227 is handled like 0.
			if ( srp.statusCode != 0 && srp.statusCode != 227 )
				error = Util.format( ERR_EXIT_STATUS, new Object[] { Util.nullToEmptyString( srp.errorMessage ),
										     new Integer( srp.statusCode ) } );
		} catch ( ServerException e ) {
			error = e.getErrorMsg();
			config.connectToBackgroundServer();
		}
		if ( error == null && srp != null )
			addResults( srp.dataFromServer, pattern );
		// The cursor is restored before either message dialog opens. An error message is shown in
		// place of the no-match message.
		setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
		if ( error != null )
			showMessage( error );
		else if ( m_found.isEmpty() )
			showMessage( LAB_SEARCH_NONE );
	}

	private void addResults( String[] lines, String pattern )
	{
		m_bUpdating = true;
		for ( int i = 0; lines != null && i < lines.length; i++ )
		{
			// The path starts at the first " /" in the line; lines without one are skipped, and
			// paths ending in "/" are directories and are skipped too. For "... /home/u/a.txt" the
			// path is "/home/u/a.txt" and the parent is "/home/u/".
			int slash = lines[i].indexOf( " /" );
			if ( slash < 0 )
				continue;
			String path = lines[i].substring( slash + 1 ).trim();
			if ( path.endsWith( "/" ) )
				continue;
			String parent = path.substring( 0, path.lastIndexOf( '/' ) + 1 );
			RestoreInfoObject rio = RestoreInfoObject.createFromListing( lines[i], parent );
			// Skips a line if it gives no object, gives a container, or has a name that does not
			// match the pattern as StringPlus.findString decides.
			if ( rio == null || rio.isContainer() || !new StringPlus( rio.m_name ).findString( pattern, true ) )
				continue;
			// Only the first row found for an already-marked path starts marked, and that row
			// object is the one stored in m_alreadyFound; later versions of the same file start
			// unmarked.
			boolean marked = m_alreadySelected != null && m_alreadySelected.contains( path )
					&& !m_alreadyFound.containsKey( path );
			if ( marked )
				m_alreadyFound.put( path, rio );
			m_found.addElement( rio );
			// The backup time is in seconds, so it is multiplied by 1000 for Date: 1000000000
			// becomes 1000000000000 ms. A missing time is shown as the epoch.
			long backedUp = rio.m_rawBackedUp == null ? 0 : rio.m_rawBackedUp.longValue();
			model.addRow( new Object[] { Boolean.valueOf( marked ), rio.m_name, parent,
						     ResourceTranslator.formatDateTime( new Date( backedUp * 1000L ) ),
						     rio.m_fileSize == null ? "" : rio.m_fileSize.toString() } );
		}
		m_bUpdating = false;
	}

	/** Marking a version unmarks the other versions of the same file. */
	private void markChanged( int row )
	{
		// Acts only when a row becomes marked, because unmarking leaves the other rows alone. The
		// bounds check guards against event rows outside m_found.
		if ( row < 0 || row >= m_found.size() || !Boolean.TRUE.equals( model.getValueAt( row, 0 ) ) )
			return;
		String path = ((RestoreInfoObject) m_found.elementAt( row )).m_path;
		// The guard keeps these FALSE writes from coming back into markChanged.
		m_bUpdating = true;
		for ( int i = 0; i < m_found.size(); i++ )
			if ( i != row && path.equals( ((RestoreInfoObject) m_found.elementAt( i )).m_path ) )
				model.setValueAt( Boolean.FALSE, i, 0 );
		m_bUpdating = false;
	}

	/** Marks the newest version of every file found, or unmarks all. */
	private void markAll( boolean mark )
	{
		m_bUpdating = true;
		for ( int i = 0; i < m_found.size(); i++ )
		{
			RestoreInfoObject rio = (RestoreInfoObject) m_found.elementAt( i );
			// A row is marked only if it is the very object newestVersion returns, so exactly one
			// version per path is marked.
			model.setValueAt( Boolean.valueOf( mark && rio == newestVersion( rio.m_path ) ), i, 0 );
		}
		m_bUpdating = false;
	}

	/**
	 * Scans every row found on each call, so markAll does work in proportion to the square of the
	 * row count. Ties go to the earliest row because the comparison is strict: with times 100, 200
	 * and 200, the second row wins.
	 */
	private RestoreInfoObject newestVersion( String path )
	{
		RestoreInfoObject best = null;
		for ( int i = 0; i < m_found.size(); i++ )
		{
			RestoreInfoObject rio = (RestoreInfoObject) m_found.elementAt( i );
			if ( rio.m_path.equals( path ) && ( best == null || time( rio ) > time( best ) ) )
				best = rio;
		}
		return best;
	}

	private static long time( RestoreInfoObject rio )
	{
		// A missing backup time counts as 0, so such a version is never newer than one with a
		// time.
		return rio.m_rawBackedUp == null ? 0 : rio.m_rawBackedUp.longValue();
	}

	/**
	 * The marked files, one version each; with mostRecent the newest version found of each marked
	 * file instead of the version marked.
	 */
	public RestoreInfoObject[] getSelectedFiles( boolean mostRecent )
	{
		Vector v = new Vector();
		for ( int i = 0; i < m_found.size(); i++ )
		{
			if ( !Boolean.TRUE.equals( model.getValueAt( i, 0 ) ) )
				continue;
			RestoreInfoObject rio = (RestoreInfoObject) m_found.elementAt( i );
			// With mostRecent, a marked older version is replaced by the newest row object found
			// for the same path.
			v.addElement( mostRecent ? newestVersion( rio.m_path ) : rio );
		}
		RestoreInfoObject[] arr = new RestoreInfoObject[v.size()];
		v.copyInto( arr );
		return arr;
	}

	/** Files that were marked in the restore tab and that the user unmarked here. */
	public RestoreInfoObject[] getUnselectedFiles()
	{
		Vector v = new Vector();
		// For each path that started marked, its stored first row object is returned only if no
		// row of that path is marked now. Marking another version of the same file therefore keeps
		// it off this list.
		java.util.Enumeration paths = m_alreadyFound.keys();
		while ( paths.hasMoreElements() )
		{
			String path = (String) paths.nextElement();
			boolean stillMarked = false;
			for ( int i = 0; i < m_found.size() && !stillMarked; i++ )
				stillMarked = path.equals( ((RestoreInfoObject) m_found.elementAt( i )).m_path )
						&& Boolean.TRUE.equals( model.getValueAt( i, 0 ) );
			if ( !stillMarked )
				v.addElement( m_alreadyFound.get( path ) );
		}
		RestoreInfoObject[] arr = new RestoreInfoObject[v.size()];
		v.copyInto( arr );
		return arr;
	}

	/** Drops the results and the restore tab's marks once the restore tab has taken them. */
	public void clearHashTables()
	{
		// Forgets the restore tab's marks as well, so they must be set again before the next
		// showing.
		clearResults();
		m_alreadySelected = null;
	}

	private void showMessage( String msg )
	{
		AttentionDialog dlg = new AttentionDialog( this, msg, LAB_MSGBOX, true );
		AttentionDialog.resizeDialog( dlg );
		dlg.setVisible( true );
	}
}
