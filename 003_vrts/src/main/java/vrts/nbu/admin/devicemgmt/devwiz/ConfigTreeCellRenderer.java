package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.CompositeIcon;
import vrts.nbu.admin.devicemgmt.DeviceMgmtConstants;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * Tree cell renderer that shows a check-state icon and a device icon
 * for the nodes of the device configuration tree.
 */
public class ConfigTreeCellRenderer extends DefaultTreeCellRenderer
    implements DeviceMgmtConstants, LocalizedConstants {

    // Cell rendering
    private CompositeIcon reusableIcon_ = new CompositeIcon();

    /**
     * Default constructor to create a new <B>ConfigTreeCellRenderer</B> object.
     */
    public ConfigTreeCellRenderer() {
        super();
    }

    /**
     * Overrides <code>DefaultTreeCellRenderer.getTreeCellRendererComponent
     * </code> to set a composite icon made of a check-state icon and a
     * device icon for nodes that wrap devices or slots.
     * See the javadoc on superclass for more information.
     * @param tree javax.swing.JTree
     * @param value java.lang.Object
     * @param selected <B>boolean</B>
     * @param expanded <B>boolean</B>
     * @param leaf <B>boolean</B>
     * @param row <B>int</B>
     * @param hasFocus <B>boolean</B>
     * @return java.awt.Component
     */
    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value, boolean selected,
        boolean expanded, boolean leaf,
        int row, boolean hasFocus) {
        // The superclass sets text, colours and the default icon first. Only nodes whose user
        // object is a CommonTreeNode get the composite icon; all other nodes keep the default
        // icon.
        Component com = super.getTreeCellRendererComponent(
            tree,
		    value,
            selected, expanded,
		    leaf, row,
		    hasFocus);

        if (value instanceof DefaultMutableTreeNode) {
            Object obj = ((DefaultMutableTreeNode) value).getUserObject();
            if (obj != null && obj instanceof CommonTreeNode) {
                // The node is unwrapped twice: tree node, then CommonTreeNode, then the object
                // that is shown.
                obj = ((CommonTreeNode) obj).getUserObject();

                ImageIcon firstImage = null;
                ImageIcon secondImage = null;
                // A null payload clears both images, so the shared composite icon never keeps
                // images from a cell painted earlier.
                if (obj == null) {
                    firstImage = null;
                    secondImage = null;
                } else {

                    if (obj instanceof DevicePropertySheetObject) {
                        // A property sheet object is drawn as the device it wraps.
                        obj = ((DevicePropertySheetObject) obj).getDevice();
                    }
                    if (obj instanceof GlobalDeviceInfo) {
                        GlobalDeviceInfo device = (GlobalDeviceInfo) obj;
                        firstImage = (device.isEnabled()) ?
                            DeviceWizardPanel.IMAGE_ICON_checked :
                            TreePage.IMAGE_ICON_unchecked;
		    //...........SECOND ICON.............
                        if (obj instanceof MultihostedDriveInfo) {
                            secondImage = TreePage.IMAGE_ICON_mhdrive;
                        } else if (obj instanceof DriveInfo) {
                            secondImage = (((DriveInfo) obj).isMultihosted()) ?
                                TreePage.IMAGE_ICON_mhdrive :
                                DeviceWizardPanel.IMAGE_ICON_drive;
                        } else if (obj instanceof RobotInfo) {
                            // A GlobalDeviceInfo that is neither a drive nor a robot gets a check
                            // icon but no second icon.
                            secondImage = TreePage.IMAGE_ICON_GFs_robot;
                        }
                    } else if (obj instanceof SlotObject) {
                        // slot
                        SlotObject slot = (SlotObject) obj;
                        // image
                        if (slot.getDrive() == null) {
                            // A slot with no drive is drawn as a disabled box with the plain drive
                            // icon.
                            firstImage = TreePage.IMAGE_ICON_disabled_box;
                            secondImage = DeviceWizardPanel.IMAGE_ICON_drive;
                        } else {
                            firstImage = (slot.getDrive().isEnabled()) ?
                                DeviceWizardPanel.IMAGE_ICON_checked :
                                DeviceWizardPanel.IMAGE_ICON_unchecked;
                            secondImage = slot.getDrive().isMultihosted() ?
                                TreePage.IMAGE_ICON_mhdrive :
                                DeviceWizardPanel.IMAGE_ICON_drive;
                        }
                    }

                }
                // One CompositeIcon is reused for every cell. Both parts must be set on every
                // call, including null for unknown objects, or an earlier cell's images would
                // show.
                reusableIcon_.setFirstIcon(firstImage);
                reusableIcon_.setSecondIcon(secondImage);
                setIcon(reusableIcon_);
            }
        }
        return com;
    }
}
