package vrts.help.viewer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The table of contents of one help set as a tree of DefaultMutableTreeNodes, each holding a
 * ContentTreeNode. It is read from a text file with one entry a line: the map id, a space and
 * the entry's name. Two leading spaces per level give the depth; the first entry is the root.
 * Blank lines and lines starting with '#' are skipped.
 */
public class ContentData
{
    private DefaultMutableTreeNode m_root = null;

    public ContentData(URL tocURL) throws IOException
    {
        // parents.elementAt(d) is the last node read at depth d
        Vector parents = new Vector();
        BufferedReader in = new BufferedReader(new InputStreamReader(tocURL.openStream(), "UTF-8"));
        try
        {
            String line;
            while ((line = in.readLine()) != null)
            {
                String entry = line.trim();
                if (entry.length() == 0 || entry.startsWith("#"))
                {
                    continue;
                }
                int depth = (line.length() - line.replaceAll("^ +", "").length()) / 2;
                int space = entry.indexOf(' ');
                String id   = (space == -1) ? entry : entry.substring(0, space);
                String name = (space == -1) ? entry : entry.substring(space + 1).trim();
                DefaultMutableTreeNode node =
                    new DefaultMutableTreeNode(new ContentTreeNode(id, name));

                if (m_root == null)
                {
                    m_root = node;
                    depth = 0;
                }
                else
                {
                    // an entry indented deeper than its parent's child level hangs on the last node
                    depth = Math.max(1, Math.min(depth, parents.size()));
                    ((DefaultMutableTreeNode) parents.elementAt(depth - 1)).add(node);
                }
                parents.setSize(depth);
                parents.addElement(node);
            }
        }
        finally
        {
            in.close();
        }
    }

    /**
     * @return the root entry, whose name labels the help set, or null for an empty file
     */
    public DefaultMutableTreeNode getRootNode()
    {
        return m_root;
    }

    /**
     * @return the first entry (in tree order) that opens the map id, or null
     */
    public DefaultMutableTreeNode getTreeNodeForMapId(String id)
    {
        if (m_root == null || id == null)
        {
            return null;
        }
        Enumeration e = m_root.preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (id.equals(((ContentTreeNode) node.getUserObject()).getId()))
            {
                return node;
            }
        }
        return null;
    }
}
