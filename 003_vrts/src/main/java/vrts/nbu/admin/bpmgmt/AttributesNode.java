/*
 * Holds one policy's attributes as plain fields and shows them in three ways: as one row of the
 * attributes table (getDisplayValueAt by model column), as its own single display row, and in the
 * edit dialog. The copy constructor makes a node that stands outside the tree and keeps the server
 * and policy names of the original in its own fields. The name getters prefer the tree's names and
 * fall back to those fields. setValues copies the values of an edited copy back into a tree node.
 * change and refresh hand the enclosing policy node to the manager.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.nbu.BackupCopyTypeStrings;
import vrts.nbu.ClassTypeStrings;
import vrts.nbu.LocalizedConstants;

/**
 * The attributes of a policy (its "Attributes" node): policy type, storage unit and volume pool of
 * each copy, limits and options. A copy made for an editor may stand outside the tree; it then
 * carries the server and policy names itself.
 */
public class AttributesNode extends BackupPolicyTabPanelNode
	implements ClassAttributesDisplayData
{
	/**
	 * The images and icons are static, so every attributes node shares them.
	 */
	static Image smallImage = Util.getImage(URLs.ATTRIBUTES_16);
	static Image largeImage = Util.getImage(URLs.ATTRIBUTES_32);
	static Icon icon = new ImageIcon(smallImage);
	static Icon largeIcon = new ImageIcon(largeImage);
	private static Icon disabledIcon = null;

	/** Max jobs per policy value meaning no limit. */
	public static final int UNLIMITED_MAX_JOBS = Integer.MAX_VALUE;

	/**
	 * Used only when the tree gives no name, as for a copy made for an editor.
	 */
	private String serverName = null;
	private String className = null;

	private int classType = 0;
	private boolean active = true;
	private Date effectiveDate = null;
	private boolean followNFS = false;
	private boolean crossMountPoints = false;
	private boolean compression = false;
	private boolean encryption = false;
	private boolean trueImageRecovery = false;
	private boolean tirMoveDetection = false;
	private boolean ifrfr = false;
	private boolean blockLevelIncr = false;
	private boolean concurrentDataStreams = false;
	private boolean disasterRecovery = false;
	private boolean frozenImage = false;
	private int priority = 0;
	/**
	 * A new node starts with no job limit, which the table shows as the unlimited text rather than
	 * the largest int.
	 */
	private int maxJobsPerClass = UNLIMITED_MAX_JOBS;
	private String keywordPhrase = "";
	private int backupCopyType = 0;
	private int copyCount = 0;
	/**
	 * The three per-copy arrays always hold at least one entry, because their setters replace null
	 * or empty arrays with one default entry; getDisplayValueAt relies on index 0 existing.
	 */
	private String[] storageUnits = new String[] { null };
	private String[] volumePools = new String[] { null };
	private boolean[] failOnError = new boolean[] { false };

	public AttributesNode()
	{
		super(LocalizedString.TREE_HEADER_ATTRIBUTES);
		setOperationSet(operations);
	}

	/**
	 * A copy of the attributes, outside the tree, carrying the server and policy names of the
	 * original.
	 */
	public AttributesNode(AttributesNode a)
	{
		// Runs the plain constructor first so the copy gets the header label and the shared
		// operation set.
		this();
		// Read through the getters, so a copy of a node in the tree gets the tree's names, and a
		// copy of a copy gets the names it carries.
		serverName = a.getServerName();
		className = a.getClassName();
		classType = a.classType;
		active = a.active;
		effectiveDate = a.effectiveDate;
		followNFS = a.followNFS;
		crossMountPoints = a.crossMountPoints;
		compression = a.compression;
		encryption = a.encryption;
		trueImageRecovery = a.trueImageRecovery;
		tirMoveDetection = a.tirMoveDetection;
		ifrfr = a.ifrfr;
		blockLevelIncr = a.blockLevelIncr;
		concurrentDataStreams = a.concurrentDataStreams;
		disasterRecovery = a.disasterRecovery;
		frozenImage = a.frozenImage;
		priority = a.priority;
		maxJobsPerClass = a.maxJobsPerClass;
		keywordPhrase = a.keywordPhrase;
		backupCopyType = a.backupCopyType;
		copyCount = a.copyCount;
		// The arrays are cloned so that an editor changing an entry of the copy leaves the
		// original's arrays untouched; the Date is shared, not cloned.
		storageUnits = (String[]) a.storageUnits.clone();
		volumePools = (String[]) a.volumePools.clone();
		failOnError = (boolean[]) a.failOnError.clone();
	}

	/**
	 * Copies every attribute value (not the names) of a into this node.
	 */
	void setValues(AttributesNode a)
	{
		// Going through a fresh copy gives this node cloned arrays, so it shares no array with a;
		// the names are not copied, so a tree node keeps its own.
		AttributesNode copy = new AttributesNode(a);
		classType = copy.classType;
		active = copy.active;
		effectiveDate = copy.effectiveDate;
		followNFS = copy.followNFS;
		crossMountPoints = copy.crossMountPoints;
		compression = copy.compression;
		encryption = copy.encryption;
		trueImageRecovery = copy.trueImageRecovery;
		tirMoveDetection = copy.tirMoveDetection;
		ifrfr = copy.ifrfr;
		blockLevelIncr = copy.blockLevelIncr;
		concurrentDataStreams = copy.concurrentDataStreams;
		disasterRecovery = copy.disasterRecovery;
		frozenImage = copy.frozenImage;
		priority = copy.priority;
		maxJobsPerClass = copy.maxJobsPerClass;
		keywordPhrase = copy.keywordPhrase;
		backupCopyType = copy.backupCopyType;
		copyCount = copy.copyCount;
		storageUnits = copy.storageUnits;
		volumePools = copy.volumePools;
		failOnError = copy.failOnError;
	}

	/*  NAMES  */

	public String getServerName()
	{
		// A name from the tree wins when it is not null; otherwise the name stored by
		// setServerName or the copy constructor is returned.
		String name = super.getServerName();
		return (name != null) ? name : serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getClassName()
	{
		String name = super.getClassName();
		return (name != null) ? name : className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	/*  VALUES  */

	public int getClassType() { return classType; }
	public void setClassType(int classType) { this.classType = classType; }

	public boolean getActive() { return active; }
	public void setActive(boolean active) { this.active = active; }

	/** The date the policy takes effect, or null if not set. */
	public Date getEffectiveDate() { return effectiveDate; }
	public void setEffectiveDate(Date effectiveDate) { this.effectiveDate = effectiveDate; }

	public boolean getFollowNFS() { return followNFS; }
	public void setFollowNFS(boolean b) { followNFS = b; }

	public boolean getCrossMountPoints() { return crossMountPoints; }
	public void setCrossMountPoints(boolean b) { crossMountPoints = b; }

	public boolean getCompression() { return compression; }
	public void setCompression(boolean b) { compression = b; }

	public boolean getEncryption() { return encryption; }
	public void setEncryption(boolean b) { encryption = b; }

	public boolean getTrueImageRecovery() { return trueImageRecovery; }
	public void setTrueImageRecovery(boolean b) { trueImageRecovery = b; }

	public boolean getTIRMoveDetection() { return tirMoveDetection; }
	public void setTIRMoveDetection(boolean b) { tirMoveDetection = b; }

	public boolean getIFRFR() { return ifrfr; }
	public void setIFRFR(boolean b) { ifrfr = b; }

	public boolean getBlockLevelIncr() { return blockLevelIncr; }
	public void setBlockLevelIncr(boolean b) { blockLevelIncr = b; }

	public boolean getConcurrentDataStreams() { return concurrentDataStreams; }
	public void setConcurrentDataStreams(boolean b) { concurrentDataStreams = b; }

	public boolean getDisasterRecovery() { return disasterRecovery; }
	public void setDisasterRecovery(boolean b) { disasterRecovery = b; }

	public boolean getFrozenImage() { return frozenImage; }
	public void setFrozenImage(boolean b) { frozenImage = b; }

	public int getPriority() { return priority; }
	public void setPriority(int priority) { this.priority = priority; }

	/** Most jobs of the policy at once; UNLIMITED_MAX_JOBS for no limit. */
	public int getMaxJobsPerClass() { return maxJobsPerClass; }
	public void setMaxJobsPerClass(int max) { maxJobsPerClass = max; }

	public String getKeywordPhrase() { return keywordPhrase; }
	/**
	 * A null phrase is stored as "", so column 21 never shows null.
	 */
	public void setKeywordPhrase(String phrase) { keywordPhrase = (phrase != null) ? phrase : ""; }

	public int getBackupCopyType() { return backupCopyType; }
	public void setBackupCopyType(int type) { backupCopyType = type; }

	/** Number of copies of each backup; 0 when the policy makes one copy. */
	public int getCopyCount() { return copyCount; }
	public void setCopyCount(int count) { copyCount = count; }

	/** Storage unit of each copy; a null entry means any available storage unit. */
	public String[] getStorageUnits() { return storageUnits; }
	/**
	 * For example, setStorageUnits(new String[0]) stores {null}, which column 3 shows as any
	 * available.
	 */
	public void setStorageUnits(String[] units) { storageUnits = (units != null && units.length > 0) ? units : new String[] { null }; }

	/** Volume pool of each copy; a null entry means the default pool. */
	public String[] getVolumePools() { return volumePools; }
	public void setVolumePools(String[] pools) { volumePools = (pools != null && pools.length > 0) ? pools : new String[] { null }; }

	/** For each copy, whether the backup fails when that copy fails. */
	public boolean[] getFailOnError() { return failOnError; }
	public void setFailOnError(boolean[] fail) { failOnError = (fail != null && fail.length > 0) ? fail : new boolean[] { false }; }

	/*  IMAGES  */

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
		// A disabled node draws the grey form of the small icon; the large icon has no disabled
		// form.
		return isEnabled() ? icon : getDisabledIcon();
	}

	public Icon getLargeIcon()
	{
		return largeIcon;
	}

	static Icon getDisabledIcon()
	{
		// The disabled icon is built on the first call and then kept for every node.
		if (disabledIcon == null) {
			disabledIcon = createDisabledIcon(smallImage);
		}
		return disabledIcon;
	}

	/*  TABLE ROW (model columns of DefaultClassAttributesColumnModel)  */

	public Object getDisplayValueAt(int modelColumn)
	{
		// Model columns follow DefaultClassAttributesColumnModel; any other index gives null.
		switch (modelColumn) {
		case 0: return getClassName();
		// The node itself, not text, so the server-name renderer from getTableCellRenderer can
		// draw it.
		case 1: return this;
		case 2: return ClassTypeStrings.getClassTypeString(classType);
		// Only the first copy's storage unit and volume pool are shown; a null pool shows as an
		// empty cell.
		case 3: return (storageUnits[0] != null) ? storageUnits[0] : LocalizedConstants.ANY_AVAILABLE_STRING;
		case 4: return (volumePools[0] != null) ? volumePools[0] : "";
		// For example, a limit of 4 shows "4", while Integer.MAX_VALUE shows the unlimited text.
		case 5: return (maxJobsPerClass == UNLIMITED_MAX_JOBS)
					? LocalizedString.UNLIMITED_STRING : String.valueOf(maxJobsPerClass);
		// An Integer rather than text, unlike the other number columns.
		case 6: return new Integer(priority);
		case 7: return yesNo(active);
		case 8: return (effectiveDate != null)
					? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(effectiveDate) : "";
		case 9: return yesNo(compression);
		case 10: return yesNo(encryption);
		case 11: return yesNo(blockLevelIncr);
		case 12: return yesNo(concurrentDataStreams);
		case 13: return yesNo(followNFS);
		case 14: return yesNo(crossMountPoints);
		case 15: return yesNo(ifrfr);
		case 16: return yesNo(trueImageRecovery);
		case 17: return yesNo(tirMoveDetection);
		case 18: return yesNo(disasterRecovery);
		case 19: return yesNo(frozenImage);
		case 20: return BackupCopyTypeStrings.getBackupCopyTypeString(backupCopyType);
		case 21: return keywordPhrase;
		default: return null;
		}
	}

	public TableDataCellRenderer getTableCellRenderer(int modelColumn)
	{
		// Only column 1 has its own renderer; every other column returns null.
		return (modelColumn == 1) ? SERVER_NAME_RENDERER : null;
	}

	static final TableDataCellRenderer SERVER_NAME_RENDERER = new ServerNameTableCellRenderer();

	private static String yesNo(boolean b)
	{
		return b ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No;
	}

	/*  DISPLAY: the row of these attributes  */

	public void updateDisplay(BackupPoliciesDisplayPanel panel, BackupPoliciesManager manager)
	{
		panel.update(this);
	}

	public Enumeration getDisplayNodes()
	{
		// The node is its own display: one row, and getDisplayChild returns this node for any
		// index.
		Vector v = new Vector(1);
		v.addElement(this);
		return v.elements();
	}

	public int getDisplayChildCount()
	{
		return 1;
	}

	public BackupPolicyNode getDisplayChild(int index)
	{
		return this;
	}

	public boolean isDisplayChild(BackupPolicyNode node)
	{
		// True also for the parent policy node, as well as for this node.
		return node == this || node == getParent();
	}

	public String getDisplayTitle(int count)
	{
		// The title names the policy; the count is not used.
		return format(LocalizedString.CLASS_ATTRIBUTES_TABLE_TITLE, getClassName());
	}

	public boolean isMultipleSelectionAllowed()
	{
		return false;
	}

	/*  EDITING  */

	public void editClass(EditClassDialog dialog)
	{
		dialog.show(this);
	}

	EditClassTabPanel getTabPanel(EditClassDialog dialog)
	{
		return dialog.getTabPanel(this);
	}

	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		// The change is made to the whole policy (getClassNode) with this node as its attributes;
		// the selected nodes are not used.
		manager.changeClass(getClassNode(), this, view);
	}

	public void refresh(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		// Refreshing reloads the whole policy node, not only its attributes.
		manager.refreshNode(getClassNode(), view);
	}

	/**
	 * Static initializers run in textual order before any constructor, so the set is filled by the
	 * time the constructor passes it to setOperationSet.
	 */
	private static final BackupPolicyOperationSet operations = new BackupPolicyOperationSet();
	static {
		// Only CHANGE and REFRESH are set, and only CHANGE gets a tooltip.
		operations.setOperation(OperationKey.CHANGE, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.REFRESH, new BackupPolicyOperation(false));
		operations.setTooltip(OperationKey.CHANGE, LocalizedString.TOOLTIP_CHANGE_CLASS);
	}
}
