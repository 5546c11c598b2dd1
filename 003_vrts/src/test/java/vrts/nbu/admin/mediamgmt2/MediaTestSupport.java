package vrts.nbu.admin.mediamgmt2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

import vrts.common.server.ServerRequest;
import vrts.common.utilities.CommonTree;
import vrts.common.utilities.framework.UIObject;
import vrts.nbu.admin.GlobalOptions;
import vrts.nbu.admin.GlobalOptionsI;
import vrts.nbu.admin.OVMedia;
import vrts.nbu.admin.StandInTestSupport;
import vrts.nbu.admin.icache.AgentPool;
import vrts.nbu.admin.icache.HostAgent;
import vrts.nbu.admin.icache.ICache;

/**
 * Starts the master-server stand-in on a copy of the media test data folder and logs on through
 * ServerRequest, as the console does before its media and device monitor nodes open their
 * managers. Helpers run the managers' actions, answer their dialogs, read table models and the
 * stand-in's request log. The device monitor tests use it too.
 */
public abstract class MediaTestSupport extends StandInTestSupport {


	@Before
	public void startConsole() throws Exception {
		copyTestData(MediaTestSupport.class);
		startStandIn();
		forgetEarlierServers();
		OVMedia.initialize(sr);
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame("media test");
				tree = new CommonTree();
			}
		});
	}

	@After
	public void stopConsole() throws Exception {
		disposeWindows();
		server.stop();
	}

	/** The agents and caches are shared by the whole program: drop an earlier test's server. */
	private static void forgetEarlierServers() throws Exception {
		AgentPool.reset();
		clearStatic(ICache.class, "cache_");
		clearStatic(HostAgent.class, "globalInfoTable_");
		clearStatic(HostAgent.class, "lockTable_");
		String[] tables = {"externalTypesHashtable", "robotHashtable", "hostTypeHashtable",
			"relversionHashtable", "relnumberHashtable", "mhdrivePermissions"};
		for (String t : tables)
			clearStatic(OVMedia.class, t);
		Field loaded = OVMedia.class.getDeclaredField("cacheLoaded");
		loaded.setAccessible(true);
		loaded.setBoolean(null, false);
	}

	/**
	 * A tree node named name: a UIObject (and GlobalOptionsI, as the device monitor node is)
	 * with no children of its own.
	 */
	protected static UIObject node(final String name) {
		final GlobalOptions[] options = {new GlobalOptions()};
		return (UIObject) Proxy.newProxyInstance(UIObject.class.getClassLoader(),
			new Class[] {UIObject.class, GlobalOptionsI.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					if (m.getName().equals("getGlobalOptions"))
						return options[0];
					if (m.getName().equals("setGlobalOptions"))
						options[0] = (GlobalOptions) args[0];
					if (m.getReturnType() == boolean.class)
						return Boolean.FALSE;
					if (m.getName().equals("getDisplayName") || m.getName().equals("toString"))
						return name;
					if (m.getName().equals("hashCode"))
						return Integer.valueOf(System.identityHashCode(proxy));
					if (m.getName().equals("equals"))
						return Boolean.valueOf(proxy == args[0]);
					return null;
				}
			});
	}

	/** Shows the panel in the test frame. */
	protected void show(Component panel) {
		frame.getContentPane().removeAll();
		frame.getContentPane().add(panel);
		frame.setSize(900, 700);
		frame.setVisible(true);
	}

	/** Column col of every row of the model. */
	protected static List<String> column(TableModel m, int col) throws Exception {
		List<String> names = new ArrayList<String>();
		for (String[] row : rows(m))
			names.add(row[col]);
		return names;
	}

	/** Performs the action as its menu item does, without waiting (its dialogs are answered). */
	protected static void perform(final java.awt.event.ActionListener action, final Object source,
			final String command) {
		assertNotNull("no action for " + command, action);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				action.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
			}
		});
	}

	/** The commands the stand-in was sent, without quotes and doubled blanks. */
	protected String requests() throws IOException {
		return requestLog().replace("\"", "").replaceAll(" +", " ");
	}

	/** Waits until no dialog shows (the refresh after an action has ended). */
	protected static void waitForNoDialog() throws Exception {
		waitForNoDialogBut(null);
	}

	/** Waits until no dialog but the given one shows. */
	protected static void waitForNoDialogBut(java.awt.Dialog d) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		for (boolean shown = true; shown; Thread.sleep(50)) {
			if (System.currentTimeMillis() > end)
				fail("a dialog is still shown");
			shown = false;
			for (Window w : Window.getWindows())
				shown |= w instanceof JDialog && w != d && w.isShowing();
		}
		flushEdt();
	}

	/** Waits for a shown dialog whose text contains the given text, and returns it. */
	protected static JDialog waitForDialog(String text) throws Exception {
		return waitForDialogShowing(text);
	}

	/** Waits for a shown window of the type, and returns it. */
	protected static <T> T showing(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		fail("no " + type.getSimpleName() + " shown");
		return null;
	}

	/** Waits for a shown window of the class of that simple name (one not public). */
	protected static Window showing(String className) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows())
				if (w.getClass().getSimpleName().equals(className) && w.isShowing())
					return w;
			Thread.sleep(50);
		}
		fail("no " + className + " shown");
		return null;
	}

	/** Waits for the message box with the text and presses its button. */
	protected static void answer(String text, String button) throws Exception {
		press(waitForDialog(text), button);
	}

	/**
	 * Presses the container's button with the given text, without waiting for what it does (it
	 * may open a modal dialog).
	 */
	protected static void press(final Container c, final String label) throws Exception {
		final AbstractButton b = findButton(c, label);
		assertNotNull("no button " + label + " in\n" + allText(c), b);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
		flushEdt();
	}

	/** Sets the text of the owner's text field of that name. */
	protected static void setText(Object owner, String name, final String text) throws Exception {
		final JTextComponent f = (JTextComponent) fieldValue(owner, name);
		onEdt(new Runnable() {
			public void run() {
				f.setText(text);
			}
		});
	}

	/** Picks the item of the owner's combo box of that name. */
	protected static void choose(Object owner, String name, final Object item) throws Exception {
		final javax.swing.JComboBox box = (javax.swing.JComboBox) fieldValue(owner, name);
		onEdt(new Runnable() {
			public void run() {
				box.setSelectedItem(item);
			}
		});
	}

	/** Ticks the owner's check box of that name. */
	protected static void tick(Object owner, String name) throws Exception {
		final AbstractButton box = (AbstractButton) fieldValue(owner, name);
		onEdt(new Runnable() {
			public void run() {
				if (!box.isSelected())
					box.doClick();
			}
		});
	}

	/** Selects the rows of the table whose column col holds one of the values. */
	protected static void select(final vrts.common.swing.JVTable table, int col, String... values)
			throws Exception {
		final List<String> all = column(table.getModel(), col);
		final List<String> wanted = java.util.Arrays.asList(values);
		onEdt(new Runnable() {
			public void run() {
				List<Integer> picked = new ArrayList<Integer>();
				for (int r = 0; r < all.size(); r++)
					if (wanted.contains(all.get(r)))
						picked.add(r);
				int[] indexes = new int[picked.size()];
				for (int i = 0; i < indexes.length; i++)
					indexes[i] = picked.get(i);
				table.setSelectedDataModelRows(indexes);
			}
		});
		flushEdt();
	}
}
