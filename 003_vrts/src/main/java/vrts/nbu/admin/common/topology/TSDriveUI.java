/*
 * Draws a drive node as an image chosen by its status code, with overlays for focus and selection
 * and, when focused, a boxed name beside it. The icons are loaded once per class. Their size, with
 * fixed fallbacks, also sets the node size TSDrive uses.
 */
package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.ui.TSENodeUI;
import com.tomsawyer.util.TSTransform;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The TSDriveUI from which TSDrive uses to display it self.
 *
 */

public class TSDriveUI extends TSENodeUI implements ImageObserver, 
													TopologyConstants,
													LocalizedConstants 
{
	Image image = null;
	int imageHeight = 0;
	/**
	 * Status code as set by TSDrive; draw picks the image from it on every paint.
	 */
	int driveStatus = 0;
	String name = null;
	JLabel nameLabel = null;
	/**
	 * Size of the name box drawn beside the icon when focused.
	 */
	int nameWidth = 0;
	int nameHeight = 0;
	boolean isFocus = false;

	//Images for the drive states
	static ImageIcon bayDriveImageIcon = null;
	static ImageIcon emptyDriveImageIcon = null;
	static ImageIcon emptyPartialDriveImageIcon = null;
	static ImageIcon driveFocusImageIcon = null;
	static ImageIcon driveSelectImageIcon = null;
	static ImageIcon sEmptyDriveImageIcon = null;
	static ImageIcon sEmptyPartialDriveImageIcon = null;

	//Variables which holds the height and width of the icons
	static int iconWidth = 44;
	/**
	 * These defaults are replaced in the static block by the bay icon's actual size.
	 */
	static int iconHeight = 22;

	static {
		bayDriveImageIcon = new ImageIcon(
			URL_GF_DRIVE_BAY);
		emptyDriveImageIcon = new ImageIcon(
			URL_GF_DRIVE_EMPTY);
		emptyPartialDriveImageIcon = new ImageIcon(
			URL_GF_DRIVE_EMPTY_PARTIAL);
		driveFocusImageIcon = new ImageIcon(
			URL_GF_DRIVE_FOCUS);
		driveSelectImageIcon = new ImageIcon(
			URL_GF_DRIVE_SELECT);
		sEmptyDriveImageIcon = new ImageIcon(
			URL_GF_S_DRIVE_EMPTY);
		sEmptyPartialDriveImageIcon = new ImageIcon(
			URL_GF_S_DRIVE_EMPTY_PARTIAL);
		// ImageIcon reports -1 when its image did not load, which the size getters below replace
		// with defaults.
		iconWidth = bayDriveImageIcon.getIconWidth();
		iconHeight = bayDriveImageIcon.getIconHeight();
	}


	public TSDriveUI(int type)
	{
		this(type, null);
	}

	public TSDriveUI(String name)
	{
		// A name-only UI defaults to status 0.
		this(0, name);
	}

	public TSDriveUI(int status, String name)
	{
		super();

		driveStatus = status;
		this.name = name;

		nameLabel = new JLabel(this.name);
		// Measured once; the extra 2 pixels leave room for the rectangle drawn around the name.
		nameWidth = nameLabel.getPreferredSize().width + 2;
		nameHeight = nameLabel.getPreferredSize().height;

	}

	public void draw(TSEGraphWindow graphWindow,
					 Graphics graphics,
					 TSTransform transform)
	{
		// Node bounds are converted to device pixels so the images scale with the view's zoom.
		int x = transform.xToDevice(getOwnerNode().getLeft());
		int y = transform.yToDevice(getOwnerNode().getTop());
		int w = transform.widthToDevice(getOwnerNode().getWidth());
		int h = transform.heightToDevice(getOwnerNode().getHeight());

		switch (driveStatus) {

		// multihosted, partially configured
		case 1:
			image = sEmptyPartialDriveImageIcon.getImage();
			break;

		// multihosted, configured
		case 0:
			image = sEmptyDriveImageIcon.getImage();
			break;

		// partially configured
		case 3:
			image = emptyPartialDriveImageIcon.getImage();
			break;

		// configured
		case 2:
			image = emptyDriveImageIcon.getImage();
			break;

		// unconfigured bay
		case 4:
			image = bayDriveImageIcon.getImage();
			break;

		default:
			image = emptyDriveImageIcon.getImage();
			break;
		}

		graphics.drawImage(image, x, y, w, h, this);

		// The name box sits right of the icon at x + w, and the text baseline is at 80% of the
		// label height, e.g. 16 for a 20-pixel label.
		if (isFocus) {
			graphics.drawImage(driveFocusImageIcon.getImage(), x, y, 
							   w, h, this);

			if (name != null) {
				graphics.setColor(focusFGColor);
				graphics.setFont(Topology.getDefaultTooltipFont());
				graphics.drawRect(x + w, y, nameWidth, nameHeight);
				graphics.drawString(name, x + w + 1, 
									(int)(y + nameHeight * 0.8));
			}
		}

		// The selection overlay is painted last, over the status and focus images.
		if (getOwnerNode().isSelected()) {
			graphics.drawImage(driveSelectImageIcon.getImage(), x, y, 
							   w, h, this);
		}
	}

	public void drawSelected(TSEGraphWindow graphWindow,
							 Graphics graphics,
							 TSTransform transform)
	{
		//The icons for a selected drive are drawn inside the draw() method.

		draw(graphWindow, graphics, transform);
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y,
						       int width, int height)
	{
            // 0x20 is ImageObserver.ALLBITS: returning false once the image is complete stops
            // further update calls.
            return (infoflags & 0x20) == 0;
	}

	public static int getImageIconWidth()
	{
		// A width of 15 or less, such as -1 from a failed load, falls back to 44.
		return (iconWidth > 15) ? iconWidth : 44;
	}

	public static int getImageIconHeight() 
	{
		// A height of 10 or less falls back to 22.
		return (iconHeight > 10) ? iconHeight: 22;
	}
	
	/**
	 * Takes effect on the next draw, so callers repaint afterwards, as TSDrive.updateStatus does.
	 */
	public void setStatus(int status) 
	{
		driveStatus = status;
	}

	/**
	 * Set through TSDrive.setFocus; draw reads it to add the focus overlay and the name box.
	 */
	void setFocus(boolean focus)
	{
		isFocus = focus;
	}
}
