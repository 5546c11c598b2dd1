package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Handles user clicks from the OK button in the ColumnViewDialog.
*/
class ColumnViewOkListener implements ActionListener {

   private final ReportsMain.ColumnViewDialog dialog;

   /**
   * Create a ColumnViewOkListener for ColumnViewDialog.
   * @param ColumnViewDialog
   */
   ColumnViewOkListener(ReportsMain.ColumnViewDialog dialog) {
      this.dialog = dialog;
   }

   /**
   * Called when the OK button is pressed.  Updates the view model, hides the dialog,
   * and re-populates the report.
   * @param ActionEvent object describing the change
   */
   public void actionPerformed(ActionEvent event) {
        // Change the view model of table columns to reflect user's choices from
        // the column set dialog.
        dialog.updateViewModel();
        // The view model is updated first so that rePopulate below reads the new columns. The cast
        // throws ClassCastException if the displayed report is not an NBReports.
        dialog.hide();
        ((NBReports)dialog.reportsMain.displayManager.getReport()).rePopulate();
   }
}
