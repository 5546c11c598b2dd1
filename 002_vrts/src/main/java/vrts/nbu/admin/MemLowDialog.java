/*
 * Shows a low-memory warning window with a warning image and a red threshold label on top, a
 * scrolling read-only recommendation text in the middle, and an OK button with a "don't show
 * again" checkbox at the bottom. The constructor builds this single card once. activate fills in
 * the threshold text and shows the window. The OK listener hides the window and clears
 * okButtonReady, while the checkbox listener keeps noMoShow in step with its box. enabled combines
 * these two flags so a caller can decide whether the warning may appear again.
 */
package vrts.nbu.admin;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.LightImageCanvas;
import vrts.common.utilities.Util;
import vrts.nbu.MOM;

public class MemLowDialog extends CommonFrame implements vrts.nbu.LocalizedConstants, vrts.LocalizedConstants  {

        /**
         * Fixed window size reapplied by the constructor, setVisible and a forced activate: 400 +
         * 2 * INSET2 = 416 wide by 400 high.
         */
        private int preferredWidth		= 400;	// default value
        private int preferredHeight		= 400;	// default value

        private static final int INSET2 	= 8;

        /**
         * Both bounds are 1, so there is exactly one card; arrays sized lastPanel hold one
         * element, reached with index firstPanel-1 = 0.
         */
        private static final int firstPanel = 1;
        private static final int lastPanel	= 1;
        private int upPanel					= firstPanel;

        JPanel [] panel	                    = new JPanel[lastPanel];	// for showing the info and commands
        JPanel msgcntxPanel                 = new JPanel();

        private JTextArea[] textArea	    = new JTextArea[lastPanel];
	/**
	 * Placeholder label; activate removes it and puts a new label holding the formatted threshold
	 * text in its place.
	 */
	CommonLabel 	templ		    = new CommonLabel("XXX");
        JPanel   lblPanelP1A		    = null;

        /**
         * Holds the recommendation text; activate refills it on every call.
         */
        private String [] textFromTS		= null;

        private static int BUTTONS_HORIZONTAL_GAP = 15;
        private static int BUTTONS_VERTICAL_GAP = 15;

	// control panel layout constraints
        private GridBagConstraints msgpConstraints	 = new GridBagConstraints();
        private GridBagConstraints lblp0Constraints  = new GridBagConstraints();
        private GridBagConstraints lblp1Constraints  = new GridBagConstraints();
        private GridBagConstraints cilblpConstraints = new GridBagConstraints();
        private GridBagConstraints cmdpConstraints   = new GridBagConstraints();
        private GridBagConstraints msgcntxPanelConstraints   = new GridBagConstraints();

        /**
         * Chooses dispose or hide in the OK listener; nothing in this class sets it false, so OK
         * always hides the frame for reuse.
         */
        private boolean immortal = true;
        /**
         * Mirrors the checkbox state; enabled reads it only after OK has been pressed.
         */
        private boolean noMoShow = false;
	/**
	 * True after construction and after every setVisible call; the OK listener sets it false.
	 */
	private boolean okButtonReady = true;

        CardLayout cardLayout;
        JPanel     cardPanel;

        MemLowButtonListener    buttonListener 		= null;
        CommonImageButton []	okButton			= new CommonImageButton[lastPanel];

	private JTextArea infoLabelP1A = new JTextArea("");
	private JScrollPane scrollPane;
	private JCheckBox noShowCkBox;

	public MemLowDialog()
	{
		// The title depends on whether MOM.isMOM() reports the GDM mode.
		super(MOM.isMOM() ? ST_NetBackup_GDM : ST_NetBackup_Administration);

		msgcntxPanelConstraints.gridx 	= GridBagConstraints.RELATIVE;
		msgcntxPanelConstraints.gridy 	= 0;
		msgcntxPanelConstraints.gridwidth = GridBagConstraints.REMAINDER;
		msgcntxPanelConstraints.gridheight= 1;
		msgcntxPanelConstraints.weightx 	= 0.0d;
		msgcntxPanelConstraints.weighty 	= 0.0d;
		msgcntxPanelConstraints.anchor 	= GridBagConstraints.WEST;
		msgcntxPanelConstraints.fill 		= GridBagConstraints.BOTH;
		msgcntxPanelConstraints.insets 	= new Insets(INSET2,INSET2,INSET2,INSET2);

		// The label panel sits at the top-left and shares extra width and height.
		lblp0Constraints.gridx 	    	= 0;
		lblp0Constraints.gridy 	    	= 0;
		lblp0Constraints.gridwidth  	= GridBagConstraints.RELATIVE;
		lblp0Constraints.gridheight 	= 2;
		lblp0Constraints.weightx 		= 1.0d;
		lblp0Constraints.weighty 		= 1.0d;
		lblp0Constraints.anchor 		= GridBagConstraints.EAST;
 		lblp0Constraints.fill 			= GridBagConstraints.BOTH;
		lblp0Constraints.insets 		= new Insets(INSET2,INSET2,INSET2,INSET2);

		lblp1Constraints.gridx 		 	= 0;
		lblp1Constraints.gridy 		 	= 0;
		lblp1Constraints.gridwidth 	 	= GridBagConstraints.REMAINDER;
		lblp1Constraints.gridheight 	= 2;
		lblp1Constraints.weightx 		= 1.0d;
		lblp1Constraints.weighty 		= 0.0d;
		lblp1Constraints.anchor 		= GridBagConstraints.EAST;
		lblp1Constraints.fill 			= GridBagConstraints.BOTH;
		lblp1Constraints.insets 		= new Insets(INSET2,INSET2,INSET2,INSET2);

		// gridy RELATIVE places the message area below the label panel; its weighty of 6 gives it
		// most of any extra height.
		msgpConstraints.gridx 		= 0;
		msgpConstraints.gridy 		= GridBagConstraints.RELATIVE;
		msgpConstraints.gridwidth 	= GridBagConstraints.REMAINDER;
		msgpConstraints.gridheight 	= 2;
		msgpConstraints.weightx 	= 1.0d;
		msgpConstraints.weighty 	= 6.0d;
		msgpConstraints.anchor 		= GridBagConstraints.EAST;
		msgpConstraints.fill 		= GridBagConstraints.BOTH;
		msgpConstraints.insets 		= new Insets(INSET2,INSET2,INSET2,INSET2);

		cilblpConstraints.gridx 	  = GridBagConstraints.RELATIVE;
		cilblpConstraints.gridy 	  = GridBagConstraints.RELATIVE;
		cilblpConstraints.gridwidth   = GridBagConstraints.REMAINDER;
		cilblpConstraints.gridheight  = 2;
		cilblpConstraints.weightx 	  = 1.0d;
		cilblpConstraints.weighty 	  = 0.0d;
		cilblpConstraints.anchor 	  = GridBagConstraints.EAST;
		cilblpConstraints.fill 		  = GridBagConstraints.BOTH;
		cilblpConstraints.insets 	  = new Insets(INSET2,INSET2,INSET2,INSET2);

		// The button row stays centred at its preferred size instead of stretching.
		cmdpConstraints.gridx 	    = GridBagConstraints.RELATIVE;
		cmdpConstraints.gridy 	    = GridBagConstraints.RELATIVE;
		cmdpConstraints.anchor 		= GridBagConstraints.CENTER;
		cmdpConstraints.fill 		= GridBagConstraints.NONE;
		cmdpConstraints.gridwidth 	= GridBagConstraints.REMAINDER;
		cmdpConstraints.gridheight  = 1;
		cmdpConstraints.weightx 	= 0.0d;
		cmdpConstraints.weighty 	= 1.0d;
		cmdpConstraints.insets 		= new Insets(INSET2,INSET2,INSET2,INSET2);

		// The text areas wrap at word boundaries and cannot take focus.
		for ( int i = 0; i < textArea.length; i++ ) {
			textArea[i] = new JTextArea( "" );
			textArea[i].setLineWrap( true );
			textArea[i].setWrapStyleWord( true );
			textArea[i].setFocusable( false );
		}

		// create cards
		cardLayout = new CardLayout();
		cardPanel  = new JPanel();

	    	for ( int i = 0; i < lastPanel; i++) {
			panel[i]  = new JPanel();
	    	}

	    	// The single card goes into the centre of a BorderLayout, which stretches it to fill
	    	// the frame.
	    	cardPanel.setLayout(new BorderLayout());
	    	add(cardPanel);

		// create warning panel 1
		JPanel p = null;
		GridBagLayout gbl = new GridBagLayout();
		// Each child's constraints are registered with gbl before it is added to the card.
		panel[firstPanel-1].setLayout( gbl );

// panel lblp0
		lblPanelP1A = create_lblPanelP1A();
		gbl.setConstraints( lblPanelP1A, lblp0Constraints );
		panel[firstPanel-1].add( lblPanelP1A );

// panel msgp
		p = create_msgPanel( textArea[firstPanel-1] );
		gbl.setConstraints( p , msgpConstraints );
		panel[firstPanel-1].add( p );

// button listener
		buttonListener = new MemLowButtonListener( Util.getFrame(this) );

// panel cmdp
		p = create_cmdPanel( firstPanel );
		gbl.setConstraints( p , cmdpConstraints );
		panel[firstPanel-1].add( p );

	    	cardPanel.add(panel[firstPanel-1]);
	    	upPanel = firstPanel;

		Util.getFrame(this).setSize( preferredWidth + INSET2 * 2, preferredHeight );

// add listener to handle the user click the x button to close the window
		addWindowListener( new WindowAdapter()
		{
			// Nothing is done on a close request here, so okButtonReady and noMoShow keep their
			// values.
			public void windowClosing( WindowEvent event )
			{
			}
		} );
	    	// pack sizes the window to its contents' preferred sizes; setVisible later applies the
	    	// fixed size again.
	    	this.pack();
	}

//  create warning panel p1a which holds the warning image and label
	private JPanel create_lblPanelP1A()
	{
		// Also stores the panel in the field, so activate can later swap the label inside it.
		lblPanelP1A = new JPanel();
		lblPanelP1A.setLayout( new BorderLayout() );

		// textlabel at top does not require tab etc:
		infoLabelP1A.setLineWrap( true );
		infoLabelP1A.setWrapStyleWord( true );
		// A null highlighter stops text selection from being painted.
		infoLabelP1A.setHighlighter( null );
		infoLabelP1A.setLineWrap( true );
		infoLabelP1A.setEditable( false );
		infoLabelP1A.setFocusable( false );
		templ.setForeground( Color.red );
		Image image = null;
		// If URL_GF_warning is null, the canvas gets a null image.
		if (URL_GF_warning != null)
			image = Toolkit.getDefaultToolkit().getImage(URL_GF_warning);
		LightImageCanvas canvas = new LightImageCanvas(image, this);
		lblPanelP1A.add( canvas, BorderLayout.WEST );
		lblPanelP1A.add( templ , BorderLayout.EAST );
		return( lblPanelP1A );
	}

//  create "msg" panel that handle the text to be displayed in the dialog
	private JPanel create_msgPanel( JTextArea area )
	{
		JPanel msgPanel = new JPanel();

		msgPanel.setLayout( new BorderLayout() );	// simple layout
		area.setEditable( false );
		area.setLineWrap( true );
		area.setWrapStyleWord( true );

		// Kept in a field so setVisible can scroll the message back to the top.
		scrollPane = new JScrollPane( area );
		msgPanel.add( scrollPane, BorderLayout.CENTER );

		return( msgPanel );
	}

//  create "command" panel that will handle the user's OK button

	private JPanel create_cmdPanel( int value ) {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout( new GridLayout(1, 0,
						      BUTTONS_HORIZONTAL_GAP,
						      BUTTONS_VERTICAL_GAP) );

		CommonImageButton button = new CommonImageButton( BT_OK );
		button.setActionCommand("OK");
		buttonPanel.add( button );
		button.addActionListener( buttonListener );

  	        String text = null;
		// Only the text before the first '|' becomes the checkbox label; for example "A|B" gives
		// "A", and text without '|' is used whole.
		int l = BT_Dont_show_again.indexOf('|');

		if ( l < 0 ) {
			text = BT_Dont_show_again;
		} else {
			text = BT_Dont_show_again.substring( 0, l );
		}
		// Starts unchecked, which matches the initial noMoShow of false.
		noShowCkBox = new JCheckBox( text, false/*state*/ );
		buttonPanel.add( noShowCkBox );
	   	noShowCkBox.addItemListener( new CkBoxListener() );
		buttonPanel.setSize( preferredWidth, preferredHeight/10 );
	    	return( buttonPanel );
	}

	public void setVisible( boolean visibility )
	{
		// This runs for both true and false: it restores the fixed size, scrolls to the top,
		// re-arms okButtonReady and re-centres the window.
		Util.getFrame( this ).setSize( preferredWidth + INSET2 * 2, preferredHeight );
		scrollPane.getViewport().setViewPosition( new Point( 0, 0 ) );
		okButtonReady = true;

		Dimension d = getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int x, y;
		// Centres the window on the screen. For example, a 1280x1024 screen and a 416x400 window
		// give (432, 312). A window larger than the screen gives negative values, which are
		// clamped to 10.
		x = ( screenSize.width - d.width ) / 2;
		y = ( screenSize.height - d.height ) / 2;
		setLocation( Math.max( x,10 ), Math.max( y, 10 ) );

		super.setVisible( visibility );
	}

//  determine whether the warning may be shown: true while the OK button is
//  ready, otherwise unless the user chose not to show it again

	public boolean enabled()
	{
		// While OK has not been pressed since the last setVisible, the result is true. After OK,
		// it is true only if the checkbox is unchecked: for example, OK pressed with the box
		// checked gives false.
		boolean canRun = true;

		if ( okButtonReady ) {
			canRun = true;
		} else {
			canRun = !noMoShow;
		}
		return( canRun );
	}

//    activate shows the dialog with the memory threshold warning
	public void activate( boolean forced, float mem_thresh )
	{
		Frame my_frame = null;
		Component my_dlg = null;

		my_frame = Util.getFrame( this );
		// A wait cursor is shown while the labels are rebuilt; it is reset to the default cursor
		// at the end.
		Util.setFrameWaitCursor( my_frame );
		// The current label is removed first so repeated calls never leave more than one label in
		// the panel.
		lblPanelP1A.remove( templ );
		String[] args = new String[1];
		// The float is truncated toward zero before formatting, so 87.9 becomes "87", which
		// Util.format places into the warning template.
		args[0] = new Integer(Float.valueOf (mem_thresh).intValue()).toString();
		String templ_2_str = Util.format(LBc_Memory_threshhold_warning, args);
		textFromTS = new String[1];
		textFromTS[0] = LBc_Memory_threshhold_recommend;
		templ = new CommonLabel( new String( templ_2_str));
		templ.setForeground(Color.red);
		lblPanelP1A.add(templ, BorderLayout.CENTER);

		// The text area is refilled on every call, with a trailing newline.
		textArea[0].setText( textFromTS[0]+'\n' );

		// A forced call repacks the window for the new label and then restores the fixed size.
		if (forced)
		{
			pack();
			Util.getFrame( this ).setSize( preferredWidth + INSET2 * 2, preferredHeight );
		}
		setVisible( true );
		toFront();
		if ( my_dlg != null )
		{
			Util.setFrameCursor( Cursor.getDefaultCursor(), my_dlg );
		}
		Util.setFrameCursor( Cursor.getDefaultCursor(), my_frame );
	}

// handle the OK button: either dispose of the frame or just hide it
	class MemLowButtonListener implements ActionListener {
		/**
		 * The frame is resolved once, when the dialog is constructed.
		 */
		Frame frame;

		MemLowButtonListener( Frame frame ) {
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			if(e.getActionCommand().equals("OK")) {
				// Both branches clear okButtonReady, so later enabled calls depend only on the
				// checkbox.
				if (!immortal) {
					frame.dispose(); // terminating
					okButtonReady = false;
				}
				else {
					frame.setVisible(false); // close the window but keep it for reuse
					okButtonReady = false;
				}
			}
		}
	}

// handles the "don't display again" checkbox
	class CkBoxListener implements ItemListener
	{
		public void itemStateChanged( ItemEvent event )
		{
			// The flag follows each check and uncheck, and the latest state is the one enabled
			// sees.
			if ((( JCheckBox )( event.getSource() )).isSelected() )
			{
				noMoShow = true;
			}
			else
			{
				noMoShow = false;
			}
		}
	}
}
