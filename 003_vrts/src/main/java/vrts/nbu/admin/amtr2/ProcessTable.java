package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;

/**
 * Wraps a JVMultiViewPane table over a ProcessDataModel. Table actions and selection changes are
 * re-sent to registered listeners with this component as the source.
 */
class ProcessTable extends JComponent implements ActivityMonitorConstants, ProcessConstants, ActionListener {

    // MISCELLANEOUS TABLE DISPLAY INFORMATION
    private static String processesTitleTemplate = StringLocalizer
	    .localizeMiscellaneousText("processes-title-template");

    private String serverName = null;
    private String[] processesTitleParams = new String[2];
    private String processesTitle = null;

    // STRUTURAL COMPONENTS
    private JVMultiViewPane multiViewPane = null;
    private JVTable jTable = null;

    private ProcessDataModel processDataModel;

    private Vector actionListeners = new Vector(5);
    private Vector selectionListeners = new Vector(5);

    // CONSTRUCTOR
    public ProcessTable(boolean isWindows) {

	setLayout(new BorderLayout());

	try {
	    // Headers for fields 0 to 4; on Windows column 3 takes the header of field 5 instead.
	    String[] fieldNames = new String[5];
	    for (int i = 0; i < fieldNames.length; i++) {
		fieldNames[i] = StringLocalizer.localizeProcFieldColumnHeader(i);
	    } // for

	    if (isWindows) {
		// On windows column 3 uses the header of field 5.
		fieldNames[3] = StringLocalizer.localizeProcFieldColumnHeader(5);
	    } // if

	    processDataModel = new ProcessDataModel(fieldNames);
	    multiViewPane = new JVMultiViewPane(processDataModel);
	    // A zero preferred size leaves the pane's size wholly to the enclosing layout.
	    multiViewPane.setPreferredSize(new Dimension(0, 0));
	    jTable = multiViewPane.getTable();
	    processDataModel.setTable(jTable);

	    // Make the table use our custom renderer for the KBytes column
	    jTable.setDefaultRenderer(KByteCell.class, new KByteCellRenderer());

	    jTable.setRowSelectionAllowed(true);
	    jTable.addListSelectionListener(new ListSelectionListener() {
		@Override
		public void valueChanged(ListSelectionEvent e) {
		    forwardSelectionNotification();
		}
	    });

	    jTable.addActionListener(this);

	    add(multiViewPane, BorderLayout.CENTER);
	} catch (Exception e) {
	    System.out.println("Unable to create process table: exception " + e.toString());
	    e.printStackTrace();

	    // Problem. Display an alert here
	    AttentionDialog dialog = new AttentionDialog(Util.getFrame(this),
		    Util.format(StringLocalizer.localizeMessageText("unable-to-create-table-message"),
			    StringLocalizer.localizeTabLabel("processes")),
		    StringLocalizer.localizeFrameTitleId("warning-title"));
	    dialog.setVisible(true);
	    dialog.dispose();
	}
    } // ctor

    // ----------------------------------------------------------------------------------------

    public ProcessDataModel getModel() {
	return processDataModel;
    } // getModel

    public JVMultiViewPane getView() {
	return multiViewPane;
    } // getView

    public Transferable getTransferable() {
	return multiViewPane.getTransferable();
    }

    // ----------------------------------------------------------------------------------------

    // Return the currently selected process data objects, or null if none
    // are selected or they can't be read
    public ProcessData[] getSelectedProcesses() {
	ProcessData p[] = null;

	if (processDataModel != null) {

	    int selectedRows[] = jTable.getSelectedRows();

	    if ((selectedRows != null) && (selectedRows.length > 0)) {
		// First pass counts selected rows that map to a model index, so the array is sized
		// exactly. Three selected rows with one mapping to -1 give an array of 2.
		int rowCount = 0;
		for (int i = 0; i < selectedRows.length; i++) {
		    if (jTable.convertRowIndexToModel(selectedRows[i]) >= 0) {
			rowCount++;
		    }
		} // for

		if (rowCount > 0) {
		    p = new ProcessData[rowCount];
		    try {
			int cnt = 0;
			for (int i = 0; i < selectedRows.length; i++) {
			    int row = jTable.convertRowIndexToModel(selectedRows[i]);
			    if (row >= 0) {
				p[cnt++] = processDataModel.getProcess(row);
			    }
			} // for
		    } catch (Exception e) {
			// Any failure reading the model drops the partial result and returns null, not a short
			// array.
			p = null;
		    } // try/catch
		} // if
	    } // if
	} // if

	return p;
    } // getSelectedProcesses()

    public void setMasterServer(String masterServerName) {
	serverName = masterServerName;
    } // setMasterServer

    // ----------------------------------------------------------------------------------------

    // Selects all processes in the table
    public void selectAllProcesses() {
	int rows = processDataModel.getRowCount();
	if (rows > 0) {
	    // The interval is inclusive at both ends, hence rows - 1.
	    jTable.setRowSelectionInterval(0, rows - 1);
	} // if
    } // selectAllProcesses()

    // ----------------------------------------------------------------------------------------

    // Returns the number of Processes in the table
    public int processCount() {
	return processDataModel.getRowCount();
    } // processCount

    // ----------------------------------------------------------------------------------------

    // Sets the title of this table to be the current number of processes and
    // the master server.
    public void setTitle() {
	// serverName is null until setMasterServer() is called.
	processesTitleParams[0] = serverName;
	processesTitleParams[1] = new Integer(processCount()).toString();
	processesTitle = Util.format(processesTitleTemplate, processesTitleParams);

	multiViewPane.setTableTitleText(processesTitle);
    } // setTitle()

    // ---------------------------------------------------------------------------------------

    // Returns null while a batch update is in progress
    public Boolean processSelected() {
	// Three states: null while a batch update runs, else true or false. Callers must check for
	// null before unboxing.
	Boolean result = null;

	if (processDataModel.batchUpdateInProgress() == false) {
	    int selectedRows[] = jTable.getSelectedRows();

	    if ((selectedRows != null) && (selectedRows.length > 0)) {
		result = new Boolean(true);
	    } // if
	    else {
		result = new Boolean(false);
	    } // else
	} // if

	return result;
    } // processSelected()

    // ---------------------------------------------------------------------------------------

    // Received when the table fires an action
    public void actionPerformed(ActionEvent e) {
	// Forward notification
	for (int i = 0; i < actionListeners.size(); i++) {
	    ((ActionListener) actionListeners.elementAt(i)).actionPerformed(new ActionEvent(this,
		    ActionEvent.ACTION_PERFORMED, e.getActionCommand()));
	} // for
    } // actionPerformed()

    // ---------------------------------------------------------------------------------------

    // Register interest in action messages
    public void addActionListener(ActionListener l) {
	actionListeners.addElement(l);
    } // addActionListener

    // ---------------------------------------------------------------------------------------

    // Remove interest in actions
    public void removeActionListener(ActionListener l) {
	actionListeners.removeElement(l);
    } // removeActionListener

    // ---------------------------------------------------------------------------------------

    // Register interest in selection changes
    public void addSelectionListener(TableSelectionListener l) {
	selectionListeners.addElement(l);
    } // addSelectionListener

    // ---------------------------------------------------------------------------------------

    // Remove interest in selection changes
    public void removeSelectionListener(TableSelectionListener l) {
	selectionListeners.remove(l);
    } // removeSelectionListener

    // ---------------------------------------------------------------------------------------

    // Received when user selects a new set of rows
    private void forwardSelectionNotification() {
	// Forward notification
	for (int i = 0; i < selectionListeners.size(); i++) {
	    ((TableSelectionListener) selectionListeners.elementAt(i)).selectionChanged();
	} // for
    } // forwardSelectionNotification

    // =======================================================================================

    // EVENT NOTIFICATION
    public void addMouseListener(MouseListener mouseListener) {
	// Mouse listeners go to the inner table, not this component, so clicks on rows reach them.
	jTable.addMouseListener(mouseListener);
    } // addMouseListener

    public void removeMouseListener(MouseListener mouseListener) {
	jTable.removeMouseListener(mouseListener);
    } // removeMouseListener

} // class ProcessTable
