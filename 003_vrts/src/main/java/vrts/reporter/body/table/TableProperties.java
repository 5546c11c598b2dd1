package vrts.reporter.body.table;

import vrts.reporter.property.PropertySet;

/**
 * The properties of a report table ("showGrid", "autoResizeMode", "allowSorting",
 * "allowReordering", ...) and of its columns. The properties of shown column i are kept under
 * "Column" for i = 0 and "Column" + i after it, so setting one of those keys to a
 * ColumnProperties gives that column other properties.
 */
public class TableProperties extends PropertySet {

	public ColumnProperties getColumnProperties(int index) {
		String key = (index == 0) ? "Column" : "Column" + index;
		ColumnProperties props = (ColumnProperties) getProperty(key);
		if (props == null) {
			props = new ColumnProperties();
			setProperty(key, props);
		}
		return props;
	}
}
