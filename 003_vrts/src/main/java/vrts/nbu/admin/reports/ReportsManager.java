/*
 * Builds command lines for server-side report tools, runs them on the master server, and returns
 * the output lines to the caller. A caller sets the report type and its parameters through the
 * setters (dates, client, server, media, job, pool and the m_PID, m_SID, m_RID, m_SD, m_ED
 * values), then calls RunReport. RunReport either asks a ReportsTranslator from the table filled
 * in the constructor for the command, or builds a remote bprsh command by hand for types above
 * TSW, and runs it over a cloned ServerRequest kept in m_ServerReq until StopReport. Dates default
 * to the last 24 hours; the end date sent to the server is pushed a year ahead while
 * m_PrintEndDate keeps the end shown to the user. runUtilityCommand runs a retention-level listing
 * on its own connection, and getHashTabelWithRetLevels parses that output into RetentionCell
 * entries.
 */
package vrts.nbu.admin.reports;

import java.awt.Frame;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.JOptionPane;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.HostGenderInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * Implements the two constant interfaces so that their labels, button names and report-selector
 * strings such as PICK_LIB and INV can be used unqualified.
 */
public class ReportsManager implements vrts.nbu.admin.reports.LocalizedConstants, vrts.nbu.admin.reports.ReportsConstants
{
    /** The UIArgumentSupplier (Argument Provider) */
    UIArgumentSupplier m_ArgSup;

    /** A socket I/F to the master server */
    ServerRequest m_ServerReq = null;

    /** The command passed to the server */
    String m_Command;

    /** The id of the current request to the server */
    int m_ReportType;

    /** The start and end times for the report */
    Date m_StartDate;
    /**
     * The end sent to the server, one year past the end the user chose, so that records up to the
     * chosen end fall inside the range.
     */
    Date m_EndDate;
        /**
         * The end the user chose; getTimeString and getTimeFrameText show this value instead of
         * m_EndDate.
         */
        Date m_PrintEndDate;

    /** Report parameters */
    String m_Client;
    String m_Server;
    String m_MediaID;
    String m_JobID;
    /**
     * The next five are read only by the hand-built branches of RunReport: m_SID gives the -dup_id
     * token, m_RID picks the -command value, m_PID fills -profile, and m_SD and m_ED become
     * ':'-prefixed suffixes.
     */
    String m_SD;
    String m_ED;
    String m_RID;
    String m_PID;
    String m_SID;
    String m_VolumePool;
    boolean m_Verbose;
    /**
     * Starts at -1; setStatusCode changes it, and RunReport passes it to the TSW translator.
     */
    int m_StatusCode;
    boolean wasInteruptedLIP;
    /**
     * Only the Boolean constants are ever assigned here, so RunReport can compare it by identity
     * with Boolean.TRUE.
     */
    Boolean m_ReportActive;
    boolean outOfMemory;
    /**
     * A flag for the status code -- identifies which type of report to
     * generate.
     */
    static int BACKUP_STATUS = 0, CLIENT_BACKUPS = 1;
    static int PROBLEMS = 2;
    static int ALL_LOG_ENTRIES = 3;
    static int MEDIA_LISTS = 4, MEDIA_CONTENTS = 5;
    static int IMAGES_ON_MEDIA = 6;
    static int MEDIA_LOGS = 7, MEDIA_SUMMARY = 8, MEDIA_WRITTEN = 9, TSW = 10;
        static int NUM_REPORTS = 17;

    /** Error codes **/
    public static final int CANNOT_CONNECT_ERR = 25;
    public static final int INVALID_SERVER_ERR = 37;
    public static final int NOT_ALLOWED_ACCESS_ERR = 46;
    public static final int HOST_UNREACHABLE_ERR = 47;
    public static final int NO_REPORT = 227;

    protected static String DIALOG_TITLE = DG_APPLICATION_TITLE;

    /** binpath for vault commands **/
    String binPathForVaultReports = null;

    /**
     * The commandId that runUtilityCommand accepts for the retention-level listing.
     */
    static final int BPRETLEVEL = 1;


	
    /**
     * Translators for each kind of report status code. A translator contains the
     * command and flags necessary to generate the given request and return the
     * report. The handler for the response must know the structure of the
     * translator's command.
     */
    ReportsTranslator m_ReportTypeSpecs[];

    /**
     * DEBUG prints only when this is above 8.
     */
    int m_DebugLevel = 0;

    String m_errMessage = null;
        /**
         * Standard Java Nb initialize values.
         */
         String m_JNBServer;
         int m_JNBPort;
         String m_JNBUser;
         String m_JNBPassword;
         int m_JNBOptions;
         boolean m_JNBPC;
         
    /**
     * A single shared array returned when the server has no report or sends no lines. Every such
     * return hands out the same instance, so callers must not change it.
     */
    String [] err = new String [] { ERROR_No_Report_Available};


    /**
     * Takes the port, user, password, PC flag and admin command path from the supplier's
     * ServerRequest, with options fixed at 0. RunReport and the vault paths need m_ArgSup, and
     * only this constructor sets it.
     */
    public ReportsManager(UIArgumentSupplier arg)
        {
            this(arg.getServerRequest(), arg.getServerName(),arg.getServerRequest().getMSPort(),arg.getServerRequest().getUser(),arg.getServerRequest().getPassword(),0,arg.getServerRequest().getPC(), arg.getServerRequest().getNBAdmincmdPath());
            m_ArgSup = arg;
        }



    /**
     * Create a reports manager for the server <serverName>, running on port <port>.
     */
    public ReportsManager(ServerRequest serverReq, String serverName, int port, String user,String password,int options, boolean PC, String adminPath)
    {
        m_ReportType = -1;
        setDefaultTime();
        m_StatusCode = -1;
        m_Client = null;
        m_Server = null;
        m_MediaID = null;
        m_JobID = null;
        m_RID = null;
        m_SID = null;
        m_PID = null;
        m_SD = null;
        m_ED = null;
        m_VolumePool = null;
        m_Verbose = false;
        m_JNBServer = serverName;
        m_JNBPort = port;
        m_JNBUser = user;
        m_JNBPassword = password;
        m_JNBOptions = options;
        m_JNBPC =PC;
        wasInteruptedLIP = false;
        m_ReportActive = Boolean.FALSE;
        outOfMemory = false;        
        // Initialize the table of translators, one for each type of report.
        m_ReportTypeSpecs = new ReportsTranslator[NUM_REPORTS];


        // Each entry pairs a quoted tool path and its fixed options with the flag strings the
        // translator may add. A null marks a slot with no flag for that report. The response is
        // returned to the caller as raw lines, so callers depend on the output of the command
        // chosen here.
        m_ReportTypeSpecs[BACKUP_STATUS] =
            new ReportsTranslator(new String("\""+adminPath+"bperror\"  -l -backstat -s info"), "-d", "-e", "-client", "-server", null, null, null, "-jobid", "-M");

        m_ReportTypeSpecs[CLIENT_BACKUPS] =
            new ReportsTranslator(new String("\""+adminPath+"bpimagelist\" -l -g"), "-d", "-e", "-client", null, null, null, null, null, "-M");

        m_ReportTypeSpecs[PROBLEMS] =
            new ReportsTranslator(new String("\""+adminPath+"bperror\" -l -problems"), "-d", "-e", "-client", "-server", null, null, null, "-jobid", "-M");

        m_ReportTypeSpecs[ALL_LOG_ENTRIES]=
            new ReportsTranslator(new String("\""+adminPath+"bperror\" -all -l"), "-d", "-e", "-client", "-server", null, null, null, "-jobid", "-M");

        m_ReportTypeSpecs[MEDIA_LISTS]=
            new ReportsTranslator(new String("\""+adminPath+"bpmedialist\" -ls -q -mlist"), null, null, null, "-h", "-ev", null, null, null, "-M");

        m_ReportTypeSpecs[MEDIA_CONTENTS]=
            new ReportsTranslator(new String("\""+adminPath+"bpmedialist\" -q -U -mcontents"), null, null, null, "-h", "-ev", null, null, null, "-M");
            
        m_ReportTypeSpecs[IMAGES_ON_MEDIA]=
            new ReportsTranslator(new String("\""+adminPath+"bpimmedia\" -l"), null, null, "-client", null, "-mediaid", null, null, null, "-M");

        m_ReportTypeSpecs[MEDIA_LOGS] =
            new ReportsTranslator(new String("\""+adminPath+"bperror\" -l -media"),"-d", "-e", null, "-server",null,null,null,null,"-M");

        m_ReportTypeSpecs[MEDIA_SUMMARY] =
            new ReportsTranslator(new String("\""+adminPath+"bpmedialist\" -q -summary"), null, null, null, "-h", null, "-p","-v",null, "-M");

        m_ReportTypeSpecs[MEDIA_WRITTEN] =
            new ReportsTranslator(new String("\""+adminPath+"bpimagelist\" -media -l"), "-d", "-e", null, "-server",null,null,null,null,"-M");

        // Uses the two-argument constructor with only "-S"; RunReport calls
        // Translate(m_StatusCode) for this type.
        m_ReportTypeSpecs[TSW] =
                                new ReportsTranslator(new String("\""+adminPath+"bperror\""), "-S");
    }





    /**
     * Swallows any ServerException from Logon, so the same request object comes back whether or
     * not the logon worked.
     */
    private ServerRequest connect(ServerRequest serverReq) {
        try {
            // Connect to the server
            serverReq.Logon();
        } catch (ServerException sV) {
            //do nothing
        }
        return serverReq;
    }



    /**
     * Run a report, given a selection of records in the log table.
     */
    String[] RunReport() 
	{
	// RunReport returns the server's lines. It returns the shared err array when the server
	// reports NO_REPORT or sends no lines. It returns null when the user cancels, the clone or the
	// command throws, or a nonzero status is shown as an error. The two resets clear what the
	// previous run left behind.
	outOfMemory=false;
        m_errMessage = null;
        // Media contents reports ask the user first. Button index 0 is BT_Ok; any other choice
        // returns null before a command is built or a connection is opened.
        if (m_ReportType == MEDIA_CONTENTS)
            {
                String [] ButtonNames = new String[2];
                ButtonNames[0] = BT_Ok;
                ButtonNames[1] = BT_Cancel;
                
                AttentionDialog att = new AttentionDialog(m_ArgSup.getFrame(),LB_MediaContentsWarningMessage ,ButtonNames, getDialogTitle(m_ReportType));
                att.setVisible(true);
                if(att.getSelectedButtonIndex() == 0)
                    att.dispose();
                else
                    {
                        att.dispose();
                        return null;
                    }
                
            }
	
        m_ReportActive = Boolean.TRUE;
		 // Same as m_ReportType < TSW. Types 0 to 9 get their command from the table, with the
		 // master server name passed last.
		 if(m_ReportType != TSW && m_ReportType < TSW) 
		 {
                 m_Command =	m_ReportTypeSpecs[m_ReportType].Translate(	
				m_StartDate,
				m_EndDate,
				m_Client,
				m_Server,
				m_MediaID,
				m_VolumePool,
				m_Verbose,
				m_JobID, m_ArgSup.getServerName());
          }
        else if (m_ReportType == TSW + 1){
        
	 // Only the first whitespace-separated token of m_SID becomes the -dup_id value; it is "-1"
	 // when m_SID is blank. For example, "  12 34" gives "12". m_SID and m_RID must be set,
	 // because StringTokenizer and equals are called on them.
	 StringTokenizer ST_TEMP = new StringTokenizer(m_SID);
          
        String SID_TEMP = "-1";
        if(ST_TEMP.hasMoreTokens())
        {
          SID_TEMP = ST_TEMP.nextToken();
        }
        
        // Each matching m_RID overwrites m_Command. When m_RID matches none of these constants,
        // m_Command keeps the value from the previous run.
        if(m_RID.equals(PICK_LIB))
        {
        
          // The remote tool path is wrapped in escaped quotes inside an outer quoted string, so
          // the whole vltcore command line reaches bprsh as one argument. With bin path "/b/",
          // m_PID "P" and dup id "7", tem is ` "\"/b/vltcore\" -profile P -dup_id 7 -function
          // report -command picking_library_ff`, and the concat closes the outer quote.
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                   +" -function report -command picking_library_ff";
          String vstart =   tem.concat("\"");
          // Prefixes the quoted bprsh path from the admin command directory and the master server
          // name, which is the host the vault command runs on.
          m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
        }
        if(m_RID.equals(DIST_VAULT))
        {        
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                 +" -function report -command dist_vault_ff";
          String vstart =   tem.concat("\"");
          m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
        }
        
        if(m_RID.equals(EJECT_DETAIL))
        {        
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                 +" -function report -command eject_detail_ff";
          String vstart =   tem.concat("\"");
          m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
        }
        
        if(m_RID.equals(EJECT_SUM))
        {        
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                 +" -function report -command eject_detail_sum_ff";
           String vstart =   tem.concat("\"");
           m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
        }

      }
        else if (m_ReportType == TSW + 2)
        {
        // Same layout as TSW+1; here m_RID chooses between the DIST_LIB and PICK_VAULT commands.
        StringTokenizer ST_TEMP = new StringTokenizer(m_SID);
          
        String SID_TEMP = "-1";
        if(ST_TEMP.hasMoreTokens())
        {
          SID_TEMP = ST_TEMP.nextToken();
        
        }
       if(m_RID.equals(DIST_LIB))
        {
  
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                  +" -function report -command dist_library_ff";
          String vstart =   tem.concat("\"");
          m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
          
        }
        if(m_RID.equals(PICK_VAULT))
        {
        
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                  +" -function report -command picking_vault_ff";
          String vstart =   tem.concat("\"");
          m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
        }
                      
        }
        else if (m_ReportType == TSW + 4)
        {
        // For this type the dup id defaults to "0" instead of "-1".
        StringTokenizer ST_TEMP = new StringTokenizer(m_SID);
          
        String SID_TEMP = "0";
        if(ST_TEMP.hasMoreTokens())
          SID_TEMP = ST_TEMP.nextToken();

       
        
         String ED_TEMP = "";
         // The date suffix goes after the closing quote, outside the remote command string. With
         // both set, m_SD "a" and m_ED "b" give ":a:b"; with only one set, it gives ":a" or ":b";
         // with neither, it is empty.
         if(m_SD != null && m_ED != null )
         {
                ED_TEMP = ":" + m_SD + ":" + m_ED;
         }
        if(m_SD == null && m_ED != null )
         {
                ED_TEMP = ":" + m_ED ;
         }
        if(m_ED == null && m_SD != null )
         {
                ED_TEMP = ":" + m_SD; 
                }
                
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                  +" -function report -command recovery_ff";
          String vstart =   tem.concat("\"");
          
        m_Command =  "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart + ED_TEMP ;     
            
        }
      else if (m_ReportType == TSW + 3)
      {
	 // Same default of "0" as TSW+4. m_RID chooses between the INV, FULL_INV and COMPLETE_INV
	 // commands.
	 StringTokenizer ST_TEMP = new StringTokenizer(m_SID);
          
        String SID_TEMP = "0";
        if(ST_TEMP.hasMoreTokens())
          SID_TEMP = ST_TEMP.nextToken();
          
	if(m_RID.equals(INV))
	{
		  
	
	  String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
										  +" -function report -command vault_ff";
	  String vstart =   tem.concat("\"");
      m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
	}
	if(m_RID.equals(FULL_INV))
	{
	  

	  String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
										  +" -function report -command vault_full_ff";
	  String vstart =   tem.concat("\"");
	  m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
	}
	if(m_RID.equals(COMPLETE_INV))
	{

		  String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
								  +" -function report -command inventory_ff";
		  String vstart =   tem.concat("\"");
		  m_Command= "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;
	}


      }
       else if (m_ReportType == TSW + 5)
        {
        // Only m_SD is appended as a ':'-prefixed suffix; m_ED is ignored for this type.
        StringTokenizer ST_TEMP = new StringTokenizer(m_SID);
          
        String SID_TEMP = "-1";
        if(ST_TEMP.hasMoreTokens())
        {
          SID_TEMP = ST_TEMP.nextToken();
        }
                
         String ED_TEMP = "";
         if(m_SD != null )
         {
                ED_TEMP = ":" + m_SD;
         }
              
          String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                  +" -function report -command lostmedia_ff";
          String vstart =   tem.concat("\"");
          
        m_Command =  "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart + ED_TEMP ;     
            
        }
    else if (m_ReportType == TSW + 6)
    {
	   // The only hand-built type that does not test m_RID and adds no date suffix.
	   StringTokenizer ST_TEMP = new StringTokenizer(m_SID);
          
        String SID_TEMP = "-1";
        if(ST_TEMP.hasMoreTokens())
        {
          SID_TEMP = ST_TEMP.nextToken();
        }
        
        String tem = " " + "\"" + "\\\"" + getbinPathForVaultReports() + "vltcore\\\" -profile " + m_PID + " -dup_id " + SID_TEMP
                                                  +" -function report -command non_vaulted";
        
        
        String vstart =   tem.concat("\"");
        
        m_Command =  "\"" + m_ArgSup.getServerRequest().getNBAdmincmdPath() +   "bprsh\" " + m_ArgSup.getServerName() + vstart;  
    }
        else 
		{
                // Reached for TSW, whose translator builds the command from m_StatusCode alone.
                m_Command = m_ReportTypeSpecs[m_ReportType].Translate(m_StatusCode);
		}

        
        // Logs the full command line, including the server name and any parameters.
        Debug.println(4,"Reports: The Command run:"+m_Command);

        // Put us in the busy state.
		/** TSW report: don't change the status */
		 if(m_ReportType != TSW)
        {	
        m_ArgSup.showStatus(LB_Working);
        NBReports.storeStatusMessage(LB_Working,m_ReportType);
        }

        // Open a ServeRequest object
        if (m_ServerReq == null)
        {
             try 
         {
            // On a clone failure the report is marked inactive, the error text and code are
            // formatted with FMT_ErrStat and shown, and null is returned. m_ServerReq stays null,
            // so the next run tries the clone again.
            m_ServerReq = (ServerRequest)(m_ArgSup.getServerRequest().cloneMe());
         }
         catch(ServerException sE)
         {
                Debug.println(4,"Reports: auth.conf failed");
                Object[]data = new Object[2] ;
                data[0] = sE.getErrorMsg();
                data[1] = new Integer(sE.getErrorCode());

                m_ReportActive = Boolean.FALSE;
                m_errMessage = Util.format(vrts.nbu.LocalizedConstants.FMT_ErrStat, data);
                AttentionDialog.showMessageDialog(m_ArgSup.getFrame(), m_errMessage,
                                                  getDialogTitle(m_ReportType), JOptionPane.ERROR_MESSAGE);
                return null;
 }
        }

        // Clears the message again so that only a failure of this run's command can stop it at the
        // next check.
        m_errMessage = null;

        // If the report is still active.
        if (m_ReportActive == Boolean.TRUE)
        {
            // Get the report from the server
            ServerRequestPacket RSP = null;
            try 
            {
                // Blocks until the server finishes, so the dialog and status calls above run
                // before any output is read.
                RSP = m_ServerReq.execCommand(m_Command,true);
            }
            catch (vrts.common.server.ServerException Sv)
            {
                // On failure the error is shown and null returned, but m_ServerReq is kept for the
                // next run.
                Object[]data = new Object[2] ;
                data[0] = Sv.getErrorMsg();
                data[1] = new Integer(Sv.getErrorCode());
                m_errMessage = Util.format(vrts.nbu.LocalizedConstants.FMT_ErrStat, data);

                AttentionDialog.showMessageDialog(m_ArgSup.getFrame(), m_errMessage,
                                                  getDialogTitle(m_ReportType), JOptionPane.ERROR_MESSAGE);
                // do not close connection
                return null;
            }


            if ((RSP == null) || (m_errMessage != null))
            {
                return null;
            }
            // NO_REPORT is tested before the general nonzero check, so it returns the err
            // placeholder without showing an error dialog.
            if (RSP.statusCode == NO_REPORT)
            {
                return err;
            }
            if (RSP.statusCode != 0)
            {
				/** TSW report doesn't report errors **/
				if(m_ReportType == TSW)
				{
					 return null;
				}
                     
                Object[]data = new Object[2] ;
                data[0] = RSP.errorMessage;
                data[1] = new Integer(RSP.statusCode);
                if (m_ServerReq != null)
                {
                    AttentionDialog.showMessageDialog(m_ArgSup.getFrame(),
                                                      Util.format(vrts.nbu.LocalizedConstants.FMT_ErrStat, data),
                                                      getDialogTitle(m_ReportType),
                                                      JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }

					// The lines come back exactly as the server sent them; an empty array is
					// replaced by err.
					if (RSP.dataFromServer.length > 0)
            {
                            /* The server must have returned *something... */
					return RSP.dataFromServer;
            }
            else
            {
                    return err;
            }
        }
        
        return null;
    }

    /**
     * Maps types 0 to 9 to their own titles; TSW and the vault types fall back to DIALOG_TITLE.
     * The case labels are literal numbers, so they must change along with the static ids.
     */
    private String getDialogTitle(int type)
    {
        String title = DIALOG_TITLE;
        switch(type)
        {
            case 0: // BACKUP_STATUS
                return BACKUPSTAT_S;
            case 1: // CLIENT_BACKUPS
                return CLIENTBACKUP_S;
            case 2: // PROBLEMS
                return PROBLEMSBACKUP_S;
            case 3: // ALL_LOG_ENTRIES
                return ALLLOGENTRIES_S;
            case 4: // MEDIA_LISTS
                return MEDIALISTS_S;
            case 5: // MEDIA_CONTENTS
                return MEDIACONTENTS_S;
            case 6: // IMAGES_ON_MEDIA
                return IMAGESONMEDIA_S;
            case 7: // MEDIA_LOGS
                return MEDIALOGS_S;
            case 8: // MEDIA_SUMMARY
                return MEDIASUMMARY_S;
            case 9: // MEDIA_WRITTEN
                return MEDIAWRITTEN_S;

        }
        return title;
    }

    /**
     * Set the report time frame to the default, namely <currentTime> - 24 hours
     * to <currentTime>. The end date sent to the server is one year ahead.
     */
    private void setDefaultTime()
    {
        // With now at 10:00 on day D, start becomes 10:00 on D-1, the printed end 10:00 on D, and
        // the server end 10:00 on D one year later. All three use the default time zone.
        Date now = new Date();
            Calendar start = Calendar.getInstance();
                start.setTime(now);
                start.add(Calendar.DATE, -1);
                Calendar end = Calendar.getInstance();
                end.setTime(now);
                m_StartDate = start.getTime();
                m_PrintEndDate = end.getTime();
                end.add(Calendar.YEAR, 1);
                m_EndDate = end.getTime();

    }
    /**
     * This function is used to initialize the report manager dates.
     */
    public void setDefaultTime(Date endDate,
                               int Hours,
                               int Days,
                               int Months,
                               int Years)
        {
                // Steps back from endDate by each nonzero amount in the order hours, days, months,
                // years. For example, endDate 15 March 12:00 with Hours 2 and Days 1 gives a start
                // of 14 March 10:00. Negative amounts move the start past the end;
                // getTimeFrameText still shows the earlier date first.
                Calendar start = Calendar.getInstance();
                start.setTime(endDate);
                if (Hours != 0)
                     start.add(Calendar.HOUR, 0-Hours);
                if (Days != 0)
                     start.add(Calendar.DATE, 0-Days);
                if (Months != 0)
                     start.add(Calendar.MONTH, 0-Months);
                if (Years != 0)
                     start.add(Calendar.YEAR, 0-Years);

                // m_EndDate briefly holds the real end so it can be copied to m_PrintEndDate; it
                // is then replaced by the value one year ahead for the server.
                m_EndDate = endDate;

                // m_PrintEndDate holds the actual end date for display.
                m_StartDate = start.getTime();
                
                Calendar end = Calendar.getInstance();
                end.setTime(endDate);
                m_PrintEndDate = m_EndDate;

                end.add(Calendar.YEAR,1);
                m_EndDate = end.getTime();
                
        }

    /**
     * To aid the GUI in its operations
     */

    public void StopReport()
    {
        // Stops the current connection and clears it, so the next RunReport clones a new one.
        terminateSR();
    }

    private void terminateSR()
    {
        if (m_ServerReq != null)
             m_ServerReq.StopServerIntf();
        m_ServerReq = null;
    }

    public String getLastCommand()
    {
        return m_Command;
    }

    // Various setter routines for the private data.

    public int getReportType()
    {
        return m_ReportType;
    }

    public void setReportType(int reportType)
    {
        m_ReportType = reportType;
    }

    // Checks for a legal time, returns null on a malformed time string
    private String LegalTime(String time)
    {
        try
        {
            int secs = 0;

            secs = ResourceTranslator.parseTimeToSeconds(time, true);

            return ResourceTranslator.formatTime(secs);
        }
        catch (ClassCastException Sv)
        {
            // illegal time
        }
        catch ( ParseException e )
        {
            // illegal time
        }
        return null;
    }

    // Checks for a legal date, returns null on a malformed date string
    private String LegalDate(String date)
    {
        try
        {

            Date dat = ResourceTranslator.parseDate(date);

            return ResourceTranslator.formatDate(dat.getTime());
        }
        catch (java.text.ParseException e)
        {
            // illegal date
        }
        catch (ClassCastException e)
        {
            // illegal date
        }
        return null;
    }


    public Date getStartDate()
    {
        return m_StartDate;
    }

    public void setStartDate(Date startDate)
    {
        m_StartDate = startDate;
    }

    public Date getEndDate()
    {
        return m_EndDate;
    }

    public void setEndDate(Date endDate)
    {
        // A null end is ignored. Unlike setDefaultTime, this setter does not add a year and does
        // not change m_PrintEndDate.
        if (endDate == null)
            return;
        m_EndDate = endDate;
    }

    public void setPrintEndDate(Date PendDate)
        {
            m_PrintEndDate = PendDate;
        }

    public String getTimeString()
    {
        // Shows dates only, in the default locale, from the start to the printed end rather than
        // the server end.
        return (DateFormat.getDateInstance().format(m_StartDate)+
                LB_Dash+
                 DateFormat.getDateInstance().format(m_PrintEndDate));
    }


    public String getClient()
    {
        return m_Client;
    }

    public void setClient(String client)
    {
        m_Client = client;
    }

    public String getServer()
    {
        return m_Server;
    }

    public void setServer(String server)
    {
        m_Server = server;
    }

    public String getMediaID()
    {
        return m_MediaID;
    }

    public void setMediaID(String mediaID)
    {
        m_MediaID = mediaID;
    }

    public String getJobID()
    {
        return m_JobID;
    }
	
	/**
	 * Vault report parameters
	 */
	public void setPID(String PID)
    {
        m_PID = PID;
    }
	public void setSID(String SID)
    {
		m_SID = SID;
    }
	 public void setRID(String RID)
    {
		m_RID = RID;
    }
	 public void setSD(String SD)
    {
		 m_SD = SD;
    }
	 public void setED(String ED)
    {
		m_ED = ED;
    }
	
    public void setJobID(String jobID)
    {
        m_JobID = jobID;
    }


    public String getVolumePool()
    {
        return m_VolumePool;
    }

    public void setVolumePool(String volumePool)
    {
        m_VolumePool = volumePool;
    }

    public boolean getVerbose()
    {
        return m_Verbose;
    }

    public void setVerbose(boolean verbose)
    {
        m_Verbose = verbose;
    }


    public void setStatusCode(Integer statusCode)
    {
        // Unboxes the value, so a null argument throws NullPointerException.
        m_StatusCode = statusCode.intValue();
    }

    public int getStatusCode()
    {
        return m_StatusCode;
    }

    void DEBUG(String message)
    {
        if (m_DebugLevel > 8)
            Debug.println(4,"Reports: " + message);
    }



    public ReportsTranslator[] getReportTypeSpecs()
    {
        return m_ReportTypeSpecs;
    }


    private void showAttentionDialog(String message)
    {
        // Uses no parent frame and the generic title, and sizes the dialog before showing it.
        AttentionDialog att = new AttentionDialog((Frame)null,
						  message,
						  DIALOG_TITLE);
        AttentionDialog.resizeDialog(att);
        att.setVisible(true);
    }




        public String getTimeFrameText()
        {
            String dfmt1;
                String dfmt2;
                StringBuffer f = new StringBuffer();


                dfmt1 = ResourceTranslator.formatDateTime(m_StartDate, TimeZone.getDefault());
                dfmt2 = ResourceTranslator.formatDateTime(m_PrintEndDate, TimeZone.getDefault());


                // Always puts the earlier date first; equal dates show a single value. For
                // example, start 5 May and end 1 May give "1 May - 5 May".
                if (m_StartDate.getTime() < m_PrintEndDate.getTime())
                     f.append(dfmt1).append(' ').append(LB_Dash).append(' ').append(dfmt2);
        else if (m_StartDate.getTime() > m_PrintEndDate.getTime())
                         f.append(dfmt2).append(' ').append(LB_Dash).append(' ').append(dfmt1);
            else
                f.append(dfmt1);

                return new String(f);
        }


    /**
     * Utility command processor
     */
     public String[] runUtilityCommand(int commandId)
         {
		// Works apart from RunReport: the local m_errMessage and m_ReportActive hide the fields of
		// the same name, so this method never changes report state. Every failure returns null.
		ServerRequestPacket RSP = null;
		ServerRequest serverReq=null;
		String command = null;
		String m_errMessage = null;
		String [] reportData = null;
		Boolean m_ReportActive = Boolean.TRUE;

		String serverName = m_ArgSup.getServerName();



        // Open a ServeRequest object
        if (serverReq == null)
        {
             try 
         {
            // Each call clones its own connection and never touches m_ServerReq.
            serverReq = (ServerRequest)(m_ArgSup.getServerRequest().cloneMe());
         }
         catch(ServerException sE)
         {
                Debug.println(4,"Reports: auth.conf failed");
		
				return reportData;
 }
        }
	if (commandId == BPRETLEVEL)
		{
			StringBuffer buff = new StringBuffer(200);
			buff.append(serverReq.getNBAdmincmdPath());
			buff.append("bpretlevel");

			// Only the tool path goes through getShellSafeString, quoted for the server's
			// platform; the options list all retention levels for the named master server.
			command = new String(Util.getShellSafeString(buff.toString(), serverReq.getPC()) + " -l -M " + serverName+" -j");

		}


		Debug.println(4,"Reports: The Command run:"+command);
			// If the report is still active.
        if (m_ReportActive == Boolean.TRUE)
        {
			try
			{
				RSP = serverReq.execCommand(command,true);
			}
			catch (vrts.common.server.ServerException Sv)
			{
			   Debug.println(4,"Exception in execCommand");
			   m_errMessage = new String(Sv.getErrorMsg());
			}
			finally
			{
				// Stops the cloned connection whether the command succeeded or threw.
				serverReq.StopServerIntf();
			}

			

			if ((RSP == null) || (m_errMessage != null))
			{
			    return reportData;
			}
			// Any nonzero status gives null, NO_REPORT included, so a caller cannot tell "no data"
			// from a failure.
			if ((RSP.statusCode != 0) && (RSP.statusCode != NO_REPORT))
			{
				return reportData;
				
			}
			if (RSP.statusCode == NO_REPORT)
			{
				return reportData;
			}
			if (RSP.dataFromServer.length > 0)
			{
	        /* The server must have returned *something... */
				Debug.println(16, "ServerPacket is sent with retention levels");
				return RSP.dataFromServer;
			}
			else
			    return reportData;
        }
        
        return null;
	}

	
        /**
         * Run a "bpretlevel" command to get a hash table with retention levels.
         * Each value is a retention cell, which contains the string for the
         * retention period and the retention level.
         */
        public Hashtable getHashTabelWithRetLevels()
        {
            // Each output line is split on whitespace into key, level, period and period type; the
            // first line for a key wins. For example, "a 2 6 3" stores key "a" with level 2 and
            // the months string for 6. A line with fewer than four tokens throws
            // NoSuchElementException, and a non-numeric token throws NumberFormatException. A null
            // result gives an empty table.
            Hashtable retLevels = new Hashtable();
            
            String [] retLevelStrings = runUtilityCommand(BPRETLEVEL);
            if(retLevelStrings != null){
            for(int i=0; i<retLevelStrings.length; i++)
            {
                String levelStr = retLevelStrings[i];
                
                StringTokenizer st = new StringTokenizer(levelStr);
                String key = st.nextToken();
                int level = Integer.parseInt(st.nextToken());
                if(!retLevels.containsKey(key))
                {
                    int period = Integer.parseInt(st.nextToken());
                    int typeOfPeriod = Integer.parseInt(st.nextToken());
                    
                    retLevels.put(key,new RetentionCell(getRetString(period,typeOfPeriod),level));
                }
                else
                {
                    st.nextToken();
                    st.nextToken();
                }
            }
            }
            else
                Debug.println(4,"String from server for retention is null ");

            
            return retLevels;
        }
        
        public String getRetString(int period, int typeOfPeriod)
        {
            String retval = null;
            
            
            // The period-type codes follow the case comments. -1 gives the infinity label, and any
            // other code returns null.
            switch(typeOfPeriod)
            {
                case 5: // seconds
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_seconds, period).trim();              
                    break;
                case 6: // minutes
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_minutes, period).trim();              
                    break;
                case 7: // hours
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_hours, period).trim();              
                    break;
                case 1: // days
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_days, period).trim();                 
                    break;
                case 2: // weeks
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_weeks, period).trim();                
                    break;
                case 3: // months
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_months, period).trim();           
                    break;
                case 4: // years
                    retval = formatTimeString(vrts.LocalizedConstants.FMT_years, period).trim();            
                    break;
                case -1:
                    // No period.
                    retval = (String)vrts.LocalizedConstants.ST_infinity;
                    break;
            }
            return retval;
        }
        
        


        /**
         * A utility method to do message formatting for time values..
         */
        private String formatTimeString(String fmt, long time)
        {
            // Passes the same Long as both arguments {0} and {1}, so a pattern may use either
            // index.
            Object[] txtArgs = new Object[2];

            txtArgs[0] = new Long(time);
            txtArgs[1] = txtArgs[0];
            MessageFormat retval = new MessageFormat(fmt);
            return (retval.format(txtArgs, new StringBuffer(), (FieldPosition)null)).toString();
        }

	private String getbinPathForVaultReports() 
	{
		// On the first call it asks the server about its host. An exception or a nonzero status
		// returns the request's own bin path without caching it, so later calls ask again. On
		// success the server's bin path is cached with the separator for its platform.
		if(binPathForVaultReports == null)
		{
			HostGenderAgent hga = new HostGenderAgent(m_ArgSup);
			ServerPacket sp=hga.getHostGenderInfo(true);

			if(sp.getException() != null)
				return m_ArgSup.getServerRequest().getNBBinPath();

			if(sp.getStatusCode() != 0)
				return m_ArgSup.getServerRequest().getNBBinPath();

             // Expects the first returned object to be a HostGenderInfo; the cast throws if it is
             // another type.
             HostGenderInfo hgi=(HostGenderInfo)sp.getObjects()[0];
 
			 binPathForVaultReports=hgi.getNB_BinPath();
               

			if(hgi.isWindows())
				binPathForVaultReports += "\\" ;
			else
	 			binPathForVaultReports+="/";
		}

		return binPathForVaultReports;
	}



}
