package vrts.common.utilities.framework;

import java.awt.event.ActionListener;

/**
 * An action of a manager that another part of the manager may launch directly, handing it an
 * event whose source is the object to act on and whose command names the action.
 */
public interface BaseAction extends ActionListener {
}
