package vrts.nbu.admin.common;

import java.util.EventListener;

/**
 * Told when an object (a host, robot, volume pool...) is selected in a tree node or a view.
 */
public interface BaseInfoSelectionListener extends EventListener {

    public void baseInfoSelected(BaseInfoSelectionEvent event);
}
