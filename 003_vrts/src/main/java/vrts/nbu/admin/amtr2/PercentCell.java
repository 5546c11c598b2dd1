package vrts.nbu.admin.amtr2;

/**
 * A job's percent complete, shown as "45%". The value may change as the job runs (setValue),
 * except in CellVendor.hundredPercentCell, which all done jobs share and which stays 100.
 */
public class PercentCell {

	private int percent;

	public PercentCell(int percent) {
		this.percent = percent;
	}

	/**
	 * A null Integer throws NullPointerException.
	 */
	public PercentCell(Integer percent) {
		this.percent = percent.intValue();
	}

	public void setValue(int percent) {
		if (this != CellVendor.hundredPercentCell)
			this.percent = percent;
	}

	public int getValue() {
		return percent;
	}

	public Integer getIntegerValue() {
		return new Integer(percent);
	}

	public String toString() {
		return percent + "%";
	}
}
