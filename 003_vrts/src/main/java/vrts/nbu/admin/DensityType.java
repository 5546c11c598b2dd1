package vrts.nbu.admin;

import java.util.Hashtable;

import vrts.common.utilities.framework.ConfigTypeInf;

/**
 * A media density of the media manager: its number (as the media commands print it), its short
 * name and its full display name. The densities a server knows are made from its external types
 * (see OVMedia.getValidDensityTypes); each one made is remembered by number, so reports can name
 * the density numbers they read.
 */
public class DensityType implements ConfigTypeInf {

	private static Hashtable known = new Hashtable();

	private int identifier;
	private String displayName;
	private String fullDisplayName;

	public DensityType(int identifier, String displayName, String fullDisplayName) {
		this.identifier = identifier;
		this.displayName = displayName;
		this.fullDisplayName = fullDisplayName;
		known.put(new Integer(identifier), this);
	}

	public int getIdentifier() {
		return identifier;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFullDisplayName() {
		return fullDisplayName;
	}

	/**
	 * The full display name of a density number, or the number itself when no density of that
	 * number has been made (the external types are not loaded, or do not have it).
	 */
	public static String getFullDisplayName(int identifier) {
		DensityType type = (DensityType) known.get(new Integer(identifier));
		return (type == null) ? String.valueOf(identifier) : type.getFullDisplayName();
	}
}
