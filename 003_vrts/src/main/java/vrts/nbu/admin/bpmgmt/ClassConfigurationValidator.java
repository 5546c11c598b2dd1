package vrts.nbu.admin.bpmgmt;

import java.awt.Dialog;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.AttentionDialog;

/**
 * Checks, before frozen image attributes are saved, that every client of the policy has a frozen
 * image configuration; if some have none the user is asked whether to save anyway.
 */
class ClassConfigurationValidator
{
	private Dialog parent;
	private AttentionDialog confirmDialog = null;

	ClassConfigurationValidator(Dialog parent)
	{
		this.parent = parent;
	}

	/**
	 * @return true if the attributes may be saved
	 */
	boolean validate(FrozenImageValidationProvider provider, ServerRequest request,
					 String serverName, String className)
	{
		String[] clients;
		try {
			clients = provider.getUnconfiguredClients(request, serverName, className);
		}
		catch (ServerException e) {
			return confirm(BackupPolicyObject.format(LocalizedString.FI_VALIDATION_FAILED_MSG, e.getErrorMsg()));
		}
		if (clients.length == 0) {
			return true;
		}
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < clients.length; i++) {
			names.append(i > 0 ? ", " : "").append(clients[i]);
		}
		return confirm(BackupPolicyObject.format(LocalizedString.FI_CLIENTS_NOT_CONFIGURED_MSG, names.toString()));
	}

	private boolean confirm(String message)
	{
		dispose();
		confirmDialog = new AttentionDialog(parent, message,
			new String[] { LocalizedString.YES_BUTTON, LocalizedString.NO_BUTTON },
			LocalizedString.DIALOG_TITLE);
		AttentionDialog.resizeDialog(confirmDialog);
		confirmDialog.setVisible(true);
		return confirmDialog.getSelectedButtonIndex() == 0;
	}

	/** Releases the confirmation dialog. */
	void dispose()
	{
		if (confirmDialog != null) {
			confirmDialog.dispose();
			confirmDialog = null;
		}
	}
}
