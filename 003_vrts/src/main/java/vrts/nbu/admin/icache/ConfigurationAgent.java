/*
 * Starts the mmcrawl configuration analysis on a server in the background and lets the user stop
 * it. The command names the chosen servers or, when there are none, the host of a pooled server
 * request, and adds an optional domain. It runs on a ServerRequestThread that reports to the
 * listener passed to setSRTListener; whichever listener is set when analyzeConfiguration builds
 * the thread is the one that thread receives.
 */
package vrts.nbu.admin.icache;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.SRTListener;
import vrts.nbu.ServerRequestThread;

//
// Public class
//
public final class ConfigurationAgent extends Agent {

    // Other
    //------
    private ServerRequestThread         configServerRequestThread_;
    private SRTListener            srtListener_;

    public ConfigurationAgent(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
        setArgumentSupplierAgentSpecific();
    }

    public void setSRTListener(SRTListener srtl) {
        srtListener_ = srtl;
    }

    /**
     * No agent-specific setup; this agent creates no master server agent, so getMasterServerInfo
     * returns null for it.
     */
    protected void setArgumentSupplierAgentSpecific() {
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                          ADMINCMD COMMAND BUILDING METHODS           //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public void analyzeConfiguration(String[] servers, String domain) {

        // Build the command to send to server
        StringBuffer      buf = new StringBuffer(200);
        buf.append("" + "\"" + getNbVmAdminCmdPath() + "mmcrawl\" ");

        // A null array counts as no servers.
        int          nservers = (servers == null ? 0 : servers.length);

        if (nservers > 0) {

            // Buildup comma-delimited string of servers

            String            sServers = "";
            // Blank names are skipped and the rest are joined with commas, so {"a", "", "b"} gives
            // a,b; if every name is blank, the -s option gets an empty quoted value.
            for (int i = 0; i < nservers; i++) {

                if (Util.isBlank(servers[i])) {
                    continue;
                }

                if (!Util.isBlank(sServers)) {
                    sServers += ",";
                }

                sServers += servers[i];
            }

            // Add to command
            buf.append(" -s ");
            buf.append(quoteArgument(sServers));
        } else {

            // Use current host instead

            String            host = getServerRequest().getHost();

            // A blank host is only logged, and the command is still built and sent.
            if (Util.isBlank(host)) {
                debugPrint("Host from server request is blank");
            }

            buf.append(" -h ");
            buf.append(quoteArgument(host));
        }

        // Treat domain as optional
        if (!Util.isBlank(domain)) {
            buf.append(" -d ");
            buf.append(quoteArgument(domain));
        }

        debugPrint("SEND TO SERVER: " + buf.toString());

        // Create and start server request thread
        configServerRequestThread_ = new ServerRequestThread(srtListener_,
                getServerRequest().getHost(),
                getServerRequest().getMSPort(),
                getServerRequest().getUser(),
                getServerRequest().getPassword(),
                0,
                isPC());

        // Runs in the background and reports to srtListener_; the thread is kept in
        // configServerRequestThread_ so stopAnalyzeConfiguration can stop it.
        configServerRequestThread_.execCommand(buf.toString(), true);
    }

    /**
     * Same checks as in ConfigAgent: a forbidden character throws IllegalArgumentException before
     * the thread is created.
     */
    private static String quoteArgument(String value) {
        if (value == null) {
            return null;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '$' || c == '`' || c == '\\' || c < ' ') {
                throw new IllegalArgumentException("Invalid character in argument: " + value);
            }
        }
        return "\"" + value + "\"";
    }

    //////////////////////////////////////////////////////////////////////////
    //                                                                      //
    //                          Methods for user to control the process     //
    //                                                                      //
    //                                                                      //
    //////////////////////////////////////////////////////////////////////////

    public void stopAnalyzeConfiguration() {

        // Does nothing until analyzeConfiguration has created a thread.
        if (configServerRequestThread_ != null) {

            // Stop the server request thread
            debugPrint("stop clicked:  Stopping server request thread...");
            configServerRequestThread_.stop();
        }
    }

}
