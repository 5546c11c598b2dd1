package vrts.nbu.admin.bpmgmt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the wizard's window cancels the wizard.
 */
class BackupPoliciesWizard$1 extends WindowAdapter
{
	private final BackupPoliciesWizard wizard;

	BackupPoliciesWizard$1(BackupPoliciesWizard wizard)
	{
		this.wizard = wizard;
	}

	public void windowClosing(WindowEvent e)
	{
		wizard.processWindowClosing();
	}
}
