/*
 * Opens the drive qualification tool or the diagnostic dialog for the commands "dev-qual-tool" and
 * "dev-qual-diagnostic", creating each dialog once with the shared agent and frame and reusing it
 * on later calls.
 */
package vrts.nbu.admin.devicemgmt.devqual;

import java.awt.event.ActionEvent;

import vrts.common.utilities.framework.DataDisplayer;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.common.CommonBaseAction;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.DeviceMgmtConstants;

/**
 * Description: Action for dev-qual command in Device Manager
 */

public class DevQualAction extends CommonBaseAction implements DeviceMgmtConstants {

    DeviceMgmtInf deviceMgmtInf = null;
    UIArgumentSupplier uiArgSupplier = null;
    DevQualAgent devQualAgent = null;
    DevQualTool devQualTool = null;
    DevDiagnostic devDiagnostic = null;

    public DevQualAction(DeviceMgmtInf deviceMgmtInf, DevQualAgent devQualAgent, UIArgumentSupplier uiArgSupplier) {

        super(deviceMgmtInf);

        this.deviceMgmtInf = deviceMgmtInf;
        this.devQualAgent = devQualAgent;
        this.uiArgSupplier = uiArgSupplier;

    }

    /**
     * ActionListener to handle event firing. User may choose to perform drive qualification
     * tool or diagnostic.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();

        // On later calls the tool dialog is only shown again and refreshed; the first call relies
        // on its constructor alone.
        if (action.equals("dev-qual-tool")) {

            // if no dialog created yet
            if (devQualTool == null) {
                devQualTool = new DevQualTool(deviceMgmtInf, uiArgSupplier.getFrame(), false, devQualAgent);
            } else {
                devQualTool.setVisible(true);
                devQualTool.refresh();
            }
        } else if (action.equals("dev-qual-diagnostic")) {

            // if no dialog created yet
            if (devDiagnostic == null) {
                devDiagnostic = new DevDiagnostic(deviceMgmtInf, uiArgSupplier.getFrame(), false, devQualAgent);
            }

            // DevDiagnostic already shows itself in its constructor, so this call matters on later
            // commands, after Close or the window frame has hidden the dialog.
            devDiagnostic.setVisible(true);
        }
    }

    public void addDataDisplayer(DataDisplayer dataDisplayer) {
    }
}
