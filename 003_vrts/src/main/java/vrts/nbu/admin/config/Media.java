/*
 * Builds the Swing page for media settings and moves values between its controls and the per-host
 * properties held by HPD, keyed as host name, a dot, then the property name. getMyDisplayComponent
 * must run first, because it creates every control that the other methods read and write.
 * refreshPanel loads the stored values. A control shows a value only when all hosts agree;
 * otherwise it shows a mixed state, a blank field or a blank spinner. updateChangedProperties
 * writes the controls back and leaves mixed controls untouched, so those hosts keep their own
 * values. The medArr table is filled by refreshPanel and read by isOptionSame and
 * updateChangedProperties, so a refresh that reaches the overwrite section must come before an
 * update.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

// The Media page

class Media extends ConfigObject implements LocalizedConstants
{
	JPanel displayComponent;

	// The main components

	TriStateCheckBox tcbANSI, tcbCPIO, tcbTAR, tcbAOSVS, tcbDBR, tcbMTF1, tcbBEMTF1, tcbRSMTF1;
	TriStateCheckBox tcbDisableSCSIReserve, tcbAllowMultipleRetn, tcbDisallowSpanMedia, tcbDisableStandaloneExt, tcbDisableJobLog;

	CommonTextField ctfHostFrom, ctfHostTo;
	CommonTextField ctfMediaPrefix;

	/**
	 * Both spinners can be set blank by refreshPanel to mean the hosts disagree, and
	 * updateChangedProperties skips writing a blank spinner.
	 */
	AutoNumberSpinner ansUmountDelay, ansRequestDelay;

	CommonLabel clFrom, clTo, clMediaPrefix, clUmountDelay, clRequestDelay, clSeconds, clSeconds1;

	// Various constants

        private static final int MED_OPTIONS = 8;

	/**
	 * Column indexes into each medArr row, one per overwrite format checkbox; they must stay
	 * distinct and below MED_OPTIONS (8), because medArr rows are allocated with exactly that many
	 * columns.
	 */
	private static final int IDX_ANSI = 0;
	private static final int IDX_CPIO  = 1;
	private static final int IDX_TAR = 2;
	private static final int IDX_AOSVS = 3;
	private static final int IDX_DBR = 4;
	private static final int IDX_MTF1 = 5;
	private static final int IDX_BEMTF1 = 6;
	private static final int IDX_RSMTF1 = 7;

	/**
	 * Checkbox captions for the overwrite formats; note that the MTF1 box takes its caption from
	 * SS_MTF.
	 */
	private static final String LOCSTR_ANSI = SS_ANSI;
	private static final String LOCSTR_CPIO  = SS_CPIO;
	private static final String LOCSTR_TAR = SS_TAR;
	private static final String LOCSTR_AOSVS = SS_AOSVS;
	private static final String LOCSTR_DBR = SS_DBR;
	private static final String LOCSTR_MTF1 = SS_MTF;
	private static final String LOCSTR_BEMTF1 = SS_BEMTF1;
	private static final String LOCSTR_RSMTF1 = SS_RSMTF1;

	// A table of properties about all hosts

	private boolean[][] medArr;

	// The object name and its icon

	String title = SS_Media;

	String getDisplayName()
	{
		return title;
	}

	ImageIcon getImageIcon()
	{
		return new ImageIcon(URL_GF_Media);
	}

	// Set up the panel for display onscreen

	protected JPanel getMyDisplayComponent()
	{
		// Every call creates new controls and reassigns the fields, so refreshPanel,
		// updateChangedProperties and focusGained always act on the controls from the latest call.
		tcbANSI = new TriStateCheckBox(LOCSTR_ANSI);
		tcbCPIO = new TriStateCheckBox(LOCSTR_CPIO);
		tcbTAR = new TriStateCheckBox(LOCSTR_TAR);
		tcbAOSVS = new TriStateCheckBox(LOCSTR_AOSVS);
		tcbDBR = new TriStateCheckBox(LOCSTR_DBR);
		tcbMTF1 = new TriStateCheckBox(LOCSTR_MTF1);
		tcbBEMTF1 = new TriStateCheckBox(LOCSTR_BEMTF1);
		tcbRSMTF1 = new TriStateCheckBox(LOCSTR_RSMTF1);

		tcbDisableSCSIReserve = new TriStateCheckBox(BT_Disable_SCSI_Reserve_Release);
		tcbAllowMultipleRetn = new TriStateCheckBox(BT_Allow_multiple_retentions_permedia);
		tcbDisallowSpanMedia = new TriStateCheckBox(BT_Disallow_backups_spanning_media);
		tcbDisableStandaloneExt = new TriStateCheckBox(BT_Disallow_standalone_drive_extensions);
		tcbDisableJobLog = new TriStateCheckBox(BT_Disable_job_logging);

		ctfHostFrom = new CommonTextField("", 10);
		ctfHostTo = new CommonTextField("", 10);

		ctfMediaPrefix = new CommonTextField("", 6);
		// The prefix accepts label characters only and at most 3 of them; the field is 6 columns
		// wide.
		ctfMediaPrefix.allowLabelCharsOnly(true);
		ctfMediaPrefix.setMaximumLength(3);

		ansUmountDelay = new AutoNumberSpinner(5, 180, 0, 1800);
		ansRequestDelay = new AutoNumberSpinner(5, 0, 0, 32767);

		clFrom = new CommonLabel(LB_From);
		clTo = new CommonLabel(LB_To);
		clMediaPrefix = new CommonLabel(LB_MediaIDprefix);
		clUmountDelay = new CommonLabel(LB_Mediaunmount_delay);
		clRequestDelay = new CommonLabel(LB_Mediarequest_delay);

		clSeconds  = new CommonLabel(LB_sec);
		clSeconds1 = new CommonLabel(LB_sec);

		Insets inPanels = new Insets(1, 8, 1, 8);
		Insets inOptions = new Insets(1, 20, 5, 5), inOptions2 = new Insets(1, 10, 5, 5);

		// The host override row is laid out left to right as From label, from field, To label, to
		// field, all in row 0.
		JPanel panel1 = new JPanel(new GridBagLayout());
		panel1.setBorder(new TitledBorder(SS_Allow_host_override));

		GUIHelper.addTo(panel1, clFrom,
				0, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 5, 1, 1), 0, 0);
		GUIHelper.addTo(panel1, ctfHostFrom,
				1, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				inPanels, 0, 0);
		GUIHelper.addTo(panel1, clTo,
				2, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 5, 1, 1), 0, 0);
		GUIHelper.addTo(panel1, ctfHostTo,
				3, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				inPanels, 0, 0);

		// The eight format boxes fill a 4-column by 2-row grid column by column: ANSI over CPIO,
		// TAR over AOS/VS, DBR over MTF1, RS-MTF1 over BE-MTF1.
		JPanel panel2 = new JPanel(new GridBagLayout());
		panel2.setBorder(new TitledBorder(SS_Allowmedia_overwrite));

		GUIHelper.addTo(panel2, tcbANSI,
				0, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		GUIHelper.addTo(panel2, tcbCPIO,
				0, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		GUIHelper.addTo(panel2, tcbTAR,
				1, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		GUIHelper.addTo(panel2, tcbAOSVS,
				1, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		GUIHelper.addTo(panel2, tcbDBR,
				2, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		GUIHelper.addTo(panel2, tcbMTF1,
				2, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		GUIHelper.addTo(panel2, tcbRSMTF1,
				3, 0,  // xy

				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);
		GUIHelper.addTo(panel2, tcbBEMTF1,
				3, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				inPanels, 0, 0);

		// Labels go in row 0 and inputs in row 1; each delay spinner is followed by its own
		// seconds label in the next column.
		JPanel panel3 = new JPanel(new GridBagLayout());

		GUIHelper.addTo(panel3, clMediaPrefix,
				0, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 1, 0, 5), 0, 0);
		// The delay labels span two columns so that each sits above both its spinner and the
		// seconds label beside it.
		GUIHelper.addTo(panel3, clUmountDelay,
				1, 0,  // xy
				2, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 15, 0, 5), 0, 0);
		GUIHelper.addTo(panel3, clRequestDelay,
				3, 0,  // xy
				2, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 15, 0, 5), 0, 0);
		GUIHelper.addTo(panel3, ctfMediaPrefix,
				0, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.VERTICAL, // fill
				new Insets(1, 1, 1, 5), 0, 0);
		GUIHelper.addTo(panel3, ansUmountDelay,
				1, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.VERTICAL, // fill
				new Insets(1, 15, 1, 5), 0, 0);
		GUIHelper.addTo(panel3, clSeconds,
				2, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 1, 1, 1), 0, 0);
		GUIHelper.addTo(panel3, ansRequestDelay,
				3, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.VERTICAL, // fill
				new Insets(1, 15, 1, 5), 0, 0);
		GUIHelper.addTo(panel3, clSeconds1,
				4, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 1, 1, 1), 0, 0);

		// Everything is stacked in column 0 of the outer panel: override box, overwrite box, the
		// five flag boxes in rows 2 to 6, then the prefix and delay row.
		JPanel panel = new JPanel(new GridBagLayout());
		Insets insets = new Insets(1, 5, 0, 5);

		GUIHelper.addTo(panel, panel1,
				0, 0,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				insets, 0, 0);
		GUIHelper.addTo(panel, panel2,
				0, 1,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				insets, 0, 0);

		// The larger top inset of 10 separates the first flag box from the bordered overwrite
		// panel above it.
		GUIHelper.addTo(panel, tcbDisableSCSIReserve,
				0, 2,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(10, 5, 1, 5), 0, 0);
		GUIHelper.addTo(panel, tcbAllowMultipleRetn,
				0, 3,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				insets, 0, 0);
		GUIHelper.addTo(panel, tcbDisallowSpanMedia,
				0, 4,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				insets, 0, 0);
		GUIHelper.addTo(panel, tcbDisableStandaloneExt,
				0, 5,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				insets, 0, 0);
		GUIHelper.addTo(panel, tcbDisableJobLog,
				0, 6,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.NONE, // fill
				new Insets(1, 5, 8, 5), 0, 0);
		GUIHelper.addTo(panel, panel3,
				0, 7,  // xy
				1, 1,
				0, 0, // wt
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.BOTH, // fill
				insets, 0, 0);

		return panel;
	}

	// Find out whether an overwrite option has the same value on all hosts

	private boolean isOptionSame(int option)
	{
		// Compares each host's cell in the given column with host 0's cell and stops at the first
		// mismatch. Example: ANSI cells true, true, false give false at host index 2. The loop
		// also checks host 0 against itself, which always matches.
		int hostCount = HPD.getHostCount();
		boolean firstEntry = medArr[0][option];
		for(int i=0; i<hostCount; ++i)
			if(firstEntry != medArr[i][option])
				return false;
		return true;
	}

	// Show the current property values on screen

	protected void refreshPanel(boolean all)
	{
		// Retrieve the master host. First host, in other words

		String master = HPD.getFirstHostName(); 
		// Values are read from the first host, since a value is shown only when all hosts agree,
		// and then any host's value serves.
		String masterPrefix = master + ".";

		// Separate the allow-host-override values into components
		// and display on screen

		if(all || lastFocus == ctfHostFrom || lastFocus == ctfHostTo)
		{
			// The value holds "from to", split at the first space. For "hostA hostB", from is
			// "hostA" and to is "hostB"; any later spaces stay in to. A value without a space is
			// all from, and to is empty.
			String str = HPD.getProperty(masterPrefix + "FORCE_RESTORE_MEDIA_SERVER");

			// An empty stored value clears whichever host fields are being refreshed, without
			// checking the other hosts.
			if(str.length() == 0)
			{
				if(all || lastFocus == ctfHostFrom)
					ctfHostFrom.setText("");
				if(all || lastFocus == ctfHostTo)
					ctfHostTo.setText("");
			}

			else
			{
				int firstSpace = str.indexOf(" ");
				String from = (firstSpace < 0) ? str : str.substring(0, firstSpace);
				String to = (firstSpace < 0) ? "" : str.substring(firstSpace + 1);

				if(all || lastFocus == ctfHostFrom)
				{
					// Each part is shown only if HPD.isSubPropertySame reports true for that
					// space-separated index (0 for from, 1 for to); otherwise the field is left
					// empty to stand for differing values.
					if(HPD.isSubPropertySame("FORCE_RESTORE_MEDIA_SERVER",
						0, " "))
						ctfHostFrom.setText(from);
					else
						ctfHostFrom.setText("");
				}
				if(all || lastFocus == ctfHostTo)
				{
					if(HPD.isSubPropertySame("FORCE_RESTORE_MEDIA_SERVER",
						1, " "))
						ctfHostTo.setText(to);
					else
						ctfHostTo.setText("");
				}
			}

			// A focused refresh of a host field returns here, so medArr is not rebuilt in that
			// case.
			if(!all)
				return;
		}

		// Fill in the table of properties

		int i=0;
		// Each refresh past the host section rebuilds the table with one row per host, in the
		// order of HPD.getHostNamesEnum, and all cells start false.
		medArr = new boolean[HPD.getHostCount()][MED_OPTIONS];
		Enumeration hostNamesEnum = HPD.getHostNamesEnum();

		for(; hostNamesEnum.hasMoreElements(); ++i)
		{
			String host = (String)hostNamesEnum.nextElement();
			String prop = HPD.getProperty(host + "." +
				"ALLOW_MEDIA_OVERWRITE");

			// Break up the options into the table

			StringTokenizer st = new StringTokenizer(prop, "\t");
			while(st.hasMoreTokens())
			{
				// Tokens are tab-separated. Example: "ANSI\tTAR" sets the ANSI and TAR cells of
				// this host's row. Unknown tokens are ignored, and a repeated token just sets the
				// same cell again.
				String token = st.nextToken();

				if(token.equals("ANSI"))
					medArr[i][IDX_ANSI] = true;
				else if(token.equals("CPIO"))
					medArr[i][IDX_CPIO] = true;
				else if(token.equals("TAR"))
					medArr[i][IDX_TAR] = true;
				else if(token.equals("AOS/VS"))
					medArr[i][IDX_AOSVS] = true;
				else if(token.equals("DBR"))
					medArr[i][IDX_DBR] = true;
				else if(token.equals("MTF1"))
					medArr[i][IDX_MTF1] = true;
				else if(token.equals("BE-MTF1"))
					medArr[i][IDX_BEMTF1] = true;
				else if(token.equals("RS-MTF1"))
					medArr[i][IDX_RSMTF1] = true;
			}
		}

		// Based on the table contents and the given focus,
		// choose which property to display on screen

		if(all || lastFocus == tcbANSI) 
		{
			// The same pattern repeats for every format box. When all hosts agree, the box acts as
			// a plain two-state box and shows host 0's value. When they differ, it is switched to
			// tri-state behaviour and set to state 1.
			if(isOptionSame(IDX_ANSI))
			{
				tcbANSI.setTriStateBehavior(false);
				tcbANSI.setSelected(medArr[0][IDX_ANSI]);
			}
			else
			{
				tcbANSI.setTriStateBehavior(true);
				// State 1 is the mixed marker that updateChangedProperties later tests for, so it
				// must match the value checked there.
				tcbANSI.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbCPIO) 
		{
			if(isOptionSame(IDX_CPIO))
			{
				tcbCPIO.setTriStateBehavior(false);
				tcbCPIO.setSelected(medArr[0][IDX_CPIO]);
			}
			else
			{
				tcbCPIO.setTriStateBehavior(true);
				tcbCPIO.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbTAR) 
		{
			if(isOptionSame(IDX_TAR))
			{
				tcbTAR.setTriStateBehavior(false);
				tcbTAR.setSelected(medArr[0][IDX_TAR]);
			}
			else
			{
				tcbTAR.setTriStateBehavior(true);
				tcbTAR.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbAOSVS) 
		{
			if(isOptionSame(IDX_AOSVS))
			{
				tcbAOSVS.setTriStateBehavior(false);
				tcbAOSVS.setSelected(medArr[0][IDX_AOSVS]);
			}
			else
			{
				tcbAOSVS.setTriStateBehavior(true);
				tcbAOSVS.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbDBR) 
		{
			if(isOptionSame(IDX_DBR))
			{
				tcbDBR.setTriStateBehavior(false);
				tcbDBR.setSelected(medArr[0][IDX_DBR]);
			}
			else
			{
				tcbDBR.setTriStateBehavior(true);
				tcbDBR.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbMTF1) 
		{
			if(isOptionSame(IDX_MTF1))
			{
				tcbMTF1.setTriStateBehavior(false);
				tcbMTF1.setSelected(medArr[0][IDX_MTF1]);
			}
			else
			{
				tcbMTF1.setTriStateBehavior(true);
				tcbMTF1.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbBEMTF1) 
		{
			if(isOptionSame(IDX_BEMTF1))
			{
				tcbBEMTF1.setTriStateBehavior(false);
				tcbBEMTF1.setSelected(medArr[0][IDX_BEMTF1]);
			}
			else
			{
				tcbBEMTF1.setTriStateBehavior(true);
				tcbBEMTF1.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbRSMTF1) 
		{
			if(isOptionSame(IDX_RSMTF1))
			{
				tcbRSMTF1.setTriStateBehavior(false);
				tcbRSMTF1.setSelected(medArr[0][IDX_RSMTF1]);
			}
			else
			{
				tcbRSMTF1.setTriStateBehavior(true);
				tcbRSMTF1.setState(1);
			}
			if(!all)
				return;
                }

		if(all || lastFocus == tcbDisableSCSIReserve) 
		{
			// The five flag boxes use HPD.isPropertySame in place of medArr. A box shows checked
			// only when the first host's value is exactly "YES", so any other stored text shows
			// unchecked.
			if(HPD.isPropertySame("DISABLE_SCSI_RESERVE"))
			{
				tcbDisableSCSIReserve.setTriStateBehavior(false);
				tcbDisableSCSIReserve.setSelected(HPD.getProperty
					(masterPrefix + "DISABLE_SCSI_RESERVE").
					equals("YES"));
			}
			else
			{
				tcbDisableSCSIReserve.setTriStateBehavior(true);
				tcbDisableSCSIReserve.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbAllowMultipleRetn) 
		{
			if(HPD.isPropertySame("ALLOW_MULTIPLE_RETENTIONS_PER_MEDIA"))
			{
				tcbAllowMultipleRetn.setTriStateBehavior(false);
				tcbAllowMultipleRetn.setSelected(HPD.getProperty
					(masterPrefix + "ALLOW_MULTIPLE_RETENTIONS_PER_MEDIA").
					equals("YES"));
			}
			else
			{
				tcbAllowMultipleRetn.setTriStateBehavior(true);
				tcbAllowMultipleRetn.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbDisallowSpanMedia) 
		{
			if(HPD.isPropertySame("DISALLOW_BACKUPS_SPANNING_MEDIA"))
			{
				tcbDisallowSpanMedia.setTriStateBehavior(false);
				tcbDisallowSpanMedia.setSelected(HPD.getProperty
					(masterPrefix + "DISALLOW_BACKUPS_SPANNING_MEDIA").
					equals("YES"));
			}
			else
			{
				tcbDisallowSpanMedia.setTriStateBehavior(true);
				tcbDisallowSpanMedia.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbDisableStandaloneExt) 
		{
			if(HPD.isPropertySame("DISABLE_STANDALONE_DRIVE_EXTENSIONS"))
			{
				tcbDisableStandaloneExt.setTriStateBehavior(false);
				tcbDisableStandaloneExt.setSelected(HPD.getProperty
					(masterPrefix + "DISABLE_STANDALONE_DRIVE_EXTENSIONS").
					equals("YES"));
			}
			else
			{
				tcbDisableStandaloneExt.setTriStateBehavior(true);
				tcbDisableStandaloneExt.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == tcbDisableJobLog) 
		{
			if(HPD.isPropertySame("DISABLE_JOB_LOGGING"))
			{
				tcbDisableJobLog.setTriStateBehavior(false);
				tcbDisableJobLog.setSelected(HPD.getProperty
					(masterPrefix + "DISABLE_JOB_LOGGING").
					equals("YES"));
			}
			else
			{
				tcbDisableJobLog.setTriStateBehavior(true);
				tcbDisableJobLog.setState(1);
			}
			if(!all)
				return;
		}

		if(all || lastFocus == ctfMediaPrefix) 
		{
			// An empty field stands for either a stored empty prefix or a prefix that differs
			// between hosts; focusGained tells these apart in the status bar.
			if(HPD.isPropertySame("MEDIA_ID_PREFIX"))
				ctfMediaPrefix.setText(HPD.getProperty(masterPrefix + "MEDIA_ID_PREFIX"));
			else
				ctfMediaPrefix.setText("");
			if(!all)
				return;
		}

		if(all || lastFocus == ansUmountDelay) 
		{
			try
			{
				// When hosts agree the spinner must hold a number, so blanking is turned off
				// before the parsed value is set. When they differ, blanking is allowed and the
				// spinner is made blank.
				if(HPD.isPropertySame("MEDIA_UNMOUNT_DELAY"))
				{
					ansUmountDelay.setAllowBlank(false);
					ansUmountDelay.setCurrentValue(Integer.parseInt(HPD.getProperty(masterPrefix + "MEDIA_UNMOUNT_DELAY")));
				}
				else
				{
					ansUmountDelay.setAllowBlank(true);
					ansUmountDelay.setBlank();
				}
			}
			catch(NumberFormatException nfe)
			{
				// A stored value that is not an integer falls back to 180 for the unmount delay
				// and to 0 for the request delay.
				ansUmountDelay.setCurrentValue(180);
			}
			if(!all)
				return;
		}
		if(all || lastFocus == ansRequestDelay) 
		{
			try
			{
				if(HPD.isPropertySame("MEDIA_REQUEST_DELAY"))
				{
					ansRequestDelay.setAllowBlank(false);
					ansRequestDelay.setCurrentValue(Integer.parseInt(HPD.getProperty(masterPrefix + "MEDIA_REQUEST_DELAY")));
				}
				else
				{
					ansRequestDelay.setAllowBlank(true);
					ansRequestDelay.setBlank();
				}
			}
			catch(NumberFormatException nfe)
			{
				ansRequestDelay.setCurrentValue(0);
			}
			if(!all)
				return;
		}
	}

	// Convert the screen components into properties for host properties dialog

	String updateChangedProperties()
	{
		// Returns a message string when the input is rejected and null once all properties are
		// written. A rejection returns before the overwrite, flag, prefix and delay properties are
		// written.
		int hostCount = HPD.getHostCount();
 		int i;
		Enumeration hostNamesEnum;
		StringBuffer entry = new StringBuffer();
  
		String from = null, to = null;
		String str = ctfHostFrom.getText().trim();

		// from and to end up null when the field is empty and the hosts disagree, meaning leave
		// them as they are, and empty when the field is empty and the hosts agree, meaning a blank
		// value was chosen.
		if(str.length() == 0)
		{
			if(HPD.isSubPropertySame("FORCE_RESTORE_MEDIA_SERVER", 0, " "))
				from = str;
		}
		else
			from = str;

		str = ctfHostTo.getText().trim();
		if(str.length() == 0)
		{
			if(HPD.isSubPropertySame("FORCE_RESTORE_MEDIA_SERVER", 1, " "))
				to = str;
		}
		else
			to = str;

		// With one side null, only the other sub-value is written for all hosts, and an empty side
		// is rejected. Example: to is null and from is "" gives SS_TheFromMediaHostisnotspecified.
		// With both sides set, they must be both filled or both empty, otherwise
		// ERROR_Both_or_none is returned.
		if(from == null || to == null)
		{
			if(from != null)
			{
				if(from.length() == 0)
					return SS_TheFromMediaHostisnotspecified;
				HPD.setSubPropertyForAllHosts("FORCE_RESTORE_MEDIA_SERVER",
					0, " ", from);
			}
			else if(to != null)
			{
				if(to.length() == 0)
					return SS_TheToMediaHostisnotspecified;
				HPD.setSubPropertyForAllHosts("FORCE_RESTORE_MEDIA_SERVER",
					1, " ", to);
			}
		}
		else if(from.length() != 0 && to.length() != 0 ||
		   from.length() == 0 && to.length() == 0)
		{
			// Both empty writes a single space; refreshPanel reads that back as an empty from and
			// an empty to.
			HPD.setPropertyForAllHosts("FORCE_RESTORE_MEDIA_SERVER",
				from + " " + to);
		}
		else 
			return ERROR_Both_or_none;

		i=0;
		// The enumeration is walked in step with the index i, so row i of medArr must belong to
		// the same host as in the last refresh, and the enumeration must hold hostCount names.
		hostNamesEnum = HPD.getHostNamesEnum();

		// Convert allow-media-overwrite checkboxes to host property
		// and update the results globally

		for(i=0; i<hostCount; ++i)
		{
			String key = (String)hostNamesEnum.nextElement();

			entry.delete(0, entry.length());

			// A host gets a format token when the box reports isTriState() and the host's medArr
			// cell is true, or when the box reports isSelected(). This is how mixed boxes keep
			// each host's own value.
			if(tcbANSI.isTriState() && medArr[i][IDX_ANSI] || tcbANSI.isSelected())
				entry.append("ANSI").append("\t");

			if(tcbCPIO.isTriState() && medArr[i][IDX_CPIO] || tcbCPIO.isSelected())
				entry.append("CPIO").append("\t");

			if(tcbTAR.isTriState() && medArr[i][IDX_TAR] || tcbTAR.isSelected())
				entry.append("TAR").append("\t");

			if(tcbAOSVS.isTriState() && medArr[i][IDX_AOSVS] || tcbAOSVS.isSelected())
				entry.append("AOS/VS").append("\t");

 			if(tcbDBR.isTriState() && medArr[i][IDX_DBR] || tcbDBR.isSelected())
				entry.append("DBR").append("\t");

			if(tcbMTF1.isTriState() && medArr[i][IDX_MTF1] || tcbMTF1.isSelected())
				entry.append("MTF1").append("\t");

			if(tcbBEMTF1.isTriState() && medArr[i][IDX_BEMTF1] || tcbBEMTF1.isSelected())
				entry.append("BE-MTF1").append("\t");

			if(tcbRSMTF1.isTriState() && medArr[i][IDX_RSMTF1] || tcbRSMTF1.isSelected())
				entry.append("RS-MTF1").append("\t");

			// Drops the trailing tab. Example: ANSI and TAR give "ANSI\tTAR". With no formats the
			// empty string is written.
			if (entry.length()>0)
				entry.deleteCharAt(entry.length() - 1);

			// The overwrite value is written per host, unlike the other settings, because in the
			// mixed case hosts can receive different strings.
			HPD.setProperty(key + "." + "ALLOW_MEDIA_OVERWRITE",
				entry.toString());
		}

		// Convert TriStateCheckboxes to properties

		if(tcbDisableSCSIReserve.getState() != 1)
			HPD.setPropertyForAllHosts("DISABLE_SCSI_RESERVE",
				getYesNo(tcbDisableSCSIReserve.isSelected()));

		// Like the SCSI reserve box just above, a flag box still in state 1 (mixed) is skipped, so
		// each host keeps its own value; any other state writes getYesNo of the selection to all
		// hosts.
		if(tcbAllowMultipleRetn.getState() != 1)
			HPD.setPropertyForAllHosts("ALLOW_MULTIPLE_RETENTIONS_PER_MEDIA",
				getYesNo(tcbAllowMultipleRetn.isSelected()));

		if(tcbDisallowSpanMedia.getState() != 1)
			HPD.setPropertyForAllHosts("DISALLOW_BACKUPS_SPANNING_MEDIA",
				getYesNo(tcbDisallowSpanMedia.isSelected()));

		if(tcbDisableStandaloneExt.getState() != 1)
			HPD.setPropertyForAllHosts("DISABLE_STANDALONE_DRIVE_EXTENSIONS",
				getYesNo(tcbDisableStandaloneExt.isSelected()));

		if(tcbDisableJobLog.getState() != 1)
			HPD.setPropertyForAllHosts("DISABLE_JOB_LOGGING",
				getYesNo(tcbDisableJobLog.isSelected()));

		// Handle media-ID prefix

		str = ctfMediaPrefix.getText().trim();

		// An empty prefix is written only when the hosts already agree; an empty field over
		// differing prefixes leaves every host unchanged.
		if(str.length() == 0)
		{
			if(HPD.isPropertySame("MEDIA_ID_PREFIX"))
				HPD.setPropertyForAllHosts("MEDIA_ID_PREFIX", str);
		}
		else
			HPD.setPropertyForAllHosts("MEDIA_ID_PREFIX", str);

		// A blank spinner means mixed values, so nothing is written; otherwise the number is
		// stored as decimal text for all hosts.
		if(!ansUmountDelay.isBlank())
		{
			int n = ansUmountDelay.getCurrentValue();
			HPD.setPropertyForAllHosts("MEDIA_UNMOUNT_DELAY", n + "");
		}

		if(!ansRequestDelay.isBlank())
		{
			int n = ansRequestDelay.getCurrentValue();
			HPD.setPropertyForAllHosts("MEDIA_REQUEST_DELAY", n + "");
		}
			
		return null;
	}

	// Roll back the changes as they were

	protected void resetToSaved()
	{
		// Rolls back only the property tied to the last focused control. Either host field resets
		// the whole override value, and any of the eight format boxes resets ALLOW_MEDIA_OVERWRITE
		// for all hosts.
		if(lastFocus == ctfHostFrom || lastFocus == ctfHostTo)
			HPD.resetPropertyForAllHosts(
				"FORCE_RESTORE_MEDIA_SERVER");

		else if(lastFocus == tcbANSI || lastFocus == tcbCPIO ||
			lastFocus == tcbTAR || lastFocus == tcbAOSVS ||
			lastFocus == tcbDBR || lastFocus == tcbMTF1 ||
			 lastFocus == tcbBEMTF1 || lastFocus == tcbRSMTF1 )
			HPD.resetPropertyForAllHosts("ALLOW_MEDIA_OVERWRITE");

		else if(lastFocus == tcbDisableSCSIReserve)
			HPD.resetPropertyForAllHosts("DISABLE_SCSI_RESERVE");
		
		else if(lastFocus == tcbAllowMultipleRetn)
			HPD.resetPropertyForAllHosts("ALLOW_MULTIPLE_RETENTIONS_PER_MEDIA");
		
		else if(lastFocus == tcbDisallowSpanMedia)
			HPD.resetPropertyForAllHosts("DISALLOW_BACKUPS_SPANNING_MEDIA");
	
		else if(lastFocus == tcbDisableStandaloneExt)
			HPD.resetPropertyForAllHosts("DISABLE_STANDALONE_DRIVE_EXTENSIONS");
	
		else if(lastFocus == tcbDisableJobLog)
			HPD.resetPropertyForAllHosts("DISABLE_JOB_LOGGING");

		else if(lastFocus == ctfMediaPrefix)
			HPD.resetPropertyForAllHosts("MEDIA_ID_PREFIX");

		else if(lastFocus == ansUmountDelay)
			HPD.resetPropertyForAllHosts("MEDIA_UNMOUNT_DELAY");

		else if(lastFocus == ansRequestDelay)
			HPD.resetPropertyForAllHosts("MEDIA_REQUEST_DELAY");
	}

	// Roll back the changes completely

	protected void resetAllToSaved()
	{
		// Rolls back the same ten properties that refreshPanel and updateChangedProperties handle.
		HPD.resetPropertyForAllHosts("FORCE_RESTORE_MEDIA_SERVER");
		HPD.resetPropertyForAllHosts("ALLOW_MEDIA_OVERWRITE");
		HPD.resetPropertyForAllHosts("DISABLE_SCSI_RESERVE");
		HPD.resetPropertyForAllHosts("ALLOW_MULTIPLE_RETENTIONS_PER_MEDIA");
		HPD.resetPropertyForAllHosts("DISALLOW_BACKUPS_SPANNING_MEDIA");
		HPD.resetPropertyForAllHosts("DISABLE_STANDALONE_DRIVE_EXTENSIONS");
		HPD.resetPropertyForAllHosts("DISABLE_JOB_LOGGING");
		HPD.resetPropertyForAllHosts("MEDIA_ID_PREFIX");
		HPD.resetPropertyForAllHosts("MEDIA_UNMOUNT_DELAY");
		HPD.resetPropertyForAllHosts("MEDIA_REQUEST_DELAY");
	}

	// Set the default media values

	protected void resetToDefaults()
	{
		// Uses the same ten property names as resetAllToSaved, here restored to defaults for all
		// hosts.
		HPD.resetToDefaultForAllHosts("FORCE_RESTORE_MEDIA_SERVER");
		HPD.resetToDefaultForAllHosts("ALLOW_MEDIA_OVERWRITE");
		HPD.resetToDefaultForAllHosts("DISABLE_SCSI_RESERVE");
		HPD.resetToDefaultForAllHosts("ALLOW_MULTIPLE_RETENTIONS_PER_MEDIA");
		HPD.resetToDefaultForAllHosts("DISALLOW_BACKUPS_SPANNING_MEDIA");
		HPD.resetToDefaultForAllHosts("DISABLE_STANDALONE_DRIVE_EXTENSIONS");
		HPD.resetToDefaultForAllHosts("DISABLE_JOB_LOGGING");
		HPD.resetToDefaultForAllHosts("MEDIA_ID_PREFIX");
		HPD.resetToDefaultForAllHosts("MEDIA_UNMOUNT_DELAY");
		HPD.resetToDefaultForAllHosts("MEDIA_REQUEST_DELAY");
	}

	// Return the ID of this node

        protected int getNodeID()
        {
                return 9;
        }

	// Show status in the status bar when a component gains focus

	public void focusGained(FocusEvent fe) 
	{
		// The superclass handler runs first, before the status bar text is chosen.
		super.focusGained(fe);

		if(HPD.getShowStatusText())
		{
			Object comp = fe.getSource();
			String str = "";

			// Only text-field sources update the status bar. The text becomes LB_DIFFERENT when an
			// empty field hides values that differ between hosts; otherwise it is the empty
			// string.
			if(comp instanceof CommonTextField)
			{
				if(comp == ctfHostFrom)
				{
					if(ctfHostFrom.getText().trim().
							length() == 0 && !HPD.isSubPropertySame(
								"FORCE_RESTORE_MEDIA_SERVER",
								0, " "))
						str = LB_DIFFERENT;
				}
				// This is a separate if, not part of the from-field branch, but a source cannot
				// equal more than one field, so at most one of the three checks applies.
				if(comp == ctfHostTo)
				{
					if(ctfHostTo.getText().trim().
							length() == 0 && !HPD.isSubPropertySame(
								"FORCE_RESTORE_MEDIA_SERVER",
								1, " "))
						str = LB_DIFFERENT;
				} 
				else if(comp == ctfMediaPrefix)
				{
					if(ctfMediaPrefix.getText().trim().
							length() == 0 &&
						!HPD.isPropertySame("MEDIA_ID_PREFIX"))
						str = LB_DIFFERENT;	
				}
				// Runs for every text-field source, so focusing a field without a difference
				// clears any earlier status text.
				HPD.setStatusText(str);
			}
		}
	}
}
