/*
 * Offers the three parts of an Exchange server as check boxes and turns the checked ones into
 * backup directives. DIRECTIVES and checkboxes are parallel arrays: box i stands for directive i.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;

/**
 * Wizard page for the backup selections of an Exchange server policy: the parts of the server,
 * given as the Exchange backup directives.
 */
public class BPMWizExchangeFilePage extends BackupPoliciesWizardPage implements BPMWizAbstractFileSelector
{
	/** The backup directives of the parts of an Exchange server. */
	static final String[] DIRECTIVES = {
		"Microsoft Information Store:\\", "Microsoft Exchange Mailboxes:\\", "Microsoft Exchange Public Folders:\\" };

	/**
	 * Must keep the same order and length as DIRECTIVES.
	 */
	private JCheckBox[] checkboxes = {
		new JCheckBox(WZ_EXCHANGE_INFORMATION_STORE), new JCheckBox(WZ_EXCHANGE_MAILBOXES),
		new JCheckBox(WZ_EXCHANGE_PUBLIC_FOLDERS) };

	public BPMWizExchangeFilePage(BackupPoliciesWizard wizard)
	{
		super(4, wizard);
		int row = addHeader(WZ_EXCHANGE_HEADER, WZ_EXCHANGE_SUB_HEADER);
		for (int i = 0; i < checkboxes.length; i++) {
			// Only the first box gets the larger top gap below the header.
			addTo(this, checkboxes[i], 0, row++, new Insets((i == 0) ? 20 : 5, 20, 0, 20));
		}
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
		firstFocus = checkboxes[0];
	}

	void initializePage(String clientName, ClassCollection cc)
	{
		checkboxes[0].setSelected(true);
		checkboxes[1].setSelected(false);
		checkboxes[2].setSelected(false);
	}

	public String[] getAbsolutePaths()
	{
		// Example: with the first and third boxes checked, the result is DIRECTIVES[0] then
		// DIRECTIVES[2]. With none checked, the result is an empty array.
		Vector paths = new Vector();
		for (int i = 0; i < checkboxes.length; i++) {
			if (checkboxes[i].isSelected()) {
				paths.addElement(DIRECTIVES[i]);
			}
		}
		String[] a = new String[paths.size()];
		paths.copyInto(a);
		return a;
	}

	public int getNextPanel()
	{
		// 5 is the number the file system backup type page passes to its base constructor.
		return 5;
	}
}
