package vrts.nbu.client.JBP;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.VectorSorter;

/**
 * A folder of the restore tree: what the backups within the restore tab's date range hold in one
 * directory of the source client. The contents come from the server's backup listing (the
 * bplist command that RestorePanel.getRestoreListCommand builds, one level deep), one line per
 * backed-up version. They are grouped by name into version chains (newest first) and by backup
 * into DirectoryDateObjects; stoArray holds the newest directory-date object first, then the
 * newest version of each name, sorted by name.
 * <p>
 * Marking a folder marks, in each of its entries, the newest version backed up no later than a
 * given time (the "lift"; null for no limit), and so on down.
 */
public class RestoreTreeNode extends BRTreeNode implements ClientConstants
{
	/**
	 * bplist's exit status when no backed-up files match: an empty folder, not an error.
	 */
	private static final int STATUS_NONE_FOUND = 227;

	protected RestoreTree m_tree;
	/**
	 * The path component this node stands for, as the listing spells it.
	 */
	protected String m_pathName;

	/**
	 * @param strName	the path component ("/" for the root)
	 * @param iDepth	the depth in the tree
	 * @param tree		the restore tree
	 */
	public RestoreTreeNode( String strName, int iDepth, RestoreTree tree )
	{
		super( strName, iDepth, tree );
		m_tree = tree;
		m_pathName = strName;
	}

	/**
	 * The folder's path in the backups, "/" separated and ending in "/".
	 */
	public String getPath()
	{
		TreeNode parent = getParent();
		if ( parent instanceof BRTreeNode )
			return ((BRTreeNode)parent).getPath() + m_pathName + "/";
		return "/";
	}

	/**
	 * All versions of the folder share this node.
	 */
	public void setTableObject( SelectableTableObject obj )
	{
		super.setTableObject( obj );
		for ( SelectableTableObject v = ( obj == null ) ? null : obj.getNext(); v != null; v = v.getNext() )
			v.setTreeNode( this );
	}

	protected ServerRequestPacket loadData( String strMemento, Object wait )
	{
		ServerRequestPacket response = null;
		String command = m_tree.getRestoreListCommand( strMemento );
		if ( command == null )
		{
			response = new ServerRequestPacket();
			response.statusCode = STATUS_NONE_FOUND;
			return response;
		}
		try
		{
			response = m_args.getServer().execCommand( command, true );
		}
		catch ( ServerException e )
		{
			response = new ServerRequestPacket();
			response.statusCode = ( e.getErrorCode() != 0 ) ? e.getErrorCode() : 1;
			response.errorMessage = e.getErrorMsg();
		}
		return response;
	}

	protected boolean isEmptyReply( ServerRequestPacket srp )
	{
		return srp.statusCode == STATUS_NONE_FOUND;
	}

	protected int createNodeSTOArray( Object[] objectNames )
	{
		String strPath = getPath();
		boolean bExchange = m_args.getOVConfigurationDialog().getTypeOfClient() == PT_EXCHANGE;
		Hashtable chains = new Hashtable();
		Hashtable ddos = new Hashtable();
		Vector vDDOs = new Vector();
		Vector vHeads = new Vector();
		for ( int i = 0; i < objectNames.length; i++ )
		{
			if ( objectNames[i] == null )
				continue;
			RestoreInfoObject rio = RestoreInfoObject.createFromListing( (String)objectNames[i], strPath );
			if ( rio == null )
				continue;
			// mailbox names carry "/" and "\" escaped
			if ( bExchange )
				rio.setDisplayName( FileUtil.ExchangeToUnixName( rio.m_name ) );

			DirectoryDateObject ddo = (DirectoryDateObject)ddos.get( rio.m_rawBackedUp );
			if ( ddo == null )
			{
				ddo = new DirectoryDateObject( strPath, getDisplayName(), rio.m_rawBackedUp );
				ddos.put( rio.m_rawBackedUp, ddo );
				insertNewestFirst( vDDOs, ddo );
			}
			ddo.filesDirsBackedUp.addElement( rio );
			rio.setDDO( ddo );

			String key = rio.m_name + ( rio.isContainer() ? "/" : "" );
			Vector versions = (Vector)chains.get( key );
			if ( versions == null )
			{
				versions = new Vector();
				chains.put( key, versions );
			}
			insertNewestFirst( versions, rio );
		}

		Enumeration e = chains.elements();
		while ( e.hasMoreElements() )
		{
			Vector versions = (Vector)e.nextElement();
			RestoreInfoObject.linkVersions( versions );
			VectorSorter.addSortedElementByKey( vHeads, versions.elementAt( 0 ), true, true );
		}
		if ( ! vDDOs.isEmpty() )
		{
			RestoreInfoObject.linkVersions( vDDOs );
			vHeads.insertElementAt( vDDOs.elementAt( 0 ), 0 );
		}
		stoArray = new SelectableTableObject[vHeads.size()];
		vHeads.copyInto( stoArray );
		return stoArray.length;
	}

	private static void insertNewestFirst( Vector v, RestoreInfoObject rio )
	{
		int i = 0;
		while ( i < v.size() && ((RestoreInfoObject)v.elementAt( i )).m_rawBackedUp.longValue()
				>= rio.m_rawBackedUp.longValue() )
			i++;
		v.insertElementAt( rio, i );
	}

	protected SelectableTreeNode createChildNode( SelectableTableObject obj )
	{
		RestoreTreeNode node = new RestoreTreeNode( ((RestoreInfoObject)obj).m_name, m_depth + 1, m_tree );
		node.setDisplayName( obj.getDisplayName() );
		return node;
	}

	protected boolean countsInState( SelectableTableObject sto )
	{
		return ! ( sto instanceof DirectoryDateObject );
	}

	protected String getStateKey( SelectableTableObject sto )
	{
		return super.getStateKey( sto ) + "@" + ((RestoreInfoObject)sto).m_rawBackedUp;
	}

	//--------------------------------------------------------------------------------
	// Marks
	//--------------------------------------------------------------------------------

	/**
	 * The marked version of the folder (or the newest) takes the node's mark; unmarking clears
	 * every version.
	 */
	public void setSelectionState( int state )
	{
		m_selectionState = state;
		if ( m_tableObject == null )
			return;
		SelectableTableObject marked = null;
		for ( SelectableTableObject v = m_tableObject.getFirst(); v != null && marked == null; v = v.getNext() )
			if ( v.getSelectionState() != 0 )
				marked = v;
		if ( state == 0 )
		{
			for ( SelectableTableObject v = m_tableObject.getFirst(); v != null; v = v.getNext() )
				v.setSelectionState( 0 );
		}
		else
		{
			( ( marked != null ) ? marked : m_tableObject.getFirst() ).setSelectionState( state );
		}
	}

	/**
	 * The backup time the marked folder version limits its contents to: null for the newest.
	 */
	protected Long getLift()
	{
		if ( m_tableObject == null )
			return null;
		for ( SelectableTableObject v = m_tableObject.getFirst(); v != null; v = v.getNext() )
			if ( v.getSelectionState() != 0 )
				return ( v == m_tableObject.getFirst() ) ? null : ((RestoreInfoObject)v).m_rawBackedUp;
		return null;
	}

	public void propagateSelectionsDownward()
	{
		propagateSelectionsDownward( getSelectionState(), getLift() );
	}

	/**
	 * Gives the contents a folder mark: for 2, in each entry the newest version backed up no
	 * later than lift is marked and the others are not; for 0 nothing is marked. 1 changes
	 * nothing.
	 *
	 * @param state	the folder's new mark
	 * @param lift	the latest backup time to mark, null for the newest versions
	 */
	public void propagateSelectionsDownward( int state, Long lift )
	{
		m_selectionState = state;
		m_args.nodeChanged( this );
		if ( state == 1 || stoArray == null )
			return;
		for ( int i = 0; i < stoArray.length; i++ )
		{
			if ( ! countsInState( stoArray[i] ) )
				continue;
			RestoreInfoObject pick = null;
			for ( SelectableTableObject v = stoArray[i]; state == 2 && v != null && pick == null; v = v.getNext() )
				if ( lift == null || ((RestoreInfoObject)v).m_rawBackedUp.longValue() <= lift.longValue() )
					pick = (RestoreInfoObject)v;
			for ( SelectableTableObject v = stoArray[i]; v != null; v = v.getNext() )
				v.setSelectionState( ( v == pick ) ? 2 : 0 );
			RestoreTreeNode child = (RestoreTreeNode)stoArray[i].getTreeNode();
			if ( child != null )
				child.propagateSelectionsDownward( ( pick != null ) ? 2 : 0, lift );
		}
		updateDDOStates();
	}

	/**
	 * Recomputes the node's mark from its contents (or takes state if they are not loaded) and
	 * updates the ancestors. The node's own directory-date objects are the table's to update.
	 *
	 * @param state	the mark that changed
	 * @param lift	the backup time of the change
	 */
	public void updateNode( int state, Long lift )
	{
		setNodeImage( isLoaded() ? getCumulativeState() : state );
		propagateSelectionsUpward( state, lift );
	}

	/**
	 * Recomputes the node's mark after the mark of one of its entries changed.
	 */
	public void setNodeImage( SelectableTableObject rfo, Long lift )
	{
		setNodeImage( isLoaded() ? getCumulativeState() : rfo.getSelectionState() );
	}

	/**
	 * Moves the folder's mark to its version backed up at lift (the folder as that backup saw
	 * it), unmarking its other versions; nothing changes if no version has that time.
	 *
	 * @param state	the mark of the entry that changed
	 * @param lift	the backup time of the change
	 */
	public void processSTO( int state, Long lift )
	{
		if ( m_tableObject == null || lift == null )
			return;
		SelectableTableObject match = null;
		for ( SelectableTableObject v = m_tableObject.getFirst(); v != null; v = v.getNext() )
			if ( lift.equals( ((RestoreInfoObject)v).m_rawBackedUp ) )
				match = v;
		if ( match == null )
			return;
		for ( SelectableTableObject v = m_tableObject.getFirst(); v != null; v = v.getNext() )
			v.setSelectionState( ( v == match ) ? m_selectionState : 0 );
	}

	/**
	 * Brings the marks of the node's directory-date objects up to date with the entries.
	 */
	void updateDDOStates()
	{
		if ( stoArray == null || stoArray.length == 0 || ! ( stoArray[0] instanceof DirectoryDateObject ) )
			return;
		for ( SelectableTableObject ddo = stoArray[0]; ddo != null; ddo = ddo.getNext() )
			((DirectoryDateObject)ddo).updateState();
	}

	/**
	 * Recomputes the marks (and directory-date objects) of the ancestors.
	 */
	public void propagateSelectionsUpward()
	{
		TreeNode parent = getParent();
		while ( parent instanceof RestoreTreeNode )
		{
			RestoreTreeNode node = (RestoreTreeNode)parent;
			node.updateDDOStates();
			node.setNodeImage( node.getCumulativeState() );
			parent = node.getParent();
		}
	}

	public void propagateSelectionsUpward( int state, Long lift )
	{
		propagateSelectionsUpward();
	}

	/**
	 * Adds the marked versions (folders marked as a whole, files) below this node.
	 *
	 * @param vSelected	RestoreInfoObjects found so far
	 */
	public void getSelectedInfoObjects( Vector vSelected )
	{
		if ( stoArray == null )
			return;
		for ( int i = 0; i < stoArray.length; i++ )
		{
			if ( ! countsInState( stoArray[i] ) )
				continue;
			for ( SelectableTableObject v = stoArray[i]; v != null; v = v.getNext() )
			{
				if ( v.getSelectionState() == 2 )
					vSelected.addElement( v );
				else if ( v.getSelectionState() == 1 && v.getTreeNode() != null )
					((RestoreTreeNode)v.getTreeNode()).getSelectedInfoObjects( vSelected );
			}
		}
	}

	/**
	 * The marked paths below this node.
	 */
	public void getSelectedObjects( Vector vSelected )
	{
		Vector vInfo = new Vector();
		getSelectedInfoObjects( vInfo );
		for ( int i = 0; i < vInfo.size(); i++ )
			vSelected.addElement( ((RestoreInfoObject)vInfo.elementAt( i )).getPath() );
	}
}
