/*
 * Draws a host node as a scaled icon. A focus icon and a boxed name label are added when focused,
 * and a selection icon when the owner node is selected. The icons load once for the class, and the
 * static size getters fall back to fixed sizes that TSHost uses for its node.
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

public class TSHostUI extends TSENodeUI implements ImageObserver , TopologyConstants,
        LocalizedConstants {
    static ImageIcon hostImageIcon = null;

    static ImageIcon hostMasterImageIcon = null;
    
    static ImageIcon hostFocusImageIcon = null;
    
    static ImageIcon hostSelectImageIcon = null;

    public static int iconWidth = 44;

    public static int iconHeight = 44;

    String name = null;

    String displayName = null;

    boolean isFocus = false;

    JLabel nameLabel = null;

    int nameWidth = 0;

    int nameHeight = 0;

    TSHost host = null;

    static {
        // The icons load once when the class is first used. Width and height come from the plain
        // host icon only, so the other icons are drawn stretched to those bounds.
        hostImageIcon = new ImageIcon(URL_GF_HOST);
        hostMasterImageIcon = new ImageIcon(URL_GF_HOST_MASTER);
        hostFocusImageIcon = new ImageIcon(URL_GF_HOST_FOCUS);
        hostSelectImageIcon = new ImageIcon(URL_GF_HOST_SELECT);
        iconWidth = hostImageIcon.getIconWidth();
        iconHeight = hostImageIcon.getIconHeight();
    }

    public TSHostUI(int type, String hostName) {
        this(type, hostName, null);
    }

    public TSHostUI(String hostName) {
        this(1, hostName);
    }

    public TSHostUI(int type) {
        this(type, null);
    }

    /**
     * The name label's preferred size is measured once here, with 2 pixels of width added so the
     * drawn box leaves room around the text. The type argument is not stored.
     */
    public TSHostUI(int type, String hostName, TSHost tsHost) {
        name = hostName;
        host = tsHost;
        nameLabel = new JLabel(name);
        nameWidth = nameLabel.getPreferredSize().width + 2;
        nameHeight = nameLabel.getPreferredSize().height;
    }

    /**
     * The node's world bounds are converted to device pixels, and every icon is drawn into that
     * same rectangle. Focus and selection images are drawn over the base icon.
     */
    public void draw(TSEGraphWindow graphWindow, Graphics g, TSTransform transform) {
        int x = transform.xToDevice(getOwnerNode().getLeft());
        int y = transform.yToDevice(getOwnerNode().getTop());
        int w = transform.widthToDevice(getOwnerNode().getWidth());
        int h = transform.heightToDevice(getOwnerNode().getHeight());
        // draw the image
        g.drawImage(hostImageIcon.getImage(), x, y, w, h, this);

        //draw the focus
        if (isFocus) {
            g.drawImage(hostFocusImageIcon.getImage(), x, y, w, h, this);
            if (name != null) {
                g.setColor(focusFGColor);
                g.setFont(Topology.getDefaultTooltipFont());
                // The label box is centred under the node, 2 pixels below it. With w = 44 and
                // nameWidth = 60, its left edge is x + 22 - 30 = x - 8. The text baseline sits at
                // 0.8 of the label height inside the box.
                g.drawRect(x + w / 2 - nameWidth / 2, y + h + 2, nameWidth, nameHeight);
                g.drawString(name, x + w / 2 - nameWidth / 2 + 1, (int) (y + h + 2 + 0.8
                        * nameHeight));
            }
        }
        if(getOwnerNode().isSelected())
        	g.drawImage(hostSelectImageIcon.getImage(),x,y,w,h,this);
    }

    public void drawSelected(TSEGraphWindow graphWindow, Graphics g,
            TSTransform transform) {
        draw(graphWindow, g, transform);
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width,
            int height) {

        // Returns false once ALLBITS is set, which tells AWT that the image is complete and no
        // more updates are wanted.
        if ((infoflags & (ImageObserver.ALLBITS)) != 0) { return false; }
        return true;
    }

    /**
     * @return Returns the iconWidth.
     */
    public static int getImageIconWidth() {
        // A loaded icon 30 pixels wide or less falls back to 44. A failed load, which ImageIcon
        // reports as width -1, also falls back to 44.
        if (iconWidth > 30) { return iconWidth; }
        return 44;
    }

    /**
	    * @return Returns the iconHeight.
	    */
    public static int getImageIconHeight() {
        // The fallback height is 44 / 2 = 22, unlike the width fallback of 44.
        if (iconHeight > 30) { return iconHeight; }
        return 44/2;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
        // Needs a host. UIs built through the shorter constructors have a null host, so this call
        // would throw for them.
        host.getNameText().textUI.setFocus(isFocus);
    }
}
