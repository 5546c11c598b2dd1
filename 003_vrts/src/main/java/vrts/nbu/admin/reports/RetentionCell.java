package vrts.nbu.admin.reports;

import vrts.reporter.cell.AbstractCell;

/**
 * A retention level cell: shows the level's period (e.g. "2 weeks") and sorts by the level.
 */
public class RetentionCell extends AbstractCell {

	private int level;

	public RetentionCell(String period, int level) {
		super(period);
		this.level = level;
	}

	public int compareTo(Object other) {
		if (other instanceof RetentionCell) {
			int theirs = ((RetentionCell) other).level;
			return (level < theirs) ? -1 : ((level == theirs) ? 0 : 1);
		}
		return super.compareTo(other);
	}
}
