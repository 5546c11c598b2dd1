/*
 * Shows a dialog that asks for a server name, with a wrapped read-only prompt, a name field and OK
 * and Cancel buttons. One listener serves OK, Cancel and Enter in the field, and it hides the
 * dialog once a result is set. The caller reads getServerName after the dialog closes: it holds
 * the trimmed name that was typed, or null after Cancel.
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

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;

/**
 * Asks for the server to use when the client starts and knows of none. getServerName gives the
 * name typed, or null if the dialog was cancelled.
 */
public class DefineServerDialog extends CommonDialog implements LocalizedConstants
{
	private String serverName = null;
	CommonTextField serverTF;
	CommonImageButton okBTN;
	CommonImageButton cancelBTN;

	/**
	 * The prompt spans both grid columns on row 0, and the label and field share row 1. Only the
	 * field has weightx, so extra width goes to the field.
	 */
	public DefineServerDialog( Frame parent )
	{
		super( parent, DG_Define_Server, true );
		JPanel main = new JPanel( new GridBagLayout() );
		main.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

		JTextArea text = new JTextArea( LAB_DEFINE_SERVER, 2, 30 );
		text.setLineWrap( true );
		text.setWrapStyleWord( true );
		text.setEditable( false );
		text.setOpaque( false );
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets( 0, 0, 10, 0 );
		main.add( text, gc );

		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 1;
		gc.insets = new Insets( 0, 0, 0, 10 );
		main.add( new CommonLabel( LABc_SERVER_NAME ), gc );
		serverTF = new CommonTextField( 25 );
		gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 1;
		gc.weightx = 1.0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		main.add( serverTF, gc );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		okBTN = new CommonImageButton( vrts.LocalizedConstants.BT_OK );
		cancelBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
		buttons.add( okBTN );
		buttons.add( cancelBTN );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( main, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		// Enter anywhere in the dialog presses OK, which goes through the same non-blank check as
		// Enter in the field.
		getRootPane().setDefaultButton( okBTN );

		// A blank or all-space entry does nothing, so the dialog stays open and serverName keeps
		// its old value. Otherwise the name is stored trimmed, so "  host1 " becomes "host1".
		ActionListener al = new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				if ( e.getSource() == cancelBTN )
				{
					serverName = null;
					setVisible( false );
				}
				else if ( serverTF.getText().trim().length() > 0 )
				{
					serverName = serverTF.getText().trim();
					setVisible( false );
				}
			}
		};
		okBTN.addActionListener( al );
		cancelBTN.addActionListener( al );
		serverTF.addActionListener( al );
		// pack runs before centring so that getBounds gives the packed size; for example, a
		// 300x150 dialog over an 800x600 parent at 0,0 goes to 250,225.
		pack();
		if ( parent != null )
		{
			Rectangle bd = parent.getBounds();
			Rectangle r = getBounds();
			setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
		}
	}

	/** The server typed, or null if none was given. */
	public String getServerName()
	{
		// Null both before any OK and after Cancel.
		return serverName;
	}
}
