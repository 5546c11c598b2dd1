/*
 * Shows a dialog for editing the host name used for standalone drives on another host. The
 * constructor lays out a prompt label and a text field above the button panel. initialize fills
 * them with a formatted prompt and the current name. OK passes control to the listeners through
 * fireOkButtonClicked, and getHostTextString returns whatever was typed.
 */
package vrts.nbu.admin.devicemgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.MediaManagerInfo;

final class ChangeStandaloneVolumeHostDialog extends DeviceMgmtDialog implements DeviceMgmtConstants, LocalizedConstants
{
    private MultilineLabel multilineLabel;
	private CommonTextField hostTextField;

    /**
     * createMainPanel must run here, before any initialize call, because it creates the label and
     * text field that initialize writes to.
     */
    public ChangeStandaloneVolumeHostDialog( DeviceMgmtInf parentFrame, boolean modal, ActionListener listener )
    {
        super( parentFrame, modal, listener );
        minWidth_ = 500;
		minHeight_ = 160;
        setTitle( LocalizedConstants.DG_CHANGE_STANDALONE_VOLUME_HOST );

        setLayout( new BorderLayout(0, 0) );
        add( createMainPanel(), "Center" );
        add( createButtonPanel( false, false ), "South" );
        addWindowListener( new DialogCloser() );
        pack();
    }

    public void initialize( MediaManagerInfo mediaManagerServerInfo, String hostLabel, String host )
    {
        super.initialize( mediaManagerServerInfo );
		// A null hostLabel becomes an empty string, so the format always receives an argument.
		String labelString = Util.format( LocalizedConstants.FMT_Enter_name_of_vmdbhost_for_standalone_drives_on_host_hostArg,
										  Util.nullToEmptyString(hostLabel) );
		debugPrint( "initialize() - label: " +  labelString );
		multilineLabel.setText( labelString );
		hostTextField.setText( host );
		// Focusing and selecting all lets the user replace the current name just by typing.
		hostTextField.requestFocus();
		hostTextField.selectAll();
    }

	/**
	* @see	vrts.nbu.admin.devicemgmt.DeviceMgmtDialog#setVisible(boolean)
	*/
	public void setVisible( boolean isVisible )
	{
		super.setVisible( isVisible);
		if ( !isVisible )
		{
			debugPrint( "setVisible(false): Clearing memory references..." );
			// Re-initializing with null server info and empty strings drops the data the hidden
			// dialog would otherwise keep.
			initialize( (MediaManagerInfo) null, "", "");
		}
	}

    public void okButton_clicked()
    {
        fireOkButtonClicked();
        // The wait cursor is cleared only after the OK listeners have returned.
        setWaitCursor( false );
    }

	public String getHostTextString( )
	{
		return hostTextField.getText();
	}

    private Component createMainPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder( new EmptyBorder(8, 8, 8, 8) );

        // The label starts with the raw format text; initialize replaces it with the formatted
        // prompt.
        multilineLabel = new MultilineLabel( LocalizedConstants.FMT_Enter_name_of_vmdbhost_for_standalone_drives_on_host_hostArg );
		hostTextField = new CommonTextField();

        multilineLabel.setSize( 300, 40 );

        panel.setLayout( new GridBagLayout() );
        addGB(panel, multilineLabel, 0, 1, 1, 1 );
		addGB(panel, hostTextField, 0, 2, 1, 1 );
        return panel;
    }

	/**
	 * x and y pick the grid cell; i becomes weighty and j becomes weightx, replacing the 1.0
	 * values set first. Both calls pass 1, 1, so the rows share extra space equally and fill BOTH
	 * stretches each component.
	 */
	private void addGB(JPanel panel, Component component, int x, int y, int i, int j )
	{
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.gridx = x;
		gridbagconstraints.gridy = y;
		gridbagconstraints.weighty = i;
		gridbagconstraints.weightx = j;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		panel.add(component, gridbagconstraints);
	}
}
