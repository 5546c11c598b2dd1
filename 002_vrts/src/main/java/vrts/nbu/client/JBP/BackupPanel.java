package vrts.nbu.client.JBP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonSplitterPane;
import vrts.common.utilities.CommonTextField;

/**
 * Backup tab: a splitter with the directory tree on the left and, on the right, the filter row,
 * the file table and the Backup button.
 */
public class BackupPanel extends BaseJBPPanel
{
	/**
	 *	Builds the backup panel for the given configuration dialog.
	 */
	public
	BackupPanel( OVConfigurationDialog config, PropertyChangeSupport propChgSupt )
	{
		super( config );
		
		myself = this;
		
		// set up callback for property changes - use same object as dialog
		
		this.propChgSupt = propChgSupt;
		
		// set up layout for top-level panel - use grid bag layout
		this.setLayout(new GridBagLayout());
		
		// Splitter creation failures are treated the same as a null instance.
		try { 
			splitterPane = CommonSplitterPane.getInstance( 
				SwingConstants.HORIZONTAL, false );
		} catch ( Exception e ) {
			splitterPane = null;
		}
		
		// if we couldn't create the splitter panel, just give up
		if ( splitterPane == null ) {
			// On this early return the panel stays empty and every other component field stays
			// null.
			return;
		}
		
		// the topPanel consists of a "Filter" label, a TextField to input a filter,
		// and a refresh button on the right.
		topPanel = new JPanel();
		{
			GridBagLayout gridBagLayout1 = new GridBagLayout();
			topPanel.setLayout(gridBagLayout1);
			
			m_filterLB = new CommonLabel( LocalizedConstants.LAB_FILTER );
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			// Row 0 holds the label. Row 1 holds the filter field in column 0 and the refresh
			// button in column 1, anchored SOUTHWEST so it lines up with the field.
			gc.weightx = 1.0;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.NONE;
			gc.insets = new Insets( 0, 0, 0, 0 );
			((GridBagLayout)topPanel.getLayout()).setConstraints( m_filterLB, gc );
			topPanel.add( m_filterLB );
		}
		{
			m_filterTF = new CommonTextField( "*" );
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1.0;
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
			// The 10-pixel right inset separates the text field from the refresh button.
			gc.insets = new Insets( 0, 0, 0, 10 );
			((GridBagLayout)topPanel.getLayout()).setConstraints( m_filterTF, gc );
			topPanel.add( m_filterTF );
		}
		{
			m_updateButton = new CommonImageButton( vrts.nbu.LocalizedConstants.URL_Gs_Refresh );
			m_updateButton.setBorder( 5, 5, 5, 5 );
			m_updateButton.setToolTipText( LocalizedConstants.TT_Update_Contents );
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 1;
			gc.gridy = 1;
			gc.anchor = GridBagConstraints.SOUTHWEST;
			gc.fill = GridBagConstraints.NONE;
			gc.insets = new Insets( 0, 0, 0, 0 );
			((GridBagLayout)topPanel.getLayout()).setConstraints( m_updateButton, gc );
			topPanel.add( m_updateButton );
		}
		{
			// The splitter goes into this panel's own grid bag. Its weights of 1.0 and BOTH fill
			// make it take all extra space.
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.anchor = GridBagConstraints.NORTHWEST;
			gc.fill = GridBagConstraints.BOTH;
			gc.insets = new Insets( 5, 5, 5, 5 );
			((GridBagLayout)this.getLayout()).setConstraints
					( splitterPane.getPane(), gc );
			this.add( splitterPane.getPane() );
		}
		
		// create the "tree" tree component and the big "table" component
		directoryTree = new BackupTree( config );
		directoryTree.setPropertyChangeSupport( propChgSupt );
		fileTable = new BackupTable();
		
		// Tree and table are linked in both directions, and the table reads the filter text from
		// m_filterTF in reloadTable.
		directoryTree.setTable( fileTable );
		fileTable.setTree  ( directoryTree );
		fileTable.setFilterTF( m_filterTF );
		
		{
			// the bottom consists of the Backup button
			bottomPanel = new JPanel();
			GridBagLayout bottomPanelLayout = new GridBagLayout();
			bottomPanel.setLayout( bottomPanelLayout );
			{
				m_backupButton = new CommonImageButton( LocalizedConstants.URL_Gs_BACKUP, LocalizedConstants.BT_BACKUP );
				m_backupButton.setAlignment( SwingConstants.LEFT );
				m_backupButton.setBorder( 5, 5, 5, 10 );

				// we must notify directoryTree of this button for 
				// automatic default button setting.

				directoryTree.setBackupButton( m_backupButton );
				
				// The button starts disabled so nothing can be backed up before anything is
				// marked.
				m_backupButton.setEnabled( false );	
				GridBagConstraints gc = new GridBagConstraints();
				gc.gridx = 1;
				gc.gridy = 0;
				gc.weightx = 1.0;
				gc.anchor = GridBagConstraints.EAST;
				gc.fill = GridBagConstraints.NONE;
				gc.insets = new Insets( 0, 0, 0, 0 );
				((GridBagLayout)bottomPanel.getLayout()).setConstraints( m_backupButton, gc );
				bottomPanel.add( m_backupButton );
			}
		}
		// the right side of the splitter holds the filter row, the table and the backup button
		JPanel jPanel = new JPanel();
		jPanel.setLayout( new BorderLayout( 0, 0 ) );
		jPanel.add(topPanel, BorderLayout.NORTH );
		jPanel.add(fileTable, BorderLayout.CENTER );
		jPanel.add(bottomPanel, BorderLayout.SOUTH );
		splitterPane.setLeftComponent(  directoryTree );
		splitterPane.setRightComponent( jPanel );
		
		//Action listeners
		ButtonAction action = new ButtonAction();
		// One listener serves both buttons and tells them apart by event source.
		m_updateButton.addActionListener(action);
		m_backupButton.addActionListener(action);
		
		// add action listener to filter textfield
		EnterKeyListener listener = new EnterKeyListener();
		m_filterTF.addActionListener( listener );
	}
	
	// add notify method -- shifts the components by the panel insets (done once)
	
	
	public void addNotify()
	{
		// The size is read before super.addNotify() so the insets are added to the size the panel
		// had before it was shown.
		Dimension newSize = getSize();
		
		super.addNotify();
		
		// Adjusting only once keeps repeated addNotify calls from shifting the components by the
		// insets again.
		if ( fComponentsAdjusted )
			return;
		
		//
		// adjust size of overall panel
		//
		Insets insets = getInsets();
		// For example, insets of 5 on every side turn a 400x300 panel into 410x310.
		setSize( insets.left + insets.right + newSize.width,
				insets.top + insets.bottom + newSize.height );
		
		// adjust components for the Insets
		Component[] children = getComponents();
		for ( int i = 0; i < children.length; i++ )
		{
			Point location = children[i].getLocation();
			location.translate( insets.left, insets.top );
			children[i].setLocation( location );
		}

		fComponentsAdjusted = true;
	}

	
	boolean fComponentsAdjusted = false;
	
	JPanel extraPanel4;
	BackupTree directoryTree;
	JPanel extraPanel5;
	CommonImageButton m_filesMarkedButton;
	
	JPanel topPanel;
	CommonLabel m_filterLB;
	CommonTextField m_filterTF;
	
	JPanel extraPanel8;
	JPanel extraPanel9;
	CommonImageButton m_updateButton;
	
	BackupTable fileTable;
	
	JPanel bottomPanel;
	CommonImageButton m_markAllButton;
	CommonImageButton m_unmarkAllButton;
	JPanel extraPanel7;
	JPanel extraPanel10;
	CommonImageButton m_backupButton;
	
	CommonSplitterPane splitterPane;
	BackupPanel myself;
	
	private boolean m_bDoingUpdate = false;
	private boolean m_bDoingBackup = false;
	BackupDialog backupDlg = null;
	public boolean treeLoaded = false;
	
	class ButtonAction implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			Object source = e.getSource();
			if ( source == m_updateButton ) {
				// protect against a re-entrant update with a trip-wire flag
				if ( ! m_bDoingUpdate )	{
					m_bDoingUpdate = true;
					directoryTree.doUpdate();
					m_bDoingUpdate = false;
				}
			}
			else if ( source == m_markAllButton )
				fileTable.setSelection( true );
			else if ( source == m_unmarkAllButton )
				fileTable.setSelection( false );
			else if ( source == m_backupButton ) {
				if ( ! m_bDoingBackup )	{
					m_bDoingBackup = true;
					directoryTree.doBackup();
					m_bDoingBackup = false;
				}
			}
		}
	}
	
	// ***************************************************************
	// ******************* "public void refresh()" *******************
	// ***************************************************************
	public void refresh ()
	{
		// This shares m_bDoingUpdate with the refresh button, so the two cannot nest.
		if ( ! m_bDoingUpdate )	{
			m_bDoingUpdate = true;
			directoryTree.doUpdate();
			m_bDoingUpdate = false;
		}
	}
	
	// this routine unmarks all files in all directories
	public void clearAllSelections ()
	{
		directoryTree.clearAllSelections();
	}
	
	// this routine marks all files in the current directory.
	public void markDisplayed (boolean bMark)
	{
		fileTable.setSelection( bMark );
	}
	
	// return the string of file types to backup
	public String getFilter()
	{
		return m_filterTF.getText();
	}
	
	// returns the location of the divider
	public int getDividerLocation()
	{
		return splitterPane.getDividerLocation();
	}
	
	// sets the location of the divider
	public void setDividerLocation( int location )
	{
		splitterPane.setDividerLocation( location );
	}
	
	public Dimension getPreferredSize()
	{
		return super.getPreferredSize();
	}
	
	/************************************************************************
	 * RESET-PANEL -- this routine is called BEFORE loading a new backup group
	 ***********************************************************************/
	public void resetPanel()
	{
		// After this, directoryTree and fileTable are null. Every method here that uses them
		// depends on both being set again first.
		directoryTree.clearTree();
		fileTable.clearTable();

		// "*" is the value reloadTable treats as no filtering.
		m_filterTF.setText( "*" );
		m_backupButton.setEnabled( false );
		// Clearing the flag lets the next refreshPanel call initTree again.
		treeLoaded = false;

		directoryTree.setTable( null );
		directoryTree.setBackupButton( null );
		fileTable.setTree( null );
		directoryTree = null;
		fileTable = null;
	}
	
	/**************************************************************
	 * REFRESH PANEL -- called when the ANY JBP panel is selected
	 *************************************************************/
	public void refreshPanel()
	{
		// never call initTree() more than once
		if( ! treeLoaded )
		{
			directoryTree.initTree();
			treeLoaded = true;
		}
	}
	
	public void refreshDateColumns()
	{
		fileTable.refreshDateColumns();
	}
	
	/**
	* determine whether to select Backup or Refresh as default button.
	*/
	public void setDefaultButton()
	{
		// Backup becomes the default button only when something is marked; otherwise Enter
		// triggers refresh.
		if( directoryTree.anySelected() )
		{
			config.setDefaultButton( m_backupButton );
		}
		else
		{
			config.setDefaultButton( m_updateButton );
		}
	}
	
	// private class for EnterKeyListener
	class EnterKeyListener implements ActionListener
	{
		/**
		 * A per-listener trip-wire against re-entrant reloads from repeated Enter presses.
		 */
		boolean doingSomething = false;
		
		public void actionPerformed( ActionEvent e )
		{
			if ( ! doingSomething ) 
			{
				doingSomething = true;
				fileTable.reloadTable();
				doingSomething = false;
			}
		}
	}
}
