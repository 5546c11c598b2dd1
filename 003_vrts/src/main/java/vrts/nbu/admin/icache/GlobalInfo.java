package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.VectorSorter;
import vrts.common.utilities.framework.BaseInfo;

/**
 * The global device database of a master server: its device hosts with their robots and drives,
 * read from the ROBOT and DRIVE lines of <code>vmglob -h &lt;master&gt; -listall -java</code>
 * (formats in RobotInfo and DriveInfo), and the database's host. A robot or drive that several
 * hosts share has one entry per host; the condensed lists hold one entry per robot (number and
 * type) or drive (name), which knows the others.
 */
public class GlobalInfo extends BaseInfo {

    private String masterServerName_ = "";
    private String globalDatabaseHost_ = "";
    private Vector hosts_ = new Vector();

    public GlobalInfo() {
    }

    public String getKey() {
        return masterServerName_;
    }

    /**
     * Reads the devices from the vmglob lines. Hosts already known keep their state (what their
     * own device data said); their devices are replaced. Hosts without devices are dropped.
     */
    public synchronized void initialize(String[] lines) {
        Vector hosts = new Vector();
        Vector robots = new Vector();
        Vector drives = new Vector();
        for (int i = 0; lines != null && i < lines.length; i++) {
            String line = (lines[i] == null) ? "" : lines[i].trim();
            if (line.startsWith("ROBOT")) {
                RobotInfo robot = new RobotInfo(masterServerName_, line);
                getHost(hosts, robot.getDeviceHostname()).addRobotInfo(robot);
                robots.addElement(robot);
            } else if (line.startsWith("DRIVE")) {
                DriveInfo drive = new DriveInfo(line);
                HostInfo host = getHost(hosts, drive.getDeviceHostname());
                drive.setDeviceHostInfo(host);
                host.addDriveInfo(drive);
                drives.addElement(drive);
            }
        }

        // Every robot learns the other hosts' entries of it.
        for (int i = 0; i < robots.size(); i++) {
            RobotInfo robot = (RobotInfo)robots.elementAt(i);
            Vector others = new Vector();
            for (int j = 0; j < robots.size(); j++) {
                if (j != i && robot.isSameRobot((RobotInfo)robots.elementAt(j)))
                    others.addElement(robots.elementAt(j));
            }
            RobotInfo[] list = new RobotInfo[others.size()];
            others.copyInto(list);
            robot.setRobotInfoList(list);
        }

        // Every drive goes to its robot (on its own host if that host has the robot) and learns
        // the other hosts' entries of it.
        for (int i = 0; i < drives.size(); i++) {
            DriveInfo drive = (DriveInfo)drives.elementAt(i);
            if (drive.getRobotNumber() >= 0) {
                RobotInfo robot = findRobot(robots, drive, true);
                if (robot == null)
                    robot = findRobot(robots, drive, false);
                if (robot != null) {
                    drive.setRobotInfo(robot);
                    robot.addDriveInfo(drive);
                }
            }
            Vector others = new Vector();
            for (int j = 0; j < drives.size(); j++) {
                DriveInfo other = (DriveInfo)drives.elementAt(j);
                if (j != i && other.getDriveName().equals(drive.getDriveName()))
                    others.addElement(other);
            }
            DriveInfo[] list = new DriveInfo[others.size()];
            others.copyInto(list);
            drive.setDriveInfoList(list);
            if (list.length > 0)
                drive.setMultihosted(true);
        }
        hosts_ = hosts;
    }

    private RobotInfo findRobot(Vector robots, DriveInfo drive, boolean sameHost) {
        for (int i = 0; i < robots.size(); i++) {
            RobotInfo robot = (RobotInfo)robots.elementAt(i);
            if (robot.getRobotNumber() == drive.getRobotNumber()
                    && (Util.isBlank(drive.getRobotTypeIdentifier())
                        || robot.getRobotTypeIdentifier().equalsIgnoreCase(drive.getRobotTypeIdentifier()))
                    && (!sameHost || HostnameValidator.isSameHost(robot.getDeviceHostname(),
                        drive.getDeviceHostname())))
                return robot;
        }
        return null;
    }

    /** The host of that name in the list; a known one emptied of devices, else a new one. */
    private HostInfo getHost(Vector hosts, String hostname) {
        for (int i = 0; i < hosts.size(); i++) {
            HostInfo host = (HostInfo)hosts.elementAt(i);
            if (HostnameValidator.isSameHost(host.getHostname(), hostname))
                return host;
        }
        HostInfo host = getHostInfo(hostname);
        if (host == null)
            host = new HostInfo(hostname);
        host.clearDevices();
        VectorSorter.addSortedElement(hosts, host, true);
        return host;
    }

    public String getMasterServerName() {
        return masterServerName_;
    }

    public void setMasterServerName(String name) {
        masterServerName_ = Util.nullToEmptyString(name);
    }

    public String getGlobalDatabaseHost() {
        return globalDatabaseHost_;
    }

    public void setGlobalDatabaseHost(String host) {
        globalDatabaseHost_ = Util.nullToEmptyString(host);
    }

    public synchronized HostInfo[] getHostInfo() {
        HostInfo[] hosts = new HostInfo[hosts_.size()];
        hosts_.copyInto(hosts);
        return hosts;
    }

    /** The device host of that name, or null. */
    public synchronized HostInfo getHostInfo(String hostname) {
        for (int i = 0; i < hosts_.size(); i++) {
            HostInfo host = (HostInfo)hosts_.elementAt(i);
            if (HostnameValidator.isSameHost(host.getHostname(), hostname))
                return host;
        }
        return null;
    }

    /** Adds a device host (one being added to the database) unless it is known. */
    public synchronized void addHostInfo(HostInfo host) {
        if (getHostInfo(host.getHostname()) == null)
            VectorSorter.addSortedElement(hosts_, host, true);
    }

    public String[] getHostnames() {
        return getHostnames(false);
    }

    /**
     * @param sorted true for alphabetical order, else the order of the database
     */
    public synchronized String[] getHostnames(boolean sorted) {
        Vector names = new Vector();
        for (int i = 0; i < hosts_.size(); i++) {
            String name = ((HostInfo)hosts_.elementAt(i)).getHostname();
            if (sorted)
                VectorSorter.addSortedElement(names, name, true);
            else
                names.addElement(name);
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    /** Every robot entry of every host. */
    public synchronized RobotInfo[] getRobotInfo() {
        Vector robots = new Vector();
        for (int i = 0; i < hosts_.size(); i++) {
            RobotInfo[] hostRobots = ((HostInfo)hosts_.elementAt(i)).getRobotInfo();
            for (int j = 0; j < hostRobots.length; j++)
                robots.addElement(hostRobots[j]);
        }
        RobotInfo[] result = new RobotInfo[robots.size()];
        robots.copyInto(result);
        return result;
    }

    /** The first robot entry of that number, or null. */
    public RobotInfo getRobotInfo(String robotNumber) {
        return getRobotInfo(robotNumber, null);
    }

    /** The robot entry of that number on that host (any host for null), or null. */
    public RobotInfo getRobotInfo(String robotNumber, String hostname) {
        RobotInfo[] robots = getRobotInfo();
        for (int i = 0; i < robots.length; i++) {
            if (robots[i].getRobotNumberString().equals(Util.nullToEmptyString(robotNumber).trim())
                    && (hostname == null
                        || HostnameValidator.isSameHost(robots[i].getDeviceHostname(), hostname)))
                return robots[i];
        }
        return null;
    }

    /** One entry per robot: the first host's, which knows the others. */
    public RobotInfo[] getCondensedRobotInfo() {
        RobotInfo[] robots = getRobotInfo();
        Vector condensed = new Vector();
        for (int i = 0; i < robots.length; i++) {
            boolean seen = false;
            for (int j = 0; j < condensed.size() && !seen; j++)
                seen = robots[i].isSameRobot((RobotInfo)condensed.elementAt(j));
            if (!seen)
                condensed.addElement(robots[i]);
        }
        RobotInfo[] result = new RobotInfo[condensed.size()];
        condensed.copyInto(result);
        return result;
    }

    /** Every drive entry of every host. */
    public synchronized DriveInfo[] getAllDriveInfo() {
        Vector drives = new Vector();
        for (int i = 0; i < hosts_.size(); i++) {
            DriveInfo[] hostDrives = ((HostInfo)hosts_.elementAt(i)).getAllDriveInfo();
            for (int j = 0; j < hostDrives.length; j++)
                drives.addElement(hostDrives[j]);
        }
        DriveInfo[] result = new DriveInfo[drives.size()];
        drives.copyInto(result);
        return result;
    }

    /** One entry per drive name: the first host's, which knows the others. */
    public DriveInfo[] getCondensedAllDriveInfo() {
        return condense(getAllDriveInfo(), false);
    }

    /** One entry per standalone drive. */
    public DriveInfo[] getStandaloneDriveInfo() {
        return condense(getAllDriveInfo(), true);
    }

    private DriveInfo[] condense(DriveInfo[] drives, boolean standaloneOnly) {
        Vector condensed = new Vector();
        Vector names = new Vector();
        for (int i = 0; i < drives.length; i++) {
            if (names.contains(drives[i].getDriveName())
                    || (standaloneOnly && drives[i].isRobotic()))
                continue;
            names.addElement(drives[i].getDriveName());
            condensed.addElement(drives[i]);
        }
        DriveInfo[] result = new DriveInfo[condensed.size()];
        condensed.copyInto(result);
        return result;
    }

    /** The (first entry of the) drive of that name, or null. */
    public DriveInfo getDriveInfo(String driveName) {
        return getDriveInfo(driveName, null);
    }

    /** The drive of that name on that host (any host for null), or null. */
    public DriveInfo getDriveInfo(String driveName, String hostname) {
        DriveInfo[] drives = getAllDriveInfo();
        for (int i = 0; i < drives.length; i++) {
            if (drives[i].getDriveName().equals(driveName)
                    && (hostname == null
                        || HostnameValidator.isSameHost(drives[i].getDeviceHostname(), hostname)))
                return drives[i];
        }
        return null;
    }
}
