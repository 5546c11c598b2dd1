/*
 * Shows the wizard's opening page. initialize runs once until cleanup, asking the server for the
 * host's media host type to choose intro text and setting the footer by business-server mode.
 * nextClicked fetches global info and records the global database host; in business-server mode it
 * sets the hosts to back up and makes the local host the only scan host before heading to panel 3,
 * otherwise it passes device host info on to panel 2. An error in the global info cancels the
 * wizard.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.ServerPacket;

/***
 *	This class displays the main introductory page of the wizard
 */
public class IntroPage extends DeviceWizardPanel implements ExecuteWizardPanel
{
	/**
	 * Guards initialize so revisiting the page does not query the server again; cleared by
	 * cleanup.
	 */
	private boolean initialized_ = false;
	private Object nextArgument_ = null;
	
	// widgets
	protected MultilineLabel label_;

	/**
	 *	Constructor
	 */
	public IntroPage( DefaultWizardPanelArgSupplier defaultWizardPanelArgSupplier )
	{
		super( 1, defaultWizardPanelArgSupplier, "", (String)null,
		    LocalizedConstants.LB_BS_DevIntroPage_0 + "\n\n" + LocalizedConstants.LB_DevIntroPage_1,
			LocalizedConstants.LB_DC_DevIntroPage_3, true );

		debugHeader_ = "DEVWIZ.IntroPage";
	}
	
	protected Component createMainPanel()
	{
		JPanel panel = new JPanel();
			   
		label_ = new MultilineLabel( LocalizedConstants.LB_DevIntroPage_2 );
		label_.setSize( new Dimension( getPreferredWidth(), 1 ) );

		panel.setLayout( new GridBagLayout() );

		constrain( label_, panel, GridBagConstraints.SOUTHWEST, 2,
				   new Insets( 0, 0, 24, 0 ), 1.0, 0, 0, 1 );
		
		return( panel );
	}

	public void cleanup() 
	{
		initialized_ = false;
    nextArgument_ = null;
	}
	
	public void initialize( Object obj )
	{
		if ( doDebug_ )
		{
			debugPrint( "initialize(): initialized_ = "+ initialized_ );
		}
		if ( initialized_ )
		{
			return;
		}
        		
		// With a blank hostname the label keeps the text set in createMainPanel, yet the page is
		// still marked initialized and Back enabled.
		String hostname = getHostname();
		if ( !Util.isBlank( hostname ) )
		{
			// 99 matches no case, so a failed or interrupted load, or an unreadable response,
			// falls through to the default text.
			int hostType = 99;
			ServerPacket response = getServerDataPacket(
				"OVMedia_host_type", hostname, false, true, true );
			if ( !getErrorDuringDataLoad() && !getDataLoadInterrupted() )
			{
				try
				{
					// A missing object or non-Integer value throws here; the trace goes to
					// Debug.out and hostType stays 99.
					hostType =  ((Integer)response.getObjects()
						[0]).intValue();
				}
				catch ( Exception e )
				{
					e.printStackTrace( Debug.out );
				}
			}
			if ( doDebug_ )
			{
				debugPrint( "initialize(): hosttype = "+ hostType );
			}
			String str;
			// Values 1 and 2 select the _solaris text and 11 the _nt text.
			switch ( hostType )
			{
			case 1:
			case 2:
				str = LocalizedConstants.LB_DevIntroPage_2_solaris;
				break;
			case 11:
				str = LocalizedConstants.LB_DevIntroPage_2_nt;
				break;
			default:
				str = LocalizedConstants.LB_DevIntroPage_2;
				break;
			}
			label_.setText( str );
			setFooterText( isBusinesServer() ?
			    LocalizedConstants.LB_BS_DevIntroPage_3 :
				LocalizedConstants.LB_DC_DevIntroPage_3 );
		}
		setEnabled( BACK_BUTTON, true );
		initialized_ = true;
		return;
	}
	
    public boolean nextClicked()
    {
		GlobalInfo globalInfo = null;
		nextArgument_ = null;
		ServerPacket packet = getGlobalInfoPacket( true, false );
		// An interrupted load just keeps the user on this page without cancelling.
		if ( getDataLoadInterrupted() )
			return( false );
		boolean error = isError( packet );
		if ( !error )
		{
			globalInfo = (GlobalInfo)packet.getObjects()[0];
			String globalDBHost = globalInfo.getGlobalDatabaseHost();
			setGlobalDBHostname( globalDBHost );
			if ( doDebug_ )
			{
				debugPrint( "nextClicked(): globalDBHost = "+ globalDBHost );
			}
		}
		if ( isBusinesServer() )
		{
			if ( error )
			{
				displayErrorMessage( packet.getLocalizedMMErrorMessage() );
			}
			else
			{
				setHostsToBackUp( globalInfo.getHostnames( false ) );
				setScanHosts( new String[] { getHostname() } );
			}
		}
		else
		{
			// Runs even when the packet is an error; the wizard is then cancelled just below.
			nextArgument_ = getDeviceHostInfo( packet );
		}
		if ( error )
		{
			// Any global-info error cancels the wizard as well as refusing to advance.
			clickCancelButton();
		}
		if ( doDebug_ )
		{
			debugPrint( "nextClicked(): isBusinesServer = "
				+ isBusinesServer() + ", goToNextPage = "+ !error );
		}
		return( !error );
    }
	
	public void startExecution()
	{}

	/**
	 * Return the argument to be sent to the next panel,
	 *   if there is one,
	 * or <code>null</code> if there is none.
	 */
	public Object getNextArgument()
	{
	    return nextArgument_;
	}
	
	/**
	 * Business-server mode skips panel 2 and goes straight to panel 3.
	 */
	public int getNextPanel()
	{
		if ( isBusinesServer() )
			return( 3 );
		return( 2 );
	}
	
	public int getPreviousPanel()
	{
		// -1 marks that there is no earlier page to return to.
		return( -1 );
	}
}
