package vrts.nbu.admin.common;

import vrts.nbu.admin.icache.AgentIntf;

/**
 * Gives the agent of a kind, for a loader that asks the server on a manager's behalf.
 */
public interface AgentProvider {

	/** The agent of that type, or null if the provider has none. */
	public AgentIntf getAgent(int agentType);
}
