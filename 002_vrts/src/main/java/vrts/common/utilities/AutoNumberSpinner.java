package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Whole-number field with up and down arrows (held down, they repeat) that keeps its value
 * between a minimum and a maximum, plus any single values allowed with setAllowedLongs. Only
 * digits (and a leading minus sign when the minimum is negative) can be typed. A value out of
 * range is refused: setCurrentValue leaves the value as it was, and typed text that is out of
 * range is replaced by the last good value when the field loses the focus; getCurrentValue
 * never returns it. The field may be left blank only after setAllowBlank(true) (used when the
 * selected hosts disagree). ChangeListeners hear of every new value or blank; focus events of
 * the text field are passed on to the spinner's own FocusListeners with the spinner as source.
 */
public class AutoNumberSpinner extends JPanel {

	private static final int REPEAT_DELAY = 400;
	private static final int REPEAT_INTERVAL = 60;

	private JTextField field = null;
	private BasicArrowButton upButton = null;
	private BasicArrowButton downButton = null;
	private int minimum;
	private int maximum;
	private int value;
	private long[] allowedLongs = new long[0];
	private boolean allowBlank = false;
	/** True while the spinner itself writes the text, so no value is read back from it. */
	private boolean showingValue = false;
	private Vector changeListeners = new Vector();
	private Timer repeatTimer = null;
	private int repeatDirection = 0;

	/**
	 * @param digits width of the field in characters
	 * @param initialValue first value; one out of range starts at the nearer limit
	 * @param minimum smallest value accepted
	 * @param maximum largest value accepted
	 */
	public AutoNumberSpinner(int digits, int initialValue, int minimum, int maximum) {
		super(new BorderLayout());
		this.minimum = minimum;
		this.maximum = maximum;
		value = Math.max(minimum, Math.min(maximum, initialValue));

		field = new JTextField(new NumberDocument(), "", digits);
		field.setHorizontalAlignment(JTextField.RIGHT);
		add(field, BorderLayout.CENTER);

		upButton = new BasicArrowButton(SwingConstants.NORTH);
		downButton = new BasicArrowButton(SwingConstants.SOUTH);
		upButton.setFocusable(false);
		downButton.setFocusable(false);
		JPanel arrows = new JPanel(new GridLayout(2, 1));
		arrows.add(upButton);
		arrows.add(downButton);
		add(arrows, BorderLayout.EAST);

		repeatTimer = new Timer(REPEAT_INTERVAL, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				step(repeatDirection);
			}
		});
		repeatTimer.setInitialDelay(REPEAT_DELAY);
		upButton.addMouseListener(new ArrowMouseListener(1));
		downButton.addMouseListener(new ArrowMouseListener(-1));

		field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "increment");
		field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "decrement");
		field.getActionMap().put("increment", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				step(1);
			}
		});
		field.getActionMap().put("decrement", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				step(-1);
			}
		});

		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				textChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				textChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		field.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				forwardFocusEvent(e);
			}

			public void focusLost(FocusEvent e) {
				commit();
				forwardFocusEvent(e);
			}
		});
		showValue();
	}

	private void forwardFocusEvent(FocusEvent e) {
		processFocusEvent(new FocusEvent(this, e.getID(), e.isTemporary(), e.getOppositeComponent()));
	}

	/**
	 * The value shown, or the last accepted value while the text is out of range or blank.
	 */
	public int getCurrentValue() {
		Long typed = parse(field.getText());
		if (typed != null && isAcceptable(typed.longValue()))
			return (int) typed.longValue();
		return value;
	}

	/**
	 * Shows the value. A value out of range and not among the allowed values is refused: the
	 * spinner keeps (and shows) the value it had.
	 */
	public void setCurrentValue(int newValue) {
		if (isAcceptable(newValue)) {
			value = newValue;
			showValue();
			fireStateChanged();
		} else {
			showValue();
		}
	}

	/**
	 * True when blank is allowed and the field is empty.
	 */
	public boolean isBlank() {
		return allowBlank && field.getText().trim().length() == 0;
	}

	/**
	 * Empties the field; only a spinner that allows blank can be blank.
	 */
	public void setBlank() {
		if (allowBlank)
			field.setText("");
	}

	public void setAllowBlank(boolean allow) {
		allowBlank = allow;
		if (!allow && field.getText().trim().length() == 0)
			showValue();
	}

	/**
	 * Values accepted besides those from the minimum to the maximum (0 for "none" or "unlimited",
	 * for example).
	 */
	public void setAllowedLongs(long[] values) {
		allowedLongs = (values == null) ? new long[0] : (long[]) values.clone();
	}

	/**
	 * Lowers or raises the maximum; a value above the new maximum comes down to it.
	 */
	public void setMaximumValue(int newMaximum) {
		maximum = newMaximum;
		if (value > maximum && !isAllowedLong(value)) {
			value = Math.max(minimum, maximum);
			showValue();
			fireStateChanged();
		}
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.addElement(listener);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		field.setEnabled(enabled);
		upButton.setEnabled(enabled);
		downButton.setEnabled(enabled);
		if (!enabled)
			repeatTimer.stop();
	}

	private boolean isAcceptable(long candidate) {
		return (candidate >= minimum && candidate <= maximum) || isAllowedLong(candidate);
	}

	private boolean isAllowedLong(long candidate) {
		for (int i = 0; i < allowedLongs.length; i++) {
			if (allowedLongs[i] == candidate)
				return true;
		}
		return false;
	}

	private static Long parse(String text) {
		text = text.trim();
		if (text.length() == 0 || text.equals("-"))
			return null;
		try {
			return Long.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private void showValue() {
		showingValue = true;
		try {
			field.setText(String.valueOf(value));
		} finally {
			showingValue = false;
		}
	}

	/**
	 * A typed number in range becomes the value at once; other text waits for commit.
	 */
	private void textChanged() {
		if (showingValue)
			return;
		if (isBlank()) {
			fireStateChanged();
			return;
		}
		Long typed = parse(field.getText());
		if (typed != null && isAcceptable(typed.longValue())) {
			value = (int) typed.longValue();
			fireStateChanged();
		}
	}

	/**
	 * Ends typing: text that is not an accepted value (or a blank that is not allowed) is refused
	 * and the last accepted value is shown again.
	 */
	private void commit() {
		if (isBlank())
			return;
		Long typed = parse(field.getText());
		if (typed != null && isAcceptable(typed.longValue())) {
			value = (int) typed.longValue();
			return;
		}
		Toolkit.getDefaultToolkit().beep();
		showValue();
	}

	/**
	 * Moves to the next accepted value up (direction 1) or down (-1); from blank it shows the
	 * last value.
	 */
	private void step(int direction) {
		if (!isEnabled())
			return;
		if (isBlank()) {
			showValue();
			fireStateChanged();
			return;
		}
		commit();
		long next = Long.MIN_VALUE;
		long current = value;
		if (direction > 0) {
			if (current + 1 >= minimum && current + 1 <= maximum)
				next = current + 1;
			else if (current < minimum)
				next = minimum;
			for (int i = 0; i < allowedLongs.length; i++) {
				if (allowedLongs[i] > current && (next == Long.MIN_VALUE || allowedLongs[i] < next))
					next = allowedLongs[i];
			}
		} else {
			if (current - 1 >= minimum && current - 1 <= maximum)
				next = current - 1;
			else if (current > maximum)
				next = maximum;
			for (int i = 0; i < allowedLongs.length; i++) {
				if (allowedLongs[i] < current && (next == Long.MIN_VALUE || allowedLongs[i] > next))
					next = allowedLongs[i];
			}
		}
		if (next == Long.MIN_VALUE) {
			repeatTimer.stop();
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		value = (int) next;
		showValue();
		fireStateChanged();
	}

	private void fireStateChanged() {
		ChangeEvent event = new ChangeEvent(this);
		Vector copy = (Vector) changeListeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((ChangeListener) copy.elementAt(i)).stateChanged(event);
	}

	/**
	 * Steps once when an arrow is pressed and then repeats until it is released.
	 */
	private class ArrowMouseListener extends MouseAdapter {
		private final int direction;

		ArrowMouseListener(int direction) {
			this.direction = direction;
		}

		public void mousePressed(MouseEvent e) {
			if (!isEnabled())
				return;
			field.requestFocusInWindow();
			repeatDirection = direction;
			step(direction);
			repeatTimer.restart();
		}

		public void mouseReleased(MouseEvent e) {
			repeatTimer.stop();
		}
	}

	/**
	 * Lets only digits in, and a minus sign in front when the minimum is negative, no longer than
	 * the longest accepted value.
	 */
	private class NumberDocument extends PlainDocument {
		public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
			if (text == null || text.length() == 0)
				return;
			if (!showingValue) {
				for (int i = 0; i < text.length(); i++) {
					char c = text.charAt(i);
					boolean sign = (c == '-' && offset + i == 0 && hasNegativeValues());
					if (!sign && (c < '0' || c > '9')) {
						Toolkit.getDefaultToolkit().beep();
						return;
					}
				}
				if (getLength() + text.length() > maxTextLength()) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			super.insertString(offset, text, attributes);
		}
	}

	private boolean hasNegativeValues() {
		if (minimum < 0)
			return true;
		for (int i = 0; i < allowedLongs.length; i++) {
			if (allowedLongs[i] < 0)
				return true;
		}
		return false;
	}

	private int maxTextLength() {
		int length = Math.max(String.valueOf(minimum).length(), String.valueOf(maximum).length());
		for (int i = 0; i < allowedLongs.length; i++)
			length = Math.max(length, String.valueOf(allowedLongs[i]).length());
		return length;
	}
}
