package vrts.common.utilities;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

/**
 * An ItemEvent whose id need not be ITEM_STATE_CHANGED: tables also send it with id 702 for a
 * double click (drill down) on a row.
 */
public class ExtendedItemEvent extends ItemEvent
{
	/** Id of a double click event. */
	public static final int ITEM_DOUBLE_CLICKED = 702;

	public ExtendedItemEvent(ItemSelectable source, int id, Object item, int stateChange)
	{
		super(source, id, item, stateChange);
	}

	public String paramString()
	{
		return (getID() == ITEM_DOUBLE_CLICKED)
			? "ITEM_DOUBLE_CLICKED,item=" + getItem() : super.paramString();
	}
}
