package vrts.common.utilities;

import java.util.Date;
import java.util.TimeZone;

import javax.swing.JTable;

/**
 * Shows a date cell as date and time in the display time zone. The value is a Date or a number of
 * seconds since the epoch; zero or less (no date) shows nothing.
 */
public class TableCellDateRenderer extends SwingTableCellRenderer
{
	protected TimeZone m_timeZone = TimeZone.getDefault();

	public TableCellDateRenderer()
	{
		super();
	}

	/**
	 * Takes up the current display time zone; the table must redraw the date cells after this.
	 */
	public void timezoneChanged()
	{
		m_timeZone = TimeZone.getDefault();
	}

	protected void setValue( JTable table, Object value, int row, int column, int level )
	{
		Date date = null;
		String text = "";
		if ( value instanceof Date )
		{
			date = (Date)value;
		}
		else if ( value instanceof Number )
		{
			long seconds = ((Number)value).longValue();
			if ( seconds > 0 )
				date = new Date( seconds * 1000L );
		}
		else if ( value != null )
		{
			text = value.toString();
		}
		if ( date != null )
			text = ResourceTranslator.formatDateTime( date, m_timeZone );
		setText( text );
	}
}
