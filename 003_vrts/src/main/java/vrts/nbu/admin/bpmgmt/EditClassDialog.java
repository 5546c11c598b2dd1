package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Modal dialog that edits one class node through four tabs. It listens to that node's model so
 * added, inserted and removed end nodes show up in the tab tables while the dialog is open.
 */
public class EditClassDialog extends AbstractAttributesEditorDialog implements AttributesEditor, ChangeListener, ModelListener, BackupPoliciesView {

    // Debug msg.
    public static int DEBUG_LEVEL = 16;

    /**
     * ExtendedTabbedPane extends CommonTabbedPane in order to implement
     * a means to validate tab selections.
     */
    private class ExtendedTabbedPane extends CommonTabbedPane {
	/**
	 * Every selection change goes through the enclosing dialog, which may veto it.
	 */
	private EditClassDialog dialog;
	
	/**
	 * Constructor for ExtendedTabbedPane.
	 * @param dialog Enclosing dialog
	 */
	private ExtendedTabbedPane(EditClassDialog dialog) {
	    super();
	    this.dialog = dialog;
	}
	
	
	/**
	 * Sets the selected tab.
	 *
	 * @param  indexAfter  index of tab to show as selected.  A value of -1
	 *					   indicates no tab should show as selected.
	 */
	public void setSelectedIndex(int indexAfter) {
	    // On a veto the superclass is not called, so the current tab stays selected and no change
	    // event fires.
	    if (dialog.processTabSelectionEvent(indexAfter)) {
		super.setSelectedIndex(indexAfter);
	    }
	}
    }

    // Used for automatic sizing of the dialog
    private static int minimumWidth = 485;
    private static int minimumHeight = 400;

    // Panels and components
    private ExtendedTabbedPane tabbedPane = new ExtendedTabbedPane(this);

    private EditAttributesPanel        attributesPanel;
    private EditClassSchedulesPanel    schedulesPanel;
    private EditClassClientsPanel      clientsPanel;
    private EditClassFilesPanel        filesPanel;
    private BackupPoliciesManager manager = null;
    private AttributesEditorAgent attributesEditorAgent = null;

    // View implementation using the EditClassesDialog for display.
    private BackupPoliciesView parentView = null;

    // Object state info.
    ClassNode classNode = null;
    BackupPoliciesModel dataModel = null;

    private CommonImageButton applyButton;
    private AttentionDialog attributesConfirmationDialog = null;

    /**
     * EditClassDialog
     *
     * @param parent Parent Frame.
     * @param provider Supplier of the volume pool list.
     * @param manager Manager of the backup policies.
     * @param attributesEditorAgent Agent committing changed attributes.
     * @param parentView View that supplies the UI arguments.
     */
    public EditClassDialog(Frame parent,
			   VolumePoolListProvider provider,
			   BackupPoliciesManager manager,
			   AttributesEditorAgent attributesEditorAgent,
			   BackupPoliciesView parentView) {

	super(parent, true, 0);

	this.manager = manager;
	
	this.attributesEditorAgent = attributesEditorAgent;
	
	this.parentView = parentView;

	// addButton is built by the createAddButton override below, so it is an apply button; this
	// alias makes that role explicit.
	applyButton = addButton;

	// Create tab panels.
	attributesPanel = new EditAttributesPanel(this, provider);
	setEditor(attributesPanel);
	// Keeps the apply button's enabled state in step with edits made on the attributes panel.
	attributesPanel.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		attributesChanged();
	    }
	});

	schedulesPanel = new EditClassSchedulesPanel(this);
	clientsPanel = new EditClassClientsPanel(this);
	filesPanel     = new EditClassFilesPanel(this);

	// Add tab panels to the content pane via tabbed panels.
	JPanel contentPane = new JPanel();
	contentPane.setLayout(new BorderLayout());
	contentPane.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
	contentPane.add(tabbedPane, "Center");

	// Every tab component must implement EditClassTabPanel, because doCleanup,
	// processTabSelectionEvent and getHelpID cast tab components to it.
	tabbedPane.addTab(LocalizedString.TAB_ATTRIBUTES,
			  new ImageIcon(AttributesNode.smallImage),
			  attributesPanel);
	tabbedPane.addTab(LocalizedString.TAB_SCHEDULES,
			  new ImageIcon(ScheduleCollection.smallImage),
			  schedulesPanel);
	tabbedPane.addTab(LocalizedString.TAB_FILES,
			  new ImageIcon(FileCollection.smallImage),
			  filesPanel);
	tabbedPane.addTab(LocalizedString.TAB_CLIENTS,
			  new ImageIcon(ClientCollection.smallImage),
			  clientsPanel);

	// Update the buttons whenever the selected tab changes
	tabbedPane.addChangeListener(this);

	// Add the finishing touches
	setPanel(contentPane);
    }


    /**
     * Gets the minimum width in pixels supported for this dialog.
     *
     * @return Minimum width in pixels, as an int.
     */
    public int getMinimumWidth() {

	if (Debug.doDebug(DEBUG_LEVEL)) {
	    debugPrintln(DEBUG_LEVEL, "getMinimumWidth(): returning " + minimumWidth);
	}

	return EditClassDialog.minimumWidth;
    }


    /**
     * Gets the minimum height in pixels supported for this dialog.
     *
     * @return Minimum height in pixels, as an int.
     */
    public int getMinimumHeight() {

	if (Debug.doDebug(DEBUG_LEVEL)) {
	    debugPrintln(DEBUG_LEVEL, "getMinimumHeight(): returning " + minimumHeight);
	}

        return EditClassDialog.minimumHeight;
    }


    BackupPoliciesManager getManager() {
	return manager;
    }


    /**
     * Used to return the parent window for purposes such as
     * positioning modal dialogs and guaranteeing modality.
     * <P>
     * EditClassDialog is modal; thus, the parent window is itself.
     *
     * @return this EditClassDialog
     */
    public Window getParentWindow() {
	// Returning the dialog itself makes the confirmation prompt and other child dialogs belong to
	// this modal window.
	return this;
    }


    public void selectNode(BackupPolicyNode childNode) {

	// Do nothing; not applicable.
    }


    public void expandNode(BackupPolicyNode childNode) {

	// Do nothing; not applicable.
    }



    /**
     * Gets the UIArgumentSupplier for this view.
     */
    public UIArgumentSupplier getUIArgumentSupplier() {

	// Requires a non-null parentView.
	return parentView.getUIArgumentSupplier();
    }


    /**
     * Not applicable for the context of class attributes editing.
     */
    public void setModelIsAdjusting(boolean enable) {
	// No need to to anything.
    }
	

    /**
     * Changes the data model for the edit.
     */
    private void changeClassNode(ClassNode newClassNode) {

	// Detaches from the previous model first, so events from a class no longer being edited cannot
	// reach the panels. Clearing the field stops a second removal on the next call.
	if (dataModel != null) {
	    dataModel.removeModelListener(this);
	    dataModel = null;
	}

	classNode = newClassNode;

	// A null node, as passed by doCleanup, leaves the dialog with no model to listen to.
	if (newClassNode != null) {
	    dataModel = newClassNode.getModel();
	    dataModel.addModelListener(this);
	}
    }


    /**
     * Cleans up for reuse of the dialog.
     */
    void doCleanup() {

	int ii = 0;
	int limit = tabbedPane.getTabCount();
	EditClassTabPanel tabPanel;

	// Empties every tab before the model is detached.
	for (ii = 0; ii < limit; ++ii) {
	    tabPanel = (EditClassTabPanel)tabbedPane.getComponentAt(ii);
	    tabPanel.cleanupTab();
	}

	changeClassNode(null);

	super.doCleanup();
    }

    
    /**
     * Displays this dialog.
     * @param selectedTab Tab panel to select.
     * @param selectedNode Node whose class is to be edited.
     */
    private void show(Component selectedTab,
		      BackupPolicyLeafNode selectedNode) {

	ClassNode selectedClassNode = selectedNode.getClassNode();
	
	// classNode must be set before a tab is selected, because showTab on the element panels reads
	// dialog.classNode through getParentNode.
	changeClassNode(selectedClassNode);

	// Deselecting first leaves no selected component. The next selection then skips the
	// unsaved-attributes prompt from a previous session, and it is a real change, so stateChanged
	// resets the buttons.
	tabbedPane.setSelectedIndex(-1);
	tabbedPane.setSelectedComponent(selectedTab);
	setVisible(true);
    }


    void show(AttributesNode attributesNode) {

	show(attributesPanel, attributesNode);
    }


    void show(ScheduleCollection scheduleCollection) {

	show(schedulesPanel, scheduleCollection);
    }


    void show(FileCollection fileCollection) {

	show(filesPanel, fileCollection);
    }


    void show(ClientCollection clientCollection) {

	show(clientsPanel, clientCollection);
    }


    /**
     * These overloads ignore their argument; it only picks the matching panel by its type.
     */
    EditClassTabPanel getTabPanel(AttributesNode attributesCollection) {

	return (EditClassTabPanel)attributesPanel;
    }


    EditClassTabPanel getTabPanel(ScheduleCollection scheduleCollection) {

	return (EditClassTabPanel)schedulesPanel;
    }


    EditClassTabPanel getTabPanel(FileCollection fileCollection) {

	return (EditClassTabPanel)filesPanel;
    }


    EditClassTabPanel getTabPanel(ClientCollection clientCollection) {

	return (EditClassTabPanel)clientsPanel;
    }


    /**
     * Processes tab selection events, validating the data on the attributes
     * panel if applicable.
     *
     * @param  tabToSelect at which the selection should be changed, or a
     *         negative number to indicate de-selection.
     * @return boolean indicating if the tab selection change should proceed.
     */
    private boolean processTabSelectionEvent(int tabToSelect) {

	// A negative index (deselection) is always allowed, with no save check and no tab preparation.
	if (tabToSelect >= 0) {

	    // Event is actually a "select" event

	    if (tabbedPane.getSelectedComponent() == attributesPanel &&
		tabbedPane.getComponentAt(tabToSelect) != attributesPanel &&
		attributesPanel.isEnabled() &&
		attributesPanel.haveAttributesChanged()) {

		// Attributes have changed.  Attempt to save.
		if (!conditionalSaveAttributes()) {
		    // The save did not complete successfully, so do not
		    // allow the selection change.
		    return false;
		}
	    }

	    // Perform any initialization needed for the panel.
	    prepareTab((EditClassTabPanel)tabbedPane.getComponentAt(tabToSelect));
	}

	// Allow the selection change.
	return true;
    }


    /**
     * Asks for confirmation before validating the attributes panel data and
     * saving it to the internal data model.
     *
     * @return boolean indicating whether the calling method should
     *         proceed with its action: false if a requested save failed.
     */
    private boolean conditionalSaveAttributes() {

	// Yes means validate and then save; a failure in either returns false, which keeps the user on
	// the attributes tab. Any other answer reverts the panel and lets the change proceed.
	boolean result = false;

	if (confirmSaveAttributes()) {
	    // Confirmed that attributes should be saved.

	    // First validate input.
	    if (validateInput()) {

		if (saveAttributes()) {
		    // The attributes were successfully stored; Ok
		    // to proceed.
		    result = true;
		}
	    }
	}
	else {
	    // Revert the attributes panel.
	    attributesPanel.restoreAttributes();
	    result = true;
	}

	return result;
    }


    /**
     * Prompts the user for confirmation to save the attributes.
     * @return boolean indicating if the user confirmed; true if
     *         the user requested that the attributes be saved, false
     *         if the user did not.
     */
    private boolean confirmSaveAttributes() {

	// Created once and reused for every later prompt.
	if (attributesConfirmationDialog == null) {
	    // First time for dialog to be displayed; do some set up.

	    String[] buttonLabels = { LocalizedString.YES_BUTTON, LocalizedString.NO_BUTTON };

	    attributesConfirmationDialog =
		new AttentionDialog(this,
				    LocalizedString.CONFIRM_SAVE_ATTRIBUTES_MSG,
				    buttonLabels,
				    LocalizedString.DIALOG_TITLE);

	    AttentionDialog.resizeDialog(attributesConfirmationDialog);
	}

	boolean result = false;

	attributesConfirmationDialog.setVisible(true);
	// Repaint the content pane right away once the modal dialog returns.
	JComponent contentPane = (JComponent)getContentPane();
	contentPane.paintImmediately(contentPane.getBounds());

	// Index 0 is the Yes label, from the order of buttonLabels. Any other result, including
	// closing the prompt, counts as not confirmed.
	result = 
	    (attributesConfirmationDialog.getSelectedButtonIndex() == 0) ?
	    true : false;

	return result;
    }


    /**
     * Saves the changed attributes to the data model.
     */
    boolean saveAttributes() {

	// A false result makes conditionalSaveAttributes veto the pending tab change.
	return attributesEditorAgent.commitChangedAttributes(getAttributesNode(), this, this, this);
    }


    /**
     * The add button of this dialog is an apply button.
     */
    CommonImageButton createAddButton() {

	// Overrides the base factory, so the base add button serves as the apply button.
	CommonImageButton addButton = createApplyButton();

	return addButton;
    }


    /**
     * Implements ChangeListener.stateChanged().
     */
    public void stateChanged(ChangeEvent e) {

	// Also called with a null event from applyActionDone; the event is never read.
	changeButtonOptions(tabbedPane.getSelectedComponent());
    }


    /**
     * Prepares the specified tabbedPanel.
     *
     * This method delegates to the panel, calling a method common to all tab
     * panels, letting the panel implementation determine whether it needs to act
     * at the time of tab selection.
     */
    private void prepareTab(EditClassTabPanel tabbedPanel) {

	tabbedPanel.showTab();
    }


    /**
     * Changes the buttons, given the panel that is selected.
     */
    private void changeButtonOptions(Component tabbedPanel) {

	// Apply and OK are shown only on the attributes tab, and enabled only while that panel is
	// enabled. Other tabs offer only cancel/close.
	boolean attributes = (tabbedPanel == attributesPanel);
	boolean apply = (attributes && attributesPanel.isEnabled());

	changeButtonState(applyButton, apply, attributes);
	changeButtonState(okButton, apply, attributes);

	CommonImageButton closeButton = cancelCloseButton;

	// Apply is enabled only when there are unsaved attribute changes, overriding the enabled state
	// set just above.
	if (attributes && apply) {
	    // Make the ok button be the default button.
	    closeButton = okButton;
	    applyButton.setEnabled(haveAttributesChanged());
	}

	// Recorded so applyActionDone can tell whether OK is the current default.
	primaryDefaultButton = closeButton;
	setDefaultButton(closeButton);

	// Put focus on the default button unless the tabbed pane has it.
	if (!tabbedPane.hasFocus()) {
	    closeButton.requestFocus();
	}
    }


    /**
     * Sets the enabled and visible state of a button.
     */
    private void changeButtonState(CommonImageButton button, boolean enabled, boolean visible) {

	button.setEnabled(enabled);
	button.setVisible(visible);
    }


    /**
     * After an apply, recomputes the buttons as a tab change would, which disables apply until the
     * next edit.
     */
    void applyActionDone() {

	// Apply the button states as we would for a tab change.
	stateChanged(null);

	if (okButton == primaryDefaultButton) {
	    okButton.requestFocus();
	}
    }


    /**
     * Changes the apply button state if the state of the attributes changes
     */
    private void attributesChanged() {

	// Ignored while hidden, on another tab, or with the panel disabled, since apply is hidden or
	// disabled in those cases.
	if (isVisible() &&
	    tabbedPane.getSelectedComponent() == attributesPanel &&
	    attributesPanel.isEnabled()) {
	    applyButton.setEnabled(haveAttributesChanged());
	}
    }


    private void addNodesToView(BackupPolicyEndNode[] addedNodes,
				BackupPolicyTabPanelNode targetNode) {

	// Throws ClassCastException when the target's tab panel is not a table panel (the attributes
	// panel). The event handlers below swallow it along with their own casts.
	EditClassElementsPanel view = (EditClassElementsPanel)targetNode.getTabPanel(this);
	view.addNodes(addedNodes, targetNode);
    }


    private void insertNodesInView(BackupPolicyEndNode[] addedNodes,
				   BackupPolicyEndNode insertAfterNode,
				   BackupPolicyTabPanelNode targetNode) {

	EditClassElementsPanel view = (EditClassElementsPanel)targetNode.getTabPanel(this);
	view.insertNodes(addedNodes, insertAfterNode, targetNode);
    }


    private void removeNodesFromView(BackupPolicyEndNode[] targetNodes,
				     BackupPolicyTabPanelNode parentNode) {

	EditClassElementsPanel view = (EditClassElementsPanel)parentNode.getTabPanel(this);
	view.removeNodes(targetNodes, parentNode);
    }


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void setRoot(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void nodesChanged(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void classCollectionAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void compositeNodeAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void classNodeAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void attributesNodeAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void scheduleCollectionAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void fileCollectionAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void clientCollectionAdded(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Causes new nodes to be added to the view of the associated tab panel.
     */
    public void endNodesAdded(BackupPoliciesModelEvent modelEvent) {

	if (Debug.doDebug(DEBUG_LEVEL)) {
	    debugPrintln(DEBUG_LEVEL, "endNodesAdded: " + modelEvent);
	}
	
	// The catch also swallows the panel cast inside addNodesToView.
	try {
	    addNodesToView((BackupPolicyEndNode[])modelEvent.nodes,
			   (BackupPolicyTabPanelNode)modelEvent.parent);
	}
	catch (ClassCastException cce) {
	    // Do nothing; the event does not concern a tab panel node.
	}
    }

	
    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void parentNodesInserted(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Causes new nodes to be inserted into the view of the associated tab panel.
     */
    public void endNodesInserted(BackupPoliciesModelEvent modelEvent) {

	if (Debug.doDebug(DEBUG_LEVEL)) {
	    debugPrintln(DEBUG_LEVEL, "endNodesInserted: " + modelEvent);
	}
	
	try {
	    insertNodesInView((BackupPolicyEndNode[])modelEvent.nodes,
			      (BackupPolicyEndNode)modelEvent.sibling,
			      (BackupPolicyTabPanelNode)modelEvent.parent);
	}
	catch (ClassCastException cce) {
	    // Do nothing; the event does not concern a tab panel node.
	}
    }


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void parentNodesRemoved(BackupPoliciesModelEvent modelEvent) {}


    /**
     * Causes removed nodes to be removed from the view of the associated tab panel.
     */
    public void endNodesRemoved(BackupPoliciesModelEvent modelEvent) {

	if (Debug.doDebug(DEBUG_LEVEL)) {
	    debugPrintln(DEBUG_LEVEL, "endNodesRemoved: " + modelEvent);
	}
	
	try {
	    removeNodesFromView((BackupPolicyEndNode[])modelEvent.nodes,
				(BackupPolicyTabPanelNode)modelEvent.parent);
	}
	catch (ClassCastException cce) {
	    // Do nothing; the event does not concern a tab panel node.
	}
    }


    /**
     * Do nothing.  Not needed by the EditClassDialog implementation.
     */
    public void nodeChildrenRemoved(BackupPoliciesModelEvent modelEvent) {}


    boolean isFrozenImageValidationIndicated() {

	return attributesPanel.isFrozenImageValidationIndicated();
    }


    /**
     * Returns the help ID of the selected tab.
     */
    String getHelpID() {

	// Requires a selected tab; during a deselection the selected component is null.
	EditClassTabPanel imp = (EditClassTabPanel)tabbedPane.getSelectedComponent();
	return imp.getHelpID();
    }
		
}
