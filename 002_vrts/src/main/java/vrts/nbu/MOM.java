package vrts.nbu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;

/**
 * The licence state of the master server the console is logged on to: which server tier is
 * licensed (isDC for the enterprise tier, isBS for the business tier), whether that licence is
 * an evaluation and when it expires, and whether the global data manager feature (isMOM, a
 * manager of several master servers) is licensed. init reads it once after logon; until then,
 * and when the listing cannot be read, nothing is licensed.
 * <p>
 * The state comes from the server's licence listing command, "bpminlicense -list_keys -verbose",
 * whose documented output gives each key as a line with the key itself followed by indented
 * "name = value" lines, among them "server tier", "license type", "Expiration" (either
 * "Expired ..." or "Not expired" and the date) and one "Feature ID" line per feature. Only keys
 * that are not expired count.
 */
public class MOM {

    /** Status text for an operation refused because the host is a server of another type. */
    public static final String BENotSupportedStatus = LocalizedConstants.ST_Host_Type_Not_Supported;

    /** Error message for an operation refused because the host is a server of another type. */
    public static final String BENotSupportedErrMsg =
        LocalizedConstants.ST_Host_Type_Not_Supported_Msg;

    private static final String LICENSE_COMMAND = "bpminlicense\" -list_keys -verbose";

    private static boolean dc = false;
    private static boolean bs = false;
    private static boolean evaluation = false;
    private static boolean mom = false;
    /** Seconds since the epoch; Integer.MAX_VALUE when nothing expires. */
    private static long softwareExpiration = Integer.MAX_VALUE;

    private MOM() {
    }

    /**
     * Reads the licence keys of the server the request is logged on to.
     */
    public static synchronized void init(ServerRequest sr) {
        dc = false;
        bs = false;
        evaluation = false;
        mom = false;
        softwareExpiration = Integer.MAX_VALUE;

        String[] lines = null;
        try {
            ServerRequestPacket packet =
                sr.execCommand("\"" + sr.getNBAdmincmdPath() + LICENSE_COMMAND, true);
            if (packet != null && packet.statusCode == 0)
                lines = packet.dataFromServer;
        }
        catch (ServerException e) {
            System.out.println("MOM.init(): cannot list the licence keys: " + e.getErrorMsg());
        }
        if (lines == null)
            return;

        boolean permanentTier = false;
        boolean evaluationTier = false;
        long expiration = Integer.MAX_VALUE;
        Vector keys = splitKeys(lines);
        for (int i = 0; i < keys.size(); i++) {
            Vector fields = (Vector)keys.elementAt(i);
            String expires = getField(fields, "expiration");
            if (expires == null || expires.toLowerCase().startsWith("expired"))
                continue;
            for (int f = 0; f < fields.size(); f++) {
                String[] nv = (String[])fields.elementAt(f);
                if (nv[0].equals("feature id")
                    && nv[1].toLowerCase().indexOf("global data manager") >= 0)
                    mom = true;
            }
            String tier = getField(fields, "server tier");
            if (tier == null)
                continue;
            tier = tier.toLowerCase();
            if (tier.indexOf("enterprise server") >= 0)
                dc = true;
            else if (tier.indexOf("server") >= 0)
                bs = true;
            else
                continue;
            String type = getField(fields, "license type");
            type = (type == null) ? "" : type.toLowerCase();
            if (type.indexOf("evaluation") >= 0 || type.indexOf("demo") >= 0) {
                evaluationTier = true;
                long seconds = parseExpiration(expires);
                if (seconds >= 0 && seconds < expiration)
                    expiration = seconds;
            }
            else {
                permanentTier = true;
            }
        }
        // A permanent key for a server tier outranks evaluation keys.
        evaluation = evaluationTier && !permanentTier;
        if (evaluation)
            softwareExpiration = expiration;
    }

    /**
     * Splits the listing into keys; each key is a Vector of {name, value} pairs, the name in
     * lower case.
     */
    private static Vector splitKeys(String[] lines) {
        Vector keys = new Vector();
        Vector current = null;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line == null || line.trim().length() == 0)
                continue;
            if (!Character.isWhitespace(line.charAt(0))) {
                current = new Vector();
                keys.addElement(current);
                continue;
            }
            int eq = line.indexOf('=');
            if (current == null || eq < 0)
                continue;
            current.addElement(new String[] {
                line.substring(0, eq).trim().toLowerCase(), line.substring(eq + 1).trim() });
        }
        return keys;
    }

    private static String getField(Vector fields, String name) {
        for (int i = 0; i < fields.size(); i++) {
            String[] nv = (String[])fields.elementAt(i);
            if (nv[0].equals(name))
                return nv[1];
        }
        return null;
    }

    /**
     * "Not expired Mon Jan 17 00:00:00 2005" gives the date in seconds since the epoch; -1 if
     * there is no date.
     */
    private static long parseExpiration(String value) {
        String date = value.trim();
        if (date.toLowerCase().startsWith("not expired"))
            date = date.substring("not expired".length()).trim();
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US);
        try {
            return format.parse(date).getTime() / 1000L;
        }
        catch (ParseException e) {
            return -1;
        }
    }

    /** True if the enterprise server tier is licensed. */
    public static synchronized boolean isDC() {
        return dc;
    }

    /** True if the business server tier is licensed (and the enterprise tier is not). */
    public static synchronized boolean isBS() {
        return bs && !dc;
    }

    /** True if the server tier runs on evaluation keys only. */
    public static synchronized boolean isEvaluation() {
        return evaluation;
    }

    /** True if the global data manager feature is licensed. */
    public static synchronized boolean isMOM() {
        return mom;
    }

    /**
     * When the evaluation keys expire, in seconds since the epoch; Integer.MAX_VALUE when no
     * evaluation key is in use.
     */
    public static synchronized long getSoftwareExpiration() {
        return softwareExpiration;
    }

    /**
     * Text of the root of a policy tree: the server name, or the master servers when the console
     * manages several of them.
     */
    public static String getRootText(String name) {
        return isMOM() ? LocalizedConstants.ST_Master_Servers : name;
    }

    /**
     * Title of the table under that root.
     */
    public static String getTableTitle() {
        return isMOM() ? LocalizedConstants.ST_Master_Servers : LocalizedConstants.ST_Master_Server;
    }
}
