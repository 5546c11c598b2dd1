/*
 * Fetches host information for one server through HostGenderAgent instead of running a command
 * line, so the command text and directory are empty. execCommand fills the inherited returnCode
 * and commandErrorMessage. On success it stores the first returned object, which getInfo then
 * hands out; getInfo returns null until that happens.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.MOM;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.ServerPacket;

class DummyServerInfoCommand extends Command implements LocalizedString {
    HostGenderInfo info = null;

    public DummyServerInfoCommand(String str) {
        this.serverName = str;
    }

    @Override // vrts.nbu.admin.bpmgmt.Command
    public String getCommand(ServerRequest serverRequest) {
        return "";
    }

    @Override // vrts.nbu.admin.bpmgmt.Command
    String getCommandDirectory(ServerRequest serverRequest) {
        return "";
    }

    HostGenderInfo getInfo() {
        return this.info;
    }

    @Override // vrts.nbu.admin.bpmgmt.Command
    void execCommand(UIArgumentSupplier uIArgumentSupplier) {
        try {
            ServerPacket hostGenderInfo = new HostGenderAgent(uIArgumentSupplier).getHostGenderInfo(this.serverName, false);
            // If the thread was interrupted during the request, the reply is ignored and the call
            // reports -1 with the interrupted-connection message.
            if (!Thread.currentThread().isInterrupted()) {
                this.returnCode = hostGenderInfo.getStatusCode();
                Exception exception = hostGenderInfo.getException();
                if (exception != null) {
                    // Rethrowing sends an exception carried in the packet into the catch below, so
                    // it ends as -1 with the generic exception message.
                    throw exception;
                }
                if (this.returnCode != 0) {
                    this.commandErrorMessage = hostGenderInfo.getLocalizedNBUErrorMessage();
                    // Status 59 is reported as 37; other nonzero codes pass through unchanged.
                    if (this.returnCode == 59) {
                        this.returnCode = 37;
                    }
                } else {
                    this.commandErrorMessage = "";
                    this.info = (HostGenderInfo) hostGenderInfo.getObjects()[0];
                    // info stays set here even though the result is turned into a -1 failure.
                    if (this.info.isBackupExec()) {
                        this.returnCode = -1;
                        this.commandErrorMessage = MOM.BENotSupportedErrMsg;
                    }
                }
            } else {
                this.returnCode = -1;
                this.commandErrorMessage = LocalizedString.CONNECTION_INTERRUPTED_STRING;
            }
        } catch (Exception e) {
            this.returnCode = -1;
            this.commandErrorMessage = LocalizedString.UNCONNECTED_JAVA_EXCEPTION_STRING;
            System.out.println("Exception occurred while getting server information: ");
            e.printStackTrace();
        }
    }
}
