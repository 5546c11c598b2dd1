package vrts.nbu.admin.devicemgmt.devwiz;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.PropertyChangeHistory;
import vrts.common.utilities.Util;
import vrts.nbu.admin.ExternalAttributes;
import vrts.nbu.admin.devicemgmt.LocalizedConstants;
import vrts.nbu.admin.icache.DriveInfo;
import vrts.nbu.admin.icache.GlobalDeviceInfo;
import vrts.nbu.admin.icache.RobotInfo;

/**
 * The device configuration wizard's tree of the devices found: a node per device host, under it
 * its robots (with a node per drive position, SlotObject) and its standalone drives. Clicking a
 * device's check box switches whether it is configured; property changes made on the tree page
 * are applied with setChangedValues, which also moves a drive into the robot its robot number
 * names.
 */
class ConfigTree extends CommonTree implements LocalizedConstants {

	private String serverName_;
	private ExternalAttributes externals_ = ExternalAttributes.getDefaults();
	private Vector devices_ = new Vector();
	private boolean isBusinessServer_ = false;
	private Vector nodes_ = new Vector();

	ConfigTree(String serverName) {
		super(new ConfigTreeCellRenderer());
		serverName_ = serverName;
		setShowsRootHandles(true);
		getRealTree().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1)
					checkBoxClicked(e.getX(), e.getY());
			}
		});
	}

	/**
	 * Sets what the server allows (remote robot control, multihosted drives) and the server whose
	 * types the property sheets offer.
	 */
	void setRestrictions(ExternalAttributes externals, String serverName) {
		externals_ = (externals == null) ? ExternalAttributes.getDefaults() : externals;
		serverName_ = serverName;
	}

	/**
	 * Shows the devices: RobotInfo objects (with their drives) and standalone DriveInfo objects.
	 * Multihosted drives are shown only where the server allows them.
	 */
	void initialize(Vector devices, boolean isBusinessServer) {
		devices_ = (devices == null) ? new Vector() : devices;
		isBusinessServer_ = isBusinessServer;
		for (int i = 0; i < nodes_.size(); i++)
			remove((CommonTreeNode)nodes_.elementAt(i));
		nodes_.removeAllElements();

		Vector hosts = new Vector();
		for (Enumeration e = devices_.elements(); e.hasMoreElements();) {
			GlobalDeviceInfo device = (GlobalDeviceInfo)e.nextElement();
			if (!containsHost(hosts, device.getDeviceHostname()))
				hosts.addElement(device.getDeviceHostname());
		}
		for (int h = 0; h < hosts.size(); h++) {
			String host = (String)hosts.elementAt(h);
			CommonTreeNode hostNode = newNode(host, null);
			hostNode.setImageIcon(new ImageIcon(Util.getImage(GFs_host)));
			add(hostNode);
			nodes_.addElement(hostNode);
			for (Enumeration e = devices_.elements(); e.hasMoreElements();) {
				GlobalDeviceInfo device = (GlobalDeviceInfo)e.nextElement();
				if (!HostnameValidator.isSameHost(device.getDeviceHostname(), host))
					continue;
				if (device instanceof RobotInfo) {
					RobotInfo robot = (RobotInfo)device;
					CommonTreeNode robotNode = newNode(robot.getDisplayName(),
						new DevicePropertySheetObject(robot, serverName_));
					add(hostNode, robotNode);
					DriveInfo[] drives = robot.getDriveInfo();
					for (int d = 0; drives != null && d < drives.length; d++) {
						SlotObject slot = new SlotObject(robot, drives[d].getRobotDriveNumber(), drives[d], false);
						add(robotNode, newNode(slot.getDisplayName(), slot));
					}
					expandNode(robotNode);
				}
				else if (device instanceof DriveInfo) {
					DriveInfo drive = (DriveInfo)device;
					if (drive.isMultihosted() && !externals_.allowMHDrives)
						continue;
					add(hostNode, newNode(drive.getDriveName(), new DrivePropertySheetObject(drive, serverName_)));
				}
			}
			expandNode(hostNode);
		}
	}

	private static boolean containsHost(Vector hosts, String host) {
		for (int i = 0; i < hosts.size(); i++) {
			if (HostnameValidator.isSameHost((String)hosts.elementAt(i), host))
				return true;
		}
		return false;
	}

	private static CommonTreeNode newNode(String text, Object userObject) {
		CommonTreeNode node = new CommonTreeNode();
		node.setText(text);
		node.setUserObject(userObject);
		return node;
	}

	/** The device of a node: the device of its property sheet, or the drive of its slot. */
	private static GlobalDeviceInfo getDevice(CommonTreeNode node) {
		Object object = (node == null) ? null : node.getUserObject();
		if (object instanceof DevicePropertySheetObject)
			return ((DevicePropertySheetObject)object).getDevice();
		if (object instanceof SlotObject)
			return ((SlotObject)object).getDrive();
		return null;
	}

	/**
	 * A click on a device's check box (the first 16 pixels of its row) switches whether the device
	 * is configured.
	 */
	private void checkBoxClicked(int x, int y) {
		JTree tree = getRealTree();
		TreePath path = tree.getPathForLocation(x, y);
		if (path == null)
			return;
		Rectangle bounds = tree.getPathBounds(path);
		if (bounds == null || x < bounds.x || x > bounds.x + 16)
			return;
		CommonTreeNode node = getSelectedNode();
		if (node == null || tree.getSelectionPath() == null || !tree.getSelectionPath().equals(path))
			return;
		toggleConfigStatus(node);
	}

	/** Switches whether the node's device is configured. */
	void toggleConfigStatus(CommonTreeNode node) {
		GlobalDeviceInfo device = getDevice(node);
		if (device == null)
			return;
		device.setConfigStatus(device.isEnabled() ? GlobalDeviceInfo.CONFIG_DISABLED
			: GlobalDeviceInfo.CONFIG_ENABLED);
		notifyNodeChanged(node);
	}

	/**
	 * Applies the changes made on the node's property sheet to its device, then shows the tree
	 * again with each drive under the robot its robot number names (or standalone).
	 */
	void setChangedValues(CommonTreeNode node, PropertyChangeHistory history) {
		Object object = node.getUserObject();
		DevicePropertySheetObject sheet = null;
		if (object instanceof DevicePropertySheetObject)
			sheet = (DevicePropertySheetObject)object;
		else if (object instanceof SlotObject && ((SlotObject)object).getDrive() != null)
			sheet = new DrivePropertySheetObject(((SlotObject)object).getDrive(), serverName_);
		if (sheet == null || history == null)
			return;
		sheet.applyChanges(history);
		regroupDrives();
		initialize(devices_, isBusinessServer_);
	}

	/**
	 * Puts each drive under the robot of its host that has its robot number; a drive whose robot
	 * number names no robot of its host becomes standalone.
	 */
	private void regroupDrives() {
		Vector robots = new Vector();
		Vector drives = new Vector();
		for (Enumeration e = devices_.elements(); e.hasMoreElements();) {
			Object device = e.nextElement();
			if (device instanceof RobotInfo) {
				RobotInfo robot = (RobotInfo)device;
				robots.addElement(robot);
				DriveInfo[] robotDrives = robot.getDriveInfo();
				for (int d = 0; robotDrives != null && d < robotDrives.length; d++) {
					drives.addElement(robotDrives[d]);
					robot.removeDriveInfo(robotDrives[d]);
				}
			}
			else {
				drives.addElement(device);
			}
		}
		Vector regrouped = new Vector(robots);
		for (int i = 0; i < drives.size(); i++) {
			DriveInfo drive = (DriveInfo)drives.elementAt(i);
			RobotInfo robot = null;
			for (int r = 0; drive.isRobotic() && r < robots.size(); r++) {
				RobotInfo candidate = (RobotInfo)robots.elementAt(r);
				if (candidate.getRobotNumber() == drive.getRobotNumber()
					&& HostnameValidator.isSameHost(candidate.getDeviceHostname(), drive.getDeviceHostname()))
					robot = candidate;
			}
			if (robot != null) {
				drive.setRobotInfo(robot);
				robot.addDriveInfo(drive);
			}
			else {
				drive.setRobotic(false);
				regrouped.addElement(drive);
			}
		}
		devices_.removeAllElements();
		devices_.addAll(regrouped);
	}
}
