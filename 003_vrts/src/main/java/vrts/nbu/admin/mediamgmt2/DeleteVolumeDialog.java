package vrts.nbu.admin.mediamgmt2;

import java.awt.Frame;
import java.awt.event.ActionListener;

import vrts.nbu.admin.icache.MediaManagerInfo;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Confirms the deletion of the selected volumes: OK deletes those still selected in the list.
 */
public class DeleteVolumeDialog extends DeleteDialog {

    public DeleteVolumeDialog(Frame owner, ActionListener listener) {
        super(owner, listener);
    }

    public void initialize(MediaManagerInfo mmi, VolumeInfo[] volumes) {
        setTitle(DG_Delete_Volumes);
        setItems(mmi, volumes);
    }

    public VolumeInfo[] getVolumeList() {
        return (VolumeInfo[])getSelected(new VolumeInfo[getSelectedCount()]);
    }
}
