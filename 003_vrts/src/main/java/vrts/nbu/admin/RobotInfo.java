package vrts.nbu.admin;

/**
 * A robot configured to a device host, as OVMedia.getRobots reads it from one robot line of
 * <code>vmoprcmd -h &lt;host&gt; -devconfig -"raw"</code>. The line has the columns of the device
 * configuration listing (device type, robot number, drive index, type, drive number, status,
 * comment, name, path); for a robot, "-" fills the drive columns and the path is the robot's
 * device path, or its control host when another host controls it:
 * <pre>
 * robot 0 - TLD - - - - /dev/sg/c0t4l0
 * </pre>
 * For the robots as the device and media views show them, see vrts.nbu.admin.icache.RobotInfo.
 */
public class RobotInfo {

    private String hostname_;
    private int robotNumber_ = -1;
    private String robotType_ = "";
    private String robotPath_ = "";

    /**
     * @param hostname the device host the robot is configured to
     * @param line a line of the listing starting with "robot"
     */
    public RobotInfo(String hostname, String line) {
        hostname_ = hostname;
        // The path column is the rest of the line (token 9).
        String[] tokens = OVMedia.tokenize(line, 9);
        if (tokens.length < 4 || !tokens[0].equals("robot")) {
            errorPrint("RobotInfo(): ERROR - not a robot line: " + line);
            return;
        }
        try {
            robotNumber_ = Integer.parseInt(tokens[1]);
        } catch (NumberFormatException e) {
            errorPrint("RobotInfo(): ERROR - invalid robot number: " + line);
        }
        robotType_ = OVMedia.dashToEmptyString(tokens[3]).toLowerCase();
        if (tokens.length > 8)
            robotPath_ = OVMedia.dashToEmptyString(tokens[8].trim());
    }

    /** The device host the robot is configured to. */
    public String getHostname() {
        return hostname_;
    }

    /** The robot number, -1 if the line did not give one. */
    public int getRobotNumber() {
        return robotNumber_;
    }

    /** The robot type identifier ("tld"), lower case. */
    public String getRobotTypeIdentifier() {
        return robotType_;
    }

    /** The robot's device path, or the host that controls it; "" if none. */
    public String getRobotPath() {
        return robotPath_;
    }

    public String toString() {
        return robotType_.toUpperCase() + "(" + robotNumber_ + ") - " + hostname_;
    }

    private static void errorPrint(String msg) {
        vrts.common.utilities.Debug.println(OVMedia.DEBUG_LEVEL_ERRORS,
                                            "vrts.nbu.admin.RobotInfo-> " + msg, true);
    }
}
