package vrts.nbu.admin.reports;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builds the command line of one kind of report: the command with its fixed options, then the
 * option of each query value the command takes (a null option means it takes none). Values left
 * blank or at an "All ..." choice are left out. Dates are given as the administration commands
 * document them for -d and -e: "mm/dd/yyyy hh:mm:ss".
 */
public class ReportsTranslator implements LocalizedConstants {

	private String command;
	private String startFlag;
	private String endFlag;
	private String clientFlag;
	private String serverFlag;
	private String mediaFlag;
	private String poolFlag;
	private String verboseFlag;
	private String jobFlag;
	private String masterFlag;
	private String statusFlag;

	public ReportsTranslator(String command, String startFlag, String endFlag, String clientFlag,
		String serverFlag, String mediaFlag, String poolFlag, String verboseFlag, String jobFlag,
		String masterFlag) {
		this.command = command;
		this.startFlag = startFlag;
		this.endFlag = endFlag;
		this.clientFlag = clientFlag;
		this.serverFlag = serverFlag;
		this.mediaFlag = mediaFlag;
		this.poolFlag = poolFlag;
		this.verboseFlag = verboseFlag;
		this.jobFlag = jobFlag;
		this.masterFlag = masterFlag;
	}

	/**
	 * A command that describes a status code, given with the option statusFlag.
	 */
	public ReportsTranslator(String command, String statusFlag) {
		this.command = command;
		this.statusFlag = statusFlag;
	}

	/**
	 * The command line for the query values.
	 */
	public String Translate(Date start, Date end, String client, String server, String mediaID,
		String volumePool, boolean verbose, String jobID, String master) {
		StringBuffer cmd = new StringBuffer(command);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		if (startFlag != null && start != null)
			cmd.append(' ').append(startFlag).append(" \"").append(format.format(start)).append('"');
		if (endFlag != null && end != null)
			cmd.append(' ').append(endFlag).append(" \"").append(format.format(end)).append('"');
		append(cmd, clientFlag, client);
		append(cmd, serverFlag, server);
		append(cmd, mediaFlag, mediaID);
		append(cmd, poolFlag, volumePool);
		if (verboseFlag != null && verbose)
			cmd.append(' ').append(verboseFlag);
		append(cmd, jobFlag, jobID);
		append(cmd, masterFlag, master);
		return cmd.toString();
	}

	/**
	 * The command line that describes a status code.
	 */
	public String Translate(int statusCode) {
		return command + " " + statusFlag + " " + statusCode;
	}

	private static void append(StringBuffer cmd, String flag, String value) {
		if (flag == null || value == null)
			return;
		value = value.trim();
		if (value.length() == 0 || value.equals(LB_All_Media_Servers) || value.equals(LB_All_Clients)
			|| value.equals(LB_All_Media_Ids) || value.equals(LB_All_Volume_Pools))
			return;
		cmd.append(' ').append(flag).append(' ').append(value);
	}
}
