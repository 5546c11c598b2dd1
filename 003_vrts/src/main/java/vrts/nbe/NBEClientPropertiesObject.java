/*
 * Represents the clients page of host properties: the display component and deactivation go
 * through the parent's HostsPanel with panel index 3, while copying, toolbar and menu bar are
 * taken from the parent. The parent must be an NBEHostPropertiesObject or the casts fail.
 */
package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

public class NBEClientPropertiesObject extends NBEObject implements LocalizedConstants
{
    public
    NBEClientPropertiesObject( UIArgumentSupplier argumentSupplier )
    {
        super( argumentSupplier );
    }

    public
    Component getDisplayComponent()
    {
        // get the clients panel from the parent's HostsPanel
        return ((NBEHostPropertiesObject)getParent()).getHostsPanel().getCommonPanel(3);
    }

    public
    ImageIcon getImageIcon()
    {
        // Cached after the first load; a load that throws returns null and leaves the field null,
        // so it is retried next time.
        if( imageIcon_ == null )
        {
            try
            {
                imageIcon_ = new ImageIcon( vrts.nbu.admin.config.LocalizedConstants.URL_GF_Clients );
            }
            catch(Exception ex)
            {
                return null;
            }
        }
        return imageIcon_;
    }

    public
    String getDisplayName()
    {
        return TR_Clients;
    }

    /**
     * Yields the parent's copy, not an instance of this class.
     */
    public
    UIObject makeCopy( UIArgumentSupplier argumentSupplier )
    {
        // let our parent do the work
        return getParent().makeCopy(argumentSupplier);
    }

    public
    JToolBar getAppToolBar()
    {
        // return our parents toolbar
        return getParent().getAppToolBar();
    }

    public
    JMenuBar getAppMenuBar()
    {
        // return our parents menubar
        return getParent().getAppMenuBar();
    }

    public
    void showHelpTopic( int helpView, Window parentWindow )
    {
        Util.showHelpTopic( helpView, "HostClientMainHelp", true, parentWindow );
    }

    public
    void doAction( int action )
    {
    }

    /**
     * Uses the same index 3 as getDisplayComponent, so the panel that is deactivated is the one
     * that was shown.
     */
    public
    void deactivate( boolean notDeselected )
    {
        ((NBEHostPropertiesObject)getParent()).getHostsPanel().deactivate(3);
    }
}
