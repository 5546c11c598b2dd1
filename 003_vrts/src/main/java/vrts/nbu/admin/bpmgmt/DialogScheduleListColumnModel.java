/*
 * Shows the first eight of the ten schedule model columns in model order and hides the last two,
 * marked -1 in modelToViewMap; view index and model index are equal for every shown column.
 */
package vrts.nbu.admin.bpmgmt;

/**
 * The schedule columns of the policy dialog: those of the schedule list without the policy and
 * server columns.
 */
class DialogScheduleListColumnModel extends AbstractColumnModel implements ScheduleListModelConstants
{
	private static final int[] modelToViewMap = { 0, 1, 2, 3, 4, 5, 6, 7, -1, -1 };
	private static final int[] viewToModelMap = { 0, 1, 2, 3, 4, 5, 6, 7 };
	private static final String[] columnHeaders = new String[viewToModelMap.length];
	private static final String[] columnHeaderIDs =
		{ "name", "type", "retPeriod", "retLevel", "frequency", "maxMPX", "stu", "vpool" };

	static {
		// The header array takes its length from viewToModelMap, so a newly shown column gets its
		// header copied here, but columnHeaderIDs must be lengthened by hand.
		for (int i = 0; i < columnHeaders.length; i++) {
			columnHeaders[i] = ScheduleListColumnHeaders.array[i];
		}
	}

	int[] getModelToViewMapper() { return modelToViewMap; }

	int convertViewIndexToModel(int viewIndex) { return viewToModelMap[viewIndex]; }

	int getNumberOfColumns() { return viewToModelMap.length; }

	String[] getColumnHeaders() { return columnHeaders; }

	String getColumnHeaderID(int viewIndex) { return columnHeaderIDs[viewIndex]; }

	String getModelID() { return "BPMDialogSchedules"; }
}
