package vrts.nbu.admin.amtr2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.common.utilities.CommonFrame;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.Util;

/**
 * Detail window for one process. refresh() pulls current data from the channel by pid. Once the
 * process is no longer found it is marked terminated and never looked up again.
 */
class ProcessDetailsFrame extends CommonFrame implements ActivityMonitorConstants, ProcessConstants {
	// --------------------------------------------------------------------------------------------------------------

	// MISCELLANEOUS
	private static String labelDelim = ":";
	/**
	 * Appended to the user value only, so that its column is pushed wider than the label column.
	 */
	private static String filler = "                                                        ";
	private int preferredWidth = 450;
	/**
	 * Set in the constructor: 250 on Windows, 325 otherwise. The Windows layout skips the command,
	 * user and parent pid rows.
	 */
	private int preferredHeight;

	// --------------------------------------------------------------------------------------------------------------

	// LABELS (displayed in this dialog)
	private CommonLabel nameLabel = null;
	private CommonLabel commandLabel = null;
	private CommonLabel userLabel = null;
	private CommonLabel priorityLabel = null;
	private CommonLabel pidLabel = null;
	private CommonLabel parentPidLabel = null;
	private CommonLabel processorTimeLabel = null;
	private CommonLabel sizeLabel = null;
	private CommonLabel startTimeLabel = null;
	private CommonLabel terminatedLabel = null;

	// --------------------------------------------------------------------------------------------------------------

	// VALUES (displayed in this dialog)
	private CommonLabel nameValue = null;
	/**
	 * commandValue, userValue and parentPidValue stay null on Windows; refresh() touches them only
	 * under the same isWindows check.
	 */
	private CommonLabel commandValue = null;
	private CommonLabel userValue = null;
	private CommonLabel priorityValue = null;
	private CommonLabel pidValue = null;
	private CommonLabel parentPidValue = null;
	private CommonLabel processorTimeValue = null;
	private CommonLabel sizeValue = null;
	private CommonLabel startTimeValue = null;

	// --------------------------------------------------------------------------------------------------------------

	// Buttons
	private CommonImageButton closeButton;

	// --------------------------------------------------------------------------------------------------------------

	// VARIABLES
	// == Represents the process that this dialog is to show detailed information
	// about ==
	private ProcessData process = null;
	// == If we are one a windows platform the UI should display a slightly
	// different set of fields ==
	private boolean isWindows = false;
	// == Pointer to the channel where current updated process data is kept ==
	private final ProcessDataChannel processChannel;
	// == Set to true if the previous channel refresh can't find our process (it
	// was probably terminated) ==
	private boolean processTerminated = false;
	// == Need this for a callback ==
	final Frame myFrame;

	// --------------------------------------------------------------------------------------------------------------

	// PANELS (used to manage dialog layout)
	JPanel terminatedPanel = null;

	// --------------------------------------------------------------------------------------------------------------

	// LAYOUT CONSTRAINTS
	int gridy = 0;
	/**
	 * Top 5 spaces the rows apart and left 20 indents the label column; the first row uses its own
	 * insets with a top of 20.
	 */
	Insets labelInsets = new Insets(5, 20, 0, 0);
	Insets valueInsets = new Insets(5, 0, 0, 0);

	// --------------------------------------------------------------------------------------------------------------

	// string that contains the process' PID, used in finding the process
	// in the process channel and displaying the frame's title.

	String processPid = null;

	// --------------------------------------------------------------------------------------------------------------

	// CONSTRUCTOR
	public ProcessDetailsFrame(ProcessData p, boolean isWindows, ProcessDataChannel processChannel) {
		super();
		// Inside the anonymous listener "this" is the listener, so the frame is kept here for the
		// close callback.
		myFrame = this;
		process = p;
		this.isWindows = isWindows;
		this.processChannel = processChannel;

		// Windows version will have less fields and
		// thus can be shorter
		if (this.isWindows) {
			preferredHeight = 250;
		} // if
		else {
			preferredHeight = 325;
		} // if

		// ==============================================================================================

		// PID is column 1
		processPid = p.getColumnValue(1).toString();

		// Localize the frame title, insert pid.
		setTitle(StringLocalizer.localizeFrameTitleId("proc-details-title", new String[] { processPid }));

		// Adds the frame insets so the content area, not the outer frame, is 450 by
		// preferredHeight.
		setSize(getInsets().left + getInsets().right + preferredWidth,
				getInsets().top + getInsets().bottom + preferredHeight);

		// ==============================================================================================

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});

		// ==============================================================================================

		setLayout(new BorderLayout());

		// The details go in NORTH and CENTER is left empty, so refresh() can later place the
		// terminated message there.
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new GridBagLayout());
		add(topPanel, BorderLayout.NORTH);

		// ==============================================================================================

		nameLabel = new CommonLabel(StringLocalizer.localizeProcDetailsLabel("proc-detail-name-label") + labelDelim);
		// Labels sit in column 0 and values in column 1. gridy is bumped only after each value, so
		// a pair shares a row; off Windows the rows run name 0, command 1, user 2 up to start time
		// 8.
		Utilities.constrain(nameLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 20, 0, 0), 1.0, 1.0, 1, 1);

		// Column map used here and in refresh(): 0 name, 1 pid, 2 processor time, 4 start time, 5
		// command, 6 user, 7 priority, 8 parent pid. Size comes from getProcessSize(), not a
		// column.
		nameValue = new CommonLabel(p.getColumnValue(0).toString());
		// Right inset of preferredWidth / 3, i.e. 150, on the first row only, keeps values from
		// stretching to the frame edge.
		Utilities.constrain(nameValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(20, 0, 0, preferredWidth / 3), 1.0, 1.0, 1, 1);

		// This stuff doesn't apply to the windows version
		if (!this.isWindows) {
			commandLabel = new CommonLabel(
					StringLocalizer.localizeProcDetailsLabel("proc-detail-command-label") + labelDelim);
			Utilities.constrain(commandLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
					labelInsets, 1.0, 1.0, 1, 1);

			commandValue = new CommonLabel(p.getColumnValue(5).toString());
			Utilities.constrain(commandValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
					valueInsets, 1.0, 1.0, 1, 1);

			userLabel = new CommonLabel(
					StringLocalizer.localizeProcDetailsLabel("proc-detail-user-label") + labelDelim);
			Utilities.constrain(userLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
					labelInsets, 1.0, 1.0, 1, 1);

			// append filler to prevent the value from butting up to the
			// label. Not very stylish, but it works
			userValue = new CommonLabel(p.getColumnValue(6).toString() + filler);
			Utilities.constrain(userValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
					valueInsets, 1.0, 1.0, 1, 1);
		} // if

		pidLabel = new CommonLabel(StringLocalizer.localizeProcDetailsLabel("proc-detail-pid-label") + labelDelim);
		Utilities.constrain(pidLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets,
				1.0, 1.0, 1, 1);

		// refresh() finds the process by this label's trimmed text, so it must keep holding the
		// pid.
		pidValue = new CommonLabel(p.getColumnValue(1).toString());
		Utilities.constrain(pidValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
				valueInsets, 1.0, 1.0, 1, 1);

		// This stuff doesn't apply to the windows version
		if (!this.isWindows) {
			parentPidLabel = new CommonLabel(
					StringLocalizer.localizeProcDetailsLabel("proc-detail-parent_pid-label") + labelDelim);
			Utilities.constrain(parentPidLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
					labelInsets, 1.0, 1.0, 1, 1);

			parentPidValue = new CommonLabel(p.getColumnValue(8).toString());
			Utilities.constrain(parentPidValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
					valueInsets, 1.0, 1.0, 1, 1);
		} // if

		processorTimeLabel = new CommonLabel(
				StringLocalizer.localizeProcDetailsLabel("proc-detail-processor_time-label") + labelDelim);
		Utilities.constrain(processorTimeLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
				labelInsets, 1.0, 1.0, 1, 1);

		processorTimeValue = new CommonLabel(p.getColumnValue(2).toString());
		Utilities.constrain(processorTimeValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
				valueInsets, 1.0, 1.0, 1, 1);

		sizeLabel = new CommonLabel(StringLocalizer.localizeProcDetailsLabel("proc-detail-size-label") + labelDelim);
		Utilities.constrain(sizeLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE, labelInsets,
				1.0, 1.0, 1, 1);

		sizeValue = new CommonLabel(p.getProcessSize());
		Utilities.constrain(sizeValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
				valueInsets, 1.0, 1.0, 1, 1);

		priorityLabel = new CommonLabel(
				StringLocalizer.localizeProcDetailsLabel("proc-detail-priority-label") + labelDelim);
		Utilities.constrain(priorityLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
				labelInsets, 1.0, 1.0, 1, 1);

		priorityValue = new CommonLabel(p.getColumnValue(7).toString());
		Utilities.constrain(priorityValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
				valueInsets, 1.0, 1.0, 1, 1);

		startTimeLabel = new CommonLabel(
				StringLocalizer.localizeProcDetailsLabel("proc-detail-start-time-label") + labelDelim);
		Utilities.constrain(startTimeLabel, topPanel, 0, gridy, GridBagConstraints.WEST, GridBagConstraints.NONE,
				labelInsets, 1.0, 1.0, 1, 1);

		startTimeValue = new CommonLabel(p.getColumnValue(4).toString());
		Utilities.constrain(startTimeValue, topPanel, 1, gridy++, GridBagConstraints.WEST, GridBagConstraints.NONE,
				valueInsets, 1.0, 1.0, 1, 1);

		// ==============================================================================================

		// Create the bottom panel that houses the close button

		JPanel bottomPanel = new JPanel();
		bottomPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		bottomPanel.setLayout(new GridLayout(1, 0, 5, 0));

		closeButton = new CommonImageButton(StringLocalizer.getButtonLabelMapping("button-close"));
		closeButton.setActionCommand("button-close");
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				myFrame.dispose();
			} // actionPerformed()
		} // ActionListener()
		); // closeButton.addActionListener

		bottomPanel.add(closeButton);

		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		// REMAINDER width with weightx 1.0 and EAST anchor pushes the close button to the right
		// edge.
		Utilities.constrain(bottomPanel, panel, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 1.0, 0.0, GridBagConstraints.REMAINDER, 1);

		add(panel, BorderLayout.SOUTH);
	} // ctor

	// --------------------------------------------------------------------------------------------------------------

	// Refresh this frame.
	public void refresh() {
		// If we know that our process has terminated there is nothing to do
		if (!processTerminated) {
			// Obtain updated data from channel
			ProcessData p = processChannel.getProcessData(pidValue.getText().trim());

			// Found: replace the held process and rewrite every value except the name, which keeps
			// its first value.
			if (p != null) {
				// Set this frame's process to point to the current data
				process = p;

				// This stuff doesn't apply to the windows version
				if (!isWindows) {
					commandValue.setText(process.getColumnValue(5).toString());
					userValue.setText(process.getColumnValue(6).toString());
					parentPidValue.setText(process.getColumnValue(8).toString());
				} // if

				pidValue.setText(process.getColumnValue(1).toString());
				processorTimeValue.setText(process.getColumnValue(2).toString());
				sizeValue.setText(process.getProcessSize());
				priorityValue.setText(process.getColumnValue(7).toString());
				startTimeValue.setText(process.getColumnValue(4).toString());

			} // if
			else {
				// From here on refresh() does nothing. Size and priority are blanked; the other
				// values keep their last shown text.
				processTerminated = true;
				sizeValue.setText("");
				priorityValue.setText("");

				// If we haven't already done this, create the terminated
				// panel and setup its label.
				if (terminatedPanel == null) {
					JPanel centerPanel = new JPanel();
					centerPanel.setLayout(new GridBagLayout());

					// Single argument for the message: the pid captured at construction.
					String[] s = new String[1];
					s[0] = processPid;

					terminatedLabel = new CommonLabel(
							Util.format(StringLocalizer.localizeMessageText("process-terminated-message"), s));

					Utilities.constrain(terminatedLabel, centerPanel, 0, 0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0.0, 0.0, 1, 1);

					add(centerPanel, BorderLayout.CENTER);

				} // if
			} // else
		} // if
	} // refresh()

	// --------------------------------------------------------------------------------------------------------------

	// Required for frame
	public Dimension getPreferredSize() {
		// Unlike setSize in the constructor, this excludes the frame insets.
		return new Dimension(preferredWidth, preferredHeight);
	} // getPreferredSize()

	// --------------------------------------------------------------------------------------------------------------

	// Description of dialog.
	public String toString() {
		// Follows the latest data taken in refresh(), not only the process passed to the
		// constructor.
		return process.toString();
	} // toString()

	// --------------------------------------------------------------------------------------------------------------

	// Frames are equal when their descriptions match.
	public boolean equals(Object obj) {
		// Any object whose toString matches counts as equal; obj must not be null.
		return toString().equals(obj.toString());
	} // equals()

	// =====================================================================================================================================
} // class ProcessDetailsFrame
