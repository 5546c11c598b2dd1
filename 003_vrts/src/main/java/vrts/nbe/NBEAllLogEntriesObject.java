/*
 * Represents the all-log-entries report as a node that borrows its parent's display component,
 * toolbar and menu bar, and on activation asks the parent's reports catalog to select
 * ALLLOGENTRIES_S. The parent must be an NBEReportObject, because activate casts parent_ to that
 * type; doAction and close do nothing.
 */
package vrts.nbe;

import java.awt.Component;
import java.awt.Window;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.reports.ReportsConstants;

public class NBEAllLogEntriesObject extends NBEObject implements ReportsConstants {

      public NBEAllLogEntriesObject(UIArgumentSupplier argumentSupplier) {
         super(argumentSupplier);
      }

      public Component getDisplayComponent() {
         return parent_.getDisplayComponent();
      }

      public ImageIcon getImageIcon() {
         // The icon is loaded on first use and cached; if loading throws, null is returned and the
         // field stays null, so the next call tries again.
         if (imageIcon_ == null) {
               try {
                  imageIcon_ = new ImageIcon(LocalizedConstants.URL_GF_AllLogTMenuIcon);
               } catch (Exception e) {
                  return null;
               }
         }
               return imageIcon_;
      }

      public String getDisplayName() {
         return LocalizedConstants.TR_AllLogEntries;
       }

      // Only create one new window. After that the old one is reused.
      public boolean allowNewWindow() {
         return false;
      }

      public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
         // A copy is a new NBEReportObject built with the integer 3, not another instance of this
         // class.
         return new NBEReportObject(argumentSupplier, 3);
      }

      public JToolBar getAppToolBar() {
         return parent_.getAppToolBar();
      }

      public JMenuBar getAppMenuBar() {
         return parent_.getAppMenuBar();
      }

      public void doAction(int actionId) {
      }

      public void close() {
      }

      /**
       * Throws ClassCastException if parent_ is not an NBEReportObject; firstTime is ignored, so
       * every activation reselects the report.
       */
      public void activate(boolean firstTime) {
          ((NBEReportObject)parent_).getReportsMain().catalog.selectReport(ALLLOGENTRIES_S);
      }

      public void deactivate(boolean notDeselected) {
          // Clears the status text when this node is left.
          argumentSupplier_.showStatus("");
      }

      public void showHelpTopic(int view, Window parent) {
         Util.showHelpTopic(view, "ReportsAllLogEntriesHelp", true, parent);
      }

      abstract static class NBEAllLogEntriesAction extends AbstractAction {
         private final NBEAllLogEntriesObject owner;

         NBEAllLogEntriesAction(NBEAllLogEntriesObject owner) {
            this.owner = owner;
         }

         public void setState() {
            this.setEnabled(this.isEnabled());
         }
      }

}
