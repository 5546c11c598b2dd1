/*
 * Lists the template files of the agent's template directory on the logged-on host in a read-only,
 * two-column table and lets the user run or delete the selected one. reloadTemplateTable fills the
 * table model from a directory listing. The selection listener turns Run and Delete on only while
 * a row is selected. runSelected builds the template command line and hands it to the
 * configuration dialog's startTask, along with the PropertyChangeSupport given through
 * setPropertyChangeSupport. deleteSelected asks first, sends a remove command, then reloads and
 * clears the selection. Each action reads the supplier's current ServerRequest anew.
 */
package vrts.dbext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.client.JBP.ClientConstants;
import vrts.nbu.client.JBP.OVConfigurationDialog;

/**
 * The client's Oracle template administration window: the templates of the Oracle agent on the
 * logged-on host, with Run (the template's backup runs as a task of the client, whose progress
 * the task progress tab shows) and Delete. The templates are listed from the agent's template
 * directory (OracleAgent.getTemplateDirectory); a template is run with the agent's command
 * "bpdbsbora -backup -g template", which the task adds its progress log to (-L).
 */
public class OracleTemplateAdminDialog extends CommonDialog {

    private UIArgumentSupplier argSup;
    private OVConfigurationDialog ovcd;
    /**
     * Stays null until setPropertyChangeSupport is called; runSelected passes it to startTask as
     * it is at that moment.
     */
    private PropertyChangeSupport pcs = null;

    private DefaultTableModel model;
    private JTable table;
    private CommonLabel messageLabel = new CommonLabel(" ");
    private CommonImageButton runButton = new CommonImageButton(LocalizedConstants.BT_Run);
    private CommonImageButton deleteButton =
        new CommonImageButton(vrts.LocalizedConstants.BT_Delete);
    private CommonImageButton closeButton =
        new CommonImageButton(vrts.LocalizedConstants.BT_Close);

    /**
     * @param argSup supplies the frame and the request logged on to the client host
     * @param ovcd the client's configuration, which starts the tasks
     */
    public OracleTemplateAdminDialog(UIArgumentSupplier argSup, OVConfigurationDialog ovcd) {
        super(argSup.getFrame(), LocalizedConstants.DG_Oracle_Template_Administration, false);
        this.argSup = argSup;
        this.ovcd = ovcd;

        // Cells cannot be edited, so column 0 keeps the file name exactly as listed;
        // getSelectedTemplate reads it back as the name to run or delete.
        model = new DefaultTableModel(new String[] {
            LocalizedConstants.CH_Template, LocalizedConstants.CH_Last_Modified }, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Under single selection, getSelectedRow is the one chosen row or -1. Anything that
        // empties the selection, such as disableButtons or setRowCount(0), turns both buttons off
        // through this listener.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                boolean selected = table.getSelectedRow() >= 0;
                runButton.setEnabled(selected);
                deleteButton.setEnabled(selected);
            }
        });
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(420, 220));

        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        center.add(scroll, BorderLayout.CENTER);
        center.add(messageLabel, BorderLayout.SOUTH);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(runButton);
        buttons.add(deleteButton);
        buttons.add(closeButton);
        runButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                runSelected();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteSelected();
            }
        });
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultButton(closeButton);
        // The constructor lists no templates itself, so the table is empty and Run and Delete stay
        // off until reloadTemplateTable adds rows and the user picks one.
        disableButtons();
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Sets where the start of a task is announced, so the client shows its progress.
     */
    public void setPropertyChangeSupport(PropertyChangeSupport pcs) {
        this.pcs = pcs;
    }

    /**
     * Disables the buttons that act on a template, until one is selected.
     */
    public void disableButtons() {
        // Clearing the selection fires the listener above, but the listener fires only on a
        // change, so the two explicit calls keep the buttons off even when nothing was selected.
        table.clearSelection();
        runButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * Lists the template directory of the host again. Its listing lines are
     * "permissions links owner size mtime-in-ms name"; files are the lines starting with "-".
     */
    public void reloadTemplateTable() {
        // Table and message are emptied first, so a failed listing leaves an empty table with only
        // the error text showing.
        model.setRowCount(0);
        messageLabel.setText(" ");
        ServerRequest sr = argSup.getServerRequest();
        String dir = OracleAgent.getTemplateDirectory(sr);
        try {
            ServerRequestPacket packet = sr.getDirectoryList(dir, false);
            // A nonzero status puts the directory and the status into the message; the table stays
            // empty.
            if (packet.statusCode != 0) {
                messageLabel.setText(Util.format(LocalizedConstants.FMT_Templates_Not_Listed,
                    new String[] {dir, String.valueOf(packet.statusCode)}));
                return;
            }
            String[] lines = (packet.dataFromServer == null) ? new String[0]
                                                              : packet.dataFromServer;
            for (int i = 0; i < lines.length; i++) {
                // Only lines starting with "-" (regular files) count as templates; directories and
                // other entries are skipped.
                if (!lines[i].startsWith("-"))
                    continue;
                StringTokenizer st = new StringTokenizer(lines[i]);
                // Six tokens at least: four are skipped (permissions, links, owner, size), the
                // fifth is the time, and the rest is the name.
                if (st.countTokens() < 6)
                    continue;
                for (int t = 0; t < 4; t++)
                    st.nextToken();
                Object modified;
                String mtime = st.nextToken();
                try {
                    // A numeric millisecond time becomes a Date; text that does not parse is kept
                    // as a String, so the row still appears.
                    modified = new Date(Long.parseLong(mtime));
                }
                catch (NumberFormatException e) {
                    modified = mtime;
                }
                // nextToken("") makes the empty string the delimiter set and returns the rest of
                // the line, so names with spaces stay whole; trim drops the separating space. For
                // example, "-rw-r--r-- 1 root 812 5000 my template" gives the name "my template".
                String name = st.nextToken("").trim();
                model.addRow(new Object[] {name, modified});
            }
        }
        catch (ServerException e) {
            // Rows added before the exception stay in the table, with the server's message below
            // them.
            messageLabel.setText(e.getErrorMsg());
        }
    }

    private String getSelectedTemplate() {
        int row = table.getSelectedRow();
        return (row < 0) ? null : (String)model.getValueAt(row, 0);
    }

    /** Runs the backup of the selected template as a client task. */
    private void runSelected() {
        String template = getSelectedTemplate();
        if (template == null)
            return;
        ServerRequest sr = argSup.getServerRequest();
        // The template goes by name only, with no directory. The command path and the name each
        // pass through ovcd.quoteArg, so either may contain spaces. For example, the template
        // "full" gives the quoted bin path plus TEMPLATE_COMMAND, then " -backup -g ", then the
        // quoted "full".
        String command = ovcd.quoteArg(OracleAgent.getBinPath(sr) + OracleAgent.TEMPLATE_COMMAND)
            + " -backup -g " + ovcd.quoteArg(template);
        try {
            // Started as a backup job; only a ServerException from startTask is reported here,
            // through showError.
            ovcd.startTask(ClientConstants.JOB_BACKUP, command, pcs);
        }
        catch (ServerException e) {
            showError(template, e.getErrorCode(), e.getErrorMsg());
        }
    }

    /** Deletes the selected template file after asking. */
    private void deleteSelected() {
        String template = getSelectedTemplate();
        if (template == null)
            return;
        // A No answer returns without touching the host or the table.
        if (!AttentionDialog.showYesNoDialog(this,
                Util.format(LocalizedConstants.FMT_Delete_Template, template),
                LocalizedConstants.DG_Oracle_Template_Administration, 400, 150))
            return;
        ServerRequest sr = argSup.getServerRequest();
        // getTemplateDirectory ends in a separator, so plain concatenation gives the full file
        // path.
        String path = OracleAgent.getTemplateDirectory(sr) + template;
        // On a PC host the path is wrapped in double quotes for erase; otherwise it is quoted with
        // quoteArg for rm.
        String command = sr.getPC() ? "erase \"" + path + "\"" : "rm " + ovcd.quoteArg(path);
        try {
            ServerRequestPacket packet = sr.execCommand(command, false);
            // The command can fail without throwing; a nonzero status is shown with the packet's
            // own error message.
            if (packet.statusCode != 0)
                showError(template, packet.statusCode, packet.errorMessage);
        }
        catch (ServerException e) {
            showError(template, e.getErrorCode(), e.getErrorMsg());
        }
        // Reloads whether or not the delete worked, then clears the selection so Run and Delete
        // are off again.
        reloadTemplateTable();
        disableButtons();
    }

    private void showError(String template, int status, String message) {
        // The failure message takes the template, the status as text and the message, with a null
        // message turned into an empty string.
        AttentionDialog.showMessageDialog(this,
            Util.format(LocalizedConstants.FMT_Template_Command_Failed, new String[] {
                template, String.valueOf(status), Util.nullToEmptyString(message) }),
            LocalizedConstants.DG_Oracle_Template_Administration,
            javax.swing.JOptionPane.ERROR_MESSAGE);
    }
}
