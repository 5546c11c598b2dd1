package vrts.nbu.client.JBP;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.TreeNode;

import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;

/**
 * A directory-like node of the backup or restore tree. Its contents (stoArray, the rows of the
 * file table) are loaded from the server the first time they are needed; each container among
 * them gets a child node. A node's mark follows its contents: 2 if all of them are marked, 0 if
 * none, 1 otherwise, and marking a node marks everything in it.
 */
public abstract class BRTreeNode extends SelectableTreeNode
{
	/**
	 * The node's contents, null until loaded. Objects with versions appear once, as the newest.
	 */
	protected SelectableTableObject stoArray[] = null;
	protected int m_depth;
	protected BRTreeNodeArgSupplier m_args;

	public BRTreeNode( String strDisplayName, int iDepth, BRTreeNodeArgSupplier nodeArgs )
	{
		super( strDisplayName );
		m_depth = iDepth;
		m_args = nodeArgs;
	}

	/**
	 * @return	the node's path on the client, ending in a separator
	 */
	public abstract String getPath();

	/**
	 * @param strName	the name of an object in this node
	 * @return			the path of that object
	 */
	public String getPath( String strName )
	{
		return getPath() + strName;
	}

	/**
	 * Asks the server for the node's contents.
	 *
	 * @param strMemento	the path to list
	 * @param wait			progress display of the load, may be null
	 * @return				the server's reply; the lines are handed to createNodeSTOArray
	 */
	protected abstract ServerRequestPacket loadData( String strMemento, Object wait );

	/**
	 * Builds stoArray from the lines of a load.
	 *
	 * @return	the number of objects
	 */
	protected abstract int createNodeSTOArray( Object[] objectNames );

	/**
	 * True if the reply of a load means "no contents" rather than an error.
	 */
	protected boolean isEmptyReply( ServerRequestPacket srp )
	{
		return false;
	}

	public boolean isLoaded()
	{
		return stoArray != null;
	}

	/**
	 * The contents, loaded now if they were not yet.
	 */
	public SelectableTableObject[] getNodeSTOArray()
	{
		if ( stoArray == null )
			load();
		return stoArray;
	}

	/**
	 * Loads (or reloads) the contents and rebuilds the child nodes. Marks of objects that are
	 * still there are kept, and so are the child nodes of folders still there.
	 *
	 * @return	the server's reply: a failed load leaves the node empty
	 */
	public ServerRequestPacket load()
	{
		Hashtable oldStates = new Hashtable();
		Hashtable oldNodes = new Hashtable();
		if ( stoArray != null )
		{
			for ( int i = 0; i < stoArray.length; i++ )
			{
				for ( SelectableTableObject v = stoArray[i]; v != null; v = v.getNext() )
					oldStates.put( getStateKey( v ), new Integer( v.getSelectionState() ) );
				if ( stoArray[i].getTreeNode() != null )
					oldNodes.put( getStateKey( stoArray[i] ), stoArray[i].getTreeNode() );
			}
		}
		boolean bReload = ( stoArray != null );

		ServerRequestPacket srp = loadData( getPath(), null );
		removeAllChildren();
		stoArray = new SelectableTableObject[0];
		if ( srp != null && srp.statusCode == 0 && srp.dataFromServer != null )
			createNodeSTOArray( srp.dataFromServer );

		for ( int i = 0; i < stoArray.length; i++ )
		{
			SelectableTableObject sto = stoArray[i];
			for ( SelectableTableObject v = sto; v != null; v = v.getNext() )
			{
				Integer state = (Integer)oldStates.get( getStateKey( v ) );
				if ( state != null )
					v.setSelectionState( state.intValue() );
			}
			if ( sto.isContainer() )
			{
				SelectableTreeNode child = (SelectableTreeNode)oldNodes.get( getStateKey( sto ) );
				if ( child == null )
					child = createChildNode( sto );
				child.setTableObject( sto );
				add( child );
			}
		}

		if ( getSelectionState() != 1 )
			propagateSelectionsDownward();
		else if ( bReload )
			setNodeSelection( getCumulativeState() );
		return srp;
	}

	/**
	 * The key under which a reload finds the mark of an object again.
	 */
	protected String getStateKey( SelectableTableObject sto )
	{
		return sto.getDisplayName() + ( sto.isContainer() ? "/" : "" );
	}

	/**
	 * The icon of the node: its row's icon, or a closed folder.
	 */
	public ImageIcon getImage()
	{
		ImageIcon image = super.getImage();
		return ( image != null ) ? image : FileUtil.getImageForFileType( 9 );
	}

	//--------------------------------------------------------------------------------
	// Marks
	//--------------------------------------------------------------------------------

	/**
	 * False for objects that only describe other objects and so do not count in the node's mark.
	 */
	protected boolean countsInState( SelectableTableObject sto )
	{
		return true;
	}

	/**
	 * The mark of an object together with its older versions: the highest of them.
	 */
	protected int getChainState( SelectableTableObject sto )
	{
		int state = 0;
		for ( SelectableTableObject v = sto; v != null; v = v.getNext() )
			state = Math.max( state, v.getSelectionState() );
		return state;
	}

	/**
	 * The mark the contents give the node: 2 if all are marked, 0 if none is, 1 otherwise. A node
	 * that is not loaded, or is empty, keeps its own mark.
	 */
	public int getCumulativeState()
	{
		if ( stoArray == null )
			return getSelectionState();
		int counted = 0;
		int marked = 0;
		boolean partial = false;
		for ( int i = 0; i < stoArray.length; i++ )
		{
			if ( ! countsInState( stoArray[i] ) )
				continue;
			counted++;
			int state = getChainState( stoArray[i] );
			if ( state == 2 )
				marked++;
			else if ( state == 1 )
				partial = true;
		}
		if ( counted == 0 )
			return getSelectionState();
		if ( marked == counted )
			return 2;
		return ( marked > 0 || partial ) ? 1 : 0;
	}

	/**
	 * Sets the node's mark (and its row's) and redraws it.
	 */
	public void setNodeImage( int state )
	{
		setSelectionState( state );
		m_args.nodeChanged( this );
	}

	/**
	 * Sets the node's mark and updates the marks of its ancestors.
	 */
	public void setNodeSelection( int state )
	{
		setNodeImage( state );
		propagateSelectionsUpward();
	}

	/**
	 * Gives every markable object in the node, and everything below it, the node's mark. A partly
	 * marked node changes nothing.
	 */
	public void propagateSelectionsDownward()
	{
		int state = getSelectionState();
		if ( state == 1 || stoArray == null )
			return;
		for ( int i = 0; i < stoArray.length; i++ )
		{
			SelectableTableObject sto = stoArray[i];
			if ( ! sto.isSelectable() )
				continue;
			sto.setSelectionState( state );
			BRTreeNode child = (BRTreeNode)sto.getTreeNode();
			if ( child != null )
			{
				child.setNodeImage( state );
				child.propagateSelectionsDownward();
			}
		}
	}

	/**
	 * Recomputes the marks of the node's ancestors from their contents.
	 */
	public void propagateSelectionsUpward()
	{
		TreeNode parent = getParent();
		while ( parent instanceof BRTreeNode )
		{
			BRTreeNode node = (BRTreeNode)parent;
			node.setNodeImage( node.getCumulativeState() );
			parent = node.getParent();
		}
	}

	/**
	 * Adds the paths of what is marked in this node: a marked folder as its own path, a partly
	 * marked one through its own contents, a marked file as its path.
	 *
	 * @param vSelected	the paths found so far
	 */
	public void getSelectedObjects( Vector vSelected )
	{
		if ( stoArray == null )
			return;
		for ( int i = 0; i < stoArray.length; i++ )
		{
			SelectableTableObject sto = stoArray[i];
			if ( ! countsInState( sto ) )
				continue;
			BRTreeNode child = (BRTreeNode)sto.getTreeNode();
			int state = sto.getSelectionState();
			if ( state == 2 )
			{
				if ( child != null )
					vSelected.addElement( child.getPath() );
				else
					vSelected.addElement( getPath( sto.getDisplayName() ) );
			}
			else if ( child != null && state == 1 )
			{
				child.getSelectedObjects( vSelected );
			}
		}
	}
}
