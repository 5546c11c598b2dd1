package vrts.nbu.admin.bpvault;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The eject step of a profile, element EJECT of vault.xml: whether it is skipped, the eject mode
 * ("Auto" or "Manual"), whether media of backups made in a range of days are suspended and that
 * range, and the volume pools whose media are ejected (POOL children).
 */
public class ProfileEjectInfo implements VaultConstants {

	private String skip_;
	private String mode_;
	private String suspend_;
	private String start_;
	private String end_;
	private String[] pools_;

	/**
	 * @param attributes skip ("YES"/"NO"), mode, suspend ("YES"/"NO"), first and last day
	 */
	public ProfileEjectInfo(String[] attributes, String[] pools) {
		skip_ = ProfileCatalogInfo.value(attributes, 0);
		mode_ = ProfileCatalogInfo.value(attributes, 1);
		suspend_ = ProfileCatalogInfo.value(attributes, 2);
		start_ = ProfileCatalogInfo.value(attributes, 3);
		end_ = ProfileCatalogInfo.value(attributes, 4);
		pools_ = pools;
	}

	/** The step as the element reads, or null if the profile has none. */
	static ProfileEjectInfo fromElement(Element element) {
		if (element == null)
			return null;
		List children = element.getChildren(XML_POOL);
		String[] pools = new String[children.size()];
		int i = 0;
		for (Iterator it = children.iterator(); it.hasNext();)
			pools[i++] = ((Element) it.next()).getTextTrim();
		return new ProfileEjectInfo(new String[] {element.getAttributeValue("Skip"),
			element.getAttributeValue("Mode"), element.getAttributeValue("Suspend"),
			element.getAttributeValue("SuspendFrom"), element.getAttributeValue("SuspendTo")}, pools);
	}

	Element toElement() {
		Element element = new Element(XML_EJECT);
		element.setAttribute("Skip", skip_);
		element.setAttribute("Mode", mode_);
		element.setAttribute("Suspend", suspend_);
		element.setAttribute("SuspendFrom", start_);
		element.setAttribute("SuspendTo", end_);
		for (int i = 0; pools_ != null && i < pools_.length; i++)
			element.addContent(new Element(XML_POOL).setText(pools_[i]));
		return element;
	}

	public String getSkip() {
		return skip_;
	}

	public String getEjectMode() {
		return mode_;
	}

	public String getSuspend() {
		return suspend_;
	}

	public String getStart() {
		return start_;
	}

	public String getEnd() {
		return end_;
	}

	/** The volume pools, or null when the step is skipped */
	public String[] getPools() {
		return pools_;
	}
}
