package vrts.nbu.admin.dmtr2;

import java.util.StringTokenizer;

import vrts.common.utilities.Debug;

/**
 * A host of the device allocator (the host that allocates shared drives), from a DA_HOST_INFO
 * line of <code>vmdareq -java -h &lt;host&gt; -hostinfo -a</code>:
 * <pre>
 * DA_HOST_INFO &lt;host&gt; &lt;device allocation host&gt; &lt;registered drives&gt; &lt;reserved drives&gt; &lt;available 1|0&gt; &lt;scan ability&gt;
 * </pre>
 * Whether the host is scanning drives is learned from the drive lines (setScanning).
 */
public class DeviceAllocationHostInfo {

    private String name_ = "";
    private String daHost_;
    private int nRegDrives_ = 0;
    private int nRsvdDrives_ = 0;
    private boolean available_ = false;
    private int scanAbility_ = 0;
    private boolean scanning_ = false;

    /**
     * @param daHost the device allocation host the line was read from
     */
    public DeviceAllocationHostInfo(String daHost, String line) {
        daHost_ = daHost;
        StringTokenizer st = new StringTokenizer(line);
        try {
            st.nextToken();
            name_ = st.nextToken();
            daHost_ = st.nextToken();
            nRegDrives_ = Integer.parseInt(st.nextToken());
            nRsvdDrives_ = Integer.parseInt(st.nextToken());
            available_ = st.nextToken().equals("1");
            scanAbility_ = Integer.parseInt(st.nextToken());
        } catch (Exception e) {
            Debug.println(4, "DMTR2.DeviceAllocationHostInfo-> bad line: " + line);
        }
    }

    public String getName() {
        return name_;
    }

    public String getDAHost() {
        return daHost_;
    }

    public int getNRegDrives() {
        return nRegDrives_;
    }

    public int getNRsvdDrives() {
        return nRsvdDrives_;
    }

    public boolean getAvailable() {
        return available_;
    }

    public int getScanAbility() {
        return scanAbility_;
    }

    public boolean getScanning() {
        return scanning_;
    }

    public void setScanning(boolean scanning) {
        scanning_ = scanning;
    }
}
