package vrts;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Hashtable;

import vrts.common.utilities.Util;

/**
 * Loads images by resource path ("vrts/nbu/images/...") and keeps them, waiting until each is
 * loaded so it can be drawn at once.
 */
public class ImageLoader {

    private Hashtable images_ = new Hashtable();

    /** The image of that path, or null if there is none. */
    public synchronized Image getImage(String name, Component component) {
        Image image = (Image)images_.get(name);
        if (image == null) {
            image = Util.getImage(Util.getURL(name));
            if (image == null)
                return null;
            MediaTracker tracker = new MediaTracker(component);
            tracker.addImage(image, 0);
            try {
                tracker.waitForID(0);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            images_.put(name, image);
        }
        return image;
    }
}
