package vrts.help.viewer;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.UIManager;

/**
 * Scroll bar whose thickness is the look and feel's "VScrollPane.width" value, used by the
 * viewer's panes where that value is defined.
 */
public class VxScrollBar extends JScrollBar
{
    public VxScrollBar(int orientation)
    {
        super(orientation);
    }

    public Dimension getPreferredSize()
    {
        Dimension d     = super.getPreferredSize();
        Object    width = UIManager.getDefaults().get("VScrollPane.width");
        if (width instanceof Integer)
        {
            if (getOrientation() == VERTICAL)
            {
                d.width = ((Integer) width).intValue();
            }
            else
            {
                d.height = ((Integer) width).intValue();
            }
        }
        return d;
    }
}
