package vrts.nbu.admin.bpvault;

import vrts.common.utilities.CommonAbstractAction;

/**
 * Base of the Vault Management actions: the view they act for, and which view that is, "VLT_MGR"
 * (robots), "ROBOT" (the vaults of a robot) or "VAULT" (the profiles of a vault). The object acted
 * on is the view's selection.
 */
public abstract class VaultBaseAction extends CommonAbstractAction implements VaultConstants, LocalizedConstants {

	protected VaultBaseMgmt vaultBaseMgmt_;
	protected String actionSourceType_;

	public VaultBaseAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
		vaultBaseMgmt_ = vaultBaseMgmt;
		actionSourceType_ = actionSource;
	}
}
