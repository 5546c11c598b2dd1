package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * The message box the program shows for errors, warnings and questions: an icon, the message
 * (wrapped), a row of buttons (OK when none are given) and, on request, a "do not show again"
 * check box. It is modal unless built otherwise; after setVisible(true) returns,
 * getSelectedButtonIndex tells which button closed it (the index in the button array, -1 when
 * the window was closed or Escape pressed).
 */
public class AttentionDialog extends CommonDialog {

	private static final String DONT_SHOW_AGAIN = ResourceTranslator.translateDefaultBundle(
		"JnBcomAD0001", "Do not show this message again");

	/** Widest the message may grow before it wraps, in pixels. */
	private static final int MAX_TEXT_WIDTH = 420;
	/** Narrowest message area, in pixels. */
	private static final int MIN_TEXT_WIDTH = 200;

	private JTextArea messageArea = null;
	private JLabel imageLabel = null;
	private JCheckBox dontShowBox = null;
	private CommonImageButton[] buttons = null;
	private int selectedButton = -1;
	/** Size given by the caller (0 = fit the message). */
	private int fixedWidth = 0;
	private int fixedHeight = 0;

	public AttentionDialog(Frame owner, String message) {
		this(owner, message, null, null, titleOf(owner), false, true);
	}

	public AttentionDialog(Dialog owner, String message) {
		this(owner, message, null, null, titleOf(owner), false, true);
	}

	public AttentionDialog(Frame owner, String message, String title) {
		this(owner, message, null, null, title, false, true);
	}

	public AttentionDialog(Dialog owner, String message, String title) {
		this(owner, message, null, null, title, false, true);
	}

	public AttentionDialog(Frame owner, String message, String title, boolean modal) {
		this(owner, message, null, null, title, false, modal);
	}

	public AttentionDialog(Dialog owner, String message, String title, boolean modal) {
		this(owner, message, null, null, title, false, modal);
	}

	public AttentionDialog(Frame owner, String message, String[] buttonLabels, String title) {
		this(owner, message, null, buttonLabels, title, false, true);
	}

	public AttentionDialog(Dialog owner, String message, String[] buttonLabels, String title) {
		this(owner, message, null, buttonLabels, title, false, true);
	}

	/**
	 * @param dontShowOption true adds the "do not show this message again" check box, read back
	 *        with getDontShowMeAgain
	 */
	public AttentionDialog(Frame owner, String message, String[] buttonLabels, String title, boolean dontShowOption) {
		this(owner, message, null, buttonLabels, title, dontShowOption, true);
	}

	public AttentionDialog(Dialog owner, String message, String[] buttonLabels, String title, boolean dontShowOption) {
		this(owner, message, null, buttonLabels, title, dontShowOption, true);
	}

	public AttentionDialog(Frame owner, String message, Image image, String[] buttonLabels, String title) {
		this(owner, message, image, buttonLabels, title, false, true);
	}

	public AttentionDialog(Dialog owner, String message, Image image, String[] buttonLabels, String title) {
		this(owner, message, image, buttonLabels, title, false, true);
	}

	/**
	 * Builds a message box of the given size (0 keeps the fitted size) with an OK button and
	 * shows it at once; the constructor returns when the user has closed it.
	 */
	public AttentionDialog(Frame owner, String message, String title, int width, int height) {
		this(owner, message, null, null, title, false, true);
		fixedWidth = width;
		fixedHeight = height;
		resizeDialog(this);
		setVisible(true);
	}

	private AttentionDialog(Frame owner, String message, Image image, String[] buttonLabels, String title,
			boolean dontShowOption, boolean modal) {
		super(owner, title == null ? titleOf(owner) : title, modal);
		init(message, image, buttonLabels, dontShowOption);
	}

	private AttentionDialog(Dialog owner, String message, Image image, String[] buttonLabels, String title,
			boolean dontShowOption, boolean modal) {
		super(owner, title == null ? titleOf(owner) : title, modal);
		init(message, image, buttonLabels, dontShowOption);
	}

	private void init(String message, Image image, String[] buttonLabels, boolean dontShowOption) {
		if (buttonLabels == null || buttonLabels.length == 0)
			buttonLabels = new String[] { vrts.LocalizedConstants.BT_OK };

		JPanel content = new JPanel(new BorderLayout(12, 12));
		content.setBorder(new EmptyBorder(12, 12, 10, 12));

		imageLabel = new JLabel();
		imageLabel.setVerticalAlignment(JLabel.TOP);
		if (image != null)
			imageLabel.setIcon(new ImageIcon(image));
		else
			imageLabel.setIcon(UIManager.getIcon(buttonLabels.length > 1 ? "OptionPane.questionIcon"
				: "OptionPane.warningIcon"));
		content.add(imageLabel, BorderLayout.WEST);

		messageArea = new JTextArea(message == null ? "" : message);
		messageArea.setEditable(false);
		messageArea.setFocusable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setOpaque(false);
		messageArea.setFont(UIManager.getFont("Label.font"));
		messageArea.setBorder(null);
		content.add(messageArea, BorderLayout.CENTER);

		JPanel south = new JPanel(new BorderLayout(0, 8));
		if (dontShowOption) {
			dontShowBox = new JCheckBox(CommonUIFactory.getLabelText(DONT_SHOW_AGAIN));
			south.add(dontShowBox, BorderLayout.NORTH);
		}
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		JPanel buttonGrid = new JPanel(new GridLayout(1, buttonLabels.length, 8, 0));
		buttons = new CommonImageButton[buttonLabels.length];
		for (int i = 0; i < buttonLabels.length; i++) {
			final int index = i;
			buttons[i] = new CommonImageButton(buttonLabels[i]);
			buttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					close(index);
				}
			});
			buttonGrid.add(buttons[i]);
		}
		buttonRow.add(buttonGrid);
		south.add(buttonRow, BorderLayout.SOUTH);
		content.add(south, BorderLayout.SOUTH);

		setContentPane(content);
		setDefaultButton(buttons[0]);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close(-1);
			}

			public void windowOpened(WindowEvent e) {
				buttons[0].requestFocusInWindow();
			}
		});
		content.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		content.getActionMap().put("close", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				close(-1);
			}
		});
		fitToMessage();
	}

	private void close(int index) {
		selectedButton = index;
		setVisible(false);
	}

	/**
	 * Every showing starts with no button chosen.
	 */
	public void setVisible(boolean visible) {
		if (visible)
			selectedButton = -1;
		super.setVisible(visible);
	}

	/**
	 * Index of the button that closed the dialog (its place in the button array), -1 when it was
	 * closed another way.
	 */
	public int getSelectedButtonIndex() {
		return selectedButton;
	}

	/**
	 * The state of the "do not show again" check box, or null when the dialog has none.
	 */
	public Boolean getDontShowMeAgain() {
		return (dontShowBox == null) ? null : Boolean.valueOf(dontShowBox.isSelected());
	}

	public void setDontShowMeAgain(boolean dontShow) {
		if (dontShowBox != null)
			dontShowBox.setSelected(dontShow);
	}

	/**
	 * Replaces the message and fits the dialog to it.
	 */
	public void setText(String message) {
		messageArea.setText(message == null ? "" : message);
		resizeDialog(this);
	}

	/**
	 * Replaces the icon shown beside the message.
	 */
	public void setImage(Image image) {
		imageLabel.setIcon(image == null ? null : new ImageIcon(image));
		resizeDialog(this);
	}

	/**
	 * Sizes the dialog to its message (long lines wrap at a readable width), or to the size the
	 * caller gave, and centres it on its owner.
	 */
	public static void resizeDialog(AttentionDialog dialog) {
		if (dialog == null)
			return;
		dialog.fitToMessage();
		if (dialog.fixedWidth > 0 && dialog.fixedHeight > 0)
			dialog.setSize(dialog.fixedWidth, dialog.fixedHeight);
		dialog.setLocationRelativeTo(dialog.getOwner());
		Rectangle screen = dialog.getGraphicsConfiguration().getBounds();
		Rectangle r = dialog.getBounds();
		r.x = Math.max(screen.x, Math.min(r.x, screen.x + screen.width - r.width));
		r.y = Math.max(screen.y, Math.min(r.y, screen.y + screen.height - r.height));
		dialog.setLocation(r.x, r.y);
	}

	private void fitToMessage() {
		FontMetrics fm = messageArea.getFontMetrics(messageArea.getFont());
		int widest = 0;
		StringTokenizer lines = new StringTokenizer(messageArea.getText(), "\n");
		while (lines.hasMoreTokens())
			widest = Math.max(widest, fm.stringWidth(lines.nextToken()));
		int width = Math.max(MIN_TEXT_WIDTH, Math.min(MAX_TEXT_WIDTH, widest + 4));
		// With the width known the wrapped text reports its true height.
		messageArea.setPreferredSize(null);
		messageArea.setSize(width, Short.MAX_VALUE);
		Dimension d = messageArea.getPreferredSize();
		messageArea.setPreferredSize(new Dimension(width, d.height));
		pack();
	}

	/**
	 * Shows a modal message with an OK button, titled like the parent's window.
	 */
	public static void showMessageDialog(Component parent, Object message) {
		showMessageDialog(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Shows a modal message with an OK button.
	 *
	 * @param messageType one of JOptionPane's ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE,
	 *        QUESTION_MESSAGE or PLAIN_MESSAGE; it chooses the icon
	 */
	public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		AttentionDialog dialog = create(parent, String.valueOf(message), title, null);
		dialog.imageLabel.setIcon(iconFor(messageType));
		resizeDialog(dialog);
		dialog.setVisible(true);
		dialog.dispose();
	}

	/**
	 * Asks a question with Yes and No buttons and returns true for Yes.
	 *
	 * @param width the dialog's width, 0 to fit the message
	 * @param height the dialog's height, 0 to fit the message
	 */
	public static boolean showYesNoDialog(Component parent, String message, String title, int width, int height) {
		AttentionDialog dialog = create(parent, message, title,
			new String[] { vrts.LocalizedConstants.BT_Yes, vrts.LocalizedConstants.BT_No });
		dialog.imageLabel.setIcon(iconFor(JOptionPane.QUESTION_MESSAGE));
		dialog.fixedWidth = width;
		dialog.fixedHeight = height;
		resizeDialog(dialog);
		dialog.setVisible(true);
		dialog.dispose();
		return dialog.getSelectedButtonIndex() == 0;
	}

	private static AttentionDialog create(Component parent, String message, String title, String[] buttonLabels) {
		Window window = (parent == null || parent instanceof Window) ? (Window) parent
			: SwingUtilities.getWindowAncestor(parent);
		if (window instanceof Dialog)
			return new AttentionDialog((Dialog) window, message, null, buttonLabels,
				title == null ? titleOf(window) : title, false, true);
		Frame frame = (window instanceof Frame) ? (Frame) window : null;
		return new AttentionDialog(frame, message, null, buttonLabels, title == null ? titleOf(window) : title,
			false, true);
	}

	private static Icon iconFor(int messageType) {
		switch (messageType) {
		case JOptionPane.ERROR_MESSAGE:
			return UIManager.getIcon("OptionPane.errorIcon");
		case JOptionPane.INFORMATION_MESSAGE:
			return UIManager.getIcon("OptionPane.informationIcon");
		case JOptionPane.WARNING_MESSAGE:
			return UIManager.getIcon("OptionPane.warningIcon");
		case JOptionPane.QUESTION_MESSAGE:
			return UIManager.getIcon("OptionPane.questionIcon");
		default:
			return null;
		}
	}

	private static String titleOf(Window window) {
		if (window instanceof Frame)
			return ((Frame) window).getTitle();
		if (window instanceof Dialog)
			return ((Dialog) window).getTitle();
		return "";
	}
}
