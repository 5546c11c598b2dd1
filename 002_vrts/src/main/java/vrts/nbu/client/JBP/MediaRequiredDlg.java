package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;

/**
 * Shows the media a restore of the marked files needs. RestorePanel fills it with the media IDs
 * that the server's image listing (bpimagelist ... -preview) names; they are kept sorted and
 * each is listed once.
 */
public class MediaRequiredDlg extends CommonDialog implements LocalizedConstants
{
	DefaultListModel mediaModel = new DefaultListModel();
	JList mediaList;
	CommonImageButton closeBTN;

	public MediaRequiredDlg( Frame parent, boolean modal )
	{
		super( parent, LAB_MEDIA_REQ, modal );
		JPanel main = new JPanel( new BorderLayout( 0, 5 ) );
		main.setBorder( new EmptyBorder( 10, 10, 0, 10 ) );
		main.add( new CommonLabel( LAB_MEDIA_LIST ), BorderLayout.NORTH );
		mediaList = new JList( mediaModel );
		mediaList.setVisibleRowCount( 10 );
		main.add( new JScrollPane( mediaList ), BorderLayout.CENTER );

		JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
		closeBTN = new CommonImageButton( vrts.LocalizedConstants.BT_Close );
		buttons.add( closeBTN );
		closeBTN.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				setVisible( false );
			}
		} );

		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( main, BorderLayout.CENTER );
		getContentPane().add( buttons, BorderLayout.SOUTH );
		getRootPane().setDefaultButton( closeBTN );
		setSize( 320, 300 );
	}

	public void clearTable()
	{
		mediaModel.removeAllElements();
	}

	/** Adds a media ID in sorted order; one already listed is not added again. */
	public void addMediaID( String mediaID )
	{
		if ( mediaID == null || mediaModel.contains( mediaID ) )
			return;
		int i = 0;
		while ( i < mediaModel.size() && ((String) mediaModel.elementAt( i )).compareTo( mediaID ) < 0 )
			i++;
		mediaModel.add( i, mediaID );
	}

	public int getRowCount()
	{
		return mediaModel.size();
	}

	public void setVisible( boolean show )
	{
		if ( show && getParent() != null )
		{
			Rectangle bd = getParent().getBounds();
			Rectangle r = getBounds();
			setLocation( bd.x + ( bd.width - r.width ) / 2, bd.y + ( bd.height - r.height ) / 2 );
		}
		super.setVisible( show );
	}
}
