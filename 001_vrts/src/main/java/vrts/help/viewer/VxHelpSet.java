package vrts.help.viewer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * One help set, read from a help set file: a properties file naming the set's title, its table
 * of contents ("toc", read by ContentData) and its map ("map", a properties file from each topic
 * id to a page). File names in both are relative to the file that names them. The search data
 * is built from the mapped pages.
 */
public class VxHelpSet
{
    // file name of the help set file; SearchView uses it to tell the help sets apart
    String              m_helpSetFileName;
    private String      m_title;
    private URL         m_mapURL      = null;
    private Properties  m_map         = new Properties();
    private ContentData m_contentData = null;
    private SearchData  m_searchData;

    public VxHelpSet(URL helpSetURL) throws IOException
    {
        String path = helpSetURL.getPath();
        m_helpSetFileName = path.substring(path.lastIndexOf('/') + 1);

        Properties hs = load(helpSetURL);
        m_title = hs.getProperty("title", m_helpSetFileName);
        if (hs.getProperty("map") != null)
        {
            m_mapURL = new URL(helpSetURL, hs.getProperty("map"));
            m_map    = load(m_mapURL);
        }
        if (hs.getProperty("toc") != null)
        {
            m_contentData = new ContentData(new URL(helpSetURL, hs.getProperty("toc")));
        }
        m_searchData = new SearchData(this);
    }

    private static Properties load(URL url) throws IOException
    {
        Properties p  = new Properties();
        Reader     in = new InputStreamReader(url.openStream(), "UTF-8");
        try
        {
            p.load(in);
        }
        finally
        {
            in.close();
        }
        return p;
    }

    public String getTitle()
    {
        return m_title;
    }

    /**
     * @return the table of contents, or null when the help set has none
     */
    public ContentData getContentData()
    {
        return m_contentData;
    }

    public SearchData getSearchData()
    {
        return m_searchData;
    }

    /**
     * @return the page that the map gives for the topic id, or null when the id is not mapped
     */
    public URL getURLForId(String id)
    {
        String page = (id == null) ? null : m_map.getProperty(id);
        if (page == null)
        {
            return null;
        }
        try
        {
            return new URL(m_mapURL, page.trim());
        }
        catch (MalformedURLException e)
        {
            System.err.println("VxHelpSet: bad page " + page + " for " + id + ": " + e);
            return null;
        }
    }

    /**
     * @return the topic ids of the map
     */
    Enumeration getMapIds()
    {
        return m_map.keys();
    }
}
