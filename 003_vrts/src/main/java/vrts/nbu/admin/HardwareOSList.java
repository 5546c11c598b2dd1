package vrts.nbu.admin;

import java.util.Hashtable;
import java.util.Vector;

import vrts.common.utilities.CollatableString;

/**
 * The client hardware and operating system pairs a master server knows, in the order added (the
 * policy manager reads them from the server's client software directories). It also keeps one
 * shared CollatableString per hardware or OS name, so every client shows and sorts the same
 * objects.
 */
public class HardwareOSList
{
	private static Hashtable hardwareStrings = new Hashtable();
	private static Hashtable osStrings = new Hashtable();

	private Vector hardware = new Vector();
	private Hashtable osByHardware = new Hashtable();

	public HardwareOSList()
	{
	}

	/** Adds the pair, unless it is there already. */
	public void add(String hardwareName, String osName)
	{
		Vector osList = (Vector) osByHardware.get(hardwareName);
		if (osList == null) {
			osList = new Vector();
			osByHardware.put(hardwareName, osList);
			hardware.addElement(hardwareName);
		}
		if (osName != null && !osList.contains(osName)) {
			osList.addElement(osName);
		}
	}

	/** The hardware names, in order. */
	public Vector getHardwareList()
	{
		return (Vector) hardware.clone();
	}

	/** The operating systems of a hardware name (empty for an unknown one). */
	public Vector getOSList(String hardwareName)
	{
		Vector osList = (hardwareName != null) ? (Vector) osByHardware.get(hardwareName) : null;
		return (osList != null) ? (Vector) osList.clone() : new Vector();
	}

	public boolean contains(String hardwareName, String osName)
	{
		return getOSList(hardwareName).contains(osName);
	}

	/** The shared string for a hardware name ("" for null). */
	public static CollatableString getHardwareCollatableString(String name)
	{
		return getString(hardwareStrings, name);
	}

	/** The shared string for an OS name ("" for null). */
	public static CollatableString getOSCollatableString(String name)
	{
		return getString(osStrings, name);
	}

	private static synchronized CollatableString getString(Hashtable table, String name)
	{
		String key = (name != null) ? name : "";
		CollatableString s = (CollatableString) table.get(key);
		if (s == null) {
			s = new CollatableString(key);
			table.put(key, s);
		}
		return s;
	}
}
