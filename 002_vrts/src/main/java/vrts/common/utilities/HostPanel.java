/*
 * Shows a caption to the left of a host name label; setHostname turns a null name into an empty
 * label, so getHostname then returns "" rather than null.
 */
package vrts.common.utilities;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the host a view works on, with a caption.
 */
public class HostPanel extends JPanel {

	private JLabel host_ = new JLabel();

	public HostPanel(String caption, String hostname) {
		// 8 is the horizontal pixel gap between the caption and the host name.
		super(new BorderLayout(8, 0));
		add(new JLabel(caption), BorderLayout.WEST);
		add(host_, BorderLayout.CENTER);
		setHostname(hostname);
	}

	public String getHostname() {
		return host_.getText();
	}

	public void setHostname(String hostname) {
		host_.setText((hostname == null) ? "" : hostname);
	}
}
