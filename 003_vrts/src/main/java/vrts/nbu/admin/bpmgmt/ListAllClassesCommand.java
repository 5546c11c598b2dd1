package vrts.nbu.admin.bpmgmt;

import java.text.ParsePosition;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import vrts.common.server.ServerRequest;

/**
 * Fetches every class configuration in one -allclasses call. Results are delivered through
 * processResults; getResults is not used.
 */
public class ListAllClassesCommand extends ListClassesCommand {

	public static int DEBUG_LEVEL = 8;

	private ListSchedulesCommand listSchedules = new ListSchedulesCommand ();
	private ListIncludesCommand listIncludes = new ListIncludesCommand ();
	private ListClientsCommand listClients = new ListClientsCommand ();

	public String getCommand (ServerRequest request) {

		// Get the fully qualified path of this command

		String fullCommand = getFullyQualifiedCommand(request);

		// Build the string

		StringBuffer commandString = new StringBuffer ().append(fullCommand);

		commandString.append(" -allclasses");

		return commandString.toString();

	}


	/**
	 * Output is parsed whole by processResults, so there is no per-line instance.
	 */
	CommandOutput getCommandOutputInstance (String priorLine) {

		// this shouldn't ever happen if the parsing stuff is working properly
		// so if it does though, just return null

		return null;

	}


	/**
	 * Always null; callers must use processResults instead.
	 */
	public Enumeration getResults () {

		return null;

	}


	public void processResults (ClassConfigurationListener listener)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException,
		CommandOutputException {

		StringTokenizer st;

		// The parser uses the sub-commands, so they must target the same server as this command.
		listSchedules.serverName = serverName;
		listIncludes.serverName = serverName;
		listClients.serverName = serverName;

		ParsePosition position = new ParsePosition (0);
		String nextClass = null;
		String nextLine;

		// Each block starts with a "CLASS <name>" line. ClassConfigurationParser.parse must move
		// position past the block, or this loop never advances.
		while (position.getIndex() < result.length) {

			nextLine = result[position.getIndex()];
			st = new StringTokenizer (nextLine);

			try {

				// An empty line or a CLASS line with no name also ends up in the
				// NoSuchElementException handler below.
				if (st.nextToken().equals("CLASS")) {

					nextClass = st.nextToken();

					// Set the class name for the list command classes

					listSchedules.className = nextClass;
					listIncludes.className = nextClass;
					listClients.className = nextClass;

					// Use the class configuration parser to parse the configuration
					// then pass this to the listener of the class

					listener.nextClass
						(nextClass,
						 ClassConfigurationParser.parse(result, listSchedules, listIncludes, listClients, position),
						 listSchedules, listIncludes, listClients);

				} else {

					throw new NoSuchElementException ();

				}

			} catch (NoSuchElementException e) {

				throwCommandOutputException(new StringBuffer
											("Invalid or unexpected class configuration data: ").append
											(nextLine).toString());

			}

		}

		// Raw output is released once every class has been delivered.
		result = null;

	}

}
