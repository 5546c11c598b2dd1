package vrts.nbu.admin;

/**
 * The host types of the media manager, as <code>vmoprcmd -hostinfo</code> reports them
 * (1 Sun4, 2 Solaris, ... 16 Linux; see OVMedia.getHostTypeString). The failure values of
 * OVMedia.getHostType (99 invalid output, 100 no output) are not host types.
 */
public class HostType {

    /** True for the number of a known host type. */
    public static boolean isValidHostType(int hostType) {
        return OVMedia.getHostTypeString(hostType).length() > 0;
    }
}
