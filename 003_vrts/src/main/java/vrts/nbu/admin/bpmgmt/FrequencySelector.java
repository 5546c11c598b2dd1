package vrts.nbu.admin.bpmgmt;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.LightComboBox;

/**
 * How often a schedule runs: a number and a unit (hours, days or weeks). The frequency is given
 * and read in seconds; a frequency is shown in the largest unit it is a whole number of.
 */
public class FrequencySelector extends JPanel implements BackupPolicyDialogConstants
{
	private static final long HOUR = 3600;
	private static final long[] UNITS = { HOUR, 24 * HOUR, 7 * 24 * HOUR };

	private CommonNumberSpinner numberSpinner = new CommonNumberSpinner(1, 1, 3);
	private LightComboBox unitComboBox = new LightComboBox(new String[] { HOURS_UNIT, DAYS_UNIT, WEEKS_UNIT });
	private long maximum = 52 * UNITS[2];

	public FrequencySelector()
	{
		super(new FlowLayout(FlowLayout.LEFT, 5, 0));
		numberSpinner.setMinimumValue(1);
		add(numberSpinner);
		add(unitComboBox);
		unitComboBox.setSelectedIndex(2);
		unitComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				limitNumber();
			}
		});
		limitNumber();
	}

	/**
	 * The longest frequency, in seconds.
	 */
	public void setMaximum(long seconds)
	{
		maximum = Math.max(HOUR, seconds);
		limitNumber();
	}

	/**
	 * The number may go up to the maximum in the unit chosen.
	 */
	private void limitNumber()
	{
		long unit = UNITS[Math.max(0, unitComboBox.getSelectedIndex())];
		numberSpinner.setMaximumValue((int) Math.max(1, Math.min(Integer.MAX_VALUE, maximum / unit)));
	}

	public void setFrequency(long seconds)
	{
		int index = 0;
		for (int i = UNITS.length - 1; i >= 0; i--) {
			if (seconds >= UNITS[i] && seconds % UNITS[i] == 0) {
				index = i;
				break;
			}
		}
		unitComboBox.setSelectedIndex(index);
		limitNumber();
		numberSpinner.setCurrentValue((int) Math.max(1, seconds / UNITS[index]));
	}

	/**
	 * The frequency in seconds.
	 */
	public long getFrequency()
	{
		return numberSpinner.getCurrentValue() * UNITS[Math.max(0, unitComboBox.getSelectedIndex())];
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		numberSpinner.setEnabled(enabled);
		unitComboBox.setEnabled(enabled);
	}
}
