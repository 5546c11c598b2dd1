package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Handles cancellations from the ColumnViewDialog.
*/
class ColumnViewCancelListener implements ActionListener {

   private final ReportsMain.ColumnViewDialog dialog;

   /**
   * Create a ColumnViewCancelListener for ColumnViewDialog.
   * @param ColumnViewDialog
   */
   ColumnViewCancelListener(ReportsMain.ColumnViewDialog dialog) {
      this.dialog = dialog;
   }

   /**
   * Called when the Cancel button is pressed.  Hides the dialog.
   * @param ActionEvent object describing the change
   */
   public void actionPerformed(ActionEvent event) {
      // Only hides the dialog; the view and sort models are left unchanged, so choices made in the
      // dialog are dropped.
      dialog.hide();
   }
}
