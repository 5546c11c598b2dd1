package vrts.nbu.admin.common;

import vrts.common.utilities.DefaultWizardPanelArgSupplier;

/**
 * What the pages of the configuration analyzer wizard ask of it, beyond any wizard page: a way to
 * move on to the next page by themselves (the perform page does when the analysis ends).
 */
public interface CrawlWizardPanelArgSupplier extends DefaultWizardPanelArgSupplier {

	/** Goes to the next page as if Next had been clicked. */
	public void doNext();
}
