package vrts.nbu.admin.sumgmt2;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.common.utilities.Debug;
import vrts.common.utilities.framework.RenderableObject;
import vrts.common.utilities.framework.TableRowObject;
import vrts.nbu.admin.icache.StorageUnitDataI;

/** 
 * This is the abstract super-class for all (table-based)
 * storage unit data objects.
 *
 */
public abstract class SUDataTableRowWrapper extends RenderableObject implements TableRowObject {
	protected static final int DEFAULT_DEBUG_LEVEL = 8;
	/**
	 * Not final, so a subclass can replace this prefix for its own debug and error lines.
	 */
	protected String debugHeader_ = "SUMGMT2.SUDataTableRowWrapper-> ";
	
	/**
	 * Held by reference, not copied, so the wrapper shows whatever state the cached item has when
	 * asked.
	 */
	StorageUnitDataI suDataItem_;
	PropertyChangeSupport tableDataChanges_;
	
    
   /**
	  * SUDataTableRowWrapper constructor.
	  * Since these objects are only the GUI interface to the cached
	  * StorageUnitDataI objects, a reference to those items is stored.
	  *
	  * @param dataItem -- a detailed data items (StorageUnitDataI)
	  */
	 public SUDataTableRowWrapper(StorageUnitDataI dataItem) {
		super();
		suDataItem_ = dataItem;
		// The wrapper itself is the event source reported to the listeners registered below.
		tableDataChanges_ = new PropertyChangeSupport(this);
	}

	/** 
	 * get the underlying StorageUnitDataI object for this wrapper
	 *
	 * @return the underlying storage unit data item
	 */
	public StorageUnitDataI getStorageUnitDataItem() {
		return suDataItem_;
	}


	/**
	 * Returns true as all rows should be enabled
	 */
     public boolean isEnabled() { return true; }

	/**
	 * get the row's label
	 *
	 * @return the row's label String
	 */
    public String getRowLabel() { return suDataItem_.getLabel(); }

	/**
	 * get the row's small image
	 *
	 * @return the row's small icon image, or null if there is no data item
	 */
    public Image getSmallImage() {
        // A wrapper built with a null item yields no image here instead of failing.
        if (suDataItem_ != null) {
            return (suDataItem_.getSmallImage());
        }
		return null;
    }

	/**
	 * get the row's large image; the small image is used
	 *
	 * @return the row's large icon image
	 */
   public Image getLargeImage() {
		// Large and small icons are the same image, so a null small image also gives a null large
		// one.
		return getSmallImage();
   }
	
	/**
	 * Register a table/column listing object as an interested
	 * PropertyChangeListener for the wrapper's current table
	 * data.
	 *
	 * @param dataListener - a PropertyChangeListener
	 */
	public void addTableDataChangeListener(PropertyChangeListener dataListener) {
		tableDataChanges_.addPropertyChangeListener(dataListener);
	}

	/**
	 * Removes a table/column listing object as an interested
	 * PropertyChangeListener for the wrapper's current table
	 * data.
	 *
	 * @param dataListener - a PropertyChangeListener
	 */
	public void removeTableDataChangeListener(PropertyChangeListener dataListener) {
		tableDataChanges_.removePropertyChangeListener(dataListener);
	}


	/**
	 * Prints a debug message
	 */
	protected void debugPrint(String msg) {
		Debug.println(DEFAULT_DEBUG_LEVEL, debugHeader_+msg, true);
	}



	/**
	 * Prints an error message
	 */
	protected void errorPrint(String msg) {
		// Always logs at level -1 rather than DEFAULT_DEBUG_LEVEL, keeping error lines apart from
		// the level-8 debug output.
		Debug.println(-1, debugHeader_+msg, true);
	}
}
