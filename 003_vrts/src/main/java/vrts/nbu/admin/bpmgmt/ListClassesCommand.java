package vrts.nbu.admin.bpmgmt;

import java.text.ParsePosition;
import java.util.StringTokenizer;

import vrts.common.server.ServerRequest;

/**
 * Lists one policy with bpcllist (the policy list command, in its default terse format): a block
 * that starts with "CLASS name" and holds the policy's attribute, CLIENT, INCLUDE and SCHED lines
 * (see ClassConfigurationParser). ListAllClassesCommand lists every policy.
 */
public class ListClassesCommand extends Command
{
	public ListClassesCommand()
	{
	}

	/** Lists the named policy of the server. */
	public ListClassesCommand(String serverName, String className)
	{
		this.serverName = serverName;
		this.className = className;
	}

	String getProgramName()
	{
		return "bpcllist";
	}

	public String getCommand(ServerRequest request)
	{
		return getFullyQualifiedCommand(request) + " " + quote(className);
	}

	/**
	 * Hands the listed policy to the listener.
	 */
	public void processResults(ClassConfigurationListener listener)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException,
		CommandOutputException
	{
		ListSchedulesCommand schedules = new ListSchedulesCommand(serverName, className);
		ListIncludesCommand includes = new ListIncludesCommand(serverName, className);
		ListClientsCommand clients = new ListClientsCommand(serverName, className);
		ParsePosition position = new ParsePosition(0);
		while (position.getIndex() < result.length) {
			String line = result[position.getIndex()];
			StringTokenizer st = new StringTokenizer(line);
			if (st.countTokens() >= 2 && st.nextToken().equals("CLASS")) {
				String name = st.nextToken();
				schedules.className = includes.className = clients.className = name;
				listener.nextClass(name,
								   ClassConfigurationParser.parse(result, schedules, includes, clients, position),
								   schedules, includes, clients);
			} else if (line.trim().length() == 0) {
				position.setIndex(position.getIndex() + 1);
			} else {
				throwCommandOutputException("Invalid or unexpected class configuration data: " + line);
			}
		}
	}
}
