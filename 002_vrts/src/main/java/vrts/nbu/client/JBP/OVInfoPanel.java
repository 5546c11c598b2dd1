package vrts.nbu.client.JBP;

import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonLabel;

/**
 * The bar above the client's tabs that shows the machines in use: the server, the source and
 * destination clients of restores and the source client's policy type, with a button that opens
 * the dialog to change them. It holds those values; OVConfigurationDialog reads them from here.
 * Item listeners hear (SELECTED, with the source client as the item) whenever the server, a client
 * or the policy type is changed through the dialog or a server is added.
 * <p>
 * The backup tab shows this host as both clients; saveValues and restoreValues keep the restore
 * tab's values meanwhile.
 */
public class OVInfoPanel extends JPanel implements ItemSelectable, LocalizedConstants
{
	private OVConfigurationDialog config = null;
	private ItemListener itemListener = null;
	private ChangeAction changeAction = new ChangeAction( this );

	private String sourceClient = "";
	private String destinationClient = "";
	private int clientType = ClientConstants.PT_STANDARD;

	private String savedSource = null;
	private String savedDestination = null;
	private int savedType = ClientConstants.PT_STANDARD;

	CommonLabel serverLB;
	CommonLabel sourceLB;
	CommonLabel sourceTitleLB;
	CommonLabel destinationLB;
	CommonLabel typeLB;

	public OVInfoPanel( Font font )
	{
		setLayout( new GridBagLayout() );
		setBorder( new EmptyBorder( 2, 5, 2, 5 ) );
		serverLB = new CommonLabel( "" );
		sourceTitleLB = new CommonLabel( LABc_SOURCE_CLIENT );
		sourceLB = new CommonLabel( "" );
		destinationLB = new CommonLabel( "" );
		typeLB = new CommonLabel( "" );
		CommonLabel[] titles = { new CommonLabel( LABc_SERVER ), sourceTitleLB,
				new CommonLabel( LABc_DEST_CLIENT ), new CommonLabel( LABc_POLICY_TYPE ) };
		CommonLabel[] values = { serverLB, sourceLB, destinationLB, typeLB };
		for ( int i = 0; i < titles.length; i++ )
		{
			if ( font != null )
			{
				titles[i].setFont( font );
				values[i].setFont( font.deriveFont( Font.BOLD ) );
			}
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 2 * i;
			gc.gridy = 0;
			gc.anchor = GridBagConstraints.WEST;
			gc.insets = new Insets( 0, i == 0 ? 0 : 15, 0, 5 );
			add( titles[i], gc );
			gc = new GridBagConstraints();
			gc.gridx = 2 * i + 1;
			gc.gridy = 0;
			gc.anchor = GridBagConstraints.WEST;
			add( values[i], gc );
		}
		ActionImageButton changeBTN = new ActionImageButton( vrts.nbu.LocalizedConstants.URL_Gs_Change, changeAction );
		changeBTN.setToolTipText( MNe_Specify_NetBackup_Machines );
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 2 * titles.length;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.EAST;
		add( changeBTN, gc );
	}

	void setConfiguration( OVConfigurationDialog config )
	{
		this.config = config;
		updateLabels();
	}

	/** Opens the dialog that changes the server, clients and policy type. */
	public CommonAbstractAction getChangeAction()
	{
		return changeAction;
	}

	/** The current server, or null while none is known. */
	public String getServerName()
	{
		return config == null ? null : config.getServerName();
	}

	/** Adds a server (see OVConfigurationDialog.addServer); listeners hear of it if the list changed. */
	public void addServer( String name )
	{
		if ( config != null && config.addServer( name ) )
		{
			updateLabels();
			fireChanged();
		}
	}

	public String getSourceClient()
	{
		return sourceClient;
	}

	public String getDestinationClient()
	{
		return destinationClient;
	}

	public int getClientType()
	{
		return clientType;
	}

	public void setSourceClient( String name )
	{
		sourceClient = name == null ? "" : name;
		updateLabels();
	}

	public void setDestinationClient( String name )
	{
		destinationClient = name == null ? "" : name;
		updateLabels();
	}

	public void enableSourceClient( boolean enable )
	{
		sourceTitleLB.setEnabled( enable );
		sourceLB.setEnabled( enable );
	}

	/** Shows this host's own policy type. */
	public void resetClientType()
	{
		clientType = config == null ? ClientConstants.PT_STANDARD : config.getDefaultClientType();
		updateLabels();
	}

	/** The policy type that the next restoreValues brings back. */
	public void setForcedClientType( int type )
	{
		savedType = type;
	}

	/** Keeps the restore tab's values while another tab is shown. */
	public void saveValues()
	{
		savedSource = sourceClient;
		savedDestination = destinationClient;
		savedType = clientType;
	}

	/** Shows the restore tab's values again, and enables the source client. */
	public void restoreValues()
	{
		if ( savedSource != null )
		{
			sourceClient = savedSource;
			destinationClient = savedDestination;
		}
		clientType = savedType;
		enableSourceClient( true );
		updateLabels();
	}

	/**
	 * New values from the configuration dialog; they become the restore tab's values as well.
	 * Listeners hear of them if anything changed.
	 */
	void setValues( String source, String destination, int type, boolean serverChanged )
	{
		boolean changed = serverChanged || !source.equals( sourceClient )
				|| !destination.equals( destinationClient ) || type != clientType;
		sourceClient = source;
		destinationClient = destination;
		clientType = type;
		saveValues();
		updateLabels();
		if ( changed )
			fireChanged();
	}

	private void updateLabels()
	{
		String server = getServerName();
		serverLB.setText( server == null ? LAB_NONE : server );
		sourceLB.setText( sourceClient );
		destinationLB.setText( destinationClient );
		typeLB.setText( OVConfigurationDialog.getPolicyTypeName( clientType ) );
	}

	private void fireChanged()
	{
		ItemListener l = itemListener;
		if ( l != null )
			l.itemStateChanged( new ItemEvent( this, ItemEvent.ITEM_STATE_CHANGED, sourceClient, ItemEvent.SELECTED ) );
	}

	public synchronized void addItemListener( ItemListener l )
	{
		itemListener = AWTEventMulticaster.add( itemListener, l );
	}

	public synchronized void removeItemListener( ItemListener l )
	{
		itemListener = AWTEventMulticaster.remove( itemListener, l );
	}

	public Object[] getSelectedObjects()
	{
		return new Object[] { sourceClient };
	}

	static class ChangeAction extends CommonAbstractAction
	{
		private final OVInfoPanel owner;

		ChangeAction( OVInfoPanel owner )
		{
			putValue( NAME, MNe_Specify_NetBackup_Machines );
			this.owner = owner;
		}

		public void actionPerformed( ActionEvent ae )
		{
			if ( owner.config != null )
				owner.config.setVisible( true );
		}
	}
}
