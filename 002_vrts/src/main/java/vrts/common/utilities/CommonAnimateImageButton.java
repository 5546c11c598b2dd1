package vrts.common.utilities;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Image button that plays an animation while work is going on (start/stop). The frames come from
 * one image: frames of the given size side by side, left to right, wrapping to the next row when
 * the image is narrower than all the frames. Stopped, it shows the first frame. The button draws no
 * border of its own; it is an indicator that may take mouse listeners.
 */
public class CommonAnimateImageButton extends CommonImageButton {

	private Image strip = null;
	private final int frameWidth;
	private final int frameHeight;
	private final int frameCount;
	private int frame = 0;
	private final Timer timer;

	/**
	 * @param imagePath resource path of the image holding the frames
	 * @param text text shown beside the animation ("" for none)
	 * @param frameWidth width of one frame
	 * @param frameHeight height of one frame
	 * @param frameCount number of frames
	 * @param framesPerSecond frames shown per second while running
	 */
	public CommonAnimateImageButton(String imagePath, String text, int frameWidth, int frameHeight,
			int frameCount, int framesPerSecond) {
		super(text);
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		this.frameCount = Math.max(frameCount, 1);
		URL url = (imagePath == null) ? null : Util.getURL(imagePath);
		if (url != null) {
			strip = Util.getImage(url);
			LightImageCanvas.waitForImage(strip, this);
		}
		setIcon(new FrameIcon());
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setFocusable(false);
		setBorder(BorderFactory.createEmptyBorder());
		timer = new Timer(1000 / Math.max(framesPerSecond, 1), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame = (frame + 1) % CommonAnimateImageButton.this.frameCount;
				repaint();
			}
		});
	}

	/** Starts the animation; a running animation goes on. */
	public void start() {
		if (!timer.isRunning())
			timer.start();
	}

	/** Stops the animation and shows the first frame. */
	public void stop() {
		timer.stop();
		frame = 0;
		repaint();
	}

	/** Paints the current frame out of the frame image. */
	private class FrameIcon implements Icon {

		public int getIconWidth() {
			return frameWidth;
		}

		public int getIconHeight() {
			return frameHeight;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (strip == null)
				return;
			int columns = Math.max(strip.getWidth(c) / Math.max(frameWidth, 1), 1);
			int fx = (frame % columns) * frameWidth;
			int fy = (frame / columns) * frameHeight;
			Graphics fg = g.create(x, y, frameWidth, frameHeight);
			fg.drawImage(strip, -fx, -fy, c);
			fg.dispose();
		}
	}
}
