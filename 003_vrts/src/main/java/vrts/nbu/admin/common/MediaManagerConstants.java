package vrts.nbu.admin.common;

/**
 * Constants shared by the media manager's classes.
 */
public interface MediaManagerConstants {

    /** Longest volume description. */
    public static final int MAX_DESCRIPTION_LENGTH = 25;
}
