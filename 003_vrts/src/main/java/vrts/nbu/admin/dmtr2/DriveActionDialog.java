/*
 * Shows a fixed-size dialog with a shared-drive icon, a wrapped read-only message and a two-column
 * table whose column 0 holds JCheckBox cell values. Callers fill it through setDriveAndAction and
 * setData, show it, then read isCanceled and getHostCheckBox. The table model reports each
 * column's class from row 0. A JCheckBox in column 0 therefore makes the table use
 * MyCheckBoxRenderer to draw that column and MyCellEditor to toggle it. OK and Cancel only record
 * the outcome and hide the dialog.
 */
package vrts.nbu.admin.dmtr2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import vrts.common.swing.JVScrollPane;
import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;

public class DriveActionDialog extends BaseDialog implements LocalizedConstants, CommonUIConstants {
    /**
     * Loaded once, in the static block, for every instance.
     */
    static ImageIcon mhDrive = null;

    static {
        mhDrive = new ImageIcon(URL_GF_Shared_Drive);
    }

    JPanel mainPanel = null;
    JPanel buttonPanel = null;
    JTextArea textArea = null;
    /**
     * Set by the OK and Cancel handlers; read through isCanceled after the dialog closes.
     */
    boolean isCanceled = false;

    JTable table = null;
    MyTableModel myModel = null;

    static class MyTableModel extends DefaultTableModel {
        public MyTableModel(Object columnNames[], int numRows) {
            super(columnNames, numRows);
        }

        /**
         * The class comes from the row 0 value, so the model needs at least one row with a
         * non-null value there before the table asks.
         */
        public Class getColumnClass(int column) {
            return getValueAt(0, column).getClass();
        }

        /**
         * Only column 0, the checkbox column, can be edited.
         */
        public boolean isCellEditable(int row, int col) {
            if (col != 0)
                return false;
            return true;
        }
    }

    static class MyCheckBoxRenderer extends JCheckBox implements TableCellRenderer {
        MyCheckBoxRenderer() {
        }

        /**
         * Copies the text and checked state from a JCheckBox cell value. Any other value returns
         * the renderer unchanged.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof JCheckBox) {
                setText(((JCheckBox)value).getText());
                setSelected(((JCheckBox)value).isSelected());

                setBackground(table.getBackground());
                setFont(table.getFont());
        
                // Row selection is turned off, so focus is the only highlight a cell gets.
                if(hasFocus) {
                    setBackground(CommonUIConstants.SELECTION_BACKGROUND_COLOR);
                    setForeground(CommonUIConstants.SELECTION_FOREGROUND_COLOR);
                } else {
                    setBackground(table.getBackground());
                    setForeground(table.getForeground());
                }
            }
            return this;
        }
    }

    /**
     * Swaps in a delegate that copies state between the cell's JCheckBox and the given editor
     * checkbox. getCellEditorValue builds a new JCheckBox, so each committed edit stores a fresh
     * object in the model.
     */
    static class MyCellEditor extends DefaultCellEditor {
        public MyCellEditor(JCheckBox checkBox) {
            super(new JCheckBox());
            this.editorComponent = checkBox;
            this.delegate = new DefaultCellEditor.EditorDelegate() {
                public void setValue(Object value) {
                    if (value instanceof JCheckBox) {
                        checkBox.setSelected(((JCheckBox)value).isSelected());
                        checkBox.setText(((JCheckBox)value).getText());
                    }
                }

                public Object getCellEditorValue() {
                    JCheckBox cbox = new JCheckBox(checkBox.getText(), checkBox.isSelected());
                    return cbox;
                }
            };
            // A click fires the delegate's actionPerformed, which stops editing and commits the
            // new state at once.
            checkBox.addActionListener(delegate);
        }
    }

    public DriveActionDialog(Frame parent, boolean modal) {
        super(parent, DG_Shared_Drive_Action, modal, null);

        // Not resizable; the main panel fills row 0 and the button panel is anchored to the upper
        // right of row 1.
        setResizable(false);
        setLayout(new GridBagLayout());

        GUIHelper.addTo(this,
                        createMainPanel(),
                        0,
                        0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,
                        new Insets(10, 10, 10, 10),
                        1.0,
                        1.0,
                        1,
                        1);

        GUIHelper.addTo(this,
                        createButtonPanel(false, false),
                        0,
                        1,
                        GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE,
                        new Insets(0, 10, 10, 10),
                        0.0,
                        0.0,
                        1,
                        1);

        pack();
    }

    private JPanel createMainPanel() {
        mainPanel = new JPanel(new GridBagLayout());
        JLabel label = new JLabel(mhDrive);

        // The text area is non-editable and unfocusable, so it serves as a multi-line wrapping
        // label.
        textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        textArea.setFocusable(false);

        GUIHelper.addTo(mainPanel,
                        label,
                        0,
                        0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE,
                        new Insets(10, 10, 0, 10),
                        1.0,
                        0.0,
                        1,
                        1);

        GUIHelper.addTo(mainPanel,
                        textArea,
                        1,
                        0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 10, 10, 10),
                        1.0,
                        0.0,
                        1,
                        1);

        GUIHelper.addTo(mainPanel,
                        createTablePane(),
                        0,
                        1,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH,
                        new Insets(10, 10, 10, 10),
                        1.0,
                        1.0,
                        2,
                        1);

        mainPanel.setBorder(new EtchedBorder());
        return mainPanel;
    }

    private JVScrollPane createTablePane() {
        Object[] columnNames = {
            vrts.nbu.admin.common.LocalizedConstants.CH_Host_Name, 
            vrts.nbu.admin.common.LocalizedConstants.CH_Control
        };

        myModel = new MyTableModel(columnNames, 0);
        MyCellEditor myCellEditor = new MyCellEditor(new JCheckBox());
        MyCheckBoxRenderer myRenderer = new MyCheckBoxRenderer();

        table = new JTable(myModel);
        table.setDefaultRenderer(JCheckBox.class, myRenderer);
        table.setDefaultEditor(JCheckBox.class, myCellEditor);
        table.setRowSelectionAllowed(false);
        table.setBackground(Color.white);
        // Null keys make the table inherit the default traversal keys, so Tab moves focus out of
        // the table instead of between cells.
        table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

        JVScrollPane tablePane = new JVScrollPane(table);
        tablePane.setPreferredSize(new Dimension(350, 150));
        tablePane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        tablePane.getViewport().setBackground(Color.white);
        return tablePane;
    }

    /**
     * Removes rows from the last index down, then inserts each data row in order. Each row should
     * hold a JCheckBox in column 0 for the renderer, editor and getHostCheckBox.
     */
    public void setData(Object[][] data) {
        for(int i = myModel.getRowCount() -1 ; i >= 0; i--) {
            myModel.removeRow(i);
        }
        for(int i = 0; i < data.length; i++) {
            myModel.insertRow(i, data[i]);
        }
    }

    public void setDriveAndAction(String[] action) {
        // The action array supplies the arguments for the message template.
        textArea.setText(Util.format(LB_Multihosted_Drive_Action, action));
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    /**
     * Returns the current column 0 values; after an edit these are the new checkboxes made by the
     * editor.
     */
    public JCheckBox[] getHostCheckBox() {
        int rowCount = table.getRowCount();
        JCheckBox[] hostCheckBox = new JCheckBox[rowCount];

        for(int i = 0; i < rowCount; i++) {
            hostCheckBox[i] = (JCheckBox)table.getValueAt(i, 0);
        }

        return hostCheckBox;
    }

    public void okButton_clicked() {
        isCanceled = false;
        setVisible(false);
    }

    public void cancelButton_clicked() {
        isCanceled = true;
        setVisible(false);
    }
}
