package vrts.nbu.admin.bpmgmt;

/**
 * The columns a table shows of backup policy nodes. A node's values are numbered by model column
 * (its getDisplayValueAt index); a table shows some of them, in view order. The model to view map
 * gives, for each model column, its view column or -1 when the column is not shown.
 */
public abstract class AbstractColumnModel
{
	/** For each model column, its view column, or -1. */
	abstract int[] getModelToViewMapper();

	/** The model column shown in the view column. */
	abstract int convertViewIndexToModel(int viewIndex);

	/** The number of view columns. */
	abstract int getNumberOfColumns();

	/** The headings of the view columns. */
	abstract String[] getColumnHeaders();

	/** The view column of a model column, or -1 if it is not shown. */
	int convertModelIndexToView(int modelIndex)
	{
		int[] map = getModelToViewMapper();
		return (modelIndex >= 0 && modelIndex < map.length) ? map[modelIndex] : -1;
	}

	String getColumnHeader(int viewIndex)
	{
		return getColumnHeaders()[viewIndex];
	}

	/** A name of the column that does not depend on the language. */
	String getColumnHeaderID(int viewIndex)
	{
		return "column" + convertViewIndexToModel(viewIndex);
	}

	/** A name of the table kind that does not depend on the language. */
	String getModelID()
	{
		return getClass().getName();
	}

	Class getColumnClass(int viewIndex)
	{
		return Object.class;
	}
}
