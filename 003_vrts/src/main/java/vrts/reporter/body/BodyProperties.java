package vrts.reporter.body;

import java.util.Vector;

import vrts.reporter.body.table.TableProperties;
import vrts.reporter.property.PropertySet;

/**
 * The properties of a report body: one TableProperties per table, made when first asked for.
 */
public class BodyProperties extends PropertySet {

	private Vector tables = new Vector();

	public TableProperties getTableProperties(int index) {
		while (tables.size() <= index)
			tables.addElement(new TableProperties());
		return (TableProperties) tables.elementAt(index);
	}
}
