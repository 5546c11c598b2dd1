package vrts.common.utilities.resettable;

import java.util.BitSet;

import javax.swing.event.ChangeListener;

/**
 * The model behind a ConfigDisplayerPanelAbs: the values of the numbered properties of an object
 * shown, and whether each applies. When the object or its values change the model tells its
 * change listeners; getChangedSpecs then says what changed: bit p for property p, bits from 1000
 * for a change of the whole object (what they mean is the model's).
 */
public interface ConfigDisplayerModelInf {

	public int getPropertyCount();

	public boolean isApplicable(int property);

	public Object getCurrentValue(int property);

	public BitSet getChangedSpecs();

	/** Shows the object (null for none). */
	public void setConfigInfo(Object configInfo);

	public void addChangeListener(ChangeListener listener);
}
