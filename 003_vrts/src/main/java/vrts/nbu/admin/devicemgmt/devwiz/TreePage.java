package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.CommonTreeItemEvent;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HelpTopicInfo;
import vrts.common.utilities.LightImageCanvas;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.PropertyChangeHistory;
import vrts.common.utilities.PropertyDialog;
import vrts.common.utilities.PropertySheet;
import vrts.common.utilities.Util;
import vrts.nbu.MOM;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.SCSIInfo;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveSharingHostInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * The Configuration Tree page/panel of the NetBackup Device Configuration Wizard.
 * The Configuration Wizard provides an easy and direct way to configure your devices.
 *
 */

class TreePage extends DeviceWizardPanel implements ItemListener
{
	/**
	 * Large image shown on the multihosted drive property sheet
	 */
	private static Image IMAGE_GFl_mhdrive = null;

	/**
	 * Commit confirmation dialog, created lazily in continueToNextPanel().
	 */
	private AttentionDialog doContinueDlg_ = null;
    /** The tree of devices to be configured. */
	private ConfigTree      tree_;

	/** Properties button for tree items */
	private CommonImageButton  propertiesButton_;

	/** Panel introductory text lines */
	private MultilineLabel  label2_,
							label3_;

	/** The devices to be configured gathered from the previous panels; a array of RobotInfo and DriveInfo (standalone) objects */
	private Vector          devices_ = null;

	/**
	 * Cached by getHelpTopicInfo() on first use.
	 */
	private HelpTopicInfo   helpTopicInfo_ = null;

	/**
	 * Shared by all instances; set once the static icons are loaded.
	 */
	private static boolean imagesLoaded_ = false;

	/**
	 *	The image for a disabled, unmarked box.
	 */
	static ImageIcon IMAGE_ICON_disabled_box;

	static ImageIcon IMAGE_ICON_GFs_robot = null,
					 IMAGE_ICON_mhdrive   = null;

	/** Last location of the properties dialog */
	private Point propertyLocation_;


    /**
     * The Configuration Wizard provides an easy and direct way to configure your devices.
     * <p>
     * The TreePage constructor takes a DefaultWizardPanelArgSupplier as an argument.
     *
     * @param panelArgSupplier the panel argument supplier
     *
     * @see DefaultWizardPanelArgSupplier
     */
	public TreePage( DefaultWizardPanelArgSupplier panelArgSupplier )
	{
		super( 5, panelArgSupplier, LocalizedConstants.LB_TreePage_0,
			   LocalizedConstants.LB_TreePage_1, false );
        debugHeader_ = "DEVWIZ.TreePage";
		setFooterText(LocalizedConstants.LB_TreePage_footer);
	}

	protected Component createMainPanel()
	{
		JPanel panel = new JPanel();

		label2_   = new MultilineLabel(LocalizedConstants.LB_TreePage_2);
		label3_   = new MultilineLabel(LocalizedConstants.LB_TreePage_3);

		tree_ = new ConfigTree(DeviceWizardPanel.getHostname());
		propertiesButton_ = new CommonImageButton(vrts.LocalizedConstants.BTe_Properties);
		propertiesButton_.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					propertiesButton_clicked();
				}
			});

		// lay out the panel
		panel.setLayout(new GridBagLayout());
		DeviceWizardPanel.constrain( label2_, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 0.0, 0.0, GridBagConstraints.REMAINDER, 1);
		DeviceWizardPanel.constrain( label3_, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				   new Insets(0,0,0,0), 1, 0.0, 1, 1 );
		DeviceWizardPanel.constrain( propertiesButton_, panel, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
					new Insets(0,12,8,0), 0.0, 0.0, GridBagConstraints.REMAINDER, 1 );
		// The tree takes the remaining rows and grows in both directions.
		DeviceWizardPanel.constrain( tree_, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				   new Insets( 0,0,0,0) , 1.0, 1.0,
				   GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER);
		tree_.addItemListener(this);
		return( panel );
	}

    public void initialize( Object obj )
    {
    	// load the shared images once
    	if( imagesLoaded_ == false )
    	{
			IMAGE_ICON_mhdrive = new ImageIcon(vrts.nbu.admin.common.LocalizedConstants.URL_GFs_mhdrive);
			IMAGE_ICON_disabled_box            = new ImageIcon(vrts.nbu.LocalizedConstants.URL_GF_NOSEL_UNMARK);
	        if (IMAGE_GFs_robot == null)
	            IMAGE_GFs_robot = Util.getImage(LocalizedConstants.URL_GFs_robot);
			IMAGE_ICON_GFs_robot = new ImageIcon(IMAGE_GFs_robot);

			if (IMAGE_ICON_checked == null)
    		{
	    		IMAGE_ICON_checked   = new ImageIcon( vrts.nbu.LocalizedConstants.URL_GF_MARK );
    			IMAGE_ICON_unchecked = new ImageIcon( vrts.nbu.LocalizedConstants.URL_GF_UNMARK );
    		}

    		if( IMAGE_ICON_drives == null )
    			IMAGE_ICON_drives = new ImageIcon( DeviceWizardPanel.getDrivesImage() );

    		if( IMAGE_ICON_drive == null )
    			IMAGE_ICON_drive = new ImageIcon( DeviceWizardPanel.getDriveImage() );

			imagesLoaded_ = true;
    	}

    	debugPrint( "initialize()");

        final String serverName = DeviceWizardPanel.getHostname();
        devices_ = DeviceWizardPanel.getDevices();
		ExternalAttributes externals = DeviceWizardPanel.getExternalAttributes();
		// Falls back to default attributes when the wizard has none, so the tree always gets
		// restrictions.
		if( externals == null )
			externals = ExternalAttributes.getDefaults();
		tree_.setRestrictions(externals, serverName );

		tree_.initialize( devices_, DeviceWizardPanel.isBusinesServer() );

		// Stays disabled until a selection that has properties enables it.
		propertiesButton_.setEnabled(false);

		// The footer is shown only while the changes can still be cancelled.
		if( changesCanBeCancelled() )
			setFooterText(LocalizedConstants.LB_TreePage_footer);
		else
			setFooterText("");
	}

	public void itemStateChanged( ItemEvent event )
	{
		CommonTreeNode   selectedNode = tree_.getSelectedNode();
		Object selectedObject = selectedNode != null ? selectedNode.getUserObject() : null;
		boolean ok = false;

		if(selectedObject != null)
		{	// if the object is instance of DevicePropertySheetObject, then ok
			if( selectedObject instanceof DevicePropertySheetObject )
			{
				ok = true;
			}
			else if( selectedObject instanceof SlotObject )
			{	// if this is a slot object with a drive or a remotely attached drive, then ok
				SlotObject so = (SlotObject)selectedObject;
				if(so.getDrive() != null || so.isRemotelyAttachedDrive() )
					ok = true;
			}
		}
		// Only an item event with ID 702 opens the property dialog straight away. Every other
		// event just enables or disables the button to match the selection.
		if( ok && event instanceof CommonTreeItemEvent &&
		    event.getID() == CommonTreeItemEvent.NODE_ACTIVATED )
		{
			propertiesButton_.setEnabled(true);
			propertiesButton_clicked();
		}
		else
		{
			propertiesButton_.setEnabled(ok);
		}
	}

    /**
     *	The Properties button was clicked.
     */

    public void propertiesButton_clicked()
    {
		DevicePropertySheetObject propertySheetObject = null;
		CommonTreeNode        selectedNode = tree_.getSelectedNode();
		// This return comes before the busy flag is set, so there is nothing to reset.
		if( selectedNode == null )
		{
			debugPrint( "propertiesButton_clicked(): BUG - selected node is null" );
			return;
		}
		// A double-click can arrive while the dialog from the first click is still being handled.
		// Only the first caller sees false here and goes on. Every return below this point resets
		// the flag first.
		if( setBusy(true) )
		{
			debugPrint( "propertiesButton_clicked(): Blocking a double-click" );
			beep();
			return;
		}
		Object selectedObject = selectedNode.getUserObject();
		SlotObject slot = null;
		if( selectedObject == null )
		{
			errorPrint( "propertiesButton_clicked(): BUG - selected node does not have a userObject; tree_.getSelectedUserObject() returned null");
			propertiesButton_.setEnabled(false);
			setBusy(false);
			return;
		}
		else if( selectedObject instanceof SlotObject )
		{
			slot = (SlotObject) selectedObject;
			DriveInfo drive = slot.getDrive();
			if(drive == null)
			{
				if(slot.isRemotelyAttachedDrive() == true)
				{
					String msg;
					// With slot numbers the message names the slot address, for example slot 3;
					// without them a generic robot-level message is used.
					if(slot.getRobot().hasSlotNumbers() == true)
					{
						msg = Util.format(LocalizedConstants.FMT_slot_has_remote_drive,
								new StringBuffer().append("").append(slot.getAddress()).toString());
					}
					else
						msg = LocalizedConstants.LB_robot_has_remote_drive;
					// the device is seen as a remote drive
					displayInfoMsg(slot.getDisplayName(), msg);
				}
				else
				{
					errorPrint( "propertiesButton_clicked(): BUG - selected slot does not have a drive; slot: "+slot);
					propertiesButton_.setEnabled(false);
				}
				setBusy(false);
				return;
			}
			propertySheetObject = new DrivePropertySheetObject( drive, DeviceWizardPanel.getHostname() );
		}
		else if( selectedObject instanceof DevicePropertySheetObject )
		{
			propertySheetObject = (DevicePropertySheetObject) selectedObject;
		}
		else
		{
			errorPrint( "propertiesButton_clicked(): BUG - selected node does not have a valid userObject; node.getUserObject() "+
						"returned: "+selectedObject );
			propertiesButton_.setEnabled(false);
			setBusy(false);
			return;
		}

		GlobalDeviceInfo dev = propertySheetObject.getDevice();
		if( dev == null )
		{
			errorPrint( "propertiesButton_clicked(): BUG - property sheet does not have a device.");
			propertiesButton_.setEnabled(false);
			setBusy(false);
			return;
		}
		else if( dev instanceof RobotInfo && Util.isBlank(((RobotInfo)dev).getInquiryString()) == true )
		{	// this is a remote robot; skip the displays
			String msg;
			RobotInfo robot = (RobotInfo)dev;
			Object args[] = {robot.getRobotNumberString(), robot.getRobotControlHostname()};
			msg = Util.format(LocalizedConstants.FMT_robot_scan_info_is_remote, args);
			displayInfoMsg(robot.getDisplayName(), msg );
			setBusy(false);
			return;
		}
		
       	debugPrint( "propertiesButton_clicked(): " );

		PropertyDialog propertyDialog = new PropertyDialog( this.getFrame() );
		propertyDialog.showObject( propertySheetObject );
	    SCSIInfo scsiInfo = dev.getSCSIInfo();
		if( scsiInfo != null )
		{
			PropertySheet propertySheet = new PropertySheet();
			propertySheet.showObject( scsiInfo );
			propertyDialog.addTab( scsiInfo.getPropertySheetTabName(), propertySheet );
		}

		if( dev instanceof DriveInfo )
		{
			DriveInfo driveDevice = (DriveInfo)dev;
			// add additional device information - the additional information panel is
			// added only if there is some additional information to show for the device.
			AdditionalDriveInfoSheet addlDriveInfo = new AdditionalDriveInfoSheet( this, driveDevice );
			if( addlDriveInfo.driveHasAdditionalInfo() )
				propertyDialog.addTab( LocalizedConstants.LB_Additional_Information, addlDriveInfo );

			// add the multhosted tab if this is a multihosted drive
			if( driveDevice instanceof MultihostedDriveInfo )
			{
				propertyDialog.addTab( LocalizedConstants.CH_Multihost_Properties,
							           new MHDrivePropertySheet(this,(MultihostedDriveInfo)dev) );
			}
		}

		propertyDialog.setLocationRelativeTo( this.getFrame() );

		propertyDialog.setVisible(true);
		// Results are read right after setVisible() returns. Changes reach the tree node only when
		// the dialog reports them saved and a change history exists.
		if(propertyDialog.saveChanges())
		{
			// changes were made; pass the changed values on to the tree node
			PropertyChangeHistory history = propertyDialog.getChangedValues();
			if(history != null)
			{
				tree_.setChangedValues( selectedNode, history );
			}
		}
		propertyLocation_ = propertyDialog.getLocation();
		setBusy(false);
    }


	/**
	 * Should prevent double-clicks
	 */
	private boolean 	busyState = false;
	/**
	 * Guards the read-and-set of busyState in setBusy().
	 */
	private Object  	busyLock  = new Object();
	/**
	 * Returns the previous busy state, so a caller that gets true back knows another Properties
	 * request is still running. A caller that set the flag must clear it on every exit path, or
	 * the Properties action stays blocked for the rest of the page's life.
	 */
	private boolean setBusy( boolean b )
	{
		boolean oldBusyState;
		synchronized( busyLock )
		{
			oldBusyState = busyState;
			busyState = b;
		}
		return( oldBusyState );
	}

    /** Returns the devices to be configured. */
    public Object getNextArgument()
    {
    	// Dumps each device and its change history at debug level 4 only. The list is returned
    	// either way, even when it is null.
    	if( Debug.doDebug( 4 ) && devices_ != null )
    	{
	    	// print out the successful changes; this is for debug
			Enumeration e = devices_.elements();
			while( e.hasMoreElements() )
			{
				Object obj = e.nextElement();
				if( obj instanceof RobotInfo )
				{
					debugPrint( "getNextArg(): ROBOT: "+((RobotInfo)obj) );
					debugPrint( "getNextArg(): CHANGES: \n"+((RobotInfo)obj).getChangeHistory() );
					// Null entries in a robot's drive array are skipped.
					DriveInfo [] dinfo = ((RobotInfo)obj).getDriveInfo();
					if( dinfo != null && dinfo.length >= 1 )
					{
						for( int d = 0; d < dinfo.length; d++ )
						{
							if(dinfo[d] != null )
							{
								debugPrint( "getNextArg(): ROBOT-DRIVE: "+dinfo[d] );
								debugPrint( "getNextArg(): CHANGES: \n"+dinfo[d].getChangeHistory() );
							}
						}
					}
				}
				else if( obj instanceof DriveInfo )
				{
					debugPrint( "getNextArg(): DRIVE: "+((DriveInfo)obj) );
					debugPrint( "getNextArg(): CHANGES: \n"+((DriveInfo)obj).getChangeHistory() );
				}
			}
    	}

        return(devices_);
    }

    /**
     *	Returns the next panel to be shown in this wizard. Overridden.
     */
	public int getNextPanel()
	{
		return(6);
	}

    /**
     *  Validates the settings and asks the user to confirm before
     *  proceeding. By returning "true", it tells the wizard to proceed
     *  to the next panel.
     */
    protected boolean continueToNextPanel()
    {
    	// With no device list there is nothing to validate or commit, so the wizard simply
    	// proceeds.
    	if( devices_ == null)
    		return(true);

		// Order matters. Blocking errors and anomaly prompts come first, then the no-drives
		// prompt, and only then the commit confirmation, so the user confirms the commit last.
		if( invalidSettings() )
		{
			return(false);
		}

		// test to see if there are any drives configured
		int enabledDriveCount = getEnabledDrivesCount();
		// Zero enabled drives is allowed, but only after the user agrees to go on.
		if( enabledDriveCount < 1 ) // there are no drives configured
		{
			if( doProceed(LocalizedConstants.ERRORMSG_NO_ENABLED_DRIVES) == false )
				return(false);
		}
    
        if( changesCanBeCancelled() )
        {
			// Built on first use and reused on later visits to this page.
			if( doContinueDlg_ == null )
			{
				String []buttons = {vrts.LocalizedConstants.BT_Continue, vrts.LocalizedConstants.BT_Cancel};
				doContinueDlg_ = new AttentionDialog(getDialog(),
										LocalizedConstants.LB_Continue_and_commit_changes,
										DeviceWizardPanel.getInfoImage(),
										buttons, vrts.LocalizedConstants.DG_Continue_qmark );
				AttentionDialog.resizeDialog( doContinueDlg_ );
				doContinueDlg_.pack();
			}
			doContinueDlg_.setVisible(true);
			int clicked = doContinueDlg_.getSelectedButtonIndex();
			// Index 0 is Continue. Cancel or any other result keeps the wizard on this page.
			if( clicked == 0 )
			{
				// After this, changesCanBeCancelled() returns false, so later visits show no
				// footer and skip this confirmation.
				DeviceWizardPanel.setCanUndoChanges(false); // cannot undo users decision to proceed
				return(true);
			}
			return(false);
        }

        return(true);
    }

    /**
     * Checks each drive to see if it is enabled.
     */
	private int getEnabledDrivesCount()
	{
		// Unlike invalidSettings(), this count does not check each robot drive's robot number. A
		// status of 0 counts as enabled.
		Enumeration e = devices_.elements();
		int count = 0;
		while( e.hasMoreElements() )
		{
			Object obj = e.nextElement();
			if( obj instanceof RobotInfo )
			{
				DriveInfo [] dinfo = ((RobotInfo)obj).getDriveInfo();
				int dcount = dinfo == null ? 0 : dinfo.length;
				for( int d = 0; d < dcount; d++ )
				{
					if(dinfo[d] != null && dinfo[d].getConfigStatus() == 0 )
					{
						count++;
					}
				}
			}
			else if( obj instanceof DriveInfo )
			{
				if(((DriveInfo)obj).getConfigStatus() == 0 )
				{
					count++;
				}
			}
		}
		if( Debug.doDebug(4) )
			debugPrint( "getEnabledDrivesCount(): count = "+count );
		return(count);
	}

    /**
     * Checks to see if the settings in the panel are valid and prompts for 
     * continuation if there are anomalies that do not cause actual problems.
     */
	private boolean invalidSettings()
	{
		Enumeration e = devices_.elements();
		int enabledDriveCount = 0;
		Vector pseudo_enableRobots = new Vector(10);
		Vector disabledRobotsWithEnabledDrives = new Vector(10);

		while( e.hasMoreElements() )
		{
			// The count is reset for each device, so it holds the enabled drives of the current
			// robot only.
			enabledDriveCount = 0;
			Object obj = e.nextElement();
			if(DeviceWizardPanel.doDebug_)
				debugPrint("invalidSettings(): device: "+((GlobalDeviceInfo)obj).getDeviceName() );
			if( obj instanceof RobotInfo ) // robotArg
			{
				RobotInfo robot = (RobotInfo)obj;
	
				// 1) Validate Robot's Enabled Configuration - selected robotArg type is required
				boolean pseudo_enabled = (robot.getConfigStatus() == 0) ? true : false;
				if( pseudo_enabled && robot.getRobotType() == null )
				{
					String robotArg = robot.getInquiryDisplayName();
					String errMsg = format(LocalizedConstants.FMT_Must_specify_robot_type_for_robotArg,
										   robotArg);
					displayErrorMessage(errMsg);
					// A missing robot type stops validation at once with an error. The summary
					// prompts below are only reached when every enabled robot and drive has a
					// type.
					return(true); // invalid
				}
	
				// Get drive info; test to see if there are any configured
				DriveInfo [] dinfo = robot.getDriveInfo();
				int dcount = dinfo == null ? 0 : dinfo.length;
				for( int d = 0; d < dcount; d++ )
				{
					if(dinfo[d] != null)
					{
						DriveInfo drive = (DriveInfo)dinfo[d];
	
						// only consider drives whose robot number matches this robot
						if (robot.getRobotNumber() == drive.getRobotNumber())
						{
							if( isInvalidDrive( drive, disabledRobotsWithEnabledDrives ) ) { return(true); }
							if( drive.getConfigStatus() == 0 )
							{
								enabledDriveCount++;
							}
	
						}
					}
				}
	
				// 2) Validate drive and robot configuration settings
				// there are no enabled drives in this robotArg
				if( pseudo_enabled == true && enabledDriveCount < 1 // there are no drives configured
					)
				{
					pseudo_enableRobots.add(robot);
				}
				else if( pseudo_enabled == false && enabledDriveCount > 0 )
				{
					if( disabledRobotsWithEnabledDrives.contains(robot) == false )
						disabledRobotsWithEnabledDrives.add(robot);
				}
			}
			else if( obj instanceof DriveInfo )
			{	// drive that does not belong to a robot
				DriveInfo drive = (DriveInfo)obj;
				if( isInvalidDrive( drive, disabledRobotsWithEnabledDrives ) ) { return(true); }
			}

		} // end of while(e.hasMoreElements())

		if( Debug.doDebug(4) )
		{
			debugPrint( "invalidSettings(): #enabled robots with no enabled drives = "+
						pseudo_enableRobots.size()+", #disabled robots with enabled drives = "+
						disabledRobotsWithEnabledDrives.size() );
		}

		String robotsWithNoEnabledDrives = null;

		// Robots are collected over the whole loop so that each problem kind gets one prompt
		// listing all of them. Declining either prompt makes the settings invalid.
		if( pseudo_enableRobots.size() > 0 )
		{
			robotsWithNoEnabledDrives = getRobotList(pseudo_enableRobots);
			String msg = Util.format(vrts.nbu.admin.LocalizedConstants.
							  ERRORMSG_ROBOT_WITH_NO_ENABLED_DRIVES,
							  robotsWithNoEnabledDrives );
			msg += vrts.nbu.admin.LocalizedConstants.ERRORMSG_ROBOT_WITH_NO_ENABLED_DRIVES2;
			if( doProceed(msg) == false )
				return(true);  // invalid
		}
		if( disabledRobotsWithEnabledDrives.size() > 0 )
		{
			robotsWithNoEnabledDrives = getRobotList(disabledRobotsWithEnabledDrives);
			String msg = Util.format(LocalizedConstants.ERRORMSG_ROBDRIVES_WITH_DISABLED_ROBOT,
								robotsWithNoEnabledDrives);

			if( doProceed(msg) == false )
				return(true);  // invalid
		}
		return(false);  // not invalid
	}

    // validate the drive
	private boolean isInvalidDrive(DriveInfo drive, Vector disabledRobotsWithEnabledDrives )
	{
		// Null arguments are logged and treated as valid, so they never block the wizard.
		if( drive == null )
		{
			errorPrint( "isInvalidDrive(): ERROR - drive is null");
			return(false);
		}
		else if( disabledRobotsWithEnabledDrives == null )
		{
			errorPrint( "isInvalidDrive(): ERROR - disabledRobotsWithEnabledDrives is null");
			return(false);
		}

		boolean pseudo_enabled = (drive.getConfigStatus() == 0 ) ? true : false;
		if(pseudo_enabled && drive.getDriveType() == null)
		{
			String driveDeviceName = drive.getDriveName();
			String errMsg = format(LocalizedConstants.FMT_Must_specify_drive_type_for_driveArg,
								   driveDeviceName);
			displayErrorMessage(errMsg);
			return(true); // invalid
		}

		RobotInfo robot = drive.getRobotInfo();
		// An enabled drive whose robot is not enabled is recorded. The contains() check keeps each
		// robot in the list once, even when several of its drives qualify.
		if( robot != null && pseudo_enabled )
		{
			if( robot.getConfigStatus() != 0 )
				if( disabledRobotsWithEnabledDrives.contains(robot) == false )
					disabledRobotsWithEnabledDrives.add(robot);
		}
		return(false);
	}

	/**
	 *	Display a prompting message asking if changes should be made.
	 *  @param base the base message to be appended to
	 */
	private boolean doProceed(String base)
	{
		String errMsg = base+"\n\n"+LocalizedConstants.ERRORMSG_WISH_TO_CONTINUE_WITH_CONFIG_SAVE;
		boolean rval = displayYesNoMessage( vrts.LocalizedConstants.DG_Continue_qmark, errMsg );
		return( rval );
	}

	/**
	 *	Returns a tab-indented, newline-separated list of robot numbers and types.
	 */
	private String getRobotList( Vector robotsWithNoEnabledDrives )
	{
		if( robotsWithNoEnabledDrives == null )
			return("");

		// Each robot adds a tab-indented line, with newlines between lines and none after the
		// last. Two robots give "\t<robot A>\n\t<robot B>".
		Object args[] = new Object[2];
		// The capacity is an estimate only, for example 3 robots give 90 characters; the buffer
		// grows if needed.
		StringBuffer sb = new StringBuffer( robotsWithNoEnabledDrives.size()*30 );

		Enumeration e = robotsWithNoEnabledDrives.elements();
		RobotInfo robot = null;
		boolean pseudo_more = e.hasMoreElements();
		while(pseudo_more)
	    {
	        try
	        {
		  		robot = (RobotInfo)e.nextElement();
			}
			catch( ClassCastException cx )
			{
				cx.printStackTrace( Debug.out );
				continue;
			}
			if( robot == null )
				continue;

			args[0] = new Integer( robot.getRobotNumber() );
			args[1] = robot.getRobotTypeIdentifier().toUpperCase();
			sb.append("\t");
			sb.append(Util.format(LocalizedConstants.FMT_Robot_number_and_type, args));

			pseudo_more = e.hasMoreElements();
			if( pseudo_more )
				sb.append("\n");
		}
		return( sb.toString() );
	}

    private boolean changesCanBeCancelled()
    {
		// Changes can be cancelled only while undo is still allowed and a database backup exists,
		// either the global one or one for at least one host.
		if( DeviceWizardPanel.getCanUndoChanges() == false )
			return(false);

		// see if there was a global db backup performed
		if( DeviceWizardPanel.getGlobalDBBackedUp() )
			return(true);

		// see if any host databases were backed up
		Vector dbBackedupHosts = DeviceWizardPanel.getBackedUpDBHosts();

		// then there will be at least one media server host.
		if( dbBackedupHosts != null && dbBackedupHosts.size() > 0 )
			return(true);

    	return(false);
    }

	/**
	 * Displays a YES/NO message to the user and returns the clicked value.
	 * @param titleString the window title string
	 * @param message the message to be displayed
	 * @return boolean true if the YES button was clicked
	 * @see AttentionDialog
	 */
	private boolean displayYesNoMessage( String titleString, String message )
	{
		// A blank message counts as No, so a caller never proceeds on an empty prompt.
		if( Util.isBlank(message) )
		{
			debugPrint( "displayYesNoMessage(): ERROR - null/blank message; returning false.");
			return( false );
		}

		String []buttons = new String[2];
		buttons[0] = vrts.LocalizedConstants.BT_Yes;
		buttons[1] = vrts.LocalizedConstants.BT_No;

		AttentionDialog confirmDlg;
		confirmDlg = new AttentionDialog(getDialog(), message,
										 buttons, titleString);
		AttentionDialog.resizeDialog(confirmDlg);
		if( Debug.doDebug( 4 ) )
			debugPrint( "displayYesNoMessage(): "+message );
		confirmDlg.setVisible(true);
		int clicked = confirmDlg.getSelectedButtonIndex();
		// Unlike doContinueDlg_, this dialog is created and disposed on every call.
		confirmDlg.dispose();
		confirmDlg = null;
    	// Button 0 is Yes.
    	return( clicked == 0 );
    }

    // The help topic differs for Business Server.
    public boolean  helpPageAvailableHere    () {  return (true);  }
	public HelpTopicInfo getHelpTopicInfo()
	{
		int productType = 3;
		if( MOM.isBS() )
			productType = 1;

		// Product type 3 is the default and 1 is used when MOM.isBS(). The topic is cached on the
		// first call, so the product type chosen then is kept.
		if( helpTopicInfo_ == null )
			helpTopicInfo_ = new HelpTopicInfo(productType, "MMDevWizTreeHelp", true );
    	return(helpTopicInfo_);
	}

	/*	What Information do we want to show for a multihosted drive
	*	We will be displaying the following properties in a table
	*	Media server hostname Drivepath(device path) Port Bus Target LUN
	*/
	static class MHDrivePropertySheet extends JPanel implements LocalizedConstants
	{
		private final TreePage treePage;
		/**
		*	Constructor.
		*/
		MHDrivePropertySheet(TreePage treePage, MultihostedDriveInfo driveInfo)
		{
			this.treePage = treePage;
			String msPropertyLabel = treePage.format( FMT_MHDrive_PropSheet, driveInfo.getDriveName() );
			MultilineLabel propLabel = new MultilineLabel(msPropertyLabel);

			// Loaded on first use and shared by every instance of this sheet.
			if(IMAGE_GFl_mhdrive == null)
				IMAGE_GFl_mhdrive = Util.getImage(URL_GFl_mhdrive);

			LightImageCanvas imageCanvas = new LightImageCanvas(IMAGE_GFl_mhdrive,this);

			// prepare for the mHDrivesTable
			CommonTable mHDrivesTable = null;

			try
			{
				mHDrivesTable = CommonTable.getInstance();
				mHDrivesTable.setMultipleSelectionAllowed( false );

				// set up headers
				String headers[] = { MMLocalizedConstants.CH_Device_Host, MMLocalizedConstants.CH_DrivePath,
									 vrts.nbu.admin.common.LocalizedConstants.CH_Port,
									 vrts.nbu.admin.common.LocalizedConstants.CH_Bus,
									 vrts.nbu.admin.common.LocalizedConstants.CH_Target,
									 CH_LUN };

				mHDrivesTable.addColumnsRows( headers, 0 );
				mHDrivesTable.setShowGrid( false );
				// A missing host array gives an empty table. Null host entries are skipped.
				DriveSharingHostInfo [] driveSharingHosts = driveInfo.getDriveSharingHosts();
				int dhCount = driveSharingHosts == null ? 0 : driveSharingHosts.length;
				for( int dh = 0; dh < dhCount; dh++ )
				{
					if( driveSharingHosts[dh] == null )
						continue;
					Object [] row = new Object[headers.length];
					row[0] = driveSharingHosts[dh].getHostname();
					row[1] = driveSharingHosts[dh].getDrivePath();
					SCSIInfo scsi = driveSharingHosts[dh].getSCSIInfo();
					if( scsi != null )
					{
						// port, bus, target and LUN
						row[2] = scsi.getPropertyValue( 4 );
						row[3] = scsi.getPropertyValue( 5 );
						row[4] = scsi.getPropertyValue( 6 );
						row[5] = scsi.getPropertyValue( 7 );
					}
					else
					{
						// Without SCSI information the cells are empty strings, so every row keeps
						// the header's column count.
						row[2] = "";
						row[3] = "";
						row[4] = "";
						row[5] = "";
					}
					mHDrivesTable.addRowLast( row, true );
				}
				mHDrivesTable.autoAdjust();
			}
			catch(Exception e)
			{
				if( Debug.doDebug(4) )
					e.printStackTrace( Debug.out );
			}
			setLayout(new GridBagLayout());

			// construct
			DeviceWizardPanel.constrain( imageCanvas, this, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					   new Insets( 8,8,8,8), 0.0, 0.0, 1, 1);
			DeviceWizardPanel.constrain( propLabel, this, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					   new Insets( 8,0,8,8), 0.0, 0.0, GridBagConstraints.REMAINDER, 1);
			DeviceWizardPanel.constrain( mHDrivesTable, this, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					   new Insets( 0,8,8,8) , 1, 1, GridBagConstraints.REMAINDER, 0);
		}
	}

	/**
	 * The Additional Information Sheet on the tree page has the text to state
	 * that the drive supports tapealert and/or is a Fastrax drive.
	 */
	static class AdditionalDriveInfoSheet extends JPanel
	{
		private boolean additionalInfo_;
		private final TreePage treePage;

		public AdditionalDriveInfoSheet( TreePage treePage, DriveInfo drive )
		{
			super( new BorderLayout() );
			this.treePage = treePage;
			// Set to true when at least one attribute line is added. The caller adds this tab only
			// in that case.
			additionalInfo_ = false;
			setBorder(new EmptyBorder(new Insets(10,10,10,10)));
			MultilineLabel addlInfoBox = new MultilineLabel();
			JScrollPane sp = new JScrollPane(addlInfoBox);
			CommonLabel lb = new CommonLabel(LocalizedConstants.LBc_Drive_Attributes);
			this.add( lb, BorderLayout.NORTH );
			this.add( sp, BorderLayout.CENTER );
			if( drive.isTapeAlertSupported() )
			{
				additionalInfo_ = true;
				// Each attribute goes on its own line.
				addlInfoBox.append(LocalizedConstants.LB_Drive_Supports_Tape_Alert);
				addlInfoBox.append("\n");
			}
			if( drive.isFastrax() )
			{
				additionalInfo_ = true;
				addlInfoBox.append(LocalizedConstants.LB_Fastrax_Drive);
				addlInfoBox.append("\n");
			}
		}

		public boolean driveHasAdditionalInfo()
		{
			return( additionalInfo_ );
		}
	}
}
