package vrts.common.licensing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Help > License Keys: the licence keys installed on the server being administered, with the
 * details of the selected one, and buttons to add a key the user types in or delete the selected
 * one. All of it goes through the server's licence command, "bpminlicense -M &lt;server&gt;"
 * with -list_keys -verbose, -add_keys &lt;key&gt; or -delete_keys &lt;key&gt;, whose documented
 * listing gives each key as a line of its own followed by indented "name = value" lines
 * ("license type", "expiration", "feature ID"...). The server decides what a key allows; the
 * dialog only shows what it answers, and its errors.
 */
public class LicenseKeyDialog extends CommonDialog implements LocalizedConstants {

	private UIArgumentSupplier argSupplier_;
	private DefaultTableModel model_;
	private JTable table_;
	private JTextArea details_;
	private JLabel status_;
	private CommonImageButton deleteButton_;
	/** The keys listed: each a Vector of {name, value} pairs, the key itself first. */
	private Vector keys_ = new Vector();

	public LicenseKeyDialog(UIArgumentSupplier argSupplier) {
		super(argSupplier.getFrame(), Util.format(FMT_License_Keys_Title, argSupplier.getServerName()), true);
		argSupplier_ = argSupplier;

		model_ = new DefaultTableModel(new Object[] {CH_Key, CH_Type, CH_Expiration}, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table_ = new JTable(model_);
		table_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table_.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				showDetails();
			}
		});
		details_ = new JTextArea(6, 40);
		details_.setEditable(false);

		JPanel center = new JPanel(new GridLayout(2, 1, 5, 5));
		JPanel top = new JPanel(new BorderLayout(5, 5));
		top.add(new JLabel(LB_License_Keys), BorderLayout.NORTH);
		top.add(new JScrollPane(table_), BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout(5, 5));
		bottom.add(new JLabel(LB_Key_Details), BorderLayout.NORTH);
		bottom.add(new JScrollPane(details_), BorderLayout.CENTER);
		center.add(top);
		center.add(bottom);

		CommonImageButton addButton = new CommonImageButton(BT_Add);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addKey();
			}
		});
		deleteButton_ = new CommonImageButton(BT_Delete);
		deleteButton_.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteKey();
			}
		});
		CommonImageButton refreshButton = new CommonImageButton(BT_Refresh);
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		CommonImageButton closeButton = new CommonImageButton(BT_Close);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(addButton);
		buttons.add(deleteButton_);
		buttons.add(refreshButton);
		buttons.add(closeButton);

		status_ = new JLabel(" ");
		JPanel south = new JPanel(new BorderLayout(5, 5));
		south.add(status_, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.add(center, BorderLayout.CENTER);
		content.add(south, BorderLayout.SOUTH);
		setContentPane(content);
		setDefaultButton(closeButton);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Each time the dialog is shown the keys are read again.
	 */
	public void setVisible(boolean visible) {
		if (visible)
			refresh();
		super.setVisible(visible);
	}

	/**
	 * The licence command for the server, with the arguments appended.
	 */
	private String command(ServerRequest sr, String arguments) {
		return "\"" + sr.getNBAdmincmdPath() + "bpminlicense\" -M "
			+ Util.getShellSafeString(argSupplier_.getServerName(), sr.getPC()) + " " + arguments;
	}

	private ServerRequestPacket run(String arguments) {
		ServerRequest sr = argSupplier_.getServerRequest();
		try {
			return sr.execCommand(command(sr, arguments), true);
		} catch (ServerException e) {
			ServerRequestPacket packet = new ServerRequestPacket();
			packet.statusCode = e.getErrorCode();
			packet.errorMessage = e.getErrorMsg();
			return packet;
		}
	}

	/**
	 * Lists the keys again.
	 */
	void refresh() {
		keys_.removeAllElements();
		model_.setRowCount(0);
		ServerRequestPacket packet = run("-list_keys -verbose");
		if (packet.statusCode != 0) {
			status_.setText(Util.format(FMT_List_Failed, new Object[] {
				String.valueOf(packet.statusCode), text(packet.errorMessage)}));
		} else {
			parse(packet.dataFromServer);
			for (int i = 0; i < keys_.size(); i++) {
				Vector key = (Vector)keys_.elementAt(i);
				model_.addRow(new Object[] {getField(key, null), text(getField(key, "license type")),
					text(getField(key, "expiration"))});
			}
			status_.setText(Util.format(FMT_Keys_Listed, String.valueOf(keys_.size())));
		}
		showDetails();
	}

	/**
	 * A key starts at a line that is not indented ("license key = ..." or the key alone); the
	 * indented "name = value" lines after it are its fields.
	 */
	private void parse(String[] lines) {
		Vector current = null;
		for (int i = 0; lines != null && i < lines.length; i++) {
			String line = lines[i];
			if (line == null || line.trim().length() == 0)
				continue;
			int eq = line.indexOf('=');
			if (!Character.isWhitespace(line.charAt(0))) {
				current = new Vector();
				String key = (eq < 0) ? line.trim() : line.substring(eq + 1).trim();
				current.addElement(new String[] {null, key});
				keys_.addElement(current);
			} else if (current != null && eq >= 0) {
				current.addElement(new String[] {line.substring(0, eq).trim(), line.substring(eq + 1).trim()});
			}
		}
	}

	/**
	 * The value of the field, the name compared without case; a null name gives the key itself.
	 */
	private static String getField(Vector key, String name) {
		for (int i = 0; i < key.size(); i++) {
			String[] nv = (String[])key.elementAt(i);
			if (name == null ? nv[0] == null : name.equalsIgnoreCase(nv[0]))
				return nv[1];
		}
		return null;
	}

	private static String text(String s) {
		return (s == null) ? "" : s;
	}

	private Vector getSelectedKey() {
		int row = table_.getSelectedRow();
		return (row < 0 || row >= keys_.size()) ? null : (Vector)keys_.elementAt(row);
	}

	private void showDetails() {
		Vector key = getSelectedKey();
		StringBuffer buf = new StringBuffer();
		for (int i = 1; key != null && i < key.size(); i++) {
			String[] nv = (String[])key.elementAt(i);
			buf.append(nv[0]).append(" = ").append(nv[1]).append('\n');
		}
		details_.setText(buf.toString());
		details_.setCaretPosition(0);
		deleteButton_.setEnabled(key != null);
	}

	/**
	 * Asks for a key and has the server add it.
	 */
	void addKey() {
		String key = JOptionPane.showInputDialog(this, LB_Enter_License_Key, DG_Add_License_Key,
			JOptionPane.QUESTION_MESSAGE);
		if (key == null || key.trim().length() == 0)
			return;
		key = key.trim();
		ServerRequestPacket packet = run("-add_keys " + Util.getShellSafeString(key, argSupplier_.getServerRequest().getPC()));
		if (packet.statusCode != 0)
			AttentionDialog.showMessageDialog(this, Util.format(FMT_Add_Failed, new Object[] {
				key, String.valueOf(packet.statusCode), text(packet.errorMessage)}),
				DG_Add_License_Key, JOptionPane.ERROR_MESSAGE);
		refresh();
	}

	/**
	 * Has the server delete the selected key, once the user agrees.
	 */
	void deleteKey() {
		Vector selected = getSelectedKey();
		if (selected == null)
			return;
		String key = getField(selected, null);
		if (!AttentionDialog.showYesNoDialog(this, Util.format(FMT_Delete_Confirm, key),
				DG_Delete_License_Key, 0, 0))
			return;
		ServerRequestPacket packet = run("-delete_keys " + Util.getShellSafeString(key, argSupplier_.getServerRequest().getPC()));
		if (packet.statusCode != 0)
			AttentionDialog.showMessageDialog(this, Util.format(FMT_Delete_Failed, new Object[] {
				key, String.valueOf(packet.statusCode), text(packet.errorMessage)}),
				DG_Delete_License_Key, JOptionPane.ERROR_MESSAGE);
		refresh();
	}
}
