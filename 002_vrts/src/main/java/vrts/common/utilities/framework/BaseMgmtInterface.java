package vrts.common.utilities.framework;

import vrts.common.utilities.CommonAbstractAction;

/**
 * What the views of a manager (a topology map, a table) ask of it: the action that runs a menu
 * command, so that their own menus run the same actions as the manager's.
 */
public interface BaseMgmtInterface {

	/** The action of the command, or null when the manager has none for it. */
	public CommonAbstractAction getActionObject(String actionCommand);
}
