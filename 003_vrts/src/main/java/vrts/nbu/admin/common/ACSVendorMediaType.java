package vrts.nbu.admin.common;

/**
 * The vendor media types of ACS robots, with the vmupdate options that map them to media
 * manager media types and the media type each maps to by default.
 */
public class ACSVendorMediaType {

    private static final Object[][] TYPES = {
        { new Integer(1), "3480", "-acs_3480", new Integer(6) },
        { new Integer(2), "3490E", "-acs_3490e", new Integer(6) },
        { new Integer(3), "DD3A", "-acs_dd3a", new Integer(14) },
        { new Integer(4), "DLTIII", "-acs_dltiii", new Integer(5) },
        { new Integer(5), "DLTIV", "-acs_dltiv", new Integer(5) },
        { new Integer(6), "STK1R", "-acs_stk1r", new Integer(14) },
        { new Integer(7), "STK2P", "-acs_stk2p", new Integer(24) }
    };

    /** The vendor types the master server's ACS robot type knows; null if it has none. */
    public static VendorMediaType[] getValidVendorMediaTypes(String masterServer) {
        return VendorMediaType.getValidVendorMediaTypes(masterServer, "acs", TYPES);
    }
}
