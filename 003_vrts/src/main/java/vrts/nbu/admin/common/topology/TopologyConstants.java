package vrts.nbu.admin.common.topology;

import java.awt.Color;

/**
 * Colors of the device topology map.
 */
public interface TopologyConstants {

	/** Background of the map. */
	public static final Color DEFAULT_BACKGROUND_COLOR = Color.white;
	/** Lines between hosts and their robots, drives and volume databases. */
	public static final Color DEFAULT_CONNECTION_COLOR = Color.gray;
	/** Lines of the selected host, robot or drive. */
	public static final Color DEFAULT_SELECTED_COLOR = new Color(0, 0, 192);
	/** Frame and text of the name shown beside the focused node. */
	public static final Color focusFGColor = Color.black;
	/** Background of the node tool tip. */
	public static final Color bColor = new Color(255, 255, 225);
}
