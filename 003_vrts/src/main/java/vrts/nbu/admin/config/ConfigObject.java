package vrts.nbu.admin.config;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import vrts.common.utilities.AutoNumberSpinner;
import vrts.common.utilities.CommonImageButton;

/**
 * A page of the host properties dialog. The page reads the properties of the hosts shown from HPD
 * in refreshPanel and writes the user's changes back in updateChangedProperties (which returns an
 * error text, or null). The Reset, Reset All and Defaults buttons under the page act on the
 * control that had the focus last (lastFocus), on the whole page, or put the page's properties to
 * their defaults; setBtnsState enables them as the page allows.
 */
abstract class ConfigObject implements FocusListener, HPConstants {

	/** The buttons under the pages, shared by all of them. */
	static CommonImageButton btn_reset = new CommonImageButton(LocalizedConstants.BT_Reset);
	static CommonImageButton btn_resetAll = new CommonImageButton(LocalizedConstants.BT_Reset_All);
	static CommonImageButton btn_defaults = new CommonImageButton(LocalizedConstants.BT_Defaults);

	/** The control of the page shown that had the focus last. */
	static Object lastFocus = null;

	/** The font of the hints under some controls. */
	static Font hintFont = new JLabel().getFont().deriveFont(Font.ITALIC);

	private JPanel displayComponent_ = null;

	/** The page's name in the list of pages. */
	abstract String getDisplayName();

	abstract ImageIcon getImageIcon();

	/** The number of the page: its place among the pages and the hosts it is for (see HPD). */
	protected abstract int getNodeID();

	/** Builds the page. */
	protected abstract JPanel getMyDisplayComponent();

	/**
	 * Shows the hosts' properties: all of them, or only that of lastFocus (after a reset).
	 */
	protected abstract void refreshPanel(boolean all);

	/** Writes the page's values to HPD; returns the error that keeps them, or null. */
	abstract String updateChangedProperties();

	/** By default all three buttons may be used. */
	protected void setBtnsState() {
		btn_reset.setEnabled(true);
		btn_resetAll.setEnabled(true);
		btn_defaults.setEnabled(true);
	}

	/** Puts the property of lastFocus back to its saved value; pages with one override this. */
	protected void resetToSaved() {
	}

	/** Puts the page's properties back to their saved values; pages with some override this. */
	protected void resetAllToSaved() {
	}

	/** Puts the page's properties to their defaults; pages with some override this. */
	protected void resetToDefaults() {
	}

	/** The page, built on first use, with this page told of its controls' focus. */
	JPanel getDisplayComponent() {
		if (displayComponent_ == null) {
			displayComponent_ = getMyDisplayComponent();
			addFocusListener(displayComponent_);
		}
		return displayComponent_;
	}

	/** "YES" or "NO", as the configuration writes a flag. */
	static String getYesNo(boolean yes) {
		return yes ? "YES" : "NO";
	}

	public void focusGained(FocusEvent e) {
		lastFocus = e.getSource();
	}

	/** Clears the hint a control may have put in the status line. */
	public void focusLost(FocusEvent e) {
		if (HPD.getShowStatusText())
			HPD.setStatusText("");
	}

	/**
	 * Makes this page hear the focus of every control in the container. A control made of parts
	 * (a table, an editable combo box...) is reported as itself when one of its parts gets the
	 * focus.
	 */
	void addFocusListener(Container container) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			Component c = children[i];
			if (isLayoutContainer(c)) {
				addFocusListener((Container) c);
			} else {
				c.addFocusListener(this);
				if (c instanceof Container && !(c instanceof AutoNumberSpinner))
					addPartListener((Container) c, c);
			}
		}
	}

	private void addPartListener(Container container, final Component control) {
		Component[] parts = container.getComponents();
		for (int i = 0; i < parts.length; i++) {
			parts[i].addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					ConfigObject.this.focusGained(new FocusEvent(control, e.getID(), e.isTemporary(),
						e.getOppositeComponent()));
				}

				public void focusLost(FocusEvent e) {
					ConfigObject.this.focusLost(new FocusEvent(control, e.getID(), e.isTemporary(),
						e.getOppositeComponent()));
				}
			});
			if (parts[i] instanceof Container)
				addPartListener((Container) parts[i], control);
		}
	}

	/** A plain panel that only lays out controls. */
	private static boolean isLayoutContainer(Component c) {
		return c.getClass() == JPanel.class || c instanceof JScrollPane || c instanceof JViewport
			|| c instanceof Box;
	}
}
