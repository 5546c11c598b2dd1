/*
 * Fetches server data packets for the device configuration wizard on top of ServerDataLoader,
 * adding one request type, "alt_global_info_devwiz", that reads global device info through a
 * chosen global database host. getAltGlobalInfo stores that host in gdbHost_ and then asks the
 * base class for the packet. The overridden getAgent, isMMType and loadServerPacket handle that
 * type themselves and pass every other type to the base class. When
 * DeviceWizardPanel.completeSimulation_ is set, packets for all types except "external_types" come
 * from DeviceWizardPanel.getSimulationPacket instead of an agent.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Window;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.AgentProvider;
import vrts.nbu.admin.common.ServerDataLoader;
import vrts.nbu.admin.common.ServerDataLoaderListener;
import vrts.nbu.admin.devicemgmt.DeviceMgmtConstants;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.AgentIntf;
import vrts.nbu.admin.icache.DeviceDiscoveryAgent;
import vrts.nbu.admin.icache.ServerPacket;

class DataLoader extends ServerDataLoader
    implements DeviceMgmtConstants, LocalizedConstants {

    /**
     * Host passed to getGlobalInfo and to the simulation packet. It is only assigned in
     * getAltGlobalInfo and never reset, so later loads see the last value.
     */
    private String gdbHost_ = null;

    public DataLoader(UIArgumentSupplier argumentSupplier, Window window,
                      AgentProvider agentProvider) {

        // The listener is passed as null.
        super(argumentSupplier, window, (ServerDataLoaderListener) null,
              agentProvider,
              vrts.nbu.LocalizedConstants.DG_Device_Configuration_Wizard);
    }

    public ServerPacket getAltGlobalInfo(Window window, String serverName,
                                         String gdbHost) {
        // Must be stored before getServerDataPacket runs, because loadServerPacket reads gdbHost_
        // for this type and marks an error when it is null.
        gdbHost_ = gdbHost;
        ServerPacket packet = getServerDataPacket(window,
                                                  "alt_global_info_devwiz",
                                                  serverName,
                                                  true, true, true);
        if (Debug.doDebug(4)) {
            debugPrint("getAltGlobalInfo(): "
                       + "gdbHost_ = " + gdbHost_
                       + ", packet: " + packet);
        }
        return packet;
    }

    // Overrides
    protected void debugPrint(String str) {
        Debug.println(4, "DEVWIZ.DataLoader-> " + str);
    }

    // Overrides
    protected AgentIntf getAgent(String type) {
        // The wizard-only type maps to agent number 8. Every other type uses the base lookup. A
        // null type would throw NullPointerException here.
        if (type.equals("alt_global_info_devwiz")) {
            return getAgent(8);
        } else {
            return super.getAgent(type);
        }
    }

    // Overrides
    protected ServerPacket loadServerPacket(AgentIntf theAgent, String server,
                                            boolean checkPassword) {
        ServerPacket packet = null;
        // Load data (global info or device info or slot info)
        if (DeviceWizardPanel.completeSimulation_
            && !getType().equals("external_types")) {

            // In simulation mode this bypasses the agent and the checkPassword argument entirely.
            packet = DeviceWizardPanel.getSimulationPacket(
                getDialog(), server, getType(), gdbHost_);
        } else if (getType().equals("alt_global_info_devwiz")) {
            // A missing host flags the load as failed and leaves the packet null instead of
            // calling the agent.
            if (gdbHost_ == null) {
                setErrorOccurred(true);
                errorPrint("loadServerPacket(): ERROR - gdbHost_ is null");
            } else {
                // The cast relies on the agent for this type, number 8 from getAgent, being a
                // DeviceDiscoveryAgent.
                packet = ((DeviceDiscoveryAgent) theAgent)
                    .getGlobalInfo(server, gdbHost_);
            }
        } else {
            packet = super.loadServerPacket(theAgent, server, checkPassword);
        }

        return packet;
    }

    // Overrides
    protected boolean isMMType(String type) {
        // Only the wizard-only type answers true here; other types defer to the base class.
        if (type.equals("alt_global_info_devwiz")) {
            return true;
        } else {
            return super.isMMType(type);
        }
    }

}
