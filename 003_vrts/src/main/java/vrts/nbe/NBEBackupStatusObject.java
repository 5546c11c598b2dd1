/*
 * Represents the backup status report as a node whose display component, toolbar and menu bar all
 * come from its parent. Activating it makes the parent's reports catalog select BACKUPSTAT_S, so
 * parent_ must be an NBEReportObject. Actions and close are empty.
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

public class NBEBackupStatusObject extends NBEObject implements ReportsConstants {

  public NBEBackupStatusObject(UIArgumentSupplier argumentSupplier) {
     super(argumentSupplier);
  }

  public Component getDisplayComponent() {
     return parent_.getDisplayComponent();
  }

  public ImageIcon getImageIcon() {
     // Cached after the first successful load; a failed load returns null without caching, so
     // later calls retry.
     if (imageIcon_ == null) {
        try {
           imageIcon_ = new ImageIcon(LocalizedConstants.URL_GF_BuStatTMenuIcon);
        } catch (Exception e) {
           return null;
        }
     }
     return imageIcon_;
  }

  public String getDisplayName() {
     return LocalizedConstants.TR_BackupStatus;
  }

  // Only create one new window. After that the old one is reused.
  public boolean allowNewWindow() {
     return false;
  }

  public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
     // Copying yields a fresh NBEReportObject created with the integer 0 rather than a copy of
     // this node.
     return new NBEReportObject(argumentSupplier, 0);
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
   * The cast fails with ClassCastException for any other parent type; the report is selected again
   * on every activation, whatever firstTime is.
   */
  public void activate(boolean firstTime) {
       ((NBEReportObject)parent_).getReportsMain().catalog.selectReport(BACKUPSTAT_S);
  }

  public void deactivate(boolean notDeselected) {
        // Blanks the status text on leaving.
        argumentSupplier_.showStatus("");
  }

  public void showHelpTopic(int view, Window parent) {
      Util.showHelpTopic(view, "ReportsStatusofBackupsHelp", true, parent);
  }

  abstract static class NBEBackupStatusAction extends AbstractAction {
     private final NBEBackupStatusObject owner;

     NBEBackupStatusAction(NBEBackupStatusObject owner) {
        this.owner = owner;
     }

     public void setState() {
        this.setEnabled(this.isEnabled());
     }
  }
}
