package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.SelectableTreeNode;
import vrts.common.utilities.Util;

/**
 * Base of the folder trees of the backup and restore tabs. Each node shows a check image (a click
 * on it marks or unmarks the folder with everything in it), an icon and a name. A node's contents
 * are loaded from the server when it is first opened or selected; the selected node's contents
 * are shown in the file table.
 */
public abstract class BaseTree extends JPanel implements BRTreeNodeArgSupplier
{
	protected OVConfigurationDialog config;
	protected JTree tree;
	protected DefaultTreeModel treeModel;
	protected BRTreeNode rootNode = null;
	/**
	 * The node whose contents the table shows.
	 */
	protected BRTreeNode currentNode = null;
	protected BaseTable table = null;
	protected PropertyChangeSupport propChgSupt = null;
	/**
	 * True while a node loads: its new children are not in the tree's view yet, so changes are
	 * not reported one by one; the whole node is reported when the load ends.
	 */
	private boolean m_bLoading = false;

	public BaseTree( OVConfigurationDialog config )
	{
		super();
		this.config = config;
		setLayout( new BorderLayout() );

		// folders may have children before they are loaded, so every node can be opened
		treeModel = new DefaultTreeModel( null, true );
		tree = new JTree( treeModel );
		tree.setShowsRootHandles( true );
		tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
		tree.setCellRenderer( new NodeRenderer() );
		tree.addTreeSelectionListener( new TreeSelectionListener()
		{
			public void valueChanged( TreeSelectionEvent e )
			{
				TreePath path = tree.getSelectionPath();
				if ( path != null && path.getLastPathComponent() instanceof BRTreeNode )
					showNode( (BRTreeNode)path.getLastPathComponent() );
			}
		} );
		tree.addTreeWillExpandListener( new TreeWillExpandListener()
		{
			public void treeWillExpand( TreeExpansionEvent e )
			{
				Object node = e.getPath().getLastPathComponent();
				if ( node instanceof BRTreeNode && ! ((BRTreeNode)node).isLoaded() )
					loadNode( (BRTreeNode)node );
			}

			public void treeWillCollapse( TreeExpansionEvent e )
			{
			}
		} );
		tree.addMouseListener( new MouseAdapter()
		{
			public void mousePressed( MouseEvent e )
			{
				TreePath path = tree.getPathForLocation( e.getX(), e.getY() );
				if ( path == null || ! ( path.getLastPathComponent() instanceof BRTreeNode ) )
					return;
				BRTreeNode node = (BRTreeNode)path.getLastPathComponent();
				Rectangle bounds = tree.getPathBounds( path );
				if ( node.isSelectable() && bounds != null && e.getX() < bounds.x + BaseTable.MARK_WIDTH )
					toggleNode( node );
			}
		} );
		add( new JScrollPane( tree ), BorderLayout.CENTER );
	}

	//--------------------------------------------------------------------------------
	// BRTreeNodeArgSupplier
	//--------------------------------------------------------------------------------

	public OVConfigurationDialog getOVConfigurationDialog()
	{
		return config;
	}

	public ServerRequest getServer()
	{
		return config.getServer();
	}

	public boolean isPC()
	{
		return config.getPC();
	}

	/**
	 * The drives of a PC host: the names of the entries of its top level, which the host lists
	 * for an empty directory name (getDirectoryList("", true)).
	 */
	public String[] getFixedDrives()
	{
		Vector vDrives = new Vector();
		try
		{
			ServerRequestPacket srp = getServer().getDirectoryList( "", true );
			for ( int i = 0; srp.statusCode == 0 && srp.dataFromServer != null && i < srp.dataFromServer.length; i++ )
			{
				BackupDirectoryObject entry = BackupDirectoryObject.createFromListing( "", srp.dataFromServer[i] );
				if ( entry != null )
					vDrives.addElement( entry.getDisplayName() );
			}
		}
		catch ( ServerException e )
		{
		}
		String drives[] = new String[vDrives.size()];
		vDrives.copyInto( drives );
		return drives;
	}

	public PropertyChangeSupport getPropertyChangeSupport()
	{
		return propChgSupt;
	}

	public void setPropertyChangeSupport( PropertyChangeSupport propChgSupt )
	{
		this.propChgSupt = propChgSupt;
	}

	public void nodeChanged( BRTreeNode node )
	{
		if ( ! m_bLoading )
			treeModel.nodeChanged( node );
	}

	//--------------------------------------------------------------------------------
	// Tree and table
	//--------------------------------------------------------------------------------

	/**
	 * The table that shows the selected node's contents (null to detach it).
	 */
	public void setTable( BaseTable table )
	{
		this.table = table;
	}

	public BaseTable getTable()
	{
		return table;
	}

	/**
	 * The node whose contents the table shows, or null.
	 */
	public BRTreeNode getCurrentNode()
	{
		return currentNode;
	}

	protected void setRoot( BRTreeNode root )
	{
		rootNode = root;
		currentNode = null;
		treeModel.setRoot( root );
	}

	/**
	 * Loads (or reloads) a node's contents, with the wait cursor; a failed load is reported.
	 *
	 * @return	true if the load succeeded
	 */
	protected boolean loadNode( BRTreeNode node )
	{
		Util.setFrameWaitCursor( this );
		ServerRequestPacket srp;
		m_bLoading = true;
		try
		{
			srp = node.load();
		}
		finally
		{
			m_bLoading = false;
			treeModel.nodeStructureChanged( node );
			tree.repaint();
			Util.setFrameCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ), this );
		}
		if ( srp != null && srp.statusCode != 0 && ! node.isEmptyReply( srp ) )
		{
			showError( ( srp.errorMessage != null && srp.errorMessage.trim().length() > 0 )
				? srp.errorMessage : node.getPath(), srp.statusCode );
			return false;
		}
		return true;
	}

	protected void showError( String message, int status )
	{
		Object args[] = { message, new Integer( status ) };
		AttentionDialog dlg = new AttentionDialog( Util.getFrame( this ),
			Util.format( LocalizedConstants.ERR_EXIT_STATUS, args ), LocalizedConstants.LAB_MSGBOX, true );
		AttentionDialog.resizeDialog( dlg );
		dlg.setVisible( true );
	}

	/**
	 * Shows a node's contents in the table, loading them first if needed.
	 */
	protected void showNode( BRTreeNode node )
	{
		if ( ! node.isLoaded() )
			loadNode( node );
		currentNode = node;
		if ( table != null )
			table.loadTable( node );
	}

	/**
	 * Selects a node in the tree and shows its contents.
	 *
	 * @param node		the node
	 * @param bExpand	true to open it as well
	 */
	public void selectNode( BRTreeNode node, boolean bExpand )
	{
		TreePath path = new TreePath( node.getTreePath() );
		if ( bExpand )
			tree.expandPath( path );
		if ( path.equals( tree.getSelectionPath() ) )
			showNode( node );
		else
			tree.setSelectionPath( path );
		tree.scrollPathToVisible( path );
	}

	/**
	 * Clears the tree's selection; the table keeps showing its node.
	 */
	public void clearSelection()
	{
		tree.clearSelection();
	}

	/**
	 * Marks or unmarks a node (clicked on its check image) with everything in it.
	 */
	protected void toggleNode( BRTreeNode node )
	{
		node.setNodeImage( ( node.getSelectionState() == 2 ) ? 0 : 2 );
		node.propagateSelectionsDownward();
		node.propagateSelectionsUpward();
		if ( table != null )
			table.updateImages();
		tree.repaint();
		updateButtons();
	}

	/**
	 * Enables the tab's buttons according to the marks.
	 */
	public abstract void updateButtons();

	/**
	 * True if anything is marked.
	 */
	public boolean anySelected()
	{
		return rootNode != null && rootNode.getSelectionState() != 0;
	}

	/**
	 * Unmarks everything.
	 */
	public void clearAllSelections()
	{
		if ( rootNode == null )
			return;
		rootNode.setNodeImage( 0 );
		rootNode.propagateSelectionsDownward();
		if ( table != null && currentNode != null )
		{
			table.unmarkAll();
			table.updateImages();
		}
		tree.repaint();
		updateButtons();
	}

	/**
	 * The paths of everything marked: a marked folder as one path.
	 */
	public Vector getSelectedObjects()
	{
		Vector vSelected = new Vector();
		if ( rootNode == null )
			return vSelected;
		if ( rootNode.getSelectionState() == 2 && rootNode.isSelectable() && rootNode.getPath().length() > 0 )
			vSelected.addElement( rootNode.getPath() );
		else
			rootNode.getSelectedObjects( vSelected );
		return vSelected;
	}

	/**
	 * Empties the tree; it is built again by the next update.
	 */
	public void clearTree()
	{
		clearTree( true );
	}

	/**
	 * Empties the tree; it is built again by the next update.
	 *
	 * @param bClearTable	true to empty the table as well
	 */
	public void clearTree( boolean bClearTable )
	{
		setRoot( null );
		if ( bClearTable && table != null )
			table.clearTable();
		updateButtons();
	}

	/**
	 * Draws a node as its check image (if it can be marked), its icon and its name.
	 */
	class NodeRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent( JTree t, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus )
		{
			super.getTreeCellRendererComponent( t, value, selected, expanded, leaf, row, hasFocus );
			if ( value instanceof SelectableTreeNode )
			{
				SelectableTreeNode node = (SelectableTreeNode)value;
				Icon image = node.getImage();
				if ( image == null )
					image = expanded ? getOpenIcon() : getClosedIcon();
				if ( node.isSelectable() )
					setIcon( new BaseTable.MarkedIcon(
						BaseTable.getMarkIcon( node.getSelectionState(), true ), image ) );
				else
					setIcon( image );
				setText( node.getDisplayName() );
			}
			return this;
		}
	}
}
