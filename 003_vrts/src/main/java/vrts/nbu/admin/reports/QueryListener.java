package vrts.nbu.admin.reports;

import java.util.EventListener;

/**
 * Told when the user asks a QueryPanel to run its report (event type 0) or to stop it (type 1).
 */
public interface QueryListener extends EventListener {

	public void queryRequested(QueryEvent qe);
}
