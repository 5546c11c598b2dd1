package vrts.help.viewer;

import javax.swing.JTable;

/**
 * SearchView's table of topics found. Rows are read only; a double click or Enter opens a topic
 * (SearchView adds those handlers).
 */
public class VxNavSearchResultTable extends JTable
{
    public VxNavSearchResultTable(SearchResultTableModel model)
    {
        super(model);
        setShowGrid(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }
}
