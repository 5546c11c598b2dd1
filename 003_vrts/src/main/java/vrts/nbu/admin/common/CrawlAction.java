package vrts.nbu.admin.common;

import java.awt.event.ActionEvent;

import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.ConfigurationAgent;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostInfo;

/**
 * Actions > Analyze Configuration (devices and device monitor): opens the configuration analyzer
 * wizard on the device hosts of the global device database, the host of the selected device or
 * host marked (all of them when nothing is selected).
 */
public final class CrawlAction extends CommonBaseAction {

	private ConfigurationAgent configurationAgent_;
	private UIArgumentSupplier argumentSupplier_;

	public CrawlAction(CommonBaseMgmtInf commonBaseMgmtInf, ConfigurationAgent configurationAgent,
			UIArgumentSupplier argumentSupplier) {
		super(commonBaseMgmtInf);
		configurationAgent_ = configurationAgent;
		argumentSupplier_ = argumentSupplier;
	}

	public void actionPerformed(ActionEvent event) {
		commonBaseMgmtInf_.setWaitCursor(true);
		String[] hosts = null;
		if (commonBaseMgmtInf_ instanceof DeviceMgmtInf) {
			GlobalInfo globalInfo = ((DeviceMgmtInf) commonBaseMgmtInf_).getGlobalInfo(false);
			if (globalInfo != null)
				hosts = globalInfo.getHostnames(true);
		}
		if (hosts == null || hosts.length == 0)
			hosts = new String[] {argumentSupplier_.getServerName()};
		String[] selected = null;
		Object selection = commonBaseMgmtInf_.getSelectedObject();
		if (selection instanceof HostInfo)
			selected = new String[] {((HostInfo) selection).getHostname()};
		else if (selection instanceof GlobalDeviceInfo)
			selected = new String[] {((GlobalDeviceInfo) selection).getDeviceHostname()};
		commonBaseMgmtInf_.setWaitCursor(false);
		new CrawlWizard(commonBaseMgmtInf_.getFrame()).startChildOperation(
			new CrawlWizardData(configurationAgent_, hosts, selected), 0);
	}
}
