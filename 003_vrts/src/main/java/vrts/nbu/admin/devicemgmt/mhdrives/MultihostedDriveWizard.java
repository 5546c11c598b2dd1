package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.Frame;
import java.awt.Image;

import vrts.common.utilities.FormattedWizard;
import vrts.common.utilities.HelpTopicInfo;
import vrts.nbu.MOM;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * The multihosted drive wizard: creates a drive shared by several device hosts, or changes one.
 * <pre>
 * new drive:        PanelD (name, type, in a robot?) -> PanelF (robot) or PanelE (volume database
 *                   host) -> PanelC (hosts and device paths) -> PanelEnd
 * existing drive:   PanelA (device host) -> PanelH (the host's shared drive) -> PanelG (what to
 *                   change) -> PanelC, or PanelD and on as for a new drive
 * </pre>
 * The wizard only collects the drive; after Finish, getDrive, getBeforeDrive and the PanelEnd
 * choices tell MultihostedDriveAction what to configure.
 */
public class MultihostedDriveWizard extends FormattedWizard implements MHDWizardConstants {

	public static final int WIZARD_WIDTH = 575;
	public static final int WIZARD_HEIGHT = 450;

	private String serverName_;
	private PanelEnd endPanel_;
	private MultihostedDriveInfo beforeDrive_ = null;
	private MultihostedDriveInfo drive_ = null;
	private String standaloneVolumeDBHost_ = null;
	private boolean finished_ = false;

	/**
	 * @param owner the frame the wizard is shown over
	 * @param deviceMgmtInf the device management whose drives the wizard configures
	 * @param serverName the server whose drive and robot types are offered
	 */
	public MultihostedDriveWizard(Frame owner, DeviceMgmtInf deviceMgmtInf, String serverName) {
		super(owner, true, (Image)null, PANEL_COUNT, WIZARD_WIDTH, WIZARD_HEIGHT, true,
			DG_Multihosted_Drive_Wizard);
		serverName_ = serverName;
		endPanel_ = new PanelEnd(this, deviceMgmtInf);
		addWizardPanel(new PanelA(this, deviceMgmtInf));
		addWizardPanel(new PanelC(this, deviceMgmtInf));
		addWizardPanel(new PanelD(this, deviceMgmtInf));
		addWizardPanel(new PanelE(this, deviceMgmtInf));
		addWizardPanel(new PanelF(this, deviceMgmtInf));
		addWizardPanel(new PanelG(this, deviceMgmtInf));
		addWizardPanel(new PanelH(this, deviceMgmtInf));
		addWizardPanel(endPanel_);
		setHelpTopicInfo(new HelpTopicInfo(MOM.isBS() ? 1 : 3, "MMMHDwizHelp", true));
	}

	/** The server whose drive and robot types are offered. */
	public String getServerName() {
		return serverName_;
	}

	/** Runs the wizard for a new drive; returns when it is closed. */
	public void startNewDrive() {
		reset();
		setVisible(PANEL_DRIVE, null);
	}

	/** Runs the wizard to change a drive; returns when it is closed. */
	public void startChangeDrive(MultihostedDriveInfo drive) {
		reset();
		setVisible(PANEL_SHARING_METHOD, drive);
	}

	/**
	 * Runs the wizard to change a shared drive of a host, or of a host the user chooses when
	 * hostname is null; returns when it is closed.
	 */
	public void startChangeDriveOfHost(String hostname) {
		reset();
		setVisible((hostname == null) ? PANEL_SELECT_HOST : PANEL_SELECT_DRIVE, hostname);
	}

	private void reset() {
		beforeDrive_ = null;
		drive_ = null;
		standaloneVolumeDBHost_ = null;
		finished_ = false;
	}

	public boolean isBusy() {
		return false;
	}

	public void finishButton_clicked() {
		drive_ = (MultihostedDriveInfo)endPanel_.getNextArgument();
		finished_ = true;
		super.finishButton_clicked();
	}

	/** True if the wizard was closed with Finish. */
	public boolean isFinished() {
		return finished_;
	}

	/** The drive as configured in the wizard. */
	public MultihostedDriveInfo getDrive() {
		return drive_;
	}

	/** The drive as it was before the wizard changed it; null for a new drive. */
	public MultihostedDriveInfo getBeforeDrive() {
		return beforeDrive_;
	}

	public void setBeforeDrive(MultihostedDriveInfo drive) {
		beforeDrive_ = drive;
	}

	/** The volume database host chosen for the hosts of a standalone drive, or null. */
	public String getStandaloneVolumeDBHost() {
		return standaloneVolumeDBHost_;
	}

	public void setStandaloneVolumeDBHost(String host) {
		standaloneVolumeDBHost_ = host;
	}

	/** The user's choice on the last page: analyze the configuration afterwards. */
	public boolean doConfigurationAnalysis() {
		return endPanel_.doConfigurationAnalysis();
	}

	/** The user's choice on the last page: restart the device daemons afterwards. */
	public boolean restartDaemons() {
		return endPanel_.restartDaemons();
	}
}
