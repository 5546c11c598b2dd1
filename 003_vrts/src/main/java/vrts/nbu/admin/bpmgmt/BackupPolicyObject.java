package vrts.nbu.admin.bpmgmt;

import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;

/**
 * Common base of the backup policy model objects: debug and error output, and message
 * formatting.
 */
public class BackupPolicyObject
{
	/**
	 * Prints a debug line tagged with this object when the debug level is enabled.
	 */
	void debugPrintln(int level, String message)
	{
		Debug.println(this, level, message);
	}

	/**
	 * Prints an error line, tagged with the class name, whatever the debug level.
	 */
	void errorPrintln(String message)
	{
		System.out.println(getClass().getName() + ": ERROR: " + message);
	}

	/**
	 * Fills the {n} placeholders of a localized pattern.
	 */
	static String format(String pattern, Object[] args)
	{
		return Util.format(pattern, args);
	}

	static String format(String pattern, Object arg)
	{
		return Util.format(pattern, arg);
	}
}
