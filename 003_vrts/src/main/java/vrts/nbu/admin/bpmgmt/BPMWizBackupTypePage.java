/*
 * Lets the user choose the schedule kinds of a new file system policy and reports them through the
 * backup-type interface. Full, incremental and user backups are independent check boxes.
 * Differential and cumulative are exclusive radio buttons; they count, and are enabled, only while
 * incremental is checked. canShowNext refuses to go on when none of the three check boxes is
 * checked.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

/**
 * Wizard page for the kinds of backup of a file system policy: full, incremental (differential or
 * cumulative) and user backups. At least one must be chosen.
 */
public class BPMWizBackupTypePage extends BackupPoliciesWizardPage implements BPMWizAbstractBackupType
{
	private JCheckBox fullCheckbox = new JCheckBox(WZ_FULL_BACKUP);
	private JCheckBox incrementalCheckbox = new JCheckBox(WZ_INCREMENTAL_BACKUP);
	private JRadioButton differentialButton = new JRadioButton(WZ_DIFFERENTIAL);
	private JRadioButton cumulativeButton = new JRadioButton(WZ_CUMULATIVE);
	private JCheckBox userCheckbox = new JCheckBox(WZ_USER_BACKUP);

	public BPMWizBackupTypePage(BackupPoliciesWizard wizard)
	{
		super(5, wizard);
		int row = addHeader(WZ_BACKUP_TYPE_HEADER, WZ_BACKUP_TYPE_SUB_HEADER);
		// Grouping makes differential and cumulative exclusive, so once initializePage selects
		// one, exactly one of the two stays selected.
		ButtonGroup group = new ButtonGroup();
		group.add(differentialButton);
		group.add(cumulativeButton);
		addTo(this, fullCheckbox, 0, row++, new Insets(20, 20, 0, 20));
		addTo(this, incrementalCheckbox, 0, row++, new Insets(5, 20, 0, 20));
		addTo(this, differentialButton, 0, row++, new Insets(0, 45, 0, 20));
		addTo(this, cumulativeButton, 0, row++, new Insets(0, 45, 0, 20));
		addTo(this, userCheckbox, 0, row++, new Insets(5, 20, 0, 20));
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
		// Keeps both radio buttons enabled only while incremental is checked; the listener runs
		// only when the box's state changes.
		incrementalCheckbox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				differentialButton.setEnabled(incrementalCheckbox.isSelected());
				cumulativeButton.setEnabled(incrementalCheckbox.isSelected());
			}
		});
		firstFocus = fullCheckbox;
	}

	void initializePage(String clientName, ClassCollection cc)
	{
		fullCheckbox.setSelected(true);
		incrementalCheckbox.setSelected(true);
		differentialButton.setSelected(true);
		userCheckbox.setSelected(false);
	}

	boolean canShowNext()
	{
		// Tests the incremental box itself rather than the radio getters, because a checked box
		// always has one grouped radio button selected.
		if (!isFullBackupSelected() && !incrementalCheckbox.isSelected() && !isUserBackupSelected()) {
			wizard.showErrorMessage(WZ_NO_BACKUP_TYPE_MSG);
			return false;
		}
		return true;
	}

	public boolean isFullBackupSelected()
	{
		return fullCheckbox.isSelected();
	}

	public boolean isDifferentialBackupSelected()
	{
		// With incremental unchecked this is false even if differential is still selected:
		// incremental off and differential on gives false.
		return incrementalCheckbox.isSelected() && differentialButton.isSelected();
	}

	public boolean isCumulativeBackupSelected()
	{
		return incrementalCheckbox.isSelected() && cumulativeButton.isSelected();
	}

	public boolean isUserBackupSelected()
	{
		return userCheckbox.isSelected();
	}

	/**
	 * 7 is the number the rotation page passes to its base constructor.
	 */
	public int getNextPanel()
	{
		return 7;
	}
}
