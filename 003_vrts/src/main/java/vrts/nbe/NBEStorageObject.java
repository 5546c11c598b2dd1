/*
 * Builds the storage unit management node. When the supplier reports authorization for application
 * code 1, it lazily creates a StorageUnitMgmt and a StorageUnitAgent and shows the manager's
 * panel; otherwise it shows a no-permission label. Its only child is an NBEStorageGroupsObject
 * that receives the same manager and agent, so both nodes work through one agent. The toolbar,
 * menu bar and popup menu come from the manager and are null until it exists, and a wizard flag,
 * carried into copies, blocks server changes.
 */
package vrts.nbe;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Window;
import java.awt.datatransfer.Transferable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Debug;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.icache.StorageUnitAgent;
import vrts.nbu.admin.sumgmt2.StorageUnitMgmt;

public class NBEStorageObject extends NBEObject 
  implements WindowIconProvider, WindowTitleProvider, Exportable {
  
  private static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

  /** Waiting (hour glass) cursor for this node. */
  private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    /** The icon for this node displayed in the tree. */
    private static ImageIcon IMAGE_ICON = null;

    private StorageUnitMgmt sumgmt_ = null;
    private StorageUnitAgent storageUnitAgent_ = null;

    /**
     * Set through setLaunchedFromWizard; while it is true, allowServerChange returns false.
     */
    private boolean launchedFromWizard_ = false;

    public NBEStorageObject(UIArgumentSupplier supplier)
    {
        super(supplier);
    }


    /**
     * The first time this method is called, the display component is
     * built using a <code>StorageUnitMgmt</code> instance.
     * @return the <code>StorageUnitMgmt</code>'s panel component, or a
     * label if the user is not authorized.
     */
         public  Component  getDisplayComponent()
       {
        // Authorization is checked on every call, so a change in the supplier's answer switches
        // between panel and label without a new node.
        if (isAuthorized()) {
		    if (sumgmt_ == null)
		    {
		       setSUMgmt();
		    }
	        // If setSUMgmt failed, sumgmt_ stays null and an empty label is shown, and the next
	        // call retries the creation.
	        return (sumgmt_ != null) ? sumgmt_.getPanel() : new JLabel();        
        } else {
        	return new JLabel (LocalizedConstants.FMT_No_Permission_for_Storage_Units);
        }
        
           
       }

      public  void  activate (boolean first)
     {
       if (sumgmt_ != null)
           sumgmt_.initializeView();
    }



  public ImageIcon getImageIcon()
  {
    // The icon is shared by all instances. If loading throws, null is returned and the next call
    // tries again.
    if (IMAGE_ICON == null)
    {
      try
      {
        IMAGE_ICON = new ImageIcon(LocalizedConstants.URL_GF_Storage_Units);
      }
      catch (Exception e)
      {
        e.printStackTrace(Debug.out);
        return null;
      }
    }

    return IMAGE_ICON;
  }


  public String getDisplayName()
  {
    return LocalizedConstants.TR_Storage_Unit_Management;
  }

  public UIObject makeCopy(UIArgumentSupplier supplier)
  {
    NBEStorageObject obj = new NBEStorageObject(supplier);
    // Only the wizard flag is copied; the copy builds its own manager and agent on demand.
    obj.launchedFromWizard_ = launchedFromWizard_;	    
    return obj;
  }


    public JToolBar getAppToolBar()
    {
	    JToolBar tb = null;
	    
	    if (sumgmt_ != null)
		tb = sumgmt_.getToolBar();

	    return tb;
    }


    public JMenuBar getAppMenuBar()
    {
	    JMenuBar mb = null;
	    
	    if (sumgmt_ != null)
		mb = sumgmt_.getMenuBar();

	    return mb;
    }

    public CommonPopupMenu getPopupMenu() {
	    CommonPopupMenu popupMenu = null;
	    
	    if (sumgmt_ != null)
		popupMenu = sumgmt_.getTreePopupMenu();
            
	    return popupMenu;
    }
    
    public boolean allowServerChange() {
        return !launchedFromWizard_;
    }

	public		boolean		allowNewWindow() {
			return true;
	}    
    public void doAction (int actionID)
    {
        // There are no actions for this class
    }


    public void showHelpTopic(int topicID, Window parent)
    {
        Util.showHelpTopic(
	          topicID, "SUMainHelp", true, parent);
    }


    public boolean hasChildren()
    {
	    // Unauthorized users see a leaf, which matches getChildren returning null.
	    if (isAuthorized() == false) {
		    return false;
	    }
	    
		return true;    	
    }

  public UIObject[] getChildren()
  {
        if (isAuthorized() == false) {
        	return null;
        }

    if (children_ == null)
    {
        argumentSupplier_.getFrame().setCursor(WAIT_CURSOR);

        // sumgmt_ may still be null here if setSUMgmt failed, and it is passed to the groups child
        // as is.
        if (sumgmt_ == null)
	    setSUMgmt();
        
        children_ = new UIObject[1];
        
        children_[0] = new NBEStorageGroupsObject (
            argumentSupplier_, sumgmt_, storageUnitAgent_);
        
        children_[0].setParent(this);
        argumentSupplier_.getFrame().setCursor(DEFAULT_CURSOR);
    }
    
    return children_;
    
  }

    //Checks whether the user may administer storage units.
    public boolean isAuthorized() {
        // Delegates to the supplier with application code 1; getDisplayComponent, hasChildren and
        // getChildren all depend on this answer.
        return argumentSupplier_.isAppAuthorized(1);
    }    

    /**
     * Storage units are supported only for host type 0.
     * @param hostType the host type code.
     */
     public boolean supportsHostType(int hostType)
     {
         return (0 == hostType);
     }

     public void setLaunchedFromWizard (boolean launchedFromWizard)
     {
         launchedFromWizard_ = launchedFromWizard;
     }

    private void setSUMgmt()
     {
       try
 	{
 	   String name = "SUs-display";

 	     // The agent is created once per node and reused if setSUMgmt runs again, so the manager
 	     // and the groups child share it.
 	     if (storageUnitAgent_ == null) {
 	    	 storageUnitAgent_ = new StorageUnitAgent(argumentSupplier_);
 	     }

 	    sumgmt_ = new StorageUnitMgmt(argumentSupplier_, name, storageUnitAgent_);

 	}
 	catch(Exception e)
 	{
 	   // A failed creation is only logged, and sumgmt_ keeps its previous value, which is null on
 	   // first use.
 	   e.printStackTrace(Debug.out);
 	 }
     }


    //Variable used to store the Icon for Storage Units
    private Image windowIcon = null;
    public Image   getWindowIcon() {
        if (windowIcon == null) {
            try {	
                // Loaded on first request; on failure windowIcon stays null and loading is retried
                // next time.
                windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_GF_IconSUMGMT).getImage();
            } catch (Exception ignore) {
            }
        }
        return windowIcon;
    }

    
    private String windowTitle = null;
    public String  getWindowTitle() {
        if (windowTitle == null) {
            // Built once from the display name, the server name and the application title, then
            // reused. Requires the supplier to be an NBEMain.
            windowTitle = Util.format(LocalizedConstants.FMT_Application_Title, 
                new String[]{getDisplayName(),
			    				argumentSupplier_.getServerName(), 
			    				((NBEMain)argumentSupplier_).getApplicationTitle()}
            );
        }
        return windowTitle;
    }
    
   public boolean isExportable()	{
    // Export is offered only once the manager exists, which getTransferable relies on because it
    // calls sumgmt_ directly.
    return sumgmt_ != null;
   }

   public Transferable getTransferable() {
		return sumgmt_.getTransferable();
   }

}
