package vrts.nbu.admin.bpmgmt;

/**
 * Receives the policies of a class listing, one at a time. The list commands hold that policy's
 * schedules, backup selections and clients while the call lasts.
 */
public interface ClassConfigurationListener
{
	public void nextClass(String className,
						  AttributesNode attributesNode,
						  ListSchedulesCommand schedulesCommand,
						  ListIncludesCommand includesCommand,
						  ListClientsCommand clientsCommand)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException,
		CommandOutputException;
}
