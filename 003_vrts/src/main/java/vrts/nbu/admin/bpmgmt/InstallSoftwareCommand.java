package vrts.nbu.admin.bpmgmt;

import vrts.common.server.ServerRequest;

/**
 * Pushes the client software from the master server to one UNIX client with install_client_files
 * (the server's client software install script, in its bin directory), over rsh. The output lines
 * are the script's progress messages.
 */
public class InstallSoftwareCommand extends Command
{
	private String clientName = null;

	public InstallSoftwareCommand(String serverName)
	{
		this.serverName = serverName;
	}

	/** The client the next run installs to. */
	void setClientName(String clientName)
	{
		this.clientName = clientName;
	}

	String getClientName()
	{
		return clientName;
	}

	String getProgramName()
	{
		return "install_client_files";
	}

	/** The bin directory: the admincmd directory's parent. */
	String getCommandDirectory(ServerRequest request)
	{
		return BackupPoliciesUtil.getBinDirectory(request);
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " rsh " + quote(clientName);
	}
}
