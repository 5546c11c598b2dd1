package vrts.common.utilities.framework;

import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.utilities.Debug;

/**
 * Base of the information objects the managers read from the server (a volume, a storage unit, a
 * robot...): a key that identifies the object, and helpers to split a line of command output.
 */
public abstract class BaseInfo implements Cloneable {

	protected static final int DEFAULT_DEBUG_LEVEL = 8;

	/** The start of the object's debug lines; the class name when null. */
	protected String debugHeader_ = null;

	/**
	 * The key that identifies the object among the objects of its kind, or null if it has none.
	 */
	public abstract String getKey();

	/**
	 * Two objects are the same when they have the same non-null key; without a key only the very
	 * same object is.
	 */
	public boolean equals(BaseInfo other) {
		if (other == this)
			return true;
		if (other == null || getKey() == null)
			return false;
		return getClass() == other.getClass() && getKey().equals(other.getKey());
	}

	/**
	 * A shallow copy, such as a view keeps of the object last selected.
	 */
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/**
	 * The number of columns the object shows in a table.
	 */
	public int getNumberTableColumns() {
		return 0;
	}

	public String getTableColumnHeader(int index) {
		return "";
	}

	public String getColumnValue(int column) {
		return "";
	}

	/**
	 * The elements of newArray that have no equal (equals(BaseInfo)) in oldArray. For {A, B} and
	 * {B, C} this gives {C}. A null newArray gives an empty vector; a null oldArray gives all of
	 * newArray.
	 */
	public static Vector diffArray(BaseInfo[] oldArray, BaseInfo[] newArray) {
		Vector diff = new Vector();
		for (int i = 0; newArray != null && i < newArray.length; i++) {
			boolean found = false;
			for (int j = 0; oldArray != null && j < oldArray.length && !found; j++) {
				if (newArray[i] != null && newArray[i].equals(oldArray[j]))
					found = true;
			}
			if (!found)
				diff.addElement(newArray[i]);
		}
		return diff;
	}

	/**
	 * Splits a line at blanks into numTokens tokens, the last of which is the rest of the line
	 * (its inner blanks kept); returns null for a null line or one with fewer tokens. For example,
	 * tokenize("N0 dlt Weekly 500 north library", 5) gives {"N0", "dlt", "Weekly", "500",
	 * "north library"}.
	 */
	public static String[] tokenize(String line, int numTokens) {
		if (line == null)
			return null;
		StringTokenizer st = new StringTokenizer(line);
		String[] tokens = new String[numTokens];
		for (int i = 0; i < numTokens; i++) {
			if (!st.hasMoreTokens())
				return null;
			tokens[i] = (i < numTokens - 1) ? st.nextToken() : st.nextToken("").trim();
		}
		return tokens;
	}

	/**
	 * Splits a line at every blank; returns null for a null line.
	 */
	public static String[] tokenize(String line) {
		if (line == null)
			return null;
		StringTokenizer st = new StringTokenizer(line);
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = st.nextToken();
		return tokens;
	}

	/**
	 * The commands print "-" for an empty field; this gives "" for it (and for null).
	 */
	public static String dashToEmptyString(String s) {
		return (s == null || s.equals("-")) ? "" : s;
	}

	/**
	 * The number the text holds, or defaultValue when it holds none (null, blank or not a number).
	 */
	public static int parseInt(String s, int defaultValue) {
		try {
			return (s == null) ? defaultValue : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private String getDebugHeader() {
		return (debugHeader_ == null) ? getClass().getName() + "-> " : debugHeader_ + "-> ";
	}

	protected void debugPrint(String msg) {
		Debug.println(DEFAULT_DEBUG_LEVEL, getDebugHeader() + msg);
	}

	protected void errorPrint(String msg) {
		Debug.println(-1, getDebugHeader() + msg);
	}
}
