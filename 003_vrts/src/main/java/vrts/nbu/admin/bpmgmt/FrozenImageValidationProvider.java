package vrts.nbu.admin.bpmgmt;

import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;

/**
 * Finds the clients of a frozen image policy that have no frozen image configuration: the policy's
 * clients come from the policy client listing, and "bpclient -client c -M server -policy p -FI"
 * shows a client's configuration (status 227 or no output: none).
 */
class FrozenImageValidationProvider
{
	/** Status of bpclient for a client with no entry. */
	static final int NO_ENTRY_STATUS = 227;

	/**
	 * The clients of the policy without a frozen image configuration.
	 * @exception ServerException when the server cannot be asked
	 */
	String[] getUnconfiguredClients(ServerRequest request, String serverName, String className)
		throws ServerException
	{
		ListClientsCommand clients = new ListClientsCommand(serverName, className);
		ServerRequestPacket packet = request.execCommand(clients.getCommand(request), true);
		clients.result = (packet.dataFromServer != null) ? packet.dataFromServer : new String[0];
		Vector nodes = clients.getClientNodes();
		Vector unconfigured = new Vector();
		for (int i = 0; i < nodes.size(); i++) {
			String client = nodes.elementAt(i).toString();
			String command = "\"" + request.getNBAdmincmdPath() + "bpclient\" -client " + client
				+ " -M " + serverName + " -policy " + className + " -FI";
			ServerRequestPacket fi = request.execCommand(command, true);
			if (fi.statusCode == NO_ENTRY_STATUS
				|| (fi.statusCode == 0 && (fi.dataFromServer == null || fi.dataFromServer.length == 0))) {
				unconfigured.addElement(client);
			}
		}
		String[] names = new String[unconfigured.size()];
		unconfigured.copyInto(names);
		return names;
	}
}
