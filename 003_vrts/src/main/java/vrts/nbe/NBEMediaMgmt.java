/*
 * Acts as a tree node that groups three child nodes: device monitor, media and devices. The
 * children are created on the first request and cached in children_. The node has no panel of its
 * own. Before returning the parent server component's assistant pane, it sets that assistant's
 * connection data to 2, and its menu bar also comes from the parent. So parent_ must be an
 * NBEServerComponent before the node is displayed. Closing the node closes each cached child, and
 * authorization passes if app code 6 or app code 0 is authorized.
 */
package vrts.nbe;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.NBEAssistantConstants;
import vrts.nbu.Troubleshooter;

public class NBEMediaMgmt extends NBEObject implements NBEAssistantConstants, Troubleshooter.NotSupported
{

   public NBEMediaMgmt(UIArgumentSupplier uis)
   {
      super(uis);
   }

   public Component getDisplayComponent()
   {
      ((NBEServerComponent)parent_).getAssistant().setConnectionData(2);
      // The cast throws ClassCastException unless parent_ is an NBEServerComponent. The connection
      // data is set on the assistant before its pane is returned, so the pane comes back already
      // configured with value 2.
      return((NBEServerComponent)parent_).getAssistantPane();
   }
   
   public boolean hasChildren()
   {
      return true;
   }

   public UIObject[] getChildren()
   {
      if(children_ == null)
      {
         // The children are built only once, and later calls return the same array, which close
         // also walks.
         children_ = new UIObject[3];
         children_[0] = new NBEDeviceMonitorObject(argumentSupplier_);
         children_[1] = new NBEMediaObject(argumentSupplier_);
         children_[2] = new NBEDeviceObject(argumentSupplier_);
         
      }
      return children_;
   }

   public boolean autoExpandNode()
   {
       return true;
   }
   
   public ImageIcon getImageIcon()
   {
      if(imageIcon_ == null)
      {
         try
         {
            URL url = Util.getURL(LocalizedConstants.GF_MEDIAMGMTMenuIcon);
            imageIcon_ = new ImageIcon(url);
         }
         catch (Exception e)
         {
            // A failed load leaves imageIcon_ null, so the next call tries again.
            e.printStackTrace();
         }
      }
      return imageIcon_;
   }

   public String getDisplayName()
   {
      return LocalizedConstants.TR_MEDIA_MGMT;
   }

   public UIObject makeCopy(UIArgumentSupplier uis)
   {
      return new NBEMediaMgmt(uis);
   }

   public JToolBar getAppToolBar()
   {
      return null;
   }

   public JMenuBar getAppMenuBar()
   {
      return parent_.getAppMenuBar();
   }

   public void close()
   {
      // If getChildren never ran, no children exist and there is nothing to close.
      if(children_ != null)
      {
         for(int i = 0; i < children_.length; i++)
         {
            children_[i].close();
         }
      }
   }
   public boolean allowServerChange()
   {
       return true;
   }
   
   public boolean allowNewWindow()
   {
       return false;
   }
   
   public void doAction(int code){}

   public boolean isAuthorized()
   {
       // Either of the two authorization codes is enough on its own.
       return argumentSupplier_.isAppAuthorized(6) || argumentSupplier_.isAppAuthorized(0);
   }
   public void showHelpTopic(int code, java.awt.Window window)
   {
        Util.showHelpTopic(code, "MMMediaDeviceMainHelp", true, window);
   }
}
