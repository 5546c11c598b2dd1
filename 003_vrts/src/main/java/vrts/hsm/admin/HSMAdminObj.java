package vrts.hsm.admin;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.Util;
import vrts.common.utilities.framework.UIArgumentSupplier;
import vrts.common.utilities.framework.UIObject;
import vrts.nbe.NBEObject;

/**
 * Tree node of the storage migrator installed on the server (the console adds it when the
 * release in VERSION_FILE is 4.0 or later): it shows that release file as the server gives it.
 */
public class HSMAdminObj extends NBEObject implements LocalizedConstants {

	public static final String VERSION_FILE = "/usr/openv/hsm/version";

	/** True when the node is shown in a window of its own rather than in the console's tree. */
	private boolean ownWindow_;
	private JPanel panel_ = null;

	public HSMAdminObj(UIArgumentSupplier argumentSupplier, boolean ownWindow) {
		super(argumentSupplier);
		ownWindow_ = ownWindow;
	}

	public String getDisplayName() {
		return TR_Storage_Migrator;
	}

	public ImageIcon getImageIcon() {
		if (imageIcon_ == null && Util.getURL(GF_Storage_Migrator) != null)
			imageIcon_ = new ImageIcon(Util.getURL(GF_Storage_Migrator));
		return imageIcon_;
	}

	/**
	 * The release file, read each time the node is shown.
	 */
	public Component getDisplayComponent() {
		if (panel_ == null)
			panel_ = new JPanel(new BorderLayout(5, 5));
		panel_.removeAll();
		panel_.setBorder(new EmptyBorder(5, 5, 5, 5));
		JTextArea text = new JTextArea();
		text.setEditable(false);
		ServerRequestPacket packet;
		try {
			packet = sr_.readFile(VERSION_FILE, argumentSupplier_.getServerName());
		} catch (ServerException e) {
			packet = new ServerRequestPacket();
			packet.statusCode = e.getErrorCode();
			packet.errorMessage = e.getErrorMsg();
		}
		if (packet.statusCode == 0) {
			panel_.add(new JLabel(Util.format(FMT_Release_File, VERSION_FILE)), BorderLayout.NORTH);
			for (int i = 0; packet.dataFromServer != null && i < packet.dataFromServer.length; i++)
				text.append(packet.dataFromServer[i] + "\n");
		} else {
			panel_.add(new JLabel(Util.format(FMT_Read_Failed, new Object[] {VERSION_FILE,
				String.valueOf(packet.statusCode), (packet.errorMessage == null) ? "" : packet.errorMessage})),
				BorderLayout.NORTH);
		}
		panel_.add(new JScrollPane(text), BorderLayout.CENTER);
		return panel_;
	}

	public JMenuBar getAppMenuBar() {
		return null;
	}

	public JToolBar getAppToolBar() {
		return null;
	}

	public void doAction(int actionId) {
	}

	public UIObject makeCopy(UIArgumentSupplier argumentSupplier) {
		return new HSMAdminObj(argumentSupplier, ownWindow_);
	}

	public boolean allowNewWindow() {
		return !ownWindow_;
	}

	public boolean supportsHostType(int serverType) {
		return serverType == 0 || serverType == 1;
	}
}
