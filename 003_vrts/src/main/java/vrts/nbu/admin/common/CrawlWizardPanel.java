package vrts.nbu.admin.common;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.FormattedWizardPanel;

/**
 * A page of the configuration analyzer wizard. onExit is called when the user leaves the page with
 * Next or Back.
 */
public abstract class CrawlWizardPanel extends FormattedWizardPanel {

	public CrawlWizardPanel(int id, DefaultWizardPanelArgSupplier argSupplier, String header,
			String subheader, boolean showImage) {
		super(id, argSupplier, header, subheader, showImage);
	}

	/** Called when the user leaves this page with Next or Back. */
	public void onExit() {
	}

	/** Goes to the next page as if Next had been clicked. */
	protected void doNext() {
		if (argSupplier_ instanceof CrawlWizardPanelArgSupplier)
			((CrawlWizardPanelArgSupplier)argSupplier_).doNext();
	}
}
