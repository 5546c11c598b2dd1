package vrts.nbu.admin.common;

/**
 * Constants shared by the media manager's classes (volumes, barcode rules, media type mappings).
 */
public interface MediaManagerConstants {

    /** Longest volume or barcode rule description. */
    public static final int MAX_DESCRIPTION_LENGTH = 25;

    /** Longest barcode tag of a barcode rule. */
    public static final int MAX_BARCODE_TAG_LENGTH = 16;
}
