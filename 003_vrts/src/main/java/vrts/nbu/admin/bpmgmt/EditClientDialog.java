package vrts.nbu.admin.bpmgmt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.Util;
import vrts.nbu.admin.HardwareOSList;

/**
 * Asks for a client of a policy: its host name and its hardware and operating system. The add
 * dialog has OK (result 0), Add (result 3, for entering the next client) and Cancel; the change
 * dialog OK and Cancel. OK and Add only tell the action listeners, which check the name with
 * validateClientName and close the dialog.
 */
public class EditClientDialog extends BackupPolicyEditDialog
{
	private static final String SEPARATOR = " / ";

	private boolean addMode;
	private DefaultTextField nameField = new DefaultTextField(30);
	private LightComboBox hardwareOSComboBox = new LightComboBox();
	private CommonImageButton addButton;

	private EditClientDialog(Frame parent, boolean addMode)
	{
		super(parent, "", true, OK_BUTTON | CLOSE_BUTTON | HELP_BUTTON, 0);
		initialize(addMode);
	}

	private EditClientDialog(Dialog parent, boolean addMode)
	{
		super(parent, "", true, OK_BUTTON | CLOSE_BUTTON | HELP_BUTTON, 0);
		initialize(addMode);
	}

	/** A dialog for adding clients, owned by the view's window. */
	public static EditClientDialog getAddClientDialog(BackupPoliciesView view)
	{
		return create(view, true);
	}

	/** A dialog for changing a client, owned by the view's window. */
	public static EditClientDialog getChangeClientDialog(BackupPoliciesView view)
	{
		return create(view, false);
	}

	/** A dialog for adding clients, owned by the wizard. */
	public static EditClientDialog getWizardAddClientDialog(BackupPoliciesWizard wizard)
	{
		return new EditClientDialog(wizard, true);
	}

	/** A dialog for changing a client, owned by the wizard. */
	public static EditClientDialog getWizardChangeClientDialog(BackupPoliciesWizard wizard)
	{
		return new EditClientDialog(wizard, false);
	}

	private static EditClientDialog create(BackupPoliciesView view, boolean addMode)
	{
		Window owner = view.getParentWindow();
		return (owner instanceof Dialog) ? new EditClientDialog((Dialog) owner, addMode)
			: new EditClientDialog(view.getFrame(), addMode);
	}

	private void initialize(boolean addMode)
	{
		this.addMode = addMode;
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.setBorder(new EmptyBorder(10, 10, 5, 10));
		int nw = GridBagConstraints.NORTHWEST;
		int h = GridBagConstraints.HORIZONTAL;
		CommonLabel nameLabel = new CommonLabel(CLIENT_NAME_LABEL);
		nameLabel.setLabelFor(nameField);
		addTo(mainPanel, nameLabel, 0, 0, 1, 1, 1.0, 0.0, nw, h, new Insets(0, 0, 2, 0), 0);
		addTo(mainPanel, nameField, 0, 1, 1, 1, 1.0, 0.0, nw, h, new Insets(0, 0, 10, 0), 0);
		CommonLabel hwLabel = new CommonLabel(HARDWARE_OS_LABEL);
		hwLabel.setLabelFor(hardwareOSComboBox);
		addTo(mainPanel, hwLabel, 0, 2, 1, 1, 1.0, 0.0, nw, h, new Insets(0, 0, 2, 0), 0);
		addTo(mainPanel, hardwareOSComboBox, 0, 3, 1, 1, 1.0, 1.0, nw, h, new Insets(0, 0, 5, 0), 0);
		if (addMode) {
			addButton = new CommonImageButton(ADD_CLIENT_BUTTON_LABEL);
			addButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					fireResult(APPLY_RESULT);
				}
			});
			buttonPanel.add(addButton, 1);
		}
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(java.awt.event.WindowEvent e) {
				requestClientNameFocus();
			}
		});
	}

	String getHelpID()
	{
		return addMode ? "BPMAddClientHelp" : "BPMChangeClientHelp";
	}

	/*  VALUES  */

	/**
	 * Offers the hardware and operating system pairs of the server's client software.
	 */
	public void setHardwareOSList(HardwareOSList list)
	{
		Object selected = hardwareOSComboBox.getSelectedItem();
		hardwareOSComboBox.removeAllItems();
		Vector hardware = (list != null) ? list.getHardwareList() : new Vector();
		for (int i = 0; i < hardware.size(); i++) {
			Vector os = list.getOSList((String) hardware.elementAt(i));
			for (int j = 0; j < os.size(); j++) {
				hardwareOSComboBox.addItem(hardware.elementAt(i) + SEPARATOR + os.elementAt(j));
			}
		}
		if (selected != null) {
			hardwareOSComboBox.setSelectedItem(selected);
		}
	}

	/**
	 * Selects the pair; a pair the list lacks is added.
	 */
	public void setSelectedHardwareOS(String hardware, String os)
	{
		String item = hardware + SEPARATOR + os;
		for (int i = 0; i < hardwareOSComboBox.getItemCount(); i++) {
			if (item.equals(hardwareOSComboBox.getItemAt(i))) {
				hardwareOSComboBox.setSelectedIndex(i);
				return;
			}
		}
		hardwareOSComboBox.addItem(item);
		hardwareOSComboBox.setSelectedItem(item);
	}

	public String getHardware()
	{
		String item = (String) hardwareOSComboBox.getSelectedItem();
		return (item != null && item.indexOf(SEPARATOR) >= 0) ? item.substring(0, item.indexOf(SEPARATOR)) : "";
	}

	public String getOS()
	{
		String item = (String) hardwareOSComboBox.getSelectedItem();
		return (item != null && item.indexOf(SEPARATOR) >= 0)
			? item.substring(item.indexOf(SEPARATOR) + SEPARATOR.length()) : "";
	}

	public void setClientName(String name)
	{
		nameField.setText(name);
	}

	public String getClientName()
	{
		return nameField.getText();
	}

	public void requestClientNameFocus()
	{
		nameField.selectAll();
		nameField.requestFocus();
	}

	/*  VALIDATION  */

	/**
	 * Checks a new client: a host name, not in the list yet, within the server's client limit.
	 * @exception NodeNameException saying what is wrong; the name field is selected
	 */
	public void validateClientName(ClientCollection list, ClientCounter counter) throws NodeNameException
	{
		String name = checkHostName();
		if (list != null && list.clientExists(name)) {
			throw selectName(new NodeNameException(Util.format(CLIENT_EXISTS_MSG, name)));
		}
		if (counter != null) {
			try {
				counter.addClient(name);
			}
			catch (NodeNameException e) {
				throw selectName(e);
			}
		}
	}

	/**
	 * Checks the new name of a client: a host name that no other client of the list has, within
	 * the server's client limit.
	 */
	public void validateClientName(ClientCollection list, ClientNode client, ClientCounter counter)
		throws NodeNameException
	{
		String name = checkHostName();
		if (name.equals(client.toString())) {
			return;
		}
		if (list != null && list.clientExists(name) && !client.nameEquals(name)) {
			throw selectName(new NodeNameException(Util.format(CLIENT_EXISTS_MSG, name)));
		}
		if (counter != null) {
			try {
				counter.changeClient(client, name);
			}
			catch (NodeNameException e) {
				throw selectName(e);
			}
		}
	}

	private String checkHostName() throws NodeNameException
	{
		String name = getClientName().trim();
		if (name.length() == 0) {
			throw selectName(new NodeNameException(BLANK_CLIENT_NAME_MSG));
		}
		if (!HostnameValidator.isValidHost(name)) {
			throw selectName(new NodeNameException(Util.format(INVALID_CLIENT_NAME_MSG, name)));
		}
		return name;
	}

	private NodeNameException selectName(NodeNameException e)
	{
		requestClientNameFocus();
		return e;
	}
}
