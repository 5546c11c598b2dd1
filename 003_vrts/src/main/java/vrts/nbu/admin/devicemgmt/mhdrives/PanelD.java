package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.MultilineCheckBox;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.DriveType;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.MultihostedDriveInfo;
import vrts.nbu.admin.icache.RobotInfo;

/** 
 * This panel asks the user what name they'd like to assign to the
 * drive, what type of drive it is, and if it's in a robot.
 *
 */
public class PanelD extends MHDWizardPanel implements KeyListener, ItemListener {

    protected CommonTextField driveNameTextField;   
    protected CommonTextField hostTextField;
    protected LightComboBox  driveTypeChoice;
    protected MultilineCheckBox robotCheckbox;
    protected MultilineLabel label0;
    protected CommonLabel label1, label2;

    /** The list of drive types presented to the user. */
    private DriveType[] driveTypes;

    private String originalDriveName = "";


    /**
     * The default constructor.
     *
     * @param	_argSupplier    The object supplying arguments to this panel.
     * @param	parent          The device management interface.
     */
    public PanelD (DefaultWizardPanelArgSupplier _argSupplier, 
                   DeviceMgmtInf parent) {
        super (3, _argSupplier, 
               LocalizedConstants.LB_PanelD_header,
               LocalizedConstants.LB_PanelD_subheader,
               false,
               parent);
        debugHeader = "MM.mhdrives.PanelD";
    }

    /**
     * Create the content in the central portion of the wizard panel.
     */
    protected Component createMainPanel() {
        JPanel panel = new JPanel();
	
	final int WW = WIDE_TEXT_WIDTH  + FormattedWizardPanel.IMAGE_WIDTH;

	label0 = new MultilineLabel(LocalizedConstants.LB_PanelD_0);
	label0.setSize(WW, 1);

        label1 = new CommonLabel (LocalizedConstants.LB_PanelD_1);
        label2 = new CommonLabel (LocalizedConstants.LB_PanelD_2);
        driveNameTextField = new CommonTextField (30);
        // Drive names are limited to 48 characters from the label character set.
        driveNameTextField.setMaximumLength(48);
        driveNameTextField.allowLabelCharsOnly (true);
        driveNameTextField.addKeyListener(this);

        hostTextField = new CommonTextField (30);
        hostTextField.addKeyListener(this); 
        hostTextField.addValidator (new HostnameValidator());
        hostTextField.addKeyListener (this);
        // the state of the hostTextField is tied to the robotCheckbox

        robotCheckbox = new MultilineCheckBox (LocalizedConstants.LB_PanelD_3);
	robotCheckbox.addItemListener(this);
	robotCheckbox.setSize(WW, 1);

        driveTypeChoice = new LightComboBox();
        driveTypeChoice.setEditable (false);

        //////////////// ASSEMBLY ///////////////////

        panel.setLayout(new GridBagLayout());
        constrain(label0,            panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0),
                  1.0, 0.0, 0, 1);

        constrain(label1,            panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0),
                  0.0, 0.0, 0, 1);
        constrain(driveNameTextField, panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.NONE, new Insets(0,0,0,0),
                  0.0, 0.0, 0, 1);

        constrain(label2,            panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0),
                  0.0, 0.0, 0, 1);
        constrain(driveTypeChoice,   panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.NONE, new Insets(0,0,0,0),
                  0.0, 0.0, 0, 1);
        constrain(robotCheckbox,     panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.NONE, new Insets(8,0,0,0),
                  0.0, 0.0, 0, 1);
        constrain(hostTextField,     panel, GridBagConstraints.NORTHWEST, 
                  GridBagConstraints.NONE, new Insets(0,0,0,0),
                  0.5, 1.0, 0, 0);

        return panel;
    }


    /**
     * Tell the "Drive Type" picklist about all the drive types.
     * All new, standalone drives must be non-optical; don't add
     * optical ones to the picklist.
     *
     * @param	driveTypeArray	The drive types to be shown in the choice.
     */
    private void driveTypeChoice_init (DriveType[] driveTypeArray) {
	// The list is cleared before the null check, so a null array leaves an empty picklist and
	// driveTypes null, and initialize() then tries again next time.
	driveTypeChoice.removeAllItems ();
	driveTypes = driveTypeArray;

        if (driveTypeArray == null) {
            errorPrint ("driveTypeChoice_init():  WARNING - null DriveType[] argument.");
            return;
        }
        else {
            Vector shown = new Vector();
            for (int i = 0; i < driveTypeArray.length; i++) {
                if (driveTypeArray[i] == null) {
                    debugPrint ("driveTypes_init(DriveType[]) - "
                                + "WARNING: index " + i + " contains NULL "
                                + "object.");
                    // A null entry still adds a blank placeholder, so later picklist positions
                    // stay in step with the array.
                    driveTypeChoice.addItem ("  ");
                    shown.addElement (null);
                } 

                // optical drives are skipped
                else if (! driveTypeArray[i].isOptical()) {
                    driveTypeChoice.addItem (driveTypeArray[i].getDisplayName());
                    shown.addElement (driveTypeArray[i]);
                }
            }
            driveTypes = new DriveType[shown.size()];
            shown.copyInto (driveTypes);

            // select 1st highlighted item in the list of drive types
            if (0 < driveTypeArray.length) {
                // Always picks the first entry, even if the array had only skipped or null entries
                // and the picklist is empty.
                driveTypeChoice.setSelectedIndex(0);
            }
        }

    } 


    /**
     * A method to initialize this panel.
     *
     * @param	arg	If a MultihostedDriveInfo object, it must represent
     *                  an existing, multihosted-drive in the configuration.
     *                  If NULL, then a blank drive will be created because 
     *                  this drive-wizard will be used to create a 
     *			multihosted drive.
     *
     */  
    public void initialize(Object arg) {
        DriveType dt;
        // Reset for each initialize(), so the name-change warning can be shown once per pass
        // through this panel.
        warnedNameChange = false;

        // driveTypes stays null if getValidDriveTypes throws or returns null, so the fill is
        // retried on the next initialize().
        if (driveTypes == null) {
            // The drive type picklist is filled only once.
            debugPrint ("initialize(): Initialize drive type picklist...");

            try {
                driveTypeChoice_init(OVMedia.getValidDriveTypes
                                           (mediaManagerHostname));
            } catch (Exception e) {
                e.printStackTrace (vrts.common.utilities.Debug.out);
                debugPrint ("Unable to initialize the Drive Types picklist.");
            }	
        }

        // always re-initialize this when this function is called.
        originalDriveName = "";

	if (arg == null) {
	    debugPrint ("initialize(NULL): create brand new mh drive "
	    		+ "=> clear all fields");
	    hostTextField.setText ("");
	    robotCheckbox.setSelected(false);
            driveNameTextField.setText("");

            // Both buttons start disabled for a new drive. NEXT_BUTTON is re-evaluated by
            // allFieldsFilled() at the end of this method.
            setEnabled (NEXT_BUTTON, false);
            setEnabled (FINISH_BUTTON, false);

	    mhDrive_ = new MultihostedDriveInfo();
            // A new drive has no configured hosts, so its host list counts as already retrieved.
            mhDrive_.setHostListRetrieved (true); // none configured => null OK
            mhDrive_.setIsNewMultihostedDrive(true);
            setBeforeDrive (null);
	}

	else if (arg instanceof MultihostedDriveInfo) {
	    mhDrive_ = (MultihostedDriveInfo) arg;
	    debugPrint ("initialize(MultihostedDriveInfo): "
	    		+ mhDrive_.toString(true));

	    // set drive name text-field
	    driveNameTextField.setText (mhDrive_.getDriveName());
            originalDriveName = mhDrive_.getDriveName();

	    // set drive type selection
	    dt = mhDrive_.getDriveType();
	    setDriveType (dt);

	    // set robot host text-field
            RobotInfo ri = mhDrive_.getRobotInfo();
	    if (ri == null) {
		robotCheckbox.setSelected(false);
		hostTextField.setEnabled(false);
		hostTextField.setText("");
	    } else {
		debugPrint ("initialize(): drive is in robot " + ri);
		robotCheckbox.setSelected(true);
		hostTextField.setEnabled(true);
		String devHost = Util.nullToEmptyString (ri.getDeviceHostname());
		hostTextField.setText (devHost);
		// The field is still enabled with blank text, so allFieldsFilled() stays false until a
		// host is typed.
		if (Util.isBlank(devHost)) {
		    errorPrint ("initialize(Argument): WARNING - unable to"
				+ " retrieve robot's device host; textfield will"
				+ " be blank.");
		}
	    }

	} else {
	    // mhDrive_ keeps whatever it held from an earlier call, and the form fields are left
	    // unchanged.
	    errorPrint("initialize(Argument): ERROR - arg is not of type"
	    		+ " Argument: " + arg);
	}

	// If not all fields are filled, disable "Next" button
	setEnabled (NEXT_BUTTON, allFieldsFilled());

    }


    /**
     * This panel can't be the last panel.  Use a finish-panel.
     */
    public boolean canFinishHere() {
        // The wizard must go on to the finish panel.
        return false;
    }


    /**
     * Get the ID of the next panel to show.
     *
     * @return	5 if the drive is in a robot, otherwise 4.
     */
    public int getNextPanel () {
	// Panel 5 follows when the drive is in a robot, panel 4 otherwise.
	if (robotCheckbox.isSelected()) {
	    return 5;
	} else {
	    return 4;
	}
    }


    /**
     * Get the DriveType based on what the user selected.
     *
     * @return	The DriveType  or NULL if error occurs.
     */
    public DriveType getDriveType () {
        DriveType dt;
        int index = driveTypeChoice.getSelectedIndex();
        if (index != -1) {
            try {
                // The selected picklist index is used directly as an index into driveTypes. An
                // index past the end is caught below and gives null.
                dt = driveTypes[index];
                debugPrint ("getDriveType(): returning " + dt);
                return dt;
            } catch (Exception e) {
                e.printStackTrace (Debug.out);
                debugPrint ("getDriveType() ERROR - no DriveType object at "
                                          + "index=" + index);
            }
        }
        debugPrint ("getDriveType(): returning NULL");
        return null;
    }


    /**
     * Set the default drive-type.
     *
     * @param	type	Set the drive-type picklist to this value.
     */
    public void setDriveType (DriveType type) {
        if (type == null) {
            // The current picklist selection is left unchanged.
            errorPrint ("setDriveType(): ERROR null DriveType argument.");
            return;
        }

        debugPrint ("setDriveType(" + type.getDisplayName() + ")");
	// The item is chosen by display name. Reading it back and comparing identifiers shows whether
	// that name was actually in the picklist.
	driveTypeChoice.setSelectedItem (type.getDisplayName());

        DriveType dt = getDriveType();
	if (dt == null ||
	    ! dt.getIdentifier().equals(type.getIdentifier()))
	{
	    errorPrint ("setDriveType(" + type.getDisplayName() + "): ERROR"
			    + " - unable to select drive type in picklist.");
	}
    }


    /**
     * Return the drive.  Assumes the MultihostedDriveInfo object
     * has already been instantiated via initialize() prior to calling
     * this function.
     *
     * @return The MultihostedDriveInfo object; this contains the new
     *		drive name and the drive-type.
     */
    public Object getNextArgument () {
	String drive_name, robot_hostname;

	if (mhDrive_ == null) {
	    debugPrint ("getNextArgument():  ERROR - mhDrive_ field is null.");
	    // This fresh object carries none of the form's values.
	    return new MultihostedDriveInfo();
	}

	drive_name = driveNameTextField .getText();
	mhDrive_.setDeviceName (drive_name);

        mhDrive_.setDriveType (getDriveType());
	    
	if (robotCheckbox.isSelected()) {
	    robot_hostname = hostTextField.getText();
	    mhDrive_.setWizardDeviceHostname (robot_hostname);
	} else {
	    // When the checkbox is cleared, the drive is marked non-robotic and any text in the host
	    // field is ignored.
	    mhDrive_.setRobotic (false);
	}

	return mhDrive_;
    }


    /**
     * Editing the name of an existing drive shows the warning only once, because showDialog(true)
     * returns true only on the first call after initialize().
     */
    public void keyPressed (KeyEvent e) {
        if (e.getComponent() == driveNameTextField) {
            if (! Util.isBlank(originalDriveName) &&
                showDialog(true)) 
            {
                displayErrorMessage(LocalizedConstants.ERRORMSG_DRIVE_NAME_CHANGE_WARNING);
            }
        }
    }

    private Object warnNameChangeLock = new Object();
    private boolean warnedNameChange = false;
    /**
     * Returns true just once, and only when arg is true; that call also sets the flag. All later
     * calls return false until initialize() clears it.
     */
    private boolean showDialog(boolean arg) {
        synchronized (warnNameChangeLock) {
            if (warnedNameChange) {
                return false;
            }
            else {
                if (arg) {
                    warnedNameChange = true;
                    return true;
                }
                else {
                    return false;
                }
            }
        }
    }


    public void keyTyped(KeyEvent e) {
    }


    /**
     * This handler enables button NEXT_BUTTON when all fields are filled and disables it otherwise.
     */
    public void keyReleased (KeyEvent e) {
        boolean filled = allFieldsFilled();
        setEnabled (NEXT_BUTTON, filled);
        if (filled) {
            getRootPane().setDefaultButton (nextButton);
        }
    }
    /**
     * Checked in order: name, robot host (only when the checkbox is set), then drive type. The
     * first failure returns false.
     */
    private boolean allFieldsFilled () {
        if (Util.isBlank (driveNameTextField.getText())) {
            debugPrint ("allFieldsFilled(): null/blank drive name; returning false");
            return false;
        }
        else if (robotCheckbox.isSelected() && 
                 Util.isBlank (hostTextField.getText())) {
            debugPrint ("allFieldsFilled(): robotic drive, but "
                        + "null/blank robot host name; returning false");
	    return false;
        }
        else if (getDriveType() == null) {
            debugPrint ("allFieldsFilled(): null drive type; returning false");
            return false;
        }
        else {
	    return true;
        }
    }


    /**
     * ItemListener interface
     */
    public void itemStateChanged (ItemEvent event) {
	ItemSelectable is = event.getItemSelectable();
	if (is != null && is == robotCheckbox) {
	    boolean state = robotCheckbox.isSelected();
	    debugPrint ("User " + (state ? "checked" : "unchecked")
			+ " the `The drive is in a robotic library' checkbox");
	    // enable the drive host field & Next button
	    // (the user might type a return before a key event occurs & cause
	    // the Next button to be disabled while its state is not changed by
	    // `allFieldsFilled()'.)
	    hostTextField.setEnabled (state);
	    setEnabled (NEXT_BUTTON, allFieldsFilled());
	}
    }


    /**
     * Stand-alone test harness with a stub supplier and no device management parent.
     */
    public static void main (String[] args) {
        CommonUIFactory.setUIDefaults();
        Debug.debugLevel = 9;
        PanelD p = new PanelD(
            new DefaultWizardPanelArgSupplier() {
                public int getPreferredPanelWidth() {
                    return 200;
                }
                public boolean isWizardUsingCommonImage() {
                    return false;
                }
                public void clickCancelButton() {
                }
            }, 
            null);
        Frame f = new Frame ("Testing PanelD");
        f.setSize(650, 450);
        f.setLayout(new BorderLayout());
        f.add(p, BorderLayout.CENTER);
        f.setLocation(200, 200);
        f.setVisible(true);
    }


}
