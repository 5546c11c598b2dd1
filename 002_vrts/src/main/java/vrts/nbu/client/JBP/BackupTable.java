package vrts.nbu.client.JBP;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.StringTokenizer;

import javax.swing.JTextField;

import vrts.common.utilities.DrillDownEvent;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.SelectableTableObject;

/**
 * Right-hand file table of the backup tab. It shows the children of the current tree node,
 * filtered by the semicolon-separated patterns in the filter field.
 */
public class BackupTable extends BaseTable
{
	private BaseTree baseTree = null; 
	private BRTreeNode m_node = null;
	private JTextField filterTF;
	private String m_strNormalFilter;
	/**
	 * Same semicolon-separated format that reloadTable splits on; three patterns.
	 */
	private String m_strLotusFilter = "*.nsf;*.ntf;*.box";
	private boolean m_bDoingLotus = false;
	
	static TableHeader defaultTableHeader = null;
	
	public BackupTable()
	{
		super();

		// the default header has name, size and modification date columns
		//          +--- must be modified with # headers if you change them
		//          |
		defaultTableHeader = new TableHeader( 3 );
		defaultTableHeader.headers[0] = LocalizedConstants.LAB_NAME_C;
		defaultTableHeader.headers[1] = LocalizedConstants.LAB_SIZE_C;
		defaultTableHeader.headers[2] = LocalizedConstants.LAB_MOD_C;
		
		defaultTableHeader.renderers[0] = selectableColumnRenderer;
		defaultTableHeader.renderers[1] = null; //the default renderer is the JTextField
		defaultTableHeader.renderers[2] = dateRenderer;
		
		defaultTableHeader.preferredSize[0] = 175;
		defaultTableHeader.preferredSize[1] = 60;
		defaultTableHeader.preferredSize[2] = 150;

		// add "Files" heading into definition
		try
		{
			table.addTableTitleBar( LocalizedConstants.LAB_FILES );
			changeHeaders( defaultTableHeader );
		}
		catch (Exception exc )
		{
		}
	}
	
	/**
	 * set the associated tree
	 */
	public void setTree( BaseTree baseTree )
	{
		this.baseTree = baseTree;
	}
	
	public void loadTable( BRTreeNode node )
	{
		// The menu items are disabled first; reloadTable re-enables them only if rows are added.
		markMI.setEnabled ( false );
		unmarkMI.setEnabled ( false );

		this.m_node = node;

		reloadTable();
	}
	
	public TableHeader getDefaultTableHeader()
	{
		return( defaultTableHeader );
	}
	
	public void clearTable()
	{
		table.removeRows();

		markMI.setEnabled ( false );
		unmarkMI.setEnabled ( false );
	}
	
	public void reloadTable()
	{
		SelectableTableObject items[];

		int iCurrentExItem = 0;

		// m_node must already be set through loadTable, or this throws, for example when Enter is
		// pressed in the filter field first.
		items = m_node.getNodeSTOArray();

		table.removeRows();
		
		// the filter is a SEMICOLON delimited list of filters, each with
		//    possible WILDCARDS  '*' and '?'
		String strFilteredFileNames = filterTF.getText();

		StringTokenizer stTokens = new StringTokenizer( strFilteredFileNames, ";" );
		String[] filesToBackup = null;
		// Both "*" and the empty string show everything. ";;" sets filtering on with zero tokens,
		// so bTableItem stays true and everything is still shown.
		boolean bFiltering = ! strFilteredFileNames.equals( "*" ) && strFilteredFileNames.length() > 0;
		int iFilterLength = stTokens.countTokens();
		if ( iFilterLength > 0 )
		{
			filesToBackup = new String[ iFilterLength ];
			for ( int iCTR5 = 0; iCTR5 < iFilterLength; iCTR5++ )
				filesToBackup[iCTR5] = stTokens.nextToken();
		}

		Object aRow[] = new Object[3];

		boolean bContainer = false;

		// Any exception ends the loop, and only the rows added so far are kept.
		try 
		{
			for ( int iCTR = 0; iCTR < items.length; iCTR++ )
			{
				boolean bTableItem = true;

				bContainer = false;

				if ( items[iCTR].isContainer () )
					bContainer = true;

				// containers are always shown, files only when they match a filter
				if ( bFiltering && ! bContainer )
				{
					StringPlus strDisplayName2 = new StringPlus( items[iCTR].getDisplayName() );

					// A file is kept if any pattern matches; each miss sets false until a later
					// pattern matches.
					for ( int iFiltCTR = 0; iFiltCTR < iFilterLength; iFiltCTR++ )
						if ( strDisplayName2.findString( filesToBackup[iFiltCTR], true ) )
						{
							bTableItem = true;
							break;
						}
						else
							bTableItem = false;
				}

				if ( bTableItem )
					table.addRowLast
							(items[iCTR].getRowObjects( true ),items[iCTR],true );
			}
		}
		catch ( Exception e ) {}

		// if there are no items in the table, disable Mark/Unmark All
		markMI.setEnabled ( ( table.getRowCount() > 0 ) );
		unmarkMI.setEnabled ( ( table.getRowCount() > 0 ) );
	}
	
	public void refreshDateColumns()
	{
		// Column 2 is the modification date.
		table.refreshColumn( 2 );
	}
	
	public void setSelection( boolean bSelected )
	{
		// 0 == not selected, 2 == selected
		int iState = 0;

		if ( bSelected )
			iState = 2;

		SelectableTableObject sto = null;
		BRTreeNode childNode = null;
		int cumulativeState;
		for(int i=0; i<table.getRowCount(); i++)
		{
			try{
				sto = (SelectableTableObject)table.getRowObject( i );
				if(sto.isSelectable())
				{
					sto.setSelectionState( iState );
					if(sto.isContainer())
					{
						childNode = (BRTreeNode) sto.getTreeNode();
						// Children are updated only when the node's state actually changes, which
						// avoids needless downward propagation.
						if(childNode.getSelectionState() != iState)
						{
							childNode.setNodeImage( iState );
							childNode.propagateSelectionsDownward();
						}
					}
				}
			}catch(InvalidRowColumnException ex){}
		}
		table.refreshColumn( 0 );

		// propagate selection to parent
		cumulativeState = m_node.getCumulativeState();
		// The parent node's state is recomputed from all its children, not just the rows changed
		// here.
		m_node.setNodeSelection( cumulativeState );

		baseTree.updateButtons();
	}
	
	public void setFilterTF( JTextField filterTF )
	{
		this.filterTF = filterTF;
	}
	
	public void setLotusFilter()
	{
		// The user's filter is saved only once, so repeated calls do not overwrite it with the
		// Lotus filter. For example, "*.txt" is saved, the field shows the Lotus filter, and
		// resetFilter restores "*.txt".
		if( m_strNormalFilter == null )
		{
			m_strNormalFilter = filterTF.getText();
			filterTF.setText( m_strLotusFilter );
			m_bDoingLotus = true;
		}
		return;
	}

	public void resetFilter()
	{
		if( m_strNormalFilter != null )
		{
			filterTF.setText( m_strNormalFilter );
			m_strNormalFilter = null;
			m_bDoingLotus = false;
		}
		return;
	}
	
	void setMarked( int iState )
	{
		changeRowsStates( table.getSelectedRows(), iState );
	}
	
	/**
	 * Process the row clicked event.  This is used to allow the user to select
	 * rows.
	 *
	 * @param event		the RowClickedEvent that caused this call
	 */
	public void processRowClickedEvent( RowClickedEvent event )
	{
		// regardless of the event, update the menu items
		int iSelectedRows[] = table.getSelectedRows();
		
		markMI.setEnabled ( ( iSelectedRows.length > 0 ) );
		unmarkMI.setEnabled ( ( iSelectedRows.length > 0 ) );
		
		// turn on and off selection - get the row numbers
		int iRow = event.getRow();
		int iMouseX = event.getX();
		int iColumn = event.getColumn();
		
		// Toggling needs exactly one selected row and a click in the leftmost 16 pixels of column
		// 0, inclusive.
		if ( iSelectedRows.length == 1 )
			if ( iColumn == 0 && iMouseX >= 0 && iMouseX <= 16 )
				changeRowsStates( iSelectedRows, -1 );
	}
	
	/**
	 * Mark the currently selected row.
	 */
	public void markRow()
	{
		int iSelectedRows[] = table.getSelectedRows();
		if ( iSelectedRows.length > 0 )
		{
			// Only the first selected row is toggled.
			int iRows[] = new int[1];
			iRows[0] = iSelectedRows[0];
			changeRowsStates( iRows, -1 );
		}
	}
	
	/**
	 * Change the state of the given rows to the given state
	 *
	 * @param iRows		the rows that must have their state changed
	 * @param iState	the new state of the rows, either 2 (selected), 0 (not selected) or
	 * 				-1 to toggle the states.
	 */
	private void changeRowsStates( int iRows[], int iState )
	{
		for ( int iCTR = 0; iCTR < iRows.length; iCTR++ )
		{
			int iSelectedRow = iRows[iCTR];
			SelectableTableObject sto;
			
			try
			{
				sto = (SelectableTableObject)table.getRowObject( iSelectedRow );
				
				if ( sto.isSelectable() )
				{
					// Toggle rule: 0 becomes 2, and any other state becomes 0.
					if ( iState == -1 )
						if ( sto.getSelectionState() == 0 )
							sto.setSelectionState( 2 );
						else
							sto.setSelectionState( 0 );
					else
						sto.setSelectionState( iState );
					table.refreshCell( iSelectedRow, 0 );
					
					if ( sto.isContainer() )
					{
						// For a container, its node and all its descendants and ancestors follow
						// the new state. For a file, only the current node is recomputed and
						// pushed upward.
						BRTreeNode child = (BRTreeNode)sto.getTreeNode();
						child.setNodeImage( sto.getSelectionState() );
						// set the node's descendents and ancestors
						child.propagateSelectionsUpward();
						child.propagateSelectionsDownward();
					}
					else
					{
						m_node.setNodeImage( m_node.getCumulativeState() );
						m_node.propagateSelectionsUpward();
					}
				}
			}
			catch ( InvalidRowColumnException e ) {}
		}
		baseTree.updateButtons();
	}
	
	/**
	 * a drill down event was fired when an icon was clicked on.  Since this signifies
	 * that the row needs to be opened in the tree then do that now.
	 *
	 * @param event		the drill down event
	 */
	public void processDrillDownEvent( DrillDownEvent event )
	{
		Point ptSelected[] = event.getCells();
		if ( ptSelected.length > 0 )
		{
			SelectableTableObject sto;
			try
			{
				// The cell's y coordinate is the row index.
				sto = (SelectableTableObject)table.getRowObject( ptSelected[0].y );
				if ( sto.isContainer() )
				{
					BRTreeNode stn = (BRTreeNode)sto.getTreeNode();
					baseTree.selectNode( stn, true );
				}
			}
			catch ( Exception e ) {}
		}
	}

	/**
	 * A one-shot listener. It removes itself on the first show, or on the first resize with a
	 * nonzero width, after setting the widths.
	 */
	static class TableComponentAdapter extends ComponentAdapter 
	{
		private final BackupTable backupTable;

		TableComponentAdapter( BackupTable backupTable )
		{
			this.backupTable = backupTable;
		}

		public void componentResized( ComponentEvent evt )
		{
			if ( backupTable.table.getSize().width > 0 )
				componentShown( evt );
		}

		public void componentShown ( ComponentEvent e )
		{
			((Component)e.getSource()).removeComponentListener( this );
			backupTable.table.getSize();
			try
			{
				// ************ set column widths ***********
				backupTable.table.setColumnWidth( 0, 175 );
				backupTable.table.setColumnPreferredWidth( 0, 175 );

				backupTable.table.setColumnWidth( 1, 60 );
				backupTable.table.setColumnPreferredWidth( 1, 60 );

				backupTable.table.setColumnWidth( 2, 150 );
				backupTable.table.setColumnPreferredWidth( 2, 150 );
			}
			catch ( InvalidRowColumnException InvRowColExc )
			{
			}
		}
	}
}
