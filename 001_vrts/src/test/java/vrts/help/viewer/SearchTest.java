/*
 * Searches the admin help set's text for words with and without Match case, compares the sets of
 * topic ids found, and then double-clicks a result to check it opens that page with the word
 * selected and highlighted.
 */
package vrts.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.help.viewer.HelpTestUtil.onEdt;
import static vrts.help.viewer.HelpTestUtil.open;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Job 88: searching the help text lists the topics that contain a word, with or without case. */
public class SearchTest
{
    /**
     * Fills in the word and Match case box, clicks Search and collects each result row's id into a
     * set, so order and duplicates are ignored. The rows are read in the same event-thread task
     * right after doClick, so the search must fill the model before doClick returns.
     */
    static Set<String> search(SearchView sv, String word, boolean matchCase) throws Exception
    {
        return onEdt(() -> {
            sv.m_searchText.setText(word);
            sv.m_matchCase.setSelected(matchCase);
            sv.m_searchButton.doClick();
            Set<String> ids = new HashSet<String>();
            for (int i = 0; i < sv.m_resultTableModel.getRowCount(); i++)
            {
                ids.add(sv.m_resultTableModel.getKeyWordHit(i).getId());
            }
            return ids;
        });
    }

    @Test
    public void aWordInTwoPagesListsBothAndMatchCaseNarrowsIt() throws Exception
    {
        VxHelpViewer v = open(2, "Help");
        SearchView sv = v.m_searchView;

        // Ignoring case, verify hits two topics; with Match case the lowercase word is only in
        // CBMainHelp and the capitalised one only in ImageVerifyHelp.
        assertEquals(Set.of("CBMainHelp", "ImageVerifyHelp"), search(sv, "verify", false));
        assertEquals(Set.of("CBMainHelp"), search(sv, "verify", true));
        assertEquals(Set.of("ImageVerifyHelp"), search(sv, "Verify", true));
        assertEquals(Set.of(), search(sv, "xylophone", false));
        assertEquals("No topics found.", onEdt(() -> v.m_statusLine.getText()));

        // a double click on a result opens its topic with the word highlighted
        search(sv, "verify", false);
        onEdt(() -> {
            // Cell at row 0, column 1; a click count of 2 at 2 px inside it makes the table see a
            // double click.
            Rectangle r = sv.m_resultTable.getCellRect(0, 1, true);
            sv.m_resultTable.dispatchEvent(new MouseEvent(sv.m_resultTable, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 2, false));
            return null;
        });
        String opened = sv.m_resultTableModel.getKeyWordHit(0).getId();
        assertTrue(OpenTopicTest.pageURL(v).endsWith("/admin/" + opened + ".html"));
        // Lowercased because, with Match case off, the selected hit may be Verify or verify.
        assertEquals("verify", onEdt(() -> v.m_htmlWindow.m_pane.getSelectedText()).toLowerCase());
        assertTrue(onEdt(() -> v.m_htmlWindow.m_pane.getHighlighter().getHighlights().length) >= 1);
    }
}
