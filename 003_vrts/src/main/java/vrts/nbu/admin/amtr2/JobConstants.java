/*
 * Holds the shared numbering for the job monitor: job states, job types, subtypes and result icon
 * keys, the field codes that identify values in job data, and the fixed table column positions.
 * columnToFieldCode converts a column position into the field code it shows, and
 * DEFAULT_HIDDEN_JOB_COLUMNS marks which of those columns start hidden; both are indexed by the
 * COL_ values and have MAX_COLUMNS entries. JOB_STATE_STRING turns a state value into localized
 * text. JOB_DAEMON_CODE_MAPPING lists unlocalized labels under a separate numbering of its own.
 * The localized arrays are built when the interface is first initialized.
 */
package vrts.nbu.admin.amtr2;

public interface JobConstants {

    /**
     * Equals the number of STATE_ values 0 to 5 and the length of JOB_STATE_STRING.
     */
    public static final int JOB_STATE_COUNT   = 6;
    public static final int STATE_MINIMUM_VALID = 0;
    public static final int STATE_QUEUED      = 0; // make sure to update
    public static final int STATE_ACTIVE      = 1; // MIN_VALID when you
    public static final int STATE_REQUEUED    = 2; // add new job states
    public static final int STATE_DONE        = 3;
    /**
     * Suspended and incomplete take 4 and 5, after done, so the states stay contiguous from 0.
     */
    public static final int STATE_SUSPENDED   = 4;
    public static final int STATE_INCOMPLETE  = 5;

    /**
     * Icon keys are numbered separately from states: STATE_ACTIVE is 1 but ICON_KEY_JOB_ACTIVE is
     * 2, and STATE_REQUEUED is 2 but ICON_KEY_JOB_REQUEUED is 1. A state value cannot be used as
     * an icon key directly. Suspended and incomplete take 6 and 7, after the six result keys 0 to
     * 5.
     */
    public static final int ICON_KEY_JOB_SUSPENDED = 6;
    public static final int ICON_KEY_JOB_INCOMPLETE= 7;
    public static final int  ICON_KEY_JOB_QUEUED        = 0;
    public static final int  ICON_KEY_JOB_REQUEUED      = 1;
    public static final int  ICON_KEY_JOB_ACTIVE        = 2;
    public static final int   ICON_KEY_JOB_SUCCESS      = 3;
    public static final int  ICON_KEY_JOB_PARTIAL_SUCCESS = 4;
    public static final int ICON_KEY_JOB_FAILED        = 5;
    /**
     * Lies outside 0 to 5, so it must be checked before indexing JOB_STATE_STRING, or an
     * ArrayIndexOutOfBoundsException follows.
     */
    public static final int STATE_UNKNOWN = Integer.MIN_VALUE;

    /**
     * Indexed by the state value; for example, STATE_DONE (3) selects the localized text for
     * "job_state_done". Adding a state needs a new entry at the matching index and a larger
     * JOB_STATE_COUNT.
     */
    public static final String JOB_STATE_STRING[] =
	{
        StringLocalizer.localizeJobStateText("job_state_queued"),    /*  job state = 0    */
        StringLocalizer.localizeJobStateText("job_state_active"),    /*  job state = 1    */
        StringLocalizer.localizeJobStateText("job_state_requeued"),  /*  job state = 2    */
        StringLocalizer.localizeJobStateText("job_state_done"),      /*  job state = 3    */
        StringLocalizer.localizeJobStateText("job_state_suspended"), /*  job state = 4    */
        StringLocalizer.localizeJobStateText("job_state_incomplete") /*  job state = 5    */
	};

    /**
     * Equals the number of TYPE_ values, which run without gaps from 0 to 7.
     */
    public static final int JOB_TYPE_COUNT = 8;
    public static final int TYPE_BACKUP = 0;
    public static final int TYPE_ARCHIVE = 1;
    public static final int TYPE_RESTORE = 2;
    public static final int TYPE_VERIFY = 3;
    public static final int TYPE_DUPLICATE = 4;
    public static final int TYPE_IMPORT = 5;
    public static final int TYPE_DB_BACKUP = 6;
    public static final int TYPE_VAULT = 7;

    /**
     * Subtype values run from 0 to 2.
     */
    public static final int SUBTYPE_IMMEDIATE = 0;
    public static final int SUBTYPE_SCHEDULED = 1;
    public static final int SUBTYPE_USER_DIRECTED = 2;


    /**
     * Equals the number of COL_ positions 0 to 28 and the lengths of columnToFieldCode and
     * DEFAULT_HIDDEN_JOB_COLUMNS; all three must change together.
     */
    public static final int MAX_COLUMNS = 29;

    // Field codes of the job data
    public static final int FC_JOB_ID                     = 0;
    /**
     * Field codes run without gaps from FC_JOB_ID (0) to FC_JOB_BACKUP_TYPE (54). Codes 0 to 16
     * have the same number as the column that shows them; above that the two numberings part.
     */
    public static final int FC_JOB_TYPE                   = 1;
    public static final int FC_JOB_STATE                  = 2;
    public static final int FC_JOB_STATUS                 = 3;
    public static final int FC_JOB_CLASS                  = 4;
    public static final int FC_JOB_SCHEDULE               = 5;
    public static final int FC_JOB_CLIENT                 = 6;
    public static final int FC_JOB_SERVER                 = 7;
    public static final int FC_JOB_STARTED                = 8;
    public static final int FC_JOB_ELAPSED                = 9;
    public static final int FC_JOB_ENDED                  = 10;
    public static final int FC_JOB_STORAGE_UNIT           = 11;
    public static final int FC_JOB_TRY                    = 12;
    public static final int FC_JOB_OPERATION              = 13;
    public static final int FC_JOB_KBYTES                 = 14;
    public static final int FC_JOB_FILES                  = 15;
    public static final int FC_JOB_PATHNAME               = 16;
    public static final int FC_JOB_PERCENT_COMPLETED      = 17;
    public static final int FC_JOB_PID                    = 18;
    public static final int FC_JOB_OWNER                  = 19;
    public static final int FC_JOB_SUBTYPE                = 20;
    public static final int FC_JOB_CLASS_TYPE             = 21;
    public static final int FC_JOB_SCHEDULE_TYPE          = 22;
    public static final int FC_JOB_PRIORITY               = 23;
    public static final int FC_JOB_GROUP                  = 24;
    /**
     * The column position for this field is 28, not 25, so the code must be looked up through
     * columnToFieldCode.
     */
    public static final int FC_JOB_MASTER_SERVER          = 25;
    public static final int FC_JOB_RETENTION_UNITS        = 26;
    public static final int FC_JOB_RETENTION_PERIOD       = 27;
    public static final int FC_JOB_COMPRESSION            = 28;
    public static final int FC_JOB_KBYTES_LAST_WRITTEN    = 29;
    public static final int FC_JOB_FILES_LAST_WRITTEN     = 30;
    public static final int FC_JOB_FILE_ENTRIES           = 31;
    public static final int FC_JOB_FILE_ENTRY             = 32;
    /**
     * The FC_JOB_TRY_ codes from 33 to 44 form one group; only FC_JOB_TRY_STARTED and
     * FC_JOB_TRY_ELAPSED have their own columns.
     */
    public static final int FC_JOB_TRY_ENTRIES            = 33;
    public static final int FC_JOB_TRY_PID                = 34;
    public static final int FC_JOB_TRY_STORAGE_UNIT       = 35;
    public static final int FC_JOB_TRY_SERVER             = 36;
    public static final int FC_JOB_TRY_STARTED            = 37;
    public static final int FC_JOB_TRY_ELAPSED            = 38;
    public static final int FC_JOB_TRY_ENDED              = 39;
    public static final int FC_JOB_TRY_STATUS             = 40;
    public static final int FC_JOB_TRY_STATUS_DESCRIPTION = 41;
    public static final int FC_JOB_TRY_STATUS_ENTRIES     = 42;
    public static final int FC_JOB_TRY_KBYTES_WRITTEN     = 43;
    public static final int FC_JOB_TRY_FILES_WRITTEN      = 44;
    /**
     * Codes 45 to 54 come after the TRY_ group, and several of them are shown in columns 17 to 25.
     */
    public static final int FC_JOB_TAPECOPYNUM		  = 45;
    public static final int FC_JOB_PARENTJOB		  = 46;
    public static final int FC_JOB_KBPERSEC               = 47;
    public static final int FC_JOB_VAULTDEVICE            = 48;
    public static final int FC_JOB_VAULTNAME              = 49;
    public static final int FC_JOB_VAULTPROFILE           = 50;
    public static final int FC_JOB_VAULTSESSID            = 51;
    public static final int FC_JOB_VAULTEJECTCNT          = 52;
    public static final int FC_JOB_SUSPENDABLE            = 53;
    /**
     * The highest field code defined here.
     */
    public static final int FC_JOB_BACKUP_TYPE            = 54;

    //other fields that are not needed to satisfy the list of default columns need to be listed..
    //id should be incremented for every new parameter being added
    public static final int  MAX_FIELD_ID = 57;

    // The column positions of each job column
    public static final int  COL_JOB_ID     = 0;
    /**
     * Column positions are indices into the table's columns and into columnToFieldCode and
     * DEFAULT_HIDDEN_JOB_COLUMNS.
     */
    public static final int  COL_JOB_TYPE = 1;
    public static final int  COL_JOB_STATE = 2;
    public static final int  COL_JOB_STATUS = 3;
    public static final int  COL_JOB_CLASS = 4;
    public static final int  COL_JOB_SCHEDULE = 5;
    public static final int  COL_JOB_CLIENT = 6;
    public static final int  COL_JOB_SERVER = 7;
    public static final int  COL_JOB_STARTED = 8;
    public static final int  COL_JOB_ELAPSED = 9;
    public static final int  COL_JOB_ENDED = 10;
    public static final int  COL_JOB_STORAGE_UNIT = 11;
    public static final int  COL_JOB_TRY = 12;
    public static final int  COL_JOB_OPERATION = 13;
    public static final int  COL_JOB_KBYTES =  14;
    public static final int  COL_JOB_FILES =  15;
    public static final int  COL_JOB_PATHNAME = 16;
    /**
     * From here on the column and the field code differ. Column 17 maps to FC_JOB_VAULTDEVICE
     * (48), and column 20 maps to FC_JOB_PERCENT_COMPLETED (17). A column number must go through
     * columnToFieldCode and never be used as a field code.
     */
    public static final int  COL_VAULTDEVICE = 17;
    public static final int  COL_VAULTNAME = 18;
    public static final int  COL_VAULTPROFILE = 19;
    /**
     * By default columns 0 to 19 are shown and columns 20 to 28 are hidden, following
     * DEFAULT_HIDDEN_JOB_COLUMNS.
     */
    public static final int  COL_JOB_PERCENT_COMPLETED = 20;
    public static final int  COL_JOB_PID = 21;
    public static final int  COL_JOB_OWNER = 22;
    public static final int  COL_JOB_TAPECOPYNUM = 23;
    public static final int  COL_JOB_PARENTJOB = 24;
    public static final int  COL_JOB_KBPERSEC = 25;
    /**
     * Column 26 maps to FC_JOB_TRY_STARTED (37), and column 27 maps to FC_JOB_TRY_ELAPSED (38).
     */
    public static final int  COL_JOB_TRY_STARTED = 26;
    public static final int  COL_JOB_TRY_ELAPSED = 27;
    /**
     * The last column, MAX_COLUMNS - 1; it maps to FC_JOB_MASTER_SERVER (25) and is hidden by
     * default.
     */
    public static final int  COL_MASTER_SERVER = 28;


  //**************************************************************************
  // Static (class) fields
  //*****

  ////The following array maps column number (fixed) to a field code (variable).
  public static final int[] columnToFieldCode =
  {
	FC_JOB_ID,
	FC_JOB_TYPE,
	FC_JOB_STATE,
	FC_JOB_STATUS,
	FC_JOB_CLASS,
	FC_JOB_SCHEDULE,
	FC_JOB_CLIENT,
	FC_JOB_SERVER,
	FC_JOB_STARTED,
	FC_JOB_ELAPSED,
	FC_JOB_ENDED,
	FC_JOB_STORAGE_UNIT,
	FC_JOB_TRY,
	FC_JOB_OPERATION,
	FC_JOB_KBYTES,
	FC_JOB_FILES,
	FC_JOB_PATHNAME,
	FC_JOB_VAULTDEVICE,
	FC_JOB_VAULTNAME,
	FC_JOB_VAULTPROFILE,
	FC_JOB_PERCENT_COMPLETED,
	FC_JOB_PID,
	FC_JOB_OWNER,
	FC_JOB_TAPECOPYNUM,
	FC_JOB_PARENTJOB,
	FC_JOB_KBPERSEC,
	FC_JOB_TRY_STARTED,
	FC_JOB_TRY_ELAPSED,
	FC_JOB_MASTER_SERVER
  };


  /**
  * which columns are hidden by default
  */
  public static final boolean[] DEFAULT_HIDDEN_JOB_COLUMNS =
  {
	false,                          //col_job_id
	false,                          //col_job_type
	false,                          //col_job_state
	false,                          //col_job_status
	false,                          //col_job_class
	false,                          //col_job_schedule
	false,                          //col_job_client
	false,                          //col_job_server
	false,                          //col_job_started
	false,                          //col_job_elapsed
	false,                          //col_job_ended
	false,                          //col_job_storage_unit
	false,                          //col_job_try
	false,                          //col_job_operation
	false,                          //col_job_kbytes
	false,                          //col_job_files
	false,                          //col_job_pathname
	false,                          //col_vaultdevice
	false,                          //col_vaultname
	false,                          //col_vaultprofile
	true,                           //col_job_percent_completed
	true,                           //col_job_pid
	true,                           //col_job_owner
	true,                           //col_job_tapecopynum
	true,                           //col_job_parentjob
	true,                           //col_job_kbpersec
	true,				//col_job_try_started
	true,			  	//col_job_try_elapsed
	true                            //col_master_server
  };

  /**
   * Holds 58 unlocalized labels at indices 0 to 57, as the trailing comments number them. This
   * numbering is separate from the FC_ codes: index 7 is "Job type" while FC_JOB_TYPE is 1. The
   * entries labelled "Undefined" at 12, 24, 25, 27 and 39 to 41 keep each later label at its
   * index, so removing one would shift every label after it.
   */
  public static final String JOB_DAEMON_CODE_MAPPING[] =
  {
    new String ("Job ID"),                          /*    0 */
    new String ("Version"),                         /*    1 */
    new String ("Active PID"),                      /*    2 */
    new String ("Main PID"),                        /*    3 */
    new String ("Request PID"),                     /*    4 */
    new String ("Parent job ID"),                   /*    5 */
    new String ("Product"),                         /*    6 */
    new String ("Job type"),                        /*    7 */
    new String ("Backup type"),                     /*    8 */
    new String ("Status"),                          /*    9 */
    new String ("Policy"),                          /*   10 */
    new String ("Policy type"),                     /*   11 */
    new String ("Undefined"),                       /*   12 */
    new String ("Schedule"),                        /*   13 */
    new String ("Schedule type"),                   /*   14 */
    new String ("Client"),                          /*   15 */
    new String ("Priority"),                        /*   16 */
    new String ("Owner"),                           /*   17 */
    new String ("Group"),                           /*   18 */
    new String ("Retention"),                       /*   19 */
    new String ("Compression"),                     /*   20 */
    new String ("Last backup"),                     /*   21 */
    new String ("Job state"),                       /*   22 */
    new String ("Operation"),                       /*   23 */
    new String ("Undefined"),                       /*   24 */
    new String ("Undefined"),                       /*   25 */
    new String ("Stream number"),                   /*   26 */
    new String ("Undefined"),                       /*   27 */
    new String ("Storage Unit"),                    /*   28 */
    new String ("Source media server"),             /*   29 */
    new String ("Source media ID"),                 /*   30 */
    new String ("Destination storage unit"),        /*   31 */
    new String ("Destination media server"),        /*   32 */
    new String ("Destination media ID"),            /*   33 */
    new String ("Job started"),                     /*   34 */
    new String ("Job ended"),                       /*   35 */
    new String ("Attempt"),                         /*   36 */
    new String ("Kilobytes"),                       /*   37 */
    new String ("Files"),                           /*   38 */
    new String ("Undefined"),                       /*   39 */
    new String ("Undefined"),                       /*   40 */
    new String ("Undefined"),                       /*   41 */
    new String ("Last backup info"),                /*   42 */
    new String ("Kilobytes per second"),            /*   43 */
    new String ("Path name"),            		/*   44 */
    new String ("Percent complete"),			/*   45 */
    new String ("Kilobytes written"),			/*   46 */
    new String ("Files written"),			/*   47 */
    new String ("Job version"),                     /*   48 */
    new String ("Bit field"),                       /*   49 */
    new String ("Vault tape copy number"),          /*   50 */
    new String ("Vault robot name"),                /*   51 */
    new String ("Vault name"),                      /*   52 */
    new String ("Vault profile"),                   /*   53 */
    new String ("Vault session ID"),                /*   54 */
    new String ("Vault tapes to eject"),            /*   55 */
    new String ("Active start"),                    /*   56 */
    new String ("Suspendable")                      /*   57 */
  };

}
