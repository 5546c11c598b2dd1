package vrts.common.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.util.Vector;

import vrts.common.utilities.CommonAbstractAction;

/**
 * A menu action (Find, Filter, Sort, Column Layout) that works on one of the views it was given
 * (JVMultiViewPane.delegate*Action): the one the user last worked in if it is showing, otherwise
 * the first one showing.
 */
abstract class DelegatingAction extends CommonAbstractAction {

	/** The view last clicked or focused, in any window. */
	private static WeakReference activePane = new WeakReference(null);

	private Vector delegates = new Vector();

	/**
	 * @param label the menu text, in the "Text|M" form of the localized strings
	 */
	DelegatingAction(String label) {
		int bar = label.length() - 2;
		if (bar >= 0 && label.charAt(bar) == '|') {
			putValue(NAME, label.substring(0, bar));
			int key = KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(label.charAt(bar + 1)));
			if (key != KeyEvent.VK_UNDEFINED)
				putValue(MNEMONIC_KEY, new Integer(key));
		} else {
			putValue(NAME, label);
		}
	}

	static void setActivePane(JVMultiViewPane pane) {
		activePane = new WeakReference(pane);
	}

	void addDelegate(JVMultiViewPane pane) {
		if (!delegates.contains(pane))
			delegates.addElement(pane);
	}

	/**
	 * The view this action works on now, or null if none of its views is showing.
	 */
	JVMultiViewPane getTargetPane() {
		JVMultiViewPane active = (JVMultiViewPane)activePane.get();
		if (active != null && delegates.contains(active) && active.isShowing())
			return active;
		for (int i = 0; i < delegates.size(); i++) {
			JVMultiViewPane pane = (JVMultiViewPane)delegates.elementAt(i);
			if (pane.isShowing())
				return pane;
		}
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		JVMultiViewPane pane = getTargetPane();
		if (pane != null)
			perform(pane);
	}

	abstract void perform(JVMultiViewPane pane);
}
