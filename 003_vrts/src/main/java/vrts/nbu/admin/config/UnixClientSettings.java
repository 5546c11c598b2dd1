/*
 * Builds and drives a Swing settings page for per-host Unix client options: memory megabytes,
 * whether file access time is reset, the locked-file action, and a list of file endings to leave
 * uncompressed. Each value lives in HPD under a key formed as the host name, a dot, and the option
 * name, so the widgets show one host at a time. Picking another host in the combo box first saves
 * the widgets into the outgoing host's keys, then reloads them from the incoming host's keys.
 * getMyDisplayComponent must run before refreshPanel or any save or reset, because it creates
 * every widget those methods read.
 */
package vrts.nbu.admin.config;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.DefaultArrayComboBoxModel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.TriStateCheckBox;

/**
 * Serves as its own ItemListener for host switching and its own ActionListener for the Add and
 * Remove buttons, dispatching on the event source.
 */
class UnixClientSettings extends ConfigObject implements LocalizedConstants, ItemListener, ActionListener
{
    private String title = SS_Client_Sets;
    private DefaultArrayComboBoxModel hostsModel;
    private LightComboBox lcSelHosts;
    private TriStateCheckBox tcbReset;
    private JList jlDoNotComp;
    private DefaultListModel endingsListModel;
    private CommonImageButton cbAdd, cbRemove;
    private CommonRadioButton rbWait;
    private CommonRadioButton rbSkip;
    private AutoNumberSpinner ansMemory;
    private CommonLabel clMemory, clSelHosts, clDoNotComp, clDoNotComp1;

    private String strAdd = BTc_Add;
    private String strRemove = BT_Rem;
    private ButtonGroup btngrpLocked;
    private CommonLabel clLockedFileAction;

    /**
     * Created on the first Add click and reused afterwards, so its empty-string validator is
     * attached only once.
     */
    private InputTextDialog fileEndingsDlg = null;
    /**
     * Root panel, built lazily; while null, none of the widget fields exist yet.
     */
    private JPanel jp;
    
    /**
     * Return the display name of this ConfigObject.
     * @return the display name
     */
    String getDisplayName()
    {
        return title;
    }

    /**
     * Return the ImageIcon that is used in the left-hand
     * folder tree, for this ConfigObject.
     *
     */
    ImageIcon getImageIcon()
    {
        return new ImageIcon( URL_GF_ClientSettings );
    }

    /**
     * Return the Settings Panel.
     *
     */
    protected JPanel getMyDisplayComponent()
    {
        // Builds the widgets and layout only once; later calls return the same panel, so widget
        // state persists across calls.
        if( jp == null )
        {
            // labels
            clSelHosts = new CommonLabel( LB_SelectedHosts );
            clDoNotComp = new CommonLabel( LB_Do_not_compress );
            clDoNotComp1 = new CommonLabel( LB_files_ending_with );

            // lists, combobox, spinner, checkboxes, textfields, radiobuttons
            hostsModel = new DefaultArrayComboBoxModel();
            lcSelHosts = new LightComboBox( hostsModel );
            // The host combo box reports item events to itemStateChanged, which saves and loads
            // per-host values.
            lcSelHosts.addItemListener( this );

            endingsListModel = new DefaultListModel();
            jlDoNotComp = new JList( endingsListModel );
            // Single selection lets removeClicked act on one index from getSelectedIndex.
            jlDoNotComp.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jlDoNotComp.setBackground( Color.white );
            jlDoNotComp.setVisibleRowCount( 8 );
            JScrollPane sp = new JScrollPane( jlDoNotComp );

            // radiobuttons
            rbWait = new CommonRadioButton( BT_Wait );
            rbSkip = new CommonRadioButton( BT_Skip );

            tcbReset = new TriStateCheckBox( BT_Do_not_reset_file_access_time );
            // Tri-state behaviour is turned off so the box acts as a plain yes/no toggle, matching
            // the YES/NO property it edits.
            tcbReset.setTriStateBehavior( false );

            // number spinner, for megabytes
            ansMemory = new AutoNumberSpinner( 5, 0, 0, Short.MAX_VALUE );
            clMemory = new CommonLabel( LB_Megabytes_of_memory );

            // button group
            btngrpLocked = new ButtonGroup();
            // Grouping makes Wait and Skip mutually exclusive, so savePanelFor can infer SKIP
            // whenever Wait is not selected.
            btngrpLocked.add( rbWait );
            btngrpLocked.add( rbSkip );


            // add, remove buttons
            cbAdd = new CommonImageButton( strAdd );
            cbAdd.addActionListener( this );
            cbRemove = new CommonImageButton( strRemove );
            cbRemove.addActionListener( this );
            clLockedFileAction = new CommonLabel( LB_Lockedfile_action );

            JPanel addRemPan = new JPanel( new GridLayout( 2, 1) );
            addRemPan.add( cbAdd );
            addRemPan.add( cbRemove );

            JPanel addRemButtonsPanel = new JPanel();
            addRemButtonsPanel.add( addRemPan );

            // Putting LB_Do_not_comp labels in a box
            Box b1 = new Box( BoxLayout.Y_AXIS );
            b1.add( clDoNotComp );
            b1.add( clDoNotComp1 );

            jp = new JPanel( new GridBagLayout() );
            
            /***** laying out components on panel *****/
			Insets standardInsets = new Insets( 5, 5, 5, 5 );
			Insets tightInsets = new Insets( 1, 5, 1, 5 );
			Insets gapInsets = new Insets( 20, 5, 0, 5 );
			Insets tableinsets = new Insets( 20, 0, 20, 10 );

            // select hosts panel
            JPanel selHostsPan = new JPanel( new GridBagLayout() );

            GUIHelper.addTo( selHostsPan, clSelHosts, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, gapInsets, 0, 0 );
            GUIHelper.addTo( selHostsPan, lcSelHosts, 1, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, gapInsets, 0, 0 );

            // locked file action panel
            JPanel lockedFileAction = new JPanel( new GridBagLayout() );
            lockedFileAction.setBorder( new TitledBorder(SS_Lockedfile_action) );

            GUIHelper.addTo( lockedFileAction, rbWait, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, 2, new Insets( 0, 1, 0, 15), 100, 0 );
            GUIHelper.addTo( lockedFileAction, rbSkip, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, 2, new Insets( 0, 1, 0, 15), 100, 0 );

            // do not compress panel
            JPanel dnCompressPan = new JPanel( new GridBagLayout() );
            GUIHelper.addTo( dnCompressPan, b1, 0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, standardInsets, 0, 0 );
            GUIHelper.addTo( dnCompressPan, sp, 1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, standardInsets, 0, 0 );

            // megabytes panel
            JPanel mbPan = new JPanel( new GridBagLayout() );
            GUIHelper.addTo( mbPan, clMemory, 0, 0, 1, 1, 0, 0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, tightInsets, 0, 0 );
            GUIHelper.addTo( mbPan, ansMemory, 0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, tightInsets, 0, 0 );

            // miscellaneous options panel
            JPanel miscOptionsPan = new JPanel( new GridBagLayout() );
            GUIHelper.addTo( miscOptionsPan, lockedFileAction, 0, 0, 1, 2, 0, 0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, standardInsets, 0, 0 );
            GUIHelper.addTo( miscOptionsPan, mbPan, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, standardInsets, 0, 0 );
            GUIHelper.addTo( miscOptionsPan, tcbReset, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, standardInsets, 0, 0 );

            // adding the top-level panels ( select hosts, rest )
            GUIHelper.addTo( jp, selHostsPan, 0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, standardInsets, 0, 0 );
            // The compress list spans two grid rows and takes weight on both axes, so it absorbs
            // extra space while the Add/Remove column beside it stays at its preferred size.
            GUIHelper.addTo( jp, dnCompressPan, 0, 1, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, standardInsets, 0, 0 );
            GUIHelper.addTo( jp, addRemButtonsPanel, 1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, standardInsets, 0, 0 );
            // The options panel sits on row 3 across both columns, below the two rows the compress
            // list occupies.
            GUIHelper.addTo( jp, miscOptionsPan, 0, 3, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, tableinsets, 0, 0 );
       }

       return jp;
    }

    /**
     * 
     * Refresh the panel based on the doFullRefresh boolean.
     *
     * @param doFullRefresh
     */
    public void refreshPanel( boolean doFullRefresh )
    {
        // A full refresh reloads the host list and then every widget; a partial refresh leaves the
        // hosts alone and reloads only the section for lastFocus.
        if( doFullRefresh )
        {
            // The array is sized from getHostCount, so the enumeration must yield no more names
            // than that count or the loop overruns the array.
            String[] group = new String[HPD.getHostCount()];
            int i = 0;

            // The listener is detached while the model is swapped so that the model change does
            // not reach itemStateChanged and save or load values mid-rebuild; the explicit
            // refreshPanelFor below loads the widgets instead.
            lcSelHosts.removeItemListener( this );
            for( Enumeration hostNames = HPD.getHostNamesEnum(); hostNames.hasMoreElements();)
            {
                group[i] = (String)hostNames.nextElement();
                ++i;
            }

            hostsModel.changeModel( group );

            // If the new model leaves nothing selected, the first host is chosen so that a host
            // name is passed to refreshPanelFor.
            if( lcSelHosts.getItemCount() > 0 && lcSelHosts.getSelectedIndex() == -1 )
                lcSelHosts.setSelectedIndex( 0 );

            lcSelHosts.addItemListener( this );
        }

        refreshPanelFor( (String)lcSelHosts.getSelectedItem(), doFullRefresh );
    }

    /**
     * Loads widget values from HPD for the given host. With doFullRefresh false, only the section
     * whose widget matches lastFocus is reloaded and the method returns after that section. For
     * example, host "alpha" with lastFocus on tcbReset reads only
     * "alpha.DO_NOT_RESET_FILE_ACCESS_TIME".
     */
    public void refreshPanelFor( String host, boolean doFullRefresh )
    {
        StringBuffer sb = new StringBuffer();
        sb.append( host ).append( "." );
        String hostStr = sb.toString();

        if( doFullRefresh || lastFocus == ansMemory )
        {
            try
            {
                // A host value that does not parse as an integer falls back to the HPD default for
                // the option.
                int v = Integer.parseInt( HPD.getProperty( hostStr + "MEGABYTES_OF_MEMORY" ) );

                ansMemory.setCurrentValue( v );
            }
            catch( NumberFormatException nfe )
            {
                int v = Integer.parseInt( HPD.getDefaultProperty( "MEGABYTES_OF_MEMORY" ) );

                ansMemory.setCurrentValue( v );
            }
        }

        if( doFullRefresh || lastFocus == tcbReset )
        {
            // Any value other than exactly "YES" leaves the box unchecked.
            tcbReset.setSelected( HPD.getProperty( hostStr + "DO_NOT_RESET_FILE_ACCESS_TIME" ).equals( "YES" ) );
            
            if( !doFullRefresh )
                return;
        }

        if( doFullRefresh || lastFocus == rbWait || lastFocus == rbSkip )
        {
            // Only an exact "WAIT" selects Wait; every other value selects Skip.
            if( HPD.getProperty( hostStr + "LOCKED_FILE_ACTION" ).equals( "WAIT" ) )
                rbWait.setSelected( true );
            else
                rbSkip.setSelected( true );
            
            if( !doFullRefresh )
                return;
        }

        if( doFullRefresh || lastFocus == jlDoNotComp )
        {
            // The list is cleared first so reloading never appends onto the previous host's
            // endings.
            endingsListModel.removeAllElements();
            String value = HPD.getProperty( hostStr + "COMPRESS_SUFFIX" );
            // Endings are stored as one tab-separated string; StringTokenizer skips empty tokens,
            // so doubled tabs add no blank entries.
            StringTokenizer st = new StringTokenizer( value, "\t" );

            while( st.hasMoreTokens() )
            {
                String tok = st.nextToken();
                endingsListModel.addElement( tok );
            }
            
            if( !doFullRefresh )
                return;
        }
    }

    /**
     * Save the settings of the selected host into the properties.
     * Always returns null.
     *
     */
    protected String updateChangedProperties()
    {
        // Only the selected host needs saving here, because a host's values were already written
        // by itemStateChanged when it was deselected.
        savePanelFor( (String)lcSelHosts.getSelectedItem() );

        return null;
    }

    /**
     * Writes all four widgets into HPD under the given host's prefix, which is the reverse of a
     * full refreshPanelFor.
     */
    private void savePanelFor( String host )
    {
        StringBuffer sb = new StringBuffer();
        sb.append( host ).append( "." );
        String hostStr = sb.toString();

        HPD.setProperty( hostStr + "MEGABYTES_OF_MEMORY", ansMemory.getCurrentValue() + "" );
        HPD.setProperty( hostStr + "DO_NOT_RESET_FILE_ACCESS_TIME", ConfigObject.getYesNo( tcbReset.isSelected() ) );
        // The button group makes Wait and Skip exclusive, so "not Wait" is saved as SKIP.
        HPD.setProperty( hostStr + "LOCKED_FILE_ACTION", ( rbWait.isSelected() ? "WAIT" : "SKIP" ) );

        String listStr = "";
        StringBuffer sb1 = new StringBuffer();
        // Joins the endings with tabs and no leading or trailing tab, for example ".gz" and ".zip"
        // become ".gz\t.zip"; an empty list saves an empty string.
        for( int i = 0; i < endingsListModel.size(); i++ )
        {
            if( sb1.length() == 0 )
                sb1.append( endingsListModel.getElementAt( i ) );
            else
                sb1.append( "\t" ).append( endingsListModel.getElementAt( i ) );
        }

        listStr = sb1.toString();

        HPD.setProperty( hostStr + "COMPRESS_SUFFIX", listStr  );
    }

    /**
     * ActionListener interface implementation
     *
     */
    public void actionPerformed( ActionEvent ae )
    {
        Object obj = ae.getSource();

        if( obj == cbAdd )
            addClicked();
        else if( obj == cbRemove )
            removeClicked();
    }

    /**
     * ItemListener interface implementation
     *
     */
    public void itemStateChanged( ItemEvent ie )
    {
        // Swing sends DESELECTED for the old item before SELECTED for the new one, so the old
        // host's edits are stored before the widgets are overwritten with the new host's values.
        if( ie.getStateChange() == ItemEvent.DESELECTED )
            savePanelFor( (String)ie.getItem() );
        else if( ie.getStateChange() == ItemEvent.SELECTED )
            refreshPanelFor( (String)ie.getItem(), true );
    }

    /**
     * Reset the focussed property value to the one
     * that was saved.
     * 
     */
    protected void resetToSaved()
    {
        // Resets only the property whose widget matches lastFocus; if no listed widget has focus,
        // nothing is reset.
        String host = (String)lcSelHosts.getSelectedItem() + ".";
        if( lastFocus == ansMemory )
            HPD.resetProperty( host + "MEGABYTES_OF_MEMORY" );
        else if( lastFocus == tcbReset )
            HPD.resetProperty( host + "DO_NOT_RESET_FILE_ACCESS_TIME" );
        else if( lastFocus == rbWait || lastFocus == rbSkip )
            HPD.resetProperty( host + "LOCKED_FILE_ACTION" );
        else if( lastFocus == jlDoNotComp )
            HPD.resetProperty( host + "COMPRESS_SUFFIX" );
    }

    /**
     * Reset all the property values to the ones
     * that were saved.
     *
     */
    protected void resetAllToSaved()
    {
        // Resets all four options for the selected host only; other hosts' values are untouched.
        String host = (String)lcSelHosts.getSelectedItem() + ".";
        HPD.resetProperty( host + "MEGABYTES_OF_MEMORY" );
        HPD.resetProperty( host + "DO_NOT_RESET_FILE_ACCESS_TIME" );
        HPD.resetProperty( host + "LOCKED_FILE_ACTION" );
        HPD.resetProperty( host + "COMPRESS_SUFFIX" );
    }

    /**
     * Reset all the properties to their default values.
     *
     */
    protected void resetToDefaults()
    {
        // Unlike the other reset methods, the host name goes in without the trailing dot, as a
        // separate argument.
        String host = (String)lcSelHosts.getSelectedItem();
        HPD.resetPropertyToDefault( host, "MEGABYTES_OF_MEMORY" );
        HPD.resetPropertyToDefault( host, "DO_NOT_RESET_FILE_ACCESS_TIME" );
        HPD.resetPropertyToDefault( host, "LOCKED_FILE_ACTION" );
        HPD.resetPropertyToDefault( host, "COMPRESS_SUFFIX" );
    }

    /**
     * Asks for a new file ending and repeats the prompt until an ending is added, the input dialog
     * is cancelled, or the user answers No on an error prompt.
     */
    private void addClicked()
    {
        boolean bKeepAsking = true;

        while( bKeepAsking )
        {
            if( fileEndingsDlg == null )
            {
                fileEndingsDlg = new InputTextDialog( HPD.getInstance(), DG_FILE_ENDINGS, LB_File_Endings, true );
                fileEndingsDlg.addEmptyStringValidator( ERROR_Invalid_Input );
            }

            // The input is cleared before each showing so the previous entry does not reappear.
            fileEndingsDlg.setInputText( "" );
            fileEndingsDlg.setVisible( true );

            // 0 means the dialog was confirmed
            if( fileEndingsDlg.getResult() == 0 )
            {
                // Input is trimmed before validation, so ".gz " and ".gz" count as the same
                // ending.
                String newFileEnding = fileEndingsDlg.getInputText().trim();
                int selectedOption = -1;

                if( validateFileName(newFileEnding) == 0 )
                {
                    endingsListModel.addElement( newFileEnding );
                    // Selects the newly appended last row so that Remove acts on it right away.
                    jlDoNotComp.setSelectedIndex( endingsListModel.size() - 1 );
                    bKeepAsking = false;
                }
                else if( validateFileName(newFileEnding) == 2  )
                {
                    // Button 0 (Yes) asks again with an empty field, and button 1 (No) ends the
                    // loop.
                    AttentionDialog ad = getErrorMessageDialog( ERROR_DupFileName );
                    ad.setVisible( true );
                    selectedOption = ad.getSelectedButtonIndex();
                    if( selectedOption == 0 )
                    {
                        fileEndingsDlg.setInputText( "" );
                        bKeepAsking = true;
                    }
                    if( selectedOption == 1 )
                    {
                        bKeepAsking = false;
                    }
                }
                if( validateFileName(newFileEnding) == 1 )
                {
                    AttentionDialog ad = getErrorMessageDialog( ERROR_InvalidFileName );
                    ad.setVisible( true );
                    selectedOption = ad.getSelectedButtonIndex();
                    if( selectedOption == 0 )
                    {
                        fileEndingsDlg.setInputText( "" );
                        bKeepAsking = true;
                    }
                    if( selectedOption == 1 )
                    {
                        bKeepAsking = false;
                    }
                }
            }
            else
                bKeepAsking = false;
        }
    }

    /**
     * Validate the new file name.
     *
     * @param fileName
     */
    public int validateFileName( String fileName )
    {
        // Returns 2 when the ending is already in the list and 0 otherwise; the check compares
        // whole strings with equals.
        int fileNameValidity = 0;

        if( endingsListModel.contains( fileName ) )
        {
             fileNameValidity = 2;
        }
         return fileNameValidity;
    }

    private AttentionDialog getErrorMessageDialog( String errorMessage )
    {
         // Button order matters: addClicked treats index 0 as Yes (try again) and index 1 as No
         // (stop).
         String[] buttons = new String[ 2 ];
         buttons[0] = vrts.LocalizedConstants.BT_Yes;
         buttons[1] = vrts.LocalizedConstants.BT_No;
         AttentionDialog ad = new AttentionDialog( HPD.getInstance(), errorMessage, buttons, DG_InvalidFileName );
         ad.resizeDialog( ad );
         return ad;
    }

    /**
     * Removes the selected ending and keeps a selection on a neighbouring row so repeated Remove
     * clicks keep deleting. With nothing selected (index -1), nothing happens.
     */
    private void removeClicked()
    {
        int selIndex = jlDoNotComp.getSelectedIndex();

        if( selIndex >= 0 )
        {
            endingsListModel.removeElementAt( selIndex );

            // after remove the element, if selIndex is not within the list
            if( selIndex == endingsListModel.size() )
            {
                if( selIndex == 0 ) 
                    return;
                else
                    jlDoNotComp.setSelectedIndex( selIndex-1 );
            }
            else
                jlDoNotComp.setSelectedIndex( selIndex );
        }
    }

    /**
     * Returns true in this case as the license is needed for Client Settings.
     */
    protected boolean isLicenseNeeded()
    {
        return true;
    }
    
    protected int getNodeID()
    {
        return 32;
    }
}
