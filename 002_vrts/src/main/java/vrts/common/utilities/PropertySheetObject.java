package vrts.common.utilities;

/**
 * An object whose properties a PropertySheet shows, one per index: a name and a value each, under
 * a tab title.
 */
public interface PropertySheetObject {

	/** The title of the tab that shows these properties. */
	public String getPropertySheetTabName();

	public int getPropertyCount();

	public String getPropertyName(int index);

	public Object getPropertyValue(int index);
}
