/*
 * Ends the wizard with two buttons that start other console applications through an
 * NBUApplicationLauncher. initialize enables the buttons only when the wizard's UI argument
 * supplier is such a launcher. That is what lets actionPerformed cast the supplier without a
 * check. initialize also enables Finish and disables Cancel.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.nbu.admin.NBUApplicationLauncher;

/**
 * Last page of the device configuration wizard. It can open Storage Unit Management and Media and
 * Device Management, through the console's application launcher, to look at what was configured.
 */
class FinishPage extends DeviceWizardPanel implements DeviceWizardConstants, ActionListener {

	private CommonImageButton stunitButton_;
	private CommonImageButton mediaButton_;

	FinishPage(DefaultWizardPanelArgSupplier argSupplier) {
		super(FINISH_PAGE, argSupplier, LB_FinishPage_0, null, true);
		debugHeader_ = "DEVWIZ.FinishPage";
		setIntroText(LB_FinishPage_1);
		setFooterText(LB_FinishPage_2);
	}

	protected Component createMainPanel() {
		stunitButton_ = new CommonImageButton(vrts.nbu.LocalizedConstants.ST_Storage_Unit_Management);
		mediaButton_ = new CommonImageButton(vrts.nbu.LocalizedConstants.ST_Media_and_Device_Management);
		stunitButton_.addActionListener(this);
		mediaButton_.addActionListener(this);
		// One column with an 8 pixel gap. Placed at the north of a BorderLayout, the buttons keep
		// their preferred height instead of filling the page.
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 8));
		buttons.add(stunitButton_);
		buttons.add(mediaButton_);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(buttons, BorderLayout.NORTH);
		return panel;
	}

	public void initialize(Object obj) {
		boolean launcher = getUIArgumentSupplier() instanceof NBUApplicationLauncher;
		stunitButton_.setEnabled(launcher);
		mediaButton_.setEnabled(launcher);
		setEnabled(FINISH_BUTTON, true);
		setEnabled(CANCEL_BUTTON, false);
	}

	public void actionPerformed(ActionEvent e) {
		NBUApplicationLauncher launcher = (NBUApplicationLauncher)getUIArgumentSupplier();
		// Any source other than the storage unit button opens Media and Device Management.
		launcher.startApp(e.getSource() == stunitButton_
			? vrts.nbu.LocalizedConstants.ST_Storage_Unit_Management
			: vrts.nbu.LocalizedConstants.ST_Media_and_Device_Management);
	}

	public int getPreviousPanel() {
		return -1;
	}
}
