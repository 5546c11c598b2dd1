package vrts.nbe;

import java.awt.Frame;

import vrts.common.utilities.framework.UIArgumentSupplierAdapter;

/**
 * The argument supplier a console frame gives the server node it opens with: it supplies the
 * frame; the node's window supplies the rest once it is shown.
 */
public class MyUIArgSup extends UIArgumentSupplierAdapter {

	private final Frame frame;

	public MyUIArgSup(Frame frame) {
		this.frame = frame;
	}

	public Frame getFrame() {
		return frame;
	}
}
