package vrts.nbu.admin.reports;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import vrts.reporter.Reporter;

/**
* Handles WindowEvents for the ReportsMain object.
*/
class ReportsMainWindowAdapter extends WindowAdapter {

    private final ReportsMain reportsMain;

    /**
    * Create a ReportsMainWindowAdapter for ReportsMain.
    * @param ReportsMain
    */
    ReportsMainWindowAdapter(ReportsMain reportsMain) {
        this.reportsMain = reportsMain;
    }

    /**
    * Called when the window is activated.  Turns off underlined link display
    * and establishes the hyperlink listener for "report" links.
    * @param WindowEvent object describing the change
    */
    public void windowActivated(WindowEvent evt) {
        // Reporter is configured through class-level calls, so the settings are reapplied on every
        // activation instead of once at construction.
        Reporter.setUnderlineLinkPolicy(false);
        Reporter.setHyperlinkListener("report", reportsMain.hyperls);
    }
}
