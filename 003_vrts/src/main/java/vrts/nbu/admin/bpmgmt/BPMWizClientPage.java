package vrts.nbu.admin.bpmgmt;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.ExtendedItemEvent;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.HardwareOSList;

/**
 * Wizard page for adding client names to the new class.
 *
 *
 */
public class BPMWizClientPage extends BackupPoliciesWizardPage 
implements BackupPolicyDialogConstants
{
	private EditClientDialog addClientDialog = null;
	private EditClientDialog changeClientDialog = null;
	TableManager clientTable = null;
	private ClientCollection list = null;

	// Buttons needing control during dynamic construction
	private CommonImageButton addButton;
	private CommonImageButton changeButton;
	private CommonImageButton deleteButton;


	public BPMWizClientPage(BackupPoliciesWizard wizard)
	{
		super(2, wizard);
		
		int maxLabelWidth = getPreferredTextWidth(); 
		int y = addHeader(LocalizedString.WIZ_CLIENT_HEADER, LocalizedString.WIZ_CLIENT_SUB_HEADER);

		
		// Default margin for all components
		Insets insets = new Insets(0, 0, 0, 0); 
		insets.top = 10; insets.bottom = 0; insets.left = insets.right = 10;


		// Create a left aligned label
		MultilineLabel label1 = new MultilineLabel(LocalizedString.WIZ_CLIENT_P1);
		label1.setSize(maxLabelWidth, 1);
		addTo(this, label1, 0, y++, 1, 1, 0, 0,
			  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			  insets, 0);
		insets.top = 15;
		insets.bottom = 0; // We'll let the table provide that.
		MultilineLabel label2 = new MultilineLabel(LocalizedString.WIZ_CLIENT_P2);
		label2.setSize(maxLabelWidth, 1);
		addTo(this, label2, 0, y++, 1, 1, 0, 0,
			  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			  insets, 0);
		insets.bottom = 20; // We'll always reset after a table.
		
		// Create the client table
		try
		{
			clientTable = new TableManager(new DialogClientListColumnModel(), true);
			CommonTable table = clientTable.getTable();

			// Set the alignment of each column header
			int numCols = table.getColumnCount();
			for( int j = 0; j < numCols; j++ )
				table.setColumnHeaderAlignment( j, 1, 5 );
			
			// Add selection listener to change and delete buttons
			clientTable.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e)
					{processTableSelectionEvent(e);}});


			// Add in the table. Note that table resizes vertically when window
			// is resized. Add the buttons to the Table
			CommonImageButton imageButtons[] = createButtons(clientTable);
			addTo(this, clientTable, imageButtons, 0, y++, 1, 1, 5, 5, GridBagConstraints.SOUTHWEST,
				  GridBagConstraints.BOTH, insets);
		} 
		catch (Exception ex) 
		{	
			// Serious problem. Like out of resources
		}
	}


	public void addNotify()
	{
		// The client dialogs exist only after this runs. initializePage, resetPage and the button
		// actions all use them, so they must not be called before the page is added.
		super.addNotify();
		
		// Now dependent upon fields from the wizard
		addClientDialog = EditClientDialog.getWizardAddClientDialog(wizard);
		addClientDialog.setResizable(false);
		changeClientDialog = EditClientDialog.getWizardChangeClientDialog(wizard);
		changeClientDialog.setResizable(false);
		
		// Set up action listeners
		addClientDialog.addActionListener(new ButtonAdapter() {
				public void buttonClicked( ActionEvent e )
					{processAddClientResults();}
			});
		changeClientDialog.addActionListener(new ButtonAdapter() {
				public void buttonClicked( ActionEvent e )
					{processChangeClientResults();}
			});
	}
	
	ClientNode[] getClients()
	{
		// list is null before initializePage or resetPage and after cleanupPage, so this may only
		// be called while the page is initialized.
		return ClientNode.castNodeArray(list.getChildren());
	}

	/**
	 * Clear the Table and start a new client list
	 */
	private void doInitialization()
	{
		// Replacing list drops every client from an earlier pass through the wizard. Only the add
		// dialog's name is cleared.
		clientTable.removeAllRows();
		
		// Create a new container to hold the new clients
		list = new ClientCollection(); 
		
		// Reinitialize the client dialogs
		addClientDialog.setClientName("");
	}

	void initializePage(String serverName, ClassCollection newClasses)
	{
		// Must come first: it builds the new client list before the hardware/OS list is handed to
		// both dialogs.
		doInitialization();
		setHardwareOSList(newClasses.getHardwareOSList());
	}

	void resetPage(String serverName)
	{
		doInitialization();
	}
	
	void cleanupPage()
	{
		// The dialogs are kept. Only the list and the table rows are released until the next
		// initializePage or resetPage.
		list = null;
		clientTable.removeAllRows();
	}

	/**
	 * Initializes the client dialogs, based upon the master server hardware OS list.
	 */
	private void setHardwareOSList(HardwareOSList hwOSLst)
	{
		addClientDialog.setHardwareOSList(hwOSLst);
		changeClientDialog.setHardwareOSList(hwOSLst);
	}
	

	private void processTableSelectionEvent(ItemEvent ie)
	{
		// Open the change dialog for events with ID 702
		if ((ie.getID() == ExtendedItemEvent.ITEM_DOUBLE_CLICKED) ) 
		 {
			changeAction();
		 }  
    }

	//  Local command action handlers
	// -------------------------------------------------------------------------------

	// Create list of buttons for creation
	private CommonImageButton[] createButtons(TableManager tableMgr)
	{
		addButton = createAddButton(tableMgr, new ButtonAdapter() {
			public void buttonClicked(ActionEvent e) {addAction();}
	 	});

		changeButton = createChangeButton(tableMgr, new ButtonAdapter()
		{
			public void buttonClicked(ActionEvent e) {changeAction();}
		});

		deleteButton = createDeleteButton(tableMgr, new ButtonAdapter()
		{
			public void buttonClicked(ActionEvent e) {deleteAction();}
		});

		// Save the buttons in an array
		CommonImageButton[] buttons = new CommonImageButton[3];
		buttons[0] = addButton;
		buttons[1] = changeButton;
		buttons[2] = deleteButton;

		return buttons;
	}  // end createButtons()


	/**
	 * Presents the "Add Client" dialog
	 */	
	private void addAction()
	{
		addClientDialog.setTitle(Util.format(LocalizedString.ADD_CLIENT_TITLE, 
										new String[]{wizard.getClassName()}));
		addClientDialog.setVisible(true);
	}


	/**
	 * Sets the client dialog to the currently selected client's values and
	 * presents the "Change Client" dialog
	 */
	private void changeAction()
	{
		// Only a single selected client can be changed.
		Object objs[] = clientTable.getSelectedObjects();
		// With no selection or with several rows selected, nothing happens.
		if (objs.length == 1)
		{
			changeClientDialog.setTitle(Util.format(LocalizedString.CHANGE_CLIENT_TITLE, 
									new String[]{wizard.getClassName()}));
			ClientNode node = (ClientNode) objs[0];
			changeClientDialog.setClientName(node.toString());
			changeClientDialog.setSelectedHardwareOS(node.getHardware(), node.getOS());
			changeClientDialog.setVisible(true);
		}
	}


	/**
	 * Remove selected client from both the master and from the wizard's counts container
	 */
	private void deleteAction()
	{
		Object objs[] = clientTable.getSelectedObjects();
		// objs is a snapshot taken before any row is removed, so removing rows inside the loop
		// does not disturb the iteration.
		for (int i = 0; i < objs.length; i++)
		{
			ClientNode node = (ClientNode) objs[i];
			node.removeFromParent();
			clientTable.removeRow(node);
			
			// make sure the client no longer consumes a wizard client limit
			wizard.clientCounter.deleteClient(node.toString());
		}
	}


	private void processAddClientResults()
	{
		int result = addClientDialog.getResult();
		
		// Results 0 (OK) and 3 (apply) add the client; any other just closes the dialog
		if (result == 0 || result == 3)
		{
            // Set the wait cursor while validating
			Cursor saveCursor = addClientDialog.getCursor();		
			addClientDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try
			{
				// Throws NodeNameException before anything is added, so an invalid name leaves the
				// list and the table unchanged and the dialog open.
				addClientDialog.validateClientName(list, wizard.clientCounter);
				String clientName = addClientDialog.getClientName().trim();
				ClientNode node = new ClientNode(clientName);
				
				// Add the extra HW data
				node.setHardware(addClientDialog.getHardware());
				node.setOS(addClientDialog.getOS());
				// The node goes into list before the table, so getClients already includes it.
				node.addToParent(list, null);  // Add to the master list

				// Refresh add client dialog to blank
				clientTable.addLastRow(node);
				// Clearing the name lets Apply be pressed again for the next client.
				addClientDialog.setClientName("");
				
				// OK means no secondary requests
				if (result == 0)
				{
					addClientDialog.setVisible(false);
					clientTable.getTable().repaint();
				}
				else  // Apply: Keep the dialog active
				{
					addClientDialog.requestClientNameFocus();
				}
				
			}
			catch (NodeNameException nne)
			{
				wizard.showErrorMessage(addClientDialog, nne.getMessage());
			}

			// Restore cursor
			addClientDialog.setCursor(saveCursor);
		}
		else
		{
			addClientDialog.setVisible(false);
			clientTable.getTable().repaint();
		}
	}


	private void processChangeClientResults()
	{
		// Only result 0 applies the change. Every other result closes the dialog without touching
		// the node.
		if (changeClientDialog.getResult() == 0)
		{

			// Change this client in the table to match what's in the dialog
			Object objs[] = clientTable.getSelectedObjects();
			// The first selected row is changed. changeAction opens this dialog only when exactly
			// one row is selected.
			ClientNode node = (ClientNode) objs[0];	
	
			// Set the wait cursor while validating
			Cursor saveCursor = changeClientDialog.getCursor();		
			changeClientDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			try
			{
				// On failure the node keeps its old name, hardware and OS, and the dialog stays
				// open for correction.
				changeClientDialog.validateClientName(list, node, wizard.clientCounter);
				node.setNodeString(changeClientDialog.getClientName().trim());
				// Add the extra HW/OS data
				node.setHardware(changeClientDialog.getHardware());
				node.setOS(changeClientDialog.getOS());
				// Fired after all fields are set, so listeners see the complete new state at once.
				node.fireNodeChanged();  // Notify listeners of the change
				changeClientDialog.setVisible(false);
			}
			catch (NodeNameException nne)
			{
				wizard.showErrorMessage(changeClientDialog, nne.getMessage());
			}
			
			// Restore cursor
			changeClientDialog.setCursor(saveCursor);
		}
		else
			changeClientDialog.setVisible(false);
	}


	public int getNextPanel()
	{
		// The file page always follows the client page.
		return wizard.getFilePageIndex();
	}

} // end BPMWizClientPage class
