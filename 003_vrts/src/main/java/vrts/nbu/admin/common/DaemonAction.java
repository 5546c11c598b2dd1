/*
 * Handles the commands of the daemon dialog. "start-stop-daemon" builds the host list and opens
 * the dialog. "OK" and "APPLY" send the chosen start, stop or restart for the selected host
 * through the daemon agent. "refresh" pings that host. The dialog is created on the first open and
 * then reused, so the other commands expect it to have been opened already. The host to preselect
 * comes from whichever of the two management interfaces the constructor recognized.
 */
package vrts.nbu.admin.common;

import java.awt.event.ActionEvent;

import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Action handler for Daemon Dialog for Volume/Device management.
 */
public final class DaemonAction extends BaseMMAction implements DaemonConstants {

    /**
     * Created on the first "start-stop-daemon" command and kept for later commands, which read the
     * host and options from it.
     */
    private DaemonDialog daemonDialog_ = null;
    private DaemonAgent dmAgent_;
    private DeviceMgmtInf deviceMgmtInf_ = null;
    private DeviceMonitorMgmtInf deviceMonMgmtInf_ = null;

    public DaemonAction(
        final UIArgumentSupplier args,
        final CommonBaseMgmtInf commonBaseMgmtInf,
        final DaemonAgent dmAgent) {

        super(args, commonBaseMgmtInf);

        dmAgent_ = dmAgent;
        
        // At most one of the two typed references is set. If the interface is neither type, both
        // stay null and no host is preselected from a selection.
        if (commonBaseMgmtInf instanceof DeviceMgmtInf) {
            deviceMgmtInf_ = (DeviceMgmtInf) commonBaseMgmtInf;
        } else if (commonBaseMgmtInf instanceof DeviceMonitorMgmtInf) {
            deviceMonMgmtInf_ = (DeviceMonitorMgmtInf) commonBaseMgmtInf;
        }

        debugHeader_ = "DaemonAction";
    }

    public void actionPerformed(final ActionEvent e) {
        String s = e.getActionCommand();

        if (s.equals("start-stop-daemon")) {
            commonBaseMgmtInf_.setWaitCursor(true);

            if (daemonDialog_ == null) {
                daemonDialog_ = new DaemonDialog(commonBaseMgmtInf_.getFrame(), this);
            }

            // The host to preselect is taken from the device node or host node selected in device
            // management, or from the monitor's current device host.
            String firstHost = null;
            if (deviceMgmtInf_ != null) {
                Object obj = deviceMgmtInf_.getSelectedObject();
                if (obj instanceof GlobalDeviceInfo) {
                    firstHost = ((GlobalDeviceInfo) obj).getDeviceHostname();
                } else if (obj instanceof HostInfo) {
                    firstHost = ((HostInfo) obj).getHostname();
                }
            } else if (deviceMonMgmtInf_ != null) {
                firstHost = deviceMonMgmtInf_.getCurrentDeviceHost();
            }

            String[] allDeviceHosts = getAllDeviceHosts(firstHost);

            // All hosts, with optional default host set first.
            String[] allHosts = allDeviceHosts;

            if (!Util.isBlank(firstHost)) {

                // Get position of firstHost in allDeviceHosts; bring to front of line if
                // not already.
                boolean isUnique = true;
                // Hosts are compared with isSameHost rather than plain string equality. For
                // example, with device hosts {a, b} and firstHost c, the list becomes {c, a, b}.
                // If firstHost matches b, the list stays {a, b} and b is only preselected.
                for (int i = 0; i < allDeviceHosts.length; i++) {
                    if (HostnameValidator.isSameHost(firstHost, allDeviceHosts[i])) {
                        isUnique = false;
                        break;
                    }
                }

                if (isUnique) {
                    allHosts = new String[allDeviceHosts.length + 1];
                    allHosts[0] = firstHost;
                    for (int i = 0; i < allDeviceHosts.length; i++) {
                        allHosts[i + 1] = allDeviceHosts[i];
                    }
                }
            } else {
                // No selected host: default to the first device host
                firstHost = allDeviceHosts[0];
            }

            // The dialog gets the full host list and the host to preselect.
            daemonDialog_.initialize(allHosts, firstHost);
            commonBaseMgmtInf_.setWaitCursor(false);
            daemonDialog_.setVisible(true);
        } else if (s.equals("OK") || s.equals("APPLY")) {
            commonBaseMgmtInf_.setWaitCursor(true);
            // Per the inline comments, 1 is start, 2 is stop and 3 is restart. Any other value
            // sends nothing, though "OK" still hides the dialog.
            int operation = daemonDialog_.getSelectedOperation();
            boolean updateConfig = daemonDialog_.isNSUSelected();
            boolean debugEnable = daemonDialog_.isVerboseSelected();
            ServerPacket serverPkt = null;

            if (operation == 2) { // stop
                serverPkt = dmAgent_.stopLTIDDaemon(daemonDialog_.getSelectedHost());
                int errCode = serverPkt.getStatusCode();
                // For a stop, statuses 0, 7 and 21 are not reported as errors. In each of these
                // cases the dialog is initialized with 7 rather than the raw status.
                if ((errCode == 0) || (errCode == 7) || (errCode == 21)) {
                    daemonDialog_.initialize(7);
                    
                } else {
                    displayMMErrorMessage(null, errCode, serverPkt.getMessages());
                    daemonDialog_.initialize(errCode);
                }
            } else if (operation == 1) { // start
                serverPkt = dmAgent_.startLTIDDaemon(daemonDialog_.getSelectedHost(), updateConfig, debugEnable);
                int errCode = serverPkt.getStatusCode();
                if (errCode != 0) {
                    displayMMErrorMessage(null, errCode, serverPkt.getMessages());
                }
                daemonDialog_.initialize(errCode);
            } else if (operation == 3) { // restart
                serverPkt = dmAgent_.restartDaemon(daemonDialog_.getSelectedHost(), updateConfig, debugEnable);
                int errCode = serverPkt.getStatusCode();
                // Unlike start, restart also treats status 7 as no error.
                if ((errCode != 0) && (errCode != 7)) {
                    displayMMErrorMessage(null, errCode, serverPkt.getMessages());
                }
                daemonDialog_.initialize(errCode);
            }

            // "OK" closes the dialog after the operation, while "APPLY" leaves it open showing the
            // status passed to initialize.
            if (s.equals("OK") && daemonDialog_ != null) {
                daemonDialog_.setVisible(false);
            }

            commonBaseMgmtInf_.setWaitCursor(false);
        } else if (s.equals("refresh")) {
            // Refresh only queries the selected host and passes its status to the dialog, without
            // toggling the wait cursor.
            ServerPacket serverPkt = dmAgent_.pingLTIDDaemon(daemonDialog_.getSelectedHost());
            daemonDialog_.initialize(serverPkt.getStatusCode());
        }
    }
}
