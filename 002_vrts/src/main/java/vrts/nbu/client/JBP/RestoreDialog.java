/*
 * A modal dialog that confirms and starts a restore of the marked paths. setFiles supplies the
 * paths. Each setVisible(true) resets the result to CANCEL, re-reads the server, clients and date
 * range from config and restorePanel, and centres the dialog over its parent. Start runs
 * startPressed, which validates the input and hands off to startRestore. startRestore writes the
 * list and rename files through config, builds the command line and starts the task. getReturn
 * becomes OK only once a task has started, and startRestore can also be called directly without
 * showing the dialog.
 */
package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import vrts.common.server.ServerException;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Confirms a restore of the marked files and starts it: to the original location or below another
 * directory, overwriting existing files or not. The task runs the server's user restore command,
 * bprestore, with the file list (and, for another location, a rename file of
 * "change &lt;path&gt; to &lt;new path&gt;" lines) written to server files:
 * "bprestore -S server -C source_client -D destination_client -t policy_type -s start -e end
 * [-A] [-T] [-r] [-K] [-k keyword] [-R rename_file] -w -f listfile -L progress_log".
 */
public class RestoreDialog extends CommonDialog implements LocalizedConstants, ClientConstants
{
	/**
	 * Values returned by getReturn; closing or cancelling the dialog leaves CANCEL, because
	 * showing it resets iReturn.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;

	/**
	 * Prefix and separator of each rename-file line that startRestore builds.
	 */
	private static final String CHANGE = "change ";
	private static final String TO = " to ";

	private OVConfigurationDialog config;
	private RestorePanel restorePanel;
	/**
	 * Stays null until setPropertyChangeSupport is called; it is passed to startTask unchanged.
	 */
	private PropertyChangeSupport propChgSupt = null;
	/**
	 * Empty until setFiles is called, and startPressed refuses to start while it is empty.
	 */
	private Vector m_files = new Vector();
	private int iReturn = CANCEL;

	CommonLabel serverLB;
	CommonLabel sourceLB;
	CommonLabel destLB;
	CommonLabel rangeLB;
	JList fileList;
	JRadioButton originalRB;
	JRadioButton alternateRB;
	CommonTextField alternateTF;
	JCheckBox overwriteCB;
	CommonImageButton startBTN;
	CommonImageButton cancelBTN;
	CommonImageButton helpBTN;

	public RestoreDialog( Frame parent, OVConfigurationDialog config, RestorePanel restorePanel )
	{
		super( parent, DG_Restore_Files, true );
		this.config = config;
		this.restorePanel = restorePanel;

		JPanel main = new JPanel( new GridBagLayout() );
		main.setBorder( new EmptyBorder( 10, 10, 0, 10 ) );
		serverLB = new CommonLabel( "" );
		sourceLB = new CommonLabel( "" );
		destLB = new CommonLabel( "" );
		rangeLB = new CommonLabel( "" );
		// Rows 0 to 3 hold the label pairs, so the grid rows below continue from 4.
		BackupDialog.addRow( main, 0, new CommonLabel( LABc_SERVER ), serverLB );
		BackupDialog.addRow( main, 1, new CommonLabel( LABc_SOURCE_CLIENT ), sourceLB );
		BackupDialog.addRow( main, 2, new CommonLabel( LABc_DEST_CLIENT ), destLB );
		BackupDialog.addRow( main, 3, new CommonLabel( LAB_DATE_RANGE + ":" ), rangeLB );

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 4;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets( 10, 0, 2, 0 );
		main.add( new CommonLabel( LABc_MARKED_FILES ), gc );
		fileList = new JList();
		fileList.setVisibleRowCount( 8 );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 5;
		gc.gridwidth = 2;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		// The file list takes all extra space, so it grows when the dialog is resized while the
		// other rows keep their height.
		gc.fill = GridBagConstraints.BOTH;
		main.add( new JScrollPane( fileList ), gc );

		originalRB = new JRadioButton( LAB_ORIGINAL_LOCATION, true );
		alternateRB = new JRadioButton( LAB_ALTERNATE_LOCATION );
		ButtonGroup group = new ButtonGroup();
		group.add( originalRB );
		group.add( alternateRB );
		alternateTF = new CommonTextField( 30 );
		// Disabled while the original location is selected; the shared listener switches it with
		// the radio buttons.
		alternateTF.setEnabled( false );
		overwriteCB = new JCheckBox( LAB_OVERWRITE );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.gridy = 6;
		gc.insets = new Insets( 10, 0, 0, 0 );
		main.add( originalRB, gc );
		gc.insets = new Insets( 0, 0, 0, 0 );
		gc.gridy = 7;
		main.add( alternateRB, gc );
		gc.gridy = 8;
		gc.insets = new Insets( 0, 20, 0, 0 );
		main.add( alternateTF, gc );
		gc.gridy = 9;
		gc.insets = new Insets( 5, 0, 0, 0 );
		main.add( overwriteCB, gc );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		startBTN = new CommonImageButton( BT_Start_Restore );
		cancelBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
		helpBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Help );
		buttons.add( startBTN );
		buttons.add( cancelBTN );
		buttons.add( helpBTN );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( main, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		getRootPane().setDefaultButton( startBTN );

		// One listener serves all five buttons. Any source other than the three push buttons is a
		// radio button, so the last branch ties the text field's enabled state to alternateRB.
		ActionListener al = new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				Object src = e.getSource();
				if ( src == startBTN )
					startPressed();
				else if ( src == cancelBTN )
					setVisible( false );
				else if ( src == helpBTN )
					Util.showHelpTopic( 8, "BARMainHelp", RestoreDialog.this );
				else
					alternateTF.setEnabled( alternateRB.isSelected() );
			}
		};
		startBTN.addActionListener( al );
		cancelBTN.addActionListener( al );
		helpBTN.addActionListener( al );
		// Both radio buttons need the listener, so that choosing the original location disables
		// the field again.
		originalRB.addActionListener( al );
		alternateRB.addActionListener( al );
		// Packing here gives getBounds a real size before the first showing, which the centring in
		// setVisible relies on.
		pack();
	}

	/** Events fired here make the client show the task progress tab. */
	public void setPropertyChangeSupport( PropertyChangeSupport pcs )
	{
		propChgSupt = pcs;
	}

	/** The paths to restore, as the source client named them. */
	public void setFiles( Vector paths )
	{
		m_files = paths == null ? new Vector() : paths;
		fileList.setListData( m_files );
	}

	public int getReturn()
	{
		return iReturn;
	}

	public void setVisible( boolean show )
	{
		if ( show )
		{
			iReturn = CANCEL;
			// The labels are refreshed on every showing because the configuration and date range
			// can change between showings.
			serverLB.setText( Util.nullToEmptyString( config.getServerName() ) );
			sourceLB.setText( Util.nullToEmptyString( config.getClient() ) );
			destLB.setText( Util.nullToEmptyString( config.getDestinationClient() ) );
			rangeLB.setText( ResourceTranslator.formatDateTime( restorePanel.getStartDate() ) + " - "
					 + ResourceTranslator.formatDateTime( restorePanel.getEndDate() ) );
			if ( getParent() != null )
			{
				Rectangle bd = getParent().getBounds();
				Rectangle r = getBounds();
				// Centres the dialog over its parent; for example, a parent at x 100 with width
				// 800 and a dialog 400 wide gives x = 100 + (800 - 400) / 2 = 300.
				setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
			}
		}
		super.setVisible( show );
	}

	private void startPressed()
	{
		// The checks run in order: the first failure shows its message and leaves the dialog open
		// for correction.
		if ( m_files.isEmpty() )
		{
			showMessage( ERR_NO_FILES_MARKED );
			return;
		}
		if ( config.getServerName() == null )
		{
			showMessage( ERR_NBSERVER );
			return;
		}
		String dest = null;
		if ( alternateRB.isSelected() )
		{
			// Trimmed, so a text of only spaces counts as no destination.
			dest = alternateTF.getText().trim();
			if ( dest.length() == 0 )
			{
				showMessage( ERR_NO_DESTINATION );
				return;
			}
		}
		// A null result means startRestore has already shown the error, so the dialog stays open
		// with CANCEL.
		if ( startRestore( m_files, dest, overwriteCB.isSelected() ) != null )
		{
			iReturn = OK;
			setVisible( false );
		}
	}

	/**
	 * Starts a restore of the paths without showing the dialog, from the backups of the restore
	 * tab's date range, restore type and keyword. destDir null restores to the original location.
	 * Returns the task's progress log, or null after telling the user why it failed.
	 */
	public String startRestore( Vector paths, String destDir, boolean overwrite )
	{
		// The restore tab's settings are read at call time, not when the dialog was shown.
		int type = restorePanel.getBackupType();
		Date start = restorePanel.getStartDate();
		Date end = restorePanel.getEndDate();
		String keyword = restorePanel.getKeyword();
		try {
			String listFile = config.writeListFile( paths );
			String renameFile = null;
			if ( destDir != null )
			{
				// Drops one trailing slash or backslash so the join below adds no doubled
				// separator. For example, destination "/tmp/" and path "/home/a" give "change
				// /home/a to /tmp/home/a", while a path "x" without a leading slash gives
				// "/tmp/x".
				String base = destDir.endsWith( "/" ) || destDir.endsWith( "\\" )
						? destDir.substring( 0, destDir.length() - 1 ) : destDir;
				Vector renames = new Vector();
				for ( int i = 0; i < paths.size(); i++ )
				{
					String p = paths.elementAt( i ).toString();
					renames.addElement( CHANGE + p + TO + base + ( p.startsWith( "/" ) ? "" : "/" ) + p );
				}
				renameFile = config.writeListFile( renames );
			}
			StringBuffer cmd = new StringBuffer( 256 );
			// Only the executable path is wrapped in the quote string; every other text argument
			// goes through quoteArg.
			cmd.append( config.getQuoteString() ).append( config.getBinPath() );
			cmd.append( "bprestore" ).append( config.getQuoteString() );
			cmd.append( " -S " ).append( config.quoteArg( config.getServerName() ) );
			cmd.append( " -C " ).append( config.quoteArg( config.getClient() ) );
			cmd.append( " -D " ).append( config.quoteArg( config.getDestinationClient() ) );
			cmd.append( " -t " ).append( config.getTypeOfClient() );
			cmd.append( " -s " ).append( config.quoteArg( OVConfigurationDialog.formatCommandDate( start ) ) );
			cmd.append( " -e " ).append( config.quoteArg( OVConfigurationDialog.formatCommandDate( end ) ) );
			// Any other backup type adds none of these flags.
			if ( type == 2 )
				cmd.append( " -A" );
			else if ( type == 3 )
				cmd.append( " -T" );
			else if ( type == 4 )
				cmd.append( " -r" );
			// -K is added only when overwriting existing files was not chosen.
			if ( !overwrite )
				cmd.append( " -K" );
			// A null or empty keyword leaves out -k entirely.
			if ( keyword != null && keyword.length() > 0 )
				cmd.append( " -k " ).append( config.quoteArg( keyword ) );
			if ( renameFile != null )
				cmd.append( " -R " ).append( config.quoteArg( renameFile ) );
			// -w and the list file are appended last in every case; the finished string is handed
			// to startTask, whose return value is the progress log returned to the caller.
			cmd.append( " -w -f " ).append( config.quoteArg( listFile ) );
			return config.startTask( JOB_RESTORE, cmd.toString(), propChgSupt );
		} catch ( ServerException e ) {
			// A ServerException from writing either file or from starting the task ends up here; a
			// null error text shows as empty inside the message.
			showMessage( Util.format( ERR_START_JOB, Util.nullToEmptyString( e.getErrorMsg() ) ) );
			return null;
		}
	}

	private void showMessage( String msg )
	{
		// The attention box is modal and owned by this dialog, so the call blocks until the user
		// closes it.
		AttentionDialog dlg = new AttentionDialog( this, msg, LAB_MSGBOX, true );
		AttentionDialog.resizeDialog( dlg );
		dlg.setVisible( true );
	}
}
