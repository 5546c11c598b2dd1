package vrts.nbu.admin.configure.client;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

/*
 * This scroll pane is intended to contain the frozen image parameters table.
 * The preferred size shall be the table's preferred size unless the table's
 * preferred size exceeds a minimum size (3 records). If that is the case,
 * the scroll panes preferred size shall be fixed to be 3 records high,
 */

class ParamsScrollPane extends JScrollPane {
    
    private final ConfigureFrozenImageClientDialog dialog;
    ParamsScrollPane(
            ConfigureFrozenImageClientDialog dialog_,
            Component view,
            int vsbPolicy,
            int hsbPolicy ) {
        
        super(view, vsbPolicy, hsbPolicy);
        dialog = dialog_;
    }
    
    /**
     * Gets the preferred size of the viewport for a view component.
     * Overriden to return a dimension which allows for scroll bars to be
     * added if required. The height of the view shall be 3 rows no matter
     * how many rows it contains.
     */
    public Dimension getPreferredSize() { 
        Dimension result = super.getPreferredSize();
        
        // The cap is computed on the first call only and cached on the dialog, where zero means
        // "not computed yet". Later calls and other panes reuse it.
        if ( dialog.paramsScrollPaneMaxHeight == 0 ) {
            // Three rows of height plus margin, e.g. (16 + 1) * 3 = 51 pixels, before the header
            // and the fixed 4 pixels are added.
            dialog.paramsScrollPaneMaxHeight = 
                ( ( dialog.paramsTable.getRowHeight()
                   + dialog.paramsTable.getRowMargin() ) * 3 );
            
            dialog.paramsScrollPaneMaxHeight +=
                dialog.paramsTable.getTableHeader().getPreferredSize().height;
            
            dialog.paramsScrollPaneMaxHeight += ( 2 * 2 ) ;
        }
        
        // Only the height is capped; a shorter table keeps its own height, and the width always
        // comes from the superclass.
        if ( result.height > dialog.paramsScrollPaneMaxHeight ) {
            result = new Dimension ( result.width,
                                     dialog.paramsScrollPaneMaxHeight );
        }
        return result;
    }
    
}
