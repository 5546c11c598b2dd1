/*
 * Holds one vault element of a JDOM document. The constructor copies the element's attributes into
 * fields and builds a ProfileInfo for each PROFILE child, and the getters return these cached
 * values. Profile add, update, delete and rename write the file through the agent's writeXMLFile()
 * once the element has changed, while changeInfo updates the element and the fields without
 * writing. The parent RobotInfo is kept so callers can move from a vault up to its robot.
 */
package vrts.nbu.admin.bpvault;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

import vrts.common.utilities.framework.BaseInfo;

public class VaultInfo extends BaseInfo implements VaultConstants {
    private String vaultName_ = "";
    private String vaultVendor_ = "";
    private String vaultSeed_ = "";
    private String offsiteVolumeGroup_ = "";
    private String robotVolumeGroup_ = "";
    private String customerID_ = "";
    /**
     * ProfileInfo objects kept in step with the PROFILE children of vaultElement_.
     */
    private Vector profileInfo_ = null;
    private RobotInfo parent_ = null;
    Element vaultElement_ = null;
    VaultInfoAgent vaultInfoAgent_ = null;

    VaultInfo(Element element, VaultInfoAgent vaultInfoAgent, RobotInfo parent) {
        vaultInfoAgent_ = vaultInfoAgent;
        vaultElement_ = element;
        parent_ = parent;
        vaultName_ = element.getAttributeValue("Name");
        vaultVendor_ = element.getAttributeValue("Vendor");
        vaultSeed_ = element.getAttributeValue("VaultSeed");
        robotVolumeGroup_ = element.getAttributeValue("RobotVolumeGroup");
        offsiteVolumeGroup_ = element.getAttributeValue("OffsiteVolumeGroup");
        // A missing CustomerID attribute becomes "", so getCustomerID() does not return null from
        // this path; the other attributes are stored as read.
        customerID_ = element.getAttributeValue("CustomerID");

        if (customerID_ == null) {
            customerID_ = "";
        }
        // Runs last because each ProfileInfo is given vaultInfoAgent_, which the constructor has
        // already set, and this vault as its parent.
        this.createProfileInfo(element);
    }

    void createProfileInfo(Element element) {
        List profElements = element.getChildren("PROFILE");
        profileInfo_ = new Vector(profElements.size());
        for (Iterator i = profElements.iterator(); i.hasNext();) {
            Element profileElement = (Element) i.next();
            profileInfo_.addElement(new ProfileInfo(profileElement, vaultInfoAgent_, this));
        }

    }

    public RobotInfo getParent() {
        return parent_;
    }

    public ProfileInfo[] getProfileInfo() {
        // Copies the list into a typed array; each call returns a new array, so changing that
        // array does not change profileInfo_.
        Object[] profInfo = profileInfo_.toArray();
        ProfileInfo[] result = new ProfileInfo[profInfo.length];
        for (int i = 0; i < profInfo.length; i++) {
            result[i] = (ProfileInfo) profInfo[i];
        }
        return result;

    }

    public String getVaultName() {
        return vaultName_;
    }

    public String getVaultVendor() {
        return vaultVendor_;
    }

    public String getVaultSeed() {
        return vaultSeed_;
    }

    public String getRobotVolumeGroup() {
        return robotVolumeGroup_;
    }

    public String getOffsiteVolumeGroup() {
        return offsiteVolumeGroup_;
    }

    public String getCustomerID() {
        return customerID_;
    }

    /*
     * Method called during Vault property change
     */
    public void changeInfo(String vName, String vVendor, String robotvolG, String offsVolG, String vSeed,
            String customerID) {
        // The element is updated before the cached fields, so both carry the new values when the
        // method returns.
        vaultElement_.removeAttribute("Name");
        vaultElement_ = vaultElement_.addAttribute("Name", vName);

        vaultElement_.removeAttribute("Vendor");
        vaultElement_ = vaultElement_.addAttribute("Vendor", vVendor);

        vaultElement_.removeAttribute("VaultSeed");
        vaultElement_ = vaultElement_.addAttribute("VaultSeed", vSeed);

        vaultElement_.removeAttribute("RobotVolumeGroup");
        vaultElement_ = vaultElement_.addAttribute("RobotVolumeGroup", robotvolG);

        vaultElement_.removeAttribute("OffsiteVolumeGroup");
        vaultElement_ = vaultElement_.addAttribute("OffsiteVolumeGroup", offsVolG);

        // On an old server the CustomerID attribute is left untouched, yet customerID_ is still
        // set below, so the field can differ from the element.
        if (!vaultInfoAgent_.isServerOld()) {
            vaultElement_.removeAttribute("CustomerID");
            vaultElement_ = vaultElement_.addAttribute("CustomerID", customerID);
        }

        vaultName_ = vName;
        vaultVendor_ = vVendor;
        vaultSeed_ = vSeed;
        robotVolumeGroup_ = robotvolG;
        offsiteVolumeGroup_ = offsVolG;
        customerID_ = customerID;
    }

    /*
     * Method used to determine whether a given name is unique
     */
    boolean isProfileUnique(String profName) {
        // Exact, case-sensitive comparison against every profile name; an empty list makes any
        // name unique.
        for (int i = 0; i < profileInfo_.size(); i++) {
            if (profName.equals(((ProfileInfo) profileInfo_.elementAt(i)).getProfileName())) {
                return false;
            }
        }
        return true;
    }

    void updateProfile(ProfileInfo pInfo) {
        Element profileElement = pInfo.getProfileElement();
        // indexOf finds the profile's element among the vault's children. If it is not there, the
        // method logs to stderr and writes nothing; otherwise it stores the content back and saves
        // the file.
        List contents = vaultElement_.getMixedContent();
        int index = contents.indexOf(profileElement);
        if (index == -1) {
            System.err.println("VaultInfo.updateProfile: Element to be replaced was not found");
        } else {
            contents.set(index, profileElement);
            vaultElement_.setMixedContent(contents);
            vaultInfoAgent_.writeXMLFile();
        }
    }

    /*
     * Method used to add new Profile
     */
    void addNewProfile(ProfileInfo pInfo) {
        Element profileElement = pInfo.getProfileElement();
        // The element is appended and the file written before the profile joins profileInfo_.
        vaultElement_ = vaultElement_.addContent(profileElement);
        vaultInfoAgent_.writeXMLFile();
        profileInfo_.addElement(pInfo);
    }

    /*
     * Method used for deleting profile
     */
    void deleteProfile(String profileName) {
        // Only the first profile with this name is removed from both the element and the list, and
        // the file is saved in between. If no name matches, nothing changes.
        for (int i = 0; i < profileInfo_.size(); i++) {
            ProfileInfo pInfo = (ProfileInfo) profileInfo_.elementAt(i);
            if (profileName.equals(pInfo.getProfileName())) {
                vaultElement_.removeContent(pInfo.profileElement_);
                vaultInfoAgent_.writeXMLFile();
                profileInfo_.removeElementAt(i);
                return;
            }
        }
    }

    /*
     * Method to change profile name
     */
    void changeProfileInfo(String oName, String nName) {
        // Renames only the first matching profile; the new name is not checked for uniqueness
        // here, because isProfileUnique provides that check.
        for (int i = 0; i < profileInfo_.size(); i++) {
            ProfileInfo pInfo = (ProfileInfo) profileInfo_.elementAt(i);
            if (oName.equals(pInfo.getProfileName())) {
                pInfo.changeProfileName(nName);
                vaultInfoAgent_.writeXMLFile();
                return;
            }
        }
    }

    /**
     * Identity comparison: true only for the same instance.
     */
    public boolean equals(BaseInfo object) {
        if (this == object)
            return true;
        else
            return false;
    }

    public String getKey() {
        return null;
    }
}
