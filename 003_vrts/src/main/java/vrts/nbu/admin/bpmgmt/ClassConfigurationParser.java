package vrts.nbu.admin.bpmgmt;

import java.text.ParsePosition;
import java.util.Date;
import java.util.Vector;

/**
 * Reads one policy block of the terse policy listing (bpcllist). The block starts with its CLASS
 * line and runs to the next CLASS line. Its lines, by first word ("*NULL*" = no value):
 * <pre>
 * CLASS name ...
 * INFO type follow_nfs compression priority proxy_client encryption disaster_recovery max_jobs
 *      cross_mount_points max_frag_size inactive tir block_incr ext_sec_info ifrfr
 *      multiple_streams frozen_image backup_copy effective_date(epoch s, 0 = none) class_id
 *      (flags 0/1; inactive 0 = active; tir 0 off, 1 on, 2 with move detection;
 *      max_jobs 0 or 2147483647 = unlimited)
 * KEY keyword phrase
 * RES storage unit of each copy          POOL volume pool of each copy
 * FOE fail-on-error flag of each copy    (more than one RES entry = multiple copies)
 * CLIENT name hardware os ...            INCLUDE path (rest of the line)
 * SCHED ... and the SCHED* lines that follow it (see ListSchedulesCommand)
 * </pre>
 * Other lines (NAMES, BCMD, RCMD, ...) are skipped. The CLIENT, INCLUDE and SCHED lines are handed
 * to the list commands, which make the nodes.
 */
class ClassConfigurationParser
{
	static final String NULL = "*NULL*";

	private ClassConfigurationParser()
	{
	}

	/**
	 * Parses the block at position and moves position past it.
	 * @return the policy's attributes
	 */
	static AttributesNode parse(String[] lines,
								ListSchedulesCommand schedules,
								ListIncludesCommand includes,
								ListClientsCommand clients,
								ParsePosition position)
		throws CommandOutputException
	{
		Vector scheduleLines = new Vector();
		Vector includeLines = new Vector();
		Vector clientLines = new Vector();
		AttributesNode attributes = new AttributesNode();
		int i = position.getIndex();
		IndexedString classLine = new IndexedString(lines[i]);
		attributes.setClassName(classLine.getStringAtIndex(1));
		attributes.setServerName(schedules.serverName);

		for (i++; i < lines.length; i++) {
			IndexedString line = new IndexedString(lines[i]);
			String key = line.getStringAtIndex(0);
			if (key == null) {
				continue;
			}
			if (key.equals("CLASS")) {
				break;
			} else if (key.equals("INFO")) {
				parseInfo(line, attributes, lines[i]);
			} else if (key.equals("KEY")) {
				String phrase = line.getRemainderAtIndex(1);
				attributes.setKeywordPhrase(phrase.equals(NULL) ? "" : phrase);
			} else if (key.equals("RES")) {
				String[] units = getValues(line);
				attributes.setStorageUnits(units);
				attributes.setCopyCount(units.length > 1 ? units.length : 0);
			} else if (key.equals("POOL")) {
				attributes.setVolumePools(getValues(line));
			} else if (key.equals("FOE")) {
				attributes.setFailOnError(getFlags(line));
			} else if (key.equals("CLIENT")) {
				clientLines.addElement(lines[i]);
			} else if (key.equals("INCLUDE")) {
				includeLines.addElement(lines[i]);
			} else if (key.startsWith("SCHED")) {
				scheduleLines.addElement(lines[i]);
			}
		}
		position.setIndex(i);
		schedules.result = toArray(scheduleLines);
		includes.result = toArray(includeLines);
		clients.result = toArray(clientLines);
		return attributes;
	}

	private static void parseInfo(IndexedString line, AttributesNode a, String text)
		throws CommandOutputException
	{
		if (line.getNumberOfElements() < 20) {
			throw new CommandOutputException("Invalid class attributes: " + text);
		}
		a.setClassType(line.getIntAtIndex(1, 0));
		a.setFollowNFS(line.getIntAtIndex(2, 0) != 0);
		a.setCompression(line.getIntAtIndex(3, 0) != 0);
		a.setPriority(line.getIntAtIndex(4, 0));
		a.setEncryption(line.getIntAtIndex(6, 0) != 0);
		a.setDisasterRecovery(line.getIntAtIndex(7, 0) != 0);
		int maxJobs = line.getIntAtIndex(8, 0);
		a.setMaxJobsPerClass(maxJobs <= 0 ? AttributesNode.UNLIMITED_MAX_JOBS : maxJobs);
		a.setCrossMountPoints(line.getIntAtIndex(9, 0) != 0);
		a.setActive(line.getIntAtIndex(11, 0) == 0);
		int tir = line.getIntAtIndex(12, 0);
		a.setTrueImageRecovery(tir != 0);
		a.setTIRMoveDetection(tir == 2);
		a.setBlockLevelIncr(line.getIntAtIndex(13, 0) != 0);
		a.setIFRFR(line.getIntAtIndex(15, 0) != 0);
		a.setConcurrentDataStreams(line.getIntAtIndex(16, 0) != 0);
		a.setFrozenImage(line.getIntAtIndex(17, 0) != 0);
		a.setBackupCopyType(line.getIntAtIndex(18, 0));
		long effective = parseLong(line.getStringAtIndex(19));
		a.setEffectiveDate(effective > 0 ? new Date(effective * 1000L) : null);
	}

	/** The words after the keyword; "*NULL*" becomes null. */
	static String[] getValues(IndexedString line)
	{
		String[] values = new String[Math.max(1, line.getNumberOfElements() - 1)];
		for (int i = 1; i < line.getNumberOfElements(); i++) {
			String value = line.getStringAtIndex(i);
			values[i - 1] = value.equals(NULL) ? null : value;
		}
		return values;
	}

	/** The 0/1 words after the keyword. */
	static boolean[] getFlags(IndexedString line)
	{
		boolean[] flags = new boolean[Math.max(1, line.getNumberOfElements() - 1)];
		for (int i = 1; i < line.getNumberOfElements(); i++) {
			flags[i - 1] = line.getIntAtIndex(i, 0) != 0;
		}
		return flags;
	}

	static long parseLong(String s)
	{
		try {
			return Long.parseLong(s);
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String[] toArray(Vector v)
	{
		String[] a = new String[v.size()];
		v.copyInto(a);
		return a;
	}
}
