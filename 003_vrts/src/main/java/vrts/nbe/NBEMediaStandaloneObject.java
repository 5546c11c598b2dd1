/*
 * Leaf node for standalone media. It reuses the shared MediaManagerMgmt that its parent injects
 * through setMediaMgmt. It shows the controller's panel in volume view and exposes the
 * controller's toolbar, menus, popup and transferable. It has no children, and actions,
 * deactivation and help go to the parent. setMediaMgmt must run before display, activation or
 * export, because those call the controller directly.
 */
package vrts.nbe;

import java.awt.datatransfer.Transferable;
import java.net.URL;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.Exportable;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.Troubleshooter;
import vrts.nbu.admin.mediamgmt2.MediaManagerMgmt;

public class NBEMediaStandaloneObject extends NBEObject implements Exportable, Troubleshooter.NotSupported
{

    public NBEMediaStandaloneObject(UIArgumentSupplier uis)
    {
        super(uis);

    }

    public java.awt.Component getDisplayComponent()
    {
        // Uses the same volume view name as the parent media node, on the shared controller's
        // panel.
        mediaMgmt_.setCurrentView("volume-display");
        return mediaMgmt_.getPanel();
    }

    public void activate(boolean doUpdate)
    {
        // Unlike the parent media node, this node initializes the view with an explicit null
        // argument.
        mediaMgmt_.initializeView(null);

    }

    public boolean hasChildren()
    {
        return false;
    }

    public UIObject[] getChildren()
    {

        // Callers must check hasChildren, which is false here, because this returns null rather
        // than an empty array.
        return null;
    }

    public javax.swing.ImageIcon getImageIcon()
    {
        if(imageIcon_ == null)
        {
            try
            {
                URL url = Util.getURL("vrts/nbu/images/mediamgmtnonrobotics.gif");

                imageIcon_ = new javax.swing.ImageIcon(url);
            }
            catch(Exception e)
            {
                // A failed load returns null without caching anything, so a later call tries
                // again.
                return null;
            }
        }
        return imageIcon_;
    }

    public String getDisplayName()
    {
        return LocalizedConstants.TR_Standalone;
    }

    public UIObject makeCopy(UIArgumentSupplier uis)
    {

        // The copy has no controller until a parent injects one through setMediaMgmt.
        NBEMediaStandaloneObject no = new NBEMediaStandaloneObject(uis);
        return no;
    }

    public JToolBar getAppToolBar()
    {
        JToolBar t = null;
        if(mediaMgmt_ != null)
        {
            t = mediaMgmt_.getToolBar();
        }
        return t;
    }

    public JMenuBar getAppMenuBar()
    {
        JMenuBar t = null;
        if(mediaMgmt_ != null)
        {
            t = mediaMgmt_.getMenuBar();
        }
        return t;
    }

    public CommonPopupMenu getPopupMenu()
    {
        CommonPopupMenu m = null;
        if(mediaMgmt_ != null)
        {
            m = mediaMgmt_.getPopupMenu();
        }
        return m;
    }

    public boolean allowServerChange()
    {
        return false;
    }

    public void doAction(int action)
    {
        // Every action code is passed to the parent unchanged.
        parent_.doAction(action);
    }

    public void deactivate(boolean doUpdate)
    {
        parent_.deactivate(doUpdate);
    }
    
    public void showHelpTopic(int helpCode, java.awt.Window window)
    {
        parent_.showHelpTopic(helpCode, window);
    }

    protected void setMediaMgmt(MediaManagerMgmt media_mgmt)
    {
        mediaMgmt_ = media_mgmt;
    }
    /**
     * Protected, set by setMediaMgmt, and null until then; the toolbar, menu and popup accessors
     * return null while it is unset.
     */
    protected MediaManagerMgmt mediaMgmt_ = null;

    public boolean isExportable() {
        return true;
    }

    public Transferable getTransferable() {
        return mediaMgmt_.getTransferable();
    }
}
