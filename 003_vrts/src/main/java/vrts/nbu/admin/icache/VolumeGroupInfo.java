package vrts.nbu.admin.icache;

import vrts.common.utilities.framework.BaseInfo;

/**
 * One volume group of a media manager host, from a VOLGROUP line of
 * <code>vminitlists -javalist -verbose -b</code>:
 * <pre>
 * VOLGROUP &lt;name&gt; &lt;volume count&gt; &lt;media type&gt; &lt;robot type&gt; &lt;robot number&gt; &lt;robot host&gt;
 * </pre>
 * ("-" for an empty field). The robot fields give the group's residence; a standalone group has
 * robot type NONE and no robot number.
 */
public class VolumeGroupInfo extends BaseInfo {

    private String name_ = "";
    private int volumeCount_ = 0;
    private String mediaType_ = "";
    private String robotType_ = "";
    private String robotNumber_ = "";
    private String robotHost_ = "";

    public VolumeGroupInfo(String line) {
        String[] tokens = tokenize(line, 7);
        if (tokens == null) {
            errorPrint("CONSTRUCTOR ERROR - VOLGROUP line does not tokenize: " + line);
            return;
        }
        name_ = dashToEmptyString(tokens[1]);
        try {
            volumeCount_ = Integer.parseInt(tokens[2]);
        } catch (NumberFormatException e) {
            errorPrint("CONSTRUCTOR ERROR - bad volume count: " + line);
        }
        mediaType_ = dashToEmptyString(tokens[3]);
        robotType_ = dashToEmptyString(tokens[4]);
        robotNumber_ = dashToEmptyString(tokens[5]);
        robotHost_ = dashToEmptyString(tokens[6]);
    }

    public String getKey() {
        return name_;
    }

    public String getVolumeGroupName() {
        return name_;
    }

    public String getDisplayName() {
        return name_;
    }

    public int getVolumeCount() {
        return volumeCount_;
    }

    public String getMediaType() {
        return mediaType_;
    }

    public String getRobotType() {
        return robotType_;
    }

    /** The robot number, "" for a standalone group. */
    public String getRobotNumber() {
        return robotNumber_;
    }

    public String getRobotHost() {
        return robotHost_;
    }

    /** True if the volumes of the group are in a robot. */
    public boolean isRobotic() {
        return robotNumber_.length() > 0;
    }

    public String toString() {
        return name_;
    }
}
