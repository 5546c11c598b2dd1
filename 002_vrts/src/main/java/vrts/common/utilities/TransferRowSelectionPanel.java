/*
 * Shows two Swing lists, items not chosen and items chosen, each backed by its own
 * DefaultListModel. The >> and << buttons call move, which takes the selected values out of one
 * model, inserts them into the other and then tells the listener through fireChange. setListItems
 * rebuilds both models from scratch. Every insertion goes through insert, so when sorting is on,
 * both lists stay in case-insensitive order whether items arrive by setListItems or by a button.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Two lists side by side: the items not chosen and the items chosen, with buttons that move the
 * selected items from one to the other. The change listener hears of every move.
 */
public class TransferRowSelectionPanel extends JPanel {

	private DefaultListModel available_ = new DefaultListModel();
	private DefaultListModel chosen_ = new DefaultListModel();
	private JList availableList_ = new JList(available_);
	private JList chosenList_ = new JList(chosen_);
	private ChangeListener listener_;
	private boolean sorted_;

	/**
	 * @param columns the headings of the items (the first one heads the lists)
	 * @param sorted true to keep both lists in alphabetical order
	 */
	public TransferRowSelectionPanel(String availableLabel, String chosenLabel, String[] columns,
			ChangeListener listener, boolean sorted) {
		super(new BorderLayout(8, 0));
		listener_ = listener;
		sorted_ = sorted;
		CommonImageButton add = new CommonImageButton(">>");
		CommonImageButton remove = new CommonImageButton("<<");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(availableList_, available_, chosen_);
			}
		});
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(chosenList_, chosen_, available_);
			}
		});
		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
		buttons.add(add);
		buttons.add(remove);
		// The buttons sit in a JPanel with the default FlowLayout, so they keep their preferred
		// size instead of stretching to the height of the CENTER area.
		JPanel middle = new JPanel();
		middle.add(buttons);
		// Only the first heading is used, and both lists share it; with null or empty columns the
		// scroll panes get no header.
		String heading = (columns != null && columns.length > 0) ? columns[0] : null;
		add(list(availableLabel, heading, availableList_), BorderLayout.WEST);
		add(middle, BorderLayout.CENTER);
		add(list(chosenLabel, heading, chosenList_), BorderLayout.EAST);
	}

	private static JPanel list(String label, String heading, JList list) {
		list.setVisibleRowCount(8);
		JScrollPane scroll = new JScrollPane(list);
		if (heading != null)
			scroll.setColumnHeaderView(new JLabel(heading));
		JPanel panel = new JPanel(new BorderLayout(0, 4));
		panel.add(new JLabel(label), BorderLayout.NORTH);
		panel.add(scroll, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Lists the items: those in chosenItems as chosen, the others as not chosen.
	 */
	public void setListItems(String[] items, String[] chosenItems) {
		available_.removeAllElements();
		chosen_.removeAllElements();
		// Both models are cleared first, so a second call replaces the lists rather than adding to
		// them.
		for (int i = 0; items != null && i < items.length; i++) {
			boolean chosen = false;
			// An item is chosen if any entry of chosenItems equals it; with null chosenItems every
			// item goes to the available list.
			for (int j = 0; chosenItems != null && j < chosenItems.length && !chosen; j++)
				chosen = items[i].equals(chosenItems[j]);
			insert(chosen ? chosen_ : available_, items[i]);
		}
	}

	public boolean isItemChosen() {
		return chosen_.size() > 0;
	}

	public int getChosenItemsCount() {
		return chosen_.size();
	}

	public Enumeration getChosenItems() {
		return chosen_.elements();
	}

	/**
	 * The listener is told even when nothing was selected and nothing moved.
	 */
	private void move(JList list, DefaultListModel from, DefaultListModel to) {
		Object[] selected = list.getSelectedValues();
		for (int i = 0; i < selected.length; i++) {
			from.removeElement(selected[i]);
			insert(to, selected[i]);
		}
		fireChange();
	}

	/**
	 * Without sorting the item is appended at the end. With sorting it walks back from the end
	 * past greater texts: for [apple, cherry] and "Banana", the index goes from 2 to 1 and the
	 * item lands between them. An equal text goes after the ones already there.
	 */
	private void insert(DefaultListModel model, Object item) {
		int index = model.size();
		if (sorted_) {
			while (index > 0 && model.elementAt(index - 1).toString().compareToIgnoreCase(item.toString()) > 0)
				index--;
		}
		model.insertElementAt(item, index);
	}

	private void fireChange() {
		if (listener_ != null)
			listener_.stateChanged(new ChangeEvent(this));
	}
}
