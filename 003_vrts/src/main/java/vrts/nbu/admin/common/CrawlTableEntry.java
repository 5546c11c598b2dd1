package vrts.nbu.admin.common;

/**
 * One device host in the configuration analyzer's host list, and whether it is marked for
 * analysis.
 */
public class CrawlTableEntry {

	private String hostname_;
	private boolean selected_;

	public CrawlTableEntry(String hostname, boolean selected) {
		hostname_ = hostname;
		selected_ = selected;
	}

	public String getHostname() {
		return hostname_;
	}

	public boolean isSelected() {
		return selected_;
	}

	public void setSelected(boolean selected) {
		selected_ = selected;
	}

	public String toString() {
		return hostname_;
	}
}
