package vrts.nbu.admin.bpmgmt;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.nbu.admin.StandInTestSupport;

/**
 * Starts the master-server stand-in on a copy of the test data folder, logs on through
 * ServerRequest and opens the Backup Policies pane as NBEPolicyObject does
 * (BackupPoliciesManager.sharedInstance().getNBEPanel(argumentSupplier)), shown in a frame so it
 * loads. Helpers run node operations as the buttons do, find and answer the dialogs they open,
 * read what the display panel shows and the commands the stand-in logged.
 */
public abstract class BackupPoliciesTestSupport extends StandInTestSupport {

	protected Console argSup;
	protected BackupPoliciesManager manager;
	protected BackupPoliciesPanel panel;

	@Before
	public void startConsole() throws Exception {
		copyTestData(BackupPoliciesTestSupport.class);
		startStandIn();
		argSup = new Console();
		manager = BackupPoliciesManager.sharedInstance();
		onEdt(() -> frame = new JFrame("policies test"));
	}

	@After
	public void stopConsole() throws Exception {
		onEdt(() -> {
			if (panel != null)
				manager.closeNBEPanel(panel);
			for (Window w : Window.getWindows())
				w.dispose();
		});
		server.stop();
	}

	/** Opens the pane as the tree node does, shows it and waits until the server is loaded. */
	protected ClassCollection openPolicies() throws Exception {
		onEdt(() -> {
			panel = manager.getNBEPanel(argSup);
			frame.getContentPane().add(panel);
			frame.setSize(900, 600);
			frame.setVisible(true);
		});
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ClassCollection server = serverNode();
			if (server != null && server.isLoaded())
				return server;
			Thread.sleep(50);
		}
		fail("the policies were not loaded");
		return null;
	}

	protected ClassCollection serverNode() {
		ServerCollection root = panel.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof ClassCollection)
				return (ClassCollection) root.getChildAt(i);
		return null;
	}

	protected ClassNode policy(String name) {
		return serverNode().getClassNode(name);
	}

	/** Selects the node in the tree and returns the rows the display panel then shows. */
	protected String[][] show(final BackupPolicyNode node, final int[] modelColumns) throws Exception {
		onEdt(() -> panel.selectNode(node));
		final String[][][] rows = new String[1][][];
		onEdt(() -> {
			BackupPoliciesDisplayPanel display = find(panel, BackupPoliciesDisplayPanel.class);
			BackupPolicyDisplayData shown = display.getDisplayedNode();
			rows[0] = new String[shown.getDisplayChildCount()][modelColumns.length];
			for (int r = 0; r < rows[0].length; r++)
				for (int c = 0; c < modelColumns.length; c++) {
					BackupPolicyNode child = shown.getDisplayChild(r);
					Object v = child.getDisplayValueAt(modelColumns[c]);
					TableDataCellRenderer renderer = child.getTableCellRenderer(modelColumns[c]);
					rows[0][r][c] = (v == child && renderer != null) ? renderer.getStringValue(v) : String.valueOf(v);
				}
		});
		return rows[0];
	}

	/**
	 * Runs an operation of the selected nodes as its button does; the event thread then waits in
	 * the dialogs the operation opens, which the test answers.
	 */
	protected void operate(final OperationKey key, final BackupPolicyNode... nodes) {
		SwingUtilities.invokeLater(() -> nodes[0].performOperation(key, nodes, manager, panel));
	}

	/** Waits until the event thread has finished the operation and its updates. */
	protected void settle() throws Exception {
		onEdt(() -> {
		});
		onEdt(() -> {
		});
	}

	/** Waits for a shown dialog whose text contains the given text, and returns it. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogThat(text,
			d -> allText(d).contains(text) || text.equals(d.getTitle()));
	}

	/**
	 * Presses the button with the given text. The press is queued on the event thread, which may
	 * then wait in a dialog the button opens.
	 */
	protected void press(final Container c, final String label) throws Exception {
		pressLater(c, label);
	}

	/** The first component of the class inside the container (the container itself included). */
	protected static <T> T find(Container c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		for (Component child : c.getComponents())
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null)
					return t;
			}
		return null;
	}
}
