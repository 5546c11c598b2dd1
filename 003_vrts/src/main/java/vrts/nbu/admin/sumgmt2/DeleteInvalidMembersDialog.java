package vrts.nbu.admin.sumgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.TableDialog;
import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.StorageUnitGroup;

/**
 *  Dialog for deleting storage units that are part of this storage unit group
 *  but don't exist anymore.
 */
class DeleteInvalidMembersDialog extends TableDialog
								 implements GroupDialogI, LocalizedConstants
{
	private StorageUnitGroup	origGroup_	= null;


	/**
	 * Constructor
	 * @param parent Parent frame.
	 * @param listener Action listener for button events
	 */
	public DeleteInvalidMembersDialog (Frame parent, ActionListener listener)
	{
		 super (parent,
				DG_APPLICATION_TITLE,
				TableDialog.DEFAULT_IMAGE,
				FMT_Invalid_SU_Group,
				new String[] { CH_Non_Existent_SUs },
				true, listener, true);
		
		setColumnHeaderAlignment (0, 1);
		setAutoAdjust(true);
	}





	/**
	 * Display a YES/NO confirmation message. 
  	 * Message appears on top of instance of this dialog unless
     * this dialog is not visible. This method blocks application
     * execution, returning true when YES is pressed and false otherwise.
     * 
     * @param msg Confirmation message
	 * @return true for YES, false otherwise
	 */
	public boolean displayYesNoMessage (String msg)
	{
		return super.displayYesNoMessage (getTitle(), msg);
	}





	/**
	 * Returns the StorageUnitGroup object with the proper members
	 * as selected in this dialog.
	 */
	public StorageUnitGroup getStorageUnitGroup ()
	{
		return StorageUnitGroupDialog.getUpdatedGroup (getSelectedMembers(),
													   origGroup_);
	}
	
	
	
	

	/**
	 * Set the group to be affected, together with the new (invalid) members.
	 */
	public void initialize (StorageUnitGroup suGroup, Vector invalidGroups)
	{
		origGroup_ = suGroup;
		
		if (origGroup_ != null)
			setText (Util.format (FMT_Invalid_SU_Group, suGroup.getLabel()));
		else
		{
			// With no group the message is cleared, yet the null group is still kept and later
			// handed to getUpdatedGroup.
			errorPrint ("initialize(): ERROR - null suGroup argument");
			setText ("");
		}
		
		// Rows are cleared first so a reused dialog lists only the members passed in this call.
		removeRows ();
		
		// A null vector is treated as an empty list, leaving the table with no rows.
		int len = (invalidGroups == null) ? 0 : invalidGroups.size();
		
		for (int i = 0; i < len; i++)
		{
			addRow (invalidGroups.get(i));
		}



		// select all rows
		selectAllRows ();
	}







	// Ok button clicked handler. The dialog is cancelled instead if
	// no row is selected
	protected void okButton_clicked()
	{
			int[] indices = getSelectedRowIndices();
			
			// With nothing selected there is nothing to delete, so OK acts as Cancel and the
			// listener never sees OK with an empty selection.
			if (indices == null || indices.length == 0)
			{
				cancelButton_clicked();
				return;
			}
			
		super.okButton_clicked();
	}









	/// Auxiliary methods -----------------------------------------------------
    private String[] getSelectedMembers ()
    {
			int[] indices = getSelectedRowIndices();
			String name;
			
			Vector selected = new Vector (indices.length);
			
			for (int i = 0; i < indices.length; i++)
			{
				try
				{
					// Column 0 holds the member name. A row that cannot be read is logged and
					// skipped, so one bad row does not stop the rest.
					name = (String) dialogTable.getValueAt (indices[i], 0);
				}
				catch (InvalidRowColumnException ex)
				{
					ex.printStackTrace (Debug.out);
					continue;
				}
				
				// Blank names are dropped, so only real member names reach getUpdatedGroup.
				if (!Util.isBlank (name))
					selected.add (name);
			}

		return (String[]) selected.toArray (new String[selected.size()]);
	}
}
