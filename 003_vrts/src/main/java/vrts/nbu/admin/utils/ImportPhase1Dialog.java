/*
 * Collects the media host, media ID and optional encryption password for phase 1 of an import. The
 * constructor fills host and media ID from the search panel's criteria unless they hold the "all"
 * value, and the password field is enabled only while its check box is set. OK validates and, only
 * when every field passes, sets status 0 and hides the dialog; Cancel sets -1. The getters then
 * give the caller the typed values with the search panel's server, master server and command path.
 */
package vrts.nbu.admin.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonCheckBox;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.StackLayout;
import vrts.common.utilities.Util;
import vrts.nbu.admin.common.CommonBaseDialog;

/**
 * Asks for what phase 1 of an import reads: the media server that has the media, the media ID,
 * and the password of encrypted backups on it. getStatus() is -1 unless OK closed the dialog with
 * valid fields.
 */
class ImportPhase1Dialog extends CommonBaseDialog implements ActionListener {

	private CommandArgumentSupplier argSource;
	private LightComboBox mediaHost;
	private CommonTextField mediaID;
	private CommonCheckBox passwordBox;
	private JPasswordField password;
	private FieldValidator validator = new FieldValidator();
	/**
	 * Starts at -1; only okButton_clicked sets it to 0.
	 */
	private int status = -1;

	ImportPhase1Dialog(CommandArgumentSupplier argSource) {
		super(argSource.getFrame(), LocalizedStrings.DG_Initiate_Import);
		this.argSource = argSource;

		// The host list comes from the NBData of the current master server; the box is editable so
		// a host not in the list can be typed.
		mediaHost = new LightComboBox(argSource.getNBData().getMediaHostList(argSource.getCurrentServer()));
		mediaHost.setEditable(true);
		String host = argSource.getMediaHostname();
		if (host != null && !host.equalsIgnoreCase(LocalizedStrings.LB_All))
			mediaHost.setSelectedItem(host);
		// Six columns and a six-character limit, the length FieldValidator.validMediaID is
		// described as accepting.
		mediaID = new CommonTextField(6);
		mediaID.setMaximumLength(6);
		String id = argSource.getMediaID();
		if (id != null && !id.equalsIgnoreCase(LocalizedStrings.LB_All))
			mediaID.setText(id);
		passwordBox = new CommonCheckBox(LocalizedStrings.CB_Encrypted_Media);
		passwordBox.addActionListener(this);
		password = new JPasswordField(20);
		// Disabled until the encrypted-media box is checked; actionPerformed, the box's listener,
		// keeps the two in step.
		password.setEnabled(false);

		JPanel fields = new JPanel(new StackLayout(1));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fields.add(new CommonLabel(LocalizedStrings.LBc_Import_Media_host), "Top Left");
		fields.add(mediaHost, "Top Wide");
		fields.add(new CommonLabel(LocalizedStrings.LBc_Import_Media_ID), "Top Left");
		fields.add(mediaID, "Top Left Width=90");
		fields.add(passwordBox, "Top Left");
		fields.add(password, "Top Wide");
		JPanel buttons = createButtonPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		setLayout(new BorderLayout());
		add(fields, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setDefaultButton(getButton("OK"));
		pack();
	}

	/** Shows the dialog over the catalog's window and returns when it is closed. */
	public void setVisible(CommandArgumentSupplier owner) {
		setLocationRelativeTo(owner.getFrame());
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		password.setEnabled(passwordBox.isSelected());
	}

	protected void okButton_clicked() {
		// When a field is invalid, validateFields has already shown the message, and the dialog
		// stays open with status unchanged.
		if (!validateFields())
			return;
		status = 0;
		setVisible(false);
	}

	protected void cancelButton_clicked() {
		status = -1;
		setVisible(false);
	}

	protected void helpButton_clicked() {
		Util.showHelpTopic(2, "ImageVerifyHelp", true, Util.getWindow(this));
	}

	/** -1 if the dialog was cancelled, 0 after OK */
	public int getStatus() {
		return status;
	}

	/**
	 * True if the media host and media ID are valid and, for encrypted media, a password is
	 * given; otherwise shows what is wrong.
	 */
	public boolean validateFields() {
		// Checks stop at the first failure, so only one message shows, in the order host, media
		// ID, password.
		if (!validator.validHostname(getMediaHost())) {
			displayErrorMessage(LocalizedStrings.LB_Media_host_invalid);
			return false;
		}
		if (!validator.validMediaID(getMediaID())) {
			displayErrorMessage(LocalizedStrings.LB_Media_ID_invalid);
			return false;
		}
		if (isPasswordSelected() && getPassword().length() == 0) {
			displayErrorMessage(LocalizedStrings.LB_Password_empty);
			return false;
		}
		return true;
	}

	public String getMediaHost() {
		// Reads the editor's item so a typed host counts, not only a chosen one; a null item
		// becomes "".
		Object host = mediaHost.getEditor().getItem();
		return (host == null) ? "" : host.toString().trim();
	}

	public String getMediaID() {
		return mediaID.getText().trim();
	}

	public boolean isPasswordSelected() {
		return passwordBox.isSelected();
	}

	public String getPassword() {
		// Builds a String from the field's char array; isPasswordSelected tells whether it is
		// meant to be used.
		return new String(password.getPassword());
	}

	public String getMasterServer() {
		return argSource.getCurrentServer();
	}

	public ServerRequest getServer() {
		return argSource.getServer();
	}

	public String getNBAdmincmdPath() {
		return argSource.getNBAdmincmdPath();
	}

	public String getFileSeparator() {
		return argSource.getFileSeparator();
	}
}
