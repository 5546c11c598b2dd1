/*
 * Builds a dialog that sets, for two to four copies of a backup, each copy's storage unit, volume
 * pool, retention level and failure behaviour, and hands them back through getters sized to the
 * current copy count. The copies spinner drives enableCopies, which greys out rows past the count
 * and drops a primary choice that falls on such a row. In mode 2 a Primary column and a
 * preserve-multiplexing box are added, and init fills the lists by running three commands on the
 * master server, each failing command giving an empty list. Callers set lists and values, show the
 * dialog, and on the action event read getResult and the getters.
 */
package vrts.nbu.admin;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.CommonDialog;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonNumberSpinner;
import vrts.common.utilities.Debug;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.LightComboBox;
import vrts.common.utilities.ResourceTranslator;

/**
 * Where each copy of a backup goes: for every copy its storage unit, volume pool, retention level
 * and whether the other copies go on when it fails. Mode 1 configures the copies a schedule makes
 * (the caller gives the lists); mode 2 duplicates images (init reads the lists from the master
 * server, and the dialog also offers the primary copy and preserving multiplexing). OK and Cancel
 * set the result (0 OK, 1 cancel) and tell the action listeners, which hide the dialog.
 */
public class BackupCopyDestinationDialog extends CommonDialog
{
	/** The most copies a backup can have. */
	public static final int MAX_COPIES = 4;

	private static final String LB_COPIES = ResourceTranslator.translateDefaultBundle("JnBadmBCD0010", "Copies:");
	private static final String LB_COPY = ResourceTranslator.translateDefaultBundle("JnBadmBCD0020", "Copy {0}");
	private static final String LB_PRIMARY = ResourceTranslator.translateDefaultBundle("JnBadmBCD0030", "Primary");
	private static final String LB_STORAGE_UNIT = ResourceTranslator.translateDefaultBundle("JnBadmBCD0040", "Storage unit");
	private static final String LB_VOLUME_POOL = ResourceTranslator.translateDefaultBundle("JnBadmBCD0050", "Volume pool");
	private static final String LB_RETENTION = ResourceTranslator.translateDefaultBundle("JnBadmBCD0060", "Retention");
	private static final String LB_IF_FAILS = ResourceTranslator.translateDefaultBundle("JnBadmBCD0070", "If this copy fails");
	private static final String LB_CONTINUE = ResourceTranslator.translateDefaultBundle("JnBadmBCD0080", "continue");
	private static final String LB_FAIL_ALL = ResourceTranslator.translateDefaultBundle("JnBadmBCD0090", "fail all copies");
	private static final String LB_PRESERVE_MPX = ResourceTranslator.translateDefaultBundle("JnBadmBCD0100", "Preserve multiplexing");

	/**
	 * Mode 2 adds the Primary column and the preserve-multiplexing box; any other value lays out
	 * only the plain rows.
	 */
	private int mode;
	/**
	 * Starts at 1 (cancel), so a dialog read before OK was pressed reports cancel; only fireResult
	 * changes it.
	 */
	private int result = 1;
	private ActionListener actionListener = null;
	/**
	 * When true, setStorageUnitList leaves the "any available" entry out of every storage unit
	 * box.
	 */
	private boolean filterAnyAvailable = false;
	/**
	 * The last names given, kept so setFilterAnyAvailableStorageUnit can rebuild the boxes without
	 * the caller supplying them again.
	 */
	private Vector storageUnits = new Vector();

	private CommonNumberSpinner copiesSpinner = new CommonNumberSpinner(2, 1, 2);
	private JCheckBox preserveMpxCheckbox = new JCheckBox(LB_PRESERVE_MPX);
	private ButtonGroup primaryGroup = new ButtonGroup();
	/**
	 * Joins the group but is never laid out; selecting it deselects every shown primary button,
	 * which the user cannot do by clicking.
	 */
	private JRadioButton noPrimary = new JRadioButton();
	/**
	 * All four rows are built up front whatever the copy count; enableCopies greys out the rows
	 * beyond it.
	 */
	private JLabel[] copyLabels = new JLabel[MAX_COPIES];
	private JRadioButton[] primaryButtons = new JRadioButton[MAX_COPIES];
	private LightComboBox[] storageUnitBoxes = new LightComboBox[MAX_COPIES];
	private LightComboBox[] volumePoolBoxes = new LightComboBox[MAX_COPIES];
	private RetentionLevelComboBox[] retentionBoxes = new RetentionLevelComboBox[MAX_COPIES];
	private LightComboBox[] failBoxes = new LightComboBox[MAX_COPIES];

	public BackupCopyDestinationDialog(Frame owner, String title, boolean modal, int mode)
	{
		super(owner, title, modal);
		initialize(mode);
	}

	public BackupCopyDestinationDialog(Dialog owner, String title, boolean modal, int mode)
	{
		super(owner, title, modal);
		initialize(mode);
	}

	private void initialize(int mode)
	{
		this.mode = mode;
		// Closing is routed to the window listener below, which reports cancel instead of hiding
		// the dialog; hiding is left to the action listeners.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JPanel main = new JPanel(new GridBagLayout());
		main.setBorder(new EmptyBorder(10, 10, 0, 10));
		Insets insets = new Insets(2, 5, 2, 5);
		int nw = GridBagConstraints.NORTHWEST;
		int h = GridBagConstraints.HORIZONTAL;

		GUIHelper.addTo(main, new JLabel(LB_COPIES), 0, 0, nw, GridBagConstraints.NONE, insets, 0.0, 0.0);
		copiesSpinner.setMinimumValue(2);
		copiesSpinner.setMaximumValue(MAX_COPIES);
		GUIHelper.addTo(main, copiesSpinner, 1, 0, nw, GridBagConstraints.NONE, insets, 0.0, 0.0);
		if (mode == 2) {
			GUIHelper.addTo(main, preserveMpxCheckbox, 2, 0, 3, 1, 0.0, 0.0, nw, GridBagConstraints.NONE, insets, 0, 0);
		}

		// Tracks the next free grid column: in mode 2 Primary takes column 1 and the four boxes
		// move to columns 2 to 5, otherwise they use 1 to 4.
		int column = 1;
		if (mode == 2) {
			GUIHelper.addTo(main, new JLabel(LB_PRIMARY), column++, 1, nw, GridBagConstraints.NONE, insets, 0.0, 0.0);
		}
		int firstBoxColumn = column;
		String[] headings = { LB_STORAGE_UNIT, LB_VOLUME_POOL, LB_RETENTION, LB_IF_FAILS };
		for (int i = 0; i < headings.length; i++) {
			GUIHelper.addTo(main, new JLabel(headings[i]), firstBoxColumn + i, 1, nw, h, insets, 1.0, 0.0);
		}
		primaryGroup.add(noPrimary);
		for (int copy = 0; copy < MAX_COPIES; copy++) {
			int row = copy + 2;
			copyLabels[copy] = new JLabel(vrts.common.utilities.Util.format(LB_COPY, String.valueOf(copy + 1)));
			GUIHelper.addTo(main, copyLabels[copy], 0, row, nw, GridBagConstraints.NONE, insets, 0.0, 0.0);
			column = 1;
			primaryButtons[copy] = new JRadioButton();
			// Made and grouped in every mode but only laid out in mode 2, so in mode 1 none can be
			// clicked and getPrimaryCopy returns 0.
			primaryGroup.add(primaryButtons[copy]);
			if (mode == 2) {
				GUIHelper.addTo(main, primaryButtons[copy], column++, row, GridBagConstraints.CENTER,
								GridBagConstraints.NONE, insets, 0.0, 0.0);
			}
			storageUnitBoxes[copy] = new LightComboBox();
			volumePoolBoxes[copy] = new LightComboBox();
			// Editable so a pool missing from the list can be typed; getSelectedVolumePools reads
			// the editor text for that reason.
			volumePoolBoxes[copy].setEditable(true);
			retentionBoxes[copy] = new RetentionLevelComboBox();
			// Index 0 means continue and 1 means fail all; getContinueOnFailure and
			// setContinueOnFailure rely on this order.
			failBoxes[copy] = new LightComboBox(new String[] { LB_CONTINUE, LB_FAIL_ALL });
			GUIHelper.addTo(main, storageUnitBoxes[copy], column++, row, nw, h, insets, 1.0, 0.0);
			GUIHelper.addTo(main, volumePoolBoxes[copy], column++, row, nw, h, insets, 1.0, 0.0);
			GUIHelper.addTo(main, retentionBoxes[copy], column++, row, nw, h, insets, 1.0, 0.0);
			GUIHelper.addTo(main, failBoxes[copy], column++, row, nw, h, insets, 1.0, 0.0);
		}
		copiesSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				enableCopies();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		CommonImageButton ok = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		CommonImageButton cancel = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
		buttons.add(ok);
		buttons.add(cancel);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireResult(0);
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireResult(1);
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				fireResult(1);
			}
		});
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(main, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultButton(ok);
		// Starts at two copies and runs enableCopies, so rows 3 and 4 begin disabled.
		setNumberOfCopies(2);
	}

	/**
	 * Reads the master server's storage units ("bpstulist -U": the "Label:" lines), volume pools
	 * ("vmpool -listall -b": each pool line is "number name ...", the heading lines do not start
	 * with a number) and retention levels ("bpretlevel -l": "key level period type" lines).
	 */
	public void init(String masterServer, ServerRequest request)
	{
		Vector units = new Vector();
		String[] lines = exec(request, "\"" + request.getNBAdmincmdPath() + "bpstulist\" -U -M " + masterServer);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			// A line such as "Label: stu1" gives "stu1": the six characters of "Label:" are cut
			// off and the rest trimmed.
			if (line.startsWith("Label:")) {
				units.addElement(line.substring(6).trim());
			}
		}
		setStorageUnitList(units);

		Vector pools = new Vector();
		lines = exec(request, "\"" + request.getVolmgrBinPath() + "vmpool\" -h " + masterServer + " -listall -b");
		for (int i = 0; i < lines.length; i++) {
			// A line "2 scratch ..." splits into ["2", "scratch", ...] and keeps "scratch"; lines
			// whose first field is not all digits are skipped, and a name already seen is kept
			// once.
			String[] fields = lines[i].trim().split("\\s+");
			if (fields.length >= 2 && fields[0].matches("[0-9]+") && !pools.contains(fields[1])) {
				pools.addElement(fields[1]);
			}
		}
		String[] poolNames = new String[pools.size()];
		pools.copyInto(poolNames);
		setVolumePoolList(poolNames);

		setRetentionLevelList(new RetentionLevelList(
			exec(request, "\"" + request.getNBAdmincmdPath() + "bpretlevel\" -l -M " + masterServer)));
	}

	private static String[] exec(ServerRequest request, String command)
	{
		// A non-zero status, null data or a ServerException is logged at debug level 8 and gives
		// an empty array, so init still fills the boxes, just with fewer entries.
		try {
			ServerRequestPacket packet = request.execCommand(command, true);
			if (packet.statusCode == 0 && packet.dataFromServer != null) {
				return packet.dataFromServer;
			}
			Debug.println(BackupCopyDestinationDialog.class, 8, command + ": status " + packet.statusCode);
		}
		catch (ServerException e) {
			Debug.println(BackupCopyDestinationDialog.class, 8, command + ": " + e.getErrorMsg());
		}
		return new String[0];
	}

	/*  LISTS  */

	/**
	 * The storage unit names offered, after "any available" unless that is filtered out.
	 */
	public void setStorageUnitList(Vector names)
	{
		// Cloned so later changes to the caller's vector do not alter what a later rebuild uses.
		storageUnits = (names != null) ? (Vector) names.clone() : new Vector();
		for (int copy = 0; copy < MAX_COPIES; copy++) {
			// Each box's selection is saved before it is cleared and set again after the new items
			// are added, so a rebuild keeps the copy's choice.
			Object selected = storageUnitBoxes[copy].getSelectedItem();
			storageUnitBoxes[copy].removeAllItems();
			if (!filterAnyAvailable) {
				storageUnitBoxes[copy].addItem(vrts.nbu.LocalizedConstants.ANY_AVAILABLE_STRING);
			}
			for (int i = 0; i < storageUnits.size(); i++) {
				storageUnitBoxes[copy].addItem(storageUnits.elementAt(i));
			}
			if (selected != null) {
				storageUnitBoxes[copy].setSelectedItem(selected);
			}
		}
	}

	public void setVolumePoolList(String[] pools)
	{
		for (int copy = 0; copy < MAX_COPIES; copy++) {
			Object selected = volumePoolBoxes[copy].getSelectedItem();
			volumePoolBoxes[copy].removeAllItems();
			for (int i = 0; pools != null && i < pools.length; i++) {
				volumePoolBoxes[copy].addItem(pools[i]);
			}
			// Restored even when null or not in the new list, since the box is editable and may
			// hold a typed pool.
			volumePoolBoxes[copy].setSelectedItem(selected);
		}
	}

	public void setRetentionLevelList(RetentionLevelList list)
	{
		for (int copy = 0; copy < MAX_COPIES; copy++) {
			retentionBoxes[copy].changeRetentionLevelList(list);
		}
	}

	/**
	 * Whether "any available" is left out of the storage units (a copy must then name one).
	 */
	public void setFilterAnyAvailableStorageUnit(boolean filter)
	{
		// Rebuilds only on an actual change, keeping each box's selection through
		// setStorageUnitList.
		if (filter != filterAnyAvailable) {
			filterAnyAvailable = filter;
			setStorageUnitList(storageUnits);
		}
	}

	/*  VALUES  */

	public void setNumberOfCopies(int copies)
	{
		// Clamps to 2..MAX_COPIES: 7 becomes 4 and 0 becomes 2; enableCopies then updates the
		// rows.
		copiesSpinner.setCurrentValue(Math.max(2, Math.min(MAX_COPIES, copies)));
		enableCopies();
	}

	public int getNumberOfCopies()
	{
		return copiesSpinner.getCurrentValue();
	}

	private void enableCopies()
	{
		int copies = getNumberOfCopies();
		for (int copy = 0; copy < MAX_COPIES; copy++) {
			// With 3 copies rows 0 to 2 are enabled and row 3 disabled; if row 3 was primary,
			// noPrimary takes the selection so getPrimaryCopy returns 0.
			boolean enabled = copy < copies;
			copyLabels[copy].setEnabled(enabled);
			primaryButtons[copy].setEnabled(enabled);
			storageUnitBoxes[copy].setEnabled(enabled);
			volumePoolBoxes[copy].setEnabled(enabled);
			retentionBoxes[copy].setEnabled(enabled);
			failBoxes[copy].setEnabled(enabled);
			if (!enabled && primaryButtons[copy].isSelected()) {
				noPrimary.setSelected(true);
			}
		}
	}

	/**
	 * The storage unit of each copy; null means any available.
	 */
	public String[] getSelectedStorageUnits()
	{
		// Sized by the copy count, so disabled rows are never returned even if they still hold
		// values.
		String[] units = new String[getNumberOfCopies()];
		for (int copy = 0; copy < units.length; copy++) {
			Object item = storageUnitBoxes[copy].getSelectedItem();
			// The "any available" entry maps to null, the reverse of setSelectedStorageUnits.
			units[copy] = (item == null || item.equals(vrts.nbu.LocalizedConstants.ANY_AVAILABLE_STRING))
				? null : item.toString();
		}
		return units;
	}

	public void setSelectedStorageUnits(String[] units)
	{
		// A null array does nothing and entries past MAX_COPIES are ignored; the copy count is not
		// changed, so callers set it with setNumberOfCopies.
		for (int copy = 0; units != null && copy < units.length && copy < MAX_COPIES; copy++) {
			storageUnitBoxes[copy].setSelectedItem(
				(units[copy] != null) ? units[copy] : vrts.nbu.LocalizedConstants.ANY_AVAILABLE_STRING);
		}
	}

	/**
	 * The volume pool of each copy; null when none is given.
	 */
	public String[] getSelectedVolumePools()
	{
		String[] pools = new String[getNumberOfCopies()];
		for (int copy = 0; copy < pools.length; copy++) {
			// Reads the editor rather than the selected item so typed text counts: "  poolA "
			// gives "poolA", and blank text gives null.
			Object item = volumePoolBoxes[copy].getEditor().getItem();
			String pool = (item != null) ? item.toString().trim() : "";
			pools[copy] = (pool.length() > 0) ? pool : null;
		}
		return pools;
	}

	public void setSelectedVolumePools(String[] pools)
	{
		for (int copy = 0; pools != null && copy < pools.length && copy < MAX_COPIES; copy++) {
			// Null becomes "", which getSelectedVolumePools reads back as null.
			volumePoolBoxes[copy].setSelectedItem((pools[copy] != null) ? pools[copy] : "");
		}
	}

	public int[] getSelectedRetentionLevels()
	{
		int[] levels = new int[getNumberOfCopies()];
		for (int copy = 0; copy < levels.length; copy++) {
			levels[copy] = retentionBoxes[copy].getSelectedRetentionLevel();
		}
		return levels;
	}

	public void setSelectedRetentionLevels(int[] levels)
	{
		for (int copy = 0; levels != null && copy < levels.length && copy < MAX_COPIES; copy++) {
			retentionBoxes[copy].setRetentionLevel(levels[copy]);
		}
	}

	/**
	 * For each copy, true if the other copies go on when it fails.
	 */
	public boolean[] getContinueOnFailure()
	{
		boolean[] flags = new boolean[getNumberOfCopies()];
		for (int copy = 0; copy < flags.length; copy++) {
			// True only for index 0, the continue entry.
			flags[copy] = failBoxes[copy].getSelectedIndex() == 0;
		}
		return flags;
	}

	public void setContinueOnFailure(boolean[] flags)
	{
		for (int copy = 0; flags != null && copy < flags.length && copy < MAX_COPIES; copy++) {
			failBoxes[copy].setSelectedIndex(flags[copy] ? 0 : 1);
		}
	}

	public boolean getPreserveMultiplexing()
	{
		// Always false outside mode 2, where the box is not shown.
		return mode == 2 && preserveMpxCheckbox.isSelected();
	}

	/**
	 * The copy (1 to 4) chosen as the primary copy, or 0 if none was.
	 */
	public int getPrimaryCopy()
	{
		// Checks only enabled rows and returns the 1-based copy number.
		for (int copy = 0; copy < getNumberOfCopies(); copy++) {
			if (primaryButtons[copy].isSelected()) {
				return copy + 1;
			}
		}
		return 0;
	}

	/*  RESULT  */

	public int getResult()
	{
		return result;
	}

	public synchronized void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	private void fireResult(int result)
	{
		// Stored before listeners run so a listener calling getResult sees the new value; the
		// event's command is "0" or "1".
		this.result = result;
		// A local copy, so a listener added or removed under the lock while this runs does not
		// change the call in progress.
		ActionListener listener = actionListener;
		if (listener != null) {
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(result)));
		}
	}

	public void setVisible(boolean visible)
	{
		// Packs and centres only when going from hidden to shown, so showing an already visible
		// dialog keeps its size and place.
		if (visible && !isVisible()) {
			pack();
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}
}
