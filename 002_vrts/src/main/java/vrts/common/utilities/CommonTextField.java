package vrts.common.utilities;

import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field of the common widgets that filters what is typed or pasted: a maximum length,
 * digits only, media label characters only, upper case echo, and any character validators added.
 * A refused character is dropped with a beep. It also reports changes to AWT TextListeners.
 */
public class CommonTextField extends JTextField {

	/** Characters besides letters and digits that a media or drive label may hold. */
	private static final String LABEL_PUNCTUATION = ".+-_";

	/** Fields are set after the superclass has built the document, so they start at their defaults. */
	private int maximumLength;
	private boolean numericOnly;
	private boolean labelCharsOnly;
	private boolean upperCase;
	private Vector validators;
	private Vector textListeners;

	public CommonTextField() {
		this(null, 0);
	}

	public CommonTextField(int columns) {
		this(null, columns);
	}

	public CommonTextField(String text) {
		this(text, 0);
	}

	public CommonTextField(String text, int columns) {
		super(text, columns);
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				fireTextValueChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				fireTextValueChanged();
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	protected Document createDefaultModel() {
		return new FilteredDocument();
	}

	/**
	 * Longest text the field accepts; 0 or less means no limit.
	 */
	public void setMaximumLength(int length) {
		maximumLength = length;
	}

	/**
	 * With true only the digits 0-9 can be entered.
	 */
	public void allowNumericOnly(boolean numeric) {
		numericOnly = numeric;
	}

	/**
	 * With true only the characters of media and drive labels can be entered: letters, digits and
	 * . + - _
	 */
	public void allowLabelCharsOnly(boolean labelChars) {
		labelCharsOnly = labelChars;
	}

	/**
	 * With true letters are entered in upper case.
	 */
	public void echoUpperCase(boolean upper) {
		upperCase = upper;
	}

	/**
	 * Each character entered must also pass the validator's isValid(char).
	 */
	public void addValidator(InputTextValidator validator) {
		if (validators == null)
			validators = new Vector();
		validators.addElement(validator);
	}

	public void addTextListener(TextListener listener) {
		if (textListeners == null)
			textListeners = new Vector();
		textListeners.addElement(listener);
	}

	private void fireTextValueChanged() {
		if (textListeners == null || textListeners.isEmpty())
			return;
		TextEvent event = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
		Vector copy = (Vector) textListeners.clone();
		for (int i = 0; i < copy.size(); i++)
			((TextListener) copy.elementAt(i)).textValueChanged(event);
	}

	private boolean isAccepted(char c) {
		if (numericOnly && (c < '0' || c > '9'))
			return false;
		if (labelCharsOnly && !isLabelChar(c))
			return false;
		if (validators != null) {
			for (int i = 0; i < validators.size(); i++) {
				if (!((InputTextValidator) validators.elementAt(i)).isValid(c))
					return false;
			}
		}
		return true;
	}

	private static boolean isLabelChar(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
			|| LABEL_PUNCTUATION.indexOf(c) >= 0;
	}

	/**
	 * Document that applies the field's filters to every insertion. Text that does not fit the
	 * maximum length is cut to what fits.
	 */
	private class FilteredDocument extends PlainDocument {
		public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
			if (text == null || text.length() == 0)
				return;
			if (upperCase)
				text = text.toUpperCase();
			for (int i = 0; i < text.length(); i++) {
				if (!isAccepted(text.charAt(i))) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			if (maximumLength > 0 && getLength() + text.length() > maximumLength) {
				Toolkit.getDefaultToolkit().beep();
				int room = maximumLength - getLength();
				if (room <= 0)
					return;
				text = text.substring(0, room);
			}
			super.insertString(offset, text, attributes);
		}
	}
}
