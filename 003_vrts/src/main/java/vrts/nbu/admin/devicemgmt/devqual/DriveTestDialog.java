/*
 * Shows a dialog for choosing a drive on the tool's selected host, viewing that drive's properties
 * and picking a test plan, then starts a qualification test through the tool's agent. The
 * constructor builds five stacked panels, fills the drive list for the host, then packs and shows
 * itself. The three radio buttons swap one shared JTable between a read-only model for the full
 * and diagnostic plans and a checkbox model for the custom plan. The code held in testType decides
 * what okButton_clicked sends to startTest. Custom rows are saved in custVector when the user
 * leaves the custom plan, so their checkbox choices are restored on return.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import vrts.common.swing.JVScrollPane;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonUIConstants;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.MOM;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;

/**
 * The dialog is its own listener for the radio buttons, the drive combo and the custom model's
 * cell changes.
 */
public class DriveTestDialog extends BaseDialog implements ActionListener, ItemListener, LocalizedConstants, DevQualConstants, CommonUIConstants, TableModelListener
{
    DevQualTool devQualTool = null;
    String host = null;

    CommonLabel deviceHost = null;
    JPanel mainPanel = new JPanel(new GridBagLayout());
    JPanel deviceHostPanel = new JPanel(new GridBagLayout());
    JPanel driveNamePanel = new JPanel(new GridBagLayout());
    JPanel driveInfoPanel = new JPanel(new GridBagLayout());
    JPanel testTypePanel = new JPanel(new GridBagLayout());
    JPanel buttonPanel = new JPanel(new GridBagLayout());

    /**
     * Per-plan step rows fetched from the agent on first use in actionPerformed and reused on
     * later switches.
     */
    Object fullTests[][] = null;
    Object diagTests[][] = null;
    Object custTests[][] = null;
    LightComboBox driveNameChoice = null;

    CommonLabel vendorName = null;
    CommonLabel model = null;
    CommonLabel firmware = null;
    CommonLabel drivePath = null;
    CommonLabel driveType = null;

    // 420 = full qualification, 410 = diagnostic, 430 = custom
    int testType = 0;

    // Test Plan table
    JTable testTypeTable = null;
    /**
     * The two models share column names and take turns as the table's model; the one being left is
     * always emptied before the other is filled, so neither keeps stale rows.
     */
    UneditableModel uneditableModel = null;
    EditableModel editableModel = null;
    /**
     * Row vectors of the custom model, saved by cacheCustData when the user switches away from the
     * custom plan.
     */
    Vector custVector = new Vector();

    /**
     * Order matters: the panel builders create deviceHost, driveNameChoice and the table, and
     * createTestTypePanel already calls the agent, so setHost can only run after them, and pack
     * must come after setHost so the combo is sized with real drive names.
     */
    public DriveTestDialog(Frame parent, DevQualTool devQualTool)
    {
        super(parent, DG_New_Drive_Qual_Test, true, null);

        this.devQualTool = devQualTool;
        // The host is read once here and applied again through setHost below, which also fills the
        // drive list.
        this.host = devQualTool.getSelectedHost();

        GUIHelper.addTo(mainPanel, createDeviceHostPanel(), 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 1.0, 0.0, 0, 1);

        GUIHelper.addTo(mainPanel, createDriveNamePanel(), 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 1.0, 0.0, 0, 1);
        GUIHelper.addTo(mainPanel, createDriveInfoPanel(), 0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 1.0, 0.0, 0, 1);
        GUIHelper.addTo(mainPanel, createTestTypePanel(), 0, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 1.0, 1.0, 0, 1);

        GUIHelper.addTo(mainPanel, createButtonPanel(true, false), 0, 4, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 1.0, 0.0, 0, 1);

        // getButton("OK") only exists once createButtonPanel has run on the line above.
        getButton("OK").setText(BT_Start_Test);

        add(mainPanel, BorderLayout.CENTER);

        setHost(host);
        pack();
        this.setVisible(true);
    }

    private JPanel createDeviceHostPanel()
    {

        CommonLabel deviceHostLabel = new CommonLabel(MMLocalizedConstants.LBc_Device_host);
        // Left blank here; setHost gives it the host name.
        deviceHost = new CommonLabel();

        GUIHelper.addTo(deviceHostPanel, deviceHostLabel, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(deviceHostPanel, deviceHost, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 1.0, 1.0, 1, 1);

        return deviceHostPanel;
    }

    private JPanel createDriveNamePanel()
    {
        CommonLabel driveNameLabel = new CommonLabel(MMLocalizedConstants.LBc_Drive_name);
        driveNameChoice = new LightComboBox();
        // Selecting a drive triggers itemStateChanged, which refreshes the five property labels.
        driveNameChoice.addItemListener(this);

        GUIHelper.addTo(driveNamePanel, driveNameLabel, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveNamePanel, driveNameChoice, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 100), 1.0, 1.0, 1, 1);
        return driveNamePanel;
    }

    private JPanel createDriveInfoPanel()
    {
        CommonLabel vendorNameLabel = new CommonLabel(LBc_Vendor_name);
        CommonLabel modelLabel = new CommonLabel(LBc_Model);

        CommonLabel firmwareLabel = new CommonLabel(LBc_Firmware);
        CommonLabel drivePathLabel = new CommonLabel(LBc_Drive_path);

        CommonLabel driveTypeLabel = new CommonLabel(MMLocalizedConstants.LBc_Drive_type);

        // Placeholder texts, replaced once updateDriveProp runs for a selected drive.
        vendorName = new CommonLabel("<Vender name>");
        model = new CommonLabel("<Model>");
        firmware = new CommonLabel("<Firmware>");
        drivePath = new CommonLabel("<Drive Path>");
        driveType = new CommonLabel("<Drive Type>");

        GUIHelper.addTo(driveInfoPanel, vendorNameLabel, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, modelLabel, 0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, firmwareLabel, 0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, drivePathLabel, 0, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, driveTypeLabel, 0, 4, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);

        GUIHelper.addTo(driveInfoPanel, vendorName, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, model, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, firmware, 1, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, drivePath, 1, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);
        GUIHelper.addTo(driveInfoPanel, driveType, 1, 4, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 1.0, 1.0, 1, 1);

        driveInfoPanel.setBorder(new TitledBorder(new LineBorder(Color.black), ST_Drive_Information));

        return driveInfoPanel;
    }

    private JPanel createTestTypePanel()
    {
        CommonRadioButton fullQualRadioButton = new CommonRadioButton(ST_Full_Qual);
        CommonRadioButton diagRadioButton = new CommonRadioButton(ST_Diagnostic);
        CommonRadioButton customRadioButton = new CommonRadioButton(ST_Custom);

        fullQualRadioButton.addActionListener(this);
        diagRadioButton.addActionListener(this);
        customRadioButton.addActionListener(this);

        // These action commands are the strings actionPerformed compares against to pick the plan.
        fullQualRadioButton.setActionCommand("Full_qualification");
        diagRadioButton.setActionCommand("Diagnostic");
        customRadioButton.setActionCommand("Custom");

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(fullQualRadioButton);
        buttonGroup.add(diagRadioButton);
        buttonGroup.add(customRadioButton);

        String columnNames[] =
        {
            CH_Step, CH_Description
        };

        uneditableModel = new UneditableModel(this, columnNames, 0);

        editableModel = new EditableModel(this, columnNames, 0);
        // Only the custom model is watched, so the OK button state follows its checkboxes and
        // nothing else.
        editableModel.addTableModelListener(this);

        // Registered by class below, so they apply only to columns whose model reports JCheckBox
        // as the column class, which EditableModel does when its first row holds a JCheckBox.
        MyCellEditor myCellEditor = new MyCellEditor(this, new JCheckBox());
        TableCheckBoxRenderer cellRenderer = new TableCheckBoxRenderer(this);

        testTypeTable = new JTable(uneditableModel);

        // A null key set makes the table inherit traversal keys from its focus cycle root, so
        // plain Tab and Shift+Tab move focus out of the table rather than from cell to cell.
        testTypeTable.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
        testTypeTable.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

        testTypeTable.setDefaultRenderer(JCheckBox.class, cellRenderer);
        testTypeTable.setDefaultEditor(JCheckBox.class, myCellEditor);
        testTypeTable.setRowSelectionAllowed(false);

        testTypeTable.setPreferredScrollableViewportSize(new Dimension(500, 180));

        JVScrollPane jScrollPane = new JVScrollPane(testTypeTable);
        jScrollPane.getViewport().setBackground(Color.white);

        GUIHelper.addTo(testTypePanel, fullQualRadioButton, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 1.0, 0.0, 1, 1);
        GUIHelper.addTo(testTypePanel, diagRadioButton, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 1.0, 0.0, 1, 1);
        GUIHelper.addTo(testTypePanel, customRadioButton, 2, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 1.0, 0.0, 1, 1);
        GUIHelper.addTo(testTypePanel, jScrollPane, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1.0, 1.0, 3, 1);

        testTypePanel.setBorder(new TitledBorder(new LineBorder(Color.black), ST_Test_Type));

        // Starts on the full plan. These rows are loaded straight from the agent and not stored in
        // fullTests, so the first later click on the full plan fetches them again.
        fullQualRadioButton.setSelected(true);

        testType = 420;

        Object[][] testSteps = devQualTool.getAgent().getFullTests();
        insertTableRows(testSteps);

        return testTypePanel;
    }

    /**
     * Replaces the host label text and rebuilds the drive list for the new host.
     */
    public void setHost(String host)
    {
        this.host = host;
        deviceHost.setText(host);
        populateDrives(host);
    }

    public String getHost()
    {
        return host;
    }

    private void populateDrives(String host)
    {
        // Cleared first so switching hosts does not mix drive names; the list then follows the
        // order returned by getAllDriveInfo.
        driveNameChoice.removeAllItems();

        DriveInfo driveInfo[] = devQualTool.getGlobalInfo().getHostInfo(host).getAllDriveInfo();

        for (int i = 0; i < driveInfo.length; i++)
            driveNameChoice.addItem(driveInfo[i].getDriveName());
    }

    private void updateDriveProp(String prop)
    {
        // Fields are separated by "##". An empty field stays empty in its own label, and labels
        // with no field left are cleared.
        String[] fields = prop.split("##", -1);

        // For "V##M##F" the split gives three fields, so vendor, model and firmware get V, M and F
        // while path and type are set to empty text.
        vendorName.setText(propField(fields, 0));
        model.setText(propField(fields, 1));
        firmware.setText(propField(fields, 2));
        drivePath.setText(propField(fields, 3));
        driveType.setText(propField(fields, 4));
    }

    /**
     * Returns an empty string for any index past the last field, e.g. index 4 of a three-field
     * array.
     */
    static String propField(String[] fields, int index)
    {
        return index < fields.length ? fields[index] : "";
    }

    private void removeTableRows()
    {
        // Works on whichever model the table shows at the moment of the call.
        DefaultTableModel model = (DefaultTableModel) testTypeTable.getModel();

        //need to remove the table rows from the last one
        //there will be a ArrayOutOfBounds exception if you starts with the first one
        for (int i = model.getRowCount() - 1; i >= 0; i--)
            model.removeRow(i);
    }

    /**
     * Row i goes to position i, so on an empty model the rows keep their array order; callers
     * always empty the model first.
     */
    private void insertTableRows(Object[][] rows)
    {
        DefaultTableModel model = (DefaultTableModel) testTypeTable.getModel();

        for (int i = 0; i < rows.length; i++)
            model.insertRow(i, rows[i]);
    }

    /**
     * Restores the saved custom rows, the same row vectors that were removed, so each checkbox
     * value is as the user left it.
     */
    private void insertTableRows()
    {
        DefaultTableModel model = (DefaultTableModel) testTypeTable.getModel();

        for (int i = 0; i < custVector.size(); i++)
            model.insertRow(i, (Vector) (custVector.elementAt(i)));
    }

    /**
     * Copies the row references out of the model's data vector, because removeTableRows runs right
     * after and empties that same vector.
     */
    private void cacheCustData(Vector data)
    {
        custVector.removeAllElements();

        for (int i = 0; i < data.size(); i++)
            custVector.addElement(data.elementAt(i));
    }

    //--- Join the indices of the checked steps with "##"
    //--- returns null (after a warning) when no step is checked
    private String getCustomSteps()
    {
        int rowCount = editableModel.getRowCount();
        JCheckBox jCheckBox = null;

        // Example: with rows 0 and 2 checked and the agent mapping their texts to 1 and 3, the
        // loop builds "##1##3" and the leading separator is cut to give "1##3".
        String steps = new String();

        //-- get all of the selected steps
        for (int i = 0; i < rowCount; i++)
        {
            // The table shows editableModel whenever this runs, so column 0 holds the JCheckBox
            // objects stored by MyCellEditor.
            jCheckBox = (JCheckBox) testTypeTable.getValueAt(i, 0);

            if (jCheckBox.isSelected())
                steps += "##" + devQualTool.getAgent().getIndexFromStep(jCheckBox.getText());
        }

        if (steps.length() > 0)
        {
            steps = steps.substring("##".length());
        } else
        {
            AttentionDialog.showMessageDialog(this, ST_Custom_Test_Warning);
            return null;
        }

        return steps;
    }

    /**
     * Starts the test for the selected host and drive, then hides the dialog and asks the tool to
     * select the new test's row and refresh.
     */
    public void okButton_clicked()
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        String customSteps = null;
        // Only the custom plan sends step indices; full and diagnostic send null and rely on
        // testType alone. If no step is checked, the warning has already been shown and the dialog
        // stays open.
        if (testType == 430)
        {
            customSteps = getCustomSteps();

            if (customSteps == null)
            {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }

        devQualTool.getAgent().startTest(getHost(), (String) driveNameChoice.getSelectedItem(), null, testType, customSteps);

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        this.setVisible(false);
        //-- select the last row, which is the result for this new test
        devQualTool.selectTestTableLastRow();
        devQualTool.deselectResultTable();

        devQualTool.refresh();
    }

    public void helpButton_clicked()
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // The first argument to showHelpTopic is chosen by MOM.isBS(); the topic name is the same
        // either way.
        if (MOM.isBS())
            Util.showHelpTopic(0, "MMDriveQualTestHelp", this);
        else
            Util.showHelpTopic(2, "MMDriveQualTestHelp", this);

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        String actionCmd = event.getActionCommand();

        if (actionCmd.equals("Full_qualification"))
        {
            // Must run before removeTableRows, which empties the custom model's data vector.
            if (testType == 430)
                cacheCustData(editableModel.getDataVector());

            // Re-enabled because tableChanged may have disabled it while the custom plan had no
            // checked step.
            getButton("OK").setEnabled(true);

            testType = 420;

            removeTableRows();

            // The model is swapped only after the old one has been emptied, keeping the invariant
            // that the hidden model holds no rows.
            testTypeTable.setModel(uneditableModel);

            if (fullTests == null)
            {
                fullTests = devQualTool.getAgent().getFullTests();
            }

            insertTableRows(fullTests);
        } else if (actionCmd.equals("Diagnostic"))
        {
            if (testType == 430)
                cacheCustData(editableModel.getDataVector());

            getButton("OK").setEnabled(true);

            testType = 410;

            removeTableRows();

            testTypeTable.setModel(uneditableModel);

            if (diagTests == null)
            {
                diagTests = devQualTool.getAgent().getDiagnosticTests();
            }

            insertTableRows(diagTests);
        } else if (actionCmd.equals("Custom"))
        {
            // Clicking custom while it is already shown keeps the current checkbox state instead
            // of reloading.
            if (testType == 430)
                return;

            testType = 430;

            removeTableRows();

            testTypeTable.setModel(editableModel);

            // The first visit loads the agent's custom rows; later visits restore the cached rows
            // so earlier choices persist.
            if (custTests == null)
            {
                custTests = devQualTool.getAgent().getCustomTests();
                insertTableRows(custTests);
            } else
            {
                insertTableRows();
            }
        }
    }

    /**
     * Each change of drive also sends a DESELECTED event for the old item; only SELECTED triggers
     * the agent lookup of the "##"-separated property string.
     */
    public void itemStateChanged(ItemEvent event)
    {
        if (event.getStateChange() == ItemEvent.SELECTED)
            updateDriveProp(devQualTool.getAgent().getDriveProp(getHost(), (String) driveNameChoice.getSelectedItem()));
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        if (e.getColumn() == 0)
        {
            int rowCount = editableModel.getRowCount();
            JCheckBox jCheckBox = null;

            String steps = new String();
            boolean selected = false;

            for (int i = 0; i < rowCount; i++)
            {
                jCheckBox = (JCheckBox) testTypeTable.getValueAt(i, 0);

                if (jCheckBox.isSelected())
                    selected = true;
            }

            // OK is enabled when at least one custom step is checked, e.g. one checked row out of
            // five is enough.
            getButton("OK").setEnabled(selected);
        }
    }

    /**
     * Edits JCheckBox cell values through the given check box, swapping in its own component and
     * delegate for the ones the super constructor set up.
     */
    static class MyCellEditor extends DefaultCellEditor
    {
        private final DriveTestDialog dialog;

        public MyCellEditor(final DriveTestDialog dialog, final JCheckBox checkBox)
        {
            super(new JCheckBox());
            this.dialog = dialog;
            editorComponent = checkBox;

            delegate = new EditorDelegate()
            {
                @Override
                public void setValue(Object value)
                {
                    // Copies text and state from the cell's value so the editor shows the clicked
                    // step.
                    if (value instanceof JCheckBox)
                    {
                        checkBox.setSelected(((JCheckBox) value).isSelected());
                        checkBox.setText(((JCheckBox) value).getText());
                    }
                }

                @Override
                public Object getCellEditorValue()
                {
                    // A new JCheckBox is returned, so the model stores its own object and never
                    // shares the editor component.
                    return new JCheckBox(checkBox.getText(), checkBox.isSelected());
                }
            };

            // The delegate's action handling stops editing, so one click commits the value through
            // setValueAt and fires tableChanged for column 0.
            checkBox.addActionListener(delegate);
        }
    }

    static class EditableModel extends DefaultTableModel
    {

        private final DriveTestDialog dialog;

        public EditableModel(final DriveTestDialog dialog, Object[] columnNames, int rowCount)
        {
            super(columnNames, rowCount);
            this.dialog = dialog;
        }

        /**
         * The column class comes from row 0's value, which is how the JCheckBox renderer and
         * editor get picked for the step column.
         */
        @Override
        public Class getColumnClass(int columnNumber)
        {
            return getValueAt(0, columnNumber).getClass();
        }

        /**
         * Only the step column can be edited; descriptions stay read-only.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if (columnIndex == 0)
                return true;
            else
                return false;
        }
    }

    /**
     * Model for the full and diagnostic plans, where no cell can be edited; its column class stays
     * the default Object, so the checkbox renderer is not used.
     */
    static class UneditableModel extends DefaultTableModel
    {
        private final DriveTestDialog dialog;

        public UneditableModel(final DriveTestDialog dialog, Object[] columnNames, int rowCount)
        {
            super(columnNames, rowCount);
            this.dialog = dialog;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }
    }

    /**
     * One component is reused for every cell; each call copies the text and checked state of the
     * cell's JCheckBox value.
     */
    static class TableCheckBoxRenderer extends JCheckBox implements TableCellRenderer
    {
        private final DriveTestDialog dialog;

        TableCheckBoxRenderer(final DriveTestDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
        {
            if (value instanceof JCheckBox)
            {
                this.setText(((JCheckBox) value).getText());
                this.setSelected(((JCheckBox) value).isSelected());
                this.setFont(table.getFont());

                // The focused cell takes the shared selection colors, and every other cell takes
                // the table's own colors.
                if (hasFocus)
                {
                    setBackground(SELECTION_BACKGROUND_COLOR);
                    setForeground(SELECTION_FOREGROUND_COLOR);
                } else
                {
                    setBackground(table.getBackground());
                    setForeground(table.getForeground());
                }
            }
            return this;
        }
    }
}
