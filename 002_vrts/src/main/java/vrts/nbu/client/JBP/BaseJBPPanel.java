package vrts.nbu.client.JBP;

import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;

/**
 * Base of the three tabs of the client (backup, restore, task progress). JBP keeps them in one
 * array and forwards the Edit and View menu actions to whichever tab is showing.
 */
public abstract class BaseJBPPanel extends JPanel
{
	/**
	 * The client's settings, shared by every tab.
	 */
	protected OVConfigurationDialog config = null;

	/**
	 * Events fired here make JBP switch to the task progress tab. The tabs that start tasks set
	 * it; it stays null in the progress tab.
	 */
	protected PropertyChangeSupport propChgSupt = null;

	public BaseJBPPanel( OVConfigurationDialog config )
	{
		this.config = config;
	}

	public OVConfigurationDialog getConfig()
	{
		return config;
	}

	/** View > Refresh. */
	public abstract void refresh();

	/** Edit > Unmark All. */
	public abstract void clearAllSelections();

	/** Edit > Mark / Unmark Displayed. */
	public abstract void markDisplayed( boolean bMark );

	/** Redraws the date columns after a time zone change. */
	public abstract void refreshDateColumns();

	public abstract int getDividerLocation();

	public abstract void setDividerLocation( int location );

	/** Makes the tab's main button the default button of the window. */
	public abstract void setDefaultButton();

	/** Drops the tab's contents before the client is rebuilt. */
	public abstract void resetPanel();
}
