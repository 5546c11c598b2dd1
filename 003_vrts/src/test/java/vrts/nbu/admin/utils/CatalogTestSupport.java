package vrts.nbu.admin.utils;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
import vrts.nbu.admin.StandInTestSupport;

/**
 * Starts the stand-in on a copy of the test data, logs on through ServerRequest and opens the
 * catalog as its tree node (NBEImageObject) does: new ImagesMain(argumentSupplier), then
 * initializeView. Helpers set the search criteria, read the results, run the actions and work the
 * dialogs they open.
 */
public abstract class CatalogTestSupport extends StandInTestSupport {

	/** The server's log directory, where writeFile makes its temporary files */
	protected static final String LOG_DIR = "/usr/openv/netbackup/logs/user_ops/admin/";
	protected Console argSup;
	protected ImagesMain main;
	protected SearchImages search;

	@Before
	public void startServer() throws Exception {
		copyTestData(CatalogTestSupport.class);
		startStandIn();
		onEdt(() -> {
			frame = new JFrame("catalog test");
			tree = new CommonTree();
			argSup = new Console();
		});
	}

	@After
	public void stopServer() throws Exception {
		onEdt(() -> {
			if (main != null)
				main.stopRefreshing();
			for (Window w : Window.getWindows())
				w.dispose();
		});
		server.stop();
	}

	/** Opens the catalog as its tree node does, and activates it. */
	protected ImagesMain openCatalog() throws Exception {
		onEdt(() -> {
			main = new ImagesMain(argSup);
			search = main.getSearchImages();
			frame.getContentPane().add(main);
			frame.pack();
			main.initializeView();
		});
		return main;
	}

	/** Runs a menu command of the catalog; does not wait. */
	protected void startAction(String command) {
		SwingUtilities.invokeLater(() -> main.actionPerformed(
			new ActionEvent(main, ActionEvent.ACTION_PERFORMED, command)));
	}

	/** Runs the search (Actions > Search Now) and waits for it. */
	protected void searchNow() throws Exception {
		onEdt(() -> main.actionPerformed(new ActionEvent(main, ActionEvent.ACTION_PERFORMED, "search")));
	}

	/** The search results shown, by row and column. */
	protected String[][] results() throws Exception {
		return rows(search.table.getJTable());
	}

	/** Selects the result rows with these backup IDs. */
	protected void selectImages(String... ids) throws Exception {
		onEdt(() -> {
			JTable t = search.table.getJTable();
			t.clearSelection();
			for (int r = 0; r < t.getRowCount(); r++)
				for (String id : ids)
					if (id.equals(t.getModel().getValueAt(r, ImagesConstants.CN_ID)))
						t.addRowSelectionInterval(r, r);
		});
	}

	/** Waits for a shown dialog whose title or text contains the text. */
	protected JDialog waitForDialog(String text) throws Exception {
		return waitForDialogTitledOrShowing(text);
	}

	/** Types into the text field or combo box after the label with the text. */
	protected void type(Container c, String labelText, String text) throws Exception {
		Component f = labelledField(c, withoutMnemonic(labelText), true);
		assertNotNull("no field " + labelText + ": " + allText(c), f);
		onEdt(() -> {
			if (f instanceof JComboBox)
				((JComboBox) f).getEditor().setItem(text);
			else
				((JTextComponent) f).setText(text);
		});
	}

	/** Presses the button with the text; does not wait for what it opens. */
	protected void press(Container c, String text) throws Exception {
		pressAndWait(c, text);
	}

	/** A server file as the server has it now. */
	protected String serverFile(String path) throws Exception {
		return new String(Files.readAllBytes(new File(data, "fs" + path).toPath()), StandardCharsets.UTF_8);
	}
}
