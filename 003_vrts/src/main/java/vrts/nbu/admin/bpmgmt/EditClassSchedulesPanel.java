/*
 * Lists the schedules of the class node being edited, with New, Delete and Change operations as
 * buttons and popup items; double click runs Change.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.nbu.NBUHelpConstants;

public class EditClassSchedulesPanel extends EditClassElementsPanel
							implements LocalizedString, NBUHelpConstants {

	public EditClassSchedulesPanel(EditClassDialog dialog) {

		super(dialog, new DialogScheduleListColumnModel());
		OperationAdapter[] actions =
				new OperationAdapter[] {
						new NewAdapter(this),
						new DeleteAdapter(this),
						new ChangeAdapter(this)
				};

		setActions(actions);
		// Index 2 must stay the ChangeAdapter, or double click does nothing.
		registerDoubleClickAction(actions[2]);
	}


	BackupPolicyLeafNode getParentNode() {

		return dialog.classNode.getSchedules();
	}


	public String getHelpID() {

		return "BPMSchedulesTabHelp";
	}
}
