/*
 * Lets the user edit, for each host in the selector, a list of restore failover entries, each
 * pairing one server with one or more failover servers. Data comes from the HPD property
 * "<host>.FAILOVER_RESTORE_MEDIA_SERVERS", whose tab-separated entries each hold
 * whitespace-separated names, and is split into a two-column table; savePanelFor joins the table
 * back into the same format. Changing the combo box selection saves the table under the old host
 * and then reloads it for the new one. Add and Edit open one shared modal ServerDialog that
 * validates host names and writes rows straight into the owner's table, while Remove deletes the
 * selected rows. getMyDisplayComponent must run before refreshPanel or any save, because it
 * creates the combo box and the table they use.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.Util;

/**
 * Listens to its own Add, Edit and Remove buttons, the host combo box and table double-clicks; all
 * its components are created in getMyDisplayComponent.
 */
class Restore extends ConfigObject implements ActionListener, ItemListener, DrillDownListener, LocalizedConstants {
    private String title = LocalizedConstants.SS_Restore_Failover;
    private CommonLabel clMS;
    private LightComboBox lcMS;
    private JPanel jpMS;
    private JPanel jpButtons;
    private JPanel jp;
    private JScrollPane jspTable;
    private CommonImageButton cbAdd;
    private CommonImageButton cbRemove;
    private CommonImageButton cbEdit;
    private CommonTable stFailover;
    /**
     * Column headers, in the same order as the posServer and posFailover indexes below.
     */
    private String columns[] = {LocalizedConstants.CH_Server, LocalizedConstants.CH_Failover};
    /**
     * numColumns also serves as the minimum token count for a stored entry: one server plus at
     * least one failover.
     */
    private static final int posServer = 0, posFailover = 1, numColumns = 2;
    /**
     * Created on the first Add or Edit and reused afterwards; each show call switches its mode.
     */
    private ServerDialog serverDlg;

    /**
     * Returns the name of the configuration item.
     *
     */
    String getDisplayName() {
        return title;
    }

    /**
     * If reloading data, this method repopulates the combo box with the host
     * names and reloads the table for the first host. Otherwise the table is
     * refreshed for the selected host.
     *
     */
    protected void refreshPanel(boolean reloadData) {
        if (reloadData) {
            // The listener is detached while the list is rebuilt so that removing and adding items
            // cannot fire DESELECTED or SELECTED events, which would save or reload the table
            // part-way through.
            lcMS.removeItemListener(this);
            lcMS.removeAllItems();
            for (Enumeration e = HPD.getHostNamesEnum(); e.hasMoreElements(); ) {
                String name = (String)e.nextElement();
                lcMS.addItem(name);
            }
            // Loads the table for the first host name explicitly, since no item event reaches this
            // panel while the listener is detached.
            refreshPanelFor((String)lcMS.getItemAt(0), reloadData);
            lcMS.addItemListener(this);
            return;
        }
        // Without a reload, only the selected row's failover column is refreshed from the stored
        // property.
        refreshPanelFor((String)lcMS.getSelectedItem(), reloadData);
    }

    /**
     * With reloadData, rebuilds every row from the host's property; for example "hostA hostB
     * hostC\thostD hostE" gives the rows (hostA, "hostB hostC") and (hostD, "hostE"). Without it,
     * only the selected row is updated.
     */
    private void refreshPanelFor(String master, boolean reloadData) {
        StringBuffer sb = new StringBuffer();
        if (reloadData) { // If we are reloading data, remove the current set of
                          // rows and populate with new set
            stFailover.removeRows();

            // Get the list of failover media servers and populate the table
            String failOverHosts = HPD.getProperty(master + "." + "FAILOVER_RESTORE_MEDIA_SERVERS");
            // Entries are tab separated, each in the form server failover1 failover2 ...
            StringTokenizer st = new StringTokenizer(failOverHosts, "\t");
            while (st.hasMoreTokens()) {
                StringTokenizer st2 = new StringTokenizer(st.nextToken());
                // An entry such as "hostX" with no failover server is skipped, which also ensures
                // that at least one token is appended below.
                if (st2.countTokens() < numColumns)
                    continue; // Invalid set of hosts
                String rowValues[] = new String[numColumns];
                rowValues[posServer] = st2.nextToken();
                // The buffer is shared by all entries, so it is cleared before each one.
                sb.setLength(0);
                while (st2.hasMoreTokens())
                    sb.append(st2.nextToken()).append(" ");
                // Drops the trailing space; its length is at least one here because the count
                // check guaranteed a failover token.
                sb.setLength(sb.length()-1);
                rowValues[posFailover] = sb.toString();
                stFailover.addRowLast(rowValues, true);
            }

            // Selects the first row so that Edit has a target straight after a reload.
            if (stFailover.getRowCount() > 0) {
                stFailover.setRowSelectionInterval(0,0);
            }
        } else { // We are not reloading data, only the selected row is
                 // refreshed
            int pos = stFailover.getSelectedRow();
            // getSelectedRow returns -1 when nothing is selected, and the refresh then does
            // nothing.
            if (pos < 0 || pos >= stFailover.getRowCount())
                // Either nothing is selected or the selected row is invalid
                return;

            // Scans every stored entry for one whose server matches column 0 of the selected row,
            // then overwrites that row's failover column.
            String failOverHosts = HPD.getProperty(master + "." + "FAILOVER_RESTORE_MEDIA_SERVERS");
            StringTokenizer st = new StringTokenizer(failOverHosts, "\t");
            while (st.hasMoreTokens()) {
                StringTokenizer st2 = new StringTokenizer(st.nextToken());
                if (st2.countTokens() < numColumns)
                    continue; // Invalid set of hosts
                try {
                    // nextToken consumes the server name, so the tokens left over are only the
                    // failover servers.
                    if (st2.nextToken().equals(stFailover.getValueAt(pos, posServer))) {
                        sb.setLength(0);
                        while (st2.hasMoreTokens())
                            sb.append(st2.nextToken()).append(" ");
                        sb.setLength(sb.length()-1);
                        stFailover.setValueAt(sb.toString(), pos, posFailover);
                    }else{
                        continue; // Entry for another server
                    }
                } catch (InvalidRowColumnException irce) {
                    // On a table access error the remaining entries are not examined.
                    irce.printStackTrace();
                    return;
                }
            }
        }
        return;
    }

    /**
     * The save on DESELECTED must run before the reload on SELECTED replaces the rows; otherwise
     * the edits made for the previous host would be lost or stored under the wrong key.
     */
    public void itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.DESELECTED) {
            savePanelFor((String)e.getItem());
        } else if(e.getStateChange() == ItemEvent.SELECTED) {
            refreshPanelFor((String)e.getItem(), true);
        }
    }

    /**
     * Saves the table contents for the selected host back to the host
     * properties data.
     *
     * @return Always null.
     */
    String updateChangedProperties() {
        // Writes the current table into the property for the selected host.
        savePanelFor((String)lcMS.getSelectedItem());
        return null;
    }

    /**
     * Returns the icon for this panel.
     *
     * @return An ImageIcon object for enabled state.
     */
    ImageIcon getImageIcon() {
        return new ImageIcon(URL_GF_RestoreFailover);
    }

    /**
     * Builds the component that is to be shown to the user.
     *
     * @return The component to be added to display panel.
     */
    protected JPanel getMyDisplayComponent() {
        clMS = new CommonLabel(LB_SelectedHosts);
        lcMS = new LightComboBox();
        // Fixes the combo box width at 150 while keeping its natural preferred height.
        Dimension d = lcMS.getPreferredSize();
        d.setSize(150, (int)d.getHeight());
        lcMS.setPreferredSize(d);
        jpMS = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jpMS.add(clMS);
        jpMS.add(lcMS);

        cbAdd = new CommonImageButton(BTc_Add);
        cbEdit = new CommonImageButton(BT_Edit);
        cbRemove = new CommonImageButton(BT_Rem);

        cbAdd.addActionListener(this);
        cbEdit.addActionListener(this);
        cbRemove.addActionListener(this);

        // Create the button panel and add buttons to it.
        JPanel temp = new JPanel(new GridLayout(3,1));
        temp.add(cbAdd);
        temp.add(cbRemove);
        temp.add(cbEdit);
        jpButtons = new JPanel();
        jpButtons.add(temp);

        // Create the table and load persistence data.
        stFailover = new SwingTable();
        stFailover.addColumns(columns);
        stFailover.loadPersistence(this.getClass().getName()
                                   + "Failover");

        // Enable double click editing
        stFailover.addDrillDownListener(this);

        jspTable = new JScrollPane(stFailover);

        // The host chooser sits at the top, the buttons on the right and the table in the centre,
        // with rigid areas acting as small margins on the left and bottom.
        BorderLayout mainLayout = new BorderLayout();
        mainLayout.setHgap(5);
        jp = new JPanel(mainLayout);
        jp.add(jpMS, BorderLayout.NORTH);
        jp.add(Box.createRigidArea(new Dimension(5,1)), BorderLayout.WEST);
        jp.add(jpButtons, BorderLayout.EAST);
        jp.add(jspTable, BorderLayout.CENTER);
        jp.add(Box.createRigidArea(new Dimension(1,5)), BorderLayout.SOUTH);

        return jp;
    }

    public void processDrillDownEvent(DrillDownEvent evt) {
        // A double-click goes through the Edit button, so the same selection checks in editClicked
        // apply.
        cbEdit.doClick();
    }

    /**
     * Enables the reset buttons and disables the defaults button.
     *
     */
    protected void setBtnsState() {
        // Reset and reset-all stay enabled while defaults stays disabled, whatever the state of
        // the panel.
        btn_reset.setEnabled(true);
        btn_resetAll.setEnabled(true);
        btn_defaults.setEnabled(false);
    }

    /**
     * Function to handle button click events.
     *
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == cbAdd) {
            addClicked();
        } else if (source == cbEdit) {
            editClicked();
        } else if (source == cbRemove) {
            removeClicked();
        }
    }

    private void addClicked() {
        // The dialog's parent is the Dialog from HPD.getInstance().
        if (serverDlg == null)
            serverDlg = new ServerDialog(this, HPD.getInstance());
        serverDlg.show(ServerDialog.ADD_MODE);
        return;
    }

    private void editClicked() {
        // Editing needs exactly one selected row, because the dialog reads and writes only
        // getSelectedRow.
        if (stFailover.getRowCount() <= 0 ||
            stFailover.getSelectedRow() == -1 ||
            stFailover.getSelectedRowCount() != 1)
            return;

        if (serverDlg == null)
            serverDlg = new ServerDialog(this, HPD.getInstance());
        serverDlg.show(ServerDialog.EDIT_MODE);
        return;
    }

    /**
     * Assumes getSelectedRows is in ascending order: each earlier removal shifts the later rows up
     * by one, so offset is subtracted. For example, selecting {1, 3, 4} removes index 1, then 2,
     * then 2.
     */
    private void removeClicked() {
        int selectedRows[] = stFailover.getSelectedRows();
        if (selectedRows.length <= 0)
            return;

        int offset = 0;
        for (int i = 0; i < selectedRows.length; i++) {
            try {
                stFailover.removeRowAt(selectedRows[i] - offset);
            } catch (InvalidRowColumnException irce) {
                irce.printStackTrace();
            }
            // offset grows even when a removal fails, so later indexes are still adjusted as if
            // that row had gone.
            offset++;
        }

        // Chooses the row to select after removal. With six rows and {2, 3} removed, four remain
        // and row 2, the row that followed the block, is selected. With {4, 5} removed, row 3, the
        // new last row, is selected. If the first removed row was 0, row 0 is selected when any
        // rows are left.
        int curSelPos = selectedRows[0];
        int sz = stFailover.getRowCount();
        if (curSelPos > 0) {
            if (sz >= curSelPos+1)
                stFailover.setRowSelectionInterval(curSelPos, curSelPos);
            else
                stFailover.setRowSelectionInterval(sz-1, sz-1);
        } else if (sz > 0)
            stFailover.setRowSelectionInterval(0,0);
    }

    /**
     * The reverse of refreshPanelFor: each row becomes "server failovers" and the rows are joined
     * with tabs. An empty table stores an empty string.
     */
    private void savePanelFor(String master) {
        StringBuffer sb = new StringBuffer();

        try {
            for (int i = 0; i < stFailover.getRowCount(); i++) {
                sb.append(stFailover.getValueAt(i, posServer)).append(" ").append(stFailover.getValueAt(i, posFailover)).append("\t");
            }
        } catch (InvalidRowColumnException irce) {
            // If a table read fails, whatever was built before the error is still stored.
            irce.printStackTrace();
        }

        // Remove the extra tab at the end
        if (sb.length() > 0)
            sb.setLength(sb.length()-1);

        HPD.setProperty(master + "." + "FAILOVER_RESTORE_MEDIA_SERVERS", sb.toString());
    }

    protected void resetToSaved() {
        // Resets the stored property only when the table last had focus; the table itself is not
        // reloaded here.
        if (ConfigObject.lastFocus == stFailover)
            HPD.resetProperty(lcMS.getSelectedItem() + "." + "FAILOVER_RESTORE_MEDIA_SERVERS");
    }

    protected void resetAllToSaved() {
        // Resets the property for the selected host unconditionally.
        HPD.resetProperty(lcMS.getSelectedItem() + "." + "FAILOVER_RESTORE_MEDIA_SERVERS");
    }

    /**
     * Modal dialog (the second argument to super is true) shared by Add and Edit; on OK it changes
     * owner.stFailover directly, so the owner's table must already exist.
     */
    static class ServerDialog extends CommonDialog implements ActionListener {
        static final int ADD_MODE = 1;
        static final int EDIT_MODE = 2;
        private JPanel jp;
        private JPanel jpButtons;
        private CommonLabel clServer;
        private CommonLabel clFailover;
        private CommonTextField ctfServer;
        private CommonTextField ctfFailover;
        private CommonImageButton cbOK;
        CommonImageButton cbCancel;
        private CommonImageButton cbHelp;
        private HostnameValidator hostnameValidator;
        private int mode;
        private final Restore owner;

        public ServerDialog(Restore owner, Dialog dlg) {
            super(dlg, true);

            this.owner = owner;
            hostnameValidator = new HostnameValidator();
            // Defaults to add mode; show(int) sets the real mode before each display.
            this.mode = ADD_MODE;

            clServer = new CommonLabel(CH_Server);
            clFailover = new CommonLabel(CH_Failover);
            ctfServer = new CommonTextField(15);
            ctfFailover = new CommonTextField(30);

            cbOK = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
            cbCancel = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
            cbHelp = new CommonImageButton(BT_Help);

            cbOK.addActionListener(this);
            cbCancel.addActionListener(this);
            cbHelp.addActionListener(this);

            jp = new JPanel(new GridBagLayout());
            jp.setBorder(new BevelBorder(BevelBorder.RAISED));

            Insets ctrlInset = new Insets(2,1,1,2);

            int rowPos = 0;

            // Label, server field, failover label and failover field are stacked in one column,
            // with rowPos moving down one row per call.
            GUIHelper.addTo(jp, clServer, 0, rowPos++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ctrlInset, 0,0);
            GUIHelper.addTo(jp, ctfServer, 0, rowPos++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ctrlInset, 0,0);
            GUIHelper.addTo(jp, clFailover, 0, rowPos++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ctrlInset, 0,0);
            GUIHelper.addTo(jp, ctfFailover, 0, rowPos++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ctrlInset, 0,0);

            // Three buttons in one row; a GridLayout with a fixed row count adds the columns it
            // needs.
            JPanel tempjp = new JPanel(new GridLayout(1,2));
            tempjp.add(cbOK);
            tempjp.add(cbCancel);
            tempjp.add(cbHelp);
            jpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            jpButtons.add(tempjp);

            setLayout(new BorderLayout());
            add(jp, BorderLayout.CENTER);
            add(jpButtons, BorderLayout.SOUTH);

            // Add a WindowListener to handle close events.
            addWindowListener( new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        // Closing the window acts like Cancel, which falls through to
                        // setVisible(false) in actionPerformed.
                        cbCancel.doClick();
                    }
            } );

            // Enter triggers OK; Cancel and Help are kept from becoming the default button.
            this.getRootPane().setDefaultButton(cbOK);
            cbCancel.setDefaultCapable(false);
            cbHelp.setDefaultCapable(false);

            // Widens the dialog by 30% and keeps its aspect ratio; for example, 300x200 becomes
            // 390x260.
            Dimension d = getPreferredSize();
            double w = d.getWidth(), h = d.getHeight();
            double ratio = w/h;
            // Increase width by 30%
            w *= 1.3;
            h = w/ratio;
            d.setSize((int)w, (int)h);
            setSize(d);
            setLocationRelativeTo(dlg);
        }

        /**
         * OK validates the input, updates the owner's table and hides the dialog. Cancel reaches
         * the final hide directly. Help returns early, so the dialog stays open.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cbOK) {
                String rowValues[] = new String[numColumns];
                rowValues[posServer] = ctfServer.getText().trim();
                rowValues[posFailover] = ctfFailover.getText().trim();

                // Check for validity of the name specified
                if (rowValues[0].length() == 0 || !hostnameValidator.isValid(rowValues[0])) {
                    AttentionDialog.showMessageDialog(this, ERROR_Invalid_Server_name_specified, ERROR_Invalid_Input, JOptionPane.ERROR_MESSAGE);
                    ctfServer.requestFocus();
                    return;
                }

                // Check for validity of the failover servers
                StringTokenizer st = new StringTokenizer(rowValues[posFailover]);
                boolean singleOK = false;
                HashSet hostSet = new HashSet();
                StringBuffer usableFailoverServers = new StringBuffer();
                if (st.countTokens() > 0) {
                    singleOK = true;
                    while (st.hasMoreTokens()) {
                        String token = st.nextToken();

                        // Also check that the failover server is not the
                        // same as the server itself.
                        if (token.equals(rowValues[0])) {
                            AttentionDialog.showMessageDialog(this, Util.format(ERROR_IllegalFailoverServer, token), ERROR_Invalid_Input, JOptionPane.ERROR_MESSAGE);
                            ctfFailover.requestFocus();
                            return;
                        }

                        if (!hostnameValidator.isValid(token)) {
                            singleOK = false;
                            break;
                        }
                        if (!hostSet.contains(token)) {
                            hostSet.add(token);
                            usableFailoverServers.append(token).append(" ");
                        }
                    }
                }
                if (!singleOK) {
                    AttentionDialog.showMessageDialog(this, ERROR_OneOrMoreServersInvalid, ERROR_Invalid_Input, JOptionPane.ERROR_MESSAGE);
                    ctfFailover.requestFocus();
                    return;
                }

                // Remove the extra space
                if (usableFailoverServers.length() > 0)
                    usableFailoverServers.setLength(usableFailoverServers.length()-1);
                rowValues[posFailover] = usableFailoverServers.toString();

                // In add mode, a server name already present in the table is rejected with the
                // same invalid-name message.
                if (mode == ADD_MODE) {
                    // Check if this is a duplicate entry.
                    for (int i = 0; i < owner.stFailover.getRowCount(); i++) {
                        try {
                            if (owner.stFailover.getValueAt(i, posServer).equals(rowValues[0])) {
                                AttentionDialog.showMessageDialog(this, ERROR_Invalid_Server_name_specified, ERROR_Invalid_Input, JOptionPane.ERROR_MESSAGE);
                                ctfServer.requestFocus();
                                return;
                            }
                        } catch (InvalidRowColumnException irce) {
                            irce.printStackTrace();
                            return;
                        }
                    }

                    // The new row is appended and then selected.
                    owner.stFailover.addRowLast(rowValues, true);
                    int newPos = owner.stFailover.getRowCount()-1;
                    owner.stFailover.setRowSelectionInterval(newPos, newPos);
                } else {
                    // In edit mode, only the failover column is written, because the server field
                    // is disabled. editClicked ensures that exactly one row is selected.
                    int selectedIndex = owner.stFailover.getSelectedRow();
                    try {
                        owner.stFailover.setValueAt(rowValues[posFailover], selectedIndex, posFailover);
                    } catch (InvalidRowColumnException irce) {
                        irce.printStackTrace();
                        return;
                    }
                    owner.stFailover.setRowSelectionInterval(selectedIndex, selectedIndex);
                }
            } else if (e.getSource() == cbHelp) {
                Util.showHelpTopic(2, "ServerPropRestoreFailover", Util.getWindow(this));
                return;
            }

            // Reached after a successful OK or after Cancel.
            setVisible(false);
        }

        public void show(int mode) {
            // The mode must be set first, because setVisible reads it to fill the fields.
            this.mode = mode;
            setVisible(true);
        }

        /**
         * Hiding skips all setup. Showing sets the title, field contents and focus for the current
         * mode before super.setVisible(true), which for a modal dialog does not return until the
         * dialog is hidden.
         */
        public void setVisible(boolean b) {
            if (!b) {
                super.setVisible(false);
                return;
            }

            this.getRootPane().setDefaultButton(cbOK);

            if (mode == ADD_MODE) {
                setTitle(SS_AddFailover);
                ctfServer.setEnabled(true);
                // Add mode clears both fields so that values from an earlier use of the shared
                // dialog do not show.
                ctfServer.setText("");
                ctfFailover.setText("");
                owner.setDefaultFocus(ctfServer);
            } else {
                setTitle(SS_EditFailover);
                ctfServer.setEnabled(false);
                try {
                    int pos = owner.stFailover.getSelectedRow();
                    // Edit mode loads the selected row; an error aborts without showing the
                    // dialog.
                    ctfServer.setText((String)owner.stFailover.getValueAt(pos, posServer));
                    ctfFailover.setText((String)owner.stFailover.getValueAt(pos, posFailover));
                } catch (InvalidRowColumnException irce) {
                    irce.printStackTrace();
                    return;
                }
                owner.setDefaultFocus(ctfFailover);
            }
            super.setVisible(true);
        }
    }

    protected int getNodeID() {
        return 6;
    }

    public void setDefaultFocus(final JComponent jcomp) {
        // The focus request is queued through CommonUtil.invokeLater rather than run at once, so
        // it runs later on the event queue once the dialog is showing.
        CommonUtil.invokeLater(new Runnable() {
            public void run() {
                jcomp.requestDefaultFocus();
                jcomp.requestFocus();
            }
        });
    }
}
