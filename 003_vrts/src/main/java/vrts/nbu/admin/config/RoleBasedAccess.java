/*
 * Edits the role-based access entries kept per master server, showing them as a table of user,
 * host, domain group, local and OS-admin-required columns. Each host's entries are held in HPD
 * under "<host>.API_ROLE_ENTRIES" as one string of comma-separated records whose five fields are
 * separated by '|'. refreshPanelFor parses that string into table rows and savePanelFor writes the
 * rows back, with the host combo's item events tying the two together so that leaving a host saves
 * it and choosing one loads it. The nested RoleDialog is a modal form, built once and reused, that
 * validates one entry and either appends it or replaces the selected row of the owner's table.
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
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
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
import vrts.common.utilities.TriStateCheckBox;
import vrts.common.utilities.Util;

/** This class implements the UI for the Server Properties -> Authorization panel.
 
*/
class RoleBasedAccess extends ConfigObject implements ActionListener, ItemListener, DrillDownListener, LocalizedConstants {
    /**
    * Title of the tab
    * @associates String 
    */
    private String title = SS_Authorization;
    /**
    * Container for various subpanels.
    */
    private JPanel jpMS, jpButtons, jp;
    /**
    * Scroller for the table
    */
    private JScrollPane jspTable;
    /**
    * Label for the host combo.
    */
    private CommonLabel clMS;
    /**
    * Lists all the master servers
    * @associates LightComboBox 
    */
    private LightComboBox lcMS;
    /**
    * Table for the users.
    */
    private CommonTable stUsers;
    /**
    * Buttons
    */
    private CommonImageButton cbAdd, cbEdit, cbRemove;
    /**
    * Column headings.
    */
    private String[] columns =
        {
            CH_User,
            CH_Host,
            CH_Domain_Group,
            CH_Local,
            CH_OS_Admin_Required };
    /**
    * Localized button labels.
    */
    private String strAdd = BTc_Add, strEdit = BT_Edit, strRemove = BT_Rem;

    /**
    * Dialog box for add/edit.
    * @associates RoleDialog 
    */
    private RoleDialog roleDlg;

    /**
    * positions of the various fields in the table.
    */
    private static final int posUser = 0, posHost = 1, posDomain = 2, posLocal = 3, posOSAReqd = 4;
    /**
    * Number of columns
    */
    private static final int numColumns = 5;

    /**
     * Corresponding node in the tree.
     */
    protected int getNodeID() {
        return 14;
    }

    /**
     * Label to display in the tree and the Navigator.
     */
    String getDisplayName() {
        return title;
    }

    /**
     * Icon to display in the tree and navigator
     */
    ImageIcon getImageIcon() {
        return new ImageIcon(URL_GF_Authorization);
    }

    /**
     * If reload is set, the host list is reloaded into the combo and the
     * RBS entries of the first hostname in the combo list are loaded into
     * the table.  Otherwise, only the selected row is refreshed from HPD.
     */
    protected void refreshPanel(boolean reload) {
        // A reload rebuilds the combo from HPD's host names and loads the first one; otherwise
        // only the selected table row is re-read for the host already chosen.
        if (reload) {
            // remove the listener or it'll get a spurious select
            lcMS.removeItemListener(this);
            // With the listener detached, clearing and refilling the combo fires no
            // DESELECTED/SELECTED events, so no save or load runs for hosts merely passing through
            // the list.
            lcMS.removeAllItems();
            stUsers.removeRows();

            for (Enumeration e = HPD.getHostNamesEnum(); e.hasMoreElements();)
                lcMS.addItem(e.nextElement());

            // After the refill the combo selects its first item, so this loads that host's entries
            // into the emptied table.
            refreshPanelFor((String) lcMS.getSelectedItem(), reload);
            // The listener is attached again only after the load, so later user choices in the
            // combo drive the save-and-load in itemStateChanged.
            lcMS.addItemListener(this);
        } else // refresh selected row
            {
            refreshPanelFor((String) lcMS.getSelectedItem(), reload);
        }
    }

    /**
     * Loads all role entries of given host into the UI.  Discards all current rows
     * if reload is set.  Otherwise the selected row is replaced with the
     * data from HPD and remains selected.
     */
    private void refreshPanelFor(String host, boolean reload) {
        // Reload mode rebuilds every row from the stored string; the other mode changes only the
        // selected row, matched by its user ID.
        if (reload) {
            stUsers.removeRows();

            // The key is the host name, a dot and API_ROLE_ENTRIES, the same key savePanelFor
            // writes and the reset methods clear.
            String apiRoleEntries = HPD.getProperty(host + "." + "API_ROLE_ENTRIES");

            // format is userID|host|domain|local|OS_admin_reqd,repeat... (all chars)
            StringTokenizer st = new StringTokenizer(apiRoleEntries, "|,");

            // Both '|' and ',' act as delimiters, so records are not kept apart and each run of
            // five tokens makes one row. For example "alice|hostA|dom|YES|NO,bob|*|*|NO|YES" gives
            // 10 tokens and two rows.
            int tokens = st.countTokens();
            if (tokens > 0) {
                // A count that is not a multiple of five (say 9) leaves the table empty, because
                // the rows were already removed, and nothing is parsed.
                if (tokens % numColumns != 0) {
                    System.out.println("Unexpected format for RBS data");
                    return;
                }

                // One array is reused for every record, so addRowLast is handed the same array
                // each time with new values in it.
                String[] row = new String[numColumns];
                while (st.hasMoreTokens()) {
                    row[posUser] = st.nextToken();
                    row[posHost] = st.nextToken();
                    row[posDomain] = st.nextToken();

                    // Only the exact token "YES" becomes the localized Yes label; any other token
                    // becomes No. savePanelFor reverses this mapping.
                    String strLocal = st.nextToken();
                    if (strLocal.equals("YES"))
                        row[posLocal] = vrts.LocalizedConstants.LB_Yes;
                    else
                        row[posLocal] = vrts.LocalizedConstants.LB_No;

                    String strOSA = st.nextToken();
                    if (strOSA.equals("YES"))
                        row[posOSAReqd] = vrts.LocalizedConstants.LB_Yes;
                    else
                        row[posOSAReqd] = vrts.LocalizedConstants.LB_No;

                    stUsers.addRowLast(row, true);
                }
            }

            // Selecting the first row, when there is one, gives Edit and Remove a target at once.
            if (stUsers.getRowCount() > 0) {
                stUsers.setRowSelectionInterval(0, 0);
            }
        } else // refresh selected row
            {
            // Re-reads the stored string so the selected row shows what HPD now holds for that
            // user, for example after a reset of the property.
            String apiRoleEntries = HPD.getProperty(host + "." + "API_ROLE_ENTRIES");

            // format is userID|host|domain|local|OS_admin,repeat... (all chars)
            StringTokenizer st = new StringTokenizer(apiRoleEntries, "|,");

            // check
            if (st.countTokens() > 0) {
                // The same five-token check as in reload mode; here a bad count leaves the table
                // as it was.
                if (st.countTokens() % numColumns != 0) {
                    System.out.println("Unexpected format for RBS data");
                    return;
                }

                // check there's a row selected
                int selRow = stUsers.getSelectedRow();
                // Nothing is refreshed when no row is selected or the index is out of range.
                if (selRow < 0 || selRow >= stUsers.getRowCount())
                    return;

                try {
                    // The user ID in column 0 is the key used to find the record; the edit dialog
                    // disables that field so an edited row keeps the same key.
                    String userid = stUsers.getValueAt(selRow, posUser);

                    // Each pass reads the user token and then exactly four more, so the tokenizer
                    // stays lined up on record boundaries. If a user appears twice, the later
                    // record's values are the ones left in the row.
                    while (st.hasMoreTokens()) {
                        String user = st.nextToken();

                        // The four remaining fields of the matching record go straight into the
                        // host, domain, local and OS-admin columns, with YES/other mapped to the
                        // localized Yes/No labels.
                        if (user.equals(userid)) {
                            stUsers.setValueAt(st.nextToken(), selRow, posHost);
                            stUsers.setValueAt(st.nextToken(), selRow, posDomain);
                            stUsers.setValueAt(st.nextToken().equals("YES") ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No,
                                selRow,
                                posLocal);
                            stUsers.setValueAt(st.nextToken().equals("YES") ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No,
                                selRow,
                                posOSAReqd);
                        } else {
                            // skip host, domain, local and OS admin
                            st.nextToken();
                            // Reads past host, domain, local and OS-admin of a record for a
                            // different user.
                            st.nextToken();
                            st.nextToken();
                            st.nextToken();
                        }
                    }
                } catch (Exception e) {
                    // A failed cell read or write ends the refresh quietly, leaving whatever
                    // columns were already updated.
                    return;
                }
            }
        }
    }

    /**
    * Saves all role entries into HPD.
    */
    private void savePanelFor(String host) {
        // Builds the same layout that refreshPanelFor reads: for each row, user|host|domain|YES or
        // NO|YES or NO, followed by a comma.
        StringBuffer sb = new StringBuffer();

        try {
            // Rows are written in table order, so the stored order matches the order shown.
            for (int i = 0; i < stUsers.getRowCount(); i++) {
                sb.append(stUsers.getValueAt(i, posUser)).append("|").append(stUsers.getValueAt(i, posHost)).append(
                    "|").append(stUsers.getValueAt(i, posDomain)).append("|").append(
                    stUsers.getValueAt(i, posLocal).equals(vrts.LocalizedConstants.LB_Yes) ? "YES" : "NO").append("|").append(
                    stUsers.getValueAt(i, posOSAReqd).equals(vrts.LocalizedConstants.LB_Yes) ? "YES" : "NO").append(
                    ",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Trims the comma after the final record; with zero rows the buffer stays empty and an
        // empty string is stored for the host.
        if (sb.length() > 0)
            sb.setLength(sb.length() - 1); // remove the last comma

        // The save goes to HPD only; nothing is sent anywhere else here.
        HPD.setProperty(host + "." + "API_ROLE_ENTRIES", sb.toString());
    }

    /**
     * Called when the user selects a different master server.  The rows
     * for the previously selected server will be saved first, then
     * rows for the currently selected server will be loaded.
     */
    public void itemStateChanged(ItemEvent ie) {
        // The combo fires DESELECTED for the old host before SELECTED for the new one, so the
        // table still holds the old host's rows when this save runs.
        if (ie.getStateChange() == ItemEvent.DESELECTED) {
            savePanelFor((String) ie.getItem());
        } else if (ie.getStateChange() == ItemEvent.SELECTED) {
            // Loading with reload set discards the old host's rows, which were just saved, and
            // fills the table from the newly chosen host's stored string.
            refreshPanelFor((String) ie.getItem(), true /* reload table */
            );
        }
    }

    /**
    * Saves the current user settings.
    */
    String updateChangedProperties() {
        // Only the currently selected host is saved here; any other host the user visited was
        // saved when it was deselected in the combo.
        savePanelFor((String) lcMS.getSelectedItem());
        return null;
    }

    /**
    * Creates the panel components.
    */
    protected JPanel getMyDisplayComponent() {
        // lower panel with the label and combo
        clMS = new CommonLabel(LB_SelectedHosts);

        lcMS = new LightComboBox();
        // Keeps the combo's preferred height but fixes its width at 150 pixels, so the width does
        // not follow the length of the host names.
        Dimension d = lcMS.getPreferredSize();
        d.setSize(150, (int) d.getHeight());
        lcMS.setPreferredSize(d);
        jpMS = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jpMS.add(clMS);
        jpMS.add(lcMS);

        cbAdd = new CommonImageButton(strAdd);
        cbEdit = new CommonImageButton(strEdit);
        cbRemove = new CommonImageButton(strRemove);
        cbAdd.addActionListener(this);
        cbEdit.addActionListener(this);
        cbRemove.addActionListener(this);

        // The buttons are stacked one per cell in the order Add, Remove, Edit, whatever order they
        // were created in.
        JPanel buttonPanel = new JPanel(new GridLayout(3, 1));
        buttonPanel.add(cbAdd);
        buttonPanel.add(cbRemove);
        buttonPanel.add(cbEdit);

        jpButtons = new JPanel();
        jpButtons.add(buttonPanel);

        // add table
        stUsers = new SwingTable();
        stUsers.addColumns(columns);
        // The persistence key is this class's name followed by "Users", so the table's stored
        // settings belong to this panel.
        stUsers.loadPersistence(this.getClass().getName() + "Users");
        // A drill-down (double-click) on a row is routed to processDrillDownEvent, which opens the
        // editor.
        stUsers.addDrillDownListener(this);
        jspTable = new JScrollPane(stUsers);

        BorderLayout bl = new BorderLayout();
        bl.setHgap(5);
        jp = new JPanel(bl);
        jp.add(jpMS, BorderLayout.NORTH);

        // pad on the left
        jp.add(Box.createRigidArea(new Dimension(5, 1)), BorderLayout.WEST);
        jp.add(jpButtons, BorderLayout.EAST);
        jp.add(jspTable, BorderLayout.CENTER);

        // pad at the bottom
        jp.add(Box.createRigidArea(new Dimension(1, 5)), BorderLayout.SOUTH);
        return jp;
    }

    /**
    * Callback method for the Add, Edit and Remove buttons.
    */
    public void actionPerformed(ActionEvent ae) {
        // Each button is matched by identity against the three buttons this panel created; events
        // from any other source are ignored.
        Object src = ae.getSource();

        if (src == cbAdd) {
            addClicked();
        } else if (src == cbEdit) {
            editClicked();
        } else if (src == cbRemove) {
            removeClicked();
        }
    }

    /**
     * Called when the Add button is clicked.
     */
    private void addClicked() {
        // The dialog is built on first use and then reused, so its fields keep their widgets and
        // show() fills them in each time. HPD.getInstance() supplies the parent Dialog.
        if (roleDlg == null) {
            roleDlg = new RoleDialog(this, HPD.getInstance());
        }
        // The dialog is modal, so this call returns only after the dialog hides itself on OK,
        // Cancel or window close.
        roleDlg.show(RoleDialog.ADD_MODE);
    }

    /**
     * Called when the Edit button is clicked.
     */
    private void editClicked() {
        // Edit opens only when exactly one row is selected, since the dialog reads and replaces
        // just that row.
        if (stUsers.getRowCount() > 0
            && stUsers.getSelectedRow() != -1
            && stUsers.getSelectedRowCount() == 1) {
            if (roleDlg == null)
                roleDlg = new RoleDialog(this, HPD.getInstance());
            roleDlg.show(RoleDialog.EDIT_MODE);
        }
    }

    /**
     * Called when the Remove button is clicked.
     */
    private void removeClicked() {
        // An empty selection does nothing; otherwise rows are removed one at a time.
        int selRow[] = stUsers.getSelectedRows();
        int i = 0;

        if (selRow.length > 0) {
            // remove them one by one
            for (int j = 0; j < selRow.length; j++) {
                try {
                    // Each removal moves later rows up by one, so subtracting the number already
                    // removed keeps the indices right when they come in ascending order. For
                    // example, selection {1,3}: row 1 is removed, then 3-1 = 2 is removed.
                    stUsers.removeRowAt(selRow[j] - i); // adjust for each row gone
                } catch (InvalidRowColumnException e) {
                    e.printStackTrace();
                }
                i++;
            }

            // decide which row to select now
            i = selRow[0];

            // Selection moves to the index where the first removed row stood, or to the new last
            // row if that index is now past the end.
            int rows = stUsers.getRowCount();
            // For example, with 5 rows and rows 2 and 3 removed, 3 rows remain and row 2 is
            // selected; with rows 3 and 4 removed, 3 rows remain, 3 >= 4 fails, and row 2, the
            // last, is selected.
            if (i > 0) { // not the first row
                if (rows >= i + 1) {
                    stUsers.setRowSelectionInterval(i, i);
                } else {
                    // Here i > 0 means row 0 was not removed, so at least one row remains and rows
                    // - 1 is a valid index.
                    stUsers.setRowSelectionInterval(rows - 1, rows - 1);
                }
            } else { // the first one
                // When the removal began at row 0, the table may now be empty; selection is set
                // only if rows remain.
                if (rows > 0) {
                    stUsers.setRowSelectionInterval(0, 0);
                }
            }
        }
    }

    /**
     * Called when user double-clicks the table row.
     * Invokes cbEdit.doClick.
     */
    public void processDrillDownEvent(DrillDownEvent ddEvent) {
        // Going through the Edit button reuses its single-selection check before the dialog opens.
        cbEdit.doClick();
    }

    /**
     * Enables the reset buttons.
     */
    public void setBtnsState() {
        // enable the reset buttons
        btn_reset.setEnabled(true);
        // Reset and reset-all are turned on and restore-defaults is turned off for this panel;
        // btn_reset, btn_resetAll and btn_defaults come from ConfigObject.
        btn_resetAll.setEnabled(true);
        btn_defaults.setEnabled(false);
    }

    /**
     * Reset the props for the current host only to the
     * state they were during last save or refresh.
     */
    protected void resetToSaved() {
        // resets last touched property on last focused panel to saved value
        if (lastFocus == stUsers) {
            // The reset applies only when the table was the last focused component; it clears the
            // selected host's entry property in HPD.
            HPD.resetProperty(lcMS.getSelectedItem() + "." + "API_ROLE_ENTRIES");
        }
    }

    /**
     * Reset the props for the currently selected host to the
     * state they were during last save or refresh.
     */
    protected void resetAllToSaved() {
        // Resets the selected host's property whatever had focus; other hosts' entries are not
        // touched.
        HPD.resetProperty(lcMS.getSelectedItem() + "." + "API_ROLE_ENTRIES");
    }

    /**
     * The dialog class used to add/edit RBS rows.
     */
    static class RoleDialog extends CommonDialog implements ActionListener {
        /**
         * The mode constants choose between appending a new row (ADD_MODE) and replacing the
         * selected row (EDIT_MODE); mode starts as ADD_MODE and is set again by show().
         */
        static final int ADD_MODE = 1;
        static final int EDIT_MODE = 2;

        private JPanel jp, jpButtons;
        private CommonLabel clUserID, clDomain, clLocalNetwork, clHost;
        private CommonTextField ctfUserID, ctfDomain, ctfHost;
        private LightComboBox lcLocalNetwork;
        private TriStateCheckBox tcbOSAdminReqd;
        private CommonImageButton cbOK, cbHelp;
        CommonImageButton cbCancel;

        private HostnameValidator hostnameValidator;

        private int mode;

        private final RoleBasedAccess owner;

        /**
         * Builds a modal form over the given parent: labels in column 0, inputs in column 1, rows
         * for user, host and domain, the local/network combo, and the OS-admin checkbox across
         * both columns.
         */
        public RoleDialog(RoleBasedAccess owner, Dialog parent) {
            super(parent, true);
            this.owner = owner;

            // One validator instance checks the user, host and domain fields on every OK.
            hostnameValidator = new HostnameValidator();
            mode = ADD_MODE;
            clUserID = new CommonLabel(CH_User);
            clDomain = new CommonLabel(CH_Domain_Group);
            clLocalNetwork = new CommonLabel(LB_Local_Network);
            clHost = new CommonLabel(CH_Host);

            ctfUserID = new CommonTextField(8);
            ctfHost = new CommonTextField(10);
            ctfDomain = new CommonTextField(20);

            // Index 0 (local) maps to Yes in the Local column and index 1 (network) to No, both
            // when saving a row and when loading one.
            lcLocalNetwork = new LightComboBox();
            lcLocalNetwork.addItem(CH_Local);
            lcLocalNetwork.addItem(SS_Network);

            tcbOSAdminReqd = new TriStateCheckBox(BT_User_must_be_an_OS_Admin);
            // With tri-state behavior off, the checkbox acts as a plain two-state box, so
            // isSelected gives the Yes/No for the OS-admin column.
            tcbOSAdminReqd.setTriStateBehavior(false);

            cbOK = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
            cbCancel = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
            cbHelp = new CommonImageButton(BT_Help);
            cbOK.addActionListener(this);
            cbCancel.addActionListener(this);
            cbHelp.addActionListener(this);

            jp = new JPanel(new GridBagLayout());
            jp.setBorder(new BevelBorder(0));
            Insets ins1 = new Insets(2, 1, 1, 2);
            GUIHelper.addTo(
                jp,
                clUserID,
                0,
                0,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);
            GUIHelper.addTo(
                jp,
                ctfUserID,
                1,
                0,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);

            GUIHelper.addTo(
                jp,
                clHost,
                0,
                1,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);
            GUIHelper.addTo(
                jp,
                ctfHost,
                1,
                1,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);

            GUIHelper.addTo(
                jp,
                clDomain,
                0,
                2,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);
            GUIHelper.addTo(
                jp,
                ctfDomain,
                1,
                2,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);

            GUIHelper.addTo(
                jp,
                clLocalNetwork,
                0,
                3,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);
            GUIHelper.addTo(
                jp,
                lcLocalNetwork,
                1,
                3,
                1,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                ins1,
                0,
                0);

            GUIHelper.addTo(
                jp,
                tcbOSAdminReqd,
                0,
                4,
                2,
                1,
                0,
                0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(15, 1, 1, 1),
                0,
                0);

            // The OK, Cancel and Help buttons sit in one horizontal panel that is kept
            // right-aligned at the bottom of the dialog.
            JPanel buttonPanel = new JPanel(new GridLayout(1, 2));
            buttonPanel.add(cbOK);
            buttonPanel.add(cbCancel);
            buttonPanel.add(cbHelp);
            jpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            jpButtons.add(buttonPanel);

            setLayout(new BorderLayout());
            add(jp, BorderLayout.CENTER);
            add(jpButtons, BorderLayout.SOUTH);

            // Closing the window runs the Cancel path, which only hides the dialog and leaves the
            // owner's table unchanged.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    cbCancel.doClick();
                }
            });

            // resize to get the same aspect ratio but bigger size
            Dimension d = getPreferredSize();
            // Widens the preferred size by 20% and scales the height by the same ratio; for
            // example 300x200 (ratio 1.5) becomes 360x240.
            double w1 = d.getWidth(),
                ratio = w1 / d.getHeight();

            w1 = w1 * 1.2;
            double h1 = w1 / ratio;
            d.setSize((int) w1, (int) h1);

            setSize(d);

            // center relative to parent
            setLocationRelativeTo(parent);
        }

        /**
         * OK builds a row, validates it and updates the owner's table before hiding; any failed
         * check returns with the dialog still open. Help also returns without hiding, and Cancel
         * falls through to setVisible(false).
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == cbOK) {
                // create a row
                String[] row = new String[numColumns];

                // Accept raw '*' entries for userID, host and domain as they are; else validate
                // entries.
                row[posUser] = ctfUserID.getText().trim();
                // All three text fields are trimmed, so surrounding spaces are neither validated
                // nor stored.
                row[posHost] = ctfHost.getText().trim();
                row[posDomain] = ctfDomain.getText().trim();
                // The Local and OS-admin columns are stored as the localized Yes/No labels, the
                // form the owner table and savePanelFor expect.
                row[posLocal] = (lcLocalNetwork.getSelectedIndex() == 0 ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No);
                row[posOSAReqd] = (tcbOSAdminReqd.isSelected() ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No);

                //Check user
                if (!row[0].equals("*")) // Not raw '*'..., so validate.
                    {
                    // A user ID that is exactly "*" is accepted as is. Any other user ID is
                    // rejected if it contains '.' or '+' or fails the hostname validator, and
                    // focus goes back to the field.
                    if ((row[0].indexOf('.') != -1) || (row[0].indexOf('+') != -1) || (!hostnameValidator.isValid(row[0]))) {
                        AttentionDialog ad =
                            new AttentionDialog(
                                this,
                                ERROR_Invalid_user_name_Please_enter_again,
                                ERROR_Input_Error);
                        ad.setVisible(true);
                        ad.dispose();
                        ctfUserID.requestFocus();
                        return;
                    }
                }

                //Check host
                if (!row[1].equals("*")) // Not raw '*'..., so validate.
                    {
                    // Host and domain use the same rule: "*" is accepted as is, and any other
                    // value must pass the hostname validator.
                    if (!hostnameValidator.isValid(row[1])) {
                        AttentionDialog ad =
                            new AttentionDialog(
                                this,
                                ERROR_Invalid_host_name_Please_enter_again,
                                ERROR_Input_Error);
                        ad.setVisible(true);
                        ad.dispose();
                        ctfHost.requestFocus();
                        return;
                    }
                }

                //Check domain
                if (!row[2].equals("*")) // Not raw '*'..., so validate.
                    {
                    if (!hostnameValidator.isValid(row[2])) {
                        AttentionDialog ad =
                            new AttentionDialog(
                                this,
                                ERROR_Invalid_domain_name_Please_enter_again,
                                ERROR_Input_Error);
                        ad.setVisible(true);
                        ad.dispose();
                        ctfDomain.requestFocus();
                        return;
                    }
                }

                // The empty-field check runs after the three format checks, so it catches only
                // empty values the validator did not already reject.
                if (row[0].length() == 0 || row[1].length() == 0 || row[2].length() == 0) {
                    AttentionDialog ad =
                        new AttentionDialog(
                            this,
                            ERROR_User_ID_Host_and_Domain_Group_must_be_specified,
                            ERROR_Input_Error);
                    ad.setVisible(true);
                    ad.dispose();
                    return;
                }

                // A new row is appended and selected, so the user sees where it went.
                if (mode == ADD_MODE) {
                    owner.stUsers.addRowLast(row, true);
                    int selectRow = owner.stUsers.getRowCount() - 1;
                    owner.stUsers.setRowSelectionInterval(selectRow, selectRow);
                } else {
                    // In edit mode the selected row is removed and the new values are inserted at
                    // the same index, so the row keeps its place in the table.
                    int selectRow = owner.stUsers.getSelectedRow();
                    try {
                        // The user ID field is disabled in edit mode, so the replacement row keeps
                        // the user ID that refreshPanelFor later matches on.
                        owner.stUsers.removeRowAt(selectRow);
                        owner.stUsers.addRowBefore(selectRow, row, true);
                    } catch (InvalidRowColumnException ex) {
                        // should not happen
                        ex.printStackTrace();
                        return;
                    }
                    owner.stUsers.setRowSelectionInterval(selectRow, selectRow);
                }
            } else if (e.getSource() == cbHelp) {
                // Help opens the ServerPropAuthorization topic over this dialog's window and
                // leaves the dialog open.
                Util.showHelpTopic(
                    2,
                    "ServerPropAuthorization",
                    Util.getWindow(this));
                return;
            }

            // Reached only after a successful OK or on Cancel; hiding a modal dialog lets the
            // show() call that opened it return.
            setVisible(false);
        }

        /**
         * Shows the dialog in ADD or EDIT mode.
         * @param mode one of RoleDialog.ADD_MODE/EDIT_MODE.
         */
        public void show(int mode) {
            // The mode has to be set before setVisible, because setVisible uses it to choose
            // between clearing the fields and loading the selected row.
            this.mode = mode;
            setVisible(true);
        }

        /**
         * Hiding skips all field set-up. Showing first resets the fields for add mode or loads the
         * selected row for edit mode, then opens the dialog.
         */
        public void setVisible(boolean visible) {
            if (!visible) {
                super.setVisible(false);
                return;
            }

            // OK button is default, set it as the default btn
            getRootPane().setDefaultButton(cbOK);
            // Only OK can be the default button, so pressing Enter submits the form.
            cbCancel.setDefaultCapable(false);
            cbHelp.setDefaultCapable(false);

            if (mode == ADD_MODE) {
                setTitle(SS_AddUser);
                ctfUserID.setEnabled(true);
                ctfUserID.setText("");
                ctfDomain.setText("");
                lcLocalNetwork.setSelectedIndex(0); // local
                ctfHost.setText("");
                // New entries start with the OS-admin requirement checked and the local option
                // selected.
                tcbOSAdminReqd.setSelected(true);
                // The focus request is queued on the owner before the modal show below, which does
                // not return while the dialog is open; the queued request can then run once the
                // dialog is on screen.
                owner.setDefaultFocus(ctfUserID);
            } else {
                setTitle(SS_EditUser);
                // Disabling the user ID keeps the row's key fixed while it is edited.
                ctfUserID.setEnabled(false);

                // get selected row
                try {
                    // The row read here is the one OK will replace; if reading it fails, the
                    // dialog is not shown.
                    int selRow = owner.stUsers.getSelectedRow();
                    ctfUserID.setText(owner.stUsers.getValueAt(selRow, posUser));
                    ctfDomain.setText(owner.stUsers.getValueAt(selRow, posDomain));
                    if (owner.stUsers.getValueAt(selRow, posLocal).equals(vrts.LocalizedConstants.LB_Yes)) {
                        lcLocalNetwork.setSelectedIndex(0); // local
                    } else {
                        lcLocalNetwork.setSelectedIndex(1); // network
                    }
                    ctfHost.setText(owner.stUsers.getValueAt(selRow, posHost));

                    if (owner.stUsers.getValueAt(selRow, posOSAReqd).equals(vrts.LocalizedConstants.LB_Yes)) {
                        tcbOSAdminReqd.setSelected(true);
                    } else {
                        tcbOSAdminReqd.setSelected(false);
                    }
                } catch (InvalidRowColumnException e) {
                    // exception should never happen
                    e.printStackTrace();
                    return;
                }
                // In edit mode focus goes to the host field, the first field that can still be
                // changed.
                owner.setDefaultFocus(ctfHost);
            }

            super.setVisible(true);
        }
    }

    /**
     * Sets the focus to the given component later on the event thread.
     *
     * @param jcomp the component to set focus
     */
    public void setDefaultFocus(final JComponent jcomp) {
        // requestDefaultFocus and then requestFocus are both called on the component, inside one
        // Runnable.
        final Runnable doit = new Runnable() {
            public void run() {
                jcomp.requestDefaultFocus();
                jcomp.requestFocus();
            }
        };

        // Focus is requested later instead of now, so a dialog that is about to be shown can take
        // focus once it is visible.
        CommonUtil.invokeLater(doit);
    }
}
