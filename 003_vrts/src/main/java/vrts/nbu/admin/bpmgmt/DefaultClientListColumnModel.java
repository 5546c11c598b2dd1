/*
 * Describes the fixed column layout of a four-column client table whose model carries a fifth
 * column with no view position. A static initializer fills shared arrays for the model-to-view and
 * view-to-model maps, plus the header text, a string key and a value class for each view column.
 * The methods only read these arrays, indexed by view position.
 */
package vrts.nbu.admin.bpmgmt;

import vrts.common.utilities.CollatableString;

class DefaultClientListColumnModel extends AbstractColumnModel
    implements ClientListModelConstants
{
    static int NUMBER_OF_COLUMNS = 4;

    /**
     * Five slots, one per model column. The last model column, index 4, is the one stored as
     * SERVER_VIEW_OFFSET, which is -1.
     */
    private static int modelToViewMap[] = new int[NUMBER_OF_COLUMNS + 1];
    private static int viewToModelMap[] = new int[NUMBER_OF_COLUMNS];
    private static String columnHeaders[];
    private static String columnHeaderIDs[];
    private static Class columnClasses[];

    // column order = client, hardware, os, policy; the server column is not shown
    static final int NAME_VIEW_OFFSET = 0;
    static final int HARDWARE_VIEW_OFFSET = 1;
    static final int OS_VIEW_OFFSET = 2;
    static final int CLASS_VIEW_OFFSET = 3;
    static final int SERVER_VIEW_OFFSET = -1;

    static {
        // create the model to view index mapping array
        modelToViewMap[0] = NAME_VIEW_OFFSET;
        modelToViewMap[1] = HARDWARE_VIEW_OFFSET;
        modelToViewMap[2] = OS_VIEW_OFFSET;
        modelToViewMap[3] = CLASS_VIEW_OFFSET;
        modelToViewMap[4] = SERVER_VIEW_OFFSET;

        // Visible columns keep the same index in model and view, so this is the identity for 0
        // through 3. Model 4 has no entry.
        viewToModelMap[NAME_VIEW_OFFSET] = 0;
        viewToModelMap[HARDWARE_VIEW_OFFSET] = 1;
        viewToModelMap[OS_VIEW_OFFSET] = 2;
        viewToModelMap[CLASS_VIEW_OFFSET] = 3;

        columnHeaders = new String[NUMBER_OF_COLUMNS];
        columnHeaders[NAME_VIEW_OFFSET] = ClientListColumnHeaders.array[0];
        columnHeaders[HARDWARE_VIEW_OFFSET] = ClientListColumnHeaders.array[1];
        columnHeaders[OS_VIEW_OFFSET] = ClientListColumnHeaders.array[2];
        columnHeaders[CLASS_VIEW_OFFSET] = ClientListColumnHeaders.array[3];

        columnHeaderIDs = new String[NUMBER_OF_COLUMNS];
        columnHeaderIDs[NAME_VIEW_OFFSET] = "name";
        columnHeaderIDs[HARDWARE_VIEW_OFFSET] = "hardware";
        columnHeaderIDs[OS_VIEW_OFFSET] = "os";
        columnHeaderIDs[CLASS_VIEW_OFFSET] = "policy";

        columnClasses = new Class[NUMBER_OF_COLUMNS];
        columnClasses[NAME_VIEW_OFFSET] = String.class;
        // Hardware and OS are reported as CollatableString, unlike the name column, which is a
        // plain String.
        columnClasses[HARDWARE_VIEW_OFFSET] = CollatableString.class;
        columnClasses[OS_VIEW_OFFSET] = CollatableString.class;
        columnClasses[CLASS_VIEW_OFFSET] = RenderableObject.class;
    }

    int[] getModelToViewMapper() {
        return modelToViewMap;
    }

    /**
     * Valid only for view positions 0..3. Passing -1 or 4 throws ArrayIndexOutOfBoundsException.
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
        return "BPMClients";
    }

    Class getColumnClass(int viewIndex) {
        return columnClasses[viewIndex];
    }
}
