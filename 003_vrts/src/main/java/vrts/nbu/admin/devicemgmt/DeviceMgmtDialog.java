package vrts.nbu.admin.devicemgmt;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.MediaManagerInfo;

/**
 * Base of the device management dialogs (robot, drive, volume database host): a dialog over the
 * device management frame that tells its action listener when OK is pressed, keeps the media
 * manager it works on, and does not shrink below its minimum size.
 */
abstract class DeviceMgmtDialog extends CommonBaseDialog implements LocalizedConstants {

	protected DeviceMgmtInf deviceMgmtInf_;
	/** The media manager (device host data) the dialog works on, or null. */
	protected MediaManagerInfo mediaManagerInfo_ = null;
	protected int minWidth_ = 0;
	protected int minHeight_ = 0;

	public DeviceMgmtDialog(DeviceMgmtInf deviceMgmtInf, boolean modal, ActionListener listener) {
		super(deviceMgmtInf.getFrame(), listener);
		deviceMgmtInf_ = deviceMgmtInf;
		setModal(modal);
		setTitle(LocalizedConstants.DG_Device_Management);
	}

	/** Keeps the media manager the dialog works on; null forgets it. */
	public void initialize(MediaManagerInfo mediaManagerInfo) {
		mediaManagerInfo_ = mediaManagerInfo;
	}

	public MediaManagerInfo getMediaManagerInfo() {
		return mediaManagerInfo_;
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		return new Dimension(Math.max(size.width, minWidth_), Math.max(size.height, minHeight_));
	}

	/** Centers the dialog over the frame each time it is shown. */
	public void setVisible(boolean visible) {
		if (visible) {
			pack();
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}
}
