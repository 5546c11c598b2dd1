package vrts.nbu.admin.icache;

import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.LocalizedConstants;

/**
 * A storage unit group of a master server: its name and the names of its storage units in the
 * order they are used. Read from one line of "bpstulist -g": the group name, then its members.
 */
public class StorageUnitGroup extends BaseInfo implements StorageUnitDataI {

	private static Image smallImage_ = null;

	private String masterServerName_;
	private String label_;
	private String[] members_;

	public StorageUnitGroup(String masterServerName, String label, String[] members) {
		masterServerName_ = masterServerName;
		label_ = label;
		members_ = (members == null) ? new String[0] : (String[]) members.clone();
	}

	public StorageUnitGroup(String masterServerName, String label, StorageUnitInfo[] members) {
		this(masterServerName, label, labels(members));
	}

	private static String[] labels(StorageUnitInfo[] units) {
		String[] labels = new String[(units == null) ? 0 : units.length];
		for (int i = 0; i < labels.length; i++)
			labels[i] = units[i].getLabel();
		return labels;
	}

	/** Reads one line of "bpstulist -g"; null for a blank line. */
	static StorageUnitGroup parse(String masterServerName, String line) {
		String[] t = tokenize(line);
		if (t == null || t.length == 0)
			return null;
		String[] members = new String[t.length - 1];
		System.arraycopy(t, 1, members, 0, members.length);
		return new StorageUnitGroup(masterServerName, t[0], members);
	}

	public String getMasterServerName() {
		return masterServerName_;
	}

	public String getLabel() {
		return label_;
	}

	/** The names of the members, in the order they are used. */
	public String[] getMembers() {
		return (String[]) members_.clone();
	}

	public int getMemberCount() {
		return members_.length;
	}

	/**
	 * The members among the given storage units: [0] the StorageUnitInfo of each member that
	 * exists, in the group's order; [1] the names of the members that do not exist.
	 */
	public Vector[] getMembers(StorageUnitInfo[] allUnits) {
		Vector existing = new Vector(members_.length);
		Vector missing = new Vector();
		for (int i = 0; i < members_.length; i++) {
			StorageUnitInfo unit = find(allUnits, members_[i]);
			if (unit != null)
				existing.addElement(unit);
			else
				missing.addElement(members_[i]);
		}
		return new Vector[] {existing, missing};
	}

	/**
	 * The given storage units split in two: [0] the members, in the group's order; [1] the others,
	 * sorted by name if sortOthers.
	 */
	public StorageUnitInfo[][] getSortedStoUnits(StorageUnitInfo[] allUnits, boolean sortOthers) {
		Vector members = getMembers(allUnits)[0];
		Vector others = new Vector();
		for (int i = 0; allUnits != null && i < allUnits.length; i++) {
			if (members.contains(allUnits[i]))
				continue;
			if (sortOthers)
				VectorSorter.addSortedElement(others, allUnits[i], true);
			else
				others.addElement(allUnits[i]);
		}
		return new StorageUnitInfo[][] {
			(StorageUnitInfo[]) members.toArray(new StorageUnitInfo[members.size()]),
			(StorageUnitInfo[]) others.toArray(new StorageUnitInfo[others.size()])};
	}

	private static StorageUnitInfo find(StorageUnitInfo[] units, String label) {
		for (int i = 0; units != null && i < units.length; i++) {
			if (units[i] != null && label.equals(units[i].getLabel()))
				return units[i];
		}
		return null;
	}

	/**
	 * The text of a table column: 0 the name, 1 the members separated by commas, 2 the master
	 * server, 3 the number of members.
	 */
	public String getDisplayValue(int item, boolean full) {
		switch (item) {
			case 0: return label_;
			case 1:
				StringBuffer b = new StringBuffer();
				for (int i = 0; i < members_.length; i++)
					b.append((i > 0) ? ", " : "").append(members_[i]);
				return b.toString();
			case 2: return masterServerName_;
			case 3: return String.valueOf(members_.length);
			default: return "";
		}
	}

	public Image getSmallImage() {
		if (smallImage_ == null)
			smallImage_ = Util.getImage(LocalizedConstants.URL_GF_Storage_Unit_Group);
		return smallImage_;
	}

	public ImageIcon getSmallImageIcon() {
		return new ImageIcon(getSmallImage());
	}

	public String getKey() {
		return label_;
	}

	/** The same name on the same master server. */
	public boolean equals(BaseInfo other) {
		if (!(other instanceof StorageUnitGroup))
			return false;
		StorageUnitGroup g = (StorageUnitGroup) other;
		return Util.nullToEmptyString(label_).equals(Util.nullToEmptyString(g.label_))
			&& Util.nullToEmptyString(masterServerName_).equalsIgnoreCase(Util.nullToEmptyString(g.masterServerName_));
	}

	public String toString() {
		return Util.nullToEmptyString(label_);
	}
}
