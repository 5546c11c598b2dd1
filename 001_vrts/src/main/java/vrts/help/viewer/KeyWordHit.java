package vrts.help.viewer;

/**
 * One topic in which a searched word was found: the topic's map id, its title, the help set it
 * belongs to, and how many times the word occurs (the rank SearchView sorts on).
 */
public class KeyWordHit
{
    private String m_id;
    String         m_title;
    String         m_helpSetTitle;
    // SearchView adds the counts of duplicate hits into this field
    public int     m_newCount;

    public KeyWordHit(String id, String title, String helpSetTitle, int count)
    {
        m_id           = id;
        m_title        = title;
        m_helpSetTitle = helpSetTitle;
        m_newCount     = count;
    }

    public String getId()
    {
        return m_id;
    }
}
