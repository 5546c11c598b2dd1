package vrts.nbu.admin.bpvault;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The catalog backup step of a profile, element CATALOG_BACKUP of vault.xml: whether it is skipped,
 * the media server, volume pool, retention (days), copy number and policy of the backup, and the
 * catalog files backed up (PATH children).
 */
public class ProfileCatalogInfo implements VaultConstants {

	private String skip_;
	private String mediaServer_;
	private String volumePool_;
	private String retention_;
	private String copyNumber_;
	private String policy_;
	private String[] paths_;

	/**
	 * @param attributes skip ("YES"/"NO"), media server, volume pool, retention, copy number,
	 *            policy
	 */
	public ProfileCatalogInfo(String[] attributes, String[] paths) {
		skip_ = value(attributes, 0);
		mediaServer_ = value(attributes, 1);
		volumePool_ = value(attributes, 2);
		retention_ = value(attributes, 3);
		copyNumber_ = value(attributes, 4);
		policy_ = value(attributes, 5);
		paths_ = (paths == null) ? new String[0] : paths;
	}

	static String value(String[] values, int i) {
		return (values != null && i < values.length && values[i] != null) ? values[i] : "";
	}

	/** The step as the element reads, or null if the profile has none. */
	static ProfileCatalogInfo fromElement(Element element) {
		if (element == null)
			return null;
		List children = element.getChildren(XML_PATH);
		String[] paths = new String[children.size()];
		int i = 0;
		for (Iterator it = children.iterator(); it.hasNext();)
			paths[i++] = ((Element) it.next()).getTextTrim();
		return new ProfileCatalogInfo(new String[] {element.getAttributeValue("Skip"),
			element.getAttributeValue("MediaServer"), element.getAttributeValue("VolumePool"),
			element.getAttributeValue("Retention"), element.getAttributeValue("CopyNumber"),
			element.getAttributeValue("Policy")}, paths);
	}

	Element toElement() {
		Element element = new Element(XML_CATALOG_BACKUP);
		element.setAttribute("Skip", skip_);
		element.setAttribute("MediaServer", mediaServer_);
		element.setAttribute("VolumePool", volumePool_);
		element.setAttribute("Retention", retention_);
		element.setAttribute("CopyNumber", copyNumber_);
		element.setAttribute("Policy", policy_);
		for (int i = 0; i < paths_.length; i++)
			element.addContent(new Element(XML_PATH).setText(paths_[i]));
		return element;
	}

	public String getSkip() {
		return skip_;
	}

	public String getMediaServer() {
		return mediaServer_;
	}

	public String getCatalogVolPool() {
		return volumePool_;
	}

	public String getRetention() {
		return retention_;
	}

	public String getCopyNumber() {
		return copyNumber_;
	}

	public String getCatalogPolicy() {
		return policy_;
	}

	public String[] getPaths() {
		return paths_;
	}
}
