package vrts.nbu.admin.utils;

/**
 * One log of the Results tab: the operation's log file name, when it was requested and when the
 * log last changed.
 */
public class ResultsInfo {

	public String operation;
	public String timeRequested;
	public String lastUpdated;

	public ResultsInfo(String operation, String timeRequested, String lastUpdated) {
		this.operation = operation;
		this.timeRequested = timeRequested;
		this.lastUpdated = lastUpdated;
	}
}
