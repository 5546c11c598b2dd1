/*
 * Builds and drives a settings page that shows, edits and resets a fixed set of host properties
 * held by HPD, such as restore retries, the required network interface, mail options and the
 * initial browse search limit. refreshPanel copies HPD values into the controls, either all of
 * them when forced or only the one named by the inherited lastFocus. updateChangedProperties
 * writes the controls back to every host. When HPD reports a property as not the same across
 * hosts, each control shows a blank, empty or middle state, and that state is then skipped on
 * write-back so the differing host values stay as they are. focusGained and stateChanged keep the
 * status text and the unit label beside the browse limit spinner in step with the controls.
 */
package vrts.nbu.admin.config;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonRadioButton;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

/**
 * The focus and change callbacks both come from this class: focusGained sets status text for text
 * fields and radio buttons, and stateChanged relabels clDays whenever the browse limit spinner
 * changes.
 */
class UniversalSettings extends ConfigObject implements FocusListener, LocalizedConstants, ChangeListener
{

	// common properties:
	
	CommonLabel	lb_restoreRetries, clDays;
	AutoNumberSpinner	sp_restoreRetries, ansInitialBrowseSearchLimit;
	
	// checkboxes
	TriStateCheckBox	cb_disallowServerFileWrites;
	TriStateCheckBox	cb_allowNonReservedPorts;
	TriStateCheckBox	cb_PerformanceData;
	
	// required network interface
	CommonLabel	lb_NetworkInterface;
	CommonTextField	tf_NetworkInterface;
	
	// name of group of images to prefer first
	CommonLabel		lb_PreferredGroup;
	CommonTextField	tf_PreferredGroup;

	// radio buttons choosing whether the server or the client sends mail
	CommonRadioButton	rb_serverSendsMail, rb_clientSendsMail, rb_hidden;
	ButtonGroup		btngrp_clientServerSendsMail;
	
	// who to send error messages to
	CommonLabel	lb_emailAddr, clInitialBrowseSearchLimit;
	CommonTextField	tf_emailAddr;

	/**
	 * Not assigned in this class; getMyDisplayComponent builds and returns a new panel instead.
	 */
	JPanel	displayComponent;
	
	String title = SS_UniversalSettings;
	/**
	 * Both are set at the start of each refreshPanel and used there to build per-host property
	 * keys.
	 */
	String	hName;
	String	hNameDot;
	
	String getDisplayName()
	{
		return title;
	}
	
	ImageIcon getImageIcon()
	{
		return new ImageIcon(URL_GF_UniversalSettings);
	}
	
	/**
	 * clDays has to exist before getUpperLeftPanel runs, because that method places it in the grid
	 * next to the browse limit spinner.
	 */
	protected JPanel getMyDisplayComponent()
	{
		clDays = new CommonLabel(LB_LastFullBackup);
		// Preferred, minimum and maximum size are all pinned to the size the label has with the
		// last-full-backup text, so later setText calls in stateChanged cannot resize it and shift
		// the grid.
		Dimension d = clDays.getPreferredSize();
		clDays.setPreferredSize(d);
		clDays.setMinimumSize(d);
		clDays.setMaximumSize(d);

		JPanel mp = new JPanel(new GridBagLayout());
				
		// The panel is a single column: the settings grid in row 0 and the titled mail box in row
		// 1, both centred and not stretched.
		GUIHelper.addTo(mp, getUpperLeftPanel(), 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4,2,2,2), 0, 0);
		GUIHelper.addTo(mp, getLowerLeftPanel(), 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0);
	
		return mp;
	}

	// the 'upper left' panel includes top level UniversalSettings
	private JPanel getUpperLeftPanel()
	{
		// top level UniversalSettings
		cb_disallowServerFileWrites = new TriStateCheckBox(BT_DisallowServer_FileWrites);
		cb_disallowServerFileWrites.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// state 2: the box has just been checked
					if (((TriStateCheckBox)(e.getSource())).getState() == 2) {
						String[] buttons = {vrts.LocalizedConstants.BT_Yes, vrts.LocalizedConstants.BT_No};
						// The dialog is shown with setVisible(true), and the selected index is
						// read only after that call returns.
						AttentionDialog ad = new AttentionDialog(HPD.getInstance(), SS_SureToChange, buttons, LB_Warning);
						ad.setVisible(true);
						int result = ad.getSelectedButtonIndex();
						// Index 0 (Yes) leaves the box checked. Index 1 (No), or -1, clears it
						// again.
						switch (result) {
							case 0:
								break;
							case 1:
							case -1:
								cb_disallowServerFileWrites.setSelected(false);
								break;
						}
						ad.dispose();
					}
				}
			});
		cb_allowNonReservedPorts = new TriStateCheckBox(BT_AllowNon_Reserved_Ports);
		cb_PerformanceData = new TriStateCheckBox(BT_PerformanceData);

		lb_NetworkInterface = new CommonLabel(LB_RequiredNetwork_Interface);
		tf_NetworkInterface = new CommonTextField(30);

		lb_PreferredGroup = new CommonLabel(LB_PreferredGroup);
		tf_PreferredGroup = new CommonTextField(30);

		lb_restoreRetries = new CommonLabel(LB_RestoreRetries);
		// The first argument is 5, the same as for the browse limit spinner.
		sp_restoreRetries = new AutoNumberSpinner(5, 1, 0, 3);
		clInitialBrowseSearchLimit = new CommonLabel(LB_Initialbrowsesearch_limit);
		ansInitialBrowseSearchLimit = new AutoNumberSpinner(5,0,-1,32767);
		// Registering this class lets stateChanged update the clDays text as the value moves.
		ansInitialBrowseSearchLimit.addChangeListener(this);

		JPanel mp = new JPanel(new GridBagLayout());

		Insets zi = new Insets(0,0,0,0);
		// The three checkboxes are stacked in an inner grid inside a left-aligned flow panel, and
		// that panel spans all three columns of the main grid.
		JPanel topLevelSettings = new JPanel(new FlowLayout(FlowLayout.LEFT,10,0));
		JPanel iPnl = new JPanel(new GridBagLayout());
		GUIHelper.addTo(iPnl, cb_disallowServerFileWrites, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, zi, 0, 0);
		GUIHelper.addTo(iPnl, cb_allowNonReservedPorts, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, zi, 0, 0);
		GUIHelper.addTo(iPnl, cb_PerformanceData, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, zi, 0, 0);
		topLevelSettings.add(iPnl);
		GUIHelper.addTo(mp, topLevelSettings, 0,0,3,1,0,0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,2,1,1), 0,0); 

		GUIHelper.addTo(mp, lb_NetworkInterface, 0, 1, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,2,0,1), 0, 0);
		// The internal horizontal padding of 150 widens the text field beyond its preferred width.
		// The same applies to the preferred group field.
		GUIHelper.addTo(mp, tf_NetworkInterface, 0, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,2,0,1), 150, 0);

		GUIHelper.addTo(mp, lb_PreferredGroup, 0, 3, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,2,0,1), 0, 0);
		GUIHelper.addTo(mp, tf_PreferredGroup, 0, 4, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,2,0,1), 150, 0);

		GUIHelper.addTo(mp, lb_restoreRetries, 1, 1, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,10,0,1), 0,0);
		GUIHelper.addTo(mp, sp_restoreRetries, 1, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,1), 0,0);
			
		GUIHelper.addTo(mp, clInitialBrowseSearchLimit, 1, 3, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3,10,0,0), 0,0);
			
		GUIHelper.addTo(mp, ansInitialBrowseSearchLimit, 1, 4, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,10,0,1), 0,0);
			// clDays sits in column 2 on the same row as the browse limit spinner, so it reads as
			// that number's unit.
			GUIHelper.addTo(mp, clDays, 2, 4, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,3,0,0), 0,0);

		return mp;
	}

	// the 'lower left' panel includes the Server Sends/Client Sends/Email Address
	private JPanel getLowerLeftPanel()
	{
	   	JPanel lPnl = new JPanel(new GridBagLayout());
		lPnl.setBorder(new TitledBorder(SS_Admin));
	
		rb_serverSendsMail = new CommonRadioButton(BT_ServerSendsMail);
		rb_clientSendsMail = new CommonRadioButton(BT_ClientSendsMail);
		rb_hidden = new CommonRadioButton();
		rb_hidden.setVisible(false);
		btngrp_clientServerSendsMail = new ButtonGroup();
		btngrp_clientServerSendsMail.add(rb_serverSendsMail);
		btngrp_clientServerSendsMail.add(rb_clientSendsMail);
		// In a ButtonGroup at most one button is selected, so selecting rb_hidden clears both
		// visible choices. That represents differing SERVER_SENDS_MAIL values, and
		// updateChangedProperties then writes nothing for it.
		btngrp_clientServerSendsMail.add(rb_hidden);
		
		lb_emailAddr = new CommonLabel(LB_Emailaddressfortheadministrator_ofthis_NetBackupclient);
		tf_emailAddr = new CommonTextField(30);
		// Pinning the minimum to the preferred size stops GridBagLayout from shrinking the field
		// when space is short.
		tf_emailAddr.setMinimumSize(tf_emailAddr.getPreferredSize());

		GUIHelper.addTo(lPnl, rb_serverSendsMail, 0, 0, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,2,1,1), 0, 0);
		GUIHelper.addTo(lPnl, rb_clientSendsMail, 0, 1, 2, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,2,1,1), 0, 0);
		GUIHelper.addTo(lPnl, lb_emailAddr, 0, 2, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,2,1,2), 0, 0);
		GUIHelper.addTo(lPnl, tf_emailAddr, 0, 3, 1, 1, 0, 0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1,2,1,2), 0, 0);
			
		return lPnl;
	}



	/**
	 * With force true, every control is reloaded. Otherwise only the control equal to lastFocus is
	 * reloaded, and each section after the first returns as soon as it has handled its control.
	 * The first section has no such return, so it falls through to the later checks, none of which
	 * match it.
	 */
	protected void refreshPanel(boolean force)
	{
		// For host type 3, the browse limit label, spinner and unit label are hidden. Visibility
		// then decides whether the later steps read, write or reset INITIAL_BROWSE_SEARCH_LIMIT at
		// all.
		if ( HPD.getHostType() == 3 )
		{
			clInitialBrowseSearchLimit.setVisible(false);
			ansInitialBrowseSearchLimit.setVisible(false);
			clDays.setVisible(false);
		}
		else
		{
			clInitialBrowseSearchLimit.setVisible(true);
			ansInitialBrowseSearchLimit.setVisible(true);
			clDays.setVisible(true);
		}
		
		hName = HPD.getFirstHostName();
		// Per-host keys are the host name, a dot and the property name; for a first host "alpha"
		// this gives "alpha.RESTORE_RETRIES".
		hNameDot = hName+".";
		int ival;
		
		
		// INITIAL_BROWSE_SEARCH_LIMIT
		if ( ansInitialBrowseSearchLimit.isVisible() && (force || lastFocus == ansInitialBrowseSearchLimit))
		{
			try
			{
				// When the hosts agree, the first host's value stands for all of them. When they
				// differ, the spinner is allowed to be blank and is set blank.
				if ( HPD.isPropertySame("INITIAL_BROWSE_SEARCH_LIMIT"))
				{
					ansInitialBrowseSearchLimit.setAllowBlank(false);
					ival = Integer.parseInt(HPD.getProperty(hNameDot+"INITIAL_BROWSE_SEARCH_LIMIT"));
					ansInitialBrowseSearchLimit.setCurrentValue(ival);
				}
				else
				{
					ansInitialBrowseSearchLimit.setAllowBlank(true);
					ansInitialBrowseSearchLimit.setBlank();
				}
			}
			catch (NumberFormatException nfe)
			{
				// A value that does not parse as an integer is shown as 0, which stateChanged
				// labels as last full backup.
				ansInitialBrowseSearchLimit.setCurrentValue(0);
			}
			
		}

		// top level UniversalSettings -- RESTORE_RETRIES
		if (force || lastFocus == sp_restoreRetries)
		{
			try
			{
				// The same pattern as the browse limit, but a parse failure first falls back to
				// the default value.
				if ( HPD.isPropertySame("RESTORE_RETRIES"))
				{
					sp_restoreRetries.setAllowBlank(false);
					ival = Integer.parseInt(HPD.getProperty(hNameDot+"RESTORE_RETRIES"));
					sp_restoreRetries.setCurrentValue(ival);
				}
				else
				{
					sp_restoreRetries.setAllowBlank(true);
					sp_restoreRetries.setBlank();
				}
			}
			catch (NumberFormatException nfe)
			{
				// fall back to the default value
				try
				{
					// A second parse failure, this time on the default value, ends in 0.
					ival = Integer.parseInt(HPD.getDefaultProperty("RESTORE_RETRIES"));
					sp_restoreRetries.setCurrentValue(ival);
				}
				catch (NumberFormatException nfe2)
				{
					// something is *really* wrong, but just set to zero
					sp_restoreRetries.setCurrentValue(0);
				}
				
			}
			
		   	// In the non-forced case this is the only control refreshed, so the method stops here.
		   	if (!force)
		   	{
		   		return;
			}
		}

		if (force || lastFocus == tf_PreferredGroup)
		{
			if ( HPD.isPropertySame("PREFERRED_GROUP"))
			{
				tf_PreferredGroup.setText(HPD.getProperty(hNameDot+"PREFERRED_GROUP"));
			}
			else
			{
				// An empty field stands for differing values. updateChangedProperties leaves an
				// empty field alone unless the hosts agree.
				tf_PreferredGroup.setText("");
			}

		   	if (!force)
		   	{
		   		return;
			}
		}
		
		
		if (force || lastFocus == cb_disallowServerFileWrites)
		{
			if ( HPD.isPropertySame("DISALLOW_SERVER_FILE_WRITES"))
			{
				// Tri-state behaviour is turned off when the hosts agree, so the box shows plain
				// checked or unchecked, checked only for an exact "YES".
				cb_disallowServerFileWrites.setTriStateBehavior(false);
				cb_disallowServerFileWrites.setSelected(HPD.getProperty(hNameDot+"DISALLOW_SERVER_FILE_WRITES").equals("YES"));
			}
			else
			{
				// State 1 is the mixed state, which updateChangedProperties recognises and skips.
				cb_disallowServerFileWrites.setTriStateBehavior(true);
				cb_disallowServerFileWrites.setState(1);
			}

		   	if (!force)
		   	{
		   		return;
			}
		}
	
		
		if (force || lastFocus == cb_allowNonReservedPorts)
		{
			if ( HPD.isPropertySame("ALLOW_NON_RESERVED_PORTS"))
			{
				cb_allowNonReservedPorts.setTriStateBehavior(false);
				cb_allowNonReservedPorts.setSelected(HPD.getProperty(hNameDot+"ALLOW_NON_RESERVED_PORTS").equals("YES"));
			}
			else
			{
				cb_allowNonReservedPorts.setTriStateBehavior(true);
				cb_allowNonReservedPorts.setState(1);
			}

		   	if (!force)
		   	{
		   		return;
			}
		}
		
	   if (force || lastFocus == cb_PerformanceData)
	   {
			if ( HPD.isPropertySame("ENABLE_PERFORMANCE_DATA_COLLECTION"))
			{
				cb_PerformanceData.setTriStateBehavior(false);
				cb_PerformanceData.setSelected(HPD.getProperty(hNameDot+"ENABLE_PERFORMANCE_DATA_COLLECTION").equals("YES"));
			}
			else
			{
				cb_PerformanceData.setTriStateBehavior(true);
				cb_PerformanceData.setState(1);
			}

		  	if (!force)
		   	{
		   		return;
		   	}
		}
		
		if (force || lastFocus == tf_NetworkInterface)
		{
			if ( HPD.isPropertySame("REQUIRED_INTERFACE"))
			{
				tf_NetworkInterface.setText(HPD.getProperty(hNameDot+"REQUIRED_INTERFACE"));
			}
			else
			{
				tf_NetworkInterface.setText("");
			}

			if (!force)
			{
				return;
			}
		}


		if (force || lastFocus == rb_serverSendsMail || lastFocus == rb_clientSendsMail)
		{
			// Any value other than exactly "YES" selects the client-sends button.
			if ( HPD.isPropertySame("SERVER_SENDS_MAIL"))
			{
				String val = HPD.getProperty(hNameDot+"SERVER_SENDS_MAIL");
				if (val.equals("YES"))
				{
					rb_serverSendsMail.setSelected(true);
				}
				else
				{
					rb_clientSendsMail.setSelected(true);
				}
					
			}
			else
			{
				rb_hidden.setSelected(true);
			}

			if (!force)
			{
				return;
			}
		}


		if (force || lastFocus == tf_emailAddr)
		{
			if ( HPD.isPropertySame("USEMAIL"))
			{
				tf_emailAddr.setText(HPD.getProperty(hNameDot+"USEMAIL"));
			}
			else
			{
				tf_emailAddr.setText("");
			}

			if (!force)
			{
				return;
			}
		}
	
		// After a forced refresh, stateChanged is called directly so clDays matches the value just
		// loaded, because setCurrentValue alone is not relied on to fire the listener here.
		if (force)
		{
			stateChanged(new ChangeEvent(ansInitialBrowseSearchLimit));
		}
		
	}



	/**
	 * Each property is written to all hosts only when its control holds a definite value. Blank
	 * spinners, mixed checkboxes and the hidden radio button are skipped. An empty text field is
	 * written only when the hosts already agree, so it can clear a shared value without
	 * overwriting differing ones. The return value is always null.
	 */
	String updateChangedProperties()
	{
		String s;
		String val_bpcd;
		int ival;
		String warnMsg = null;
		
		// top level UniversalSettings -- RESTORE_RETRIES
		if (!sp_restoreRetries.isBlank())
		{
			ival = sp_restoreRetries.getCurrentValue();
			val_bpcd = ival+"";
			HPD.setPropertyForAllHosts("RESTORE_RETRIES", val_bpcd);
		}

		// top level UniversalSettings -- REQUIRED_INTERFACE
		s = tf_NetworkInterface.getText().trim();
		// Trimmed input, so a field of only spaces counts as empty.
		if (s.length() == 0)
		{
			if (HPD.isPropertySame("REQUIRED_INTERFACE"))
			{
				HPD.setPropertyForAllHosts("REQUIRED_INTERFACE", s);
			}
		}
		else
		{
			HPD.setPropertyForAllHosts("REQUIRED_INTERFACE", s);
		}

		// top level UniversalSettings -- PREFERRED_GROUP
		s = tf_PreferredGroup.getText().trim();
		if (s.length() == 0)
		{
			if (HPD.isPropertySame("PREFERRED_GROUP"))
			{
				HPD.setPropertyForAllHosts("PREFERRED_GROUP", s);
			}
		}
		else
		{
			HPD.setPropertyForAllHosts("PREFERRED_GROUP", s);
		}


		// USEMAIL
		s = tf_emailAddr.getText().trim();
		if (s.length() == 0)
		{
			if (HPD.isPropertySame("USEMAIL"))
			{
				HPD.setPropertyForAllHosts("USEMAIL", s);
			}
		}
		else
		{
			HPD.setPropertyForAllHosts("USEMAIL", s);
		}

		// INITIAL_BROWSE_SEARCH_LIMIT -- only when shown
		if (ansInitialBrowseSearchLimit.isVisible() && !ansInitialBrowseSearchLimit.isBlank())
		{
			ival = ansInitialBrowseSearchLimit.getCurrentValue();
			val_bpcd = ival+"";
			HPD.setPropertyForAllHosts("INITIAL_BROWSE_SEARCH_LIMIT", val_bpcd);
		}
		
		// state 1 means the value differs between hosts
		if (cb_disallowServerFileWrites.getState() != 1)
		{
			HPD.setPropertyForAllHosts("DISALLOW_SERVER_FILE_WRITES", ConfigObject.getYesNo(cb_disallowServerFileWrites.isSelected()));
		}
		if (cb_allowNonReservedPorts.getState() != 1)
		{
			HPD.setPropertyForAllHosts("ALLOW_NON_RESERVED_PORTS", ConfigObject.getYesNo(cb_allowNonReservedPorts.isSelected()));
		}
		if (cb_PerformanceData.getState() != 1)
		{
			HPD.setPropertyForAllHosts("ENABLE_PERFORMANCE_DATA_COLLECTION", ConfigObject.getYesNo(cb_PerformanceData.isSelected()));
		}

		// With rb_hidden selected, neither visible button is, and the hosts keep their differing
		// values.
		if (rb_serverSendsMail.isSelected() || rb_clientSendsMail.isSelected())
		{
			HPD.setPropertyForAllHosts("SERVER_SENDS_MAIL", ConfigObject.getYesNo(rb_serverSendsMail.isSelected()));
		}
		return null;
	}



	/**
	 * Resets only the property tied to lastFocus. Focus on any other component, or on a hidden
	 * browse limit spinner, resets nothing.
	 */
	protected void resetToSaved()
	{
		if (lastFocus == sp_restoreRetries)
		{
			HPD.resetPropertyForAllHosts("RESTORE_RETRIES");
		}
		else if (lastFocus == tf_PreferredGroup)
		{
			HPD.resetPropertyForAllHosts("PREFERRED_GROUP");
		}
		else if (lastFocus == cb_disallowServerFileWrites)
		{
			HPD.resetPropertyForAllHosts("DISALLOW_SERVER_FILE_WRITES");
		}
		else if (lastFocus == cb_allowNonReservedPorts)
		{
			HPD.resetPropertyForAllHosts("ALLOW_NON_RESERVED_PORTS");
		}
		else if (lastFocus == cb_PerformanceData)
		{
			HPD.resetPropertyForAllHosts("ENABLE_PERFORMANCE_DATA_COLLECTION");
		}	
		else if (lastFocus == tf_NetworkInterface)
		{
			HPD.resetPropertyForAllHosts("REQUIRED_INTERFACE");
		}
		else if (lastFocus == rb_serverSendsMail || lastFocus == rb_clientSendsMail)
		{
			HPD.resetPropertyForAllHosts("SERVER_SENDS_MAIL");
		}
		else if (lastFocus == tf_emailAddr)
		{
			HPD.resetPropertyForAllHosts("USEMAIL");
		}
		else 
		{
			if (ansInitialBrowseSearchLimit.isVisible()) 
			{
				if (lastFocus == ansInitialBrowseSearchLimit) 
				{
					HPD.resetPropertyForAllHosts("INITIAL_BROWSE_SEARCH_LIMIT");
				}
			}
		}
	}


	/**
	 * Resets the fixed list unconditionally. INITIAL_BROWSE_SEARCH_LIMIT is included only while
	 * its spinner is visible, so for host type 3 it is never touched.
	 */
	protected void resetAllToSaved()
	{
		HPD.resetPropertyForAllHosts("RESTORE_RETRIES");
		HPD.resetPropertyForAllHosts("PREFERRED_GROUP");
		HPD.resetPropertyForAllHosts("DISALLOW_SERVER_FILE_WRITES");
		HPD.resetPropertyForAllHosts("ALLOW_NON_RESERVED_PORTS");
		HPD.resetPropertyForAllHosts("ENABLE_PERFORMANCE_DATA_COLLECTION");
		HPD.resetPropertyForAllHosts("REQUIRED_INTERFACE");
		HPD.resetPropertyForAllHosts("SERVER_SENDS_MAIL");
		HPD.resetPropertyForAllHosts("USEMAIL");
		
		if ( ansInitialBrowseSearchLimit.isVisible() )
		{
			HPD.resetPropertyForAllHosts("INITIAL_BROWSE_SEARCH_LIMIT");
		}
	}
	
	/**
	 * Same property list and visibility rule as resetAllToSaved, but it goes back to defaults
	 * rather than saved values.
	 */
	protected void resetToDefaults()
	{
		HPD.resetToDefaultForAllHosts("RESTORE_RETRIES");
		HPD.resetToDefaultForAllHosts("PREFERRED_GROUP");
		HPD.resetToDefaultForAllHosts("DISALLOW_SERVER_FILE_WRITES");
		HPD.resetToDefaultForAllHosts("ALLOW_NON_RESERVED_PORTS");
		HPD.resetToDefaultForAllHosts("ENABLE_PERFORMANCE_DATA_COLLECTION");
		HPD.resetToDefaultForAllHosts("REQUIRED_INTERFACE");
		HPD.resetToDefaultForAllHosts("SERVER_SENDS_MAIL");
		HPD.resetToDefaultForAllHosts("USEMAIL");

		if ( ansInitialBrowseSearchLimit.isVisible() )
		{
			HPD.resetToDefaultForAllHosts("INITIAL_BROWSE_SEARCH_LIMIT");
		}
	}
	
	
	
	protected int getNodeID()
	{
		return 2;
	}


	/**
	 * The superclass call runs first. Status text is set only when HPD has it enabled, and only
	 * for text fields and radio buttons; checkboxes and spinners get nothing here.
	 */
	public void focusGained(FocusEvent e)
	{
		super.focusGained(e);
		if (HPD.getShowStatusText())
		{
			Object btn = e.getSource();
			String s = "";
			// LB_DIFFERENT is shown only when the focused field is empty and its property differs
			// across hosts. A non-empty field, or an agreed value, clears the status to an empty
			// string.
			if (btn instanceof CommonTextField)
			{
				if (btn == tf_PreferredGroup)
				{
					if (tf_PreferredGroup.getText().trim().length() == 0 &&
						!HPD.isPropertySame("PREFERRED_GROUP"))
					{
						s = LB_DIFFERENT;
					}
				}
				else if (btn == tf_NetworkInterface)
				{
					if (tf_NetworkInterface.getText().trim().length() == 0 &&
						!HPD.isPropertySame("REQUIRED_INTERFACE"))
					{
						s = LB_DIFFERENT;
					}
				}
				else if (btn == tf_emailAddr)
				{
					if (tf_emailAddr.getText().trim().length() == 0 &&
						!HPD.isPropertySame("USEMAIL"))
					{
						s = LB_DIFFERENT;
					}
				}

				HPD.setStatusText(s);
				return;
			}
			// Either mail button reports on the single SERVER_SENDS_MAIL property.
			if (btn instanceof CommonRadioButton)
			{
				if (!HPD.isPropertySame("SERVER_SENDS_MAIL"))
					s = LB_DIFFERENT;

				HPD.setStatusText(s);
				return;
			}
		}
	}
	
	
	/**
	 * Picks the clDays text from the browse limit value. For example, 0 gives last full backup, -1
	 * gives none, 7 gives days, and a blank spinner also gives days.
	 */
	public void stateChanged(ChangeEvent e)
	{
		// The cast assumes the source is an AutoNumberSpinner. In this class that holds: the only
		// registration is on ansInitialBrowseSearchLimit, and refreshPanel calls this method with
		// that spinner as source.
		AutoNumberSpinner sp = (AutoNumberSpinner) e.getSource();
		int val = sp.getCurrentValue();
		
		// The label is left unchanged while the spinner is hidden, since clDays is hidden with it.
		if (sp == ansInitialBrowseSearchLimit && ansInitialBrowseSearchLimit.isVisible())
		{
			if (sp.isBlank())
			{
				clDays.setText(LB_Days);
			}
			else if (val == 0)
			{
				clDays.setText(LB_LastFullBackup);
			}
			else if ( val == -1)
			{
				clDays.setText(LB_None);
			}
			else
			{
				clDays.setText(LB_Days);
			}
		}
	}
}
