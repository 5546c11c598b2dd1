package vrts.nbu.admin.common;

import java.util.EventObject;

/**
 * Reports the end of a load; the source is the loader, which holds the result.
 */
public class ServerDataLoadEvent extends EventObject {

	public ServerDataLoadEvent(Object loader) {
		super(loader);
	}
}
