/*
 * Shows only the path of each backup selection: model column 0 maps to the single view column, and
 * the other two model columns, marked -1 in modelToViewMap, are hidden.
 */
package vrts.nbu.admin.bpmgmt;

/**
 * The backup selection column of the policy dialog: the path only, in list order.
 */
class DialogFileListColumnModel extends AbstractColumnModel implements FileListModelConstants
{
	private static final int[] modelToViewMap = { 0, -1, -1 };
	private static final int[] viewToModelMap = { 0 };
	private static final String[] columnHeaders = { FileListColumnHeaders.array[0] };

	int[] getModelToViewMapper() { return modelToViewMap; }

	int convertViewIndexToModel(int viewIndex) { return viewToModelMap[viewIndex]; }

	int getNumberOfColumns() { return viewToModelMap.length; }

	String[] getColumnHeaders() { return columnHeaders; }

	/**
	 * Every view index yields the same ID, since there is just one column.
	 */
	String getColumnHeaderID(int viewIndex) { return "absolutePath"; }

	String getModelID() { return "BPMDialogFiles"; }

	Class getColumnClass(int viewIndex) { return String.class; }
}
