package vrts.help.viewer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The full-text search data of one help set. It is built from the help set's pages the first
 * time a word is searched: each mapped page is read as HTML into its plain text, as the HTML
 * window shows it, so a hit here is a text the window can highlight.
 */
public class SearchData
{
    private VxHelpSet m_helpSet;
    // map ids, page titles and page texts, at the same index; null until the first search
    private Vector    m_ids    = null;
    private Vector    m_titles = null;
    private Vector    m_texts  = null;

    public SearchData(VxHelpSet helpSet)
    {
        m_helpSet = helpSet;
    }

    /**
     * Finds the topics whose text contains the word (or phrase).
     * @param word the text to look for
     * @param caseSensitive whether case must match
     * @return a new KeyWordHit for each topic containing the word, with its number of occurrences
     */
    public Vector searchWord(String word, boolean caseSensitive)
    {
        readPages();
        Vector hits = new Vector();
        String w = word.trim();
        if (w.length() == 0)
        {
            return hits;
        }
        for (int i = 0; i < m_ids.size(); i++)
        {
            String text  = (String) m_texts.elementAt(i);
            int    count = 0;
            int    at    = VxHTMLWindow.indexOf(text, w, 0, caseSensitive);
            while (at != -1)
            {
                count++;
                at = VxHTMLWindow.indexOf(text, w, at + w.length(), caseSensitive);
            }
            if (count > 0)
            {
                hits.addElement(new KeyWordHit((String) m_ids.elementAt(i),
                                               (String) m_titles.elementAt(i),
                                               m_helpSet.getTitle(), count));
            }
        }
        return hits;
    }

    private synchronized void readPages()
    {
        if (m_ids != null)
        {
            return;
        }
        Vector ids = new Vector(), titles = new Vector(), texts = new Vector();
        HTMLEditorKit kit = new HTMLEditorKit();
        Enumeration e = m_helpSet.getMapIds();
        while (e.hasMoreElements())
        {
            String id  = (String) e.nextElement();
            URL    url = m_helpSet.getURLForId(id);
            try
            {
                Document doc = kit.createDefaultDocument();
                doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
                Reader in = new InputStreamReader(url.openStream(), "UTF-8");
                try
                {
                    kit.read(in, doc, 0);
                }
                finally
                {
                    in.close();
                }
                Object title = doc.getProperty(Document.TitleProperty);
                ids.addElement(id);
                titles.addElement(title != null ? title.toString() : id);
                texts.addElement(doc.getText(0, doc.getLength()));
            }
            catch (IOException ex)
            {
                // a page that cannot be read is left out of the search
                System.err.println("SearchData: cannot read " + url + ": " + ex);
            }
            catch (BadLocationException ex)
            {
                System.err.println("SearchData: cannot read " + url + ": " + ex);
            }
        }
        m_titles = titles;
        m_texts  = texts;
        m_ids    = ids;
    }
}
