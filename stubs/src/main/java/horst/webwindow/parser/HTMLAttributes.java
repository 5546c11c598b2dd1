package horst.webwindow.parser;

/**
 * A small stand-in for the outside HTML browser library's attribute names, the keys of an
 * element's attributes. Only the names that Document uses are here.
 */
public class HTMLAttributes
{
	public static final String NAME = "name";
}
