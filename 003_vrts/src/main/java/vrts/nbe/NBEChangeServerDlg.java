/*
 * Modal dialog for choosing a server host: the user types a name or picks one from a list filled
 * from NBEServerList, and can remove list entries. The caller shows it with setVisible(true),
 * which blocks because the dialog is modal, then reads getStatus and, when it is OK, getChoice.
 * The list is loaded only by setChoice and by Remove, so setChoice is called before showing.
 * Listeners on the field, list and buttons keep OK enablement, the default button and the Remove
 * button in step with the input.
 */
package vrts.nbe;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.FocusedLineBorder;

public
class NBEChangeServerDlg extends CommonDialog implements LocalizedConstants, ActionListener, ListSelectionListener, TextListener
{
    /**
     * CANCEL is set again on each show, so any way of closing other than an accepted OK leaves
     * CANCEL.
     */
    final
    public static
	int OK =	1,
	    CANCEL =	2;

    private
	int status;

    CommonImageButton okButton_= null;
    CommonImageButton cancelButton_= null;
    CommonImageButton removeButton_= null;
    JList serverList_=null;
    CommonTextField serverNameTF_=null;
    JScrollPane serverPane_=null;
    FocusedLineBorder focusedLineBorder_ = null;

    public
    NBEChangeServerDlg( Frame frame )
    {
        super( frame, true ); // modal

        GridBagLayout gbl = new GridBagLayout();
        getContentPane().setLayout( gbl );

        GridBagConstraints gbc;

        // set size
        setSize( 381, 189 );

        // the same constraints object is reused for all top-level components
        CommonLabel serverLabel = new CommonLabel( LBc_Enter_Host_Name );
        // Fields are only ever overwritten, so weightx 1.0 and NORTHWEST carry over to the text
        // field and list panel; the button panel resets them.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets( 10,10,0,0 );
        gbl.setConstraints( serverLabel, gbc );
        getContentPane().add( serverLabel );

        serverNameTF_ = new CommonTextField();
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets( 0,10,6,10 );
        gbl.setConstraints( serverNameTF_, gbc );
        getContentPane().add( serverNameTF_ );

        GridBagLayout panelGbl = new GridBagLayout();
        JPanel panel = new JPanel();
        panel.setLayout( panelGbl );

        gbc.gridy = 2;
        // Only the list row takes extra height when the dialog grows.
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets( 0,10,10,10 );
        gbl.setConstraints( panel, gbc );
        getContentPane().add( panel );


        serverList_ = new JList();
        serverList_.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        serverList_.setVisibleRowCount( 5 );

        serverPane_ = new JScrollPane(serverList_);

        focusedLineBorder_ = new FocusedLineBorder( getBackground(), serverPane_, serverList_);
        serverPane_.setBorder( focusedLineBorder_ );

        GridBagConstraints paneGbc = new GridBagConstraints();
        paneGbc.weightx = 1.0;
        paneGbc.weighty = 1.0;
        paneGbc.fill = GridBagConstraints.BOTH;
        paneGbc.anchor = GridBagConstraints.NORTHWEST;
        panelGbl.setConstraints( serverPane_, paneGbc );
        panel.add( serverPane_ );

        // Stacks OK, Cancel and Remove with 10 pixel gaps in column 1, beside the list in row 2.
        JPanel butPanel = new JPanel( new GridLayout(3, 1, 0, 10) );
        gbc.gridx = 1;
        gbc.weightx = 0.0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets( 0,0,10,10 );
        gbl.setConstraints( butPanel, gbc );
        getContentPane().add( butPanel );

        okButton_ = new CommonImageButton( vrts.LocalizedConstants.BT_OK );
        butPanel.add( okButton_ );

        cancelButton_ = new CommonImageButton( vrts.LocalizedConstants.BT_Cancel );
        butPanel.add( cancelButton_ );

        removeButton_ = new CommonImageButton( vrts.LocalizedConstants.BT_Remove );
        butPanel.add( removeButton_ );

        serverList_.addListSelectionListener( this );
        serverNameTF_.addTextListener( this );
        okButton_.addActionListener( this );
        cancelButton_.addActionListener( this );
        removeButton_.addActionListener( this );

        setTitle( LB_Change_Server );
    }

    public void setVisible(boolean visible) {
        if (visible) {
            status = CANCEL ;

            // position
            Rectangle r = getParent().getBounds();
            // Centering uses the size before pack: a parent at x=100 of width 800 with a dialog
            // 381 wide gives x = 100 + 419/2 = 309.
            Rectangle r2 = getBounds();
            setLocation( r.x + (r.width-r2.width)/2, r.y + (r.height-r2.height)/2);

            // size
            removeButton_.setEnabled( false );
            pack();

            // focus
            CommonUtil.invokeLater( new Runnable() {
                public void run() {
                    // Queued because super.setVisible(true) on a modal dialog does not return
                    // until it is hidden; this runs once the dialog is up and selects the text so
                    // typing replaces it.
                    updateDefaultButton( false );
                    serverNameTF_.selectAll();
                    serverNameTF_.requestFocus();
                }
            });
        }
        super.setVisible(visible);
    }

    public void addNotify() {
        Dimension d = this.getSize();
        super.addNotify();
        // The 381x189 set in the constructor is the content size; the first addNotify adds the
        // window insets so the content keeps it, and frameSizeAdjusted stops it growing on later
        // calls.
        if( frameSizeAdjusted )
            return;
        frameSizeAdjusted = true;
        Insets insets = getInsets();
        setSize( insets.left + insets.right + d.width, insets.top + insets.bottom + d.height );
    }

    boolean frameSizeAdjusted = false;

    public
    int getStatus()
    {
        return status;
    }

    public
    String getChoice()
    {
        // Trimmed, so "  host " comes back as "host" and a name of only blanks counts as empty.
        return serverNameTF_.getText().trim();
    }
    public
    void setChoice( String choice )
    {
        serverNameTF_.setText( choice );
        // Entries added through addServer only show up after this reload or after a Remove.
        serverList_.setListData( NBEServerList.getServerList() );
    }

    public
    void addServer( String serverName )
    {
        NBEServerList.addServer(serverName);
    }

    /**
     * True only while valueChanged copies a list entry into the field, so textValueChanged does
     * not clear the selection that caused the copy.
     */
    private boolean dontClear = false;

    // ListSelectionListener
    public
    void valueChanged( ListSelectionEvent evt )
    {
        // Ignores the intermediate events of a drag and acts on the final selection.
        if( !evt.getValueIsAdjusting() )
        {
            int index = serverList_.getSelectedIndex();
            if( index >= 0 )
            {
                dontClear = true;
                serverNameTF_.setText( NBEServerList.serverAt(index) );
                dontClear = false;
            }
            // Index 0 can never be removed, and -1 (nothing selected) also disables Remove.
            removeButton_.setEnabled( index > 0 );
        }
    }

    // ActionListener
    public
    void actionPerformed( ActionEvent evt )
    {
        Object source = evt.getSource();
        if( source == okButton_ )
        {
            String choice2 = "";
            String choice = getChoice();
            if( choice.length() > 0 )
            {
                // Only the space character is checked: "my host" is rejected, "myhost" accepted.
                if( choice.indexOf(" ") == -1 )
                {
                    // Set before hiding so the caller, resumed when setVisible(false) ends the
                    // modal loop, reads OK.
                    status = OK ;
                    setVisible( false );
                    return;
                }
                choice2 = Spaces_In_Server_Name_MSG;
            }
            else
            {
                choice2 = Server_Name_Required_MSG;
            }
            AttentionDialog.showMessageDialog( this, choice2, "", JOptionPane.ERROR_MESSAGE );
        }
        else if( source == cancelButton_ )
        {
            setVisible( false );
        }
        else if( source == removeButton_ )
        {
            NBEServerList.removeServer( serverList_.getSelectedValue() );
            // Reloading clears the selection; the field keeps the removed name, so
            // updateDefaultButton(true) still makes OK the default and focuses it.
            serverList_.setListData( NBEServerList.getServerList() );
            updateDefaultButton( true );
        }
    }

    // TextListener
    public
    void textValueChanged( TextEvent evt )
    {
        okButton_.setEnabled( (getChoice().length() > 0) );
        // don't move focus to the ok button while typing
        updateDefaultButton( false );
        // Typing drops any list selection so field and list never disagree, except while
        // valueChanged fills the field.
        if( !dontClear )
            serverList_.clearSelection();
    }

    double GOLDEN_MEAN = 1.618;
    public
    Dimension getPreferredSize()
    {
        // With a preferred size of 200x150 the width becomes max(242.7, 200) truncated to 242;
        // height is unchanged.
        Dimension pd = super.getPreferredSize();

        // widen to at least the golden ratio of the height
        return new Dimension( (int) Math.max((GOLDEN_MEAN*pd.height), pd.width), pd.height );
    }

    private
    void updateDefaultButton(boolean requestFocus)
    {
        // Enter activates OK only when the trimmed name is non-empty, otherwise Cancel.
        if( getChoice().length() > 0 )
        {
            setDefaultButton( okButton_ );
            if( requestFocus ) okButton_.requestFocus();
        }
        else
        {
            setDefaultButton( cancelButton_ );
        }
    }
}
