package vrts.nbu.admin.icache;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseInfo;

/**
 * A pending mount request of a device host's daemon, from a line with the columns
 * <code>vmoprcmd -h &lt;host&gt; -d pr</code> prints for it:
 * <pre>
 * &lt;request id&gt; &lt;user&gt; &lt;recorded media id&gt; &lt;external media id&gt; &lt;density&gt; &lt;mode&gt; &lt;time&gt;
 *     &lt;barcode&gt; &lt;volume group&gt; &lt;pending action yes|no&gt; &lt;volume description...&gt;
 * </pre>
 * ("-" for an empty field). A request with a pending action waits for the operator to act.
 */
public class RequestInfo extends BaseInfo {

    private String deviceHost_;
    private int requestID_ = -1;
    private String user_ = "";
    private String rvsn_ = "";
    private String evsn_ = "";
    private String density_ = "";
    private String mode_ = "";
    private String time_ = "";
    private String barcode_ = "";
    private String volumeGroup_ = "";
    private boolean pendingAction_ = false;
    private String description_ = "";

    /**
     * @param deviceHost the device host whose daemon holds the request
     */
    public RequestInfo(String deviceHost, String line) {
        deviceHost_ = Util.nullToEmptyString(deviceHost);
        String[] tokens = tokenize(line);
        if (tokens == null || tokens.length < 10) {
            errorPrint("CONSTRUCTOR ERROR - request line does not tokenize: " + line);
            return;
        }
        try {
            requestID_ = Integer.parseInt(tokens[0]);
        } catch (NumberFormatException e) {
            errorPrint("CONSTRUCTOR ERROR - bad request id: " + line);
        }
        user_ = dashToEmptyString(tokens[1]);
        rvsn_ = dashToEmptyString(tokens[2]);
        evsn_ = dashToEmptyString(tokens[3]);
        density_ = dashToEmptyString(tokens[4]);
        mode_ = dashToEmptyString(tokens[5]);
        time_ = dashToEmptyString(tokens[6]);
        barcode_ = dashToEmptyString(tokens[7]);
        volumeGroup_ = dashToEmptyString(tokens[8]);
        pendingAction_ = tokens[9].equalsIgnoreCase("yes");
        StringBuffer description = new StringBuffer();
        for (int i = 10; i < tokens.length; i++)
            description.append(i > 10 ? " " : "").append(tokens[i]);
        description_ = dashToEmptyString(description.toString());
    }

    public String getKey() {
        return requestID_ + "@" + deviceHost_;
    }

    public int getRequestID() {
        return requestID_;
    }

    public String getDeviceHostname() {
        return deviceHost_;
    }

    public String getUser() {
        return user_;
    }

    public String getRvsn() {
        return rvsn_;
    }

    public String getEvsn() {
        return evsn_;
    }

    public String getDensity() {
        return density_;
    }

    public String getMode() {
        return mode_;
    }

    public String getTime() {
        return time_;
    }

    public String getBarcode() {
        return barcode_;
    }

    public String getVolumeGroup() {
        return volumeGroup_;
    }

    public String getVolumeDescription() {
        return description_;
    }

    public boolean isPendingAction() {
        return pendingAction_;
    }

    public boolean equals(Object other) {
        return (other instanceof RequestInfo) && getKey().equals(((RequestInfo)other).getKey());
    }

    public int hashCode() {
        return getKey().hashCode();
    }

    public String toString() {
        return getKey();
    }
}
