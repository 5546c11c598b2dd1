package vrts.common.utilities;

import javax.swing.JRadioButton;

/**
 * A radio button whose text wraps at word boundaries over as many lines as its width needs.
 * setSize(width, height) sets the width the text is wrapped to.
 */
public class MultilineRadioButton extends JRadioButton {

	// No initializers: the superclass constructor sets the text before they would run.
	private String plainText_;
	private int wrapWidth_;

	public MultilineRadioButton(String text) {
		this(text, false);
	}

	public MultilineRadioButton(String text, boolean selected) {
		super(text, selected);
	}

	public void setText(String text) {
		plainText_ = Util.nullToEmptyString(text);
		super.setText(MultilineText.toHtml(plainText_, wrapWidth_));
	}

	/** The text without the markup used to wrap it. */
	public String getText() {
		return Util.nullToEmptyString(plainText_);
	}

	/**
	 * Sets the width the text wraps at (the height follows from the text).
	 */
	public void setSize(int width, int height) {
		wrapWidth_ = width;
		super.setText(MultilineText.toHtml(getText(), wrapWidth_));
		super.setSize(width, getPreferredSize().height);
	}
}
