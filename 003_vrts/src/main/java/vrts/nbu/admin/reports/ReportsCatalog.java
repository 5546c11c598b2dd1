/*
 * Registers the reports held in two parallel arrays with the inherited catalog. Position i pairs a
 * class name in ReportClass with its title in ReportIndex. loadCatalog builds one ReportProperties
 * per position, carrying the class, title, index, ReportsMain and argument supplier, plus '$'
 * defaults for the query arguments. The position is the report index, so ReportProblems is 2 and
 * ReportRecovery 14, matching their getReportIndex values.
 */
package vrts.nbu.admin.reports;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.reporter.AbstractReportCatalog;
import vrts.reporter.ReportProperties;

public class ReportsCatalog extends AbstractReportCatalog implements

ReportsConstants {

    /**
     * Set by loadCatalog(ReportsMain); calling the no-argument loadCatalog directly stores
     * whatever rms holds, which is null if it was never set.
     */
    ReportsMain rms;

    UIArgumentSupplier uiArg;

    /**
     * The order defines each report's index and must stay aligned with ReportIndex, since both
     * arrays are read with the same i.
     */
    String[] ReportClass = { "vrts.nbu.admin.reports.ReportBackStat",
            "vrts.nbu.admin.reports.ReportClientBackup",
            "vrts.nbu.admin.reports.ReportProblems",
            "vrts.nbu.admin.reports.ReportAllLog",
            "vrts.nbu.admin.reports.ReportMediaLists",
            "vrts.nbu.admin.reports.ReportMediaContents",
            "vrts.nbu.admin.reports.ReportImagesOnMedia",
            "vrts.nbu.admin.reports.ReportMediaLogs",
            "vrts.nbu.admin.reports.ReportMediaSummary",
            "vrts.nbu.admin.reports.ReportMediaWritten",
            "vrts.nbu.admin.reports.ReportVaultPage",
            "vrts.nbu.admin.reports.ReportMediaGoingOffsite",
            "vrts.nbu.admin.reports.ReportMediaComingOnsite",
            "vrts.nbu.admin.reports.ReportInventory",
            "vrts.nbu.admin.reports.ReportRecovery",
            "vrts.nbu.admin.reports.ReportLostMedia",
            "vrts.nbu.admin.reports.ReportException" };

    /**
     * Report titles in the same order as ReportClass; each title is the catalog key that getReport
     * later looks up.
     */
    String[] ReportIndex = { BACKUPSTAT_S, CLIENTBACKUP_S, PROBLEMSBACKUP_S,
            ALLLOGENTRIES_S, MEDIALISTS_S, MEDIACONTENTS_S, IMAGESONMEDIA_S,
            MEDIALOGS_S, MEDIASUMMARY_S, MEDIAWRITTEN_S, VAULTREPORTSPAGE_S,
            MEDIAGOINGOFFSITE_S, MEDIACOMINGONSITE_S, INVENTORY_S, RECOVERY_S,
            LOSTMEDIA_S, EXCEPTION_S };

    /**
     * ReportsCatalog constructor comment.
     * 
     * @param m
     *            vrts.common.utilities.framework.UIArgumentSupplier
     */
    public ReportsCatalog(UIArgumentSupplier m) {
        uiArg = m;
    }

    /**
     * rms must be stored before loading so that every entry's "reportsmain" property is set.
     */
    public void loadCatalog(ReportsMain myRms) {
        rms = myRms;
        loadCatalog();
    }

    /**
     * sets up the catalog of reports we are able to handle
     */
    public void loadCatalog() {
        int current_item = 0;
        ReportProperties rip;

        // An exception ends the loop, and the entries already added stay in the catalog.
        try {
            for (int i = 0; i < ReportIndex.length; i++) {

                rip = new ReportProperties();

                rip.setProperty("className", ReportClass[i]);
                rip.setProperty("Title.text", ReportIndex[i]);
                rip.setProperty("Title.text1", "");
                // The same position i is stored twice, as a String under manager_index and as an
                // Integer under report_index.
                rip.setProperty("manager_index", "" + i);
                rip.setProperty("report_index", new Integer(i));
                rip.setProperty("reportsmain", rms);
                rip.setProperty("manager", uiArg);
                rip.setProperty("tree", "no");
                rip.setProperty("saved_report", "no");
                // Every M_ query argument starts as "$", except M_VERBOSE, which starts as false.
                rip.setProperty("M_SERVER", "$");
                rip.setProperty("M_CLIENT", "$");
                rip.setProperty("M_MEDIAID", "$");
                rip.setProperty("M_VOLUMEPOOL", "$");
                rip.setProperty("M_VERBOSE", new Boolean(false));
                rip.setProperty("M_JOBID", "$");
                rip.setProperty("M_SID", "$");
                rip.setProperty("M_RID", "$");
                rip.setProperty("M_PID", "$");
                rip.setProperty("M_SD", "$");
                rip.setProperty("M_ED", "$");
                current_item++;
                // The entry is registered with its title as both name arguments and its position
                // as the index.
                add(rip, ReportIndex[i], ReportIndex[i], i);
            }
        }

        catch (Exception e) {
            Debug.println(4, "Reports: loadCatalog died");
            e.printStackTrace();
        }
    }

    /**
     * Maps the position to its title and looks that title up; an index outside 0 to 16 throws
     * ArrayIndexOutOfBoundsException.
     */
    public ReportProperties getReport(int index) {
        return super.getReport(ReportIndex[index]);
    }
}
