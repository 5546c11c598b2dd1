/*
 * A white banner with a gray line below it and a bold label that reads the master server caption
 * followed by the given name; setMasterServerName changes the name after construction.
 */
package vrts.nbu.admin.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.common.utilities.Util;

/**
 * Banner at the top of a dialog naming the master server the dialog works on.
 */
public class ServerBannerPanel extends JPanel {

	private JLabel label_ = new JLabel();

	public ServerBannerPanel() {
		this("");
	}

	public ServerBannerPanel(String masterServer) {
		super(new BorderLayout());
		setBackground(Color.white);
		// A 1-pixel gray bottom line, inside it 8 pixels of padding above and below and 10 at the
		// sides.
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray),
			BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		label_.setFont(Util.deriveFont(label_.getFont(), Font.BOLD));
		add(label_, BorderLayout.CENTER);
		setMasterServerName(masterServer);
	}

	public void setMasterServerName(String masterServer) {
		// A null name shows as nothing after the caption.
		label_.setText(vrts.nbu.LocalizedConstants.ST_Master_Server + ": "
			+ Util.nullToEmptyString(masterServer));
	}
}
