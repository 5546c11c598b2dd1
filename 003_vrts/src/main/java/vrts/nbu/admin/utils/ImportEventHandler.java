package vrts.nbu.admin.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Phase 2 of an import: brings the selected images, which phase 1 read from their media, into the
 * catalog with the server's import command, bpimport (-Bidfile), in the background, logging to an
 * "Imp" log of the Results tab.
 */
class ImportEventHandler extends ImagesEventHandler implements ActionListener {

	public ImportEventHandler(CommandArgumentSupplier argSource) {
		super(argSource);
	}

	public void actionPerformed(ActionEvent event) {
		if (argSource.getSelectedImageIDs() == null || !argSource.validateFields())
			return;
		if (!showConfirmationDialog(OP_IMPORT, true)[0])
			return;
		runOnSelectedImages("bpimport", "", "Imp2.log");
	}
}
