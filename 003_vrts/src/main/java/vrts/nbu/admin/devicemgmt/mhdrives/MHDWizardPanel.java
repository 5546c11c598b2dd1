package vrts.nbu.admin.devicemgmt.mhdrives;

import vrts.ImageLoader;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * A page of the multihosted drive wizard (MultihostedDriveWizard). Each page works on the drive
 * it is given (mhDrive_) and passes it on; the drive as it was before the wizard changed it, and
 * the volume database host chosen for a standalone drive, are kept by the wizard.
 */
public abstract class MHDWizardPanel extends FormattedWizardPanel {

	/** Loads the pages' images. */
	protected static ImageLoader imageLoader = new ImageLoader();

	protected String debugHeader = "MM.mhdrives.MHDWizardPanel";
	protected DeviceMgmtInf deviceMgmtInf_;
	/** The drive the page works on. */
	protected MultihostedDriveInfo mhDrive_ = null;
	/** The host whose drive and robot types are offered. */
	protected String mediaManagerHostname = null;

	/**
	 * @param id the page's ID in the wizard
	 * @param argSupplier the wizard
	 * @param header the page's title
	 * @param subheader the text under the title, or null
	 * @param showImage whether the page shows the wizard picture
	 * @param parent the device management the drive belongs to
	 */
	public MHDWizardPanel(int id, DefaultWizardPanelArgSupplier argSupplier, String header,
			String subheader, boolean showImage, DeviceMgmtInf parent) {
		super(id, argSupplier, header, subheader, showImage);
		deviceMgmtInf_ = parent;
		if (argSupplier instanceof MultihostedDriveWizard)
			mediaManagerHostname = ((MultihostedDriveWizard)argSupplier).getServerName();
	}

	private MultihostedDriveWizard getMHDWizard() {
		return (argSupplier_ instanceof MultihostedDriveWizard) ? (MultihostedDriveWizard)argSupplier_ : null;
	}

	/** Remembers the drive as it was before the wizard changed it (null for a new drive). */
	protected void setBeforeDrive(MultihostedDriveInfo drive) {
		if (getMHDWizard() != null)
			getMHDWizard().setBeforeDrive(drive);
	}

	/** The drive as it was before the wizard changed it, or null. */
	protected MultihostedDriveInfo getBeforeDrive() {
		return (getMHDWizard() == null) ? null : getMHDWizard().getBeforeDrive();
	}

	/** Remembers the volume database host for the hosts that share a standalone drive. */
	protected void setStandaloneVolumeDBHost(String host) {
		if (getMHDWizard() != null)
			getMHDWizard().setStandaloneVolumeDBHost(host);
	}

	protected void debugPrint(String msg) {
		Debug.println(4, debugHeader + "-> " + msg);
	}

	protected void errorPrint(String msg) {
		Debug.println(2, debugHeader + "-> " + msg);
	}
}
