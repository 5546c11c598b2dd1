package vrts.nbu.admin.amtr2;

/**
 * One process of the server, as ProcessDataChannel parses it from the process status. Columns:
 * 0 name, 1 pid (Integer), 2 processor time in seconds (Float), 3 size (KByteCell), 4 start time
 * (Date), 5 command, 6 user, 7 priority (Integer), 8 parent pid (Integer). Columns 0 to 4 are
 * shown in the Processes tab; a DaemonData takes its columns from here.
 */
public class ProcessData implements Comparable {

	private static final int COLUMNS = 9;

	private Object[] columnValues = new Object[COLUMNS];

	public ProcessData() {
	}

	public void setColumnValue(int index, Object value) {
		if (index >= COLUMNS) {
			throw new IllegalArgumentException("ProcessData.setColumnValue() column out of range " + index);
		}
		columnValues[index] = value;
	}

	/**
	 * An empty column reads as "".
	 */
	public Object getColumnValue(int index) {
		if (index >= COLUMNS) {
			throw new IllegalArgumentException("ProcessData.getColumnValue() column out of range " + index);
		}
		return (columnValues[index] == null) ? "" : columnValues[index];
	}

	protected Object[] getColumnValues() {
		return columnValues;
	}

	/**
	 * The process id, or -1 if none was read.
	 */
	public int getpid() {
		return (columnValues[1] instanceof Integer) ? ((Integer)columnValues[1]).intValue() : -1;
	}

	public String getProcessName() {
		return getColumnValue(0).toString();
	}

	/**
	 * The size as shown ("" if none was read).
	 */
	public String getProcessSize() {
		return getColumnValue(3).toString();
	}

	/**
	 * Orders by name, then by pid.
	 */
	public int compareTo(Object o) {
		ProcessData p = (ProcessData)o;
		int c = getProcessName().compareTo(p.getProcessName());
		return (c != 0) ? c : (getpid() < p.getpid() ? -1 : (getpid() == p.getpid() ? 0 : 1));
	}

	/**
	 * "name-pid", for example "bprd-1234"; it names the process in the table's selection and its
	 * details window.
	 */
	public String toString() {
		return getProcessName() + "-" + getpid();
	}

	/**
	 * Equal to any object whose text is the same (a ProcessData of the same process, or its
	 * details window).
	 */
	public boolean equals(Object o) {
		return (o != null) && toString().equals(o.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}
}
