/*
 * Holds the full and incremental frequencies and the retention level that the wizard reads through
 * three getters. initializePage loads the server's retention levels and sets weekly full backups,
 * daily incremental backups and level 1. initialize only enables or disables the frequency rows to
 * match the chosen kinds, leaving their values alone.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;

import vrts.common.utilities.CommonLabel;
import vrts.nbu.admin.RetentionLevelComboBox;

/**
 * Wizard page for how often the full and incremental backups run and how long all backups are
 * kept (a retention level of the server).
 */
public class BPMWizRotationPage extends BackupPoliciesWizardPage
{
	/**
	 * One day in seconds: 24 × 3600.
	 */
	private static final long DAY = 86400;

	private FrequencySelector fullFrequency = new FrequencySelector();
	private FrequencySelector incrementalFrequency = new FrequencySelector();
	private RetentionLevelComboBox retention = new RetentionLevelComboBox();
	private CommonLabel fullLabel = new CommonLabel(WZ_FULL_FREQUENCY_LABEL);
	private CommonLabel incrementalLabel = new CommonLabel(WZ_INCREMENTAL_FREQUENCY_LABEL);

	public BPMWizRotationPage(BackupPoliciesWizard wizard)
	{
		super(7, wizard);
		int row = addHeader(WZ_ROTATION_HEADER, WZ_ROTATION_SUB_HEADER);
		addTo(this, fullLabel, 0, row++, new Insets(20, 20, 0, 20));
		addTo(this, fullFrequency, 0, row++, new Insets(2, 20, 0, 20));
		addTo(this, incrementalLabel, 0, row++, new Insets(10, 20, 0, 20));
		addTo(this, incrementalFrequency, 0, row++, new Insets(2, 20, 0, 20));
		CommonLabel retentionLabel = new CommonLabel(WZ_RETENTION_LABEL);
		retentionLabel.setLabelFor(retention);
		addTo(this, retentionLabel, 0, row++, new Insets(10, 20, 0, 20));
		addTo(this, retention, 0, row++, new Insets(2, 20, 0, 20));
		addTo(this, Box.createVerticalGlue(), 0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
			  GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0);
	}

	/**
	 * Weekly full and daily incremental backups, kept at level 1, to start with.
	 */
	void initializePage(String clientName, ClassCollection cc)
	{
		// cc is dereferenced here, so it must not be null; the server's levels are loaded before
		// level 1 is selected from them.
		retention.changeRetentionLevelList(cc.getRetentionLevelList());
		// 7 × 86400 = 604800 seconds, one week.
		fullFrequency.setFrequency(7 * DAY);
		incrementalFrequency.setFrequency(DAY);
		retention.setRetentionLevel(1);
	}

	/**
	 * Only the kinds of backup chosen have a frequency.
	 */
	public void initialize(Object data)
	{
		boolean full = wizard.isFullBackupSelected();
		// Either incremental variant counts; a database policy reports its incremental as
		// differential.
		boolean incremental = wizard.isDifferentialBackupSelected() || wizard.isCumulativeBackupSelected();
		fullLabel.setEnabled(full);
		fullFrequency.setEnabled(full);
		incrementalLabel.setEnabled(incremental);
		incrementalFrequency.setEnabled(incremental);
	}

	/**
	 * Returns the selector's value even while its row is disabled; whether it applies depends on
	 * the chosen kinds.
	 */
	long getFullFrequency()
	{
		return fullFrequency.getFrequency();
	}

	long getIncrementalFrequency()
	{
		return incrementalFrequency.getFrequency();
	}

	int getRetentionLevel()
	{
		return retention.getSelectedRetentionLevel();
	}

	public int getNextPanel()
	{
		// 8 is the number the schedule window page passes to its base constructor.
		return 8;
	}
}
