/*
 * Clients panel of the class editing dialog. It uses the dialog client column model and takes its
 * elements from the clients of the dialog's class node.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.nbu.NBUHelpConstants;

public class EditClassClientsPanel extends EditClassElementsPanel implements LocalizedString, NBUHelpConstants {
    public EditClassClientsPanel(EditClassDialog editClassDialog) {
        super(editClassDialog, new DialogClientListColumnModel());
        OperationAdapter[] operationAdapterArr = new OperationAdapter[5];
        operationAdapterArr[0] = new NewAdapter(this);
        operationAdapterArr[1] = new DeleteAdapter(this);
        ChangeAdapter changeAdapter = new ChangeAdapter(this);
        operationAdapterArr[2] = changeAdapter;
        operationAdapterArr[3] = new InstallSoftwareAdapter(this);
        operationAdapterArr[4] = new ChangePropertiesAdapter(this);
        // Passes 3, the array length minus two, along with the five adapters. The same
        // ChangeAdapter instance is then bound to double-click, so a double-click runs the change
        // operation.
        setActions(operationAdapterArr, operationAdapterArr.length - 2);
        registerDoubleClickAction(changeAdapter);
    }

    @Override // vrts.nbu.admin.bpmgmt.EditClassElementsPanel
    BackupPolicyLeafNode getParentNode() {
        return this.dialog.classNode.getClients();
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractChooserPanel
    public String getHelpID() {
        return "BPMClientsTabHelp";
    }
}
