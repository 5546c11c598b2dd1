package vrts.common.utilities;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug output of the console. A message of a given level is printed when the level is at most
 * debugLevel; level -1 is for errors and is always printed. debugLevel starts from the system
 * property vrts.common.utilities.DEBUG_LEVEL (0 when unset), printCmds from
 * vrts.common.utilities.PRINT_CMDS.
 */
public class Debug {

	/** Highest level printed. */
	public static int debugLevel = Integer.getInteger("vrts.common.utilities.DEBUG_LEVEL", 0).intValue();

	/** True to trace the commands sent to the server. */
	public static boolean printCmds = Boolean.getBoolean("vrts.common.utilities.PRINT_CMDS");

	/** Where debug output goes. */
	public static PrintStream out = System.err;

	private Debug() {
	}

	/**
	 * True if messages of this level are printed.
	 */
	public static boolean doDebug(int level) {
		return level <= debugLevel;
	}

	/**
	 * Prints the message if its level is printed.
	 */
	public static void println(int level, String msg) {
		if (doDebug(level))
			out.println(msg);
	}

	/**
	 * Prints the message if its level is printed, with the time first when timeStamp is true.
	 */
	public static void println(int level, String msg, boolean timeStamp) {
		if (doDebug(level)) {
			if (timeStamp)
				out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + msg);
			else
				out.println(msg);
		}
	}

	/**
	 * Prints the message, prefixed with the class name of its source, if its level is printed.
	 */
	public static void println(Object source, int level, String msg) {
		if (doDebug(level)) {
			String name = (source == null) ? "" : source.getClass().getName();
			out.println(name.substring(name.lastIndexOf('.') + 1) + ": " + msg);
		}
	}

	/**
	 * Prints the message at level 1.
	 */
	public static void println(String msg) {
		println(1, msg);
	}
}
