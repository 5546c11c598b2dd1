/*
 * Tree node for one vault that hands its display panel, name, menu bar, toolbar, popup and
 * VaultInfo to its VaultProfileMgmt. Activating the node calls initializeView, and action code 1
 * calls treeNodeSelected. Child updates go to the parent node.
 */
package vrts.nbu.admin.bpvault;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.BaseWrapper;

public class VaultTreeNodeWrapper extends BaseWrapper implements LocalizedConstants {

    private UIArgumentSupplier argumentSupplier_;
    protected VaultProfileMgmt vaultProfileMgmt_;

    /**
     * One icon shared by every instance, loaded once when the class loads; if loading throws, it
     * stays null and getImageIcon returns null.
     */
    static ImageIcon imageIcon_ = null;

    static {
        try {
            imageIcon_ = new ImageIcon(URL_GF_Vlt_Vlt);
        } catch (Exception ex) {
                System.out.println("FINDIT" );
                imageIcon_ = null;
        }
    }

    public VaultTreeNodeWrapper(UIArgumentSupplier arg, VaultProfileMgmt vMgmt) {
        super();
        argumentSupplier_ = arg;
        vaultProfileMgmt_ = vMgmt;
    }

    public Component getDisplayComponent() {
        return vaultProfileMgmt_.getPanel();
    }

    public void activate(boolean frameActive) {
        vaultProfileMgmt_.initializeView();
    }

    public java.lang.String getDisplayName() {
        return vaultProfileMgmt_.getVaultName();
    }

    public javax.swing.ImageIcon getImageIcon() {
        return imageIcon_;
    }

    public JToolBar getAppToolBar() {
        return vaultProfileMgmt_.getToolBar();
    }

    public JMenuBar getAppMenuBar() {
        return vaultProfileMgmt_.getMenuBar();
    }

    public CommonPopupMenu getPopupMenu() {
        return vaultProfileMgmt_.getPopupMenu();
    }

    /**
     * Only code 1 is handled; any other code does nothing.
     */
    public void doAction(int action) {
        switch (action) {
            case 1 :
                vaultProfileMgmt_.treeNodeSelected();
                break;
        }
    }

    /**
     * Child updates go to the parent node, so the parent rebuilds its children, including this
     * node.
     */
    public void updateChildren() {
        (getParent()).updateChildren();
    }

    public VaultInfo getVaultInfo() {
        return vaultProfileMgmt_.getVaultInfo();
    }
}
