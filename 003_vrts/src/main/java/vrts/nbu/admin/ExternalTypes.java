package vrts.nbu.admin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;

/**
 * The external types of one master server's media manager: the robot, drive, media and density
 * types it supports and its external attributes. loadCache reads them from the server's files
 * external_robot_types, external_drive_types and external_media_types, kept in the media
 * manager's command directory (the path OVMedia passes, e.g. /usr/openv/volmgr/bin/), with
 * ServerRequest.readFile on the master server.
 * <p>
 * Each line of the files is one record; blank lines and lines starting with '#' are skipped; "-"
 * stands for an empty field or list; lists are comma-separated numbers; the last field is the
 * rest of the line:
 * <pre>
 * external_robot_types:
 *   ROBOT &lt;ordinal&gt; &lt;identifier&gt; &lt;name&gt; &lt;max drives&gt; &lt;flags&gt; &lt;density numbers&gt; &lt;drive type ordinals&gt;
 *         &lt;media type ordinals&gt; &lt;vendor media type numbers&gt; &lt;full name&gt;
 *     flags: s = its drives may be shared between hosts, n = cannot be configured
 *   ATTRIBUTE allow_remote_hosts|allow_mh_drives yes|no
 * external_drive_types:
 *   DRIVE &lt;ordinal&gt; &lt;identifier&gt; &lt;name&gt; &lt;flags&gt; &lt;full name&gt;       flags: o = optical
 * external_media_types:
 *   MEDIA &lt;ordinal&gt; &lt;identifier&gt; &lt;name&gt; &lt;flags&gt; &lt;description&gt;
 *     flags: c = cleaning tape, o = optical disk, n = cannot be added to the volume database
 *   DENSITY &lt;number&gt; &lt;name&gt; &lt;full name&gt;
 * </pre>
 * The records are read whichever of the files holds them; a robot type names its densities and
 * drive types by number, so those are read first.
 */
public class ExternalTypes {

    /** The external type files, in the media manager's command directory. */
    public static final String[] FILE_NAMES = {
        "external_robot_types", "external_drive_types", "external_media_types"};

    /**
     * Returned by loadCache when the server cannot be reached. OVMedia keeps an object with a code
     * above 182 out of its table, so the load is tried again later.
     */
    public static final int SERVER_CONNECTION_ERROR = 183;

    private static final int DEBUG_LEVEL = OVMedia.DEBUG_LEVEL;
    private static final int DEBUG_LEVEL_ERRORS = OVMedia.DEBUG_LEVEL_ERRORS;

    private String hostname_;
    private boolean cacheLoaded_ = false;

    private RobotType[] robotTypes_ = new RobotType[0];
    private boolean[] robotConfigurable_ = new boolean[0];
    private DriveType[] driveTypes_ = new DriveType[0];
    private MediaType[] mediaTypes_ = new MediaType[0];
    private boolean[] mediaConfigurable_ = new boolean[0];
    private DensityType[] densityTypes_ = new DensityType[0];
    private ExternalAttributes attributes_ = null;

    /**
     * @param hostname the master server whose external types these are
     */
    public ExternalTypes(String hostname) {
        hostname_ = hostname;
    }

    public String getHostname() {
        return hostname_;
    }

    /** True once loadCache has read and parsed the files. */
    public boolean isCacheLoaded() {
        return cacheLoaded_;
    }

    /**
     * Reads and parses the external type files of the master server. A previous load is
     * replaced only by a successful one.
     * @param server a logged-on connection to the master server; may be null in fake mode
     * @param volmgrPath the media manager's command directory, with a trailing separator
     * @param fake read local files named &lt;file&gt;.&lt;hostname&gt; from the working directory instead
     * @return 0 on success; the status of a file that could not be read; or
     *         SERVER_CONNECTION_ERROR if the server could not be reached
     */
    public synchronized int loadCache(ServerRequest server, String volmgrPath, boolean fake) {
        Vector lines = new Vector(100);
        for (int f = 0; f < FILE_NAMES.length; f++) {
            ServerRequestPacket pkt;
            if (fake) {
                pkt = readLocalFile(FILE_NAMES[f] + "." + hostname_);
            } else {
                if (server == null) {
                    errorPrint("loadCache(): ERROR - no server connection.");
                    return SERVER_CONNECTION_ERROR;
                }
                String path = volmgrPath + FILE_NAMES[f];
                debugPrint("loadCache(): reading " + path + " on " + hostname_);
                try {
                    pkt = server.readFile(path, hostname_);
                } catch (ServerException se) {
                    errorPrint("loadCache(): ERROR - unable to read " + path + ": " + se.getErrorMsg());
                    return SERVER_CONNECTION_ERROR;
                }
            }
            if (pkt.statusCode != 0) {
                errorPrint("loadCache(): ERROR - unable to read " + FILE_NAMES[f]
                           + " (status " + pkt.statusCode + ")");
                return pkt.statusCode;
            }
            for (int i = 0; pkt.dataFromServer != null && i < pkt.dataFromServer.length; i++)
                lines.addElement(pkt.dataFromServer[i]);
        }
        parse(lines);
        cacheLoaded_ = true;
        return 0;
    }

    /**
     * Makes the types of the records: densities, drive types, media types and attributes first,
     * then the robot types, which name densities and drive types by number.
     */
    private void parse(Vector lines) {
        Hashtable densities = new Hashtable();
        Hashtable drives = new Hashtable();
        Vector densityVec = new Vector(), driveVec = new Vector(), mediaVec = new Vector();
        Vector mediaConf = new Vector(), robotVec = new Vector(), robotConf = new Vector();
        Vector robotLines = new Vector();
        boolean allowRemoteHosts = ExternalAttributes.getDefaults().allowRemoteHosts;
        boolean allowMHDrives = ExternalAttributes.getDefaults().allowMHDrives;

        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (line == null || line.trim().length() == 0 || line.trim().startsWith("#"))
                continue;
            String[] t;
            try {
                String kind = OVMedia.tokenize(line)[0];
                if (kind.equals("DENSITY")) {
                    t = fields(line, 4);
                    DensityType d = new DensityType(Integer.parseInt(t[1]), t[2], t[3]);
                    densities.put(new Integer(d.getIdentifier()), d);
                    densityVec.addElement(d);
                } else if (kind.equals("DRIVE")) {
                    t = fields(line, 6);
                    DriveType d = new DriveType(Integer.parseInt(t[1]), t[2], t[3], t[5],
                                                hasFlag(t[4], 'o'));
                    drives.put(new Integer(d.getOrdinal()), d);
                    driveVec.addElement(d);
                } else if (kind.equals("MEDIA")) {
                    t = fields(line, 6);
                    mediaVec.addElement(new MediaType(Integer.parseInt(t[1]), t[2], t[3], t[5],
                                                      hasFlag(t[4], 'c'), hasFlag(t[4], 'o')));
                    mediaConf.addElement(new Boolean(!hasFlag(t[4], 'n')));
                } else if (kind.equals("ATTRIBUTE")) {
                    t = fields(line, 3);
                    boolean value = t[2].trim().equalsIgnoreCase("yes");
                    if (t[1].equals("allow_remote_hosts"))
                        allowRemoteHosts = value;
                    else if (t[1].equals("allow_mh_drives"))
                        allowMHDrives = value;
                    else
                        errorPrint("parse(): ERROR - unknown attribute: " + line);
                } else if (kind.equals("ROBOT")) {
                    robotLines.addElement(line);
                } else {
                    errorPrint("parse(): ERROR - unknown record: " + line);
                }
            } catch (Exception e) {
                errorPrint("parse(): ERROR - invalid record: " + line);
            }
        }

        for (int i = 0; i < robotLines.size(); i++) {
            String line = (String) robotLines.elementAt(i);
            try {
                String[] t = fields(line, 11);
                int[] densityNums = numbers(t[6]);
                Vector robotDensities = new Vector();
                for (int d = 0; d < densityNums.length; d++) {
                    Object density = densities.get(new Integer(densityNums[d]));
                    if (density != null) robotDensities.addElement(density);
                }
                int[] driveNums = numbers(t[7]);
                Vector robotDrives = new Vector();
                for (int d = 0; d < driveNums.length; d++) {
                    Object drive = drives.get(new Integer(driveNums[d]));
                    if (drive != null) robotDrives.addElement(drive);
                }
                DensityType[] rd = new DensityType[robotDensities.size()];
                robotDensities.copyInto(rd);
                DriveType[] rdr = new DriveType[robotDrives.size()];
                robotDrives.copyInto(rdr);
                robotVec.addElement(new RobotType(Integer.parseInt(t[1]), t[2], t[3], t[10],
                                                  Integer.parseInt(t[4]), hasFlag(t[5], 's'),
                                                  rd, rdr, numbers(t[8]), numbers(t[9])));
                robotConf.addElement(new Boolean(!hasFlag(t[5], 'n')));
            } catch (Exception e) {
                errorPrint("parse(): ERROR - invalid robot type record: " + line);
            }
        }

        densityTypes_ = new DensityType[densityVec.size()];
        densityVec.copyInto(densityTypes_);
        driveTypes_ = new DriveType[driveVec.size()];
        driveVec.copyInto(driveTypes_);
        mediaTypes_ = new MediaType[mediaVec.size()];
        mediaVec.copyInto(mediaTypes_);
        mediaConfigurable_ = toBooleans(mediaConf);
        robotTypes_ = new RobotType[robotVec.size()];
        robotVec.copyInto(robotTypes_);
        robotConfigurable_ = toBooleans(robotConf);
        attributes_ = new ExternalAttributes(allowRemoteHosts, allowMHDrives);
        debugPrint("parse(" + hostname_ + "): " + robotTypes_.length + " robot, "
                   + driveTypes_.length + " drive, " + mediaTypes_.length + " media and "
                   + densityTypes_.length + " density types.");
    }

    /** All the robot types; null if not loaded. */
    public RobotType[] getValidRobotTypes() {
        return getValidRobotTypes(false);
    }

    /**
     * @param showAsConfigurable true for only the robot types that may be configured, false for
     *        all of them
     * @return the robot types, or null if not loaded
     */
    public synchronized RobotType[] getValidRobotTypes(boolean showAsConfigurable) {
        if (!cacheLoaded_) return null;
        Vector list = new Vector(robotTypes_.length);
        for (int i = 0; i < robotTypes_.length; i++)
            if (!showAsConfigurable || robotConfigurable_[i])
                list.addElement(robotTypes_[i]);
        RobotType[] result = new RobotType[list.size()];
        list.copyInto(result);
        return result;
    }

    /** The drive types; null if not loaded. */
    public DriveType[] getValidDriveTypes() {
        return cacheLoaded_ ? (DriveType[]) driveTypes_.clone() : null;
    }

    /**
     * @param showAsConfigurable true for only the media types that may be added to the volume
     *        database, false for all of them
     * @return the media types, or null if not loaded
     */
    public synchronized MediaType[] getValidMediaTypes(boolean showAsConfigurable) {
        if (!cacheLoaded_) return null;
        Vector list = new Vector(mediaTypes_.length);
        for (int i = 0; i < mediaTypes_.length; i++)
            if (!showAsConfigurable || mediaConfigurable_[i])
                list.addElement(mediaTypes_[i]);
        MediaType[] result = new MediaType[list.size()];
        list.copyInto(result);
        return result;
    }

    /** The densities; null if not loaded. */
    public DensityType[] getValidDensityTypes() {
        return cacheLoaded_ ? (DensityType[]) densityTypes_.clone() : null;
    }

    /** The master server's external attributes; null if not loaded. */
    public ExternalAttributes getExternalAttributes() {
        return cacheLoaded_ ? attributes_ : null;
    }

    /**
     * Splits a record into exactly count fields, the last being the rest of the line (trimmed).
     */
    private static String[] fields(String line, int count) {
        String[] t = OVMedia.tokenize(line, count);
        if (t.length != count)
            throw new IllegalArgumentException("expected " + count + " fields");
        t[count - 1] = t[count - 1].trim();
        return t;
    }

    private static boolean hasFlag(String flags, char flag) {
        return !flags.equals("-") && flags.indexOf(flag) >= 0;
    }

    /** A comma-separated list of numbers, "-" for none. */
    private static int[] numbers(String list) {
        if (list.equals("-")) return new int[0];
        StringTokenizer st = new StringTokenizer(list, ",");
        int[] result = new int[st.countTokens()];
        for (int i = 0; i < result.length; i++)
            result[i] = Integer.parseInt(st.nextToken().trim());
        return result;
    }

    private static boolean[] toBooleans(Vector v) {
        boolean[] result = new boolean[v.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Boolean) v.elementAt(i)).booleanValue();
        return result;
    }

    /** Reads a local file into a packet, for fake server interaction; status 2 if unreadable. */
    private static ServerRequestPacket readLocalFile(String name) {
        ServerRequestPacket pkt = new ServerRequestPacket();
        Vector lines = new Vector();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(name));
            try {
                String line;
                while ((line = reader.readLine()) != null) lines.addElement(line);
            } finally {
                reader.close();
            }
            pkt.statusCode = 0;
        } catch (IOException e) {
            errorPrint("readLocalFile(): ERROR - unable to read " + name);
            pkt.statusCode = 2;
        }
        pkt.dataFromServer = new String[lines.size()];
        lines.copyInto(pkt.dataFromServer);
        return pkt;
    }

    private static void debugPrint(String msg) {
        Debug.println(DEBUG_LEVEL, "vrts.nbu.admin.ExternalTypes-> " + msg, true);
    }

    private static void errorPrint(String msg) {
        Debug.println(DEBUG_LEVEL_ERRORS, "vrts.nbu.admin.ExternalTypes-> " + msg, true);
    }
}
