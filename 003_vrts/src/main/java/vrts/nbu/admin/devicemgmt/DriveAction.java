package vrts.nbu.admin.devicemgmt;

import javax.swing.JComponent;

import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultLabelValidator;
import vrts.common.utilities.Util;
import vrts.nbu.admin.DriveType;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.ACSOptions;
import vrts.nbu.admin.icache.DaemonAgent;
import vrts.nbu.admin.icache.DeviceMonitorAgent;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.RobotInfo;
import vrts.nbu.admin.icache.ServerPacket;

/**
  *  This class represents the core functionality of the Add Drive
  *  and Update Drive Dialogs. 
  *  It is an abstract class and extends DeviceMgmtAction.
  * 
  */
public abstract class DriveAction extends DeviceMgmtAction
{
    /** A reference to the DriveDialog object to be acted on */
	protected DriveDialog driveDialog_ = null;

    /** Operation type for adding a drive */
    protected static int ADD_DRIVE = 1;

    /** Operation type for updating a drive */
    protected static int UPDATE_DRIVE = 2;

    /** Reference to DeviceMonitorAgent object that will perform actual Add or Update Drive operation */
	protected DeviceMonitorAgent dma_ = null;

	/** a reference to the hostAgent held by the DeviceMgmtInf */
	protected HostAgent hostAgent_ = null;

    /**
     *  Construct a new DriveAction object.
	 *
	 * @param oso		a reference to the current DeviceMgmtInf.
	 * @param hostAgent	the hostAgent object.
	 * @param daemonAgent	a reference to the current Daemon Agent used to Start/Stop/Restart daemon.
	 * @param dma	 the device monitor agent that is responsible for the action.
     */
	public DriveAction(DeviceMgmtInf oso, HostAgent hostAgent, DaemonAgent daemonAgent,
							DeviceMonitorAgent dma)
	{
		super(oso, daemonAgent);
		dma_ = dma;
		hostAgent_ = hostAgent;
	}

	/**
	 *  This method will add the specified drive to the specified ADDM.
	 *  
	 *  @param dialog reference to a DriveDialog object used in the Add operation.
	 *  
	 *  @return 0 if operation executed without problems, 1 if not.
	 */
	public int addDrive(DriveDialog dialog)
	{
		return performDriveOperation(dialog, ADD_DRIVE);
	}

	/**
	 *  This method will update the specified drive on the server.
	 *  
	 *  @param dialog reference to a DriveDialog object used in the Update operation.
	 *  
	 *  @return 0 if operation executed without problems, 1 if not.
	 */
	public int updateDrive(DriveDialog dialog)
	{
		return performDriveOperation(dialog, UPDATE_DRIVE);
	}

	/**
	 *  This method will either add or update a drive depending on operationType.
	 * 
	 *  @param operationType integer value used to determine which operation to perform:
	 *         ADD_DRIVE, or UPDATE_DRIVE.
	 *  
	 *  @return 0 if operation executed without problems, 1 if not.
	 */
	protected int performDriveOperation(DriveDialog dialog, int operationType)
	{
		if (dialog == null)
        {
			debugPrint("performDriveOperation(): ERROR - null DriveDialog; aborting operation.");
			return 1;
        }

		if ((operationType != ADD_DRIVE) &&
			(operationType != UPDATE_DRIVE))
		{
			debugPrint("performDriveOperation(ArgumentSupplier, int type): ERROR - " +
					   " Invalid operation type: " + operationType + " Aborting operation.");
			return 1;
		}

        // From here on, every return path clears the wait cursor. The two early returns above run
        // before it is set, so they have nothing to reset.
        dialog.setWaitCursor(true);

        ServerPacket reply = null;
        String command = null;

        try
        {
            // buildCommand reports bad input only as IllegalArgumentException with a localized
            // message. That message is shown to the user as is, and nothing is sent to the server.
            command = buildCommand(dialog, operationType);
        }
        catch (IllegalArgumentException e)
        {
            displayMMErrorMessage(DIALOG_TITLE_INVALID_INPUT, 0, e.getMessage());
            dialog.setWaitCursor(false);
            return 1;
        }

        // buildCommand has already rejected a null HostInfo or a blank hostname, so this chain
        // cannot fail on them here.
        reply = dma_.performDriveAction(dialog.getHostInfo().getHostname(), command);

		debugPrint("RECEIVED SERVER REPLY: " + reply);

		// A null reply fails quietly. No message is shown, only the debug line above.
		if (reply == null)
		{
            dialog.setWaitCursor(false);
			return 1;
		}

		if (reply.getStatusCode() != 0)
		{
			// A diagnosis, when available, is preferred over the raw packet error.
			String [] msg = getErrorDiagnosis(reply);

			dialog.setWaitCursor(false);

			if (msg != null)
			{
				displayMMErrorMessage(DIALOG_TITLE,
												 reply.getStatusCode(),
												 msg);
			}
			else
			{
				displayPacketError(reply);
			}

			return 1;
		}

        // The cursor is cleared before the restart prompt so the prompt is not shown under a wait
        // cursor.
        dialog.setWaitCursor(false);

        // A null hostname becomes an empty string before it is passed to the prompt and the
        // restart call.
        String hn = (dialog.getHostname() != null) ? dialog.getHostname() : "";

        if (askRestartLTIDaemon(hn))
        {
            // Repaint the dialog before restarting the daemon.
            JComponent comp = (JComponent)dialog.getContentPane();
            // paintImmediately paints now rather than queueing a repaint. This redraws the area
            // the prompt covered before the restart call runs.
            comp.paintImmediately(comp.getBounds());

            dialog.setWaitCursor(true);

            daemonAgent_.restartDaemon(hn);

            dialog.setWaitCursor(false);
        }

		// Success is reported whether or not the restart was accepted.
		return 0;
    }

    /**
	 *  Build the command that will perform the specified drive operation.
	 * 
     *  @param dialog reference to the DriveDialog object used during the operation.
	 *  @param  operationType	integer value that represents the operation to be performed:
	 *                          ADD_DRIVE, UPDATE_DRIVE.
	 *
	 *  @return String command that will perform the specified operation.
	 */
	private String buildCommand(DriveDialog dialog, int operationType) throws IllegalArgumentException
	{
        // Unreachable from performDriveOperation, which rejects a null dialog first.
        if (dialog == null) return null;

        HostInfo hostInfo = dialog.getHostInfo();

        if ((hostInfo == null) ||
            (Util.isBlank(hostInfo.getHostname())))
        {
            throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_MISSING_DEVICE_HOST);
        }

        DriveType driveType = dialog.getDriveType();

        if (driveType == null)
        {
            throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_MISSING_DRIVETYPE);
        }

        // The identifier becomes the -type value, so a blank one would produce a command with no
        // type.
        if (Util.isBlank(driveType.getIdentifier()))
        {
            throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_INVALID_DRIVETYPE);
        }

        String asciiDriveName  = dialog.getAsciiDriveName();
        String NEWasciiDriveName = null;

        DefaultLabelValidator validator = new DefaultLabelValidator();

        // Only an update needs the current name. The new name may be null, which leaves
        // -newasciiname off, but a non-null blank name is rejected.
        if (operationType == UPDATE_DRIVE)
        {
            if (Util.isBlank(asciiDriveName))
            {
                throw new IllegalArgumentException(MMLocalizedConstants.ERRORMSG_MISSING_DRIVE_NAME);
            }
            NEWasciiDriveName  = dialog.getNewAsciiDriveName();
            if ((NEWasciiDriveName != null) &&
                (Util.isBlank(NEWasciiDriveName)))
            {
                throw new IllegalArgumentException(MMLocalizedConstants.ERRORMSG_MISSING_DRIVE_NAME);
            }
        }

        int hostType = hostInfo.getHostType();

        // Names are trimmed, so whitespace-only input counts as missing. The same trimmed value is
        // both checked and appended.
        String devnm = Util.nullToEmptyString(dialog.getDeviceName()).trim();

        // The same hasDriveName test gates the -name option below, so a name is sent only when it
        // was validated here.
        if (driveType.hasDriveName(hostType))
        {
            String type = driveType.getDriveNameDisplayName(hostType);
            if (Util.isBlank(devnm))
            {
                String msg = getMissingInputMessage(type);

                throw new IllegalArgumentException(msg);
            }

            if (invalidPath(devnm))
            {
                String msg = getInvalidInputMessage(type);

                throw new IllegalArgumentException(msg);
            }
        }

        String devaltnm = Util.nullToEmptyString(dialog.getAltDriveName()).trim();

        if (driveType.hasAltDriveName(hostType))
        {
            String type = driveType.getAltDriveNameDisplayName(hostType);
            // After the trim, this catches both empty and whitespace-only input.
            if (devaltnm.length() < 1)
            {
                String msg = getMissingInputMessage(type);

                throw new IllegalArgumentException(msg);
            }

            if (invalidPath(devaltnm))
            {
                String msg = getInvalidInputMessage(type);

                throw new IllegalArgumentException(msg);
            }
        }

        String devvhnm = Util.nullToEmptyString(dialog.getVHDriveName()).trim();

        if (driveType.hasVHDriveName(hostType))
        {
            if (devvhnm.length() < 1)
            {
                throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_MISSING_VH_DRIVE_NAME);
            }

            if (invalidPath(devvhnm))
            {
                throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_INVALID_VH_DRIVE_NAME);
            }
        }

        ACSOptions acsopt = dialog.getACSOptions();
        RobotInfo robotInfo = dialog.getDriveLocation();

        Integer cleaningFrequency = dialog.getCleaningFrequency();
        String  robotDriveNumber = dialog.getRobotDriveNumber();

        boolean driveStatus = dialog.getDriveStatus();

        // This only logs the arguments. Command building below does not depend on it.
        if (Debug.doDebug(8))
        {
            StringBuffer debugString = new StringBuffer(300);

            debugString.append("  ARGUMENTS:");

            debugString.append("NEWasciidriveName=");
            debugString.append(NEWasciiDriveName );

            debugString.append("   asciidriveName=");
            debugString.append(asciiDriveName);

            debugString.append("            robot=");
            debugString.append(robotInfo);

            debugString.append(" robotDriveNumber=");
            debugString.append(robotDriveNumber);

            debugString.append("       acsOptions=");
            debugString.append(acsopt);

            debugString.append("        driveType=");
            debugString.append(driveType);

            debugString.append("        driveName=");
            debugString.append(devnm);

            debugString.append("     altDriveName=");
            debugString.append(devaltnm);

            debugString.append("      vhDriveName=");
            debugString.append(devvhnm);

            debugString.append("     cleaningFreq=");
            debugString.append(cleaningFrequency);

            debugString.append("       hostInfo=");
            debugString.append(hostInfo.getHostname());

            debugString.append("         hostType=");
            debugString.append(hostType);

            debugString.append("      driveStatus=");
            debugString.append(driveStatus ? "UP" : "DOWN");

            debugPrint(debugString.toString());
        }

		// For example, an add with ascii name D1, type identifier T, no robot and host type other
		// than 11 gives "-add -drive  -asciiname D1 -type T -drstatus UP".
		StringBuffer command = new StringBuffer(400);

		command.append((operationType == ADD_DRIVE) ? "-add" : "-update");
		command.append(" -drive ");   // Assume we're working with a stand-alone drive.

        // On add the ascii name is optional. When present, it must pass the label validator. This
        // check runs after the debug dump, so rejected names still get logged.
        if (!Util.isBlank(asciiDriveName))
        {
            if (!validator.isValid(asciiDriveName))
            {
                throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_INVALID_DRIVE_NAME);
            }
            command.append(" -asciiname ");
            command.append(asciiDriveName);
        }

        if (!Util.isBlank(NEWasciiDriveName))
        {
            if (!validator.isValid(NEWasciiDriveName))
            {
                throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_INVALID_DRIVE_NAME);
            }
            command.append(" -newasciiname ");
            command.append(NEWasciiDriveName);
        }

        command.append(" -type ");
		command.append(driveType.getIdentifier());

        if (driveType.hasDriveName(hostType))
        {
            command.append(" -name ");
            command.append(devnm);
        }

        if (driveType.hasAltDriveName(hostType))
        {
            command.append(" -altname ");
            command.append(devaltnm);
        }

        if (driveType.hasVHDriveName(hostType))
        {
            command.append(" -vhname ");
            command.append(devvhnm);
        }

        // This host's release number decides below whether TLH/TLM robots take a vendor drive
        // name.
        String hostname = dialog.getHostInfo().getHostname();

        if (robotInfo != null)
        {
			// A non-null RobotInfo is assumed to carry a non-null robot type.
			String robotType = robotInfo.getRobotType().getIdentifier();
            command.append(" -robot ");
            command.append(robotInfo.getRobotNumber());

            command.append(" -robtype ");
			command.append(robotType);

			// For ACS robots, the drive number comes from the ACS options, not from
			// robotDriveNumber. The dialog must supply non-null ACS options here.
			if (robotType.equalsIgnoreCase("acs"))
			{
				command.append(" -ACS ");
				command.append(acsopt.acs);

				command.append(" -LSM ");
				command.append(acsopt.lsm);

				command.append(" -PANEL ");
				command.append(acsopt.panel);

				command.append(" -robdrnum ");
				command.append(acsopt.drive);
			}
			else if (OVMedia.getReleaseNumber(hostname) >= 450000 &&
				(robotType.equalsIgnoreCase("tlh") ||
			     robotType.equalsIgnoreCase("tlm")))
			{
				// TLH and TLM robots use a vendor drive name instead of
				// a robot drive number.

				String vendorDriveName = dialog.getVendorDriveName();

				if (Util.isBlank(vendorDriveName))
				{
					// The variable is reused to carry the error text, which depends on the robot
					// type.
					vendorDriveName = robotType.equalsIgnoreCase("tlh") ?
									  LocalizedConstants.ERRORMSG_INVALID_IBM_DEVICE_NAME :
									  LocalizedConstants.ERRORMSG_INVALID_DAS_DRIVE_NAME;
					throw new IllegalArgumentException(vendorDriveName);
				}

				command.append(" -VendorDrvName ");
				command.append(vendorDriveName);
			}
            else
            {
                // Reached for all other robots, and for TLH/TLM on hosts whose release is below
                // 450000.
                if (Util.isBlank(robotDriveNumber))
                {
                    throw new IllegalArgumentException(LocalizedConstants.ERRORMSG_MISSING_ROBOT_DRIVE_NUMBER);
                }

                command.append(" -robdrnum ");
                command.append(robotDriveNumber);
            }
        }
        else if (operationType == UPDATE_DRIVE)
        {
            // An add with no robot sends no robot options at all. Only an update sends this value.
            command.append(" -robtype none ");  // there is no robot to be stored
                                                // in the ADDM
        }

        // A null frequency leaves the option off entirely.
        if (cleaningFrequency != null)
        {
            command.append(" -cleanfreq ");
            command.append(cleaningFrequency);
        }

        // The drive status is not sent for host type 11.
        if (hostType != 11)
        {
            command.append(" -drstatus ");
            command.append((driveStatus) ? "UP" : "DOWN");
        }

        return command.toString();
    }
}
