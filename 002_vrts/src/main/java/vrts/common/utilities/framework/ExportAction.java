package vrts.common.utilities.framework;

import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonAbstractAction;
import vrts.common.utilities.Util;

/**
 * File > Export: writes the data of the view shown (the provider's Exportable selection) as
 * text to a file the user chooses. It is enabled only while that view has data to export; the
 * window calls updateEnabledState when its view changes.
 */
public class ExportAction extends CommonAbstractAction implements LocalizedConstants {

	private ExportSelectionProvider provider_;
	private Frame frame_;
	private JFileChooser chooser_ = null;

	public ExportAction(ExportSelectionProvider provider, Frame frame) {
		provider_ = provider;
		frame_ = frame;
		// The menu item shows the name without the "|E" of the localized text; E is the mnemonic.
		int bar = MN_Export_View.lastIndexOf('|');
		putValue(Action.NAME, (bar < 0) ? MN_Export_View : MN_Export_View.substring(0, bar));
		if (bar >= 0 && bar + 1 < MN_Export_View.length())
			putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(MN_Export_View.charAt(bar + 1))));
		putValue(Action.SHORT_DESCRIPTION, TT_Export_View);
		java.net.URL image = Util.getURL(GF_Export_View);
		if (image != null)
			putValue(Action.SMALL_ICON, new ImageIcon(image));
		updateEnabledState();
	}

	/**
	 * The view shown now if it can be exported, else null.
	 */
	private Exportable getExportable() {
		Object selection = provider_.getExportSelection();
		if (selection instanceof Exportable && ((Exportable)selection).isExportable())
			return (Exportable)selection;
		return null;
	}

	/**
	 * Enables the action while the view shown has data to export.
	 */
	public void updateEnabledState() {
		setEnabled(getExportable() != null);
	}

	/**
	 * The data as text: read from the plain-text Reader flavor the views give, else their String.
	 */
	private static String getText(Transferable data) throws Exception {
		DataFlavor reader = AbstractTableTransferable.getDefaultTextDataFlavor();
		if (!data.isDataFlavorSupported(reader))
			return (String)data.getTransferData(DataFlavor.stringFlavor);
		Reader in = (Reader)data.getTransferData(reader);
		StringBuffer text = new StringBuffer();
		char[] buf = new char[4096];
		for (int n = in.read(buf); n >= 0; n = in.read(buf))
			text.append(buf, 0, n);
		return text.toString();
	}

	public void actionPerformed(ActionEvent event) {
		Exportable exportable = getExportable();
		Transferable data = (exportable == null) ? null : exportable.getTransferable();
		if (data == null) {
			updateEnabledState();
			return;
		}
		if (chooser_ == null) {
			chooser_ = new JFileChooser();
			chooser_.setDialogTitle(DG_Export_View);
		}
		// A table's own filter (for example "selected rows only") shows beside the file list.
		JComponent filter = (data instanceof AbstractTableTransferable)
			? ((AbstractTableTransferable)data).getFilterEditorComponent() : null;
		chooser_.setAccessory(filter);
		if (chooser_.showSaveDialog(frame_) != JFileChooser.APPROVE_OPTION)
			return;
		File file = chooser_.getSelectedFile();
		if (file.exists() && JOptionPane.showConfirmDialog(frame_,
				Util.format(FMT_Export_Replace, file.getPath()), DG_Export_View,
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		try {
			// Read after the dialog, so the filter chosen in it applies.
			String text = getText(data);
			Writer out = new FileWriter(file);
			try {
				out.write(text);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			String reason = (e.getMessage() != null) ? e.getMessage() : e.toString();
			AttentionDialog.showMessageDialog(frame_,
				Util.format(FMT_Export_Failed, new Object[] {file.getPath(), reason}),
				DG_Export_View, JOptionPane.ERROR_MESSAGE);
		}
	}
}
