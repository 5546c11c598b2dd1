/*
 * First wizard page: a header, one explanatory paragraph and glue below that keeps them at the
 * top.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;

import vrts.common.utilities.MultilineLabel;

/**
 * First page of the policy wizard: what the wizard does.
 */
public class BPMWizIntroPage extends BackupPoliciesWizardPage
{
	public BPMWizIntroPage(BackupPoliciesWizard wizard)
	{
		super(0, wizard);
		int row = addHeader(WZ_INTRO_HEADER, WZ_INTRO_TEXT);
		MultilineLabel label = new MultilineLabel(WZ_INTRO_P1);
		// Gives the multiline label its width before layout, with a height of 1.
		label.setSize(getPreferredTextWidth(), 1);
		addTo(this, label, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.HORIZONTAL, new Insets(15, 20, 0, 20), 0);
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
	}

	public int getNextPanel()
	{
		// 1 is the number the policy name and type page passes to its base constructor.
		return 1;
	}
}
