package vrts.reporter.body.table;

import vrts.reporter.property.PropertySet;

/**
 * The properties of one table column; "Heading" is its header text.
 */
public class ColumnProperties extends PropertySet {
}
