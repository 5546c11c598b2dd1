package vrts.nbu.admin.common;

/**
 * The vendor media types of RSM robots, with the vmupdate options that map them to media
 * manager media types and the media type each maps to by default.
 */
public class RSMVendorMediaType {

    private static final Object[][] TYPES = {
        { new Integer(1), "4MM", "-rsm_4mm", new Integer(1) },
        { new Integer(2), "8MM", "-rsm_8mm", new Integer(3) },
        { new Integer(3), "DLT", "-rsm_dlt", new Integer(5) }
    };

    /** The vendor types the master server's RSM robot type knows; null if it has none. */
    public static VendorMediaType[] getValidVendorMediaTypes(String masterServer) {
        return VendorMediaType.getValidVendorMediaTypes(masterServer, "rsm", TYPES);
    }
}
