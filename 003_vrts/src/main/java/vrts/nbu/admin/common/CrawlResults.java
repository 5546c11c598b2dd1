/*
 * Read-only page that shows the analysis output collected in the CrawlWizardData, or a placeholder
 * when there is none. Back returns to host selection.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;

/**
 * Last page of the configuration analyzer wizard: the analyzer's report.
 */
public class CrawlResults extends CrawlWizardPanel implements CrawlWizardConstants {

	private JTextArea resultsArea_;

	public CrawlResults(DefaultWizardPanelArgSupplier argSupplier) {
		super(CRAWL_RESULTS_PANEL, argSupplier, LB_Analysis_Results, LB_Analysis_Results_sub, false);
		debugHeader_ = "vrts.nbu.admin.common.CrawlResults";
		setFooterText(LB_Crawl_Results_footer);
	}

	protected Component createMainPanel() {
		resultsArea_ = new JTextArea(12, 40);
		resultsArea_.setEditable(false);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(resultsArea_), BorderLayout.CENTER);
		return panel;
	}

	public void initialize(Object data) {
		String results = (data instanceof CrawlWizardData) ? ((CrawlWizardData)data).getResults() : "";
		// When the data is not a CrawlWizardData, the results are "" and take the placeholder
		// branch; output that is only whitespace shows the placeholder too.
		resultsArea_.setText(results.trim().length() == 0 ? LB_No_Analysis_Output : results);
		// Moves the caret to the start, so the view opens at the top of the report and not at its
		// end.
		resultsArea_.setCaretPosition(0);
	}

	/** The report shown. */
	public String getResultsText() {
		// Returns the placeholder text when there was no output.
		return resultsArea_.getText();
	}

	public int getPreviousPanel() {
		// Back skips the analysis page, so a new run must pass through host selection again.
		return CRAWL_SELECT_PANEL;
	}
}
