/*
 * Builds a fixed index page listing ten report types, with no query to run. settodefaults sets a
 * single-cell title, a grid, the headings from getColumnHeadings and a focus request on the
 * argument tree. loadData then clears the body and adds ten two-cell rows, each pairing an
 * icon-bearing hyperlink cell from one HyperlinkMaker field with a plain description cell.
 * executeQuery and run are empty and createQueryPanel leaves queryPanel null, so the table is
 * filled only through loadData.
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

// no query to be executed
public class ReportPage extends NBReports implements LocalizedConstants, ReportsConstants
{
	 /**
	  * The two headings match the two cells each row gets in loadData; settodefaults writes
	  * heading i into column properties i, so a third heading would label a column no row fills.
	  */
	 private String[] columns =
	{ CH_ReportType, CH_Description};


	/**
	 * Every maker uses the "report" key plus one report constant; loadData pairs linkMakerN with
	 * the row for TT_Type(N+1), so changing the order here changes which report each row points
	 * to.
	 */
	private HyperlinkMaker linkMaker0 = new HyperlinkMaker("report", BACKUPSTAT_S);
	private HyperlinkMaker linkMaker1 = new HyperlinkMaker("report", CLIENTBACKUP_S);
	private HyperlinkMaker linkMaker2 = new HyperlinkMaker("report", PROBLEMSBACKUP_S);
	private HyperlinkMaker linkMaker3 = new HyperlinkMaker("report", ALLLOGENTRIES_S);
	private HyperlinkMaker linkMaker4 = new HyperlinkMaker("report", MEDIALISTS_S);
	private HyperlinkMaker linkMaker5 = new HyperlinkMaker("report", MEDIACONTENTS_S);
	private HyperlinkMaker linkMaker6 = new HyperlinkMaker("report", IMAGESONMEDIA_S);
	private HyperlinkMaker linkMaker7 = new HyperlinkMaker("report", MEDIALOGS_S);
	private HyperlinkMaker linkMaker8 = new HyperlinkMaker("report", MEDIASUMMARY_S);
	private HyperlinkMaker linkMaker9 = new HyperlinkMaker("report", MEDIAWRITTEN_S);

		

	/**
	 * Sets the initial properties for the table and the title
	 */ 
	public void settodefaults(ReportProperties props)
	{
		getTitleModel().setGridGeometry(new GridGeometry(1,1));

		// Let us place nothing in there.
		getTitleModel().setText(1, "");
		TableProperties tabProps = bodyModel.getProperties().getTableProperties(0);
		tabProps.setProperty("showGrid", "true");
		// Headings are assigned by array position, so index 0 titles the link-and-icon column and
		// index 1 the description column.
		String[] colHeads = getColumnHeadings();
		for(int i=0; i < colHeads.length; i++)
			tabProps.getColumnProperties(i).setProperty("Heading", colHeads[i]);
		tabProps.setProperty("autoResizeMode", "NextColumn");
		// settodefaults receives the tree from m_ArgSup and hands it to setDefaultFocus rather
		// than requesting focus itself.
		setDefaultFocus(m_ArgSup.getTree());	
	}

	public void executeQuery(QueryEvent qe)
	{
	}

	public void run()
	{
	}

	public String[] getColumnHeadings()
	{
		return columns;
	}

	public boolean loadData()
	{
		// Nothing below reassigns result, so loadData always returns true.
		boolean result = true;

		// The clear and all ten addRow calls run between setBatchUpdate(true) here and
		// setBatchUpdate(false) just before the return.
		bodyModel.setBatchUpdate(true);
		// here comes the list
  		bodyModel.clear();

		TextCell label = new TextCell("");
		
		// This one Vector is reused for every row: each block adds a link cell and a description
		// cell, passes the vector to addRow, then empties it with removeAllElements so the next
		// row again starts at two elements.
		Vector row = new Vector(2);
		 
		// first row		
		label = new TextCell(LB_BackupStatus,
		linkMaker0.makeHyperlinkEvent(this, TT_Type1));

		// Set the icon for the label
		label.setIcon(new ImageIcon(URL_Gs_BackupStatus));
		row.addElement(label);

		label = new TextCell(LB_Type1);
		row.addElement(label);

		// Add Row
		bodyModel.addRow(row);
		// Without this reset the next row would be built on top of the previous row's two cells,
		// giving a four-element vector.
		row.removeAllElements();
		label = new TextCell(LB_ClientBackups,
		linkMaker1.makeHyperlinkEvent(this, TT_Type2));
	
		// Set the Icon
		label.setIcon(new ImageIcon(URL_Gs_ClientBackups));
		row.addElement(label);

		
		label = new TextCell(LB_Type2);
		row.addElement(label);

		
		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_ProblemsWithBackups,
		linkMaker2.makeHyperlinkEvent(this, TT_Type3));
		//Set Icon
		label.setIcon( new ImageIcon(URL_Gs_Problems));
		row.addElement(label);

	
		label = new TextCell(LB_Type3);
		row.addElement(label);

		
		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_AllLogEntries,
		linkMaker3.makeHyperlinkEvent(this, TT_Type4));
		//Set Icon
		label.setIcon( new ImageIcon(URL_Gs_AllLogEntries ));
		row.addElement(label);

		
		label = new TextCell(LB_Type4);
		row.addElement(label);

		
		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_MediaLists,
		linkMaker4.makeHyperlinkEvent(this, TT_Type5));
		//Set Icon
		label.setIcon( new ImageIcon(URL_Gs_MediaLists));
		row.addElement(label);

		label = new TextCell(LB_Type5);
		row.addElement(label);

		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_MediaContents,
		linkMaker5.makeHyperlinkEvent(this, TT_Type6));
		//Set Icon 
		label.setIcon(new ImageIcon(URL_Gs_MediaContents));
		row.addElement(label);
			
		label = new TextCell(LB_Type6);
		row.addElement(label);

		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_ImagesOnMedia,
		linkMaker6.makeHyperlinkEvent(this, TT_Type7));
		//Set Icon
		label.setIcon(new ImageIcon(URL_Gs_ImagesOnMedia ));
		row.addElement(label);
			
		label = new TextCell(LB_Type7);
		row.addElement(label);

		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_MediaLogs,
		linkMaker7.makeHyperlinkEvent(this, TT_Type8));
		//Set Icon
		label.setIcon(new ImageIcon(URL_Gs_MediaLogs));
		row.addElement(label);
			
		label = new TextCell(LB_Type8);
		row.addElement(label);

	
		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_MediaSummary,
		linkMaker8.makeHyperlinkEvent(this, TT_Type9));
		//Set Icon
		label.setIcon(new ImageIcon(URL_Gs_MediaSummary));
		row.addElement(label);
			
		label = new TextCell(LB_Type9);
		row.addElement(label);
		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
		label = new TextCell(LB_MediaWritten,
		linkMaker9.makeHyperlinkEvent(this, TT_Type10));
		//Set Icon
		label.setIcon(new ImageIcon( URL_Gs_MediaWritten ));
		row.addElement(label);
			
		label = new TextCell(LB_Type10);
		row.addElement(label);

		// Add Row
		bodyModel.addRow(row);
		row.removeAllElements();
	

		bodyModel.setBatchUpdate(false);
		return result;
	}


	 /**
	  * Leaving queryPanel null matches the empty executeQuery, since this page offers nothing to
	  * query.
	  */
	 protected void createQueryPanel()
	 {
		// No query panel.
		queryPanel = null;
	 }

	 
	/**
	 * The focus request is wrapped in a Runnable and passed to CommonUtil.invokeLater instead of
	 * being made directly. jcomp is declared final so the anonymous Runnable can use it.
	 */
	public void setDefaultFocus(final CommonTree jcomp) 
	{
		CommonUtil.invokeLater(new Runnable()
		{
			public void run()
			{ 
				jcomp.requestFocus();
			}
		});
	}
}
