package vrts.common.utilities.resettable;

/**
 * A control of a configuration panel whose value the panel sets from its model and reads back.
 * Setting the value does not fire the control's listeners.
 */
public interface ResettableControl {

	public Object getControlValue();

	public void setControlValue(Object value);

	public void setEnabled(boolean enabled);

	public boolean isEnabled();

	public void requestFocus();

	/** Selects the control's text, if it has any. */
	public void selectAll();
}
