package vrts.common.utilities;

import javax.swing.ImageIcon;

/**
 * A table row that the user can mark (select for an operation) through a check image in its first
 * column. The selection state is 0 (not marked), 1 (partly marked: a container some of whose
 * contents are marked) or 2 (marked). A container row may have a tree node that shows its
 * contents. Rows can form a chain of versions of one object (getFirst/getNext); a plain row is a
 * chain of one.
 */
public abstract class SelectableTableObject
{
	public static final int NOT_SELECTED = 0;
	public static final int PARTIALLY_SELECTED = 1;
	public static final int SELECTED = 2;

	/**
	 * The selection state: 0, 1 or 2.
	 */
	public int m_selectionState = NOT_SELECTED;
	/**
	 * The handle of the table row showing this object, or null if it is not shown.
	 */
	public RowHandle m_rowHandle = null;

	protected String m_displayName;
	protected boolean m_selectable = true;
	protected ImageIcon m_image = null;
	protected SelectableTreeNode m_treeNode = null;

	public SelectableTableObject( String displayName )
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

	/**
	 * The display name; tables filter and sort rows on it.
	 */
	public String toString()
	{
		return m_displayName;
	}

	/**
	 * @return	true if the object holds other objects (a directory, a drive...)
	 */
	public abstract boolean isContainer();

	/**
	 * The values of the object's table row.
	 *
	 * @param bShort	true for the short row layout, false for the full one; the subclass
	 *					documents both
	 * @return			one value per column, the object itself in the first
	 */
	public abstract Object[] getRowObjects( boolean bShort );

	public int getSelectionState()
	{
		return m_selectionState;
	}

	public void setSelectionState( int state )
	{
		m_selectionState = state;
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
	 * The icon shown after the check image.
	 */
	public ImageIcon getImage()
	{
		return m_image;
	}

	public void setImage( ImageIcon image )
	{
		m_image = image;
	}

	/**
	 * @return	the tree node that shows this container's contents, or null
	 */
	public SelectableTreeNode getTreeNode()
	{
		return m_treeNode;
	}

	public void setTreeNode( SelectableTreeNode treeNode )
	{
		m_treeNode = treeNode;
	}

	/**
	 * @return	the first (newest) version in this object's chain; this object if it has none
	 */
	public SelectableTableObject getFirst()
	{
		return this;
	}

	/**
	 * @return	the next (older) version in this object's chain, or null
	 */
	public SelectableTableObject getNext()
	{
		return null;
	}

	public RowHandle getRowHandle()
	{
		return m_rowHandle;
	}

	public void setRowHandle( RowHandle rowHandle )
	{
		m_rowHandle = rowHandle;
	}
}
