/*
 * The closing wizard panel shows two explanatory labels, each followed by a checkbox. initialize
 * stores the incoming MultihostedDriveInfo, or a fresh empty one when the argument is null or of
 * another type, and then getNextArgument passes that object on unchanged. The wizard reads the
 * user's two choices through doConfigurationAnalysis and restartDaemons. initialize touches the
 * checkboxes, so createMainPanel must have built them before initialize is called. getNextPanel
 * returns -1, canFinishHere returns true, and getPreviousPanel always points back to panel 2.
 */
package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.FormattedWizardPanel;
import vrts.common.utilities.MultilineCheckBox;
import vrts.common.utilities.MultilineLabel;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * This panel is displayed as the last wizard panel.
 *
 */
public class PanelEnd extends MHDWizardPanel {

    protected MultilineLabel label1, label2;
    protected MultilineCheckBox checkbox0, checkbox1;


    public PanelEnd (DefaultWizardPanelArgSupplier _argSupplier, DeviceMgmtInf parent) {
        super (8, _argSupplier, 
               LocalizedConstants.LB_PanelEnd_header,
               (String) null, // NULL=> no subheader
               false,
               parent);
        debugHeader = "MM.mhdrives.PanelEnd";
    }


    /**
     * Create the content in the central portion of the wizard panel.
     */
    protected Component createMainPanel() {
        JPanel panel = new JPanel();

        // Both boxes are built already checked, so they start checked even if initialize never
        // reaches its reset step.
        checkbox0 = new MultilineCheckBox (LocalizedConstants.LB_PanelEnd_chk1,
                                             true);
        checkbox1 = new MultilineCheckBox (LocalizedConstants.LB_PanelEnd_chk2,
                                             true);

        label1 = new MultilineLabel (LocalizedConstants.LB_PanelEnd_1);
        label2 = new MultilineLabel (LocalizedConstants.LB_PanelEnd_2);

	checkbox0.setSize (WIDE_TEXT_WIDTH + FormattedWizardPanel.IMAGE_WIDTH, 1);
	checkbox1.setSize (WIDE_TEXT_WIDTH + FormattedWizardPanel.IMAGE_WIDTH, 1);

	label1.setSize (WIDE_TEXT_WIDTH + FormattedWizardPanel.IMAGE_WIDTH, 1);
	label2.setSize (WIDE_TEXT_WIDTH + FormattedWizardPanel.IMAGE_WIDTH, 1);

        //////////////////// ASSEMBLY //////////////////////

        panel.setLayout(new GridBagLayout());
        // Rows stack as label1, checkbox0, label2, checkbox1. The 16-pixel top inset before label2
        // visually separates the two label-and-checkbox pairs.
        constrain (label1,     panel, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0), 1.0, 0.0, 0, 1);
        constrain (checkbox0,  panel, GridBagConstraints.NORTHWEST, 
            GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0), 1.0, 0.0, 0, 1);
        constrain (label2,     panel, GridBagConstraints.NORTHWEST, 
            GridBagConstraints.HORIZONTAL, new Insets(16,0,0,0), 1.0, 0.0, 0, 1);
        // checkbox1 is the only row given a second weight of 1.0, the same pattern PanelE uses for
        // its bottom row.
        constrain (checkbox1,  panel, GridBagConstraints.NORTHWEST, 
            GridBagConstraints.HORIZONTAL, new Insets(8,0,0,0), 1.0, 1.0, 0, 0);

        return panel;
    }


    /**
     * A method to initialize this panel.
     *
     * @param	arg	This should be a MultihostedDriveInfo object.
     */
    public void initialize(Object arg) {
	// A null argument still leaves mhDrive_ non-null, so getNextArgument returns an empty drive
	// rather than null. This early return skips the checkbox reset, so the boxes keep whatever
	// state they last had.
	if (arg == null) {
			debugPrint("initialize(): ERROR - null argument.");
			mhDrive_ = new MultihostedDriveInfo();
			return;
	}

	// Same fallback as the null case: a wrong argument type also yields an empty drive and leaves
	// the checkboxes untouched.
	if (! (arg instanceof MultihostedDriveInfo)) {
		debugPrint("initialize(): ERROR - argument is not"
				+ " a MultihostedDriveInfo obj: " + arg);
		mhDrive_ = new MultihostedDriveInfo();
		return;
	}
	mhDrive_ = (MultihostedDriveInfo) arg;

	debugPrint ("initialize(): " + mhDrive_.toString(true));

	// initialize to checked by default
	checkbox0.setSelected (true);
	// Re-checking both boxes on every valid initialize means a user who unchecked them, went back,
	// and came forward again sees them checked again.
	checkbox1.setSelected (true);
    }


    /**
     * Return the drive.
     *
     * @return The MultihostedDriveInfo object.
     */
    public Object getNextArgument () {
        // This returns the same object received in initialize; this panel does not change it.
        return mhDrive_;
    }


    /**
     * No more panels.
     */
    public int getNextPanel() {
        return -1;
    }
    public int getPreviousPanel() {
        return 2;
    }


    /**
     * This dialog can be a finish-panel.
     */
    public boolean canFinishHere() {
        return true;
    }


    /**
     * Whether the user chose to start the configuration analysis.
     */
    public boolean doConfigurationAnalysis() {
	// checkbox0 sits under label1 and is the first choice the user sees.
	return checkbox0.isSelected();
    }


    /**
     * Whether the user chose to restart the daemons.
     */
    public boolean restartDaemons() {
	// checkbox1 is the second, lower checkbox, under label2.
	return checkbox1.isSelected();
    }


    public static void main (String[] args) {
        CommonUIFactory.setUIDefaults();
        Debug.debugLevel = 9;
        PanelEnd p = new PanelEnd(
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
        Frame f = new Frame ("Testing PanelEnd");
        f.setSize(MultihostedDriveWizard.WIZARD_WIDTH, MultihostedDriveWizard.WIZARD_HEIGHT);
        f.setLayout(new BorderLayout());
        f.add(p, BorderLayout.CENTER);
        f.setLocation(200, 200);
        f.setVisible(true);
    }
}
