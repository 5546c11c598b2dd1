package vrts.nbu.admin.bpvault;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The reports step of a profile, element REPORTS of vault.xml: the mode ("Auto" or "Manual"), the
 * file, print command and e-mail address the reports go to, the title printed on them, the
 * directory of the vendor's electronic file, and each report (REPORT children). A server of an
 * older release keeps no electronic file.
 */
public class ProfileReportsInfo implements VaultConstants {

	private String mode_;
	private String file_;
	private String printer_;
	private String email_;
	private String header_;
	private String imFile_;
	private ReportInfo[] reports_;
	private VaultInfoAgent vaultInfoAgent_;

	/**
	 * @param attributes mode, file, print command, e-mail address, report title, electronic file
	 *            directory
	 */
	public ProfileReportsInfo(String[] attributes, ReportInfo[] reports, VaultInfoAgent vaultInfoAgent) {
		mode_ = ProfileCatalogInfo.value(attributes, 0);
		file_ = ProfileCatalogInfo.value(attributes, 1);
		printer_ = ProfileCatalogInfo.value(attributes, 2);
		email_ = ProfileCatalogInfo.value(attributes, 3);
		header_ = ProfileCatalogInfo.value(attributes, 4);
		imFile_ = ProfileCatalogInfo.value(attributes, 5);
		reports_ = (reports == null) ? new ReportInfo[0] : reports;
		vaultInfoAgent_ = vaultInfoAgent;
	}

	/** The step as the element reads, or null if the profile has none. */
	static ProfileReportsInfo fromElement(Element element, VaultInfoAgent vaultInfoAgent) {
		if (element == null)
			return null;
		List children = element.getChildren(XML_REPORT);
		ReportInfo[] reports = new ReportInfo[children.size()];
		int i = 0;
		for (Iterator it = children.iterator(); it.hasNext();) {
			Element r = (Element) it.next();
			reports[i++] = new ReportInfo(r.getAttributeValue("Id"), r.getAttributeValue("Title"),
				r.getAttributeValue("Option"), r.getAttributeValue("Start"), r.getAttributeValue("End"));
		}
		return new ProfileReportsInfo(new String[] {element.getAttributeValue("Mode"),
			element.getAttributeValue("File"), element.getAttributeValue("Printer"),
			element.getAttributeValue("Email"), element.getAttributeValue("Header"),
			element.getAttributeValue("IMFile")}, reports, vaultInfoAgent);
	}

	Element toElement() {
		Element element = new Element(XML_REPORTS);
		element.setAttribute("Mode", mode_);
		element.setAttribute("File", file_);
		element.setAttribute("Printer", printer_);
		element.setAttribute("Email", email_);
		element.setAttribute("Header", header_);
		if (vaultInfoAgent_ == null || !vaultInfoAgent_.isServerOld())
			element.setAttribute("IMFile", imFile_);
		for (int i = 0; i < reports_.length; i++) {
			Element r = new Element(XML_REPORT);
			r.setAttribute("Id", reports_[i].getId());
			r.setAttribute("Title", reports_[i].getTitle());
			r.setAttribute("Option", reports_[i].getOption());
			r.setAttribute("Start", reports_[i].getStart());
			r.setAttribute("End", reports_[i].getEnd());
			element.addContent(r);
		}
		return element;
	}

	public String getMode() {
		return mode_;
	}

	public String getFile() {
		return file_;
	}

	public String getPrinter() {
		return printer_;
	}

	public String getEmail() {
		return email_;
	}

	public String getReportHeader() {
		return header_;
	}

	public String getIMFile() {
		return imFile_;
	}

	public ReportInfo[] getReportInfo() {
		return reports_;
	}
}
