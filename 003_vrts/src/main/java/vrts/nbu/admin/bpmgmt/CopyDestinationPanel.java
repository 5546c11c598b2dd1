package vrts.nbu.admin.bpmgmt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.CommonImageButton;

/**
 * The titled Destination box of the policy editors: the Multiple copies box and its Configure
 * button on top, and below them a content panel that the editor fills with its own destination
 * fields (storage unit, volume pool...).
 */
public class CopyDestinationPanel extends JPanel implements BackupPolicyDialogConstants
{
	private JPanel contentPanel = new JPanel();

	CopyDestinationPanel(JCheckBox multipleCopiesCheckbox, CommonImageButton configureButton,
						 int leftIndent, int rightIndent)
	{
		super(new BorderLayout());
		setBorder(new CompoundBorder(
			new TitledBorder(new EtchedBorder(), DESTINATION_LABEL, TitledBorder.LEFT, TitledBorder.TOP),
			new EmptyBorder(0, 0, 5, 0)));
		JPanel copies = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		copies.setBorder(new EmptyBorder(5, leftIndent, 5, rightIndent));
		copies.add(multipleCopiesCheckbox);
		copies.add(javax.swing.Box.createHorizontalStrut(10));
		copies.add(configureButton);
		add(copies, BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
	}

	/**
	 * The panel for the editor's own destination fields.
	 */
	JPanel getContentPanel()
	{
		return contentPanel;
	}
}
