package vrts.nbu.admin.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Handles user clicks from the Sort button in the ColumnViewDialog.
*/
class ColumnViewSortListener implements ActionListener {

    private final ReportsMain.ColumnViewDialog dialog;

    /**
    * Create a ColumnViewSortListener for ColumnViewDialog.
    * @param ColumnViewDialog
    */
    ColumnViewSortListener(ReportsMain.ColumnViewDialog dialog) {
        this.dialog = dialog;
    }

    /**
    * Called when the Sort button is pressed.  Updates the sort model, re-sorts
    * the report, and hides the dialog.
    * @param ActionEvent object describing the change
    */
    public void actionPerformed(ActionEvent event) {
        // The sort model must be updated before sortReportColumn reads it. Unlike OK and Apply,
        // this step re-sorts but does not repopulate.
        dialog.updateSortModel();
        dialog.reportsMain.sortReportColumn();
        dialog.hide();
    }
}
