package vrts.nbu.admin.bpmgmt;

import javax.swing.JFrame;

import vrts.common.utilities.Util;

/**
 * The hidden frame that owns the backup policy wizard, so the wizard is a window of its own (with
 * the wizard's icon) rather than a child of the console window.
 */
class WizardFrame extends JFrame
{
	/** The wizard this frame owns. */
	BackupPoliciesWizard wizard = null;

	WizardFrame()
	{
		super(LocalizedString.BPM_WIZARD_TITLE);
		setIconImage(Util.getImage(URLs.BPM_WIZARD_GIF));
	}
}
