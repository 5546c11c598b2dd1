package vrts.nbu.admin.bpmgmt;

/**
 * Commits the attributes edited in a policy dialog to the server and the model.
 */
public interface AttributesEditorAgent
{
	/**
	 * Validates (with the dialog's post-validation) and saves the attributes of their policy.
	 * @return true if they were saved
	 */
	public boolean commitChangedAttributes(AttributesNode attributes,
										   AttributesEditor editor,
										   AbstractAttributesEditorDialog dialog,
										   BackupPoliciesView view);
}
