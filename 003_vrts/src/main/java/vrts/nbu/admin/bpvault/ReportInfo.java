package vrts.nbu.admin.bpvault;

/**
 * One report of a profile: its number (1 to 11), the title it is printed under, whether it is
 * made ("YES"/"NO"), and for the recovery report the range of days it covers.
 */
public class ReportInfo {

	private String id_;
	private String title_;
	private String option_;
	private String start_;
	private String end_;

	public ReportInfo(String id, String title, String option) {
		this(id, title, option, "", "");
	}

	public ReportInfo(String id, String title, String option, String start, String end) {
		id_ = id;
		title_ = title;
		option_ = option;
		start_ = (start == null) ? "" : start;
		end_ = (end == null) ? "" : end;
	}

	public String getId() {
		return id_;
	}

	public String getTitle() {
		return title_;
	}

	public String getOption() {
		return option_;
	}

	public String getStart() {
		return start_;
	}

	public String getEnd() {
		return end_;
	}
}
