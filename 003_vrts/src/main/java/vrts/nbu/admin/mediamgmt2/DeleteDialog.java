/*
 * One list dialog serves the deletion of volume groups or of volume pools. Each initialize
 * overload sets the title and hands its array to setItems, which shows every item's key and
 * selects them all. The typed getters build an array of the matching element type, sized by the
 * current selection count, and getSelected fills it with the items whose rows are still selected.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JList;
import javax.swing.JScrollPane;

import vrts.common.utilities.framework.BaseInfo;
import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeGroupInfo;
import vrts.nbu.admin.icache.VolumePoolInfo;

/**
 * Confirms the deletion of the selected volume groups or volume pools: OK deletes those still
 * selected in the list.
 */
public class DeleteDialog extends MediaDialog {

    protected MediaManagerInfo mmi_ = null;
    protected BaseInfo[] items_ = new BaseInfo[0];
    private JList list_ = new JList();

    public DeleteDialog(Frame owner, ActionListener listener) {
        super(owner, listener, DG_Delete_Volume_Groups, "MMDeleteHelp", false, false);
        list_.setVisibleRowCount(8);
        addRow(null, new javax.swing.JLabel(LB_Delete_the_following));
        addRow(null, new JScrollPane(list_));
    }

    public void initialize(MediaManagerInfo mmi, VolumeGroupInfo[] groups) {
        setTitle(DG_Delete_Volume_Groups);
        setItems(mmi, groups);
    }

    public void initialize(MediaManagerInfo mmi, VolumePoolInfo[] pools) {
        setTitle(DG_Delete_Volume_Pools);
        setItems(mmi, pools);
    }

    /** Lists the items, all selected. */
    protected void setItems(MediaManagerInfo mmi, BaseInfo[] items) {
        mmi_ = mmi;
        items_ = (items == null) ? new BaseInfo[0] : items;
        String[] names = new String[items_.length];
        for (int i = 0; i < names.length; i++)
            names[i] = items_[i].getKey();
        list_.setListData(names);
        list_.setSelectionInterval(0, items_.length - 1);
    }

    /** The items still selected, in an array of their own type. */
    protected BaseInfo[] getSelected(BaseInfo[] result) {
        int[] rows = list_.getSelectedIndices();
        // Example: three items with the middle one deselected give rows {0, 2} and a result
        // holding items 0 and 2. The result's type must match the items passed in, or storing
        // raises ArrayStoreException; the length check stops at the array's size.
        for (int i = 0; i < rows.length && i < result.length; i++)
            result[i] = items_[rows[i]];
        return result;
    }

    protected int getSelectedCount() {
        return list_.getSelectedIndices().length;
    }

    public VolumeGroupInfo[] getVolumeGroupList() {
        return (VolumeGroupInfo[])getSelected(new VolumeGroupInfo[getSelectedCount()]);
    }

    public VolumePoolInfo[] getVolumePoolList() {
        return (VolumePoolInfo[])getSelected(new VolumePoolInfo[getSelectedCount()]);
    }
}
