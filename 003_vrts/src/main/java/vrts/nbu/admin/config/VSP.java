/*
 * Builds and runs one settings page whose controls edit a fixed set of VSP_* properties, reading
 * and writing them through HPD for every host at once. getMyDisplayComponent creates the controls
 * and must run before any other method, since the rest dereference the fields it fills.
 * refreshPanel copies stored values into the controls: it shows a value only when isPropertySame
 * reports agreement, and otherwise shows a blank spinner, an empty field, a hidden radio button or
 * an undetermined checkbox. updateChangedProperties writes back only the controls that hold a
 * definite value, so disagreeing hosts keep their own settings. The inherited lastFocus field lets
 * refresh and reset act on the single focused control.
 */
package vrts.nbu.admin.config;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

/**
 * Settings page for one group of VSP properties; it listens for item events from the enable
 * checkbox and change events from the logging spinner.
 */
class VSP extends ConfigObject implements LocalizedConstants, ItemListener, ChangeListener
{
	JPanel displayComponent;
	/**
	 * Returned as-is by getDisplayName as the page title.
	 */
	String title = LocalizedConstants.SS_VSP;

	TriStateCheckBox tcbEnableVSP;
	CommonLabel clLogging, clFile, clExclude, clMaxSize, clIniSize,
		clBusyFileWait, clLoggingComment, clBusyFileTimeOut,
		clSec1, clSec2, clSec3, clSyncTimeOut, clMB1, clMB2;
	CommonTextField ctfFile, ctfExclude;
	AutoNumberSpinner ansLogging, ansMaxSize, ansIniSize,
		ansBusyFileWait, ansBusyFileTimeOut, ansSyncTimeOut;
	/**
	 * The two rb_hide buttons are never shown; selecting one leaves its group's visible buttons
	 * all unselected, which marks a property whose hosts disagree.
	 */
	CommonRadioButton rbIndDrive, rbAbErr, rbDisVSP, rbRetVSP, rb_hideSnapShot,
		rb_hideErrControl, rbGlobalDrive;
	ButtonGroup btngrpSnapShot, btngrpErrControl;

	/**
	 * Rebuilt on every refreshPanel; hNameDot prefixes property keys, so a first host "alpha"
	 * reads "alpha.VSP_Logging".
	 */
	String hName, hNameDot;

	String getDisplayName() { return title; }
	ImageIcon getImageIcon() { return new ImageIcon(URL_GF_OTM); }

	/**
	 * Creates every control, wires the listeners and nests the sub-panels into the returned
	 * container; the fields it assigns are used by all later methods.
	 */
	protected JPanel getMyDisplayComponent()
	{
		tcbEnableVSP = new TriStateCheckBox(BT_Enable_VSP);
		// Starts as a plain two-state box; refreshPanel switches tri-state on only when hosts
		// disagree on VSP_Use.
		tcbEnableVSP.setTriStateBehavior(false);
		// Toggling the box drives enablePanel through itemStateChanged.
		tcbEnableVSP.addItemListener(this);
		clLogging = new CommonLabel(LB_Log_Level);
		// Left empty here; stateChanged fills it with the "Off" text when logging is zero.
		clLoggingComment = new CommonLabel("");
		clFile = new CommonLabel(LB_Cache_File_Volume_List);
		clExclude = new CommonLabel(LB_VSP_Volume_Exclude_List);
		clIniSize = new CommonLabel(LB_Ini_Cache_Size);
		clMaxSize = new CommonLabel(LB_Max_Cache_Size);
		clBusyFileWait = new CommonLabel(LB_File_Wait);
		clBusyFileTimeOut = new CommonLabel(LB_File_Timeout);
		clSec1 = new CommonLabel(LB_Sec);
		clSec2 = new CommonLabel(LB_Sec);
		clSec3 = new CommonLabel(LB_Sec);
		clMB1 = new CommonLabel(LB_MB);
		clMB2 = new CommonLabel(LB_MB);
		clSyncTimeOut = new CommonLabel(LB_Sync_Timeout);
		ansLogging = new AutoNumberSpinner(5, 0, 0, 10);
		ansBusyFileWait = new AutoNumberSpinner(5, 0, 1, 32767);
		ansBusyFileTimeOut = new AutoNumberSpinner(5, 0, 1, 32767);
		ansIniSize = new AutoNumberSpinner(5, 0, 0, 32767);
		ansMaxSize = new AutoNumberSpinner(5, 0, 0, 32767);
		ansSyncTimeOut = new AutoNumberSpinner(5, 0, 0, 32767);
		// Only the logging spinner is registered, so stateChanged sees just this source through
		// the listener.
		ansLogging.addChangeListener(this);
		ctfFile = new CommonTextField("", 20);
		ctfExclude = new CommonTextField("", 20);
		long[] allowedLongs = { 0 };
		ansMaxSize.setAllowedLongs(allowedLongs);

		Insets insets0010 = new Insets(1, 5, 1, 5);
		Insets insets0000 = new Insets(1, 0, 1, 0);
		Insets insets0005 = new Insets(1, 0, 5, 5);
		Insets insets0505 = new Insets(1, 10, 5, 5);
		Insets insets0505b = new Insets(1, 5, 5, 5);
		Insets insets0510 = new Insets(5, 5, 10, 1);
		Insets insets0510a = new Insets(1, 5, 1, 5);
		Insets insets0510b = new Insets(0, 5, 10, 5);
		Insets insets0101 = new Insets(0, 1, 0, 1);

		JPanel containerPanel = new JPanel(new GridBagLayout());
		JPanel panelEntryFields = new JPanel(new GridBagLayout());

		// Add buttons and fields to entryFieldsPanel	
		GUIHelper.addTo(panelEntryFields, tcbEnableVSP, 0, 0,
			4, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0005, 0, 0);

		GUIHelper.addTo(panelEntryFields, clExclude, 0, 1, 4, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			insets0000, 0, 0);

		GUIHelper.addTo(panelEntryFields, ctfExclude, 0, 2, 4, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			insets0005, 0, 0);

		GUIHelper.addTo(panelEntryFields, clFile, 0, 3, 4, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0000, 30, 0);

		GUIHelper.addTo(panelEntryFields, ctfFile, 0, 4, 4, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			insets0005, 0, 0);

		GUIHelper.addTo(panelEntryFields, clIniSize, 0, 5, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0000, 0, 0);
		GUIHelper.addTo(panelEntryFields, ansIniSize, 0, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0005, 0, 0);
		GUIHelper.addTo(panelEntryFields, clMB1, 1, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(1, 0, 1, 5), 20, 0);

		GUIHelper.addTo(panelEntryFields, clMaxSize, 2, 5, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0000, 0, 0);
		GUIHelper.addTo(panelEntryFields, ansMaxSize, 2, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0005, 0, 0);
		GUIHelper.addTo(panelEntryFields, clMB2, 3, 6, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0000, 0, 0);


		JPanel panelSSButtons = new JPanel(new GridBagLayout());
		JPanel panelSnapShot = new JPanel(new BorderLayout());
		panelSSButtons.setBorder(new TitledBorder(SS_Snapshot));
		rbIndDrive = new CommonRadioButton(BT_Ind_Snapshot);
		rbGlobalDrive = new CommonRadioButton(BT_Global_Snapshot);
		rb_hideSnapShot = new CommonRadioButton(BT_Global_Snapshot);
		rb_hideSnapShot.setVisible(false);

		// The group allows at most one selection among the individual, global and hidden buttons.
		btngrpSnapShot = new ButtonGroup();
		btngrpSnapShot.add(rbIndDrive);
		btngrpSnapShot.add(rbGlobalDrive);
		btngrpSnapShot.add(rb_hideSnapShot);


		GUIHelper.addTo(panelSSButtons, rbIndDrive, 0, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 1, 0), 35, 0);

		GUIHelper.addTo(panelSSButtons, rbGlobalDrive, 0, 1, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 1, 0), 35, 0);


		JPanel panelErrControlRadioButtons = new JPanel(new GridBagLayout());
		rbAbErr = new CommonRadioButton(BT_Abort_Err);
		rbDisVSP = new CommonRadioButton(BT_Dis_VSP);
		rbRetVSP = new CommonRadioButton(BT_Ret_VSP);
		// Invisible member of the error-control group, selected by refreshPanel when hosts hold
		// different VSP_Error_Control values.
		rb_hideErrControl = new CommonRadioButton();
		rb_hideErrControl.setVisible(false);

		btngrpErrControl = new ButtonGroup();
		btngrpErrControl.add(rbAbErr);
		btngrpErrControl.add(rbDisVSP);
		btngrpErrControl.add(rbRetVSP);
		btngrpErrControl.add(rb_hideErrControl);

		GUIHelper.addTo(panelErrControlRadioButtons, rbAbErr, 0, 0, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 1, 0), 0, 0);

		GUIHelper.addTo(panelErrControlRadioButtons, rbDisVSP, 0, 1, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 1, 0), 0, 0);

		GUIHelper.addTo(panelErrControlRadioButtons, rbRetVSP, 0, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 1, 0), 0, 0);

		// The left-aligned FlowLayout keeps the radio buttons at their preferred size on the left
		// instead of letting the BorderLayout stretch them.
		JPanel panelErrControlRadioButtons1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelErrControlRadioButtons1.add(panelErrControlRadioButtons);

		JPanel panelErrControl = new JPanel(new BorderLayout(0, 0));
		panelErrControl.setBorder(new TitledBorder(SS_Err_Control));
		panelErrControl.add(panelErrControlRadioButtons1);

		// Holds the logging level, busy-file wait, busy-file timeout and sync timeout spinners,
		// each with a label above and a unit or comment label beside it.
		JPanel panelLoggingValues = new JPanel(new GridBagLayout());
		GUIHelper.addTo(panelLoggingValues, clLogging, 0, 0, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);
		GUIHelper.addTo(panelLoggingValues, ansLogging, 0, 1, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0505b, 0, 0);
		GUIHelper.addTo(panelLoggingValues, clLoggingComment, 1, 1, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);

		GUIHelper.addTo(panelLoggingValues, clBusyFileWait, 0, 2, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);
		GUIHelper.addTo(panelLoggingValues, clBusyFileTimeOut, 0, 4, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);
		GUIHelper.addTo(panelLoggingValues, ansBusyFileWait, 0, 3, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0505b, 0, 0);
		GUIHelper.addTo(panelLoggingValues, clSec1, 1, 3, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);
		GUIHelper.addTo(panelLoggingValues, ansBusyFileTimeOut, 0, 5, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0505b, 0, 0);
		GUIHelper.addTo(panelLoggingValues, clSec2, 1, 5, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);
		GUIHelper.addTo(panelLoggingValues, clSyncTimeOut, 0, 6, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);
		GUIHelper.addTo(panelLoggingValues, ansSyncTimeOut, 0, 7, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0505b, 0, 0);
		GUIHelper.addTo(panelLoggingValues, clSec3, 1, 7, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			insets0510a, 0, 0);


		// add to container panel
		GUIHelper.addTo(containerPanel, panelEntryFields, 0, 0, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			insets0101, 0, 0);
		GUIHelper.addTo(containerPanel, panelSSButtons, 0, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(1, 1, 1, 4), 0, 0);
		GUIHelper.addTo(containerPanel, panelErrControl, 0, 3, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			new Insets(1, 1, 4, 4), 0, 0);
		GUIHelper.addTo(containerPanel, panelLoggingValues, 1, 2, 1, 2, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			insets0101, 0, 0);
		return containerPanel;
	}


	/**
	 * Turns every editable control on or off; the enable checkbox itself is left alone so the user
	 * can always switch the page back on, and the hidden buttons are not touched.
	 */
	void enablePanel(boolean flag)
	{
		ctfFile.setEnabled(flag);
		ctfExclude.setEnabled(flag);

		ansLogging.setEnabled(flag);
		ansMaxSize.setEnabled(flag);
		ansIniSize.setEnabled(flag);
		ansBusyFileWait.setEnabled(flag);
		ansBusyFileTimeOut.setEnabled(flag);
		ansSyncTimeOut.setEnabled(flag);

		rbIndDrive.setEnabled(flag);
		rbAbErr.setEnabled(flag);
		rbDisVSP.setEnabled(flag);
		rbRetVSP.setEnabled(flag);

		rbGlobalDrive.setEnabled(flag);
	}

	/**
	 * Reacts only to the enable checkbox: a SELECTED change enables the controls and any other
	 * state change disables them.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		Object obj = event.getSource();

		if (obj == tcbEnableVSP)
		{
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				enablePanel(true);
			}
			else
			{
				enablePanel(false);
			}
		}
	}


	/**
	 * With qForce true, reloads every control in turn and then updates the logging comment; with
	 * qForce false, reloads only the control matching lastFocus and returns right after its block.
	 * Each numeric block shows the shared value when hosts agree and a blank otherwise.
	 */
	protected void refreshPanel(boolean qForce)
	{
		// The first host's keys stand for the group, because a value is read only after
		// isPropertySame confirms all hosts agree.
		hName = HPD.getFirstHostName();
		hNameDot = new StringBuffer().append(hName).append(".").toString();

		// Sync timeout spinner, backed by VSP_Sync_Timeout.
		if (qForce || (lastFocus == ansSyncTimeOut))
		{
			try
			{
				if (HPD.isPropertySame("VSP_Sync_Timeout"))
				{
					// Blank is disallowed before the value is set, so an agreed value cannot later
					// be cleared to blank.
					ansSyncTimeOut.setAllowBlank(false);
					ansSyncTimeOut.setCurrentValue(Integer.parseInt(HPD.getProperty(
						new StringBuffer().append(hNameDot).append("VSP_Sync_Timeout").toString())));
				}
				else
				{
					// A blank spinner means the hosts differ, and updateChangedProperties skips
					// blank spinners, so saving keeps each host's own value.
					ansSyncTimeOut.setAllowBlank(true);
					ansSyncTimeOut.setBlank();
				}
			}
			catch (NumberFormatException e)
			{
				// An unparsable stored value falls back to the default property; if, for example,
				// the stored text is "x" and the default is "30", the spinner shows 30, and if the
				// default fails too it shows 0.
				try
				{
					ansSyncTimeOut.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("VSP_Sync_Timeout")));
				}
				catch (NumberFormatException ee)
				{
					ansSyncTimeOut.setCurrentValue(0);
				}
			}

			// In a focused refresh, stopping here keeps the other controls and any edits in them
			// untouched.
			if (!qForce)
				return;
		}

		// Busy-file timeout spinner, backed by VSP_Quiescent_Timeout; same agree, blank or
		// fallback pattern as above.
		if (qForce || (lastFocus == ansBusyFileTimeOut))
		{
			try
			{
				if (HPD.isPropertySame("VSP_Quiescent_Timeout"))
				{
					ansBusyFileTimeOut.setAllowBlank(false);
					ansBusyFileTimeOut.setCurrentValue(Integer.parseInt(HPD.getProperty(
						new StringBuffer().append(hNameDot).append("VSP_Quiescent_Timeout").toString())));
				}
				else
				{
					ansBusyFileTimeOut.setAllowBlank(true);
					ansBusyFileTimeOut.setBlank();
				}
			}
			catch (NumberFormatException e)
			{
				try
				{
					ansBusyFileTimeOut.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("VSP_Quiescent_Timeout")));
				}
				catch (NumberFormatException ee)
				{
					ansBusyFileTimeOut.setCurrentValue(0);
				}
			}

			if (!qForce)
				return;
		}

		// Busy-file wait spinner, backed by VSP_Quiescent_Wait.
		if (qForce || (lastFocus == ansBusyFileWait))
		{
			try
			{
				if (HPD.isPropertySame("VSP_Quiescent_Wait"))
				{
					ansBusyFileWait.setAllowBlank(false);
					ansBusyFileWait.setCurrentValue(Integer.parseInt(HPD.getProperty(
						new StringBuffer().append(hNameDot).append("VSP_Quiescent_Wait").toString())));
				}
				else
				{
					ansBusyFileWait.setAllowBlank(true);
					ansBusyFileWait.setBlank();
				}
			}
			catch (NumberFormatException e)
			{
				try
				{
					ansBusyFileWait.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("VSP_Quiescent_Wait")));
				}
				catch (NumberFormatException ee)
				{
					ansBusyFileWait.setCurrentValue(0);
				}
			}

			if (!qForce)
				return;
		}

		// Initial cache size spinner, backed by VSP_Cache_Size_Init.
		if (qForce || (lastFocus == ansIniSize))
		{
			try
			{
				if (HPD.isPropertySame("VSP_Cache_Size_Init"))
				{
					ansIniSize.setAllowBlank(false);
					ansIniSize.setCurrentValue(Integer.parseInt(HPD.getProperty(
						new StringBuffer().append(hNameDot).append("VSP_Cache_Size_Init").toString())));
				}
				else
				{
					ansIniSize.setAllowBlank(true);
					ansIniSize.setBlank();
				}
			}
			catch (NumberFormatException e)
			{
				try
				{
					ansIniSize.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("VSP_Cache_Size_Init")));
				}
				catch (NumberFormatException ee)
				{
					ansIniSize.setCurrentValue(0);
				}
			}

			if (!qForce)
				return;
		}

		// Maximum cache size spinner, backed by VSP_Cache_Size_Max.
		if (qForce || (lastFocus == ansMaxSize))
		{
			try
			{
				if (HPD.isPropertySame("VSP_Cache_Size_Max"))
				{
					ansMaxSize.setAllowBlank(false);
					ansMaxSize.setCurrentValue(Integer.parseInt(HPD.getProperty(
						new StringBuffer().append(hNameDot).append("VSP_Cache_Size_Max").toString())));
				}
				else
				{
					ansMaxSize.setAllowBlank(true);
					ansMaxSize.setBlank();
				}
			}
			catch (NumberFormatException e)
			{
				try
				{
					ansMaxSize.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("VSP_Cache_Size_Max")));
				}
				catch (NumberFormatException ee)
				{
					ansMaxSize.setCurrentValue(0);
				}
			}

			if (!qForce)
				return;
		}

		// Logging level spinner, backed by VSP_Logging; the focused path returns here without
		// updating the "Off" comment label.
		if (qForce || (lastFocus == ansLogging))
		{
			try
			{
				if (HPD.isPropertySame("VSP_Logging"))
				{
					ansLogging.setAllowBlank(false);
					ansLogging.setCurrentValue(Integer.parseInt(HPD.getProperty(
						new StringBuffer().append(hNameDot).append("VSP_Logging").toString())));
				}
				else
				{
					ansLogging.setAllowBlank(true);
					ansLogging.setBlank();
				}
			}
			catch (NumberFormatException e)
			{
				try
				{
					ansLogging.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("VSP_Logging")));
				}
				catch (NumberFormatException ee)
				{
					ansLogging.setCurrentValue(0);
				}
			}

			if (!qForce)
				return;
		}

		// Text fields have no numeric fallback: disagreement shows as empty text, which
		// focusGained then explains with LB_DIFFERENT.
		if (qForce || (lastFocus == ctfFile))
		{
			if (HPD.isPropertySame("VSP_CacheVols"))
			{
				ctfFile.setText(HPD.getProperty(new StringBuffer().append(hNameDot).append("VSP_CacheVols")
					.toString()));
			}
			else
			{
				ctfFile.setText("");
			}
			if (!qForce)
				return;
		}

		if (qForce || (lastFocus == ctfExclude))
		{
			if (HPD.isPropertySame("VSP_Exclude"))
			{
				ctfExclude.setText(HPD.getProperty(new StringBuffer().append(hNameDot).append("VSP_Exclude")
					.toString()));
			}
			else
			{
				ctfExclude.setText("");
			}
			if (!qForce)
				return;
		}

		// The box is checked only for the exact text "YES"; any other agreed value, including
		// lower case, leaves it unchecked.
		if (qForce || (lastFocus == tcbEnableVSP))
		{
			if (HPD.isPropertySame("VSP_Use"))
			{
				// Tri-state is switched back off so clicks only toggle between checked and
				// unchecked once hosts agree.
				tcbEnableVSP.setTriStateBehavior(false);
				tcbEnableVSP.setSelected(
					HPD.getProperty(new StringBuffer().append(hNameDot).append("VSP_Use").toString()).equals("YES"));
			}
			else
			{
				// hosts differ: show the undetermined state
				tcbEnableVSP.setTriStateBehavior(true);
				// State 1 is the value updateChangedProperties tests to skip writing VSP_Use.
				tcbEnableVSP.setState(1);
			}
			if (!qForce)
				return;
		}

		// Either snapshot button maps to VSP_Current: "YES" selects the individual button and any
		// other agreed value selects the global one.
		if (qForce || (lastFocus == rbIndDrive) || (lastFocus == rbGlobalDrive))
		{
			if (HPD.isPropertySame("VSP_Current"))
			{
				if (HPD.getProperty(new StringBuffer().append(hNameDot).append("VSP_Current").toString()).equals(
					"YES"))
				{
					rbIndDrive.setSelected(true);
				}
				else
				{
					rbGlobalDrive.setSelected(true);
				}
			}
			else
			{
				// Disagreement selects the invisible button, so neither visible choice appears
				// set.
				rb_hideSnapShot.setSelected(true);
			}
			if (!qForce)
				return;
		}

		// Any of the three error buttons maps to VSP_Error_Control: "0" selects abort, "1" selects
		// disable, and every other agreed value, such as "2" or "7", selects the third button.
		if (qForce || (lastFocus == rbAbErr) || (lastFocus == rbDisVSP) || (lastFocus == rbRetVSP))
		{
			if (HPD.isPropertySame("VSP_Error_Control"))
			{
				if (HPD.getProperty(new StringBuffer().append(hNameDot).append("VSP_Error_Control").toString())
					.equals("0"))
				{
					rbAbErr.setSelected(true);
				}
				else if (HPD.getProperty(new StringBuffer().append(hNameDot).append("VSP_Error_Control").toString())
					.equals("1"))
				{
					rbDisVSP.setSelected(true);
				}
				else
				{
					rbRetVSP.setSelected(true);
				}
			}
			else
			{
				rb_hideErrControl.setSelected(true);
			}
			if (!qForce)
				return;
		}


		// --- update "link" components

		if (qForce)
		{
			// A synthesized event from ansLogging makes the "Off" label match the value just
			// loaded during a full refresh.
			stateChanged(new ChangeEvent(ansLogging));
		}
	}


	/**
	 * The source must be an AutoNumberSpinner, because it is cast without a check; only the
	 * logging spinner changes the comment label.
	 */
	public void stateChanged(ChangeEvent event)
	{
		AutoNumberSpinner ansSource = (AutoNumberSpinner)event.getSource();
		int iNewValue = ansSource.getCurrentValue();

		if (ansSource == ansLogging)
		{
			// "Off" appears only for a real zero: 0 shows it, while 3 or a blank spinner clear the
			// label.
			if ((ansSource.isBlank() == false) && (iNewValue == 0))
			{
				clLoggingComment.setText(LocalizedConstants.LB_Off);
			}
			else
			{
				clLoggingComment.setText("");
			}
		}
	}


	/**
	 * Writes each control that holds a definite value to all hosts. Numbers are written as decimal
	 * text, so 45 becomes "45". Blank spinners, the hidden radio buttons and the undetermined
	 * checkbox are skipped, which leaves disagreeing hosts unchanged. The shown code returns null.
	 */
	String updateChangedProperties()
	{
		int n = 0;
		String str = null;

		if (!ansSyncTimeOut.isBlank())
		{
			n = ansSyncTimeOut.getCurrentValue();
			HPD.setPropertyForAllHosts("VSP_Sync_Timeout",
				new StringBuffer().append(n).append("").toString());
		}

		if (!ansBusyFileTimeOut.isBlank())
		{
			n = ansBusyFileTimeOut.getCurrentValue();
			HPD.setPropertyForAllHosts("VSP_Quiescent_Timeout",
				new StringBuffer().append(n).append("").toString());
		}

		if (!ansBusyFileWait.isBlank())
		{
			n = ansBusyFileWait.getCurrentValue();
			HPD.setPropertyForAllHosts("VSP_Quiescent_Wait",
				new StringBuffer().append(n).append("").toString());
		}

		if (!ansIniSize.isBlank())
		{
			n = ansIniSize.getCurrentValue();
			HPD.setPropertyForAllHosts("VSP_Cache_Size_Init",
				new StringBuffer().append(n).append("").toString());
		}

		if (!ansMaxSize.isBlank())
		{
			n = ansMaxSize.getCurrentValue();
			HPD.setPropertyForAllHosts("VSP_Cache_Size_Max",
				new StringBuffer().append(n).append("").toString());
		}

		if (!ansLogging.isBlank())
		{
			n = ansLogging.getCurrentValue();
			HPD.setPropertyForAllHosts("VSP_Logging",
				new StringBuffer().append(n).append("").toString());
		}

		// --- an empty field is only stored when all hosts already agree
		str = ctfFile.getText().trim();
		// Because of trim, a field holding only spaces counts as empty.
		if (str.length() == 0)
		{
			if (HPD.isPropertySame("VSP_CacheVols"))
			{
				HPD.setPropertyForAllHosts("VSP_CacheVols", str);
			}
		}
		else
		{
			HPD.setPropertyForAllHosts("VSP_CacheVols", str);
		}

		str = ctfExclude.getText().trim();
		if (str.length() == 0)
		{
			if (HPD.isPropertySame("VSP_Exclude"))
			{
				HPD.setPropertyForAllHosts("VSP_Exclude", str);
			}
		}
		else
		{
			HPD.setPropertyForAllHosts("VSP_Exclude", str);
		}


		// Skipped while the hidden snapshot button is selected; otherwise it stores the result of
		// getYesNo, which is true only when the individual button is chosen.
		if (rbIndDrive.isSelected() || rbGlobalDrive.isSelected())
		{
			HPD.setPropertyForAllHosts("VSP_Current", getYesNo(rbIndDrive.isSelected()));
		}
		// Writes back the same "0", "1" and "2" codes that refreshPanel reads, and is skipped
		// while the hidden error button is selected.
		if (rbAbErr.isSelected() || rbDisVSP.isSelected() || rbRetVSP.isSelected())
		{
			if (rbAbErr.isSelected())
			{
				HPD.setPropertyForAllHosts("VSP_Error_Control", "0");
			}
			else if (rbDisVSP.isSelected())
			{
				HPD.setPropertyForAllHosts("VSP_Error_Control", "1");
			}
			else
			{
				HPD.setPropertyForAllHosts("VSP_Error_Control", "2");
			}
		}

		// State 1 is the undetermined state set by refreshPanel, so the hosts' differing VSP_Use
		// values are kept.
		if (tcbEnableVSP.getState() != 1)
		{
			HPD.setPropertyForAllHosts("VSP_Use", getYesNo(tcbEnableVSP.isSelected()));
		}

		return null;
	}


	/**
	 * Resets only the property behind the control in lastFocus; each radio group shares one
	 * property, so any button in that group resets it.
	 */
	protected void resetToSaved()
	{
		// This check stands apart from the else-if chain below, but lastFocus can match only one
		// control, so at most one property is reset.
		if (lastFocus == ctfFile)
		{
			HPD.resetPropertyForAllHosts("VSP_CacheVols");
		}

		if (lastFocus == ctfExclude)
		{
			HPD.resetPropertyForAllHosts("VSP_Exclude");
		}

		else if (lastFocus == ansSyncTimeOut)
		{
			HPD.resetPropertyForAllHosts("VSP_Sync_Timeout");
		}
		else if (lastFocus == ansBusyFileTimeOut)
		{
			HPD.resetPropertyForAllHosts("VSP_Quiescent_Timeout");
		}
		else if (lastFocus == ansBusyFileWait)
		{
			HPD.resetPropertyForAllHosts("VSP_Quiescent_Wait");
		}
		else if (lastFocus == ansIniSize)
		{
			HPD.resetPropertyForAllHosts("VSP_Cache_Size_Init");
		}
		else if (lastFocus == ansMaxSize)
		{
			HPD.resetPropertyForAllHosts("VSP_Cache_Size_Max");
		}
		else if (lastFocus == ansLogging)
		{
			HPD.resetPropertyForAllHosts("VSP_Logging");
		}
		else if ((lastFocus == rbIndDrive) || (lastFocus == rbGlobalDrive))
		{
			HPD.resetPropertyForAllHosts("VSP_Current");
		}
		else if ((lastFocus == rbAbErr) || (lastFocus == rbDisVSP) || (lastFocus == rbRetVSP))
		{
			HPD.resetPropertyForAllHosts("VSP_Error_Control");
		}
		else if (lastFocus == tcbEnableVSP)
		{
			HPD.resetPropertyForAllHosts("VSP_Use");
		}
	}

	/**
	 * Restores the saved values of all eleven properties this page edits.
	 */
	protected void resetAllToSaved()
	{
		HPD.resetPropertyForAllHosts("VSP_CacheVols");
		HPD.resetPropertyForAllHosts("VSP_Exclude");
		HPD.resetPropertyForAllHosts("VSP_Sync_Timeout");
		HPD.resetPropertyForAllHosts("VSP_Quiescent_Timeout");
		HPD.resetPropertyForAllHosts("VSP_Quiescent_Wait");
		HPD.resetPropertyForAllHosts("VSP_Cache_Size_Init");
		HPD.resetPropertyForAllHosts("VSP_Cache_Size_Max");
		HPD.resetPropertyForAllHosts("VSP_Logging");
		HPD.resetPropertyForAllHosts("VSP_Current");
		HPD.resetPropertyForAllHosts("VSP_Error_Control");
		HPD.resetPropertyForAllHosts("VSP_Use");
	}


	/**
	 * Restores the default values for the same eleven properties for all hosts.
	 */
	protected void resetToDefaults()
	{
		HPD.resetToDefaultForAllHosts("VSP_CacheVols");
		HPD.resetToDefaultForAllHosts("VSP_Exclude");
		HPD.resetToDefaultForAllHosts("VSP_Sync_Timeout");
		HPD.resetToDefaultForAllHosts("VSP_Quiescent_Timeout");
		HPD.resetToDefaultForAllHosts("VSP_Quiescent_Wait");
		HPD.resetToDefaultForAllHosts("VSP_Cache_Size_Init");
		HPD.resetToDefaultForAllHosts("VSP_Cache_Size_Max");
		HPD.resetToDefaultForAllHosts("VSP_Logging");
		HPD.resetToDefaultForAllHosts("VSP_Current");
		HPD.resetToDefaultForAllHosts("VSP_Error_Control");
		HPD.resetToDefaultForAllHosts("VSP_Use");
	}


	protected int getNodeID()
	{
		return 35;
	}

	/**
	 * After the inherited focus handling, shows LB_DIFFERENT only for an empty text field whose
	 * hosts disagree; every other focus, spinners included, gets an empty status.
	 */
	public void focusGained(FocusEvent event)
	{
		super.focusGained(event);

		// --- status text
		if (HPD.getShowStatusText())
		{
			Object obj = event.getSource();
			String str = "";

			if (obj == ctfFile)
			{
				if (ctfFile.getText().trim().length() == 0)
				{
					if (!HPD.isPropertySame("VSP_CacheVols"))
					{
						str = LB_DIFFERENT;
					}
				}
			}
			else if (obj == ctfExclude)
			{
				if (ctfExclude.getText().trim().length() == 0)
				{
					if (!HPD.isPropertySame("VSP_Exclude"))
					{
						str = LB_DIFFERENT;
					}
				}
			}

			// The status is always set, even to the empty string, so an earlier message is cleared
			// when focus moves on.
			HPD.setStatusText(str);
		}
	}
}
