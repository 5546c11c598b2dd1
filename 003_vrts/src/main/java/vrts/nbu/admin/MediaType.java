package vrts.nbu.admin;

import vrts.common.utilities.Util;

/**
 * A media type of the media manager: its number (ordinal), the identifier the commands take
 * ("hcart", "dlt_clean"), the name shown ("HCART") and whether it is a cleaning tape or optical
 * disk. The types a server supports come from its external types (OVMedia); when those cannot be
 * had, the fail-safe list below, the media types the media manager always knows, is used.
 */
public class MediaType implements MMLocalizedConstants {

    private static final MediaType[] FAIL_SAFE = {
        new MediaType(0, "default", "DEFAULT", ST_Media_default, false, false),
        new MediaType(1, "4mm", "4MM", ST_Media_4mm, false, false),
        new MediaType(2, "4mm_clean", "4MM_CLEAN", ST_Media_4mm_clean, true, false),
        new MediaType(3, "8mm", "8MM", ST_Media_8mm, false, false),
        new MediaType(4, "8mm_clean", "8MM_CLEAN", ST_Media_8mm_clean, true, false),
        new MediaType(5, "dlt", "DLT", ST_Media_dlt, false, false),
        new MediaType(6, "hcart", "HCART", ST_Media_hcart, false, false),
        new MediaType(7, "hcart_clean", "HCART_CLEAN", ST_Media_hcart_clean, true, false),
        new MediaType(8, "dlt_clean", "DLT_CLEAN", ST_Media_dlt_clean, true, false),
        new MediaType(9, "qcart", "QCART", ST_Media_qcart, false, false),
        new MediaType(10, "rewr_opt", "REWR_OPT", ST_Media_rewr_opt, false, true),
        new MediaType(11, "wof", "WOF", ST_Media_wof, false, true),
        new MediaType(12, "dtf", "DTF", ST_Media_dtf, false, false),
        new MediaType(13, "dtf_clean", "DTF_CLEAN", ST_Media_dtf_clean, true, false),
        new MediaType(14, "hcart2", "HCART2", ST_Media_hcart2, false, false),
        new MediaType(15, "hcart2_clean", "HCART2_CLEAN", ST_Media_hcart2_clean, true, false),
        new MediaType(16, "dlt2", "DLT2", ST_Media_dlt2, false, false),
        new MediaType(17, "dlt2_clean", "DLT2_CLEAN", ST_Media_dlt2_clean, true, false),
        new MediaType(18, "8mm2", "8MM2", ST_Media_8mm2, false, false),
        new MediaType(19, "8mm2_clean", "8MM2_CLEAN", ST_Media_8mm2_clean, true, false),
        new MediaType(24, "hcart3", "HCART3", ST_Media_hcart3, false, false),
        new MediaType(25, "hcart3_clean", "HCART3_CLEAN", ST_Media_hcart3_clean, true, false)
    };

    private int ordinal_;
    private String identifier_;
    private String name_;
    private String description_;
    private boolean cleaning_;
    private boolean optical_;

    /**
     * @param ordinal the media type number
     * @param identifier the lower-case identifier, as the commands take it ("hcart")
     * @param name the name shown ("HCART")
     * @param description what the media is
     */
    public MediaType(int ordinal, String identifier, String name, String description,
            boolean cleaning, boolean optical) {
        ordinal_ = ordinal;
        identifier_ = identifier;
        name_ = name;
        description_ = description;
        cleaning_ = cleaning;
        optical_ = optical;
    }

    /** The media types the media manager always knows. */
    public static MediaType[] getFailSafeDefaultInfo() {
        return (MediaType[])FAIL_SAFE.clone();
    }

    /**
     * The media type of that identifier or name ("hcart" or "HCART") among the types of the
     * media manager host, or of the fail-safe list when its types cannot be had; null if unknown.
     */
    public static MediaType getMediaType(String host, String identifierOrName) {
        if (Util.isBlank(identifierOrName))
            return null;
        MediaType[] types = null;
        try {
            if (!Util.isBlank(host))
                types = OVMedia.getValidMediaTypes(host, false);
        } catch (EmptyCacheException e) {
            types = null;
        }
        MediaType type = find(types, identifierOrName);
        return (type == null) ? find(FAIL_SAFE, identifierOrName) : type;
    }

    private static MediaType find(MediaType[] types, String identifierOrName) {
        String s = identifierOrName.trim();
        for (int i = 0; types != null && i < types.length; i++) {
            if (types[i] != null
                    && (types[i].identifier_.equalsIgnoreCase(s) || types[i].name_.equalsIgnoreCase(s)))
                return types[i];
        }
        return null;
    }

    /** The identifier of the fail-safe media type of that identifier or name, or null. */
    public static String getIdentifier(String identifierOrName) {
        MediaType type = Util.isBlank(identifierOrName) ? null : find(FAIL_SAFE, identifierOrName);
        return (type == null) ? null : type.identifier_;
    }

    /** True if the media type of that identifier or name is an optical disk. */
    public static boolean isOptical(String identifierOrName) {
        MediaType type = Util.isBlank(identifierOrName) ? null : find(FAIL_SAFE, identifierOrName);
        return type != null && type.optical_;
    }

    public int getOrdinal() {
        return ordinal_;
    }

    public String getIdentifier() {
        return identifier_;
    }

    public String getDisplayName() {
        return name_;
    }

    /** The name with what the media is: "HCART (1/2 inch cartridge tape)". */
    public String getFullDisplayName() {
        return name_ + " (" + description_ + ")";
    }

    public boolean isCleaningTape() {
        return cleaning_;
    }

    public boolean isOptical() {
        return optical_;
    }

    public String toString() {
        return name_;
    }
}
