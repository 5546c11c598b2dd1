/*
 * Shows a fixed index of six vault reports instead of running a query. loadData fills two columns
 * per row: a report-type cell with an icon and a hyperlink event, and a description cell. Each
 * HyperlinkMaker is bound to one report name and makes the event for that report's row only. There
 * is no query panel, and executeQuery and run do nothing, so loadData is the only source of rows.
 */
package vrts.nbu.admin.reports;

import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonUtil;
import vrts.reporter.ReportProperties;
import vrts.reporter.body.table.TableProperties;
import vrts.reporter.cell.TextCell;
import vrts.reporter.type.GridGeometry;

/**
 * vaultreportspage has "hyperlinked" report names that preform actions when
 * clicked upon
 */
public class ReportVaultPage extends NBReports implements LocalizedConstants,
        ReportsConstants {
    /**
     * Headings for the two columns, applied by position in settodefaults.
     */
    private String[] columns = { CH_ReportType, CH_Description };
    /**
     * Each maker pairs the "report" key with one vault report name and makes the hyperlink event
     * for that report's row.
     */
    private HyperlinkMaker linkMaker0 = new HyperlinkMaker
            ("report", MEDIAGOINGOFFSITE_S);
    private HyperlinkMaker linkMaker1 = new HyperlinkMaker
            ("report", MEDIACOMINGONSITE_S);
    private HyperlinkMaker linkMaker2 = new HyperlinkMaker
            ("report", INVENTORY_S);
    private HyperlinkMaker linkMaker3 =
        new HyperlinkMaker("report", RECOVERY_S);

    private HyperlinkMaker linkMaker4 = new HyperlinkMaker
            ("report", LOSTMEDIA_S);
    private HyperlinkMaker linkMaker5 = new HyperlinkMaker(
            "report", EXCEPTION_S);

    /**
     * Uses one blank title cell, a grid, headings taken from the columns array and NextColumn
     * resizing; the focus request goes to the argument supplier's tree.
     */
    public void settodefaults(ReportProperties p) {
        getTitleModel().setGridGeometry(new GridGeometry(1, 1));
        getTitleModel().setText(1, "");
        TableProperties tp;
        tp = bodyModel.getProperties().getTableProperties(0);
        tp.setProperty("showGrid", "true");
        String[] columnheaders;
        columnheaders = getColumnHeadings();
        for (int i = 0; i < columnheaders.length; i++) {
            tp.getColumnProperties(i).setProperty("Heading", columnheaders[i]);
        }

        tp.setProperty("autoResizeMode", "NextColumn");
        // focus not on the title
        setDefaultFocus(m_ArgSup.getTree());
    }

    /**
     * Left empty because this page runs no query.
     */
    @Override
    public void executeQuery(QueryEvent qe) {
    }

    public void run() {
    }

    /**
     * Returns the columns field itself, so callers see the same array.
     */
    public String[] getColumnHeadings() {
        return columns;
    }

    // makes the reports page, one row per vault report
    // always returns true
    @Override
	public boolean loadData() {
        int row = 0;
        // The body is cleared and all six rows are added inside one batch update, which ends just
        // before the method returns.
        bodyModel.setBatchUpdate(true);
        bodyModel.clear();
        TextCell textcell = new TextCell("");
        // A single Vector is reused for every row: it is filled with the type and description
        // cells, passed to addRow, and then emptied for the next row.
        Vector rowvector = new Vector(2);

        // The type cell carries the event made from this page and the row's own TT_Type constant,
        // so clicking it refers to this row's report.
        textcell = new TextCell(MEDIAGOINGOFFSITE_S,
                linkMaker0.makeHyperlinkEvent(this, TT_Type11));

        textcell.setIcon(new ImageIcon(URL_GF_MediaGoingOffsiteReports));
        // type
        rowvector.addElement(textcell);
        // description
        rowvector.addElement(new TextCell(LB_MediaGoing_Description));
        bodyModel.addRow(rowvector);
        rowvector.removeAllElements();

        textcell = new TextCell(MEDIACOMINGONSITE_S,
                linkMaker1.makeHyperlinkEvent(this, TT_Type12));

        textcell.setIcon(new ImageIcon(URL_GF_MediaComingOnsiteReports));
        // type
        rowvector.addElement(textcell);
        // description
        rowvector.addElement(new TextCell(LB_MediaComing_Description));
        bodyModel.addRow(rowvector);
        rowvector.removeAllElements();

        textcell = new TextCell(INVENTORY_S,
                linkMaker2.makeHyperlinkEvent(this, TT_Type13));

        textcell.setIcon(new ImageIcon(URL_GF_InventoryReports));
        // type
        rowvector.addElement(textcell);
        // description
        rowvector.addElement(new TextCell(LB_Inventory_Description));
        bodyModel.addRow(rowvector);
        rowvector.removeAllElements();

        textcell = new TextCell(RECOVERY_S,
                linkMaker3.makeHyperlinkEvent(this, TT_Type15));

        textcell.setIcon(new ImageIcon(URL_GF_RecoveryReports));
        // type
        rowvector.addElement(textcell);
        // description
        rowvector.addElement(new TextCell(LB_Recovery_Description));
        bodyModel.addRow(rowvector);
        rowvector.removeAllElements();

        textcell = new TextCell(LOSTMEDIA_S,
                linkMaker4.makeHyperlinkEvent(this, TT_Type16));

        textcell.setIcon(new ImageIcon(URL_GF_LostMediaReports));
        // type
        rowvector.addElement(textcell);
        // description
        rowvector.addElement(new TextCell(LB_LostMedia_Description));
        bodyModel.addRow(rowvector);
        rowvector.removeAllElements();

        textcell = new TextCell(EXCEPTION_S,
                linkMaker5.makeHyperlinkEvent(this, TT_Type14));

        textcell.setIcon(new ImageIcon(URL_GF_ExceptionReports));
        // type
        rowvector.addElement(textcell);
        // description
        rowvector.addElement(new TextCell(LB_Exception_Description));
        bodyModel.addRow(rowvector);
        rowvector.removeAllElements();

        // The method always returns true.
        boolean result = true;
        bodyModel.setBatchUpdate(false);
        return result;
    }

    /* This is method will not use query panel , sets to null */

    @Override
    protected void createQueryPanel() {
        // A null query panel means the page has no query arguments.
        queryPanel = null;
    }

    /**
     * The focus request is wrapped in a Runnable and handed to CommonUtil.invokeLater, not made
     * directly.
     */
    public void setDefaultFocus(final CommonTree jcomp) {
        CommonUtil.invokeLater(new Runnable() {

            public void run() {
                jcomp.requestFocus();
            }
        });
    }
}
