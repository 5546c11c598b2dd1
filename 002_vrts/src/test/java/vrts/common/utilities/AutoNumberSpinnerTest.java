/*
 * Checks that AutoNumberSpinner keeps its value inside its range, whether the value is set in code
 * or typed into its text field, and that extra allowed values and a blank value are accepted only
 * once enabled.
 */
package vrts.common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The spinners of the host property pages refuse values outside their range.
 */
public class AutoNumberSpinnerTest {

	@Test
	public void refusesValuesOutOfRange() {
		AutoNumberSpinner spinner = new AutoNumberSpinner(5, 5, 0, 10);
		spinner.setCurrentValue(11);
		// 11 is above the range 0 to 10, so the value stays 5; -1, below the range, is refused
		// too.
		assertEquals(5, spinner.getCurrentValue());
		spinner.setCurrentValue(-1);
		assertEquals(5, spinner.getCurrentValue());
		spinner.setCurrentValue(10);
		assertEquals(10, spinner.getCurrentValue());

		// Typed text out of range is never reported as the value.
		JTextField field = (JTextField) spinner.getComponent(0);
		field.setText("42");
		// The typed 42 is out of range, so the last valid value, 10, is still reported.
		assertEquals(10, spinner.getCurrentValue());
		field.setText("7");
		assertEquals(7, spinner.getCurrentValue());
	}

	@Test
	public void acceptsAllowedValuesAndBlankOnlyWhenAllowed() {
		AutoNumberSpinner spinner = new AutoNumberSpinner(5, 0, 5, 32767);
		assertEquals(5, spinner.getCurrentValue());
		spinner.setAllowedLongs(new long[] { 0 });
		// 0 is below the range 5 to 32767 but is accepted because setAllowedLongs listed it; 3 is
		// not listed and is refused.
		spinner.setCurrentValue(0);
		assertEquals(0, spinner.getCurrentValue());
		spinner.setCurrentValue(3);
		assertEquals(0, spinner.getCurrentValue());

		spinner.setBlank();
		// setBlank has no effect until setAllowBlank(true).
		assertFalse(spinner.isBlank());
		spinner.setAllowBlank(true);
		spinner.setBlank();
		assertTrue(spinner.isBlank());
	}
}
