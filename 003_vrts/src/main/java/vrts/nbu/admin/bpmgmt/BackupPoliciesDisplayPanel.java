package vrts.nbu.admin.bpmgmt;

import java.awt.AWTEventMulticaster;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.ColumnLayoutDelegatingAction;
import vrts.common.swing.FilterDelegatingAction;
import vrts.common.swing.FindDelegatingAction;
import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.swing.SortDelegatingAction;
import vrts.common.swing.table.VTableEnhancedModel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.framework.Exportable;

/**
 * Card-layout panel holding one table pane per detail kind. It shows the pane that matches the
 * node selected in the tree, and forwards table selection and actions to item listeners.
 */
public class BackupPoliciesDisplayPanel extends JPanel 
	implements ItemSelectable, 
			   BackupPoliciesTableModel.DisplayDataSource,
			   PropertyChangeListener, 
			   BackupPoliciesConstants,
			   Exportable
{
	public static int DEBUG_LEVEL = 8;
	public static int TIMING_DEBUG_LEVEL = 8192;

	private CardLayout card = new CardLayout();
	private BackupPoliciesPanel view = null;
	private MenuActionSource menuActionSource;
	private Hashtable tableHash = new Hashtable();
	/**
	 * While true, changeDisplay and addToDisplay return without touching the table.
	 * insertInDisplay does not check this flag.
	 */
	private boolean modelIsAdjusting = false;

	private static final String SERVERS_PANEL     = "Servers";
	private static final String ATTRIBUTES_PANEL  = "Attributes";
	private static final String FILES_PANEL       = "Files";
	private static final String SCHEDULES_PANEL   = "Schedules";
	private static final String CLIENTS_PANEL     = "Clients";

	private ItemListener itemListener = null;
	FocusListener viewFocusListener = null;

	private JVTable selectedTable = null;
	private HashMap selectedRowObjects = null;
	private JVMultiViewPane displayedViewPane = null;
	private String displayedPanel = null;
	private String firstPanel = null;
	private BackupPolicyDisplayData displayedNode = null;

	private boolean hasFocus = false;

	/**
	 * Supplies the shared menu actions and popup items that every table pane delegates to.
	 */
	static interface MenuActionSource 
	{
		Object[] getTablePopupObjects();
		ColumnLayoutDelegatingAction 	getColumnLayoutDelegatingAction();
		SortDelegatingAction 			getSortDelegatingAction();
		FindDelegatingAction			getFindDelegatingAction();
		FilterDelegatingAction			getFilterDelegatingAction();
	}

	public BackupPoliciesDisplayPanel(BackupPoliciesPanel view, 
		MenuActionSource menu) throws ClassCastException, 
		IllegalAccessException, InstantiationException, 
		ClassNotFoundException 
	{
		super();

		this.view = view;
		// menuActionSource must be set before any addTable call, because addTable reads it.
		this.menuActionSource = menu;

		setLayout(card);

		DefaultClassAttributesColumnModel classModel = 
			new DefaultClassAttributesColumnModel();
		DefaultFileListColumnModel fileModel = 
			new DefaultFileListColumnModel();
		DefaultScheduleListColumnModel scheduleModel = 
			new DefaultScheduleListColumnModel();
		DefaultClientListColumnModel clientModel = 
			new DefaultClientListColumnModel();

		// The first table added becomes firstPanel, the card that clear() shows. Only the files
		// table is not sortable.
		addTable(ATTRIBUTES_PANEL, classModel, true);
		addTable(FILES_PANEL, fileModel, 	false);
		addTable(SCHEDULES_PANEL, scheduleModel, true);
		addTable(CLIENTS_PANEL, clientModel, true);
		view.addPropertyChangeListener(this);
	}

	/**
	 * Returns the BackupPoliciesView for this display panel.
	 */
	public BackupPoliciesView getView()
	{
		return view;
	}

	/*
	 * clear the panel
	 */
	 public void clear() 
	 {
		// This drops the display state but leaves the table models alone. refresh() does nothing
		// until update runs again.
		displayedNode = null;
		displayedPanel = null;
		displayedViewPane = null;
		selectedTable = null;
		selectedRowObjects = null;
		if (firstPanel != null)
			card.show(this, firstPanel);
	 }

	/*
	 * Refresh original node with current updates.
	 */
	 public void refresh() 
	 {
		if (displayedNode != null
			&& displayedPanel != null
			&& displayedViewPane != null) 
		{
			update(displayedNode, displayedPanel, displayedViewPane);
		}
	}

	/**
	 * Refresh the display if the given node is the displayed node.
	 */
	public void refresh(BackupPolicyNode node) 
	{
		if (Debug.doDebug(DEBUG_LEVEL)) 
		{
			Debug.println(this, DEBUG_LEVEL, "refresh(BackupPolicyNode): "+node);
		}
		
		// node must not be null.
		if (node.equals(displayedNode)) 
		{
			if (Debug.doDebug(DEBUG_LEVEL)) 
			{
				Debug.println(this, DEBUG_LEVEL, "refreshing display");
			}
			refresh();
		}
	}

	/**
	 * Does nothing before the first update. Otherwise the title is built from the displayed node
	 * and the current row count.
	 */
	void refreshTitle(BackupPolicyDisplayData data) 
	{
		if (displayedViewPane != null && displayedNode != null) {
			int count =
				displayedViewPane
					.getTable()
					.getDataModel()
					.getRowCount();
			displayedViewPane.setTableTitleText(
				displayedNode.getDisplayTitle(count));
		}
	}

	/** 
	 * Sets whether the model is adjusting. While it is, display
	 * changes are ignored; the display is refreshed once it stops.
	 * @param b Whether the model should be considered to be adjusting.
	 */
	void setModelIsAdjusting(boolean b) 
	{
		modelIsAdjusting = b;
		// Turning adjusting off redraws the displayed node once, which covers the changes skipped
		// in the meantime.
		if (!modelIsAdjusting) {
			refresh();
		}
	}

	///////////////////////////////////////////////////////////////////////
	// BackupPoliciesTableModel.DisplayDataSource functions 			  //
	///////////////////////////////////////////////////////////////////////
	/**
	 * Updates the displayed table if the changed nodes are
	 * children of the displayed node.
	 * @param nodes The nodes that are being changed.
	 */
	public void changeDisplay(BackupPolicyNode[] nodes) 
	{

		if (Debug.doDebug(DEBUG_LEVEL)) 
		{
			Debug.println(this, DEBUG_LEVEL, "changeDisplay()");
		}
		if (modelIsAdjusting) return;

		// Only the first node in the array is checked. The parent argument is passed as null.
		if (changeThisNode(null, nodes))
		{
			if (Debug.doDebug(DEBUG_LEVEL)) 
			{
				Debug.println(this, DEBUG_LEVEL, "changing "+nodes);
			}
			updateDisplayedTable();
			JVTable table = displayedViewPane.getTable();
			int row = table
				.getSelectionModel()
				.getMinSelectionIndex();
			// Keeps the first selected row in view after the data is refreshed.
			if (row >= 0)
				table.scrollCellToVisible(row, 0);
		}
	}

	/**
	 * Updates the displayed table if the node is added to the
	 * displayed node.
	 * @param parent The parent of the node that is being added.
	 * @param node The node.
	 */
	public void addToDisplay(
		BackupPolicyParentNode parent, 
		BackupPolicyNode node) 
	{

		if (Debug.doDebug(DEBUG_LEVEL)) 
		{
			Debug.println(this, DEBUG_LEVEL, "addToDisplay()");
		}
		if (modelIsAdjusting) return;

		if (addToThisNode(parent, node))
		{
			if (Debug.doDebug(DEBUG_LEVEL)) 
			{
				Debug.println(this, DEBUG_LEVEL, "adding "+node);
			}
			updateDisplayedTable();
		}
	}


	public void insertInDisplay(
		BackupPolicyParentNode parent, 
		BackupPolicyNode node,
		BackupPolicyNode beforeNode) 
	{

		if (Debug.doDebug(DEBUG_LEVEL)) 
		{
			Debug.println(this, DEBUG_LEVEL, "insertInDisplay()");
		}

		// Unlike add and change, an insert is applied even while the model is adjusting.
		if (addToThisNode(parent, node))
		{
			if (Debug.doDebug(DEBUG_LEVEL)) 
			{
				Debug.println(this, DEBUG_LEVEL, "inserting "+node);
			}
			updateDisplayedTable();
		}
	}


	///////////////////////////////////////////////////////////////////////
	// Private methods													  //
	///////////////////////////////////////////////////////////////////////
	/*
	 * Is this the node that is being changed?
	 */
	private boolean changeThisNode(BackupPolicyParentNode parent, BackupPolicyNode[] nodes) 
	{
		// check the nodes
		BackupPolicyNode changedNode = null;
		if ( nodes != null && nodes.length > 0 ) 
		{
			changedNode = nodes[0];
			if ( displayedNode != null 
				&& displayedNode.isDisplayChild( changedNode ) ) 
			{
				return true;
			}
		}

		return false;
	}

	/*
	 * Is this the node to be used for adding?
	 */
	private boolean addToThisNode(
		BackupPolicyParentNode parent,
		BackupPolicyNode node) 
	{
		// Only TableDataObject nodes become rows. A node is accepted when its parent is the
		// displayed node and a pane is shown, or when the displayed composite node can take it.
		// For such nodes, parent must not be null.
		if (node instanceof TableDataObject) 
		{
			// regular table node, add to parent node that is displayed
			if (parent.equals(displayedNode) 
				&& displayedViewPane != null) 
			{
				return true;
			} 
			else if (displayedNode != null
				&& displayedNode instanceof CompositeNode
				&& ((CompositeNode) displayedNode).canAddNode(node)) 
			{
				return true;
			}
		}
		return false;
	}	
			
		
		
	private void updateDisplayedTable() 
	{
		JVTable table = displayedViewPane.getTable();
		int count = table.getDataModel().getRowCount();
		displayedViewPane.setTableTitleText(displayedNode.getDisplayTitle(count));
		BackupPoliciesTableModel model = (BackupPoliciesTableModel)table.getDataModel();
		// Taken before firing. If the data change clears the selection, TableSelectionListener
		// overwrites selectedRowObjects, and this copy is used to restore the selection.
		HashMap selRows = selectedRowObjects;
		
		model.fireTableDataChanged();
		
		if (selRows != null)
		{
			table.setSelectedRowsFromHash(selRows);
		}
	}
	
	private void addTable(
		String panel, 
		AbstractColumnModel columnModel, 
		boolean sortable) 
		throws ClassCastException, 
				InstantiationException, 
				IllegalAccessException, 
				ClassNotFoundException 
	{
		JVMultiViewPane mvPane = 
			new JVMultiViewPane(new BackupPoliciesTableModel(this, columnModel));
		mvPane.setTableTitleText(" ");
		mvPane.setSortable(sortable);
		JVTable table = mvPane.getTable();
		mvPane.delegateActions(
			menuActionSource.getFindDelegatingAction(),
			menuActionSource.getColumnLayoutDelegatingAction(),
			menuActionSource.getSortDelegatingAction(),
			menuActionSource.getFilterDelegatingAction());
		mvPane.setCustomPopupMenuObjects(
			menuActionSource.getTablePopupObjects());
		
		// Install our own renderer for RenderableObject cells.
		table.setDefaultRenderer(RenderableObject.class, 
			new TableDataObjectRenderer(columnModel));
		
		table.addListSelectionListener(new TableSelectionListener());
		table.addActionListener(new TableActionListener());
		// The panel name is both the lookup key here and the card name, so update(data, panel) and
		// card.show refer to the same pane.
		tableHash.put(panel, mvPane);
		
		// CardLayout's preferred size is the largest of its cards, so a zero size stops a large
		// table from inflating this panel.
		mvPane.setPreferredSize(new Dimension(0, 0));

		add(panel, mvPane);
		if (firstPanel == null) 
		{
			firstPanel = panel;
		}
	}

	private void update(BackupPolicyDisplayData data, String panel) 
	{
		JVMultiViewPane mvPane = 
			(JVMultiViewPane)tableHash.get(panel);
		if (mvPane != null)
			update(data, panel, mvPane);
	}

	private void update(
		BackupPolicyDisplayData displayedData, 
		String panel, 
		JVMultiViewPane mvPane) 
	{
		if (Debug.doDebug(TIMING_DEBUG_LEVEL)) 
		{
			Debug.println(
				this,
				TIMING_DEBUG_LEVEL,
				"update(): start");
		}

		// If the previous display view was non-null and is != current display pane
		// then clear the selections in the previous display view.
		if (displayedViewPane != null && displayedViewPane != mvPane)
				displayedViewPane.getTable().clearSelection();

		displayedNode = displayedData;
		// The selection state belonged to the previous node. The selection listener refills it
		// when rows are selected in the new pane.
		selectedTable = null;
		selectedRowObjects = null;

		JVTable table = mvPane.getTable();
		table.setMultipleSelectionAllowed(
			displayedData.isMultipleSelectionAllowed());
		BackupPoliciesTableModel model = 
			(BackupPoliciesTableModel) table.getDataModel();
		// displayedNode is assigned before firing, because the model was built with this panel as
		// its data source.
		model.fireTableDataChanged();

		mvPane.setTableTitleText(displayedNode.getDisplayTitle(model.getRowCount()));
		// Set only after firing. If the pane changes, selection events raised during the fire are
		// ignored by TableSelectionListener.
		displayedViewPane = mvPane;
		displayedPanel = panel;
		card.show(this, panel);

		if (Debug.doDebug(TIMING_DEBUG_LEVEL)) {
			Debug.println(
				this,
				TIMING_DEBUG_LEVEL,
				"update(): end");
		}
	}

	/**
	 * No Servers table is added in the constructor, so this lookup finds no pane and the display
	 * stays as it is.
	 */
	public void update(ServerDisplayData data) {
		update(data, SERVERS_PANEL);
	}
	public void update(ClassAttributesDisplayData data) {
		update(data, ATTRIBUTES_PANEL);
	}
	public void update(FileDisplayData data) {
		update(data, FILES_PANEL);
	}
	public void update(ScheduleDisplayData data) {
		update(data, SCHEDULES_PANEL);
	}
	public void update(ClientDisplayData data) {
		update(data, CLIENTS_PANEL);
	}

	////////////////////////////////////////////////////////////////////
	// Public methods                                                 //
	////////////////////////////////////////////////////////////////////
	public BackupPolicyDisplayData getDisplayedNode() 
	{
		return displayedNode;
	}

	/**
	 * This call must only be called once, to set one
	 * focus change listener which delegates focus changes
	 * to registered listeners.
	 */
	public void setViewFocusChangeListener(FocusListener viewFocusListener) 
	{
		//Track focus changes in the table and notify
		//the viewFocusListener
		this.viewFocusListener = viewFocusListener;
		// The listener reads the field on every event, so viewFocusListener must not be null once
		// any table can gain focus.
		FocusListener tableFocusListener = new FocusListener() 
		{
			public void focusGained(FocusEvent e) 
			{
				JVTable table = (JVTable) e.getSource();
				if (Debug.doDebug(DEBUG_LEVEL)) 
				{
					Debug.println(
						this,
						DEBUG_LEVEL,
						"tableFocusListener.focusGained(): "
							+ table.getClass());
				}
				
				BackupPoliciesDisplayPanel.this.viewFocusListener.focusGained(e);
			}
			public void focusLost(FocusEvent e) 
			{
				JVTable table = (JVTable) e.getSource();
				
				if (Debug.doDebug(DEBUG_LEVEL)) 
				{
					Debug.println(
						this,
						DEBUG_LEVEL,
						"tableFocusListener.focusLost(): "
							+ table.getClass());
				}
				
				BackupPoliciesDisplayPanel.this.viewFocusListener.focusLost(e);
			}
		};
		
		// Only tables already added are hooked. All of them are added by the constructor.
		Enumeration e = tableHash.elements();
		while (e.hasMoreElements()) 
		{
			JVTable table = 
				((JVMultiViewPane) e.nextElement()).getTable();
			if (Debug.doDebug(DEBUG_LEVEL)) 
			{
				Debug.println(
					this,
					DEBUG_LEVEL,
					"addViewFocusChangeListener(): listening to table "
						+ table);
			}
			table.addFocusListener(tableFocusListener);
		}
	}

	/**
	 * Updates the display when the selected tree node changes, and
	 * clears the table selection when this panel loses the view focus.
	 */
	public void propertyChange(PropertyChangeEvent e) 
	{
		String property = e.getPropertyName();
		if (property.equals("selectedTreeNode")) 
		{
			BackupPolicyNode selectedTreeNode = 
				view.getSelectedTreeNode();
			if (selectedTreeNode != null) 
			{
				selectedTreeNode.updateDisplay(this, view.getManager());
			}
		} 
		else if (property.equals("viewFocus")) 
		{
			// hasFocus is true only when this panel is the new focus owner. The selection is
			// cleared only while the shown node is still the selected tree node.
			hasFocus = this.equals(e.getNewValue());
			if (!hasFocus
				&& displayedViewPane != null
				&& displayedNode != null 
				&& displayedNode.equals(view.getSelectedTreeNode())) 
			{
				displayedViewPane.getTable().clearSelection();
			}
		}
	}

	/**
	 * Add a listener for display events.
	 * @see #removeItemListener(ItemListener)
	 */
	public void addItemListener(ItemListener listener) 
	{
		// AWTEventMulticaster chains listeners, and adding or removing null leaves the chain
		// unchanged.
		itemListener = AWTEventMulticaster.add(itemListener, listener);
	}

	/**
	 * Remove a listener for display events.
	 * @see #addItemListener(ItemListener)
	 */
	public void removeItemListener(ItemListener listener) 
	{
		itemListener = AWTEventMulticaster.remove(itemListener, listener);
	}

	/**
	 * Retrieves the row objects that are currently selected in this panel.
	 * @return the selected row objects, or an empty array if no table
	 * 			has a selection.
	 * @see vrts.nbu.admin.bpmgmt.RenderableObject
	 */
	public Object[] getSelectedObjects() 
	{
		// Returns an empty array, not null, when no table has a selection.
		Object[] temp = new Object[0];
		if (selectedTable != null) 
		{
			temp = selectedTable.getSelectedRowObjects();
		}
		return temp;
	}

	///////////////////////////////////////////////////////////////////////
	// vrts.common.utilities.framework.Exportable implementation 		  //
	///////////////////////////////////////////////////////////////////////
	/**
	 * Returns true if this component provides a Transferable for the
	 * displayed contents.  Otherwise returns false.
	 * @return	boolean	true	Transferable available
	 *					false	no Transferable available
	 */
	public boolean isExportable()
	{
		return displayedViewPane != null;
	}

	/**
	 * Returns a Transferable object representing the displayed contents,
	 * or null if nothing is displayed.
	 * @return	Transferable	representing displayed contents
	 * @see     java.awt.datatransfer.Transferable
	 */
	public Transferable getTransferable()
	{
		if (displayedViewPane != null)
			return (displayedViewPane.getTransferable());

		return null;
		
	}
	
	///////////////////////////////////////////////////////////////////////
	// Inner Classes													  //
	///////////////////////////////////////////////////////////////////////
	public class TableActionListener implements ActionListener 
	{

		/**
		 * Forwards a table action to the item listeners as an
		 * item event with id 702.
		 */
		public void actionPerformed(ActionEvent event) 
		{
			// The field is read once, so the null check and the call use the same listener.
			ItemListener listener = BackupPoliciesDisplayPanel.this.itemListener;
			if (listener != null) 
			{
				JVTable table = (JVTable) event.getSource();
				VTableEnhancedModel model = 
					(VTableEnhancedModel)table.getDataModel();
				// Listeners tell this event apart from selection events, which use
				// ITEM_STATE_CHANGED, by the id 702. The item is null.
				listener.itemStateChanged(
				new ExtendedItemEvent(
					BackupPoliciesDisplayPanel.this,
					702,
					null,
					ItemEvent.SELECTED));
			}
		}
	}

	class TableSelectionListener implements ListSelectionListener 
	{

		public void valueChanged(ListSelectionEvent e) 
		{
			// Only the final change of a selection gesture is forwarded.
			if (e.getValueIsAdjusting()) return;

			JVTable table = (JVTable) e.getSource();
			// Selection in a pane that is not shown is ignored, so selectedTable is only ever set
			// to the displayed table.
			if ((displayedViewPane != null)
				&& displayedViewPane.getTable().equals(table)) 
			{		
				selectedTable = table;
				selectedRowObjects = 
					table.getSelectedRowObjectHash();

				ItemListener listener = BackupPoliciesDisplayPanel.this.itemListener;
				if (listener != null) 
				{
					// SELECTED when at least one row is selected, DESELECTED when the selection is
					// empty.
					int stateChange = 
						table.getSelectedRowCount() > 0 ?
							ItemEvent.SELECTED :
							ItemEvent.DESELECTED;
					ExtendedItemEvent evt = 
						new ExtendedItemEvent(
							BackupPoliciesDisplayPanel.this,
							ItemEvent.ITEM_STATE_CHANGED,
							null,
							stateChange);
					
					if (Debug.doDebug(DEBUG_LEVEL)) 
					{
						Debug.println(
							this,
							DEBUG_LEVEL,
							"itemStateChanged(): forwarding event "
								+ evt.paramString());
					}
					listener.itemStateChanged(evt);
				}
			}
		}
	}

}
