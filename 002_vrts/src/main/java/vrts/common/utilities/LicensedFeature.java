package vrts.common.utilities;

/**
 * A part of the console that needs a licence on the server it works on; the console offers it
 * only where isLicensed is true.
 */
public interface LicensedFeature {

	/**
	 * True if the server holds a licence for this feature.
	 */
	public boolean isLicensed(String serverName);
}
