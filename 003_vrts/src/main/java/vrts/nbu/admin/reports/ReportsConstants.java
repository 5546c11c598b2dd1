/*
 * Gathers the shared report indices, localized report titles, report class names, platform and
 * schedule codes and media status bits used by the reports classes. The _N indices select reports:
 * ReportsMainHyperlinkSelector reads one from a link's manager_index and picks a tree node with
 * it. The _S labels come from LocalizedConstants, and the _C strings give report classes in this
 * package by their full name. No state or call order is involved, since every field of an
 * interface is static and final.
 */
package vrts.nbu.admin.reports;

/**
 * All int fields here are compile-time constants, so Java copies their values into each class that
 * reads them; after changing one, recompile those classes too.
 */
public interface ReportsConstants {

    // managerIndex definitions
    public final static int BACKUPSTAT_N        = 0;
    public final static int CLIENTBACKUP_N      = 1;
    public final static int PROBLEMSBACKUP_N    = 2;
    public final static int ALLLOGENTRIES_N     = 3;
    public final static int MEDIALISTS_N        = 4;
    public final static int MEDIACONTENTS_N     = 5;
    public final static int IMAGESONMEDIA_N     = 6;
    public final static int MEDIALOGS_N         = 7;
    public final static int MEDIASUMMARY_N      = 8;
    public final static int MEDIAWRITTEN_N      = 9;
    public final static int REPORTPAGE_N        = 10;
    /**
     * MEDIAGOINGOFFSITE_N is the first value past the top-level range, so it maps to child 0 under
     * the node at REPORTPAGE_N.
     */
    public final static int MEDIAGOINGOFFSITE_N = 11;               /* Vault Page reports */
    public final static int MEDIACOMINGONSITE_N = 12;
    public final static int INVENTORY_N         = 13;
    public final static int RECOVERY_N          = 14;
    public final static int LOSTMEDIA_N         = 15;
    public final static int EXCEPTION_N         = 16;
    public final static int VAULTPAGE_N         = 17;

    public final static int MAKE_CANCEL_DEFAULT = 1;
    public final static int MAKE_LOOKUP_DEFAULT = 2;

    // Report names
    public final static String BACKUPSTAT_S         = LocalizedConstants.LB_BackupStatus;
    public final static String CLIENTBACKUP_S       = LocalizedConstants.LB_ClientBackups;
    public final static String PROBLEMSBACKUP_S     = LocalizedConstants.LB_ProblemsWithBackups;
    public final static String ALLLOGENTRIES_S      = LocalizedConstants.LB_AllLogEntries;
    public final static String MEDIALISTS_S         = LocalizedConstants.LB_MediaLists;
    public final static String MEDIACONTENTS_S      = LocalizedConstants.LB_MediaContents;
    public final static String IMAGESONMEDIA_S      = LocalizedConstants.LB_ImagesOnMedia;
    public final static String MEDIALOGS_S          = LocalizedConstants.LB_MediaLogs;
    public final static String MEDIASUMMARY_S       = LocalizedConstants.LB_MediaSummary;
    public final static String MEDIAWRITTEN_S       = LocalizedConstants.LB_MediaWritten;
    public final static String REPORTPAGE_S         = LocalizedConstants.LB_Reports;
    public final static String VAULTREPORTSPAGE_S   = LocalizedConstants.LB_VaultReports;
    public final static String MEDIAGOINGOFFSITE_S  = LocalizedConstants.LB_MediaGoing;
    public final static String MEDIACOMINGONSITE_S  = LocalizedConstants.LB_MediaComing;
    public final static String INVENTORY_S          = LocalizedConstants.LB_Inventory;
    public final static String RECOVERY_S           = LocalizedConstants.LB_Recovery;
    public final static String LOSTMEDIA_S          = LocalizedConstants.LB_LostMedia;
    public final static String EXCEPTION_S          = LocalizedConstants.LB_NonVaultedImages;

    /**
     * Each _C value is the full name of a class in this package, held as plain text that the
     * compiler does not check; renaming or moving one of those classes means updating its string
     * by hand.
     */
    public final static String BACKUPSTAT_C         = "vrts.nbu.admin.reports.ReportBackStat";
    public final static String CLIENTBACKUP_C       = "vrts.nbu.admin.reports.ReportClientBackup";
    public final static String PROBLEMSBACKUP_C     = "vrts.nbu.admin.reports.ReportProblems";
    public final static String ALLLOGENTRIES_C      = "vrts.nbu.admin.reports.ReportAllLog";
    public final static String MEDIALISTS_C         = "vrts.nbu.admin.reports.ReportMediaLists";
    public final static String MEDIACONTENTS_C      = "vrts.nbu.admin.reports.ReportMediaContents";
    public final static String IMAGESONMEDIA_C      = "vrts.nbu.admin.reports.ReportImagesOnMedia";
    public final static String MEDIALOGS_C          = "vrts.nbu.admin.reports.ReportMediaLogs";
    public final static String MEDIASUMMARY_C       = "vrts.nbu.admin.reports.ReportMediaSummary";
    public final static String MEDIAWRITTEN_C       = "vrts.nbu.admin.reports.ReportMediaWritten";
    public final static String REPORTPAGE_C         = "vrts.nbu.admin.reports.ReportPage";
    public final static String VAULTREPORTSPAGE_C   = "vrts.nbu.admin.reports.ReportVaultPage";
    public final static String MEDIAGOINGOFFSITE_C  = "vrts.nbu.admin.reports.ReportMediaGoingOffsite";
    public final static String MEDIACOMINGONSITE_C  = "vrts.nbu.admin.reports.ReportMediaComingOnsite";
    public final static String INVENTORY_C          = "vrts.nbu.admin.reports.ReportInventory";
    public final static String EXCEPTION_C          = "vrts.nbu.admin.reports.ReportException";
    public final static String RECOVERY_C           = "vrts.nbu.admin.reports.ReportRecovery";
    public final static String LOSTMEDIA_C          = "vrts.nbu.admin.reports.ReportLostMedia";

    public final static String PICK_LIB             = LocalizedConstants.LB_PickLibrary;
    public final static String PICK_VAULT           = LocalizedConstants.LB_PickListVault;
    public final static String DIST_VAULT           = LocalizedConstants.LB_DistListVault;
    public final static String DIST_LIB             = LocalizedConstants.LB_DistListRobot;
    public final static String EJECT_DETAIL         = LocalizedConstants.LB_DetailDistListVault;
    public final static String EJECT_SUM            = LocalizedConstants.LB_SummaryDistListVault;
    public final static String INV                  = LocalizedConstants.LB_VaultInventory;
    public final static String FULL_INV             = LocalizedConstants.LB_OffsiteInventory;
    public final static String COMPLETE_INV         = LocalizedConstants.LB_AllMediaInventory;
    /**
     * NON_VAULTED_IMAGES reads the same LocalizedConstants field as EXCEPTION_S, so both show the
     * same text.
     */
    public final static String NON_VAULTED_IMAGES   = LocalizedConstants.LB_NonVaultedImages;

    public final static int PRINTER_PAGE_WIDTH = 512;   

    // Page number constants
    public final static int SORT_COLUMN    = 92;
    public final static int COLUMN_LAYOUT  = 91;
	   
    /**
     * These report type codes are not sequential, so match them by exact value rather than as a
     * range or an array index.
     */
    public final static int TOKEN_MEDIA_LIST    = 26;	/* Report type 'Media Lists' */
    public final static int TOKEN_MEDIA_WRITTEN = 6;	/* Report type 'Media Written' */
    public final static int TOKEN_CLIENT_BACKUP = 43;	/* Report type 'Client Backups' */

    //
    // Platform type constants
    //    
    public final static int PT_STANDARD_N       =  0;
    public final static int PT_APOLLO_N         =  3;
    public final static int PT_ORACLE_N         =  4;
    public final static int PT_INFORMIX_N       =  6;
    public final static int PT_SYBASE_N         =  7;
    public final static int PT_NETWARE_N        = 10;
    public final static int PT_DATATOOLS_N      = 11;
    public final static int PT_AUSPEX_N         = 12;
    public final static int PT_WINDOWSNT_N      = 13;
    public final static int PT_OS2_N            = 14;
    public final static int PT_MSSQL_N          = 15;
    public final static int PT_MSEXCHANGE_N     = 16;    
    public final static int PT_SAP_N            = 17;
    public final static int PT_DB2_N            = 18;
    public final static int PT_NDMP_N           = 19;
    public final static int PT_FLASKBACKUP_N    = 20;    
    public final static int PT_SPLITMIRROR_N    = 21;
    public final static int PT_AFS_N            = 22;
    
    //
    // Schedule type definitions
    //    
    public final static int ST_FULL_N         = 0;
    public final static int ST_DIFFINCR_N     = 1;
    public final static int ST_USERBACKUP_N   = 2;
    public final static int ST_USERARCHIVE_N  = 3;
    public final static int ST_CUMINCR_N      = 4;
    
    //
    // Media status definitions (bitmasks)
    //   
    public final static int FROZE          = 0x0001;
    public final static int SUSPENDED      = 0x0002;
    public final static int MEDIA_FULL     = 0x0008;
    public final static int MULT_RETLEV    = 0x0040;
    public final static int IMPORTED       = 0x0080;
    public final static int MPX_MEDIA      = 0x0200;

}
