package vrts.nbu.admin.bpmgmt;

import java.util.Vector;

import vrts.common.server.ServerRequest;

/**
 * The clients of a policy: bpclclients (the policy client command) lists them as
 * "CLIENT name hardware os ..." lines. The policy listing hands this command the same lines.
 */
public class ListClientsCommand extends Command
{
	public ListClientsCommand()
	{
	}

	public ListClientsCommand(String serverName, String className)
	{
		this.serverName = serverName;
		this.className = className;
	}

	String getProgramName()
	{
		return "bpclclients";
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " " + quote(className) + " -l";
	}

	/** A ClientNode, with hardware and OS, for each CLIENT line. */
	public Vector getClientNodes()
	{
		Vector nodes = new Vector();
		for (int i = 0; result != null && i < result.length; i++) {
			IndexedString line = new IndexedString(result[i]);
			if ("CLIENT".equals(line.getStringAtIndex(0)) && line.getNumberOfElements() >= 2) {
				ClientNode client = new ClientNode(line.getStringAtIndex(1));
				client.setHardware(nullToEmpty(line.getStringAtIndex(2)));
				client.setOS(nullToEmpty(line.getStringAtIndex(3)));
				nodes.addElement(client);
			}
		}
		return nodes;
	}

	private static String nullToEmpty(String s)
	{
		return (s == null || s.equals(ClassConfigurationParser.NULL)) ? "" : s;
	}
}
