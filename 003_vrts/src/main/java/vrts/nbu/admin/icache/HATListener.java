package vrts.nbu.admin.icache;

/**
 * Told when a HostAgentThread has finished with its host.
 */
public interface HATListener {

	public void complete(HATEvent event);
}
