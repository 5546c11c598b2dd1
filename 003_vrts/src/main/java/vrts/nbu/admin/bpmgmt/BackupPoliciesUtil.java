package vrts.nbu.admin.bpmgmt;

import vrts.common.server.ServerRequest;

/**
 * Small helpers of the backup policy classes.
 */
class BackupPoliciesUtil
{
	private BackupPoliciesUtil()
	{
	}

	/** A copy of the array, or null for null. */
	static int[] cloneArray(int[] array)
	{
		return (array != null) ? (int[]) array.clone() : null;
	}

	static String[] cloneArray(String[] array)
	{
		return (array != null) ? (String[]) array.clone() : null;
	}

	static boolean[] cloneArray(boolean[] array)
	{
		return (array != null) ? (boolean[]) array.clone() : null;
	}

	/**
	 * The server's bin directory (the parent of its admincmd directory), ending in a separator.
	 */
	static String getBinDirectory(ServerRequest request)
	{
		String admincmd = request.getNBAdmincmdPath();
		int end = admincmd.length() - 1;
		while (end > 0 && (admincmd.charAt(end - 1) != '/' && admincmd.charAt(end - 1) != '\\')) {
			end--;
		}
		return admincmd.substring(0, end);
	}

	/**
	 * The server's install directory of the backup software (the parent of bin), ending in a
	 * separator.
	 */
	static String getInstallDirectory(ServerRequest request)
	{
		String bin = getBinDirectory(request);
		int end = bin.length() - 1;
		while (end > 0 && (bin.charAt(end - 1) != '/' && bin.charAt(end - 1) != '\\')) {
			end--;
		}
		return bin.substring(0, end);
	}
}
