package vrts.nbu.admin.bpvault;

import java.awt.event.ActionEvent;

/**
 * New: a robot in the robots view, a vault of the robot in a robot's view, a profile of the vault
 * in a vault's view.
 */
public class NewAction extends VaultBaseAction {

	public NewAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
		super(vaultBaseMgmt, actionSource);
	}

	public void actionPerformed(ActionEvent e) {
		if (actionSourceType_.equals("VLT_MGR")) {
			new RobotDialog(DG_NEW_ROBOT, vaultBaseMgmt_, "new").setVisible(true);
		} else if (actionSourceType_.equals("ROBOT")) {
			new VaultDialog(DG_NEW_VAULT, vaultBaseMgmt_, "new").setVisible(true);
		} else if (actionSourceType_.equals("VAULT")) {
			VaultInfo vaultInfo = ((VaultProfileMgmt) vaultBaseMgmt_).getVaultInfo();
			ProfileDialog dialog = new ProfileDialog(vaultBaseMgmt_, vaultInfo, null);
			if (!vaultBaseMgmt_.getVaultDataManager().getLoadInterrupted())
				dialog.setVisible(true);
			else
				dialog.dispose();
		}
	}
}
