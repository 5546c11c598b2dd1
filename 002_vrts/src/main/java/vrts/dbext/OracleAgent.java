package vrts.dbext;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * What the client needs to know of the database agent for Oracle on the host it is logged on to:
 * whether the agent is installed, where its template command is and where the templates are kept.
 * The agent is installed when its template command, bpdbsbora, is present in the product's bin
 * directory; the templates are the files of the agent's template directory,
 * dbext/oracle/templates under the product directory.
 */
public class OracleAgent {

    /** The agent's command that runs templates. */
    public static final String TEMPLATE_COMMAND = "bpdbsbora";

    private OracleAgent() {
    }

    /**
     * True if the agent is installed on the host the supplier's request is logged on to.
     */
    public static boolean installed(UIArgumentSupplier argSup) {
        ServerRequest sr = argSup.getServerRequest();
        if (sr == null)
            return false;
        String command = getBinPath(sr) + TEMPLATE_COMMAND + (sr.getPC() ? ".exe" : "");
        try {
            ServerRequestPacket packet = sr.getFileAttr(command);
            return packet != null && packet.statusCode == 0;
        }
        catch (ServerException e) {
            return false;
        }
    }

    /**
     * The product's bin directory, with a trailing separator (the administration command
     * directory without its last part).
     */
    public static String getBinPath(ServerRequest sr) {
        String sep = sr.getFileSeparator();
        String admin = sr.getNBAdmincmdPath();
        String tail = "admincmd" + sep;
        if (admin.endsWith(tail))
            return admin.substring(0, admin.length() - tail.length());
        return admin;
    }

    /**
     * The directory of the templates, with a trailing separator.
     */
    public static String getTemplateDirectory(ServerRequest sr) {
        String sep = sr.getFileSeparator();
        String bin = getBinPath(sr);
        String product = bin;
        if (bin.endsWith("bin" + sep))
            product = bin.substring(0, bin.length() - ("bin" + sep).length());
        return product + "dbext" + sep + "oracle" + sep + "templates" + sep;
    }
}
