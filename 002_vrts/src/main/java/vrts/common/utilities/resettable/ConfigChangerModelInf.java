package vrts.common.utilities.resettable;

import java.util.BitSet;

import vrts.common.utilities.framework.ConfigInfoInf;

/**
 * The model behind a ConfigChangerPanelAbs: the current values of the numbered properties of a
 * configuration object being edited, whether each applies and may be changed, and its choices.
 * When its values change it tells its ChangeListener; getChangedSpecs then says which properties
 * changed (bit p) and whose choices changed (bit 1000 + p).
 */
public interface ConfigChangerModelInf {

	/** The offset of the bits of getChangedSpecs that report changed choices. */
	public static final int CHOICES_CHANGED = 1000;

	public int getPropertyCount();

	public boolean isApplicable(int property);

	public boolean isEnabled(int property);

	/** True if a combo box of the property also takes typed values. */
	public boolean isEditable(int property);

	public boolean isNumeric(int property);

	/** True if the property may be unlimited (Integer.MAX_VALUE). */
	public boolean isInfinityValid(int property);

	/** The least value of a numeric property, or null. */
	public Integer getMinValue(int property);

	public Object getCurrentValue(int property);

	/** The values a property may take, or null if any. */
	public Object[] getChoices(int property);

	/** What the last change changed, or null if the model could not take the data it was given. */
	public BitSet getChangedSpecs();

	/** Starts editing the object (null for a new one); misc is what the panel was given with it. */
	public void setConfigInfo(ConfigInfoInf configInfo, Object[] misc);

	/** Writes the current values into the object; false if they cannot be applied. */
	public boolean applyCurrentValues(ConfigInfoInf configInfo);

	/** Puts the properties back to the values they had when editing started. */
	public void resetValues(int[] properties);
}
