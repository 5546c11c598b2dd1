package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.ExtendedItemEvent;

/**
 * Base for the table tabs. The table lists the display nodes of getParentNode(). Each operation
 * appears both as a button and as a popup item, and is enabled from the table selection through
 * "tableSelection" property events.
 */
public abstract class EditClassElementsPanel extends JPanel
    implements EditClassTabPanel, BackupPoliciesConstants, OperationConsumer
{

    public final static int DEBUG_LEVEL = 16;

    JPanel tablePanel;
    JPanel buttonPanel;
    EditClassDialog dialog;
    TableManager table;
    CommonPopupMenu popup;
    /**
     * The listeners are the operation adapters registered in getButton.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private static final String TABLE_SELECTION_PROPERTY = "tableSelection";
    private EventDispatcher doubleClickEventDispatcher = null;
		
    public EditClassElementsPanel(EditClassDialog dialog, AbstractColumnModel columnModel) {

	this.dialog = dialog;
	setLayout(new BorderLayout());

	tablePanel = new JPanel();
	tablePanel.setLayout(new BorderLayout());
	tablePanel.setBorder(new CompoundBorder(
						new EmptyBorder(10,10,10,10),
						new BevelBorder(BevelBorder.LOWERED)));
	add("Center", tablePanel);

	// If creation fails, table stays null and no table is shown; setActions checks for this before
	// arming the popup.
	try {
	    table = new TableManager(columnModel, true);
	    table.addItemListener(
				  new ItemListener() {
				      public void itemStateChanged(ItemEvent e) {
					  processTableSelectionEvent(e);
				      }
				  }
				  );
	    tablePanel.add(BorderLayout.CENTER, table.getTable());
	}
	catch (Exception e) {
	    System.out.println(getClass().getName() + "-> Caught exception creating table: ");
	    e.printStackTrace(System.out);
	}
    }


    /**
     * Installs the operations as buttons in a single row.
     */
    void setActions(OperationAdapter[] commands) {

	// Passing the count as the row width keeps every button in one row. With no commands there are
	// no extra rows, so no division by zero occurs.
	setActions(commands, commands.length);
    }


    /**
     * Installs the operations as buttons and as items of the table's popup menu.
     */
    void setActions(OperationAdapter[] commands, int numButtonsPerRow) {

	int buttonCount = commands.length;
	JPanel p = new JPanel();
	p.setBorder(new EmptyBorder(0,10,10,10));
	add("South", p);
	p.setLayout(new BorderLayout());
	buttonPanel = new JPanel();
	GridLayout gl = new GridLayout();
	buttonPanel.setLayout(gl);
	gl.setHgap(10);

	// Rows = ceil(buttonCount / numButtonsPerRow); for example, 5 buttons at 2 per row give 3
	// rows. Otherwise the default GridLayout puts all buttons in one row.
	if (buttonCount > numButtonsPerRow) {
	    int gridRows = buttonCount / numButtonsPerRow;
	    if (buttonCount % numButtonsPerRow > 0) {
		++gridRows;
	    }
	    gl.setRows(gridRows);
	    gl.setVgap(5);
	}

	p.add("East", buttonPanel);

	// The popup exists only when there is at least one command; with none, the loop below never
	// runs popup.add.
	if (buttonCount > 0) {
	    popup = new CommonPopupMenu();
	}

	for (int ii = 0; ii < commands.length; ++ii) {

	    CommonImageButton newButton = getButton(commands[ii]);
	    // all button will be disabled by default
	    commands[ii].setEnabled(false);
	    buttonPanel.add(newButton);

	    CommonMenuItem item = getMenuItem(commands[ii]);
	    popup.add(item);

	    // Clicking a button closes an open popup, so it does not linger after the operation runs.
	    newButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (popup.isVisible()) {
			popup.setVisible(false);
		    }
		}
	    });
	}

	if ((popup != null) && (table != null)) {
	    popup.armMouse(table.getTable());
	}
    }


    /*
     * Returns a button bound to the specified operation.  The operation
     * also listens to the property changes of this panel.
     */
    private CommonImageButton getButton(OperationAdapter action) {

	CommonImageButton button = new CommonImageButton();

	button.setHorizontalAlignment(SwingConstants.LEADING);
	button.setHorizontalTextPosition(SwingConstants.TRAILING);
	button.setAction(action);

	// let the operation monitor changes in the table selection
	addPanelPropertyChangeListener(action);

	return button;
    }


    /**
     * Returns a CommonMenuItem
     */
    private CommonMenuItem getMenuItem(OperationAdapter action) {

	CommonMenuItem item = new CommonMenuItem();
	item.setAction(action);
	return item;
    }


    /**
     * Registers the operation triggered by a double click.
     */
    void registerDoubleClickAction(OperationAdapter filter) {

	// only handle the CHANGE key.
	if (filter != null && filter.key == OperationKey.CHANGE) {
	    // Only a CHANGE operation is accepted; anything else, or null, clears the dispatcher so
	    // double clicks do nothing.
	    doubleClickEventDispatcher = new EventDispatcher(filter);
	}
	else {
	    doubleClickEventDispatcher = null;
	}
    }


    public void showTab() {

	updateTable();
    }


    /**
     * Empties the table and hides the popup menu.
     */
    public void cleanupTab() {
	table.removeAllRows();
	if ((popup != null) && popup.isVisible()) {
	    popup.setVisible(false);
	}
    }


    /**
     * Gets the help ID for this panel
     */
    public abstract String getHelpID();


    /**
     * The nodes passed in have been added to the data model directly
     * under the parent node.  If the view shows that parent node, then
     * the view needs to be updated.
     */
    void addNodes(BackupPolicyEndNode[] addedNodes, BackupPolicyLeafNode parent) {

	// Events for any other parent are ignored. getParentNode reads dialog.classNode, which must be
	// set.
	if (parent.equals(getParentNode())) {
	    for (int ii = 0; ii < addedNodes.length; ++ii) {
		table.addLastRow(addedNodes[ii]);
	    }
	}
    }


    /**
     * The nodes passed in have been inserted via the data model directly
     * before nextNode under the parent node.  If the view shows that parent node,
     * then the view needs to be updated.
     */
    void insertNodes(BackupPolicyEndNode[] addedNodes,
		     BackupPolicyEndNode nextNode, BackupPolicyLeafNode parent) {

	if (parent.equals(getParentNode())) {
	    for (int ii = 0; ii < addedNodes.length; ++ii) {
		// Each node is placed relative to the same nextNode, in array order.
		table.insertRow(addedNodes[ii], nextNode);
	    }
	}
    }


    /**
     * The nodes passed in have been removed from the data model directly
     * under the parent node.  If the view shows that parent node, then
     * the view needs to be updated.
     */
    void removeNodes(BackupPolicyEndNode[] removedNodes, BackupPolicyLeafNode parent) {

	if (parent.equals(getParentNode())) {
	    for (int ii = 0; ii < removedNodes.length; ++ii) {
		table.removeRow(removedNodes[ii]);
	    }
	}
    }


    /**
     * Returns the node whose children are shown in the table.
     */
    abstract BackupPolicyLeafNode getParentNode();
	
	

    /**
     * Adds a listener to the property changes of this panel.
     */
    private void addPanelPropertyChangeListener(PropertyChangeListener action) {

	changes.addPropertyChangeListener(action);
    }
	
    /**
     * Notifies the PropertyChangeListeners of a change in the table
     * selection and handles double clicks.
     */
    private void processTableSelectionEvent(ItemEvent e) {

	// Listeners are notified first, so operation states reflect the new selection before a double
	// click acts on it.
	fireTableSelectionChanged();
	// The table reports a double click with event id 702.
	if (e.getID() == ExtendedItemEvent.ITEM_DOUBLE_CLICKED) {
	    processDoubleClick();
	}
    }


    private void fireTableSelectionChanged() {

	// Passing null for previous and new value is not ideal, but it's ok since
	// it's assumed that the selection always changes.
	changes.firePropertyChange(TABLE_SELECTION_PROPERTY, null, null);
    }


    /**
     * Lets the first selected node handle a double click.
     */
    private void processDoubleClick() {

	// Uses the CHANGE selection rules; only the first selected node handles the double click.
	BackupPolicyNode[] selectedNodes = getOperationNodes(null, OperationKey.CHANGE);
	if ((selectedNodes != null) && (selectedNodes.length > 0)) {
	    selectedNodes[0].doubleClicked(this);
	}
    }


    /**
     * Refills the table with the display nodes of the parent node.
     */
    private void updateTable() {

	BackupPolicyLeafNode node = getParentNode();
	table.removeAllRows();
	// Fired while the table is empty, so every operation is re-evaluated against an empty
	// selection before refilling.
	fireTableSelectionChanged();
	table.setMultipleSelectionAllowed(node.isMultipleSelectionAllowed());

	TableDataObject tdo = null;
	Enumeration enumeration = node.getDisplayNodes();
	while(enumeration.hasMoreElements()) {
	    tdo = (TableDataObject)enumeration.nextElement();
	    table.addLastRow(tdo);
	}
    }


    /**
     * On selection events, inspects the current state of the table
     * selection and sets the enabled state of the action.
     */
    public void processOperationPropertyChangeEvent(PropertyChangeEvent event,
						    OperationKey key,
						    Action action) {
	if (event.getPropertyName().equals(TABLE_SELECTION_PROPERTY)) {
	    boolean enabled = false;
	    BackupPolicyNode[] selected = getOperationNodes(null, key);
	    // The first selected node decides for the whole selection.
	    if (selected.length > 0) {
		enabled = selected[0].operationSupported(key, selected, getParentNode());
	    }

	    action.setEnabled(enabled);
	}
    }


    /**
     * Returns the manager of the backup policies.
     */
    public BackupPoliciesManager getManager() {

	return dialog.getManager();
    }


    /**
     * Returns the view which displays the operations.
     */
    public BackupPoliciesView getView() {

	return dialog;
    }


    /**
     * Returns the selected nodes, or the parent node for a NEW operation
     * when nothing is selected.
     */
    public BackupPolicyNode[] getOperationNodes(ActionEvent event, OperationKey key) {

	// Every selected row must be a BackupPolicyNode, or the copy throws ArrayStoreException. With
	// nothing selected and any key but NEW, the result is an empty array, never null.
	Object[] selectedObjects =	table.getSelectedObjects();
	BackupPolicyNode[] operationNodes = new BackupPolicyNode[selectedObjects.length];
	if (operationNodes.length > 0) {
	    System.arraycopy(selectedObjects, 0, operationNodes, 0, operationNodes.length);
	}
	else if (key.equals(OperationKey.NEW)) {
	    // Nothing selected; NEW operates on the parent node
	    operationNodes = new BackupPolicyNode[1];
	    operationNodes[0] = getParentNode();
	}

	return operationNodes;
    }


    /**
     * Triggers the registered double click operation.
     *
     * @param	key	Only OperationKey.CHANGE triggers the operation.
     */
    public void triggerDoubleClickOperation(OperationKey key) {

	if ((doubleClickEventDispatcher!= null) && (key == OperationKey.CHANGE)) {
	    doubleClickEventDispatcher.sendActionEvent();
	}
    }
}
