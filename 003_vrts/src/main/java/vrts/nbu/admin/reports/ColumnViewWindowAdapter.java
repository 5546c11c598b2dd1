package vrts.nbu.admin.reports;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
* Handles user clicks from the X (Close) in the top right corner of the
* ColumnViewDialog.
*/
class ColumnViewWindowAdapter extends WindowAdapter {

   private final ReportsMain.ColumnViewDialog dialog;

   /**
   * Create a ColumnViewWindowAdapter for ColumnViewDialog.
   * @param ColumnViewDialog
   */
   ColumnViewWindowAdapter(ReportsMain.ColumnViewDialog dialog) {
      this.dialog = dialog;
   }

   /**
   * Called when the X (close) button in the top right corner is pressed.
   * Hides the dialog.
   * @param WindowEvent object describing the change
   */
   public void windowClosing(WindowEvent event) {
      // The dialog is hidden rather than disposed, so the same instance can be shown again, and no
      // model change is applied.
      dialog.hide();
   }
}
