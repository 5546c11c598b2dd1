package vrts.nbu.admin.bpvault;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.nbu.admin.StandInTestSupport;
import vrts.nbu.admin.common.BaseWrapper;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.HostGenderAgent;
import vrts.nbu.admin.icache.ICache;

/**
 * Starts the stand-in on a copy of the test data (vault.xml under fs/usr/openv/netbackup/db/vault),
 * logs on through ServerRequest and opens the vault views as the tree nodes do: a VaultInfoAgent
 * and a VaultRobotMgmt (NBEVaultObject), a VaultMgmt per robot (NBEVaultObject.getChildren) and a
 * VaultProfileMgmt per vault (NBEVaultRobotObject.getChildren). Helpers read the tables, run the
 * actions and work the dialogs they open.
 */
public abstract class VaultTestSupport extends StandInTestSupport {

	protected Console argSup;
	protected VaultInfoAgent agent;
	protected VaultRobotMgmt robots;

	/** A tree node standing for the console's vault node of a view. */
	protected static class Node extends BaseWrapper {
		public String getDisplayName() {
			return "vault node";
		}

		public ImageIcon getImageIcon() {
			return null;
		}
	}

	@Before
	public void startServer() throws Exception {
		forgetEarlierServers();
		copyTestData(VaultTestSupport.class);
		startStandIn();
		argSup = new Console();
		onEdt(() -> {
			frame = new JFrame("vault test");
			tree = new CommonTree();
		});
	}

	@After
	public void stopServer() throws Exception {
		disposeWindows();
		// a manager's background load must not put this server's requests into the shared pool
		// after the next test has cleared it
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("VaultDataManager"))
				t.join(10000);
		server.stop();
	}

	/**
	 * The agents' connections and caches are shared by the whole program; what an earlier test's
	 * server gave is dropped.
	 */
	private static void forgetEarlierServers() throws Exception {
		AgentPool.reset();
		clearStatic(ICache.class, "cache_");
		clearStatic(HostAgent.class, "globalInfoTable_");
		clearStatic(HostAgent.class, "lockTable_");
		clearStatic(HostGenderAgent.class, "genderCache_");
	}

	/** Opens Vault Management as its tree node does and shows the robots. */
	protected VaultRobotMgmt openVault() throws Exception {
		onEdt(() -> {
			agent = new VaultInfoAgent(argSup);
			robots = new VaultRobotMgmt(argSup, new Node(), agent);
			frame.getContentPane().add(robots.getPanel());
			robots.initializeView();
		});
		return robots;
	}

	/** Starts opening Vault Management, for an opening that shows a message; does not wait. */
	protected void openVaultLater() {
		SwingUtilities.invokeLater(() -> {
			agent = new VaultInfoAgent(argSup);
			robots = new VaultRobotMgmt(argSup, new Node(), agent);
			frame.getContentPane().add(robots.getPanel());
			robots.initializeView();
		});
	}

	/** Waits until Vault Management is open. */
	protected void waitForVault() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (robots == null) {
			if (System.currentTimeMillis() > end)
				fail("Vault Management did not open");
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}

	/** The view of a robot, as the vault node makes it for its child. */
	protected VaultMgmt openRobot(String robotName) throws Exception {
		VaultMgmt[] m = new VaultMgmt[1];
		onEdt(() -> {
			RobotInfo[] infos = robots.getRobotInfo();
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getRobotName().equals(robotName)) {
					m[0] = new VaultMgmt(argSup, robots.getVaultInfoAgent(), infos[i]);
					m[0].setUIObject(new Node());
					m[0].initializeView();
					m[0].treeNodeSelected();
				}
			}
		});
		assertNotNull("no robot " + robotName, m[0]);
		return m[0];
	}

	/** The view of a vault, as the robot node makes it for its child. */
	protected VaultProfileMgmt openVaultOf(VaultMgmt robot, String vaultName) throws Exception {
		VaultProfileMgmt[] m = new VaultProfileMgmt[1];
		onEdt(() -> {
			VaultInfo[] infos = robot.getVaultInfo();
			for (int i = 0; i < infos.length; i++) {
				if (infos[i].getVaultName().equals(vaultName)) {
					m[0] = new VaultProfileMgmt(argSup, robot.getVaultInfoAgent(), infos[i]);
					m[0].setUIObject(new Node());
					m[0].initializeView();
					m[0].treeNodeSelected();
				}
			}
		});
		assertNotNull("no vault " + vaultName, m[0]);
		return m[0];
	}

	protected JTable table(VaultBaseMgmt m) {
		return ((DataDisplayerTable) m.getDataDisplayer()).getTable().getJTable();
	}

	/** The texts of the table shown, by row and column. */
	protected String[][] rows(VaultBaseMgmt m) throws Exception {
		return rows(table(m));
	}

	/** Selects the row with the label. */
	protected void select(VaultBaseMgmt m, String label) throws Exception {
		onEdt(() -> {
			JTable t = table(m);
			for (int r = 0; r < t.getRowCount(); r++)
				if (label.equals(t.getModel().getValueAt(r, 0)))
					t.setRowSelectionInterval(r, r);
		});
	}

	/** Runs the view's command as its menu item does; does not wait. */
	protected void startAction(VaultBaseMgmt m, String command) {
		SwingUtilities.invokeLater(() -> m.actionPerformed(
			new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Waits for a shown dialog whose title or text contains the text. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogTitledOrShowing(text);
	}

	/** Types into the text field or combo box after the label with the text. */
	protected void type(Container c, String labelText, String text) throws Exception {
		Component f = labelledField(c, withoutMnemonic(labelText), true);
		assertNotNull("no field " + labelText + " in " + c.getClass().getName() + " " + ((c instanceof JDialog) ? ((JDialog) c).getTitle() : "")
			+ ": " + allText(c), f);
		onEdt(() -> {
			if (f instanceof JComboBox) {
				((JComboBox) f).setSelectedItem(text);
			} else {
				((JTextComponent) f).setText(text);
			}
		});
	}

	/** Presses the button with the text; does not wait for what it opens. */
	protected void press(Container c, String text) throws Exception {
		pressAndWait(c, text);
	}

	/** vault.xml as the server has it now. */
	protected String vaultXml() throws Exception {
		return new String(Files.readAllBytes(new File(data, "fs/usr/openv/netbackup/db/vault/vault.xml").toPath()),
			StandardCharsets.UTF_8);
	}
}
