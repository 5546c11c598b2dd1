package vrts.common.utilities;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.JMenuBar;

/**
 * Menu bar of the common widgets. Unless turned off, it shows the product banner image at its
 * right end, behind the menus. Windows that show a BannerCanvas of their own turn the banner off
 * for every menu bar made after setShowBannerDefault(false).
 */
public class CommonMenuBar extends JMenuBar {

	private static boolean showBannerDefault = true;

	private boolean showBanner;
	private Image banner = null;

	public CommonMenuBar() {
		showBanner = showBannerDefault;
		if (showBanner) {
			URL url = Util.getURL(BannerCanvas.getDefaultBannerPath());
			if (url != null) {
				banner = Util.getImage(url);
				LightImageCanvas.waitForImage(banner, this);
			}
		}
	}

	/** Sets whether menu bars made from now on show the banner. */
	public static void setShowBannerDefault(boolean show) {
		showBannerDefault = show;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (showBanner && banner != null) {
			int w = banner.getWidth(this);
			int h = banner.getHeight(this);
			if (w > 0 && h > 0)
				g.drawImage(banner, getWidth() - w, (getHeight() - h) / 2, this);
		}
	}
}
