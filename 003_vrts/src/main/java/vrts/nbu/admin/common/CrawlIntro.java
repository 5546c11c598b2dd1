/*
 * First page of the configuration analyzer wizard: two stacked text blocks that explain the
 * analyzer. Next is enabled only when the wizard has data, and it leads to the host selection
 * page.
 */
package vrts.nbu.admin.common;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.MultilineLabel;

/**
 * First page of the configuration analyzer wizard: what the analyzer does.
 */
public class CrawlIntro extends CrawlWizardPanel implements CrawlWizardConstants {

	public CrawlIntro(DefaultWizardPanelArgSupplier argSupplier) {
		super(CRAWL_INTRO_PANEL, argSupplier, LB_Welcome_to_Configuration_Analyzer, null, true);
		debugHeader_ = "vrts.nbu.admin.common.CrawlIntro";
	}

	protected Component createMainPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		MultilineLabel text = new MultilineLabel(LB_Crawl_Intro_1);
		text.setSize(getPreferredWidth(), 1);
		MultilineLabel next = new MultilineLabel(LB_Crawl_Intro_2);
		next.setSize(getPreferredWidth(), 1);
		constrain(text, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 1.0, 0.0, 0, 1);
		// The 16-pixel top inset separates the second text block from the first.
		constrain(next, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(16, 0, 0, 0), 1.0, 1.0, 0, 0);
		return panel;
	}

	public void initialize(Object data) {
		// Without data Next stays off, because the analysis page needs a CrawlWizardData to run.
		setEnabled(NEXT_BUTTON, data != null);
	}

	public int getNextPanel() {
		return CRAWL_SELECT_PANEL;
	}
}
