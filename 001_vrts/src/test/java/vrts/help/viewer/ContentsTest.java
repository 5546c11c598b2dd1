/*
 * Drives the table of contents the way a user would, by setting a tree selection and dispatching a
 * synthetic double click, then reads the page URL and text through OpenTopicTest's helpers. A
 * second test activates a link inside the page by firing a hyperlink event and expects the tree
 * selection to be dropped. Every Swing access goes through onEdt, so the JUnit thread only waits
 * and asserts.
 */
package vrts.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vrts.help.viewer.HelpTestUtil.onEdt;
import static vrts.help.viewer.HelpTestUtil.open;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

/** Job 87: browsing the table of contents opens pages; a double click opens or closes a book. */
public class ContentsTest
{
    /**
     * Scans the visible rows and compares each node's toString with the name; rows inside a
     * collapsed book are not counted by getRowCount, so they are found only after it expands. With
     * duplicate names the first row wins.
     */
    static int row(JTree tree, String name)
    {
        for (int i = 0; i < tree.getRowCount(); i++)
        {
            if (tree.getPathForRow(i).getLastPathComponent().toString().equals(name))
            {
                return i;
            }
        }
        throw new AssertionError(name + " is not a row");
    }

    @Test
    public void selectingAnEntryOpensItsPageAndADoubleClickExpandsIt() throws Exception
    {
        VxHelpViewer v = open(2, "Help");
        JTree tree = v.m_contentView.m_contentTree;
        // The Help topic id opens the admin set's Help page, the starting state both later checks
        // rely on.
        assertTrue(OpenTopicTest.pageURL(v).endsWith("/admin/Help.html"));

        int activity = onEdt(() -> row(tree, "Activity Monitor"));
        // Precondition: had the book already been open, the double click would close it and the
        // final isExpanded check would fail.
        assertFalse(onEdt(() -> tree.isExpanded(activity)));
        onEdt(() -> {
            tree.setSelectionRow(activity);
            Rectangle r = tree.getRowBounds(activity);
            // A MOUSE_CLICKED with click count 2, 5 px inside the row bounds, is dispatched
            // straight to the tree after the selection has been set.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                                              0, r.x + 5, r.y + 5, 2, false));
            return null;
        });
        assertTrue(OpenTopicTest.pageURL(v).endsWith("/admin/AmtrMainHelp.html"));
        assertTrue(OpenTopicTest.pageText(v).contains("The Activity Monitor shows the jobs"));
        assertTrue(onEdt(() -> tree.isExpanded(activity)));

        // the child shown by the expansion opens its own page
        onEdt(() -> { tree.setSelectionRow(row(tree, "Activity Monitor Options")); return null; });
        assertTrue(OpenTopicTest.pageURL(v).endsWith("/admin/AMPreferencesHelp.html"));
        // The config's current help id follows the selection and equals the page's file name
        // without .html.
        assertEquals("AMPreferencesHelp", v.m_config.getCurrentHelpId());
    }

    @Test
    public void aLinkInAPageOpensTheLinkedPageAndClearsTheTreeSelection() throws Exception
    {
        VxHelpViewer v = open(2, "Help");
        onEdt(() -> {
            HTMLDocument doc = (HTMLDocument) v.m_htmlWindow.m_pane.getDocument();
            HTMLDocument.Iterator links = doc.getIterator(HTML.Tag.A);
            String href = null;
            while (links.isValid() && href == null)
            {
                String h = (String) links.getAttributes().getAttribute(HTML.Attribute.HREF);
                if (h.startsWith("TSdialoghelp"))
                {
                    href = h;
                }
                else
                {
                    links.next();
                }
            }
            // Fires the ACTIVATED event through the pane's own listeners, as a click on the link
            // would, with the href resolved against the document's base URL.
            v.m_htmlWindow.m_pane.fireHyperlinkUpdate(new HyperlinkEvent(
                v.m_htmlWindow.m_pane, HyperlinkEvent.EventType.ACTIVATED,
                new URL(doc.getBase(), href)));
            return null;
        });
        assertTrue(OpenTopicTest.pageURL(v).endsWith("/admin/TSdialoghelp.html"));
        // The linked page was not chosen in the tree, so no tree entry may stay selected.
        assertTrue(onEdt(() -> v.m_contentView.m_contentTree.isSelectionEmpty()));
    }
}
