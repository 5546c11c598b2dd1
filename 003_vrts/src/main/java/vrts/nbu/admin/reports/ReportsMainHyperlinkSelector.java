package vrts.nbu.admin.reports;

import vrts.common.utilities.framework.UIObject;
import vrts.reporter.ReportCatalog;
import vrts.reporter.ReportHyperlinkSelector;
import vrts.reporter.ReportProperties;
import vrts.reporter.event.ReportHyperlinkEvent;

/**
* Handles user text clicks that are links.
*/
class ReportsMainHyperlinkSelector extends ReportHyperlinkSelector {

   private final ReportsMain reportsMain;

   /**
   * Create a customized ReportsMainHyperlinkSelector for ReportsMain.
   * @param ReportsMain
   * @param ReportCatalog
   */
   ReportsMainHyperlinkSelector(ReportsMain reportsMain,
                                ReportCatalog reportCatalog) {
      super(reportCatalog);
      this.reportsMain = reportsMain;
   }

   /**
   * Called when a hyperlink on the Reports Overview Page is clicked.
   * @param ReportHyperlinkEvent indicating which hyperlink was clicked;
   * ReportsProperties.getInt("manager_index") yields the constant that indicates the
   * desired report.
   */
   public void reportHyperlinkActivated(ReportHyperlinkEvent evt) {
      ReportProperties props = getReport(evt);
      int manager_index = reportsMain.getInt(props, "manager_index");
      // Indices 0-10 select reportsMain.children directly. Indices 11 and up select a child of
      // children[10] at manager_index - 11, e.g. 14 selects child 3. Indices at or above
      // NUM_REPORT select nothing.
      if (manager_index < ReportsMain.NUM_REPORT) {
         // The first 11 entries are top level nodes...
         if (manager_index < 11) {
            reportsMain.m_argSup.getTree().selectNode(reportsMain.children[manager_index].getTreeNode());
            // After every selection, focus goes to the tree.
            reportsMain.setDefaultFocus(reportsMain.m_argSup.getTree());
         } else {
            // These are secondary level nodes
            UIObject o = reportsMain.children[10].getChildren()[manager_index-11];
            // If, the tree node for vault reports is not expanded, then expand it
            // to set the value of the node to be something other than null.
            if (o.getTreeNode() == null) {
               reportsMain.m_argSup.getTree().expandNode(reportsMain.children[10].getTreeNode());
            }
            // getTreeNode() is called again after the expand, so it returns the node created by
            // the expansion rather than the earlier null.
            reportsMain.m_argSup.getTree().selectNode(o.getTreeNode());
            reportsMain.setDefaultFocus(reportsMain.m_argSup.getTree());
         }
      }
   }
}
