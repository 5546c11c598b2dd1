/*
 * Shows the hosts of one master server in four tables and opens the properties of the hosts the
 * user picks. getCommonPanel is the entry point: it records the shown panel in current_, builds
 * that panel's table on first use, and fills panels 1 to 3 once through loadHosts, which takes its
 * rows from listHosts. The toolbar and the menu bar share the same action objects. resetActions
 * recomputes their enabled state from current_ and the selection after every panel switch, load
 * and selection change. setChild may run before or after panel 0 exists, and fillKinds runs in
 * whichever comes later.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.ActionImageButton;
import vrts.common.utilities.ActionMenuItem;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonTable;
import vrts.common.utilities.InvalidRowColumnException;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.icache.MasterServerAgent;
import vrts.nbu.admin.icache.ServerPacket;

/**
 * The Host Properties view: panel 0 lists the kinds of host (the tree node's children), panels
 * 1, 2 and 3 the master server, its media servers and its clients. Actions > Properties (or a
 * double click) opens the properties of the selected hosts (HPD). The media servers are the
 * SERVER and MEDIA_SERVER entries of the master's configuration (bpgetconfig); the clients are
 * those of the master's policies, from "bpplclients -allunique -noheader -M master" (lines
 * "hardware os client"; status 227 for none).
 */
public class HostsPanel implements LocalizedConstants {

	/**
	 * listHosts turns this bpplclients status into an empty client list instead of an error.
	 */
	private static final int NONE_FOUND = 227;

	private UIArgumentSupplier argumentSupplier_;
	/**
	 * Never null, because setChild maps null to an empty array; fillKinds and open both index into
	 * it.
	 */
	private UIObject[] children_ = new UIObject[0];
	/**
	 * Panels, tables and load flags are indexed by panel number 0 to 3, so getCommonPanel and
	 * deactivate throw ArrayIndexOutOfBoundsException for any other index.
	 */
	private JPanel[] panels_ = new JPanel[4];
	private CommonTable[] tables_ = new CommonTable[4];
	/**
	 * Set only after loadHosts succeeds. A failed load leaves it false, so the next getCommonPanel
	 * for that panel lists the hosts again.
	 */
	private boolean[] loaded_ = new boolean[4];
	/**
	 * The panel last passed to getCommonPanel. deactivate does not change it, so the actions keep
	 * working on that panel until another one is shown.
	 */
	private int current_ = 0;
	private JMenuBar menubar_ = null;
	private JToolBar toolbar_ = null;

	/**
	 * One action object backs both the toolbar button and the menu item, so setEnabled in
	 * resetActions changes both at once.
	 */
	private CommonAbstractAction propertiesAction_ = new CommonAbstractAction() {
		public void actionPerformed(ActionEvent e) {
			showProperties();
		}
	};
	private CommonAbstractAction refreshAction_ = new CommonAbstractAction() {
		public void actionPerformed(ActionEvent e) {
			// Panel 0 lists tree children, not server data, so refresh does nothing there;
			// resetActions also keeps this action disabled while current_ is 0.
			if (current_ > 0)
				loadHosts(current_);
		}
	};
	private CommonAbstractAction helpAction_ = new CommonAbstractAction() {
		public void actionPerformed(ActionEvent e) {
			Util.showHelpTopic(2, "HostMainHelp", true);
		}
	};

	public HostsPanel(UIArgumentSupplier argumentSupplier) {
		argumentSupplier_ = argumentSupplier;
		// Nothing can be selected yet; resetActions enables this action once a host row is
		// selected.
		propertiesAction_.setEnabled(false);
	}

	/** The tree node's children (the kinds of host), which panel 0 lists. */
	public void setChild(UIObject[] children) {
		children_ = (children == null) ? new UIObject[0] : children;
		// If panel 0 is not built yet, createPanel(0) later calls fillKinds with the children
		// stored here.
		if (tables_[0] != null)
			fillKinds();
	}

	/** The panel of a kind of host (1 master, 2 media servers, 3 clients), or the overview (0). */
	public JPanel getCommonPanel(int index) {
		// Set before building, so the selection listener and resetActions below see the new panel.
		current_ = index;
		if (panels_[index] == null)
			panels_[index] = createPanel(index);
		// Hosts are fetched the first time a panel is shown, or again after a failed load; later
		// visits reuse the table until Refresh.
		if (index > 0 && !loaded_[index])
			loadHosts(index);
		resetActions();
		return panels_[index];
	}

	/** The view of a kind of host is left: its selection is dropped. */
	public void deactivate(int index) {
		// The check is needed because the panel may never have been shown. With the selection
		// gone, resetActions disables Properties when this panel is the current one.
		if (tables_[index] != null)
			tables_[index].clearSelection();
		resetActions();
	}

	public JToolBar getToolBar() {
		// Built once and cached, so every caller gets the same toolbar, with buttons bound to this
		// panel's actions.
		if (toolbar_ == null) {
			toolbar_ = new JToolBar();
			ActionImageButton properties = new ActionImageButton(vrts.nbu.LocalizedConstants.URL_Gs_Change,
				propertiesAction_);
			properties.setToolTipText(TT_Properties);
			toolbar_.add(properties);
			ActionImageButton refresh = new ActionImageButton(vrts.nbu.LocalizedConstants.URL_Gs_Refresh,
				refreshAction_);
			refresh.setToolTipText(vrts.LocalizedConstants.MN_Refresh);
			toolbar_.add(refresh);
		}
		return toolbar_;
	}

	public JMenuBar getMenuBar() {
		if (menubar_ == null) {
			menubar_ = new JMenuBar();
			CommonMenu actions = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
			actions.add(new ActionMenuItem(MNe_Properties, vrts.nbu.LocalizedConstants.URL_Gs_Change,
				propertiesAction_));
			menubar_.add(actions);
			CommonMenu view = new CommonMenu(vrts.LocalizedConstants.MN_View);
			view.add(new ActionMenuItem(vrts.LocalizedConstants.MN_Refresh,
				vrts.nbu.LocalizedConstants.URL_Gs_Refresh, refreshAction_));
			menubar_.add(view);
			CommonMenu help = new CommonMenu(vrts.LocalizedConstants.MN_Help);
			help.add(new ActionMenuItem(vrts.LocalizedConstants.MN_Help_Topics, helpAction_));
			menubar_.add(help);
		}
		return menubar_;
	}

	private JPanel createPanel(final int index) {
		// Only the clients panel gets the Hardware and Operating System columns, matching the
		// three-field rows that listHosts builds for index 3.
		String[] columns = (index == 3)
			? new String[] {vrts.nbu.LocalizedConstants.CH_Name, CH_Hardware, CH_Operating_System}
			: new String[] {vrts.nbu.LocalizedConstants.CH_Name};
		CommonTable table = CommonTable.getInstance();
		table.addColumns(columns);
		// Panel 0 allows only one selected row because open acts on a single tree node; host
		// panels let several hosts be opened together.
		table.setMultipleSelectionAllowed(index > 0);
		table.setSortable(true);
		String title = (index == 1) ? SS_MasterServer : (index == 2) ? LB_MediaServers
			: (index == 3) ? LB_Clients : vrts.nbe.LocalizedConstants.TR_HostProperties;
		table.addTableTitleBar(title);
		table.addSelectionListener(new TableSelectionListener() {
			public void selectionChanged() {
				resetActions();
			}
		});
		table.getJTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double click with the left button opens; single clicks just change the
				// selection.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1)
					open(index);
			}
		});
		tables_[index] = table;
		// Only panel 0 is filled here; getCommonPanel fills the host panels through loadHosts
		// right after this method returns.
		if (index == 0)
			fillKinds();
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(table, BorderLayout.CENTER);
		return panel;
	}

	private void fillKinds() {
		// Clears first, so repeated setChild calls replace the rows rather than append to them; a
		// child without an icon gets a row with no image.
		tables_[0].removeRows();
		for (int i = 0; i < children_.length; i++) {
			java.awt.Image image = (children_[i].getImageIcon() == null) ? null
				: children_[i].getImageIcon().getImage();
			tables_[0].addRowLast(new Object[] {children_[i].getDisplayName()}, image, true);
			try {
				// Row i gets children_[i] as its object, which open reads back to select the tree
				// node; this relies on addRowLast having just put the row at index i.
				tables_[0].setRowObject(i, children_[i]);
			} catch (InvalidRowColumnException e) {
				e.printStackTrace();
			}
		}
	}

	/** A double click: a kind of host selects its tree node; hosts show their properties. */
	private void open(int index) {
		if (index > 0) {
			showProperties();
			return;
		}
		int row = tables_[0].getSelectedRow();
		// No selection gives -1, and a row beyond the children that fillKinds added is ignored.
		if (row >= 0 && row < children_.length) {
			Object child;
			try {
				child = tables_[0].getRowObject(row);
			} catch (InvalidRowColumnException e) {
				e.printStackTrace();
				return;
			}
			if (child != null)
				argumentSupplier_.propertyChange(new PropertyChangeEvent(child, "select_node", null, null));
		}
	}

	/** Lists the hosts of a kind again; a failed command is shown. */
	void loadHosts(int index) {
		CommonTable table = tables_[index];
		String[][] rows;
		try {
			// On failure the dialog shows FMT_Unable_to_list_hosts with the error text, the table
			// keeps its old rows and loaded_ stays as it was.
			rows = listHosts(index);
		} catch (ServerException e) {
			AttentionDialog.showMessageDialog(argumentSupplier_.getFrame(),
				Util.format(FMT_Unable_to_list_hosts, e.getErrorMsg()), SS_Servers, JOptionPane.ERROR_MESSAGE);
			return;
		}
		table.removeRows();
		for (int i = 0; i < rows.length; i++)
			table.addRowLast(rows[i], rows[i][0], true);
		loaded_[index] = true;
		resetActions();
	}

	private String[][] listHosts(int index) throws ServerException {
		String master = argumentSupplier_.getServerName();
		// The master panel needs no server call: its only row is the server name that the argument
		// supplier holds.
		if (index == 1)
			return new String[][] {{master}};
		if (index == 2) {
			ServerPacket packet = new MasterServerAgent(argumentSupplier_).getMediaServerList(true, null,
				null, false);
			// A non-zero status and an exception in the packet both count as failure; the status
			// and localized message go into the ServerException.
			if (packet.getStatusCode() != 0 || packet.getException() != null)
				throw new ServerException(packet.getStatusCode(), packet.getLocalizedNBUErrorMessage());
			String[] names = (String[]) packet.getObjects();
			String[][] rows = new String[names.length][];
			for (int i = 0; i < names.length; i++)
				rows[i] = new String[] {names[i]};
			return rows;
		}
		ServerRequest sr = argumentSupplier_.getServerRequest();
		// The command path is quoted so that a path with spaces stays one word; the master name
		// goes through Util.getShellSafeString with sr.getPC() before it joins the command line.
		ServerRequestPacket packet = sr.execCommand("\"" + sr.getNBAdmincmdPath()
			+ "bpplclients\" -allunique -noheader -M " + Util.getShellSafeString(master, sr.getPC()), true);
		if (packet.statusCode == NONE_FOUND)
			return new String[0][];
		if (packet.statusCode != 0)
			throw new ServerException(packet.statusCode, Util.isBlank(packet.errorMessage)
				? "status " + packet.statusCode : packet.errorMessage);
		java.util.Vector rows = new java.util.Vector();
		for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++) {
			// Each line "hardware os client" is trimmed and split on runs of whitespace. For
			// example, " hw1 os1 hostA" gives {hw1, os1, hostA}, which is stored as {hostA, hw1,
			// os1} to match the Name, Hardware and Operating System columns.
			String[] f = packet.dataFromServer[i].trim().split("\\s+");
			// Lines with fewer than three fields are dropped, and any fields after the third are
			// ignored.
			if (f.length >= 3)
				rows.addElement(new String[] {f[2], f[0], f[1]});
		}
		return (String[][]) rows.toArray(new String[rows.size()][]);
	}

	/** Opens the properties of the hosts selected in the current panel. */
	void showProperties() {
		// Panel 0 holds tree nodes, not host names, so it has nothing to open; a panel that was
		// never built is skipped as well.
		if (current_ == 0 || tables_[current_] == null)
			return;
		int[] rows = tables_[current_].getSelectedRows();
		if (rows.length == 0)
			return;
		String[] names = new String[rows.length];
		try {
			for (int i = 0; i < rows.length; i++)
				names[i] = (String) tables_[current_].getRowObject(rows[i]);
		} catch (InvalidRowColumnException e) {
			e.printStackTrace();
			return;
		}
		// The panel number, 1, 2 or 3, is passed along with the names.
		HPD.showProperties(argumentSupplier_, names, current_);
	}

	private void resetActions() {
		// Properties needs an existing host panel with at least one selected row; Refresh needs
		// only a host panel.
		propertiesAction_.setEnabled(current_ > 0 && tables_[current_] != null
			&& tables_[current_].getSelectedRowCount() > 0);
		refreshAction_.setEnabled(current_ > 0);
	}
}
