/*
 * Represents one backup policy and its four fixed children: attributes, schedules, backup
 * selections and clients, all created or given in the constructor and kept for the node's life. In
 * the display table a policy contributes exactly one row. That row is its attributes node, and
 * every column after the name and every cell renderer is delegated to it. The policy type and the
 * per-copy storage units and volume pools are also read from the attributes. Operations either go
 * to the manager with this node or widen to the selected nodes.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.nbu.LocalizedConstants;

/**
 * A backup policy. Its children are its attributes, schedules, backup selections and clients; in
 * the attributes table it is one row, the row of its attributes.
 */
public class ClassNode extends BackupPolicyParentNode
	implements ClassAttributesDisplayData
{
	static Image smallImage = Util.getImage(LocalizedConstants.URL_Gs_Composite_Class);
	static Image largeImage = Util.getImage(URLs.POLICY_32);
	static Icon icon = new ImageIcon(smallImage);
	static Icon largeIcon = new ImageIcon(largeImage);
	private static Icon disabledIcon = null;

	private AttributesNode attributes;
	private ScheduleCollection schedules;
	private FileCollection files;
	private ClientCollection clients;

	/**
	 * A policy with the given attributes and no schedules, backup selections or clients.
	 */
	public ClassNode(String className, AttributesNode attributes)
	{
		super(className);
		// attributes must not be null: the constructor adds it to this node, and getClassType,
		// getSmallIcon and the table methods all dereference it.
		this.attributes = attributes;
		schedules = new ScheduleCollection();
		files = new FileCollection();
		clients = new ClientCollection();
		// The children are attached in this order: attributes, schedules, selections, clients. So
		// children(AttributesNode.class) in getDisplayNodes finds exactly this attributes node.
		attributes.addToParent(this, null);
		schedules.addToParent(this, null);
		files.addToParent(this, null);
		clients.addToParent(this, null);
		setOperationSet(operations);
	}

	public AttributesNode getAttributes()
	{
		return attributes;
	}

	public ScheduleCollection getSchedules()
	{
		return schedules;
	}

	public FileCollection getFiles()
	{
		return files;
	}

	public ClientCollection getClients()
	{
		return clients;
	}

	public int getClassType()
	{
		return attributes.getClassType();
	}

	/** The policy storage unit of each copy (null = any available). */
	public String[] getStorageUnits()
	{
		return attributes.getStorageUnits();
	}

	/** The policy volume pool of each copy. */
	public String[] getVolumePools()
	{
		return attributes.getVolumePools();
	}

	/** The schedule with this name, or null. */
	public ScheduleNode getSchedule(String name)
	{
		for (Enumeration e = schedules.children(); e.hasMoreElements();) {
			ScheduleNode schedule = (ScheduleNode) e.nextElement();
			// The schedule name must match exactly, case included, and the first match is
			// returned.
			if (schedule.toString().equals(name)) {
				return schedule;
			}
		}
		return null;
	}

	/**
	 * Renaming the policy renames its attributes too.
	 */
	public void setNodeString(String nodeString)
	{
		super.setNodeString(nodeString);
		// Without this, the table name column (node string) and the attributes' own name would
		// drift apart after a rename.
		attributes.setClassName(nodeString);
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
		// The active flag comes from the attributes, so a policy parsed with inactive 1 shows the
		// greyed icon.
		if (attributes.getActive()) {
			return icon;
		}
		if (disabledIcon == null) {
			disabledIcon = createDisabledIcon(smallImage);
		}
		return disabledIcon;
	}

	public Icon getLargeIcon()
	{
		return largeIcon;
	}

	/*  TABLE ROW: the policy's attributes  */

	public Object getDisplayValueAt(int modelColumn)
	{
		// Column 0 is the policy's collatable name. Every other model column is taken from the
		// attributes, so the row matches what the attributes node itself shows.
		return (modelColumn == 0) ? getCollatableNodeString() : attributes.getDisplayValueAt(modelColumn);
	}

	public TableDataCellRenderer getTableCellRenderer(int modelColumn)
	{
		return attributes.getTableCellRenderer(modelColumn);
	}

	/*  DISPLAY: a policy shows the row of its attributes  */

	public void updateDisplay(BackupPoliciesDisplayPanel panel, BackupPoliciesManager manager)
	{
		panel.update(this);
	}

	public Enumeration getDisplayNodes()
	{
		return children(AttributesNode.class);
	}

	public int getDisplayChildCount()
	{
		// The count is always 1 and getDisplayChild ignores its index, because the only row is the
		// attributes node.
		return 1;
	}

	public BackupPolicyNode getDisplayChild(int index)
	{
		return attributes;
	}

	public boolean isDisplayChild(BackupPolicyNode node)
	{
		return node == attributes;
	}

	public String getDisplayTitle(int count)
	{
		return format(LocalizedString.CLASS_ATTRIBUTES_TABLE_TITLE, toString());
	}

	/*  OPERATIONS  */

	/** New policy on the server of this policy. */
	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.addNewChildNode(getClassCollection(), view);
	}

	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		// Only this policy is changed. The selection array is ignored even if several policies are
		// selected.
		manager.changeClass(this, attributes, view);
	}

	public void delete(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		ClassNode[] classNodes = new ClassNode[nodes.length];
		// Every selected node is copied into a ClassNode array. A selection holding any other node
		// type throws ArrayStoreException here.
		System.arraycopy(nodes, 0, classNodes, 0, nodes.length);
		manager.deleteNode(classNodes, view);
	}

	public void manualBackup(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		// Unlike change, manual backup passes the whole selection on to the manager.
		manager.manualBackup(nodes, view);
	}

	public void refresh(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.refreshNode(this, view);
	}

	/**
	 * This set is shared by every policy node. Its five operations are NEW, CHANGE, DELETE,
	 * MANUAL_BACKUP and REFRESH, and only the first four get tooltips.
	 */
	private static final BackupPolicyOperationSet operations = new BackupPolicyOperationSet();
	static {
		operations.setOperation(OperationKey.NEW, new BackupPolicyOperation(true));
		operations.setOperation(OperationKey.CHANGE, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.DELETE, new BackupPolicyOperation(true));
		operations.setOperation(OperationKey.MANUAL_BACKUP, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.REFRESH, new BackupPolicyOperation(false));
		operations.setTooltip(OperationKey.NEW, LocalizedString.TOOLTIP_NEW_CLASS);
		operations.setTooltip(OperationKey.CHANGE, LocalizedString.TOOLTIP_CHANGE_CLASS);
		operations.setTooltip(OperationKey.DELETE, LocalizedString.TOOLTIP_DELETE_CLASS);
		operations.setTooltip(OperationKey.MANUAL_BACKUP, LocalizedString.TOOLTIP_MANUAL_BACKUP);
	}
}
