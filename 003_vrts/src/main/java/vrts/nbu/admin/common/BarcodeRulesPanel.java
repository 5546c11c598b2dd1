/*
 * Panel that lists the barcode rules of one media manager host in a multi-select table, with new,
 * change and delete buttons below it. The constructor builds the columns from a blank
 * BarcodeRuleInfo. initialize sets the host header and calls display, which reloads the rows and
 * keeps each BarcodeRuleInfo as its row object. getSelectedBarcodeRules and getSelectedBarcodeRule
 * hand those objects back, and selectionChanged enables change and delete only while a row is
 * selected.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Debug;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.StopWatch;
import vrts.common.utilities.SwingTable;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.nbu.admin.icache.BarcodeRuleInfo;

/**************************************************************************
 * This panel displays the barcode rules of a MediaManager host.
 **************************************************************************
 */
final class BarcodeRulesPanel extends JPanel implements 
                                                 LocalizedConstants,
                                                 MediaManagerConstants,
                                                 TableSelectionListener
{
    public CommonImageButton  addButton;
    public CommonImageButton  changeButton;
    public CommonImageButton  deleteButton;
    
    private String  mmhost_ = "";
    private SwingTable table_;
    private MultilineLabel tableLabel;

    /**
     * Loaded once for all panels and drawn in column 0 of every row.
     */
    private static Image volume = Util.getImage(Util.getURL(LocalizedConstants.GFs_volume));

    private static int LABEL_WIDTH = 300;
    
        
	/************************************************************************
	 * Create this panel's GUI.
	 ***********************************************************************/
	public BarcodeRulesPanel()
	{
		setBorder(new EmptyBorder(8, 8, 8, 8));
        StopWatch.start("CONSTRUCTOR-BarcodeRulesPanel");

        try
        {
            table_ = new SwingTable();
            table_.setMultipleSelectionAllowed(true);
            table_.addSelectionListener(this);
            
            // A blank rule supplies only the column count and the headers; the table starts with
            // zero rows.
            BarcodeRuleInfo bri = new BarcodeRuleInfo();
            int cols = bri.getNumberTableColumns();
            String[] headings = new String[cols];
            for (int i = 0; i < cols; i++) 
                headings[i] = bri.getTableColumnHeader(i);
            table_.addColumnsRows(headings, 0);
            table_.setShowGrid(false);

            for (int i = 0; i < cols; i++) 
                table_.fitColumnWidthToHeaderText(i);

        } catch (Exception e) {
            // Any failure while building the table is swallowed, with its trace printed only at
            // debug level 4, leaving the panel with whatever columns were already set up.
            if (Debug.doDebug(4)) {e.printStackTrace(Debug.out);}            
        }


		JPanel tablePanel = new JPanel();

		tablePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 8));
        addButton = new CommonImageButton(vrts.LocalizedConstants.BTe_New);
        changeButton = new CommonImageButton(
                   vrts.nbu.admin.common.LocalizedConstants.BTe_Change_h);
        deleteButton = new CommonImageButton(vrts.LocalizedConstants.BT_Delete);
        // These action commands are the same strings that BarcodeRuleDialog uses for its mode.
        addButton.setActionCommand("new-barcode-rule");
        changeButton.setActionCommand("change-barcode-rule");
        deleteButton.setActionCommand("delete-barcode-rule");


		tablePanel.add(addButton);
		tablePanel.add(changeButton);
		tablePanel.add(deleteButton);

        JPanel tableBackPanel = new JPanel();
        tableBackPanel.setLayout(new BorderLayout(5, 5));
        // The header starts from a fixed host string, and initialize replaces it with the real
        // host name.
        tableLabel = new MultilineLabel(getTableHeader("dummy.host.example"));
        tableLabel.setSize(LABEL_WIDTH, 1);

        tableBackPanel.add(tableLabel, BorderLayout.NORTH);
        tableBackPanel.add(table_, BorderLayout.CENTER);
        tableBackPanel.add(tablePanel, BorderLayout.SOUTH);

        /*add panel for the first part */
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new StackLayout(1, 8));
        labelPanel.add(createDescriptionPanel(), "Left Wide");

		setLayout(new BorderLayout(0, 0));
		add(labelPanel, BorderLayout.NORTH);
		add(tableBackPanel, BorderLayout.CENTER);

	}

	/***********************************************************************
	 * Create the description panel.
	 **********************************************************************/
	private Component createDescriptionPanel()
	{
		JPanel descriptionPanel = null;

		MultilineLabel description = new MultilineLabel(
                  LB_BarcodeRulesPanel_text); 

		descriptionPanel = new JPanel();

		int width = 300;
		description.setSize(width, 1);
		descriptionPanel.setLayout(new BorderLayout(8, 8));
		descriptionPanel.add(description, BorderLayout.CENTER);

		return descriptionPanel;
	}
	/************************************************************************
	 * Initialize this panel.
	 ***********************************************************************/
	public void initialize(String name, BarcodeRuleInfo[] brinfo)
	{
        // A null host name becomes empty so the header format always receives a string.
        mmhost_ = (name == null ? "" : name);
        tableLabel.setText(getTableHeader(mmhost_));
        display(brinfo);
	}


    public void display(BarcodeRuleInfo[] brinfo) 
    {

        // Rows are cleared and change and delete are disabled, since the old selection is gone;
        // selectionChanged enables them again once a row is picked. A null array leaves the table
        // empty.
        table_.removeRows();
        changeButton.setEnabled(false);
        deleteButton.setEnabled(false);

        if (brinfo == null) return;

        // k counts the rows actually added while i walks the array, so null entries leave no gap:
        // for {a, null, b}, a lands in row 0 and b in row 1.
        int k = 0;
        for (int i = 0; i < brinfo.length; i++)
        {
            if (brinfo[i] == null)
            {
                debugPrint("display(): ERROR - BarcodeRuleInfo[" + i + "] is null");
                continue;
            }

            // The row is added before it is filled, so if setting its values fails the row still
            // stays in place and k still advances.
            table_.addRowsLast(1);

            try
            {
                int cols = brinfo[i].getNumberTableColumns();
                for (int j = 0; j < cols; j++)
                {
                    table_.setValueAt(brinfo[i].getColumnValue(j),k,j);
                }

                table_.setImageAt(volume,k,0);
                // The row object is the same BarcodeRuleInfo instance, and the selection getters
                // return it as is.
                table_.setRowObject(k,brinfo[i]);
            }
            catch (InvalidRowColumnException e)
            {
                if (Debug.doDebug(4)) {e.printStackTrace(Debug.out);}
                debugPrint("display(): ERROR: problems loading rows into table.");
            }

            k++;

        } // loop to build table

    } // display(BarcodeRuleInfo[])

    private String getTableHeader(String mmHost) 
    {
        return Util.format(
             vrts.nbu.admin.common.LocalizedConstants.FMT_Barcode_rules_stored_on_Media_Manager_host_hostArg, 
                   mmHost);
    }

    /** Return a BarcodeRuleInfo[] of the rows selected in
     *   this panel's table_.
     */
    public BarcodeRuleInfo[] getSelectedBarcodeRules()
    {
        // Returns null when nothing is selected, otherwise one entry per selected row in the order
        // getSelectedRows gives; an entry stays null if its row object cannot be read.
        int[] selRows = table_.getSelectedRows();

        boolean selectionAvail = (selRows != null && selRows.length > 0);
        if (!selectionAvail) return null;


        int numSelRows = selRows.length;

        BarcodeRuleInfo[] bri = new BarcodeRuleInfo[numSelRows];

        for (int i = 0; i < numSelRows; i++)
        {
            try
            {
                bri[i] = (BarcodeRuleInfo)table_.getRowObject(selRows[i]);
            }
            catch (InvalidRowColumnException e) { }
        }

        return bri;
    }

    public BarcodeRuleInfo getSelectedBarcodeRule()
    {
        // Picks the first entry of the selection, or null if there is no selection or that row
        // object could not be read.
        BarcodeRuleInfo[] bria = getSelectedBarcodeRules();

        if (bria == null || bria.length < 1) return null;
        if (bria[0] == null) return null;

        return bria[0];
    }
	/******************************************************************
	 *
     * This method is invoked when row(s) in the table are selected
     *  or deselected. 
     * Enable/disable the buttons based on the results.
	 *
	 *****************************************************************/
	public void selectionChanged()
	{
		debugPrint("Selection Event: ");
        // Both buttons follow whether at least one row is selected, so change is also enabled when
        // several rows are selected.
        int[] selRows = table_.getSelectedRows();
        boolean selectionAvail = 
          (selRows != null && selRows.length > 0);
        debugPrint(" Row selected? " + selectionAvail);
        changeButton.setEnabled(selectionAvail);
        deleteButton.setEnabled(selectionAvail);
    }
   
    /** print text to debug output */
    protected void debugPrint(String msg)
    {
        // Printed at debug level 8 with the class name as a prefix.
        Debug.println(8, "BarcodeRulesPanel-> " + msg, true);
    }

}
