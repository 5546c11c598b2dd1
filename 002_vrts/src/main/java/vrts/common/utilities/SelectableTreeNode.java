package vrts.common.utilities;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree node that the user can mark, with the same selection states as SelectableTableObject
 * (0 not marked, 1 partly marked, 2 marked). The node usually shows a container row of its
 * parent's table (its table object); the two keep the same state. It is a plain MutableTreeNode
 * for a DefaultTreeModel, leaving getPath free for subclasses that name a path on a host.
 */
public class SelectableTreeNode implements MutableTreeNode
{
	protected int m_selectionState = SelectableTableObject.NOT_SELECTED;
	protected boolean m_selectable = true;
	protected SelectableTableObject m_tableObject = null;

	protected String m_displayName;
	protected MutableTreeNode m_parent = null;
	protected Vector m_children = new Vector();

	public SelectableTreeNode( String displayName )
	{
		m_displayName = displayName;
	}

	public String getDisplayName()
	{
		return m_displayName;
	}

	public void setDisplayName( String displayName )
	{
		m_displayName = displayName;
	}

	public int getSelectionState()
	{
		return m_selectionState;
	}

	/**
	 * Sets the state of the node and of its table object.
	 */
	public void setSelectionState( int state )
	{
		m_selectionState = state;
		if ( m_tableObject != null )
			m_tableObject.setSelectionState( state );
	}

	public boolean isSelectable()
	{
		return m_selectable;
	}

	public void setSelectable( boolean selectable )
	{
		m_selectable = selectable;
	}

	/**
	 * Links the node and the table row both ways; the node takes the row's state.
	 */
	public void setTableObject( SelectableTableObject obj )
	{
		m_tableObject = obj;
		if ( obj != null )
		{
			obj.setTreeNode( this );
			m_selectionState = obj.getSelectionState();
		}
	}

	/**
	 * @return	the icon drawn after the check image; the table object's by default
	 */
	public ImageIcon getImage()
	{
		return ( m_tableObject == null ) ? null : m_tableObject.getImage();
	}

	/**
	 * Creates the node for a container row of this node's table; subclasses create their own
	 * node types.
	 *
	 * @param obj	the container row
	 * @return		the new node (the caller links it to obj)
	 */
	protected SelectableTreeNode createChildNode( SelectableTableObject obj )
	{
		return new SelectableTreeNode( obj.getDisplayName() );
	}

	/**
	 * The nodes from the root down to this one.
	 */
	public TreeNode[] getTreePath()
	{
		int depth = 0;
		for ( TreeNode n = this; n != null; n = n.getParent() )
			depth++;
		TreeNode path[] = new TreeNode[depth];
		for ( TreeNode n = this; n != null; n = n.getParent() )
			path[--depth] = n;
		return path;
	}

	public void add( MutableTreeNode child )
	{
		insert( child, ( child.getParent() == this ) ? m_children.size() - 1 : m_children.size() );
	}

	public void removeAllChildren()
	{
		for ( int i = m_children.size() - 1; i >= 0; i-- )
			remove( i );
	}

	public String toString()
	{
		return m_displayName;
	}

	//--------------------------------------------------------------------------------
	// MutableTreeNode
	//--------------------------------------------------------------------------------

	public void insert( MutableTreeNode child, int index )
	{
		child.removeFromParent();
		m_children.insertElementAt( child, index );
		child.setParent( this );
	}

	public void remove( int index )
	{
		MutableTreeNode child = (MutableTreeNode)m_children.elementAt( index );
		m_children.removeElementAt( index );
		child.setParent( null );
	}

	public void remove( MutableTreeNode node )
	{
		int index = m_children.indexOf( node );
		if ( index >= 0 )
			remove( index );
	}

	public void setUserObject( Object object )
	{
		m_displayName = ( object == null ) ? null : object.toString();
	}

	public void removeFromParent()
	{
		if ( m_parent != null )
			m_parent.remove( this );
	}

	public void setParent( MutableTreeNode newParent )
	{
		m_parent = newParent;
	}

	public TreeNode getChildAt( int childIndex )
	{
		return (TreeNode)m_children.elementAt( childIndex );
	}

	public int getChildCount()
	{
		return m_children.size();
	}

	public TreeNode getParent()
	{
		return m_parent;
	}

	public int getIndex( TreeNode node )
	{
		return m_children.indexOf( node );
	}

	/**
	 * Folders may have children even before they are loaded.
	 */
	public boolean getAllowsChildren()
	{
		return true;
	}

	public boolean isLeaf()
	{
		return m_children.isEmpty();
	}

	public Enumeration children()
	{
		return m_children.elements();
	}
}
