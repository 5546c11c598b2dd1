package vrts.nbu.admin.common;

import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.GlobalInfo;

/**
 * Base of the media manager actions shared by the media, device and device monitor managers:
 * the manager they act for and the device hosts they may act on.
 */
public abstract class BaseMMAction extends CommonBaseAction {

	protected UIArgumentSupplier argumentSupplier_;
	protected String debugHeader_ = "BaseMMAction";

	public BaseMMAction(UIArgumentSupplier argumentSupplier, CommonBaseMgmtInf commonBaseMgmtInf) {
		super(commonBaseMgmtInf);
		argumentSupplier_ = argumentSupplier;
	}

	/**
	 * The device hosts of the global device database, sorted, or the server alone when the
	 * manager has no device data (or none could be read). Never empty.
	 *
	 * @param preferredHost a host the caller shows first; it is not added here
	 */
	protected String[] getAllDeviceHosts(String preferredHost) {
		String[] hosts = null;
		if (commonBaseMgmtInf_ instanceof DeviceMgmtInf) {
			GlobalInfo globalInfo = ((DeviceMgmtInf) commonBaseMgmtInf_).getGlobalInfo(false);
			if (globalInfo != null)
				hosts = globalInfo.getHostnames(true);
		}
		if (hosts == null || hosts.length == 0)
			hosts = new String[] {argumentSupplier_.getServerName()};
		return hosts;
	}

	protected void debugPrint(String msg) {
		vrts.common.utilities.Debug.println(8, debugHeader_ + "-> " + msg);
	}
}
