/*
 * Draws a volume database node as a scaled icon with the same focus and selection icons used for
 * drives. When focused, it also draws a boxed label to the right of the node. The static size
 * getters give the node size that TSMedia applies.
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

public class TSMediaUI extends TSENodeUI implements ImageObserver, TopologyConstants,
        LocalizedConstants {

    static ImageIcon mediaImageIcon = null;

    static int iconWidth = 44;

    static int iconHeight = 22;

    boolean isFocus = false;

    String hName = null;

    String rName = null;

    JLabel nameLabel = null;

    int nameWidth = 0;

    int nameHeight = 0;

    static {
        // The icon loads once per class, and a failed or small load is caught by the size getters
        // below.
        mediaImageIcon = new ImageIcon(URL_GF_ROBOT_MEDIA);
        iconWidth = mediaImageIcon.getIconWidth();
        iconHeight = mediaImageIcon.getIconHeight();
    }

    /**
     * The host and robot names are stored, but the label measured and drawn is always the fixed
     * VOLUME_DATABASE text.
     */
    public TSMediaUI(String hName, String rName) {
        this.hName = hName;
        this.rName = rName;
        nameLabel = new JLabel(VOLUME_DATABASE);
        nameWidth = nameLabel.getPreferredSize().width + 2;
        nameHeight = nameLabel.getPreferredSize().height;
    }

    public void draw(TSEGraphWindow graphWindow, Graphics g, TSTransform transform) {
        int x = transform.xToDevice(getOwnerNode().getLeft());
        int y = transform.yToDevice(getOwnerNode().getTop());
        int w = transform.widthToDevice(getOwnerNode().getWidth());
        int h = transform.heightToDevice(getOwnerNode().getHeight());
        g.drawImage(mediaImageIcon.getImage(), x, y, w, h, this);

        //draw the focus
        if (isFocus) {
            // The focus and selection overlays reuse TSDriveUI's static icons, so those must have
            // been loaded.
            g.drawImage(TSDriveUI.driveFocusImageIcon.getImage(), x, y, w, h, this);
            if (VOLUME_DATABASE != null) {
                g.setColor(focusFGColor);
                g.setFont(Topology.getDefaultTooltipFont());
                // The box is anchored to the node's right edge and top. Its text baseline is at
                // 0.8 of the label height, so with nameHeight = 20 it falls 16 pixels down.
                g.drawRect(x + w, y, nameWidth, nameHeight);
                g.drawString(VOLUME_DATABASE, x + w + 1, (int) (y + .8 * nameHeight));
            }
        }
        if(getOwnerNode().isSelected())
        	g.drawImage(TSDriveUI.driveSelectImageIcon.getImage(),x,y,w,h,this);
    }

    public void drawSelected(TSEGraphWindow graphWindow, Graphics g,
            TSTransform transform) {
        draw(graphWindow, g, transform);
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width,
            int height) {

        if ((infoflags & (ImageObserver.ALLBITS)) != 0) { return false; }
        return true;
    }

    /**
	    * @return Returns the iconWidth.
	    */
    public static int getImageIconWidth() {
        // The thresholds are lower than the host's: width falls back to 44 at 15 or less, and
        // height to 22 at 10 or less.
        if (iconWidth > 15) { return iconWidth; }
        return 44;
    }

    /**
	    * @return Returns the iconHeight.
	    */
    public static int getImageIconHeight() {
        if (iconHeight > 10) { return iconHeight; }
        return 22;
    }

    public void setFocus(boolean flag) {
        this.isFocus = flag;
    }
}
