package vrts.common.utilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComponent;

/**
 * Lightweight component that paints one image at its top left corner and asks for the image's
 * size. A null image paints nothing and takes no room.
 */
public class LightImageCanvas extends JComponent {

	private Image image;

	/**
	 * @param image the image to paint (may be null)
	 * @param observer the component the image is loaded for (may be null)
	 */
	public LightImageCanvas(Image image, Component observer) {
		this.image = image;
		// Waits for the image so its size is known for the layout.
		waitForImage(image, (observer != null) ? observer : this);
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet() || image == null)
			return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(0, 0);
		return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
	}

	public Dimension getMinimumSize() {
		return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
	}

	protected void paintComponent(Graphics g) {
		if (image != null)
			g.drawImage(image, 0, 0, this);
	}

	/**
	 * Blocks until the image is loaded (or failed to load).
	 */
	static void waitForImage(Image image, Component observer) {
		if (image == null)
			return;
		MediaTracker tracker = new MediaTracker(observer);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
