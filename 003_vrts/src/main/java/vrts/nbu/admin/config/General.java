/*
 * Shows read-only facts about the selected hosts: their name, operating system, machine type, role
 * and IP address. getMyDisplayComponent builds the caption and value labels, and refreshPanel
 * fills the values from HPD. A single host shows its own details, while several hosts show
 * combined values. The reset buttons are disabled, and updateChangedProperties writes nothing.
 */
package vrts.nbu.admin.config;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.GUIHelper;
import vrts.common.utilities.MultilineLabel;
import vrts.common.utilities.ResourceTranslator;

class General extends ConfigObject implements LocalizedConstants {
	JPanel displayComponent;
	String title = SS_Gen_Props;
	CommonLabel clIcon;
	CommonLabel clOS;
	CommonLabel clOS1;
	CommonLabel clType;
	CommonLabel clType1;
	CommonLabel clIden;
	CommonLabel clIden1;
	CommonLabel clIP;
	CommonLabel clIP1;
	MultilineLabel clMachineName;

	protected int getNodeID() {
		return 0;
	}

	String getDisplayName() {
		return title;
	}

	ImageIcon getImageIcon() {
		return new ImageIcon(URL_GF_GeneralServer);
	}

	protected JPanel getMyDisplayComponent() {
		// The 60-pixel right inset keeps the caption column apart from the value column.
		Insets ins5 = new Insets(1, 0, 1, 60);  // top, left, bottom, right
		Insets ins1 = new Insets(1, 0, 1, 0);		// various GUI attributes
		Insets ins2 = new Insets(5, 5, 15, 2);
		Insets ins3 = new Insets(5, 5, 20, 5);

		clIcon = new CommonLabel();
		clIcon.setIcon(new ImageIcon(URL_GF_HostProperties32));

		clMachineName = new MultilineLabel("");

		clOS = new CommonLabel(LB_OS);
		clOS1 = new CommonLabel("");
		clType = new CommonLabel(LB_Type);
		clType1 = new CommonLabel("");
		clIden = new CommonLabel(LB_Iden);
		clIden1 = new CommonLabel("");
		clIP = new CommonLabel(LB_IP);
		clIP1 = new CommonLabel("");


		int y = 0;
		int x = 0;

		JPanel jp = new JPanel(new GridBagLayout());
		JPanel jp1 = new JPanel(new GridBagLayout());

		clMachineName.setAlignmentY(Component.TOP_ALIGNMENT);

		// add the server machine name to this panel
		GUIHelper.addTo(jp1, clIcon, x++, y, 1, 1, 0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins3, 0, 0);
		GUIHelper.addTo(jp1, clMachineName, x, y, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, ins3, 0, 0);

		x = 0; y = 0;
		// The icon and name panel spans both columns so the name can use the full width, and y++
		// starts the caption rows on row 1.
		GUIHelper.addTo(jp, jp1, x++, y++, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, ins3, 0, 0);

		// add the remaining information to the panel
		x = 0;
		GUIHelper.addTo(jp, clOS, x++, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins5, 0, 0);
		GUIHelper.addTo(jp, clOS1, x, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);

		x = 0;
		GUIHelper.addTo(jp, clType, x++, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins5, 0, 0);
		GUIHelper.addTo(jp, clType1, x, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);

		x = 0;
		GUIHelper.addTo(jp, clIden, x++, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins5, 0, 0);
		GUIHelper.addTo(jp, clIden1, x, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);

		x = 0;
		GUIHelper.addTo(jp, clIP, x++, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins5, 0, 0);
		GUIHelper.addTo(jp, clIP1, x, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0);

		return jp;
	}

	protected void setBtnsState() {
		// This panel allows no changes, so all reset buttons are disabled
		btn_reset.setEnabled(false);
		btn_resetAll.setEnabled(false);
		btn_defaults.setEnabled(false);
	}

	protected void refreshPanel(boolean ignoreFocus) {
		// Refresh the server machine name
		ConfigArgsSupplier [] hosts = HPD.getHosts();
		int mmachines = hosts.length;
		// With three hosts the name reads like "3 machines" followed by the host names. With no
		// hosts, the name, OS and type labels are left unchanged.
		if (mmachines == 1) {
			clMachineName.setText(HPD.getHostNames());
		} else if (mmachines > 1){
			String machines = String.valueOf(mmachines);
			clMachineName.setText(ResourceTranslator.translateDefaultBundle("JnBconSSd001", "{0} machines", machines) + " " + HPD.getHostNames());
		}

		// Refresh the Operating System Information
		if (mmachines == 1)
			clOS1.setText(hosts[0].getOS());
		else if (mmachines > 1)
			clOS1.setText(HPD.getOSForAllHosts());

		// Refresh the machine type information
		if (mmachines == 1)
			clType1.setText(hosts[0].getMachineType());
		else if (mmachines > 1) {
			// Codes 4 to 6 map to fixed platform names and 7 to the mixed-types text. Any other
			// code shows an empty string.
			int type = HPD.getMachineTypeForAllHosts();
			String type2 = "";
			if (type == 4)
				type2 = "PC";
			else if (type == 5)
				type2 = "UNIX";
			else if (type == 6)
				type2 = "NetWare";
			else if (type == 7)	// mixed machine types
				type2 = SS_MultipleMachineTypes;
			clType1.setText(type2);
		}

		// Refresh the Identify information
		int type = HPD.getHostType();
		String str = "";
		if (type == 1) str = SS_MasterServer;
		else if (type == 2) str = SS_MediaServer;
		else if (type == 3) str = SS_Client;
		clIden1.setText(str);

		// Refresh the IP Address Information
		if (mmachines == 1)
			clIP1.setText(getIPAddr(hosts[0].getHostName()));
		else
			clIP1.setText(LB_MultipleIPAddresses);
	}

	/**
	 * Nothing here is editable, so there is never an error to report.
	 */
	String updateChangedProperties() {
		return null;
	}

	/**
	 * Resolves the name through InetAddress. If lookup fails, the trace is printed and the
	 * unknown-host text is returned instead of an address.
	 */
	private String getIPAddr(String name) {
		String ipaddr;
		try {
			ipaddr = InetAddress.getByName(name).getHostAddress();
		} catch (UnknownHostException e) {
			System.out.println("Unknown Host");
			e.printStackTrace();
			ipaddr = SS_UnknownHost;
		}
		return ipaddr;
	}
}
