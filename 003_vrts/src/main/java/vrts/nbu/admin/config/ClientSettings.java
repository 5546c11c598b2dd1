/*
 * Edits eight client settings for the hosts held in HPD: six numeric values entered through
 * spinners and two yes/no flags shown as check boxes. getMyDisplayComponent creates every widget,
 * so it must run before refreshPanel or updateChangedProperties, which use those fields.
 * refreshPanel copies values from HPD into the widgets and shows a blank or mixed state when the
 * hosts disagree. updateChangedProperties writes back only the widgets that hold a definite value.
 * The reset methods restore saved or default values in HPD, and all of these methods must use the
 * same property key strings.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.TriStateCheckBox;

/**
 * Each setting is tied to one widget, and that widget also acts as the key for partial work:
 * refreshPanel and resetToSaved compare lastFocus with these fields to choose the single property
 * to act on.
 */
class ClientSettings
    extends ConfigObject
    implements LocalizedConstants {
    
    JPanel displayComponent;
    /**
     * getDisplayName returns this localized text unchanged.
     */
    String title = SS_Client_Sets;
    CommonLabel clSec, 
	clWaitTime,
	clSec2,
	clDays,
	clMsgs,
	clKB,
	clMin,
	clTimeOverlap,
	clCommBufSize,
	clMaxErrors1,
	clKeepStat1,
	clUserDirTimeOuts,
	clKeepStat2,
	clMaxErrors2;

    AutoNumberSpinner ansWaitTime,	
	ansTimeOverlap,
	ansCommBufSize,
	ansMaxErrors,
	ansKeepStat,
	ansUserDirTimeOuts;

    /**
     * A box left in state 1 stands for hosts that disagree, and updateChangedProperties writes
     * nothing for it in that state.
     */
    TriStateCheckBox tcbPerInc;
    TriStateCheckBox tcbPerDefSearch;

    String getDisplayName() {
	return title;
    }
    
    ImageIcon getImageIcon() {
	return new ImageIcon(URL_GF_ClientSettings);
    }
    
    
    /**
     * Each call creates new labels, spinners and check boxes and assigns them to the fields,
     * replacing any earlier ones, then lays them out in a new panel. The bordered archive-bit
     * group goes on top and the other settings go below it.
     */
    protected JPanel getMyDisplayComponent() {
	
	clWaitTime = new CommonLabel(LB_Wait_Time);
	// The wait-time spinner differs from the other five only in its third constructor argument,
	// which is 300 instead of 0.
	ansWaitTime = new AutoNumberSpinner(5,0,300,32767);
	ansTimeOverlap = new AutoNumberSpinner(5,0,0,32767);
	ansCommBufSize = new AutoNumberSpinner(5,0,0,32767);
	ansMaxErrors = new AutoNumberSpinner(5,0,0,32767);
	ansKeepStat = new AutoNumberSpinner(5,0,0,32767);
	ansUserDirTimeOuts = new AutoNumberSpinner(5,0,0,32767);
	tcbPerInc = new TriStateCheckBox(BT_Perform_Incrementals);
	tcbPerDefSearch = new TriStateCheckBox(BT_Perform_Def_Search);
	clTimeOverlap = new CommonLabel(LB_Time_Overlap);
	clCommBufSize = new CommonLabel(LB_Comm_Buffer_Size);
	clMin = new CommonLabel(LB_Min);
	clSec2 = new CommonLabel(LB_Sec);
	clMaxErrors1 = new CommonLabel(LB_Max_Err);
	clMaxErrors2 = new CommonLabel(LB_For_Server);
	clKeepStat1 = new CommonLabel(LB_Keep_Status);
	clKeepStat2 = new CommonLabel(LB_Backups);
	clMsgs = new CommonLabel(LB_Messages);
	clDays = new CommonLabel(LB_Days);
	clKB = new CommonLabel(LB_KB);
	clUserDirTimeOuts = new CommonLabel(LB_UserDir_Timeouts);
	clSec = new CommonLabel(LB_Sec);

	
	Insets insets00 = new Insets(0,5,0,5);
	Insets insets01 = new Insets(0,5,15,5);
	Insets insets10 = new Insets(0,15,0,5);
	Insets insets11 = new Insets(0,15,15,5);
	Insets insets12 = new Insets(0,5,15,5);
	Insets insets13 = new Insets(3,15,0,5);
	Insets insets20 = new Insets(0,5,0,5);
	Insets insets21 = new Insets(5,5,0,5);
	Insets insets22 = new Insets(1,5,1,20);
	Insets insets23 = new Insets(1,10,5,5);
	Insets insets = new Insets(0,1,0,1);

	// Only the wait-time spinner receives this one-element list holding 0.
	long numarr[] = {0};
	ansWaitTime.setAllowedLongs(numarr);

	JPanel panel = new JPanel(new GridBagLayout());

	JPanel jp = new JPanel(new GridBagLayout());
	jp.setBorder(new TitledBorder(SS_Archive_Bit));
	GUIHelper.addTo(jp, clWaitTime, 0, 0, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			insets00, 80, 0);
	GUIHelper.addTo(jp, ansWaitTime, 0, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			insets00, 0, 0);
	GUIHelper.addTo(jp, clSec, 1, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets00, 0, 0);
	GUIHelper.addTo(jp, tcbPerInc, 0, 2, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			insets00, 90, 0);
	// This second group has no border and uses four columns. A value and its unit sit in the left
	// pair and another value and unit sit in the right pair. The right pair's insets start at 15
	// instead of 5, which keeps it apart from the left pair.
	JPanel othis = new JPanel(new GridBagLayout());
	GUIHelper.addTo(othis, clTimeOverlap, 0, 0, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets00, 0, 0);
	GUIHelper.addTo(othis, clCommBufSize, 2, 0, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets10, 0, 0);
	GUIHelper.addTo(othis, ansTimeOverlap, 0, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets01, 0, 0);
	GUIHelper.addTo(othis, clMin, 1, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets01, 0, 0);
	GUIHelper.addTo(othis, ansCommBufSize, 2, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets11, 0, 0);
	GUIHelper.addTo(othis, clKB, 3, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets12, 0, 0);
	GUIHelper.addTo(othis, clMaxErrors1, 0, 2, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets20, 0, 0);
	GUIHelper.addTo(othis, clUserDirTimeOuts, 2, 3, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets10, 0, 0);
	GUIHelper.addTo(othis, clMaxErrors2, 0, 3, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets20, 0, 0);
	GUIHelper.addTo(othis, ansMaxErrors, 0, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets01, 0, 0);
	GUIHelper.addTo(othis, clMsgs, 1, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets01, 0, 0);
	GUIHelper.addTo(othis, ansUserDirTimeOuts, 2, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets11, 0, 0);
	GUIHelper.addTo(othis, clSec2, 3, 4, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets01, 0, 0);
	// The keep-status caption takes two label rows, each spanning all four columns, above its
	// spinner.
	GUIHelper.addTo(othis, clKeepStat1, 0, 5, 4, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets20, 0, 0);
	GUIHelper.addTo(othis, clKeepStat2, 0, 6, 4, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets20, 0, 0);
	GUIHelper.addTo(othis, ansKeepStat, 0, 7, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets20, 0, 0);
	GUIHelper.addTo(othis, clDays, 1, 7, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets20, 0, 0);
	GUIHelper.addTo(othis, tcbPerDefSearch, 0, 8, 4, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.NONE, 
			insets21, 0, 0);

	// Now, add both sub-panels to the main panel with padding
	GUIHelper.addTo(panel, jp, 0, 0, 2, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			insets, 0, 0);
	GUIHelper.addTo(panel, othis, 0, 1, 1, 1, 0.0, 0.0, 
			GridBagConstraints.WEST, GridBagConstraints.BOTH, 
			insets, 0, 0);
	return panel;
    }


    /**
     * Copies values from HPD into the widgets. With refreshAll set, every block runs in turn.
     * Otherwise only the block whose widget equals lastFocus runs, and its trailing return skips
     * the rest, so nothing changes if lastFocus is none of the eight widgets. The displayed value
     * is the first host's, read under that host's name plus a dot: host m1 gives the key
     * m1.Time_Overlap.
     */
    protected void refreshPanel(boolean refreshAll) {
	String sMasterServer = HPD.getFirstHostName();
	String sMasterServer_Plus_Dot = sMasterServer + ".";
	// When isPropertySame holds, the spinner shows a concrete value and blanks are not allowed.
	// Otherwise it is made blank, so that updateChangedProperties leaves the differing host values
	// alone.
	if(refreshAll || lastFocus==ansWaitTime) {
	    // Wait time
	    try {
		if(HPD.isPropertySame("Clear_Archive_Bit_Incr_Wait")) {
		    ansWaitTime.setAllowBlank(false);
		    ansWaitTime.setCurrentValue(Integer.parseInt(HPD.getProperty(sMasterServer_Plus_Dot + "Clear_Archive_Bit_Incr_Wait")));
		}
		else {
		    ansWaitTime.setAllowBlank(true);
		    ansWaitTime.setBlank();
		}
	    }
	    catch(NumberFormatException ex) {
		// Only the parse in the agreeing branch can throw, so this path runs with blanks already
		// disallowed. It shows the default property in place of the stored text that failed to
		// parse.
		ansWaitTime.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("Clear_Archive_Bit_Incr_Wait")));
	    }
		// This return is skipped during a full refresh, so the blocks that follow still run.
		if(!refreshAll) return;					
	}

	if(refreshAll || lastFocus==tcbPerInc) {
	    // Perform incremental backups
	    if(HPD.isPropertySame("Use_Archive_Bit")) {
		// When the hosts agree, the box behaves as a plain two-state box and is checked only when
		// the value equals the string YES. The comparison is case-sensitive, so any other text,
		// including lowercase yes, shows unchecked.
		tcbPerInc.setTriStateBehavior(false);
		tcbPerInc.setSelected((HPD.getProperty(sMasterServer_Plus_Dot + "Use_Archive_Bit").equals("YES"))?true:false);
	    }
	    else {
		// When the hosts disagree, the box switches to tri-state and shows state 1, which
		// updateChangedProperties treats as "leave unchanged".
		tcbPerInc.setTriStateBehavior(true);
		tcbPerInc.setState(1);
	    }
	    if(!refreshAll) return;					
	}

	if(refreshAll || lastFocus==ansTimeOverlap) {
	    // Time Overlap
	    try {
		if(HPD.isPropertySame("Time_Overlap")) {
		    ansTimeOverlap.setAllowBlank(false);
		    ansTimeOverlap.setCurrentValue(Integer.parseInt(HPD.getProperty(sMasterServer_Plus_Dot + "Time_Overlap")));
		}
		else {
		    ansTimeOverlap.setAllowBlank(true);
		    ansTimeOverlap.setBlank();
		}
	    }
	    catch(NumberFormatException ex) {
		ansTimeOverlap.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("Time_Overlap")));
	    }
	    if(!refreshAll) return;					
	}

	if(refreshAll || lastFocus==ansCommBufSize) {
	    // Communications buffer size
	    try {
		if(HPD.isPropertySame("Buffer_Size")) {
		    ansCommBufSize.setAllowBlank(false);
		    ansCommBufSize.setCurrentValue(Integer.parseInt(HPD.getProperty(sMasterServer_Plus_Dot + "Buffer_Size")));
		}
		else {
		    ansCommBufSize.setAllowBlank(true);
		    ansCommBufSize.setBlank();
		}
	    }
	    catch(NumberFormatException ex) {
		ansCommBufSize.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("Buffer_Size")));
	    }
	    if(!refreshAll) return;					
	}
    
	if(refreshAll || lastFocus==ansMaxErrors) {
	    // Max errors
	    try {
		if(HPD.isPropertySame("Error_Messages_Max")) {
		    ansMaxErrors.setAllowBlank(false);
		    ansMaxErrors.setCurrentValue(Integer.parseInt(HPD.getProperty(sMasterServer_Plus_Dot + "Error_Messages_Max")));
		}
		else {
		    ansMaxErrors.setAllowBlank(true);
		    ansMaxErrors.setBlank();
		}
	    }
	    catch(NumberFormatException ex) {
		ansMaxErrors.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("Error_Messages_Max")));
	    }
	    if(!refreshAll) return;					
	}
    
	if(refreshAll || lastFocus==ansKeepStat) {
	    // Days to keep logs
	    try {
		if(HPD.isPropertySame("KEEP_LOGS_DAYS")) {
		    ansKeepStat.setAllowBlank(false);
		    ansKeepStat.setCurrentValue(Integer.parseInt(HPD.getProperty(sMasterServer_Plus_Dot + "KEEP_LOGS_DAYS")));
		}
		else {
		    ansKeepStat.setAllowBlank(true);
		    ansKeepStat.setBlank();
		}
	    }
	    catch(NumberFormatException ex) {
		ansKeepStat.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("KEEP_LOGS_DAYS")));
	    }
	    if(!refreshAll) return;					
	}

	if(refreshAll || lastFocus==ansUserDirTimeOuts) {
	    // User directed time outs
	    try {
		if(HPD.isPropertySame("User_Directed_Timeout")) {
		    ansUserDirTimeOuts.setAllowBlank(false);
		    ansUserDirTimeOuts.setCurrentValue(Integer.parseInt(HPD.getProperty(sMasterServer_Plus_Dot + "User_Directed_Timeout")));
		}
		else {
		    ansUserDirTimeOuts.setAllowBlank(true);
		    ansUserDirTimeOuts.setBlank();
		}
	    } 
	    catch(NumberFormatException ex) {
		ansUserDirTimeOuts.setCurrentValue(Integer.parseInt(HPD.getDefaultProperty("User_Directed_Timeout")));
	    }
	    if(!refreshAll) return;					
	}
    
	if(refreshAll || lastFocus==tcbPerDefSearch) {
	    // Perform default search for backup
	    if(HPD.isPropertySame("Perform_Default_Search")) {
		tcbPerDefSearch.setTriStateBehavior(false);
		tcbPerDefSearch.setSelected((HPD.getProperty(sMasterServer_Plus_Dot + "Perform_Default_Search").equals("YES"))?true:false);
	    }
	    else {
		tcbPerDefSearch.setTriStateBehavior(true);
		tcbPerDefSearch.setState(1);
	    }
	    if(!refreshAll) return;					
	}
    }
    
    /**
     * Writes each widget that holds a definite value to all hosts as a decimal string. For
     * example, 60 in the time-overlap spinner becomes Time_Overlap set to 60 on every host. Blank
     * spinners and boxes in state 1 are skipped, so mixed per-host values survive. The method
     * always returns null.
     */
    String updateChangedProperties() {
	int n;
	Object o;
	if(!ansWaitTime.isBlank()) {
	    n = ansWaitTime.getCurrentValue();
	    HPD.setPropertyForAllHosts("Clear_Archive_Bit_Incr_Wait",""+n);
	}

	if(!(tcbPerInc.getState()==1)) {
	    // getYesNo turns the check state into the property text. The same state test guards both
	    // flags.
	    HPD.setPropertyForAllHosts("Use_Archive_Bit",getYesNo(tcbPerInc.isSelected()));
	}

	if(!ansTimeOverlap.isBlank()) {
	    n = ansTimeOverlap.getCurrentValue();
	    HPD.setPropertyForAllHosts("Time_Overlap",""+n);
	}

	if(!ansCommBufSize.isBlank()) {
	    n = ansCommBufSize.getCurrentValue();
	    HPD.setPropertyForAllHosts("Buffer_Size",""+n);
	}

	if(!ansMaxErrors.isBlank()) {
	    n = ansMaxErrors.getCurrentValue();
	    HPD.setPropertyForAllHosts("Error_Messages_Max",""+n);
	}

	if(!ansKeepStat.isBlank()) {
	    n = ansKeepStat.getCurrentValue();
	    HPD.setPropertyForAllHosts("KEEP_LOGS_DAYS",""+n);
	}

	if(!ansUserDirTimeOuts.isBlank()) {
	    n = ansUserDirTimeOuts.getCurrentValue();
	    HPD.setPropertyForAllHosts("User_Directed_Timeout",""+n);
	}

	if(!(tcbPerDefSearch.getState()==1)) {
	    HPD.setPropertyForAllHosts("Perform_Default_Search",getYesNo(tcbPerDefSearch.isSelected()));
	}

	return null;
    }


    /**
     * Restores the saved value of only the setting whose widget last had focus. If lastFocus is
     * none of the eight widgets, nothing is reset.
     */
    protected void resetToSaved() {
	if(lastFocus==ansWaitTime) 
	    HPD.resetPropertyForAllHosts("Clear_Archive_Bit_Incr_Wait");
	else if(lastFocus==tcbPerInc) 
	    HPD.resetPropertyForAllHosts("Use_Archive_Bit");
	else if(lastFocus==ansTimeOverlap) 
	    HPD.resetPropertyForAllHosts("Time_Overlap");
	else if(lastFocus==ansCommBufSize) 
	    HPD.resetPropertyForAllHosts("Buffer_Size");
	else if(lastFocus==ansMaxErrors) 
	    HPD.resetPropertyForAllHosts("Error_Messages_Max");
	else if(lastFocus==ansKeepStat) 
	    HPD.resetPropertyForAllHosts("KEEP_LOGS_DAYS");
	else if(lastFocus==ansUserDirTimeOuts) 
	    HPD.resetPropertyForAllHosts("User_Directed_Timeout");
	else if(lastFocus==tcbPerDefSearch) 
	    HPD.resetPropertyForAllHosts("Perform_Default_Search");
    }

    /**
     * This list must name the same eight keys as refreshPanel and updateChangedProperties. A key
     * missing here would keep its edited value after a full reset.
     */
    protected void resetAllToSaved() {
	HPD.resetPropertyForAllHosts("Clear_Archive_Bit_Incr_Wait");
	HPD.resetPropertyForAllHosts("Use_Archive_Bit");
	HPD.resetPropertyForAllHosts("Time_Overlap");
	HPD.resetPropertyForAllHosts("Buffer_Size");
	HPD.resetPropertyForAllHosts("Error_Messages_Max");
	HPD.resetPropertyForAllHosts("KEEP_LOGS_DAYS");
	HPD.resetPropertyForAllHosts("User_Directed_Timeout");
	HPD.resetPropertyForAllHosts("Perform_Default_Search");
    }

    /**
     * resetAllToSaved returns each setting to its stored value, but this method sets each of the
     * same eight settings to its default on every host.
     */
    protected void resetToDefaults() {
	HPD.resetToDefaultForAllHosts("Clear_Archive_Bit_Incr_Wait");
	HPD.resetToDefaultForAllHosts("Use_Archive_Bit");
	HPD.resetToDefaultForAllHosts("Time_Overlap");
	HPD.resetToDefaultForAllHosts("Buffer_Size");
	HPD.resetToDefaultForAllHosts("Error_Messages_Max");
	HPD.resetToDefaultForAllHosts("KEEP_LOGS_DAYS");
	HPD.resetToDefaultForAllHosts("User_Directed_Timeout");
	HPD.resetToDefaultForAllHosts("Perform_Default_Search");
    }




    protected int getNodeID() {
	return 26;
    }

}
