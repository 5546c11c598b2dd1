package vrts.help.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * The pane that shows help pages: a read-only HTML JEditorPane that follows links, finds text
 * (find next, with or without case) and highlights the words a search looked for. Pages load
 * synchronously, so a page is complete when loadPage returns; every load tells the page
 * listeners who asked for it.
 */
public class VxHTMLWindow extends JPanel
{
    // AboutDialog replaces the style sheet that all HTML kits share; pages keep the first one
    private static final StyleSheet PAGE_STYLES = new HTMLEditorKit().getStyleSheet();

    JEditorPane             m_pane          = new JEditorPane();
    private VxConfiguration m_config;
    private Vector          m_pageListeners = new Vector();
    // highlights made by find and setSearchText, removed when the next one is made
    private Vector          m_highlights    = new Vector();
    private Highlighter.HighlightPainter m_painter =
        new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 255, 128));

    public VxHTMLWindow(VxConfiguration config)
    {
        m_config = config;
        m_pane.setEditable(false);
        m_pane.setEditorKit(new HTMLEditorKit()
        {
            public StyleSheet getStyleSheet()
            {
                return PAGE_STYLES;
            }

            public Document createDefaultDocument()
            {
                Document doc = super.createDefaultDocument();
                // load in the calling thread, so the page text is there for find and highlight
                ((AbstractDocument) doc).setAsynchronousLoadPriority(-1);
                return doc;
            }
        });
        m_pane.addHyperlinkListener(new HyperlinkListener()
        {
            public void hyperlinkUpdate(HyperlinkEvent he)
            {
                if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                {
                    loadPage(he.getURL(), he);
                }
            }
        });
        setLayout(new BorderLayout());
        add(new JScrollPane(m_pane), BorderLayout.CENTER);
    }

    public void addPageListener(PageListener listener)
    {
        m_pageListeners.addElement(listener);
    }

    /**
     * Shows the page and tells the page listeners.
     * @param url the page; null shows nothing
     * @param source who asks for the page, passed to the listeners
     */
    public void loadPage(URL url, Object source)
    {
        if (url == null)
        {
            return;
        }
        clearHighlights();
        try
        {
            m_pane.setPage(url);
            if (url.getRef() == null)
            {
                m_pane.setCaretPosition(0);
            }
            m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
        }
        catch (IOException e)
        {
            m_config.setStatus(MessageFormat.format(
                VxHelpUISettings.RESOURCE.getString("status_page_fail"), new Object[] { url }));
        }
        Enumeration e = ((Vector) m_pageListeners.clone()).elements();
        while (e.hasMoreElements())
        {
            ((PageListener) e.nextElement()).pageChanged(source);
        }
    }

    /**
     * Finds the next occurrence of the text after the current selection or caret, going on from
     * the top of the page when there is none below. A hit is selected, highlighted and scrolled
     * to; a miss is reported in the status line with a beep.
     * @return whether the text was found
     */
    public boolean find(String text, boolean caseSensitive)
    {
        String page = getPageText();
        int    from = m_pane.getSelectionEnd();
        int    at   = indexOf(page, text, from, caseSensitive);
        if (at == -1 && from > 0)
        {
            at = indexOf(page, text, 0, caseSensitive);
        }
        clearHighlights();
        if (at == -1)
        {
            m_config.setStatus(MessageFormat.format(
                VxHelpUISettings.RESOURCE.getString("status_find_fail"), new Object[] { text }));
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        highlight(at, at + text.length());
        showMatch(at, at + text.length());
        m_config.setStatus(VxHelpUISettings.RESOURCE.getString("status_ready"));
        return true;
    }

    /**
     * Highlights every occurrence of the searched text in the page shown and selects the first.
     */
    public void setSearchText(String text, boolean caseSensitive)
    {
        clearHighlights();
        String page  = getPageText();
        int    first = indexOf(page, text, 0, caseSensitive);
        for (int at = first; at != -1; at = indexOf(page, text, at + text.length(), caseSensitive))
        {
            highlight(at, at + text.length());
        }
        if (first != -1)
        {
            showMatch(first, first + text.length());
        }
    }

    /**
     * @return the index of s in text at or after from, or -1; an empty s is never found
     */
    static int indexOf(String text, String s, int from, boolean caseSensitive)
    {
        if (s.length() == 0)
        {
            return -1;
        }
        for (int i = Math.max(from, 0); i + s.length() <= text.length(); i++)
        {
            if (text.regionMatches(!caseSensitive, i, s, 0, s.length()))
            {
                return i;
            }
        }
        return -1;
    }

    private String getPageText()
    {
        Document doc = m_pane.getDocument();
        try
        {
            return doc.getText(0, doc.getLength());
        }
        catch (BadLocationException e)
        {
            return "";
        }
    }

    private void highlight(int start, int end)
    {
        try
        {
            m_highlights.addElement(m_pane.getHighlighter().addHighlight(start, end, m_painter));
        }
        catch (BadLocationException e)
        {
            // the range came from the document's own text
        }
    }

    private void clearHighlights()
    {
        Enumeration e = m_highlights.elements();
        while (e.hasMoreElements())
        {
            m_pane.getHighlighter().removeHighlight(e.nextElement());
        }
        m_highlights.removeAllElements();
    }

    // selects the range, so the next find starts after it, and scrolls it into view
    private void showMatch(int start, int end)
    {
        m_pane.select(start, end);
        try
        {
            Rectangle2D r = m_pane.modelToView2D(start);
            if (r != null)
            {
                m_pane.scrollRectToVisible(r.getBounds());
            }
        }
        catch (BadLocationException e)
        {
            // the range came from the document's own text
        }
    }
}
