package vrts.nbu.admin.bpvault;

import java.awt.event.ActionEvent;

/**
 * Copies the selected profile into a vault of the same robot (CopyProfileDialog).
 */
public class CopyAction extends VaultBaseAction {

	public CopyAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
		super(vaultBaseMgmt, actionSource);
	}

	public void actionPerformed(ActionEvent e) {
		if (vaultBaseMgmt_.getSelectedObject() instanceof ProfileInfo)
			new CopyProfileDialog(DG_COPY_PROFILE, vaultBaseMgmt_).setVisible(true);
	}
}
