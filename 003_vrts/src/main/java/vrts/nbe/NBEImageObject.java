package vrts.nbe;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.Util;
import vrts.common.utilities.WindowIconProvider;
import vrts.common.utilities.WindowTitleProvider;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.utils.ImagesMain;

/**
 * Tree node for image management. Its ImagesMain panel is built on first display, and the toolbar,
 * menubar and popup menu all come from it.
 */
public class NBEImageObject extends NBEObject implements WindowIconProvider,
        WindowTitleProvider {
    //---------------------------------------------------------------------
    // Constructor
    public NBEImageObject(UIArgumentSupplier argumentSupplier) {
        super(argumentSupplier);
    }

    //---------------------------------------------------------------------
    // Produce the GUI Component associated with this object
    public Component getDisplayComponent() {
        // The panel is created once and reused. activate, deactivate and the bar and menu getters
        // read imagesMain without a null check, so this must run before any of them.
        if (imagesMain == null) {
            imagesMain = new ImagesMain(argumentSupplier_);
        }
        return imagesMain;
    }

    public void activate(
        boolean component) {
        imagesMain.initializeView();
    }

    public void deactivate(
        boolean component) {
        imagesMain.stopRefreshing();
    }

    //  Define the Label, the ImageIcon & the Popup Menu
    public ImageIcon getImageIcon() {
        if (imageIcon_ == null) {
            // If loading fails, null is returned and nothing is cached, so the next call tries
            // again.
            try {
                imageIcon_ = new ImageIcon(
                        Util.getURL("vrts/nbu/images/TCCatalog_16.gif"));
            }
            catch (Exception e) {
                return null;
            }
        }
        return imageIcon_;
    }

    // Define the display name of this object
    public String getDisplayName() {
        return LocalizedConstants.TR_Image_Management;
    }

    //  Nothing to do
    public void doAction(int id) {
    }

    //------------------------------------------------------------
    //  Create a copy of this object (this is used for getting
    //  a new object associated with a window)
    public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
        return new NBEImageObject(argumentSupplier);
    }

    //  Allow use of Server or New Window
    public boolean allowServerChange() {
        return true;
    }

    public boolean allowNewWindow() {
        return true;
    }

    public JToolBar getAppToolBar() {
        return imagesMain.getToolBar();
    }

    public JMenuBar getAppMenuBar() {
        return imagesMain.getMenuBar();
    }

    public CommonPopupMenu getPopupMenu() {
        return imagesMain.getPopupMenu();
    }

    //  The window title shows the display name, the server name
    //  and the application title.
    private String windowTitle = null;
    public String getWindowTitle() {
        // The title is built once and then cached, so a later change of server name does not show
        // up in it.
        if (windowTitle == null) {
            // The cast requires the argument supplier to be an NBEMain; any other supplier throws
            // ClassCastException here.
            windowTitle = Util.format(LocalizedConstants.FMT_Application_Title,
                    new String[] {
                        getDisplayName(),
                        argumentSupplier_.getServerName(),
                        ((NBEMain)argumentSupplier_).getApplicationTitle() });
        }
        return windowTitle;
    }

    public void showHelpTopic(int numViewId, Window helpFramework) {
        Util.showHelpTopic(numViewId,
                "CBMainHelp",
                true, helpFramework);
    }

    private Image windowIcon = null;
    public Image getWindowIcon() {
        // Load failures are swallowed, leaving windowIcon null; null is returned and the next call
        // tries again.
        if (windowIcon == null) {
            try {
                windowIcon = new ImageIcon(vrts.LocalizedConstants.URL_Gl_IconCATALOGBACKUP).getImage();
            }
            catch (Exception e) {
            }
        }
        return windowIcon;
    }

    //  Only host type 0 is supported.
    public boolean supportsHostType(int hostType) {
        return (0 == hostType);
    }

    //---------------------------------------------------------------------
    // Is the user authorized to view this? (CB)
    public boolean isAuthorized() {
        return argumentSupplier_.isAppAuthorized(8);
    }

    //---------------------------------------------------------------------
    // Instance Variables
    private ImagesMain imagesMain = null;
}
