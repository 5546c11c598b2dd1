package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * An image with a wrapped text beside it, as used for warnings on wizard pages.
 */
public class MultilineImagePanel extends JPanel {

	private MultilineLabel label_;
	private int preferredWidth_ = 0;

	/**
	 * @param image the image shown left of the text (may be null)
	 * @param text the text
	 * @param gap the space between the image and the text
	 */
	public MultilineImagePanel(Image image, String text, int gap) {
		super(new BorderLayout(gap, 0));
		label_ = new MultilineLabel(text);
		JPanel imagePanel = new JPanel(new BorderLayout());
		imagePanel.setOpaque(false);
		imagePanel.add(new LightImageCanvas(image, this), BorderLayout.NORTH);
		add(imagePanel, BorderLayout.WEST);
		add(label_, BorderLayout.CENTER);
	}

	/** Sets the space between the panel's edge and its contents. */
	public void setInternalPadding(Insets insets) {
		setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
		if (preferredWidth_ > 0)
			label_.setSize(labelWidth(preferredWidth_), 1);
	}

	/** Sets the width the panel wraps its text for. */
	public void setPreferredWidth(int width) {
		preferredWidth_ = width;
		label_.setSize(labelWidth(width), 1);
		revalidate();
	}

	/** Returns the width left for the text when the panel is the given width. */
	private int labelWidth(int width) {
		Insets insets = getInsets();
		int w = width - insets.left - insets.right;
		BorderLayout layout = (BorderLayout) getLayout();
		Component west = layout.getLayoutComponent(BorderLayout.WEST);
		if (west != null && west.isVisible())
			w -= west.getPreferredSize().width + layout.getHgap();
		return w;
	}

	public void setLongText(String text) {
		label_.setText(text);
		if (preferredWidth_ > 0)
			label_.setSize(labelWidth(preferredWidth_), 1);
		revalidate();
	}

	public String getLongText() {
		return label_.getText();
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (preferredWidth_ > 0)
			d.width = preferredWidth_;
		return d;
	}
}
