/*
 * Shows one robot as a row of the robots table, with its name as the label and four server-side
 * properties as the content columns.
 */
package vrts.nbu.admin.bpvault;

import java.awt.Image;

import javax.swing.ImageIcon;

import vrts.common.utilities.framework.TableRowObject;

/**
 * A row of the robots table: the robot's name, then its type, number, volume database host and
 * robot control host.
 */
public class RobotInfoTableRowWrapper implements TableRowObject, LocalizedConstants {

	private static Image image_ = null;

	private RobotInfo robotInfo_;

	public RobotInfoTableRowWrapper(RobotInfo robotInfo) {
		robotInfo_ = robotInfo;
	}

	public RobotInfo getRobotInfo() {
		return robotInfo_;
	}

	public String getRowLabel() {
		return robotInfo_.getRobotName();
	}

	/**
	 * The static icon is loaded once and then shared by all robot rows; with no URL it stays null.
	 */
	public Image getSmallImage() {
		if (image_ == null && URL_GF_Vlt_Rbt != null)
			image_ = new ImageIcon(URL_GF_Vlt_Rbt).getImage();
		return image_;
	}

	public Image getLargeImage() {
		return getSmallImage();
	}

	public boolean isEnabled() {
		return true;
	}

	public Object[] getContentColumns() {
		// The robot number is numeric, so it is turned into a string to sit with the text columns.
		return new Object[] {robotInfo_.getRobotType(), Integer.toString(robotInfo_.getRobotNumber()),
			robotInfo_.getVolumeDBHost(), robotInfo_.getRobotControlHost()};
	}
}
