package vrts.nbu.admin.dmtr2;

import java.util.StringTokenizer;

import vrts.common.utilities.Debug;

/**
 * A shared drive of the device allocator, from a DA_DRIVE_1 line of
 * <code>vmdareq -java -h &lt;host&gt;</code>:
 * <pre>
 * DA_DRIVE_1 &lt;drive name&gt; &lt;device allocation host&gt; &lt;reserved 1|0&gt; [&lt;reserved since...&gt;]
 * </pre>
 * The DA_HOST lines that follow it name its registered, reserving and scanning hosts.
 */
public class DeviceAllocationDriveInfo {

    private String name_ = "";
    private String daHost_;
    private boolean reserved_ = false;
    private String reservedDateTime_ = "";
    private int nRegHosts_ = 0;
    private String reservedHost_ = "";
    private String scanHost_ = "";

    /**
     * @param daHost the device allocation host the line was read from
     */
    public DeviceAllocationDriveInfo(String daHost, String line) {
        daHost_ = daHost;
        StringTokenizer st = new StringTokenizer(line);
        try {
            st.nextToken();
            name_ = st.nextToken();
            daHost_ = st.nextToken();
            reserved_ = st.nextToken().equals("1");
            StringBuffer when = new StringBuffer();
            while (st.hasMoreTokens())
                when.append(when.length() > 0 ? " " : "").append(st.nextToken());
            reservedDateTime_ = when.toString();
        } catch (Exception e) {
            Debug.println(4, "DMTR2.DeviceAllocationDriveInfo-> bad line: " + line);
        }
    }

    public String getName() {
        return name_;
    }

    public String getDAHost() {
        return daHost_;
    }

    public boolean getReserved() {
        return reserved_;
    }

    public String getReservedDateTime() {
        return reservedDateTime_;
    }

    public int getNRegHosts() {
        return nRegHosts_;
    }

    public void setNRegHosts(int n) {
        nRegHosts_ = n;
    }

    /** The hosts that reserve the drive, each followed by a blank. */
    public String getReservedHost() {
        return reservedHost_;
    }

    public void setReservedHost(String hosts) {
        reservedHost_ = hosts;
    }

    /** The hosts that scan the drive, each followed by a blank. */
    public String getScanHost() {
        return scanHost_;
    }

    public void setScanHost(String hosts) {
        scanHost_ = hosts;
    }
}
