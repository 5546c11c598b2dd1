package vrts.nbu.admin.reports;

import java.util.EventListener;

/**
 * Told when the default time settings of the reports change.
 */
public interface TimeSettingsListener extends EventListener {

	public void timeSetRequested(TimeSettingsEvent e);
}
