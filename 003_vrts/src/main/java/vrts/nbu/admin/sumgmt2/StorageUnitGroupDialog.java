/*
 * Edits one storage unit group on a master server. The dialog has a name field and two lists:
 * storage units in the group sit above, and the rest sit below. Add and Remove move the selected
 * units between the lists, and Increase/Decrease Priority reorder a single selected member. Each
 * list is backed by an SUListModel: the members model keeps the order items are added and moved
 * in, and the non-members model keeps itself sorted. The one-argument initialize starts a new
 * group with an editable name, and the two-argument form loads an existing group and locks its
 * name. After OK validates, getStorageUnitGroup reads the result back, while the static
 * getUpdatedGroup helpers copy a group with given members taken out.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonUtil;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultLabelValidator;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.resettable.ResettableTextField;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.ServerBannerPanel;
import vrts.nbu.admin.icache.StorageUnitGroup;
import vrts.nbu.admin.icache.StorageUnitInfo;

public class StorageUnitGroupDialog extends CommonBaseDialog implements GroupDialogI, LocalizedConstants
{
	private CommonImageButton addButton_;
	private CommonImageButton decreaseButton_;
	private CommonImageButton removeButton_;
	private CommonImageButton increaseButton_;
	private EventHandler eventHandler_ = new EventHandler();
	private FocusRequestor focusRequestor_ = new FocusRequestor();
	private JList membersList_;
	private JList nonMembersList_;
	private ResettableTextField groupNameTextfield_;
	/**
	 * false keeps members in the order they are added and moved, which is the order
	 * getStorageUnitGroup returns; the non-members model below uses true, so its contents stay
	 * sorted.
	 */
	private SUListModel membersListModel_ = new SUListModel(false);
	private SUListModel nonMembersListModel_ = new SUListModel(true);
	private String masterServerName_;
	
	/**
	 * Rejects a null master server before building anything, since the name feeds both the banner
	 * and every group from getStorageUnitGroup. createMainPanel creates the lists and the text
	 * field that every other instance method uses.
	 */
	public StorageUnitGroupDialog(Frame parent, ActionListener listener, 
								  String masterServer)
	{
		super(parent, listener);
		
		if (masterServer == null)
			throw new IllegalArgumentException("String argument is null");
		
		masterServerName_ = masterServer;
		JPanel buttonPanel = createButtonPanel();
		setHelpTopicInfo("SUGroupMainHelp");
		setLayout(new BorderLayout());
		ServerBannerPanel serverBanner = new ServerBannerPanel(masterServerName_);
		JPanel mainPanel  = new JPanel(new BorderLayout(10, 10));
		mainPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		mainPanel.add(createMainPanel(), BorderLayout.CENTER);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		add(serverBanner, BorderLayout.NORTH);
		add(mainPanel, BorderLayout.CENTER);
		addWindowListener(new DialogListener(this));
		pack();
	}
	
	/**
	 * Both public overloads funnel into the private Object[] version, which accepts String labels
	 * or StorageUnitInfo entries.
	 */
	public static StorageUnitGroup getUpdatedGroup(String[] members, StorageUnitGroup storageUnitGroup)
	{
		return (getUpdatedGroup((Object[]) members, storageUnitGroup));
	}
	
	public static StorageUnitGroup getUpdatedGroup(StorageUnitInfo[] members, StorageUnitGroup storageUnitGroup)
	{
		return (getUpdatedGroup((Object[]) members, storageUnitGroup));
	}
	
	/**
	 * Uses the dialog's current title, which initialize sets to the new or change caption, as the
	 * message title.
	 */
	public boolean displayYesNoMessage(String message)
	{
		return (super.displayYesNoMessage(getTitle(), message));
	}
	
	/**
	 * Builds a new group from the trimmed name and the members in their current list order;
	 * validation happens in okButton_clicked, not here.
	 */
	public StorageUnitGroup getStorageUnitGroup()
	{
		return (new StorageUnitGroup(masterServerName_, groupNameTextfield_.getText().trim(), membersListModel_.getItems()));
	}
	
	/**
	 * Puts every given unit in the non-members list, sorted, and empties the members list.
	 * Selecting row 0 and then clearing leaves nothing selected while the selection model keeps
	 * row 0 as its anchor and lead.
	 */
	public void initialize(StorageUnitInfo[] allStorageUnits)
	{
		setTitle(DG_NEW_STO_UNIT_GROUP);
		membersListModel_.removeAllItems();
		nonMembersListModel_.setItems(allStorageUnits);
		nonMembersList_.setSelectedIndex(0);
		nonMembersList_.clearSelection();
		groupNameTextfield_.setText("");
		groupNameTextfield_.setEditable(true);
		setHelpTopicInfo("SUGroupNewHelp");
	}
	
	/**
	 * A null group falls back to the new-group setup. Otherwise the name becomes read-only, which
	 * DialogListener also checks to send focus to the members list instead of the name field. Row
	 * 0 of getSortedStoUnits fills the members list and row 1 the non-members list.
	 */
	public void initialize(StorageUnitGroup value, StorageUnitInfo[] allStorageUnits)
	{
		if (value == null)
		{
			initialize(allStorageUnits);
			return;
		}
		
		setTitle(DG_CHANGE_STO_UNIT_GROUP);
		groupNameTextfield_.setText(value.getLabel());
		groupNameTextfield_.setEditable(false);
		setHelpTopicInfo("SUGroupChangeHelp");
		StorageUnitInfo[][] sortedStoUnits = value.getSortedStoUnits(allStorageUnits, true);
		membersListModel_.setItems(sortedStoUnits[0]);
		nonMembersListModel_.setItems(sortedStoUnits[1]);
		
		if (membersListModel_.getSize() > 0)
			membersList_.ensureIndexIsVisible(0);
		
		if (nonMembersListModel_.getSize() > 0)
			nonMembersList_.ensureIndexIsVisible(0);
	}
	
	/**
	 * Shows an error and keeps the dialog open when the trimmed name is blank or no unit is in the
	 * group; listeners hear of OK only when both checks pass.
	 */
	public void okButton_clicked()
	{
		if (Util.isBlank(groupNameTextfield_.getText().trim()))
		{
			displayErrorMessage(ERROR_VALID_GROUP_NAME);
			return;
		}
		
		if (membersList_ == null || membersListModel_.getSize() < 1)
		{
			displayErrorMessage(ERROR_NO_SUS_CHOSEN);
			return;
		}
		
		fireOkButtonClicked();
	}
	
	/**
	 * Logs at level -1 through sDebugPrint, which adds the class prefix.
	 */
	protected static void sErrorPrint(String str)
	{
		sDebugPrint(-1, str);
	}
	
	/**
	 * Copies the group's current member names, then removes each given member by name: a String is
	 * used as is, a StorageUnitInfo by its label, nulls are skipped, and other types are logged
	 * and skipped. Vector.remove drops only the first equal name, and names not in the group are
	 * ignored. Example: members {A, B, C} with input [B, null, X] gives a new group {A, C} with
	 * the same master server and label. Null or empty input, or a null group, returns the group
	 * unchanged.
	 */
	private static StorageUnitGroup getUpdatedGroup(Object[] members, StorageUnitGroup storageUnitGroup)
	{
		Debug.doDebug(8);
		
		if (members == null || members.length == 0 || storageUnitGroup == null)
			return (storageUnitGroup);
		
		String[] currentMembers = storageUnitGroup.getMembers();
		// A group with no member array is treated as having zero members.
		int numCurrentMembers = (currentMembers == null) ? 0 : currentMembers.length;
		String masterServerName = storageUnitGroup.getMasterServerName();
		Vector tmpMembersList = new Vector(numCurrentMembers);
		
		for (int i = 0; i < numCurrentMembers; i++)
			tmpMembersList.add(currentMembers[i]);
		
		for (int i = 0; i < members.length; i++)
		{
			if (members[i] == null)
				continue;
			
			String member;
			
			if (members[i] instanceof String)
				member = (String) members[i];
			
			else
				if (members[i] instanceof StorageUnitInfo)
					member = ((StorageUnitInfo) members[i]).getLabel();
			
			else
			{
				sErrorPrint("getUpdatedGroup(): ERROR - invalid object "+members[i]);
				continue;
			}
			
			if (member != null)
				tmpMembersList.remove(member);
		}
		
		String[] memberArray = new String[tmpMembersList.size()];
		memberArray = (String[]) tmpMembersList.toArray(memberArray);
		return (new StorageUnitGroup(masterServerName, storageUnitGroup.getLabel(), memberArray));
	}
	
	private static void sDebugPrint(int dbgLevel, String msg)
	{
		Debug.println(dbgLevel, "SUMGMT2.StorageUnitGroupDialog-> " + msg);
	}
	
	/**
	 * Lays out a two-column GridBag: the name label and field in rows 0 and 1, the members list in
	 * row 3 with the priority buttons beside it in column 2, Add and Remove right-aligned in row
	 * 4, and the non-members label and list in rows 5 and 6. Both lists share one renderer and one
	 * EventHandler, and all four buttons start disabled until resetButtonStates sees a selection.
	 */
	private JPanel createMainPanel()
	{
		JLabel nameLabel = new JLabel(LBc_Storage_unit_group_name);
		groupNameTextfield_ = new ResettableTextField(true);
		groupNameTextfield_.addValidator(new DefaultLabelValidator());
		increaseButton_ = new CommonImageButton(BT_Increase_Priority);
		decreaseButton_ = new CommonImageButton(BT_Decrease_Priority);
		JLabel membersLabel = new JLabel(LBc_Storage_units_in_group);
		JLabel nonMembersLabel = new JLabel(LBc_Storage_units_not_in_group);
		// The up arrow on Add and the down arrow on Remove match the direction units move, since
		// the members list sits above the non-members list.
		addButton_ = new CommonImageButton(vrts.LocalizedConstants.URL_GF_upArrow, vrts.LocalizedConstants.BT_Add);
		removeButton_ = new CommonImageButton(vrts.LocalizedConstants.URL_GF_downArrow, vrts.LocalizedConstants.BT_Remove);
		addButton_.setAlignment(SwingConstants.LEFT);
		removeButton_.setAlignment(SwingConstants.LEFT);
		membersList_ = new JList(membersListModel_);
		nonMembersList_ = new JList(nonMembersListModel_);
		membersList_.setCellRenderer(renderer_);
		nonMembersList_.setCellRenderer(renderer_);
		membersList_.addListSelectionListener(eventHandler_);
		nonMembersList_.addListSelectionListener(eventHandler_);
		addButton_.addActionListener(eventHandler_);
		removeButton_.addActionListener(eventHandler_);
		increaseButton_.addActionListener(eventHandler_);
		decreaseButton_.addActionListener(eventHandler_);
		addButton_.setEnabled(false);
		removeButton_.setEnabled(false);
		increaseButton_.setEnabled(false);
		decreaseButton_.setEnabled(false);
		increaseButton_.setDefaultCapable(false);
		decreaseButton_.setDefaultCapable(false);
		addButton_.setDefaultCapable(false);
		removeButton_.setDefaultCapable(false);
		JPanel topSidePanel = new JPanel(new GridLayout(0, 1, 5, 5));
		topSidePanel.add(increaseButton_);
		topSidePanel.add(decreaseButton_);
		JPanel topBottomPanel = new JPanel(new GridLayout(1, 0, 5, 5));
		topBottomPanel.add(addButton_);
		topBottomPanel.add(removeButton_);
		JScrollPane membersScrollPane = new JScrollPane(membersList_);
		JScrollPane nonMembersScrollPane = new JScrollPane(nonMembersList_);
		membersScrollPane.setPreferredSize(new Dimension(325, 150));
		nonMembersScrollPane.setPreferredSize(new Dimension(325, 150));
		int row = 0;
		Insets insets1 = new Insets(5, 0, 15, 0);
		Insets insets2 = new Insets(5, 0, 0, 0);
		Insets insets3 = new Insets(15, 0, 10, 0);
		Insets insets4 = new Insets(5, 0, 0, 5);
		JPanel mainPanel = new JPanel(new GridBagLayout());
		GUIHelper.addTo(mainPanel, nameLabel, 0, row, insets2, GridBagConstraints.HORIZONTAL, 1);
		GUIHelper.addTo(mainPanel, groupNameTextfield_, 0, ++row, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, insets1, 0.0, 0.0, 2, 1);
		++row;
		GUIHelper.addTo(mainPanel, membersLabel, 0, row, insets2, GridBagConstraints.NONE);
		++row;
		GUIHelper.addTo(mainPanel, membersScrollPane, 0, row, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets4, 1.0, 1.0, 2, 1);
		GUIHelper.addTo(mainPanel, topSidePanel, 2, row, insets2, GridBagConstraints.NONE);
		++row;
		GUIHelper.addTo(mainPanel, topBottomPanel, 0, row, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, insets3, 0.0, 0.0, 2, 1);
		++row;
		GUIHelper.addTo(mainPanel, nonMembersLabel, 0, row, insets2, GridBagConstraints.NONE);
		++row;
		GUIHelper.addTo(mainPanel, nonMembersScrollPane, 0, row, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets2, 1.0, 1.0, 2, 1);
		return (mainPanel);
	}
	
	/**
	 * Derives all four button states from the current selections. Remove needs at least one
	 * selected member; the priority buttons need exactly one, with Increase off at the top row and
	 * Decrease off at the last. Example: three members with row 2 selected enables Increase and
	 * disables Decrease. Add needs at least one selected non-member.
	 */
	private void resetButtonStates()
	{
		int indices[] = membersList_.getSelectedIndices();
		boolean someEnabled = (indices != null && indices.length > 0);
		removeButton_.setEnabled(someEnabled);
		boolean addEnabled = someEnabled && indices.length == 1;
		
		if (!addEnabled)
		{
			increaseButton_.setEnabled(false);
			decreaseButton_.setEnabled(false);
		}
		
		else
		{
			increaseButton_.setEnabled(indices[0] != 0);
			decreaseButton_.setEnabled(indices[0] != (membersListModel_.getSize() - 1));
		}
		
		Object[] values = nonMembersList_.getSelectedValues();
		addButton_.setEnabled(values != null && values.length > 0);
	}
	
	/**
	 * Handles clicks on all four buttons and selection changes in both lists, ending each path
	 * with resetButtonStates so the buttons match the new selections.
	 */
	class EventHandler implements ListSelectionListener, ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			
			if (source == addButton_)
			{
				// Selected non-members are appended below the existing members because the members
				// model does not sort.
				Object[] values = nonMembersList_.getSelectedValues();
				nonMembersListModel_.removeItems(values);
				nonMembersList_.clearSelection();
				int numItemsBefore = membersListModel_.getSize();
				membersListModel_.addItems(values);
				int numItemsAfter = membersListModel_.getSize();
				
				// When the members list goes from empty to filled, selecting and clearing row 0
				// leaves no member selected but gives the selection model a starting row, as
				// initialize does.
				if (numItemsBefore == 0 && numItemsAfter != 0)
				{
					membersList_.setSelectedIndex(0);
					membersList_.clearSelection();
				}
			}
			
			else
				if (source == removeButton_)
			{
				Object[] values = membersList_.getSelectedValues();
				membersListModel_.removeItems(values);
				membersList_.clearSelection();
				// The non-member selection indices are saved before the removed members are sorted
				// back in, and they are re-applied afterward by position.
				int[] selectedIndices = nonMembersList_.getSelectedIndices();
				int numItemsBefore = nonMembersListModel_.getSize();
				nonMembersListModel_.addItems(values);
				
				if (selectedIndices != null && selectedIndices.length > 0)
					nonMembersList_.setSelectedIndices(selectedIndices);
				
				else
					if (numItemsBefore == 0 && nonMembersListModel_.getSize() != 0)
				{
					nonMembersList_.setSelectedIndex(0);
					nonMembersList_.clearSelection();
				}
			}
			
			else
				if (source == increaseButton_ || source == decreaseButton_)
			{
				// Moves the single selected member and reselects it at its new row, so repeated
				// clicks keep moving the same unit; moveUp returns -1 for a null or unknown value,
				// and that case leaves the selection alone.
				Object value = membersList_.getSelectedValue();
				int newIndex;
				
				if (source == increaseButton_)
					newIndex = membersListModel_.moveUp(value);
				
				else
					newIndex = membersListModel_.moveDown(value);
				
				if (newIndex >= 0)
					membersList_.setSelectedIndex(newIndex);
			}
			
			resetButtonStates();
		}
		
		public void valueChanged(ListSelectionEvent e)
		{
			Object source = e.getSource();
			
			if (source == membersList_ || source == nonMembersList_)
			{
				resetButtonStates();
				Object[] values = nonMembersList_.getSelectedValues();
				addButton_.setEnabled(values != null && values.length > 0);
			}
		}
	}
	
	/**
	 * Stores which component should get focus, 0 for the name field and 1 for the members list,
	 * and hands itself to CommonUtil.invokeLater; run reads the stored key, so a second request
	 * before it runs replaces the first, and any other key does nothing.
	 */
	class FocusRequestor implements Runnable
	{
		private int propertyKey_;
		
		public void requestFocus(int keyForComponentThatGetsFocus)
		{
			propertyKey_ = keyForComponentThatGetsFocus;
			CommonUtil.invokeLater(this);
		}
		
		public void run()
		{
			switch (propertyKey_)
			{
				case 0:
					groupNameTextfield_.requestFocus();
					break;
					
				case 1:
					membersList_.requestFocus();
					break;
			}
		}
	}
	
	/**
	 * On each activation of the visible dialog, makes OK the default button and then requests
	 * focus for the name field when it is editable, or for the members list when it is not.
	 */
	static class DialogListener extends WindowAdapter
	{
		private final StorageUnitGroupDialog dialog;
		
		DialogListener(StorageUnitGroupDialog dialog)
		{
			this.dialog = dialog;
		}
		
		public void windowActivated(WindowEvent e)
		{
			if (dialog.isVisible())
			{
				dialog.getButton("OK").requestFocus();
				dialog.setDefaultButton(dialog.getButton("OK"));
				int whichComponentGetsFocus;
				
				if (dialog.groupNameTextfield_.isEditable())
					whichComponentGetsFocus = 0;
				
				else
					whichComponentGetsFocus = 1;
				
				dialog.focusRequestor_.requestFocus(whichComponentGetsFocus);
			}
		}
	}
	
	/**
	 * One static renderer is shared by both lists and every dialog; it casts each non-null value
	 * to StorageUnitInfo and shows that unit's label and small icon.
	 */
	private static final ListCellRenderer renderer_ = new DefaultListCellRenderer()
	{
		public Component getListCellRendererComponent(JList list, Object value,
													  int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
																	   isSelected, cellHasFocus);
			
			if (value != null)
			{
				StorageUnitInfo su = (StorageUnitInfo) value;
				label.setText(su.getLabel());
				setIcon(su.getSmallImageIcon());
			}
			
			return label;
		}
	};
	
	/**
	 * Vector-backed list model: with alphabetize set it inserts through
	 * VectorSorter.addSortedElement, otherwise it appends, and moveUp and moveDown let the
	 * unsorted members list be reordered.
	 */
	static class SUListModel extends AbstractListModel
	{
		private boolean alphabetize_;
		private VectorSorter sorter_;
		private Vector items_;
		
		public SUListModel(boolean alphabetize)
		{
			sorter_     = new VectorSorter();
			items_      = new Vector(200);
			alphabetize_ = alphabetize;
		}
		
		public void addItems(Object[] items)
		{
			if (items == null || items.length == 0)
				return;
			
			int numItemsBefore = items_.size();
			
			for (int idx = 0; idx < items.length; idx++)
				if (alphabetize_)
					VectorSorter.addSortedElement(items_, items[idx], true);
			
			else
				items_.add(items[idx]);
			
			// Sorted inserts can land anywhere, so the prior rows are reported changed and the new
			// count as added at the end. Example: 3 items plus 2 added fires changed 0..2, added 3..4.
			if (numItemsBefore > 0)
				fireContentsChanged(this, 0, numItemsBefore - 1);
			
			fireIntervalAdded(this, numItemsBefore, items_.size() - 1);
		}
		
		public Object getElementAt(int index)
		{
			// Returns null instead of throwing when the index is at or past the end.
			return ((items_.size() > 0 && (index < items_.size())) ? items_.get(index) : null);
		}
		
		/**
		 * toArray into a StorageUnitInfo array throws ArrayStoreException if any stored item is of
		 * another type.
		 */
		public StorageUnitInfo[] getItems()
		{
			StorageUnitInfo[] items = new StorageUnitInfo[items_.size()];
			return ((StorageUnitInfo[]) items_.toArray(items));
		}
		
		public int getSize()
		{
			return (items_.size());
		}
		
		/**
		 * Swaps the object with the row below and reports both rows changed; at the last row
		 * nothing moves and the same index comes back. Example: with four items, the one at 1
		 * moves to 2 and rows 1 to 2 are fired changed.
		 */
		public int moveDown(Object obj)
		{
			if (obj == null)
				return (-1);
			
			int i = items_.indexOf(obj);
			int newIndex = i;
			
			if (i < items_.size() - 1)
			{
				newIndex = i + 1;
				items_.remove(i);
				items_.insertElementAt(obj, newIndex);
				fireContentsChanged(this, i, newIndex);
			}
			
			return (newIndex);
		}
		
		/**
		 * Mirror of moveDown: the object moves one row up unless it is first, and -1 comes back
		 * when it is null or not found.
		 */
		public int moveUp(Object obj)
		{
			if (obj == null)
				return (-1);
			
			int oldIndex = items_.indexOf(obj);
			int newIndex = oldIndex;
			
			if (oldIndex > 0)
			{
				newIndex = oldIndex - 1;
				items_.remove(oldIndex);
				items_.insertElementAt(obj, newIndex);
				fireContentsChanged(this, newIndex, oldIndex);
			}
			
			return (newIndex);
		}
		
		/**
		 * Removes the first equal entry for each given item, then reports the whole prior range,
		 * rows 0 to the old last row, as removed.
		 */
		public void removeItems(Object[] items)
		{
			if (items == null || items.length == 0)
				return;
			
			int numItemsBefore = items_.size();
			
			for (int idx = 0; idx < items.length; idx++)
				items_.remove(items[idx]);
			
			fireIntervalRemoved(this, 0, Math.max(0, numItemsBefore - 1));
		}
		
		/**
		 * Replaces the contents; addItems then sorts or appends according to the model's mode.
		 */
		public void setItems(Object[] items)
		{
			removeAllItems();
			addItems(items);
		}
		
		public void removeAllItems()
		{
			int numItemsBefore = items_.size();
			
			if (numItemsBefore > 0)
			{
				items_.removeAllElements();
				fireIntervalRemoved(this, 0, numItemsBefore - 1);
			}
		}
	}
}
