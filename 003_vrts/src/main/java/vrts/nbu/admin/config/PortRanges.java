/*
 * Builds and drives a settings panel for port ranges. The panel has a tri-state random-ports check
 * box and eight spinners, which form from/to pairs for the client, client reserved, server and
 * server reserved windows. getMyDisplayComponent creates the widgets once and lays them out.
 * refreshPanel loads values read under the first host's name, either into every widget or only
 * into the last-focused one. updateChangedProperties writes the non-blank values back to all
 * hosts. The reset methods restore saved or default properties. Host type 3 skips the two server
 * windows everywhere: they are hidden, not written and not reset.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

/***********************************************************************
 * PortRanges
 *
 *
 *      Port ranges used for communications.
 */
class PortRanges extends ConfigObject
    implements LocalizedConstants
{
    /**
     * Uses state 1 as a mixed marker: refreshPanel sets it when the hosts disagree on
     * RANDOM_PORTS, and updateChangedProperties writes nothing while it holds.
     */
    TriStateCheckBox tcbUseRandomPorts;

    /**
     * Block headings; the two server headings are hidden by refreshPanel for host type 3.
     */
    CommonLabel clClientPort;
    CommonLabel clClientReservedPort;
    CommonLabel clServerPort;
    CommonLabel clServerReservedPort;

    /**
     * A Swing component can sit in only one container, so each From cell in the grid needs its own
     * label instance; clFrom2 and clFrom3 belong to the server rows and are hidden with them.
     */
    CommonLabel clFrom;
    CommonLabel clFrom1;
    CommonLabel clFrom2;
    CommonLabel clFrom3;
    CommonLabel clFrom4;

    /**
     * Separate To labels for the same reason as the From labels; clTo2 and clTo3 follow the server
     * rows' visibility.
     */
    CommonLabel clTo;
    CommonLabel clTo1;
    CommonLabel clTo2;
    CommonLabel clTo3;
    CommonLabel clTo4;

    /**
     * Each window is a from/to pair of spinners backed by one property string; these fields stay
     * null until getMyDisplayComponent first runs.
     */
    AutoNumberSpinner ansClientPortFrom;
    AutoNumberSpinner ansClientPortTo;
    AutoNumberSpinner ansClientReservedFrom;
    AutoNumberSpinner ansClientReservedTo;
    AutoNumberSpinner ansServerFrom;
    AutoNumberSpinner ansServerTo;
    AutoNumberSpinner ansServerReservedFrom;
    AutoNumberSpinner ansServerReservedTo;

    /**
     * Cached outer panel; null means the widgets have not been built yet.
     */
    JPanel jp;
    String title = SS_PortRanges;

    String getDisplayName()
    {
        return title;
    }

    /**
     * Builds a new icon object from URL_GF_PortRanges on each call.
     */
    ImageIcon getImageIcon()
    {
        return new ImageIcon( URL_GF_PortRanges );
    }

    /******************************************************************
     * getMyDisplayComponent
     *
     *
     * Returns JPanel with all rows,columns intact
     */
    protected JPanel getMyDisplayComponent()
    {
        // Lazy build: only the first call creates widgets, and later calls return the same panel,
        // so the fields keep pointing at the components on screen.
        if ( jp == null )
        {
            tcbUseRandomPorts = new TriStateCheckBox(
                BT_Use_random_port_assignments);

            clClientPort = new CommonLabel( LB_Client_Port_Window );
            clClientReservedPort =
                new CommonLabel( LB_Client_Reserved_Port_Window );
            clServerPort = new CommonLabel( LB_Server_Port_Window );
            clServerReservedPort =
                new CommonLabel( LB_Server_Reserved_Port_Window );

            clFrom = new CommonLabel( LB_From );
            clFrom1 = new CommonLabel( LB_From );
            clFrom2 = new CommonLabel( LB_From );
            clFrom3 = new CommonLabel( LB_From );
            clFrom4 = new CommonLabel( LB_From );

            clTo = new CommonLabel( LB_To );
            clTo1 = new CommonLabel( LB_To );
            clTo2 = new CommonLabel( LB_To );
            clTo3 = new CommonLabel( LB_To );
            clTo4 = new CommonLabel( LB_To );

            // The second constructor argument of each spinner equals the last-resort fallback that
            // refreshPanel assigns when the default property can't be parsed: 0/0, 512/1023,
            // 1025/5000 and 512/1023.
            ansClientPortFrom = new AutoNumberSpinner(5,0,1024,32767);
            ansClientPortTo   = new AutoNumberSpinner(5,0,1024,32767);

            ansClientReservedFrom = new AutoNumberSpinner(5,512,0,1023);
            ansClientReservedTo   = new AutoNumberSpinner(5,1023,0,1023);

            ansServerFrom = new AutoNumberSpinner(5,1025,1024,32767);
            ansServerTo   = new AutoNumberSpinner(5,5000,1024,32767);

            ansServerReservedFrom = new AutoNumberSpinner(5,512,0,1023);
            ansServerReservedTo   = new AutoNumberSpinner(5,1023,0,1023);

            //
            // 0 is also accepted for the non-reserved port windows.
            //

            long longArray[] = { 0 };
            // Only the four non-reserved spinners get the extra accepted value; the reserved pairs
            // get no such array.
            ansClientPortFrom.setAllowedLongs( longArray );
            ansClientPortTo.setAllowedLongs( longArray );
            ansServerFrom.setAllowedLongs( longArray );
            ansServerTo.setAllowedLongs( longArray );

            // Outer grid: the random-ports check box goes in row 0 and the titled sub-panel jp1 in
            // row 1.
            jp = new JPanel( new GridBagLayout() );

            JPanel jp1 = new JPanel( new GridBagLayout() );
            jp1.setBorder( new TitledBorder( SS_PortRanges ) );

            // inset_1's top gap of 15 separates each block heading from the row above, inset_4
            // indents the From label, and inset_3's left gap of 20 spaces the To label off the
            // From spinner.
            Insets inset_1 = new Insets( 15, 5, 1, 1 );
            Insets inset_2 = new Insets( 0, 5, 5, 5 );
            Insets inset_3 = new Insets( 1, 20, 5, 5 );
            Insets inset_4 = new Insets( 1, 10, 5, 5 );

            // r runs through all blocks while c restarts at 0 per block, giving rows 0 to 7:
            // heading at (0,0), the client pair row at 1, the next heading at 2, and so on.
            int r = 0;
            int c = 0;

            //--------------------------------------------------------------
            // client port window block
            //

            c = 0;
            // Heading spans four columns, matching the From label, from spinner, To label and to
            // spinner placed on the row below.
            GUIHelper.addTo( jp1, clClientPort, c, r++, 4, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, inset_1, 0, 0 );

             // c++ passes the current column and then advances, so the four widgets land in
             // columns 0, 1, 2 and 3.
             GUIHelper.addTo( jp1, clFrom, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_4, 0, 0 );

             GUIHelper.addTo( jp1, ansClientPortFrom, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

             GUIHelper.addTo( jp1, clTo, c++, r, 1, 1, 0, 0,
                  GridBagConstraints.WEST, GridBagConstraints.NONE, inset_3, 0, 0 );

             // The last widget of a row keeps c and advances r, so the next block's heading starts
             // on a fresh row.
             GUIHelper.addTo( jp1, ansClientPortTo, c, r++, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

            //--------------------------------------------------------------
            // client reserved window block
            //

            c = 0;
            GUIHelper.addTo( jp1, clClientReservedPort, c, r++, 4, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, inset_1, 0, 0 );

             GUIHelper.addTo( jp1, clFrom1, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_4, 0, 0 );

             GUIHelper.addTo( jp1, ansClientReservedFrom, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

             GUIHelper.addTo( jp1, clTo1, c++, r, 1, 1, 0, 0,
                  GridBagConstraints.WEST, GridBagConstraints.NONE, inset_3, 0, 0 );

             GUIHelper.addTo( jp1, ansClientReservedTo, c, r++, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

            //--------------------------------------------------------------
            // Server port window block
            //

            c = 0;
            GUIHelper.addTo( jp1, clServerPort, c, r++, 4, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, inset_1, 0, 0 );

             GUIHelper.addTo( jp1, clFrom2, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_4, 0, 0 );

             GUIHelper.addTo( jp1, ansServerFrom, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

             GUIHelper.addTo( jp1, clTo2, c++, r, 1, 1, 0, 0,
                  GridBagConstraints.WEST, GridBagConstraints.NONE, inset_3, 0, 0 );

             GUIHelper.addTo( jp1, ansServerTo, c, r++, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

            //--------------------------------------------------------------
            // Server reserved window block
            //

            c = 0;
            GUIHelper.addTo( jp1, clServerReservedPort, c, r++, 4, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, inset_1, 0, 0 );

             GUIHelper.addTo( jp1, clFrom3, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_4, 0, 0 );

             GUIHelper.addTo( jp1, ansServerReservedFrom, c++, r, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

             GUIHelper.addTo( jp1, clTo3, c++, r, 1, 1, 0, 0,
                  GridBagConstraints.WEST, GridBagConstraints.NONE, inset_3, 0, 0 );

             GUIHelper.addTo( jp1, ansServerReservedTo, c, r++, 1, 1, 0, 0,
                 GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0, 0 );

            //-------------------------------------------------------------
            // Add in major containers: titled jp1
            // result is jp

            GUIHelper.addTo( jp, tcbUseRandomPorts, 0,0,1,1, 0,0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, inset_2, 0,0 );

            // Fill BOTH lets the titled sub-panel stretch within its cell.
            GUIHelper.addTo( jp, jp1, 0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, inset_2, 0,0 );
        }

        return jp;
    }

    /*****************************************************************************
     * refreshPanel
     *
     * Refreshes all fields, or only the one that had the last focus.
     */
    protected void refreshPanel( boolean do_all )
    {
        // use the first host name as prefix for all queries

        String key = HPD.getFirstHostName();
        // Queries use "<first host>.<NAME>", e.g. "host1.RANDOM_PORTS", so the values shown come
        // from the first host; the sameness checks below decide whether they stand for all hosts.
        key += ".";

        //
        // RANDOM PORTS
        //
        if ( do_all || lastFocus == tcbUseRandomPorts )
        {
            // When all hosts agree, a plain two-state box shows whether the value equals "YES";
            // otherwise the box becomes tri-state in state 1 so a save leaves each host's setting
            // alone.
            if( HPD.isPropertySame( "RANDOM_PORTS" ) )
            {
                tcbUseRandomPorts.setTriStateBehavior( false );
                tcbUseRandomPorts.setSelected(
                    HPD.getProperty(key + "RANDOM_PORTS") .equals("YES") );
            }
            else
            {
                tcbUseRandomPorts.setTriStateBehavior( true );
                tcbUseRandomPorts.setState( 1 );
            }
            // A single-field refresh ends once the focused widget is handled; returns like this
            // one also skip the server visibility update at the end.
            if( !do_all )
                return;
        }

        //
        // CLIENT PORT WINDOW  from
        //
        try
        {
            // Each window is one "from to" string; parseValue splits it at the first space and
            // index 0 is the from end.
            if( do_all || lastFocus == ansClientPortFrom )
            {
                String str[] = parseValue( HPD.getProperty(key +
                                           "CLIENT_PORT_WINDOW"));

                // If hosts differ in this sub-field, the spinner is made blankable and blanked,
                // and updateChangedProperties then skips it so per-host values survive.
                if( HPD.isSubPropertySame( "CLIENT_PORT_WINDOW",
                                           0," ") )
                {
                    ansClientPortFrom.setAllowBlank( false );
                    // parseInt throws NumberFormatException if parseValue returned nulls for a
                    // value without a space; the catch below then refills the spinners.
                    ansClientPortFrom.setCurrentValue( Integer.parseInt(str[0]) );
                }
                else
                {
                    ansClientPortFrom.setAllowBlank( true );
                    ansClientPortFrom.setBlank();
                }

                if( !do_all )
                    return;
            }

            //
            // CLIENT PORT WINDOW to
            //

            if( do_all || lastFocus == ansClientPortTo )
            {
                // The whole property is read and split again; only index 1, the to end, is used.
                String str[] = parseValue( HPD.getProperty(key +
                                           "CLIENT_PORT_WINDOW"));
                if( HPD.isSubPropertySame( "CLIENT_PORT_WINDOW",
                                           1," ") )
                {
                    ansClientPortTo.setAllowBlank( false );

                    ansClientPortTo.setCurrentValue( Integer.parseInt(str[1]) );
                }
                else
                {
                    ansClientPortTo.setAllowBlank( true );
                    ansClientPortTo.setBlank();
                }
                if( !do_all )
                    return;
            }
        }
        catch( Exception e )
        {
            // Any exception in the try above fills both client spinners from the default property,
            // even on a single-field refresh; the method then carries on with the next window,
            // because the early return inside the try was not reached.
            try
            {
                // Only NumberFormatException is caught here, so another exception from this
                // fallback propagates out of refreshPanel.
                String str[] = parseValue( HPD.getDefaultProperty("CLIENT_PORT_WINDOW"));

                ansClientPortFrom.setCurrentValue( Integer.parseInt(str[0]) );
                ansClientPortTo.setCurrentValue( Integer.parseInt(str[1]) );
            }
            catch( NumberFormatException ex )
            {
                // If the default cannot be parsed either, both spinners get 0, the one extra value
                // the non-reserved spinners accept.
                ansClientPortFrom.setCurrentValue( 0 );
                ansClientPortTo.setCurrentValue( 0 );
            }
        }
        //
        // CLIENT RESERVED PORT WINDOW from
        //
        try
        {
            // Same pattern as the client window: read "from to", check whether hosts agree on the
            // sub-field at index 0, and show the value or a blank.
            if( do_all || lastFocus == ansClientReservedFrom )
            {
                String str[] = parseValue(HPD.getProperty(key +
                                          "CLIENT_RESERVED_PORT_WINDOW"));

                if( HPD.isSubPropertySame( "CLIENT_RESERVED_PORT_WINDOW",
                                           0, " ") )
                {
                    ansClientReservedFrom.setAllowBlank( false );
                    ansClientReservedFrom.setCurrentValue( Integer.parseInt(str[0]) );
                }
                else
                {
                    ansClientReservedFrom.setAllowBlank( true );
                    ansClientReservedFrom.setBlank();
                }
                if( !do_all )
                    return;
            }

            if( do_all || lastFocus == ansClientReservedTo )
            {
                String str[] = parseValue(HPD.getProperty(key +
                                          "CLIENT_RESERVED_PORT_WINDOW"));

                if( HPD.isSubPropertySame( "CLIENT_RESERVED_PORT_WINDOW",
                                           1, " ") )
                {
                    ansClientReservedTo.setAllowBlank( false );
                    ansClientReservedTo.setCurrentValue( Integer.parseInt(str[1]) );
                }
                else
                {
                    ansClientReservedTo.setAllowBlank( true );
                    ansClientReservedTo.setBlank();
                }
                if( !do_all )
                    return;
            }
        }
        catch( Exception e )
        {
            try
            {
                // Fallback for the reserved client pair, taken from the default property when the
                // per-host value can't be read.
                String str[] = parseValue( HPD.getDefaultProperty(
                                        "CLIENT_RESERVED_PORT_WINDOW"));

                ansClientReservedFrom.setCurrentValue( Integer.parseInt(str[0]) );
                ansClientReservedTo.setCurrentValue( Integer.parseInt(str[1]) );
            }
            catch ( NumberFormatException ex )
            {
                // Last-resort values inside the 0-1023 range these reserved spinners were built
                // with.
                ansClientReservedFrom.setCurrentValue( 512 );
                ansClientReservedTo.setCurrentValue( 1023 );
            }
        }

        //
        // For host type 3 none of the SERVER PORT WINDOW stuff is used,
        // so turn off the visibility of the AutoNumbers and their labels.
        //
        if( HPD.getHostType() != 3 )
        {
            //
            // SERVER PORT WINDOW  top
            //
            try
            {
                // Reached only on a full refresh or when focus is on a widget that the earlier
                // sections did not handle, because those sections return early.
                if( do_all || lastFocus == ansServerFrom )
                {
                    String str[] = parseValue( HPD.getProperty(key +
                       "SERVER_PORT_WINDOW"));

                    // Blank when hosts differ in the from end, which keeps the server from value
                    // per host on save.
                    if( HPD.isSubPropertySame( "SERVER_PORT_WINDOW",
                                               0, " ") )
                    {
                        ansServerFrom.setAllowBlank( false );
                        ansServerFrom.setCurrentValue( Integer.parseInt(str[0]) );
                    }
                    else
                    {
                        ansServerFrom.setAllowBlank( true );
                        ansServerFrom.setBlank();
                    }

                    if( !do_all )
                        return;
                }
                //
                // SERVER PORT WINDOW  bottom
                //
                if( do_all || lastFocus == ansServerTo )
                {
                    String str[] = parseValue( HPD.getProperty(key +
                                                  "SERVER_PORT_WINDOW"));
                    if( HPD.isSubPropertySame( "SERVER_PORT_WINDOW",
                                               1, " ") )
                    {
                        ansServerTo.setAllowBlank( false );
                        ansServerTo.setCurrentValue( Integer.parseInt(str[1]) );
                    }
                    else
                    {
                        ansServerTo.setAllowBlank( true );
                        ansServerTo.setBlank();
                    }
                    if( !do_all )
                        return;
                }

            }
            catch( Exception e )
            {
                try
                {
                    // Fallback for both server spinners when the per-host value fails to load.
                    String str[] = parseValue( HPD.getDefaultProperty(
                                    "SERVER_PORT_WINDOW"));

                    ansServerFrom.setCurrentValue( Integer.parseInt(str[0]) );
                    ansServerTo.setCurrentValue( Integer.parseInt(str[1]) );
                }
                catch ( NumberFormatException ex )
                {
                    // Last-resort 1025 and 5000, the same values the server spinners were
                    // constructed with.
                    ansServerFrom.setCurrentValue( 1025 );
                    ansServerTo.setCurrentValue( 5000 );
                }
            }
            //
            // SERVER RESERVED WINDOW top
            //

            try
            {
                // Same read, compare and show-or-blank steps, applied to the server reserved
                // window.
                if( do_all || lastFocus == ansServerReservedFrom )
                {
                    String str[] = parseValue( HPD.getProperty(key +
                                          "SERVER_RESERVED_PORT_WINDOW"));

                    if( HPD.isSubPropertySame("SERVER_RESERVED_PORT_WINDOW",
                                              0, " ") )
                    {
                        ansServerReservedFrom.setAllowBlank( false );
                        ansServerReservedFrom.setCurrentValue( Integer.parseInt(str[0]) );
                    }
                    else
                    {
                        ansServerReservedFrom.setAllowBlank( true );
                        ansServerReservedFrom.setBlank();
                    }

                    if( !do_all )
                        return;
                }
                //
                // SERVER RESERVED WINDOW bottom
                //
                if( do_all || lastFocus == ansServerReservedTo )
                {
                    String str[] = parseValue( HPD.getProperty(key +
                                             "SERVER_RESERVED_PORT_WINDOW"));

                    if( HPD.isSubPropertySame( "SERVER_RESERVED_PORT_WINDOW",
                                               1, " ") )
                    {
                        ansServerReservedTo.setAllowBlank( false );
                        ansServerReservedTo.setCurrentValue( Integer.parseInt(str[1]) );
                    }
                    else
                    {
                        ansServerReservedTo.setAllowBlank( true );
                        ansServerReservedTo.setBlank();
                    }
                    if( !do_all )
                        return;
                }
            }
            catch( Exception e )
            {
                try
                {
                    String str[] = parseValue( HPD.getDefaultProperty(
                                       "SERVER_RESERVED_PORT_WINDOW"));

                    ansServerReservedFrom.setCurrentValue( Integer.parseInt(str[0]) );
                    ansServerReservedTo.setCurrentValue( Integer.parseInt(str[1]) );
                }
                catch ( NumberFormatException ex )
                {
                    // Last-resort 512 and 1023 for the server reserved pair, within its 0-1023
                    // range.
                    ansServerReservedFrom.setCurrentValue( 512 );
                    ansServerReservedTo.setCurrentValue( 1023 );
                }

            }
            // Re-shows the server widgets, since an earlier refresh for a host type 3 host may
            // have hidden them; this runs only on full refreshes or when lastFocus matched none of
            // the per-field tests.
            clServerPort.setVisible( true );
            clServerReservedPort.setVisible( true );

            clFrom2.setVisible( true );
            clFrom3.setVisible( true );

            clTo2.setVisible(true );
            clTo3.setVisible(true );

            ansServerFrom.setVisible( true );
            ansServerTo.setVisible( true );

            ansServerReservedFrom.setVisible( true );
            ansServerReservedTo.setVisible( true );
        }
        else // host type 3
        {
            // Hides both server blocks, heading, labels and spinners; GridBagLayout leaves
            // invisible components out of its sizing, so those rows collapse.
            clServerPort.setVisible( false );
            clServerReservedPort.setVisible( false );

            clFrom2.setVisible( false );
            clFrom3.setVisible( false );

            clTo2.setVisible(false);
            clTo3.setVisible(false);

            ansServerFrom.setVisible( false );
            ansServerTo.setVisible( false );

            ansServerReservedFrom.setVisible( false );
            ansServerReservedTo.setVisible( false );
        }
    }

    /****************************************************************************
     * updateChangedProperties
     *
     * Writes the non-blank fields of this panel to the properties of all hosts.
     */
    String updateChangedProperties()
    {
        int r = 0;
        int c = 0;
        String errMsg = null;

        // State 1 means mixed across hosts, so RANDOM_PORTS is written only after the user has
        // settled the box to a definite value.
        if( tcbUseRandomPorts.getState() != 1 )
        {
            HPD.setPropertyForAllHosts( "RANDOM_PORTS",
                    getYesNo( tcbUseRandomPorts.isSelected() ) );
        }

        // A blank spinner means hosts differ and the user did not pick a value, so the field is
        // skipped and each host keeps its own.
        if( ! ansClientPortFrom.isBlank() )
        {
            int value = ansClientPortFrom.getCurrentValue();
            // Writes index 0 of the space-separated window value, the same layout refreshPanel
            // reads back with parseValue; value + "" turns the int into its decimal string.
            HPD.setSubPropertyForAllHosts( "CLIENT_PORT_WINDOW",
                                    0 , " ", new String(value + "" ));
        }
        if( ! ansClientPortTo.isBlank() )
        {
            int value = ansClientPortTo.getCurrentValue();
            // Index 1 is the to end; from and to are written separately, so a window can be half
            // updated when only one spinner is blank.
            HPD.setSubPropertyForAllHosts( "CLIENT_PORT_WINDOW",
                                    1, " ", new String(value + "" ));
        }

        if( ! ansClientReservedFrom.isBlank() )
        {
            int value = ansClientReservedFrom.getCurrentValue();
            // Reserved client window, written at index 0 and 1 under the same blank rule.
            HPD.setSubPropertyForAllHosts( "CLIENT_RESERVED_PORT_WINDOW",
                                    0, " ", new String(value + "" ));
        }
        if( ! ansClientReservedTo.isBlank() )
        {
            int value = ansClientReservedTo.getCurrentValue();
            HPD.setSubPropertyForAllHosts( "CLIENT_RESERVED_PORT_WINDOW",
                                    1, " ", new String(value + "" ));
        }

        //
        // Server-related windows are not used for host type 3,
        // so check for it before updating them.
        //
        if( HPD.getHostType() != 3 )
        {
            // Server spinners are hidden for host type 3 and their values are not written.
            if( ! ansServerFrom.isBlank() )
            {
                int value = ansServerFrom.getCurrentValue();
                HPD.setSubPropertyForAllHosts( "SERVER_PORT_WINDOW",
                                        0, " ", new String(value + "" ));
            }
            if( ! ansServerTo.isBlank() )
            {
                int value = ansServerTo.getCurrentValue();
                HPD.setSubPropertyForAllHosts( "SERVER_PORT_WINDOW",
                                        1, " ", new String(value + "" ));
            }

            if( ! ansServerReservedFrom.isBlank() )
            {
                int value = ansServerReservedFrom.getCurrentValue();
                HPD.setSubPropertyForAllHosts( "SERVER_RESERVED_PORT_WINDOW",
                                        0, " ", new String(value + "" ));
            }
            if( ! ansServerReservedTo.isBlank() )
            {
                int value = ansServerReservedTo.getCurrentValue();
                HPD.setSubPropertyForAllHosts( "SERVER_RESERVED_PORT_WINDOW",
                                        1, " ", new String(value + "" ));

            }
        }
        // No path in this method assigns errMsg, so callers receive null.
        return errMsg;
    }
    /*****************************************************************************
     * parseValue
     *
     * @param value
     *      The string of the format "<string1> <string2>".
     *
     * @return
     *      A string array of the format { "<string1>", "<string2>" }.
     *      If the string contains no space, it returns { null, null }.
     */
    private String[] parseValue(String value)
    {
        // Worked example: "1025 5000" gives index 4, so the result is {"1025", "5000"}; trim also
        // handles extra spaces, as in "512  1023", which gives "1023". With no space, index is -1,
        // substring(0, -1) throws StringIndexOutOfBoundsException, and both slots stay null.
        String[] values = new String[2];

        // A null value throws NullPointerException here; it is not caught in this method but
        // reaches the caller's catch(Exception) in refreshPanel.
        int index = value.indexOf(" ");
        try
        {
            // A leading space gives index 0 and an empty first slot, which makes the caller's
            // parseInt throw.
            values[0] = value.substring(0, index).trim();
            values[1] = value.substring(index + 1).trim();
        }
        catch ( IndexOutOfBoundsException exc )
        {
            exc.printStackTrace();
        }
        return( values );
    }

    /*****************************************************************
     * resetToSaved
     *
     */
    protected void resetToSaved()
    {
        // Resets only the property behind the last-focused widget, and both spinners of a window
        // share one property, so both ends revert together; if lastFocus matches nothing, no
        // property changes.
        if( lastFocus == tcbUseRandomPorts )
            HPD.resetPropertyForAllHosts( "RANDOM_PORTS" );
        else
        if( lastFocus == ansClientPortFrom || lastFocus == ansClientPortTo )
                HPD.resetPropertyForAllHosts( "CLIENT_PORT_WINDOW" );
        else
        if( lastFocus ==  ansClientReservedFrom
            || lastFocus == ansClientReservedTo )
                HPD.resetPropertyForAllHosts( "CLIENT_RESERVED_PORT_WINDOW" );
        else
        if( HPD.getHostType() != 3
            && ( lastFocus == ansServerFrom || lastFocus == ansServerTo ) )
            HPD.resetPropertyForAllHosts( "SERVER_PORT_WINDOW" );
        else
        if( HPD.getHostType() != 3
            && ( lastFocus ==  ansServerReservedFrom
                || lastFocus == ansServerReservedTo ) )
            HPD.resetPropertyForAllHosts( "SERVER_RESERVED_PORT_WINDOW" );
    }

    /*****************************************************************
     * resetAllToSaved
     *
     */
    protected void resetAllToSaved()
    {
        // Like the resets below, this changes properties only and touches no widget, so the panel
        // shows the result only after refreshPanel runs again.
        HPD.resetPropertyForAllHosts( "RANDOM_PORTS" );
        HPD.resetPropertyForAllHosts( "CLIENT_PORT_WINDOW" );
        HPD.resetPropertyForAllHosts( "CLIENT_RESERVED_PORT_WINDOW" );
        //
        // Server windows are not used for host type 3,
        // so check for it before resetting them.
        //
        if( HPD.getHostType() != 3 )
        {
            HPD.resetPropertyForAllHosts( "SERVER_PORT_WINDOW" );
            HPD.resetPropertyForAllHosts( "SERVER_RESERVED_PORT_WINDOW" );
        }
    }
    /*****************************************************************
     * resetToDefaults
     *
     */
    protected void resetToDefaults()
    {
        // Reverts each property to its default for every host, skipping the server windows for
        // host type 3 as the other methods do.
        HPD.resetToDefaultForAllHosts( "RANDOM_PORTS" );
        HPD.resetToDefaultForAllHosts( "CLIENT_PORT_WINDOW" );
        HPD.resetToDefaultForAllHosts( "CLIENT_RESERVED_PORT_WINDOW" );
        //
        // Server windows are not used for host type 3,
        // so check for it before resetting them.
        //
        if( HPD.getHostType() != 3 )
        {
            HPD.resetToDefaultForAllHosts( "SERVER_PORT_WINDOW" );
            HPD.resetToDefaultForAllHosts( "SERVER_RESERVED_PORT_WINDOW" );
         }
    }
    /**
     * Constant that does not depend on host type or panel state.
     */
    protected int getNodeID()
    {
        return  8;
    }

}
