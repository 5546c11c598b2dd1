package vrts.nbu.admin.bpvault;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The Vault Management properties, element VAULT_PREFERENCES of vault.xml: the e-mail address told
 * of the sessions (NotificationEmail), the one the reports go to by default (DefaultReportEmail),
 * and the other names of the master server (ALIAS children, attribute Name).
 */
public class VaultPropertiesInfo implements VaultConstants {

	private Element element_;

	VaultPropertiesInfo(Element element) {
		element_ = element;
	}

	public String getNotificationEmail() {
		return value("NotificationEmail");
	}

	public String getDefaultEmailReports() {
		return value("DefaultReportEmail");
	}

	public String[] getAliases() {
		List children = element_.getChildren(XML_ALIAS);
		String[] aliases = new String[children.size()];
		int i = 0;
		for (Iterator it = children.iterator(); it.hasNext();)
			aliases[i++] = ((Element) it.next()).getAttributeValue("Name");
		return aliases;
	}

	/** Sets the properties in the element; the agent writes the file. */
	void changeVaultProperties(String notificationEmail, String defaultReportEmail, String[] aliases) {
		element_.setAttribute("NotificationEmail", (notificationEmail == null) ? "" : notificationEmail);
		element_.setAttribute("DefaultReportEmail", (defaultReportEmail == null) ? "" : defaultReportEmail);
		element_.removeChildren(XML_ALIAS);
		for (int i = 0; aliases != null && i < aliases.length; i++)
			element_.addContent(new Element(XML_ALIAS).setAttribute("Name", aliases[i]));
	}

	private String value(String attribute) {
		String v = element_.getAttributeValue(attribute);
		return (v == null) ? "" : v;
	}
}
