package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.util.Enumeration;

import javax.swing.Icon;

/**
 * A node whose children (its display nodes) fill one of the tables of the display panel.
 */
public interface BackupPolicyDisplayData
{
	public Image getSmallImage();

	public Image getLargeImage();

	public Icon getSmallIcon();

	public Icon getLargeIcon();

	/**
	 * Shows this node in the panel, through the panel's update method for its kind.
	 */
	public void updateDisplay(BackupPoliciesDisplayPanel panel, BackupPoliciesManager manager);

	/**
	 * The rows of the table, in order.
	 */
	public Enumeration getDisplayNodes();

	public int getDisplayChildCount();

	public BackupPolicyNode getDisplayChild(int index);

	/**
	 * True if the node is (or would be) one of the rows of this node's table.
	 */
	public boolean isDisplayChild(BackupPolicyNode node);

	/**
	 * Title of the table, given its row count.
	 */
	public String getDisplayTitle(int count);

	public boolean isMultipleSelectionAllowed();
}
