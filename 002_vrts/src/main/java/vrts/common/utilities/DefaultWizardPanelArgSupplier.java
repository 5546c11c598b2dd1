package vrts.common.utilities;

/**
 * What a FormattedWizardPanel asks of the wizard that holds it: the width its text is laid out
 * for, whether the wizard draws one picture for all pages (so the page draws none), and a way to
 * cancel the wizard.
 */
public interface DefaultWizardPanelArgSupplier {

	/** The width, in pixels, that a page's main panel should lay its text out for. */
	public int getPreferredPanelWidth();

	/** True if the wizard shows one picture beside every page. */
	public boolean isWizardUsingCommonImage();

	/** Cancels the wizard as if its Cancel button had been clicked. */
	public void clickCancelButton();
}
