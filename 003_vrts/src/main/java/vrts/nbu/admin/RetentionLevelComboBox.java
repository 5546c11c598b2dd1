package vrts.nbu.admin;

import java.util.Vector;

import vrts.common.utilities.LightComboBox;

/**
 * Chooses a retention level. Each item shows a level's retention period and its number, as the
 * master server's retention level list gives them. A level asked for before the list is known (or
 * one the list lacks) is kept and selected as soon as a list holds it.
 */
public class RetentionLevelComboBox extends LightComboBox
{
	/** The level of each item, in item order. */
	private Vector levels = new Vector();
	/** The level asked for by setRetentionLevel, or -1. */
	private int wantedLevel = -1;

	public RetentionLevelComboBox()
	{
		super();
	}

	/**
	 * Shows the levels of the list, keeping the level chosen before.
	 */
	public void changeRetentionLevelList(RetentionLevelList list)
	{
		int level = getSelectedRetentionLevel();
		removeAllItems();
		levels.removeAllElements();
		for (int i = 0; list != null && i < list.size(); i++) {
			levels.addElement(new Integer(list.getLevel(i)));
			addItem(list.getPeriodString(list.getLevel(i)) + " (" + list.getLevel(i) + ")");
		}
		if (level >= 0) {
			setRetentionLevel(level);
			if (levels.indexOf(new Integer(level)) < 0) {
				setSelectedIndex(-1);
			}
		}
	}

	/**
	 * Selects the item of the level.
	 */
	public void setRetentionLevel(int level)
	{
		wantedLevel = level;
		int index = levels.indexOf(new Integer(level));
		if (index >= 0) {
			setSelectedIndex(index);
		}
	}

	/**
	 * The level of the selected item; when no listed level is selected, the level last asked for
	 * (-1 if none).
	 */
	public int getSelectedRetentionLevel()
	{
		int index = getSelectedIndex();
		if (index >= 0 && index < levels.size() && getSelectedItem() == getItemAt(index)) {
			return ((Integer) levels.elementAt(index)).intValue();
		}
		return wantedLevel;
	}
}
