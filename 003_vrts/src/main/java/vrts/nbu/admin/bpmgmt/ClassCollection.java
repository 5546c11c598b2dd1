/*
 * Holds one master server's policies and the server data the policy editors read. The node's
 * children are ClassNode policies and at most one ServerCompositeCollection, and every lookup here
 * walks them again through children(type) instead of keeping its own index. Package-private
 * setters are where the server data gets filled in, and the public getters hand it to editors.
 * Until a setter has run, the getters return null, except getVolumePools, which returns an empty
 * array. All instances share the static images, icons and operation set.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.nbu.admin.GlobalAttributes;
import vrts.nbu.admin.HardwareOSList;
import vrts.nbu.admin.RetentionLevelList;

/**
 * The policies of one master server. Its children are the server's summary node
 * (ServerCompositeCollection) and its policies (ClassNode); it also keeps the server data the
 * policy editors need: global attributes, rules, hardware/OS list, retention levels, storage units
 * and volume pools.
 */
public class ClassCollection extends BackupPolicyParentNode
	implements ClassAttributesDisplayData
{
	static Image smallImage = Util.getImage(URLs.SERVER_POLICIES_16);
	static Image largeImage = Util.getImage(URLs.SERVER_POLICIES_32);
	/**
	 * Built once from smallImage and shared by every server node. getSmallIcon falls back to the
	 * disabled variant.
	 */
	static Icon icon = new ImageIcon(smallImage);
	static Icon largeIcon = new ImageIcon(largeImage);
	/**
	 * Made lazily on the first call for a disabled node, then reused by every instance because it
	 * is static.
	 */
	private static Icon disabledIcon = null;

	private String serverName;
	private GlobalAttributes globalAttributes = null;
	private ClassAttributeRules rules = null;
	private HardwareOSList hardwareOSList = null;
	private RetentionLevelList retentionLevelList = null;
	private ListStorageUnitsCommand storageUnitList = null;
	private String[] volumePools = new String[0];

	public ClassCollection(String serverName)
	{
		super(serverName);
		this.serverName = serverName;
		// Every server node shares the one static operation set built at the bottom of the class,
		// so changing it affects them all.
		setOperationSet(operations);
	}

	public String getServerName()
	{
		return serverName;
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
		if (isEnabled()) {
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

	/*  CHILDREN  */

	public Class getChildType()
	{
		return ClassNode.class;
	}

	/** The policies of this server. */
	public Enumeration classNodes()
	{
		return children(ClassNode.class);
	}

	/** The attributes node of every policy of this server. */
	public Enumeration attributeNodes()
	{
		Vector result = new Vector();
		// A policy whose getAttributes() is null is skipped, so the result can be shorter than
		// classNodes().
		for (Enumeration e = classNodes(); e.hasMoreElements();) {
			AttributesNode attributes = ((ClassNode) e.nextElement()).getAttributes();
			if (attributes != null) {
				result.addElement(attributes);
			}
		}
		return result.elements();
	}

	/**
	 * The children of every child of type parentType of every policy, for example every schedule
	 * of the server for ScheduleCollection.
	 */
	public Enumeration greatGrandchildren(Class parentType)
	{
		Vector result = new Vector();
		for (Enumeration e = classNodes(); e.hasMoreElements();) {
			ClassNode classNode = (ClassNode) e.nextElement();
			// Each child of parentType is cast to BackupPolicyParentNode, so parentType must name
			// a parent node type or this throws ClassCastException.
			for (Enumeration p = classNode.children(parentType); p.hasMoreElements();) {
				for (Enumeration c = ((BackupPolicyParentNode) p.nextElement()).children();
					 c.hasMoreElements();) {
					result.addElement(c.nextElement());
				}
			}
		}
		return result.elements();
	}

	/** The policy with this name, or null. */
	public ClassNode getClassNode(String className)
	{
		for (Enumeration e = classNodes(); e.hasMoreElements();) {
			ClassNode classNode = (ClassNode) e.nextElement();
			// The match is exact and case-sensitive on the node string, and the first match wins
			// if two policies share a name.
			if (classNode.toString().equals(className)) {
				return classNode;
			}
		}
		return null;
	}

	/** The server's summary node, or null before the server is loaded. */
	public ServerCompositeCollection getServerCompositeCollection()
	{
		Enumeration e = children(ServerCompositeCollection.class);
		// Only the first summary child is used, which assumes there is at most one.
		return e.hasMoreElements() ? (ServerCompositeCollection) e.nextElement() : null;
	}

	public ServerClientCollection getServerClientCollection()
	{
		ServerCompositeCollection composite = getServerCompositeCollection();
		if (composite != null) {
			// The client collection sits two levels down, under the summary node. If either level
			// is absent, the result is null.
			Enumeration e = composite.children(ServerClientCollection.class);
			if (e.hasMoreElements()) {
				return (ServerClientCollection) e.nextElement();
			}
		}
		return null;
	}

	/*  SERVER DATA  */

	public GlobalAttributes getGlobalAttributes()
	{
		return globalAttributes;
	}

	void setGlobalAttributes(GlobalAttributes globalAttributes)
	{
		this.globalAttributes = globalAttributes;
	}

	public ClassAttributeRules getRules()
	{
		return rules;
	}

	void setRules(ClassAttributeRules rules)
	{
		this.rules = rules;
	}

	public HardwareOSList getHardwareOSList()
	{
		return hardwareOSList;
	}

	void setHardwareOSList(HardwareOSList hardwareOSList)
	{
		this.hardwareOSList = hardwareOSList;
	}

	public RetentionLevelList getRetentionLevelList()
	{
		return retentionLevelList;
	}

	void setRetentionLevelList(RetentionLevelList retentionLevelList)
	{
		this.retentionLevelList = retentionLevelList;
	}

	/** The storage units of the server (a run bpstulist command), or null. */
	public ListStorageUnitsCommand getStorageUnitList()
	{
		return storageUnitList;
	}

	void setStorageUnitList(ListStorageUnitsCommand storageUnitList)
	{
		this.storageUnitList = storageUnitList;
	}

	public String[] getVolumePools()
	{
		return volumePools;
	}

	void setVolumePools(String[] volumePools)
	{
		// A null argument becomes an empty array, so callers of getVolumePools never have to check
		// for null.
		this.volumePools = (volumePools != null) ? volumePools : new String[0];
	}

	/*  OPERATIONS  */

	public boolean loadChildren(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		// The manager is asked only when the node is not loaded yet. Its result becomes the return
		// value, so a failed load returns false.
		return isLoaded() || manager.loadChildren(this, view);
	}

	public void refresh(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.refreshNode(this, view);
	}

	/** New policy on this server. */
	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.addNewChildNode(this, view);
	}

	/*  DISPLAY  */

	public void updateDisplay(BackupPoliciesDisplayPanel panel, BackupPoliciesManager manager)
	{
		panel.update(this);
	}

	public Enumeration getDisplayNodes()
	{
		return classNodes();
	}

	public int getDisplayChildCount()
	{
		int count = 0;
		// Counting walks the whole enumeration, so each call costs time proportional to the number
		// of policies.
		for (Enumeration e = classNodes(); e.hasMoreElements(); e.nextElement()) {
			count++;
		}
		return count;
	}

	public BackupPolicyNode getDisplayChild(int index)
	{
		int i = 0;
		for (Enumeration e = classNodes(); e.hasMoreElements();) {
			Object node = e.nextElement();
			// The index is compared before it is incremented, so index 0 is the first policy. A
			// negative index, or one at or past the count, falls through to null.
			if (i++ == index) {
				return (BackupPolicyNode) node;
			}
		}
		return null;
	}

	public boolean isDisplayChild(BackupPolicyNode node)
	{
		return (node instanceof ClassNode) && node.getParent() == this;
	}

	public String getDisplayTitle(int count)
	{
		// The title's format takes the row count as argument 0 and the server name as argument 1.
		return format(LocalizedString.CLASSES_TABLE_TITLE, new Object[] { new Integer(count), serverName });
	}

	public boolean isMultipleSelectionAllowed()
	{
		return true;
	}

	/**
	 * Declared after the static icons but built in this static block when the class initializes,
	 * before any constructor can read it.
	 */
	private static final BackupPolicyOperationSet operations = new BackupPolicyOperationSet();
	static {
		operations.setOperation(OperationKey.NEW, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.REFRESH, new BackupPolicyOperation(true));
		operations.setTooltip(OperationKey.NEW, LocalizedString.TOOLTIP_NEW_CLASS);
		operations.setTooltip(OperationKey.REFRESH, LocalizedString.TOOLTIP_REFRESH_SERVER);
	}
}
