package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SearchView extends JPanel
{
    // Reference to the configuration object which holds info about all help
    // sets in the browser.
    VxConfiguration m_config = null;
    
    // Reference to the HTML viewer panel
    VxHTMLWindow m_htmlWindow = null;
	
    // For containing search expression
    JTextField m_searchText;
	
    // Button for starting a search
    JButton m_searchButton;
	
    // Check box for setting case-sensitivity of the search
    JCheckBox m_matchCase;
	
    // Table showing the list of help pages where the keyword is found 
	VxNavSearchResultTable m_resultTable;
	
    // Model for the results table
	SearchResultTableModel m_resultTableModel;
	
    // The word last searched for 
    String m_searchKeyWord = null;
	
    // For setting whether last search was case sensitive or not
    boolean m_searchKeyWordCase = false;
    
    // Contains the names of all help sets curretly loaded 
    JComboBox m_comboBox = null;
	
    // Name of the selected help set name in the combo box used to indianate
    // which helpset is needed to be searched
    String m_selHelpSetName = "[ All ]";
    
    /**
     * Constructor
     *
     * @param htmlWindow Reference to the htmlViewer window
     * @param config Configuration holding the loaded help sets
     */
    public SearchView (VxHTMLWindow htmlWindow, VxConfiguration config)
    {
        m_config = config;
        m_htmlWindow = htmlWindow;
		
        ResourceBundle r = VxHelpUISettings.RESOURCE;
		
        //**********************************************************************
        // add the combobox 
        //**********************************************************************
        m_comboBox = new JComboBox();
		
		//populate the combobox
        Vector helpSets = m_config.getHelpSets();
        int nSize = helpSets.size();
		
		//inserting the first item
        m_comboBox.addItem("[ All ]");
		
        // "[ All ]" is item 0, and each help set follows in configuration order. A set is labelled
        // by its content root when it has content data and by its title otherwise. The combo
        // listener and updateView build the same label, so all three places must change together.
        for (int i = 0; i < nSize; i++)
        {
            VxHelpSet helpSet = (VxHelpSet)helpSets.elementAt(i);
			
            String temp;
			if (helpSet.getContentData() != null)
			{
				temp = helpSet.getContentData().getRootNode().toString();
			}
			else
			{
				temp = helpSet.getTitle();
			}
			
            m_comboBox.addItem(temp);
        }
		
        m_comboBox.addActionListener
			(
				new ActionListener()
				{
					// Maps the chosen label back to a help set file name, which is what
					// SearchKeyWord filters on. The first help set with a matching label wins, so
					// two sets with the same label cannot be told apart. If no label matches, the
					// name stays empty.
					public void actionPerformed(ActionEvent e)
					{
						m_selHelpSetName = "";
						String selectedItem = (String)m_comboBox.getSelectedItem(); 
						
						if ( selectedItem.compareTo("[ All ]") == 0)
						{
							m_selHelpSetName = selectedItem;
							return;
						}
						// find the selected  help set name and
						// store it in selhelpSet variable
						Vector helpSets = m_config.getHelpSets();
						for ( int i = 0; i < helpSets.size(); i++)
						{
							VxHelpSet helpSet = (VxHelpSet)helpSets.elementAt(i);
							
                            if (helpSet.getContentData() != null)
                            {
                                if ( selectedItem.compareTo(helpSet.getContentData().getRootNode().toString()) == 0)
                                {
                                    m_selHelpSetName = helpSet.m_helpSetFileName;
                                    break;
                                }
                            }
                            else if ( selectedItem.compareTo(helpSet.getTitle()) == 0)
                            {
                                m_selHelpSetName = helpSet.m_helpSetFileName;
                                break;
                            }
						}
						if ( m_selHelpSetName.compareTo("" ) == 0)
						{
							// cannot find the selected helpset
						}
					}
        }
        );
		
        //**********************************************************************
        // add the search text field
        //**********************************************************************
        m_searchText = new JTextField(15);
        // close the enclosing dialog on <esc> key input
        m_searchText.registerKeyboardAction(escapeAction
                , KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true)
                , JComponent.WHEN_IN_FOCUSED_WINDOW);
                
        // Enter in the field runs a search through the button, so both paths share SearchKeyWord.
        // The Escape binding above fires on key release and from any component in the window.
        m_searchText.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent ke) 
            {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    m_searchButton.doClick();
                }
            }
        });
        
        //***********************************************************************
        // add the search button
        //***********************************************************************
        m_searchButton = new JButton(r.getString("sv_search"));
        // Each mnemonic takes the first character of its resource string, so these resources must
        // not be empty, or charAt(0) throws.
        m_searchButton.setMnemonic(r.getString("sv_search_mnemonic").charAt(0));
        m_searchButton.addActionListener
				(
					new ActionListener()
					{
						public void actionPerformed(ActionEvent ae) 
						{
							SearchKeyWord(m_searchText.getText());
						}
					}
        );
		
        //***********************************************************************
        //add the "Match Case" checkbox
        //***********************************************************************
        m_matchCase = new JCheckBox(r.getString("sv_case_sensitive"));
        m_matchCase.setSelected(false);
        m_matchCase.setMnemonic(r.getString("sv_case_sensitive_mnemonic").charAt(0));
        //add the label indianting what is searched
        JLabel findWhat = new JLabel(r.getString("sv_find") + ": ");
        findWhat.setForeground(Color.black);
        findWhat.setDisplayedMnemonic(r.getString("sv_find_mnemonic").charAt(0));
        findWhat.setLabelFor(m_searchText); // sets the field that the focus will go to
		
        // Add everything to parent container
        Box horizBox = Box.createHorizontalBox();
        horizBox.add(findWhat);
        horizBox.add(Box.createHorizontalGlue());
		
        Box vertBox = Box.createVerticalBox();
        vertBox.add(m_searchText);
        vertBox.add(Box.createVerticalStrut(6));
		
        Box vertBox1 = Box.createVerticalBox();
        vertBox1.add(m_searchButton);
        vertBox1.add(Box.createVerticalGlue());
		
        Box horizBox1 = Box.createHorizontalBox();
        horizBox1.add(vertBox);
        horizBox1.add(Box.createHorizontalStrut(2));
        horizBox1.add(vertBox1);
		
        Box horizBox2 = Box.createHorizontalBox();
        horizBox2.add(m_matchCase);
        horizBox2.add(Box.createHorizontalGlue());
		
        // creating the combobox
        JLabel comboLabel = new JLabel(r.getString("sv_select_help_set") + " : ");
        comboLabel.setForeground(Color.black);
        comboLabel.setDisplayedMnemonic(r.getString("sv_select_helpset_mnemonic").charAt(0));
        comboLabel.setLabelFor(m_comboBox); 
		
		
        JPanel panel = new JPanel(new BorderLayout());
        
        panel.add(m_comboBox, BorderLayout.NORTH);
        panel.add(Box.createVerticalStrut(15), BorderLayout.CENTER);
		
        //***********************************************************************
        // add a scroll pane with table for showing search results
        //***********************************************************************
        m_resultTableModel = new SearchResultTableModel();
        m_resultTable = new VxNavSearchResultTable(m_resultTableModel);
        // Single selection keeps getSelectedRow the one row that displaySelectedTopic opens.
        m_resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
        JTableHeader header = m_resultTable.getTableHeader();
        // With reordering off, view column indexes 0 to 2 stay the model's, which the width
        // settings below rely on.
        header.setReorderingAllowed(false);
        
        // set column sizes
        TableColumnModel colModel = m_resultTable.getColumnModel();
        colModel.setColumnSelectionAllowed(false);
        TableColumn column = colModel.getColumn(0);
        // Column 0 is fixed at 50 pixels because its minimum and maximum match. Columns 1 and 2
        // may resize between 100 and 1000.
        column.setMinWidth(50);
        column.setMaxWidth(50);
		
        column = colModel.getColumn(1);
        column.setMinWidth(100);
        column.setMaxWidth(1000);
		
        column = colModel.getColumn(2);
        column.setMinWidth(100);
        column.setMaxWidth(1000);
		
        // a selection change alone does not open a topic
        ListSelectionModel   selModel = m_resultTable.getSelectionModel();
        ListSelectionListener  selListener = new ListSelectionListener()
                                             {
                                                 public void valueChanged(ListSelectionEvent lse)
                                                 {
                                                 }
                                             };
		
        selModel.addListSelectionListener(selListener);
        
        // A single click only selects a row, and a double click on a selected row opens its topic.
        // With no row selected (-1) it returns before any lookup.
        MouseAdapter mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                int selectedRow = m_resultTable.getSelectedRow();
                
                // check if user selected a row
                if (selectedRow == -1) {
                    return;
                }
                
                if (me.getClickCount() == 2) { 
                    displaySelectedTopic();
                } 
            }
        };
        m_resultTable.addMouseListener(mouseListener);
 
        // Only the key code of the resource keystroke is used. Bindings for that key with no
        // modifier and with modifier 1 (shift), on press and on release, are dropped so that the
        // bindings added below decide what it does on this table.
        KeyStroke keyStrokeEnter = KeyStroke.getKeyStroke(r.getString("key_enter"));
        KeyStroke keyStroke_no_mod = KeyStroke.getKeyStroke(keyStrokeEnter.getKeyCode(), 
                                                                              0, true);
        m_resultTable.unregisterKeyboardAction(keyStroke_no_mod);
        
        KeyStroke keyStroke_no_mod2 = KeyStroke.getKeyStroke(keyStrokeEnter.getKeyCode(), 
                                                                              0, false);
        m_resultTable.unregisterKeyboardAction(keyStroke_no_mod2);
        
        KeyStroke keyStroke_shift = KeyStroke.getKeyStroke(keyStrokeEnter.getKeyCode(), 
                                                                              1, true);
        m_resultTable.unregisterKeyboardAction(keyStroke_shift);
        
        KeyStroke keyStroke_shift2 = KeyStroke.getKeyStroke(keyStrokeEnter.getKeyCode(), 
                                                                              1, false);
        m_resultTable.unregisterKeyboardAction(keyStroke_shift2);
        
        ActionListener showTopicAction = new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                displaySelectedTopic();
            }
        }
        ;
        
        ActionListener droppedAction = new ActionListener()
        {
            public void actionPerformed(ActionEvent ae) {
            }
        };

        // A plain press opens the selected topic. A shift press is bound to a no-op, so it does
        // nothing here. Both apply only while the table has focus.
        m_resultTable.registerKeyboardAction(showTopicAction, null, keyStroke_no_mod2, WHEN_FOCUSED);
        m_resultTable.registerKeyboardAction(droppedAction, null, keyStroke_shift2, WHEN_FOCUSED);

        JScrollPane ovmSpc = new JScrollPane();
		
        // Custom scroll bars are used only on Windows, and only when the look and feel defines
        // "VScrollPane.width". Elsewhere the pane keeps its default bars.
        if(System.getProperty("os.name").indexOf("Windows") != -1)
        {
            Integer variable = (Integer)(UIManager.getDefaults().get("VScrollPane.width"));
            if(variable != null) {
                ovmSpc.setHorizontalScrollBar(new VxScrollBar(JScrollBar.HORIZONTAL));
                ovmSpc.setVerticalScrollBar(new VxScrollBar(JScrollBar.VERTICAL));
            }
        }

        ovmSpc.setBackground(Color.white);
        ovmSpc.setViewportView(m_resultTable);
		
        JLabel topicsFound = new JLabel(r.getString("sv_topics_found") + " : ");
        topicsFound.setForeground(Color.black);
        topicsFound.setDisplayedMnemonic(r.getString("sv_topics_found_mnemonic").charAt(0));
        topicsFound.setLabelFor(m_resultTable); // sets the table that the focus will go to
		
        // Add everything to parent container
        Box topicsBox = Box.createHorizontalBox();
        topicsBox.add(topicsFound);
        topicsBox.add(Box.createHorizontalGlue());
		
        // These variables are reused for the outer layout. The boxes they held before are already
        // nested in the new ones. vertBox1 stacks the find label, the field with its button, and
        // the case checkbox.
        vertBox = Box.createVerticalBox();
        vertBox.add(topicsBox);
        vertBox.add(ovmSpc);
		
        vertBox1 = Box.createVerticalBox();
        vertBox1.add(horizBox);
        vertBox1.add(horizBox1);
        vertBox1.add(horizBox2);
		
        horizBox1 = Box.createHorizontalBox();
        horizBox1.add(comboLabel);
        horizBox1.add(Box.createHorizontalGlue());
		
        horizBox2 = Box.createVerticalBox();
        horizBox2.add(horizBox1);
        horizBox2.add(m_comboBox);
        
        Box vertBox2 = Box.createVerticalBox();
        vertBox2.add(vertBox1);
        vertBox2.add(Box.createVerticalStrut(5));
        vertBox2.add(horizBox2);
        vertBox2.add(Box.createVerticalStrut(5));
		
        // create SearchView gui
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		
        // The search controls keep their preferred height at the top, and the results area gets
        // the remaining space.
        add(vertBox2, BorderLayout.NORTH);
		
        add(vertBox, BorderLayout.CENTER);
		
        // add a page listener for tracking page changes
        PageListener   pageListener = new PageListener()
                                      {
                                          // A null param, or any page change not started here,
                                          // clears the table selection. Loads started by this view
                                          // pass the view itself, whose toString begins with its
                                          // class name, so its selected row stays.
                                          public void pageChanged(Object param)
                                          {
                                              if (param == null)
                                              {
                                                  m_resultTable.clearSelection();
                                                  return;
                                              }
                                              
                                              String paramValue = param.toString();
                                              
                                              if (paramValue.startsWith("vrts.help.viewer.SearchView"))
                                              {
                                                  // comes from search dialog
                                                  return;
                                              }
                                              m_resultTable.clearSelection();
                                              return;
                                          }
                                      };
		
        m_htmlWindow.addPageListener(pageListener);
		
        // Focus given to the panel moves to the text field with its text selected, so typing
        // replaces the previous keyword.
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent e) 
            {
                m_searchText.requestFocus();
                m_searchText.selectAll();
            }
        });
    }
    
    /**
     * This method searches the search database for the specified keyword
     * and shows the matching help pages in the results table.
     *
     * @param keyWord - Keyword to search
     */
    final void  SearchKeyWord(String keyWord)
    {
        // do nothing if keyword is empty
        if (keyWord.trim().compareTo("") == 0)
        {
            return;
        }
        
        // keyWord must not be null, and whitespace-only input never reaches here. The wait cursor
        // is reset only at the end of this method.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // insert each matching help id into the results vector
        Enumeration e = m_config.getHelpSets().elements();
        Vector insertIn = new Vector();

		//if m_selHelpSetName(the selected HelpSet from the combobox) is "[ All ]"
		//search all the helpsets for the given keyword
		//otherwise search only the selected helpset
        while (e.hasMoreElements())
        {
            VxHelpSet helpSet = (VxHelpSet)e.nextElement();
			
            // With "[ All ]" every help set is searched. Otherwise only the sets whose file name
            // equals the selection are searched. Help sets without search data are skipped.
            if (m_selHelpSetName.compareTo("[ All ]") == 0 || helpSet.m_helpSetFileName.compareTo( m_selHelpSetName ) == 0)
            {
                SearchData searchData = helpSet.getSearchData();
                if(searchData != null)
                {
                    Vector matchingIds = searchData.searchWord(keyWord,
                                                               m_matchCase.isSelected());
                    if (matchingIds != null) 
                    {
                        insertIn.addAll(matchingIds);
                    }
                    // With a single set chosen, the loop stops after the first matching set that
                    // has search data.
                    if (m_selHelpSetName.compareTo("[ All ]") != 0)
                    {
                        break;
                    }
                }
            }
        }
		
        // An empty result forgets the keyword, so topics opened afterwards get no search text
        // highlighted.
        if (insertIn.size() == 0)
        {
            // displayed message stating that there are no search results.
            m_searchKeyWord = null;
            m_searchKeyWordCase = false;
            m_resultTableModel.setResult(null);
            
            // update status line
            m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_search_fail"));
        }
        else
        {
            m_searchKeyWord = keyWord;
            // The case setting is captured now, so toggling the checkbox later does not change how
            // opened topics are highlighted.
            m_searchKeyWordCase = m_matchCase.isSelected();
            
            // need to compile the results
            Vector compiledResult = compileResults(insertIn);
            sortResults(compiledResult);
            
            // update the results table
            m_resultTableModel.setResult(compiledResult);
            
            // select a row
            if ( m_resultTableModel.getRowCount() != 0)
            {
                // Row 0, the highest-ranked topic, is selected so Enter has a target without a
                // click.
                m_resultTable.setRowSelectionInterval(0, 0);
            }
			
            // update status line
            m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
        }
        setCursor(Cursor.getDefaultCursor());
    }
	
    /**
     * Sort search result by their rank 
	 *
     * @param result List of KeyWordHit objects for a given search
     */
    private void  sortResults(Vector result)
    {
        // Sorts in place by m_newCount, highest first. Each pass moves the largest remaining count
        // to position cnt, so counts 1, 5, 3 become 5, 3, 1. Equal counts may not keep their
        // order.
        int  size = result.size();
		
        for(int cnt = 0; cnt < size; cnt++)
        {
            for(int j = cnt; j < size; j++)
            {
                if(((KeyWordHit)(result.get(cnt))).m_newCount < ((KeyWordHit)(result.get(j))).m_newCount)
                {
                    // do the swap the elements
                    Object   temp = result.get(cnt);
                    
                    result.set(cnt, result.get(j));
                    result.set(j, temp);
                }
            }
        }
    }

    /**
     * Compile results by removing any duplicated objects. If duplicates are 
     * encountered, their count are compiled into one search result object.
     *
     * @param result List of KeyWordHit objects for a given search
     * @return List of KeyWordHit objects with no duplicated objects
     */
    private Vector  compileResults(Vector result)
    {
        // Hits are matched by id in order of first appearance. A later duplicate's m_newCount is
        // added into the first hit kept, which is changed in place. For ids A(2), B(1), A(3) the
        // result is A(5), B(1). Cost grows with the square of the hit count.
        Vector          compiledResult = new Vector();
        KeyWordHit    aHit;
        int           size = result.size();
        KeyWordHit    keyHit = null;
        
		
        for(int tempCnt = 0; tempCnt < size; tempCnt++)
        {
            aHit = (KeyWordHit)(result.get(tempCnt));
            
            boolean     isDuplicate = false;
            
            for(int cnt = 0; cnt < compiledResult.size(); cnt++)
            {
                keyHit = (KeyWordHit)(compiledResult.get(cnt));
                
                String     s1 = keyHit.getId();
                String     s2 = aHit.getId();
				
                if(s1.compareTo(s2) == 0)
                {
                    // found a match
                    isDuplicate = true;
                    keyHit.m_newCount += aHit.m_newCount;
                    break;
                }
            }
            if(isDuplicate == false)
            {
                compiledResult.add(aHit);
            }
        }
		
        return(compiledResult);
    }
      
    
    /**
     * When an item in the topics found table is selected, open it in the 
     *  HTML viewer window.
     */
    private void  SearchResultTable_valueChanged(ListSelectionEvent lse)
    {
        // Ignore all the selection events except for the final one.
        if (lse.getValueIsAdjusting() == true)
        {
            return;
        }
        
        if (((ListSelectionModel)lse.getSource()).isSelectionEmpty())
        {
            return;
        }
        
        int selectedRow = m_resultTable.getSelectedRow();
		
        String  helpId = ((KeyWordHit)(m_resultTableModel.getKeyWordHit(selectedRow))).getId();
		
        if (helpId != null) 
        {
            URL u = m_config.getURLForId(helpId);
            
            m_htmlWindow.loadPage(u, this); 
            m_config.setCurrentHelpId(helpId);
            
            if (m_searchKeyWord != null) 
            {
                m_htmlWindow.setSearchText(m_searchKeyWord, m_searchKeyWordCase);
            }
        }
    }
	
    /**
     * When an item in the topics found table is selected, open it in the 
     *  HTML viewer window.
     */
    final void  displaySelectedTopic()
    {
        // Opens the topic in the selected row. The mouse handler calls this only when a row is
        // selected.
        int selectedRow = m_resultTable.getSelectedRow();
		
        String  helpId = ((KeyWordHit)(m_resultTableModel.getKeyWordHit(selectedRow))).getId();
		
        if (helpId != null) 
        {
            URL u = m_config.getURLForId(helpId);
            
            // Passing this view as the page source lets pageChanged recognise the load and keep
            // the row selected.
            m_htmlWindow.loadPage(u, this); 
            m_config.setCurrentHelpId(helpId);
            
            // Highlights the last successful keyword with the case setting it was searched with.
            if (m_searchKeyWord != null) 
            {
                m_htmlWindow.setSearchText(m_searchKeyWord, m_searchKeyWordCase);
            }
        }
    }
    
	public void setVisible(final boolean aFlag) {
        // Showing the view puts the cursor in the search field.
        super.setVisible(aFlag);
        if (aFlag && (m_searchText != null)) {
            m_searchText.requestFocus();
        }
    }
    
    /**
     * An action listener listening for the <esc> key being 
     * pressed, used to close the enclosing dialog.
     */
    private static ActionListener escapeAction = new ActionListener()
    {
        public void actionPerformed(ActionEvent ae)
        {
            // The source is the search field the action is registered on. Escape closes only a
            // dialog, and in any other top-level window the key does nothing.
            JComponent comp = (JComponent)(ae.getSource());
            Component parent = comp.getTopLevelAncestor();
            
            if (parent instanceof JDialog)
            {
                ((JDialog)parent).dispose();
            }
        }
    };
    
    /**
     * This method sets the label of the helpsets in the m_combobox to the 
     * roots of the contents. It removes helpsets that are no longer in
     * m_config, adds any new helpsets from m_config to the m_combobox and
     * clears the results if the number of helpsets changed.
     */
    public void updateView()
    {
        // ***************************************************************
        // check if a help set has been deleted : i.e. combobox contains
        // more items than m_config.
        // ***************************************************************
        Vector helpSets = (Vector)m_config.getHelpSets();
        int helpSetsSize = helpSets.size();
        // This is the item count before any change, including the all entry. It is used at the end
        // to decide whether results are cleared.
        int comboBoxMaxCount = m_comboBox.getItemCount();

        // check if a helpset has been delete from the combobox
        for(int i = 0; i < m_comboBox.getItemCount(); i++ )
        {
            // An item is kept if it matches a current help set label or the "[ All ]" entry added
            // in the constructor. i steps back after a removal so the next item is not skipped.
            int matched = 0;
            String s = (String)m_comboBox.getItemAt(i);
            if ( s.compareTo("[ All ]") == 0 )
            {
                matched = 1;
            }
            for(int c = 0; matched == 0 && c < helpSetsSize; c++) // iterate through all the helpsets
            {
                VxHelpSet helpSet = (VxHelpSet)helpSets.elementAt(c);
                
                String temp;
				if (helpSet.getContentData() != null)
                {
					temp = helpSet.getContentData().getRootNode().toString();
                }
				else
                {
					temp = helpSet.getTitle();
                }
				
				if ( s.compareTo(temp) == 0 )
                {
					matched = 1;
                    break;
                }
            }
			if ( matched == 0 )
            {
                m_comboBox.removeItemAt(i);
                // the next item has moved into this index
                i--;
            }
        }
		
        // update the combobox
        for(int c=0; c < helpSetsSize; c++) // iterate through all the helpsets
        {
            // Labels of help sets not yet in the combo box are appended after the existing items.
            VxHelpSet helpSet = (VxHelpSet)helpSets.elementAt(c);
			
            String temp;
			if (helpSet.getContentData() != null)
            {
				temp = helpSet.getContentData().getRootNode().toString();
            }
			else
            {
				temp = helpSet.getTitle();
            }
			
            int found = 0;
            for ( int i=0; i<m_comboBox.getItemCount(); i++ )
            {
                if ( temp.compareTo((String)m_comboBox.getItemAt(i)) == 0 )
				{
                    found = 1;
					break;
				}
            }
			
			if ( found == 0 ) // no match is found, so we need to add it to the combobox
			{
				m_comboBox.addItem(temp);
			}
        }
        // One item is the all entry, so the old item count minus one is the old number of help
        // sets. For example, 3 items means 2 old sets, so 3 help sets now differs and the results
        // are cleared.
        if( helpSets.size() != comboBoxMaxCount - 1) 
        {
            m_resultTableModel.setResult(null);
        }
    }
    
    /**
     * This method clears the selection in the results table.
     */
    public void clearSelection() 
    {
        m_resultTable.clearSelection();
    }
	protected void finalize()
	{
		m_config = null;
		m_htmlWindow = null;
		m_searchText = null;
		m_searchButton = null;
		m_matchCase = null;
		m_resultTable = null;
		m_resultTableModel = null;
		m_searchKeyWord = null;
	}
}
