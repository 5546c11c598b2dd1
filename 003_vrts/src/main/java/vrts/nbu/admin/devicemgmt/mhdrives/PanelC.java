/*
 * The page lists the hosts that share a multihosted drive, each with the drive's device path
 * there, and passes the updated drive to the end page. hosts_ and the table model hold the same
 * rows in the same order, so every add, change and remove touches both at one index. initialize
 * fills them from the MultihostedDriveInfo of the previous page, and the buttons edit rows through
 * the modal HostDialog. updateButtons runs after each change or selection. getNextArgument writes
 * the rows back into the drive.
 */
package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.BaseDialog;
import vrts.nbu.admin.MMLocalizedConstants;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.DriveSharingHostInfo;
import vrts.nbu.admin.icache.HostInfo;
import vrts.nbu.admin.icache.MultihostedDriveInfo;

/**
 * The hosts that share the drive, each with the drive's device path on that host. Hosts are
 * added, changed and removed here; Next needs at least two hosts.
 */
public class PanelC extends MHDWizardPanel implements MHDWizardConstants, ActionListener,
		ListSelectionListener {

	private MultilineLabel label0_;
	private DefaultTableModel model_;
	private JTable table_;
	private CommonImageButton addButton_;
	private CommonImageButton changeButton_;
	private CommonImageButton removeButton_;
	/** The sharing hosts of the table rows, in step. */
	private java.util.Vector hosts_ = new java.util.Vector();

	public PanelC(DefaultWizardPanelArgSupplier argSupplier, DeviceMgmtInf parent) {
		super(PANEL_SHARING_HOSTS, argSupplier, LB_PanelC_header, LB_PanelC_subheader, false, parent);
		debugHeader = "MM.mhdrives.PanelC";
	}

	protected Component createMainPanel() {
		// The drive name is left empty here; initialize sets the real text once the drive is
		// known.
		label0_ = new MultilineLabel(Util.format(FMT_PanelC_0, ""));
		model_ = new DefaultTableModel(new String[] { MMLocalizedConstants.CH_Device_Host,
			LocalizedConstants.CH_Drive_Path }, 0) {
			// Cells are read-only, so rows change only through HostDialog, which keeps hosts_ in
			// step with the model.
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table_ = new JTable(model_);
		table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table_.getSelectionModel().addListSelectionListener(this);
		table_.setPreferredScrollableViewportSize(new Dimension(300, 150));

		addButton_ = new CommonImageButton(vrts.LocalizedConstants.BTe_Add);
		changeButton_ = new CommonImageButton(vrts.LocalizedConstants.MNe_Change);
		removeButton_ = new CommonImageButton(vrts.LocalizedConstants.BT_Remove);
		addButton_.addActionListener(this);
		changeButton_.addActionListener(this);
		removeButton_.addActionListener(this);
		// GridLayout(0, 1) stacks the buttons in one column. Placing the stack in the NORTH of a
		// BorderLayout keeps them at their preferred height instead of stretched down the side.
		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
		buttons.add(addButton_);
		buttons.add(changeButton_);
		buttons.add(removeButton_);
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);

		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.add(label0_, BorderLayout.NORTH);
		panel.add(new JScrollPane(table_), BorderLayout.CENTER);
		panel.add(east, BorderLayout.EAST);
		return panel;
	}

	/**
	 * Shows the hosts of the MultihostedDriveInfo. A drive without hosts starts with the host the
	 * wizard configures it from, whose device path is still to be given.
	 */
	public void initialize(Object arg) {
		// Both lists are cleared together so that index i of hosts_ keeps matching row i of the
		// model.
		hosts_.removeAllElements();
		model_.setRowCount(0);
		// A wrong argument is logged and the page goes on with an empty drive, so the page still
		// shows, with no rows.
		if (!(arg instanceof MultihostedDriveInfo)) {
			errorPrint("initialize(): ERROR - argument is not a MultihostedDriveInfo: " + arg);
			mhDrive_ = new MultihostedDriveInfo();
		}
		else {
			mhDrive_ = (MultihostedDriveInfo)arg;
		}
		label0_.setText(Util.format(FMT_PanelC_0, Util.nullToEmptyString(mhDrive_.getDriveName())));
		DriveSharingHostInfo[] hosts = mhDrive_.getDriveSharingHosts();
		for (int i = 0; i < hosts.length; i++)
			addRow(withDrivePath(hosts[i]));
		// The seed row has a blank path, so Next stays disabled until Change gives it one.
		if (hosts.length == 0 && !Util.isBlank(mhDrive_.getWizardDeviceHostname()))
			addRow(new DriveSharingHostInfo(mhDrive_.getWizardDeviceHostname(), "", false, null));
		updateButtons();
	}

	/**
	 * A host that has the drive configured but whose device path is not known yet: its own device
	 * configuration is read to find the path.
	 */
	private DriveSharingHostInfo withDrivePath(DriveSharingHostInfo host) {
		// The host is returned unchanged when it is not configured, already has a path, or there
		// is no device management to ask.
		if (!host.isConfigured() || !Util.isBlank(host.getDrivePath()) || deviceMgmtInf_ == null)
			return host;
		// The host's complete info is requested before getHostInfo reads its drives.
		deviceMgmtInf_.setCompleteHostInfo(host.getHostname(), false);
		HostInfo hostInfo = deviceMgmtInf_.getHostInfo(host.getHostname(), false);
		DriveInfo[] drives = (hostInfo == null) ? new DriveInfo[0] : hostInfo.getAllDriveInfo();
		for (int i = 0; i < drives.length; i++) {
			// The first drive with the same name supplies the path. The new entry is marked
			// configured and keeps the host's SCSI info.
			if (drives[i] != null && drives[i].getDriveName().equals(mhDrive_.getDriveName()))
				return new DriveSharingHostInfo(host.getHostname(), drives[i].getDrivePath(), true,
					host.getSCSIInfo());
		}
		// With no match the path stays blank, and isComplete keeps Next disabled.
		return host;
	}

	private void addRow(DriveSharingHostInfo host) {
		hosts_.addElement(host);
		model_.addRow(new Object[] { host.getHostname(), host.getDrivePath() });
	}

	private void updateButtons() {
		// getSelectedRow is -1 with no selection, which disables Change and Remove.
		boolean selected = table_.getSelectedRow() >= 0;
		changeButton_.setEnabled(selected);
		removeButton_.setEnabled(selected);
		setEnabled(NEXT_BUTTON, isComplete());
	}

	/** At least two hosts, each with a device path. */
	private boolean isComplete() {
		// Example: one host with a path gives false; two hosts, one with a blank path, also give
		// false.
		if (hosts_.size() < 2)
			return false;
		for (int i = 0; i < hosts_.size(); i++) {
			if (Util.isBlank(((DriveSharingHostInfo)hosts_.elementAt(i)).getDrivePath()))
				return false;
		}
		return true;
	}

	public void valueChanged(ListSelectionEvent e) {
		updateButtons();
	}

	public void actionPerformed(ActionEvent e) {
		// The row is read before dispatch. Change and Remove do nothing when it is -1.
		int row = table_.getSelectedRow();
		if (e.getSource() == addButton_) {
			DriveSharingHostInfo host = editHost(null);
			if (host != null)
				addRow(host);
		}
		else if (e.getSource() == changeButton_ && row >= 0) {
			DriveSharingHostInfo old = (DriveSharingHostInfo)hosts_.elementAt(row);
			DriveSharingHostInfo host = editHost(old);
			if (host != null) {
				// The entry is replaced in place at the same index in both lists.
				hosts_.setElementAt(host, row);
				model_.setValueAt(host.getHostname(), row, 0);
				model_.setValueAt(host.getDrivePath(), row, 1);
			}
		}
		else if (e.getSource() == removeButton_ && row >= 0) {
			hosts_.removeElementAt(row);
			model_.removeRow(row);
		}
		// This runs after each button, including a cancelled dialog, so Next follows the current
		// rows.
		updateButtons();
	}

	/**
	 * Asks for a host and the drive's device path on it; null if cancelled or if the host is
	 * already in the list.
	 */
	private DriveSharingHostInfo editHost(DriveSharingHostInfo host) {
		// The dialog is modal, so setVisible returns only after OK or Cancel; it is then disposed
		// and only its fields are read.
		HostDialog dialog = new HostDialog(Util.getWindow(this), host);
		dialog.setVisible(true);
		dialog.dispose();
		// ok_ is set only by okButton_clicked, after the host and path pass validation.
		if (!dialog.ok_)
			return null;
		String hostname = dialog.hostField_.getText().trim();
		// The entry being edited is skipped by identity, so a host can keep its own name when its
		// path changes. A name that matches another row makes the edit return null, with no
		// message.
		for (int i = 0; i < hosts_.size(); i++) {
			DriveSharingHostInfo other = (DriveSharingHostInfo)hosts_.elementAt(i);
			if (other != host && HostnameValidator.isSameHost(other.getHostname(), hostname))
				return null;
		}
		// A host already configured for the drive stays so only under the same name.
		boolean configured = host != null && host.isConfigured()
			&& HostnameValidator.isSameHost(host.getHostname(), hostname);
		// Example: changing the configured host "a" to "b" gives configured false and drops the
		// SCSI info; keeping "a" keeps both.
		return new DriveSharingHostInfo(hostname, dialog.pathField_.getText().trim(), configured,
			configured ? host.getSCSIInfo() : null);
	}

	public int getNextPanel() {
		return PANEL_END;
	}

	/** The drive, with the hosts of the table as its sharing hosts. */
	public Object getNextArgument() {
		// The array follows table order.
		DriveSharingHostInfo[] hosts = new DriveSharingHostInfo[hosts_.size()];
		hosts_.copyInto(hosts);
		mhDrive_.setDriveSharingHosts(hosts);
		// The host list is marked as retrieved once the table's hosts are set on the drive.
		mhDrive_.setHostListRetrieved(true);
		return mhDrive_;
	}

	/**
	 * Asks for a host name and a device path.
	 */
	private static class HostDialog extends BaseDialog {

		CommonTextField hostField_ = new CommonTextField(30);
		CommonTextField pathField_ = new CommonTextField(30);
		boolean ok_ = false;

		HostDialog(Window owner, DriveSharingHostInfo host) {
			super(Util.getFrame(owner), DG_Sharing_Host, true, null);
			// The validator checks the host field as it is edited; okButton_clicked checks it
			// again.
			hostField_.addValidator(new HostnameValidator());
			if (host != null) {
				hostField_.setText(host.getHostname());
				pathField_.setText(host.getDrivePath());
			}
			JPanel fields = new JPanel(new GridLayout(0, 1, 0, 4));
			fields.add(new CommonLabel(MMLocalizedConstants.LBc_Device_host));
			fields.add(hostField_);
			fields.add(new CommonLabel(LBc_Device_path));
			fields.add(pathField_);
			JPanel content = new JPanel(new BorderLayout(0, 10));
			content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			content.add(fields, BorderLayout.CENTER);
			content.add(createButtonPanel(false, false), BorderLayout.SOUTH);
			getContentPane().add(content);
			// Enter triggers OK and its validation.
			setDefaultButton(okButton_);
			pack();
			setLocationRelativeTo(owner);
		}

		protected void okButton_clicked() {
			String host = hostField_.getText().trim();
			String path = pathField_.getText().trim();
			// On a blank or invalid name an error is shown and the dialog stays open with ok_
			// still false.
			if (Util.isBlank(host) || !new HostnameValidator().isValid(host)) {
				displayErrorMessage(LocalizedConstants.ERRORMSG_INVALID_HOSTNAME);
				return;
			}
			// The path must be non-blank with no whitespace, so "/dev/rmt/0 cbn" is rejected.
			if (Util.isBlank(path) || Util.containsWhitespace(path)) {
				displayErrorMessage(ERRORMSG_MISSING_DEVICE_PATH);
				return;
			}
			ok_ = true;
			// Hiding the dialog ends the modal setVisible call in editHost.
			setVisible(false);
		}
	}
}
