package vrts.nbu.admin.icache;

import java.awt.Image;

/**
 * A storage unit or storage unit group, as the storage unit and policy managers show it.
 */
public interface StorageUnitDataI
{
	/** The storage unit (or group) name. */
	public String getLabel();

	/** The image shown beside the name. */
	public Image getSmallImage();
}
