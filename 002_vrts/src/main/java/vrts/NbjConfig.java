package vrts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The console's settings: "KEY = value" lines in a settings file, which is the file named by the
 * system property vrts.nbj.conf, else nbj.conf in the working directory, else nbj.conf in the
 * user's home. A system property of the same name as a key overrides the file.
 * <p>
 * Keys: SERVER_HOST, CLIENT_HOST (default host of the login windows), INSTALL_PATH (local install
 * directory), MEM_USE_WARNING, REQUEST_PORT (server request port, default 13722), VNETD_PORT
 * (jobs-daemon connection port, default 13724), USE_BPDBJOBS (true: the activity monitor reads
 * jobs through bpdbjobs instead of the jobs-daemon socket), STARTING_LOCAL_PORT and
 * ENDING_LOCAL_PORT (range of local ports for the jobs-daemon socket; unset means any).
 */
public class NbjConfig {

	public static final String CONFIG_FILE_PROPERTY = "vrts.nbj.conf";
	public static final String CONFIG_FILE_NAME = "nbj.conf";

	private static final int DEFAULT_REQUEST_PORT = 13722;
	private static final int DEFAULT_VNETD_PORT = 13724;

	private static NbjConfig instance = null;

	private Properties options = new Properties();
	private int nextLocalPort = -1;

	private NbjConfig() {
		File file = configFile();
		if (file != null) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				options.load(is);
			} catch (IOException e) {
				System.err.println("NbjConfig: cannot read " + file + ": " + e.getMessage());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
			}
		}
	}

	public static synchronized NbjConfig getInstance() {
		if (instance == null) {
			instance = new NbjConfig();
		}
		return instance;
	}

	private static File configFile() {
		String name = System.getProperty(CONFIG_FILE_PROPERTY);
		if (name != null) {
			return new File(name);
		}
		File file = new File(System.getProperty("user.dir"), CONFIG_FILE_NAME);
		if (!file.isFile()) {
			file = new File(System.getProperty("user.home"), CONFIG_FILE_NAME);
		}
		return file.isFile() ? file : null;
	}

	/**
	 * The value of a setting, or null if it is not set.
	 */
	public static String getOptionValue(String key) {
		String value = System.getProperty(key);
		if (value == null) {
			value = getInstance().options.getProperty(key);
		}
		if (value != null) {
			value = value.trim();
		}
		return value;
	}

	private static int getIntOption(String key, int defaultValue) {
		String value = getOptionValue(key);
		try {
			return (value == null || value.length() == 0) ? defaultValue : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			System.err.println("NbjConfig: " + key + " is not a number: " + value);
			return defaultValue;
		}
	}

	public boolean useBpdbjobs() {
		return "true".equalsIgnoreCase(getOptionValue("USE_BPDBJOBS"));
	}

	public int getRequestPort() {
		return getIntOption("REQUEST_PORT", DEFAULT_REQUEST_PORT);
	}

	public int getVnetdPort() {
		return getIntOption("VNETD_PORT", DEFAULT_VNETD_PORT);
	}

	/**
	 * True when a usable range of local ports is set.
	 */
	public boolean rangeOfLocalPorts() {
		int start = getStartingLocalPort();
		return start > 0 && getEndingLocalPort() >= start;
	}

	public int getStartingLocalPort() {
		return getIntOption("STARTING_LOCAL_PORT", 0);
	}

	public int getEndingLocalPort() {
		return getIntOption("ENDING_LOCAL_PORT", 0);
	}

	/**
	 * The local port to try first; the start of the range until a port has been used.
	 */
	public synchronized int getNextLocalPort() {
		return (nextLocalPort < 0) ? getStartingLocalPort() : nextLocalPort;
	}

	public synchronized void setNextLocalPort(int port) {
		nextLocalPort = port;
	}
}
