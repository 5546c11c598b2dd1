/*
 * Lets the user pick the time zone in which dates and times are shown. The zone list and its
 * labels are built once, when the dialog is constructed. Each time the dialog is shown, it selects
 * the zone now in use. OK, or a double-click, hands a different chosen zone to
 * AdjustTimeZone.applyTimeZone and warns if it could not be saved. Choosing the zone already in
 * use only closes the dialog.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * File > Adjust Time Zone: lists the time zones with their offsets from GMT, the one in use
 * selected. OK makes the chosen zone the one dates and times are shown in, saves it for the next
 * start and tells the TimeZoneListeners (see AdjustTimeZone); Cancel changes nothing.
 */
public class AdjustTZDlg extends CommonDialog {

	private static final String DG_Adjust_Time_Zone = ResourceTranslator.translateDefaultBundle(
		"JnBcomTZ0001", "Adjust Time Zone");
	private static final String LBc_Time_zone = ResourceTranslator.translateDefaultBundle(
		"JnBcomTZ0002", "Show dates and times in this time zone:");
	private static final String ERROR_TZ_not_saved = ResourceTranslator.translateDefaultBundle(
		"JnBcomTZ0003", "The time zone is in use, but it could not be saved for the next start.");

	/** Zone ids in list order. */
	private String[] zoneIds = null;
	/**
	 * Its list indexes match zoneIds indexes, which okButton_clicked relies on.
	 */
	private JList zoneList = null;

	public AdjustTZDlg(Frame owner, boolean modal) {
		super(owner, DG_Adjust_Time_Zone, modal);

		zoneIds = getZoneIds();
		Vector items = new Vector(zoneIds.length);
		// A single timestamp is used, so every label's offset, including daylight time, is for the
		// same instant. The labels are not refreshed when the dialog is shown again.
		long now = System.currentTimeMillis();
		for (int i = 0; i < zoneIds.length; i++)
			items.addElement(formatZone(TimeZone.getTimeZone(zoneIds[i]), now));
		zoneList = new JList(items);
		zoneList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		zoneList.setVisibleRowCount(14);
		zoneList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The first click of a double-click selects the row, so the selection check only
				// skips clicks that land outside a row.
				if (e.getClickCount() == 2 && zoneList.getSelectedIndex() >= 0)
					okButton_clicked();
			}
		});
		JScrollPane scroller = new JScrollPane(zoneList);
		scroller.setPreferredSize(new Dimension(360, 280));

		CommonImageButton okButton = new CommonImageButton(vrts.LocalizedConstants.BT_OK);
		CommonImageButton cancelButton = new CommonImageButton(vrts.LocalizedConstants.BT_Cancel);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_clicked();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel(new GridLayout(1, 2, 8, 0));
		buttons.add(okButton);
		buttons.add(cancelButton);
		JPanel buttonRow = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonRow.add(buttons);

		JPanel content = new JPanel(new BorderLayout(0, 6));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		CommonLabel label = new CommonLabel(LBc_Time_zone);
		label.setLabelFor(zoneList);
		content.add(label, BorderLayout.NORTH);
		content.add(scroller, BorderLayout.CENTER);
		content.add(buttonRow, BorderLayout.SOUTH);
		setContentPane(content);
		setDefaultButton(okButton);
		pack();
	}

	/**
	 * Each showing starts on the zone in use, centred on the owner.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			// The default zone's id is looked up in the list. If it is absent (index -1), the
			// selection is cleared and OK simply closes the dialog.
			int index = Arrays.asList(zoneIds).indexOf(TimeZone.getDefault().getID());
			if (index >= 0) {
				zoneList.setSelectedIndex(index);
				zoneList.ensureIndexIsVisible(index);
			} else {
				zoneList.clearSelection();
			}
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}

	/**
	 * Applies and saves the selected zone, then closes the dialog.
	 */
	private void okButton_clicked() {
		int index = zoneList.getSelectedIndex();
		// A selection equal to the zone in use skips saving and notifying, and just hides the
		// dialog.
		if (index >= 0 && !zoneIds[index].equals(TimeZone.getDefault().getID())) {
			AdjustTimeZone adjust = new AdjustTimeZone();
			adjust.setTimeZone(TimeZone.getTimeZone(zoneIds[index]));
			// The dialog is hidden before the zone is applied, so any warning appears after it is
			// gone, with the owner as parent.
			setVisible(false);
			if (!adjust.applyTimeZone())
				AttentionDialog.showMessageDialog(getOwner(), ERROR_TZ_not_saved, getTitle(),
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		setVisible(false);
	}

	/**
	 * The region/city zones (plus UTC and the zone in use), ordered by offset from GMT, then by
	 * name.
	 */
	private static String[] getZoneIds() {
		String[] all = TimeZone.getAvailableIDs();
		String current = TimeZone.getDefault().getID();
		Vector ids = new Vector(all.length);
		for (int i = 0; i < all.length; i++) {
			String id = all[i];
			// Keeps ids whose slash is not the first character, drops the SystemV/ ids, and adds
			// UTC and the current zone. This means the zone in use at construction is always
			// listed.
			if ((id.indexOf('/') > 0 && !id.startsWith("SystemV/")) || id.equals("UTC") || id.equals(current))
				ids.addElement(id);
		}
		String[] result = new String[ids.size()];
		ids.copyInto(result);
		// Sorts by raw offset, ignoring daylight time, then by id. During daylight time, a label's
		// shown offset can therefore break the visible order.
		Arrays.sort(result, new Comparator() {
			public int compare(Object a, Object b) {
				int offsetA = TimeZone.getTimeZone((String) a).getRawOffset();
				int offsetB = TimeZone.getTimeZone((String) b).getRawOffset();
				// Comparing the offsets, rather than subtracting them, gives the sign directly.
				if (offsetA != offsetB)
					return (offsetA < offsetB) ? -1 : 1;
				return ((String) a).compareTo((String) b);
			}
		});
		return result;
	}

	/**
	 * "(GMT+05:30) Asia/Kolkata", with the offset in force now.
	 */
	private static String formatZone(TimeZone zone, long now) {
		// For an offset of -12600000 ms, this gives -210 minutes. That yields sign '-', 210
		// minutes, 3 hours and 30 minutes, and the text "(GMT-03:30)".
		int minutes = zone.getOffset(now) / 60000;
		char sign = (minutes < 0) ? '-' : '+';
		minutes = Math.abs(minutes);
		int hours = minutes / 60;
		minutes = minutes % 60;
		// Pads hours and minutes to two digits, so 3 becomes "03".
		return "(GMT" + sign + (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ") "
			+ zone.getID();
	}
}
