/*
 * Input dialog that validates the typed policy name against the parent collection before accepting
 * it. On a NodeNameException it shows the manager's error, selects the invalid character range and
 * refocuses the field, leaving the dialog open for correction.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Frame;

import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.InputTextDialog;

class ClassNameInputDialog extends InputTextDialog
{

  public void okButton_clicked()
  {
    try {
      // Text field 1 holds the name, and super.okButton_clicked is reached only when validation
      // does not throw.
      manager.classNameValidator.validate(getInputText(1), parentNode);
      super.okButton_clicked();
    } catch (NodeNameException e) {
      manager.showErrorMessage(this, e.getMessage());

      // Highlight the offending characters so the user can correct them.
      CommonTextField errorField = getTextField(1);
      errorField.select(e.invalidCharStart, e.invalidCharEnd);
      errorField.requestFocus();
    }
  }

  ClassNameInputDialog(BackupPoliciesManager manager, ClassCollection parentNode, Frame frame, String title, String[] labels, boolean modal) {
    super(frame, title, labels, modal);
    this.manager = manager;
    this.parentNode = parentNode;
  }

  private final ClassCollection parentNode;
  private final BackupPoliciesManager manager;
}
