/*
 * Presents a confirmation dialog that lists the labels of storage units or storage unit groups
 * about to be deleted, under a master-server banner and a mode-specific heading. One of the three
 * initialize overloads must be called before use: each sets mode_ and then calls init, which sets
 * the title and banner, packs the dialog and fills the names area and item vector. Clicking OK
 * only notifies listeners, which then read the kept items back through getSelectedItems or, when
 * removing units from a group, getStorageUnitGroup. A window listener sends focus to the OK button
 * whenever this dialog is activated.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.ServerBannerPanel;
import vrts.nbu.admin.common.StorageUnitConstants;
import vrts.nbu.admin.icache.StorageUnitDataI;
import vrts.nbu.admin.icache.StorageUnitGroup;
import vrts.nbu.admin.icache.StorageUnitInfo;

/**
 *  Delete storage units, storage units from group or groups.
 */
class DeleteSUItemDialog extends CommonBaseDialog
						 implements LocalizedConstants, StorageUnitConstants,
						 			GroupDialogI
{
	private static final String[] TITLES = new String [3];

	/**
	 * Mode values double as indexes into TITLES, so they must stay 0 to 2, matching its length of
	 * three.
	 */
	private static final int DELETING_SUs	        	= 0;
	private static final int DELETING_SUs_FROM_GROUP	= 1;
	private static final int DELETING_GROUPS	        = 2;

	private JTextArea		namesTextArea_			= null;
	private JScrollPane		namesScrollPane_		= null;

	private int				mode_;
	private JPanel			buttonPanel_	        = null;
	private CommonLabel		mainText_	            = null;
	private ServerBannerPanel	masterServerPanel_		= null;
	private Vector 			storageUnitDataItems_	= null;
	private StorageUnitGroup	suGroup_			= null;
	
/**
 * If copying a title throws, the exception is printed to the debug stream and that entry and any
 * later ones stay null.
 */
static
    {
    	try
    	{
			TITLES[DELETING_SUs] = DG_DELETE;
			TITLES[DELETING_SUs_FROM_GROUP] = DG_DELETE_SU_FROM_GROUP;
			TITLES[DELETING_GROUPS] = DG_DELETE_GROUPS;
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace (Debug.out);
    	}
    }

	public DeleteSUItemDialog (Frame parent, ActionListener listener)
	{
		super (parent, listener);
		
		masterServerPanel_ = new ServerBannerPanel ();
		
		mainText_ =	new CommonLabel ("");

		namesTextArea_ = new JTextArea ("", 5, 30);
		namesTextArea_.setEditable (false);
		namesTextArea_.setFocusable(false);
		
		namesScrollPane_ = new JScrollPane (namesTextArea_);
		namesScrollPane_.setPreferredSize (new Dimension (300, 200));
		namesScrollPane_.setRequestFocusEnabled(false);
		
		buttonPanel_ = createButtonPanel(false, false);
		buttonPanel_.setBorder (new EmptyBorder (0, 8, 0, 8));
		
		setDefaultButton(getButton("OK"));
		
		JPanel messagePanel = new JPanel (new BorderLayout (0, 8));
		messagePanel.setBorder (new EmptyBorder (8, 8, 8, 8));
		
		messagePanel.add (mainText_,         BorderLayout.NORTH);
		messagePanel.add (namesScrollPane_,  BorderLayout.CENTER);
		messagePanel.add (buttonPanel_,      BorderLayout.SOUTH);
		

		setLayout (new BorderLayout ());

		add (masterServerPanel_, BorderLayout.NORTH);
		add (messagePanel,       BorderLayout.CENTER);

		addWindowListener(new SymWindow(this));
	}

	/**
	 * Display a YES/NO confirmation message.
		 * 
		 * @param msg Confirmation message
	 * @return true for YES, false otherwise
	 */
	public boolean displayYesNoMessage (String msg)
	{
		return super.displayYesNoMessage (getTitle(), msg);
	}



	/**
	 * Returns every non-null item kept by setStorageUnitDataItems, not a user choice, or null
	 * before any initialize call. The array's runtime type follows the mode: StorageUnitGroup[]
	 * for group deletion, StorageUnitInfo[] otherwise.
	 */
	public Object[] getSelectedItems ()
	{
		if (storageUnitDataItems_ == null)
			return null;
			
		int len = storageUnitDataItems_.size();
		Object[] items;
		
		if (mode_ == DELETING_GROUPS)
			items = new StorageUnitGroup[len];
		else
			items = new StorageUnitInfo[len];
			
		for (int i = 0; i < len; i++)
			items[i] = (StorageUnitDataI) storageUnitDataItems_.get (i);

		return items;
	}



	public StorageUnitGroup getStorageUnitGroup()
	{
		// Precondition: the mode is not DELETING_GROUPS, since the cast to StorageUnitInfo[] only
		// holds for the array built in the other two modes.
		return StorageUnitGroupDialog.getUpdatedGroup(
					(StorageUnitInfo[]) getSelectedItems(), suGroup_);
	}




	/// SU and SU groups to delete mode methods -------------------------------

	/** Get ready for deleting storage units from master server.
	  */
	public void initialize (String masterServer, StorageUnitInfo[] suInfo)
	{
		mode_ = DELETING_SUs;
		init (masterServer, suInfo, (StorageUnitGroup) null);
	}


	public void initialize (String masterServer, StorageUnitInfo[] suInfo,
													StorageUnitGroup group)
	{
		// A null group falls back to plain storage unit deletion mode.
		if (group == null)
		{
			initialize (masterServer, suInfo);
			return;
		}

		mode_ = DELETING_SUs_FROM_GROUP;
		init (masterServer, suInfo, group);
	}


	/** Get ready for deleting storage unit groups from master server.
	  */
	public void initialize (String masterServer, StorageUnitGroup[] suInfo)
	{
		// The parameter named suInfo holds groups here.
		mode_ = DELETING_GROUPS;
		init (masterServer, suInfo, (StorageUnitGroup) null);
	}





	/// Extended CommonBaseInfo methods ---------------------------------------


	public void setWaitCursor (boolean b)
	{
		// The names area and its scroll pane get the cursor as well, so the wait cursor also shows
		// over them.
		super.setWaitCursor (b);

		if (b)
		{
			namesTextArea_.setCursor (BaseDialog.WAIT_CURSOR);
			namesScrollPane_.setCursor (BaseDialog.WAIT_CURSOR);
		}
		else
		{
			namesTextArea_.setCursor (BaseDialog.DEFAULT_CURSOR);
			namesScrollPane_.setCursor (BaseDialog.DEFAULT_CURSOR);
		}
	}








    /// Auxiliary real initialization method ---------------------------------

	private void init (String master, StorageUnitDataI[] items,
													StorageUnitGroup group)
	{
		String banner = null;
		suGroup_ = group;
		
		// mode_ must already be set by the calling initialize overload, as both title and banner
		// depend on it.
		setTitle (TITLES[mode_]);

		masterServerPanel_.setMasterServerName (master);
		
		switch (mode_)
		{
			case DELETING_SUs :
				banner = LB_Delete_Storage_Units;
				break;
				
			case DELETING_SUs_FROM_GROUP :
				// group is non-null here because the group overload redirects a null group to
				// DELETING_SUs.
				banner = Util.format (FMT_Storage_Units_From_Group,
								 group.getLabel());
				break;
				
			case DELETING_GROUPS :
				banner = LB_Delete_Storage_Unit_Groups;
				break;
		}
		
		mainText_.setText (banner);
		namesTextArea_.setText("");

    	// resize the dialog
    	pack();
		
		// Packing happens with the names area empty; the scroll pane's fixed 300x200 preferred
		// size keeps the dialog size independent of the list filled in here.
		setStorageUnitDataItems(items);
	}






    /// OK button action ------------------------------------------------------

	public void okButton_clicked()
	{
		// Nothing is deleted or closed here; registered listeners do the work.
		fireOkButtonClicked();
	}




	/// Auxiliary private methods ---------------------------------------------

	/*
		Mutator method for the names text area.
	  */
	private void setStorageUnitDataItems (StorageUnitDataI[] items)
	{
		String labels = "";
		// Precondition: items is non-null, as its length is read directly.
		storageUnitDataItems_ = new Vector (items.length);
		
		
		int index = 0;
		
		// The first loop stops at the first non-null item and adds its label with no newline; the
		// second loop resumes after it and prefixes each further label with a newline. Example:
		// {null, A, null, B} gives first index 1 and "A", then "\nB", so the text is "A\nB" and
		// the vector holds A and B. If every entry is null, the second loop starts past the end
		// and the text stays empty.
		for ( ; index < items.length; index++)
			if (items[index] != null)
			{ 
				labels += items[index].getLabel ();
				storageUnitDataItems_.add (items[index]);
				break;
			}

		for (++index; index < items.length; index++)
			if (items[index] != null)
			{
				labels += "\n" + items[index].getLabel ();
				storageUnitDataItems_.add (items[index]);
			}
		
		namesTextArea_.setText (labels);
	}


	// Gives the inner window listener access to the inherited focus request
	private void requestSuperFocus (String name)
	{
		super.requestFocus (name);
	}
	
	
	
	

	/// Inner classes ---------------------------------------------------------
	
	static class SymWindow extends WindowAdapter
	{
		private final DeleteSUItemDialog dialog;

		SymWindow(DeleteSUItemDialog dialogIn)
		{
			dialog = dialogIn;
		}
		public void windowActivated(WindowEvent event)
		{
			Object object = event.getSource();
			// Only activation of this dialog itself, not of another window, moves focus to the
			// component named "OK".
			if (object == dialog)
				dialog.requestSuperFocus("OK");
		}
	}
}
