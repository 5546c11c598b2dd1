/*
 * Lets the user name a folder on the server and, on Analyze or Enter in that field, walks it and
 * every folder below it through the server request, putting each file into one of four age classes
 * by whole days since it was last modified and adding up file counts and sizes per class. The
 * panel, table model, folder field and status label are built once in getDisplayComponent and then
 * used by analyze, so analyze needs that call to have run first. The other UIObject methods make
 * this a leaf node with no menu bar, toolbar, popup or children.
 */
package vrts.common.fsanalyzer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;

/**
 * Tree node of the file system analyzer: for a folder of the server, how many files, and how many
 * kilobytes, were last modified in the last 30 days, 31 to 90 days ago, 91 to 365 days ago and
 * more than a year ago, counting the folders below it too. The folder is read with
 * ServerRequest.getDirectoryList, whose lines are "&lt;permissions&gt; &lt;links&gt; &lt;owner&gt;
 * &lt;size&gt; &lt;modified, ms&gt; &lt;name&gt;" (permissions starting with d for a folder).
 */
public class FSAUIObject implements UIObject, LocalizedConstants {

	/** Bounds of the age classes, in days. */
	private static final int[] AGE_DAYS = {30, 90, 365};
	/**
	 * One more name than bounds: index i names the class up to AGE_DAYS[i], and the last names
	 * files past the last bound.
	 */
	private static final String[] AGE_NAMES = {ST_Age_30_Days, ST_Age_90_Days, ST_Age_1_Year, ST_Age_Older};

	private UIArgumentSupplier argumentSupplier_;
	private CommonTreeNode treeNode_ = null;
	private UIObject parent_ = null;
	private ImageIcon imageIcon_ = null;
	private JPanel panel_ = null;
	private JTextField folderField_;
	private JLabel statusLabel_;
	private DefaultTableModel model_;

	public FSAUIObject(UIArgumentSupplier argumentSupplier) {
		argumentSupplier_ = argumentSupplier;
	}

	public String getDisplayName() {
		return TR_File_System_Analyzer;
	}

	/**
	 * The icon is built only once its image URL resolves; until then this returns null and tries
	 * again on the next call.
	 */
	public ImageIcon getImageIcon() {
		if (imageIcon_ == null && Util.getURL(GF_File_System_Analyzer) != null)
			imageIcon_ = new ImageIcon(Util.getURL(GF_File_System_Analyzer));
		return imageIcon_;
	}

	public Component getDisplayComponent() {
		if (panel_ == null) {
			folderField_ = new JTextField("/", 30);
			CommonImageButton analyze = new CommonImageButton(BT_Analyze);
			// The same listener serves the button and the field, so Enter runs the analysis too;
			// it runs inside the action event, and the window waits until every folder has been
			// read.
			ActionListener run = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					analyze(folderField_.getText().trim());
				}
			};
			analyze.addActionListener(run);
			folderField_.addActionListener(run);
			JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
			top.add(new JLabel(LB_Folder));
			top.add(folderField_);
			top.add(analyze);
			model_ = new DefaultTableModel(new Object[] {CH_Last_Modified, CH_Files, CH_Size_KB}, 0) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			statusLabel_ = new JLabel(" ");
			panel_ = new JPanel(new BorderLayout(5, 5));
			panel_.setBorder(new EmptyBorder(5, 5, 5, 5));
			panel_.add(top, BorderLayout.NORTH);
			panel_.add(new JScrollPane(new JTable(model_)), BorderLayout.CENTER);
			panel_.add(statusLabel_, BorderLayout.SOUTH);
		}
		return panel_;
	}

	/**
	 * Reads the folder and those below it and shows the counts.
	 */
	void analyze(String folder) {
		// Empty text does nothing and leaves the previous table in place.
		if (folder.length() == 0)
			return;
		ServerRequest sr = argumentSupplier_.getServerRequest();
		String sep = sr.getFileSeparator();
		long now = System.currentTimeMillis();
		long[] files = new long[AGE_NAMES.length];
		long[] bytes = new long[AGE_NAMES.length];
		// Folders are taken from the front and added at the end, so the tree is read
		// breadth-first.
		Vector todo = new Vector();
		todo.addElement(folder);
		int folders = 0;
		// Cleared first, so a failed run leaves an empty table beside the error in the status
		// label.
		model_.setRowCount(0);
		while (!todo.isEmpty()) {
			String dir = (String)todo.remove(0);
			ServerRequestPacket packet;
			try {
				packet = sr.getDirectoryList(dir, true);
			} catch (ServerException e) {
				packet = new ServerRequestPacket();
				packet.statusCode = e.getErrorCode();
				packet.errorMessage = e.getErrorMsg();
			}
			// The first folder that cannot be read ends the whole run, and the counts gathered so
			// far are never shown.
			if (packet.statusCode != 0) {
				statusLabel_.setText(Util.format(FMT_Analyze_Failed, new Object[] {dir,
					String.valueOf(packet.statusCode), (packet.errorMessage == null) ? "" : packet.errorMessage}));
				return;
			}
			folders++;
			for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++) {
				StringTokenizer st = new StringTokenizer(packet.dataFromServer[i]);
				// Lines with fewer than six fields, or whose size or time is not a number, are
				// skipped.
				if (st.countTokens() < 6)
					continue;
				String perm = st.nextToken();
				st.nextToken();
				st.nextToken();
				long size;
				long modified;
				try {
					size = Long.parseLong(st.nextToken());
					modified = Long.parseLong(st.nextToken());
				} catch (NumberFormatException e) {
					continue;
				}
				// An empty delimiter set returns the rest of the line, so a name with spaces stays
				// whole; trim drops the space before it.
				String name = st.nextToken("").trim();
				if (perm.startsWith("d")) {
					// Example with separator "/": "/" and "usr" give "/usr", and "/var" and "log"
					// give "/var/log".
					todo.addElement(dir.endsWith(sep) ? dir + name : dir + sep + name);
					continue;
				}
				// Whole days, truncated; a time later than now gives a negative count and so the
				// first class.
				long days = (now - modified) / (24L * 60 * 60 * 1000);
				int age = 0;
				// Example: 30 days stays in class 0, 31 goes to class 1, 365 to class 2, 366 to
				// class 3.
				while (age < AGE_DAYS.length && days > AGE_DAYS[age])
					age++;
				files[age]++;
				bytes[age] += size;
			}
		}
		long totalFiles = 0;
		long totalBytes = 0;
		for (int i = 0; i < AGE_NAMES.length; i++) {
			// Kilobytes rounded up: 0 bytes give 0, 1 to 1024 give 1, 1025 give 2.
			model_.addRow(new Object[] {AGE_NAMES[i], Long.valueOf(files[i]), Long.valueOf((bytes[i] + 1023) / 1024)});
			totalFiles += files[i];
			totalBytes += bytes[i];
		}
		// The total is rounded from the summed bytes, so it can be below the sum of the rows: two
		// classes of 1 byte show 1 and 1 but total 1.
		model_.addRow(new Object[] {ST_Total, Long.valueOf(totalFiles), Long.valueOf((totalBytes + 1023) / 1024)});
		// The folder count includes the starting folder.
		statusLabel_.setText(Util.format(FMT_Analyzed, new Object[] {folder, String.valueOf(folders)}));
	}

	public JMenuBar getAppMenuBar() {
		return null;
	}

	public JToolBar getAppToolBar() {
		return null;
	}

	public CommonPopupMenu getPopupMenu() {
		return null;
	}

	public void doAction(int actionId) {
	}

	/**
	 * The copy gets only the supplier; its panel and tree links are built afresh.
	 */
	public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
		return new FSAUIObject(argumentSupplier);
	}

	public CommonTreeNode getTreeNode() {
		return treeNode_;
	}

	public void setTreeNode(CommonTreeNode treeNode) {
		treeNode_ = treeNode;
	}

	public UIObject getParent() {
		return parent_;
	}

	public void setParent(UIObject parent) {
		parent_ = parent;
	}

	public boolean hasChildren() {
		return false;
	}

	public UIObject[] getChildren() {
		return new UIObject[0];
	}

	public void updateChildren() {
	}

	public boolean autoExpandNode() {
		return false;
	}

	public void activate(boolean fromParent) {
	}

	public void deactivate(boolean fromParent) {
	}

	public void close() {
	}

	public boolean allowServerChange() {
		return false;
	}

	public boolean allowNewWindow() {
		return true;
	}

	public boolean isAuthorized() {
		return true;
	}

	/** Any server the console administers. */
	public boolean supportsHostType(int serverType) {
		return serverType == 0 || serverType == 1;
	}

	public void showHelpTopic(int helpType, Window window) {
		Util.showHelpTopic(helpType, "Help", true, window);
	}
}
