/*
 * Builds a host-properties panel with a GDM server name field and a dashboard port window, loads
 * their values from HPD and writes edits back to every selected host. getMyDisplayComponent
 * creates the widgets that refreshPanel, updateChangedProperties and the focus handlers all use,
 * so it must run first. The name field is shown and saved only when the host type is 1, and it is
 * checked with the shared HostnameValidator both on focus loss and before saving. The port window
 * is stored as two space-separated numbers that parseValue splits and that are written back as
 * sub-properties 0 and 1.
 */
package vrts.nbu.admin.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.MultilineLabel;

class GDM extends ConfigObject implements LocalizedConstants {

	private MultilineLabel		mlGDMMsg;
	private MultilineLabel		mlGDMPortMsg;
	private CommonTextField		ctfGDM;
	private CommonLabel			clGDMIcon;
	private CommonLabel			clGDMPortIcon;
	private CommonLabel			clFrom;
	private CommonLabel			clTo;
	private AutoNumberSpinner	ansDashboardFrom;
	private AutoNumberSpinner 	ansDashboardTo;
	private JPanel				jp;
	private JPanel				jpGDMServer;
	private JPanel				jpPortWindow;

	/**
	 * One validator instance serves both focusLost and updateChangedProperties, so both apply the
	 * same rule to the GDM name.
	 */
	private HostnameValidator	hv = new HostnameValidator();
	private String title = SS_GDM;

	String getDisplayName() {
		return title;
	}

	ImageIcon getImageIcon() {
		return new ImageIcon(URL_GF_GDM1);
	}

	protected JPanel getMyDisplayComponent() {
		clGDMIcon = new CommonLabel(new ImageIcon(URL_GF_GDM2));
	    clGDMPortIcon = new CommonLabel(new ImageIcon(URL_GF_GDM3));
        mlGDMMsg = new MultilineLabel(SS_MsgGDM1);
        ctfGDM = new CommonTextField();
		ctfGDM.addFocusListener(this);
        mlGDMPortMsg = new MultilineLabel(SS_MsgGDM2);
        clFrom = new CommonLabel(LB_From);
        clTo = new CommonLabel(LB_To);
        // Both spinners are bounded to 0 through 32767.
        ansDashboardFrom = new AutoNumberSpinner(5, 0, 0, 32767);
        ansDashboardTo = new AutoNumberSpinner(5, 0, 0, 32767);

		Insets ins = new Insets(10, 20, 10, 20);  // top, left, bottom, right
		Insets ins1 = new Insets(5, 5, 5, 5);  // top, left, bottom, right
		Insets ins2 = new Insets(1, 10, 5, 5);  // top, left, bottom, right
		Insets ins3 = new Insets(1, 20, 5, 5);  // top, left, bottom, right
		
		jp = new JPanel(new GridBagLayout());
		
		jpGDMServer = new JPanel(new GridBagLayout());
		jpGDMServer.setBorder(new TitledBorder(LB_GDMServer));

		int y = 0, x = 0;
		GUIHelper.addTo(jpGDMServer, clGDMIcon,	x++, y, 1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);
		GUIHelper.addTo(jpGDMServer, mlGDMMsg,	x, y++, 1, 1, 1.0, 1.0,	GridBagConstraints.WEST, GridBagConstraints.BOTH, ins1, 0, 0);
		// x was advanced by the icon, so the field sits in column 1 on row 1, under the message.
		GUIHelper.addTo(jpGDMServer, ctfGDM,	x, y,	1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0);

		jpPortWindow = new JPanel(new GridBagLayout());
		jpPortWindow.setBorder(new TitledBorder(LB_Dashboard_Port_Window));
		x = y = 0;
		GUIHelper.addTo(jpPortWindow, clGDMPortIcon,		 x++, y, 1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);
		// The message spans four columns so that it lies over the From label, From spinner, To
		// label and To spinner, which fill columns 1 to 4 of the next row.
		GUIHelper.addTo(jpPortWindow, mlGDMPortMsg,			 x, y++, 4, 1, 1.0, 1.0,	GridBagConstraints.WEST, GridBagConstraints.BOTH, ins1, 0, 0);
		GUIHelper.addTo(jpPortWindow, clFrom,				 x++, y, 1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE, ins2, 0, 0);
		GUIHelper.addTo(jpPortWindow, ansDashboardFrom,			 x++, y, 1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);
		GUIHelper.addTo(jpPortWindow, clTo,					 x++, y, 1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE, ins3, 0, 0);
		GUIHelper.addTo(jpPortWindow, ansDashboardTo,		 x, y,   1, 1, 0.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);

		y = 0; x = 0;
		GUIHelper.addTo(jp, jpGDMServer,			x, y, 1, 1, 1.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins, 0, 0);
		y = 1;
		GUIHelper.addTo(jp, jpPortWindow,       		x, y, 1, 1, 1.0, 0.0,	GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins, 0, 0);
		return jp;
	}

	private void showGDMServerPanel(boolean bShow) {
		jpGDMServer.setVisible(bShow);
		clGDMIcon.setVisible(bShow);
		mlGDMMsg.setVisible(bShow);
		ctfGDM.setVisible(bShow);
	}

	protected void refreshPanel(boolean ignoreFocus) {
		String firstHostName = HPD.getFirstHostName();
		// Per-host property keys are read with the first host's name and a dot in front.
		String hostPrefix = firstHostName + ".";
		// host type 1 is a master server
		if(HPD.getHostType() == 1) {
			// Without ignoreFocus, only the control that last had focus is reloaded. This matches
			// resetToSaved, which resets only that control's property.
			if(ignoreFocus || lastFocus == ctfGDM) {
				// When isPropertySame reports false, the field is blanked instead of showing one
				// host's value.
				if(HPD.isPropertySame("MASTER_OF_MASTERS")) {
					ctfGDM.setText(HPD.getProperty(hostPrefix + "MASTER_OF_MASTERS"));
				}
				else {
					ctfGDM.setText("");
				}
				showGDMServerPanel(true);
			}
		}
		else {
			showGDMServerPanel(false);
		}
		
		String array[];

		try {
		    if (ignoreFocus || lastFocus == ansDashboardFrom) {
			array = parseValue(HPD.getProperty(hostPrefix + "DASHBOARD_PORT_WINDOW"));
			// For a stored value such as "100 200", sub-property 0 is compared across hosts. If
			// they agree, the spinner shows 100. Otherwise it is made blankable and cleared.
			if (HPD.isSubPropertySame("DASHBOARD_PORT_WINDOW", 0, " ")) {
			    ansDashboardFrom.setAllowBlank(false);
			    ansDashboardFrom.setCurrentValue(Integer.parseInt(array[0]));
			} else {
			    ansDashboardFrom.setAllowBlank(true);
			    ansDashboardFrom.setBlank();
			}
		    }

		    if (ignoreFocus || lastFocus == ansDashboardTo) {
			array = parseValue(HPD.getProperty(hostPrefix + "DASHBOARD_PORT_WINDOW"));
			if (HPD.isSubPropertySame("DASHBOARD_PORT_WINDOW", 1, " ")) {
			    ansDashboardTo.setAllowBlank(false);
			    ansDashboardTo.setCurrentValue(Integer.parseInt(array[1]));
			} else {
			    ansDashboardTo.setAllowBlank(true);
			    ansDashboardTo.setBlank();
			}
		    }

		} catch (Exception e) {
		    try {
			array = parseValue(HPD.getDefaultProperty("DASHBOARD_PORT_WINDOW"));

			ansDashboardFrom.setCurrentValue(Integer.parseInt(array[0]));
			ansDashboardTo.setCurrentValue(Integer.parseInt(array[1]));

		    } catch (NumberFormatException ee) {
			ansDashboardFrom.setCurrentValue(0);
			ansDashboardTo.setCurrentValue(0);
		    }
		}
	}

	/**
	 * Returns null on success, or an error message for the caller to show.
	 */
	String updateChangedProperties() {
		String ret = null;
		if(HPD.getHostType() == 1) {
				String gds = (ctfGDM.getText().trim());
				// An invalid name restores the previous text and returns before anything is
				// written, including the port values.
				if (HPD.getHostType() == 1 && gds.length()>0 && !hv.isValid(gds)){
					if(HPD.isPropertySame("MASTER_OF_MASTERS"))
						ctfGDM.setText(HPD.getProperty(HPD.getFirstHostName() + "." + "MASTER_OF_MASTERS"));
					else
						ctfGDM.setText("");
					return (gds + ERROR_is_not_a_valid_name_for_a_GDM_Server);
				}
				gds = (ctfGDM.getText().trim());
				// A blank field over differing host values is not written, so each host keeps its
				// own value. It is cleared only when all hosts already agree.
				if (gds.length() == 0) {
				    if (HPD.isPropertySame("MASTER_OF_MASTERS")) {
				        HPD.setPropertyForAllHosts("MASTER_OF_MASTERS", gds);
				    }
				} else {
				    HPD.setPropertyForAllHosts("MASTER_OF_MASTERS", gds);
				}
		}

        // A blank spinner stands for mixed values and is skipped, so per-host ports are preserved.
        if (ansDashboardFrom.isBlank() == false) {
		int from = ansDashboardFrom.getCurrentValue();
		HPD.setSubPropertyForAllHosts("DASHBOARD_PORT_WINDOW", 0, " ",
						from + "");
	}
        if (ansDashboardTo.isBlank() == false) {
		int to = ansDashboardTo.getCurrentValue();
		HPD.setSubPropertyForAllHosts("DASHBOARD_PORT_WINDOW", 1, " ",
						to + "");
	}
		return ret;
	}

	/**
	 * Splits at the first space: "100 200" gives {"100", "200"}. With no space, marker is -1,
	 * substring throws, and both entries stay null. A null value throws from indexOf, outside the
	 * try.
	 */
	private String[] parseValue(String value) {
		String array[] = new String[2];
		int marker = value.indexOf(" ");
		try {
			array[0] = value.substring(0, marker).trim();
			array[1] = value.substring(marker + 1).trim();
		}
		catch (IndexOutOfBoundsException se) {
		    se.printStackTrace();
		}
		return array;
	}

	public void focusGained(FocusEvent e) {
		super.focusGained(e);
	    if(HPD.getShowStatusText()) {
	    	Object c = e.getSource();
	    	String s = "";
	    	// For text fields the status line is cleared, or shows LB_DIFFERENT when the GDM field
	    	// is blank because the hosts disagree.
	    	if (c instanceof CommonTextField) {
	    		if((c == ctfGDM) && (ctfGDM.getText().trim().length() == 0)
				&& (!HPD.isPropertySame("MASTER_OF_MASTERS")))   s = LB_DIFFERENT;
	    		HPD.setStatusText(s);
	    	}

	    }
	}

	public void focusLost(FocusEvent e) {
		super.focusLost(e);
		String gds = (ctfGDM.getText().trim());
		// An invalid name is rolled back the same way as in updateChangedProperties, then reported
		// in a dialog, and focus is sent back to the field.
		if (gds.length()>0 && !hv.isValid(gds)){
			if(HPD.isPropertySame("MASTER_OF_MASTERS"))
				ctfGDM.setText(HPD.getProperty(HPD.getFirstHostName() + "." + "MASTER_OF_MASTERS"));
			else
				ctfGDM.setText("");
			AttentionDialog ad = new AttentionDialog(HPD.getInstance(), gds + ERROR_is_not_a_valid_name_for_a_GDM_Server,  ERROR_Invalid_Input);
			ad.setVisible(true);
			ad.dispose();
			ctfGDM.requestFocus();
		}
	}

	protected void resetToSaved() {
		// Only the property behind the last focused control is reset. The GDM name is reset only
		// when the host type is 1.
		if(HPD.getHostType() == 1 && lastFocus == ctfGDM) {
			HPD.resetPropertyForAllHosts("MASTER_OF_MASTERS");
		} else if (lastFocus == ansDashboardFrom || lastFocus == ansDashboardTo) {
			HPD.resetPropertyForAllHosts("DASHBOARD_PORT_WINDOW");
		}
	}

	protected void resetAllToSaved() {
		if(HPD.getHostType() == 1) {
			HPD.resetPropertyForAllHosts("MASTER_OF_MASTERS");
		}
		HPD.resetPropertyForAllHosts("DASHBOARD_PORT_WINDOW");
	}

	protected void resetToDefaults() {
		if(HPD.getHostType() == 1) {
			HPD.resetToDefaultForAllHosts("MASTER_OF_MASTERS");
		}
		HPD.resetToDefaultForAllHosts("DASHBOARD_PORT_WINDOW");
	}

	protected int getNodeID() {
		return 12;
	}
}
