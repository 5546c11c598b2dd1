package vrts.nbu.admin.icache;

import java.util.Vector;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Base of the agents that run the media manager's volume commands (vmadd, vmchange, vmdelete,
 * vmpool, vmquery, vmrule, vmupdate, vmcheckxxx) as "&lt;volmgr bin&gt;prog" -h &lt;host&gt; ...,
 * collecting the output and errors of a series of commands into one packet.
 */
abstract class MediaCommandAgent extends Agent {

    MediaCommandAgent(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
    }

    protected void setArgumentSupplierAgentSpecific() {
    }

    /** The start of a command: the quoted program and its -h option. */
    protected String command(String program, String host) {
        return "\"" + getNbVmAdminCmdPath() + program + "\" -h " + arg(host);
    }

    /** A value made safe for the server's shell. */
    protected String arg(String value) {
        return Util.getShellSafeString(value, isPC());
    }

    /** A value that may hold blanks, in double quotes. */
    protected String quoted(String value) {
        StringBuffer sb = new StringBuffer("\"");
        String s = Util.nullToEmptyString(value);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\' || (!isPC() && (c == '$' || c == '`')))
                sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    /**
     * Runs the command and adds its output lines and, when it fails, its error text to the
     * messages. Returns the command's status (-1 when the server could not be asked).
     */
    protected int run(String command, Vector messages) {
        ServerRequestPacket srp = sendToServer(command);
        if (srp == null) {
            String text = (exception_ != null && exception_.getMessage() != null)
                ? exception_.getMessage() : LocalizedConstants.ERRORMSG_DEFAULT;
            messages.addElement(text);
            return -1;
        }
        for (int i = 0; srp.dataFromServer != null && i < srp.dataFromServer.length; i++) {
            if (!Util.isBlank(srp.dataFromServer[i]))
                messages.addElement(srp.dataFromServer[i]);
        }
        if (srp.statusCode != 0 && !Util.isBlank(srp.errorMessage))
            messages.addElement(srp.errorMessage);
        return srp.statusCode;
    }

    /**
     * The packet of a series of commands: the first failing status (0 if none) and all the
     * messages.
     */
    protected ServerPacket packet(int status, Vector messages, Object[] objects) {
        String[] text = new String[messages.size()];
        messages.copyInto(text);
        return new ServerPacket(status, null, text, objects);
    }
}
