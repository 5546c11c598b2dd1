/*
 * Child of a host-properties node that shows the media-server page. Its display component and its
 * deactivation both use page index 2 of the parent's hosts panel. Copying, the toolbar and the
 * menu bar all come from the parent. The parent must be an NBEHostPropertiesObject, or the casts
 * throw ClassCastException.
 */
package vrts.nbe;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

public class NBEMediaServerPropertiesObject extends NBEObject implements LocalizedConstants
{
    
    public NBEMediaServerPropertiesObject(UIArgumentSupplier uis)
    {
        super(uis);
    }
    
    public Component getDisplayComponent()
    {
        // Index 2 must match the index passed to the hosts panel in deactivate, so that the same
        // page is shown and deactivated.
        return ((NBEHostPropertiesObject)getParent()).getHostsPanel().getCommonPanel(2);
    }
    
    public ImageIcon getImageIcon()
    {
        if(imageIcon_ == null)
        {
            try
            {
                imageIcon_ = new ImageIcon(vrts.nbu.admin.config.LocalizedConstants.URL_GF_Medias);
            }
            catch(Exception e)
            {
                // A failed load returns null without caching anything, so the next call tries
                // again.
                return null;
            }
        }
        return imageIcon_;
    }
    
    public String getDisplayName()
    {
        return (TR_MediaServers);
    }
    
    public UIObject makeCopy(UIArgumentSupplier uis)
    {   
        // Copying this node yields a copy of its parent, not a new node of this type.
        return getParent().makeCopy(uis);
    }
    
    public JToolBar getAppToolBar()
    {
        return getParent().getAppToolBar();
    }
    
    public JMenuBar getAppMenuBar()
    {
        return getParent().getAppMenuBar();
    }
    
    public void deactivate(boolean doUpdate)
    {
        ((NBEHostPropertiesObject)getParent()).getHostsPanel().deactivate(
                2);
    }
    public void doAction(int action)
    {

    }

    public void showHelpTopic(int helpCode, java.awt.Window window)
    {
        Util.showHelpTopic(helpCode, "HostMediaMainHelp", true, window);
    }
}
