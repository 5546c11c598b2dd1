package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/**
 * A dialog that leads the user through LightWizardPanels: a picture on the left, the current page
 * on the right, and Back, Next, Finish and Cancel buttons below. Next goes to the page's
 * getNextPanel(), Back to the page shown before it; Finish is enabled on the last page (one whose
 * next page is negative or past the end). Finish and Cancel call finishButton_clicked and
 * cancelButton_clicked, which hide the wizard unless a subclass overrides them; the close box
 * does nothing by itself, so a subclass decides what closing means.
 */
public class LightWizard extends CommonDialog
{
	private static final String BT_BACK = ResourceTranslator.translateDefaultBundle("JnBcomLWBT0001", "< Back");
	private static final String BT_NEXT = ResourceTranslator.translateDefaultBundle("JnBcomLWBT0002", "Next >");
	private static final String BT_FINISH = ResourceTranslator.translateDefaultBundle("JnBcomLWBT0003", "Finish");

	private Vector panels;
	private JPanel cardPanel = new JPanel(new CardLayout());
	private int currentIndex = -1;
	/** Indexes of the pages shown before the current one, for Back. */
	private Stack history = new Stack();

	protected CommonImageButton backButton = new CommonImageButton(BT_BACK);
	protected CommonImageButton nextButton = new CommonImageButton(BT_NEXT);
	protected CommonImageButton finishButton = new CommonImageButton(BT_FINISH);
	protected CommonImageButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);

	/**
	 * @param owner			the owner frame
	 * @param modal			whether the wizard blocks its owner
	 * @param image			the picture on the left, or null
	 * @param panelCount	the number of pages expected
	 * @param width			preferred width of the wizard
	 * @param height		preferred height of the wizard
	 * @param resizable		whether the user may resize the wizard
	 */
	public LightWizard(Frame owner, boolean modal, Image image, int panelCount, int width, int height,
					   boolean resizable)
	{
		super(owner, modal);
		panels = new Vector(Math.max(1, panelCount));
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		getContentPane().add(createContent(this, image, cardPanel,
			new JComponent[] {backButton, nextButton, finishButton, cancelButton}, width, height));
		setResizable(resizable);

		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				backButton_clicked();
			}
		});
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextButton_clicked();
			}
		});
		finishButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finishButton_clicked();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_clicked();
			}
		});
	}

	/**
	 * Adds a page; its index is the number of pages added before it.
	 */
	public void addWizardPanel(LightWizardPanel panel)
	{
		cardPanel.add(panel, String.valueOf(panels.size()));
		panels.addElement(panel);
	}

	/**
	 * The page at the index, or null.
	 */
	public LightWizardPanel getPanel(int index)
	{
		return (index >= 0 && index < panels.size()) ? (LightWizardPanel) panels.elementAt(index) : null;
	}

	public LightWizardPanel getCurrentPanel()
	{
		return getPanel(currentIndex);
	}

	public int getCurrentPanelIndex()
	{
		return currentIndex;
	}

	/**
	 * Shows the page at the index, starting a new history, and then the wizard.
	 */
	public void setVisible(int index, Object data)
	{
		history.removeAllElements();
		currentIndex = -1;
		showWizardPanel(index, data);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * Shows the page at the index, calling its initialize with the data. The page shown before
	 * is remembered for Back.
	 */
	public void showWizardPanel(int index, Object data)
	{
		LightWizardPanel panel = getPanel(index);
		if (panel == null) {
			return;
		}
		if (currentIndex >= 0 && currentIndex != index) {
			history.push(new Integer(currentIndex));
		}
		currentIndex = index;
		panel.initialize(data);
		((CardLayout) cardPanel.getLayout()).show(cardPanel, String.valueOf(index));
		updateButtons();
	}

	/**
	 * Enables Back when there is a page to go back to, Next when the page has a following one,
	 * Finish on the last page; then sets the default button.
	 */
	protected void updateButtons()
	{
		LightWizardPanel panel = getCurrentPanel();
		boolean last = (panel == null) || isLastPanel(panel);
		backButton.setEnabled(!history.isEmpty());
		nextButton.setEnabled(!last);
		finishButton.setEnabled(last);
		setDefaultButton();
	}

	private boolean isLastPanel(LightWizardPanel panel)
	{
		int next = panel.getNextPanel();
		return next < 0 || next >= panels.size();
	}

	/**
	 * Makes Next the default button, or Finish on the last page.
	 */
	public void setDefaultButton()
	{
		setDefaultButton(nextButton.isEnabled() ? nextButton : finishButton);
	}

	public void nextButton_clicked()
	{
		LightWizardPanel panel = getCurrentPanel();
		if (panel != null && !isLastPanel(panel)) {
			showWizardPanel(panel.getNextPanel(), null);
		}
	}

	public void backButton_clicked()
	{
		if (!history.isEmpty()) {
			int previous = ((Integer) history.pop()).intValue();
			currentIndex = -1;
			showWizardPanel(previous, null);
		}
	}

	public void finishButton_clicked()
	{
		setVisible(false);
	}

	public void cancelButton_clicked()
	{
		setVisible(false);
	}

	/**
	 * The layout of a wizard: the picture (if any) on the left, the pages beside it, and a row of
	 * buttons below a separator.
	 */
	static JPanel createContent(Component wizard, Image image, JPanel pages, JComponent[] buttons,
		int width, int height)
	{
		JPanel content = new JPanel(new BorderLayout());
		if (image != null) {
			JPanel picture = new JPanel(new BorderLayout());
			picture.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 0));
			picture.add(new LightImageCanvas(image, wizard), BorderLayout.NORTH);
			content.add(picture, BorderLayout.WEST);
		}
		content.add(pages, BorderLayout.CENTER);

		JPanel south = new JPanel(new BorderLayout());
		south.add(new JSeparator(), BorderLayout.NORTH);
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		for (int i = 0; i < buttons.length; i++)
			buttonRow.add(buttons[i]);
		south.add(buttonRow, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		content.setPreferredSize(new Dimension(width, height));
		return content;
	}
}
