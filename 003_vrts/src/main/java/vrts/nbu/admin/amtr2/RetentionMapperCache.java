package vrts.nbu.admin.amtr2;

import java.util.Hashtable;

/**
 * The retention levels (RetentionMapper) of each master server, read by the jobs-daemon channel
 * when it loads and used by the job details windows.
 */
public class RetentionMapperCache {

	private static Hashtable maps = new Hashtable();

	private RetentionMapperCache() {
	}

	/**
	 * Keeps the mapper of the master server; a null mapper removes the one kept.
	 */
	public static void putMap(String masterServer, RetentionMapper mapper) {
		if (masterServer == null)
			return;
		if (mapper == null)
			maps.remove(masterServer);
		else
			maps.put(masterServer, mapper);
	}

	/**
	 * The mapper of the master server, or null if none was read.
	 */
	public static RetentionMapper getMap(String masterServer) {
		return (masterServer == null) ? null : (RetentionMapper)maps.get(masterServer);
	}
}
