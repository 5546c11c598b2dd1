/*
 * Database policy page that supplies both the kinds of backup and the backup selections to the
 * wizard. Its three check boxes map onto the interface: automatic full to full, automatic
 * incremental to differential, agent-started backups to user. Cumulative is never reported. The
 * scripts table's rows become the backup selections; its two buttons add a row at the end and
 * remove the selected rows.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JCheckBox;

import vrts.common.utilities.CommonLabel;

/**
 * Wizard page of a database policy: the kinds of backup (automatic full and incremental, and the
 * backups the database agent starts) and the scripts or templates that run them, which are the
 * policy's backup selections.
 */
public class BPMWizDBBackupTypePage extends BackupPoliciesWizardPage
	implements BPMWizAbstractBackupType, BPMWizAbstractFileSelector
{
	private JCheckBox fullCheckbox = new JCheckBox(WZ_DB_FULL_BACKUP);
	private JCheckBox incrementalCheckbox = new JCheckBox(WZ_DB_INCREMENTAL_BACKUP);
	private JCheckBox userCheckbox = new JCheckBox(WZ_DB_USER_BACKUP);
	/**
	 * Its rows, in order, are what getAbsolutePaths returns.
	 */
	private FileTable scripts = new FileTable();

	public BPMWizDBBackupTypePage(BackupPoliciesWizard wizard)
	{
		super(6, wizard);
		int row = addHeader(WZ_DB_BACKUP_TYPE_HEADER, WZ_DB_BACKUP_TYPE_SUB_HEADER);
		addTo(this, fullCheckbox, 0, row++, new Insets(15, 20, 0, 20));
		addTo(this, incrementalCheckbox, 0, row++, new Insets(5, 20, 0, 20));
		addTo(this, userCheckbox, 0, row++, new Insets(5, 20, 0, 20));
		CommonLabel label = new CommonLabel(WZ_DB_SCRIPTS_LABEL);
		addTo(this, label, 0, row++, new Insets(15, 20, 0, 20));
		addTo(this, scripts, new vrts.common.utilities.CommonImageButton[] {
				createAddButton(scripts, new ButtonAdapter() {
					public void buttonClicked(java.awt.event.ActionEvent e) {
						scripts.startNewEditAtEnd();
					}
				}),
				createDeleteButton(scripts, new ButtonAdapter() {
					public void buttonClicked(java.awt.event.ActionEvent e) {
						scripts.removeRows(scripts.getSelectedRows());
					}
				}) },
			  0, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
			  new Insets(2, 20, 20, 20));
		firstFocus = fullCheckbox;
	}

	void initializePage(String clientName, ClassCollection cc)
	{
		fullCheckbox.setSelected(true);
		incrementalCheckbox.setSelected(false);
		userCheckbox.setSelected(true);
		// Emptying the table means a repeated initialization starts with no scripts.
		scripts.removeAllRows();
	}

	boolean canShowNext()
	{
		// At least one box must be checked; the scripts table may be empty.
		if (!isFullBackupSelected() && !isDifferentialBackupSelected() && !isUserBackupSelected()) {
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
		return incrementalCheckbox.isSelected();
	}

	public boolean isCumulativeBackupSelected()
	{
		// This page offers only one incremental kind, which it reports as differential.
		return false;
	}

	public boolean isUserBackupSelected()
	{
		return userCheckbox.isSelected();
	}

	public String[] getAbsolutePaths()
	{
		return scripts.getAbsolutePaths();
	}

	public int getNextPanel()
	{
		// Goes straight to the rotation page, which passes 7 to its base constructor.
		return 7;
	}
}
