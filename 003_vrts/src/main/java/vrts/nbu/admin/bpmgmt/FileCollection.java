/*
 * Tree node standing for a policy's backup selections; it supplies the node's images and icons and
 * hands its operations to the manager. New adds a backup selection to this collection, Change
 * opens the policy dialog on this node's tab, and Refresh reloads the whole policy node. The
 * static operation set holding New, Change and Refresh is shared by all instances.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;

/**
 * The backup selections of a policy (its "Files" node), in the order they are backed up.
 */
public class FileCollection extends BackupPolicyTabPanelNode
	implements FileDisplayData
{
	static Image smallImage = Util.getImage(URLs.FILES_16);
	static Image largeImage = Util.getImage(URLs.FILES_32);
	static Icon icon = new ImageIcon(smallImage);
	static Icon largeIcon = new ImageIcon(largeImage);
	/**
	 * Built from the small image on first use by getDisabledIcon, then reused by all instances.
	 */
	private static Icon disabledIcon = null;

	public FileCollection()
	{
		super(LocalizedString.TREE_HEADER_FILES);
		// operations is declared further down, but all static fields and the static block run at
		// class initialization, before any constructor, so the set is already filled here.
		setOperationSet(operations);
	}

	public Image getSmallImage()
	{
		return smallImage;
	}

	public Image getLargeImage()
	{
		return largeImage;
	}

	public Icon getSmallIcon()
	{
		return isEnabled() ? icon : getDisabledIcon();
	}

	public Icon getLargeIcon()
	{
		return largeIcon;
	}

	static Icon getDisabledIcon()
	{
		if (disabledIcon == null) {
			disabledIcon = createDisabledIcon(smallImage);
		}
		return disabledIcon;
	}

	public void updateDisplay(BackupPoliciesDisplayPanel panel, BackupPoliciesManager manager)
	{
		panel.update(this);
	}

	public String getDisplayTitle(int count)
	{
		// The localized pattern receives the row count as its first argument and the policy name
		// as its second.
		return format(LocalizedString.CLASS_FILES_TABLE_TITLE, new Object[] { new Integer(count), getClassName() });
	}

	public void editClass(EditClassDialog dialog)
	{
		dialog.show(this);
	}

	EditClassTabPanel getTabPanel(EditClassDialog dialog)
	{
		return dialog.getTabPanel(this);
	}

	/** New backup selection, added at the end of the list. */
	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.addNewChildNode(this, view);
	}

	/** Opens the policy on its Files tab. */
	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		manager.changeClass(getClassNode(), this, view);
	}

	public void refresh(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		// Refreshes the whole policy node, not only this collection.
		manager.refreshNode(getClassNode(), view);
	}

	private static final BackupPolicyOperationSet operations = new BackupPolicyOperationSet();
	static {
		operations.setOperation(OperationKey.NEW, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.CHANGE, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.REFRESH, new BackupPolicyOperation(false));
		operations.setTooltip(OperationKey.NEW, LocalizedString.TOOLTIP_NEW_FILE);
	}
}
