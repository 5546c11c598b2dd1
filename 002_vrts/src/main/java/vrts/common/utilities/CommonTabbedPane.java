package vrts.common.utilities;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Tabbed pane of the common widgets. Tab titles given in the "Text|M" form of the localized
 * strings show without the "|M", and M becomes the tab's mnemonic.
 */
public class CommonTabbedPane extends JTabbedPane {

	public CommonTabbedPane() {
		super();
	}

	public CommonTabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	/**
	 * Adds a tab with a tool tip and no icon.
	 */
	public void addTab(String title, Component component, String tip) {
		insertTab(title, null, component, tip, getTabCount());
	}

	/**
	 * Inserts a tab with a tool tip and no icon at the index.
	 */
	public void insertTab(String title, Component component, String tip, int index) {
		insertTab(title, null, component, tip, index);
	}

	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		super.insertTab(CommonUIFactory.getLabelText(title), icon, component, tip, index);
		int mnemonic = CommonUIFactory.getLabelMnemonic(title);
		if (mnemonic != 0)
			setMnemonicAt(index, mnemonic);
	}

	public void setTitleAt(int index, String title) {
		super.setTitleAt(index, CommonUIFactory.getLabelText(title));
		int mnemonic = CommonUIFactory.getLabelMnemonic(title);
		if (mnemonic != 0)
			setMnemonicAt(index, mnemonic);
	}
}
