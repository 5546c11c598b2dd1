/*
 * Last wizard page. Each time it is shown, it fills one label with a summary of the policy the
 * wizard holds: its name, type name, number of clients, number of selections and schedule names.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;

import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.ClassTypeStrings;

/**
 * Last page of the policy wizard: what Finish creates.
 */
public class BPMWizFinalePage extends BackupPoliciesWizardPage
{
	private MultilineLabel summary = new MultilineLabel(" ");

	public BPMWizFinalePage(BackupPoliciesWizard wizard)
	{
		super(9, wizard);
		int row = addHeader(WZ_FINALE_HEADER, WZ_FINALE_SUB_HEADER);
		summary.setSize(getPreferredTextWidth() - 20, 1);
		addTo(this, summary, 0, row++, new Insets(20, 20, 0, 20));
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
	}

	/**
	 * Shows the policy as entered.
	 */
	public void initialize(Object data)
	{
		StringBuffer schedules = new StringBuffer();
		String[] names = WizardStarter.getScheduleNames(wizard);
		for (int i = 0; i < names.length; i++) {
			// Joins the names with ", ", so {"A", "B"} gives "A, B".
			schedules.append((i > 0) ? ", " : "").append(names[i]);
		}
		summary.setText(Util.format(WZ_SUMMARY, new Object[] {
			wizard.getClassName(), ClassTypeStrings.getClassTypeString(wizard.getClassType()),
			new Integer(wizard.getClients().length), new Integer(wizard.getAbsolutePaths().length),
			schedules.toString() }));
		// Sizes the label again now that its text has changed, and revalidate lays the page out
		// anew.
		summary.setSize(getPreferredTextWidth() - 20, 1);
		revalidate();
	}

	/** The last page. */
	public int getNextPanel()
	{
		return -1;
	}
}
