/*
 * Handles the rescan-barcodes command for the volume view. actionPerformed gathers the distinct
 * robots behind the selected volumes and asks the user to confirm that list. It then calls
 * VolumeAgent.updateBarcodes once per robot, in the order the robots were first met in the
 * selection, and pools the message lines of each reply into one report. Afterwards it refreshes
 * the display and shows the pooled lines in one information dialog. A failing reply stops the loop
 * at that robot and shows its error, but the refresh and any lines from earlier robots still go
 * out.
 */
package vrts.nbu.admin.mediamgmt2;

import java.awt.event.ActionEvent;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.VolumeAgent;
import vrts.nbu.admin.icache.VolumeInfo;

/**
 * Actions > Rescan/Update Barcodes: after the user confirms, reads again the barcodes of the
 * robots that hold the selected volumes and updates the volume database
 * (VolumeAgent.updateBarcodes), then shows the robots' reports and refreshes the volumes.
 */
public class RescanBarcodesAction extends CommonBaseAction implements LocalizedConstants {

    /**
     * Supplies the selection, the parent frame for every dialog, the wait cursor and the refresh;
     * the same object is also handed to the superclass.
     */
    private DeviceMgmtInf deviceMgmtInf_;
    /**
     * Called once per distinct robot; the ServerPacket it returns carries a status code and the
     * message lines that feed the report.
     */
    private VolumeAgent volumeAgent_;

    public RescanBarcodesAction(DeviceMgmtInf deviceMgmtInf, VolumeAgent volumeAgent) {
        super(deviceMgmtInf);
        deviceMgmtInf_ = deviceMgmtInf;
        volumeAgent_ = volumeAgent;
    }

    public void actionPerformed(ActionEvent e) {
        // The robots (type, number, host) of the selected volumes, each once.
        Vector robots = new Vector();
        // A null selection gives an empty list. Items that are not VolumeInfo, and volumes with a
        // blank robot number or type, are skipped, so standalone volumes add no robot.
        Object[] selected = deviceMgmtInf_.getSelectedObjects();
        for (int i = 0; selected != null && i < selected.length; i++) {
            if (!(selected[i] instanceof VolumeInfo))
                continue;
            VolumeInfo v = (VolumeInfo)selected[i];
            if (Util.isBlank(v.getRobotNumber()) || Util.isBlank(v.getRobotType()))
                continue;
            // The host goes from null to an empty string, so a volume with no host and one with a
            // blank host count as the same robot, and the question text never shows null.
            String[] robot = { v.getRobotType(), v.getRobotNumber(), Util.nullToEmptyString(v.getRobotHost()) };
            boolean known = false;
            // A linear search with Arrays.equals compares type, number and host element by
            // element: two volumes in robot tld 0 on host h1 give one entry, while tld 0 on host
            // h2 gives a second.
            for (int j = 0; j < robots.size() && !known; j++)
                known = java.util.Arrays.equals(robot, (String[])robots.elementAt(j));
            if (!known)
                robots.addElement(robot);
        }
        // With no robotic volume selected, an error is shown and no request is sent.
        if (robots.size() == 0) {
            displaySimpleErrorMessage(ERRORMSG_Select_robotic_volumes, DG_Rescan_Update_Barcodes);
            return;
        }
        StringBuffer question = new StringBuffer(LB_Rescan_the_robots);
        for (int i = 0; i < robots.size(); i++) {
            String[] robot = (String[])robots.elementAt(i);
            // Each robot becomes a line such as TLD(0) - h1 for type tld, number 0, host h1. The
            // type is upper-cased for display only; the requests below still pass the original
            // case.
            question.append('\n').append(robot[0].toUpperCase()).append('(').append(robot[1])
                .append(") - ").append(robot[2]);
        }
        // Answering No returns before the wait cursor is set, so nothing changes.
        if (!BaseDialog.displayYesNoMessage(deviceMgmtInf_.getFrame(), DG_Rescan_Update_Barcodes,
                question.toString()))
            return;

        deviceMgmtInf_.setWaitCursor(true);
        Vector report = new Vector();
        for (int i = 0; i < robots.size(); i++) {
            String[] robot = (String[])robots.elementAt(i);
            ServerPacket packet = volumeAgent_.updateBarcodes(robot[0], robot[1], robot[2]);
            // A nonzero status turns the wait cursor off before the error dialog, and break skips
            // the remaining robots. Lines already gathered from earlier robots are still reported
            // below.
            if (packet.getStatusCode() != 0) {
                deviceMgmtInf_.setWaitCursor(false);
                displayMMErrorMessage(DG_Rescan_Update_Barcodes, packet);
                break;
            }
            String[] lines = packet.getMessages();
            for (int j = 0; lines != null && j < lines.length; j++)
                report.addElement(lines[j]);
        }
        // The refresh runs whether or not the loop broke, since earlier robots may already have
        // changed the volume database; only bit 4 is set in the mask passed to refreshDisplay.
        BitSet bs = new BitSet();
        bs.set(4);
        deviceMgmtInf_.refreshDisplay(bs, true, true);
        deviceMgmtInf_.setWaitCursor(false);
        // Lines are joined with newlines, none before the first. With no lines at all, for example
        // when the first robot failed, no information dialog appears.
        if (report.size() > 0) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < report.size(); i++)
                text.append(i > 0 ? "\n" : "").append(report.elementAt(i));
            AttentionDialog.showMessageDialog(deviceMgmtInf_.getFrame(), text.toString(),
                DG_Rescan_Update_Barcodes, JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
