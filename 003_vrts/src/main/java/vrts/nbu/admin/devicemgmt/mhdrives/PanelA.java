package vrts.nbu.admin.devicemgmt.mhdrives;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.utilities.CommonLabel;
import vrts.common.utilities.DefaultWizardPanelArgSupplier;
import vrts.common.utilities.HostnameValidator;
import vrts.nbu.admin.common.DeviceMgmtInf;
import vrts.nbu.admin.icache.GlobalInfo;

/**
 * First page for changing a multihosted drive: the device host whose shared drive is changed.
 * Its argument to PanelH is the host name.
 */
public class PanelA extends MHDWizardPanel implements MHDWizardConstants, ListSelectionListener {

	private JList hostList_;

	public PanelA(DefaultWizardPanelArgSupplier argSupplier, DeviceMgmtInf parent) {
		super(PANEL_SELECT_HOST, argSupplier, LB_PanelA_header, LB_PanelA_subheader, true, parent);
		debugHeader = "MM.mhdrives.PanelA";
	}

	protected Component createMainPanel() {
		hostList_ = new JList();
		hostList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		hostList_.addListSelectionListener(this);
		JPanel panel = new JPanel(new BorderLayout(0, 4));
		panel.add(new CommonLabel(LB_PanelA_0), BorderLayout.NORTH);
		panel.add(new JScrollPane(hostList_), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Lists the device hosts of the global device database and selects the host given, if any.
	 */
	public void initialize(Object arg) {
		setBeforeDrive(null);
		GlobalInfo globalInfo = (deviceMgmtInf_ == null) ? null : deviceMgmtInf_.getGlobalInfo(false);
		String[] hosts = (globalInfo == null) ? new String[0] : globalInfo.getHostnames(true);
		hostList_.setListData(hosts);
		for (int i = 0; arg instanceof String && i < hosts.length; i++) {
			if (HostnameValidator.isSameHost(hosts[i], (String)arg))
				hostList_.setSelectedIndex(i);
		}
		setEnabled(NEXT_BUTTON, hostList_.getSelectedValue() != null);
	}

	public void valueChanged(ListSelectionEvent e) {
		setEnabled(NEXT_BUTTON, hostList_.getSelectedValue() != null);
	}

	public int getNextPanel() {
		return PANEL_SELECT_DRIVE;
	}

	/** The chosen host's name. */
	public Object getNextArgument() {
		return hostList_.getSelectedValue();
	}
}
