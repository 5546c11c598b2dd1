package vrts.help.viewer;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

/**
 * Key listener that closes (disposes) the window of the event source when Escape is pressed.
 */
public class EscapeListener extends KeyAdapter
{
    public void keyPressed(KeyEvent ke)
    {
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            Component source = (Component) ke.getSource();
            Window w = (source instanceof Window) ? (Window) source
                                                  : SwingUtilities.getWindowAncestor(source);
            if (w != null)
            {
                w.dispose();
            }
        }
    }
}
