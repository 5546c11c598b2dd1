/*
 * Draws a robot node. It scales either the full-config or the partial-config robot arm icon to the
 * node's device bounds. When the node has focus, it adds an overlay and boxes the name to the
 * right of the icon; when the node is selected, it adds a second overlay. The icons are loaded
 * once in a static block, and their size, with fallbacks, gives the node size that TSRobot uses.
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
 * User interface component for TSRobot node.
 * It displays the robot arm icon and the name of
 * the robot when the node has the focus.
 */

public class TSRobotUI extends TSENodeUI implements ImageObserver, TopologyConstants, LocalizedConstants {

    Image image = null;
    JLabel nameLabel = null;
    int nameWidth = 0;
    int nameHeight = 0;
    boolean isFocus = false;

    int imageHeight = 0;
    static ImageIcon fullConfigImageIcon = null;
    static ImageIcon partialConfigImageIcon = null;

    int robotStatus = 0;
    String name = null;

    // Some default width and height.
    static int iconWidth = 44;
    static int iconHeight = 22;

    // Load the images once for all instances.
    static {
        // Icon size comes from the full-config icon only; ImageIcon reports -1 when an image fails
        // to load.
        fullConfigImageIcon = new ImageIcon(URL_GF_ROBOT_ARM);
        partialConfigImageIcon = new ImageIcon(URL_GF_ROBOT_ARM_PARTIAL);

        iconWidth = fullConfigImageIcon.getIconWidth();
        iconHeight = fullConfigImageIcon.getIconHeight();
    }

    public TSRobotUI(int status) {
	this(status, null);
    }

    public TSRobotUI(String name) {
	this(0, name);
    }

    public TSRobotUI(int status, String name) {
        robotStatus = status;
	this.name = name;
        nameLabel = new JLabel(this.name);
        // The name box is measured from a JLabel's preferred size in its default font, plus 2
        // pixels of width.
        nameWidth = ((int) nameLabel.getPreferredSize().width + 2);
        nameHeight = ((int) nameLabel.getPreferredSize().height);
    }

    public void draw(TSEGraphWindow graphWindow, Graphics g,
                     TSTransform transform) {

        int x = transform.xToDevice(this.getOwnerNode().getLeft());
        int y = transform.yToDevice(this.getOwnerNode().getTop());
        int w = transform.widthToDevice(this.getOwnerNode().getWidth());
        int h = transform.heightToDevice(this.getOwnerNode().getHeight());

        // Status 1 picks the partial icon; 0 and any other value use the full one.
        switch (robotStatus) {
            case 1:
                 image = partialConfigImageIcon.getImage();
                 break;
            case 0:
                 image = fullConfigImageIcon.getImage();
                 break;
            default:
                 image = fullConfigImageIcon.getImage();
        }

        g.drawImage(image, x, y, w, h, this);

        if (isFocus) {
           g.drawImage(TSDriveUI.driveFocusImageIcon.getImage(), x, y, w, h, this);
           if (name != null) {
               g.setColor(focusFGColor);
               g.setFont(Topology.getDefaultTooltipFont());
	       // Draw it to the right side.
	       g.drawRect(x+w, y, nameWidth, nameHeight);
	       // The baseline sits at 80% of the label height below the top, for example 16 for a
	       // height of 20.
	       g.drawString(name, x+w+1,
			    (int) (y + nameHeight*0.8));
	    }
        }

        if (this.getOwnerNode().isSelected()) {
            g.drawImage(TSDriveUI.driveSelectImageIcon.getImage(),
                        x, y, w, h, this);
        }
    }

    public void drawSelected(TSEGraphWindow w, Graphics g, TSTransform t) {
        draw(w, g, t);
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
                               int h) {
        // Returns true, asking for more updates, until the image reports ALLBITS.
        return ((infoflags & ALLBITS) == 0);
    }

    public static int getImageIconWidth() {
	// Falls back to 44 when the loaded width is 15 or less, which covers -1 from a failed load.
	if (iconWidth > 15)
	    return iconWidth;

	return 44;
    }

    public static int getImageIconHeight() {
	// Falls back to 22 when the loaded height is 10 or less.
	if (iconHeight > 10)
	    return iconHeight;

	return 22;
    }

    void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }
}
