package vrts.nbu.admin.bpmgmt;

import vrts.common.utilities.CollatableString;

/**
 * The client columns of the policy dialog and the wizard: name, hardware and operating system.
 * The policy and server columns are not shown there.
 */
class DialogClientListColumnModel extends AbstractColumnModel implements ClientListModelConstants
{
	private static final int[] modelToViewMap = { 0, 1, 2, -1, -1 };
	private static final int[] viewToModelMap = { 0, 1, 2 };
	private static final String[] columnHeaders = {
		ClientListColumnHeaders.array[0], ClientListColumnHeaders.array[1], ClientListColumnHeaders.array[2] };
	private static final String[] columnHeaderIDs = { "name", "hardware", "os" };
	private static final Class[] columnClasses = { String.class, CollatableString.class, CollatableString.class };

	int[] getModelToViewMapper() { return modelToViewMap; }

	int convertViewIndexToModel(int viewIndex) { return viewToModelMap[viewIndex]; }

	int getNumberOfColumns() { return viewToModelMap.length; }

	String[] getColumnHeaders() { return columnHeaders; }

	String getColumnHeaderID(int viewIndex) { return columnHeaderIDs[viewIndex]; }

	String getModelID() { return "BPMDialogClients"; }

	Class getColumnClass(int viewIndex) { return columnClasses[viewIndex]; }
}
