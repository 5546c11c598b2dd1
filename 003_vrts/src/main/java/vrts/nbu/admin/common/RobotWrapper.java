package vrts.nbu.admin.common;

import javax.swing.ImageIcon;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.mediamgmt2.LocalizedConstants;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

/**
 * A robot as a tree node below Robots, in Media (the robot's volumes) or in Devices (the robot's
 * devices).
 */
public class RobotWrapper extends MediaWrapper {

    private static ImageIcon imageIcon_ = new ImageIcon(Util.getURL(LocalizedConstants.GFs_robot));

    /** A robot below Devices. */
    public RobotWrapper(UIArgumentSupplier argumentSupplier, RobotInfo robot) {
        this(argumentSupplier, null, robot);
    }

    /** A robot below Media. */
    public RobotWrapper(UIArgumentSupplier argumentSupplier, MediaManagerMgmt mediaMgmt,
            RobotInfo robot) {
        super(mediaMgmt, robot, 4, imageIcon_);
    }

    public String getDisplayName() {
        return getRobotInfo().getPrimaryViewDisplayName();
    }

    public RobotInfo getRobotInfo() {
        return (RobotInfo)info_;
    }

    public void setRobotInfo(RobotInfo robot) {
        info_ = robot;
    }
}
