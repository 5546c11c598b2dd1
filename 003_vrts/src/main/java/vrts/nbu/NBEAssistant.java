package vrts.nbu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.devicemgmt.devwiz.DeviceConfigWizard;

/**
 * The page the console shows for its server node and for the backup management and the media and
 * device management nodes: the node's name, a line on what is below it, one link per part below
 * it in the tree (a link selects that part's node), and, on the server and the media and device
 * pages of a master or media server, the task that starts the Device Configuration Wizard.
 */
public class NBEAssistant extends JPanel implements NBEAssistantConstants {

	private UIArgumentSupplier argumentSupplier_;
	private JLabel titleLabel_;
	private JLabel introLabel_;
	private JPanel linksPanel_;
	private JPanel tasksPanel_;

	public NBEAssistant(UIArgumentSupplier argumentSupplier) {
		super(new BorderLayout());
		argumentSupplier_ = argumentSupplier;
		setBackground(Color.white);

		JPanel content = new JPanel();
		content.setOpaque(false);
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		content.setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));
		titleLabel_ = new JLabel(" ");
		titleLabel_.setFont(titleLabel_.getFont().deriveFont(Font.BOLD, titleLabel_.getFont().getSize2D() + 4f));
		introLabel_ = new JLabel(" ");
		linksPanel_ = new JPanel();
		linksPanel_.setOpaque(false);
		linksPanel_.setLayout(new BoxLayout(linksPanel_, BoxLayout.Y_AXIS));
		tasksPanel_ = new JPanel();
		tasksPanel_.setOpaque(false);
		tasksPanel_.setLayout(new BoxLayout(tasksPanel_, BoxLayout.Y_AXIS));
		titleLabel_.setAlignmentX(LEFT_ALIGNMENT);
		introLabel_.setAlignmentX(LEFT_ALIGNMENT);
		linksPanel_.setAlignmentX(LEFT_ALIGNMENT);
		tasksPanel_.setAlignmentX(LEFT_ALIGNMENT);
		content.add(titleLabel_);
		content.add(Box.createVerticalStrut(10));
		content.add(introLabel_);
		content.add(Box.createVerticalStrut(8));
		content.add(linksPanel_);
		content.add(Box.createVerticalStrut(15));
		content.add(tasksPanel_);
		add(content, BorderLayout.NORTH);
	}

	/**
	 * Shows the server page.
	 */
	public void setConnectionData() {
		setConnectionData(ASSISTANT_SERVER_PAGE);
	}

	/**
	 * Shows the page (ASSISTANT_SERVER_PAGE, ASSISTANT_BACKUP_MANAGEMENT_PAGE or
	 * ASSISTANT_MEDIA_MANAGEMENT_PAGE), built from the tree as it is now: the server page lists
	 * the children of the tree's top node, the other pages those of the node selected.
	 */
	public void setConnectionData(int page) {
		CommonTree tree = argumentSupplier_.getTree();
		CommonTreeNode pageNode = null;
		if (tree != null) {
			pageNode = (page == ASSISTANT_SERVER_PAGE) ? null : tree.getSelectedNode();
			if (pageNode == null)
				pageNode = tree.getRoot();
		}

		titleLabel_.setText((pageNode == null) ? argumentSupplier_.getServerName() : pageNode.getText());
		if (page == ASSISTANT_BACKUP_MANAGEMENT_PAGE)
			introLabel_.setText(LB_Assistant_Backup_Intro);
		else if (page == ASSISTANT_MEDIA_MANAGEMENT_PAGE)
			introLabel_.setText(LB_Assistant_Media_Intro);
		else
			introLabel_.setText(LB_Assistant_Server_Intro);

		linksPanel_.removeAll();
		for (CommonTreeNode child = (pageNode == null) ? null : pageNode.getFirstChild(); child != null;
				child = child.getNextSibling())
			linksPanel_.add(createLink(child));

		tasksPanel_.removeAll();
		int serverType = argumentSupplier_.getServerType();
		if (page != ASSISTANT_BACKUP_MANAGEMENT_PAGE && (serverType == 0 || serverType == 1)) {
			tasksPanel_.add(new JLabel(LB_Assistant_Tasks));
			JButton configure = createLinkButton(LB_Assistant_Configure_Devices, null);
			configure.setToolTipText(TT_Assistant_Configure_Devices);
			configure.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					startDeviceConfigWizard();
				}
			});
			tasksPanel_.add(configure);
		}
		revalidate();
		repaint();
	}

	private JButton createLink(final CommonTreeNode node) {
		JButton link = createLinkButton(node.getText(), node);
		link.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CommonTree tree = argumentSupplier_.getTree();
				if (tree != null)
					tree.selectNode(node);
			}
		});
		return link;
	}

	private static JButton createLinkButton(String text, CommonTreeNode node) {
		JButton link = new JButton(text);
		if (node != null && node.getImageIcon() != null)
			link.setIcon(node.getImageIcon());
		link.setForeground(Color.blue);
		link.setBorderPainted(false);
		link.setContentAreaFilled(false);
		link.setFocusPainted(false);
		link.setHorizontalAlignment(JButton.LEFT);
		link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		link.setAlignmentX(LEFT_ALIGNMENT);
		return link;
	}

	/**
	 * The Device Configuration Wizard for the server of this page.
	 */
	void startDeviceConfigWizard() {
		DeviceConfigWizard wizard = DeviceConfigWizard.getInstance(argumentSupplier_);
		if (wizard != null)
			wizard.startChildOperation();
	}
}
