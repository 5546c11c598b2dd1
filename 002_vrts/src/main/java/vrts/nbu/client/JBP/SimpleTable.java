package vrts.nbu.client.JBP;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import vrts.common.utilities.CommonTable;

/**
 * A plain table in a panel, for the client's lists that are not file tables (task progress,
 * backup history). Subclasses set the columns and fill the rows through the table field.
 */
public class SimpleTable extends JPanel
{
	protected CommonTable table;

	public SimpleTable()
	{
		super();
		setLayout( new BorderLayout() );
		try
		{
			table = CommonTable.getInstance();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		table.setMultipleSelectionAllowed( true );
		add( table, BorderLayout.CENTER );
	}
}
