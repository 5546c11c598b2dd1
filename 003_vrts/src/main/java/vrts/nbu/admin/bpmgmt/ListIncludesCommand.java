package vrts.nbu.admin.bpmgmt;

import java.util.Vector;

import vrts.common.server.ServerRequest;

/**
 * The backup selections of a policy: bpclinclude (the policy file list command) lists them as
 * "INCLUDE path" lines, in backup order. The policy listing hands this command the same lines.
 */
public class ListIncludesCommand extends Command
{
	public ListIncludesCommand()
	{
	}

	public ListIncludesCommand(String serverName, String className)
	{
		this.serverName = serverName;
		this.className = className;
	}

	String getProgramName()
	{
		return "bpclinclude";
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " " + quote(className) + " -l";
	}

	/** The paths, in order. */
	public Vector getIncludes()
	{
		Vector paths = new Vector();
		for (int i = 0; result != null && i < result.length; i++) {
			String line = result[i].trim();
			if (line.startsWith("INCLUDE ")) {
				paths.addElement(line.substring("INCLUDE ".length()).trim());
			}
		}
		return paths;
	}

	/** A FileNode for each path, in order. */
	public Vector getFileNodes()
	{
		Vector paths = getIncludes();
		Vector nodes = new Vector(paths.size());
		for (int i = 0; i < paths.size(); i++) {
			nodes.addElement(new FileNode((String) paths.elementAt(i)));
		}
		return nodes;
	}
}
