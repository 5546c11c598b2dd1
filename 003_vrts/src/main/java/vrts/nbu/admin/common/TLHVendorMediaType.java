package vrts.nbu.admin.common;

/**
 * The vendor media types of TLH robots, with the vmupdate options that map them to media
 * manager media types and the media type each maps to by default.
 */
public class TLHVendorMediaType {

    private static final Object[][] TYPES = {
        { new Integer(1), "3480", "-tlh_3480", new Integer(6) },
        { new Integer(2), "3490E", "-tlh_3490e", new Integer(6) },
        { new Integer(3), "3590J", "-tlh_3590j", new Integer(6) },
        { new Integer(4), "3590K", "-tlh_3590k", new Integer(6) }
    };

    /** The vendor types the master server's TLH robot type knows; null if it has none. */
    public static VendorMediaType[] getValidVendorMediaTypes(String masterServer) {
        return VendorMediaType.getValidVendorMediaTypes(masterServer, "tlh", TYPES);
    }
}
