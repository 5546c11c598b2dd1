package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.LocalizedConstants;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.MultilineImagePanel;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * This panel asks the user for the volume database host of a
 * standalone drive.
 *
 */
public class PanelE extends MHDWizardPanel implements KeyListener {

    protected MultilineLabel label0;
    protected CommonTextField hostTextField;

    private String beforeHostname = null;

    private MultilineImagePanel warningLabel;
    /**
     * Loaded once and shared by every PanelE instance.
     */
    private static Image IMAGE_GF_warning = imageLoader.getImage (
        LocalizedConstants.GF_warning,
        new JLabel());



    public PanelE (DefaultWizardPanelArgSupplier _argSupplier, DeviceMgmtInf parent) {
        super (4, _argSupplier, 
               vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_PanelE_header,
               vrts.nbu.admin.devicemgmt.LocalizedConstants.LB_PanelE_subheader,              
               false,
               parent);
        debugHeader = "MM.mhdrives.PanelE";
    }

    /**
     * Create the content in the central portion of the wizard panel.
     */
    protected Component createMainPanel() {
        JPanel panel = new JPanel();
        String [] argsFirst = new String[1];

        // An empty drive name is a placeholder until initialize() reformats both messages with the
        // real name.
        argsFirst[0] = "";
        String line0 = Util.format (vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_PanelE_0, argsFirst);
        label0 = new MultilineLabel (line0);
	label0.setSize (WIDE_TEXT_WIDTH + FormattedWizardPanel.IMAGE_WIDTH, 1);
	
	String warningMsg = 
	Util.format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_PanelE_1,
				   argsFirst);
        warningLabel = new MultilineImagePanel (IMAGE_GF_warning, warningMsg, 8);
        warningLabel.setInternalPadding (new Insets (8, 8, 8, 8));
        warningLabel.setPreferredWidth (WIDE_TEXT_WIDTH + FormattedWizardPanel.IMAGE_WIDTH);

        // Host names typed here are checked by HostnameValidator.
        hostTextField = new CommonTextField ();
        hostTextField.addKeyListener(this);
        hostTextField.addValidator (new HostnameValidator());

        CommonLabel label3 = new CommonLabel 
	    (vrts.nbu.admin.common.LocalizedConstants.LBc_Volume_database_host);

        //////////////////// ASSEMBLY //////////////////////

        panel.setLayout(new GridBagLayout());
        constrain (label0,         panel, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 1.0, 0.0, 0, 1);

        // Wrapping the warning in a BorderLayout panel lets it fill the cell it is given.
        JPanel aLabelButFillableInY = new JPanel (new BorderLayout());
        aLabelButFillableInY.add (warningLabel, BorderLayout.CENTER);
        constrain (aLabelButFillableInY,  panel, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0), 1.0, 0.0, 0, 1);

        constrain (label3,         panel, GridBagConstraints.NORTHWEST, 
            GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0), 1.0, 0.0, 0, 1);
        JPanel hostPanel = new JPanel (new BorderLayout());
        hostPanel.add (hostTextField, BorderLayout.NORTH);
        // keeps the text field at the top so no blank space is created
        // between the label and the text field
        constrain (hostPanel,      panel, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0,0,0,300), 0.5, 1.0, 0, 0);
        return panel;
    }


    /**
     * A method to initialize this panel.
     *
     * @param	arg	This must be a MultihostedDriveInfo object.
     */
    public void initialize(Object arg) {
        String drive_name = "";
	hostTextField.setText ("");
	beforeHostname = null;
	// All state is cleared first, so an invalid argument leaves an empty field and a null drive
	// for getNextArgument().
	mhDrive_ = null;

	if (arg == null) {
	    errorPrint("initialize(): ERROR - null argument.");
	    return;
	}

	if (! (arg instanceof MultihostedDriveInfo)) {
	    errorPrint("initialize(): ERROR - argument is not"
			    + " a MultihostedDriveInfo obj.");
	    return;
	}

	mhDrive_ = (MultihostedDriveInfo) arg;
	drive_name = Util.nullToEmptyString (mhDrive_.getDriveName());

	// show the drive's volume database host and remember it
	// as the original host name
        String volHost = Util.nullToEmptyString (mhDrive_.getVolumeDatabaseHost());
	hostTextField.setText (volHost);
	// Read back from the field, so the remembered host matches the text shown exactly.
	beforeHostname = hostTextField.getText();

	// The drive name fills both message templates. A null name becomes an empty string.
	String [] xpms = { drive_name };
	String textLine0 = Util.format (vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_PanelE_0, xpms);
	label0.setText (textLine0);

	String warningMsg = 
	Util.format(vrts.nbu.admin.devicemgmt.LocalizedConstants.FMT_PanelE_1,
				   xpms);
	warningLabel.setLongText (warningMsg);

	// NEXT_BUTTON is enabled only while the host field is non-blank. keyReleased() applies the
	// same rule.
	setEnabled (NEXT_BUTTON,
	        ! Util.isBlank (hostTextField.getText()));
    }

    /**
     * Get the ID of the next panel to show.
     *
     * @return	Always 2.
     */
    public int getNextPanel () {
	// Always goes back to panel 2.
	return 2;
    }


    /**
     * Return the drive.  initialize() must be called
     * before calling this function.
     *
     * @return The MultihostedDriveInfo object.
     */
    public Object getNextArgument () {
	String host_name;

	host_name = hostTextField.getText();
	// Every host that shares the drive must use this host, so it is set whenever one is given.
	if (! Util.isBlank (host_name))
	{
	    setStandaloneVolumeDBHost (host_name);
	}
	// This is null when initialize() was given a null or wrong-typed argument.
	return mhDrive_;
    }



    public void keyPressed (KeyEvent e) {
    }
    public void keyReleased (KeyEvent e) {
	    setEnabled (NEXT_BUTTON,
	        ! Util.isBlank (hostTextField.getText()));
    }
    public void keyTyped(KeyEvent e) {
    }


    public static void main (String[] args) {
        CommonUIFactory.setUIDefaults();
        Debug.debugLevel = 9;
        PanelE p = new PanelE(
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
        Frame f = new Frame ("Testing PanelE");
        f.setSize(MultihostedDriveWizard.WIZARD_WIDTH, MultihostedDriveWizard.WIZARD_HEIGHT);
        f.setLayout(new BorderLayout());
        f.add(p, BorderLayout.CENTER);
        f.setLocation(200, 200);
        f.setVisible(true);
    }
}
