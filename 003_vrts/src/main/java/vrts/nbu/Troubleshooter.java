package vrts.nbu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.border.LineBorder;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.swing.JVScrollPane;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The Troubleshooter class implements functionality for displaying dialog boxes where the user can
 *  1) See/obtain additional troubleshooter information.
 *  2) Enter an error code and look up the troubleshooter information for that error code.
 * The user interface object of this class is the onscreen dialog box.
 */
public class Troubleshooter implements LocalizedConstants
{
	private static final int HGAP = 5;
	private static final int VGAP = 5;
	// The definitions of the severity codes for use in the methods in Troubleshooter.
	public static final int SEVERITY_NONE = 0;
	public static final int SEVERITY_INFO = 1;
	public static final int SEVERITY_ERROR = 2;

	// The modality of the troubleshooter dialog box.
	private static final int APP_MODAL  = 0;
	private static final int PARENT_MODAL  = 1;
	private static final int NON_MODAL  = 2;

	// Ordinals specifying modes in which troubleshooter dialog box can be displayed.
	private static final int MODE_MESSAGE = 0;			// a simple message box.
	private static final int MODE_TROUBLESHOOT = 1;		// a message box with an additional troubleshooter view.
	private static final int MODE_LOOKUP = 2;			// the lookup mode.

	// severity icons.
	private static ImageIcon[] defaultImageIcons =
	{
		(vrts.LocalizedConstants.URL_GF_infobubble != null) ? new ImageIcon(vrts.LocalizedConstants.URL_GF_infobubble) : null,
		(vrts.LocalizedConstants.URL_GF_warning != null)? new ImageIcon(vrts.LocalizedConstants.URL_GF_warning) : null 
	};
	
	// the arg supplier that provides access to server related info.
	private static UIArgumentSupplier uiArgSup;

	// the hash table where all the error info is stored.
	private static Hashtable errHash = new Hashtable();

	// a cross-instance variable to remember the last know size.
	private static Dimension lastSz;

	// the instance tracker object.
	private static  InstanceTracker instanceTracker = new InstanceTracker();

	// the UI components
	private JPanel jpLookup, jpMsg, jpTS, jpMore, jpButtons;
	private CommonLabel clIcon, clLookup;
	private JTextArea jtaMsg, jtaProblem, jtaTS, jtaContact;
	private CommonTabbedPane ctp;
	private CommonImageButton cbMore, cbHelp, cbBack, cbNext, cbLookup;
	CommonImageButton cbOK;
	private CommonDialog cdDialog;
	private Dimension moreDim, lessDim;
	private CommonTextField ctfLookup;
	
	// screen real-estate relates constants
	private Insets inset = new Insets(HGAP, HGAP, VGAP, VGAP);

	// the state variables related to the displayable information in the info. box.
	private String errorCode, errorMessage, contextMessage, errorTitle;
	private int mode, errorSeverity;
	private boolean allFilled = false;
	/**
	 * Created with the instance so the panel builders can register it on their buttons.
	 */
	private ActionHandler actionHandler = new ActionHandler();

// =========================================================================
// START METHODS
// =========================================================================

	/**
	 * Initializes the class.
	 * This method must be called once, before calling any other public method in this class.
	 * @param	uiArgSuppiler		object providing the UI Arguments to this class
	 */
	public static void initTroubleshooter(UIArgumentSupplier uiArgSuppiler)
	{
		uiArgSup = uiArgSuppiler;
	}

// =========================================================================
//	Builds the message panel.
// =========================================================================

	private void createMessagePanel(int mode)
	{
		jtaMsg =  new JTextArea();
		
		// special initialization 
		jtaMsg.setOpaque( false );
		jtaMsg.setEditable( false );
		jtaMsg.setLineWrap( true );	
		jtaMsg.setWrapStyleWord( true );
		// Label border, colours and font make the wrapping, read-only text area look like a plain
		// label.
		LookAndFeel.installBorder( jtaMsg, "Label.border" );
		LookAndFeel.installColorsAndFont( jtaMsg, "Label.background", "Label.foreground", "Label.font" );
				
		// special initialization
		jtaMsg.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		jtaMsg.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

		clIcon = new CommonLabel();
		errorSeverity = SEVERITY_INFO;		// set this here to make it default.
		jpMsg = new JPanel(new GridBagLayout());

		if (mode == MODE_LOOKUP)
		{
			jpLookup = new JPanel(new FlowLayout(FlowLayout.LEFT, HGAP, 0));
			clLookup = new CommonLabel(LB_Lookup);
			// Five columns of width for at most four numeric characters.
			ctfLookup = new CommonTextField(5);
			ctfLookup.allowNumericOnly(true);
			ctfLookup.setMaximumLength(4);
			cbLookup = new CommonImageButton(BT_Lookup);
			cbLookup.addActionListener(actionHandler);
			jpLookup.add(clLookup); jpLookup.add(ctfLookup); jpLookup.add(cbLookup);
			
			JPanel temp1 = new JPanel();
			temp1.setBorder(new LineBorder(Color.gray, 1));
			// A 2-pixel-high panel with a gray line border acts as a horizontal separator; the
			// zero width lets the layout stretch it to the full row.
			temp1.setPreferredSize(new Dimension(0, 2));
			
			JPanel temp2 = new JPanel(new BorderLayout(0, 0));
			temp2.add(temp1, BorderLayout.NORTH);
			
			// Each inset is a clone so the shared inset stays 5,5,5,5. Here the lookup row loses
			// its left gap, the note below gets a bottom gap of 5 * 5 = 25 pixels, and the
			// separator row has no bottom gap.
			Insets tInset = (Insets)inset.clone();
			tInset.left = 0;
			Insets tInset1 = (Insets)inset.clone();
			tInset1.bottom *= 5;
			Insets tInset2 = (Insets)inset.clone();
			tInset2.bottom = 0;

			GUIHelper.addTo(jpMsg, jpLookup, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tInset, 0, 0);
			GUIHelper.addTo(jpMsg, temp2, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tInset2, 0, 0);
			GUIHelper.addTo(jpMsg, new JLabel(ST_TS_INFO_NA), 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tInset1, 0, 0);
			GUIHelper.addTo(jpMsg, jtaMsg, 0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, inset, 0, 0);
		}		
		else
		{
			GUIHelper.addTo(jpMsg, clIcon, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, inset, 0, 0);
			GUIHelper.addTo(jpMsg, jtaMsg, 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, inset, 0, 0);
		}
	}

// =========================================================================
//	Builds the troubleshooter panel.
// =========================================================================

	private void createTSPanel(int mode)
	{
		jtaProblem =  new JTextArea();
		jtaProblem.setBackground(Color.white);
		jtaProblem.setEditable( false );
		jtaProblem.setLineWrap( true );	
		jtaProblem.setWrapStyleWord( true );
			
		// special initialization
		jtaProblem.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		jtaProblem.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		
		jtaTS =  new JTextArea();
		jtaTS.setBackground(Color.white);
		jtaTS.setEditable( false );
		jtaTS.setLineWrap( true );	
		jtaTS.setWrapStyleWord( true );
				
		// special initialization.
		jtaTS.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		jtaTS.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

		jtaContact =  new JTextArea();
		jtaContact.setBackground(Color.white);
		jtaContact.setEditable( false );
		jtaContact.setLineWrap( true );	
		jtaContact.setWrapStyleWord( true );
		
		// special initialization.
		jtaContact.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		jtaContact.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
		
		JVScrollPane temp1 = new JVScrollPane(jtaProblem);
		JVScrollPane temp2 = new JVScrollPane(jtaTS);
		JVScrollPane temp3 = new JVScrollPane(jtaContact);
				
		
		// Always showing the vertical bar keeps the text width stable when content changes length.
		temp1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		temp2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		temp3.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		
		//	preferred and minimum sizes of the scroll panes.
		Dimension pdim = new Dimension(250, 150);
		temp1.setPreferredSize(pdim);
		temp2.setPreferredSize(pdim);
		temp3.setPreferredSize(pdim);

		pdim = new Dimension(10, 10);
		temp1.setMinimumSize(pdim);
		temp2.setMinimumSize(pdim);
		temp3.setMinimumSize(pdim);

		ctp = new CommonTabbedPane();
		ctp.addTab(ST_Problem, temp1, TT_Problem);
		ctp.addTab(ST_Troubleshoot, temp2, TT_Troubleshoot);
		ctp.addTab(ST_VERITAS_Support, temp3, TT_VERITAS_Support);
		
		// The contact tab is filled once here; fillInfo never changes it.
		jtaContact.setText(ST_CONTACT_VERITAS);
		
		jpTS = new JPanel(new BorderLayout(HGAP, VGAP));
		if (mode == MODE_TROUBLESHOOT)
		{
			// Labelled "less" because the tabs start visible; the constructor collapses them in
			// troubleshoot mode.
			cbMore = new CommonImageButton(BT_LessDetails);
			cbMore.addActionListener(actionHandler);
			jpMore = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
			jpMore.add(cbMore);
			jpTS.add(jpMore, BorderLayout.NORTH);
		}	
		jpTS.add(ctp);
	}

// =========================================================================
//	Builds the button panel.
// =========================================================================

	private void createButtonPanel(int mode)
	{
		cbOK =  new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		cbHelp =  new CommonImageButton(vrts.LocalizedConstants.BT_Help);
		cbOK.addActionListener(actionHandler);
		cbHelp.addActionListener(actionHandler);
				
		// special modification for lookup mode.
		jpButtons = new JPanel(new BorderLayout(HGAP, VGAP));
		if (mode == MODE_MESSAGE)
		{
			JPanel jp = new JPanel();
			jp.add(cbOK);
			jpButtons.add(jp, BorderLayout.CENTER);
		}
		else 
		{
			JPanel jp = new JPanel(new GridLayout(1, 2, HGAP, 0));
			jp.add(cbOK); jp.add(cbHelp);
		
			// The separator above the buttons is used only in troubleshoot mode; lookup already
			// has its own separator under the lookup row.
			if (mode != MODE_LOOKUP)
			{
				JPanel temp = new JPanel();
				temp.setBorder(new LineBorder(Color.gray, 1));
				temp.setPreferredSize(new Dimension(0, 2));
				jpButtons.add(temp, BorderLayout.NORTH);
			}
			jpButtons.add(jp, BorderLayout.EAST);
		}
		Dimension tempDim = jpButtons.getPreferredSize();
		// Only the width is forced, to 400 pixels, which sets the minimum dialog width; the height
		// stays as computed by the layout.
		tempDim.width = 400;
		jpButtons.setPreferredSize(tempDim);
	}

// =========================================================================
//	Constructs the top level UI component.
// =========================================================================

	private void createUI(Frame f, int modality, Point pt)
	{
		cdDialog = new CommonDialog(f, errorTitle);
		// NON_MODAL makes neither call, so lookup dialogs do not block their parent.
		if (modality == APP_MODAL)
		{
			cdDialog.setModal(true);
		}
		else if (modality == PARENT_MODAL)
		{
			cdDialog.setParentModal(true);
		}
		cdDialog.addWindowListener(new WindowAdapter()
	                    			   {
	                                   	public void windowClosing( WindowEvent we )
	                                   	{
	                                          // Closing the window is routed through the OK
	                                          // button, so a lookup dialog records its size and
	                                          // leaves the instance tracker exactly as it does
	                                          // when OK is pressed.
	                                          cbOK.doClick();
	                                  	}
	                    			   });
		
		Container p = cdDialog.getContentPane();
		p.setLayout(new GridBagLayout());
		
		createMessagePanel(mode);
		createButtonPanel(mode);

		if (mode == MODE_MESSAGE)
		{
			GUIHelper.addTo(p, jpMsg, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, inset, 0, 0);
			// Only the button row takes horizontal weight, so extra width goes to the buttons and
			// the message keeps its size.
			GUIHelper.addTo(p, jpButtons, 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		}
		else
		{
			createTSPanel(mode);
			GUIHelper.addTo(p, jpMsg, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, inset, 0, 0);
			GUIHelper.addTo(p, jpTS, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, inset, 0, 0);
			GUIHelper.addTo(p, jpButtons, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		}

        // set enter to go to button.
        if (mode == MODE_LOOKUP)
		{
            // In lookup mode Enter triggers the lookup instead of closing the dialog.
            cdDialog.getRootPane().setDefaultButton(cbLookup);
			// The policy wraps the dialog's current policy; it has to be installed after all
			// components exist, since it compares against cbLookup, ctp and cbOK.
			cdDialog.setFocusTraversalPolicy(new MyFocusTraversalPolicy(Troubleshooter.this, cdDialog));
        }
		else
		{
            cdDialog.getRootPane().setDefaultButton(cbOK);
		}
	}

// =========================================================================
//	Handles the action events on the buttons.
// =========================================================================

	class ActionHandler implements ActionListener
	{
		/**
		 * One handler serves every button and dispatches on the event source; buttons absent in a
		 * given mode stay null and never match.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == cbMore)
			{
				if (ctp.isVisible())
				{
					cbMore.setText(BT_MoreDetails);
					ctp.setVisible(false);
					jtaProblem.setVisible(false);
					jtaTS.setVisible(false);
					jtaContact.setVisible(false);
				}
				else
				{
					// The full fill runs at most once per dialog. allFilled is set even when
					// fillInfo returned early with no data, so later expands do not retry the
					// lookup.
					if (!allFilled)
					{
						fillInfo();
						allFilled = true;
					}
					cbMore.setText(BT_LessDetails);
					jtaProblem.setVisible(true);
					jtaTS.setVisible(true);
					jtaContact.setVisible(true);
					ctp.setVisible(true);
				}
				
				// special modification.
				cdDialog.pack();
				cdDialog.setSize(cdDialog.getPreferredSize());
			}			
			else if (e.getSource() == cbOK)
			{
				// Message and troubleshoot dialogs are never added to the tracker, so only lookup
				// dialogs are removed.
				if (mode == MODE_LOOKUP)
				{
					// lastSz is static, so every later lookup dialog opens at the size of the last
					// one closed; only lookup mode saves it and only lookup mode restores it.
					lastSz = cdDialog.getSize();	// remember the size for the next use of the look up dialog.
					// After removal the handle is no longer known: toFront returns false and
					// deleteInstance does nothing for it.
					instanceTracker.removeInstance(Troubleshooter.this);
				}
				cdDialog.setVisible(false);
				cdDialog.dispose();
			}
			else if (e.getSource() == cbLookup)
			{
				// Blank or whitespace-only input is ignored and the previous result stays. The
				// field accepts only digits, up to four, e.g. "1234".
				String s = ctfLookup.getText().trim();
				if (s.length() != 0)
				{
					// The typed code replaces the current one, so OK and later fills use it; the
					// first tab (Problem) is then selected.
					errorCode = s;
					fillInfo();
					ctp.setSelectedIndex(0);
				}
			}	
			else if (e.getSource() == cbHelp)	{
				Util.showHelpTopic(2, "TSdialoghelp", Util.getWindow(cdDialog));
			}
		}
	}

// =========================================================================
 //	 Returns the error information for a given error code.
 //
 //	 @param		errCode			the error code being passed.
 //	 @return	ErrorInfo		the error info object.
// =========================================================================
	private static ErrorInfo getErrorInfo(String errCode)
	{
		ErrorInfo errInfo = (ErrorInfo)errHash.get(errCode);
		if (errInfo == null)
		{
			// On a cache miss the ErrorInfo is built from the server request that uiArgSup
			// supplies, so initTroubleshooter must have run first.
			errInfo = new ErrorInfo((uiArgSup.getServerRequest()), errCode);
			if (errInfo != null)
				errHash.put(errCode, errInfo);
		}
		return errInfo;
	}

// =========================================================================
//	Fills the basic information in the UI.
// =========================================================================

	private void fillBasicInfo()
	{
		// Runs once from the constructor and sets the text that needs no expansion.
		switch (mode)
		{
		case MODE_MESSAGE:
		{
			setSeverity();
			jtaMsg.setText(contextMessage);
		}
		break;
		
		case MODE_TROUBLESHOOT:
		{
			setSeverity();
			StringBuffer sb;
			if (contextMessage == null)
			{
				// This fills only what needs no server lookup: the caller's code and message,
				// which may be null until fillInfo replaces it with the short description.
				sb = new StringBuffer(Util.format(FMT_STATUS, new String[] {errorCode, errorMessage}));
			}
			else
			{
				sb = new StringBuffer(contextMessage).append("\n\n").append(Util.format(FMT_STATUS, new String[] {errorCode, errorMessage}));
			}
			jtaMsg.setText(sb.toString());
		}
		break;

		case MODE_LOOKUP:
		{
			fillInfo();
		}
		break;
		}	
	}

// =========================================================================
//	Sets up the information in the troubleshooter dialog.
// =========================================================================

	private void fillInfo()
	{
		ErrorInfo errInfo = null;
		// A null code, as from showLookup(Frame), skips the lookup, and errInfo stays null. Only
		// the lookup branch below handles that case, by showing the enter-code prompt.
		if (errorCode != null)
		{
			errInfo = getErrorInfo(errorCode);
			// With no data nothing is written, so every text area keeps whatever it showed before.
			if (errInfo == null)
			{
				// handle when can't get troubleshooter error data.
				return;
			}
		}
				
		switch (mode)
		{
		case MODE_MESSAGE:
		{
			setSeverity();
			jtaMsg.setText(contextMessage);
		}
		break;

		case MODE_TROUBLESHOOT:
		{
			setSeverity();
			StringBuffer sb = null;
			// A message supplied by the caller takes precedence over the cached short description;
			// either one is formatted with the code through FMT_STATUS.
			if (errorMessage == null)
			{
				if (contextMessage == null)
				{
					sb = new StringBuffer(Util.format(FMT_STATUS, new String[] {errInfo.errCode, errInfo.shortDesc}));
				}
				else
				{
					// A context message comes first, separated by a blank line, e.g. "context\n\n"
					// followed by the formatted status.
					sb = new StringBuffer(contextMessage).append("\n\n").append(Util.format(FMT_STATUS, new String[] {errInfo.errCode, errInfo.shortDesc}));
				}
			}
			else
			{
				if (contextMessage == null)
				{
					sb = new StringBuffer(Util.format(FMT_STATUS, new String[] {errInfo.errCode, errorMessage}));
				}
				else
				{
					sb = new StringBuffer(contextMessage).append("\n\n").append(Util.format(FMT_STATUS, new String[] {errInfo.errCode, errorMessage}));
				}
			}
			jtaMsg.setText(sb.toString());
			jtaTS.setText(errInfo.tsData);
			jtaProblem.setText(errInfo.problemDesc);
			// Moving the caret to 0 after setText scrolls each pane back to the start of the new
			// text.
			jtaTS.setCaretPosition(0);
			jtaProblem.setCaretPosition(0);
		}
		break;
		
		case MODE_LOOKUP:
		{
			// Lookup dialogs never show a severity icon; clIcon is not even placed in the lookup
			// layout.
			errorSeverity = SEVERITY_NONE;
			setSeverity();
			if (errorCode == null)
			{
				jtaMsg.setText(ST_ENTER_ERROR_CODE);
				jtaTS.setText(ST_ENTER_ERROR_CODE);
				jtaProblem.setText(ST_ENTER_ERROR_CODE);
			}
			else
			{
				jtaMsg.setText(Util.format(FMT_STATUS, new String[] {errInfo.errCode, errInfo.shortDesc}));
				jtaTS.setText(errInfo.tsData);
				jtaProblem.setText(errInfo.problemDesc);
				// Writes the code back into the field so the field matches the displayed entry,
				// including the initial code passed to showLookup.
				ctfLookup.setText(errorCode);
			}
			jtaTS.setCaretPosition(0);
			jtaProblem.setCaretPosition(0);
		}
		break;
		}
	}

// =========================================================================
//	Sets the icon in the dialog according to the severity of the error.
// =========================================================================

	private void setSeverity()
	{
		// Any severity other than INFO or ERROR, including SEVERITY_NONE, clears the icon.
		if (errorSeverity == SEVERITY_INFO)
			clIcon.setIcon(defaultImageIcons[0]);
		else if (errorSeverity == SEVERITY_ERROR)
			clIcon.setIcon(defaultImageIcons[1]);
		else
			clIcon.setIcon(null);
	}

// =========================================================================
//	Sets the expanded (detailed) mode.
// =========================================================================

	private void setExpanded(boolean expand)
	{
		// Message mode has no tabs, so expand requests are ignored there.
		if (ctp == null) return;
		// Toggles only when the current state differs, and via cbMore, so the button text and
		// dialog size follow.
		if ((expand && !ctp.isVisible()) || (!expand && ctp.isVisible()))
			cbMore.doClick();
	}

// =========================================================================
//	Sets the initial focus and shows or hides the dialog.
// =========================================================================

	private void setVisible(boolean flag)
	{
		if (flag)
		{
			// An empty lookup field gets the focus so the user can type at once; when a code is
			// already shown, the tabs get it.
			if (mode == MODE_LOOKUP)
			{
				if (ctfLookup.getText().trim().length() == 0)
					ctfLookup.requestFocus();
				else
				{
					ctp.requestFocus();
				}
			}
			else
			{
				cbOK.requestFocus();
			}
		}
		// Focus is requested before showing, so the chosen component is focused when the window
		// opens.
		cdDialog.setVisible(flag);
	}

// =========================================================================
//	The main constructor for the class.
// =========================================================================

	private Troubleshooter(Frame f, int modality, int mode, String errorCode, String errorMessage, int severity, String contextMsg, String errorTitle, Point pt)
	{
		this.mode = mode;
		this.errorCode = errorCode;
		errorSeverity = severity;
		this.errorMessage = errorMessage;
		contextMessage = contextMsg;
		this.errorTitle = errorTitle;
		
		// A null frame falls back to the application frame from uiArgSup.
		if (f == null)
			f = uiArgSup.getFrame();
		createUI(f, modality, pt);
		
		// fillBasicInfo runs before setExpanded because fillInfo returns early, leaving every text
		// untouched, when no ErrorInfo can be obtained. The basic message is therefore always set.
		// In lookup mode it delegates to fillInfo.
		fillBasicInfo();	// since fillInfo may return out of the method.
		// The tabs start visible, so in troubleshoot mode setExpanded(false) clicks cbMore once to
		// collapse them; fillInfo is then deferred until the user first expands. In lookup mode
		// the tabs are already visible and nothing is clicked, which matters because cbMore is
		// never created there.
		if ((this.mode == MODE_LOOKUP))	setExpanded(true);
		else	setExpanded(false);
		
		cdDialog.pack();
		
		// Only lookup dialogs reuse the remembered size; all other modes, and the first lookup,
		// open at their packed preferred size.
		if ((this.mode == MODE_LOOKUP) && (lastSz != null))	// restore the last size, if any.
			cdDialog.setSize(lastSz);
		else
			cdDialog.setSize(cdDialog.getPreferredSize());
			
		// Without an explicit point the dialog is centred on its parent frame.
		if (pt == null)
			cdDialog.setLocationRelativeTo(f);
		else
			cdDialog.setLocation(pt);
	}

// =========================================================================
//	Static delegate methods implementing calls to generate UI for the caller.
// =========================================================================

	/**
	 * Displays a simple error dialog that accepts a message instead of an error code.
	 * @param		frame				the parent frame for the message box.
	 * @param 		severity			specify whether the severity of the message is none/information/error.
	 * @param		contextMessage		any text to show.
	 * @param		errorTitle			the string to use to be used in the dialog's title.
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_NONE
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_INFO
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_ERROR
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, int, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerRequestPacket)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerException)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, NBUCommandExecutionException)
	 */

	public static void showError(Frame frame, int severity, String contextMessage, String title)
	{
		// All public entry points that build a dialog or read error data need uiArgSup set first.
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");

		Troubleshooter t = new Troubleshooter(frame, APP_MODAL, MODE_MESSAGE, null, null, severity, contextMessage, title, null);
		t.setVisible(true);
	}

	/**
	 * Displays the complete error dialog when given individual error code and message.
	 * @param		frame				the parent frame for the message box.
	 * @param 		severity			specify whether the severity of the message is none/information/error.
	 * @param		contextMessage		any text to show.
	 * @param 		errorCode			the error code.
	 * @param		errorMessage		the error message .
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_NONE
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_INFO
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_ERROR
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerRequestPacket)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerException)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, NBUCommandExecutionException)
	 */

	public static void showError(Frame frame, int severity, String contextMessage, int errorCode, String errorMessage)
	{
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");
		
		// The int code becomes its decimal string, e.g. 25 becomes "25", used for the cache lookup
		// and in the title.
		String errCode = Integer.toString(errorCode);
		Troubleshooter t = new Troubleshooter(frame, APP_MODAL, MODE_TROUBLESHOOT, errCode, errorMessage, severity, contextMessage, Util.format(FMT_ERROR_TITLE, errCode), null);
		t.setVisible(true);
	}

	/**
	 * Displays the complete error dialog with po. Use this method instead of the one that accepts the three parameters.
	 * @param		frame			parent frame of the dialog.
	 * @param		severity			specify none/information/error severity icon is to be displayed.
	 * @param		contextMessage  			message that is displayed at the top of the dialog box.
	 * @param		p			the po object that has all the information to be displayed in the dialog box.
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_NONE
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_INFO
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_ERROR
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, int, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerException)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, NBUCommandExecutionException)
	 */

	public static void showError(Frame frame, int severity, String contextMessage, ServerRequestPacket p)
	{
		// Delegates with the packet's status code and message, so the packet must not be null.
		showError(frame, severity, contextMessage, p.statusCode, p.errorMessage);
	}

	/**
	 * Displays the complete error dialog for the given server exception object.
	 * @param		frame			parent frame of the dialog.
	 * @param		severity			specify none/information/error severity icon is to be displayed.
	 * @param		contextMessage  			message that is displayed at the top of the dialog box.
	 * @param		ex			the exception object that has all the information to be displayed in the dialog box.
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_NONE
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_INFO
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_ERROR
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, int, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerRequestPacket)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, NBUCommandExecutionException)
	 */
	
	public static void showError(Frame frame, int severity, String contextMessage, ServerException ex)
	{
		showError(frame, severity, contextMessage, ex.getErrorCode(), ex.getErrorMsg());
	}

	/**
	 * Displays the complete error dialog for the given nbu command exception object.
	 * @param		frame			parent frame of the dialog.
	 * @param		severity			specify none/information/error severity icon is to be displayed.
	 * @param		contextMessage  			message that is displayed at the top of the dialog box.
	 * @param		ex			the exception object that has all the information to be displayed in the dialog box.
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_NONE
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_INFO
 	 * @see vrts.nbu.Troubleshooter#SEVERITY_ERROR
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, int, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, String)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerRequestPacket)
 	 * @see vrts.nbu.Troubleshooter#showError(Frame, int, String, ServerException)
	 */
	
	public static void showError(Frame frame, int severity, String contextMessage, NBUCommandExecutionException ex)
	{
		showError(frame, severity, contextMessage, ex.statusCode, ex.errorMessage);
	}

	/**
	 * Displays the lookup dialog.
	 * @param				frame			the parent frame of the dialog.
	 * @param 				errorCode		the error code that the dialog displays.	
	 * @param				title			the text used in dialog title.
	 * @param				pt				the point at which to display the dialog.
	 * @return				the instance of the dialog displayed.
 	 * @throws IllegalStateException, exception that may occur if the UI Arg supplier is not initialized.
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame)
 	 * @see vrts.nbu.Troubleshooter#getShortDescription(int)
 	 * @see vrts.nbu.Troubleshooter#toFront(Integer)
 	 * @see vrts.nbu.Troubleshooter#deleteInstance(Integer)
 	 * @see vrts.nbu.Troubleshooter.NotSupported
 	 * @see vrts.nbu.Troubleshooter.ContextSensitiveSupported
	 */

	public static Integer showLookup(Frame frame, int errorCode, String title, Point pt) throws IllegalStateException
	{
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");

		String s;
		// A null title gives the default troubleshooter title; otherwise the title is wrapped in
		// FMT_ERROR_GENERIC_TITLE.
		if (title == null)
			s = ST_TROUBLESHOOTER;
		else
			s = Util.format(FMT_ERROR_GENERIC_TITLE, title);
		
		String errCode = Integer.toString(errorCode);
		Troubleshooter t = new Troubleshooter(frame, NON_MODAL, MODE_LOOKUP, errCode, null, SEVERITY_NONE, null, s, pt);
		t.setVisible(true);
		// The returned handle is what toFront and deleteInstance accept.
		return instanceTracker.addInstance(t);		
	}
	

	/**
	 * Displays the lookup dialog at a location based on component layouts.
	 * @param				frame			the parent frame of the dialog.
	 * @param 				errorCode		the error code that the dialog displays.	
	 * @param				title			the text used in dialog title.
	 * @return				the instance of the dialog displayed.
 	 * @throws IllegalStateException, exception that may occur if the UI Arg supplier is not initialized.
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String, Point)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame)
 	 * @see vrts.nbu.Troubleshooter#getShortDescription(int)
 	 * @see vrts.nbu.Troubleshooter#toFront(Integer)
 	 * @see vrts.nbu.Troubleshooter#deleteInstance(Integer)
 	 * @see vrts.nbu.Troubleshooter.NotSupported
 	 * @see vrts.nbu.Troubleshooter.ContextSensitiveSupported
	 */

	public static Integer showLookup(Frame frame, int errorCode, String title) throws IllegalStateException
	{
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");

		String s;
		if (title == null)
			s = ST_TROUBLESHOOTER;
		else
			s = Util.format(FMT_ERROR_GENERIC_TITLE, title);
		
		String errCode = Integer.toString(errorCode);
		Troubleshooter t = new Troubleshooter(frame, NON_MODAL, MODE_LOOKUP, errCode, null, SEVERITY_NONE, null, s, null);
		t.setVisible(true);
		return instanceTracker.addInstance(t);
	}

	/**
	 * Displays the lookup dialog at a location based on component layouts and having a default title text.
	 * @param				frame			the parent frame of the dialog.
	 * @param 				errorCode		the error code that the dialog displays.	
	 * @return				the instance of the dialog displayed.
 	 * @throws IllegalStateException, exception that may occur if the UI Arg supplier is not initialized.
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String, Point)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame)
 	 * @see vrts.nbu.Troubleshooter#getShortDescription(int)
 	 * @see vrts.nbu.Troubleshooter#toFront(Integer)
 	 * @see vrts.nbu.Troubleshooter#deleteInstance(Integer)
 	 * @see vrts.nbu.Troubleshooter.NotSupported
 	 * @see vrts.nbu.Troubleshooter.ContextSensitiveSupported
	 */

	public static Integer showLookup(Frame frame, int errorCode) throws IllegalStateException
	{
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");

		String errCode = Integer.toString(errorCode);
		Troubleshooter t = new Troubleshooter(frame, NON_MODAL, MODE_LOOKUP, errCode, null, SEVERITY_NONE, null, ST_TROUBLESHOOTER, null);
		t.setVisible(true);
		return instanceTracker.addInstance(t);
	}

	/**
	 * Displays the lookup dialog at a location based on component layouts with no default error code and default title text.
	 * @param				frame			the parent frame of the dialog.
	 * @return				the instance of the dialog displayed.
 	 * @throws IllegalStateException, exception that may occur if the UI Arg supplier is not initialized.
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String, Point)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int)
 	 * @see vrts.nbu.Troubleshooter#getShortDescription(int)
 	 * @see vrts.nbu.Troubleshooter#toFront(Integer)
 	 * @see vrts.nbu.Troubleshooter#deleteInstance(Integer)
 	 * @see vrts.nbu.Troubleshooter.NotSupported
 	 * @see vrts.nbu.Troubleshooter.ContextSensitiveSupported
	 */

	public static Integer showLookup(Frame frame) throws IllegalStateException
	{
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");
	
		// With no code the dialog opens with the enter-code prompt in every text area.
		Troubleshooter t = new Troubleshooter(frame, NON_MODAL, MODE_LOOKUP, null, null, SEVERITY_NONE, null, ST_TROUBLESHOOTER, null);
		t.setVisible(true);
		return instanceTracker.addInstance(t);
	}

	/**
	 * Returns the short description for an error code.
	 * @param				errorCode			error code to lookup the troubleshooter data.
 	 * @throws IllegalStateException, exception that may occur if the UI Arg supplier is not initialized.
	 * @return				the short description for the error code, or null if no error information is available.
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String, Point)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int, String)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame, int)
 	 * @see vrts.nbu.Troubleshooter#showLookup(Frame)
 	 * @see vrts.nbu.Troubleshooter#toFront(Integer)
 	 * @see vrts.nbu.Troubleshooter#deleteInstance(Integer)
 	 * @see vrts.nbu.Troubleshooter.NotSupported
 	 * @see vrts.nbu.Troubleshooter.ContextSensitiveSupported
	 */

	public static String getShortDescription(int errorCode) throws IllegalStateException
	{
		if (uiArgSup == null)
			throw new IllegalStateException("UIArgumentSupplier not initialized. Call initTroubleshooter(UIArgumentSupplier uiArgSup) before calling this method.");
		
		String errCode = Integer.toString(errorCode);
		ErrorInfo	errInfo = getErrorInfo(errCode);
		// Null when no error data could be obtained for the code.
		if (errInfo != null)
			return errInfo.shortDesc;
		else
			return null;
	}

	/**
	 * Brings the troubleshooter dialog that is associated with the specified instance to the front.
	 * @param	instanceHandle			instance handle of the troubleshooter dialog that is to be brought to front.
	 * @return	true/false depending on whether the instance handle was found or not.
	 */

	public static boolean toFront(Integer instanceHandle)
	{
		// A null handle is treated as not found.
		if (instanceHandle == null) return false;		
		Troubleshooter tsi = (Troubleshooter)instanceTracker.getInstance(instanceHandle);
		if (tsi != null)
		{
			tsi.cdDialog.toFront();
			return true;
		}
		return false;
	}
	
	/**
	 * Deletes the instance from the instance tracker and closes the troubleshooter dialog according to the instance specified.
	 * @param	instanceHandle			instance handle of the troubleshooter dialog that is to be closed.
	 */

	public static void deleteInstance(Integer instanceHandle)
	{
		if (instanceHandle == null) return;		
		Troubleshooter tsi = (Troubleshooter)instanceTracker.getInstance(instanceHandle);
		if (tsi != null)
		{
			// Clicking OK rather than disposing directly keeps a single close path: size saving,
			// tracker removal and disposal all happen in the OK handler.
			tsi.cbOK.doClick();	// acutally delete the instance.
		}
	}

	// Moves the focus from the lookup button to the tabs and from the tabs to the OK button.
	static class MyFocusTraversalPolicy extends FocusTraversalPolicy {

		  FocusTraversalPolicy oldFTP;
          private final Troubleshooter troubleshooter;
	
		  public MyFocusTraversalPolicy(Troubleshooter troubleshooter, Container c) {
                this.troubleshooter = troubleshooter;
                // The previous policy is captured before it is replaced, so every move not handled
                // below falls back to it.
                oldFTP = c.getFocusTraversalPolicy();
		  }
	
		  public Component getComponentAfter(Container aContainer, Component aComponent) {
				// Tab goes from the lookup button to the tabs and from the tabs to OK; Shift+Tab
				// reverses these two hops.
				if(aComponent == troubleshooter.cbLookup) return troubleshooter.ctp;
				else if(aComponent == troubleshooter.ctp) return troubleshooter.cbOK;
				return oldFTP.getComponentAfter(aContainer, aComponent);
		  }
	
		  public Component getComponentBefore(Container aContainer, Component aComponent) {
				if(aComponent == troubleshooter.ctp) return troubleshooter.cbLookup;
		  		else if(aComponent == troubleshooter.cbOK) return troubleshooter.ctp;
		  		return oldFTP.getComponentBefore(aContainer, aComponent);
		  }
	
		  public Component getDefaultComponent(Container aContainer) {
		 		return oldFTP.getDefaultComponent(aContainer);
		  }
	
		  public Component getFirstComponent(Container aContainer) {
		  		return oldFTP.getFirstComponent(aContainer);
		  }
	
		  public Component getInitialComponent(Window anIFrame) {
		  		return oldFTP.getInitialComponent(anIFrame);
		  }
	
		  public Component getLastComponent(Container aContainer) {
		 		return oldFTP.getLastComponent(aContainer);
		  }
    }

// =========================================================================
// INTERFACES
// =========================================================================

	/**
	 * Objects that implement this interface have TS support on them.
	 */
	public static interface ContextSensitiveSupported
	{
		/**
		 * The method by which the API notifies the object that it came up for troubleshooting.
		 */
		public void showTroubleshooter();
	}

	/**
	 * Marker interface: objects that implement this interface do not have TS support on them.
	 */
	public static interface NotSupported
	{
	}
}

// =========================================================================
// END OF FILE
// =========================================================================
