package vrts.common.utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.JComponent;

import vrts.nbu.MOM;

/**
 * The product banner across the top of a main window: the banner image at the left, the rest of
 * the width filled with the colour of the image's right edge so the banner runs on to the window's
 * edge. The banner is as high as its image.
 */
public class BannerCanvas extends JComponent {

	private Image image = null;
	private Color fill = null;

	/**
	 * The banner for the server logged on to: data center or not, evaluation or not (MOM).
	 */
	public BannerCanvas() {
		this(getDefaultBannerPath());
	}

	/**
	 * @param path resource path of the banner image
	 */
	public BannerCanvas(String path) {
		URL url = (path == null) ? null : Util.getURL(path);
		if (url != null) {
			image = Util.getImage(url);
			LightImageCanvas.waitForImage(image, this);
			fill = getEdgeColor(image);
		}
	}

	/**
	 * Returns the resource path of the banner that suits the server logged on to.
	 */
	static String getDefaultBannerPath() {
		if (MOM.isDC())
			return MOM.isEvaluation() ? vrts.LocalizedConstants.GF_nbuDCBannerEval
				: vrts.LocalizedConstants.GF_nbuDCBanner;
		return MOM.isEvaluation() ? vrts.LocalizedConstants.GF_nbuBSBannerEval
			: vrts.LocalizedConstants.GF_nbuBSBanner;
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet() || image == null)
			return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(0, 0);
		return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
	}

	public Dimension getMinimumSize() {
		if (isMinimumSizeSet())
			return super.getMinimumSize();
		return new Dimension(0, getPreferredSize().height);
	}

	protected void paintComponent(Graphics g) {
		if (image == null)
			return;
		if (fill != null) {
			g.setColor(fill);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		g.drawImage(image, 0, 0, this);
	}

	/**
	 * Returns the colour of the middle pixel of the image's right edge, or null when the image
	 * did not load.
	 */
	private Color getEdgeColor(Image img) {
		int w = img.getWidth(this);
		int h = img.getHeight(this);
		if (w <= 0 || h <= 0)
			return null;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.getGraphics();
		g.drawImage(img, 0, 0, this);
		g.dispose();
		return new Color(bi.getRGB(w - 1, h / 2), true);
	}
}
