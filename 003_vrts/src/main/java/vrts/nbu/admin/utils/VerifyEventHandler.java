package vrts.nbu.admin.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Verifies the selected images in the background with the server's verify command, bpverify, on
 * the copy and media searched (-cn, -id), logging to a "Ver" log of the Results tab.
 */
class VerifyEventHandler extends ImagesEventHandler implements ActionListener {

	public VerifyEventHandler(CommandArgumentSupplier argSource) {
		super(argSource);
	}

	public void actionPerformed(ActionEvent event) {
		if (argSource.getSelectedImageIDs() == null || !argSource.validateFields())
			return;
		if (!showConfirmationDialog(OP_VERIFY, true)[0])
			return;
		runOnSelectedImages("bpverify", CommandBuilder.buildCommand(argSource, LocalizedStrings.LB_All),
			"Ver.log");
	}
}
