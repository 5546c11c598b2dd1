package vrts.nbu.admin.bpmgmt;

import java.util.Enumeration;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.server.ServerRequest;
import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * An administration command run on a master server through the server connection of a
 * UIArgumentSupplier. After execCommand, returnCode is the command's exit status (-1 if it could
 * not be run), commandErrorMessage its error text ("" on success) and result its output lines.
 */
public class Command
{
	public static int DEBUG_LEVEL = 8;

	/** Master server the command runs on. */
	String serverName = null;
	/** Policy the command concerns, for the policy commands. */
	String className = null;

	int returnCode = 0;
	String commandErrorMessage = "";
	String[] result = new String[0];

	private String programName = "";
	private String arguments = "";
	private boolean inBinDirectory = false;

	Command()
	{
	}

	/**
	 * A command of the admincmd directory.
	 * @param arguments the arguments, quoted as they must reach the server's shell
	 */
	Command(String serverName, String programName, String arguments)
	{
		this.serverName = serverName;
		this.programName = programName;
		this.arguments = (arguments != null) ? arguments : "";
	}

	/**
	 * A command of the bin directory (the admincmd directory's parent) when inBinDirectory is set.
	 */
	Command(String serverName, String programName, String arguments, boolean inBinDirectory)
	{
		this(serverName, programName, arguments);
		this.inBinDirectory = inBinDirectory;
	}

	/** The command line sent to the server. */
	public String getCommand(ServerRequest request)
	{
		String command = getFullyQualifiedCommand(request);
		return (arguments.length() > 0) ? command + " " + arguments : command;
	}

	/** Directory of the program on the server, ending in a separator. */
	String getCommandDirectory(ServerRequest request)
	{
		return inBinDirectory ? BackupPoliciesUtil.getBinDirectory(request) : request.getNBAdmincmdPath();
	}

	/** Program name, without directory. */
	String getProgramName()
	{
		return programName;
	}

	/** The program with its full path, quoted. */
	String getFullyQualifiedCommand(ServerRequest request)
	{
		return "\"" + getCommandDirectory(request) + getProgramName() + "\"";
	}

	/**
	 * Runs the command through the argument supplier's server connection and keeps its status,
	 * error text and output.
	 */
	void execCommand(UIArgumentSupplier argumentSupplier)
	{
		result = new String[0];
		try {
			ServerRequest request = argumentSupplier.getServerRequest();
			String command = getCommand(request);
			if (Debug.doDebug(DEBUG_LEVEL) || Debug.printCmds) {
				Debug.println(this, 0, "execCommand(): " + command);
			}
			ServerRequestPacket packet = request.execCommand(command, true);
			returnCode = packet.statusCode;
			if (packet.dataFromServer != null) {
				result = packet.dataFromServer;
			}
			commandErrorMessage = (returnCode == 0) ? "" : getErrorText(packet);
		}
		catch (ServerException e) {
			returnCode = -1;
			commandErrorMessage = e.getErrorMsg();
		}
	}

	/**
	 * The error text of a failed command: the server's error message, else the command's output,
	 * else the exit status.
	 */
	private String getErrorText(ServerRequestPacket packet)
	{
		if (packet.errorMessage != null && packet.errorMessage.trim().length() > 0) {
			return packet.errorMessage.trim();
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			if (result[i] != null && result[i].trim().length() > 0) {
				buffer.append(buffer.length() > 0 ? "\n" : "").append(result[i]);
			}
		}
		return (buffer.length() > 0) ? buffer.toString()
			: format(LocalizedString.COMMAND_FAILED_MSG, String.valueOf(returnCode));
	}

	public int getReturnCode()
	{
		return returnCode;
	}

	/** "" after a successful run. */
	public String getErrorMessage()
	{
		return commandErrorMessage;
	}

	/**
	 * The output as CommandOutput records, each one starting at a line for which
	 * getCommandOutputInstance gives a new record.
	 */
	public Enumeration getResults()
	{
		Vector outputs = new Vector();
		CommandOutput current = null;
		for (int i = 0; result != null && i < result.length; i++) {
			CommandOutput next = getCommandOutputInstance(result[i]);
			if (next != null) {
				current = next;
				outputs.addElement(current);
			}
			if (current != null) {
				current.addLine(result[i]);
			}
		}
		return outputs.elements();
	}

	/**
	 * A new record for the output line, or null if the line continues the current record. Each
	 * line is its own record unless a command says otherwise.
	 */
	CommandOutput getCommandOutputInstance(String priorLine)
	{
		return new CommandOutput();
	}

	void throwCommandOutputException(String message) throws CommandOutputException
	{
		throw new CommandOutputException(message);
	}

	/** The value in double quotes, as one shell word. */
	static String quote(String value)
	{
		return "\"" + value + "\"";
	}

	static String format(String pattern, String arg)
	{
		return BackupPolicyObject.format(pattern, arg);
	}

	public String toString()
	{
		return getClass().getName() + "[" + programName + " " + arguments + "]";
	}
}
