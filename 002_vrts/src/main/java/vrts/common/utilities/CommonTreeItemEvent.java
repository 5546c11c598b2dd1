package vrts.common.utilities;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

/**
 * Item event of a CommonTree that is not a selection change: NODE_ACTIVATED (702) when the user
 * double-clicks a node. The item is the CommonTreeNode.
 */
public class CommonTreeItemEvent extends ItemEvent {

	/** A node was double-clicked. */
	public static final int NODE_ACTIVATED = ITEM_LAST + 1;

	public CommonTreeItemEvent(ItemSelectable source, int id, CommonTreeNode node, int stateChange) {
		super(source, id, node, stateChange);
	}
}
