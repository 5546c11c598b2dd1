package vrts.nbu.client.JBP;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.TreePath;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.Util;

/**
 * The folder tree of the restore tab: what the source client's backups within the tab's date
 * range hold, browsed with the server's backup listing (see RestoreTreeNode). The root "/" itself
 * cannot be marked. The Restore button restores the marked files and folders, through
 * RestoreDialog; the Preview button's date range covers the marked versions.
 */
public class RestoreTree extends BaseTree implements ClientConstants
{
	private RestorePanel m_restorePanel = null;
	private CommonImageButton m_restoreButton = null;
	private CommonImageButton m_previewButton = null;
	private boolean m_bDoingTIR = false;

	public RestoreTree( OVConfigurationDialog config )
	{
		super( config );
	}

	public void setRestorePanel( RestorePanel restorePanel )
	{
		m_restorePanel = restorePanel;
	}

	public void setRestoreButton( CommonImageButton button )
	{
		m_restoreButton = button;
		updateButtons();
	}

	public void setPreviewButton( CommonImageButton button )
	{
		m_previewButton = button;
		updateButtons();
	}

	/**
	 * In a true image restore a folder is restored as one backup saw it, by marking that
	 * backup's row (a DirectoryDateObject) in the table; the tree's folders cannot be marked.
	 */
	public void setDoingTIR( boolean bDoingTIR )
	{
		m_bDoingTIR = bDoingTIR;
	}

	protected void toggleNode( BRTreeNode node )
	{
		if ( ! m_bDoingTIR )
			super.toggleNode( node );
	}

	/**
	 * The backup listing command for one folder, from the restore tab's settings; null without
	 * the tab.
	 */
	String getRestoreListCommand( String strPath )
	{
		if ( m_restorePanel == null )
			return null;
		return m_restorePanel.getRestoreListCommand( strPath, m_restorePanel.getBackupType() != 6 );
	}

	/**
	 * The path of the folder selected in the tree, or null if none is (the typed directory is
	 * used then).
	 */
	public String getCurrentPath()
	{
		TreePath path = tree.getSelectionPath();
		if ( path == null || ! ( path.getLastPathComponent() instanceof BRTreeNode ) )
			return null;
		return ((BRTreeNode)path.getLastPathComponent()).getPath();
	}

	/**
	 * Lists a folder again. A typed path is opened from the root down, each folder on the way
	 * being listed if it was not yet; the walk stops at the last folder the backups hold.
	 *
	 * @param strPath				the folder, "/" separated
	 * @param bManuallyTypedPath	true if the path was typed rather than selected in the tree
	 */
	public void doUpdate( String strPath, boolean bManuallyTypedPath )
	{
		TreePath selected = tree.getSelectionPath();
		if ( ! bManuallyTypedPath && selected != null && selected.getLastPathComponent() instanceof BRTreeNode )
		{
			BRTreeNode node = (BRTreeNode)selected.getLastPathComponent();
			loadNode( node );
			showNode( node );
			updateButtons();
			return;
		}
		if ( rootNode == null )
		{
			RestoreTreeNode root = new RestoreTreeNode( "/", 0, this );
			root.setSelectable( false );
			setRoot( root );
		}
		BRTreeNode node = rootNode;
		boolean bJustLoaded = false;
		StringTokenizer st = new StringTokenizer( strPath, "/" );
		while ( st.hasMoreTokens() )
		{
			String component = st.nextToken();
			bJustLoaded = false;
			if ( ! node.isLoaded() )
			{
				loadNode( node );
				bJustLoaded = true;
			}
			BRTreeNode child = findChild( node, component );
			if ( child == null )
				break;
			node = child;
			bJustLoaded = false;
		}
		if ( ! bJustLoaded )
			loadNode( node );
		selectNode( node, true );
		updateButtons();
	}

	private BRTreeNode findChild( BRTreeNode node, String component )
	{
		for ( int i = 0; i < node.getChildCount(); i++ )
		{
			RestoreTreeNode child = (RestoreTreeNode)node.getChildAt( i );
			if ( child.m_pathName.equals( component ) )
				return child;
		}
		return null;
	}

	public void updateButtons()
	{
		boolean bAny = anySelected();
		if ( m_restoreButton != null )
			m_restoreButton.setEnabled( bAny );
		if ( m_previewButton != null )
			m_previewButton.setEnabled( bAny );
	}

	/**
	 * The marked versions: RestoreInfoObjects of marked files, and of folders marked as a whole.
	 */
	public Vector getSelectedInfoObjects()
	{
		Vector vSelected = new Vector();
		if ( rootNode != null )
			((RestoreTreeNode)rootNode).getSelectedInfoObjects( vSelected );
		return vSelected;
	}

	/**
	 * Restores the marked files and folders: RestoreDialog shows them and starts the restore.
	 */
	public void doRestore()
	{
		Vector vPaths = getSelectedObjects();
		if ( vPaths.isEmpty() || m_restorePanel == null )
			return;
		RestoreDialog dlg = new RestoreDialog( Util.getFrame( this ), config, m_restorePanel );
		dlg.setPropertyChangeSupport( propChgSupt );
		dlg.setFiles( vPaths );
		dlg.setVisible( true );
	}

	/**
	 * The start of the backups the marked versions need: the earliest marked backup, or the
	 * tab's start date if a whole folder (which may hold older backups) is marked.
	 */
	public Date getPreviewStartDate()
	{
		Vector vSelected = getSelectedInfoObjects();
		long start = Long.MAX_VALUE;
		for ( int i = 0; i < vSelected.size(); i++ )
		{
			RestoreInfoObject rio = (RestoreInfoObject)vSelected.elementAt( i );
			if ( rio.isContainer() )
				return m_restorePanel.getStartDate();
			start = Math.min( start, rio.m_rawBackedUp.longValue() );
		}
		return ( start == Long.MAX_VALUE ) ? m_restorePanel.getStartDate() : new Date( start * 1000L );
	}

	/**
	 * The end of the backups the marked versions need: the latest marked backup.
	 */
	public Date getPreviewEndDate()
	{
		Vector vSelected = getSelectedInfoObjects();
		long end = Long.MIN_VALUE;
		for ( int i = 0; i < vSelected.size(); i++ )
			end = Math.max( end, ((RestoreInfoObject)vSelected.elementAt( i )).m_rawBackedUp.longValue() );
		return ( end == Long.MIN_VALUE ) ? m_restorePanel.getEndDate() : new Date( end * 1000L );
	}

	/**
	 * Marks found files (from a search): each file's folder is listed if needed, the version
	 * with the same backup time (or the newest) is marked and the other versions unmarked.
	 */
	public void addFiles( RestoreInfoObject[] files )
	{
		setFileMarks( files, 2 );
	}

	/**
	 * Unmarks files (from a search) in the tree.
	 */
	public void unselectFiles( RestoreInfoObject[] files )
	{
		setFileMarks( files, 0 );
	}

	private void setFileMarks( RestoreInfoObject[] files, int state )
	{
		if ( files == null || files.length == 0 )
			return;
		if ( rootNode == null )
		{
			RestoreTreeNode root = new RestoreTreeNode( "/", 0, this );
			root.setSelectable( false );
			setRoot( root );
		}
		for ( int i = 0; i < files.length; i++ )
		{
			if ( files[i] == null )
				continue;
			RestoreTreeNode node = findFolder( files[i].getPath() );
			if ( node == null )
				continue;
			SelectableTableObject stos[] = node.getNodeSTOArray();
			String name = files[i].m_name;
			for ( int j = 0; j < stos.length; j++ )
			{
				if ( stos[j] instanceof DirectoryDateObject || stos[j].isContainer() != files[i].isContainer()
						|| ! ((RestoreInfoObject)stos[j]).m_name.equals( name ) )
					continue;
				SelectableTableObject target = stos[j];
				for ( SelectableTableObject v = stos[j]; v != null; v = v.getNext() )
					if ( ((RestoreInfoObject)v).m_rawBackedUp.equals( files[i].m_rawBackedUp ) )
						target = v;
				for ( SelectableTableObject v = stos[j]; v != null; v = v.getNext() )
					if ( state == 0 || v != target )
						v.setSelectionState( 0 );
				target.setSelectionState( state );
				RestoreTreeNode child = (RestoreTreeNode)target.getTreeNode();
				if ( child != null )
					child.propagateSelectionsDownward( state,
						( target == target.getFirst() ) ? null : ((RestoreInfoObject)target).m_rawBackedUp );
				node.updateNode( state, ((RestoreInfoObject)target).m_rawBackedUp );
				break;
			}
		}
		tree.repaint();
		updateButtons();
	}

	/**
	 * The node of the folder holding a path, its folders listed on the way; null if the backups
	 * do not hold it.
	 */
	private RestoreTreeNode findFolder( String strPath )
	{
		String bare = ( strPath.length() > 1 && strPath.endsWith( "/" ) ) ? strPath.substring( 0, strPath.length() - 1 ) : strPath;
		StringTokenizer st = new StringTokenizer( bare.substring( 0, bare.lastIndexOf( '/' ) + 1 ), "/" );
		BRTreeNode node = rootNode;
		while ( node != null && st.hasMoreTokens() )
		{
			if ( ! node.isLoaded() )
				loadNode( node );
			node = findChild( node, st.nextToken() );
		}
		if ( node != null && ! node.isLoaded() )
			loadNode( node );
		return (RestoreTreeNode)node;
	}
}
