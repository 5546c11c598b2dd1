package vrts.common.utilities;

/**
 * A PropertySheetObject some of whose values the user may change in a PropertySheet. The sheet
 * records the changes in a PropertyChangeHistory; the owner of the object applies them.
 */
public interface EditablePropertySheetObject extends PropertySheetObject {

	public boolean isPropertyEditable(int index);

	/** The values a property may take, or null if any text will do. */
	public Object[] getPropertyChoices(int index);
}
