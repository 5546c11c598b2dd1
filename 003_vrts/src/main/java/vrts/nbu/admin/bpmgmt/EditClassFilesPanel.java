/*
 * Lists the files of the class node being edited, with New, Insert, Delete and Change operations
 * as buttons and popup items, and unsorted rows.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.nbu.NBUHelpConstants;

public class EditClassFilesPanel extends EditClassElementsPanel
							implements LocalizedString, NBUHelpConstants {

	public EditClassFilesPanel(EditClassDialog dialog) {

		super(dialog, new DialogFileListColumnModel());

		OperationAdapter[] actions =
				new OperationAdapter[] {
						new NewAdapter(this),
						new InsertAdapter(this),
						new DeleteAdapter(this),
						new ChangeAdapter(this)
				};

		setActions(actions);
		// Index 3 must stay the ChangeAdapter, since a non-Change adapter leaves double click
		// doing nothing.
		registerDoubleClickAction(actions[3]);
		table.setSortable(false);
	}


	BackupPolicyLeafNode getParentNode() {

		return dialog.classNode.getFiles();
	}


	public String getHelpID() {

		return "BPMFilesTabHelp";
	}
}
