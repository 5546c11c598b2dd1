/*
 * Holds the display texts used by the table-view menu actions and the Find, Filter, Sort and
 * Column Layout dialogs. Each value is computed once, when the interface is first initialized, by
 * calling translateDefaultBundle with a key and an English text. TableDialog and
 * SortDelegatingAction implement the interface, so they and the dialogs that extend TableDialog
 * use these names unqualified. The texts fall into menu entries, dialog titles, labels, button
 * captions and message formats. A text used by several dialogs is defined once here.
 */
package vrts.common.swing;

import vrts.common.utilities.ResourceTranslator;

/**
 * Texts of the table views (JVMultiViewPane) and of their Find, Filter, Sort and Column Layout
 * dialogs.
 */
public interface LocalizedConstants {

	/**
	 * Taken from vrts.LocalizedConstants instead of being translated here, so this menu entry
	 * shows the same text as that constant.
	 */
	public static final String MNe_Find = vrts.LocalizedConstants.MNe_Find;
	public static final String MNe_Filter = ResourceTranslator.translateDefaultBundle("JnBswgMN.0000", "Filter...|T");
	public static final String MNe_Sort = ResourceTranslator.translateDefaultBundle("JnBswgMN.0001", "Sort...|S");
	public static final String MNe_Column_Layout = ResourceTranslator.translateDefaultBundle("JnBswgMN.0002", "Column Layout...|L");

	/**
	 * The four dialog titles are passed to the TableDialog constructor, which makes them the
	 * JDialog title.
	 */
	public static final String DG_Find = ResourceTranslator.translateDefaultBundle("JnBswgDG0000", "Find");
	public static final String DG_Filter = ResourceTranslator.translateDefaultBundle("JnBswgDG0001", "Filter");
	public static final String DG_Sort = ResourceTranslator.translateDefaultBundle("JnBswgDG0002", "Sort");
	public static final String DG_Column_Layout = ResourceTranslator.translateDefaultBundle("JnBswgDG0003", "Column Layout");

	public static final String LBc_Find_what = ResourceTranslator.translateDefaultBundle("JnBswgLB.0000", "Find what:");
	public static final String LBc_Sort_by = ResourceTranslator.translateDefaultBundle("JnBswgLB.0001", "Sort by:");
	public static final String LBc_Then_by = ResourceTranslator.translateDefaultBundle("JnBswgLB.0002", "Then by:");
	/**
	 * Shown across the top of the filter dialog, above its three condition rows.
	 */
	public static final String LBc_Show_rows_where = ResourceTranslator.translateDefaultBundle("JnBswgLB.0003", "Show only the rows where (all of):");
	/**
	 * The column layout dialog shows this above its list; the checked items, read from top to
	 * bottom, become the array passed to setColumnLayout.
	 */
	public static final String LBc_Columns_shown = ResourceTranslator.translateDefaultBundle("JnBswgLB.0004", "Columns (checked ones are shown, top to bottom = left to right):");

	public static final String LB_Match_case = ResourceTranslator.translateDefaultBundle("JnBswgLB0000", "Match case|M");
	/**
	 * The filter dialog puts this at index 0 of each column combo box. Its apply step subtracts 1
	 * from the index, so this choice sends column -1.
	 */
	public static final String LB_Any_column = ResourceTranslator.translateDefaultBundle("JnBswgLB0001", "(any column)");
	/**
	 * Plays the same role at index 0 of the sort dialog's column combo boxes, which also sends
	 * column -1.
	 */
	public static final String LB_None = ResourceTranslator.translateDefaultBundle("JnBswgLB0002", "(none)");
	public static final String LB_Ascending = ResourceTranslator.translateDefaultBundle("JnBswgLB0003", "Ascending");
	public static final String LB_Descending = ResourceTranslator.translateDefaultBundle("JnBswgLB0004", "Descending");

	/** Filter operators, in the order of the JVTable.FILTER_* constants. */
	public static final String LB_contains = ResourceTranslator.translateDefaultBundle("JnBswgLB0005", "contains");
	/**
	 * TableFilterDialog lists the six operators explicitly in this order and passes the combo
	 * index as the operator code: 0 for contains up to 5 for greater than. Its array, not the
	 * order of these lines, must match the JVTable codes.
	 */
	public static final String LB_does_not_contain = ResourceTranslator.translateDefaultBundle("JnBswgLB0006", "does not contain");
	public static final String LB_equals = ResourceTranslator.translateDefaultBundle("JnBswgLB0007", "=");
	public static final String LB_not_equals = ResourceTranslator.translateDefaultBundle("JnBswgLB0008", "!=");
	public static final String LB_less_than = ResourceTranslator.translateDefaultBundle("JnBswgLB0009", "<");
	public static final String LB_greater_than = ResourceTranslator.translateDefaultBundle("JnBswgLB0010", ">");

	public static final String BT_Find_Next = ResourceTranslator.translateDefaultBundle("JnBswgBT0000", "Find Next");
	/**
	 * Wired to findAll in the find dialog. Despite the constant's name, the button selects every
	 * matching row.
	 */
	public static final String BT_Find_All = ResourceTranslator.translateDefaultBundle("JnBswgBT0001", "Select All Matches");
	/**
	 * In the filter dialog this button calls clearFilter and closes the dialog.
	 */
	public static final String BT_Clear = ResourceTranslator.translateDefaultBundle("JnBswgBT0002", "Clear");
	/**
	 * Move Up and Move Down shift the selected column one place in the column layout list.
	 */
	public static final String BT_Move_Up = ResourceTranslator.translateDefaultBundle("JnBswgBT0003", "Move Up");
	public static final String BT_Move_Down = ResourceTranslator.translateDefaultBundle("JnBswgBT0004", "Move Down");

	/** {0} the text searched for */
	public static final String FMT_Not_found = ResourceTranslator.translateDefaultBundle("JnBswgFM0000", "No row contains \"{0}\".");
	/** {0} the title, {1} rows shown, {2} all rows */
	public static final String FMT_Filtered_title = ResourceTranslator.translateDefaultBundle("JnBswgFM0001", "{0} (filtered: {1} of {2} rows shown)");
}
