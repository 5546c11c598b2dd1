package vrts.common.utilities;

import javax.swing.JPanel;

/**
 * One page of a LightWizard. The page knows its own index and the index of the page that follows
 * it; the wizard calls initialize each time it shows the page.
 */
public class LightWizardPanel extends JPanel
{
	private int pageNumber;

	public LightWizardPanel(int pageNumber)
	{
		this.pageNumber = pageNumber;
	}

	public int getPageNumber()
	{
		return pageNumber;
	}

	/**
	 * The index of the page Next goes to; by default the following one. A negative index means
	 * this is the last page.
	 */
	public int getNextPanel()
	{
		return pageNumber + 1;
	}

	/**
	 * Called each time the wizard shows this page, with the data passed to showWizardPanel.
	 */
	public void initialize(Object data)
	{
	}
}
