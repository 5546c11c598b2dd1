/*
 * Opens help through showHelpTopic for several selectors and topic ids and checks which page the
 * viewer loads, which tree entry is selected, and whether a viewer window is reused. Selectors 2
 * and 0 share one viewer, 7 gets its own, and 8 shows the fallback for an unknown id. pageText and
 * pageURL are shared with the other help tests.
 */
package vrts.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static vrts.help.viewer.HelpTestUtil.onEdt;
import static vrts.help.viewer.HelpTestUtil.open;

import javax.swing.text.Document;

import org.junit.Test;

/** Job 86: help opened for a context shows that topic's page. */
public class OpenTopicTest
{
    /**
     * Reads the document from offset 0 to its length on the event thread; the result is rendered
     * text without markup, so assertions match sentences.
     */
    static String pageText(VxHelpViewer v) throws Exception
    {
        return onEdt(() -> {
            Document doc = v.m_htmlWindow.m_pane.getDocument();
            return doc.getText(0, doc.getLength());
        });
    }

    /**
     * Only the end of the URL is checked by callers, so where the help files are installed does
     * not matter.
     */
    static String pageURL(VxHelpViewer v) throws Exception
    {
        return onEdt(() -> v.m_htmlWindow.m_pane.getPage().toString());
    }

    @Test
    public void showHelpTopicShowsThePageOfTheTopicInTheHelpSetOfTheSelector() throws Exception
    {
        VxHelpViewer admin = open(2, "SUChangeHelp");
        assertTrue(pageURL(admin).endsWith("/admin/SUChangeHelp.html"));
        assertTrue(pageText(admin).contains("This dialog changes the settings of an existing storage unit."));
        assertEquals("Change Storage Unit",
                     onEdt(() -> admin.m_contentView.m_contentTree.getLastSelectedPathComponent().toString()));

        // the other server kind's selector opens the same help set: same window, new topic
        VxHelpViewer again = open(0, "MMDriveQualHelp");
        // open returns the showing viewer whose first help set file is the selector's, so the same
        // object means one window was reused.
        assertSame(admin, again);
        assertTrue(pageURL(again).endsWith("/admin/MMDriveQualHelp.html"));

        // the vault selector has its own help set and window
        VxHelpViewer vault = open(7, "HVIDD_VAULT");
        assertNotSame(admin, vault);
        assertTrue(pageURL(vault).endsWith("/vault/HVIDD_VAULT.html"));
        assertTrue(pageText(vault).contains("This dialog defines a vault"));
    }

    @Test
    public void anUnknownTopicShowsTheFirstPageAndSaysSo() throws Exception
    {
        VxHelpViewer v = open(8, "NoSuchTopicHelp");
        // An id missing from help set 8 falls back to its first page, BARMainHelp, and the status
        // line names the missing id.
        assertTrue(pageURL(v).endsWith("/client/BARMainHelp.html"));
        assertEquals("The topic NoSuchTopicHelp was not found.", onEdt(() -> v.m_statusLine.getText()));
    }
}
