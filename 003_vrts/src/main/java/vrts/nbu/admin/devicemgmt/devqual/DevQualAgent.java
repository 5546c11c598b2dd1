package vrts.nbu.admin.devicemgmt.devqual;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.Agent;

/**
 * Runs drive qualification and drive diagnostic tests on the drives of a device host, and reads
 * their progress, with the server's device qualification program "&lt;volmgr&gt;dqts" (run on the
 * device host named by -h). Its documented requests and output, one record per line with the
 * fields separated by '|':
 * <pre>
 * dqts -defs                                  STEP|index|name|description
 *                                             STATUS|index|text
 *                                             TESTTYPE|type|step index,step index,...
 * dqts -h H -list                             TEST|drive|start|type|drive path|status index
 * dqts -h H -drive D -driveinfo               DRIVE|vendor|model|firmware|drive path|drive type
 * dqts -h H -drive D -run type [-start S] [-steps i,j,...]
 * dqts -h H -drive D -start S -results        TEST|status index
 *                                             STEP|step index|status index|information
 * dqts -h H -drive D -start S -details step   the step's details, as text
 * dqts -h H -drive D -start S -properties     name|value
 * dqts -h H -drive D -start S -stop | -continue | -delete
 * dqts -h H -drive D -start S -mail address
 * </pre>
 * A test is known by its host, drive and start time (S, seconds since the epoch); the tools show
 * and pass the start time as getTimeFromLong formats it. Test types and status indexes are those
 * of DevQualConstants. The tool is licensed: isDQTSAllowed reads the server's licence keys
 * ("&lt;admincmd&gt;bpminlicense" -list_keys -verbose) for a key, not expired, with a
 * "Feature ID" line naming device qualification.
 */
public class DevQualAgent extends Agent implements DevQualConstants, LocalizedConstants {

	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

	/** Step definitions, in the order the program lists them. */
	private Vector stepIndexes_ = new Vector();
	private Vector stepNames_ = new Vector();
	private Vector stepDescriptions_ = new Vector();
	/** Status index to text, and text to index. */
	private Hashtable statusTexts_ = new Hashtable();
	private Hashtable statusIndexes_ = new Hashtable();
	/** Test type (Integer) to its step indexes (String[]). */
	private Hashtable testSteps_ = new Hashtable();

	private volatile boolean testOngoing_ = false;
	private volatile boolean resultOngoing_ = false;
	private String lastError_ = null;

	public DevQualAgent(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
		debugHeader_ = "DEVQUAL.DevQualAgent-> ";
		setArgumentSupplierAgentSpecific();
	}

	protected void setArgumentSupplierAgentSpecific() {
	}

	/**
	 * True if the server holds a licence key, not expired, for device qualification. A licence
	 * listing that fails or is refused allows nothing.
	 */
	public boolean isDQTSAllowed() {
		ServerRequestPacket srp = sendToServer("\"" + getNbAdminCmdPath() + "bpminlicense\" -list_keys -verbose");
		if (srp == null || srp.statusCode != 0 || srp.dataFromServer == null)
			return false;
		// Each key starts at an unindented line; its "name = value" lines follow, indented.
		boolean feature = false;
		boolean expired = false;
		for (int i = 0; i <= srp.dataFromServer.length; i++) {
			String line = (i < srp.dataFromServer.length) ? srp.dataFromServer[i] : "";
			boolean keyStart = line.length() > 0 && !Character.isWhitespace(line.charAt(0));
			if (i == srp.dataFromServer.length || keyStart) {
				if (feature && !expired)
					return true;
				feature = false;
				expired = false;
			}
			int eq = line.indexOf('=');
			if (eq < 0)
				continue;
			String name = line.substring(0, eq).trim().toLowerCase();
			String value = line.substring(eq + 1).trim().toLowerCase();
			if (name.equals("feature id") && value.indexOf("device qualification") >= 0)
				feature = true;
			else if (name.equals("expiration") && value.startsWith("expired"))
				expired = true;
		}
		return false;
	}

	/**
	 * Reads the step, status and test type definitions.
	 */
	public synchronized void updateDefs() {
		String[] lines = run(" -defs");
		if (lines == null)
			return;
		stepIndexes_.removeAllElements();
		stepNames_.removeAllElements();
		stepDescriptions_.removeAllElements();
		statusTexts_.clear();
		statusIndexes_.clear();
		testSteps_.clear();
		for (int i = 0; i < lines.length; i++) {
			String[] f = fields(lines[i]);
			if (f[0].equals("STEP") && f.length >= 4) {
				stepIndexes_.addElement(f[1]);
				stepNames_.addElement(f[2]);
				stepDescriptions_.addElement(f[3]);
			}
			else if (f[0].equals("STATUS") && f.length >= 3) {
				statusTexts_.put(f[1], f[2]);
				statusIndexes_.put(f[2], f[1]);
			}
			else if (f[0].equals("TESTTYPE") && f.length >= 3) {
				try {
					testSteps_.put(new Integer(f[1]), split(f[2], ","));
				}
				catch (NumberFormatException e) {
					errorPrint("updateDefs(): bad test type line: " + lines[i]);
				}
			}
		}
	}

	/** The status index ("220", ...) of a status text, or the text itself if it is an index. */
	public String getIndexFromStatus(String status) {
		if (status == null)
			return null;
		String index = (String)statusIndexes_.get(status);
		return (index != null) ? index : status;
	}

	/** The step index of a step name, or the name itself if it is not known. */
	public String getIndexFromStep(String step) {
		int at = stepNames_.indexOf(step);
		return (at >= 0) ? (String)stepIndexes_.elementAt(at) : step;
	}

	private String getStatusText(String index) {
		String text = (String)statusTexts_.get(index);
		return (text != null) ? text : index;
	}

	private String getStepName(String index) {
		int at = stepIndexes_.indexOf(index);
		return (at >= 0) ? (String)stepNames_.elementAt(at) : index;
	}

	/** Rows {step, description} of a full qualification test. */
	public Object[][] getFullTests() {
		return getTestSteps(FULL_QUALIFICATION_TEST, false);
	}

	/** Rows {step, description} of a diagnostic test. */
	public Object[][] getDiagnosticTests() {
		return getTestSteps(DIAGNOSTIC_TEST, false);
	}

	/** Rows {check box named for the step, description} of every step, for a custom test. */
	public Object[][] getCustomTests() {
		return getTestSteps(CUSTOM_TEST, true);
	}

	private Object[][] getTestSteps(int type, boolean checkBoxes) {
		String[] indexes = (String[])testSteps_.get(new Integer(type));
		if (indexes == null) {
			indexes = new String[stepIndexes_.size()];
			stepIndexes_.copyInto(indexes);
		}
		Vector rows = new Vector();
		for (int i = 0; i < indexes.length; i++) {
			int at = stepIndexes_.indexOf(indexes[i]);
			if (at < 0)
				continue;
			String name = (String)stepNames_.elementAt(at);
			rows.addElement(new Object[] { checkBoxes ? (Object)new JCheckBox(name, false) : name,
				stepDescriptions_.elementAt(at) });
		}
		Object[][] result = new Object[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	/**
	 * A drive's vendor, model, firmware, drive path and drive type, joined by "##"; null if they
	 * cannot be read.
	 */
	public String getDriveProp(String host, String drive) {
		String[] lines = run(" -h " + arg(host) + " -drive " + arg(drive) + " -driveinfo");
		for (int i = 0; lines != null && i < lines.length; i++) {
			String[] f = fields(lines[i]);
			if (f[0].equals("DRIVE") && f.length >= 6)
				return f[1] + FIELD_SEPARATOR + f[2] + FIELD_SEPARATOR + f[3] + FIELD_SEPARATOR + f[4]
					+ FIELD_SEPARATOR + f[5];
		}
		return null;
	}

	/**
	 * Starts a test.
	 *
	 * @param startTime the start time in seconds since the epoch, or null to let the program take
	 *		the current time
	 * @param type DIAGNOSTIC_TEST, FULL_QUALIFICATION_TEST or CUSTOM_TEST
	 * @param customSteps the step indexes of a custom test joined by "##", else null
	 * @return null, or the error text if the test could not be started
	 */
	public String startTest(String host, String drive, String startTime, int type, String customSteps) {
		StringBuffer cmd = new StringBuffer(" -h ").append(arg(host)).append(" -drive ").append(arg(drive));
		cmd.append(" -run ").append(type);
		if (!Util.isBlank(startTime))
			cmd.append(" -start ").append(arg(startTime));
		if (!Util.isBlank(customSteps)) {
			String[] steps = split(customSteps, FIELD_SEPARATOR);
			StringBuffer list = new StringBuffer();
			for (int i = 0; i < steps.length; i++)
				list.append(i == 0 ? "" : ",").append(steps[i]);
			cmd.append(" -steps ").append(arg(list.toString()));
		}
		return runAction(cmd.toString());
	}

	/**
	 * Rows {drive, start time, test type, drive path, status} of the tests of a host; null if the
	 * list cannot be read.
	 */
	public String[][] getTests(String host) {
		if (Util.isBlank(host))
			return null;
		String[] lines = run(" -h " + arg(host) + " -list");
		if (lines == null) {
			testOngoing_ = false;
			return null;
		}
		Vector rows = new Vector();
		boolean ongoing = false;
		for (int i = 0; i < lines.length; i++) {
			String[] f = fields(lines[i]);
			if (!f[0].equals("TEST") || f.length < 6)
				continue;
			ongoing |= isOngoing(f[5]);
			rows.addElement(new String[] { f[1], getTimeFromLong(f[2]), getTestTypeName(f[3]), f[4],
				getStatusText(f[5]) });
		}
		testOngoing_ = ongoing;
		String[][] result = new String[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	/**
	 * Rows {step, status, information} of a test; null if they cannot be read.
	 */
	public String[][] getResult(String host, String drive, String time) {
		if (Util.isBlank(host) || Util.isBlank(drive) || Util.isBlank(time))
			return null;
		String[] lines = run(testArgs(host, drive, time) + " -results");
		if (lines == null) {
			resultOngoing_ = false;
			return null;
		}
		Vector rows = new Vector();
		boolean ongoing = false;
		for (int i = 0; i < lines.length; i++) {
			String[] f = fields(lines[i]);
			if (f[0].equals("TEST") && f.length >= 2)
				ongoing = isOngoing(f[1]);
			else if (f[0].equals("STEP") && f.length >= 4)
				rows.addElement(new String[] { getStepName(f[1]), getStatusText(f[2]), f[3] });
		}
		resultOngoing_ = ongoing;
		String[][] result = new String[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	/** True if the last test list read had a test queued, running or waiting. */
	public boolean isTestOngoing() {
		return testOngoing_;
	}

	/** True if the test whose results were read last is queued, running or waiting. */
	public boolean isResultOngoing() {
		return resultOngoing_;
	}

	/** @return null, or the error text */
	public String stopTest(String host, String drive, String time) {
		return runAction(testArgs(host, drive, time) + " -stop");
	}

	/** Lets a test waiting for the user go on. @return null, or the error text */
	public String continueTest(String host, String drive, String time) {
		return runAction(testArgs(host, drive, time) + " -continue");
	}

	/** @return null, or the error text */
	public String deleteTest(String host, String drive, String time) {
		return runAction(testArgs(host, drive, time) + " -delete");
	}

	/** Sends a test's results to an e-mail address. @return null, or the error text */
	public String sendResults(String host, String drive, String time, String address) {
		return runAction(testArgs(host, drive, time) + " -mail " + arg(address));
	}

	/** Rows {name, value} of a test's properties; null if they cannot be read. */
	public String[][] getTestProp(String host, String drive, String time) {
		String[] lines = run(testArgs(host, drive, time) + " -properties");
		if (lines == null)
			return null;
		Vector rows = new Vector();
		for (int i = 0; i < lines.length; i++) {
			String[] f = fields(lines[i]);
			if (f.length >= 2)
				rows.addElement(new String[] { f[0], f[1] });
		}
		String[][] result = new String[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	/** The details of one step of a test, as text; null if they cannot be read. */
	public String getStepDetails(String host, String drive, String time, String step) {
		String[] lines = run(testArgs(host, drive, time) + " -details " + arg(getIndexFromStep(step)));
		if (lines == null)
			return null;
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.length; i++)
			text.append(lines[i]).append('\n');
		return text.toString();
	}

	/**
	 * A start time in seconds since the epoch, as the tools show it; other text is returned as
	 * is.
	 */
	public String getTimeFromLong(String seconds) {
		try {
			long s = Long.parseLong(seconds.trim());
			synchronized (TIME_FORMAT) {
				return TIME_FORMAT.format(new Date(s * 1000));
			}
		}
		catch (RuntimeException e) {
			return seconds;
		}
	}

	/** The error text of the last request that failed, or null. */
	public String getLastError() {
		return lastError_;
	}

	private String getTestTypeName(String type) {
		if (type.equals(String.valueOf(FULL_QUALIFICATION_TEST)))
			return ST_Full_Qual;
		if (type.equals(String.valueOf(DIAGNOSTIC_TEST)))
			return ST_Diagnostic;
		if (type.equals(String.valueOf(CUSTOM_TEST)))
			return ST_Custom;
		return type;
	}

	private boolean isOngoing(String statusIndex) {
		return statusIndex.equals(STATUS_QUEUED) || statusIndex.equals(STATUS_PAUSED)
			|| statusIndex.equals(STATUS_RUNNING);
	}

	/** The options naming one test; the start time shown is turned back into seconds. */
	private String testArgs(String host, String drive, String time) {
		String start = Util.nullToEmptyString(time);
		try {
			synchronized (TIME_FORMAT) {
				start = Long.toString(TIME_FORMAT.parse(start).getTime() / 1000);
			}
		}
		catch (ParseException e) {
			// Already in seconds, or not a time at all; passed on as it is.
		}
		return " -h " + arg(host) + " -drive " + arg(drive) + " -start " + arg(start);
	}

	/** Runs the program with the options; its output lines, or null if it failed. */
	private String[] run(String options) {
		ServerRequestPacket srp = sendToServer("\"" + getNbVmAdminCmdPath() + "dqts\"" + options);
		if (srp == null) {
			// The request itself failed (no session to the server).
			lastError_ = "";
			return null;
		}
		if (srp.statusCode != 0) {
			lastError_ = Util.isBlank(srp.errorMessage) ? String.valueOf(srp.statusCode) : srp.errorMessage;
			return null;
		}
		lastError_ = null;
		return (srp.dataFromServer == null) ? new String[0] : srp.dataFromServer;
	}

	/** Runs a request that only succeeds or fails; null, or the error text to show. */
	private String runAction(String options) {
		if (run(options) != null)
			return null;
		return Util.format(FMT_Drive_Test_Failed, Util.nullToEmptyString(lastError_));
	}

	/** Escapes a value for the shell of the server (UNIX or PC). */
	private String arg(String value) {
		return Util.getShellSafeString(Util.nullToEmptyString(value), isPC());
	}

	private static String[] fields(String line) {
		String[] f = Util.nullToEmptyString(line).split("\\|", -1);
		for (int i = 0; i < f.length; i++)
			f[i] = f[i].trim();
		return f;
	}

	private static String[] split(String text, String separators) {
		StringTokenizer st = new StringTokenizer(text, separators);
		String[] result = new String[st.countTokens()];
		for (int i = 0; i < result.length; i++)
			result[i] = st.nextToken().trim();
		return result;
	}
}
