/*
 * Shows one ProfileInfo as a row of the profiles table. The row label is the profile name, and the
 * four content columns are rebuilt from the profile's element on every call. That lets a row show
 * edits made through setSteps without being recreated.
 */
package vrts.nbu.admin.bpvault;

import java.awt.Image;

import javax.swing.ImageIcon;

import vrts.common.utilities.framework.TableRowObject;

/**
 * A row of the profiles table: the profile's name, whether its session backs up the catalog and
 * ejects media, and its eject and reports modes.
 */
public class ProfileInfoTableRowWrapper implements TableRowObject, VaultConstants, LocalizedConstants {

	private static Image image_ = null;

	private ProfileInfo profileInfo_;

	public ProfileInfoTableRowWrapper(ProfileInfo profileInfo) {
		profileInfo_ = profileInfo;
	}

	public ProfileInfo getProfileInfo() {
		return profileInfo_;
	}

	public String getRowLabel() {
		return profileInfo_.getProfileName();
	}

	/**
	 * The icon is loaded on the first call that finds the URL set, then shared by every row
	 * because the field is static; with no URL each call returns null.
	 */
	public Image getSmallImage() {
		if (image_ == null && URL_GF_Vlt_Pfl != null)
			image_ = new ImageIcon(URL_GF_Vlt_Pfl).getImage();
		return image_;
	}

	public Image getLargeImage() {
		return getSmallImage();
	}

	public boolean isEnabled() {
		return true;
	}

	public Object[] getContentColumns() {
		ProfileCatalogInfo catalog = profileInfo_.getProfileCatalogInfo();
		ProfileEjectInfo eject = profileInfo_.getProfileEjectInfo();
		ProfileReportsInfo reports = profileInfo_.getProfileReportsInfo();
		// A missing step counts as not done; a present step counts as done unless its skip is
		// exactly "YES", so skip "NO" or null shows Yes.
		boolean catalogDone = (catalog != null) && !YES.equals(catalog.getSkip());
		boolean ejectDone = (eject != null) && !YES.equals(eject.getSkip());
		// The eject mode is shown only when media are ejected, so a skipped eject leaves that
		// column blank rather than showing a stale mode.
		return new Object[] {yesNo(catalogDone), yesNo(ejectDone), ejectDone ? eject.getEjectMode() : "",
			(reports == null) ? "" : reports.getMode()};
	}

	private static String yesNo(boolean b) {
		return b ? vrts.LocalizedConstants.LB_Yes : vrts.LocalizedConstants.LB_No;
	}
}
