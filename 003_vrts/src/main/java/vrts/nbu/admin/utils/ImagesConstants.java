package vrts.nbu.admin.utils;

/**
 * Column numbers of the image search results table, and the operations the catalog runs on the
 * images (also the codes of the confirmation messages).
 */
public interface ImagesConstants {

	/** Columns of the search results table */
	public static final int CN_ID = 0;
	public static final int CN_DATE = 1;
	public static final int CN_CLASS = 2;
	public static final int CN_SCHEDULE = 3;
	public static final int CN_MEDIA_SERVER = 4;
	public static final int CN_MEDIA_ID = 5;
	public static final int CN_COPY = 6;
	public static final int CN_PRIMARY = 7;
	public static final int CN_MASTER_SERVER = 8;
	public static final int TBL_COL_COUNT = 9;

	/** Operations, numbered as the search panel's application type where they have one */
	public static final int OP_IMPORT = 1;
	public static final int OP_VERIFY = 2;
	public static final int OP_DUPLICATE = 3;
	public static final int OP_IMPORT_PHASE1 = 4;
	public static final int OP_SET_PRIMARY = 5;
}
