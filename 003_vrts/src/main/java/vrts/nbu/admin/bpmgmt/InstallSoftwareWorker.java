/*
 * Runs the software install command on a SwingWorker background thread. construct shows a wait
 * cursor on the dialog around the install call. finished reports completion for nextClient and
 * re-dispatches the original action event, so the dialog resumes the step that started the
 * install.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import vrts.common.utilities.SwingWorker;

class InstallSoftwareWorker extends SwingWorker
{
  InstallSoftwareWorker(BackupPoliciesManager manager, InstallSoftwareDialog dialog, BackupPoliciesView activeView, ClientNode nextClient, ActionEvent event) {
    this.manager = manager;
    this.dialog = dialog;
    this.activeView = activeView;
    this.nextClient = nextClient;
    this.event = event;
  }

  public Object construct() {
    Cursor originalCursor = dialog.getCursor();

    dialog.setCursor(BackupPoliciesManager.WAIT_CURSOR);

    BackupPoliciesManager.executeInstallCommand(manager, manager.getAuxilliaryServer(activeView), manager.installSoftware, activeView, false);

    dialog.setCursor(originalCursor);

    // The returned object is only a non-null completion value; finished does not read it.
    return new Object();
  }

  public void finished()
  {
    dialog.clientInstallDone(manager.installSoftware, nextClient);
    dialog.redispatchActionEvent(event);
  }

  private final InstallSoftwareDialog dialog;
  private final BackupPoliciesView activeView;
  private final ClientNode nextClient;
  private final ActionEvent event;
  private final BackupPoliciesManager manager;
}
