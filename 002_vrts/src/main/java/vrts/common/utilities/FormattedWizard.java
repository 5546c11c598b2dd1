package vrts.common.utilities;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A wizard dialog of FormattedWizardPanels with Back, Next, Finish, Cancel and Help buttons. Pages
 * are kept by ID (FormattedWizardPanel.getID), so a wizard made for N pages takes IDs 0 to N-1.
 * Next shows the page named by the current page's getNextPanel and initializes it with the
 * current page's getNextArgument; Back shows the page named by getPreviousPanel, or the page
 * shown before, as it was left. Subclasses decide what Finish does and when the wizard is busy.
 */
public abstract class FormattedWizard extends CommonDialog implements DefaultWizardPanelArgSupplier {

	private static final String BT_BACK = ResourceTranslator.translateDefaultBundle("JnBcomFWBT0000", "< Back");
	private static final String BT_NEXT = ResourceTranslator.translateDefaultBundle("JnBcomFWBT0001", "Next >");
	private static final String BT_FINISH = ResourceTranslator.translateDefaultBundle("JnBcomFWBT0002", "Finish");

	protected CommonImageButton backButton = new CommonImageButton(BT_BACK);
	protected CommonImageButton nextButton = new CommonImageButton(BT_NEXT);
	protected CommonImageButton finishButton = new CommonImageButton(BT_FINISH);
	protected CommonImageButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
	protected CommonImageButton helpButton = new CommonImageButton(vrts.LocalizedConstants.BT_Help);

	private FormattedWizardPanel[] panels_;
	private JPanel cardPanel_ = new JPanel(new CardLayout());
	private int width_;
	private boolean commonImage_;
	private int currentID_ = -1;
	/** IDs of the pages shown before the current one. */
	private Stack history_ = new Stack();
	private HelpTopicInfo helpTopicInfo_ = null;

	/**
	 * @param owner the owner frame
	 * @param modal whether the wizard blocks its owner
	 * @param image one picture shown beside every page, or null to let the pages show their own
	 * @param panelCount one more than the highest page ID
	 * @param width preferred width
	 * @param height preferred height
	 * @param resizable whether the user may resize the wizard
	 * @param title the title
	 */
	public FormattedWizard(Frame owner, boolean modal, Image image, int panelCount, int width,
		int height, boolean resizable, String title) {
		super(owner, title, modal);
		panels_ = new FormattedWizardPanel[Math.max(panelCount, 1)];
		width_ = width;
		commonImage_ = (image != null);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		getContentPane().add(LightWizard.createContent(this, image, cardPanel_, new JComponent[] {
			backButton, nextButton, finishButton, cancelButton, helpButton}, width, height));
		setResizable(resizable);

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source == backButton)
					backButton_clicked();
				else if (source == nextButton)
					nextButton_clicked();
				else if (source == finishButton)
					finishButton_clicked();
				else if (source == cancelButton)
					cancelButton_clicked();
				else if (source == helpButton)
					helpButton_clicked();
			}
		};
		backButton.addActionListener(listener);
		nextButton.addActionListener(listener);
		finishButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		helpButton.addActionListener(listener);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (!isBusy())
					cancelButton_clicked();
			}
		});
	}

	/** True while the wizard does work that closing it must not interrupt. */
	public abstract boolean isBusy();

	/**
	 * Adds a page under its ID.
	 */
	public void addWizardPanel(FormattedWizardPanel panel) {
		int id = panel.getID();
		if (id >= panels_.length) {
			FormattedWizardPanel[] more = new FormattedWizardPanel[id + 1];
			System.arraycopy(panels_, 0, more, 0, panels_.length);
			panels_ = more;
		}
		panels_[id] = panel;
		panel.setWizardButtons(backButton, nextButton, cancelButton, finishButton);
		cardPanel_.add(panel, String.valueOf(id));
	}

	/** The page with the ID, or null. */
	public FormattedWizardPanel getPanel(int id) {
		return (id >= 0 && id < panels_.length) ? panels_[id] : null;
	}

	public FormattedWizardPanel getCurrentPanel() {
		return getPanel(currentID_);
	}

	/**
	 * Starts the wizard on the page with the given ID, which is initialized with the object.
	 */
	public void startChildOperation(Object initObject, int firstPanel) {
		setVisible(firstPanel, initObject);
	}

	/**
	 * Shows the page with the ID, initialized with the data and with no page to go back to, then
	 * shows the wizard.
	 */
	public void setVisible(int id, Object data) {
		history_.removeAllElements();
		currentID_ = -1;
		showWizardPanel(id, data);
		if (!isVisible()) {
			pack();
			setLocationRelativeTo(getOwner());
		}
		setVisible(true);
	}

	/**
	 * Shows the page with the ID, initialized with the current page's next argument.
	 */
	public void showWizardPanel(int id) {
		FormattedWizardPanel current = getCurrentPanel();
		showWizardPanel(id, (current == null) ? null : current.getNextArgument());
	}

	/**
	 * Shows the page with the ID and calls its initialize with the data. The buttons are set for
	 * the page first, so initialize may change them.
	 */
	public void showWizardPanel(int id, Object data) {
		FormattedWizardPanel panel = getPanel(id);
		if (panel == null) {
			errorPrintln("showWizardPanel(): no page with ID " + id);
			return;
		}
		currentID_ = id;
		((CardLayout)cardPanel_.getLayout()).show(cardPanel_, String.valueOf(id));
		updateButtons();
		panel.initialize(data);
		setDefaultButton();
	}

	/**
	 * Enables Back when there is a page to go back to, Next when the page names a next page, and
	 * Finish when the page allows it.
	 */
	protected void updateButtons() {
		FormattedWizardPanel panel = getCurrentPanel();
		if (panel == null)
			return;
		backButton.setEnabled(getPanel(getBackTarget(panel, false)) != null);
		nextButton.setEnabled(getPanel(panel.getNextPanel()) != null);
		finishButton.setEnabled(panel.canFinishHere());
		cancelButton.setEnabled(true);
	}

	/** Makes Next the default button, or Finish when Next is disabled. */
	public void setDefaultButton() {
		if (nextButton.isEnabled())
			setDefaultButton(nextButton);
		else if (finishButton.isEnabled())
			setDefaultButton(finishButton);
	}

	/**
	 * The page Back goes to: the page's getPreviousPanel, or else the last page shown before it.
	 * With pop set, the history is wound back to that page.
	 */
	private int getBackTarget(FormattedWizardPanel panel, boolean pop) {
		int previous = panel.getPreviousPanel();
		if (previous < 0) {
			if (history_.isEmpty())
				return -1;
			previous = ((Integer)history_.peek()).intValue();
		}
		if (pop) {
			int at = history_.lastIndexOf(new Integer(previous));
			while (at >= 0 && history_.size() > at)
				history_.pop();
		}
		return previous;
	}

	public void nextButton_clicked() {
		FormattedWizardPanel panel = getCurrentPanel();
		if (panel == null || getPanel(panel.getNextPanel()) == null)
			return;
		history_.push(new Integer(currentID_));
		showWizardPanel(panel.getNextPanel());
	}

	/**
	 * Shows the previous page as it was left; it is not initialized again.
	 */
	public void backButton_clicked() {
		FormattedWizardPanel panel = getCurrentPanel();
		if (panel == null)
			return;
		int previous = getBackTarget(panel, true);
		if (getPanel(previous) == null)
			return;
		currentID_ = previous;
		((CardLayout)cardPanel_.getLayout()).show(cardPanel_, String.valueOf(previous));
		updateButtons();
		setDefaultButton();
	}

	public void finishButton_clicked() {
		setVisible(false);
		cleanup();
	}

	public void cancelButton_clicked() {
		setVisible(false);
		cleanup();
	}

	/** Opens the help topic of the current page, set with setHelpTopicInfo. */
	public void helpButton_clicked() {
		if (helpTopicInfo_ != null)
			Util.showHelpTopic(helpTopicInfo_.helpSet, helpTopicInfo_.helpTopic,
				helpTopicInfo_.overwriteFF, this);
	}

	public void setHelpTopicInfo(HelpTopicInfo helpTopicInfo) {
		helpTopicInfo_ = helpTopicInfo;
	}

	public HelpTopicInfo getHelpTopicInfo() {
		return helpTopicInfo_;
	}

	/** Lets every page release what it holds. */
	protected void cleanup() {
		for (int i = 0; i < panels_.length; i++) {
			if (panels_[i] != null)
				panels_[i].cleanup();
		}
	}

	// DefaultWizardPanelArgSupplier

	public int getPreferredPanelWidth() {
		return commonImage_ ? FormattedWizardPanel.WIDE_TEXT_WIDTH
			: Math.min(FormattedWizardPanel.WIDE_TEXT_WIDTH, width_ - FormattedWizardPanel.IMAGE_WIDTH - 60);
	}

	public boolean isWizardUsingCommonImage() {
		return commonImage_;
	}

	public void clickCancelButton() {
		cancelButton_clicked();
	}

	/** Shows an error message over the wizard. */
	protected void displayErrorMessage(String title, String message) {
		AttentionDialog.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/** Shows a summary with details; subclasses show the details in a scrolled area. */
	protected void displayLongErrorMessage(String title, String summary, String details) {
		AttentionDialog.showMessageDialog(this, summary + "\n\n" + details, title,
			JOptionPane.ERROR_MESSAGE);
	}

	protected void errorPrintln(String message) {
		Debug.println(2, getClass().getName() + "-> " + message);
	}
}
