package horst.webwindow.parser;

/**
 * A small stand-in for the outside HTML browser library's table of HTML tags. Document only
 * holds a reference to it, so it has no members here.
 */
public class HTMLTags
{
}
