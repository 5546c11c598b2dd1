package vrts.nbu.admin.common;

import java.util.ArrayList;
import java.util.List;

import vrts.common.utilities.HostnameValidator;
import vrts.nbu.admin.icache.ConfigurationAgent;

/**
 * What the configuration analyzer wizard works on: the device hosts that may be analyzed (each
 * marked or not), the agent that runs the analysis, and the analysis output collected so far.
 * Every page of the wizard receives the same object.
 */
public class CrawlWizardData {

	private ConfigurationAgent configurationAgent_;
	private ArrayList<CrawlTableEntry> hosts_ = new ArrayList<CrawlTableEntry>();
	private StringBuffer results_ = new StringBuffer();

	/**
	 * @param configurationAgent runs the analysis
	 * @param hostnames the device hosts offered
	 * @param selectedHostnames those of them that start marked; null marks all
	 */
	public CrawlWizardData(ConfigurationAgent configurationAgent, String[] hostnames,
			String[] selectedHostnames) {
		configurationAgent_ = configurationAgent;
		for (int i = 0; hostnames != null && i < hostnames.length; i++) {
			if (hostnames[i] == null || hostnames[i].trim().length() == 0)
				continue;
			addHost(hostnames[i], selectedHostnames == null || contains(selectedHostnames, hostnames[i]));
		}
	}

	private static boolean contains(String[] hosts, String host) {
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i] != null && HostnameValidator.isSameHost(hosts[i], host))
				return true;
		}
		return false;
	}

	/** Adds a host to the list unless it is already there. */
	public void addHost(String hostname, boolean selected) {
		for (CrawlTableEntry entry : hosts_) {
			if (HostnameValidator.isSameHost(entry.getHostname(), hostname))
				return;
		}
		hosts_.add(new CrawlTableEntry(hostname, selected));
	}

	/** The hosts offered, in the order added. */
	public List<CrawlTableEntry> getHostArray() {
		return hosts_;
	}

	/** The names of the marked hosts. */
	public String[] getSelectedHostnames() {
		ArrayList<String> names = new ArrayList<String>();
		for (CrawlTableEntry entry : hosts_) {
			if (entry.isSelected())
				names.add(entry.getHostname());
		}
		return names.toArray(new String[names.size()]);
	}

	public ConfigurationAgent getConfigurationAgent() {
		return configurationAgent_;
	}

	/** The analysis output collected so far. */
	public String getResults() {
		return results_.toString();
	}

	public void appendResults(String text) {
		results_.append(text);
	}

	public void clearResults() {
		results_.setLength(0);
	}
}
