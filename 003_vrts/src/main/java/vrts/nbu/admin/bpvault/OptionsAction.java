package vrts.nbu.admin.bpvault;

import java.awt.event.ActionEvent;

/**
 * Vault Management Properties: the e-mail addresses and alternate server names of vault.xml.
 */
public class OptionsAction extends VaultBaseAction {

	public OptionsAction(VaultBaseMgmt vaultBaseMgmt, String actionSource) {
		super(vaultBaseMgmt, actionSource);
	}

	public void actionPerformed(ActionEvent e) {
		if (vaultBaseMgmt_.getVaultInfoAgent().getVaultPropertiesInfo() != null)
			new VaultPropertiesDialog(DG_VAULT_PROPERTIES, vaultBaseMgmt_).setVisible(true);
	}
}
