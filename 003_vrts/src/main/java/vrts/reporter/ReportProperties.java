package vrts.reporter;

import vrts.reporter.property.PropertySet;

/**
 * The properties of one report: its class ("className"), its title lines ("Title.text",
 * "Title.text1", ...), the table settings under "body.table." and whatever the report keeps.
 */
public class ReportProperties extends PropertySet {
}
