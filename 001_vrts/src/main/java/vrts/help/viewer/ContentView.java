/*
 * Shows the table of contents of each help set the configuration lists as one tree inside a scroll
 * pane, and keeps it in step with the HTML window. updateContentTree builds a fresh tree, hangs
 * each help set's content root under a hidden root, and wires the listeners. Selecting a node
 * looks up its map id in the configuration and loads that URL; a page listener clears the
 * selection when a page comes from elsewhere. displayHelpTopic and displayRoot select nodes in
 * code, so the same selection listener does the loading, and updateView repeats the build when the
 * configuration changes.
 */
package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

// This class represents the tree view of the whole table of contents.
// This is a subclass of JPanel.
public class ContentView extends JPanel implements ActionListener
{
    // the content navigation tree
    VxNavTree             m_contentTree = null;
    VxConfiguration       m_config      = null;
    VxHTMLWindow          m_htmlWindow  = null;
    private DefaultMutableTreeNode          m_defaultRoot =
        null;
    private DefaultTreeModel                m_contentTreeModel =
        null;
    private Vector<DefaultMutableTreeNode> m_rootNodes         =
        new Vector<DefaultMutableTreeNode>();
    private JScrollPane 			m_js = new JScrollPane();
    
    /**
    * Constructor for ContentView.
    * @param htmwindow ref to htmlwindow
    * @param config ref to config object
    */

    public ContentView(VxHTMLWindow htmwindow, VxConfiguration config)
    {
        m_config       = config;
        m_htmlWindow   = htmwindow;

        String OS 	   = System.getProperty("os.name");
	// The VxScrollBar replacements are used only on Windows and only when the look and feel
	// defines VScrollPane.width; otherwise the JScrollPane's own bars stay.
	if (OS.indexOf("Windows") != -1)
	{
	    Integer width = (Integer) (UIManager.getDefaults().get("VScrollPane.width"));
	    if (width != null)
	    {
        	m_js.setHorizontalScrollBar(new VxScrollBar(JScrollBar.HORIZONTAL));
        	m_js.setVerticalScrollBar(new VxScrollBar(JScrollBar.VERTICAL));
	    }
	}

        // Must run after the scroll bar swap, since it places the tree in m_js and adds m_js to
        // this panel.
        updateContentTree();

        if (m_contentTree != null)
        {
            m_contentTree.updateUI();
            // With the real root hidden, row 0 is the first help set's root, so expanding it shows
            // that help set's top-level entries at start.
            if (! m_contentTree.isExpanded(0))
            {
                m_contentTree.expandRow(0);
            }
        }

	// Focus given to this panel is passed on to the scroll pane.
	addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
	    {
		m_js.requestFocus();
            }
            public void focusLost(FocusEvent e)
	    {
            }
        });
    }
    
    /**
      * Set the visibility status of this instance.  When making visible,
      * set focus on the content tree.
      */

    public void setVisible(boolean b)
    {
	super.setVisible(b);
	// Focus moves to the tree only when the panel is being shown and a tree exists.
	if (b && m_contentTree != null)
	    m_contentTree.requestFocus();
    }
    
    /** 
    * updates content view
    */

    private void updateContentTree()
    {
	// A new tree and model are built on each call, so selection and expansion from the previous
	// tree are not carried over.
	m_contentTree = new VxNavTree(m_rootNodes);

        m_contentTree.setShowsRootHandles(true);
        // Hiding the root while showing root handles makes each help set's root appear as a
        // top-level entry with its own expand handle.
        m_contentTree.setRootVisible(false);
        m_contentTreeModel = (DefaultTreeModel) m_contentTree.getModel();

        m_defaultRoot = (DefaultMutableTreeNode)
                        m_contentTreeModel.getRoot();

        // there are multiple helpsets added - need to enumerate them
        // and add their root nodes to the content tree
        //
        Vector         v   = m_config.getRootNodes();
        Enumeration<VxHelpSet> enum1 = v.elements();
        while (enum1.hasMoreElements())
        {
            VxHelpSet helpset = (VxHelpSet) enum1.nextElement();
            if (helpset != null)
            {
                // Using the current child count as the insert index appends, so help sets appear
                // in the order the configuration lists them; null help sets, missing content data
                // and null root nodes are skipped.
                int count = m_defaultRoot.getChildCount();
                if (helpset.getContentData() != null)
                {    
                    DefaultMutableTreeNode treenode =
                            helpset.getContentData().getRootNode();
                    if (treenode != null)
                    {
                        m_contentTreeModel.insertNodeInto(treenode,
                            m_defaultRoot, count);
                    }
                }
            }
        }
	// Tree tooltips stay off until the tree is registered with the shared ToolTipManager.
	ToolTipManager.sharedInstance().registerComponent(m_contentTree);

	m_js.setViewportView(m_contentTree);
	this.setLayout(new BorderLayout());
        this.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.add(m_js, BorderLayout.CENTER);


        // Single selection keeps getLastSelectedPathComponent equal to the one node whose page is
        // loaded.
        m_contentTree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);

        m_contentTree.addTreeSelectionListener(
                new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                DefaultMutableTreeNode clicked                            =
                    (DefaultMutableTreeNode) m_contentTree.
                        getLastSelectedPathComponent();
                if (clicked == null)
                {
                    return;
                }
                ContentTreeNode entry                                     =
                    (ContentTreeNode) clicked.getUserObject();
                // The user object must be a ContentTreeNode or the cast above throws. When no URL
                // exists for the id, the current page and current help id are left unchanged.
                String           id                                       = entry.getId();
                java.net.URL url                                      =
                    m_config.getURLForId(id);

                if (url != null)
                {
                    // The source passed here is this anonymous listener; its inherited toString
                    // starts with "vrts.help.viewer.ContentView", the prefix the page listener
                    // below checks.
                    m_htmlWindow.loadPage(url, this);
                    m_config.setCurrentHelpId(id);
                }
            }
        }
        );

	m_contentTree.addMouseListener(new MouseAdapter()
	{
	    public void mouseClicked(MouseEvent e)
	    {
		DefaultMutableTreeNode clicked = (DefaultMutableTreeNode)
			m_contentTree.getLastSelectedPathComponent();
		if (clicked == null) return;

		// A double click toggles the selected node between expanded and collapsed; single clicks
		// only change the selection.
		if (e.getClickCount() == 2)
		    if (m_contentTree.isExpanded(new TreePath(clicked.getPath())))
			m_contentTree.collapsePath(new TreePath(clicked.getPath()));
		    else 
			m_contentTree.expandPath(new TreePath(clicked.getPath()));
	    }
	});


        m_htmlWindow.addPageListener(new PageListener()
        {
            public void pageChanged(Object event)
            {
                 // A null event and any event whose text lacks this view's class prefix both end
                 // in clearing the selection.
                 if (event != null)
                 {
                     // pages loaded by this view keep their selection
                     if (event.toString().
                         startsWith("vrts.help.viewer.ContentView")) 
                     {
                         return;
                     }
                 }
                 else
                 {
                     m_contentTree.clearSelection();
                     return;
                 }
                 m_contentTree.clearSelection();
            }
        }
        );
    }

    /**
     * To do a context sensitive help for a topic. This scans through all the 
     * helpsets for the content tree node matching this ID and selects it;
     * the selection listener then displays the topic's URL.
     * @param id the name of the map id to do context sensitive help for
     * @return boolean indicating success or failure
     */

    public boolean displayHelpTopic(String id)
    {
	// Searches getHelpSets, not getRootNodes as the tree build does, and stops at the first help
	// set whose content data has a node for the id.
	Enumeration<VxHelpSet> e =  m_config.getHelpSets().elements();
        DefaultMutableTreeNode t = null;

        while (e.hasMoreElements())
	{
	    ContentData c = ((VxHelpSet)e.nextElement()).getContentData();
            if (c != null)
            {
                t = c.getTreeNodeForMapId(id);
		if (t != null) 
		    break;
	    }
        }

        if (t == null)
            return false;
        else
        {
            // Clearing first makes the following setSelectionPath a real change even if the node
            // was already selected, so the selection listener fires and loads the page again.
            m_contentTree.clearSelection();
            TreePath tp = new TreePath(t.getPath());
            m_contentTree.setSelectionPath(tp);
            m_contentTree.setSelectionPath(tp);
            // makeVisible expands the node's ancestors so its row is shown in the tree.
            m_contentTree.makeVisible(tp);
            return true;
        }
    }
    
    /**
     * Displays the root element in the tree.
     */
    public void displayRoot()
    {
        // Selects the first help set's root, which loads its page through the selection listener;
        // nothing happens when the list is empty or that help set has no content root.
        Vector v = m_config.getRootNodes();
        if (v.size() != 0)
        {
            VxHelpSet vxhs = (VxHelpSet)v.firstElement();
            if (vxhs.getContentData() != null)
            {
                DefaultMutableTreeNode whatNode = vxhs.getContentData().getRootNode();
                if (whatNode != null)
                {
                    TreePath whatLevel = new TreePath(whatNode.getPath());
                    m_contentTree.setSelectionPath(whatLevel);
                    m_contentTree.makeVisible(whatLevel);
                }
            }
        }
    }
    
    public void actionPerformed(ActionEvent e)
    {

    }
    
    /**
    * updates contentview when the config object has changed
    */

    public void updateView()
    {
        // Replaces the tree and the scroll pane's view with one built from the current
        // configuration; the reload then brings the new tree's display in line with its model.
        updateContentTree();
        DefaultTreeModel model =
            (DefaultTreeModel) m_contentTree.getModel();
        model.reload();
    }
    
    /**
     * Clears the selection in the content tree.
     */

    public void clearSelection()
    {
	m_contentTree.clearSelection();
    }

    protected void finalize()
    {
	m_contentTree  = null;
	m_config 	   = null;
	m_htmlWindow   = null;
	m_defaultRoot  = null;
	m_contentTreeModel = null;
    	// Empties the shared vector of root nodes before dropping the reference to it.
    	m_rootNodes.removeAllElements();
	m_rootNodes    = null;
    }
}; // end class
