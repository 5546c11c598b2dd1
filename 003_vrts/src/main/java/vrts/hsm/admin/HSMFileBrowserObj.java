/*
 * On first display, builds a panel with a folder field, an Up button and a read-only table, then
 * lists "/". Every later listing goes through list, which Enter in the field, Up and a
 * double-click all call. list asks the server for the folder, turns each returned line into a row
 * and records in isFolder_ whether that row is a folder. That record is what tells a double-click
 * which rows open. A failed request leaves the table empty and shows the status in the label.
 */
package vrts.hsm.admin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbe.NBEObject;

/**
 * Tree node that browses the folders of the server whose files the storage migrator manages: a
 * folder's entries (name, size, modified) as ServerRequest.getRemoteDirectoryList gives them
 * ("&lt;permissions&gt; &lt;links&gt; &lt;owner&gt; &lt;size&gt; &lt;modified, ms&gt; &lt;name&gt;");
 * a double-click opens a folder, Up goes to the one above.
 */
public class HSMFileBrowserObj extends NBEObject implements LocalizedConstants {

	private JPanel panel_ = null;
	private JTextField folderField_;
	private JLabel statusLabel_;
	private DefaultTableModel model_;
	/** Whether each row is a folder. */
	private Vector isFolder_ = new Vector();

	public HSMFileBrowserObj(UIArgumentSupplier argumentSupplier) {
		super(argumentSupplier);
	}

	public String getDisplayName() {
		return TR_Storage_Migrator_Files;
	}

	public ImageIcon getImageIcon() {
		if (imageIcon_ == null && Util.getURL(GF_Storage_Migrator) != null)
			imageIcon_ = new ImageIcon(Util.getURL(GF_Storage_Migrator));
		return imageIcon_;
	}

	public Component getDisplayComponent() {
		if (panel_ == null) {
			folderField_ = new JTextField("/", 30);
			folderField_.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					list(folderField_.getText().trim());
				}
			});
			CommonImageButton up = new CommonImageButton(BT_Up);
			up.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String dir = folderField_.getText().trim();
					String sep = sr_.getFileSeparator();
					// The parent keeps its trailing separator. For "/usr/openv/" the search starts
					// before the last "/" and finds index 4, giving "/usr/"; "/usr/openv" gives
					// "/usr/" as well. For "/" the search starts at -1 and finds nothing, so Up
					// does nothing at the top.
					int at = dir.endsWith(sep) ? dir.lastIndexOf(sep, dir.length() - 2) : dir.lastIndexOf(sep);
					if (at >= 0)
						list(dir.substring(0, at + 1));
				}
			});
			JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
			top.add(new JLabel(LB_Folder));
			top.add(folderField_);
			top.add(up);
			model_ = new DefaultTableModel(new Object[] {CH_Name, CH_Size, CH_Modified}, 0) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			final JTable table = new JTable(model_);
			table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					int row = table.getSelectedRow();
					// The selected row indexes isFolder_ directly; this works because list clears
					// and fills isFolder_ and the model together.
					if (e.getClickCount() == 2 && row >= 0 && ((Boolean)isFolder_.elementAt(row)).booleanValue()) {
						String dir = folderField_.getText().trim();
						String sep = sr_.getFileSeparator();
						// A separator is added only if the folder lacks one: "/usr" and "openv"
						// give "/usr/openv", while "/" and "usr" give "/usr".
						list((dir.endsWith(sep) ? dir : dir + sep) + model_.getValueAt(row, 0));
					}
				}
			});
			statusLabel_ = new JLabel(" ");
			panel_ = new JPanel(new BorderLayout(5, 5));
			panel_.setBorder(new EmptyBorder(5, 5, 5, 5));
			panel_.add(top, BorderLayout.NORTH);
			panel_.add(new JScrollPane(table), BorderLayout.CENTER);
			panel_.add(statusLabel_, BorderLayout.SOUTH);
			list("/");
		}
		return panel_;
	}

	/**
	 * Shows the entries of the folder.
	 */
	void list(String dir) {
		// The field is set before the request, so a failed listing still shows which folder was
		// asked for.
		folderField_.setText(dir);
		model_.setRowCount(0);
		isFolder_.removeAllElements();
		ServerRequestPacket packet;
		try {
			packet = sr_.getRemoteDirectoryList(dir, argumentSupplier_.getServerName(), true);
		} catch (ServerException e) {
			packet = new ServerRequestPacket();
			packet.statusCode = e.getErrorCode();
			packet.errorMessage = e.getErrorMsg();
		}
		if (packet.statusCode != 0) {
			statusLabel_.setText(Util.format(FMT_Read_Failed, new Object[] {dir,
				String.valueOf(packet.statusCode), (packet.errorMessage == null) ? "" : packet.errorMessage}));
			return;
		}
		statusLabel_.setText(" ");
		for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++) {
			StringTokenizer st = new StringTokenizer(packet.dataFromServer[i]);
			if (st.countTokens() < 6)
				continue;
			String perm = st.nextToken();
			st.nextToken();
			st.nextToken();
			String size = st.nextToken();
			String modified = st.nextToken();
			// nextToken("") returns the rest of the line with no delimiters, so names containing
			// spaces stay whole; trim drops the leading space. For example, "-rw-r--r-- 1 root
			// 5120 1000 my notes.txt" gives size "5120", modified 1000 and name "my notes.txt".
			String name = st.nextToken("").trim();
			try {
				// The modified field is taken as milliseconds; a value that does not parse is
				// shown as it came.
				modified = new Date(Long.parseLong(modified)).toString();
			} catch (NumberFormatException e) {
			}
			boolean folder = perm.startsWith("d");
			// Folders show an empty size.
			model_.addRow(new Object[] {name, folder ? "" : size, modified});
			isFolder_.addElement(Boolean.valueOf(folder));
		}
	}

	public JMenuBar getAppMenuBar() {
		return null;
	}

	public JToolBar getAppToolBar() {
		return null;
	}

	public void doAction(int actionId) {
	}

	public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
		return new HSMFileBrowserObj(argumentSupplier);
	}

	public boolean allowNewWindow() {
		return true;
	}

	public boolean supportsHostType(int serverType) {
		return serverType == 0 || serverType == 1;
	}
}
