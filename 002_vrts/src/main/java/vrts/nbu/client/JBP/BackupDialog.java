/*
 * A modal dialog that lists the paths to back up, shows the server and client, and lets the user
 * choose backup or archive and a keyword before starting the job. The caller passes in the paths
 * with setFiles and may set the policy type and property change support, then shows the dialog and
 * reads getReturn after it closes. Start checks the paths and the server, then calls startBackup.
 * startBackup writes the paths to a list file, builds the command line from the config and hands
 * it to config.startTask. startBackup can also be called without showing the dialog, and it
 * reports its own errors.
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
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.server.ServerException;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.Util;

/**
 * Confirms a backup of the marked files and starts it: the user chooses backup or archive and a
 * keyword phrase. The task runs the server's user backup command, bpbackup (bparchive for an
 * archive), with the file list written to a server file:
 * "bpbackup -S server -t policy_type [-p policy] [-s schedule] [-k keyword] -w -f listfile
 * -L progress_log".
 */
public class BackupDialog extends CommonDialog implements LocalizedConstants, ClientConstants
{
	/**
	 * Values of getReturn once the dialog has closed.
	 */
	public static final int OK = 0;
	public static final int CANCEL = 1;

	private OVConfigurationDialog config;
	private PropertyChangeSupport propChgSupt = null;
	/**
	 * Never null, because setFiles replaces null with an empty Vector, so the isEmpty check in
	 * startPressed always works.
	 */
	private Vector m_files = new Vector();
	/**
	 * Written after -t; set to the config's default client type until setPolicyType is called.
	 */
	private int m_policyType;
	/**
	 * Becomes OK only when Start actually started a task; Cancel, closing the window or a failed
	 * start leave it at CANCEL.
	 */
	private int iReturn = CANCEL;

	CommonLabel serverLB;
	CommonLabel clientLB;
	JList fileList;
	JRadioButton backupRB;
	JRadioButton archiveRB;
	CommonTextField keywordTF;
	CommonImageButton startBTN;
	CommonImageButton cancelBTN;
	CommonImageButton helpBTN;

	/**
	 * Lays out rows 0–5 of a GridBag: server, client, the marked-files label, the list, the type
	 * panel and the keyword. The buttons go in a right-aligned row at the bottom.
	 */
	public BackupDialog( Frame parent, OVConfigurationDialog config )
	{
		super( parent, DG_Backup_Files, true );
		this.config = config;
		m_policyType = config.getDefaultClientType();

		JPanel main = new JPanel( new GridBagLayout() );
		main.setBorder( new EmptyBorder( 10, 10, 0, 10 ) );
		serverLB = new CommonLabel( "" );
		clientLB = new CommonLabel( "" );
		addRow( main, 0, new CommonLabel( LABc_SERVER ), serverLB );
		addRow( main, 1, new CommonLabel( LABc_CLIENT_NAME ), clientLB );

		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 2;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets( 10, 0, 2, 0 );
		main.add( new CommonLabel( LABc_MARKED_FILES ), gc );
		fileList = new JList();
		fileList.setVisibleRowCount( 8 );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 3;
		gc.gridwidth = 2;
		gc.weightx = 1.0;
		// The list is the only cell with weighty, so it takes all extra height when the dialog is
		// resized.
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		main.add( new JScrollPane( fileList ), gc );

		JPanel typePanel = new JPanel( new GridBagLayout() );
		typePanel.setBorder( new TitledBorder( LAB_BACKUP_TYPE ) );
		backupRB = new JRadioButton( LAB_DO_BACKUP, true );
		archiveRB = new JRadioButton( LAB_DO_ARCHIVE );
		// While archiving is not allowed, the user cannot select the archive button, so Start
		// sends a backup.
		archiveRB.setEnabled( config.allowArchive() );
		ButtonGroup group = new ButtonGroup();
		group.add( backupRB );
		group.add( archiveRB );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.weightx = 1.0;
		typePanel.add( backupRB, gc );
		typePanel.add( archiveRB, gc );
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 4;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets( 10, 0, 0, 0 );
		main.add( typePanel, gc );

		keywordTF = new CommonTextField( 30 );
		addRow( main, 5, new CommonLabel( LABc_KEYWORD ), keywordTF );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		startBTN = new CommonImageButton( BT_Start_Backup );
		cancelBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
		helpBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Help );
		buttons.add( startBTN );
		buttons.add( cancelBTN );
		buttons.add( helpBTN );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( main, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		// Pressing Enter acts as Start.
		getRootPane().setDefaultButton( startBTN );

		// One listener serves all three buttons and dispatches on the event source. Cancel only
		// hides the dialog, so iReturn stays CANCEL.
		ActionListener al = new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				Object src = e.getSource();
				if ( src == startBTN )
					startPressed();
				else if ( src == cancelBTN )
					setVisible( false );
				else if ( src == helpBTN )
					Util.showHelpTopic( 8, "BARMainHelp", BackupDialog.this );
			}
		};
		startBTN.addActionListener( al );
		cancelBTN.addActionListener( al );
		helpBTN.addActionListener( al );
		// Sizes the dialog to its contents; setVisible later centres it using this size.
		pack();
	}

	/**
	 * Puts a label in column 0 and its value in column 1; the value stretches to fill the row's
	 * width.
	 */
	static void addRow( JPanel panel, int row, CommonLabel label, java.awt.Component value )
	{
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = row;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets( 5, 0, 0, 10 );
		panel.add( label, gc );
		gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = row;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets( 5, 0, 0, 0 );
		panel.add( value, gc );
	}

	/** Events fired here make the client show the task progress tab. */
	public void setPropertyChangeSupport( PropertyChangeSupport pcs )
	{
		propChgSupt = pcs;
	}

	/** The paths to back up. */
	public void setFiles( Vector paths )
	{
		m_files = paths == null ? new Vector() : paths;
		// The list shows the same Vector that Start checks and sends.
		fileList.setListData( m_files );
	}

	/** Policy type of the backup (option -t); this host's own type unless set. */
	public void setPolicyType( int type )
	{
		m_policyType = type;
	}

	public int getReturn()
	{
		return iReturn;
	}

	public void setVisible( boolean show )
	{
		if ( show )
		{
			// Reset on every show, so an OK from an earlier showing cannot be read again.
			iReturn = CANCEL;
			serverLB.setText( Util.nullToEmptyString( config.getServerName() ) );
			clientLB.setText( config.getActualClient() );
			if ( getParent() != null )
			{
				Rectangle bd = getParent().getBounds();
				Rectangle r = getBounds();
				// Centres the dialog on its parent. For example, a parent at x=100 with width 800
				// and a dialog 400 wide gives x = 100 + (800 - 400) / 2 = 300.
				setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
			}
		}
		super.setVisible( show );
	}

	private void startPressed()
	{
		// The checks run in order: no paths, then no server. Each shows a message and leaves the
		// dialog open.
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
		// Whitespace is trimmed from the keyword, so a blank keyword adds no -k option.
		String log = startBackup( m_files, archiveRB.isSelected() ? JOB_ARCHIVE : JOB_BACKUP,
					  m_policyType, keywordTF.getText().trim() );
		// A null log means startBackup has already shown the error; the dialog stays open so the
		// user can try again.
		if ( log != null )
		{
			iReturn = OK;
			setVisible( false );
		}
	}

	/**
	 * Starts a backup (JOB_BACKUP) or archive (JOB_ARCHIVE) of the paths without showing the
	 * dialog. Returns the task's progress log, or null after telling the user why it failed.
	 */
	public String startBackup( Vector paths, int backupType, int policyType, String keyword )
	{
		// This one flag chooses both the program name and the policy arguments.
		boolean archive = backupType == JOB_ARCHIVE;
		try {
			// The list file is written before the command is built; a ServerException here or from
			// startTask goes to the catch below.
			String listFile = config.writeListFile( paths );
			StringBuffer cmd = new StringBuffer( 256 );
			// The quote string wraps the whole program path, bin directory plus program name, so
			// it stays one token. Values after -S, -k and -f go through quoteArg.
			cmd.append( config.getQuoteString() ).append( config.getBinPath() );
			cmd.append( archive ? "bparchive" : "bpbackup" ).append( config.getQuoteString() );
			cmd.append( " -S " ).append( config.quoteArg( config.getServerName() ) );
			cmd.append( " -t " ).append( policyType );
			cmd.append( config.getPolicyArguments( archive ) );
			if ( keyword != null && keyword.length() > 0 )
				cmd.append( " -k " ).append( config.quoteArg( keyword ) );
			cmd.append( " -w -f " ).append( config.quoteArg( listFile ) );
			// propChgSupt is null unless setPropertyChangeSupport was called.
			return config.startTask( archive ? JOB_ARCHIVE : JOB_BACKUP, cmd.toString(), propChgSupt );
		} catch ( ServerException e ) {
			// A null error text from the server is shown as an empty string inside the message.
			showMessage( Util.format( ERR_START_JOB, Util.nullToEmptyString( e.getErrorMsg() ) ) );
			return null;
		}
	}

	private void showMessage( String msg )
	{
		// Resized to fit the message before it is shown.
		AttentionDialog dlg = new AttentionDialog( this, msg, LAB_MSGBOX, true );
		AttentionDialog.resizeDialog( dlg );
		dlg.setVisible( true );
	}
}
