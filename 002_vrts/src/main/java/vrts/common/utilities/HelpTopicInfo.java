package vrts.common.utilities;

/**
 * A help topic to open: the help set type, the topic ID in that set, and whether the ID names a
 * page exactly (the third argument of Util.showHelpTopic).
 */
public class HelpTopicInfo {

	public int helpSet;
	public String helpTopic;
	public boolean overwriteFF;

	public HelpTopicInfo(int helpSet, String helpTopic, boolean overwriteFF) {
		this.helpSet = helpSet;
		this.helpTopic = helpTopic;
		this.overwriteFF = overwriteFF;
	}
}
