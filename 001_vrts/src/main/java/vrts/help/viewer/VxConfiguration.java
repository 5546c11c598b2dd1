package vrts.help.viewer;

import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * The help sets one viewer shows, the topic on display and the viewer's status line.
 */
public class VxConfiguration
{
    private Vector m_helpSets      = new Vector();
    private String m_currentHelpId = null;
    private JLabel m_statusLine    = null;

    public void addHelpSet(VxHelpSet helpSet)
    {
        m_helpSets.addElement(helpSet);
    }

    public Vector getHelpSets()
    {
        return m_helpSets;
    }

    /**
     * Help sets are not nested here, so every loaded help set is a root of the content tree.
     */
    public Vector getRootNodes()
    {
        return m_helpSets;
    }

    /**
     * @return the page of the first help set whose map has the id, or null
     */
    public URL getURLForId(String id)
    {
        Enumeration e = m_helpSets.elements();
        while (e.hasMoreElements())
        {
            URL url = ((VxHelpSet) e.nextElement()).getURLForId(id);
            if (url != null)
            {
                return url;
            }
        }
        return null;
    }

    public void setCurrentHelpId(String id)
    {
        m_currentHelpId = id;
    }

    public String getCurrentHelpId()
    {
        return m_currentHelpId;
    }

    /**
     * Sets the label that shows status messages.
     */
    void setStatusLine(JLabel statusLine)
    {
        m_statusLine = statusLine;
    }

    /**
     * Shows a message in the viewer's status line.
     */
    public void setStatus(String status)
    {
        if (m_statusLine != null)
        {
            m_statusLine.setText(status);
        }
    }
}
