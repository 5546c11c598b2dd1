package vrts.nbu.admin.icache;

/**
 * For tests that start a stand-in server of their own: the agents share one pool of server
 * requests for the whole program, so the requests of an earlier test's server are dropped first.
 */
public class AgentPool {

	public static void reset() {
		synchronized (Agent.threadPoolObject_) {
			for (int i = 0; i < Agent.threadPool_.length; i++)
				Agent.threadPool_[i] = null;
			Agent.threadPoolIndex_ = -1;
			Agent.initialized_ = false;
			Agent.loginServerName_ = null;
		}
	}
}
