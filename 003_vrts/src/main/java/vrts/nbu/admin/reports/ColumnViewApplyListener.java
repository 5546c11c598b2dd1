package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Handles user clicks from the Apply button in the ColumnViewDialog.
*/
class ColumnViewApplyListener implements ActionListener {

   private final ReportsMain.ColumnViewDialog dialog;

   /**
   * Create a ColumnViewApplyListener for ColumnViewDialog.
   * @param ColumnViewDialog
   */
   ColumnViewApplyListener(ReportsMain.ColumnViewDialog dialog) {
      this.dialog = dialog;
   }

   /**
   * Called when the Apply button is pressed.  Updates the view model, hides the
   * dialog, and re-populates the report.
   * @param ActionEvent object describing the change
   */
   public void actionPerformed(ActionEvent event) {
      // Change the view model of table columns to reflect user's choices from
      // the column set dialog.
      dialog.updateViewModel();
      // Same sequence as OK: update the model, hide, then repopulate. The cast requires the
      // displayed report to be an NBReports.
      dialog.hide();
      ((NBReports)dialog.reportsMain.displayManager.getReport()).rePopulate();
   }
}
