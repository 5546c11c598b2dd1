/*
 * Wizard page that offers two choices for the drive chosen earlier and routes the wizard to panel
 * 2 or panel 3 depending on which radio button is selected. initialize records the incoming drive
 * info with setBeforeDrive, works on a clone of it, and rewrites all texts with the drive name.
 * getNextArgument passes that clone on unchanged.
 */
package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import vrts.common.utilities.CommonUIFactory;
import vrts.common.utilities.Debug;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.MultilineRadioButton;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * This panel is used by the multi-hosted drive wizard to have user choose the
 * method in which the drive in question should be multi-hosted.
 * 
 */
public class PanelG extends MHDWizardPanel {

    /**
     * Radio buttons for choosing how the drive is multi-hosted.
     */
    protected MultilineRadioButton radioButton1;
    /**
     * The two choices share checkboxGroup, so at most one is selected at a time, and getNextPanel
     * reads which one it is.
     */
    protected MultilineRadioButton radioButton2;
    protected ButtonGroup checkboxGroup;
    protected MultilineLabel label0;

    /**
     * Creates the panel.
     */
    public PanelG(DefaultWizardPanelArgSupplier wizard, DeviceMgmtInf dmInf) {
        super(6, wizard, LocalizedConstants.LB_PanelG_header,
                LocalizedConstants.LB_PanelG_subheader, true, dmInf);
        debugHeader = "MM.mhdrives.PanelG";
    }

    /**
     * This method is called to create the central panel of this panel.
     */
    protected Component createMainPanel() {
        JPanel p = new JPanel();

        // The drive-name placeholders stay blank until initialize fills them in.
        String bigString = Util.format(LocalizedConstants.FMT_PanelG_1, new String[] { "" });
        label0 = new MultilineLabel(bigString);

        String chk1String = Util.format(LocalizedConstants.FMT_PanelG_chk1, new String[] { "" });
        String chk2String = Util.format(LocalizedConstants.FMT_PanelG_chk2, new String[] { "" });

        radioButton1 = new MultilineRadioButton(chk1String, true);
        radioButton2 = new MultilineRadioButton(chk2String, false);

        // The ButtonGroup makes the choices exclusive; radioButton1 starts selected.
        checkboxGroup = new ButtonGroup();
        checkboxGroup.add(radioButton1);
        checkboxGroup.add(radioButton2);

        p.setLayout(new GridBagLayout());
        constrain(label0, p, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 1.0,
                0.0, 0, 1);
        constrain(radioButton1, p, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 0, 0, 0), 1.0, 0.0, 0, 1);
        // The last button takes a vertical weight of 1.0, so extra space goes below it and the
        // content stays at the top.
        constrain(radioButton2, p, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(8, 0, 0, 0), 1.0, 1.0, 0, 0);
        return p;
    }

    /**
     * Called to initialize this panel.
     */
    public void initialize(Object argument) {
        String driveName = "";
        // A valid argument is saved via setBeforeDrive and then cloned, so this page and the pages
        // after it work on a separate object from the one recorded. Any other argument is logged
        // and replaced by a fresh MultihostedDriveInfo with no before-drive.
        if (argument != null && argument instanceof MultihostedDriveInfo) {
            setBeforeDrive((MultihostedDriveInfo) argument);
            mhDrive_ = (MultihostedDriveInfo) ((MultihostedDriveInfo) argument).clone();
            driveName = mhDrive_.getDriveName();
            debugPrint("initialize(): " + mhDrive_.toString(true));
        }
        else {
            debugPrint("initialize(): ERROR - invalid argument (null or not MultihostedDriveInfo obj): " + argument);
            mhDrive_ = new MultihostedDriveInfo();
            setBeforeDrive(null);
        }
        // The first choice is reselected on every visit, whatever was chosen before.
        radioButton1.setSelected(true);

        String bigString = Util.format(LocalizedConstants.FMT_PanelG_1, new String[] { driveName });
        label0.setText(bigString);

        // Both choice texts are rebuilt with the current drive name, which is empty when the
        // argument was invalid.
        String chk1String = Util.format(LocalizedConstants.FMT_PanelG_chk1, new String[] { driveName });
        radioButton1.setText(chk1String);
        String chk2String = Util.format(LocalizedConstants.FMT_PanelG_chk2, new String[] { driveName });
        radioButton2.setText(chk2String);

    }

    /**
     * Returns the identifier of the panel that should be displayed after this one.
     */
    public int getNextPanel() {
        // The first choice leads to panel 2 and the second to panel 3. If neither is selected, the
        // page's own id is returned, so the wizard stays here.
        if (radioButton1.isSelected()) return 2;
        else if (radioButton2.isSelected()) return 3;
        else {
            errorPrint("getNextPanel(): ERROR - invalid state");
            return id;
        }
    }

    /**
     * Returns the drive info passed to the next panel.
     */
    public Object getNextArgument() {
        // Passes the clone made in initialize, not the object given to setBeforeDrive.
        return mhDrive_;
    }

    /**
     * Tester.
     */
    public static void main(String args[]) {
        // Test harness that shows the page in a frame with a stub wizard supplier and no
        // DeviceMgmtInf.
        CommonUIFactory.setUIDefaults();
        Debug.debugLevel = 9;
        PanelG panel = new PanelG(new DefaultWizardPanelArgSupplier() {

            public int getPreferredPanelWidth() {
                return 200;
            }

            public boolean isWizardUsingCommonImage() {
                return false;
            }

            public void clickCancelButton() {
            }

        }, null);

        Frame f = new Frame("Testing PanelG");
        f.setSize(MultihostedDriveWizard.WIZARD_WIDTH, MultihostedDriveWizard.WIZARD_HEIGHT);
        f.setLayout(new BorderLayout());
        f.add(panel, BorderLayout.CENTER);
        f.setLocation(200, 200);
        f.setVisible(true);
    }

}
