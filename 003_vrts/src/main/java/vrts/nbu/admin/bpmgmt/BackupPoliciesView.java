/*
 * Services a policy view exposes to dialogs it opens: parent frame and window, node selection and
 * expansion, an argument supplier, and a flag marking a batch of model changes.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Frame;
import java.awt.Window;

import vrts.common.utilities.framework.UIArgumentSupplier;

public abstract interface BackupPoliciesView
{
  public abstract Frame getFrame();

  public abstract Window getParentWindow();

  public abstract void selectNode(BackupPolicyNode node);

  public abstract void expandNode(BackupPolicyNode node);

  public abstract UIArgumentSupplier getUIArgumentSupplier();

  public abstract void setModelIsAdjusting(boolean isAdjusting);
}
