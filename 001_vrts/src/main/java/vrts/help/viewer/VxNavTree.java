package vrts.help.viewer;

import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The content navigation tree. Its model's root is a plain DefaultMutableTreeNode holding the
 * given nodes as children; ContentView hides that root and adds each help set's contents under
 * it. The tool tip of a row is its full entry name, for names cut off by a narrow pane.
 */
public class VxNavTree extends JTree
{
    public VxNavTree(Vector rootNodes)
    {
        super(new DefaultTreeModel(createRoot(rootNodes))
        {
            // ContentView adds the help sets under the root after the tree is built. The root
            // counts as a folder from the start, so the tree expands it and the help sets are
            // the top rows.
            public boolean isLeaf(Object node)
            {
                return node != getRoot() && super.isLeaf(node);
            }
        });
    }

    private static DefaultMutableTreeNode createRoot(Vector rootNodes)
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        Enumeration e = rootNodes.elements();
        while (e.hasMoreElements())
        {
            root.add((DefaultMutableTreeNode) e.nextElement());
        }
        return root;
    }

    public String getToolTipText(MouseEvent me)
    {
        TreePath path = getPathForLocation(me.getX(), me.getY());
        return (path == null) ? null : path.getLastPathComponent().toString();
    }
}
