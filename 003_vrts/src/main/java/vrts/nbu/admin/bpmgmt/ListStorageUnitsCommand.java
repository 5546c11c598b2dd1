package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Vector;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.StorageUnitDataI;

/**
 * The storage units of a master server, from "bpstulist -U": one block per storage unit, whose
 * "Label:" line names it and whose "Storage Unit Type:" line gives its type (Disk, Media Manager,
 * NDMP, ...).
 */
public class ListStorageUnitsCommand extends Command
{
	private static Image diskImage = Util.getImage(URLs.DISK_STORAGE_UNIT_16);
	private static Image mediaImage = Util.getImage(URLs.STORAGE_UNIT_16);

	private Vector storageUnits = null;

	public ListStorageUnitsCommand(String serverName)
	{
		this.serverName = serverName;
	}

	String getProgramName()
	{
		return "bpstulist";
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " -U";
	}

	/** The storage unit names, in listing order. */
	public Vector getStorageUnitList() throws CommandOutputException
	{
		Vector names = new Vector();
		Vector units = getStorageUnits();
		for (int i = 0; i < units.size(); i++) {
			names.addElement(((StorageUnitDataI) units.elementAt(i)).getLabel());
		}
		return names;
	}

	/** The storage unit with this name, or null. */
	public StorageUnitDataI getStorageUnitData(String label) throws CommandOutputException
	{
		Vector units = getStorageUnits();
		for (int i = 0; label != null && i < units.size(); i++) {
			StorageUnitData unit = (StorageUnitData) units.elementAt(i);
			if (unit.label.equals(label)) {
				return unit;
			}
		}
		return null;
	}

	/** True if the named storage unit is a disk storage unit. */
	public boolean isDiskStorageUnit(String label) throws CommandOutputException
	{
		StorageUnitData unit = (StorageUnitData) getStorageUnitData(label);
		return unit != null && unit.isDisk();
	}

	private Vector getStorageUnits() throws CommandOutputException
	{
		if (storageUnits == null) {
			Vector units = new Vector();
			StorageUnitData unit = null;
			for (int i = 0; result != null && i < result.length; i++) {
				String line = result[i].trim();
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (key.equals("Label")) {
					unit = new StorageUnitData(value);
					units.addElement(unit);
				} else if (key.equals("Storage Unit Type")) {
					if (unit == null) {
						throwCommandOutputException("Storage unit type without a label: " + result[i]);
					}
					unit.type = value;
				}
			}
			storageUnits = units;
		}
		return storageUnits;
	}

	/** One listed storage unit. */
	static class StorageUnitData implements StorageUnitDataI
	{
		final String label;
		String type = "";

		StorageUnitData(String label)
		{
			this.label = label;
		}

		boolean isDisk()
		{
			return type.toLowerCase().startsWith("disk");
		}

		public String getLabel()
		{
			return label;
		}

		public Image getSmallImage()
		{
			return isDisk() ? diskImage : mediaImage;
		}

		public String toString()
		{
			return label;
		}
	}
}
