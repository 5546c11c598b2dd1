/*
 * Wraps one storage unit group as a tree node for the admin framework. The display name and icon
 * come from the group. The panel, toolbar, menu bar, popup menu and transferable come from the
 * shared StorageUnitMgmtI. Activating the node asks the management object to show the group.
 * doAction forwards each action to the parent before reacting to codes 1 and 0.
 * setStorageUnitGroup can swap the group later, and the getters and actions then read the new
 * group.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.Component;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.BaseInfoSelectionEvent;
import vrts.nbu.admin.common.BaseWrapper;
import vrts.nbu.admin.icache.StorageUnitGroup;

public class SUGroupTreeNodeWrapper extends BaseWrapper implements LocalizedConstants, Exportable {

    private UIArgumentSupplier argumentSupplier_  = null;
    private StorageUnitGroup   suGroup_           = null;
    private StorageUnitMgmtI   sumgmt_            = null;


    public SUGroupTreeNodeWrapper( UIArgumentSupplier argSupplier, StorageUnitMgmtI sumgmt, StorageUnitGroup suGroup ) {
        argumentSupplier_ = argSupplier;
        sumgmt_ = sumgmt;
        suGroup_ = suGroup;
    }
    

    public Component getDisplayComponent() {
        return sumgmt_.getPanel();
    }
        

    /**
     * Both activation and deactivation re-initialize the shared view with the current group,
     * because the flag is not consulted.
     */
    public void activate( boolean flag ) {
        sumgmt_.initializeView( suGroup_ );        
    }
    

    public String getDisplayName() {
        return suGroup_.getLabel();
    }
        

    public ImageIcon getImageIcon() {
        return suGroup_.getSmallImageIcon();
    }
        

    /**
     * The toolbar, menu bar and popup getters each return null when no management object was
     * supplied.
     */
    public JToolBar getAppToolBar() {
        JToolBar toolBar = null;
        if( sumgmt_ != null )
            toolBar = sumgmt_.getToolBar();
        return toolBar;
    }
        

    public JMenuBar getAppMenuBar() {
        JMenuBar menuBar = null;
        if( sumgmt_ != null )
            menuBar = sumgmt_.getMenuBar();
        return menuBar;
    }
        

    public CommonPopupMenu getPopupMenu() {
        CommonPopupMenu popMenu = null;
        if( sumgmt_ != null )
            popMenu = sumgmt_.getTreePopupMenu();
        return popMenu;
    }
        

    public StorageUnitGroup getStorageUnitGroup() {
        return suGroup_;
    }
        

    /**
     * The parent handles the action first. Code 1 then notifies the registered listener, if any,
     * with this node and its group. Code 0 makes the management object switch its data to this
     * group. Any other code reaches only the parent.
     */
    public void doAction( int action ) {
        parent_.doAction( action );
        if( action == 1 ) {
            if( baseInfoListener_ != null )
                baseInfoListener_.baseInfoSelected( new BaseInfoSelectionEvent( this, suGroup_ ));
        } else if( action == 0 ) {
            sumgmt_.changeSUDataObject( suGroup_ );
        }
    }
        

    public void setStorageUnitGroup( StorageUnitGroup suGroup ) {
        suGroup_ = suGroup;
    }


    // methods specific to Exportable interface:

    public boolean isExportable() {
        // The node is always exportable, but the exported data comes from the management object,
        // not from the group itself.
        return true;
    }


    public Transferable getTransferable() {
        return sumgmt_.getTransferable();
    }

}
