/*
 * Opens the help viewer on the admin help set, clicks Help > About and checks the dialog's title,
 * product name and version text before closing it with OK.
 */
package vrts.help.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.help.viewer.HelpTestUtil.onEdt;
import static vrts.help.viewer.HelpTestUtil.open;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 90: Help > About shows the viewer's name and version, and OK closes it. */
public class AboutTest
{
    @Test
    public void aboutShowsNameAndVersion() throws Exception
    {
        VxHelpViewer v = open(2, "Help");
        // The click is queued rather than waited for, so the test thread can go on to poll for the
        // dialog even if showing it does not return until it closes.
        SwingUtilities.invokeLater(() -> v.m_aboutItem.doClick());
        AboutDialog about = HelpTestUtil.waitForWindow(AboutDialog.class);

        assertEquals("About Help", onEdt(() -> about.getTitle()));
        // find returns the first editor pane in the dialog, so the product name must be in that
        // one.
        assertTrue(onEdt(() -> HelpTestUtil.find(about.getContentPane(), JEditorPane.class, null).getText())
                       .contains(Version.getProductName()));
        assertTrue(onEdt(() -> HelpTestUtil.find(about.getContentPane(), JTextArea.class, null).getText())
                       .contains("Version: " + Version.getVersion()));

        onEdt(() -> { HelpTestUtil.find(about.getContentPane(), JButton.class, "OK").doClick(); return null; });
        HelpTestUtil.waitForClose(AboutDialog.class);
    }
}
