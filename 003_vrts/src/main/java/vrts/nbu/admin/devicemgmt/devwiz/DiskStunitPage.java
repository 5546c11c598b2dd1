/*
 * Offers, as an optional wizard step, to add one disk storage unit on the wizard's server.
 * initialize clears the check box, fills in a default name built from the host name and empties
 * the path. The check box's item listener enables the two fields only while the box is ticked.
 * nextClicked checks the entries and sends the new unit through the storage unit agent. The wizard
 * moves on to the finish page only when that add succeeds or when no unit was asked for.
 */
package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.nbu.admin.icache.ServerPacket;
import vrts.nbu.admin.icache.StorageUnitInfo;
import vrts.nbu.admin.icache.StorageUnitType;

/**
 * Page of the device configuration wizard shown when no new robot or drive needs a storage unit:
 * it offers to create a disk storage unit, a directory of the server
 * (StorageUnitAgent.addStorageUnit, the server's bpstuadd).
 */
class DiskStunitPage extends DeviceWizardPanel implements ExecuteWizardPanel, DeviceWizardConstants,
		ItemListener {

	/**
	 * Supplies the server name, which is used both as the unit's owner and as its media server.
	 */
	private UIArgumentSupplier uiArgumentSupplier_;
	private CommonCheckBox create_;
	private CommonTextField name_;
	private CommonTextField path_;

	DiskStunitPage(DefaultWizardPanelArgSupplier argSupplier, UIArgumentSupplier uiArgumentSupplier) {
		super(DISK_STUNIT_PAGE, argSupplier, LB_DiskStunitPage_0, LB_DiskStunitPage_1, false);
		uiArgumentSupplier_ = uiArgumentSupplier;
		debugHeader_ = "DEVWIZ.DiskStunitPage";
	}

	protected Component createMainPanel() {
		create_ = new CommonCheckBox(LB_Create_disk_stunit, false);
		create_.addItemListener(this);
		name_ = new CommonTextField(30);
		path_ = new CommonTextField(30);
		JPanel panel = new JPanel(new GridBagLayout());
		constrain(create_, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 8, 0), 0.0, 0.0, 0, 1);
		constrain(new CommonLabel(LBc_Stunit_name), panel, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0.0, 0.0, 0, 1);
		constrain(name_, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 20, 8, 0), 0.0, 0.0, 0, 1);
		constrain(new CommonLabel(LBc_Stunit_path), panel, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0.0, 0.0, 0, 1);
		constrain(path_, panel, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 20, 0, 0), 1.0, 1.0, 0, 0);
		return panel;
	}

	public void initialize(Object obj) {
		create_.setSelected(false);
		// With host name h1 the default name is h1-disk; a null host name gives just -disk.
		name_.setText(Util.nullToEmptyString(getHostname()) + "-disk");
		path_.setText("");
		// Calls the listener directly with a null event, which it never reads, so the fields start
		// disabled to match the cleared check box.
		itemStateChanged(null);
	}

	public void itemStateChanged(ItemEvent e) {
		name_.setEnabled(create_.isSelected());
		path_.setEnabled(create_.isSelected());
	}

	public void startExecution() {
	}

	/** Creates the disk storage unit if asked to; an error keeps the wizard on the page. */
	public boolean nextClicked() {
		// When the box is unticked, Next moves on without creating anything.
		if (!create_.isSelected())
			return true;
		String name = name_.getText().trim();
		String path = path_.getText().trim();
		if (Util.isBlank(name)) {
			displayErrorMessage(ERRORMSG_MISSING_STUNIT_NAME);
			return false;
		}
		// The path is checked after trimming, so surrounding spaces neither fail the check nor
		// reach the server.
		if (!Util.isLegalSUBUPath(path)) {
			displayErrorMessage(ERRORMSG_INVALID_STUNIT_PATH);
			return false;
		}
		StorageUnitInfo su = new StorageUnitInfo(uiArgumentSupplier_.getServerName());
		su.setSUType(StorageUnitType.getType(StorageUnitType.DISK));
		su.setLabel(name);
		su.setMediaServerName(uiArgumentSupplier_.getServerName());
		su.setPropertyValue(8, path);
		// The add runs synchronously on the calling thread. The wait cursor brackets the call and
		// is reset before any error dialog appears.
		setWaitCursor(true);
		ServerPacket packet = getStorageUnitAgent().addStorageUnit(su);
		setWaitCursor(false);
		if (isError(packet)) {
			Object[] args = { name, getFormattedNBUErrMsg(packet) };
			displayErrorMessage(Util.format(FMT_Unable_to_create_stunit_nameArg, args));
			return false;
		}
		getStorageUnitAgent().getList(true, 0);
		// Unticking after a successful add makes another Next on this page pass straight through
		// instead of adding the same unit twice.
		create_.setSelected(false);
		return true;
	}

	public int getNextPanel() {
		return FINISH_PAGE;
	}

	public int getPreviousPanel() {
		return PROGRESS_PAGE;
	}
}
