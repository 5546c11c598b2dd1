/*
 * Each time the action fires, it builds a list of configured robots from the global information
 * and hands that list, with a preselected robot, to one dialog kept for the life of the action.
 * The wait cursor covers only the fetch of the global information. Nothing is shown if that fetch
 * yields null, and an error message takes the place of the dialog when no robot is configured. The
 * preselected robot comes from the device manager's current selection.
 */
package vrts.nbu.admin.common;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.RobotInventoryAgent;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Actions > Inventory Robot (Media and Devices): opens the robot inventory dialog on the
 * configured robots, the selected robot (or the robot of the selected volume) chosen.
 */
public class RobotInventoryAction extends CommonBaseAction implements MMLocalizedConstants {

    private DeviceMgmtInf deviceMgmtInf_;
    private HostAgent hostAgent_;
    private RobotInventoryAgent agent_;
    private RobotInventoryDialog dialog_ = null;

    public RobotInventoryAction(DeviceMgmtInf deviceMgmtInf, HostAgent hostAgent,
            RobotInventoryAgent agent) {
        super(deviceMgmtInf);
        deviceMgmtInf_ = deviceMgmtInf;
        hostAgent_ = hostAgent;
        agent_ = agent;
    }

    public void actionPerformed(ActionEvent e) {
        deviceMgmtInf_.setWaitCursor(true);
        GlobalInfo globalInfo = deviceMgmtInf_.getGlobalInfo(false);
        // The cursor is reset before the null check, so it does not stay busy when the action
        // returns early.
        deviceMgmtInf_.setWaitCursor(false);
        if (globalInfo == null)
            return;
        Vector robots = new Vector();
        RobotInfo[] all = globalInfo.getRobotInfo();
        for (int i = 0; i < all.length; i++) {
            if (all[i].isRobotConfigured())
                robots.addElement(all[i]);
        }
        if (robots.size() == 0) {
            displaySimpleErrorMessage(ERRORMSG_No_robots_configured, DG_Robot_Inventory);
            return;
        }
        RobotInfo[] list = new RobotInfo[robots.size()];
        robots.copyInto(list);

        // The dialog is created on first use only. Later runs reinitialize the same dialog with
        // the current list, so each opening shows the robots configured at that moment.
        if (dialog_ == null)
            dialog_ = new RobotInventoryDialog(deviceMgmtInf_, hostAgent_, agent_);
        dialog_.initialize(list, getSelectedRobot(globalInfo));
        dialog_.setVisible(true);
    }

    /** The selected robot, or the robot of the selected volume, or null. */
    private RobotInfo getSelectedRobot(GlobalInfo globalInfo) {
        Object selected = deviceMgmtInf_.getSelectedObject();
        // For a multiple selection only the first element counts, and an empty array means no
        // preselection.
        if (selected instanceof Object[])
            selected = (((Object[])selected).length > 0) ? ((Object[])selected)[0] : null;
        if (selected instanceof RobotInfo)
            return (RobotInfo)selected;
        // A volume with no robot number gives no preselection. Otherwise the robot is looked up by
        // the volume's robot number and host.
        if (selected instanceof VolumeInfo && ((VolumeInfo)selected).getRobotNumber() != null)
            return globalInfo.getRobotInfo(((VolumeInfo)selected).getRobotNumber(),
                ((VolumeInfo)selected).getRobotHost());
        return null;
    }
}
