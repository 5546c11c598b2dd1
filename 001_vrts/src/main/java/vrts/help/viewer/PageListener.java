package vrts.help.viewer;

/**
 * Listener told by VxHTMLWindow each time it shows a page. The event is the object that asked
 * for the page (a view passes itself), or null.
 */
public interface PageListener
{
    public void pageChanged(Object event);
}
