package vrts.nbu.admin.icache;

import java.util.StringTokenizer;

/**
 * Where an ACS robot keeps a drive: its ACS, LSM, panel and drive numbers (the -ACS, -LSM, -PANEL
 * and -robdrnum values of the drive's configuration).
 */
public class ACSOptions implements Cloneable {

	public String acs = "";
	public String lsm = "";
	public String panel = "";
	public String drive = "";

	public ACSOptions() {
	}

	public ACSOptions(String acs, String lsm, String panel, String drive) {
		this.acs = acs;
		this.lsm = lsm;
		this.panel = panel;
		this.drive = drive;
	}

	/**
	 * From the form "acs,lsm,panel,drive".
	 */
	public ACSOptions(String commaSeparated) {
		StringTokenizer st = new StringTokenizer(commaSeparated, ",");
		if (st.hasMoreTokens())
			acs = st.nextToken().trim();
		if (st.hasMoreTokens())
			lsm = st.nextToken().trim();
		if (st.hasMoreTokens())
			panel = st.nextToken().trim();
		if (st.hasMoreTokens())
			drive = st.nextToken().trim();
	}

	/** True when each of the four numbers is a number. */
	public boolean isValid() {
		return isNumber(acs) && isNumber(lsm) && isNumber(panel) && isNumber(drive);
	}

	private static boolean isNumber(String s) {
		if (s == null || s.trim().length() == 0)
			return false;
		for (int i = 0; i < s.trim().length(); i++) {
			if (!Character.isDigit(s.trim().charAt(i)))
				return false;
		}
		return true;
	}

	public Object clone() {
		return new ACSOptions(acs, lsm, panel, drive);
	}

	/** "acs,lsm,panel,drive". */
	public String toString() {
		return acs + "," + lsm + "," + panel + "," + drive;
	}
}
