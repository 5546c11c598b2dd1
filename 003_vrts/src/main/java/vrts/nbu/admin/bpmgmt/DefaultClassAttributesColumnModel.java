/*
 * Describes the fixed column layout of a table whose model has 22 columns but whose view shows 21,
 * because model column 1 has no view position. A static initializer fills five shared arrays once.
 * Two are translation tables, one in each direction, and the other three hold the header text,
 * header key and value class for each view column. The instance methods only read from these
 * arrays. Callers index headers, IDs and classes by view position and use the two maps to move
 * between model and view positions.
 */
package vrts.nbu.admin.bpmgmt;

class DefaultClassAttributesColumnModel extends AbstractColumnModel
    implements ClassAttributesModelConstants
{
    /**
     * Count of view columns. Every per-view array below is sized from it when the class
     * initializes, so it must match the number of distinct non-negative view offsets, which is 0
     * through 20 here. The model has one column more.
     */
    static int NUMBER_OF_COLUMNS = 21;

    /**
     * Indexed by model column, so it needs one slot beyond the view count to hold the model-only
     * column, whose entry is -1.
     */
    private static int modelToViewMap[] = new int[NUMBER_OF_COLUMNS + 1];
    /**
     * Indexed by view column. No entry leads back to model index 1, since no view position shows
     * that column.
     */
    private static int viewToModelMap[] = new int[NUMBER_OF_COLUMNS];
    private static String columnHeaders[];
    private static String columnHeaderIDs[];
    private static Class columnClasses[];

    // view column positions; the server column is not shown (-1)
    static final int NAME_VIEW_OFFSET = 0;
    /**
     * A negative marker, not an array index. It is stored only in modelToViewMap and must never be
     * used to index the per-view arrays, where -1 would throw ArrayIndexOutOfBoundsException.
     */
    static final int SERVER_VIEW_OFFSET = -1;
    static final int CLASS_TYPE_VIEW_OFFSET = 1;
    static final int STORAGE_UNIT_VIEW_OFFSET = 2;
    static final int VOLUME_POOL_VIEW_OFFSET = 3;
    static final int MAX_JOBS_VIEW_OFFSET = 4;
    static final int PRIORITY_VIEW_OFFSET = 5;
    static final int ACTIVE_VIEW_OFFSET = 6;
    static final int EFFECTIVE_VIEW_OFFSET = 7;
    static final int COMPRESSION_VIEW_OFFSET = 8;
    static final int ENCRYPTION_VIEW_OFFSET = 9;
    static final int BLI_VIEW_OFFSET = 10;
    static final int MULTIPLE_STREAMS_VIEW_OFFSET = 11;
    static final int FOLLOW_NFS_VIEW_OFFSET = 12;
    static final int CROSS_MT_PTS_VIEW_OFFSET = 13;
    static final int IFRFR_VIEW_OFFSET = 14;
    static final int TIR_VIEW_OFFSET = 15;
    static final int TIR_MOVE_DETECTION_VIEW_OFFSET = 16;
    static final int IDR_VIEW_OFFSET = 17;
    static final int FROZEN_IMAGE_VIEW_OFFSET = 18;
    static final int BACKUP_COPY_VIEW_OFFSET = 19;
    static final int KEYWORD_PHRASE_VIEW_OFFSET = 20;

    static {
        // model index -> view index
        modelToViewMap[0] = NAME_VIEW_OFFSET;
        // Model index 1 maps to -1, so every later model index lands one view position lower:
        // model 2 goes to view 1 and model 21 goes to view 20.
        modelToViewMap[1] = SERVER_VIEW_OFFSET;
        modelToViewMap[2] = CLASS_TYPE_VIEW_OFFSET;
        modelToViewMap[3] = STORAGE_UNIT_VIEW_OFFSET;
        modelToViewMap[4] = VOLUME_POOL_VIEW_OFFSET;
        modelToViewMap[5] = MAX_JOBS_VIEW_OFFSET;
        modelToViewMap[6] = PRIORITY_VIEW_OFFSET;
        modelToViewMap[7] = ACTIVE_VIEW_OFFSET;
        modelToViewMap[8] = EFFECTIVE_VIEW_OFFSET;
        modelToViewMap[9] = COMPRESSION_VIEW_OFFSET;
        modelToViewMap[10] = ENCRYPTION_VIEW_OFFSET;
        modelToViewMap[11] = BLI_VIEW_OFFSET;
        modelToViewMap[12] = MULTIPLE_STREAMS_VIEW_OFFSET;
        modelToViewMap[13] = FOLLOW_NFS_VIEW_OFFSET;
        modelToViewMap[14] = CROSS_MT_PTS_VIEW_OFFSET;
        modelToViewMap[15] = IFRFR_VIEW_OFFSET;
        modelToViewMap[16] = TIR_VIEW_OFFSET;
        modelToViewMap[17] = TIR_MOVE_DETECTION_VIEW_OFFSET;
        modelToViewMap[18] = IDR_VIEW_OFFSET;
        modelToViewMap[19] = FROZEN_IMAGE_VIEW_OFFSET;
        modelToViewMap[20] = BACKUP_COPY_VIEW_OFFSET;
        // Index 21 is the last slot, and it exists only because modelToViewMap was allocated with
        // NUMBER_OF_COLUMNS + 1 entries.
        modelToViewMap[21] = KEYWORD_PHRASE_VIEW_OFFSET;

        // view index -> model index
        viewToModelMap[NAME_VIEW_OFFSET] = 0;
        viewToModelMap[CLASS_TYPE_VIEW_OFFSET] = 2;
        viewToModelMap[STORAGE_UNIT_VIEW_OFFSET] = 3;
        viewToModelMap[VOLUME_POOL_VIEW_OFFSET] = 4;
        viewToModelMap[MAX_JOBS_VIEW_OFFSET] = 5;
        viewToModelMap[PRIORITY_VIEW_OFFSET] = 6;
        viewToModelMap[ACTIVE_VIEW_OFFSET] = 7;
        viewToModelMap[EFFECTIVE_VIEW_OFFSET] = 8;
        viewToModelMap[COMPRESSION_VIEW_OFFSET] = 9;
        viewToModelMap[ENCRYPTION_VIEW_OFFSET] = 10;
        viewToModelMap[BLI_VIEW_OFFSET] = 11;
        viewToModelMap[MULTIPLE_STREAMS_VIEW_OFFSET] = 12;
        viewToModelMap[FOLLOW_NFS_VIEW_OFFSET] = 13;
        viewToModelMap[CROSS_MT_PTS_VIEW_OFFSET] = 14;
        viewToModelMap[IFRFR_VIEW_OFFSET] = 15;
        viewToModelMap[TIR_VIEW_OFFSET] = 16;
        viewToModelMap[TIR_MOVE_DETECTION_VIEW_OFFSET] = 17;
        viewToModelMap[IDR_VIEW_OFFSET] = 18;
        viewToModelMap[FROZEN_IMAGE_VIEW_OFFSET] = 19;
        viewToModelMap[BACKUP_COPY_VIEW_OFFSET] = 20;
        viewToModelMap[KEYWORD_PHRASE_VIEW_OFFSET] = 21;

        columnHeaders = new String[NUMBER_OF_COLUMNS];
        // Header text is read from ClassAttributesColumnHeaders.array by model index and stored by
        // view index. Entry 1 of that array is therefore never read, matching the column that has
        // no view position.
        columnHeaders[NAME_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[0];
        columnHeaders[CLASS_TYPE_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[2];
        columnHeaders[STORAGE_UNIT_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[3];
        columnHeaders[VOLUME_POOL_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[4];
        columnHeaders[MAX_JOBS_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[5];
        columnHeaders[PRIORITY_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[6];
        columnHeaders[ACTIVE_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[7];
        columnHeaders[EFFECTIVE_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[8];
        columnHeaders[COMPRESSION_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[9];
        columnHeaders[ENCRYPTION_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[10];
        columnHeaders[BLI_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[11];
        columnHeaders[MULTIPLE_STREAMS_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[12];
        columnHeaders[FOLLOW_NFS_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[13];
        columnHeaders[CROSS_MT_PTS_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[14];
        columnHeaders[IFRFR_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[15];
        columnHeaders[TIR_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[16];
        columnHeaders[TIR_MOVE_DETECTION_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[17];
        columnHeaders[IDR_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[18];
        columnHeaders[FROZEN_IMAGE_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[19];
        columnHeaders[BACKUP_COPY_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[20];
        columnHeaders[KEYWORD_PHRASE_VIEW_OFFSET] = ClassAttributesColumnHeaders.array[21];

        // Fixed string keys, one per view column, kept apart from the header text. Each key is
        // distinct within this model.
        columnHeaderIDs = new String[NUMBER_OF_COLUMNS];
        columnHeaderIDs[NAME_VIEW_OFFSET] = "name";
        columnHeaderIDs[CLASS_TYPE_VIEW_OFFSET] = "type";
        columnHeaderIDs[STORAGE_UNIT_VIEW_OFFSET] = "stu";
        columnHeaderIDs[VOLUME_POOL_VIEW_OFFSET] = "vpool";
        columnHeaderIDs[MAX_JOBS_VIEW_OFFSET] = "maxJobs";
        columnHeaderIDs[PRIORITY_VIEW_OFFSET] = "priority";
        columnHeaderIDs[ACTIVE_VIEW_OFFSET] = "active";
        columnHeaderIDs[EFFECTIVE_VIEW_OFFSET] = "effective";
        columnHeaderIDs[COMPRESSION_VIEW_OFFSET] = "compression";
        columnHeaderIDs[ENCRYPTION_VIEW_OFFSET] = "encryption";
        columnHeaderIDs[BLI_VIEW_OFFSET] = "bli";
        columnHeaderIDs[MULTIPLE_STREAMS_VIEW_OFFSET] = "multistream";
        columnHeaderIDs[FOLLOW_NFS_VIEW_OFFSET] = "nfs";
        columnHeaderIDs[CROSS_MT_PTS_VIEW_OFFSET] = "xmount";
        columnHeaderIDs[IFRFR_VIEW_OFFSET] = "ifrfr";
        columnHeaderIDs[TIR_VIEW_OFFSET] = "tir";
        columnHeaderIDs[TIR_MOVE_DETECTION_VIEW_OFFSET] = "tirMove";
        columnHeaderIDs[IDR_VIEW_OFFSET] = "idr";
        columnHeaderIDs[FROZEN_IMAGE_VIEW_OFFSET] = "fi";
        columnHeaderIDs[BACKUP_COPY_VIEW_OFFSET] = "bc";
        columnHeaderIDs[KEYWORD_PHRASE_VIEW_OFFSET] = "keyword";

        // Value class reported for each view column. PRIORITY is the only Integer column, and the
        // RenderableObject columns are storage unit, volume pool, max jobs, effective and backup
        // copy.
        columnClasses = new Class[NUMBER_OF_COLUMNS];
        columnClasses[NAME_VIEW_OFFSET] = String.class;
        columnClasses[CLASS_TYPE_VIEW_OFFSET] = String.class;
        columnClasses[STORAGE_UNIT_VIEW_OFFSET] = RenderableObject.class;
        columnClasses[VOLUME_POOL_VIEW_OFFSET] = RenderableObject.class;
        columnClasses[MAX_JOBS_VIEW_OFFSET] = RenderableObject.class;
        columnClasses[PRIORITY_VIEW_OFFSET] = Integer.class;
        columnClasses[ACTIVE_VIEW_OFFSET] = String.class;
        columnClasses[EFFECTIVE_VIEW_OFFSET] = RenderableObject.class;
        columnClasses[COMPRESSION_VIEW_OFFSET] = String.class;
        columnClasses[ENCRYPTION_VIEW_OFFSET] = String.class;
        columnClasses[BLI_VIEW_OFFSET] = String.class;
        columnClasses[MULTIPLE_STREAMS_VIEW_OFFSET] = String.class;
        columnClasses[FOLLOW_NFS_VIEW_OFFSET] = String.class;
        columnClasses[CROSS_MT_PTS_VIEW_OFFSET] = String.class;
        columnClasses[IFRFR_VIEW_OFFSET] = String.class;
        columnClasses[TIR_VIEW_OFFSET] = String.class;
        columnClasses[TIR_MOVE_DETECTION_VIEW_OFFSET] = String.class;
        columnClasses[IDR_VIEW_OFFSET] = String.class;
        columnClasses[FROZEN_IMAGE_VIEW_OFFSET] = String.class;
        columnClasses[BACKUP_COPY_VIEW_OFFSET] = RenderableObject.class;
        columnClasses[KEYWORD_PHRASE_VIEW_OFFSET] = String.class;
    }

    /**
     * Returns the shared static array itself rather than a copy, so any write by a caller changes
     * the mapping for every instance of this class.
     */
    int[] getModelToViewMapper() {
        return modelToViewMap;
    }

    /**
     * Looks up the model index for a view position in 0..20; for example, 20 gives 21. Any other
     * value, including SERVER_VIEW_OFFSET, throws ArrayIndexOutOfBoundsException.
     */
    int convertViewIndexToModel(int viewIndex) {
        return viewToModelMap[viewIndex];
    }

    int getNumberOfColumns() {
        return NUMBER_OF_COLUMNS;
    }

    /**
     * Returns the shared header array directly, ordered by view position.
     */
    String[] getColumnHeaders() {
        return columnHeaders;
    }

    /**
     * viewIndex must be a view position in 0..20. Passing a model index above 1 selects the next
     * model column's header: model index 2 returns the storage unit header instead of the class
     * type one.
     */
    String getColumnHeader(int viewIndex) {
        return columnHeaders[viewIndex];
    }

    String getColumnHeaderID(int viewIndex) {
        return columnHeaderIDs[viewIndex];
    }

    /**
     * Constant identifier for this model, distinct from the values returned by the other two
     * column models here.
     */
    String getModelID() {
        return "BPMPolicyAttributes";
    }

    /**
     * Same indexing rule as getColumnHeader: view position, not model index.
     */
    Class getColumnClass(int viewIndex) {
        return columnClasses[viewIndex];
    }
}
