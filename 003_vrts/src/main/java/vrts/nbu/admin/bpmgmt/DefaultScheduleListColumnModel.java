/*
 * Describes the fixed column layout of a nine-column schedule list. Static tables are built once
 * at class load and shared by every instance: maps from model index to view index and back, plus
 * each column's display header, string ID and value class. The overriding methods only read these
 * tables. A tenth model column, index 9, maps to -1 and has no view position. Header text is
 * copied from ScheduleListColumnHeaders.array during class initialization, so that array must
 * already hold its values by then.
 */
package vrts.nbu.admin.bpmgmt;

class DefaultScheduleListColumnModel extends AbstractColumnModel implements ScheduleListModelConstants {
    /**
     * Column count seen by the view. It sizes viewToModelMap and the three per-column tables,
     * while modelToViewMap is sized 10 to cover the extra model column.
     */
    static int NUMBER_OF_COLUMNS = 9;
    private static int[] modelToViewMap = new int[10];
    private static int[] viewToModelMap = new int[NUMBER_OF_COLUMNS];
    private static String[] columnHeaders;
    private static String[] columnHeaderIDs;
    private static Class[] columnClasses;
    static final int NAME_VIEW_OFFSET = 0;
    static final int SCHEDULE_TYPE_VIEW_OFFSET = 1;
    static final int RETENTION_PERIOD_VIEW_OFFSET = 2;
    static final int RETENTION_LEVEL_VIEW_OFFSET = 3;
    static final int FREQUENCY_VIEW_OFFSET = 4;
    static final int MAX_MPX_VIEW_OFFSET = 5;
    static final int STORAGE_UNIT_VIEW_OFFSET = 6;
    static final int VOLUME_POOL_VIEW_OFFSET = 7;
    static final int CLASS_VIEW_OFFSET = 8;
    /**
     * Same value as modelToViewMap[9]; -1 marks the one model column with no place among the nine
     * view columns.
     */
    static final int SERVER_VIEW_OFFSET = -1;
    /**
     * Cached Class objects, filled the first time the static initializer needs them and reused for
     * later entries.
     */
    static Class stringClass;
    static Class renderableObjectClass;

    static {
        // The first nine indexes map to themselves in both directions, so view 4 converts to model
        // 4 and model 4 converts back to view 4.
        modelToViewMap[0] = 0;
        modelToViewMap[1] = 1;
        modelToViewMap[2] = 2;
        modelToViewMap[3] = 3;
        modelToViewMap[4] = 4;
        modelToViewMap[5] = 5;
        modelToViewMap[6] = 6;
        modelToViewMap[7] = 7;
        modelToViewMap[8] = 8;
        modelToViewMap[9] = -1;
        viewToModelMap[0] = 0;
        viewToModelMap[1] = 1;
        viewToModelMap[2] = 2;
        viewToModelMap[3] = 3;
        viewToModelMap[4] = 4;
        viewToModelMap[5] = 5;
        viewToModelMap[6] = 6;
        viewToModelMap[7] = 7;
        viewToModelMap[8] = 8;
        columnHeaders = new String[NUMBER_OF_COLUMNS];
        columnHeaders[0] = ScheduleListColumnHeaders.array[0];
        columnHeaders[1] = ScheduleListColumnHeaders.array[1];
        columnHeaders[2] = ScheduleListColumnHeaders.array[2];
        columnHeaders[3] = ScheduleListColumnHeaders.array[3];
        columnHeaders[4] = ScheduleListColumnHeaders.array[4];
        columnHeaders[5] = ScheduleListColumnHeaders.array[5];
        columnHeaders[6] = ScheduleListColumnHeaders.array[6];
        columnHeaders[7] = ScheduleListColumnHeaders.array[7];
        columnHeaders[8] = ScheduleListColumnHeaders.array[8];
        columnHeaderIDs = new String[NUMBER_OF_COLUMNS];
        // String IDs, one per view column in the same order, independent of the header text.
        columnHeaderIDs[0] = "name";
        columnHeaderIDs[1] = "type";
        columnHeaderIDs[2] = "retPeriod";
        columnHeaderIDs[3] = "retLevel";
        columnHeaderIDs[4] = "frequency";
        columnHeaderIDs[5] = "maxMPX";
        columnHeaderIDs[6] = "stu";
        columnHeaderIDs[7] = "vpool";
        columnHeaderIDs[8] = "policy";
        columnClasses = new Class[NUMBER_OF_COLUMNS];
        // Columns 0 and 1 hold String values and the rest hold RenderableObject. The first line
        // for each type loads the class and stores it in the cache field, and each later line
        // reuses it.
        columnClasses[0] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        columnClasses[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        columnClasses[2] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
        columnClasses[3] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
        columnClasses[4] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
        columnClasses[5] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
        columnClasses[6] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
        columnClasses[7] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
        columnClasses[8] = renderableObjectClass == null ? (renderableObjectClass = classForName("vrts.nbu.admin.bpmgmt.RenderableObject")) : renderableObjectClass;
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    int[] getModelToViewMapper() {
        return modelToViewMap;
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    int convertViewIndexToModel(int i) {
        // An index outside 0..8 throws ArrayIndexOutOfBoundsException rather than returning -1.
        return viewToModelMap[i];
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    int getNumberOfColumns() {
        return NUMBER_OF_COLUMNS;
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    String[] getColumnHeaders() {
        return columnHeaders;
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    String getColumnHeader(int i) {
        return columnHeaders[i];
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    String getColumnHeaderID(int i) {
        return columnHeaderIDs[i];
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    String getModelID() {
        return "BPMSchedules";
    }

    @Override // vrts.nbu.admin.bpmgmt.AbstractColumnModel
    Class getColumnClass(int i) {
        return columnClasses[i];
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so it can be
     * called from the static initializer; a missing class then makes class initialization fail.
     */
    static Class classForName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
