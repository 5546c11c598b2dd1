/*
 * Shows a dialog for choosing which backup clients get software installed and for logging the
 * install's progress. setClientList fills the left "don't install" table with every client and
 * greys out those that cannot take an install. The user moves installable clients into the right
 * table with the add and remove buttons or by double-clicking. getNextSelection then hands out and
 * removes the first install row on each call, keeping the controls disabled until the list is
 * empty. startingClientInstall and clientInstallDone append each client's progress to the text
 * area, and resetDefaultButton re-picks the default button after every state change.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.FocusedLineBorder;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.LightImageCanvas;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Listens to item events from both client tables, which report both selection changes and
 * double-clicks.
 */
public class InstallSoftwareDialog extends BackupPolicyEditDialog
	implements ItemListener, ClientListModelConstants {

	// minimum width and height of the dialog
	private static int minimumWidth = 650;
	private static int minimumHeight = 650;

	// Table data storage

	private static final String[] columnHeaders = {
							LocalizedString.HEADER_CLIENT_NAME,
							LocalizedString.HEADER_OS
	};

	/**
	 * Maps each of the five table-model columns to a view column, where -1 means hidden: model 0
	 * shows as view 0 (name), model 2 as view 1 (OS), and models 1, 3 and 4 are not shown.
	 */
	private static final int[] tableModelToViewMap = new int[5];
	/**
	 * Inverse of tableModelToViewMap, with one entry per visible column; sized from columnHeaders,
	 * so both must change together.
	 */
	private static final int[] tableViewToModelMap = new int[columnHeaders.length];

	private static final int NAME_VIEW_OFFSET =  0;
	private static final int OS_VIEW_OFFSET  =  1;

	/**
	 * Fills both maps, so view 1 resolves to model 2 and model 2 resolves back to view 1.
	 */
	static
	{
		tableModelToViewMap[0] = tableViewToModelMap[NAME_VIEW_OFFSET] = NAME_VIEW_OFFSET;
		tableModelToViewMap[1] = -1;
		tableModelToViewMap[2] = OS_VIEW_OFFSET;
		tableViewToModelMap[OS_VIEW_OFFSET] = 2;
		tableModelToViewMap[3] = -1;
		tableModelToViewMap[4] = -1;
	}

	/**
	 * Written at the start of each client's progress block to separate one install from the next.
	 */
	private static String DELIMITER = "--------------------------------------------------------";

	// Generic components

	private JTextArea progressTextArea;

	// Client lists
	SpecialLabel dontInstallLabel;
	/**
	 * Starts with every client given to setClientList; only clients whose install is supported can
	 * leave it.
	 */
	private TableManager dontInstallTable;

	SpecialLabel installLabel;
	private TableManager installTable;
	private CommonImageButton selectionAddButton;
	private CommonImageButton selectionRemoveButton;
	private CommonImageButton installSoftwareButton;

	public InstallSoftwareDialog(Frame parent) {

		super(parent, LocalizedString.INSTALL_SOFTWARE_TITLE, false, 3, 1);

		initialize();

	}

	public InstallSoftwareDialog(Dialog parent) {

		super(parent, LocalizedString.INSTALL_SOFTWARE_TITLE, true, 3, 1);

		initialize();

	}

	/**
	 * Lays out three regions: an info icon and note at the top, the two tables and their buttons
	 * in the centre, and the progress log at the bottom, then packs the dialog.
	 */
	private void initialize () {

		// Create the components necessary to complete this dialog

		mainPanel.setLayout(new BorderLayout());

		Color mainColor = getBackground();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());
		mainPanel.add("North", topPanel);

		int leftBorder = 15;
		int rightBorder = 15;
		int xOffset = 15;
		Image image = Util.getImage(URLs.INFOBUBBLE_GIF);

		addTo(topPanel, new LightImageCanvas(image, this), 0, 0, 1, 1, 0.0, 0.0,
				   GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				   new Insets(15, leftBorder, 10, 0), 0);

		MultilineLabel ml = new MultilineLabel(LocalizedString.ONLY_UNIX_CLIENTS_INSTALLED_STRING);

		// Wrap width is 650 - (15 + 15 + 15) = 605 pixels, so the note fits between the icon's
		// left inset and the right border.
		ml.setSize(minimumWidth - (leftBorder + rightBorder + xOffset), 1);

		addTo(topPanel, ml, 1, 0, 1, 1, 1.0, 1.0,
				   GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				   new Insets(15, xOffset, 10, rightBorder), 0);


		JPanel selectionPanel = createSelectionPanel();
		selectionPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 15, 10),
												   new EtchedBorder()));

		mainPanel.add("Center", selectionPanel);

		// Progress area
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new GridBagLayout());
		mainPanel.add("South", progressPanel);

		JLabel progressLabel = new JLabel(LocalizedString.PROGRESS_LABEL);
		addTo(progressPanel, progressLabel, 0, 0, 1, 1, 1.0, 0.0,
				   GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				   new Insets(0, 15, 0, 15), 0);

		progressTextArea = new ProgressArea(this, 10, 100);

		progressTextArea.setBackground(Color.white);
		progressTextArea.setEditable(false);

		// A null set makes the text area inherit its parent's traversal keys, so Tab moves focus
		// out of the log instead of being kept by it.
		progressTextArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, null);
		progressTextArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, null);

		final JScrollPane scrollPane = new JScrollPane(progressTextArea,
														   JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
														   JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		FocusedLineBorder focusBorder = new FocusedLineBorder(mainColor, progressTextArea, scrollPane);
		scrollPane.setBorder(new CompoundBorder(scrollPane.getBorder(), focusBorder));

		addTo(progressPanel, scrollPane, 0, 1, 1, 1, 1.0, 1.0,
				   GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
				   new Insets(5, 15, 10, 15), 0);

		pack();

	}

	/**
	 * Read-only log area whose only change is how it handles Enter.
	 */
	static class ProgressArea extends JTextArea {

		private final InstallSoftwareDialog owner;

		public ProgressArea(InstallSoftwareDialog owner, int size, int i) {

			super(size, i);

			this.owner = owner;

		}

		/**
		 * Returning false for Enter leaves the key unconsumed, so it reaches the dialog and
		 * triggers the default button; every other key is handled normally.
		 */
		protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {

			// When there are buttons and you press enter the textarea will consume it
			// so just don't consume the return key in this textarea

			if (e.getKeyCode() != KeyEvent.VK_ENTER) {

				return super.processKeyBinding(ks, e, condition, pressed);

			}

			return false;

		}

	}


	public int getMinimumWidth() {

		return minimumWidth;

	}

	public int getMinimumHeight() {

		return minimumHeight;

	}

	/**
	 * Clears the log and both tables but leaves the button states alone, unlike reset.
	 */
	void doCleanup() {

		progressTextArea.setText("");

		cleanupInstallList();
		cleanupDontInstallList();

	}

	/**
	 * Delegates to the Enumeration version, so all three setClientList forms end the same way.
	 */
	public void setClientList (Vector clientList) {

		setClientList(clientList.elements());

	}

	/**
	 * Replaces any previous contents; every element must be a ClientNode, or the cast fails part
	 * way through, leaving the earlier clients already added.
	 */
	public void setClientList (Enumeration listElements) {

		reset ();

		for (; listElements.hasMoreElements(); ) {

			addToDontInstallList ((ClientNode) listElements.nextElement());

		}

	}

	public void setClientList (ClientNode [] clientList) {

		reset ();

		for (int lcv = 0; lcv < clientList.length; lcv++) {

			addToDontInstallList (clientList[lcv]);

		}

	}

	/**
	 * Add and remove are disabled because the tables are about to be emptied and so can have no
	 * selection.
	 */
	private void reset () {

		progressTextArea.setText("");

		selectionAddButton.setEnabled(false);
		selectionRemoveButton.setEnabled(false);

		cleanupInstallList();
		cleanupDontInstallList();

	}

	/**
	 * Each call pops row 0 of the install table. With three rows, three calls return them in order
	 * and the fourth returns null. The controls stay disabled while rows are being handed out and
	 * are re-enabled only on the call that finds the table empty.
	 */
	public ClientNode getNextSelection () {

		ClientNode selection = null;

		if (installTable.getTable().getRowCount() > 0) {

			disableOperations ();

			try {

				selection = (ClientNode)
					installTable.getObjectAtRow(0);

				installTable.removeRow(selection);
				installTable.getTable().repaint();

			} catch (InvalidRowColumnException e) {
				;
			}

		} else {

			enableOperations ();

		}

		return selection;

	}

	/**
	 * rowCount is captured when the enumeration is created, so rows added later are not visited. A
	 * row whose lookup fails yields null, but the index still advances.
	 */
	public Enumeration selectedClients () {

		return new Enumeration () {

			int rowCount = installTable.getTable().getRowCount();
			int index = 0;

			public boolean hasMoreElements() {

				return (index < rowCount);

			}

			public Object nextElement() {

				ClientNode node = null;

				if (index < rowCount) {

					try {

						node = (ClientNode) installTable.getObjectAtRow(index);

					} catch (InvalidRowColumnException e) {

					}

					index++;

					return node;

				} else {

					throw new NoSuchElementException ();

				}

			}

		};

	}

	/**
	 * Turning off row selection also makes itemStateChanged ignore table events while an install
	 * runs.
	 */
	private void disableOperations () {

		cancelCloseButton.setEnabled(false);
		installSoftwareButton.setEnabled(false);

		selectionAddButton.setEnabled(false);
		selectionRemoveButton.setEnabled(false);

		installTable.getTable().setRowSelectionAllowed(false);
		dontInstallTable.getTable().setRowSelectionAllowed(false);

		resetDefaultButton ();

	}

	/**
	 * Add and remove stay disabled here; they come back only when a later selection change
	 * re-evaluates them.
	 */
	private void enableOperations () {

		cancelCloseButton.setEnabled(true);
		installSoftwareButton.setEnabled(true);

		installTable.getTable().setRowSelectionAllowed(true);
		dontInstallTable.getTable().setRowSelectionAllowed(true);

		resetDefaultButton ();

	}

	private void updateProgress (String string) {

		progressTextArea.append(string);
		progressTextArea.append("\n");

	}

	/**
	 * A returnCode of 0 is logged as success and any other value as failure. The output header and
	 * the output lines are written only if the command returned at least one result.
	 */
	public void clientInstallDone (InstallSoftwareCommand command, ClientNode client) {

		String formattedString = null;

		if (command.returnCode == 0) {

			formattedString = format (LocalizedString.SOFTWARE_INSTALL_SUCCEEDED_STRING, client.toString());

		} else {

			formattedString = format (LocalizedString.SOFTWARE_INSTALL_FAILED_STRING, client.toString());

		}

		updateProgress(formattedString);

		Enumeration results = command.getResults();
		if (results.hasMoreElements()) {

			updateProgress(LocalizedString.SOFTWARE_INSTALL_OUTPUT_STRING);

			while (results.hasMoreElements()) {

				updateProgress(((CommandOutput) results.nextElement()).getString());

			}

		}

	}

	/**
	 * Each client's log block starts with the delimiter, the current date and time, and an
	 * "installing" line.
	 */
	public void startingClientInstall (ClientNode client) {

		updateProgress(DELIMITER);
		updateProgress(ResourceTranslator.formatDateTime());
		updateProgress(format(LocalizedString.INSTALLING_SOFTWARE_STRING, client.toString()));

	}

	/**
	 * Events arriving while row selection is disabled, that is during an install, are dropped.
	 */
	public void itemStateChanged(ItemEvent event) {

		// ItemEvent with an id of 701 = ITEM_STATE_CHANGED = selection change
		// ItemEvent with an id of 702 = double click

		ExtendedItemEvent ie = (ExtendedItemEvent) event;
		TableManager table = (TableManager) event.getSource();

		if (table.getTable().getRowSelectionAllowed()) {

			int id = event.getID();
			if (id == ExtendedItemEvent.ITEM_DOUBLE_CLICKED) {

				// A double-click moves the current selection to the opposite table.
				moveSelection(table);

			} else if (id == ItemEvent.ITEM_STATE_CHANGED) {

				processTableSelectionChange(table);

			}

		}

	}

	/**
	 * Builds a three-column grid: the don't-install list, the add/remove buttons, and the install
	 * list, with the install button under the install list. The two lists carry weight 0.5 each,
	 * so they share spare width equally.
	 */
	private JPanel createSelectionPanel () {

		Color mainColor = getBackground();
		BevelBorder bevelBorder = new BevelBorder(BevelBorder.LOWERED);

		JPanel selectionPanel = new JPanel();

		selectionPanel.setLayout(new GridBagLayout());

		JPanel tablePanel;

		////////////////////////////////////////////////////////////////////
		// "Don't Install" table

		JPanel dontInstallListPanel = new JPanel();
		dontInstallListPanel.setLayout(new BorderLayout());

		dontInstallLabel = new SpecialLabel (this, LocalizedString.DONT_INSTALL_CLIENTS_STRING);

		// Add the label
		dontInstallListPanel.add ("North", dontInstallLabel);

		try {

			// Build the clients table for the clients with software install not supported
			dontInstallTable = new TableManager (new ColumnModel (), true);

			tablePanel = new JPanel ();

			tablePanel.setBorder(new CompoundBorder(
		   		new FocusedLineBorder (mainColor, dontInstallTable.getTable(), tablePanel),
		   		bevelBorder));

			tablePanel.setLayout(new BorderLayout ());
			tablePanel.add("Center", dontInstallTable.getTable());

			dontInstallListPanel.add("Center", tablePanel);

        } catch (Exception e) {

			// Unable to determine columns in the table model, this is bad...

		}

		addTo(selectionPanel, dontInstallListPanel, 0, 0, 1, 1, 0.5, 5.0,
				   GridBagConstraints.WEST, GridBagConstraints.BOTH,
				   new Insets(10, 10, 0, 0), 0);

		////////////////////////////////////////////////////////////////////
		// Add button

		JPanel buttonPanel = new JPanel();
		Font font = getFont();
		Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		buttonPanel.setLayout(new GridBagLayout());

		selectionAddButton = new CommonImageButton(LocalizedString.ADD_TO_SELECTION_BUTTON);
		selectionAddButton.setFont(boldFont);

		addTo(buttonPanel, selectionAddButton, 0, 0, 1, 1, 1.0, 1.0,
				   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				   new Insets(10, 4, 0, 4), 10);

		////////////////////////////////////////////////////////////////////
		// Remove button

		selectionRemoveButton = new CommonImageButton(LocalizedString.REMOVE_FROM_SELECTION_BUTTON);
		selectionRemoveButton.setFont(boldFont);

		addTo(buttonPanel, selectionRemoveButton, 0, 1, 1, 1, 1.0, 1.0,
				   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				   new Insets(3, 4, 10, 4), 10);

		addTo(selectionPanel, buttonPanel, 1, 0, 1, 1, 0.0, 5.0,
				   GridBagConstraints.CENTER, GridBagConstraints.NONE,
				   new Insets(10, 0, 10, 0), 0);

		////////////////////////////////////////////////////////////////////
		// "Install" table

		JPanel installListPanel = new JPanel();
		installListPanel.setLayout(new BorderLayout());

		installLabel = new SpecialLabel (this, LocalizedString.DO_INSTALL_CLIENTS_STRING);

		// Add the label
		installListPanel.add ("North", installLabel);

		try {

			// Build the clients table for the clients selected for install
			installTable = new TableManager (new ColumnModel (), true);

			tablePanel = new JPanel ();

			tablePanel.setBorder(new CompoundBorder(
		   		new FocusedLineBorder (mainColor, installTable.getTable(), tablePanel),
		   		bevelBorder));

			tablePanel.setLayout(new BorderLayout ());
			tablePanel.add("Center", installTable.getTable());

			installListPanel.add("Center", tablePanel);

        } catch (Exception e) {

			// Unable to determine columns in the table model, this is bad...

		}

		addTo(selectionPanel, installListPanel, 2, 0, 1, 1, 0.5, 5.0,
				   GridBagConstraints.EAST, GridBagConstraints.BOTH,
				   new Insets(10, 0, 0, 10), 0);

		////////////////////////////////////////////////////////////////////
		// Install button

		installSoftwareButton = new CommonImageButton(LocalizedString.INSTALL_CLIENT_SOFTWARE_BUTTON);

		addTo(selectionPanel, installSoftwareButton, 2, 1, 1, 1, 0.0, 1.0,
				   GridBagConstraints.EAST, GridBagConstraints.NONE,
				   new Insets(10, 15, 0, 15), 10);

		////////////////////////////////////////////////////////////////////
		// Register this dialog with the table managers for selections

		installTable.addItemListener(this);
		dontInstallTable.addItemListener(this);

		selectionAddButton.addActionListener(new ActionListener () {

			public void actionPerformed (ActionEvent event) {

				selectionAddButtonAction (event);

			}

		});

		selectionRemoveButton.addActionListener(new ActionListener () {

			public void actionPerformed (ActionEvent event) {

				selectionRemoveButtonAction (event);

			}

		});

		installSoftwareButton.addActionListener(new ActionListener () {

			public void actionPerformed (ActionEvent event) {

				// The result is recorded before the event is forwarded, so whatever handles the
				// event sees it already set.
				setResult(0);

				processActionEvent(event);

			}

		});

		return selectionPanel;

	}

	void selectionAddButtonAction (ActionEvent event) {

		moveSelection (dontInstallTable, installTable);

	}

	void selectionRemoveButtonAction (ActionEvent event) {

		moveSelection (installTable, dontInstallTable);

	}

	/**
	 * The install table sends rows to the don't-install table; any other table sends them to the
	 * install table.
	 */
	private void moveSelection (TableManager table) {

		moveSelection (table, table.equals(installTable) ?
					   dontInstallTable : installTable);

	}

	/**
	 * Moves the selected clients to the end of toTable in selection order, showing a wait cursor
	 * meanwhile. Only clients whose install is supported move. For example, with A (supported) and
	 * B (not supported) both selected, only A moves and B stays where it was.
	 */
	private void moveSelection (TableManager fromTable, TableManager toTable) {

		Cursor saveCursor = getCursor ();

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		Object [] selections = fromTable.getSelectedObjects();
		ClientNode object;

		fromTable.clearSelection();

		for (int i = 0; i < selections.length; i++) {

			object = (ClientNode) selections [i];

			if (object.isSoftwareInstallSupported()) {

				fromTable.removeRow(object);
                toTable.addLastRow(object);

			}

		}

		fromTable.getTable().repaint();

		setCursor(saveCursor);

		resetDefaultButton ();

    }

	/**
	 * Priority is add, then remove, then install (only if the install table has rows), then
	 * cancel/close, then help. If none of them is enabled, the default button is left unchanged.
	 */
	private void resetDefaultButton () {

		CommonImageButton theButton = null;

		if (selectionAddButton.isEnabled()) {

			theButton = selectionAddButton;

		} else if (selectionRemoveButton.isEnabled()) {

			theButton = selectionRemoveButton;

		} else if (installTable.getTable().getRowCount() > 0
				   && installSoftwareButton.isEnabled()) {

			theButton = installSoftwareButton;

		} else if (cancelCloseButton.isEnabled()) {

			theButton = cancelCloseButton;

		} else if (helpButton.isEnabled()) {

			theButton = helpButton;

        }

		if (theButton != null) {

			setDefaultButton (theButton);

		}

	}

	/**
	 * Drives the move button for the table that changed: add for the don't-install table, remove
	 * for the install table. The button is enabled if at least one selected client supports
	 * install. For example, selecting two unsupported clients and one supported client enables it.
	 */
	private void processTableSelectionChange (TableManager table) {

		CommonImageButton button;
		Object [] selection = table.getSelectedObjects();

		button = table.equals(dontInstallTable) ?
			selectionAddButton : selectionRemoveButton;

		boolean enable = false;

		if (selection.length > 0) {

			// If at least one of the clients in this selection are okay
			// to install to, enable the move button

			for (int i = 0; i < selection.length; i++) {

				if (((ClientNode) selection[i]).isSoftwareInstallSupported()) {

					enable = true;
					break;

				}

			}

		}

		button.setEnabled(enable);

		resetDefaultButton ();

	}


	/**
	 * Skips the table if it was never created.
	 */
	private void cleanupInstallList () {

		if (installTable != null) {

			installTable.removeAllRows();

		}

	}


	private void cleanupDontInstallList () {

		if (dontInstallTable != null) {

			dontInstallTable.removeAllRows();

		}

	}


	/**
	 * An unsupported client is greyed out by disabling the last row, which relies on addToList
	 * appending at the end, so its index is rowCount - 1.
	 */
	private void addToDontInstallList (ClientNode entry) {

		addToList (entry, dontInstallTable);

		if (!entry.isSoftwareInstallSupported()) {

			CommonTable table = dontInstallTable.getTable();

			try {

				table.setEnabled(false, table.getRowCount() - 1);

			} catch (InvalidRowColumnException e) {
				;
			}

		}

	}


	private void addToList (ClientNode clientNode, TableManager table) {

		table.addLastRow(clientNode);

	}


	/**
	 * Supplies this dialog's two visible columns and the column maps to both tables.
	 */
	class ColumnModel extends AbstractColumnModel {

		int[] getModelToViewMapper () {

			return tableModelToViewMap;

		}


		int convertViewIndexToModel (int viewIndex) {

			// Only view indexes 0 and 1 are valid; any other index falls outside
			// tableViewToModelMap.
			return tableViewToModelMap[viewIndex];

		}


		int getNumberOfColumns () {

			return columnHeaders.length;

		}


		String [] getColumnHeaders () {

			return columnHeaders;

		}

	}

	/**
	 * Both list headings share the owner's specialLabelWidth, so they report the same width and
	 * the two lists line up.
	 */
	static class SpecialLabel extends JLabel {

		private final InstallSoftwareDialog owner;

		public SpecialLabel(InstallSoftwareDialog owner, String string) {

			super(string);

			this.owner = owner;

		}

		/**
		 * Each call raises the shared width to this label's own width if that is larger, then
		 * returns the shared value. With natural widths 120 and 90, both labels report 120 once
		 * both have been measured.
		 */
		public Dimension getPreferredSize() {

			Dimension dimension = super.getPreferredSize();

			owner.specialLabelWidth = Math.max(dimension.width, owner.specialLabelWidth);
			dimension.width = owner.specialLabelWidth;

			return dimension;

		}

	}

	/**
	 * Widest preferred width seen so far across both SpecialLabels; it only ever grows.
	 */
	int specialLabelWidth = 0;

}
