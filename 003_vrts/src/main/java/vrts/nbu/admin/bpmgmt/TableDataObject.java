/*
 * Declares what an object shown as a table row supplies: an enabled flag, a row label, small and
 * large images and icons, and column values built for a given AbstractColumnModel. It also lets
 * callers register and remove PropertyChangeListeners for changes to that data.
 */
package vrts.nbu.admin.bpmgmt;

import java.awt.Image;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

public interface TableDataObject
{
    /**
     * Property names matching the row label, content columns, image and enabled state that the
     * methods below expose.
     */
    static final String ROW_LABEL_PROPERTY = "rowLabel";
    static final String CONTENT_COLUMNS_PROPERTY = "contentColumns";
    static final String IMAGE_PROPERTY = "image";
    static final String ENABLED_PROPERTY = "enabled";

    public abstract boolean isEnabled();

    /**
     * Get the label of this object's row when viewing a table.
     */
    public abstract String getRowLabel();

    public abstract Image getSmallImage();

    public abstract Image getLargeImage();

    public abstract Icon getSmallIcon();

    public abstract Icon getLargeIcon();

    public abstract Object[] getContentColumns(AbstractColumnModel columns);

    public void addTableDataChangeListener(PropertyChangeListener listener);

    public void removeTableDataChangeListener(PropertyChangeListener listener);
}
