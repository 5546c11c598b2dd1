package vrts.nbu.admin.amtr2;

/**
 * Names of the daemons the Daemons tab lists, as the process status shows them: the process name
 * on UNIX (the command after its last '/'), the image name on Windows. Every name is listed, as
 * running or stopped.
 */
public interface ProcessConstants {

	/** request daemon, database manager, jobs database, volume daemon, device daemon */
	public static final String[] UNIX_DAEMON_NAMES = {
		"bprd", "bpdbm", "bpjobd", "vmd", "ltid" };

	/** the same services on Windows, plus the client service */
	public static final String[] WINDOWS_SERVICE_NAMES = {
		"bprd.exe", "bpdbm.exe", "bpjobd.exe", "vmd.exe", "ltid.exe", "bpinetd.exe" };
}
