package vrts.help.viewer;

/**
 * One entry of a help set's table of contents: the map id of its topic and the name shown in
 * the content tree.
 */
public class ContentTreeNode
{
    private String m_id;
    private String m_name;

    public ContentTreeNode(String id, String name)
    {
        m_id   = id;
        m_name = name;
    }

    /**
     * @return the map id of the topic this entry opens
     */
    public String getId()
    {
        return m_id;
    }

    /**
     * The tree shows this text.
     */
    public String toString()
    {
        return m_name;
    }
}
