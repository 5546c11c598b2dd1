package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.RowClickedEvent;
import vrts.common.utilities.RowClickedListener;
import vrts.common.utilities.Util;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveSharingHostInfo;
import vrts.nbu.admin.icache.GlobalInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * Panel H - prompts user to select a multi-hosted drive of the given host
 */
public class PanelH extends MHDWizardPanel implements RowClickedListener {
		
	/** Header panel's subordinate components **/
	protected MultilineLabel label0;
    protected CommonTable	table;
	
    /** Array of multi-hosted storage devices from global cache **/
    protected MultihostedDriveInfo[] drives;
    
	/**
	 * Loaded once for the class and shared by every drive row's name cell.
	 */
	private static Image IMAGE_GFs_mhdrive = imageLoader.getImage(
		MMLocalizedConstants.GFs_mhdrive, new JLabel());
		
	// Drive table columns
	private final int COL_DRIVE_NAME  = 0;
	private final int COL_DRIVE_TYPE  = 1;
	private final int COL_RESIDENCE   = 2;
	private final int COL_DRIVE_PATH  = 3;
	
	public PanelH( DefaultWizardPanelArgSupplier wizardPanelArgSupplier, DeviceMgmtInf deviceMgmtInf ) {		
		super( 7, wizardPanelArgSupplier, 
				LocalizedConstants.LB_PanelH_header, 
			    LocalizedConstants.LB_PanelH_subheader, true, deviceMgmtInf);
		debugHeader = "MM.mhdrives.PanelH";
		// Stays null until initialize fills it; getSelectedDrive maps table rows back through this
		// array.
		drives = null;
	}
	
	/**
	 * This function builds and initializes the panel in order to display
	 * it and allow the user to interact with its components.
	 */
	protected Component createMainPanel() {
		GridBagLayout gb;
		Insets ins;
		JPanel jp = new JPanel();
		
		// The prompt starts with an empty host name; initialize formats it again with the real
		// one.
		String[] mv = { "" };
		String labelText = Util.format(LocalizedConstants.FMT_PanelH_0, mv);
		label0 = new MultilineLabel(labelText);
		label0.setSize(WIDE_TEXT_WIDTH, 1);
        
		// Any failure while building the table is only logged to Debug.out, and layout still goes
		// ahead.
		try {
    		/* Drive table */
    		table = CommonTable.getInstance();
    		table.setMultipleSelectionAllowed(false);    		
    		table.addRowClickedListener(this);
    		table.setAutoResizeAllColumns();
    		table.addColumnsRows(
    			new String[] { vrts.nbu.LocalizedConstants.CH_Name, 
				vrts.nbu.LocalizedConstants.CH_Type,
				MMLocalizedConstants.CH_Residence, LocalizedConstants.CH_Drive_Path },
				0);
    	    table.setShowGrid(true);
        } catch (Exception e) {
            e.printStackTrace(Debug.out);
        }
		
		/* Layout components */
		gb = new GridBagLayout();
		jp.setLayout(gb);
		
		// Row 1: select drive prompt
		ins = new Insets(0, 0, 0, 0);
		constrain(label0, jp, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, ins, 0.8, 0.0, 1, 1);
				
		// Row 2: blank row between prompt and table
		ins = new Insets(8, 0, 0, 0);
		constrain(new JPanel(), jp, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, ins, 0.0, 0.0, 0, 1);

		// Row 3: table
		ins = new Insets(8, 0, 0, 0);
		// The table is the only row with vertical weight and BOTH fill, so it takes all spare
		// space.
		constrain(table, jp, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, ins, 1.0, 1.0, 0, 0);
		return jp;
	}

	/**
	 * Fills the drive table with the multi-hosted drives of the given host.
	 */
	public void initialize(Object arg) {
		debugPrint("initialize(hostname=" + arg + ")");
		
		// This panel expects a non-blank, string host name argument		
		String hostname = "";
		// A null or non-String argument leaves the host name blank, which skips loading and leaves
		// the table empty.
		if( (arg != null) && (arg instanceof String) ) {
			hostname = (String)arg;
		}
		// Dropped before reloading so a selection can never resolve to a drive from the previously
		// shown host.
		drives = null;
		
		// Clear table
		table.removeRows();
					
		// Update component information		
		String[] mv = { hostname };
		String labelText = Util.format(LocalizedConstants.FMT_PanelH_0, mv);
		label0.setText(labelText);
		
		// Get host's multi-hosted drive list from global cache
		if( !Util.isBlank(hostname) ) {
			
			HostInfo hostInfo = deviceMgmtInf_.getHostInfo(hostname, false);
			// Returns before the Next button is updated, with the table already cleared and drives
			// null.
			if( hostInfo == null ) {
				// This shouldn't happen
				displayErrorMessage(Util.format(
					LocalizedConstants.ERRORMSG_HOST_NOT_PART_OF_GLOBAL_DATABASE, 
					mv));
				return;
			}
			// Asks for full drive data when the cached host entry is only partial; the drive list
			// is read right after.
			if( !hostInfo.isInfoComplete() ) {
				// Tell Device Config to load complete drive info if not already done
				deviceMgmtInf_.setCompleteHostInfo(hostname, false);
			}
			
			// Get the host's list of multi-hosted drives
			drives = hostInfo.getMultihostedDriveInfo();
			// A null drive list is treated as an empty one.
			int dlen = (drives == null ? 0 : drives.length);
			MultihostedDriveInfo mhd = null;
			MultihostedDriveInfo[] shown = new MultihostedDriveInfo[dlen];
			int row = 0;
			DriveInfo drive = null;		
			
			// Get the global info
			GlobalInfo globalInfo = deviceMgmtInf_.getGlobalInfo(false);
				
			for( int i = 0; i < dlen; i++ ) {
				if( drives[i] != null ) {
					drive = globalInfo.getDriveInfo(drives[i].getDeviceName());
												
					// Determine if we have good auxiliary data to continue with or not
					if( !drive.isAllDrivesConfigured() ) {
						if( !drive.isConfigured() ) {
								String[] mv1 = { 	
									drive.getDeviceName(),
									drive.getDeviceHostname() };
								displayErrorMessage(
									Util.format(LocalizedConstants.ERRORMSG_PARTIAL_CONFIG_SHARED_DRIVE, mv1));
						}			
		
						// Iterate over non-configuring drive hosts						
						DriveInfo[] varDrives = drive.getDriveInfoList();
						for( int di = 0; di < varDrives.length; di++ ) {		
							if( !varDrives[di].isConfigured() ) {
								String[] mv1 = { 	
									varDrives[di].getDeviceName(),
									varDrives[di].getDeviceHostname() };
								displayErrorMessage(
									Util.format(LocalizedConstants.ERRORMSG_PARTIAL_CONFIG_SHARED_DRIVE, mv1));
							}
						}		
						continue;
					}
					
					// Add to drive table as new row				
					table.addRowLast();
					shown[row] = drives[i];
					try {						
						table.setValueAt( drives[i].getDriveName(), row, COL_DRIVE_NAME );
						table.setImageAt( IMAGE_GFs_mhdrive, row, COL_DRIVE_NAME );						
						table.setValueAt( drives[i].getDriveTypeIdentifier(), row, COL_DRIVE_TYPE );
						table.setValueAt( drives[i].getResidence(), row, COL_RESIDENCE );
						
						// Get configuring host information about the drive						
						DriveSharingHostInfo configHost = drives[i].getConfigHost();						
						// With no configuring host, the path cell stays empty.
						if( configHost != null ) {
							table.setValueAt( configHost.getDrivePath(), row, COL_DRIVE_PATH );
						}
					} catch( InvalidRowColumnException irc ) {
						// Shouldn't occur, we just added the row
						irc.printStackTrace(Debug.out);
					}
					row++;
				}
			}
			drives = shown;
		}
		
		// Enable next button only if a drive is selected
		setWaitCursor(true);
		setEnabled(NEXT_BUTTON, (table.getSelectedRow() != -1));
		setWaitCursor(false);
	}
	
	/**
	 * Returns the currently selected multi-hosted drive
	 */
	public MultihostedDriveInfo getSelectedDrive() {
		// -1 is the table's value for no selection.
		int row = table.getSelectedRow();
		if( row == -1 ) {
			// No drive currently selected
			return null;
		}
		
		// Retrieve multi-hosted drive that corresponds to this selected row		
		try {
			// An out-of-range row is logged and falls through to the null return below.
			return(drives[row]);
		} catch( ArrayIndexOutOfBoundsException aio ) {
			aio.printStackTrace(Debug.out);
		}
		debugPrint("getSelectedDrive(): ERROR - select row (" + row
			+ ") does not have associated MultihostedDriveInfo object" 
			+ " in array.");
		return null;
	}
		
	/**
	 * Overriden to return the argument for the next panel, which in this case
	 * is the selected multi-hosted drive.
	 */
	public Object getNextArgument() {
		MultihostedDriveInfo hdi = getSelectedDrive();
		if( hdi != null ) {
			debugPrint("getNextArgument(): Returning selected drive "
				+ hdi.toString(true));
		} else {
			debugPrint("getNextArgument(): Returning NULL (no drive selected)");
		}
		return( hdi );
	}

	/**
	 * Overriden to determine which panel succeeds this one.
	 */
	public int getNextPanel() {
		return 6;
	}
	
	public int getPreviousPanel() {
		return 0;
	}
	
	/**
	 * RowClickedListener implementation: processes row clicks by enabling
	 * the next button if a selection has been made and disabling it
	 * otherwise.
	 */
	public void processRowClickedEvent(RowClickedEvent rce) {
		debugPrint("Row Click Event: " + rce);
		// Checked on every click, so clearing the selection disables Next again.
		setEnabled(NEXT_BUTTON, (table.getSelectedRow() != -1));
	}
	
	/**
	 * Simple test driver.
	 */
	public static void main(String[] args) {
		
		// Initialize UI defaults
		CommonUIFactory.setUIDefaults();
		
		// Init debug
		Debug.debugLevel = 9;
		
		// Create panel H and its container frame
		PanelH panel_H = new PanelH(
			new DefaultWizardPanelArgSupplier() {
				public int getPreferredPanelWidth() {
					return( 200 );
				}
				public boolean isWizardUsingCommonImage() {
					return( false );
				}
				public void clickCancelButton() {}
			}, null );
		// initialize is never called here, so the frame shows the empty table with the blank-host
		// prompt.
		Frame f = new Frame("Testing PanelH");
		f.setSize(MultihostedDriveWizard.WIZARD_WIDTH,
					 MultihostedDriveWizard.WIZARD_HEIGHT);
		f.setLayout(new BorderLayout());
		f.add(panel_H, BorderLayout.CENTER );
		f.setLocation(200, 200);
		f.setVisible(true);
	}

}
