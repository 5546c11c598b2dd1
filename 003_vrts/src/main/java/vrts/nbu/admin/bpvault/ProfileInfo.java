package vrts.nbu.admin.bpvault;

import org.jdom.Element;

import vrts.common.utilities.framework.BaseInfo;

/**
 * One profile of a vault, backed by its PROFILE element of vault.xml (attribute Name). Its
 * catalog backup, eject and reports steps are the CATALOG_BACKUP, EJECT and REPORTS children;
 * other children the console does not edit are kept as they are.
 */
public class ProfileInfo extends BaseInfo implements VaultConstants {

	Element profileElement_;
	private VaultInfoAgent vaultInfoAgent_;
	private VaultInfo parent_;

	ProfileInfo(Element element, VaultInfoAgent vaultInfoAgent, VaultInfo parent) {
		profileElement_ = element;
		vaultInfoAgent_ = vaultInfoAgent;
		parent_ = parent;
	}

	/** A new profile of that name for the vault; it is not in the vault until added to it. */
	static ProfileInfo createProfileInfo(String name, VaultInfoAgent vaultInfoAgent, VaultInfo vault) {
		Element element = new Element(XML_PROFILE);
		element.setAttribute("Name", name);
		return new ProfileInfo(element, vaultInfoAgent, vault);
	}

	public String getProfileName() {
		String name = profileElement_.getAttributeValue("Name");
		return (name == null) ? "" : name;
	}

	public VaultInfo getParent() {
		return parent_;
	}

	Element getProfileElement() {
		return profileElement_;
	}

	/** The catalog backup step, or null if the profile has none. */
	public ProfileCatalogInfo getProfileCatalogInfo() {
		return ProfileCatalogInfo.fromElement(profileElement_.getChild(XML_CATALOG_BACKUP));
	}

	/** The eject step, or null if the profile has none. */
	public ProfileEjectInfo getProfileEjectInfo() {
		return ProfileEjectInfo.fromElement(profileElement_.getChild(XML_EJECT));
	}

	/** The reports step, or null if the profile has none. */
	public ProfileReportsInfo getProfileReportsInfo() {
		return ProfileReportsInfo.fromElement(profileElement_.getChild(XML_REPORTS), vaultInfoAgent_);
	}

	/** Replaces the three steps in the element; the file is written by the vault. */
	void setSteps(ProfileCatalogInfo catalog, ProfileEjectInfo eject, ProfileReportsInfo reports) {
		profileElement_.removeChildren(XML_CATALOG_BACKUP);
		profileElement_.removeChildren(XML_EJECT);
		profileElement_.removeChildren(XML_REPORTS);
		profileElement_.addContent(catalog.toElement());
		profileElement_.addContent(eject.toElement());
		profileElement_.addContent(reports.toElement());
	}

	/**
	 * A copy of this profile, with all its settings, under a new name for the target vault; it
	 * is not in that vault until added to it.
	 */
	public ProfileInfo copyProfileInfo(String newName, VaultInfo target) {
		Element copy = (Element) profileElement_.clone();
		copy.setAttribute("Name", newName);
		return new ProfileInfo(copy, vaultInfoAgent_, target);
	}

	void changeProfileName(String name) {
		profileElement_.setAttribute("Name", name);
	}

	/** The same profile: the same element. */
	public boolean equals(BaseInfo other) {
		return (other instanceof ProfileInfo) && ((ProfileInfo) other).profileElement_ == profileElement_;
	}

	public String getKey() {
		return null;
	}

	public String toString() {
		return getProfileName();
	}
}
