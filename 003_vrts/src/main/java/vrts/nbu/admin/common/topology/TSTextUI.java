package vrts.nbu.admin.common.topology;

import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.ui.TSENodeUI;
import com.tomsawyer.util.TSTransform;

import java.awt.Graphics;

/**
 * TSTextUI is the UI component which is responsible for
 * drawing text in the topology display. Its main
 * responsibility is to adjust size of the node to match
 * the length of the text.
 */

public class TSTextUI extends TSENodeUI implements TopologyConstants {
    String name = null;
    boolean isFocus = false;

    public TSTextUI(String name) {
        this.name = name;
    }

    public void draw(TSEGraphWindow graphWindow, Graphics g, TSTransform transform) {
        // While focused, nothing is drawn and the size is left alone.
        if (!isFocus) {
            this.drawText(g, transform);
            // Size follows the text measured at draw time, so it adjusts on the first paint.
            updateNodeSize();
        }
    }

    public void updateNodeSize() {
        // Update size only when there is a difference
        double width = this.getTextWidth() + 2;
        double height =this.getTextHeight();
        // Resizes only when the text differs from both the current and the original size. A node
        // that is only scaled, still matching its original size, keeps its size.
        if ((width != this.getOwnerNode().getWidth() &&
             width != this.getOwnerNode().getOriginalWidth()) ||
            (height != this.getOwnerNode().getHeight() &&
             height != this.getOwnerNode().getOriginalHeight()) ) {
            this.getOwnerNode().setSize(width, height);
            // Recording the new size as original stops the next draw from resizing again.
            this.getOwnerNode().setOriginalSize(this.getOwnerNode().getWidth(),
                                                this.getOwnerNode().getHeight());
        }
    }

    void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }

}
