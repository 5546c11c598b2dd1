package vrts.nbu.admin.bpmgmt;

import vrts.common.server.ServerRequest;

/**
 * Lists the policy templates of the server (policies kept as starting points for new policies,
 * one or more per policy type) with the policy list command, in the same terse format as
 * -allclasses; TemplatesList reads them.
 */
public class ListTemplatesCommand extends ListAllClassesCommand
{
	public ListTemplatesCommand(String serverName)
	{
		this.serverName = serverName;
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " -allclasses -templates";
	}
}
