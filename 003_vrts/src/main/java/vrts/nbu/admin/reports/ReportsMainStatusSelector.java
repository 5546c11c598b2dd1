package vrts.nbu.admin.reports;

import vrts.common.utilities.Debug;
import vrts.nbu.Troubleshooter;
import vrts.reporter.ReportCatalog;
import vrts.reporter.ReportHyperlinkSelector;
import vrts.reporter.ReportProperties;
import vrts.reporter.event.ReportHyperlinkEvent;
import vrts.reporter.property.PropertySet;

/**
* Handles hyperlink selection within ReportsMainPanel when the selected link
* represents a status code.
*/
class ReportsMainStatusSelector extends ReportHyperlinkSelector {

   private final ReportsMain reportsMain;

   /**
    * Creates the ReportsMainStatusSelector associated with the underlying
    * ReportsMain object.
    *
    * @param ReportsMain object
    * @param ReportCatalog for the underlying ReportsMain object
    */
   ReportsMainStatusSelector(ReportsMain reportsMain,
                             ReportCatalog reportCatalog) {
      super(reportCatalog);
      this.reportsMain = reportsMain;
   }

   /**
    * Reads the status code from the link and shows the Troubleshooter
    * entry for it.  Always returns null.
    */
    protected ReportProperties getReport(ReportHyperlinkEvent evt) {
        // codeValue stays null when the link has no parameters; the second ps check below keeps
        // intValue from running in that case.
        Integer codeValue = null;
        PropertySet ps = evt.getURL().getParameters();
        if (ps != null) {
            String codeString = (String)ps.getProperty("status");
            try {
                // A non-numeric status value is rethrown as a new NumberFormatException with a
                // fixed message, so the original text is not kept.
                codeValue = new Integer(Integer.parseInt(codeString));
            } catch (NumberFormatException ne) {
                throw new NumberFormatException("Status code must be an integer");
            }
        } else {
            Debug.println(4, "Reports: No ReportProperty found for hyperlink event");
        }

        // Same condition as above, so codeValue is non-null here.
        if (ps != null) {
            // create a Troubleshooter viewer...
            Troubleshooter.showLookup(null, codeValue.intValue());
        }
        // Always returns null; opening the Troubleshooter lookup is the only effect of this
        // override.
        return null;
    }
}
