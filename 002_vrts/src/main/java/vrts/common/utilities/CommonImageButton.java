package vrts.common.utilities;

import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Push button of the common widgets, with an image, a text or both. Text in the "Text|M" form of
 * the localized strings shows without the "|M", and M becomes the mnemonic. setPressed keeps the
 * button drawn pressed in (lowered, with the pressed image) until it is released again, for
 * buttons that show a state.
 */
public class CommonImageButton extends JButton {

	private String label = null;
	private boolean textVisible = true;
	private boolean pressed = false;
	private Icon normalIcon = null;
	private Icon pressedIcon = null;
	private Insets pressedInsets = null;
	private Border releasedBorder = null;

	public CommonImageButton() {
		this((URL) null, null);
	}

	public CommonImageButton(String text) {
		this((URL) null, text);
	}

	public CommonImageButton(URL image) {
		this(image, null);
	}

	public CommonImageButton(URL image, String text) {
		super();
		setText(text);
		setImage(image);
	}

	/**
	 * Sets the text; a trailing "|M" is removed and M becomes the mnemonic.
	 */
	public void setText(String text) {
		label = CommonUIFactory.getLabelText(text);
		super.setText(textVisible ? label : null);
		int mnemonic = CommonUIFactory.getLabelMnemonic(text);
		if (mnemonic != 0)
			setMnemonic(mnemonic);
	}

	/**
	 * With false only the image shows; the text is kept and comes back with true.
	 */
	public void setTextVisible(boolean visible) {
		textVisible = visible;
		super.setText(visible ? label : null);
	}

	/** Sets the image shown on the button; null removes it. */
	public void setImage(URL image) {
		setIcon(image == null ? null : new ImageIcon(image));
	}

	public void setIcon(Icon icon) {
		normalIcon = icon;
		super.setIcon(pressed && pressedIcon != null ? pressedIcon : icon);
	}

	/** Sets the image shown while the button is pressed. */
	public void setPressedImage(URL image) {
		pressedIcon = (image == null) ? null : new ImageIcon(image);
		setPressedIcon(pressedIcon);
		if (pressed)
			updatePressedLook();
	}

	/** Sets the space between the button's edge and its image and text. */
	public void setPadding(Insets insets) {
		setMargin(insets);
	}

	/** Sets the space between the button's edge and its image and text. */
	public void setBorder(int top, int left, int bottom, int right) {
		setMargin(new Insets(top, left, bottom, right));
	}

	/** Sets the space between the edge and the contents while the button shows pressed. */
	public void setPressedBorder(int top, int left, int bottom, int right) {
		pressedInsets = new Insets(top, left, bottom, right);
		if (pressed)
			updatePressedLook();
	}

	/**
	 * Gives the button the look of the tool bar buttons: the image only (the text becomes the
	 * tool tip when there is none), 5 pixels round it, not taking the focus.
	 */
	public void setDefaultToolBarButtonLAF() {
		if (getToolTipText() == null && label != null && label.length() > 0)
			setToolTipText(label);
		setTextVisible(false);
		setMargin(new Insets(5, 5, 5, 5));
		setFocusable(false);
		setRolloverEnabled(true);
	}

	/** Sets the horizontal alignment of the image and text (a SwingConstants value). */
	public void setAlignment(int alignment) {
		setHorizontalAlignment(alignment);
	}

	/**
	 * With true the button stays drawn pressed in until setPressed(false).
	 */
	public void setPressed(boolean pressed) {
		if (this.pressed == pressed)
			return;
		if (pressed)
			releasedBorder = getBorder();
		this.pressed = pressed;
		updatePressedLook();
	}

	private void updatePressedLook() {
		if (pressed) {
			Insets in = (pressedInsets != null) ? pressedInsets : getMargin();
			super.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
				(in == null) ? null : new EmptyBorder(in)));
			super.setIcon(pressedIcon != null ? pressedIcon : normalIcon);
		} else {
			super.setBorder(releasedBorder);
			super.setIcon(normalIcon);
		}
	}
}
