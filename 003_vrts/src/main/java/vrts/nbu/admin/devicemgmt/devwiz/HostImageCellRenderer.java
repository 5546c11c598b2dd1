package vrts.nbu.admin.devicemgmt.devwiz;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.common.utilities.CompositeIcon;
import vrts.common.utilities.SwingTableCellRenderer;
import vrts.nbu.LocalizedConstants;
import vrts.nbu.admin.devicemgmt.DeviceMgmtConstants;

/**
 *  Renders a host node -- which is a combination of a check box and a host label.
 */
class HostImageCellRenderer extends SwingTableCellRenderer implements DeviceMgmtConstants
{
	/** The "host" icon */
	private static ImageIcon IMAGE_ICON_host = null;
	/**
	 * Icons are static, loaded on the first DeviceHostWrapper rendered and shared by every
	 * renderer instance.
	 */
	private static boolean iconsLoaded_ = false;

	// reusable objects
	private CompositeIcon reusableIcon_ = new CompositeIcon();
    
    public HostImageCellRenderer()
    {
    }

	/**
	 *  Sets the value into the renderer
	 *
	 *   @param table the table this renderer is being used on
	 *   @param value the value for this node - a DeviceHostWrapper or any other object
	 *   @param row the row this item is in
	 *   @param column the column this item is in
	 *   @param level the level of this item
	 */
	protected void setValue( JTable table, Object value, int row, int column, int level )
	{
		String hostname = null;
		if ( value != null )
		{
			if ( value instanceof DeviceHostWrapper )
			{
				if ( !iconsLoaded_ )
				{
					// The check-mark icons belong to DeviceWizardPanel and may be loaded there
					// already. Only the checked icon is tested, and both are set together.
					if ( DeviceWizardPanel.IMAGE_ICON_checked == null )
					{
						DeviceWizardPanel.IMAGE_ICON_checked = new ImageIcon( LocalizedConstants.URL_GF_MARK );
						DeviceWizardPanel.IMAGE_ICON_unchecked = new ImageIcon( LocalizedConstants.URL_GF_UNMARK );
					}
					IMAGE_ICON_host = new ImageIcon( LocalizedConstants.URL_Gs_server );
					iconsLoaded_ = true;
				}
			
				DeviceHostWrapper hostItem = (DeviceHostWrapper)value;
				reusableIcon_.setFirstIcon( hostItem.isSelected() ?
					DeviceWizardPanel.IMAGE_ICON_checked : DeviceWizardPanel.IMAGE_ICON_unchecked );
				reusableIcon_.setSecondIcon( IMAGE_ICON_host );
				setIcon( reusableIcon_ );
				hostname = hostItem.getHostname();
			}
			else
				hostname = value.toString();
		}
		// A null value yields null text.
		setText( hostname );
	}
}
