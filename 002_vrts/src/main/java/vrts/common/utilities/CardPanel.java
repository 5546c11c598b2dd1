package vrts.common.utilities;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 * A panel that shows one of its pages at a time. Pages are added with add(name, component) and
 * brought to the front by name.
 */
public class CardPanel extends JPanel
{
	private CardLayout cardLayout = new CardLayout();

	public CardPanel()
	{
		setLayout(cardLayout);
	}

	/**
	 * Shows the page added under the name.
	 */
	public void showCard(String name)
	{
		cardLayout.show(this, name);
	}
}
