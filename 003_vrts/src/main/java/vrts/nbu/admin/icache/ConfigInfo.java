package vrts.nbu.admin.icache;

/**
 * One line of the master server's global configuration as ConfigAgent reads it with
 * "bpconfig -l".
 */
public class ConfigInfo {

	private String line_;

	public ConfigInfo(String line) {
		line_ = line;
	}

	public String toString() {
		return line_;
	}
}
