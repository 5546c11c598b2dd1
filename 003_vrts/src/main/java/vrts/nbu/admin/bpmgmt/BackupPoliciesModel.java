package vrts.nbu.admin.bpmgmt;

import java.util.EventListener;
import java.util.Vector;

/**
 * The policy tree of one view: its root and the listeners told of every change. The manager and
 * the nodes change the tree and report each change here; listeners (the policy panel, an open
 * policy dialog) update their displays.
 */
public class BackupPoliciesModel
{
	private ServerCollection root;
	private Vector listeners = new Vector();
	private Vector observers = new Vector();

	public BackupPoliciesModel(ServerCollection root)
	{
		this.root = root;
		root.model = this;
	}

	public ServerCollection getRoot()
	{
		return root;
	}

	public void setRoot(ServerCollection root)
	{
		this.root.model = null;
		this.root = root;
		root.model = this;
		BackupPoliciesModelEvent event = new BackupPoliciesModelEvent(this, null, new BackupPolicyNode[] { root }, null);
		ModelListener[] l = getListeners();
		for (int i = 0; i < l.length; i++) {
			l[i].setRoot(event);
		}
	}

	public synchronized void addModelListener(ModelListener listener)
	{
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	public synchronized void removeModelListener(ModelListener listener)
	{
		listeners.removeElement(listener);
	}

	/**
	 * Registers an object (such as the policy wizard) that works on nodes of this model; while one
	 * is registered the manager does not reload the tree under it.
	 */
	public synchronized void addModelObserver(EventListener observer)
	{
		if (!observers.contains(observer)) {
			observers.addElement(observer);
		}
	}

	public synchronized void removeModelObserver(EventListener observer)
	{
		observers.removeElement(observer);
	}

	public synchronized boolean isObserved()
	{
		return observers.size() > 0;
	}

	private synchronized ModelListener[] getListeners()
	{
		ModelListener[] l = new ModelListener[listeners.size()];
		listeners.copyInto(l);
		return l;
	}

	/*  CHANGES, reported by the manager and the nodes  */

	/**
	 * Nodes were appended to parent. The listener method is chosen by the kind of the first node.
	 */
	void nodesAdded(BackupPolicyNode parent, BackupPolicyNode[] nodes)
	{
		if (nodes == null || nodes.length == 0) {
			return;
		}
		BackupPoliciesModelEvent event = new BackupPoliciesModelEvent(this, parent, nodes, null);
		BackupPolicyNode node = nodes[0];
		ModelListener[] l = getListeners();
		for (int i = 0; i < l.length; i++) {
			if (node instanceof BackupPolicyEndNode) {
				l[i].endNodesAdded(event);
			} else if (node instanceof ClassCollection) {
				l[i].classCollectionAdded(event);
			} else if (node instanceof ClassNode) {
				l[i].classNodeAdded(event);
			} else if (node instanceof AttributesNode) {
				l[i].attributesNodeAdded(event);
			} else if (node instanceof ScheduleCollection) {
				l[i].scheduleCollectionAdded(event);
			} else if (node instanceof FileCollection) {
				l[i].fileCollectionAdded(event);
			} else if (node instanceof ClientCollection) {
				l[i].clientCollectionAdded(event);
			} else {
				l[i].compositeNodeAdded(event);
			}
		}
	}

	/** Nodes were inserted into parent before sibling. */
	void nodesInserted(BackupPolicyNode parent, BackupPolicyNode[] nodes, BackupPolicyNode sibling)
	{
		if (nodes == null || nodes.length == 0) {
			return;
		}
		BackupPoliciesModelEvent event = new BackupPoliciesModelEvent(this, parent, nodes, sibling);
		ModelListener[] l = getListeners();
		for (int i = 0; i < l.length; i++) {
			if (nodes[0] instanceof BackupPolicyEndNode) {
				l[i].endNodesInserted(event);
			} else {
				l[i].parentNodesInserted(event);
			}
		}
	}

	/** Nodes were taken out of parent. */
	void nodesRemoved(BackupPolicyNode parent, BackupPolicyNode[] nodes)
	{
		if (nodes == null || nodes.length == 0) {
			return;
		}
		BackupPoliciesModelEvent event = new BackupPoliciesModelEvent(this, parent, nodes, null);
		ModelListener[] l = getListeners();
		for (int i = 0; i < l.length; i++) {
			if (nodes[0] instanceof BackupPolicyEndNode) {
				l[i].endNodesRemoved(event);
			} else {
				l[i].parentNodesRemoved(event);
			}
		}
	}

	/** Every child of parent was taken out (the parent is about to be reloaded). */
	void nodeChildrenRemoved(BackupPolicyNode parent)
	{
		BackupPoliciesModelEvent event = new BackupPoliciesModelEvent(this, parent, new BackupPolicyNode[0], null);
		ModelListener[] l = getListeners();
		for (int i = 0; i < l.length; i++) {
			l[i].nodeChildrenRemoved(event);
		}
	}

	/** The nodes' data or names changed. */
	void nodesChanged(BackupPolicyNode parent, BackupPolicyNode[] nodes)
	{
		BackupPoliciesModelEvent event = new BackupPoliciesModelEvent(this, parent, nodes, null);
		ModelListener[] l = getListeners();
		for (int i = 0; i < l.length; i++) {
			l[i].nodesChanged(event);
		}
	}
}
