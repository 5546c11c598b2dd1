/*
 * Builds and drives a settings page for eleven OTM_* properties that are edited for all hosts
 * together through HPD. getMyDisplayComponent creates the controls and lays them out. refreshPanel
 * copies each key into its control, and shows a blank spinner, empty text, tri-state checkbox
 * state 1 or a hidden radio choice when isPropertySame is false. updateChangedProperties writes
 * back only controls that hold a definite value, so a setting that differs between hosts survives
 * a save unchanged. Item events from the enable checkbox switch the other inputs on and off, and
 * change events from two spinners keep their hint labels in step; every control field stays null
 * until getMyDisplayComponent has run.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

/**
 * Listens to its own controls: as ItemListener for the enable checkbox and as ChangeListener for
 * the cached-files and logging spinners. It reads lastFocus, which it does not declare, to choose
 * which key a partial refresh or reset acts on.
 */
class OTM extends ConfigObject
implements LocalizedConstants, ItemListener, ChangeListener
	{
	JPanel displayComponent;
	/**
	 * Returned unchanged by getDisplayName; set to the SS_OTM text when the object is built.
	 */
	String title = SS_OTM;
	/**
	 * Enable switch whose item events drive enablePanel; refreshPanel puts it into tri-state mode
	 * when OTM_Use is not the same across hosts.
	 */
	TriStateCheckBox tcbEnableOTM;
	CommonLabel clLogging;
	CommonLabel clFile;
	CommonLabel clMaxSize;
	CommonLabel clIniSize;
	CommonLabel clCachedFiles;
	CommonLabel clBusyFileWait;
	/**
	 * Filled by stateChanged with LB_Off when the logging spinner holds a non-blank 0, otherwise
	 * empty.
	 */
	CommonLabel clLoggingComment;
	CommonLabel clBusyFileTimeOut;
	CommonLabel clSec1;
	CommonLabel clSec2;
	CommonLabel clSec3;
	CommonLabel clSyncTimeOut;
	CommonLabel clMB1;
	CommonLabel clMB2;
	/**
	 * Unit slot beside the cached-files spinner; starts empty and is set to LB_Infinite by
	 * stateChanged when that spinner holds a non-blank 0.
	 */
	CommonLabel clMB3;
	CommonImageButton cbBrowse;
	CommonTextField ctfFile;
	AutoNumberSpinner ansLogging;
	AutoNumberSpinner ansMaxSize;
	AutoNumberSpinner ansIniSize;
	AutoNumberSpinner ansCachedFiles;
	AutoNumberSpinner ansBusyFileWait;
	AutoNumberSpinner ansBusyFileTimeOut;
	AutoNumberSpinner ansSyncTimeOut;
	CommonRadioButton rbIndDrive;
	CommonRadioButton rbAbErr;
	CommonRadioButton rbDisOTM;
	CommonRadioButton rbRetOTM;
	/**
	 * Selecting it unselects rbIndDrive and rbGlobalDrive, which refreshPanel does when
	 * OTM_Current differs between hosts; it is never placed on a panel.
	 */
	CommonRadioButton rb_hideSnapShot;		//to hide the radiobutton
	/**
	 * Same role for the error-control group: selecting it leaves rbAbErr, rbDisOTM and rbRetOTM
	 * all unselected when OTM_Error_Control differs between hosts.
	 */
	CommonRadioButton rb_hideErrControl;	//to hide the radiobutton
	CommonRadioButton rbGlobalDrive;
	ButtonGroup btngrpSnapShot;
	ButtonGroup btngrpErrControl;
	/**
	 * Reread from HPD.getFirstHostName on every refreshPanel call; hNameDot appends a dot so keys
	 * are read host-prefixed, e.g. hostA.OTM_Logging.
	 */
	String hName;
	String hNameDot;
	/**
	 * Created lazily and kept across getMyDisplayComponent calls, so a rebuilt panel reuses the
	 * same chooser.
	 */
	JFileChooser m_FileChooser;

	OTM()
		{
		}

	String getDisplayName()
		{
		return title;
		}

	/**
	 * Builds a new icon from URL_GF_OTM on each call; nothing is cached.
	 */
	ImageIcon getImageIcon()
		{
		return new ImageIcon(URL_GF_OTM);
		}

	/**
	 * Creates every control afresh and assembles five groups in one GridBagLayout: the enable
	 * checkbox across row 0, the cache group across row 1, snapshot and error control stacked in
	 * column 0 of rows 2 and 3, and the logging/timeout group in column 1 spanning both. Calling
	 * it again replaces the control fields, so later refreshes, saves and listeners act on the new
	 * controls.
	 */
	protected JPanel getMyDisplayComponent()
		{
		Insets insets, insetsVertical, insetsVerticalRight;
		Insets insetsSpinner, insetsLabel, insetsPanel;

        tcbEnableOTM = new TriStateCheckBox(BT_Enable_OTM);
		// Starts as a plain two-state checkbox; refreshPanel turns tri-state behaviour on only
		// when OTM_Use differs between hosts.
		tcbEnableOTM.setTriStateBehavior(false);
        tcbEnableOTM.addItemListener(this);

        clLogging = new CommonLabel(LB_Log_Level);
    	clLoggingComment = new CommonLabel("");
		clFile = new CommonLabel(LB_File);
		clIniSize = new CommonLabel(LB_Ini_Size);
		clMaxSize = new CommonLabel(LB_Max_Size);
		clCachedFiles = new CommonLabel(LB_Cache_Files);
		clBusyFileWait = new CommonLabel(LB_File_Wait);
		clBusyFileTimeOut = new CommonLabel(LB_File_Timeout);
		clSec1 = new CommonLabel(LB_Sec);
		clSec2 = new CommonLabel(LB_Sec);
		clSec3 = new CommonLabel(LB_Sec);
		clMB1 = new CommonLabel(LB_MB);
		clMB2 = new CommonLabel(LB_MB);
		clMB3 = new CommonLabel("");
		clSyncTimeOut = new CommonLabel(LB_Sync_Timeout);

		ansLogging = new AutoNumberSpinner(5, 0, 0, 10);
		ansBusyFileWait = new AutoNumberSpinner(5, 0, 1, 32767);
		ansBusyFileTimeOut = new AutoNumberSpinner(5, 0, 1, 32767);
		ansCachedFiles = new AutoNumberSpinner(5, 0, 0, 32767);
		ansIniSize = new AutoNumberSpinner(5, 0, 10, 32767);
		ansMaxSize = new AutoNumberSpinner(5, 0, 10, 32767);
		ansSyncTimeOut = new AutoNumberSpinner(5, 0, 0, 32767);
		// Only these two spinners report changes, because only they have a special label for the
		// value 0 (LB_Infinite, LB_Off), computed in stateChanged.
		ansCachedFiles.addChangeListener(this);
		ansLogging.addChangeListener(this);

		cbBrowse = new CommonImageButton(BT_ThreeDots);
		ctfFile = new CommonTextField("", 20);
		// ansMaxSize is the only spinner given this extra one-element list, which holds 0.
		long[] allowedLongs = new long[1];
		allowedLongs[0] = 0;
		ansMaxSize.setAllowedLongs(allowedLongs);

		insets = new Insets(1, 5, 1, 5);
		insetsVertical = new Insets(1, 0, 1, 0);
		insetsVerticalRight = new Insets(1, 0, 1, 5);
		Insets insetsLabelWide = new Insets(1, 10, 5, 5);

		insetsSpinner = new Insets(0, 5, 2, 1);
		Insets insetsSpinnerWide = new Insets(5, 5, 10, 1);
		insetsLabel = new Insets(0, 5, 0, 5);
		Insets insetsLabelBottom = new Insets(0, 5, 10, 5);

		insetsPanel = new Insets(0, 1, 0, 1);
		JPanel mainPanel = new JPanel(new GridBagLayout());
		JPanel cachePanel = new JPanel(new GridBagLayout());
		// Reuse the chooser if an earlier build created one; file-only mode and the title are
		// still applied again each time.
		if(m_FileChooser == null)
			m_FileChooser = new JFileChooser();
		m_FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		m_FileChooser.setDialogTitle(LB_File);
		cbBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
	    		// The dialog is parented on HPD.getInstance(). On cancel the text field keeps its
	    		// text; on approval it gets the chosen file's full path, which
	    		// updateChangedProperties later trims and saves as OTM_Cache_File.
	    		if(m_FileChooser.showOpenDialog(HPD.getInstance()) == JFileChooser.APPROVE_OPTION)
				{
					ctfFile.setText(m_FileChooser.getSelectedFile().getPath());
				}
			}
		});
		// enable OTM cb
		JPanel enableCheckPanel = new JPanel(new GridBagLayout());
		// The checkbox sits in its own grid, then a left-aligned FlowLayout, then a BorderLayout,
		// so it keeps its natural size at the left however wide the row becomes.
		GUIHelper.addTo(enableCheckPanel,
						tcbEnableOTM,
						0, 0,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.NONE,
						new Insets(1, 0, 1, 0),
						30, 0);

		JPanel enableFlowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		enableFlowPanel.add(enableCheckPanel);

		JPanel enableBorderPanel = new JPanel(new BorderLayout(0,0));
		enableBorderPanel.add(enableFlowPanel);



		// Cache panel
		cachePanel.setBorder(new TitledBorder(SS_Cache));

		// Cache group grid: row 0 the file label, row 1 the path field spanning six columns, row 2
		// three captions, row 3 each spinner followed by its unit label.
		GUIHelper.addTo(cachePanel,
									clFile,
									0, 0,
									7, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									insetsVertical,
									30, 0);


		JPanel bogusPanel = new JPanel(new GridBagLayout());
		// Fill BOTH lets the path field stretch across the six columns it spans.
		GUIHelper.addTo(cachePanel,
									ctfFile,
									0, 1,
									6, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.BOTH,
									insetsVertical,
									0, 0);

			GUIHelper.addTo(cachePanel,
										clIniSize,
										0, 2,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										insetsVertical,
										0,0);

			GUIHelper.addTo(cachePanel,
										clMaxSize,
										2, 2,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										insetsVertical,
										0,0);

			// The 70 pixels of internal padding make this caption wider than its natural size,
			// which widens the column pair it shares with the spinner and unit label below.
			GUIHelper.addTo(cachePanel,
										clCachedFiles,
										4, 2,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										insetsVertical,
										70,0);

			GUIHelper.addTo(cachePanel,
										ansIniSize,
										0, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										insetsVerticalRight,
										0, 0);

			GUIHelper.addTo(cachePanel,
										clMB1,
										1, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(1, 0, 1, 0),
										20, 0);

			GUIHelper.addTo(cachePanel,
										ansMaxSize,
										2, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										insetsVerticalRight,
										0,0);

			GUIHelper.addTo(cachePanel,
										clMB2,
										3, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(1, 0, 1, 0),
										20, 0);

			GUIHelper.addTo(cachePanel,
										ansCachedFiles,
										4, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										insetsVerticalRight,
										0, 0);

			GUIHelper.addTo(cachePanel,
										clMB3,
										5, 3,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets(1, 0, 1, 0),
										20, 0);

		// Snapshot panel
		JPanel snapshotPanel = new JPanel(new GridBagLayout());
		JPanel pSnapshotMain = new JPanel(new BorderLayout());
		snapshotPanel.setBorder(new TitledBorder(SS_Snapshot));
		rbIndDrive = new CommonRadioButton(BT_Ind_Snapshot);
		rbGlobalDrive = new CommonRadioButton(BT_Global_Snapshot);

		// Invisible third member of the snapshot group; it is never added to snapshotPanel.
		rb_hideSnapShot = new CommonRadioButton(BT_Global_Snapshot);
		rb_hideSnapShot.setVisible(false);

		// One group keeps at most one of the three selected, so choosing the hidden button clears
		// both visible ones.
		btngrpSnapShot = new ButtonGroup();
			btngrpSnapShot.add(rbIndDrive);
			btngrpSnapShot.add(rbGlobalDrive);
			btngrpSnapShot.add(rb_hideSnapShot);
		GUIHelper.addTo(snapshotPanel,
									rbIndDrive,
									0, 0,
									1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(1,0,1,0),
									35, 0);

		GUIHelper.addTo(snapshotPanel,
									rbGlobalDrive,
									0, 1,
									1, 1,
									0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(1,0,1,0),
									35, 0);

		JPanel errGridPanel = new JPanel(new GridBagLayout());
		rbAbErr = new CommonRadioButton(BT_Abort_Err);
		rbDisOTM = new CommonRadioButton(BT_Dis_OTM);
		rbRetOTM = new CommonRadioButton(BT_Ret_OTM);

		// Invisible fourth member of the error-control group, likewise never laid out.
		rb_hideErrControl = new CommonRadioButton();
		rb_hideErrControl.setVisible(false);

		btngrpErrControl = new ButtonGroup();
			btngrpErrControl.add(rbAbErr);
			btngrpErrControl.add(rbDisOTM);
			btngrpErrControl.add(rbRetOTM);
			btngrpErrControl.add(rb_hideErrControl);
		// A fill argument of 0 is GridBagConstraints.NONE, so each radio button keeps its
		// preferred width.
		GUIHelper.addTo(errGridPanel,
						rbAbErr,
						0, 0,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.WEST,
						0,
						insets,
						0, 0);

		GUIHelper.addTo(errGridPanel,
						rbDisOTM,
						0, 1,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.WEST,
						0,
						insets,
						0, 0);

		GUIHelper.addTo(errGridPanel,
						rbRetOTM,
						0, 2,
						1, 1,
						0.0, 0.0,
						GridBagConstraints.WEST,
						0,
						insets,
						0, 0);

		// Same grid-in-flow-in-border nesting as the enable checkbox, so the buttons stay
		// left-aligned at natural size inside the titled border.
		JPanel errFlowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		errFlowPanel.add(errGridPanel);

		JPanel errControlPanel = new JPanel(new BorderLayout(0,0));

		errControlPanel.setBorder(new TitledBorder(SS_Err_Control));
		errControlPanel.add(errFlowPanel);

		JPanel loggingPanel = new JPanel(new GridBagLayout());

			// Logging group rows: 0 logging caption, 1 spinner with its Off hint, 2 and 3
			// busy-file wait, 4 and 5 busy-file timeout, 6 and 7 sync timeout; each timeout
			// spinner is followed by a seconds label.
			GUIHelper.addTo(loggingPanel,
										clLogging,
										0, 0,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										ansLogging,
										0, 1,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsSpinner,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										clLoggingComment,
										1, 1,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);

			// Added out of row order (row 2 caption, then row 4 caption, then the row 3 spinner);
			// GridBagLayout places by the given coordinates, so the adding order does not change
			// the layout.
			GUIHelper.addTo(loggingPanel,
										clBusyFileWait,
										0, 2,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										clBusyFileTimeOut,
										0, 4,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										ansBusyFileWait,
										0, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsSpinner,
										0, 0);
			GUIHelper.addTo(loggingPanel,
										clSec1,
										1, 3,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										ansBusyFileTimeOut,
										0, 5,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsSpinner,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										clSec2,
										1, 5,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);
			JPanel panelEmpty = new JPanel(new GridBagLayout());
			GUIHelper.addTo(loggingPanel,
										clSyncTimeOut,
										0, 6,
										2, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);
			GUIHelper.addTo(loggingPanel,
										ansSyncTimeOut,
										0, 7,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsSpinner,
										0, 0);

			GUIHelper.addTo(loggingPanel,
										clSec3,
										1, 7,
										1, 1,
										0.0, 0.0,
										GridBagConstraints.WEST,
										0,
										insetsLabel,
										0, 0);
		// add the sub-panels to the main panel
		GUIHelper.addTo(mainPanel,
								enableBorderPanel,
								0, 0,
								2, 1,
								0.0, 0.0,		//weightx, weighty
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH,	// fill
								insetsPanel,
								0, 0);			//ipadx, ipady

		GUIHelper.addTo(mainPanel,
								cachePanel,
								0, 1,
								2, 1,
								0.0,0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH,
								insetsPanel,
								0,0);

		GUIHelper.addTo(mainPanel,
								snapshotPanel,
								0, 2,
								1, 1,
								0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH,
								new Insets(1, 1, 1, 4),
								0,0);

		GUIHelper.addTo(mainPanel,
								errControlPanel,
								0, 3,
								1, 1,
								0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH,
								new Insets(1, 1, 4, 4),
								0,0);

		// Starts at row 2 and spans two rows, so the logging group sits beside both the snapshot
		// and the error-control groups.
		GUIHelper.addTo(mainPanel,
								loggingPanel,
								1, 2,
								1, 2,
								0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.BOTH,
								insetsPanel,
								0,0);

		// No values are loaded here; the controls show their construction defaults until
		// refreshPanel runs.
		return mainPanel;
		}

	/**
	 * Sets every editable control to the same enabled state. The checkbox itself, the labels and
	 * the two hidden radio buttons are left alone, so the checkbox can always turn the panel back
	 * on.
	 */
	void enablePanel(boolean enable)
		{
		cbBrowse.setEnabled(enable);
		ctfFile.setEnabled(enable);

		ansLogging.setEnabled(enable);
		ansMaxSize.setEnabled(enable);
		ansIniSize.setEnabled(enable);
		ansCachedFiles.setEnabled(enable);
		ansBusyFileWait.setEnabled(enable);
		ansBusyFileTimeOut.setEnabled(enable);
		ansSyncTimeOut.setEnabled(enable);

		rbIndDrive.setEnabled(enable);
		rbAbErr.setEnabled(enable);
		rbDisOTM.setEnabled(enable);
		rbRetOTM.setEnabled(enable);
	 	rbGlobalDrive.setEnabled(enable);
		}

	//===============================================================
	//	ItemListener Method
	//===============================================================
	public void itemStateChanged(ItemEvent e)
		{
		// Events from any other source are ignored; a DESELECTED change disables the inputs.
		if (e.getSource() == tcbEnableOTM)
			{
			if (e.getStateChange() == ItemEvent.SELECTED)
				{
				enablePanel(true);
				}
			else
				{
				enablePanel(false);
				}
			}
		} /* itemStateChanged */

	//===============================================================
	//	ConfigObject Methods
	//===============================================================
	//-------------------------------------------------------------------------
	// refreshPanel
	//    Update panel to display the current property values...
	//-------------------------------------------------------------------------
	protected void refreshPanel(boolean bRefreshAll)
		{
		// With bRefreshAll true every section below runs in turn. With false only the section
		// whose control equals lastFocus runs, and then the method returns, so one reset control
		// is reloaded without touching the others; if no section matches, only the host name
		// fields change.
		boolean isSelected;
		int iValue;
		String sValue;

		// Values are read from the first host only; isPropertySame decides whether that single
		// value is shown for all hosts.
		hName = HPD.getFirstHostName();
		hNameDot = hName + ".";

    // OTM_Sync_Timeout
		if (bRefreshAll || lastFocus == ansSyncTimeOut)
			{
			try
				{
				// When isPropertySame is true, blank is disallowed and the first host's value is
				// parsed: hostA.OTM_Sync_Timeout holding "30" sets 30. Otherwise blank is allowed
				// and the spinner is blanked, which updateChangedProperties treats as leave
				// unchanged.
				if (HPD.isPropertySame("OTM_Sync_Timeout"))
					{
					ansSyncTimeOut.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Sync_Timeout"));
					ansSyncTimeOut.setCurrentValue(iValue);
					}
				else
					{
					ansSyncTimeOut.setAllowBlank(true);
					ansSyncTimeOut.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				// A stored value that does not parse falls back to the key's default, and if that
				// fails too, to 0; a stored "abc" with default "5" shows 5.
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Sync_Timeout"));
					ansSyncTimeOut.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansSyncTimeOut.setCurrentValue(0);
					}
				}
			// A single-control refresh stops here; each section below ends the same way.
			if (!bRefreshAll)
				return;
			}

    // OTM_Quiescent_Timeout
		if (bRefreshAll || lastFocus == ansBusyFileTimeOut)
			{
			try
				{
				if (HPD.isPropertySame("OTM_Quiescent_Timeout"))
					{
					ansBusyFileTimeOut.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Quiescent_Timeout"));
					ansBusyFileTimeOut.setCurrentValue(iValue);
					}
				else
					{
					ansBusyFileTimeOut.setAllowBlank(true);
					ansBusyFileTimeOut.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Quiescent_Timeout"));
					ansBusyFileTimeOut.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansBusyFileTimeOut.setCurrentValue(0);
					}
				}
			if (!bRefreshAll)
				return;
			}

    // OTM_Quiescent_Wait
		if (bRefreshAll || lastFocus == ansBusyFileWait)
			{
			try
				{
				// Same agree/blank/fallback sequence as the sync timeout, for the busy-file wait
				// spinner.
				if (HPD.isPropertySame("OTM_Quiescent_Wait"))
					{
					ansBusyFileWait.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Quiescent_Wait"));
					ansBusyFileWait.setCurrentValue(iValue);
					}
				else
					{
					ansBusyFileWait.setAllowBlank(true);
					ansBusyFileWait.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Quiescent_Wait"));
					ansBusyFileWait.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansBusyFileWait.setCurrentValue(0);
					}
				}
			if (!bRefreshAll)
				return;
			}

    // OTM_CACHE_CONTROL
		if (bRefreshAll || lastFocus == ansCachedFiles)
			{
			try
				{
				// Stored under OTM_Cache_Control but shown under the LB_Cache_Files caption;
				// stateChanged later turns its 0 into the LB_Infinite label.
				if (HPD.isPropertySame("OTM_Cache_Control"))
					{
					ansCachedFiles.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Cache_Control"));
					ansCachedFiles.setCurrentValue(iValue);
					}
				else
					{
					ansCachedFiles.setAllowBlank(true);
					ansCachedFiles.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Cache_Control"));
					ansCachedFiles.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansCachedFiles.setCurrentValue(0);
					}
				}
			if (!bRefreshAll)
				return;
			}

    // OTM_CACHE_SIZE_INIT
		if (bRefreshAll || lastFocus == ansIniSize)
			{
			try
				{
				if (HPD.isPropertySame("OTM_Cache_Size_Init"))
					{
					ansIniSize.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Cache_Size_Init"));
					ansIniSize.setCurrentValue(iValue);
					}
				else
					{
					ansIniSize.setAllowBlank(true);
					ansIniSize.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Cache_Size_Init"));
					ansIniSize.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansIniSize.setCurrentValue(0);
					}
				}
			if (!bRefreshAll)
				return;
			}

    // OTM_CACHE_SIZE_MAX
		if (bRefreshAll || lastFocus == ansMaxSize)
			{
			try
				{
				if (HPD.isPropertySame("OTM_Cache_Size_Max"))
					{
					ansMaxSize.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Cache_Size_Max"));
					ansMaxSize.setCurrentValue(iValue);
					}
				else
					{
					ansMaxSize.setAllowBlank(true);
					ansMaxSize.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Cache_Size_Max"));
					ansMaxSize.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansMaxSize.setCurrentValue(0);
					}
				}
			if (!bRefreshAll)
				return;
			}

    // OTM_LOGGING
		if (bRefreshAll || lastFocus == ansLogging)
			{
			try
				{
				if (HPD.isPropertySame("OTM_Logging"))
					{
					ansLogging.setAllowBlank(false);
					iValue = Integer.parseInt(HPD.getProperty(hNameDot + "OTM_Logging"));
					ansLogging.setCurrentValue(iValue);
					}
				else
					{
					ansLogging.setAllowBlank(true);
					ansLogging.setBlank();
					}
				}
			catch (NumberFormatException nfe)
				{
				try
					{
					iValue = Integer.parseInt(HPD.getDefaultProperty("OTM_Logging"));
					ansLogging.setCurrentValue(iValue);
					}
				catch (NumberFormatException nfe1)
					{
					ansLogging.setCurrentValue(0);
					}
				}
			if (!bRefreshAll)
				return;
			}

    // OTM_CACHE_FILE
		if (bRefreshAll || lastFocus == ctfFile)
			{
			// A text field has no blank state, so a value that differs between hosts is shown as
			// empty text; updateChangedProperties then writes an empty value only when
			// isPropertySame is true.
			if (HPD.isPropertySame("OTM_Cache_File"))
				{
				sValue = HPD.getProperty(hNameDot + "OTM_Cache_File");
				ctfFile.setText(sValue);
				}
			else
				ctfFile.setText("");

			if (!bRefreshAll)
				return;
			}

    // OTM_USE
		if (bRefreshAll || lastFocus == tcbEnableOTM)
			{
			// Only the exact string YES checks the box; any other stored text unchecks it. A value
			// that differs between hosts switches the box to tri-state state 1, the state
			// updateChangedProperties skips when saving.
			if (HPD.isPropertySame("OTM_Use"))
				{
				tcbEnableOTM.setTriStateBehavior(false);
				sValue = HPD.getProperty(hNameDot + "OTM_Use");
				isSelected = (sValue.equals("YES") ? true : false);
				tcbEnableOTM.setSelected(isSelected);
				}
			else
				{
				tcbEnableOTM.setTriStateBehavior(true);
				tcbEnableOTM.setState(1);
				}

			if (!bRefreshAll)
				return;
			}

    // OTM_CURRENT
		if (bRefreshAll ||
			lastFocus == rbIndDrive ||
			lastFocus == rbGlobalDrive)
			{
			// Focus on either snapshot button reloads this key. YES selects rbIndDrive, any other
			// text rbGlobalDrive, and a value that differs between hosts selects the hidden button
			// so that neither visible one is chosen.
			if (HPD.isPropertySame("OTM_Current"))
				{
				sValue = HPD.getProperty(hNameDot + "OTM_Current");
				if(sValue.equals("YES"))
					rbIndDrive.setSelected(true);
				else
					rbGlobalDrive.setSelected(true);
				}
			else
				rb_hideSnapShot.setSelected(true);

			if (!bRefreshAll)
				return;
			}

    // OTM_ERROR_CONTROL
		if (bRefreshAll ||
			lastFocus == rbAbErr ||
			lastFocus == rbDisOTM ||
			lastFocus == rbRetOTM)
			{
			// Stored "0" maps to rbAbErr, "1" to rbDisOTM and any other text to rbRetOTM, the
			// reverse of the 0/1/2 mapping in updateChangedProperties.
			if (HPD.isPropertySame("OTM_Error_Control"))
				{
				sValue = HPD.getProperty(hNameDot + "OTM_Error_Control");
								if(sValue.equals("0"))
					rbAbErr.setSelected(true);
				else if(sValue.equals("1"))
					rbDisOTM.setSelected(true);
				else
					rbRetOTM.setSelected(true);
				}
			else
				rb_hideErrControl.setSelected(true);

			if (!bRefreshAll)
				return;
			}
		// Hint labels are recomputed only on a full refresh: the two events built here make
		// stateChanged read the freshly loaded cached-files and logging values, so a logging value
		// of 0 shows LB_Off.
		if (bRefreshAll)
			{
			stateChanged(new ChangeEvent(ansCachedFiles));
			stateChanged(new ChangeEvent(ansLogging));
			}
		} /* refreshPanel */

    /**
     * Casts the source to AutoNumberSpinner; only ansCachedFiles and ansLogging are registered,
     * and refreshPanel passes the same two. A non-blank 0 gets its special label; a blank spinner
     * gets no label even if its current value is 0.
     */
    public void stateChanged(ChangeEvent evt)
    	{
        AutoNumberSpinner source = (AutoNumberSpinner)evt.getSource();
        int currentValue = source.getCurrentValue();
        boolean isBlank = source.isBlank();

		if (source == ansCachedFiles)
			{
			if (!isBlank && currentValue == 0)
				clMB3.setText(LB_Infinite);
			else
				clMB3.setText("");
			}
		else if (source == ansLogging)
			{
			if (!isBlank && currentValue == 0)
				clLoggingComment.setText(LB_Off);
			else
				clLoggingComment.setText("");
			}
    	}


	//-------------------------------------------------------------------------
	// updateChangedProperties
	//    Updates the properties from the panel
	//-------------------------------------------------------------------------
	String updateChangedProperties()
		{
		// Pushes panel values to all hosts through setPropertyForAllHosts, writing a control only
		// when it holds a definite value. Blank spinners, a selected hidden radio button and
		// checkbox state 1 are skipped, so a key that differs between hosts keeps its per-host
		// values unless the user sets one.
		int iValue;
		String s;

		// OTM_SYNC_TIMEOUT
		if (!ansSyncTimeOut.isBlank())
			{
			iValue = ansSyncTimeOut.getCurrentValue();
			// Numbers are stored as decimal strings; 30 becomes "30".
			HPD.setPropertyForAllHosts("OTM_Sync_Timeout", iValue + "");
			}

		// OTM_QUIESCENT_TIMEOUT
		if (!ansBusyFileTimeOut.isBlank())
			{
			iValue = ansBusyFileTimeOut.getCurrentValue();
			HPD.setPropertyForAllHosts("OTM_Quiescent_Timeout", iValue + "");
			}

		// OTM_QUIESCENT_WAIT
		if (!ansBusyFileWait.isBlank())
			{
			iValue = ansBusyFileWait.getCurrentValue();
			HPD.setPropertyForAllHosts("OTM_Quiescent_Wait", iValue + "");
			}

		// OTM_CACHE_CONTROL
		if (!ansCachedFiles.isBlank())
			{
			iValue = ansCachedFiles.getCurrentValue();
			HPD.setPropertyForAllHosts("OTM_Cache_Control", iValue + "");
			}

		// OTM_CACHE_SIZE_INIT
		if (!ansIniSize.isBlank())
			{
			iValue = ansIniSize.getCurrentValue();
			HPD.setPropertyForAllHosts("OTM_Cache_Size_Init", iValue + "");
			}

		// OTM_CACHE_SIZE_MAX
		if (!ansMaxSize.isBlank())
			{
			iValue = ansMaxSize.getCurrentValue();
			HPD.setPropertyForAllHosts("OTM_Cache_Size_Max", iValue + "");
			}

		// OTM_LOGGING
		if (!ansLogging.isBlank())
			{
			iValue = ansLogging.getCurrentValue();
			HPD.setPropertyForAllHosts("OTM_Logging", iValue + "");
			}

		// cached file name
		s = ctfFile.getText().trim();
		// An empty field may mean a cleared path or a value that differs between hosts, so it is
		// written as empty only when isPropertySame is true. A non-empty trimmed path is written
		// to all hosts.
		if(s.length() == 0)
			{
			if(HPD.isPropertySame("OTM_Cache_File"))
				HPD.setPropertyForAllHosts("OTM_Cache_File", s);
			}
		else
			HPD.setPropertyForAllHosts("OTM_Cache_File", s);
		// Skipped while the hidden snapshot button holds the selection; otherwise writes getYesNo
		// of rbIndDrive's selection, matching refreshPanel's YES test.
		if (rbIndDrive.isSelected() ||
			rbGlobalDrive.isSelected())
		{
		// OTM_CURRENT
		HPD.setPropertyForAllHosts("OTM_Current",  getYesNo(rbIndDrive.isSelected()));
		}
		// Writes 0, 1 or 2 for rbAbErr, rbDisOTM and rbRetOTM in that order; nothing is written
		// while the hidden button holds the selection.
		if (rbAbErr.isSelected() ||
			rbDisOTM.isSelected() ||
			rbRetOTM.isSelected())
			{
		// OTM_ERROR_CONTROL
			if (rbAbErr.isSelected())
				HPD.setPropertyForAllHosts("OTM_Error_Control", "0");
			else if(rbDisOTM.isSelected())
				HPD.setPropertyForAllHosts("OTM_Error_Control", "1");
			else
				HPD.setPropertyForAllHosts("OTM_Error_Control", "2");
			}

		// OTM_USE
		if (tcbEnableOTM.getState() != 1)
			HPD.setPropertyForAllHosts("OTM_Use",  getYesNo(tcbEnableOTM.isSelected()));

		// Returns null on every path.
		return null;
		} /* updateChangedProperties */

	//-------------------------------------------------------------------------
	// resetToSaved
	//    Resets the property of the last focused control to its saved value
	//-------------------------------------------------------------------------
	protected void resetToSaved()
		{
		// Resets only the key tied to the control in lastFocus. Both snapshot buttons share
		// OTM_Current and all three error buttons share OTM_Error_Control; with no matching
		// control nothing is reset, and the panel is not reloaded here.
		if (lastFocus == ctfFile)
			HPD.resetPropertyForAllHosts("OTM_Cache_File");
		else if (lastFocus == ansSyncTimeOut)
			HPD.resetPropertyForAllHosts("OTM_Sync_Timeout");
		else if (lastFocus == ansBusyFileTimeOut)
			HPD.resetPropertyForAllHosts("OTM_Quiescent_Timeout");
		else if (lastFocus == ansBusyFileWait)
			HPD.resetPropertyForAllHosts("OTM_Quiescent_Wait");
		else if (lastFocus == ansCachedFiles)
			HPD.resetPropertyForAllHosts("OTM_Cache_Control");
		else if (lastFocus == ansIniSize)
			HPD.resetPropertyForAllHosts("OTM_Cache_Size_Init");
		else if (lastFocus == ansMaxSize)
			HPD.resetPropertyForAllHosts("OTM_Cache_Size_Max");
		else if (lastFocus == ansLogging)
			HPD.resetPropertyForAllHosts("OTM_Logging");
		else if (lastFocus == rbIndDrive || lastFocus == rbGlobalDrive)
			HPD.resetPropertyForAllHosts("OTM_Current");
		else if (lastFocus == rbAbErr || lastFocus == rbDisOTM ||
			lastFocus == rbRetOTM)
			HPD.resetPropertyForAllHosts("OTM_Error_Control");
		else if (lastFocus == tcbEnableOTM)
			HPD.resetPropertyForAllHosts("OTM_Use");
		} /* resetToSaved */

	//-------------------------------------------------------------------------
	// resetAllToSaved
	//    Resets all OTM properties to their saved values
	//-------------------------------------------------------------------------
	protected void resetAllToSaved()
		{
		// Resets the same eleven keys that refreshPanel loads, all in one pass and regardless of
		// focus.
		HPD.resetPropertyForAllHosts("OTM_Cache_File");
		HPD.resetPropertyForAllHosts("OTM_Sync_Timeout");
		HPD.resetPropertyForAllHosts("OTM_Quiescent_Timeout");
		HPD.resetPropertyForAllHosts("OTM_Quiescent_Wait");
		HPD.resetPropertyForAllHosts("OTM_Cache_Control");
		HPD.resetPropertyForAllHosts("OTM_Cache_Size_Init");
		HPD.resetPropertyForAllHosts("OTM_Cache_Size_Max");
		HPD.resetPropertyForAllHosts("OTM_Logging");
		HPD.resetPropertyForAllHosts("OTM_Current");
		HPD.resetPropertyForAllHosts("OTM_Error_Control");
		HPD.resetPropertyForAllHosts("OTM_Use");
		} /* resetAllToSaved */

	//-------------------------------------------------------------------------
	// resetToDefaults
	//    Resets all OTM properties to their default values
	//-------------------------------------------------------------------------
	protected void resetToDefaults()
		{
		// Same key list as resetAllToSaved, but each key goes back to its default through
		// resetToDefaultForAllHosts.
		HPD.resetToDefaultForAllHosts("OTM_Cache_File");
		HPD.resetToDefaultForAllHosts("OTM_Sync_Timeout");
		HPD.resetToDefaultForAllHosts("OTM_Quiescent_Timeout");
		HPD.resetToDefaultForAllHosts("OTM_Quiescent_Wait");
		HPD.resetToDefaultForAllHosts("OTM_Cache_Control");
		HPD.resetToDefaultForAllHosts("OTM_Cache_Size_Init");
		HPD.resetToDefaultForAllHosts("OTM_Cache_Size_Max");
		HPD.resetToDefaultForAllHosts("OTM_Logging");
		HPD.resetToDefaultForAllHosts("OTM_Current");
		HPD.resetToDefaultForAllHosts("OTM_Error_Control");
		HPD.resetToDefaultForAllHosts("OTM_Use");
		} /* resetToDefaults */

	//-------------------------------------------------------------------------
	// getNodeID
	//    Returns the ID of this panel's node
	//-------------------------------------------------------------------------
	protected int getNodeID()
    		{
    		return 25;
    		} /* getNodeID */

 	public void focusGained(FocusEvent e)
		{
		// The inherited focus handling runs first; the status text is set only afterwards, and
		// only when HPD.getShowStatusText() is true.
		super.focusGained(e);

		if (HPD.getShowStatusText())
			{
			Object source = e.getSource();
			String s = "";
			// When the cache path field is empty and OTM_Cache_File differs between hosts, the
			// status line shows LB_DIFFERENT, since the empty field alone cannot show that. Focus
			// on any other control, or on a field holding text, clears the status text.
			if (source == ctfFile && ctfFile.getText().trim().length() == 0 &&
				!HPD.isPropertySame("OTM_Cache_File"))
				{
				s = LB_DIFFERENT;
				}

			HPD.setStatusText(s);
			}
   		} /* focusGained */

	} /* OTM */
