/*
 * Chooses a change dialog by the runtime type of the object the vault management reports as
 * selected. A robot or vault opens its dialog in "change" mode with the matching title. A profile
 * opens ProfileDialog with its parent, and any other selection does nothing.
 */
package vrts.nbu.admin.bpvault;

import java.awt.event.ActionEvent;

/**
 * Change of the selected object: a robot (RobotDialog), a vault (VaultDialog) or a profile
 * (ProfileDialog).
 */
public class ChangeAction extends VaultBaseAction {

	public ChangeAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
		super(vaultBaseMgmt, actionSource);
	}

	public void actionPerformed(ActionEvent e) {
		Object selected = vaultBaseMgmt_.getSelectedObject();
		if (selected instanceof RobotInfo) {
			new RobotDialog(DG_CHANGE_ROBOT, vaultBaseMgmt_, "change").setVisible(true);
		} else if (selected instanceof VaultInfo) {
			new VaultDialog(DG_CHANGE_VAULT, vaultBaseMgmt_, "change").setVisible(true);
		} else if (selected instanceof ProfileInfo) {
			ProfileInfo profileInfo = (ProfileInfo) selected;
			ProfileDialog dialog = new ProfileDialog(vaultBaseMgmt_, profileInfo.getParent(), profileInfo);
			// The profile dialog is built before this check. If loading was interrupted while it
			// was being built, it is disposed unseen rather than shown with incomplete data.
			if (!vaultBaseMgmt_.getVaultDataManager().getLoadInterrupted())
				dialog.setVisible(true);
			else
				dialog.dispose();
		}
	}
}
