/*
 * Collects a new drive comment and the hosts it should apply to. The dialog holds a text field for
 * the comment and a two-column table whose first column holds one JCheckBox per host. The caller
 * fills the table with setData, can retitle the dialog with setDriveName, and shows it. Once OK or
 * Cancel hides it, the caller reads isCanceled, getComment and getHostCheckBox. The nested model
 * reports column classes from row 0, so JCheckBox cells reach the renderer and editor registered
 * for that class, and only the check-box column can be edited.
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
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import vrts.common.swing.JVScrollPane;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;

public class ChangeDriveCommentDialog extends BaseDialog implements LocalizedConstants, CommonUIConstants
{
    /**
     * Set by the two button handlers: Cancel makes it true and OK makes it false again.
     */
    private boolean isCanceled = false;
    JVScrollPane tableScrollPane = null;
    CommonLabel commentLabel = new CommonLabel(LBc_Comment);
    CommonTextField inputField = new CommonTextField(30);
    CommonLabel applyLabel = new
 CommonLabel(LBc_Apply_To_Following_Hosts);
    JTable table = null;
    /**
     * Backing store for the host table; setData replaces its rows, and getHostCheckBox reads
     * column 0 back out of the table.
     */
    MyTableModel myModel = null;
    /**
     * @param owner Frame
     * @param sendToAll boolean
     */
    public ChangeDriveCommentDialog(Frame owner, boolean sendToAll) {
        // The title pattern is used here without arguments; setDriveName later replaces the title
        // with the same pattern filled with the drive name.
        super(owner, DG_Change_Drive_Comment, sendToAll, null);
        setResizable(false);
        setLayout(new GridBagLayout());
        GUIHelper.addTo(this,
                        commentLabel, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 1.0, 0.0, 1, 1);

        GUIHelper.addTo(this,
                        inputField, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 10, 10, 10), 1.0, 0.0, 1, 1);

        GUIHelper.addTo(this, applyLabel, 0, 2,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0),
                        1.0, 0.0, 1, 1);
        // Only the table pane has vertical weight, so any extra height goes to it, while the
        // button panel in the next row keeps its preferred size at the north-east corner.
        GUIHelper.addTo(this, createTablePane(), 0, 3,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10),
                        1.0, 1.0, 1, 1);
        GUIHelper.addTo(this, createButtonPanel(false,
                                                                  false), 0, 4,
                        GridBagConstraints.NORTHEAST,
                        GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0.0, 0.0, 1, 1);
        // Packing sizes the dialog from preferred sizes, so the scroll pane's 420x150 preferred
        // size sets the table area.
        this.pack();
    }

    /**
     * createTablePane - Create the scroll pane which has the table in it
     * @return JVScrollPane
     */
    private JVScrollPane createTablePane() {
        String[] column =
            {vrts.nbu.admin.common.LocalizedConstants.CH_Host_Name, vrts.nbu.LocalizedConstants.CH_Comment};

        // The model starts with zero rows; setData fills it with a check box in column 0 and the
        // comment text in column 1.
        myModel = new MyTableModel(this, column, 0);
        MyCellEditor edit = new MyCellEditor(this, new JCheckBox());
        MyCheckBoxRenderer r = new MyCheckBoxRenderer(this);
        table = new JTable(myModel);
        // Passing null makes the table inherit its forward and backward focus-traversal keys from
        // its parent, so it uses the same traversal keys as the rest of the dialog.
        table.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        table.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // The JCheckBox Class object is looked up once, cached in the static jCheckBoxClass, and
        // reused by the editor registration below. Both registrations apply to columns whose class
        // MyTableModel reports as JCheckBox.
        table.
            setDefaultRenderer( (jCheckBoxClass == null) ? jCheckBoxClass = classForName(
                "javax.swing.JCheckBox") : jCheckBoxClass, r);
        table.
            setDefaultEditor( (jCheckBoxClass == null) ? jCheckBoxClass = classForName(
                "javax.swing.JCheckBox") : jCheckBoxClass, edit);
        // With row and column selection both off, JTable never reports a cell as selected, so the
        // renderer bases its colours on focus.
        table.setRowSelectionAllowed(false);
        table.setBackground(Color.white);
        tableScrollPane = new JVScrollPane(table);
        tableScrollPane.setPreferredSize(new Dimension(420, 150));
        tableScrollPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        tableScrollPane.getViewport().setBackground(Color.white);
        return tableScrollPane;
    }

    /**
     * @param alert Object[][]
     */
    public void setData(Object[][] alert) {
        // Rows are removed from the last index down, so each removal leaves the lower indices
        // valid; with 3 rows it removes row 2, then 1, then 0.
        for (int i = myModel.getRowCount() - 1; i >= 0; --i) {
            myModel.removeRow(i);
        }
        // Each alert[i] becomes row i in the same order. Element 0 of each row must be a
        // JCheckBox, because getHostCheckBox casts it and the renderer and editor only handle that
        // type.
        for (int i = 0; i < alert.length; i++) {
            myModel.insertRow(i, alert[i]);
        }
    }

    public void setDriveName(String driveName) {
        String args[] = new String[1];
        args[0] = driveName;
        setTitle(Util.format(DG_Change_Drive_Comment, args));
    }

    /**
     * isCanceled
     * @return boolean
     */
    public boolean isCanceled() {
        return isCanceled;
    }

    public String getComment() {
        return inputField.getText();
    }

    public JCheckBox[] getHostCheckBox() {
        int numOfRows = table.getRowCount();
        JCheckBox[] boxes = new JCheckBox[numOfRows];
        for (int i = 0; i < numOfRows; i++) {
            // After an edit, the cell holds the new JCheckBox built by the editor's
            // getCellEditorValue. The returned boxes can therefore be different objects from those
            // passed to setData, carrying the edited text and selection state.
            boxes[i] = (JCheckBox)table.getValueAt(i, 0);
        }
        return boxes;
    }

    /**
     * okButton_clicked - mark as not canceled and hide the dialog
     */
    public void okButton_clicked() {
        isCanceled = false;
        setVisible(false);
    }

    /**
     * cancelButton_clicked
     */
    public void cancelButton_clicked() {
        isCanceled = true;
        setVisible(false);
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            // Turns the checked ClassNotFoundException into an unchecked error, so the lookup can
            // be used inside the conditional expressions in createTablePane.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Filled on the first classForName call in createTablePane and reused afterwards.
     */
    static Class jCheckBoxClass;

    /**
     * A single check box draws every JCheckBox cell. It copies the text and the selected state
     * from the cell's value and uses the selection colours for the focused cell.
     */
    static class MyCheckBoxRenderer extends JCheckBox implements TableCellRenderer {

        private final ChangeDriveCommentDialog dialog;

        MyCheckBoxRenderer(ChangeDriveCommentDialog dialog) {
            this.dialog = dialog;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            if (value instanceof JCheckBox) {
                setText( ( (JCheckBox) value).getText());
                setSelected( ( (JCheckBox) value).isSelected());
                setBackground(table.getBackground());
                setFont(table.getFont());
                if (hasFocus) {
                    setBackground(SELECTION_BACKGROUND_COLOR);
                    setForeground(SELECTION_FOREGROUND_COLOR);
                } else {
                    setBackground(table.getBackground());
                    setForeground(table.getForeground());
                }
            }
            return this;
        }
    }

    /**
     * Edits a JCheckBox cell through the check box passed in. Editing copies the cell's state into
     * that box, and committing produces a new JCheckBox holding the edited state.
     */
    static class MyCellEditor extends DefaultCellEditor {

        private final ChangeDriveCommentDialog dialog;

        public MyCellEditor(ChangeDriveCommentDialog dialog, JCheckBox chkBox) {
            // The superclass needs a check box to build its default delegate; both that component
            // and that delegate are replaced just below.
            super(new JCheckBox());
            this.dialog = dialog;
            this.editorComponent = chkBox;
            this.delegate = new EditorDelegate() {
                public void setValue(Object value) {
                    if (value instanceof JCheckBox) {
                        ( (JCheckBox) editorComponent).setSelected( ( (JCheckBox) value).
                            isSelected());
                        ( (JCheckBox) editorComponent).setText( ( (JCheckBox) value).getText());
                    }
                }

                // Returns a fresh JCheckBox rather than the editor component, so the stored cell
                // value does not change when the editor is reused on another row.
                public Object getCellEditorValue() {
                    return new JCheckBox( ( (JCheckBox) editorComponent).getText(),
                        ( (JCheckBox) editorComponent).isSelected());
                }
            };
            // EditorDelegate's action handling stops editing, so each click on the box commits the
            // new state to the model at once.
            chkBox.addActionListener(delegate);
        }
    }

    static class MyTableModel extends DefaultTableModel {

        private final ChangeDriveCommentDialog dialog;

        public MyTableModel(ChangeDriveCommentDialog dialog, Object[] obj,
                            int row) {
            super(obj, row);
            this.dialog = dialog;
        }

        /**
         * The class comes from the value in row 0, so a JCheckBox there routes column 0 to the
         * registered renderer and editor. The model needs at least one row to answer.
         */
        public Class getColumnClass(int col) {
            return getValueAt(0, col).getClass();
        }

        /**
         * Only the host check boxes can be toggled; the comment column is read-only.
         */
        public boolean isCellEditable(int row, int col) {
            if (col == 0) {
                return true;
            } else {
                return false;
            }
        }

    }

}
