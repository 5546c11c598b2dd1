/*
 * Keeps a job table filled from a persistent server session: a startup request returns every job
 * and a session id, and repeated "refresh" requests on that id return only changed, new or deleted
 * jobs. Each batch of lines is parsed into JobData records gathered in a TreeMap keyed by job id.
 * The map is then handed to the JobTableModel on the AWT event thread, and a fresh map is started
 * for the next batch. Job commands such as kill, suspend, resume and delete run on a second
 * connection. The refresh loop, the command methods and shutdown all coordinate through the
 * monitor of this object.
 */
package vrts.nbu.admin.amtr2;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import vrts.common.server.LocalizedConstants;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Debug;
import vrts.common.utilities.SwingWorker;

/**
 * The refresh loop holds the monitor of this object while it requests and parses data, and
 * releases it only inside wait(). The synchronized command and control methods therefore run
 * between refresh cycles, and their notifyAll calls end the wait early.
 */
class BpdbjobsInterface extends SwingWorker implements JobDataChannel, ActivityMonitorConstants, LocalizedConstants {

	/**
	 * A single parser is shared by every parseJobData call, and each call resets it with
	 * setInputString; all calls come from load or update while the monitor is held.
	 */
	InputStringParser inputParser = new InputStringParser();
	/**
	 * Keys for the free-text lines of a job try: entry i is "TEXT_" followed by i+1.
	 * ensureTryTextKeyCapacity replaces the array with a larger one when a try carries more than
	 * its length.
	 */
	String TRY_TEXT_KEY[] = {
		"TEXT_1", //	
		"TEXT_2", //	
		"TEXT_3", //	
		"TEXT_4", //	
		"TEXT_5", //	
		"TEXT_6", //	
		"TEXT_7", //	
		"TEXT_8", //	
		"TEXT_9", //	
		"TEXT_10", //	
		"TEXT_11", //	
		"TEXT_12", //	
		"TEXT_13", //	
		"TEXT_14", //	
		"TEXT_15", //	
		"TEXT_16", //	
		"TEXT_17", //	
		"TEXT_18", //	
		"TEXT_19", //	
		"TEXT_20", //	

	};

	private static int debugLevel_ = 0;

	private Frame parentFrame = null;
	private JobTableModel jobModel;

	private boolean initialized = false;
	private boolean interrupted = false;
	/**
	 * True while load or update is inside a request-and-parse step; shutdown polls it before
	 * sending "exit".
	 */
	private boolean loadInProgress = false;
	private Object loadingLock = new Object();

	private MonitoredServer server;

	/**
	 * Carries the long-lived session: the startup request, every "refresh" and the final "exit".
	 */
	private ServerRequest loaderSR;

	/**
	 * A separate connection for one-off job commands, so they never share the loader session.
	 */
	private ServerRequest commandSR;

	/**
	 * Records of the batch being parsed; it is null between batches, because postReload and
	 * postUpdates hand the map over and drop the reference.
	 */
	TreeMap jobCache = null;

	private String adminBinPath;

	private String bpdbjobsCommand;

	/**
	 * Asks for all columns and a session that stays open for later refresh requests; the server
	 * name is appended after -M.
	 */
	private String startupParameters = " -report -all_columns -stay_alive -M ";
	private String refreshParameters = " refresh ";

	/**
	 * Milliseconds between refreshes while autoRefresh is on; the default of 3000 gives a refresh
	 * every three seconds.
	 */
	private long refreshRate = 3000;
	private boolean autoRefresh = true;
	/**
	 * Set by forceRefresh to end a paused wait; it is cleared at the start of every cycle.
	 */
	private boolean forcedRefresh = false;

	/**
	 * Session id taken from auxData of the startup reply and sent back with each "refresh" and the
	 * "exit"; shutdown resets it to zero.
	 */
	private Integer bpdbId;
	private Integer INTEGER_ZERO = new Integer(0);

	public BpdbjobsInterface(Frame parentFrame, JobTableModel jobModel) {

		// The name given to the worker is "bpjobd-reader".
		super("bpjobd-reader", true);

		debugLevel_ = Debug.debugLevel;

		this.parentFrame = parentFrame;
		this.jobModel = jobModel;
	}

	/**
	 * Runs at most once successfully: it opens and logs on both connections, then derives the
	 * command prefix. On any exception both connections are stopped and false is returned, with
	 * initialized still false, so a later call can try again.
	 */
	public boolean initialize(MonitoredServer server) {
		if (!initialized) {
			this.server = server;
			try {
				loaderSR = this.server.getUniqueServerRequest();
				loaderSR.Logon();
				commandSR = this.server.getUniqueServerRequest();
				commandSR.Logon();

				adminBinPath = loaderSR.getNBAdmincmdPath();
				// The admin path is joined directly to the command name, so the returned path must
				// already end with its separator.
				bpdbjobsCommand = new StringBuffer().append(adminBinPath).append("bpdbjobs ").toString();
				initialized = true;

			} catch (Exception e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
				stopServerRequests();
			}
		}
		return initialized;
	}

	/**
	 * No clock offset is applied to job times; the result is always zero.
	 */
	public long getJobTimeDifferential() {
		return 0;
	}

	public boolean isBackupExec() {
		return server.isBackupExec();
	}

	/**
	 * Runs one full load followed by the refresh loop, which returns only once interrupted is set.
	 * If initialize has not succeeded, it prints an error and does nothing else.
	 */
	public Object construct() {

		if (!initialized) {
			System.out.println("AMTR: Error, attempt to execute load routines before initialization");
		} else {

			load();

			update();
		}
		return null;
	}

	/**
	 * Fetches the full job list once and opens the stay-alive session whose id later refresh calls
	 * reuse. The records are posted through postReload so the model is rebuilt rather than
	 * patched.
	 */
	public void load() {
		ServerRequestPacket srPacket = null;

		String[] data = null;

		JobData record = null;

		// A zero id goes with the startup request; the reply supplies the real one.
		bpdbId = new Integer(0);

		// When initially starting up the component, cursor changes to the wait cursor
		parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parentFrame.repaint();
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}

		try {
			synchronized (this) {
				loadInProgress = true;

				// The full command is the command prefix, the startup parameters and the server
				// name.
				srPacket = loaderSR.execBpdbjobs(new StringBuffer().append(bpdbjobsCommand).append(startupParameters).append(server.getServerName()).toString(), bpdbId);

				// On a null reply or a non-zero status, data stays null, nothing is parsed and the
				// model is not reloaded.
				if (srPacket != null && srPacket.statusCode == 0) {
					bpdbId = (Integer) srPacket.auxData;
					data = srPacket.dataFromServer;
				}

				if (data != null && data.length > 0) {
					int vecLen = data.length;
					for (int i = 0; i < vecLen; i++) {
						String token = data[i];
						int jobIdIndex = token.indexOf(',');

						// The job id is the text before the first comma; for a line starting "57,"
						// the record is cached under 57.
						record = fetchFromCache(new Integer(token.substring(0, jobIdIndex)));
						record = parseJobData(record, token);
					}
					// Hands the whole new map to the model for a complete reload.
					postReload();
				}
				loadInProgress = false;
			}
		} catch (Exception e) {
			System.out.println("AMTR.bpdbjobs - unexpected error ");
			System.out.println(e.getMessage());
			e.printStackTrace();
			loadInProgress = false;
		}

		// All exceptions are caught above, so the cursor is restored whether or not the load
		// succeeded.
		parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
 
	/**
	 * Loops until interrupted is set. Each pass sends "refresh" on the session and applies the
	 * changed lines: a positive id reparses the record, a negative id marks it deleted, and a zero
	 * id is skipped. It then posts the map as an incremental update and waits before the next
	 * pass.
	 */
	public void update() {
		ServerRequestPacket srPacket = null;

		String[] data = null;

		JobData record = null;

		int jobId = 0;
		while (!interrupted) {
			try {
				synchronized (this) {
					// Clearing the flag here means a forceRefresh that arrives during this cycle
					// is consumed by this cycle.
					forcedRefresh = false;
					loadInProgress = true;
					// Only the word "refresh" and the session id are sent; the server answers
					// within the session opened by load.
					srPacket = loaderSR.execBpdbjobs("refresh", bpdbId);
					if (srPacket != null && srPacket.statusCode == 0) {
						data = srPacket.dataFromServer;
					}

					if (data != null && data.length > 0) {
						int vecLen = data.length;
						for (int i = 0; i < vecLen; i++) {
							int delimiterIndex = data[i].indexOf(',');
							// A record without a comma consists of the job id only
							String numericPortion =
								((delimiterIndex > 0) ? data[i].substring(0, delimiterIndex) : data[i]);
							// For example, "-42" and "-42,..." both yield -42, and "42,a,b" yields
							// 42.
							jobId = new Integer(numericPortion).intValue();

							if (jobId != 0) {
								// Deleted jobs arrive with a negated id, so the cache key is the
								// absolute value; -42 marks the record for job 42 as deleted.
								int cacheId = ((jobId < 0) ? -jobId : jobId);
								record = fetchFromCache(new Integer(cacheId));

								/*
								 * a negative job id marks a deleted job
								 */
								if (jobId < 0) {
									record.setDeleted(true);
								} else {
									record = parseJobData(record, data[i]);
								}
							}
						}
						// Sends the records changed in this cycle to the model as an incremental
						// update, not a reload.
						postUpdates();
					}
					loadInProgress = false;
					if (autoRefresh) {
						// wait releases the monitor, so command methods can run during the pause;
						// forceRefresh, setAutoRefresh or shutdown can end it early.
						wait(refreshRate);
					} else {
						// 
						// Wait until auto refresh is turned back on or a refresh is forced
						// 
						while (!autoRefresh && !forcedRefresh && !interrupted) {
							// The loop guards against spurious wakeups and against notifyAll calls
							// that change none of the three conditions.
							wait();
						}
					}
				}
			} catch (Exception e) {
				loadInProgress = false;
				System.out.println("AMTR.bpdbjobs - unexpected error ");
				System.out.println(e.getMessage());
				e.printStackTrace();
				// After a failure the loop pauses one refresh interval and then tries again; it
				// skips the pause if shutdown has already begun.
				synchronized (this) {
					if (!interrupted) {
						try {
							wait(refreshRate);
						} catch (InterruptedException ie) {
							// continue with the next refresh
						}
					}
				}
			}
		}
	}

	/**
	 * Only switching auto refresh on needs a wakeup. Switching it off takes effect once the
	 * current timed wait ends, when the loop enters the paused wait.
	 */
	public synchronized void setAutoRefresh(boolean state) {
		if (autoRefresh != state) {
			autoRefresh = state;
			if (autoRefresh) {
				notifyAll();
			}
		}
	}

	public void setRefreshInterval(int seconds) {
		// For example, 5 seconds gives 5000 ms; the new interval applies from the next wait.
		refreshRate = seconds * 1000L;
	}

	/**
	 * Wakes the refresh loop from either the timed or the paused wait, so one refresh runs at
	 * once.
	 */
	public synchronized void forceRefresh() {
		forcedRefresh = true;
		notifyAll();
	}
	/**
	 *	No-op: details are delivered with every job record.
	 */
	public void getDetails(JobData[] record) {
	}
	/**
	 *	No-op: details are delivered with every job record.
	 */
	public void getDetails(JobData record) {
	}
	/**
	 *	No-op: details are delivered with every job record.
	 */
	public void refreshDetails(int jobId) {
	}
	/**
	 *	No-op: details are delivered with every job record.
	 */
	public void invalidateDetails(int jobId) {
	}

	/**
	 * Command methods build "prefix -M server -delete ids", where ids is a comma list such as
	 * "5,7,9". Null or empty arrays send nothing. Because the method is synchronized, a command
	 * waits while a refresh cycle holds the monitor.
	 */
	public synchronized void deleteJobs(JobData[] record) {
		String parameterString = concatJobidParameters(record);
		if (parameterString != null) {
			executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -delete ").append(parameterString).toString());
		}
	}

	/**
	 * A zero id sends nothing; any other id is passed as given.
	 */
	public synchronized void deleteJob(int jobId) {
		ServerRequestPacket srPacket = null;
		if (jobId != 0) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -delete ").append(jobId).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	public synchronized void killJobs(JobData[] record) {
		ServerRequestPacket srPacket = null;
		String parameterString = concatJobidParameters(record);
		if (parameterString != null) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -kill ").append(parameterString).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	public synchronized void killJob(int jobId) {
		ServerRequestPacket srPacket = null;
		if (jobId != 0) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -kill ").append(jobId).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	/**
	 * Sends -kill_all with no id list.
	 */
	public synchronized void killAllJobs() {
		ServerRequestPacket srPacket = null;
		srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -kill_all ").toString());
		if (srPacket != null && srPacket.statusCode != 0) {
		}
	}

	public synchronized void suspendJobs(JobData[] record) {
		ServerRequestPacket srPacket = null;
		String parameterString = concatJobidParameters(record);
		if (parameterString != null) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -suspend ").append(parameterString).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	public synchronized void suspendJob(int jobId) {
		ServerRequestPacket srPacket = null;
		if (jobId != 0) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -suspend ").append(jobId).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	public synchronized void resumeJobs(JobData[] record) {
		ServerRequestPacket srPacket = null;
		String parameterString = concatJobidParameters(record);
		if (parameterString != null) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -resume ").append(parameterString).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	public synchronized void resumeJob(int jobId) {
		ServerRequestPacket srPacket = null;
		if (jobId != 0) {
			srPacket = executeServerRequest(new StringBuffer().append(bpdbjobsCommand).append(" -M ").append(server.getServerName()).append(" ").append(" -resume ").append(jobId).toString());
			if (srPacket != null && srPacket.statusCode != 0) {
			}
		}
	}

	/**
	 * Stops the refresh loop, closes the session and releases both connections. Setting
	 * interrupted and calling notifyAll wakes the loop from either wait, so the loop sees the flag
	 * and exits.
	 */
	public synchronized void shutdown() {

		// Tell the thread doing updates that time is up.
		interrupted = true;
		notifyAll();
		try {

			synchronized (this) {
				// wait(100) releases the monitor, so a running load or update can finish before
				// "exit" is sent on the same connection.
				while (loadInProgress) {
					wait(100);
				}
				// Ends the stay-alive session identified by bpdbId.
				ServerRequestPacket srPacket = loaderSR.execBpdbjobs("exit", bpdbId);
				if (srPacket != null && srPacket.statusCode != 0) {
					System.out.println(new StringBuffer().append("AMTR.bpdbjobs - ").append(srPacket.errorMessage).toString());
				}
			}
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("AMTR.bpdbjobs - ").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		// Afterwards the session id is zero, the cache is gone and both connections are null, so a
		// later refresh request would need a new initialize and load.
		bpdbId = INTEGER_ZERO;
		if (jobCache != null) {
			jobCache.clear();
			jobCache = null;
		}

		stopServerRequests();
	}

	/** Stops both server connections and forgets them. */
	private void stopServerRequests() {
		if (loaderSR != null) {
			loaderSR.StopServerIntf();
		}
		if (commandSR != null) {
			commandSR.StopServerIntf();
		}
		loaderSR = null;
		commandSR = null;
	}

	/**
	 * Sets the flag before shutdown so the refresh loop cannot start another cycle.
	 */
	public void interrupt() {
		interrupted = true;
		shutdown();
	}
	/////////////////////////////////////////////////////////
	// PRIVATE METHODS
	/////////////////////////////////////////////////////////

	private synchronized ServerRequestPacket executeServerRequest(String command) {
		ServerRequestPacket srPacket = null;

		try {

			// Any exception, including one from a null reply, is printed and leaves the result
			// null; callers check for null before reading statusCode.
			srPacket = commandSR.execCommand(command, true);
			if (srPacket.statusCode != 0) {
				System.out.println(new StringBuffer().append("AMTR.bpdbjobs - ").append(srPacket.errorMessage).toString());
			}
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("AMTR.bpdbjobs - ").append(e.getMessage()).toString());
			e.printStackTrace();
		}

		return srPacket;
	}

	/**
	 * Fills a record from one comma-separated line by token position. Empty tokens are skipped but
	 * still advance tokenNumber, so later tokens keep their positions. If parsing fails, the
	 * fields set so far remain and the record is still returned.
	 */
	private JobData parseJobData(JobData record, String data) {

		String token = null;

		int tokenNumber = 0;
		String classType = null;

		if (data != null) {

			// The line is the data for the record passed in; the token at position 0 repeats its
			// id.
			inputParser.setInputString(data);
			try {
				while (inputParser.hasMoreTokens()) {
					token = inputParser.getNextToken();
					if (token != null && token.length() != 0) {

						// Tokens 1 to 30 go to the field with the same index. Token 31 holds the
						// file list and token 32 the tries. Tokens 33 to 40 go to fields 46, 47,
						// 45 and 48 to 52.
						switch (tokenNumber) {
							case (0) :
								// job id, already used as the cache key
								break;

							case (1) :
								record.setFieldValue(1, CellVendor.vendTypeCell(token));
								break;

							case (2) :
								record.setFieldValue(2, CellVendor.vendStateCell(token));
									break;

								case (3) :
								record.setFieldValue(3, new Integer(token));
								break;

							case (4) :
								record.setFieldValue(4, CellVendor.vendTextCell(token));
								break;

							case (5) :
								record.setFieldValue(5, CellVendor.vendTextCell(token));
								break;

							case (6) :
								record.setFieldValue(6, CellVendor.vendTextCell(token));
								break;

							case (7) :
								record.setFieldValue(7, CellVendor.vendTextCell(token));
								break;

							case (8) :
								Integer tempTime = new Integer(token);
								if (tempTime.intValue() != 0) {
									// Zero means no time and leaves the field unset. Other values
									// are seconds since the epoch, converted to milliseconds for Date.
									record.setFieldValue(8, new Date(tempTime.intValue() * 1000L));
								}
								break;

							case (9) :
								// An elapsed value of zero leaves the field as it was; other
								// values are wrapped in an ElapsedTimeCell.
								Integer tempElapsedTime = new Integer(token);
								if (tempElapsedTime.intValue() != 0) {
									record.setFieldValue(9, new ElapsedTimeCell(tempElapsedTime));
								}
								break;

							case (10) :
								Integer tempEndTime = new Integer(token);
								if (tempEndTime.intValue() != 0) {
									record.setFieldValue(10, new Date(tempEndTime.intValue() * 1000L));
								}
								break;

							case (11) :
								record.setFieldValue(11, CellVendor.vendTextCell(token));
								break;

							case (12) :
								record.setFieldValue(12, new Integer(token));
								break;

							case (13) :
								record.setFieldValue(13, CellVendor.vendOperationCell(token));
								break;

							case (14) :
								record.setFieldValue(14, new Integer(token));
								break;

							case (15) :
								record.setFieldValue(15, new Integer(token));
								break;

							case (16) :
								record.setFieldValue(16, token);
								break;

							case (17) :
								record.setFieldValue(17, new PercentCell(new Integer(token)));
								break;

							case (18) :
								record.setFieldValue(18, new Integer(token));
								break;

							case (19) :
								record.setFieldValue(19, CellVendor.vendTextCell(token));
								break;

							case (20) :
								record.setFieldValue(20, CellVendor.vendTypeCell(token));
								break;

							case (21) :
								// The class type is kept because token 22 needs it; if token 21 is
								// empty, the schedule cell is built with a null class type.
								classType = token;
								record.setFieldValue(21, CellVendor.vendClassTypeCell(classType));
								break;

							case (22) :
								// Depends on token 21 having been parsed first from the same line.
								record.setFieldValue(22, CellVendor.vendScheduleTypeCell(classType, token));
								break;

							case (23) :
								record.setFieldValue(23, new Integer(token));
								break;

							case (24) :
								record.setFieldValue(24, CellVendor.vendTextCell(token));
								break;

							case (25) :
								record.setFieldValue(25, CellVendor.vendTextCell(token));
								break;

							case (26) :
								record.setFieldValue(26, new Integer(token));
								break;

							case (27) :
								record.setFieldValue(27, new Integer(token));
								break;

							case (28) :
								record.setFieldValue(28, CellVendor.vendCompressionCell(token));
								break;

							case (29) :
								record.setFieldValue(29, new Integer(token));
								break;

							case (30) :
								record.setFieldValue(30, new Integer(token));
								break;
								// retrieving file names

							case (31) :
								// The count is followed by that many file-name tokens, read
								// straight from the parser. They do not advance tokenNumber, so
								// with a count of 2 the next counted token is still 32.
								int fileCount = new Integer(token).intValue();
								String fileString;
								for (int i = 0; i < fileCount; i++) {
									fileString = inputParser.getNextToken();
									record.addJobFileEntry(fileString);
								}
								break;

							case (32) :
								// 
								// Getting the details
								// 
								int tryCount = new Integer(token).intValue();
								int currentTryIndex;
								// Each try takes eleven fixed tokens plus its text lines. Every
								// value is stored in the try's Vector as "KEY value" through
								// concat, and the parser throws if the line ends early.
								for (int tryIndex = 0; tryIndex < tryCount; tryIndex++) {
									currentTryIndex = tryIndex;
									Vector vecTemp = record.getTryStore(currentTryIndex);
									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_ACTIVE_PID, token));
									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_DESTINATION_STORAGE_UNIT, token));
									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_DESTINATION_MEDIA_SERVER, token));
									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_STARTED, token));
									token = inputParser.getNextToken();
									// skipped field
									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_ENDED, token));
									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_STATUS, token));
									// The status is kept both as a text entry and as the try's
									// status.
									record.setTryStatus(currentTryIndex, token);
									token = inputParser.getNextToken();
									int tryTextCount = new Integer(inputParser.getNextToken()).intValue();
									// 
									// Grow the text key array with some headroom so it
									// rarely needs to be rebuilt
									// 
									ensureTryTextKeyCapacity(tryTextCount);
									// The key array has already been grown to at least
									// tryTextCount entries, so textIndex always stays within
									// TRY_TEXT_KEY.
									for (int textIndex = 0; textIndex < tryTextCount; textIndex++) {
										token = inputParser.getNextToken();
										vecTemp.addElement(concat(TRY_TEXT_KEY[textIndex], token));
									}

									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_KILOBYTES, token));

									token = inputParser.getNextToken();
									vecTemp.addElement(concat(TRY_FILE_KEY_FILES, token));
								}

								break;

							case (33) :
								// From here on, token positions and field indexes differ, and the
								// fields are not in ascending order.
								record.setFieldValue(46, new Integer(token));
								break;

							case (34) :
									record.setFieldValue(47, new Integer(token));
								break;

							case (35) :
									record.setFieldValue(45, new Integer(token));
								break;

							case (36) :
				                    record.setFieldValue(48, CellVendor.vendTextCell(token));
								break;

							case (37) :
								record.setFieldValue(49, CellVendor.vendTextCell(token));
								break;

							case (38) :
								record.setFieldValue(50, CellVendor.vendTextCell(token));
								break;

							case (39) :
								record.setFieldValue(51, new Integer(token));
								break;

							case (40) :
								record.setFieldValue(52, new Integer(token));
								break;
							default :
								break;
						}

					}
					++tokenNumber;
				}
			} catch (Exception e) {
				// The parser throws IllegalArgumentException when a count asks for more tokens
				// than the line holds; that case ends here too.
				e.printStackTrace();
				System.out.println(new StringBuffer().append("Unexpected problem encountered parsing job data for ").append(record.getJobId()).toString());
				System.out.println("Rejected data was:");
				System.out.println(data);
			}
		}
		return record;
	}

	/**
	 * Joins a key and a value with one space, for example a key K and "0" become "K 0".
	 */
	private final String concat(String fileKey, String data) {
		return new StringBuffer(100).append(fileKey).append(" ").append(data).toString();
	}

	/**
	 * Ownership of the map passes to the event-thread task. Nulling the field first means the next
	 * batch starts a new map and never changes one the model is reading.
	 */
	private synchronized void postReload() {
		if (jobCache != null) {
			final TreeMap newResults = jobCache;
			jobCache = null;
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					jobModel.reloadModel((Map) newResults);
				}
			});
		}
	}

	/**
	 * Returns the record for this id in the current batch, creating the map and the record when
	 * they are missing. A repeated id within one batch reuses the same record.
	 */
	private JobData fetchFromCache(Integer key) {
		if (jobCache == null) {
			jobCache = new TreeMap();
		}
		JobData r = (JobData) jobCache.get(key);
		if (r == null) {
			r = new JobData(key);
			jobCache.put(key, r);
		}
		return r;
	}

	/**
	 * Works like postReload but calls update, so the model merges these records instead of
	 * replacing its contents.
	 */
	private synchronized void postUpdates() {
		if (jobCache != null) {
			final TreeMap newResults = jobCache;
			jobCache = null;
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					jobModel.update((Map) newResults);
				}
			});
		}
	}

	/**
	 * Joins the job ids with commas and no spaces: records for jobs 5, 7 and 9 give "5,7,9". A
	 * null or empty array gives null.
	 */
	private final String concatJobidParameters(JobData[] records) {
		StringBuffer parameterBuffer = null;

		if (records != null && records.length > 0) {
			parameterBuffer = new StringBuffer(records.length * 10);
			parameterBuffer.append(records[0].getIntegerJobId().toString());
			for (int i = 1; i < (records.length); i++) {
				parameterBuffer.append(",");
				parameterBuffer.append(records[i].getIntegerJobId().toString());
			}
		}
		return (parameterBuffer == null ? null : parameterBuffer.toString());
	}

	/**
	 * Only grows the array. A request for 25 keys with 20 present builds 25 + 25/2 = 37 keys,
	 * TEXT_1 to TEXT_37.
	 */
	private void ensureTryTextKeyCapacity(int size) {
		if (!(TRY_TEXT_KEY.length >= size)) {
			TRY_TEXT_KEY = new String[size + (size / 2)];
			for (int index = 0; index < TRY_TEXT_KEY.length; index++) {
				TRY_TEXT_KEY[index] = new StringBuffer().append("TEXT_").append(index + 1).toString();
			}
		}
	}

	/////////////////////////////////////////////////////////
	// PARSER CLASS
	/////////////////////////////////////////////////////////
	class InputStringParser {

		private int field = 0;
		private int lastIndex = 0;
		private int start = 0;
		private int tokenIndex = 0;

		private String data = null;
		private String token = null;

		private boolean hasMoreTokens = true;
		private boolean done = false;
		private boolean escapeParsingActive = false;

		public InputStringParser() {
			super();
		}

		/**
		 * Resets the scan for a new line. A line holding any backslash switches to escape-aware
		 * scanning, and other lines use plain indexOf. tokenIndex always points at the end of the
		 * next token.
		 */
		protected void setInputString(String newData) {
			data = newData;
			lastIndex = 0;
			start = 0;
			hasMoreTokens = true;
			done = false;
			if (isDataEscaped(data)) {
				escapeParsingActive = true;
				tokenIndex = findNextIndex(',', 0);
			} else {
				escapeParsingActive = false;
				tokenIndex = data.indexOf(',');
			}
		}

		/**
		 * Returns the text up to tokenIndex and advances past the comma. hasMoreTokens turns false
		 * only after the last token has been returned, and any call after that throws.
		 */
		protected String getNextToken() {
			if (done) {
				throw new IllegalArgumentException("Index out of range");
			}
			if (escapeParsingActive) {
				return getNextEscapedToken();
			} else {
				// Trace for "12,3": the first call returns "12" and sets start 3 and tokenIndex 4.
				// The second returns "3", sets start to 5, which is beyond the length 4, and so
				// marks the parser done.
				token = data.substring(start, tokenIndex);
				start = tokenIndex + 1;
				tokenIndex = data.indexOf(',', start);
				if (tokenIndex < 0) {
					// 
					// No more delimiters: the last token runs to the end of the data
					// 
					tokenIndex = data.length();
					if (start > data.length()) {
						done = true;
						hasMoreTokens = false;
					}
				}
			}
			return token;
		}

		/**
		 * Behaves like the plain path, except that delimiters are found with findNextIndex and
		 * each token is unescaped before it is returned.
		 */
		private String getNextEscapedToken() {
			token = removeEscapeCharacters(data.substring(start, tokenIndex));
			start = tokenIndex + 1;
			tokenIndex = findNextIndex(',', start);
			if (tokenIndex < 0) {
				// 
				// No more delimiters: the last token runs to the end of the data
				// 
				tokenIndex = data.length();
				if (start > data.length()) {
					done = true;
					hasMoreTokens = false;
				}
			}
			return token;
		}

		protected final boolean hasMoreTokens() {
			return hasMoreTokens;
		}

		/**
		 * In "a\,b,c" the comma at index 2 follows one backslash and is skipped, so the result is
		 * 4. In "a\\,b" the comma at index 3 follows two backslashes and is returned.
		 */
		private int findNextIndex(char ch, int start) {
			// 
			// A comma is a delimiter unless it is preceded by a single
			// backslash; a comma after two backslashes is a delimiter
			// 
			int nextIndex = -1;
			int limit = data.length();
			for (int index = start; index < limit; index++) {
				if (data.charAt(index) == ',') {
					if (!(((data.charAt(index - 1)) == '\\'))) {
						nextIndex = index;
						break;
					} else {
						if (((data.charAt(index - 1) == '\\')) && ((data.charAt(index - 2) == '\\'))) {
							nextIndex = index;
							break;
						}

					}
				}

			}
			return nextIndex;
		}

		/**
		 * Any backslash at all selects escape-aware parsing for the whole line.
		 */
		protected boolean isDataEscaped(String data) {
			if (((data.indexOf('\\')) >= 0)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Turns a doubled backslash into one backslash, a backslash followed by a comma into a
		 * comma, and a backslash followed by n into a newline; "x\,y" becomes "x,y".
		 */
		private final String removeEscapeCharacters(final String escapedString) {

			if (escapedString == null) {
				return null;
			}
			if (((escapedString.indexOf('\\')) < 0)) {
				return escapedString;
			}

			StringBuffer unescapedBuffer = null;

			unescapedBuffer = new StringBuffer(escapedString.length());

			for (int i = 0; i < escapedString.length(); i++) {
				if (escapedString.charAt(i) == '\\') {
					switch (escapedString.charAt(i + 1)) {
						// The first backslash is skipped, and the second is copied as a literal.
						case ('\\') :
							i++;
							// skip the second '\' character
							unescapedBuffer.append(escapedString.charAt(i));
							break;

						case (',') :
							unescapedBuffer.append(',');
							i++;
							// skip the escaped comma
							break;

						case ('n') :
							unescapedBuffer.append('\n');
							i++;
							// skip the newline marker
							break;

						default :
							// Unknown escape sequence: copy both characters
							unescapedBuffer.append(escapedString.charAt(i));
							unescapedBuffer.append(escapedString.charAt(i + 1));
							i++;
							break;
					}
				} else {
					unescapedBuffer.append(escapedString.charAt(i));
				}
			}
			return unescapedBuffer.toString();
		}
	}
	/////////////////////////////////////////////////////////
	// END OF PARSER CLASS
	/////////////////////////////////////////////////////////
}
