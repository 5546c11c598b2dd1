package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Handles user clicks from the Close button in the ColumnViewDialog.
*/
class ColumnViewCloseListener implements ActionListener {

   private final ReportsMain.ColumnViewDialog dialog;

   /**
   * Create a ColumnViewCloseListener for ColumnViewDialog.
   * @param ColumnViewDialog
   */
   ColumnViewCloseListener(ReportsMain.ColumnViewDialog dialog) {
      this.dialog = dialog;
   }

   /**
   * Called when the Close button is pressed.  Hides the dialog.
   * @param ActionEvent object describing the change
   */
   public void actionPerformed(ActionEvent event) {
        // Behaves like Cancel: the dialog is hidden and no model change is applied.
        dialog.hide();
   }
}
