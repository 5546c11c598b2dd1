package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.SRTListener;
import vrts.nbu.ServerRequestThread;
import vrts.nbu.admin.icache.ConfigurationAgent;

/**
 * Page of the configuration analyzer wizard that runs the analysis on the marked hosts
 * (ConfigurationAgent.analyzeConfiguration, the server's mmcrawl command) and shows its output as
 * it arrives. When the analysis ends the wizard moves on to the results page by itself; leaving the
 * page or cancelling the wizard stops a running analysis.
 */
public class CrawlPerform extends CrawlWizardPanel implements CrawlWizardConstants, SRTListener {

	private MultilineLabel statusLabel_;
	private JTextArea outputArea_;
	private CrawlWizardData crawlWizardData_ = null;
	private ConfigurationAgent agent_ = null;
	private boolean running_ = false;

	public CrawlPerform(DefaultWizardPanelArgSupplier argSupplier) {
		super(CRAWL_PERFORM_PANEL, argSupplier, LB_Performing_Analysis, LB_Performing_Analysis_sub, false);
		debugHeader_ = "vrts.nbu.admin.common.CrawlPerform";
	}

	protected Component createMainPanel() {
		statusLabel_ = new MultilineLabel("");
		outputArea_ = new JTextArea(10, 40);
		outputArea_.setEditable(false);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.add(statusLabel_, BorderLayout.NORTH);
		panel.add(new JScrollPane(outputArea_), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Starts the analysis of the hosts marked in the CrawlWizardData.
	 */
	public void initialize(Object data) {
		stopCrawl();
		outputArea_.setText("");
		if (!(data instanceof CrawlWizardData)) {
			errorPrintln("initialize(Object): ERROR - data is not a CrawlWizardData: " + data);
			crawlWizardData_ = null;
			return;
		}
		crawlWizardData_ = (CrawlWizardData)data;
		crawlWizardData_.clearResults();
		agent_ = crawlWizardData_.getConfigurationAgent();
		String[] hosts = crawlWizardData_.getSelectedHostnames();
		StringBuffer names = new StringBuffer();
		for (int i = 0; i < hosts.length; i++)
			names.append(i == 0 ? "" : ", ").append(hosts[i]);
		statusLabel_.setText(Util.format(FMT_Analyzing_hostsArg, names.toString()));

		setEnabled(NEXT_BUTTON, false);
		setEnabled(FINISH_BUTTON, false);
		running_ = true;
		try {
			agent_.setSRTListener(this);
			agent_.analyzeConfiguration(hosts, null);
		}
		catch (RuntimeException e) {
			// A host name the command cannot carry is refused before anything is sent.
			running_ = false;
			statusLabel_.setText(LB_Analysis_interrupted);
			displayErrorMessage(e.getMessage());
		}
	}

	/**
	 * Stops a running analysis.
	 */
	public void stopCrawl() {
		if (!running_)
			return;
		running_ = false;
		if (agent_ != null)
			agent_.stopAnalyzeConfiguration();
		statusLabel_.setText(LB_Analysis_interrupted);
		outputArea_.append("\n" + LB_Analysis_interrupted + "\n");
	}

	public void onExit() {
		stopCrawl();
	}

	public boolean isBusy() {
		return running_;
	}

	public void cleanup() {
		stopCrawl();
	}

	public int getNextPanel() {
		return CRAWL_RESULTS_PANEL;
	}

	public int getPreviousPanel() {
		return CRAWL_SELECT_PANEL;
	}

	public boolean canFinishHere() {
		return false;
	}

	public Object getNextArgument() {
		return crawlWizardData_;
	}

	// SRTListener: called on the event dispatch thread

	public void Starting(ServerRequestThread srt) {
	}

	public void AppendData(ServerRequestThread srt, String data) {
		if (!running_ || data == null)
			return;
		outputArea_.append(data);
		crawlWizardData_.appendResults(data);
	}

	public void Done(ServerRequestThread srt) {
		if (!running_)
			return;
		running_ = false;
		statusLabel_.setText(LB_Analysis_completed);
		setEnabled(NEXT_BUTTON, true);
		doNext();
	}
}
