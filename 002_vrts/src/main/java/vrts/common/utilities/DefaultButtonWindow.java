package vrts.common.utilities;

/**
 * A window with a normal default button (the one Enter presses), which a DefaultCapableButton
 * takes over while it has the focus and gives back when it loses it.
 */
public interface DefaultButtonWindow
{
	/**
	 * Makes the window's normal default button the default again.
	 */
	public void setDefaultButton();
}
