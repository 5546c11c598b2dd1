package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.DrillDownListener;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.SelectableTableObject;
import vrts.common.utilities.SwingTableCellRenderer;
import vrts.common.utilities.TableCellDateRenderer;

/**
 * Base of the file tables of the backup and restore tabs: a table of the SelectableTableObjects
 * of one tree node, whose first column shows each row's check image, icon and name. A click on
 * the check image, the popup menu (Mark / Unmark) or the Edit menu marks rows; a double click on
 * a folder opens it in the tree.
 */
public abstract class BaseTable extends JPanel implements RowClickedListener, DrillDownListener
{
	/**
	 * Width of the check image at the left of the first column; a click there toggles the row.
	 */
	static final int MARK_WIDTH = 16;

	/**
	 * Date columns, shared by every table so that a time zone change reaches all of them.
	 */
	public static TableCellDateRenderer dateRenderer = new TableCellDateRenderer();
	/**
	 * First column: check image, the object's icon and its name.
	 */
	public static SwingTableCellRenderer selectableColumnRenderer = new SelectableColumnRenderer();

	private static Icon markIcons[] = null;
	private static Icon noSelectIcon = null;

	protected CommonTable table;
	/**
	 * Popup menu items that mark or unmark the selected rows.
	 */
	protected CommonMenuItem markMI;
	protected CommonMenuItem unmarkMI;
	protected JPopupMenu popupMenu;
	/**
	 * Tells the user that the filter hid every row; made when first needed.
	 */
	protected AttentionDialog filterErrDlg = null;
	private boolean m_popupInstalled = false;

	public BaseTable()
	{
		super();
		setLayout( new BorderLayout() );
		try
		{
			table = CommonTable.getInstance();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		table.setMultipleSelectionAllowed( true );
		table.addRowClickedListener( this );
		table.addDrillDownListener( this );
		add( table, BorderLayout.CENTER );

		markMI = new CommonMenuItem( LocalizedConstants.MN_MARK, vrts.nbu.LocalizedConstants.URL_GF_MARK );
		unmarkMI = new CommonMenuItem( LocalizedConstants.MN_UNMARK, vrts.nbu.LocalizedConstants.URL_GF_UNMARK );
		markMI.setEnabled( false );
		unmarkMI.setEnabled( false );
		ActionListener markAction = new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				setMarked( ( e.getSource() == markMI ) ? 2 : 0 );
			}
		};
		markMI.addActionListener( markAction );
		unmarkMI.addActionListener( markAction );
		popupMenu = new JPopupMenu();
		popupMenu.add( markMI );
		popupMenu.add( unmarkMI );

		// the space bar toggles the mark of the selected row
		table.registerKeyboardAction( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				markRow();
			}
		}, KeyStroke.getKeyStroke( ' ' ), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
	}

	/**
	 * The popup listener goes on the table's inner JTable, which exists once the table is shown.
	 */
	public void addNotify()
	{
		super.addNotify();
		if ( ! m_popupInstalled )
		{
			m_popupInstalled = true;
			installPopup( table );
		}
	}

	private void installPopup( Component c )
	{
		if ( c instanceof JTable )
		{
			c.addMouseListener( new MouseAdapter()
			{
				public void mousePressed( MouseEvent e )
				{
					showPopup( e );
				}

				public void mouseReleased( MouseEvent e )
				{
					showPopup( e );
				}
			} );
		}
		else if ( c instanceof Container )
		{
			Component children[] = ((Container)c).getComponents();
			for ( int i = 0; i < children.length; i++ )
				installPopup( children[i] );
		}
	}

	private void showPopup( MouseEvent e )
	{
		if ( e.isPopupTrigger() && ( markMI.isEnabled() || unmarkMI.isEnabled() ) )
			popupMenu.show( e.getComponent(), e.getX(), e.getY() );
	}

	/**
	 * Sets the columns: headings, renderers and widths.
	 */
	public void changeHeaders( TableHeader header ) throws Exception
	{
		table.addColumnsRows( header.headers, 0 );
		for ( int i = 0; i < header.getColumnCount(); i++ )
		{
			if ( header.renderers[i] != null )
				table.setColumnRenderer( i, header.renderers[i] );
			if ( header.preferredSize[i] > 0 )
			{
				table.setColumnPreferredWidth( i, header.preferredSize[i] );
				table.setColumnWidth( i, header.preferredSize[i] );
			}
		}
	}

	/**
	 * Shows the contents of a tree node.
	 */
	public abstract void loadTable( BRTreeNode node );

	/**
	 * Shows the current node's contents again, for example after a filter change.
	 */
	public abstract void reloadTable();

	public abstract void clearTable();

	/**
	 * Marks (true) or unmarks (false) every row shown.
	 */
	public abstract void setSelection( boolean bSelected );

	public abstract void refreshDateColumns();

	/**
	 * Marks the selected rows: 2 marks, 0 unmarks.
	 */
	abstract void setMarked( int iState );

	/**
	 * Toggles the mark of the (first) selected row.
	 */
	public abstract void markRow();

	/**
	 * Unmarks every row shown.
	 */
	public void unmarkAll()
	{
		setSelection( false );
	}

	/**
	 * Redraws the check images after marks were changed elsewhere (the tree, a search).
	 */
	public void updateImages()
	{
		table.refreshColumn( 0 );
	}

	/**
	 * The check image for a selection state: unmarked, partly marked (the mark greyed) or marked;
	 * rows that cannot be marked get the empty disabled box.
	 */
	static Icon getMarkIcon( int state, boolean selectable )
	{
		if ( markIcons == null )
		{
			markIcons = new Icon[3];
			markIcons[0] = loadIcon( vrts.nbu.LocalizedConstants.URL_GF_UNMARK );
			markIcons[2] = loadIcon( vrts.nbu.LocalizedConstants.URL_GF_MARK );
			if ( markIcons[2] instanceof ImageIcon )
				markIcons[1] = new ImageIcon( GrayFilter.createDisabledImage(
					((ImageIcon)markIcons[2]).getImage() ) );
			noSelectIcon = loadIcon( vrts.nbu.LocalizedConstants.URL_GF_NOSEL_UNMARK );
		}
		if ( ! selectable )
			return noSelectIcon;
		return ( state >= 0 && state <= 2 ) ? markIcons[state] : markIcons[0];
	}

	private static Icon loadIcon( java.net.URL url )
	{
		return ( url == null ) ? null : new ImageIcon( url );
	}

	/**
	 * Draws a check image (in a MARK_WIDTH wide slot) followed by an object icon.
	 */
	static class MarkedIcon implements Icon
	{
		private Icon mark;
		private Icon image;

		MarkedIcon( Icon mark, Icon image )
		{
			this.mark = mark;
			this.image = image;
		}

		public int getIconWidth()
		{
			return MARK_WIDTH + 2 + ( ( image == null ) ? 0 : image.getIconWidth() );
		}

		public int getIconHeight()
		{
			int h = ( mark == null ) ? MARK_WIDTH : mark.getIconHeight();
			return Math.max( h, ( image == null ) ? 0 : image.getIconHeight() );
		}

		public void paintIcon( Component c, Graphics g, int x, int y )
		{
			int h = getIconHeight();
			if ( mark != null )
				mark.paintIcon( c, g, x, y + ( h - mark.getIconHeight() ) / 2 );
			if ( image != null )
				image.paintIcon( c, g, x + MARK_WIDTH + 2, y + ( h - image.getIconHeight() ) / 2 );
		}
	}

	/**
	 * Renders a SelectableTableObject as its check image, icon and name.
	 */
	static class SelectableColumnRenderer extends SwingTableCellRenderer
	{
		protected void setValue( JTable table, Object value, int row, int column, int level )
		{
			if ( value instanceof SelectableTableObject )
			{
				SelectableTableObject sto = (SelectableTableObject)value;
				setIcon( new MarkedIcon( getMarkIcon( sto.getSelectionState(), sto.isSelectable() ),
					sto.getImage() ) );
				setText( sto.getDisplayName() );
			}
			else
			{
				super.setValue( table, value, row, column, level );
			}
		}
	}
}
