package vrts.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.help.viewer.HelpTestUtil.onEdt;
import static vrts.help.viewer.HelpTestUtil.open;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 89: Find in the displayed page reports a hit (selected, next one on repeat) and a miss. */
public class FindTextTest
{
    /** Runs Edit > Find as the user does: type the text, set Match case, press Enter. */
    static void find(VxHelpViewer v, String text, boolean matchCase) throws Exception
    {
        SwingUtilities.invokeLater(() -> v.m_findItem.doClick());
        FindTextDialog d = HelpTestUtil.waitForWindow(FindTextDialog.class);
        onEdt(() -> {
            d.m_text.setText(text);
            HelpTestUtil.find(d.getContentPane(), JCheckBox.class, "Match case").setSelected(matchCase);
            d.m_text.postActionEvent();
            return null;
        });
        HelpTestUtil.waitForClose(FindTextDialog.class);
    }

    @Test
    public void findSelectsEachHitInTurnAndReportsAMiss() throws Exception
    {
        VxHelpViewer v = open(2, "SUGroupMainHelp");
        // the page: "Storage Unit Groups" / "A storage unit group is an ordered list of storage units ..."
        find(v, "storage unit", false);
        assertEquals("Storage Unit", onEdt(() -> v.m_htmlWindow.m_pane.getSelectedText()));
        assertEquals("Ready", onEdt(() -> v.m_statusLine.getText()));
        int first = onEdt(() -> v.m_htmlWindow.m_pane.getSelectionStart());

        find(v, "storage unit", false);
        assertEquals("storage unit", onEdt(() -> v.m_htmlWindow.m_pane.getSelectedText()));
        int second = onEdt(() -> v.m_htmlWindow.m_pane.getSelectionStart());
        assertTrue(second > first);

        // with Match case the capitalised title no longer matches, so the search wraps past it
        find(v, "Storage Unit", true);
        assertEquals(first, (int) onEdt(() -> v.m_htmlWindow.m_pane.getSelectionStart()));

        find(v, "tape library", false);
        assertEquals("The text \"tape library\" was not found.", onEdt(() -> v.m_statusLine.getText()));
        assertEquals(0, (int) onEdt(() -> v.m_htmlWindow.m_pane.getHighlighter().getHighlights().length));
    }
}
