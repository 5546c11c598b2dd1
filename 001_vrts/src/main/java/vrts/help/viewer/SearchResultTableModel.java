package vrts.help.viewer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of SearchView's result table: one KeyWordHit a row, with its rank (number of
 * occurrences), the topic title and the help set it comes from.
 */
public class SearchResultTableModel extends AbstractTableModel
{
    private Vector m_hits = new Vector();

    private static final String[] COLUMNS = {
        VxHelpUISettings.RESOURCE.getString("sv_rank"),
        VxHelpUISettings.RESOURCE.getString("sv_topic"),
        VxHelpUISettings.RESOURCE.getString("sv_location")
    };

    /**
     * Replaces the rows with the hits; null empties the table.
     */
    public void setResult(Vector hits)
    {
        m_hits = (hits != null) ? hits : new Vector();
        fireTableDataChanged();
    }

    public KeyWordHit getKeyWordHit(int row)
    {
        return (KeyWordHit) m_hits.elementAt(row);
    }

    public int getRowCount()
    {
        return m_hits.size();
    }

    public int getColumnCount()
    {
        return COLUMNS.length;
    }

    public String getColumnName(int column)
    {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column)
    {
        KeyWordHit hit = getKeyWordHit(row);
        switch (column)
        {
            case 0:
                return Integer.valueOf(hit.m_newCount);
            case 1:
                return hit.m_title;
            default:
                return hit.m_helpSetTitle;
        }
    }
}
