package vrts.nbu.admin.icache;

/**
 * An agent that asks a server for one kind of data (storage units, hosts, devices...) and keeps
 * what it got.
 */
public interface AgentIntf {

	/** The server the agent asks. */
	public String getMasterServerName();

	/** Drops the agent's connection, so the next request opens a new one. */
	public void reconnect();
}
