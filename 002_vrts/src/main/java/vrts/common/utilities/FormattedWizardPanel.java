package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * One page of a FormattedWizard: a header with a title and a subtitle, the page's own main panel
 * (createMainPanel) with an optional picture on its left and an optional text above it, and a
 * footer text. A page is known by its
 * ID, which the wizard uses to find it; getNextPanel and getPreviousPanel name pages by ID, and
 * getNextArgument is what the next page's initialize receives.
 * <p>
 * The wizard's buttons are named by number in setEnabled: BACK_BUTTON (8101), NEXT_BUTTON (8102),
 * CANCEL_BUTTON (8103) and FINISH_BUTTON (8104). backButton and nextButton are the wizard's own
 * buttons once the page is added to a wizard.
 */
public abstract class FormattedWizardPanel extends JPanel {

	public static final int BACK_BUTTON = 8101;
	public static final int NEXT_BUTTON = 8102;
	public static final int CANCEL_BUTTON = 8103;
	public static final int FINISH_BUTTON = 8104;

	/** Width of the picture shown left of a page's main panel. */
	public static final int IMAGE_WIDTH = 140;
	/** Width of a page's text when the page shows its picture. */
	public static final int WIDE_TEXT_WIDTH = 380;

	/** Picture drawn left of the main panel of pages that show one. */
	public static final String GF_wizard = ResourceTranslator.translateDefaultBundle("JnBcomFWGF0000",
		"vrts/images/wizard.gif");

	private static Image wizardImage_ = null;

	/** This page's ID. */
	protected int id;
	protected DefaultWizardPanelArgSupplier argSupplier_;
	protected String debugHeader_ = "FormattedWizardPanel";

	// The wizard's buttons; stand-ins until the page is added to a wizard.
	protected JButton backButton = new JButton();
	protected JButton nextButton = new JButton();
	protected JButton cancelButton = new JButton();
	protected JButton finishButton = new JButton();

	private MultilineLabel headerLabel_;
	private MultilineLabel subheaderLabel_;
	private MultilineLabel footerLabel_;
	private MultilineLabel introLabel_;

	/**
	 * @param id the page's ID
	 * @param argSupplier the wizard
	 * @param header the page's title
	 * @param subheader the text under the title, or null
	 * @param showImage whether the page shows the wizard picture left of its main panel (unless
	 *		the wizard shows one picture for all pages)
	 */
	public FormattedWizardPanel(int id, DefaultWizardPanelArgSupplier argSupplier, String header,
		String subheader, boolean showImage) {
		super(new BorderLayout());
		this.id = id;
		this.argSupplier_ = argSupplier;

		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.setBackground(Color.white);
		JPanel headerText = new JPanel(new GridBagLayout());
		headerText.setOpaque(false);
		headerText.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
		headerLabel_ = new MultilineLabel(Util.nullToEmptyString(header));
		headerLabel_.setFont(headerLabel_.getFont().deriveFont(Font.BOLD));
		subheaderLabel_ = new MultilineLabel(Util.nullToEmptyString(subheader));
		constrain(headerLabel_, headerText, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0), 1.0, 0.0, 0, 1);
		constrain(subheaderLabel_, headerText, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(4, 12, 0, 0), 1.0, 0.0, 0, 0);
		subheaderLabel_.setVisible(!Util.isBlank(subheader));
		headerPanel.add(headerText, BorderLayout.CENTER);
		headerPanel.add(new JSeparator(), BorderLayout.SOUTH);
		headerPanel.setVisible(!Util.isBlank(header) || !Util.isBlank(subheader));
		add(headerPanel, BorderLayout.NORTH);

		JPanel body = new JPanel(new BorderLayout(12, 0));
		body.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		if (showImage && (argSupplier == null || !argSupplier.isWizardUsingCommonImage())) {
			JPanel imagePanel = new JPanel(new BorderLayout());
			imagePanel.add(new LightImageCanvas(getWizardImage(), this), BorderLayout.NORTH);
			body.add(imagePanel, BorderLayout.WEST);
		}
		footerLabel_ = new MultilineLabel("");
		footerLabel_.setVisible(false);
		introLabel_ = new MultilineLabel("");
		introLabel_.setVisible(false);
		JPanel center = new JPanel(new BorderLayout(0, 12));
		center.add(introLabel_, BorderLayout.NORTH);
		Component main = createMainPanel();
		if (main != null)
			center.add(main, BorderLayout.CENTER);
		body.add(center, BorderLayout.CENTER);
		body.add(footerLabel_, BorderLayout.SOUTH);
		add(body, BorderLayout.CENTER);
	}

	private static synchronized Image getWizardImage() {
		if (wizardImage_ == null)
			wizardImage_ = Util.getImage(GF_wizard);
		return wizardImage_;
	}

	/** Builds the page's own content; called once, by the constructor. */
	protected abstract Component createMainPanel();

	/** Called each time the wizard shows this page after Next, with the previous page's argument. */
	public abstract void initialize(Object arg);

	public int getID() {
		return id;
	}

	/** The ID of the page Next goes to; a negative ID means there is none. */
	public int getNextPanel() {
		return -1;
	}

	/** The ID of the page Back goes to; negative means the page shown before this one. */
	public int getPreviousPanel() {
		return -1;
	}

	/** What the next page's initialize receives. */
	public Object getNextArgument() {
		return null;
	}

	/** True if Finish may be clicked on this page. */
	public boolean canFinishHere() {
		return getNextPanel() < 0;
	}

	/** True while the page does work that Cancel must not interrupt. */
	public boolean isBusy() {
		return false;
	}

	/** Releases what the page holds; called when the wizard closes. */
	public void cleanup() {
	}

	/**
	 * Gives the page the wizard's buttons; called when the page is added to a wizard.
	 */
	void setWizardButtons(JButton back, JButton next, JButton cancel, JButton finish) {
		backButton = back;
		nextButton = next;
		cancelButton = cancel;
		finishButton = finish;
	}

	/**
	 * Enables or disables one of the wizard's buttons (BACK_BUTTON, NEXT_BUTTON, CANCEL_BUTTON or
	 * FINISH_BUTTON).
	 */
	public void setEnabled(int button, boolean enabled) {
		JButton b = getButton(button);
		if (b != null)
			b.setEnabled(enabled);
	}

	private JButton getButton(int button) {
		switch (button) {
		case BACK_BUTTON:
			return backButton;
		case NEXT_BUTTON:
			return nextButton;
		case CANCEL_BUTTON:
			return cancelButton;
		case FINISH_BUTTON:
			return finishButton;
		default:
			return null;
		}
	}

	public void setHeaderText(String text) {
		headerLabel_.setText(Util.nullToEmptyString(text));
	}

	public void setSubheaderText(String text) {
		subheaderLabel_.setText(Util.nullToEmptyString(text));
		subheaderLabel_.setVisible(!Util.isBlank(text));
	}

	/** Sets the text shown above the main panel; blank hides it. */
	public void setIntroText(String text) {
		introLabel_.setText(Util.nullToEmptyString(text));
		introLabel_.setVisible(!Util.isBlank(text));
	}

	/** Sets the text shown under the main panel; blank hides it. */
	public void setFooterText(String text) {
		footerLabel_.setText(Util.nullToEmptyString(text));
		footerLabel_.setVisible(!Util.isBlank(text));
	}

	/** The width the page's text is laid out for. */
	public int getPreferredWidth() {
		return (argSupplier_ == null) ? WIDE_TEXT_WIDTH : argSupplier_.getPreferredPanelWidth();
	}

	/** The wizard this page is in, or null. */
	protected FormattedWizard getWizard() {
		Window w = Util.getWindow(this);
		return (w instanceof FormattedWizard) ? (FormattedWizard)w : null;
	}

	/** Shows an error message over the wizard. */
	public void displayErrorMessage(String message) {
		FormattedWizard wizard = getWizard();
		if (wizard != null)
			wizard.displayErrorMessage(wizard.getTitle(), message);
		else
			AttentionDialog.showMessageDialog(this, message);
	}

	/** Shows a summary with details in a scrolled area. */
	public void displayLongErrorMessage(String title, String summary, String details) {
		FormattedWizard wizard = getWizard();
		if (wizard != null)
			wizard.displayLongErrorMessage(title, summary, details);
		else
			AttentionDialog.showMessageDialog(this, summary + "\n\n" + details);
	}

	public void setWaitCursor(boolean wait) {
		Window w = Util.getWindow(this);
		Component c = (w != null) ? (Component)w : (Component)this;
		c.setCursor(Cursor.getPredefinedCursor(wait ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	public void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

	/**
	 * Adds a component to a GridBagLayout container.
	 *
	 * @param gridwidth cells across, GridBagConstraints.REMAINDER (0) to end the row
	 * @param gridheight cells down, GridBagConstraints.REMAINDER (0) for the last row
	 */
	public static void constrain(Component component, Container container, int anchor, int fill,
		Insets insets, double weightx, double weighty, int gridwidth, int gridheight) {
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = anchor;
		c.fill = fill;
		c.insets = insets;
		c.weightx = weightx;
		c.weighty = weighty;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		container.add(component, c);
	}

	protected void errorPrintln(String message) {
		Debug.println(2, debugHeader_ + "-> " + message);
	}

	protected void debugPrintln(String message) {
		Debug.println(4, debugHeader_ + "-> " + message);
	}
}
