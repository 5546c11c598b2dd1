/*
 * Lets the user pick or type a global database host and then points every scan host at it.
 * initialize receives a Vector of candidate host names, fills the editable combo box and captures
 * the scan hosts in deviceHosts_, while document and action events keep Next enabled only while
 * the typed text is non-blank. nextClicked validates the typed host, calls setGlobalDBHost for
 * each scan host whose current setting names a different machine, then fetches the device host
 * list to back up. If anything fails after at least one host was changed, the original settings
 * are restored through doWork; on success the wizard moves to panel 3.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.LightImageCanvas;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.ServerPacket;

public class GDBHostPage extends DeviceWizardPanel
    implements ExecuteWizardPanel, DocumentListener, ActionListener
{
	private MultilineLabel label1_;
	private MultilineLabel label2_;
	private LightComboBox hostChoice_;
	private String[] deviceHosts_ = null;
	private Vector gdbHosts_ = null;
	private UIArgumentSupplier uiArgumentSupplier_ = null;

	// cached help topic
	private HelpTopicInfo helpTopicInfo_ = null;
	
	/**
	 * Constructs a <CODE>GDBHostPage</CODE>
	 */
	public GDBHostPage( DefaultWizardPanelArgSupplier defaultWizardPanelArgSupplier
	                  , UIArgumentSupplier uiArgumentSupplier )
	{
		super( 9, defaultWizardPanelArgSupplier, LocalizedConstants.LB_GDBHostPage_0, LocalizedConstants.LB_GDBHostPage_0b, false );
		uiArgumentSupplier_ = uiArgumentSupplier;
		debugHeader_ = "DEVWIZ.GDBHostPage";
	}

	protected Component createMainPanel()
	{
		JPanel panel = new JPanel()
			, textPanel = new JPanel()
			, controlPanel = new JPanel();
		hostChoice_ = new LightComboBox();
		hostChoice_.setEditable( true );
		// warning icon
		LightImageCanvas wCanvas =
			new LightImageCanvas( getWarningImage(),this );
		
		label1_ = new MultilineLabel( LocalizedConstants.LB_GDBHostPage_1 );
		label2_ = new MultilineLabel( LocalizedConstants.LB_GDBHostPage_2 );

		
		textPanel.setLayout( new GridBagLayout() );
		
		panel.setLayout( new GridBagLayout() );

		controlPanel.setBorder( new CompoundBorder(
			new EmptyBorder( 2, 2, 2, 2 ),
			new BevelBorder( BevelBorder.LOWERED ) ) );
		controlPanel.setLayout( new GridBagLayout() );
		
		constrain( wCanvas, controlPanel,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets( 8, 8, 8, 8 ), 0.0, 0.0, 1, 1 );
		constrain( label1_, controlPanel,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets( 8, 0, 8, 8 ), 1.0, 0.0, 0, 1 );
		constrain( controlPanel, textPanel,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets( 0, 0, 12, 0 ), 1.0, 0.0, 0, 1 );
		
		constrain( label2_, textPanel,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets( 0, 0, 0, 0 ), 1.0, 0.0, 0, 1 );
		constrain( hostChoice_, textPanel,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets( 8, 8, 0, 0 ), 0.5, 1.0, 0, 0 );
		constrain( textPanel, panel,
			GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
			new Insets( 0, 0, 0, 20 ), 1.0, 1.0, 0, 0 );
		return( panel );
	}

	public void initialize( Object obj )
	{
		// Listeners are detached before the combo is refilled so removeAllItems and addItem fire
		// no action or document events mid-reload; they are re-attached only after the items are
		// in place, so on a non-Vector argument the method returns with an empty combo and no
		// listeners.
		hostChoice_.removeActionListener( this );
		// The editor component is cast to JTextField to reach the Document whose edits drive
		// hostFieldChanged.
		Document doc = ((JTextField)hostChoice_.getEditor().getEditorComponent()).getDocument();
		doc.removeDocumentListener( this );

		hostChoice_.removeAllItems();
		if ( !( obj instanceof Vector ) )
		{
			errorPrint( "initialized(): ERROR - obj is not a Vector" );
			return;
		}
		gdbHosts_ = (Vector)obj;
		for ( Enumeration e = gdbHosts_.elements();
		      e.hasMoreElements(); )
		{
			hostChoice_.addItem( (String)e.nextElement() );
		}
		hostChoice_.addActionListener( this );
		doc.addDocumentListener( this );
		// Next starts enabled only if the refill left an item selected.
		setEnabled( NEXT_BUTTON, ( hostChoice_.getSelectedItem() != null ) );
		// Captured here and read by nextClicked as the hosts whose global database host is
		// changed.
		deviceHosts_ = getScanHosts();
	}

	public void changedUpdate( DocumentEvent event )
	{
		hostFieldChanged();
	}
	public void insertUpdate( DocumentEvent event )
	{
		hostFieldChanged();
	}
	public void removeUpdate( DocumentEvent event )
	{
		hostFieldChanged();
	}

	/**
	 * Reads the editor text rather than the selected item, so typed text that is not yet committed
	 * counts; the button is touched only when its state actually changes, and nothing happens
	 * while the combo is hidden.
	 */
	private void hostFieldChanged()
	{
		if ( hostChoice_.isVisible() )
		{
			boolean isHostEntered = !Util.isBlank( (String)hostChoice_.getEditor().getItem() );
			if ( isHostEntered != nextButton.isEnabled() )
			{
				nextButton.setEnabled( isHostEntered );
			}
		}
	}
	
	/**
	 * When a list choice differs from the editor text, the choice is copied into the editor,
	 * because nextClicked reads the editor, not the selection.
	 */
	public void actionPerformed( ActionEvent event )
	{
		String pref = (String)hostChoice_.getEditor().getItem();
		String sel = (String)hostChoice_.getSelectedItem();
		if ( pref != null && sel != null && !pref.equals( sel ) )
		{
			hostChoice_.getEditor().setItem( sel );
		}
		hostFieldChanged();
	}

	public boolean nextClicked()
	{
		boolean success = true;
		String gdbHost = (String)hostChoice_.getEditor().getItem();
		// Both cursors are saved so every exit path can restore them after the wait cursor.
		Cursor csr = getCursor()
		     , hostCsr = hostChoice_.getCursor();
		setWizardCursor( WAIT_CURSOR );
		hostChoice_.setCursor( WAIT_CURSOR );
		// On an invalid host the cursors are restored, Next is disabled until the text is edited
		// again, and focus returns to the combo.
		if ( !isValidGDBHost( gdbHost ) )
		{
			hostChoice_.setCursor( hostCsr );
			setWizardCursor( csr );
			setEnabled( NEXT_BUTTON, false );
			hostChoice_.requestFocus();
			return( false );
		}
		if ( doDebug_ )
		{
			debugPrint( "nextClicked(): changing global db host to "
					+ gdbHost );
		}		
		int changedCount = 0;
		// A null deviceHosts_ counts as zero hosts, so the loop is skipped and the device list is
		// requested from the new database host itself.
		int hostCount = (deviceHosts_== null) ?
			 0 : deviceHosts_.length;
		for ( int i = 0; i < hostCount; i++ )
		{
			String hostname = deviceHosts_[i];
			if ( Util.isBlank( hostname ) )
			{
				continue;
			}
			String gdbHostPref = getOriginalGlobalDBHost( hostname );
			// Hosts already pointing at the same machine, by isSameHost rather than string
			// equality, are skipped and not counted as changed.
			if ( HostnameValidator.isSameHost( gdbHost, gdbHostPref ) )
			{
				if ( doDebug_ )
				{
					debugPrint( "nextClicked(): " 
					    + hostname + "'s global DB host is already set to "
					    + gdbHost );
				}
				continue;
			}
			if ( doDebug_ )
			{
				debugPrint( "nextClicked(): changing "
					+ hostname + "'s global db host from "
					+ gdbHostPref
					+ " to " + gdbHost );
			}
			// Stops at the first failure; changedCount counts only successful changes, so a
			// restore is requested only when something was actually changed, e.g. a failure on the
			// third of four hosts with none skipped leaves changedCount at 2.
			if ( !setGlobalDBHost( hostname, gdbHost, true ) )
			{
				success = false;
				break;
			} 
			changedCount++;
		}
		if ( success )
		{
			debugPrint( "nextClicked(): getting hosts to back up" );
			// The device host list is requested from the first scan host, or from the new database
			// host when there are no scan hosts, passing the new database host.
			String[] allDevHosts = getDeviceHostnames( ( hostCount > 0 ) ? deviceHosts_[0] : gdbHost, gdbHost );
			// An interrupted or failed load also counts as failure even when every setGlobalDBHost
			// call succeeded, which triggers the restore below if any host was changed.
			if ( getDataLoadInterrupted() || getErrorDuringDataLoad() )
				success = false;
			else
				setHostsToBackUp( allDevHosts );
		}
		if ( success )
		{
		    // Only on full success is undo allowed and the new host recorded for later pages.
		    setCanUndoChanges( true );
		    setGlobalDBHostname( gdbHost );
		}
		else if ( changedCount > 0 )
		{
			if ( doDebug_ )
			{
				debugPrint( "nextClicked(): restoring gdb hosts" );
			}
			// The restore runs as a Runnable handed to doWork together with its progress label.
			Runnable rn = new Runnable() {
				public void run()
				{
					restoreOrigGlobalDBHosts();
				}
			};
			doWork( LocalizedConstants.LB_Restoring_gdb_hosts, rn );
		}
		setWizardCursor( csr );
		hostChoice_.setCursor( hostCsr );
		return( success );
	}

	public void startExecution()
	{
		getRootPane().setDefaultButton( nextButton );
	}
	
	public int getNextPanel()  { return( 3 ); }

	public Object getNextArgument() { return( null ); }

	public boolean helpPageAvailableHere()
	{
		return( true );
	}

	/**
	 * Component 1 is used when MOM.isBS() is true, otherwise 3; the topic is built once and
	 * cached, so the component chosen on the first call is kept.
	 */
	public HelpTopicInfo getHelpTopicInfo()
	{
		int component = 3;
		if ( MOM.isBS() )
			component = 1;
		if ( helpTopicInfo_ == null )
			helpTopicInfo_ = new HelpTopicInfo( component, "MMDevWizGDBHostHelp", true );
		return( helpTopicInfo_ );
	}

	/**
	 * Checks run in order: blank text, then the hostname validator, then verifyMMReleaseVersion
	 * against the host agent; each failure beeps and shows a message, the last one showing the
	 * first message of the returned packet.
	 */
	private boolean isValidGDBHost( String host )
	{
		boolean empty = Util.isBlank( host );
		if ( empty || !getHostnameValidator().isValid( host ) )
		{
			beep();
			if ( empty )
				displayErrorMessage( LocalizedConstants.ERRORMSG_BLANK_HOSTNAME );
			else
				displayErrorMessage( LocalizedConstants.ERRORMSG_INVALID_HOST );
			return( false );
		}
		ServerPacket packet = verifyMMReleaseVersion( host, getHostAgent(), true );
		if ( isError( packet ) )
		{
			beep();
			displayErrorMessage( packet.getMessages()[0] );
			return( false );
		}
		return( true );
	}
}
