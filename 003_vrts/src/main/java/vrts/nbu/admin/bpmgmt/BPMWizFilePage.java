/*
 * Lets the user build a list of file paths in a FileTable, or tick a checkbox that swaps the whole
 * list for one fixed ALL_LOCAL_DRIVES row. While that row is in place, the table and its buttons
 * are locked. The constructor lays out the text, the checkbox and the table with its add, insert,
 * change and delete buttons. Clicks and table double-clicks go to private actions that start row
 * edits or remove rows. The wizard callbacks clear or rebuild the table. The table's editable flag
 * is the shared state that setEnabledButtons and the shouldEnable overrides read to decide which
 * buttons stay enabled.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.MultilineLabel;
import vrts.nbu.ClassTypeStrings;

public class BPMWizFilePage extends BackupPoliciesWizardPage implements
		BPMWizAbstractFileSelector 
{
	private JCheckBox allLocalDrivesCheckbox = 
		new JCheckBox(LocalizedString.ALL_LOCAL_DRIVES_CHECKBOX_LABEL);
	private FileTable fileTable = new FileTable();
	private CommonImageButton addButton;
	private CommonImageButton insertButton;
	private CommonImageButton changeButton;
	private CommonImageButton deleteButton;
	
	public BPMWizFilePage(BackupPoliciesWizard wizard) 
	{
		super(3, wizard);
		
		int width = getPreferredTextWidth();
		int row = addHeader(LocalizedString.WIZ_FILE_HEADER, 
						LocalizedString.WIZ_FILE_SUB_HEADER);
		
		// One Insets object is shared by every addTo call below, and its fields are set again
		// before each group of components.
		Insets insets = new Insets(0, 0, 0, 0);
		insets.top = 10;
		insets.bottom = 0;
		insets.left = 10;
		insets.right = 10;
		
		MultilineLabel p1 = new MultilineLabel(LocalizedString.WIZ_FILE_P1);
		p1.setSize(width, 1); // Must set to one line so minimum size
		addTo(this, p1, 0, row++, 1, 1, 0f, 1f, 
			  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			  insets, 0);
		
		insets.top = 10;
		insets.bottom = 0;
		MultilineLabel p2 = new MultilineLabel(LocalizedString.WIZ_FILE_P2);
		p2.setSize(width, 1); // Must set to one line so minimum size
		addTo(this, p2, 0, row++, 1, 1, 0f, .25f, 
			  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
			  insets, 0);	
		addTo(this, allLocalDrivesCheckbox, 0, row++, 1, 1, 0f, .25f, 
			  GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0);

		// The table gets a smaller top gap and a larger bottom gap than the labels above it.
		insets.top = 5;
		insets.bottom = 20;
		
		fileTable.addItemListener(new ItemListener() 
			{
				public void itemStateChanged(ItemEvent itemEvent) 
				{
					processTableSelectionEvent(itemEvent);
				}
			});
		
		// The four button fields are assigned here, and setEnabledButtons dereferences them, so
		// this must run before any path that enables or disables buttons.
		CommonImageButton[] buttons = createButtons(fileTable);
	    addTo(this, fileTable, buttons, 0, row++, 1, 1, 5, .1,  
			  GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, 
			  insets);
		
		// This listener is attached only after the buttons exist, so processAllLocalDrivesEvent
		// can safely toggle them.
		allLocalDrivesCheckbox.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent ae) 
				{
					processAllLocalDrivesEvent();
				}
			});
    }

	// Callback called each time the wizard panel is shown.
	void initializePage(String panel, ClassCollection collection) 
	{
		// enable the appropriate controls:
		fileTable.removeAllRows();
		// Same steps as resetFileTable, plus the checkbox is unticked so that each showing of the
		// page starts with an editable, empty table.
		allLocalDrivesCheckbox.setSelected(false);
		fileTable.setEditable(true);
		setEnabledButtons(true);
		fileTable.startNewEditAtEnd();
	}

	//called each time the window opens
	public void initialize(Object obj)
	{
		//set ALL_LOCAL_DRIVES checkbox enabled appropriately	 
		boolean enableLocal = false;
		try 
		{
			// Any exception from this check leaves enableLocal false, so the option stays
			// disabled.
			enableLocal = ClassTypeStrings.allowAllLocalDrivesOption(
				wizard.getClassType(), false);
		} 
		catch (Exception e) 
		{
		}
		allLocalDrivesCheckbox.setEnabled(enableLocal);
		// If the new class type disallows the option but it was ticked, it is unticked and the
		// table rebuilt, so the ALL_LOCAL_DRIVES row does not survive.
		if (!enableLocal && allLocalDrivesCheckbox.isSelected())
		{
			allLocalDrivesCheckbox.setSelected(false);
			resetFileTable();
		}
	}
	
	// Callback called when the page is revisited.
	void resetPage(String name) 
	{
		// When the checkbox is ticked, the ALL_LOCAL_DRIVES row is kept on revisit; otherwise the
		// table is emptied and a new edit starts.
		if (!allLocalDrivesCheckbox.isSelected())
		{
			resetFileTable();
		}
	}

	// Callback called when the page is cleaned up.
	void cleanupPage() 
	{
		fileTable.removeAllRows(); // Free file names!
	}
	
	private void resetFileTable()
	{
		fileTable.removeAllRows();
		// The table is made editable before the buttons are updated, because the shouldEnable
		// overrides check isEditable.
		fileTable.setEditable(true);
		setEnabledButtons(true);
		fileTable.startNewEditAtEnd();
	}

	private void processTableSelectionEvent(ItemEvent itemEvent) 
	{
		// Only double-clicks act, opening the first selected row for editing; other item events
		// are ignored.
		if (itemEvent.getID() == ExtendedItemEvent.ITEM_DOUBLE_CLICKED)
		{
			//User double-clicked on file. This should invoke
			//row editing:
			changeAction();
		}
	}

	//User checked/unchecked the All Local Drives checkbox
	private void processAllLocalDrivesEvent() 
	{
		if (allLocalDrivesCheckbox.isSelected()) 
		{
			fileTable.removeAllRows();
			fileTable.setEditable(false);
			setEnabledButtons(false);
			// The row goes in at index 0 because the table was just emptied.
			fileTable.insertRow(0, "ALL_LOCAL_DRIVES");
		} 
		else if (!fileTable.isEditable())
		{
			fileTable.setEditable(true);
			setEnabledButtons(true);
			fileTable.removeAllRows();
			fileTable.startNewEditAtEnd();
		}
	}

	private void setEnabledButtons(boolean enabled)
	{
		addButton.setEnabled(enabled);
		// Add depends only on the flag. The other three also need the table editable and the base
		// class's selection test to pass.
		insertButton.setEnabled(enabled && 
			shouldEnableInsertButton(fileTable));
		changeButton.setEnabled(enabled && 
			shouldEnableChangeButton(fileTable));
		deleteButton.setEnabled(enabled && 
			shouldEnableDeleteButton(fileTable));
	}

	private CommonImageButton[] createButtons(FileTable fileTable) 
	{
		addButton = createAddButton(fileTable, new ButtonAdapter() 
			{
				public void buttonClicked(ActionEvent actionEvent) 
				{
					addAction();
				}
			});
		insertButton = createInsertButton(fileTable, new ButtonAdapter() 
			{
				public void buttonClicked(ActionEvent actionEvent) 
				{
					insertAction();
				}
			});
		changeButton = createChangeButton(fileTable, new ButtonAdapter() 
			{
				public void buttonClicked(ActionEvent actionEvent) 
				{
					changeAction();
				}
			});
		deleteButton = createDeleteButton(fileTable, new ButtonAdapter() 
			{
				public void buttonClicked(ActionEvent actionEvent) 
				{
					deleteAction();
				}
			});
		CommonImageButton[] buttons = new CommonImageButton[4];
		buttons[0] = addButton;
		buttons[1] = insertButton;
		buttons[2] = changeButton;
		buttons[3] = deleteButton;
		return buttons;
	}

	boolean shouldEnableInsertButton(ItemSelectable itemSelectable) 
	{
		// Gating on isEditable keeps these buttons disabled while the ALL_LOCAL_DRIVES row is
		// shown, even if that row is selected.
		return fileTable.isEditable() && 
			   super.shouldEnableInsertButton(itemSelectable);
	}

	boolean shouldEnableChangeButton(ItemSelectable itemSelectable) 
	{
		return fileTable.isEditable() && 
			   super.shouldEnableChangeButton(itemSelectable);
	}

	boolean shouldEnableDeleteButton(ItemSelectable itemSelectable) 
	{
		return fileTable.isEditable() && 
			   super.shouldEnableDeleteButton(itemSelectable);
	}

	private void addAction() 
	{
		fileTable.startNewEditAtEnd();
	}

	private void insertAction() 
	{
		// With rows {2, 5} selected, the new edit starts before row 2; with no selection nothing
		// happens.
		int[] rows = fileTable.getSelectedRows();
		if (rows.length > 0) 
		{
			fileTable.startNewEditBeforeRow(rows[0]);
		}
	}

	private void changeAction() 
	{
		int[] rows = fileTable.getSelectedRows();
		if (rows.length > 0) 
		{
			fileTable.startEditing(rows[0]);
		}
	}

	private void deleteAction() 
	{
		int[] rows = fileTable.getSelectedRows();
		// Every selected row is removed in one call, and the rows array may be empty.
		fileTable.removeRows(rows);
	}


	///////////////////////////////////////////////////////////////////////
	// Implementation of vrts.nbu.admin.bpmgmt.BPMWizAbstractFileSelector //
	///////////////////////////////////////////////////////////////////////
	public int getNextPanel() { return 5; }


	/**
	 * Returns the list of files to which backups should be applied.
	 * @return the list of files to which backups should be applied.
	 */
	public String[] getAbsolutePaths() 
	{
		return fileTable.getAbsolutePaths();
	}

}
