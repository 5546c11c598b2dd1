/*
 * Dialog listing errors from a device host's global device database: a description built from a
 * message format with the host name, above a three-column table. The caller constructs it once,
 * then calls initialize with the host and the raw messages, each split into three fields.
 * initialize may be called again because it clears earlier rows first. The OK handler forwards to
 * the base class's fireOkButtonClicked.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.Debug;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.framework.BaseInfo;

final class GlobalDatabaseErrorDialog extends CommonBaseDialog implements ApplicationConstants, LocalizedConstants {
    private String deviceHostname_ = null;
    private SwingTable table_;
    private MultilineLabel desc_;
    /**
     * MessageFormat pattern; initialize passes the device host name as argument 0, and until then
     * the raw pattern is shown.
     */
    private String format_ = FMT_GlobalDatabaseErrorDialog_text;
    private ActionListener actionListener_ = null;

    /**
     * Number of fields each message is split into, matching the three table columns.
     */
    private static final int NCOLS = 3;

    public GlobalDatabaseErrorDialog(Frame frame, ActionListener a) {
        super(frame, a);

        this.setTitle(DG_GLOBAL_DEVICE_DATABASE_ERROR);
        frame_ = frame;
        actionListener_ = a;

        // 580 by 425 pixels of content plus the window insets, so decorations do not reduce the
        // usable area.
        setSize(getInsets().left + getInsets().right + 580, getInsets().top + getInsets().bottom + 425);

        setLayout(new BorderLayout(0, 0));
        JPanel contentPane = new JPanel(new BorderLayout(0, 8));
        contentPane.setBorder(new EmptyBorder(8, 8, 8, 8));
        contentPane.add(createMainPanel(), BorderLayout.CENTER);
        contentPane.add(createButtonPanel(), BorderLayout.SOUTH);
        setContentPane(contentPane);
    }

    /**
     * messages must not be null; each string is split by BaseInfo.tokenize into NCOLS fields and
     * appended as one row, keeping the input order.
     */
    public void initialize(String deviceHostname, String[] messages) {
        // remove rows from previous initialization, if any
        table_.removeRows();

        deviceHostname_ = deviceHostname;
        desc_.setText(MessageFormat.format(format_, new String[] { deviceHostname_ }));
        for (int i = 0; i < messages.length; i++) {
            String msg = messages[i];

            String[] entry = BaseInfo.tokenize(msg, NCOLS);
            table_.addRowLast(entry, true);
        }
    }

    /**
     * OK button handler
     */
    public void okButton_clicked() {
        setWaitCursor(true);

        // A call made while the dialog is not visible only resets the cursor and fires nothing.
        if (!isVisible()) {
            debugPrint("okButton_clicked() - ignoring 2nd half of click.");
            setWaitCursor(false);
        } else {
            debugPrint("okButton_clicked()");
            fireOkButtonClicked();
            setWaitCursor(false);
        }

    }

    // Create Main panel
    private JPanel createMainPanel() {
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

        desc_ = new MultilineLabel(format_);

        JPanel descPanel = new JPanel();
        descPanel.setLayout(new StackLayout(1, 5));

        try {
            table_ = new SwingTable();
            String[] columnNames = new String[] { vrts.nbu.LocalizedConstants.CH_Type, CH_Device_Name, CH_Reason };
            table_.addColumnsRows(columnNames, 0);
            table_.setRowSelectionAllowed(false);
            table_.setShowGrid(false);
            // Each column starts only as wide as its header text.
            for (int i = 0; i < NCOLS; i++) {
                table_.fitColumnWidthToHeaderText(i);
            }
        } catch (Exception e) {
            if (Debug.doDebug(4))
                e.printStackTrace(Debug.out);
        }

        descPanel.add(desc_, "Top Left Wide");

        mainPanel.setLayout(new BorderLayout(5, 5));
        mainPanel.add(descPanel, BorderLayout.NORTH);
        mainPanel.add(table_, BorderLayout.CENTER);

        return mainPanel;
    }

    /**
     * Host given to the last initialize call, or null before the first.
     */
    public String getDeviceHostname() {
        return deviceHostname_;
    }

}
