package vrts.nbu.admin.sumgmt2;

import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.CommonTreeNode;
import vrts.common.utilities.framework.DataDisplayerTable;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.StandInTestSupport;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.StorageUnitAgent;

/**
 * Starts the stand-in on a copy of the test data, logs on through ServerRequest and opens the
 * storage unit manager as NBEStorageObject does (a StorageUnitAgent, then a StorageUnitMgmt for
 * "SUs-display"); helpers read its table, run its actions and work the dialogs they open.
 */
public abstract class SUTestSupport extends StandInTestSupport {

	protected Console argSup;
	protected StorageUnitAgent agent;
	protected StorageUnitMgmt mgmt;

	@Before
	public void startServer() throws Exception {
		copyTestData(SUTestSupport.class);
		startStandIn();
		AgentPool.reset();
		argSup = new Console();
		onEdt(() -> {
			frame = new JFrame("storage units test");
			tree = new CommonTree();
		});
	}

	@After
	public void stopServer() throws Exception {
		disposeWindows();
		server.stop();
	}

	/** Opens a manager as the storage unit node does and shows its view. */
	protected StorageUnitMgmt openStorageUnits() throws Exception {
		onEdt(() -> {
			agent = new StorageUnitAgent(argSup);
			mgmt = new StorageUnitMgmt(argSup, "SUs-display", agent);
			frame.getContentPane().add(mgmt.getPanel());
			mgmt.initializeView();
		});
		return mgmt;
	}

	/** Makes the object the selected node of the tree, as the console's tree does. */
	protected void selectTreeObject(UIObject object) throws Exception {
		onEdt(() -> {
			CommonTreeNode node = new CommonTreeNode();
			node.setUserObject(object);
			tree.add(node);
			tree.selectNode(node);
		});
	}

	protected JTable table(StorageUnitMgmt m) {
		return ((DataDisplayerTable) m.getDataDisplayer()).getTable().getJTable();
	}

	/** The texts of the table shown, by row and column. */
	protected String[][] rows(StorageUnitMgmt m) throws Exception {
		return rows(table(m));
	}

	/** Selects the row with the label. */
	protected void select(StorageUnitMgmt m, String label) throws Exception {
		onEdt(() -> {
			JTable t = table(m);
			for (int r = 0; r < t.getRowCount(); r++)
				if (label.equals(t.getModel().getValueAt(r, 0)))
					t.setRowSelectionInterval(r, r);
		});
	}

	/** Runs the manager's action of a menu command, as its menu item does; does not wait. */
	protected void startAction(StorageUnitMgmt m, String command) {
		SwingUtilities.invokeLater(() -> m.getActionObject(command)
			.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Waits for a shown dialog whose title or text contains the given text. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogTitledOrShowing(text);
	}

	/**
	 * Presses the button with the text and waits until the press is handled or has opened a
	 * modal dialog.
	 */
	protected void press(Container c, String label) throws Exception {
		pressAndWait(c, label);
	}

	/**
	 * Waits until the stand-in was sent the command after the earlier one and no dialog (such as
	 * the loading message) is showing any more.
	 */
	protected void waitForRequestAfter(String earlier, String command) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			String log = requests();
			int i = log.indexOf(earlier);
			boolean sent = i >= 0 && log.indexOf(command, i) >= 0;
			boolean dialogShowing = false;
			for (Window w : Window.getWindows())
				dialogShowing |= w instanceof java.awt.Dialog && w.isShowing();
			if (sent && !dialogShowing)
				break;
			if (System.currentTimeMillis() > end)
				fail("not sent after " + earlier + ": " + command + "\n" + log);
			Thread.sleep(50);
		}
		onEdt(() -> { });
	}
}
