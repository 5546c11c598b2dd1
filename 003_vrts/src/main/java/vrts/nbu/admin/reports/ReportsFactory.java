/*
 * Builds report objects for the admin reports screens and supplies each report's column layout,
 * display order and sort column, chosen by the integer "report_index" property. Each create method
 * stores the given ReportProperties in rpt, gets the report from the superclass, casts it to
 * NBReports and passes it the layout from getColumnView and, except for printing, the order from
 * getOrderView. For report indexes 11 and 13 both lookups also read the "m_RID" property from that
 * stored rpt, so a create call has to run before them. getColumnView returns the layout fields
 * themselves, so changes updateSortView makes in place are seen by later lookups on the same
 * factory.
 */
package vrts.nbu.admin.reports;

import vrts.reporter.Report;
import vrts.reporter.ReportFactory;
import vrts.reporter.ReportProperties;

public class ReportsFactory extends ReportFactory 
		implements LocalizedConstants, ReportsConstants {

	/**
	 * Properties from the latest create call; null until one runs, and read by the index 11 and 13
	 * branches of getColumnView and getOrderView.
	 */
	ReportProperties rpt = null;
	/*
	 * @see ReportFactory#createReport(ReportProperties)
	 */
	public Report createReport(ReportProperties rpt) {
		// The superclass result is cast to NBReports below, so it must be one or a
		// ClassCastException follows.
		Report rp = super.createReport(rpt);
		// The stored properties are read by getColumnView and getOrderView for indexes 11 and 13
		// to choose a layout by m_RID, so they are stored before both lookups below.
		this.rpt = rpt;
		((NBReports)rp).setColumnsView(getColumnView(
									   ((Integer)rpt.getProperty("report_index")).intValue()));
		((NBReports)rp).setOrderView(getOrderView
									 (((Integer)rpt.getProperty("report_index")).intValue()));
		// The title is compared with != by reference, so only the identical constant objects take
		// the else branch. Those two page-list reports load their data at once; any other report
		// has its columns populated and is marked for a later load.
		if (((rpt.getProperty("Title.text") != REPORTPAGE_S)) && 
			((rpt.getProperty("Title.text") != VAULTREPORTSPAGE_S))) { 
			((NBReports)rp).populateColumns();
			((NBReports)rp).setForLoad();
		} else {
			rp.loadData();
		}
		return rp;
	}

	/*
	 * @see ReportFactory#createReport(ReportProperties)
	 */
	public Report createEmptyReport(ReportProperties rpt) {
		// rpt is stored first, since for indexes 11 and 13 the lookups read m_RID from the
		// stored properties.
		this.rpt = rpt;
		// Same setup as createReport, but the report is returned without populated columns or
		// loaded data.
		Report rp = super.createReport(rpt);
		((NBReports)rp).setColumnsView(getColumnView(
									   ((Integer)rpt.getProperty("report_index")).intValue()));
		((NBReports)rp).setOrderView(getOrderView
									 (((Integer)rpt.getProperty("report_index")).intValue()));
		return rp;
	}

	/*
	 * @see ReportFactory#createPrintReport(ReportProperties)
	 */
	public Report createPrintReport(ReportProperties rpt) {
		// For printing only the column layout is set; no order view is passed and nothing is
		// loaded.
		this.rpt = rpt;
		Report rp = super.createReport(rpt);
		((NBReports)rp).setColumnsView(getColumnView(
										   ((Integer)rpt.getProperty("report_index")).intValue()));
		return rp;
	}

	/**
	 * Layout arrays hold header labels in row 0, a show or hide state per column in row 1 and,
	 * where present, a sort marker per column in row 2. The sort scans index rows 1 and 2 by the
	 * length of row 2, so the rows must stay the same length. This one has no sort row.
	 */
	private String[][] REPORTPAGE_A = {
	{CH_ReportName,CH_Description},
	{SS_Show,SS_Show},
	};

	private String[][] BACKUPSTAT_A = {
	{CH_JobID,CH_Status,CH_DateTime,CH_Server,CH_Client,CH_Policy,CH_Schedule,CH_Description},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	/**
	 * Columns from index 9 on start hidden. updateSortView keeps the sort marker off such columns,
	 * and getSortColumnI leaves them out of its position count.
	 */
	private String[][] CLIENTBACKUP_A = {
	 {CH_Client,CH_BackupTime,CH_Policy,CH_NumberofFiles,CH_Kilobytes,CH_ScheduleLabel,CH_ScheduleType,CH_ElapsedTime,CH_Compressed,CH_BackupID,CH_PolicyType,CH_RetentionLevel,CH_Encrypted,CH_PrimaryCopy,CH_ImageType,CH_Keyword,CH_ExtSecurityInfo,CH_FileRestoreRaw,CH_ImageDumpLevel,CH_FileSystemOnly,CH_ObjectDescriptor,CH_Multiplexed,CH_TIRAvailable,CH_ExpirationTime},
	 {SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] PROBLEMSBACKUP_A = {
	{CH_DateTime,CH_Server,CH_Client,CH_Severity,CH_JobID,CH_Type,CH_Description,CH_Policy,CH_Schedule,CH_Status,CH_Process},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide,SS_Hide,SS_Hide,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] ALLLOGENTRIES_A = {
	{CH_DateTime,CH_Server,CH_Client,CH_Severity,CH_JobID,CH_Type,CH_Description,CH_Policy,CH_Schedule,CH_Status,CH_Process},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide,SS_Hide,SS_Hide,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIALISTS_A = {
	{CH_MediaID,CH_RetentionLevel,CH_Images,CH_VImages,CH_AllocatedTime,CH_ExpirationTime,CH_LastUpdated,CH_LastRead,CH_Density,CH_Kilobytes,CH_Restores,CH_Status,CH_PartnerID,CH_VolumePool,CH_HeaderSize,CH_SectorSize,CH_LastOffset,CH_MediaServer},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIACONTENTS_A = {
	{CH_MediaID,CH_FileNumber,CH_BackupID,CH_CreationDate,CH_ExpirationTime,CH_RetentionLevel,CH_CopyNumber,CH_FragmentNumber,CH_BlockSize,CH_AllocatedTime},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] IMAGESONMEDIA_A = {
	{CH_BackupID,CH_Client,CH_Policy,CH_ScheduleType,CH_RetentionLevel,CH_NumberofFiles,CH_Expires,CH_CopyNumber,CH_FragmentNumber,CH_Kilobytes,CH_MediaType,CH_Density,CH_FNumber,CH_Host,CH_MediaID,CH_Multiplexed,CH_Compressed,CH_Encrypted,CH_Offset,CH_DeviceWrittenOn,CH_PolicyType,CH_Schedule,CH_Remainder,CH_BlockSizeK,CH_MediaDateTime,CH_Blockmap},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIALOGS_A = {
	{CH_DateTime,CH_Server,CH_Client,CH_JobID,CH_Severity,CH_Description,CH_Policy,CH_Schedule,CH_Status,CH_Process},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Hide,SS_Hide,SS_Hide,SS_Hide},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIAWRITTEN_A = {
	{CH_MediaID,CH_LastWritten,CH_Server,CH_TimesWritten,CH_Kilobytes,CH_RetentionLevel},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIASUMMARY_A = {
	{CH_MediaSummaryHeading},
	{SS_Show},
	{LB_Empty}
	};

	private String[][] MEDIAGOINGOFFSITE1_A = {
	{CH_MediaID,CH_Slot,CH_AssignedDate,CH_ExpirationDate,CH_Images,CH_Kilobytes},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIAGOINGOFFSITE2_A = {
	{CH_Slot,CH_MediaID,CH_AssignedDate,CH_ExpirationDate,CH_Images,CH_Kilobytes},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIAGOINGOFFSITE3_A = {
	{CH_Slot,CH_MediaID,CH_AssignedDate,CH_ExpirationDate,CH_Images,CH_Kilobytes,CH_Client,CH_Policy,CH_Schedule,CH_Kilobytes,CH_BackupTime,CH_BackupID,CH_Partial},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIAGOINGOFFSITE4_A = {
	{CH_Slot,CH_MediaID,CH_AssignedDate,CH_ExpirationDate,CH_Images,CH_Kilobytes,CH_Client,CH_Policy,CH_Schedule,CH_Date},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] MEDIACOMINGONSITE_A = {
	{CH_Slot,CH_MediaID,CH_LastMNTDate,CH_LastSID,CH_RequestedDate,CH_Density},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] INVENTORY1_A = {
	{CH_Slot,CH_MediaID,CH_AssignedDate,CH_ExpirationDate},
	{SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] INVENTORY2_A = {
	{CH_Slot,CH_MediaID,CH_AssignedDate,CH_ExpirationDate,CH_RequestedDate},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	private String[][] INVENTORY3_A = {
	{CH_MediaID,CH_Slot,CH_Location,CH_SessionID,CH_AssignedDate,CH_ExpirationDate,CH_RequestedDate},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	/**
	 * A single column with an empty header and no sort marker, so getSortColumnS returns null and
	 * getSortColumnI returns {-1, -1} for this layout.
	 */
	private String[][] EXCEPTION_A = {
	{""},
	{SS_Show},
	{LB_Empty}
	};

	private String[][] RECOVERY_A = {
	{""},
	{SS_Show},
	{LB_Empty}
	};

	private String[][] LOSTMEDIA_A = {
	{CH_VolumeGroup,CH_Vault,CH_MediaID,CH_Density,CH_RequestedDate,CH_LastMNTDate},
	{SS_Show,SS_Show,SS_Show,SS_Show,SS_Show,SS_Show},
	{LB_Ascending,LB_Empty,LB_Empty,LB_Empty,LB_Empty,LB_Empty}
	};

	/**
	 * Like REPORTPAGE_A, only two rows and no sort row.
	 */
	private String[][] VAULTPAGE_A = {
		{CH_ReportName,CH_Description},
		{SS_Show,SS_Show},
	};


	/**
	 * Indexed directly by report index 0 to 17. A row's length matches the column count of the
	 * layout getColumnView gives for that index, for example 8 entries for BACKUPSTAT_A and 26 for
	 * IMAGESONMEDIA_A. Indexes 11 and 13 are answered from MediaGoingView and InventoryView
	 * instead.
	 */
	private int [][] orderView = {
		{2,6,0,1,3,4,5,7},                          	// Backup Status
		{0,7,2,13,12,4,5,8,10,1,3,6,11,14,15,23,18,19,20,21,22,17,16,9}, 	// Client Backups
		{0,3,5,2,4,1,10,7,8,9,6},                      	// Problems
		{0,3,5,2,4,1,10,7,8,9,6},                      	// All Logs
		{0,10,8,9,3,5,4,6,2,7,12,13,1,11,14,15,16,17}, 	// Media Lists
		{0,2,3,4,5,6,7,8,9,1},                        	// Media Contents
		{1,0,2,5,25,6,23,9,10,11,13,14,15,17,16,24,7,8,19,21,3,4,12,18,20,22},  // Images on Media
		{0,2,4,3,1,9,6,7,8,5},                        	// Media Logs
		{0},                                          	// Media Summary
		{0,2,1,3,4,5},                                	// Media Written
		{0,1},                                        	// Reports page
		{0,1,2,3,4,5},                                	// Media Going Offsite
		{0,1,2,3,4,5},                                	// Media Coming Onsite
		{0,1,2,3},                                    // Inventory
		{0},                                          // Recovery
		{0,1,2,3,4,5},                               	// Lost Media
		{0},                                        	// Exceptions
		{0,1}                                       	// Vault reports page
	};
	
	/**
	 * Rows follow PICK_LIB, DIST_VAULT, EJECT_DETAIL and EJECT_SUM and match the widths of
	 * MEDIAGOINGOFFSITE1_A to 4_A: 6, 6, 13 and 10 columns.
	 */
	private int [][] MediaGoingView = {
		{0,1,2,3,4,5},      	// PICK_LIB,
		{0,1,2,3,4,5},          // DIST_VAULT,
		{0,1,2,3,4,5,6,7,8,9,10,11,12},      	// EJECT_DETAIL, 	
		{0,1,2,3,4,5,6,7,8,9} 	                // EJECT_SUM, 	
	};

	/**
	 * Rows for INV, FULL_INV and COMPLETE_INV, matching INVENTORY1_A to 3_A at 4, 5 and 7 columns.
	 */
	private int [][] InventoryView = {
		{0,1,2,3},        // INV
		{0,1,2,3,4},      // FULL_INV,
		{0,1,2,3,4,5,6},  // COMPLETE_INV,
	};

	/**
	 * Returns an int[] row typed as Object. An index outside 0 to 17 throws
	 * ArrayIndexOutOfBoundsException from orderView, and indexes 11 and 13 dereference rpt, which
	 * stays null until a create method has stored it.
	 */
	public Object getOrderView(int index) {
		int rptIndex = index;
		if( rptIndex == 11 ) {
			if(((String)rpt.getProperty("m_RID")).equals(PICK_LIB)){
                return MediaGoingView[0];
            }else if(((String)rpt.getProperty("m_RID")).equals(DIST_VAULT)){
                return MediaGoingView[1];
            }else if(((String)rpt.getProperty("m_RID")).equals(EJECT_DETAIL)){
                return MediaGoingView[2];
            }else if(((String)rpt.getProperty("m_RID")).equals(EJECT_SUM)){
                return MediaGoingView[3];
            } else {
                // An unrecognised m_RID falls back to the PICK_LIB order, which matches
                // getColumnView's fallback to MEDIAGOINGOFFSITE1_A.
                return MediaGoingView[0];
            }
		} else if( rptIndex == 13 ) {
			if(((String)rpt.getProperty("m_RID")).equals(INV)) {
				return InventoryView[0];
			} else if(((String)rpt.getProperty("m_RID")).equals(FULL_INV)) {
				return InventoryView[1];
			} else if(((String)rpt.getProperty("m_RID")).equals(COMPLETE_INV)) {
				return InventoryView[2];
			} else {
				// Unrecognised m_RID falls back to the INV order, which matches the INVENTORY1_A
				// fallback in getColumnView.
				return InventoryView[0];
			}
		}
		return orderView[rptIndex];
	}

		/**
		 * Picks the layout with separate if tests; an index with no match, such as -1 or 18,
		 * leaves rA null and null is returned.
		 */
		public Object getColumnView(int index) {
		String[][] rA = null;
		if (index == 0) {
			rA = BACKUPSTAT_A;
		} 
		if (index == 1) {
			rA = CLIENTBACKUP_A;
		} 
		if (index == 2) {
			rA = PROBLEMSBACKUP_A;
		} 
		if (index == 3) {
			rA = ALLLOGENTRIES_A;
		} 
		if (index == 4) {
			rA = MEDIALISTS_A;
		} 
		if (index == 5) {
			rA = MEDIACONTENTS_A;
		} 
		if (index == 6) {
			rA = IMAGESONMEDIA_A;
		} 
		if (index == 7) {
			rA = MEDIALOGS_A;
		} 
		if (index == 8) {
			rA = MEDIASUMMARY_A;
		} 
		if (index == 9) {
			rA = MEDIAWRITTEN_A;
		} 
		if (index == 10) {
			rA = REPORTPAGE_A;
		} 
		if (index == 17) {
			rA = VAULTPAGE_A;
		} 
		// The four Media Going Offsite layouts share index 11 and are told apart by the stored
		// m_RID.
		if (index == 11) {
			if(((String)rpt.getProperty("m_RID")).equals(PICK_LIB)){
                rA = MEDIAGOINGOFFSITE1_A;
            }else if(((String)rpt.getProperty("m_RID")).equals(DIST_VAULT)){
                rA = MEDIAGOINGOFFSITE2_A;
            }else if(((String)rpt.getProperty("m_RID")).equals(EJECT_DETAIL)){
                rA = MEDIAGOINGOFFSITE3_A;
            }else if(((String)rpt.getProperty("m_RID")).equals(EJECT_SUM)){
                rA = MEDIAGOINGOFFSITE4_A;
            }else{
                rA = MEDIAGOINGOFFSITE1_A;
            }
		} 
		// The three inventory layouts share index 13 and are told apart by the stored m_RID; an
		// unknown value gets INVENTORY1_A.
		if (index == 13) {
			if(((String)rpt.getProperty("m_RID")).equals(INV)){
            	rA = INVENTORY1_A;
            }else if(((String)rpt.getProperty("m_RID")).equals(FULL_INV)){
            	rA = INVENTORY2_A;
            }else if(((String)rpt.getProperty("m_RID")).equals(COMPLETE_INV)){
            	rA = INVENTORY3_A;
            } else {
            	rA = INVENTORY1_A;
            }
		} 
		if (index == 16) {
			rA = EXCEPTION_A;
		} 
		if (index == 12) {
			rA = MEDIACOMINGONSITE_A;
		} 
		if (index == 14) {
			rA = RECOVERY_A;
		} 
		if (index == 15) {
			rA = LOSTMEDIA_A;
		} 
		return rA;
	}

	/**
	 * Adjusts row 2 of a layout in place after visibility changes so that the sort marker sits on
	 * a shown column.
	 */
	public void updateSortView(String[][] a) {
		
		String CH = LB_Empty;
		int searchCH = findSortNum(a);
		// No marker found: hidden columns are set to LB_Empty, the first shown column gets
		// LB_Ascending and later shown columns keep their cells. For row 1 {Hide, Show, Show} row
		// 2 becomes {Empty, Ascending, unchanged}.
		if (searchCH == -1) {
			int i =0, b=0;
			while (a[2].length > i) {
				if (a[1][i].equals(SS_Hide))  {
					a[2][i++] = CH;
					continue;
				} else if (b==0) {
					a[2][i++] = LB_Ascending;
				} else {
					i++;
				}
				b = 1;
			}
		} else {
			// Only a marker on a hidden column is moved; a marker on a shown column stays where it
			// is.
			if (a[1][searchCH].equals(SS_Hide)) {
				// Move the sort marker off the hidden column to the first visible one
				String temp = a[2][searchCH];
				a[2][searchCH] = CH;
				int ij=0;
				// The loop leaves ij one past the first shown column, hence ij-1 below. For {Hide,
				// Show} with the marker at 0, ij ends at 2 and the marker, ascending or
				// descending, moves to column 1. If every column is hidden, ij ends at the length
				// and the marker lands on the last column.
				while (a[2].length > ij) {
					if (!a[1][ij++].equals(SS_Hide)) {
						break;
					}
				}
				if (a[2].length > ij-1)  {
					a[2][ij-1] = temp;
				}
			}
		}
	}

	/**
	 * Returns the index of the first column whose sort cell is LB_Ascending or LB_Decending, or -1
	 * when no cell is, including when row 2 is empty.
	 */
	private int findSortNum(String[][] a) {
		int len = 0;
		while (a[2].length > len) {
			if (!a[2][len].equals(LB_Ascending) && 
				!a[2][len].equals(LB_Decending)) {
				len++;
			} else {
				break;
			}
		}
		if (a[2].length > len) {
			return len;
		} else {
			return -1;
		}
	}

	/**
	 * Runs the findSortNum scan over the layout for rptIndex and returns the header label of the
	 * sorted column, or null when no column has a marker.
	 */
	public String getSortColumnS(int rptIndex) {
		String [][] columnsArray = (String[][])getColumnView(rptIndex);
		int len = 0;
		while (columnsArray[2].length > len) {
			if (!columnsArray[2][len].equals(LB_Ascending) && 
				!columnsArray[2][len].equals(LB_Decending)) {
				len++;
			} else {
				break;
			}
		}
		if (columnsArray[2].length > len) {
			return columnsArray[0][len];
		} else {
			return null;
		}		
	}

	/**
	 * Returns {position, direction}. Position counts only the SS_Show columns before the sorted
	 * one, so it is an index among shown columns; direction is 1 for LB_Decending and 0 for
	 * LB_Ascending. For row 1 {Hide, Show, Show} and row 2 {Empty, Empty, Decending} the result is
	 * {1, 1}; with no marker it stays {-1, -1}.
	 */
	public int[] getSortColumnI(int rptIndex) {
		int [] rt = {-1, -1};
		int len = 0;
		int slen = 0;
		String [][] columnsArray = (String[][])getColumnView(rptIndex);
		while (columnsArray[2].length > len) {
			if (!columnsArray[2][len].equals(LB_Ascending) && 
				!columnsArray[2][len].equals(LB_Decending)) {
				// len is advanced inside this test, so each column's show state is read exactly
				// once before the scan moves on.
				if (columnsArray[1][len++].equals(SS_Show)) {
					slen++;
				}
			} else {
				break;
			}
		}
		if (columnsArray[2].length > len) {
			rt[0] = slen;
			if (columnsArray[2][len].equals(LB_Decending)) {
				rt[1] = 1;
			} else {
				rt[1] = 0;
			}
		} 
		return rt;
	}

}
