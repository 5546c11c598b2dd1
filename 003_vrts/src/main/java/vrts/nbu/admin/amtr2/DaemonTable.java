/*
 * Builds a table of daemon rows inside a JVMultiViewPane over a DaemonDataModel whose six column
 * headers are localized, and re-emits the table's action and selection events to listeners
 * registered on this component. The query methods read the current selection, convert each view
 * row to a model row, and inspect the DaemonData found there. The three Boolean selection checks
 * return null while the model reports a batch update, so callers get no answer in the middle of a
 * reload. setTitle builds the pane title from the server name stored by setMasterServer, the row
 * count and the running count. If construction fails, a warning dialog is shown and every field
 * assigned after the failing step stays null.
 */
package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.swing.JVMultiViewPane;
import vrts.common.swing.JVTable;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.TableSelectionListener;
import vrts.common.utilities.Util;

class DaemonTable extends JComponent
				implements ProcessConstants,
						   ActivityMonitorConstants,
						   ActionListener {

	private static String daemonsTitleTemplate = StringLocalizer.localizeMiscellaneousText("daemons-title-template");
	private String serverName = null;
	/**
	 * Slots 0, 1 and 2 hold the server name, the total row count and the running count, in that
	 * order; setTitle refills all three on each call before formatting.
	 */
	private String daemonsTitleParams[] = new String [3];
	private String daemonsTitle = null;

	private JVMultiViewPane multiViewPane = null;
	private JVTable jTable = null;
	private DaemonDataModel daemonDataModel;
	private Vector actionListeners = new Vector(5);
	private Vector selectionListeners = new Vector(5);

	public DaemonTable(boolean altHeader) {

		int idx = 0;

		setLayout(new BorderLayout());

		try {

			final String headers[] = new String[6];

			for (idx = 0; idx < headers.length; idx++) {
				headers[idx] =
					StringLocalizer.localizeDaemonFieldColumnHeader(idx);
			}

			// Header indices 0 to 5 fill the columns in order; with altHeader the column at index
			// 4 instead gets the text for header index 6.
			if (altHeader) {
				// Column 4 takes the alternate header when requested.
				headers[4] =
					StringLocalizer.localizeDaemonFieldColumnHeader(6);
			}

			daemonDataModel = new DaemonDataModel(headers);
			multiViewPane   = new JVMultiViewPane(daemonDataModel);
			multiViewPane.setPreferredSize(new Dimension(0,0));
			jTable          = multiViewPane.getTable();
			daemonDataModel.setTable(jTable);
			// The KByteCell class is looked up by name only on first use and kept in the static
			// kByteCellClass, so later tables reuse it; cells of that class are drawn by
			// KByteCellRenderer. A failed lookup raises NoClassDefFoundError, an Error, which the
			// catch (Exception) below does not handle.
			jTable.setDefaultRenderer(kByteCellClass != null
												? kByteCellClass
												: (kByteCellClass = classForName(
													"vrts.nbu.admin.amtr2.KByteCell")),
												  new KByteCellRenderer());
			jTable.setRowSelectionAllowed(true);
			// No check on whether the selection is still adjusting, so every selection event,
			// including those sent while a drag is in progress, reaches the selection listeners.
			jTable.addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent ev) {
						forwardSelectionNotification();
					}
				}
			);
			// Registering this object makes actionPerformed re-send each table action to the
			// listeners added through addActionListener, with this component as the source.
			jTable.addActionListener(this);
			add(multiViewPane, BorderLayout.CENTER);

		} catch (Exception ex) {
			// Reached when any step above throws an Exception; the message and stack trace go to
			// standard output before the dialog is shown.
			System.out.println("Unable to create daemon table: exception "+
				ex.toString());
			ex.printStackTrace();
			AttentionDialog dlg = new AttentionDialog(
									Util.getFrame(this),
									Util.format(StringLocalizer.localizeMessageText("unable-to-create-table-message"),
											StringLocalizer.localizeTabLabel("daemons")),
									StringLocalizer.localizeFrameTitleId("warning-title"));
			dlg.setVisible(true);
			dlg.dispose();
		}
	}

	public DaemonDataModel getModel() {
		return daemonDataModel;
	}

	public JVMultiViewPane getView() {
		return multiViewPane;
	}

	public Transferable getTransferable() {
		return multiViewPane.getTransferable();
	}

	/**
	 * Makes two passes over the selection: the first counts view rows whose model index is
	 * non-negative, and the second fills an array of exactly that size in selection order. For
	 * example, selected view rows {2, 5} that both convert give a two-element array. The result is
	 * null when there is no model, nothing is selected, no row converts, or getDaemon throws.
	 */
	public DaemonData[] getSelectedDaemons() {
		DaemonData retVal[] = null;
		int idx = 0;

		if (daemonDataModel != null) {
			int selectedRows[] = jTable.getSelectedRows();
			if (selectedRows != null && selectedRows.length > 0) {
				int count = 0;
				for (idx = 0; idx < selectedRows.length; idx++) {
					int row = jTable.convertRowIndexToModel(selectedRows[idx]);
					if (row >= 0) count++;
				}
				if (count > 0) {
					retVal = new DaemonData[count];
					try {
						int daemon = 0;
						for (idx = 0; idx < selectedRows.length; idx++) {
							int row = jTable.convertRowIndexToModel(selectedRows[idx]);
							if (row >= 0) {
								retVal[daemon++] = daemonDataModel.getDaemon(row);
							}
						}
					}
					catch (Exception ex) {
						// return null on failure
						retVal = null;
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Only stores the name; it shows up in the title at the next setTitle call.
	 */
	public void setMasterServer(String newServerName) {
		serverName = newServerName;
		return;
	}

	/**
	 * Selects model rows 0 to n-1; when n is 0 nothing is selected, which avoids an interval
	 * ending at -1.
	 */
	public void selectAllDaemons() {
		int rows = daemonDataModel.getRowCount();
		if (rows > 0) {
			jTable.setRowSelectionInterval(0, rows - 1);
		}
		return;
	}

	public int daemonCount() {
		return daemonDataModel.getRowCount();
	}

	/**
	 * Example: server "m1", 4 rows and 3 running give the parameters {"m1", "4", "3"}, which are
	 * formatted into the localized template and set as the pane's title text.
	 */
	public void setTitle() {
		daemonsTitleParams[0] = serverName;
		daemonsTitleParams[1] = (new Integer(daemonCount())).toString();
		daemonsTitleParams[2] = (new Integer(getRunningCount())).toString();
		daemonsTitle = Util.format(daemonsTitleTemplate, daemonsTitleParams);
		multiViewPane.setTableTitleText(daemonsTitle);
		return;
	}

	/**
	 * Tri-state: null during a batch update, otherwise TRUE when at least one row is selected and
	 * FALSE when none is.
	 */
	public Boolean daemonSelected() {
		Boolean rval = null;
		if (!daemonDataModel.batchUpdateInProgress()) {
			int selectedRows[] = jTable.getSelectedRows();
			if (selectedRows != null && selectedRows.length > 0) {
				rval = new Boolean(true);
			} else {
				rval = new Boolean(false);
			}
		}

		return rval;
	}

	/**
	 * Scans every model row, skipping null entries, so the cost grows with the row count each time
	 * setTitle is called.
	 */
	public int getRunningCount() {
		int rv = 0;
		DaemonData daemonData = null;

		for (int loop = 0; loop < daemonDataModel.getRowCount(); loop++) {
			daemonData = daemonDataModel.getDaemon(loop);
			if (daemonData != null && daemonData.isRunning()) {
				rv++;
			}
		}
		return rv;
	}

	/**
	 * Stops at the first selected daemon that is running and answers TRUE. An empty selection, or
	 * any exception while converting a row or fetching a daemon, gives FALSE. Unlike
	 * getSelectedDaemons, a row that fails to convert is passed straight to getDaemon.
	 */
	public Boolean selectedDaemonIsRunning() {
		Boolean rval = null;
		DaemonData daemonData = null;

		if (! daemonDataModel.batchUpdateInProgress()) {
			int selectedRows[] = jTable.getSelectedRows();
			rval = new Boolean(false);
			if (selectedRows != null && selectedRows.length > 0) {
				try {
					int daemonIdx;
					for (daemonIdx = 0; daemonIdx < selectedRows.length; daemonIdx++) {
						int row = jTable.convertRowIndexToModel(selectedRows[daemonIdx]);
						daemonData = daemonDataModel.getDaemon(row);
						if (daemonData != null && daemonData.isRunning()) {
							rval = new Boolean(true);
							break;
						}
					}
				}
				catch (Exception ex) {
					rval = new Boolean(false);
				}
			} else {
				rval = new Boolean(false);
			}
		}

		return rval;
	}

	/**
	 * Same as selectedDaemonIsRunning but tests isStopped; with a mixed selection both methods can
	 * answer TRUE.
	 */
	public Boolean selectedDaemonIsStopped() {
		Boolean rval = null;
		DaemonData daemonData = null;

		if (! daemonDataModel.batchUpdateInProgress()) {
			int selectedRows[] = jTable.getSelectedRows();
			rval = new Boolean(false);
			if (selectedRows != null && selectedRows.length > 0) {
				try {
					int daemonIdx;
					for (daemonIdx = 0; daemonIdx < selectedRows.length; daemonIdx++) {
						int row = jTable.convertRowIndexToModel(selectedRows[daemonIdx]);
						daemonData = daemonDataModel.getDaemon(row);
						if (daemonData != null && daemonData.isStopped()) {
							rval = new Boolean(true);
							break;
						}
					}
				}
				catch (Exception ex) {
					rval = new Boolean(false);
				}
			} else {
				rval = new Boolean(false);
			}
		}

		return rval;
	}

	/**
	** Forwards an action event on the JTable displayed in the view
	** as if the action event had occurred on this class.
	*/

	public void actionPerformed(ActionEvent evt) {
		// Each listener gets a fresh event that keeps only the action command, so the modifiers
		// and timestamp of the table's event are not passed on.
		for(int i = 0; i < actionListeners.size(); i++) {
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, evt.getActionCommand()));
		}
	}

	public void addActionListener(ActionListener listener) {
		actionListeners.addElement(listener);
	}

	public void removeActionListener(ActionListener listener) {
		actionListeners.removeElement(listener);
	}

	/**
	 * The Vector does not reject duplicates: a listener added twice is notified twice, and one
	 * remove call takes away only its first occurrence.
	 */
	public void addSelectionListener(TableSelectionListener listener) {
		selectionListeners.addElement(listener);
	}

	public void removeSelectionListener(TableSelectionListener listener) {
		selectionListeners.remove(listener);
	}

	private void forwardSelectionNotification() {
		for(int i = 0; i < selectionListeners.size(); i++) {
			((TableSelectionListener)selectionListeners.elementAt(i)).selectionChanged();
		}
	}

	/**
	 * Overrides the JComponent method so that mouse listeners go on the inner table, not on this
	 * wrapper, and so receive clicks made on the rows.
	 */
	public void addMouseListener(MouseListener l) {
		jTable.addMouseListener(l);
	}

	public void removeMouseListener(MouseListener l) {
		jTable.removeMouseListener(l);
	}

	/**
	 * Null until the first DaemonTable is constructed, then reused by every later instance.
	 */
	private static Class kByteCellClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
	 * the same message.
	 */
	static Class classForName(String cname) {
		try {
			return Class.forName(cname);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

// end of class DaemonTable
