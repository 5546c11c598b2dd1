/*
 * Turns a storage unit group action type ("new", "change" or "delete") into a ready dialog and
 * then into a server request. getInitializedDialog creates each dialog on first need, reuses it
 * afterwards, initializes it from the management interface's current selection and returns null
 * when there is nothing to show. doServerAction later reads the user's choices back from that
 * dialog and asks the storage unit agent for the matching add, change or delete packet. The
 * group-deletion branch reads deleteDialog_, which only getInitializedDialog sets, so that call
 * must come first. handleNonExistentSUs separately offers to remove members that no longer exist,
 * unless the user has opted out.
 */
package vrts.nbu.admin.sumgmt2;

import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.common.CommonBaseDialog;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.icache.StorageUnitGroup;
import vrts.nbu.admin.icache.StorageUnitInfo;

/** Storage unit (group) actions.
 */
public final class StorageUnitGroupAction extends StorageUnitBaseAction
{

    /**
     * Dialogs are built lazily and kept for the life of this action, so their state, such as the
     * "don't show me again" choice, carries over between calls.
     */
    private DeleteSUItemDialog deleteDialog_ = null;
    private StorageUnitGroupDialog suGroupDlg_ = null;
    private DeleteInvalidMembersDialog deleteInvalidMembersDlg_ = null;

    private String masterServerName_;

    private StorageUnitMgmtI sumgmt_;





    /** Set the relevant storage unit group action.
     *
     *   @see StorageUnitBaseAction
     */
    public StorageUnitGroupAction (StorageUnitMgmtI suMgmtI,
                                   StorageUnitAgent agent,
                                   String groupActionType,
                                   ActionListener actionListener,
                                   String masterServerName)
    {
        super(suMgmtI, agent, groupActionType, actionListener);
        sumgmt_ = suMgmtI;
        masterServerName_ = masterServerName;
    }



    /**
     * Returns null when the action type is none of those handled, when a new group has no storage
     * units to choose from, or when the delete dialog can't be set up; callers must treat null as
     * nothing to display.
     */
    public CommonBaseDialog getInitializedDialog() {
        if (actionType_.equals("delete")) {
            return getInitializedDeleteDialog();
        }


        if (actionType_.equals("change") ||
            actionType_.equals("new"))
        {
            if (suGroupDlg_ == null) {
                suGroupDlg_ =
                    new StorageUnitGroupDialog(sumgmt_.getFrame(),
                                               this,
                                               masterServerName_);
            }


            // Retrieve all storage units
            StorageUnitInfo[] allSUs = getExistingStorageUnits();

            // For "change" the selected object is cast to StorageUnitGroup, so the current
            // selection must be a group here; all existing storage units are passed along with it.
            if (actionType_.equals("change")) {
                StorageUnitGroup sug =
                    (StorageUnitGroup)sumgmt_.getSelectedObject();

                suGroupDlg_.initialize(sug, allSUs);
            } else {
                // A new group needs at least one storage unit to pick from; with a null or empty
                // list an error message is shown and no dialog is returned.
                if (allSUs != null && allSUs.length > 0) {
                    suGroupDlg_.initialize(allSUs);
                } else {
                    displaySimpleErrorMessage(LocalizedConstants.ERROR_NO_STORAGE_UNITS,
                                              LocalizedConstants.DG_APPLICATION_TITLE);
                    return null;
                }
            }

            return suGroupDlg_;
        }


        return null;
    }



    /**
     * @param  suGroup    the storage unit group
     * @param  unpopVect  the nonexistent member storage units
     */
    public void handleNonExistentSUs(StorageUnitGroup suGroup,
                                     Vector unpopVect)
    {
        if (unpopVect == null || unpopVect.size() == 0) {
            return;
        }

        unpopVect.size();


        // The first call always builds and shows the dialog; on later calls a set "don't show me
        // again" flag makes the method return without showing it.
        if (deleteInvalidMembersDlg_ == null) {
            deleteInvalidMembersDlg_ =
                new DeleteInvalidMembersDialog(sumgmt_.getFrame(), this);

        } else if (deleteInvalidMembersDlg_.getDontShowMeAgain()) {
            return;
        }


        deleteInvalidMembersDlg_.initialize(suGroup, unpopVect);
        deleteInvalidMembersDlg_.setVisible(true);
    }





    /**
     * Perform the specified group action.
     *
     * <ul>
     *     <li>Change a storage unit group.
     *     <li>Delete one or more storage unit groups
     *     <li>Add a storage unit group.
     * </ul>
     */
    ServerPacket doServerAction(BaseDialog baseDialog) {
        Debug.doDebug(4);

        ServerPacket packet = null;
        // Only a selection whose first object is a group counts as group deletion; deleting member
        // units from a group falls through to the else branch and is sent as a change to that
        // group.
        boolean doGroupDeletion =
            ((actionType_.equals("delete") &&
             sumgmt_.getSelectedObjects()[0] instanceof StorageUnitGroup));

        if (doGroupDeletion) {
            // Perform selected delete operation

            Object[] items = deleteDialog_.getSelectedItems();

            // When the user selected nothing in the dialog, no request is built and null is
            // returned.
            if (items != null && items.length > 0) {
                packet = suAgent_.deleteStorageUnitGroups
                            ((StorageUnitGroup[]) items);
            }
        } else {
            StorageUnitGroup sug =
               ((GroupDialogI)baseDialog).getStorageUnitGroup();

            if (sug == null) {
                errorPrint("doServerAction(): ERROR - group is null");

            } else if (actionType_.equals("new")) {
                packet = suAgent_.addStorageUnitGroup(sug);

            } else if (actionType_.equals("change") ||
                       actionType_.equals("delete"))
            {
                // A group that still has members is sent as a change; one left with zero members,
                // for example after its last unit was removed, is deleted outright once the user
                // confirms, and declining returns null.
                if (sug.getMemberCount() > 0) {
                    packet = suAgent_.changeStorageUnitGroup(sug);
                } else {
                    String confirm = Util.format
                                (LocalizedConstants.LB_Delete_Storage_Unit_Group, sug.getLabel());

                    if (((GroupDialogI)baseDialog).displayYesNoMessage(confirm)) {
                        packet = deleteGroup(sug);
                    }
                }
            }
        }

        return packet;
    }


    /**
     * Delete a single StorageUnitGroup from the server.
     */
    private ServerPacket deleteGroup(StorageUnitGroup sug) {
        // The agent deletes groups in arrays, so the single group is wrapped in a one-element
        // array.
        StorageUnitGroup[] sugs = new StorageUnitGroup[1];
        sugs[0] = sug;
        return suAgent_.deleteStorageUnitGroups(sugs);
    }





    /**
     * Return an initialized delete dialog.
     */
    private CommonBaseDialog getInitializedDeleteDialog() {
        Debug.doDebug(4);

       if (deleteDialog_ == null) {
            deleteDialog_ = new DeleteSUItemDialog(sumgmt_.getFrame(), this);
        }

       Object[] selectedItems = sumgmt_.getSelectedObjects();

       if ((selectedItems == null) || selectedItems.length == 0) {
           return null;
       }


       // When member storage units are selected, the dialog also needs their group, taken from the
       // current tree node; the cast needs the selection array itself to be a StorageUnitInfo
       // array.
       if (selectedItems[0] instanceof StorageUnitInfo) {
           SUGroupTreeNodeWrapper  sugtnw =
               (SUGroupTreeNodeWrapper)sumgmt_.getCurrentTreeObject();

           if (sugtnw == null) {
               errorPrint("getInitializedDeleteDialog(): ERROR - unable to " +
                          "determine the current storage unit group; " +
                          "returning null");
               return null;
           }

           StorageUnitGroup sug = sugtnw.getStorageUnitGroup();

           deleteDialog_.initialize(masterServerName_,
                                    (StorageUnitInfo[])selectedItems, sug);

       } else {
           deleteDialog_.initialize(masterServerName_, getSelectedGroups());
       }

       return deleteDialog_;
    }


    /**
     * Convenience method to obtain user selected storage unit groups.
     */
    private StorageUnitGroup[] getSelectedGroups() {
        Object selObjs[] = sumgmt_.getSelectedObjects();

        if (selObjs == null) {
            return null;
        }

        StorageUnitGroup group[] = null;


        // The result has one slot per selected object; an object that is neither a row wrapper nor
        // a group leaves its slot null, so [wrapper, group, other] yields [group, group, null].
        group = new StorageUnitGroup[selObjs.length];

        for (int i = 0; i < selObjs.length; i++) {
            if (selObjs[i] instanceof SUGroupTableRowWrapper) {
                SUGroupTableRowWrapper sugrw =
                    (SUGroupTableRowWrapper) selObjs[i];

                group[i] = sugrw.getStorageUnitGroup();

            } else if (selObjs[i] instanceof StorageUnitGroup) {
                group[i] = (StorageUnitGroup) selObjs[i];

            }
        }

        return group;
    }



} /* class StorageUnitGroupAction */
