package vrts.nbu.admin.common;

/**
 * The vendor media types of TLM robots, with the vmupdate options that map them to media
 * manager media types and the media type each maps to by default.
 */
public class TLMVendorMediaType {

    private static final Object[][] TYPES = {
        { new Integer(1), "3480", "-tlm_3480", new Integer(6) },
        { new Integer(2), "DLT", "-tlm_dlt", new Integer(5) },
        { new Integer(3), "8MM", "-tlm_8mm", new Integer(3) },
        { new Integer(4), "4MM", "-tlm_4mm", new Integer(1) },
        { new Integer(5), "DTF", "-tlm_dtf", new Integer(12) }
    };

    /** The vendor types the master server's TLM robot type knows; null if it has none. */
    public static VendorMediaType[] getValidVendorMediaTypes(String masterServer) {
        return VendorMediaType.getValidVendorMediaTypes(masterServer, "tlm", TYPES);
    }
}
