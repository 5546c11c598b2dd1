/*
 * Describes the fixed column layout of a two-column table of paths and policies whose model has a
 * third column with no view position. A static initializer fills shared lookup arrays once, and
 * each method returns an entry by view position.
 */
package vrts.nbu.admin.bpmgmt;

class DefaultFileListColumnModel extends AbstractColumnModel
    implements FileListModelConstants
{
    static int NUMBER_OF_COLUMNS = 2;

    private static int modelToViewMap[] = new int[NUMBER_OF_COLUMNS + 1];
    private static int viewToModelMap[] = new int[NUMBER_OF_COLUMNS];
    private static String columnHeaders[];
    private static String columnHeaderIDs[];
    private static Class columnClasses[];

    // column order: path, policy; the server column is not shown
    static final int ABS_PATH_VIEW_OFFSET = 0;
    static final int SERVER_VIEW_OFFSET = -1;
    static final int CLASS_VIEW_OFFSET = 1;

    static {
        // create the mapping arrays
        modelToViewMap[0] = ABS_PATH_VIEW_OFFSET;
        modelToViewMap[2] = SERVER_VIEW_OFFSET;
        modelToViewMap[1] = CLASS_VIEW_OFFSET;

        // Identity for the two visible columns, so view 1 maps back to model 1 and model 2 is
        // unreachable from the view.
        viewToModelMap[ABS_PATH_VIEW_OFFSET] = 0;
        viewToModelMap[CLASS_VIEW_OFFSET] = 1;

        columnHeaders = new String[NUMBER_OF_COLUMNS];
        columnHeaders[ABS_PATH_VIEW_OFFSET] = FileListColumnHeaders.array[0];
        columnHeaders[CLASS_VIEW_OFFSET] = FileListColumnHeaders.array[1];

        columnHeaderIDs = new String[NUMBER_OF_COLUMNS];
        columnHeaderIDs[ABS_PATH_VIEW_OFFSET] = "absolutePath";
        columnHeaderIDs[CLASS_VIEW_OFFSET] = "policy";

        columnClasses = new Class[NUMBER_OF_COLUMNS];
        columnClasses[ABS_PATH_VIEW_OFFSET] = String.class;
        columnClasses[CLASS_VIEW_OFFSET] = RenderableObject.class;
    }

    int[] getModelToViewMapper() {
        return modelToViewMap;
    }

    /**
     * Accepts only view positions 0 and 1. Anything else, including SERVER_VIEW_OFFSET, throws
     * ArrayIndexOutOfBoundsException.
     */
    int convertViewIndexToModel(int viewIndex) {
        return viewToModelMap[viewIndex];
    }

    int getNumberOfColumns() {
        return NUMBER_OF_COLUMNS;
    }

    String[] getColumnHeaders() {
        return columnHeaders;
    }

    String getColumnHeader(int viewIndex) {
        return columnHeaders[viewIndex];
    }

    String getColumnHeaderID(int viewIndex) {
        return columnHeaderIDs[viewIndex];
    }

    String getModelID() {
        // Constant identifier for this model, distinct from BPMClients and BPMPolicyAttributes.
        return "BPMFiles";
    }

    Class getColumnClass(int viewIndex) {
        return columnClasses[viewIndex];
    }
}
