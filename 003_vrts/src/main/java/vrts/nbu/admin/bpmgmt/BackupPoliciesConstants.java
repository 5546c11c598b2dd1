package vrts.nbu.admin.bpmgmt;

import java.awt.Insets;

/**
 * Layout values shared by the backup policy panels.
 */
public interface BackupPoliciesConstants
{
	/** Margin between a text field's border and its text. */
	public static final Insets DEFAULT_TEXT_MARGIN = new Insets(1, 3, 1, 3);
}
