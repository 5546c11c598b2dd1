/*
 * The "Schedules" node of a policy. It supplies its icons, including a greyed small icon that is
 * built once and cached. It gives a table title naming the owning policy and hands itself to the
 * display panel and the edit dialog. New, change and refresh go to the manager; change and refresh
 * act on the owning policy node.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;

/**
 * The schedules of a policy (its "Schedules" node).
 */
public class ScheduleCollection extends BackupPolicyTabPanelNode
	implements ScheduleDisplayData
{
	static Image smallImage = Util.getImage(URLs.SCHEDULES_16);
	static Image largeImage = Util.getImage(URLs.SCHEDULES_32);
	static Icon icon = new ImageIcon(smallImage);
	static Icon largeIcon = new ImageIcon(largeImage);
	/**
	 * Built by getDisabledIcon on first request, then reused by every instance.
	 */
	private static Icon disabledIcon = null;

	public ScheduleCollection()
	{
		super(LocalizedString.TREE_HEADER_SCHEDULES);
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
		// A disabled node shows a greyed copy of the small image; the large icon has no disabled
		// form.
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
		// Example: a policy with 3 schedules fills the title pattern with 3 and that policy's
		// name.
		return format(LocalizedString.CLASS_SCHEDULES_TABLE_TITLE, new Object[] { new Integer(count), getClassName() });
	}

	public void editClass(EditClassDialog dialog)
	{
		dialog.show(this);
	}

	EditClassTabPanel getTabPanel(EditClassDialog dialog)
	{
		return dialog.getTabPanel(this);
	}

	/** New schedule in this policy. */
	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.addNewChildNode(this, view);
	}

	/** Opens the policy on its Schedules tab. */
	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		manager.changeClass(getClassNode(), this, view);
	}

	public void refresh(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		// Refresh acts on the owning policy node, not on this collection.
		manager.refreshNode(getClassNode(), view);
	}

	/**
	 * One operation set shared by every schedule collection; class initialization fills it before
	 * any constructor reads it. Only NEW gets a tooltip.
	 */
	private static final BackupPolicyOperationSet operations = new BackupPolicyOperationSet();
	static {
		operations.setOperation(OperationKey.NEW, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.CHANGE, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.REFRESH, new BackupPolicyOperation(false));
		operations.setTooltip(OperationKey.NEW, LocalizedString.TOOLTIP_NEW_SCHEDULE);
	}
}
