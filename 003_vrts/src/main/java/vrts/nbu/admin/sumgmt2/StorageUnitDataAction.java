/*
 * A single entry action that routes each event to one of two inner actions built over the same
 * agent, action type, listener and master server name: a group action or a storage unit action.
 * For "new", the event's command picks the target, "new_su" or "new_group". For other types or
 * other commands, the current view and selection decide. Handling of units that no longer exist in
 * a group goes to the group action.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitGroup;

/**
 * This class manages Storage Unit new/copy/change datainformation. Based
 * on the current storage unit management view, either StorageUnitGroupAction
 * or StorageUnitAction will be used.
 */


class StorageUnitDataAction extends CommonBaseAction  {

    private static final int    DEFAULT_DEBUG_LEVEL = 4;
    /**
     * Displayer type that marks the storage unit list view.
     */
    private static final String STORAGE_UNIT_DISPLAYER = "SUs-display";
    private static final String NEW_STORAGE_UNIT    = "new_su";
    private static final String NEW_GROUP           = "new_group";

    private String actionType_;

    private UIArgumentSupplier       uiArgSupplier_;
    private StorageUnitMgmtI                    sumgmt_;    
    private StorageUnitGroupAction      suGroupAction_;
    private StorageUnitAction           suInfoAction_;


    public StorageUnitDataAction( UIArgumentSupplier uiArgSuppl,  StorageUnitMgmtI sumgmt,
                                  StorageUnitAgent agent, String actionType, ActionListener listener, 
                                  DataDisplayer dataDisplayer, String masterServerName ) {
        super( sumgmt );
        uiArgSupplier_ = uiArgSuppl;
        sumgmt_ = sumgmt;
        actionType_ = actionType;
        // Both inner actions are built up front, and each event goes to exactly one of them.
        suGroupAction_ = new StorageUnitGroupAction( sumgmt_, agent, actionType_, listener, masterServerName);
        suInfoAction_ = new StorageUnitAction( uiArgSuppl, sumgmt_, agent, actionType_, listener, masterServerName );
    }


    public void actionPerformed( ActionEvent aev ) {

        boolean processSUGroupAction = false;

        // For types other than "new", the group action runs unless the unit list view is showing
        // and the selected tree object is not a group node.
        if( ! actionType_.equals("new") )
            processSUGroupAction = ! isStorageUnitsNodeSelected();
            else {  // a new activity is being requested
                String command = aev.getActionCommand();
                // For example, "new_group" picks the group action even while the unit list view is
                // showing.
                if( command.equals(NEW_STORAGE_UNIT ))
                      processSUGroupAction = false;
                else if( command.equals( NEW_GROUP ) )
                        processSUGroupAction = true;
                else // otherwise decide by the current selection
                        processSUGroupAction = ! isStorageUnitsNodeSelected();
            }
            // ensure that the correct StorageUnitAction performs the requested operations:
        if( processSUGroupAction == true )
            suGroupAction_.actionPerformed( aev );
            else
                suInfoAction_.actionPerformed( aev );

    }


    /**
     * Passes the group and the caller's node list straight to the group action.
     */
    public void handleNonExistentSUs( StorageUnitGroup suGroup, Vector removeNodeList ) {
        suGroupAction_.handleNonExistentSUs( suGroup, removeNodeList );
    }
        

    protected void debugPrint( String msg ) {
        Debug.println( DEFAULT_DEBUG_LEVEL, "SUMGMT2.StorageUnitDataAction-> " + msg, true );
    }


    /**
     * True only when the displayer type is "SUs-display" and the current tree object is not a
     * SUGroupTreeNodeWrapper. With a group node selected in that view, it returns false and the
     * group action runs.
     */
    private boolean isStorageUnitsNodeSelected() {
        boolean matchesDialogType = sumgmt_.getDataDisplayerType().equals( STORAGE_UNIT_DISPLAYER );
        boolean isGroupNode = sumgmt_.getCurrentTreeObject() instanceof SUGroupTreeNodeWrapper;
        return matchesDialogType && ! isGroupNode;
    }



}
