package vrts.nbu.admin.bpvault;

import java.awt.Image;

import javax.swing.ImageIcon;

import vrts.common.utilities.framework.TableRowObject;

/**
 * A row of the vaults table: the vault's name, then its vendor, offsite slot ID seed, offsite
 * volume group and robotic volume group.
 */
public class VaultInfoTableRowWrapper implements TableRowObject, LocalizedConstants {

	private static Image image_ = null;

	private VaultInfo vaultInfo_;

	public VaultInfoTableRowWrapper(VaultInfo vaultInfo) {
		vaultInfo_ = vaultInfo;
	}

	public VaultInfo getVaultInfo() {
		return vaultInfo_;
	}

	public String getRowLabel() {
		return vaultInfo_.getVaultName();
	}

	public Image getSmallImage() {
		if (image_ == null && URL_GF_Vlt_Vlt != null)
			image_ = new ImageIcon(URL_GF_Vlt_Vlt).getImage();
		return image_;
	}

	public Image getLargeImage() {
		return getSmallImage();
	}

	public boolean isEnabled() {
		return true;
	}

	public Object[] getContentColumns() {
		return new Object[] {vaultInfo_.getVaultVendor(), vaultInfo_.getVaultSeed(),
			vaultInfo_.getOffsiteVolumeGroup(), vaultInfo_.getRobotVolumeGroup()};
	}
}
