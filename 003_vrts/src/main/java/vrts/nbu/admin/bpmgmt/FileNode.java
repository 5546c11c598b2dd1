/*
 * Tree and table node for one backup selection, named by its path. As a table row it shows the
 * path in column 0 and passes itself to the policy and server renderers for columns 1 and 2. Its
 * operations go to the manager: New appends to the policy's Files collection, Insert places a new
 * entry before this one, Change edits it, and Delete removes all selected entries at once.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.utilities.Util;

/**
 * One backup selection (file list entry) of a policy: a path or directive, kept in list order.
 */
public class FileNode extends BackupPolicyEndNode
{
	private static Image smallImage = Util.getImage(URLs.FILE_16);
	private static Image largeImage = Util.getImage(URLs.FILE_32);
	private static Icon smallIcon = new ImageIcon(smallImage);
	private static Icon largeIcon = new ImageIcon(largeImage);

	/**
	 * Index 0 draws the policy name (column 1) and index 1 draws the server (column 2).
	 */
	private static final TableDataCellRenderer[] RENDERERS = {
		new ClassNameTableCellRenderer(), AttributesNode.SERVER_NAME_RENDERER };

	public FileNode(String path)
	{
		super(path);
		setOperationSet(operations);
	}

	public Image getSmallImage() { return smallImage; }
	public Image getLargeImage() { return largeImage; }
	public Icon getSmallIcon() { return smallIcon; }
	public Icon getLargeIcon() { return largeIcon; }

	/** Model columns of DefaultFileListColumnModel: 0 path, 1 policy, 2 server. */
	public Object getDisplayValueAt(int modelColumn)
	{
		// Columns 1 and 2 receive the node itself, which the renderers from getTableCellRenderer
		// then read.
		return (modelColumn == 0) ? toString() : (Object) this;
	}

	public TableDataCellRenderer getTableCellRenderer(int modelColumn)
	{
		// Column 0, and any column other than 1 or 2, gets null.
		return (modelColumn == 1) ? RENDERERS[0] : (modelColumn == 2) ? RENDERERS[1] : null;
	}

	/*  OPERATIONS  */

	/** New entry at the end of the list. */
	public void addNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		ClassNode classNode = getClassNode();
		// A node that is not under a policy has nowhere to append, so New does nothing.
		if (classNode != null) {
			manager.addNewChildNode(classNode.getFiles(), view);
		}
	}

	/** New entry before this one. */
	public void insertNewChild(BackupPoliciesManager manager, BackupPoliciesView view)
	{
		manager.insertNewChildNode(this, view);
	}

	public void change(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		manager.changeNode(this, view);
	}

	public void delete(BackupPoliciesManager manager, BackupPolicyNode[] nodes, BackupPoliciesView view)
	{
		// Every selected node must be a FileNode; otherwise System.arraycopy throws
		// ArrayStoreException.
		FileNode[] files = new FileNode[nodes.length];
		System.arraycopy(nodes, 0, files, 0, nodes.length);
		manager.deleteNode(files, view);
	}

	private static final BackupPolicyOperationSet operations = new EndNodeOperationSet();
	static {
		operations.setOperation(OperationKey.NEW, new BackupPolicyOperation(true));
		operations.setOperation(OperationKey.INSERT, new BackupPolicyOperation(false));
		operations.setOperation(OperationKey.CHANGE, new BackupPolicyOperation(false));
		// Delete uses the shared end node operation, which acts on all selected nodes together.
		operations.setOperation(OperationKey.DELETE, EndNodeGenericOperation.getSharedInstance());
		operations.setTooltip(OperationKey.NEW, LocalizedString.TOOLTIP_NEW_FILE);
		operations.setTooltip(OperationKey.INSERT, LocalizedString.TOOLTIP_INSERT_FILE);
		operations.setTooltip(OperationKey.CHANGE, LocalizedString.TOOLTIP_CHANGE_FILE);
		operations.setTooltip(OperationKey.DELETE, LocalizedString.TOOLTIP_DELETE_FILE);
	}
}
