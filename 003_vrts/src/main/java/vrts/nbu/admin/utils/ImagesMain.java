/*
 * Builds the catalog panel and routes every menu, toolbar and popup command it offers. The
 * constructor creates the search and results panels, one action handler per image operation built
 * on the search panel, then the menu bar, toolbar and two popups; each control gets a command
 * string, this panel as listener and a place in widgets. actionPerformed sends a command to its
 * handler or panel. Every command, tab switch and panel change ends in updateWidgets, which
 * enables controls from resultsShown and the panels' checks, while stateChanged starts and stops
 * the log refresh as the Results tab is entered and left.
 */
package vrts.nbu.admin.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.utilities.CommonImageButton;
import vrts.common.utilities.CommonMenu;
import vrts.common.utilities.CommonMenuItem;
import vrts.common.utilities.CommonPopupMenu;
import vrts.common.utilities.CommonTabbedPane;
import vrts.common.utilities.framework.BaseMgmt;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * The catalog view: a Search tab (SearchImages: criteria and the images found) and a Results tab
 * (ImagesResults: the logs of the operations started). The Actions menu, toolbar and table popup
 * run verify, duplicate, import (phase 2), initiate import (phase 1), expire and set primary copy
 * on the images selected, each enabled when the search panel allows it; Edit > Delete removes the
 * selected logs.
 */
public class ImagesMain extends JPanel implements ActionListener, ChangeListener, LocalizedStrings {

	private SearchImages searchImages;
	private ImagesResults imagesResults;
	private CommonTabbedPane tabs;

	/**
	 * All six handlers take searchImages as their argument source, so each reads the server,
	 * criteria and selected images of the Search tab; actionPerformed reaches them by the command
	 * strings "verify", "duplicate", "import", "import1", "expire" and "set_primary".
	 */
	private ActionListener verifyHandler;
	private ActionListener duplicateHandler;
	private ActionListener importHandler;
	private ActionListener import1Handler;
	private ActionListener expireHandler;
	private ActionListener setPrimaryHandler;

	/**
	 * Built once in the constructor and handed out by getMenuBar, getToolBar and getPopupMenu; the
	 * log popup is not kept in a field.
	 */
	private JMenuBar menuBar;
	private JToolBar toolBar;
	private CommonPopupMenu popup;

	/** Menu items, toolbar buttons and popup items by command, to enable them together */
	private Vector widgets = new Vector();

	/**
	 * True only while the Results tab is selected. stateChanged changes it only when the tab
	 * pane's selection moves between the two panels, so the log refresh is started or stopped once
	 * per switch; initializeView, refresh and help also read it to pick the panel to act on.
	 */
	private boolean resultsShown = false;

	public ImagesMain(UIArgumentSupplier argumentSupplier) {
		super(new BorderLayout());
		searchImages = new SearchImages(argumentSupplier);
		// The results panel gets only the server connection; the search criteria play no part in
		// it.
		imagesResults = new ImagesResults(argumentSupplier.getServerRequest());

		verifyHandler = new VerifyEventHandler(searchImages);
		duplicateHandler = new DuplicateEventHandler(searchImages);
		importHandler = new ImportEventHandler(searchImages);
		import1Handler = new Import1EventHandler(searchImages);
		expireHandler = new ExpireEventHandler(searchImages);
		setPrimaryHandler = new SetPrimaryEventHandler(searchImages);

		// Search is added first and Results second; listening to the tab pane lets stateChanged
		// see the switch.
		tabs = new CommonTabbedPane();
		tabs.addTab(TAB_Search, searchImages);
		tabs.addTab(TAB_Results, imagesResults);
		tabs.addChangeListener(this);
		add(tabs, BorderLayout.CENTER);

		createMenuBar();
		createToolBar();
		// The table popup offers five actions on selected images, without Initiate Import or
		// Delete. Its items are separate objects from the menu items with the same commands, and
		// updateWidgets enables them together because all sit in widgets.
		popup = new CommonPopupMenu();
		popup.add(item("verify", MN_Verify, URL_Verify));
		popup.add(item("duplicate", MN_Duplicate, URL_Duplicate));
		popup.add(item("import", MN_Import, URL_Import));
		popup.add(item("expire", MN_Expire, URL_Expire));
		popup.add(item("set_primary", MN_Set_Primary, URL_Set_Primary));
		searchImages.addTablePopup(popup);

		// The logs table gets its own popup whose Delete reaches doDelete through the same
		// "delete" command as Edit > Delete and the toolbar button.
		CommonPopupMenu logPopup = new CommonPopupMenu();
		logPopup.add(item("delete", vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete));
		imagesResults.addTablePopup(logPopup);

		// Changes in either panel come back to stateChanged with a source other than tabs, so they
		// only recompute the enabling.
		searchImages.addChangeListener(this);
		imagesResults.addChangeListener(this);
		// Runs after every control is in widgets, so the controls start enabled as the search
		// panel's checks allow.
		updateWidgets();
	}

	private void createMenuBar() {
		menuBar = new JMenuBar();
		CommonMenu edit = new CommonMenu(vrts.LocalizedConstants.MN_Edit);
		edit.add(item("delete", vrts.LocalizedConstants.MN_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete));
		menuBar.add(edit);
		CommonMenu view = new CommonMenu(vrts.LocalizedConstants.MN_View);
		view.add(item("refresh", vrts.LocalizedConstants.MN_Refresh, vrts.nbu.LocalizedConstants.URL_Gs_Refresh));
		menuBar.add(view);
		CommonMenu actions = new CommonMenu(vrts.LocalizedConstants.MN_Actions);
		// No image is passed, so item builds a text-only menu item; the toolbar has no Search Now
		// button.
		actions.add(item("search", MN_Search_Now, null));
		actions.addSeparator();
		actions.add(item("verify", MN_Verify, URL_Verify));
		actions.add(item("duplicate", MN_Duplicate, URL_Duplicate));
		actions.add(item("import", MN_Import, URL_Import));
		actions.add(item("import1", MN_Initiate_Import, URL_Initiate_Import));
		actions.addSeparator();
		actions.add(item("expire", MN_Expire, URL_Expire));
		actions.add(item("set_primary", MN_Set_Primary, URL_Set_Primary));
		menuBar.add(actions);
		CommonMenu help = new CommonMenu(vrts.LocalizedConstants.MN_Help);
		help.add(item("help", vrts.LocalizedConstants.MN_Help_Topics, vrts.LocalizedConstants.URL_Gs_Help));
		menuBar.add(help);
	}

	private void createToolBar() {
		toolBar = new JToolBar();
		toolBar.add(button("verify", TT_Verify, URL_Verify));
		toolBar.add(button("duplicate", TT_Duplicate, URL_Duplicate));
		toolBar.add(button("import", TT_Import, URL_Import));
		toolBar.add(button("import1", TT_Initiate_Import, URL_Initiate_Import));
		BaseMgmt.addToolBarSpacer(toolBar);
		toolBar.add(button("expire", TT_Expire, URL_Expire));
		toolBar.add(button("set_primary", TT_Set_Primary, URL_Set_Primary));
		BaseMgmt.addToolBarSpacer(toolBar);
		toolBar.add(button("delete", vrts.LocalizedConstants.TT_Delete, vrts.nbu.LocalizedConstants.URL_Gs_Delete));
		toolBar.add(button("refresh", vrts.LocalizedConstants.TT_Refresh, vrts.nbu.LocalizedConstants.URL_Gs_Refresh));
	}

	/**
	 * Every call creates a new control, so one command can sit in widgets several times (verify is
	 * a menu item, a popup item and a button); updateWidgets sets all of them alike.
	 */
	private CommonMenuItem item(String command, String text, URL image) {
		CommonMenuItem item = (image == null) ? new CommonMenuItem(text) : new CommonMenuItem(text, image);
		item.setActionCommand(command);
		item.addActionListener(this);
		widgets.addElement(item);
		return item;
	}

	private CommonImageButton button(String command, String toolTip, URL image) {
		CommonImageButton button = new CommonImageButton(image);
		button.setToolTipText(toolTip);
		button.setActionCommand(command);
		button.addActionListener(this);
		// A non-focusable button leaves keyboard focus where it was when clicked.
		button.setFocusable(false);
		widgets.addElement(button);
		return button;
	}

	public JMenuBar getMenuBar() {
		return menuBar;
	}

	public JToolBar getToolBar() {
		return toolBar;
	}

	public CommonPopupMenu getPopupMenu() {
		return popup;
	}

	SearchImages getSearchImages() {
		return searchImages;
	}

	ImagesResults getImagesResults() {
		return imagesResults;
	}

	/**
	 * The node was selected: reads the server's lists for the search criteria, and the logs when
	 * the Results tab shows.
	 */
	public void initializeView() {
		// The criteria lists are always reread; the logs are reread and their refresh restarted
		// only when the Results tab is shown.
		searchImages.initializeView();
		if (resultsShown) {
			imagesResults.initializeView(true);
			imagesResults.startRefreshing();
		}
		updateWidgets();
	}

	/** The node was left: the logs are no longer read again. */
	public void stopRefreshing() {
		imagesResults.stopRefreshing();
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// Handlers receive a new event whose source is the search panel, not the clicked control,
		// with the same command string.
		ActionEvent event = new ActionEvent(searchImages, ActionEvent.ACTION_PERFORMED, command);
		if (command.equals("search")) {
			searchImages.updateSearchTable(event);
		} else if (command.equals("verify")) {
			verifyHandler.actionPerformed(event);
		} else if (command.equals("duplicate")) {
			duplicateHandler.actionPerformed(event);
		} else if (command.equals("import")) {
			importHandler.actionPerformed(event);
		} else if (command.equals("import1")) {
			import1Handler.actionPerformed(event);
		} else if (command.equals("expire")) {
			// Expire and set primary change the images listed, so the search runs again once the
			// handler returns.
			expireHandler.actionPerformed(event);
			searchAgain();
		} else if (command.equals("set_primary")) {
			setPrimaryHandler.actionPerformed(event);
			searchAgain();
		} else if (command.equals("delete")) {
			imagesResults.doDelete();
		} else if (command.equals("refresh")) {
			// Refresh rereads whichever panel is shown: the logs on the Results tab, the criteria
			// lists on the Search tab.
			if (resultsShown)
				imagesResults.initializeView(true);
			else
				searchImages.initializeView();
		} else if (command.equals("help")) {
			if (resultsShown)
				imagesResults.showHelp();
			else
				searchImages.showHelp();
		}
		// Any command can change the selection or the logs, so the enabling is recomputed after
		// each one.
		updateWidgets();
	}

	/** Shows the images as they are now, after an action changed them. */
	private void searchAgain() {
		// Passes the command "silent" rather than "search", the string the Search Now item sends.
		searchImages.updateSearchTable(new ActionEvent(searchImages, ActionEvent.ACTION_PERFORMED, "silent"));
	}

	/** The tab or a selection changed. */
	public void stateChanged(ChangeEvent e) {
		// Only the tab pane's events can switch resultsShown; a null event or one from a panel
		// goes straight to updateWidgets.
		if (e != null && e.getSource() == tabs) {
			boolean results = (tabs.getSelectedComponent() == imagesResults);
			if (results != resultsShown) {
				resultsShown = results;
				if (results) {
					imagesResults.initializeView(true);
					imagesResults.startRefreshing();
				} else {
					imagesResults.stopRefreshing();
				}
			}
		}
		updateWidgets();
	}

	private void updateWidgets() {
		for (int i = 0; i < widgets.size(); i++) {
			AbstractButton b = (AbstractButton) widgets.elementAt(i);
			String c = b.getActionCommand();
			// Commands not named below ("refresh", "help" and "import1") stay enabled on either
			// tab. For example, on the Search tab with canVerify true and canExpire false, Verify
			// is on wherever it appears, Expire off, Search Now on and Delete off.
			boolean on = true;
			if (c.equals("verify"))
				on = !resultsShown && searchImages.canVerify();
			else if (c.equals("duplicate"))
				on = !resultsShown && searchImages.canDuplicate();
			else if (c.equals("import"))
				on = !resultsShown && searchImages.canImport();
			else if (c.equals("expire"))
				on = !resultsShown && searchImages.canExpire();
			else if (c.equals("set_primary"))
				on = !resultsShown && searchImages.canSetPrimary();
			else if (c.equals("search"))
				on = !resultsShown;
			else if (c.equals("delete"))
				on = resultsShown && imagesResults.canDelete();
			b.setEnabled(on);
		}
	}
}
